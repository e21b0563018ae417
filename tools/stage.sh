#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources). Stages the sources that are in the build:
# every part (a folder or a single file under src/main/java) listed in tools/parts.txt, and the
# stand-ins in stubs/ (all but stubs/server, which the tests compile), as symbolic links under
# target/staged-java, the one main source root that kotlinc and javac compile. PARTS=<file> stages another
# list (e.g. a part that does not compile yet, while it is being brought in).
set -euo pipefail
BASE=${1:?basedir}
SRC="$BASE/src/main/java"
OUT="$BASE/target/staged-java"
rm -rf "$OUT"; mkdir -p "$OUT"
while read -r part; do
  part=${part%%#*}; part=${part//[[:space:]]/}
  [ -n "$part" ] || continue
  [ -e "$SRC/$part" ] || { echo "stage: $part (tools/parts.txt) not found in src/main/java" >&2; exit 1; }
  if [ -d "$SRC/$part" ]; then
    mkdir -p "$OUT/$part"; cp -rsf "$SRC/$part/." "$OUT/$part/"
  else
    mkdir -p "$OUT/$(dirname "$part")"; ln -sf "$SRC/$part" "$OUT/$part"
  fi
done < "${PARTS:-$BASE/tools/parts.txt}"
shopt -s nullglob
for d in "$BASE"/stubs/*; do
  [ "$(basename "$d")" = server ] || cp -rs "$d" "$OUT/"
done
echo "stage: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) source files in the build"
