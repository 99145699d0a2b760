#!/usr/bin/env bash
# Starts the stand-ins for the app's servers (REST API + Parse + LiveQuery on :8080, Pushy on :8443):
# PostgreSQL for Parse, npm packages, a self-signed certificate for 127.0.0.1, then node in the background.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p run
if [ -f run/server.pid ] && kill -0 "$(cat run/server.pid)" 2>/dev/null; then
    echo "server already running (pid $(cat run/server.pid))"; exit 0
fi
pg_lsclusters -h | grep -q ' online ' || pg_ctlcluster 15 main start
psql_pg() { (cd / && runuser -u postgres -- psql -v ON_ERROR_STOP=1 -tAc "$1"); }
[ "$(psql_pg "select 1 from pg_roles where rolname='fabhouse'")" = 1 ] \
    || psql_pg "create role fabhouse login password 'fabhouse'"
[ "$(psql_pg "select 1 from pg_database where datname='fabhouse'")" = 1 ] \
    || psql_pg "create database fabhouse owner fabhouse"
[ -d node_modules ] || npm ci --no-audit --no-fund
if [ ! -f run/pushy.crt ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=127.0.0.1" \
        -addext "subjectAltName=IP:127.0.0.1" -keyout run/pushy.key -out run/pushy.crt 2>/dev/null
fi
nohup node server.js >> run/server.log 2>&1 &
echo $! > run/server.pid
for _ in $(seq 1 120); do
    if curl -s -o /dev/null http://127.0.0.1:8080/api/; then
        echo "server up (pid $(cat run/server.pid)), log: $PWD/run/server.log"; exit 0
    fi
    kill -0 "$(cat run/server.pid)" 2>/dev/null || break
    sleep 0.5
done
echo "server failed to start, see $PWD/run/server.log" >&2
tail -20 run/server.log >&2
exit 1
