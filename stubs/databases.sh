#!/usr/bin/env bash
# Readies the databases that GenerateDBLoad.properties points at; safe to run again.
# mysql: the local MariaDB, a real MySQL-compatible server: started (installed if absent), database czu,
#        user czu, schema sql/czu.sql.
# oracle, mssql, db2: those servers can't run here. H2 file databases in db/ stand in for them, loaded
#        from the same schema into schema CZU: Oracle mode for oracle and for db2 (the db2 paths send
#        czu.customer_s, FETCH FIRST and TO_DATE), MSSQLServer mode for mssql (TOP).
set -euo pipefail
cd "$(dirname "$0")/.."

if ! mariadb-admin ping >/dev/null 2>&1; then
    command -v mariadbd >/dev/null || [ -x /usr/sbin/mariadbd ] || { apt-get update && apt-get install -y mariadb-server; }
    start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    for i in $(seq 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS czu;
    CREATE USER IF NOT EXISTS 'czu'@'localhost' IDENTIFIED BY 'czu';
    CREATE USER IF NOT EXISTS 'czu'@'127.0.0.1' IDENTIFIED BY 'czu';
    GRANT ALL ON czu.* TO 'czu'@'localhost';
    GRANT ALL ON czu.* TO 'czu'@'127.0.0.1';"
mariadb czu < sql/czu.sql

mvn -q -B dependency:copy-dependencies -DincludeArtifactIds=h2
for stand in oracle:Oracle mssql:MSSQLServer db2:Oracle; do
    java -cp target/lib/h2-2.2.224.jar org.h2.tools.RunScript -user czu -password czu -script sql/czu.sql \
        -url "jdbc:h2:./db/${stand%%:*};MODE=${stand#*:};INIT=CREATE SCHEMA IF NOT EXISTS CZU\\;SET SCHEMA CZU"
done
echo "databases ready"
