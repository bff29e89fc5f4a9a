#!/usr/bin/env bash
# Android glue for a Maven-only build (run by exec-maven-plugin in generate-sources).
#  1. puts each AAR's classes.jar (+ libs/*.jar) on the class path by extracting it into
#     target/classes (main-scope AARs) or target/test-classes (test-only AARs);
#  2. runs Debian's aapt (v1) over the app's res/ plus every AAR's res/, producing
#     R.java for the app package, for --extra-packages (every AAR package),
#     and a resource APK that Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
# Inputs: target/aar/{main,test}/<group>.<artifact>.aar copied by maven-dependency-plugin:copy-dependencies
# (its unpack goals have no archiver for the "aar" extension).
set -euo pipefail
BASE=$(cd "${1:-.}" && pwd)
OUT=${2:-$BASE/target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=com.velvolio.vpn.tv
GEN=$OUT/generated-sources/r
WORK=$OUT/android
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android-res.sh: need Debian's aapt and framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$OUT/classes" "$OUT/test-classes" "$GEN" "$WORK/stamps"

unjar() { # jar destdir  (META-INF/*.kotlin_module must survive: kotlinc needs them for top-level functions)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# AARs are built with aapt2 against a newer android.jar; Debian's aapt is v1 with API-29 framework-res.
# Rewrite library values so aapt v1 accepts them:
#   <id name="x"/>                 ->  <item type="id" name="x"/>            (aapt2-only tag)
#   <attr name="android:NEW"/>     ->  <attr name="android_NEW" format=...>  (attr newer than API 29, e.g. lStar;
#                                      keeps the R.styleable.*_android_NEW field name the library code reads)
FW_ATTRS=$WORK/framework-attrs.txt
[ -s "$FW_ATTRS" ] || aapt dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > "$FW_ATTRS"
sanitize_res() {
  [ -d "$1" ] || return 0
  local files; files=$(find "$1" -path '*/values*' -name '*.xml')
  [ -n "$files" ] || return 0
  sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' $files
  local a
  for a in $(grep -ohE '<attr name="android:[A-Za-z0-9_]+"' $files | sed -E 's/.*android:([A-Za-z0-9_]+)"/\1/' | sort -u | comm -23 - "$FW_ATTRS"); do
    echo "android-res.sh: $1: android:$a is not in $(basename "$FRAMEWORK"); renamed to android_$a" >&2
    sed -i -E "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"float|integer|boolean|color|dimension|fraction|string|reference\"/>#g" $files
  done
}

packages=()
resdirs=()
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for f in "$OUT"/aar/$scope/*.aar; do
    [ -f "$f" ] || continue
    name=$(basename "$f" .aar)
    if [ $scope = test ] && [ -f "$OUT/aar/main/$name.aar" ]; then continue; fi  # copy-dependencies' excludeScope does not filter
    aar=$WORK/aar/$name
    stamp=$WORK/stamps/$scope-$name
    if [ ! -f "$stamp" ] || [ "$f" -nt "$stamp" ] || [ ! -f "$dest/.aar-extracted" ]; then
      rm -rf "$aar" && mkdir -p "$aar" && unjar "$f" "$aar"
      sanitize_res "$aar/res"
      if [ -f "$aar/classes.jar" ]; then unjar "$aar/classes.jar" "$dest"; fi
      for j in "$aar"/libs/*.jar; do if [ -f "$j" ]; then unjar "$j" "$dest"; fi; done
      touch "$stamp"
    fi
    if [ -f "$aar/AndroidManifest.xml" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
      if [ -n "$p" ]; then packages+=("$p"); fi
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then resdirs+=("$aar/res"); fi
  done
  touch "$dest/.aar-extracted"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$APP_PACKAGE" | paste -sd: -)
sargs=(-S "$BASE/src/main/res")
for r in "${resdirs[@]}"; do sargs+=(-S "$r"); done
rm -rf "$GEN"/* && mkdir -p "$GEN"
# The manifest's foregroundServiceType values newer than API 29 (systemExempted, SDK 34) are unknown to aapt v1:
# aapt gets a copy without them (only R comes from this run; Robolectric reads the manifest itself).
sed 's/ android:foregroundServiceType="systemExempted"//' "$BASE/src/main/AndroidManifest.xml" > "$WORK/AndroidManifest.xml"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$WORK/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${sargs[@]}" -J "$GEN" -F "$WORK/app-res.apk" \
  --extra-packages "$extra"
