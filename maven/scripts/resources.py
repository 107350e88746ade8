#!/usr/bin/env python3
"""The app's resource step for Debian's aapt v1 (API 29 framework-res), run in generate-sources:
1. makes the AARs' res readable for aapt v1 (once per unpack);
2. copies src/main/res to target/res-app, navigation graphs as xml aliases (aapt v1 has no res/navigation);
3. declares every @+id of all res dirs (forward @id references in library layouts);
4. runs aapt: target/resources.ap_ and the app's R.java;
5. writes R for each library package from its R.txt with the values of the app's R (as AGP does);
6. writes the Robolectric test config that points at the resource APK and the manifest.
Usage: resources.py APP_BASEDIR TARGET LIBS_TARGET ANDROID_ALL_JAR PACKAGE"""
import os, re, sys, glob, shutil, subprocess

basedir, target, libs, android_all, package = sys.argv[1:6]
root = os.path.normpath(os.path.join(basedir, '..', '..'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def read(p):
    with open(p, encoding='utf-8') as f:
        return f.read()


def write(p, s):
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'w', encoding='utf-8') as f:
        f.write(s)


def android_attr_ids():
    cache = os.path.join(target, 'android-attrs.txt')
    if not os.path.exists(cache):
        out = subprocess.run(['javap', '-constants', '-cp', android_all, 'android.R$attr'],
                             check=True, stdout=subprocess.PIPE, text=True).stdout
        write(cache, '\n'.join(f'{n} {v}' for n, v in re.findall(r'int (\w+) = (-?\d+);', out)))
    return {n: int(v) for n, v in (l.split() for l in read(cache).splitlines())}


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], stdout=subprocess.PIPE, text=True).stdout
    return set(re.findall(r'spec resource 0x[0-9a-f]+ android:attr/(\w+)', out))


# 1. library res for aapt v1
aar_list = [l.split() for l in read(os.path.join(libs, 'aar-res.list')).splitlines() if l.strip()]
stamp = os.path.join(libs, 'aar-res-fixed.stamp')
if not os.path.exists(stamp):
    known = framework_attrs()
    resdirs = [r for r, _, _ in aar_list if r != '-']
    macros = {}
    for r in resdirs:
        for p in glob.glob(os.path.join(r, 'values*', '*.xml')):
            for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(p)):
                macros[n] = v
    newer = lambda n: n not in known
    for r in resdirs:
        for d in os.listdir(r):
            if re.search(r'-v3\d', d):
                shutil.move(os.path.join(r, d), os.path.join(os.path.dirname(r), 'set-aside-' + d))
        for p in glob.glob(os.path.join(r, '*', '*.xml')):
            s = o = read(p)
            s = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', '', s)
            s = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
            s = re.sub(r'android:(\w+)="[^"]*"', lambda m: '' if newer(m.group(1)) else m.group(0), s)
            if '/values' in p:
                s = re.sub(r'<!--.*?-->', '', s, flags=re.S)
                s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
                s = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>',
                           lambda m: '' if newer(m.group(1)) else m.group(0), s)
                s = re.sub(r'<item name="android:(\w+)"[^>]*/>', lambda m: '' if newer(m.group(1)) else m.group(0), s)

                def styleable(m):
                    seen, out = set(), []
                    for a in re.findall(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), re.S):
                        n = re.search(r'name="([^"]+)"', a).group(1)
                        if n in seen or (n.startswith('android:') and newer(n[8:])):
                            continue
                        seen.add(n)
                        if n.startswith('android:'):
                            a = re.sub(r'\s*format="[^"]*"', '', a)
                        out.append(a)
                    return m.group(1) + '\n'.join(out) + '</declare-styleable>'
                s = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, s, flags=re.S)
            if s != o:
                write(p, s)
    open(stamp, 'w').close()

# 2. the app's res
app_res = os.path.join(target, 'res-app')
shutil.rmtree(app_res, ignore_errors=True)
src_res = os.path.join(root, 'src', 'main', 'res')
if os.path.isdir(src_res):
    shutil.copytree(src_res, app_res)
else:
    os.makedirs(os.path.join(app_res, 'values'))
