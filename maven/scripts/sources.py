#!/usr/bin/env python3
"""Copies src/main/java into TARGET/src-main, less the files that left-out.txt names (fnmatch patterns
over paths under src/main/java; '*' also matches '/'; '#' lines give the reasons). The compilers read the copy.
Usage: sources.py ROOT TARGET"""
import fnmatch, os, shutil, sys

root, target = sys.argv[1:3]
patterns = [l.split('\t#')[0].strip() for l in open(os.path.join(root, 'left-out.txt'), encoding='utf-8')
            if l.strip() and not l.startswith('#')]
src = os.path.join(root, 'src', 'main', 'java')
out = os.path.join(target, 'src-main')
shutil.rmtree(out, ignore_errors=True)
kept = 0
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src).replace(os.sep, '/')
        if any(fnmatch.fnmatchcase(rel, p) for p in patterns):
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(d, f), os.path.join(out, rel))
        kept += 1
print(f'sources: {kept} files in the build')
