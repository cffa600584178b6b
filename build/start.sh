#!/bin/bash
# The start (README): builds, then runs the program in its host, Robolectric
# (src/test/java/com/fennorix/teacher/Start.java), which reads its steps from the standard input.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test \
    -Dmdep.outputFile=target/test-classpath.txt >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Xmx2g --add-opens java.base/java.io=ALL-UNNAMED \
    -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt):target/test-libs" \
    com.fennorix.teacher.Start
