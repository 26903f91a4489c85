#!/bin/bash
# Unpacks the AAR dependencies (their classes go into target/classes, since Maven puts no AAR on a
# class path), then runs Debian's aapt: R.java for the app and every library, and the compiled
# resources that Robolectric reads through test-config/com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-config/com/android/tools"
RES=() PKGS=()
for a in "$T"/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"
    done
    if [ -d "$d/res" ]; then
        # aapt 1 can't read <id name="x"/> in values
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        RES+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        PKGS+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${RES[@]}" \
    --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" \
    ${EXTRA:+--extra-packages "$EXTRA"}
cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=come.best.newdahuagong
PROPS
# The class path, for compiling single files by hand.
[ -f "$T/jars-cp.txt" ] && echo "$(tr ':' '\n' < "$T/jars-cp.txt" | grep -v '\.aar$' | paste -sd:):$T/classes" > "$T/cp.txt"
exit 0
