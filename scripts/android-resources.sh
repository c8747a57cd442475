#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the classes of each AAR dependency on the
# class path (target/classes, or target/test-classes for test-scope AARs), then runs Debian's aapt
# over the library's resources and the AARs' resources to make R and the resource apk that
# Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
target=$1 framework=$2 basedir=$3
aars=$target/aars work=$target/aar-unpacked gen=$target/generated-sources/aapt
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$target/aapt" "$target/classes" "$target/test-classes"
res_args=() packages=() providers=()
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
    # The manifest merger's part: the AARs' providers, services, receivers and meta-data join the app's manifest.
    [ "$scope" != test ] && providers+=("$dir/AndroidManifest.xml")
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
python3 - "$basedir/src/main/AndroidManifest.xml" "$target/aapt/AndroidManifest.xml" "${providers[@]}" <<'PY'
import sys, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
app_xml, out, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
root = ET.parse(app_xml).getroot()
app, package = root.find('application'), root.get('package')
for lib in libs:
    for comp in ET.parse(lib).getroot().find('application') or []:
        if comp.tag not in ('provider', 'service', 'receiver', 'meta-data'):
            continue
        for key in [k for k in comp.attrib if not k.startswith(A)]:
            del comp.attrib[key]
        for key, value in comp.attrib.items():
            comp.set(key, value.replace('${applicationId}', package))
        same = [c for c in app if c.tag == comp.tag and c.get(A + 'name') == comp.get(A + 'name')]
        if same:
            same[0].extend(comp.findall('meta-data'))
        else:
            app.append(comp)
ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)
PY
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
# The tests' assets (a host's JSON config) go into the resource apk that Robolectric reads.
assets=(); [ -d "$basedir/src/test/assets" ] && assets=(-A "$basedir/src/test/assets")
aapt package -f -m --auto-add-overlay -M "$target/aapt/AndroidManifest.xml" -I "$framework" \
  -S "$basedir/src/main/res" "${res_args[@]}" "${extra[@]}" "${assets[@]}" -J "$gen" -F "$target/aapt/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/aapt/AndroidManifest.xml
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=com.privora.acessobio_android
PROPS
