# AAR을 풀고 aapt로 R과 리소스 apk를 만든다 (target/ 안에서 실행)
set -e
res=""; pkgs=""
mkdir -p classes r
for a in dependency/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
sed -i 's/<id /<item type="id" /' dependency/*/res/values*/*.xml
aapt p -f -m --auto-add-overlay -J r -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
javac -nowarn -d classes $(find r -name '*.java')
