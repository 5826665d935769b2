#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar
# (classes into target/classes, resources with the edits Debian's aapt needs), links the app's and
# the AARs' resources with aapt into target/app.ap_ and the R classes, and lays the sources that
# build/sources/*.list name, with stubs/, into target/src, the folder Maven compiles.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aarx $T/classes
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aarx/$n
  [ "$(cat $d/.done 2>/dev/null)" = v2 ] && continue
  rm -rf $d; mkdir -p $d; unzip -q -o "$aar" -d $d
  [ -f $d/classes.jar ] && unzip -qq -o $d/classes.jar -d $T/classes -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/MANIFEST.MF" 2>/dev/null || true
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d $T/classes -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/MANIFEST.MF" 2>/dev/null || true; done
  if [ -d $d/res ]; then
    find $d/res -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  echo v2 > $d/.done
done
pkgs=(); sargs=()
for d in $T/aarx/*/; do
  [ -f $d/R.txt ] || [ -d $d/res ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  [ -d $d/res ] && sargs+=(-S $d/res)
done
rm -rf $T/src $T/gen-r; mkdir -p $T/src $T/gen-r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen-r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/app.ap_
# core 1.7+ reads android:lStar (API 31), which aapt v1 can't link: let it read the app's lStar index
find $T/gen-r -name R.java -exec sed -i -E 's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar=\2;/' {} +
cp -r $T/gen-r/. $T/src/
cat build/sources/*.list | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' | while read -r f; do
  (cd src/main/java && cp -r --parents "$f" ../../../$T/src/)
done
[ -d stubs ] && cp -r stubs/. $T/src/
find $T/src -name '*.[0-9].kt' -delete
exit 0
