#!/usr/bin/env bash
# Writes src/main/assets/cleaner.db, the rubbish-path table that AppRubbishDataBase copies on first
# open: the schema of AppRubbishDataBase_Impl, user_version 1, and the few rows the residue, ad and
# short-video scans read. an/pn are Base64; fp is Base64 of AES-128/ECB/PKCS5 under the first 16
# bytes of Base64("com.all.cleaner"), the form RubbishInfoProvider.encode turns back into a path
# (relative to external storage). Needs python3, openssl, base64.
set -euo pipefail
OUT=${1:-"$(dirname "$0")/../src/main/assets/cleaner.db"}
mkdir -p "$(dirname "$OUT")"; rm -f "$OUT"
KEY=$(printf '%s' "$(printf '%s' com.all.cleaner | base64)" | head -c 16 | od -An -tx1 | tr -d ' \n')
b64() { printf '%s' "$1" | base64 -w0; }
aes() { printf '%s' "$1" | openssl enc -aes-128-ecb -K "$KEY" | base64 -w0; }
rows() {
  while IFS='|' read -r type name pkg path; do
    printf '%s\t%s\t%s\t%s\n' "$(b64 "$name")" "$(b64 "$pkg")" "$type" "$(aes "$path")"
  done
}
rows <<'ROWS' | python3 -c '
import sqlite3, sys
db = sqlite3.connect(sys.argv[1])
db.execute("CREATE TABLE `rubbish_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `an` TEXT, `pn` TEXT, `gt` TEXT, `fp` TEXT, `rp` TEXT)")
db.executemany("INSERT INTO rubbish_table (an, pn, gt, fp, rp) VALUES (?, ?, ?, ?, ?)",
               [line.rstrip("\n").split("\t") + [""] for line in sys.stdin])
db.execute("PRAGMA user_version = 1")
db.commit()' "$OUT"
TYPE_RESIDUE|微博|com.sina.weibo|/sina/weibo
TYPE_RESIDUE|百度网盘|com.baidu.netdisk|/BaiduNetdisk
TYPE_AD|微信|com.tencent.mm|/tencent/MicroMsg/sns_ad_landingpages
TYPE_AD|QQ|com.tencent.mobileqq|/tencent/MobileQQ/qbiz
TYPE_VIDEO|抖音|com.ss.android.ugc.aweme|/Android/data/com.ss.android.ugc.aweme/cache/video
TYPE_VIDEO|快手|com.smile.gifmaker|/Android/data/com.smile.gifmaker/cache/.video_cache
TYPE_VIDEO|西瓜视频|com.ss.android.article.video|/Android/data/com.ss.android.article.video/cache/video
ROWS
