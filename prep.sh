#!/bin/bash
# Unpacks each AAR (classes.jar into target/classes, res/ to aapt) and runs Debian's aapt once:
# it writes R for the app and every library package, and target/resources.ap_ for Robolectric.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r
RES=(); PKGS=()
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename $a .aar); rm -rf $d; mkdir -p $d; unzip -q -o $a -d $d
  if [ -f $d/classes.jar ]; then
    unzip -q -o $d/classes.jar -d $d/classes -x 'META-INF/*' >/dev/null 2>&1; python3 jetify.py $d/classes; cp -r $d/classes/. $T/classes/
  fi
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1; done
  [ -d $d/res ] && RES+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && PKGS+=($p)
done
extra=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
