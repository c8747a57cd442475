#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the classes of each AAR dependency on the
# class path (target/classes, or target/test-classes for test-scope AARs), then runs Debian's aapt
# over the library's resources and the AARs' resources to make R and the resource apk that
# Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
target=$1 framework=$2 basedir=$3
aars=$target/aars work=$target/aar-unpacked gen=$target/generated-sources/aapt
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$target/aapt" "$target/classes" "$target/test-classes"
res_args=() packages=()
for scope_dir in "$aars"/*; do
  [ -d "$scope_dir" ] || continue
  scope=$(basename "$scope_dir")
  dest=$target/classes; [ "$scope" = test ] && dest=$target/test-classes
  for aar in "$scope_dir"/*.aar; do
    [ -f "$aar" ] || continue
    dir=$work/$(basename "$aar" .aar)
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    if [ -d "$dir/res" ] && [ "$scope" != test ]; then
      # aapt v1 does not take <id name="x"/> inside values files.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
done
extra=()
if [ ${#packages[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")"); fi
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
aapt package -f -m --auto-add-overlay -M "$basedir/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$basedir/src/main/res" "${res_args[@]}" "${extra[@]}" -J "$gen" -F "$target/aapt/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=com.privora.acessobio_android
PROPS
