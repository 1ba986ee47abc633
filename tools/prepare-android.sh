#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, compiles the resources with aapt into R classes and a resource
# APK, and tells Robolectric where they are (test_config.properties). Run by Maven in generate-sources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools"

unpack() { # $1 aar folder, $2 classes folder
  for aar in "$target/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$target/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" -x "META-INF/*" || [ $? = 11 ]; fi
      done
    fi
  done
}
unpack aars "$target/classes"
unpack test-aars "$target/test-classes"

# Resource folders: the app's first, then material and appcompat, then the rest; each once.
res=(-S "$base/src/main/res")
pkgs=()
for d in "$target"/aar/material-* "$target"/aar/appcompat-1* $(ls -d "$target"/aar/* | grep -v -e /material- -e /appcompat-1); do
  [ -f "$d/AndroidManifest.xml" ] || continue
  case " ${seen:-} " in *" $d "*) continue;; esac
  seen="${seen:-} $d"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# Assets: the app's and the AARs' (libphonenumber keeps its metadata there), merged in one folder.
rm -rf "$target/merged-assets" && mkdir -p "$target/merged-assets"
for a in "$target"/aar/*/assets "$base/src/main/assets"; do
  if [ -d "$a" ]; then cp -r "$a"/. "$target/merged-assets"/; fi
done
assets=(-A "$target/merged-assets")
aapt package -f -m -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" "${assets[@]}" --auto-add-overlay --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" 2>&1 | grep -v -e 'Invalid ID 0x00000000' -e 'no default translation' -e 'is not translated' -e '^\s*$' >&2 || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# aapt's R.java carries a javadoc copy of every resource: stripping the comments saves compile time.
find "$target/generated-sources/r" -name R.java -exec sed -i -e '/^\s*\/\*\*/,/\*\//d' -e '/^\s*\/\//d' {} +

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/merged-assets
android_custom_package=com.mobile.solution
PROPS
