#!/usr/bin/env bash
# Starts the local Parse server that feeds the TV app: PostgreSQL with its user and database,
# then server.js (parse-server on localhost:1337, mounted at /1). Safe to run again while it
# runs; stop.sh stops it by the id recorded in server.pid.
set -euo pipefail
cd "$(dirname "$0")"

pg_ctlcluster 15 main start >/dev/null 2>&1 || pg_ctlcluster 15 main status >/dev/null
until pg_isready -q -h localhost; do sleep 1; done
psql_admin() { su postgres -c "psql -qtAc \"$1\""; }
[ "$(psql_admin "SELECT 1 FROM pg_roles WHERE rolname = 'tiviviet'")" = 1 ] ||
  psql_admin "CREATE ROLE tiviviet LOGIN PASSWORD 'tiviviet'"
[ "$(psql_admin "SELECT 1 FROM pg_database WHERE datname = 'tiviviet'")" = 1 ] ||
  psql_admin "CREATE DATABASE tiviviet OWNER tiviviet"

[ -d node_modules/parse-server ] || npm ci --ignore-scripts --no-audit --no-fund

if (exec 3<>/dev/tcp/127.0.0.1/1337) 2>/dev/null; then
  echo "parse-server already running on port 1337"
  exit 0
fi
nohup node server.js > server.log 2>&1 &
echo $! > server.pid
for _ in $(seq 120); do
  if grep -q 'parse-server ready' server.log; then
    echo "parse-server running on http://localhost:1337/1 (pid $(cat server.pid))"
    exit 0
  fi
  kill -0 "$(cat server.pid)" 2>/dev/null || break
  sleep 1
done
cat server.log >&2
echo "parse-server did not start" >&2
exit 1
