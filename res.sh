#!/bin/sh
# Links the app's resources with those of its AARs into <build dir>/resources.ap_ and writes every R.java.
set -e
t=${1:-target}; out=$t/aar-res; rm -rf $out; mkdir -p $out $t/generated-sources/r
S=""; P=""
for d in $t/aar/*/; do
  d=${d%/}; n=$(basename $d)
  [ -f $d/AndroidManifest.xml ] || continue
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  [ -d $d/res ] || continue
  mkdir -p $out/$n
  for r in $d/res/*; do
    case $(basename $r) in values-[a-z][a-z]|values-[a-z][a-z]-*|values-[a-z][a-z][a-z]|values-b+*) continue;; esac
    [ -e $r ] && cp -r $r $out/$n/
  done
  S="$S -S $out/$n"
done
# aapt of API 29 knows neither <id> nor android:lStar.
find $out -name '*.xml' | xargs sed -i -E 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g; /<attr name="android:lStar"\s*\/>/d; s/ android:lStar="[^"]*"//g'
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $S --auto-add-overlay --extra-packages "com.prinoza.android.tveapps.core$P" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
