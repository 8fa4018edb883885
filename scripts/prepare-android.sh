#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) from the repo root, after copy-dependencies has put the
# AARs in target/aar (main) and target/test-aar (test). Unpacks the AARs' classes, runs aapt for
# R.java and the resource apk, and writes Robolectric's test_config.properties.
set -euo pipefail

T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$PWD/src/main/AndroidManifest.xml"
APP_PKG=com.dormelix.midimusic

command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "prepare-android: needs aapt and $FRAMEWORK (apt-get install aapt android-framework-res)" >&2; exit 1; }

rm -rf "$T/aar-x" "$T/generated-sources/r" "$T/test-aar-classes"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r" "$T/test-aar-classes" \
  "$T/test-classes/com/android/tools"

# Main AARs: classes into target/classes, res dirs and manifest packages collected for aapt.
res_args=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
done

# Test-only AARs (androidx.test:monitor): classes into a folder surefire adds to the class path.
for aar in "$T"/test-aar/*.aar; do
  [ -f "$aar" ] || continue
  unzip -qo "$aar" classes.jar -d "$T/aar-x/test-$(basename "$aar" .aar)"
  unzip -qo "$T/aar-x/test-$(basename "$aar" .aar)/classes.jar" -d "$T/test-aar-classes"
done

# Assets: src/main/assets if it has files, else an empty folder (aapt and Robolectric want one).
ASSETS="$PWD/src/main/assets"
if [ -z "$(ls -A "$ASSETS" 2>/dev/null)" ]; then ASSETS="$T/empty-assets"; mkdir -p "$ASSETS"; fi
app_res=(); [ -d src/main/res ] && app_res=(-S src/main/res)

aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${app_res[@]}" "${res_args[@]}" \
  -A "$ASSETS" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
EOF
