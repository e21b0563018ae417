#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR of the graph to target/aar-files/<scope>/.  It
#   1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes (compile/runtime
#      scope) or target/test-classes (test scope), which Maven already puts on the class paths;
#   2. compiles each AAR's res/ and the app's src/main/res with Debian's aapt2;
#   3. links them, libraries first (dependency order) and the app last, as overlays, against
#      framework-res.apk into target/resources.ap_, pinning the app's ids to the values in its
#      hand-written R.java (--stable-ids), and generates R.java for every library package;
#   4. deletes the generated R.java of the app's own package (the hand-written one is used).
# Two work-arounds for Debian's aapt2 (Android 10): <macro> resources (material >= 1.6) are inlined
# before compiling, and public framework resources newer than API 29 (android:attr/lStar, ...) come
# from a generated supplement include (set ANDROID_RES_NO_SUPPLEMENT=1 to link without it).
# Needs: bash, unzip, perl, aapt2 (Debian package aapt), framework-res.apk (android-framework-res).
set -euo pipefail

BASE=${1:?basedir}
APP_PKG=${2:?app package}
ANDROID_ALL_JAR=${3:?path of the android-all jar (compile-time android.jar)}
T="$BASE/target"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
AARS="$T/aars"
RC="$T/res-compiled"
GEN="$T/generated-sources/aapt"

command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$AARS" "$RC" "$T/classes" "$T/test-classes"

# ---- 1. unpack AARs -------------------------------------------------------------------------
shopt -s nullglob
for scope_dir in "$T"/aar-files/*/; do
  scope=$(basename "$scope_dir")
  case "$scope" in
    test) dest="$T/test-classes" ;;
    *)    dest="$T/classes" ;;
  esac
  for aar in "$scope_dir"*.aar; do
    name=$(basename "$aar" .aar)
    out="$AARS/$name"
    if [ ! -f "$out/.done" ] || [ "$aar" -nt "$out/.done" ]; then
      rm -rf "$out"; mkdir -p "$out"
      unzip -q -o "$aar" -d "$out" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
      # aapt2 10 (Debian) predates <macro> (material >= 1.6): inline the macros, drop their definitions
      if [ -d "$out/res" ] && grep -rqs '<macro ' "$out/res"; then
        perl -0777 -ne 'while(/<macro name="([^"]+)">([^<]*)<\/macro>/g){print "$1\t$2\n"}' \
          $(grep -rls '<macro ' "$out/res") > "$out/macros.tsv"
        grep -rlsE '@macro/|<macro ' "$out/res" | xargs perl -i -pe '
          BEGIN { open my $f, "<", "'"$out/macros.tsv"'"; while (<$f>) { chomp; my ($k,$v) = split /\t/; $m{$k} = $v } }
          s/\@macro\/([A-Za-z0-9_.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;
          $_ = "" if /^\s*<macro name=.*<\/macro>\s*$/;'
      fi
      touch "$out/.done"
    fi
    echo "$scope" > "$out/.scope"
    for j in "$out/classes.jar" "$out"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null
    done
  done
done

# ---- 2. compile resources -------------------------------------------------------------------
# library order: dependencies first (tools/aar-order.txt, written by tools/lock_aars.py), then
# any AAR not listed there (e.g. test-only ones), so dependents override what they depend on
order=()
if [ -f "$BASE/tools/aar-order.txt" ]; then
  while read -r n; do [ -n "$n" ] && [ -d "$AARS/$n" ] && order+=("$n"); done < "$BASE/tools/aar-order.txt"
fi
for d in "$AARS"/*/; do
  n=$(basename "$d"); [[ " ${order[*]-} " == *" $n "* ]] || order+=("$n")
done

link_inputs=()
extra_pkgs=()
for n in "${order[@]}"; do
  out="$AARS/$n"
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    if [ ! -f "$RC/$n.zip" ] || [ "$out/.done" -nt "$RC/$n.zip" ]; then
      "$AAPT2" compile --dir "$out/res" -o "$RC/$n.zip"
    fi
    link_inputs+=(-R "$RC/$n.zip")
  fi
  # every library whose code refers to its own R class gets one generated
  if [ -s "$out/R.txt" ] && [ -f "$out/AndroidManifest.xml" ]; then
    pkg=$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$out/AndroidManifest.xml")
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && extra_pkgs+=("$pkg")
  fi
done
rm -f "$RC/app.zip"
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$RC/app.zip"
link_inputs+=(-R "$RC/app.zip")

