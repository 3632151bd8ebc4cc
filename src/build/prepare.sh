#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, makes R and the
# resource apk with aapt, copies the sources that build (all of src/main/java less README's
# "Left out of the build" list) and writes Robolectric's test config.
# Usage: prepare.sh <build dir>
set -euo pipefail
root=$(cd "$(dirname "$0")/../.." && pwd)
B=$1
aars=$B/aars
mkdir -p "$aars" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"

# AAR classes (and their libs) into the class path; rewrite <id name=..> that aapt rejects
pkgs=() ; resdirs=()
for f in "$B"/aar-files/*.aar; do
  n=$(basename "$f" .aar); [ -d "$aars/$n" ] || unzip -qo "$f" -d "$aars/$n"
done
for d in "$aars"/*/; do
  d=${d%/}
  if [ ! -e "$d/.unpacked" ]; then
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$B/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes"; done
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    fi
    touch "$d/.unpacked"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resdirs+=(-S "$d/res"); [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# SmartRefreshLayout names the support library: point it at AndroidX, as jetifier would
java "$root/src/build/Jetify.java" "$B/classes/com/scwang"

# R and the resource apk
manifest=$root/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$root/src/main/res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$B/generated-sources/r" \
  -F "$B/resources.apk" --extra-packages "$extra"

# sources less the files README lists as left out of the build
gen=$B/generated-sources/app
gentest=$B/generated-test-sources/app
rm -rf "$gen" "$gentest"; cp -rp "$root/src/main/java" "$gen"; mkdir -p "$gentest"
[ -d "$root/src/test/java" ] && cp -rp "$root/src/test/java/." "$gentest"
awk '/^## Left out of the build/{f=1;next} /^## /{f=0} f' "$root/README.md" \
  | grep -o '^- `[^`]*`' | sed 's/^- `//; s/`$//' | while read -r p; do
    case $p in
      src/test/java/*) rm -rf "${gentest:?}/${p#src/test/java/}" ;;
      *) rm -rf "${gen:?}/${p#src/main/java/}" ;;
    esac
  done

# Robolectric: where the manifest and resources are
cat > "$B/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$manifest
android_resource_apk=$B/resources.apk
android_custom_package=com.melnelix.qingqingyidu
CONF
