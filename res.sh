#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied to target/aar,
# puts their classes on the class path, and has aapt build R.java and target/resources.ap_ from the
# app's resources and theirs. Last it writes the test config through which Robolectric finds the app.
set -e
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
packages=()
for kind in main test; do
	out=$t/classes
	[ $kind = test ] && out=$t/test-classes
	for aar in "$t"/aar/$kind/*.aar; do
		d=${aar%.aar}
		rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
		for jar in "$d"/classes.jar "$d"/libs/*.jar; do
			[ -f "$jar" ] && unzip -qo "$jar" -d "$out"
		done
		[ $kind = main ] && [ -d "$d/res" ] && res+=(-S "$d/res")
		[ $kind = main ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
	done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dalnolor
EOF
