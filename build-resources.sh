#!/bin/bash
# Called by the pom with the paths of the AAR dependencies. Unpacks each AAR into its own folder,
# its classes into target/classes, then has aapt make R.java and the resource APK (with the assets)
# that Robolectric loads through src/test/resources/com/android/tools/test_config.properties.
set -e
mkdir -p target/classes target/r target/generated-sources/r
res=()
for aar in "$@"; do
    dir=target/aar$aar
    rm -rf "$dir"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd target/classes && jar xf "../../$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
    -J target/r -F target/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.v7.recyclerview
# A changed R.java only: the compiler inlines its ids, and a stale copy must not look newer.
(cd target/r && find . -name R.java) | while read -r f; do
    mkdir -p "target/generated-sources/r/$(dirname "$f")"
    cmp -s "target/r/$f" "target/generated-sources/r/$f" || cp "target/r/$f" "target/generated-sources/r/$f"
done
