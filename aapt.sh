#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks each AAR in target/aar, puts its
# classes into target/classes, and links the app's and every library's resources with Debian's
# aapt2 into target/aapt/resources.ap_, with R for the app and each library package.
# Usage: aapt.sh <framework-res.apk>
set -euo pipefail
framework=$1
t=target
rm -rf "$t/unpacked" "$t/flat" "$t/aapt"
mkdir -p "$t/unpacked" "$t/flat" "$t/aapt/r" "$t/classes"
links=()
packages=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/unpacked/$name
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$t/flat/$name.zip"
        links+=(-R "$t/flat/$name.zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
aapt2 compile --dir src/main/res -o "$t/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${links[@]}" -R "$t/flat/app.zip" -A src/main/assets \
    --java "$t/aapt/r" --extra-packages "$extra" -o "$t/aapt/resources.ap_"
