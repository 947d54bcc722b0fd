#!/usr/bin/env bash
# Build step that pom.xml runs before compiling. Maven can't resolve the Android libraries of
# libs.txt or put AARs on a class path, so this fetches each one from Maven Central into the local
# repository, unpacks its classes into target/classes (the test ones into target/test-classes) and
# links the manifest with the libraries' resources by Debian's aapt into target/app.apk and R classes.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target repo=$HOME/.m2/repository fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$t/libs.done" ] && exit 0
rm -rf "$t/aar" "$t/r" && mkdir -p "$t/aar" "$t/r" "$t/lstar/res/values" "$t/assets"
out=$t/classes res=() pkgs=()
while read -r line; do
  case $line in "# test"*) out=$t/test-classes; continue ;; "#"* | "") continue ;; esac
  IFS=: read -r g a v type <<< "$line"
  path=${g//.//}/$a/$v/$a-$v.$type file=$repo/$path
  if [ ! -s "$file" ]; then
    mkdir -p "${file%/*}"
    curl -fsSL -o "$file.part" "https://repo.maven.apache.org/maven2/$path" && mv "$file.part" "$file"
  fi
  jars=("$file")
  if [ "$type" = aar ]; then
    d=$t/aar/$g.$a && unzip -qo "$file" -d "$d" && jars=("$d"/classes.jar "$d"/libs/*.jar)
    if [ "$out" = "$t/classes" ] && [ -n "$(ls -A "$d/res" 2> /dev/null)" ]; then
      # aapt v1 knows <id> only as <item type="id">.
      sed -i 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' "$d"/res/values*/*.xml 2> /dev/null || true
      res+=(-S "$d/res") && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
  fi
  for j in "${jars[@]}"; do [ ! -f "$j" ] || unzip -qo "$j" -d "$out"; done
done < libs.txt
# androidx.core names android:lStar (API 31), which Debian's framework-res (API 29) lacks.
echo '<manifest package="android"/>' > "$t/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$t/lstar/res/values/lstar.xml"
aapt package -f -x -M "$t/lstar/AndroidManifest.xml" -S "$t/lstar/res" -F "$t/lstar.apk"
[ ! -d src/main/res ] || res=(-S src/main/res "${res[@]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$fw" -I "$t/lstar.apk" \
  --custom-package com.example --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/r" -F "$t/app.apk" 2> "$t/aapt.log" \
  || { cat "$t/aapt.log"; exit 1; }
find "$t/classes" "$t/test-classes" -name module-info.class -delete
javac -nowarn -d "$t/classes" $(find "$t/r" -name R.java)
touch "$t/libs.done"
