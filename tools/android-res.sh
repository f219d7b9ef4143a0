#!/usr/bin/env bash
# Android resources and AARs for a Maven build, without Gradle or the Android SDK.
# Run by exec-maven-plugin in generate-sources:   android-res.sh <basedir> <build directory> [alias packages]
# Needs Debian's aapt, android-framework-res and unzip (apt-get install -y aapt android-framework-res unzip).
#
#  1. unpacks each AAR listed by maven-dependency-plugin (target/aar-main.txt: compile+runtime scope,
#     target/aar-test.txt: test scope) into target/aar/, and unzips its classes.jar (+ libs/*.jar)
#     into target/classes (test-only AARs: target/test-classes), so javac, kotlinc and surefire see them;
#  2. links src/main/res + every AAR's res/ with aapt against the framework-res.apk of API 29
#     -> target/android/resources.ap_ (what Robolectric loads) and target/android/R.txt;
#  3. writes R.java into target/generated-sources/r: the app's R (all symbols) and, for each AAR,
#     its package's R with the symbols of its own R.txt (as AGP does; aapt --extra-packages would
#     give every library a full 2 MB copy);
#  4. writes com/android/tools/test_config.properties, where Robolectric finds the manifest and the apk.
set -euo pipefail
BASE=$1
OUT=$2
ALIASES=${3:-}   # more packages that get the app's whole R, with the same ids
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
AAR_DIR=$OUT/aar
GEN=$OUT/generated-sources/r
WORK=$OUT/android
APK=$WORK/resources.ap_

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: no $tool; apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: no $FRAMEWORK; apt-get install -y android-framework-res" >&2; exit 1; }

# A changed AAR list (or a changed script) would leave old classes and resources behind:
# start the unpacked AARs and the class folders afresh.
mkdir -p "$AAR_DIR"
if ! cmp -s "$OUT/aar-main.txt" "$AAR_DIR/main.list" || ! cmp -s "$OUT/aar-test.txt" "$AAR_DIR/test.list" \
   || ! cmp -s "$0" "$AAR_DIR/script"; then
  rm -rf "$AAR_DIR" "$OUT/classes" "$OUT/test-classes"
  mkdir -p "$AAR_DIR"
fi
rm -rf "$GEN" "$WORK"
mkdir -p "$GEN" "$WORK/aapt-java" "$OUT/classes" "$OUT/test-classes/com/android/tools"

manifest_package() { grep -o '[[:space:]]package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
app_pkg=$(manifest_package "$MANIFEST")
[ -n "$app_pkg" ] || { echo "android-res.sh: $MANIFEST needs a package=\"...\" attribute" >&2; exit 1; }

res_args=(-S "$RES")          # -S order is precedence (first wins): the app, then the libraries
asset_args=()
[ -d "$ASSETS" ] && asset_args+=(-A "$ASSETS")
lib_pkgs=()                   # library packages that get an R class ...
lib_syms=()                   # ... and the R.txt that lists its symbols ("" = all)

add_aars() {   # $1: ':'-separated AAR paths in Maven's resolution order, $2: where their classes go
  local list aar dir jar pkg
  IFS=: read -r -a list < "$1" || true
  for aar in "${list[@]}"; do
    [ -n "$aar" ] || continue
    dir=$AAR_DIR/$(basename "$aar" .aar)
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      unpacked=1
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
      done
      # AARs are built for aapt2; Debian's aapt is aapt1. Rewrite the aapt2-only forms met so far:
      #   <id name="x"/>                       -> <item type="id" name="x"/>   ("Found tag id where item is expected")
      #   <attr format="f" name="android:a"/>  -> <attr name="android:a"/>     ("Attribute "android:a" has already been defined")
      if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -E -i \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      fi
      touch "$dir/.done"
    fi
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -d "$dir/assets" ]; then asset_args+=(-A "$dir/assets"); fi
    if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
      pkg=$(manifest_package "$dir/AndroidManifest.xml")
      if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && [[ " ${lib_pkgs[*]-} " != *" $pkg "* ]]; then
        lib_pkgs+=("$pkg")
        if [ -f "$dir/R.txt" ]; then lib_syms+=("$dir/R.txt"); else lib_syms+=(""); fi
      fi
    fi
  done
}
unpacked=
add_aars "$OUT/aar-main.txt" "$OUT/classes"
add_aars "$OUT/aar-test.txt" "$OUT/test-classes"
# some AARs (SmartRefreshLayout) are built against the old support library: rename to AndroidX, as AGP's jetifier
if [ -n "$unpacked" ]; then java "$BASE/tools/Jetify.java" "$OUT/classes" "$OUT/test-classes"; fi
rm -rf "$OUT/classes/module-info.class" "$OUT/classes/META-INF/versions" "$OUT/test-classes/module-info.class"
cp "$OUT/aar-main.txt" "$AAR_DIR/main.list"
cp "$OUT/aar-test.txt" "$AAR_DIR/test.list"
cp "$0" "$AAR_DIR/script"

# aapt1 rejects @id/x used before its @+id/x (aapt2 does not): declare every @+id up front.
mkdir -p "$WORK/ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for arg in "${res_args[@]}"; do
    if [ "$arg" != -S ]; then grep -rhoE '@\+id/[A-Za-z0-9_]+' "$arg" || true; fi
  done | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$WORK/ids/values/ids.xml"
res_args+=(-S "$WORK/ids")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  -F "$APK" -J "$WORK/aapt-java" --output-text-symbols "$WORK"

# R.java from R.txt lines ("int attr foo 0x7f010001", "int[] styleable Bar { 0x.., 0x.. }"),
# without aapt's javadoc (which makes the app's R.java 2 MB and slows kotlinc).
gen_r() {   # $1: package, $2: R.txt whose names to keep ("" = all)
  mkdir -p "$GEN/${1//.//}"
  awk -v pkg="$1" -v all="$([ -z "$2" ] && echo 1 || echo 0)" '
    FILENAME != ARGV[ARGC - 1] { want[$2 " " $3] = 1; next }
    all || ($2 " " $3) in want {
      if (!($2 in body)) order[++n] = $2
      v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' ${2:+"$2"} "$WORK/R.txt" > "$GEN/${1//.//}/R.java"
}
gen_r "$app_pkg" ""
for pkg in $ALIASES; do gen_r "$pkg" ""; done
for i in "${!lib_pkgs[@]}"; do
  gen_r "${lib_pkgs[$i]}" "${lib_syms[$i]}"
  if [ -n "${lib_syms[$i]}" ]; then
    missing=$(awk 'FNR == NR { have[$2 " " $3] = 1; next } !(($2 " " $3) in have)' "$WORK/R.txt" "${lib_syms[$i]}" | wc -l)
    # usually resources of an older version of a dependency, which the library does not use
    if [ "$missing" -ne 0 ]; then
      echo "android-res.sh: ${lib_pkgs[$i]}: $missing names in its R.txt are not among the linked resources; left out of its R"
    fi
  fi
done

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_merged_assets=$ASSETS
android_custom_package=$app_pkg
PROPS
echo "android-res.sh: ${#lib_pkgs[@]} library R classes, resources in $APK"
