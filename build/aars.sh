#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to $1/aars: its classes.jar and libs/*.jar into the class output
# directory (Maven puts no AAR on a class path), its res/ and manifest beside for aapt.
set -euo pipefail
B=$1
mkdir -p "$B/aar" "$B/classes"
for f in "$B"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d="$B/aar/$n"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -x "META-INF/MANIFEST.MF" "META-INF/versions/*" "module-info.class" -d "$B/classes" || [ $? -eq 11 ]; fi
    done
  fi
done
