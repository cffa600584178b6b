#!/bin/bash
# Android part of the build, run by Maven (pom.xml, generate-sources):
# 1. puts the classes of each unpacked AAR on the class path (target/classes; the test-only ones in
#    target/test-libs), since Maven puts no AAR on a class path;
# 2. makes R (for the app and for each library whose code reads its own R) and the resource apk that
#    Robolectric reads, with Debian's aapt, from src/main/AndroidManifest.xml, src/main/res and the
#    libraries' res/.
set -e
AAR=$1; TARGET=$2; FRAMEWORK=$3
BASE=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$TARGET/classes" "$TARGET/test-libs" "$TARGET/generated-sources/r"
for a in "$AAR"/*.aar "$AAR"/test/*.aar; do
    d=${a%.aar}
    [ -d "$d" ] || unzip -o -q "$a" -d "$d"
    [ -f "$d/classes.jar" ] || continue
    case "$d" in "$AAR"/test/*) out="$TARGET/test-libs";; *) out="$TARGET/classes";; esac
    mark="$out/.aar-$(basename "$d")"
    [ -f "$mark" ] && continue
    unzip -o -q "$d/classes.jar" -d "$out" -x 'META-INF/*' || [ $? = 11 ]
    touch "$mark"
done
RES=(); PKGS=()
for a in "$AAR"/*.aar; do
    d=${a%.aar}
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$TARGET/generated-sources/r" -M "$BASE/src/main/AndroidManifest.xml" \
    -S "$BASE/src/main/res" "${RES[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
    --extra-packages "$EXTRA" -F "$TARGET/resources.ap_"
