#!/usr/bin/env bash
# Runs before the compiler (Maven's generate-sources): puts the AARs'
# classes.jar (and libs/*.jar) into target/classes, and runs Debian's aapt on src/main/res with every AAR's res/,
# writing R.java for the app and for each AAR package, and the resource APK that Robolectric loads.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
target="${1:-$root/target}"
cd "$root"

# 1. the AARs' classes onto the class path: target/aar-classes, which the Kotlin compiler reads first (it misreads
#    nested classes found in its own output folder), and a copy in target/classes for javac and the tests
mkdir -p "$target/classes" "$target/aar-classes"
for f in "$target"/aars/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
for aar in "$target"/aar/*/; do
  [ -f "$aar/.classes-done" ] && continue
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/aar-classes"
  done
  touch "$aar/.classes-done"
  chmod -R u+rwX,go+rX "$target/aar-classes"  # some jars store their entries with no permission bits
  cp -r "$target/aar-classes/." "$target/classes/"
done

# 2. R.java and the resource APK
res=(-S src/main/res); pkgs=()
for aar in "$target"/aar/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com.galrotro.smart_monitor$' | sort -u | paste -sd:)
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

# 3. where Robolectric finds them
cfg="$target/generated-test-config/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.galrotro.smart_monitor
CFG
