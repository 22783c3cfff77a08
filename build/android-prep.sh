#!/usr/bin/env bash
# android-prep.sh — run by exec-maven-plugin in the generate-sources phase.
#
#  1. stage src/main/java into target/staged-src, dropping every path matched by
#     build/excludes.txt (one glob per line, relative to src/main/java, ** allowed).
#     kotlinc, kapt and javac all compile ONLY target/staged-src.
#  2. for every AAR that maven-dependency-plugin copied to target/aars/{main,test}:
#     unzip classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test-only AARs, e.g. androidx.test:monitor), and keep the
#     AAR's res/ + AndroidManifest.xml under target/aar/<name>/ for aapt.
#  3. run Debian's aapt once over the app res + every main AAR's res, linked against
#     the API-29 framework-res.apk: writes R.java for the app package and for every
#     --extra-packages (our own extra packages + every AAR package that has an R.txt)
#     into target/staged-src, and the binary resource table to target/resources.ap_.
#  4. write com/android/tools/test_config.properties so that Robolectric (binary
#     resource mode) loads target/resources.ap_ and the manifest.
set -euo pipefail

BASEDIR="$(cd "$(dirname "$0")/.." && pwd)"
TARGET="$BASEDIR/target"
APP_PACKAGE="${APP_PACKAGE:-letest.ncertbooks}"
# extra packages the app's own code imports R from (colon separated)
APP_EXTRA_PACKAGES="${APP_EXTRA_PACKAGES:-com.config:com.landelio:gk.mokerlib.paid:com.pelvivik:com.alrelor:com.norlevan:com.helper}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
EXCLUDES="$BASEDIR/build/excludes.txt"

command -v "$AAPT" >/dev/null || { echo "android-prep: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# ---------------------------------------------------------------- 1. staging
STAGED="$TARGET/staged-src"
rm -rf "$STAGED"; mkdir -p "$STAGED"
cp -a "$BASEDIR/src/main/java/." "$STAGED/"
[ -d "$BASEDIR/stubs" ] && cp -a "$BASEDIR/stubs/." "$STAGED/"
n_excl=0
if [ -f "$EXCLUDES" ]; then
  shopt -s globstar nullglob dotglob
  pushd "$STAGED" >/dev/null
  while IFS= read -r pat || [ -n "$pat" ]; do
    pat="${pat%%#*}"; pat="$(echo "$pat" | xargs)"   # strip comments / blanks
    [ -z "$pat" ] && continue
    for f in $pat; do rm -rf -- "$f"; n_excl=$((n_excl+1)); done
  done < "$EXCLUDES"
  popd >/dev/null
  shopt -u globstar nullglob dotglob
fi
echo "android-prep: staged sources -> $STAGED ($n_excl paths excluded)"

# ---------------------------------------------------------------- 2. AARs
AARDIR="$TARGET/aar"; rm -rf "$AARDIR"; mkdir -p "$AARDIR" "$TARGET/classes" "$TARGET/test-classes"
RES_ARGS=()
LIB_PACKAGES=()
# AAPT2-era syntax that Debian's aapt (v1) rejects, rewritten in the extracted copies:
#  - <id name="x"/>                        -> <item type="id" name="x"/>
#  - <attr name="android:foo" format="..."/> -> <attr name="android:foo"/>   (re-declaring a framework attr's format)
#  - "@id/x" in layouts                    -> "@+id/x"   (aapt v1 can't resolve forward references to ids)
sanitize_res() {
  local f
  for f in "$1"/layout*/*.xml; do
    [ -f "$f" ] && sed -i -e 's#"@id/#"@+id/#g' "$f"
  done
  for f in "$1"/values*/*.xml; do
    [ -f "$f" ] || continue
    sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr[^>]*name="android:/ s/[[:space:]]format="[^"]*"//' \
      "$f"
  done
}
extract() {   # $1 = aar file, $2 = classes output dir, $3 = main|test
  local aar="$1" out="$2" kind="$3" name dir
  name="$(basename "$aar" .aar)"; dir="$AARDIR/$name"
  mkdir -p "$dir"
  unzip -qq -o "$aar" -d "$dir"
  local jars=() j
  [ -f "$dir/classes.jar" ] && jars+=("$dir/classes.jar")
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && jars+=("$j"); done
  for j in "${jars[@]}"; do unzip -qq -o "$j" -d "$out" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]; done
  if [ "$kind" = main ]; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      sanitize_res "$dir/res"
      RES_ARGS+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      local pkg
      pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
      [ -n "$pkg" ] && LIB_PACKAGES+=("$pkg")
    fi
  fi
}
main_names=()
for aar in "$TARGET"/aars/main/*.aar; do
  [ -e "$aar" ] || continue
  extract "$aar" "$TARGET/classes" main; main_names+=("$(basename "$aar")")
done
for aar in "$TARGET"/aars/test/*.aar; do
  [ -e "$aar" ] || continue
  case " ${main_names[*]} " in *" $(basename "$aar") "*) continue;; esac
  extract "$aar" "$TARGET/test-classes" test
done
echo "android-prep: extracted ${#main_names[@]} main AARs; ${#LIB_PACKAGES[@]} library R packages"

# ---------------------------------------------------------------- 3. aapt
EXTRA="$APP_EXTRA_PACKAGES"
for p in "${LIB_PACKAGES[@]}"; do [ "$p" != "$APP_PACKAGE" ] && EXTRA="$EXTRA:$p"; done
EXTRA="$(echo "$EXTRA" | tr ':' '\n' | awk 'NF && !seen[$0]++' | paste -sd: -)"
ASSETS_ARGS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSETS_ARGS=(-A "$BASEDIR/src/main/assets")
set -x
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PACKAGE" \
  --extra-packages "$EXTRA" \
  "${ASSETS_ARGS[@]}" \
  -J "$STAGED" \
  -F "$TARGET/resources.ap_"
{ set +x; } 2>/dev/null

# ---------------------------------------------------------------- 4. Robolectric config
mkdir -p "$TARGET/test-classes/com/android/tools" "$TARGET/merged-assets"
[ -d "$BASEDIR/src/main/assets" ] && cp -a "$BASEDIR/src/main/assets/." "$TARGET/merged-assets/"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_resources=$BASEDIR/src/main/res
android_merged_assets=$TARGET/merged-assets
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-prep: wrote $TARGET/test-classes/com/android/tools/test_config.properties"
