#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that Maven copied, puts their classes on the class paths,
# compiles the app's and the AARs' resources with Debian's aapt (R classes + the resource APK), and
# writes the config through which Robolectric finds that APK and the manifest.
set -euo pipefail
base="$1"
framework="$2"
cd "$base"
classes=target/classes
tests=target/test-aar-classes
gen=target/generated-sources/r
mkdir -p "$classes" "$tests" "$gen"

unpack_classes() { # aar dir, destination
    [ -f "$1/classes.jar" ] && unzip -qo "$1/classes.jar" -d "$2"
    for jar in "$1"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
    return 0
}

for aar in target/aar/*/*.aar; do
    dir="${aar%.aar}"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done

res=(-S src/main/res)
packages=(com.scwang.smartrefresh.a)
for aar in target/aar/main/*/; do
    unpack_classes "$aar" "$classes"
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in target/aar/test/*/; do
    [ -d "$aar" ] && unpack_classes "$aar" "$tests"
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res[@]}" "${assets[@]}" -J "$gen" --extra-packages "$extra" -F target/resources.ap_

mkdir -p "$tests/com/android/tools"
cat > "$tests/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/target/resources.ap_
android_custom_package=com.obdaro
PROPS