# ---- 3. stable ids from the hand-written R.java files (the app's and its modules', all in one
#         resource table; class ViewIds is resource type id) ---------------------------------------
perl -ne '
  BEGIN { $pkg = shift @ARGV }
  if (/class\s+(\w+)\s*\{/) { $t = $1; $t = "id" if $t eq "ViewIds"; next }
  if ($t ne "styleable" && /static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;/) {
    my ($n, $v) = ($1, $2);
    printf "%s:%s/%s = 0x%08x\n", $pkg, $t, $n, ($v =~ /^0[xX]/ ? hex($v) : $v);
  }' "$APP_PKG" $(find "$BASE/src/main/java" -name R.java) | sort -u > "$T/stable-ids.txt"

# ---- 3b. framework supplement ------------------------------------------------------------------
# framework-res.apk is API 29; current AndroidX/Material reference public framework resources of
# API 30-35 (android:attr/lStar, android:color/system_neutral1_*, ...). Build a tiny extra include
# (package "android", id 0x01) declaring exactly the public resources that android-all's android.R
# has and framework-res.apk lacks, with their real ids. Robolectric runs on the real SDK 35
# framework, so the compiled references resolve there.
SUP="$T/fw-sup"
if [ ! -f "$SUP/android-sup.apk" ] || [ "$ANDROID_ALL_JAR" -nt "$SUP/android-sup.apk" ]; then
  rm -rf "$SUP"; mkdir -p "$SUP/res/values"
  unzip -qq -o "$ANDROID_ALL_JAR" 'android/R$*.class' -d "$SUP/cls"
  "$AAPT2" dump resources "$FW" 2>/dev/null | perl -ne 'print "$1\n" if /^\s+resource 0x\S+ (\S+)/' > "$SUP/have.txt"
  for t in attr color dimen drawable id integer bool string style; do
    javap -constants -cp "$SUP/cls" "android.R\$$t" | perl -ne 'print "'$t' $1 $2\n" if /public static final int (\w+) = (-?\d+);/'
  done > "$SUP/r-all.txt"
  perl -e '
    open my $h, "<", $ARGV[0] or die; my %have; while (<$h>) { chomp; $have{$_} = 1 }
    open my $r, "<", $ARGV[1] or die; my (@d, @p);
    my %def = (attr => q(<attr name="%s"/>), color => q(<color name="%s">#00000000</color>),
      dimen => q(<dimen name="%s">0dp</dimen>), drawable => q(<drawable name="%s">#00000000</drawable>),
      id => q(<item type="id" name="%s"/>), integer => q(<integer name="%s">0</integer>),
      bool => q(<bool name="%s">false</bool>), string => q(<string name="%s">-</string>), style => q(<style name="%s"/>));
    while (<$r>) { my ($t, $n, $v) = split; $n =~ s/_/./g if $t eq "style"; next if $have{"$t/$n"};
      push @p, sprintf(q(  <public type="%s" name="%s" id="0x%08x"/>), $t, $n, $v & 0xffffffff);
      push @d, "  " . sprintf($def{$t}, $n) }
    open my $o, ">", "$ARGV[2]/defs.xml"; print $o "<resources>\n", join("\n", @d), "\n</resources>\n";
    open my $q, ">", "$ARGV[2]/public.xml"; print $q "<resources>\n", join("\n", @p), "\n</resources>\n";
  ' "$SUP/have.txt" "$SUP/r-all.txt" "$SUP/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SUP/AndroidManifest.xml"
  "$AAPT2" compile --dir "$SUP/res" -o "$SUP/sup.zip"
  "$AAPT2" link -x --manifest "$SUP/AndroidManifest.xml" -o "$SUP/android-sup.apk" "$SUP/sup.zip"
fi

# ---- 4. link ----------------------------------------------------------------------------------
extra=$(IFS=:; echo "${extra_pkgs[*]-}")
rm -rf "$GEN"; mkdir -p "$GEN"
sup_include=(-I "$SUP/android-sup.apk")
[ -n "${ANDROID_RES_NO_SUPPLEMENT:-}" ] && sup_include=()
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
"$AAPT2" link -I "$FW" "${sup_include[@]}" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  -o "$T/resources.ap_" \
  --java "$GEN" ${extra:+--extra-packages "$extra"} \
  --stable-ids "$T/stable-ids.txt" --emit-ids "$T/emitted-ids.txt" \
  --auto-add-overlay --no-version-vectors "${assets[@]}" \
  "${link_inputs[@]}"
# the app's own R is hand-written and stays authoritative
rm -f "$GEN/${APP_PKG//.//}/R.java"

# ---- 5. check that every pinned id kept its value ------------------------------------------
perl -e '
  open my $e, "<", $ARGV[1] or die; my %got; while (<$e>) { $got{$1} = lc $2 if /^(\S+)\s*=\s*(0x[0-9a-fA-F]+)/ }
  open my $s, "<", $ARGV[0] or die; my $bad = 0;
  while (<$s>) { next unless /^(\S+)\s*=\s*(0x[0-9a-fA-F]+)/; my ($n, $v) = ($1, lc $2);
    if (exists $got{$n} && $got{$n} ne $v) { print STDERR "id moved: $n wanted $v got $got{$n}\n"; $bad = 1 } }
  exit $bad' "$T/stable-ids.txt" "$T/emitted-ids.txt"
echo "android-res: $(ls "$RC" | wc -l) resource sets linked, R for ${#extra_pkgs[@]} library packages"
