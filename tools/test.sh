#!/usr/bin/env bash
# The one command that builds the app and runs every test on a clean checkout.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install.sh
bash stubs/parse-server/start.sh
bash tools/unpack-aars.sh
mvn -B test
