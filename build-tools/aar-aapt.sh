#!/usr/bin/env bash
# Makes the res/ of the unpacked AARs (target/aar.txt, written by aar-prepare.groovy, Maven's order) digestible
# for aapt v1 and the API 29 framework, links app + library resources with aapt v1 against framework-res, and
# writes the test_config.properties Robolectric reads.
# Usage: aar-aapt.sh <basedir> <build dir> <app package> [extra R packages, comma-separated]
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3; EXTRA_PKGS=${4:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$OUT/AndroidManifest.xml                        # merged by aar-prepare.groovy
R_DIR=$OUT/generated-sources/r; AP=$OUT/resources.ap_; GEN_RES=$OUT/aapt1-res
rm -rf "$R_DIR" "$GEN_RES"; mkdir -p "$R_DIR" "$GEN_RES/values"

declare_ids() { # res dir -> a values file declaring every @+id/ it uses
  echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$1" || true; } | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'
}
# the app's own layouts may refer forward too (aapt2 allows it): its ids go into the generated res
declare_ids "$BASE/src/main/res" > "$GEN_RES/values/aapt1-app-ids.xml"

RES_DIRS=(); PKGS=(${EXTRA_PKGS//,/ })
while read -r d; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # framework-res is API 29: drop resource folders for API 30+ (values-v31, color-v31, ...)
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended \
         -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    RES_DIRS+=("$d/res"); PKGS+=("$pkg")
  elif [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" 2>/dev/null | grep -qaF "${pkg//.//}/R\$"; then
    PKGS+=("$pkg")                 # no resources of its own, but its code uses its own R
  fi
done < "$OUT/aar.txt"

if [ ${#RES_DIRS[@]} -gt 0 ]; then
  # 1. what aapt2 writes into AARs but aapt v1 rejects:
  #    <id name="x"/>                              -> <item type="id" name="x"/>
  #    <attr name="android:foo" format="..."/>     -> no format (v1: "already been defined")
  #    <dimen name="x">30%</dimen>                 -> <item type="dimen" format="fraction">
  find "${RES_DIRS[@]}" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # 2. <macro name="m">value</macro> (aapt2 only, material >= 1.9): put each value where @macro/m is used
  mapfile -t MACRO_FILES < <(grep -rlE '@macro/|<macro ' "${RES_DIRS[@]}" || true)
  [ ${#MACRO_FILES[@]} -eq 0 ] || perl -0pi -e '
    BEGIN { for my $f (@ARGV) { open my $h, "<", $f or die; local $/; my $t = <$h>;
              $M{$1} = $2 while $t =~ m{<macro name="([^"]+)">\s*(.*?)\s*</macro>}gs } }
    s{[ \t]*<macro name="[^"]+">.*?</macro>\s*?\n}{}gs;
    for my $i (1..3) { s{\@macro/([\w.]+)}{$M{$1} // die "no macro $1 in $ARGV"}ge }' "${MACRO_FILES[@]}"
  # 3. android:X attributes the API 29 framework lacks (android:lStar of core >= 1.7, API 31): aapt v1 can't
  #    resolve them. In a <declare-styleable> android:X becomes a local attr android_X, so R.styleable.S_android_X
  #    still exists for the library's code (it then reads "not set"); <item name="android:X"> and android:X="..."
  #    are dropped.
  aapt dump resources "$FRAMEWORK_RES" | sed -n 's#.* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$OUT/framework-attrs.txt"
  MISSING=$( { grep -rhoE '(\bandroid:[A-Za-z0-9_]+[[:space:]]*=|name="android:[A-Za-z0-9_]+")' "${RES_DIRS[@]}" || true; } \
             | sed -E 's/.*android://; s/[" =[:space:]]//g' | sort -u | comm -23 - "$OUT/framework-attrs.txt")
  { echo '<resources>'
    for x in $MISSING; do
      echo "aapt-v1: android:$x is not in framework-res (API 29): made local / dropped" >&2
      grep -rlF "android:$x" "${RES_DIRS[@]}" | xargs -r perl -pi -e "
        s{<attr name=\"android:$x\"[^>]*/>}{<attr name=\"android_$x\"/>}g;
        s{<item name=\"android:$x\">.*?</item>}{}g;
        s{\\s+android:$x\\s*=\\s*\"[^\"]*\"}{}g"
      echo "  <attr name=\"android_$x\" format=\"reference|string|boolean|integer|float|color|dimension|fraction\"/>"
    done
    echo '</resources>'; } > "$GEN_RES/values/aapt1-attrs.xml"
  # 4. forward references (@id/x above its @+id/x in the same layout): declare all ids of each library
  for r in "${RES_DIRS[@]}"; do
    mkdir -p "$r/values"; declare_ids "$r" > "$r/values/aapt1-ids.xml"
  done
fi

ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
RES_ARGS=(); for r in "${RES_DIRS[@]}"; do RES_ARGS+=(-S "$r"); done
CMD=(aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$BASE/src/main/res" -S "$GEN_RES" "${RES_ARGS[@]}"
     "${ASSETS[@]}" -I "$FRAMEWORK_RES" -J "$R_DIR" -F "$AP")
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"
"${CMD[@]}"

# R of each library package. aapt's --extra-packages would write the app's whole R (~3 MB of source) once
# per package (~60 here); instead each library R's inner classes extend the app's, and the JVM finds a
# static field in a superclass (getstatic androidx/core/R$styleable.X resolves to the app's R$styleable.X).
APP_R=$R_DIR/${APP_PKG//.//}/R.java
sed -i -E 's/^( *public static) final class ([a-z_]+) \{/\1 class \2 {/' "$APP_R"
INNER=$(sed -n -E 's/^ *public static class ([a-z_]+) \{.*/\1/p' "$APP_R")
for pkg in $(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | awk 'NF && !s[$0]++'); do
  mkdir -p "$R_DIR/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for c in $INNER; do echo "  public static final class $c extends $APP_PKG.R.$c {}"; done
    echo "}"; } > "$R_DIR/${pkg//.//}/R.java"
done

# Robolectric finds this on the test class path (AGP writes the same file when
# testOptions.unitTests.includeAndroidResources = true); binary resources come from the .ap_
CFG=$OUT/test-classes/com/android/tools; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$AP
android_custom_package=$APP_PKG
PROPS
