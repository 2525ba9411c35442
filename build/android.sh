#!/usr/bin/env bash
# Does what the Android Gradle plugin would do for this Maven build: puts each unpacked AAR's
# classes on the class path (target/classes), runs Debian's aapt over the app's and the AARs'
# resources to make R and the packaged resources, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
out=$(realpath -m "${2:-target}")
mkdir -p $out/aar-g $out/classes $out/generated-sources/r $out/generated-test-resources/com/android/tools
res=(-S src/main/res)
packages=()
for f in $out/aars-g/*.aar; do
  d=$out/aar-g/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -o -q "$f" -d "$d"
done
for aar in $out/aar-g/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
  # androidx (brought by play-services and firebase) repeats the support library's attributes
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] && [[ "$pkg" != androidx.* ]]; then
    res+=(-S "$aar"res)
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I "$framework" --extra-packages "$extra" \
  -J $out/generated-sources/r -F $out/resources.ap_
# R's ids are constants that javac copies into each class using them, and the compiler redoes only
# sources newer than their classes: when R changes, every class is compiled again.
rsum=$(cat $(find $out/generated-sources/r -name R.java | sort) | md5sum | cut -d' ' -f1)
if [ "$rsum" != "$(cat $out/r.md5 2>/dev/null)" ]; then
  rm -rf $out/classes $out/test-classes
  echo "$rsum" > $out/r.md5
fi
mkdir -p $out/classes
for jar in $out/aar-g/*/classes.jar $out/aar-g/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -o -q "$jar" -d $out/classes
done
cat > $out/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.evmelin.Telecarecloud
PROPS
