#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt (API 29 framework): R.java for the app and for
# every library with resources into <target>/generated-sources/r, the resource table into
# <target>/resources.apk, the app's and the jars' assets into <target>/assets; then tells
# Robolectric where they are (test_config.properties on the test class path).
set -euo pipefail
target=$(realpath "$1")
root=$(realpath "$target/../..")
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $framework ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
rm -rf "$target/assets" "$target/generated-sources/r"
mkdir -p "$target/assets" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
tr ':' '\n' < "$target/jars.txt" | while read -r jar; do
  [ -n "$jar" ] && unzip -qo "$jar" 'assets/*' -d "$target/jar-assets" 2>/dev/null || true
done
[ -d "$target/jar-assets/assets" ] && cp -r "$target/jar-assets/assets/." "$target/assets/"
cp -r "$root/src/main/assets/." "$target/assets/"
res=(-S "$root/src/main/res")
packages=$(paste -sd: "$root/aars/target/aar-packages.txt")
if [ -d "$root/stubs/res" ]; then
  res+=(-S "$root/stubs/res"); packages="$packages:com.lapism.searchview"
fi
for dir in "$root"/aars/target/aars/*/res; do res+=(-S "$dir"); done
aapt package -f -m --auto-add-overlay --no-crunch -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$target/assets" -I $framework --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/resources.apk
android_custom_package=prisavel.net.mapsv3_java
PROPS
