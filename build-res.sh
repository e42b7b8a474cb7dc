#!/usr/bin/env bash
# Unpacks each AAR that Maven copied (its classes.jar into the classes), then links the app's res/ with each unpacked AAR's res/ through Debian's aapt: writes the R classes
# (the app's, com.dalmenia.betdroid_lib's and each library's), the resource apk and the
# test_config.properties that Robolectric reads.
set -euo pipefail
aars=$1 gen=$2 out=$3 framework=$4 classes=$5
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$classes"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  fi
done
res=() pkgs=com.dalmenia.betdroid_lib
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
mkdir -p "$gen" "$out/robolectric/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" -I "$framework" \
  --extra-packages "$pkgs" -F "$out/app.ap_"
cat > "$out/robolectric/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/app.ap_
android_custom_package=com.ralvetro.slidergame
EOT
