#!/usr/bin/env bash
# Installs Debian's mariadb-server where it is missing, starts it on this machine, creates the
# database and its user from src/main/resources/system.properties and loads the schema.
# It may run again and again: every step leaves what is already there.
set -euo pipefail
cd "$(dirname "$0")/.."
props=src/main/resources/system.properties
prop(){ sed -n "s/^$1=//p" "$props" | tr -d '\r'; }

if ! command -v mariadbd >/dev/null 2>&1; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get update -q
	apt-get install -y -q mariadb-server
fi

if ! mariadb-admin ping --silent >/dev/null 2>&1; then
	service mariadb start || (mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld && (mariadbd-safe >/dev/null 2>&1 &))
	for i in $(seq 60); do
		mariadb-admin ping --silent >/dev/null 2>&1 && break
		sleep 1
	done
fi

db=$(prop db.name)
mariadb -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$db\` DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$(prop db.username)'@'$(prop db.host)' IDENTIFIED BY '$(prop db.password)';
GRANT ALL ON \`$db\`.* TO '$(prop db.username)'@'$(prop db.host)';
SQL
mariadb -uroot "$db" < src/main/resources/schema.sql
# uids start at startUid; AUTO_INCREMENT never goes below the largest uid already there
mariadb -uroot "$db" -e "ALTER TABLE user AUTO_INCREMENT = $(prop startUid)"
