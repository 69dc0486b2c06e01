#!/bin/bash
# Unzips the AARs' classes; links all resources into target/app.apk and each package's R.
set -e
cd target
mkdir -p res r classes
res=() pkgs=io.mdp43140.ltecleaner
for aar in aar/*.aar; do
  dir=res/$(basename $aar .aar)
  unzip -qo $aar -d $dir
  [ ! -f $dir/classes.jar ] || unzip -qo $dir/classes.jar -d classes
  [ -f $dir/res/values/values.xml ] || continue
  # aapt v1 knows neither <id> in values nor android:lStar
  sed -i 's/<id /<item type="id" /; s/"android:lStar"/"android_lStar" format="float"/' $dir/res/values/values.xml
  res+=(-S $dir/res) pkgs+=:$(grep -o 'package="[^"]*' $dir/AndroidManifest.xml | cut -c10-)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $pkgs -F app.apk -J r
javac -d classes $(find r -name R.java)
