#!/usr/bin/env bash
# Consume Android AARs without Gradle / Android SDK.  Called by Maven (exec-maven-plugin, generate-sources).
#
#  1. explodes every AAR listed in MAIN_LIST (compile+runtime scope, written by dependency:build-classpath,
#     ':'-separated, Maven resolution order) into target/aar/<file-name>/
#  2. extracts its classes.jar (+ libs/*.jar) into target/classes  -> on the compile classpath of
#     kotlinc and javac and on the test runtime classpath, with no further Maven configuration
#     NB kotlinc must NOT write into target/classes (see kotlin.out.dir in the pom): it cannot resolve
#     nested classes of a classpath directory that is also its -d destination.
#  3. rewrites the few aapt2-only constructs of the library res/ that aapt v1 rejects, drops RES_SKIP folders
#  4. links app res + every library res/ with aapt v1 against framework-res.apk: app res first (wins),
#     libraries as further -S with --auto-add-overlay. Output: the app's R.java (+ EXTRA_PACKAGES twins),
#     R.txt with the final ids, and the binary resource apk for Robolectric
#  5. one R.java per library package (package read from the AAR's AndroidManifest.xml) holding only the
#     symbols of that library's own R.txt, with the final ids from step 4. AAR bytecode does not inline
#     its R fields, it reads them at run time, so these classes must be compiled and on the test classpath.
#  6. AARs only in TEST_LIST (test scope, e.g. androidx.test:monitor pulled by Robolectric) get their
#     classes extracted into target/aar-test-classes (no resources), added to surefire's classpath
#
# Needs bash 4, coreutils, sed, awk, aapt (Debian package `aapt`) and `unzip` (falls back to the JDK's
# `jar`, which is ~20x slower: one JVM start per archive).
set -euo pipefail

: "${TARGET:?}" "${MAIN_LIST:?}" "${TEST_LIST:?}" "${MANIFEST:?}" "${APP_RES:?}" "${FRAMEWORK_RES:?}"
: "${R_GEN:?}" "${RES_APK:?}"
EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"   # ':'-separated extra packages for the app's own R (optional)
APP_ASSETS="${APP_ASSETS:-}"           # the app's assets folder (optional)
RES_SKIP="${RES_SKIP:-}"               # whitespace-separated globs, relative to target/aar, of res folders to drop

EXPLODED="$TARGET/aar"
CLASSES="$TARGET/classes"
TEST_CLASSES="$TARGET/aar-test-classes"
SYMBOLS="$TARGET/aapt-symbols"
rm -rf "$EXPLODED" "$R_GEN" "$TEST_CLASSES" "$SYMBOLS"
mkdir -p "$EXPLODED" "$CLASSES" "$TEST_CLASSES" "$R_GEN" "$SYMBOLS"

if command -v unzip >/dev/null 2>&1; then
  unpack() { unzip -q -o "$1" -d "$2" && rm -f "$2/META-INF/MANIFEST.MF"; }
else
  JAR="${JAVA_HOME:+$JAVA_HOME/bin/}jar"; command -v "$JAR" >/dev/null 2>&1 || JAR=jar
  unpack() { local a; a="$(cd "$(dirname "$1")" && pwd)/$(basename "$1")"; (cd "$2" && "$JAR" xf "$a"); rm -f "$2/META-INF/MANIFEST.MF"; }
fi

split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }   # the list has no trailing newline

explode() {  # $1 = aar file, $2 = class output dir -> prints the exploded dir
  local dir j
  dir="$EXPLODED/$(basename "$1" .aar)"
  mkdir -p "$dir"
  unpack "$1" "$dir"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unpack "$j" "$2"
  done
  echo "$dir"
}

s_args=(-S "$APP_RES")
app_pkg="$(tr '\n' ' ' < "$MANIFEST" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')"
declare -A lib_rtxt=()   # library package -> its R.txt files
n=0
while read -r aar; do
  dir="$(explode "$aar" "$CLASSES")"
  n=$((n + 1))
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && s_args+=(-S "$dir/res")
  pkg="$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')"
  # a library needs its own R class iff it has resource symbols (non-empty R.txt)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then
    lib_rtxt[$pkg]="${lib_rtxt[$pkg]:-} $dir/R.txt"
  fi
done < <(split "$MAIN_LIST")

# test-only AARs: classes only
main_set="$(split "$MAIN_LIST")"
t=0
while read -r aar; do
  grep -qxF "$aar" <<<"$main_set" && continue
  explode "$aar" "$TEST_CLASSES" >/dev/null
  t=$((t + 1))
done < <(split "$TEST_LIST")

# resource folders aapt v1 + API-29 framework-res cannot link (configured in the pom)
for g in $RES_SKIP; do
  for d in $EXPLODED/$g; do
    [ -d "$d" ] && { echo "aar-prep: skipping res folder ${d#$EXPLODED/}"; rm -rf "$d"; }
  done
done

# aapt2-era syntax that aapt v1 rejects, rewritten to equivalent aapt v1 syntax:
#  - <id name="x"/>  (lifecycle, savedstate, ...)        -> <item type="id" name="x"/>
#    aapt v1: "Found tag id where item is expected"
#  - <attr format="dimension" name="android:translationX"/> inside declare-styleable (constraintlayout 2.1)
#    -> <attr name="android:translationX"/>   aapt v1: 'Attribute "android:translationX" has already been defined'
find "$EXPLODED" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
#  - forward references to ids declared later in the same file, "@id/x" before android:id="@+id/x"
#    (material 1.4 time picker layouts); aapt v1 resolves in document order -> "@+id/x" (same meaning)
find "$EXPLODED" -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

echo "aar-prep: $n main AARs (${#lib_rtxt[@]} library R packages), $t test-only AARs"
aapt package -f -m --auto-add-overlay \
  -J "$R_GEN" -M "$MANIFEST" "${s_args[@]}" -I "$FRAMEWORK_RES" ${APP_ASSETS:+-A "$APP_ASSETS"} \
  ${EXTRA_PACKAGES:+--extra-packages "$EXTRA_PACKAGES"} --output-text-symbols "$SYMBOLS" -F "$RES_APK"

# library R classes: the symbols of the library's R.txt, values from the linked R.txt
GEN_R='
FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
{
  k = $2 " " $3
  if (k in done) next
  done[k] = 1
  if (!(k in val)) { missing++; next }
  if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
  body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n"
}
END {
  print "/* generated by aar-prep.sh from the library R.txt and the ids linked by aapt */"
  print "package " pkg ";"
  print "public final class R {"
  print "  private R() {}"
  for (i = 1; i <= n; i++) { c = order[i]; print "  public static final class " c " {"; printf "%s", body[c]; print "  }" }
  print "}"
  if (missing) print "aar-prep: " pkg ": " missing " symbols of its R.txt were not linked" > "/dev/stderr"
}'
for pkg in "${!lib_rtxt[@]}"; do
  case ":$app_pkg:$EXTRA_PACKAGES:" in *":$pkg:"*) continue ;; esac
  out="$R_GEN/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  cat ${lib_rtxt[$pkg]} | awk -v pkg="$pkg" "$GEN_R" "$SYMBOLS/R.txt" - > "$out"
done
