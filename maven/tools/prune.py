#!/usr/bin/env python3
"""Finds the files of src/main/java that compile together (kotlinc then javac, no kapt), by fixpoint.
Writes /work/tools/failing.tsv: path<TAB>first error. Usage: prune.py [extra source dirs...]"""
import sys; sys.path.insert(0, '/work/tools'); from hiltfake import write_hilt_fakes
import os, re, sys, subprocess, fnmatch, glob, shutil
M2 = os.path.expanduser('~/.m2/repository')
ROOT = '/work/main'
def j(g, a, v, ext='jar'): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
KV = '2.2.21'
compiler_cp = [j('org.jetbrains.kotlin', 'kotlin-compiler-embeddable', KV), j('org.jetbrains.kotlin', 'kotlin-stdlib', KV),
               j('org.jetbrains.kotlin', 'kotlin-script-runtime', KV), j('org.jetbrains.kotlin', 'kotlin-reflect', '1.6.10'),
               j('org.jetbrains.kotlin', 'kotlin-daemon-embeddable', KV), j('org.jetbrains.kotlinx', 'kotlinx-coroutines-core-jvm', '1.8.0'),
               j('org.jetbrains', 'annotations', '13.0')]
plugins = [j('org.jetbrains.kotlin', 'kotlin-compose-compiler-plugin-embeddable', KV),
           j('org.jetbrains.kotlin', 'kotlin-serialization-compiler-plugin-embeddable', KV),
           j('org.jetbrains.kotlin', 'kotlin-parcelize-compiler', KV)]
libs = [f'{ROOT}/maven/android-libs/target/classes']
for l in open('/work/tools/flat.txt'):
    g, a, v, t = l.strip().split(':')
    if t == 'jar': libs.append(j(g, a, v))
libs.append(j('org.robolectric', 'android-all', '15-robolectric-14663667-2'))
cp = ':'.join(libs)
# permanent exclusions = left-out.txt lines before the generated section
perm = []
for l in open(f'{ROOT}/left-out.txt'):
    if l.startswith('# --- not compiling yet'): break
    if l.strip() and not l.startswith('#'): perm.append(l.strip())
src = f'{ROOT}/src/main/java'
files = []
for d, _, fs in os.walk(src):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), src)
        if (f.endswith('.kt') or f.endswith('.java')) and not any(fnmatch.fnmatchcase(rel, p) for p in perm):
            files.append(rel)
extra = [f'{ROOT}/stubs', f'{ROOT}/maven/app/target/generated-sources/r'] + sys.argv[1:]
extra_files = write_hilt_fakes(src, '/tmp/prune-hilt')
for e in extra:
    for d, _, fs in os.walk(e):
        extra_files += [os.path.join(d, f) for f in fs if f.endswith('.kt') or f.endswith('.java')]
failing = {}
if '--resume' in sys.argv:
    sys.argv.remove('--resume')
    for l in open('/work/tools/failing.tsv'):
        k, v = l.rstrip('\n').split('\t', 1)
        failing[k] = v
OPTIN = [l.strip() for l in open('/work/tools/optin.txt') if l.strip()]
out = '/tmp/prune-out'
it = 0
while True:
    it += 1
    shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    live = [f for f in files if f not in failing]
    with open('/tmp/prune-args', 'w') as a:
        a.write('\n'.join(os.path.join(src, f) for f in live) + '\n' + '\n'.join(extra_files) + '\n')
    cmd = ['java', '-Xmx8g', '-Xss8m', '-cp', ':'.join(compiler_cp), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
           '-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn', '-Xnullability-annotations=@android.annotation:warn'] + [f'-opt-in={o}' for o in OPTIN] + [
           '-cp', cp, '-d', out] + [f'-Xplugin={p}' for p in plugins] + ['@/tmp/prune-args']
    r = subprocess.run(cmd, cwd=ROOT, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    new = 0
    for m in re.finditer(r'^(?:e: file://)?(\S+?\.(?:kt|java)):(\d+):\d+:? (?:error: )?(.*)$', r.stdout, re.M):
        p, msg = os.path.join(ROOT, m.group(1)), m.group(3)
        if 'warning:' in msg[:10]: continue
        if p.startswith(src + '/'):
            rel = os.path.relpath(p, src)
            if rel not in failing: failing[rel] = msg; new += 1
        else:
            print('ERROR OUTSIDE src:', p, m.group(2), msg)
    print(f'kotlinc pass {it}: {len(live)} files, {new} newly failing', flush=True)
    if new: continue
    if r.returncode != 0:
        print(r.stdout[-3000:]); break
    # javac over the Java files, alone until it is clean, then kotlinc again
    jnew = 0
    while True:
        live = [f for f in files if f not in failing]
        jfiles = [os.path.join(src, f) for f in live if f.endswith('.java')] + [f for f in extra_files if f.endswith('.java')]
        with open('/tmp/prune-jargs', 'w') as a: a.write('\n'.join(jfiles) + '\n')
        r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-d', out + '-j', '-cp', out + ':' + cp, '@/tmp/prune-jargs'],
                           stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        new = 0
        for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)$', r.stdout, re.M):
            p = m.group(1)
            if p.startswith(src + '/'):
                rel = os.path.relpath(p, src)
                if rel not in failing: failing[rel] = m.group(3); new += 1
            else: print('JAVA ERROR OUTSIDE src:', p, m.group(3))
        print(f'javac: {len(jfiles)} files, {new} newly failing', flush=True)
        jnew += new
        if not new: break
    if not jnew: break
with open('/work/tools/failing.tsv', 'w') as f:
    for k in sorted(failing): f.write(f'{k}\t{failing[k]}\n')
print('failing', len(failing), 'of', len(files))
