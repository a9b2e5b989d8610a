#!/usr/bin/env bash
# Packages the resources, with the ids of R.java, into target/driver.ap_; $1: the Maven repository.
set -euo pipefail
resources=target/res
rm -rf $resources
mkdir -p $resources/{raw,drawable}
cp -r src/main/res/. $resources
[ -d node_modules ] || npm install --legacy-peer-deps
awk 'BEGIN { print "<resources>" } /class [a-z]+ \{/ { type = $5 }
  /static int/ { print "<public type=\"" type "\" name=\"" $4 "\" id=\"" $6 "\"/>" }
  END { print "</resources>" }' src/main/java/com/solvebex/driver/R.java | tr -d ';' > $resources/values/public.xml
copy_as() {
  for file in "${@:2}"; do
    cp "$file" $resources/$1/$(echo "${file%.*}" | tr 'A-Z/' 'a-z_' | tr -cd 'a-z0-9_').${file##*.}
  done
}
copy_as raw node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf
copy_as drawable node_modules/@react-navigation/elements/src/assets/back-icon{,-mask}.png
aapt package -f -M src/main/AndroidManifest.xml -S $resources -F target/driver.ap_ \
  -I $1/org/robolectric/android-all/14-*/android-all-14-*.jar
unzip -p $1/androidx/test/monitor/*/monitor-*.aar classes.jar > target/monitor.jar
unzip -oq target/monitor.jar -d target/test-classes
