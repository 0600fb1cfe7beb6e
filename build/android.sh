#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes into
# target/classes, and has Debian's aapt make R (for the app and every AAR package) and the resource APK.
set -euo pipefail
base=$1 target=$2
aars=$target/aars out=$target/aar
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 rejects <id name="x"/> in values
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# other names under which the code reads the app's own R
packages+=(miui app.preference app.core.travel.footprint)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
# the manifest Robolectric reads
cp "$base/src/main/AndroidManifest.xml" "$target/AndroidManifest.xml"
