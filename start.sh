#!/usr/bin/env bash
# Starts the mod in the stand-in host (stubs/host): builds everything, then runs the launcher with the
# Mixin agent; each line on standard input is the player's chat (e.g. /size set tiny).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -DskipTests package dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=compile >&2
exec java -javaagent:stubs/host/target/gulliverlite-host.jar \
  -cp "target/mod/classes:$(cat target/classpath.txt)" standin.host.Launcher "$@"
