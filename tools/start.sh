#!/bin/bash
# Starts the app as a user would here: the news-server replacement (stubs/newsserver) on this machine, then the
# launcher activity under Robolectric (ma.safe.newsplay2.StartApp), which follows the start to the screen it
# reaches and saves a PNG of each screen under target/screenshots/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
CP="target/test-classes:target/classes:$(cat target/test-cp.txt)"
PORT=${PORT:-$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1",0)); print(s.getsockname()[1])')}
java -cp "$CP" newsserver.NewsServer "$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
for _ in $(seq 50); do (echo > /dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break; sleep 0.2; done
java -Drobolectric.usePreinstrumentedJars=false -Dnewsplay.api.url="http://localhost:$PORT/" \
  -cp "$CP" org.junit.runner.JUnitCore ma.safe.newsplay2.StartApp
