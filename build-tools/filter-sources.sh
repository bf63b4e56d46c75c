#!/usr/bin/env bash
# Lays the sources the build compiles into <out> as symbolic links: src/main/java less the paths
# listed in build-tools/excluded.txt (one path or glob per line, relative to src/main/java; # comments),
# plus the stand-ins of stubs/sdk (listed there as ../../../stubs/sdk/<path>). usage: filter-sources.sh <project root> <out>
set -euo pipefail
root=$1; out=$2
rm -rf "$out"; mkdir -p "$out"
cd "$root/src/main/java"
mapfile -t pats < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$root/build-tools/excluded.txt")
n=0
while IFS= read -r f; do
  f=${f#./}
  skip=0
  for p in "${pats[@]}"; do
    # shellcheck disable=SC2053
    if [[ $f == $p || $f == $p/* ]]; then skip=1; break; fi
  done
  [ $skip = 1 ] && continue
  mkdir -p "$out/$(dirname "$f")"
  ln -s "$root/src/main/java/$f" "$out/$f"
  n=$((n+1))
done < <(find . -type f \( -name '*.java' -o -name '*.kt' \) | sort)
if [ -d "$root/stubs/sdk" ]; then
  while IFS= read -r f; do
    f=${f#./}; skip=0
    for p in "${pats[@]}"; do [[ ../../../stubs/sdk/$f == $p ]] && { skip=1; break; }; done
    [ $skip = 1 ] && continue
    mkdir -p "$out/$(dirname "$f")"; ln -s "$root/stubs/sdk/$f" "$out/$f"
  done < <(cd "$root/stubs/sdk" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sort)
fi
echo "filter-sources: $n files of src/main/java in the build"
