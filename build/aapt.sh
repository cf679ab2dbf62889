#!/usr/bin/env bash
# Makes the resource package ($1/resources.ap_) and the R classes with Debian's aapt, from the app's
# res/ and each library's res/. Debian's aapt can't read some newer library resources, so a copy of
# each library res/ is rewritten first (build/patch-res.py).
set -euo pipefail
B=$1
A=build/aars/target  # the AARs, unpacked by build/aars/pom.xml
FW=/usr/share/android-framework-res/framework-res.apk
out="$B/aapt-res"; gen="$B/r-gen"
stamp="$B/resources.ap_"
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml build/*.sh build/*.py "$A/aar" -maxdepth 1 -newer "$stamp" | head -1)" ]; then
  exit 0  # resources unchanged: package and R classes are up to date
fi
rm -rf "$out" "$gen"; mkdir -p "$out" "$gen"
args=(-S src/main/res)
for d in "$A"/aar/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$out/$n"
  args+=(-S "$out/$n")
done
python3 build/patch-res.py "$out"
# R classes for each library package whose R the library classes reference, but the checked-in ones.
refs=$(find "$A/classes" -name '*.class' -print0 | xargs -0 grep -aohE '[a-z][a-zA-Z0-9_/]*/R\$[a-z]+' || true)
extra=$(sed 's#/R\$.*##' <<<"$refs" | grep -vxE 'android|coil/base|com/google/accompanist/drawablepainter' | sort -u | tr / . | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" -I "$FW" \
  -J "$gen" -F "$B/resources.ap_" --extra-packages "$extra"
# The checked-in R.java files (app, coil.base, accompanist.drawablepainter) win; the libraries' R
# classes are compiled once here, apart from the sources.
rm -f "$gen/com/rennotix/techniciantracker/R.java"
find "$gen" -name R.java > "$B/r-sources.txt"
javac -nowarn -g:none -proc:none -implicit:none -d "$B/classes" @"$B/r-sources.txt"
