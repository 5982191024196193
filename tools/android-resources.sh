#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes where javac, kotlinc and
# the tests see them, links the app's and the libraries' resources with Debian's aapt, writes R
# for every package that needs one, and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages of the project's own code, besides the manifest's package
OWN_R=com.ixsalia.infrastructure:com.ixsalia.resource:com.ixsalia.resources:com.ixsalia.uimodule:com.ixsalia.vip_mobile_module:com.ixsalia.res:com.ixsalia.app:com.ixsalia.n

mkdir -p $T/classes $T/aar-unpacked $T/generated-sources/r
res_args=()
packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
  fi
  # The old support library's attributes clash in format with AndroidX's, which hold the same
  # names: its classes read their R (made below from the merged resources) but add no resources.
  case "$name" in com.android.support.*) ;; *)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
    fi;;
  esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$OWN_R:$extra"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixsalia.agate
PROPS
