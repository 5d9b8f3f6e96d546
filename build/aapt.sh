#!/usr/bin/env bash
# aapt.sh MAIN_DIR AAR_DIR R_OUT_DIR RES_APK
# Compiles MAIN_DIR/res + every unpacked AAR's res/ (app first = highest priority) into
# R.java files (app package + each library package whose classes use their R) and a
# resources apk (binary manifest + resources.arsc + compiled xml) for Robolectric.
set -euo pipefail
export LC_ALL=C   # stable glob order = stable -S priority among libraries
main=$1 aars=$2 rdir=$3 apk=$4
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29 resources
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

res_args=(-S "$main/res")
pkgs=()
for d in "$aars"/*; do
  [ -d "$d" ] || continue
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # a library needs an R class of its own when its bytecode refers to <pkg>/R$...
  [ -s "$d/R.txt" ] && [ -f "$d/classes.jar" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if { unzip -p "$d/classes.jar" || true; } | grep -qa "${pkg//./\/}/R\\$"; then pkgs+=("$pkg"); fi
done
extra=$(printf "%s\n" "${pkgs[@]}" com.hello.sandbox | sort -u | paste -sd: -)

rm -rf "$rdir"; mkdir -p "$rdir" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" $([ -d "$main/assets" ] && echo -A "$main/assets") -I "$FRAMEWORK" \
  "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
  -J "$rdir" -F "$apk"
# restore the index name androidx.core code links against (see aar.sh): R.styleable.ColorStateListItem_android_lStar
{ grep -rl '_aaptV1_android_lStar' "$rdir" || true; } | xargs -r sed -i 's/_aaptV1_android_lStar/_android_lStar/g'