nav = os.path.join(app_res, 'navigation')
if os.path.isdir(nav):
    items = []
    for p in sorted(glob.glob(os.path.join(nav, '*.xml'))):
        n = os.path.basename(p)[:-4]
        os.makedirs(os.path.join(app_res, 'xml'), exist_ok=True)
        shutil.move(p, os.path.join(app_res, 'xml', n + '.xml'))
        items.append(f'    <item type="navigation" name="{n}" format="reference">@xml/{n}</item>')
    shutil.rmtree(nav)
    write(os.path.join(app_res, 'values', 'navigation_aliases.xml'),
          '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + '\n'.join(items) + '\n</resources>\n')

# 3. every @+id
dirs = [app_res] + [r for r, _, _ in aar_list if r != '-']
ids = set()
for r in dirs:
    for p in glob.glob(os.path.join(r, '*', '*.xml')):
        ids.update(re.findall(r'@\+id/(\w+)', read(p)))
write(os.path.join(target, 'res-ids', 'values', 'ids.xml'),
      '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
      ''.join(f'    <item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')

# 4. aapt
gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(root, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK]
for r in dirs + [os.path.join(target, 'res-ids')]:
    cmd += ['-S', r]
# the app's assets, then the libraries' (threetenabp's time-zone data), as a merged APK holds them
for assets in [os.path.join(root, 'src', 'main', 'assets')] + sorted(glob.glob(os.path.join(libs, 'aar', '*', 'assets'))):
    if os.path.isdir(assets):
        cmd += ['-A', assets]
cmd += ['-J', gen, '-F', os.path.join(target, 'resources.ap_')]
r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout)
    sys.exit(r.returncode)

# 5. library R classes
app_r = read(os.path.join(gen, *package.split('.'), 'R.java'))
values = {}
for cls, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', app_r, re.S):
    for n, v in re.findall(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+);', body):
        values[(cls, n)] = int(v, 0)
android_ids = android_attr_ids()
per_pkg = {}
for _, pkg, rtxt in aar_list:
    if pkg and pkg != package and os.path.exists(rtxt):
        per_pkg.setdefault(pkg, []).append(rtxt)
for pkg, files in per_pkg.items():
    types = {}
    for rtxt in files:
        lines = read(rtxt).splitlines()
        styleables = {}
        for l in lines:
            parts = l.split(' ', 3)
            if len(parts) < 4:
                continue
            kind, typ, name, val = parts
            if typ == 'styleable':
                if kind == 'int[]':
                    styleables.setdefault(name, [])
                else:
                    base = next((s for s in sorted(styleables, key=len, reverse=True) if name.startswith(s + '_')), None)
                    if base:
                        styleables[base].append(name[len(base) + 1:])
            elif (typ, name) in values:
                types.setdefault(typ, {})[name] = f'public static int {name} = 0x{values[(typ, name)]:08x};'
        for s, attrs in styleables.items():
            resolved = []
            for a in attrs:
                i = android_ids.get(a[8:]) if a.startswith('android_') else values.get(('attr', a))
                if i is not None:
                    resolved.append((i & 0xffffffff, a))
            resolved.sort()
            st = types.setdefault('styleable', {})
            st[s] = f'public static int[] {s} = {{ ' + ', '.join(f'0x{i:08x}' for i, _ in resolved) + ' };'
            for idx, (_, a) in enumerate(resolved):
                st[f'{s}_{a}'] = f'public static int {s}_{a} = {idx};'
    src = [f'/* R for the library package {pkg}: its AARs\' R.txt symbols with the app\'s resource values. */',
           f'package {pkg};', '', 'public final class R {']
    for typ in sorted(types):
        src.append(f'    public static final class {typ} {{')
        src += ['        ' + types[typ][n] for n in sorted(types[typ])]
        src.append('    }')
    src.append('}')
    write(os.path.join(gen, *pkg.split('.'), 'R.java'), '\n'.join(src) + '\n')

# 5b. R classes for stand-in packages (stubs/) whose code reads its own R: maven/extra-r.txt, "package type name"
extra = {}
for l in read(os.path.join(basedir, '..', 'extra-r.txt')).splitlines():
    if l.strip() and not l.startswith('#'):
        pkg, typ, name = l.split()
        extra.setdefault(pkg, {}).setdefault(typ, []).append(name)
for pkg, types in extra.items():
    src = [f'/* R for the stand-in package {pkg}: the app\'s resources that its code reads. */', f'package {pkg};', '',
           'public final class R {']
    for typ in sorted(types):
        src.append(f'    public static final class {typ} {{')
        src += [f'        public static int {n} = 0x{values[(typ, n)]:08x};' for n in sorted(types[typ])]
        src.append('    }')
    src.append('}')
    write(os.path.join(gen, *pkg.split('.'), 'R.java'), '\n'.join(src) + '\n')

# 6. Robolectric: resources and manifest without the Android Gradle plugin
write(os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'),
      f'android_resource_apk={os.path.join(target, "resources.ap_")}\n'
      f'android_merged_manifest={os.path.join(root, "src", "main", "AndroidManifest.xml")}\n'
      f'android_custom_package={package}\n')
