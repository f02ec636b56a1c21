#!/bin/bash
# Regenerates tools/deps.txt from roots-main.txt / roots-test.txt and the generated block of ../pom.xml.
set -e
cd "$(dirname "$0")"
python3 resolve.py roots-main.txt roots-test.txt > deps.txt
python3 - <<'PY'
import subprocess, re
block = subprocess.check_output(["python3", "deps2xml.py", "deps.txt"], text=True)
pom = open("../pom.xml").read()
pom = re.sub(r"(<!-- BEGIN generated[^\n]*\n).*?(\s*<!-- END generated -->)", lambda m: m.group(1) + block.rstrip("\n") + m.group(2), pom, flags=re.S)
open("../pom.xml", "w").write(pom)
PY
