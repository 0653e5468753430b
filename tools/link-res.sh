#!/usr/bin/env bash
# Puts each AAR's classes on the class path (target/classes) and links the app's resources with
# every AAR's res through Debian's aapt, which writes R for the app and for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/generated-sources/r"
res=()
pkgs=()
for aar in $(find "$T/aars" -name '*.aar' | sort); do
    x="$T/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -f "$x/R.txt" ] && [ -n "$pkg" ] && pkgs+=("$pkg")
    # The support library's and android.arch's attrs clash in format with AndroidX's: their
    # packages get R classes through --extra-packages, their res folders are left out.
    case "$pkg" in android.support.*|android.arch.*) continue ;; esac
    if [ -d "$x/res" ]; then
        # aapt1 rejects <id name="x"/>; it reads the same id as <item type="id" name="x"/>.
        { grep -rl '<id name=' "$x/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
        res+=(-S "$x/res")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/app-res.apk"
