#!/usr/bin/env bash
# Usage:
#   android-res.sh unpack <aar-file-dir> <dest-dir>         unzip every *.aar into <dest-dir>/<name>/
#   android-res.sh aapt <basedir> <builddir> <extra-pkgs>   compile src/main/res + every <builddir>/aars/*/res
# aapt (Debian's v1, Android 10) writes
#   <builddir>/resources.apk         binary resources + manifest, read by Robolectric
#   <builddir>/generated-sources/r   R.java for the manifest package and <extra-pkgs> (all symbols), and for
#                                    every AAR package a small R.java holding only the symbols of its R.txt
set -euo pipefail
case "$1" in
unpack)
  SRC=$2; DEST=$3
  rm -rf "$DEST"; mkdir -p "$DEST"
  shopt -s nullglob
  for f in "$SRC"/*.aar; do
    f=$(cd "$(dirname "$f")" && pwd)/$(basename "$f")
    n=$(basename "$f" .aar); mkdir -p "$DEST/$n"
    if command -v unzip >/dev/null; then unzip -qo "$f" -d "$DEST/$n"; else (cd "$DEST/$n" && jar xf "$f"); fi
  done
  # aapt v1 rejects a format on a re-declared android: attr inside <declare-styleable>
  # (aapt2 accepts it; e.g. constraintlayout 2.x: <attr format="float" name="android:alpha"/>)
  find "$DEST" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  ;;
aapt)
  BASE=$2; OUT=$3; EXTRA=${4:-}
  FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
  command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
  GEN=$OUT/generated-sources/r
  RES=(-S "$BASE/src/main/res")
  PKGS=()            # packages that get a full R from aapt
  [ -n "$EXTRA" ] && PKGS+=("$EXTRA")
  LIBS=()            # "package R.txt" of AARs: R filtered from the app's symbols
  for d in "$OUT"/aars/*/; do
    d=${d%/}
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
    [ -n "$pkg" ] || continue
    if [ ! -f "$d/R.txt" ]; then PKGS+=("$pkg")          # no symbol list: give it everything
    elif [ -s "$d/R.txt" ]; then LIBS+=("$pkg $d/R.txt") # empty R.txt: its code uses no R
    fi
  done
  ASSETS=()
  [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
  rm -rf "$GEN" "$OUT/aapt"; mkdir -p "$GEN" "$OUT/aapt"
  EXTRA_ARGS=()
  [ ${#PKGS[@]} -gt 0 ] && EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
  ( set -x
  aapt package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -I "$FRAMEWORK" \
    "${RES[@]}" "${ASSETS[@]}" "${EXTRA_ARGS[@]}" \
    -J "$GEN" --output-text-symbols "$OUT/aapt" \
    -F "$OUT/resources.apk" )
  # library R classes: the AAR's R.txt names, with the final ids from the app's R.txt
  for l in "${LIBS[@]}"; do
    set -- $l; pkg=$1; rtxt=$2
    dir=$GEN/${pkg//.//}; mkdir -p "$dir"
    awk -v pkg="$pkg" '
      FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
      { k = $2 " " $3; if (!(k in val)) next; t[$2] = t[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
      END {
        print "/* generated from R.txt by android-res.sh */\npackage " pkg ";\n\npublic final class R {"
        for (ty in t) print "  public static final class " ty " {\n" t[ty] "  }"
        print "}"
      }' "$OUT/aapt/R.txt" "$rtxt" > "$dir/R.java"
  done
  ;;
esac
