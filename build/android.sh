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
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -o -q "$jar" -d $out/classes
  done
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
# sources newer than their classes: when R changes, drop the classes of the app's sources and tests
# so that they are all compiled again with the new ids.
rsum=$(cat $(find $out/generated-sources/r -name R.java | sort) | md5sum | cut -d' ' -f1)
if [ "$rsum" != "$(cat $out/r.md5 2>/dev/null)" ]; then
  excluded=$(sed -n 's#.*<exclude>\(.*\)\.java</exclude>.*#\1#p' pom.xml | sort)
  for root in src/main/java stubs; do
    (cd $root && find . -name '*.java') | sed 's#^\./##; s#\.java$##' | sort | comm -23 - <(echo "$excluded") | while read -r c; do
      rm -f "$out/classes/$c.class" "$out/classes/$c"\$*.class
    done
  done
  if [ -d src/test/java ] && [ -d $out/test-classes ]; then
    (cd src/test/java && find . -name '*.java') | sed 's#^\./##; s#\.java$##' | while read -r c; do
      rm -f "$out/test-classes/$c.class" "$out/test-classes/$c"\$*.class
    done
  fi
  echo "$rsum" > $out/r.md5
fi
cat > $out/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.evmelin.Telecarecloud
PROPS
