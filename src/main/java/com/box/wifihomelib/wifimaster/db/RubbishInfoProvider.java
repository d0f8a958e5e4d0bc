/*
 * Reads and writes rubbish_table through the shared database. Stored rows keep the package name,
 * app name and rp as Base64 text. Each load therefore passes rows through encode(), which decodes
 * those fields and replaces filePath with its AES-encrypted form, and only then filters on package
 * names. saveRubbishes does the reverse Base64 step and stores every entry as a video entry.
 */
package com.box.wifihomelib.wifimaster.db;

import android.text.TextUtils;

import com.box.wifihomelib.entity.RubbishInfo;

import app.base.core.clean.util.path.PathUtil;
import app.util.AesUtil;
import app.util.Base64Util;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public class RubbishInfoProvider {
    public static List<RubbishInfo> loadAllRubbishes(List<String> packageNames) {
        List<RubbishInfo> list = new ArrayList<>();
        List<RubbishInfo> list1 = AppRubbishDataBase.getAppRubbishDataBase().getAppRubbishDao().selectRubbish();
        for (RubbishInfo info : list1) {
            encode(info);
            // Compares the decoded package name, so packageNames must hold plain names.
            if (packageNames.contains(info.packagename)) {
                list.add(info);
            }
        }
        return list;
    }

    public static List<RubbishInfo> loadVideoRubbish() {
        List<RubbishInfo> list = new ArrayList<>();
        List<RubbishInfo> list1 = AppRubbishDataBase.getAppRubbishDataBase().getAppRubbishDao().selectType("TYPE_VIDEO");
        for (RubbishInfo info : list1) {
            encode(info);
            list.add(info);
        }
        return list;
    }

    public static List<RubbishInfo> loadAdRubbishes(List<String> packageNames) {
        List<RubbishInfo> list = new ArrayList<>();
        List<RubbishInfo> list1 = AppRubbishDataBase.getAppRubbishDataBase().getAppRubbishDao().selectType("TYPE_AD");
        for (RubbishInfo info : list1) {
            encode(info);
            if (packageNames.contains(info.packagename)) {
                list.add(info);
            }
        }
        return list;
    }

    public static List<RubbishInfo> loadResidueRubbish(List<String> installedPackageNameList) {
        List<RubbishInfo> list = new ArrayList<>();
        List<RubbishInfo> list1 = AppRubbishDataBase.getAppRubbishDataBase().getAppRubbishDao().selectType("TYPE_RESIDUE");
        for (RubbishInfo info : list1) {
            encode(info);
            // The test is inverted: it keeps residue entries whose package is not in the installed
            // list, so an empty list keeps every entry.
            if (!installedPackageNameList.contains(info.packagename)) {
                list.add(info);
            }
        }
        return list;
    }

    public static List<RubbishInfo> loadPkgRubbish(String packageName) {
        List<RubbishInfo> list = new ArrayList<>();
        // selectPkg compares packageName with the stored pn value before any decoding.
        List<RubbishInfo> list1 = AppRubbishDataBase.getAppRubbishDataBase().getAppRubbishDao().selectPkg(packageName);
        for (RubbishInfo rubbishInfo : list1) {
            encode(rubbishInfo);
            list.add(rubbishInfo);
        }
        return list;
    }

    /**
     * Mutates info in place, so it must run once per row: a second call would Base64-decode text
     * that is already plain and encrypt filePath again.
     */
    public static void encode(RubbishInfo info) {
        info.packagename = Base64Util.decode(info.packagename);
        if (!TextUtils.isEmpty(info.rp)) {
            info.rp = Base64Util.decode(info.rp);
        }
        info.appname = Base64Util.decode(info.appname);
        try {
            // The key is the Base64 text of a fixed string; if encryption throws, the stack trace
            // is printed and filePath keeps its plain value.
            info.filePath = AesUtil.encrypt(Base64Util.encode("com.all.cleaner".getBytes()), info.filePath);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    public static void saveRubbishes(List<RubbishInfo> rubbishes) {
        List<RubbishInfo> rubbishInfoList = new ArrayList<>();
        for (RubbishInfo rubbish : rubbishes) {
            // Every saved entry is typed TYPE_VIDEO whatever it held before, so loadVideoRubbish
            // is what returns these rows.
            rubbish.type = "TYPE_VIDEO";
            rubbish.filePath = PathUtil.normalize(rubbish.filePath);
            // appname and packagename must be non-null or getBytes throws; rp is encoded only when
            // non-empty, matching the check in encode.
            rubbish.appname = Base64Util.encode(rubbish.appname.getBytes());
            rubbish.packagename = Base64Util.encode(rubbish.packagename.getBytes());
            if (!TextUtils.isEmpty(rubbish.rp))
                rubbish.rp = Base64Util.encode(rubbish.rp.getBytes());
            rubbishInfoList.add(rubbish);
        }
        // Writes the caller's own mutated objects in one transaction; rows with id 0 get new keys,
        // and others replace the row with the same id.
        AppRubbishDataBase.getAppRubbishDataBase().getAppRubbishDao().insert(rubbishInfoList);
    }

    public static void deleteApkRubbishes() {
        AppRubbishDataBase.getAppRubbishDataBase().getAppRubbishDao().deleteApk();
    }
}
