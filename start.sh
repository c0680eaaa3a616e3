#!/usr/bin/env bash
# Builds sm3 if needed and opens it in MicroEmulator's window.
# Usage: ./start.sh [this phone's number] [MicroEmulator options...]
# SMS_DIR sets the stand-in SMS network's folder (default: <java.io.tmpdir>/sms).
set -euo pipefail
cd "$(dirname "$0")"
cp=app/target/classpath.txt
if [ ! -f "$cp" ] || [ -n "$(find pom.xml stubs app/pom.xml app/src -newer "$cp" -type f | head -1)" ]; then
  mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -pl app -am
fi
number=091234567
if [[ $# -gt 0 && $1 =~ ^[0-9+]+$ ]]; then
  number=$1
  shift
fi
exec java -cp "app/target/classes:$(cat "$cp")" \
  -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryPort=0 \
  ${SMS_DIR:+-Dsms.dir="$SMS_DIR"} -Dsms.number="$number" \
  org.microemu.app.Main --appclassloader system "$@" com.sm3.sm3
