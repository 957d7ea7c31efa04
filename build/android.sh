#!/usr/bin/env bash
# Build step for the Android parts that Maven can't do itself (called by pom.xml in generate-sources):
# unpacks the AARs copied to target/aar, puts their classes on the class path (target/classes),
# links their resources and src/main/res with Debian's aapt2 into R classes and target/resources.ap_,
# writes Robolectric's test_config.properties, and makes the backend stand-in's hosts file and certificate.
set -euo pipefail
base=$1
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/res" "$t/generated-sources/r" "$t/standin"
flats=() pkgs=()
for aar in "$t"/aar/*.aar; do
  d=$t/res/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/*'; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$d.flata"
    flats+=("$d.flata")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir "$base/src/main/res" -o "$t/res/app.flata"
pkgs+=(com.downloader)  # the PRDownloader stand-in (stubs/android) has no resources: the R that its callers import is the app's
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt2 link --auto-add-overlay -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" \
  --java "$t/generated-sources/r" --extra-packages "$extra" -o "$t/resources.ap_" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  "${flats[@]}" -R "$t/res/app.flata"
find "$t/generated-sources/r" -name '*.java' > "$t/res/r-sources.txt"
javac --release 17 -nowarn -d "$t/classes" @"$t/res/r-sources.txt"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.valralix.earstudio
PROPS
# The backend stand-in: every host name the code calls points at this machine, with one certificate for all.
hosts=$( { grep -rhoE '[a-zA-Z0-9.-]+\.example\b' "$base/src/main/java" "$base/stubs";
          grep -rhoE 'https?://[a-zA-Z0-9.-]+' "$base/src/main/java" | sed -E 's|https?://||'; } | tr 'A-Z' 'a-z' | sort -u)
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > "$t/standin/hosts"
san=dns:localhost,ip:127.0.0.1$(for h in $hosts; do printf ',dns:%s' "$h"; done)
if [ ! -f "$t/standin/san" ] || [ "$(cat "$t/standin/san")" != "$san" ]; then
  rm -f "$t/standin/keystore.p12" "$t/standin/truststore.p12" "$t/standin/standin.cer"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext "SAN=$san" -keystore "$t/standin/keystore.p12" -storetype PKCS12 -storepass standin -keypass standin
  keytool -exportcert -alias standin -keystore "$t/standin/keystore.p12" -storepass standin -file "$t/standin/standin.cer"
  keytool -importcert -noprompt -alias standin -file "$t/standin/standin.cer" \
    -keystore "$t/standin/truststore.p12" -storetype PKCS12 -storepass standin
  echo "$san" > "$t/standin/san"
fi
