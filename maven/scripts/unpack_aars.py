#!/usr/bin/env python3
"""Unpacks the AARs that copy-dependencies put into TARGET/aars: classes (classes.jar, libs/*.jar) into
TARGET/classes, each AAR to TARGET/aar/NAME/ with its res made readable for Debian's aapt v1, and writes
TARGET/aar-res.list ("resdir package rtxt" per line). Skipped when the AAR set is unchanged."""
import os, re, sys, shutil, zipfile, hashlib

target = sys.argv[1]
aars = sorted(f for f in os.listdir(os.path.join(target, 'aars')) if f.endswith('.aar'))
stamp = os.path.join(target, 'aar-unpacked.stamp')
digest = hashlib.sha1('\n'.join(aars).encode() + open(__file__, 'rb').read()).hexdigest()
if os.path.exists(stamp) and open(stamp).read() == digest:
    sys.exit(0)
for d in ('aar', 'classes'):
    shutil.rmtree(os.path.join(target, d), ignore_errors=True)
if os.path.exists(os.path.join(target, 'aar-res-fixed.stamp')):
    os.remove(os.path.join(target, 'aar-res-fixed.stamp'))
classes = os.path.join(target, 'classes')
os.makedirs(classes)


def unpack_jar(data_or_path):
    with zipfile.ZipFile(data_or_path) as z:
        for n in z.namelist():
            if n.endswith('/'):
                continue
            if n.startswith('META-INF/'):
                if not n.endswith('.kotlin_module') and not n.startswith('META-INF/services/'):
                    continue
                if n.startswith('META-INF/versions/'):
                    continue
            if n.endswith('module-info.class'):
                continue
            out = os.path.join(classes, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(n))


API29_MAX = 29
res_list = []
for aar in aars:
    name = aar[:-4]
    dest = os.path.join(target, 'aar', name)
    with zipfile.ZipFile(os.path.join(target, 'aars', aar)) as z:
        z.extractall(dest)
    if os.path.exists(os.path.join(dest, 'classes.jar')):
        unpack_jar(os.path.join(dest, 'classes.jar'))
    libs = os.path.join(dest, 'libs')
    if os.path.isdir(libs):
        for j in sorted(os.listdir(libs)):
            if j.endswith('.jar'):
                unpack_jar(os.path.join(libs, j))
    res = os.path.join(dest, 'res')
    manifest = os.path.join(dest, 'AndroidManifest.xml')
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1) if os.path.exists(manifest) else ''
    rtxt = os.path.join(dest, 'R.txt')
    if os.path.isdir(res) and os.listdir(res):
        res_list.append(f'{res} {pkg} {rtxt}')
    elif os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        res_list.append(f'- {pkg} {rtxt}')

with open(os.path.join(target, 'aar-res.list'), 'w') as f:
    f.write('\n'.join(res_list) + '\n')
open(stamp, 'w').write(digest)
