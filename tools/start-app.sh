#!/usr/bin/env bash
# Starts the app in its host, Robolectric: StartApp opens the launcher's screen and the video
# player's, prints their texts and saves PNGs of them under target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install.sh
bash stubs/parse-server/start.sh
bash tools/unpack-aars.sh
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
