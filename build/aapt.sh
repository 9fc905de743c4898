#!/usr/bin/env bash
# Packages the app's resources with Debian's aapt so that their ids equal R.java's values, and writes what
# Robolectric reads to load them (test_config.properties). Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
R=src/main/java/com/fentalix/woyaolicai/R.java
LIBS="$T/libs/pulltorefresh/res $T/libs/circleimageview/res"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# the libraries that come as Android archives (copied by Maven to target/libs)
for lib in pulltorefresh circleimageview monitor; do
	rm -rf "$T/libs/$lib" && mkdir -p "$T/libs/$lib" && (cd "$T/libs/$lib" && jar xf "../$lib.zip")
done

# The app's res with values/public.xml added: every resource that res/ or the libraries define is pinned to
# R.java's id, and every R.id is declared, since aapt pins an id only when values declare it.
rm -rf "$T/aapt" && mkdir -p "$T/aapt/res" "$T/aapt/gen"
cp -r src/main/res/. "$T/aapt/res/"
mkdir -p "$T/aapt/res/values"
{
	# defined resources, one "type name" a line
	for d in src/main/res $LIBS; do
		for f in "$d"/*/*; do
			sub=$(basename "$(dirname "$f")"); type=${sub%%-*}; name=$(basename "$f"); name=${name%%.*}
			[ "$type" = values ] || echo "$type $name"
		done
		cat "$d"/values*/*.xml 2>/dev/null | { grep -oE '<(string|color|dimen|style|bool|integer|array|string-array|integer-array|attr|item)( [a-zA-Z:]+="[^"]*")+' || true; } \
			| awk '{ t = substr($1, 2); if (!match($0, / name="[^"]+"/)) next; n = substr($0, RSTART + 7, RLENGTH - 8)
				if (t == "item") { if (!match($0, / type="[^"]+"/)) next; t = substr($0, RSTART + 7, RLENGTH - 8) }
				sub(/^[a-z]+-array$/, "array", t); if (n !~ /:/) print t, n }'
	done | sort -u > "$T/aapt/defined.txt"
	awk -v defined="$T/aapt/defined.txt" '
		BEGIN { while ((getline l < defined) > 0) { split(l, p, " "); n = p[2]; gsub(/\./, "_", n); have[p[1] " " n] = p[2] } }
		/public static final class/ { type = $5; next }
		type != "styleable" && /public static final int/ {
			name = $5; id = sprintf("0x%08x", $7 + 0)
			if (type == "id") { print "\t<item type=\"id\" name=\"" name "\"/>"; print "\t<public type=\"id\" name=\"" name "\" id=\"" id "\"/>" }
			else if ((type " " name) in have) print "\t<public type=\"" type "\" name=\"" have[type " " name] "\" id=\"" id "\"/>"
		}' "$R"
} | { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat; echo '</resources>'; } > "$T/aapt/res/values/public.xml"

aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
	-S "$T/aapt/res" $(for d in $LIBS; do echo "-S $d"; done) $([ -d src/main/assets ] && echo "-A src/main/assets") \
	--extra-packages com.handmark.pulltorefresh.library:de.hdodenhof.circleimageview \
	-m -J "$T/aapt/gen" -F "$T/aapt/resources.ap_"
# the app's own R.java stays the committed one; the libraries' R classes are compiled
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
cp -r "$T/aapt/gen/." "$T/generated-sources/r/"
rm "$T/generated-sources/r/com/fentalix/woyaolicai/R.java"

# classes of the AAR libraries go on the class path
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
(cd "$T/classes" && jar xf ../libs/circleimageview/classes.jar)
(cd "$T/test-classes" && jar xf ../libs/monitor/classes.jar)
B=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$B/$T/aapt/resources.ap_
android_merged_assets=$B/src/main/assets
android_custom_package=com.fentalix.woyaolicai
EOT
