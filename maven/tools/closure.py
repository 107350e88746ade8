#!/usr/bin/env python3
"""Gradle-like dependency closure over Maven POMs: highest version wins; forced versions; prints flat list."""
import os, re, sys, json, urllib.request, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor
BASE = "https://repo.maven.apache.org/maven2/"
CACHE = "/tmp/pomcache"
os.makedirs(CACHE, exist_ok=True)
def fetch(path):
    f = os.path.join(CACHE, path.replace("/", "_"))
    if os.path.exists(f):
        d = open(f, "rb").read()
        return None if d == b"404" else d
    try:
        d = urllib.request.urlopen(BASE + path, timeout=60).read()
    except urllib.error.HTTPError as e:
        if e.code == 404: d = b"404"
        else: raise
    open(f, "wb").write(d)
    return None if d == b"404" else d
def exists(path):
    f = os.path.join(CACHE, "HEAD_" + path.replace("/", "_"))
    if os.path.exists(f): return open(f).read() == "1"
    try:
        req = urllib.request.Request(BASE + path, method="HEAD"); urllib.request.urlopen(req, timeout=60); r = "1"
    except urllib.error.HTTPError: r = "0"
    open(f, "w").write(r); return r == "1"
def gpath(g, a, v, ext): return f"{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
NS = "{http://maven.apache.org/POM/4.0.0}"
def t(e, name):
    x = e.find(NS + name)
    if x is None: x = e.find(name)
    return x.text.strip() if x is not None and x.text else None
pomcache = {}
def pom(g, a, v):
    k = (g, a, v)
    if k in pomcache: return pomcache[k]
    d = fetch(gpath(g, a, v, "pom"))
    if d is None: pomcache[k] = None; return None
    root = ET.fromstring(d)
    props = {"project.version": v, "project.groupId": g, "version": v, "pom.version": v}
    dm = {}
    par = root.find(NS + "parent")
    if par is not None:
        pg, pa, pv = t(par, "groupId"), t(par, "artifactId"), t(par, "version")
        pp = pom(pg, pa, pv)
        if pp:
            props.update(pp["props"]); dm.update(pp["dm"])
        props["project.parent.version"] = pv
    pr = root.find(NS + "properties")
    if pr is not None:
        for c in pr: props[c.tag.replace(NS, "")] = (c.text or "").strip()
    props["project.version"] = v; props["project.groupId"] = g
    def sub(s):
        for _ in range(5):
            if s and "${" in s: s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    dme = root.find(NS + "dependencyManagement")
    if dme is not None:
        for d in dme.iter(NS + "dependency"):
            dg, da, dv, sc, ty = sub(t(d, "groupId")), sub(t(d, "artifactId")), sub(t(d, "version")), t(d, "scope"), t(d, "type")
            if sc == "import" and ty == "pom":
                ip = pom(dg, da, dv)
                if ip: dm.update(ip["dm"])
            else: dm[(dg, da)] = dv
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            dg, da, dv = sub(t(d, "groupId")), sub(t(d, "artifactId")), sub(t(d, "version"))
            sc = t(d, "scope") or "compile"; opt = t(d, "optional")
            if sc not in ("compile", "runtime") or opt == "true": continue
            if not dv: dv = dm.get((dg, da))
            if not dv: continue
            dv = dv.strip()
            m = re.match(r"^[\[\(]([^,\]\)]*)", dv)
            if m: dv = m.group(1) or dv
            deps.append((dg, da, dv))
    res = {"props": props, "dm": dm, "deps": deps, "packaging": t(root, "packaging") or "jar"}
    pomcache[k] = res
    return res
def vkey(v):
    parts = re.split(r"[.\-]", v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ""))
        else:
            q = p.lower()
            rank = {"alpha": 0, "beta": 0, "rc": 0, "dev": -1}.get(re.sub(r"\d+", "", q), 1)
            out.append((rank if rank != 1 else 1, 0, q))
    return out
def main():
    cfg = json.load(open(sys.argv[1]))
    roots = [tuple(r.split(":")) for r in cfg["roots"]]
    force = {tuple(k.split(":")): v for k, v in cfg.get("force", {}).items()}
    skip = set(tuple(k.split(":")) for k in cfg.get("skip", []))
    chosen = {}
    for g, a, v in roots: chosen[(g, a)] = force.get((g, a), v)
    while True:
        changed = False
        seen = set(); stack = [(g, a) for g, a, _ in roots]
        order = []
        while stack:
            ga = stack.pop()
            if ga in seen or ga in skip: continue
            seen.add(ga); order.append(ga)
            p = pom(ga[0], ga[1], chosen[ga])
            if p is None: print("NO POM", ga, chosen[ga], file=sys.stderr); continue
            for dg, da, dv in p["deps"]:
                k = (dg, da)
                if k in skip: continue
                nv = force.get(k, dv)
                if k not in chosen or (k not in force and vkey(nv) > vkey(chosen[k])):
                    if chosen.get(k) != nv: chosen[k] = nv; changed = True
                stack.append(k)
        if not changed: break
    out = []
    for ga in sorted(seen):
        if ga in skip: continue
        g, a = ga; v = chosen[ga]
        p = pom(g, a, v)
        pk = p["packaging"] if p else "jar"
        if exists(gpath(g, a, v, "aar")): ty = "aar"
        elif exists(gpath(g, a, v, "jar")): ty = "jar"
        else: ty = None
        out.append((g, a, v, ty, pk))
    for g, a, v, ty, pk in out: print(f"{g}:{a}:{v}:{ty}")
main()
