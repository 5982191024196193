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
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$OWN_R:$extra"
# The catering assistant's package: the same resources, with the version its own manifest gives
# (MyApplication's version, 3.48 / 3480) in place of the shop assistant's.
aapt package -f --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I $FRAMEWORK -F $T/catering.ap_ --version-code 3480 --version-name 3.48 --replace-version

# The vendor server stand-in's certificate for the vendor's host names, and the trust store the
# test JVM trusts it through (surefire's argLine names both).
VS=$T/vendor-server
if [ ! -f $VS/trust.p12 ]; then
  mkdir -p $VS
  SAN="SAN=ip:127.0.0.1,dns:localhost"
  for h in posvendor.example posvendor-cn.example pos.example pos-cn.example partner-one.example \
      partner-two.example partner-three.example abroad-pos.example abroad-order.example intl.example \
      oss.example example; do
    SAN="$SAN,dns:*.$h"
  done
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=vendor server stand-in" -ext "$SAN" -keystore $VS/server.p12 -storetype PKCS12 \
    -storepass standin >/dev/null
  keytool -exportcert -alias server -keystore $VS/server.p12 -storepass standin -file $VS/server.cer >/dev/null
  keytool -importcert -noprompt -alias server -file $VS/server.cer -keystore $VS/trust.p12 \
    -storetype PKCS12 -storepass standin >/dev/null
fi

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixsalia.agate
catering_resource_apk=$PWD/$T/catering.ap_
PROPS
