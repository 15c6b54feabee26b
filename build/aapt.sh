#!/bin/bash
# Makes R.java (app and every AAR package) and target/toppers.ap_ with Debian's aapt,
# and puts the AARs' classes.jar contents into target/classes for javac and the tests.
set -e
AARS="$1"; TARGET="$2"; BASE="$(cd "$(dirname "$0")/.." && pwd)"
GEN="$TARGET/generated-sources/r"
mkdir -p "$GEN" "$TARGET/classes"
RES_ARGS=(); PACKAGES=()
for aar in "$AARS"/*.aar; do
    dir="${aar%.aar}"
    [ "$aar" -nt "$dir" ] && rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$TARGET/classes" && unzip -qo "$dir/classes.jar" -x "META-INF/*" 2>/dev/null || true)
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$TARGET/classes" && unzip -qo "$jar" -x "META-INF/*" 2>/dev/null || true)
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$GEN" -M "$BASE/src/main/AndroidManifest.xml" \
    -S "$BASE/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" -F "$TARGET/toppers.ap_"
