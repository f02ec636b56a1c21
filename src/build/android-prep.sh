#!/bin/bash
# Unpack AARs; compile app + library resources with Debian's aapt (v1) into target/resources.ap_,
# generate R.java for the app and every library package, and point Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/../.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf $T/filtered-src $T/aapt $T/generated-sources/r $T/aars $T/classes $T/kotlin-classes $T/generated-sources/kapt $T/generated-sources/kaptKotlin $T/kaptStubs
# (target/classes is also on kapt's class path: stale Hilt sentinels from a previous build would make Hilt skip
#  DaggerApp_HiltComponents_SingletonC, so main outputs are always rebuilt from scratch)
mkdir -p $T/aars $T/classes
# --- unpack each AAR; explode its classes.jar (+ libs/*.jar) into target/classes ---
# unzip is ~10x faster than one `jar xf` JVM per archive; jar (always in the JDK) is the fallback
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
for f in $PWD/$T/aar-files/*.aar; do
  d=$PWD/$T/aars/$(basename "$f" .aar)
  mkdir -p "$d"
  x "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && x "$j" "$PWD/$T/classes"
  done
done
rm -f $T/classes/META-INF/MANIFEST.MF
mkdir -p $T/aapt/res-libs $T/generated-sources/r $T/test-classes/com/android/tools
args=(-S src/main/res)
pkgs=()
for d in $T/aars/*/; do
  name=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" $T/aapt/res-libs/$name
    args+=(-S $T/aapt/res-libs/$name)
  fi
  if [ -s "$d/R.txt" ] && [ "$pkg" != "$APP_PKG" ]; then pkgs+=("$pkg"); fi
done
# --- fix-ups for resources the API-29 framework-res.apk cannot resolve ---
LIBRES=$T/aapt/res-libs
# android:lStar (API 31) is referenced in androidx.core's ColorStateListItem styleable
grep -rl 'android:lStar' $LIBRES | xargs -r sed -i '/name="android:lStar"/d'
# resource dirs for API 30+ (e.g. values-v31) use attrs unknown to the API-29 framework-res.apk
find $LIBRES -mindepth 2 -maxdepth 2 -type d -regextype egrep -regex '.*-v(3[0-9])(-.*)?$' -exec rm -rf {} +
# aapt v1 wants <item type="id"> instead of the short <id name=".."/> form
grep -rlE '<id name=' $LIBRES | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(ls $T/aapt/res-libs | wc -l) library res dirs, $(echo "$extra" | tr : '\n' | wc -l) extra R packages"
