#!/usr/bin/env python3
"""Rewrites the generated section of left-out.txt from /work/tools/failing.tsv."""
MARK = '# --- not compiling yet'
p = '/work/main/left-out.txt'
text = open(p).read()
TMARK = '# --- tests'
tests = TMARK + text.split(TMARK, 1)[1] if TMARK in text else ''
head = text.split(MARK)[0].rstrip('\n') + '\n\n'
rows = [l.rstrip('\n').split('\t', 1) for l in open('/work/tools/failing.tsv') if l.strip()]
body = MARK + ''' (each: the path, then the first compiler error it gives in the build as it
# stands; each comes in as its gaps are filled) ---
''' + ''.join(f'{k}\t# {v}\n' for k, v in rows)
open(p, 'w').write(head + body + ('\n' + tests if tests else ''))
