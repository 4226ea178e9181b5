#!/usr/bin/env bash
# Maven generate-sources step. Usage: android-res.sh TARGET_DIR FRAMEWORK_RES_APK  (needs aapt, unzip)
# Unzips target/aar/{main,test}/*.aar (copied by maven-dependency-plugin): classes.jar + libs/*.jar ->
# target/classes (test AARs -> target/test-classes). Then Debian aapt: app res + all AAR res ->
# target/resources.ap_ (Robolectric) + generated-sources/r R.java for the app and needed library packages.
set -euo pipefail
target=$1 framework=$2 base=$(cd "$(dirname "$0")" && pwd)
manifest=$base/src/main/AndroidManifest.xml out=$target/resources.ap_ gen=$target/generated-sources/r
# Up to date? (a rerun costs ~8 s and makes javac recompile the R classes)
if [ -f "$out" ] && [ -d "$gen" ] && [ -z "$(find "$base/pom.xml" "$0" "$base/src" -newer "$out" -print -quit)" ]; then
  exit 0
fi
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
explode() { # AAR CLASSES_DIR
  local dir=${1%.aar} j
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi; done
  [ -d "$dir/res" ] || return 0
  # aapt 1 rejects three aapt2-isms in these AARs; rewrite to aapt 1 forms: <id name=".."/> (savedstate,
  # lifecycle); format= on a re-declared android: attr in a styleable (constraintlayout); forward "@id/x" (material).
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}
mkdir -p "$target/classes" "$target/test-classes"
res=() pkgs=()
for aar in "$target"/aar/main/*.aar; do
  explode "$aar" "$target/classes"; dir=${aar%.aar}
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
  pkgs+=("$(pkg_of "$dir/AndroidManifest.xml")")
done
for aar in "$target"/aar/test/*.aar; do if [ -f "$aar" ]; then explode "$aar" "$target/test-classes"; fi; done
# R only for library packages whose R is named in library bytecode (".../R$attr") or in our sources
# ("pkg.R", non-transitive-R style): 17 of 42 here; all of them would add ~10 s of javac.
app_pkg=$(pkg_of "$manifest")
used=$( { { grep -rhoaE --include='*.class' --exclude='R.class' --exclude='R$*.class' \
              '[A-Za-z0-9_/]+/R\$[a-z]+' "$target/classes" || true; } | sed -E 's#^L##; s#/R\$[a-z]+$##' | tr / . ;
          { grep -rhoE '[a-z][a-z0-9_]*(\.[a-z][a-z0-9_]*)+\.R\b' "$base/src" --include='*.java' || true; } |
            sed 's#\.R$##'; } | sort -u)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$app_pkg" | { grep -Fx -f <(echo "$used") || true; } | paste -sd: -)
echo "${extra//:/$'\n'}" > "$target/r-packages.txt"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" -J "$gen" -F "$out" --extra-packages "$extra"
