#!/bin/sh
# The Android side of the Maven build (run by the pom in generate-sources):
# unpacks each AAR that copy-dependencies put in target/aars, puts its classes (and its libs/*.jar)
# into target/classes, and makes R with aapt from src/main/res and every AAR's res, for the app's
# packages and each AAR's package. AndroidX AARs (asked for by EasyPermissions) give classes only:
# their resources clash with the support library's.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGES="com.valdarel.partbuilding.sdk:com.valdarel.partbuilding.im:com.valdarel.partbuilding.contacts:com.valdarel.partybuilding.photoselect"
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes
RES=""
PACKAGES="$APP_PACKAGES"
# unzip a jar's classes into target/classes (exit 11: the jar holds nothing but META-INF)
classes() { unzip -qq -o "$1" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && classes "$dir/classes.jar"
    for jar in "$dir"/libs/*.jar; do
        case "$jar" in *r-classes.jar|*'*.jar') continue ;; esac
        classes "$jar"
    done
    case "$name" in androidx.*) continue ;; esac
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case ":$PACKAGES:" in *":$package:"*) ;; *) PACKAGES="$PACKAGES:$package" ;; esac
    [ -d "$dir/res" ] && RES="$RES -S $dir/res"
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
    -I "$FRAMEWORK" --extra-packages "$PACKAGES" \
    -J $T/generated-sources/r -F $T/resources.ap_
# aapt writes a Manifest class for the declared permissions; the project has its own
find $T/generated-sources/r -name Manifest.java -delete
