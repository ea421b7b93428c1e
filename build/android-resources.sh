#!/usr/bin/env bash
# Puts each AAR's classes on the class output and makes R with aapt from the app's res/ and
# the AARs' res/, against Debian's framework-res.apk; test AARs' classes and Robolectric's
# config go to a folder on the tests' class path. Args: aar dir, class output, R source dir,
# framework-res.apk, test aar dir, test class folder.
set -euo pipefail
mkdir -p "$2" "$3" "$5" "$6"
aars=$(cd "$1" && pwd) classes=$(cd "$2" && pwd) gen=$(cd "$3" && pwd) framework=$4
test_aars=$(cd "$5" && pwd) test_classes=$(cd "$6" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
res_args=(-S "$root/src/main/res")
packages=us.quatatia.cecommon
unpack() { # aar, class output
    dir=${1%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    [ -f "$dir/classes.jar" ] && (cd "$2" && jar xf "$dir/classes.jar")
    return 0
}
for aar in "$aars"/*.aar; do
    unpack "$aar" "$classes"
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    fi
done
for aar in "$test_aars"/*.aar; do
    unpack "$aar" "$test_classes"
done
rm -rf "$classes/META-INF/MANIFEST.MF" "$test_classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
    --extra-packages "$packages" -J "$gen" -F "$aars/../resources.ap_"
mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$aars/.." && pwd)/resources.ap_
android_custom_package=us.quatatia.apk
PROPS
