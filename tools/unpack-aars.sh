#!/usr/bin/env bash
# Unpacks the AARs listed in <target>/aars.txt: their classes go to <target>/classes (so the
# modules that depend on this one compile and test against them), their resources to
# <target>/aars/<name>/res, rewritten to what Debian's aapt1 reads, and the packages that have
# resources to <target>/aar-packages.txt.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aars"
: > "$target/aar-packages.txt"
tr ':' '\n' < "$target/aars.txt" | while read -r aar; do
  [ -n "$aar" ] || continue
  dir="$target/aars/$(basename "$aar" .aar)"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -s "$dir/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/aar-packages.txt"
  fi
  if [ -d "$dir/res" ]; then
    # aapt2-built values: <id name="x"/> and format="" on android: attrs are not aapt1's.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    # aapt1 takes no forward references to ids.
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
done
