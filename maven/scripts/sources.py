#!/usr/bin/env python3
"""Copies src/main/java (or src/test/java) into TARGET/src-main (src-test), less the files that left-out.txt
names: fnmatch patterns over paths under src/main/java, '*' also matching '/', up to the line that starts the
tests' section ("# --- tests"), whose patterns are paths under src/test/java. '#' lines and a '\t#' tail give
the reasons. The compilers read the copy. Usage: sources.py ROOT TARGET [main|test]"""
import fnmatch, os, shutil, sys

root, target = sys.argv[1:3]
kind = sys.argv[3] if len(sys.argv) > 3 else 'main'
main, test, section = [], [], 'main'
for l in open(os.path.join(root, 'left-out.txt'), encoding='utf-8'):
    if l.startswith('# --- tests'):
        section = 'test'
    elif l.strip() and not l.startswith('#'):
        (main if section == 'main' else test).append(l.split('\t#')[0].strip())
patterns = main if kind == 'main' else test
src = os.path.join(root, 'src', kind, 'java')
out = os.path.join(target, 'src-' + kind)
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)
kept = 0
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src).replace(os.sep, '/')
        if any(fnmatch.fnmatchcase(rel, p) for p in patterns):
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(d, f), os.path.join(out, rel))
        kept += 1
print(f'sources: {kept} {kind} files in the build')
