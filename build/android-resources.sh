#!/usr/bin/env bash
# Puts each AAR's classes on the class output and makes R with aapt from the app's res/ and
# the AARs' res/, against Debian's framework-res.apk. Args: aar dir, class output, R source dir,
# framework-res.apk.
set -euo pipefail
mkdir -p "$2" "$3"
aars=$(cd "$1" && pwd) classes=$(cd "$2" && pwd) gen=$(cd "$3" && pwd) framework=$4
root=$(cd "$(dirname "$0")/.." && pwd)
res_args=(-S "$root/src/main/res")
packages=us.quatatia.cecommon
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
    if [ -d "$dir/res" ]; then
        # material-dialogs' progress layouts name the excluded MaterialProgressBar's styles
        grep -rl MaterialProgressBar "$dir/res" | xargs -r sed -i 's#@style/Widget.MaterialProgressBar#@android:style/Widget#' || true
        res_args+=(-S "$dir/res")
        packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    fi
done
rm -rf "$classes/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
    --extra-packages "$packages" -J "$gen" -F "$aars/../resources.ap_"
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$aars/.." && pwd)/resources.ap_
android_custom_package=us.quatatia.apk
PROPS
