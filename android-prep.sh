#!/usr/bin/env bash
# Android build steps Maven has no plugin for (no SDK, no Gradle):
#  1. unpack each AAR copied by maven-dependency-plugin (target/aars/{main,test}/*.aar)
#  2. put its classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes)
#  3. aapt (Debian, v1): R.java for the app + every AAR package, and the resource APK for Robolectric
#  4. com/android/tools/test_config.properties telling Robolectric where manifest + resource APK are
# Usage: android-prep.sh <basedir> <target-dir> <app-package>
set -euo pipefail
BASE="$1"; OUT="$2"; APP_PKG="$3"
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

unpack() { # $1 = main|test, $2 = classes dir
  local kind=$1 classes=$2 aar name dir j
  mkdir -p "$classes"
  for aar in "$OUT/aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$OUT/aar-unpacked/$kind/$name"
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # aapt v1 rejects a format on a framework attr inside declare-styleable ("android:alpha has already been defined")
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
        -e 's/<id (name="[^"]*")\/>/<item type="id" \1\/>/g' {} +
      # aapt v1 doesn't take an @id/ that a layout declares only further down: declare it where it is used
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$classes"
    done
  done
  return 0
}
unpack main "$OUT/classes"
unpack test "$OUT/test-classes"

args=(); pkgs=()
for d in "$OUT"/aar-unpacked/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # library needs its own R class only if it has resources
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$OUT/generated-sources/aapt"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -S "$BASE/src/main/res" "${args[@]}" -A "$BASE/src/main/assets" \
  --extra-packages "$extra" \
  -J "$OUT/generated-sources/aapt" \
  -F "$OUT/resources.apk"
set +x
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.apk
android_custom_package=$APP_PKG
PROPS
