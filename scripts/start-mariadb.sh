#!/usr/bin/env bash
# Starts a local MariaDB for the library on 127.0.0.1:3306 with its data in .mariadb/,
# creates the database xmldb and the user valtevex (password valtevex) and loads the
# XMLDB schema. Run again while the server is up, it only adds what is missing.
# Stop it with: mariadb-admin --no-defaults --socket=.mariadb/mariadb.sock -uroot shutdown
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
data="$top/.mariadb"
sock="$data/mariadb.sock"
asroot=()
[ "$(id -u)" = 0 ] && asroot=(--user=root)

if ! mariadb-admin --no-defaults --socket="$sock" -uroot ping >/dev/null 2>&1; then
  if [ ! -d "$data/mysql" ]; then
    mariadb-install-db --no-defaults "${asroot[@]}" --datadir="$data" \
      --auth-root-authentication-method=normal >"$top/.mariadb-install.log" 2>&1
  fi
  # latin1: the given SQL puts COLLATE latin1_general_ci on string literals
  nohup mariadbd --no-defaults "${asroot[@]}" --datadir="$data" --socket="$sock" \
    --pid-file="$data/mariadb.pid" --log-error="$data/error.log" \
    --bind-address=127.0.0.1 --port=3306 \
    --character-set-server=latin1 --collation-server=latin1_swedish_ci >/dev/null 2>&1 &
  for _ in $(seq 60); do
    mariadb-admin --no-defaults --socket="$sock" -uroot ping >/dev/null 2>&1 && break
    sleep 1
  done
fi

mariadb --no-defaults --socket="$sock" -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS xmldb;
CREATE USER IF NOT EXISTS 'valtevex'@'localhost' IDENTIFIED BY 'valtevex';
CREATE USER IF NOT EXISTS 'valtevex'@'127.0.0.1' IDENTIFIED BY 'valtevex';
GRANT ALL ON xmldb.* TO 'valtevex'@'localhost';
GRANT ALL ON xmldb.* TO 'valtevex'@'127.0.0.1';
SQL
mariadb --no-defaults --socket="$sock" -uroot xmldb < "$top/src/main/resources/xmldb.sql"
echo "MariaDB up: 127.0.0.1:3306, database xmldb, user valtevex"
