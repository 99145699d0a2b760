#!/usr/bin/env bash
# Stops the server started by start.sh (by its pid) and waits for it to end. PostgreSQL is left running.
cd "$(dirname "$0")"
[ -f run/server.pid ] || exit 0
pid=$(cat run/server.pid)
if kill "$pid" 2>/dev/null; then
    for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
    echo "server stopped"
fi
rm -f run/server.pid
