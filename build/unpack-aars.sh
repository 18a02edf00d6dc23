#!/bin/sh
# Run by Maven (exec-maven-plugin) in generate-sources, after maven-dependency-plugin copied the
# AARs to target/aars. Unpacks their classes to target/classes (compile scope) or
# target/test-classes (test scope), then links the app's resources with theirs: aapt writes the R
# classes to target/generated-sources/r and the resource package that Robolectric reads to
# target/resources.ap_.
set -e
t=target
res=""
pkgs=""
for scope in compile test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    mkdir -p $out
    for aar in $t/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        dir=$t/aar/$(basename "$aar" .aar)
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # unzip exits 11 on an empty jar (support-v4's classes.jar)
            [ ! -e "$jar" ] || unzip -qo "$jar" -d $out -x 'META-INF/*' || [ $? = 11 ]
        done
        if [ $scope = compile ] && [ -n "$(ls "$dir/res" 2>/dev/null)" ]; then
            res="$res -S $dir/res"
            pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
        fi
    done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
    -J $t/generated-sources/r -F $t/resources.ap_
