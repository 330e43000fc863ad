#!/usr/bin/env bash
# SUBSTITUTO do banco real da empresa: instala e inicia o MariaDB, carrega o FDS001 de stubs/
# nos esquemas DSWEB, JTRACH e PRDBAT e cria o login do DataSource (src/test/resources/jndi).
# Pode rodar mais de uma vez. Roda como root.
set -euo pipefail
cd "$(dirname "$0")"

if ! command -v mariadbd >/dev/null; then
	apt-get update
	DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start

for esquema in DSWEB JTRACH PRDBAT; do
	mariadb -e "CREATE DATABASE IF NOT EXISTS $esquema"
	mariadb "$esquema" < fds001.sql
done
mariadb < acessos.sql
mariadb -e "CREATE USER IF NOT EXISTS 'autenticacao'@'localhost' IDENTIFIED BY 'autenticacao';
	GRANT EXECUTE ON DSWEB.* TO 'autenticacao'@'localhost';
	GRANT EXECUTE ON JTRACH.* TO 'autenticacao'@'localhost';
	GRANT EXECUTE ON PRDBAT.* TO 'autenticacao'@'localhost';"
