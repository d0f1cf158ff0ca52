#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) the app compiles against into target/aar/<name>/, where
# pom.xml's system-scope dependencies and aapt find them. Maven has no unarchiver for AARs and
# resolves those dependencies before the first plugin of a build runs, so this runs before
# any other mvn command on a clean checkout.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q initialize
for aar in target/aar/*.aar; do
  dir="${aar%.aar}"
  if [ ! -f "$dir/classes.jar" ] || [ "$aar" -nt "$dir/classes.jar" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
  fi
done
