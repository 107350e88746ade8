#!/usr/bin/env python3
"""Quick compile check (kotlinc + javac, no kapt/Hilt processor) of the files in the build plus chosen ones.
Usage: python3 /work/tools/check.py --id NAME [--with GLOB ...] [--without GLOB ...] [--res]
  sources = src/main/java less left-out.txt (both sections), plus files matching --with globs (paths under
  src/main/java, '*' matches '/'), less --without globs; plus stubs/ and R.
  --res: first rebuild R from src/main/res (aapt) into a private dir; otherwise the last R of the Maven build.
Prints the compiler errors and exits 1 if any."""
import sys; sys.path.insert(0, '/work/tools'); from hiltfake import write_hilt_fakes
import os, re, sys, subprocess, fnmatch, shutil, argparse
ap = argparse.ArgumentParser(); ap.add_argument('--id', required=True); ap.add_argument('--with', dest='w', action='append', default=[])
ap.add_argument('--without', action='append', default=[]); ap.add_argument('--res', action='store_true')
a = ap.parse_args()
M2 = os.path.expanduser('~/.m2/repository'); ROOT = '/work/main'; KV = '2.2.21'
def j(g, ar, v): return f"{M2}/{g.replace('.', '/')}/{ar}/{v}/{ar}-{v}.jar"
compiler_cp = [j('org.jetbrains.kotlin', 'kotlin-compiler-embeddable', KV), j('org.jetbrains.kotlin', 'kotlin-stdlib', KV),
               j('org.jetbrains.kotlin', 'kotlin-script-runtime', KV), j('org.jetbrains.kotlin', 'kotlin-reflect', '1.6.10'),
               j('org.jetbrains.kotlin', 'kotlin-daemon-embeddable', KV), j('org.jetbrains.kotlinx', 'kotlinx-coroutines-core-jvm', '1.8.0'),
               j('org.jetbrains', 'annotations', '13.0')]
plugins = [j('org.jetbrains.kotlin', p, KV) for p in ('kotlin-compose-compiler-plugin-embeddable', 'kotlin-serialization-compiler-plugin-embeddable', 'kotlin-parcelize-compiler')]
libs = [f'{ROOT}/maven/android-libs/target/classes']
for l in open('/work/tools/flat.txt'):
    g, ar, v, t = l.strip().split(':')
    if t == 'jar': libs.append(j(g, ar, v))
android_all = j('org.robolectric', 'android-all', '15-robolectric-14663667-2')
libs.append(android_all)
cp = ':'.join(libs)
work = f'/tmp/check-{a.id}'; os.makedirs(work, exist_ok=True)
rdir = f'{ROOT}/maven/app/target/generated-sources/r'
if a.res:
    t = f'{work}/target'
    r = subprocess.run(['python3', f'{ROOT}/maven/scripts/resources.py', f'{ROOT}/maven/app', t, f'{ROOT}/maven/android-libs/target', android_all, 'no.melbetra.app'],
                       stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode == 0: rdir = f'{t}/generated-sources/r'; print('R rebuilt from src/main/res')
    else: print('aapt FAILED, using the last R of the Maven build:\n' + r.stdout[-4000:])
pats = [l.split('\t#')[0].strip() for l in open(f'{ROOT}/left-out.txt').read().split('# --- tests')[0].splitlines() if l.strip() and not l.startswith('#')]
src = f'{ROOT}/src/main/java'; files = []
for d, _, fs in os.walk(src):
    for f in fs:
        if not (f.endswith('.kt') or f.endswith('.java')): continue
        rel = os.path.relpath(os.path.join(d, f), src)
        m = lambda ps: any(fnmatch.fnmatchcase(rel, p) for p in ps)
        if (not m(pats) or m(a.w)) and not m(a.without): files.append(os.path.join(src, rel))
files += write_hilt_fakes(src, f'{work}/hilt')
for e in (f'{ROOT}/stubs', rdir):
    for d, _, fs in os.walk(e):
        files += [os.path.join(d, f) for f in fs if f.endswith('.kt') or f.endswith('.java')]
out = f'{work}/classes'; shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
open(f'{work}/args', 'w').write('\n'.join(files) + '\n')
optin = [f'-opt-in={o.strip()}' for o in open('/work/tools/optin.txt') if o.strip()]
cmd = ['java', '-Xmx3g', '-Xss8m', '-cp', ':'.join(compiler_cp), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-jvm-target', '17',
       '-no-stdlib', '-no-reflect', '-nowarn', '-Xnullability-annotations=@android.annotation:warn'] + optin + \
      ['-cp', cp, '-d', out] + [f'-Xplugin={p}' for p in plugins] + [f'@{work}/args']
r = subprocess.run(['/work/tools/slot.sh', 'check', '3'] + cmd, cwd=ROOT, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
errs = [l for l in r.stdout.splitlines() if re.match(r'^(e: |\S+\.(kt|java):\d+:\d+: error)', l) or 'exception:' in l.lower()]
print(f'kotlinc: {len(files)} files, exit {r.returncode}')
if r.returncode != 0:
    print(r.stdout if len(r.stdout) < 60000 else r.stdout[:60000] + '\n[cut]'); sys.exit(1)
jf = [f for f in files if f.endswith('.java')]
open(f'{work}/jargs', 'w').write('\n'.join(jf) + '\n')
r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '1000', '-d', f'{work}/jclasses', '-cp', out + ':' + cp, f'@{work}/jargs'],
                   stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
print(f'javac: {len(jf)} files, exit {r.returncode}')
if r.returncode != 0:
    print(r.stdout[:60000]); sys.exit(1)
print('OK')
