#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: android-res.sh <basedir> <build dir>
# 1. unpacks target/aars/*.aar (copied there by maven-dependency-plugin in initialize),
#    normalises their res/ for aapt v1, and unzips their classes.jar + libs/*.jar into target/classes
#    (so javac and surefire see them: Maven itself never puts an AAR on a class path);
# 2. runs Debian's aapt (v1) over src/main/res + every AAR res/, writing R.java for the app package and
#    for every AAR package (--extra-packages) to target/generated-sources/r, and the binary resource
#    apk target/android/resources.ap_ that Robolectric loads (see test_config.properties).
set -euo pipefail
BASE=$1; OUT=$2
AARS=$OUT/aars; GEN=$OUT/generated-sources/r; AND=$OUT/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] && command -v unzip >/dev/null || {
  echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
mkdir -p "$OUT/classes" "$GEN" "$AND"

S=(); PKGS=()
for aar in "$AARS"/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt2-era syntax that aapt v1 rejects, rewritten to the equivalent v1 form:
      #  <id name="x"/>  -> <item type="id" name="x"/>      (savedstate, lifecycle, activity ...)
      #  <attr format=".." name="android:x"/> in a styleable -> <attr name="android:x"/> (constraintlayout)
      #  @id/x used before its @+id/x in a layout -> @+id/x                               (material)
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  stamp="$OUT/classes/.aar-stamps/$(basename "$d")"
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qq -o "$j" -d "$OUT/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' 2>&1 \
        | { grep -v '^caution: excluded filename not matched' || true; }
    done
    mkdir -p "${stamp%/*}"; touch "$stamp"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# up to date? (nothing newer than the last resources.ap_) -> keep R.java untouched, so javac stays incremental
if [ -f "$AND/resources.ap_" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" \
     "$BASE/src/main/AndroidManifest.xml" "$AARS" "$0" -newer "$AND/resources.ap_" 2>/dev/null | head -1)" ]; then
  exit 0
fi
APP_RES=(); [ -d "$BASE/src/main/res" ] && APP_RES=(-S "$BASE/src/main/res")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
# -S order = priority (first wins); the AAR res of this set do not overlap, so their order is free.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${APP_RES[@]}" "${S[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F "$AND/resources.ap_"
# Robolectric reads the merged manifest from a plain file
cp "$BASE/src/main/AndroidManifest.xml" "$AND/AndroidManifest.xml"
