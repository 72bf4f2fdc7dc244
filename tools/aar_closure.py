#!/usr/bin/env python3
"""Compute the flattened closure of Android (AAR) dependencies by reading POMs, highest version wins
(Gradle-like). Follows edges only inside Google/AndroidX-style groups; other groups become leaf jars.
Usage: aar_closure.py g:a:v [g:a:v ...]   -> prints TSV: group artifact version packaging"""
import os, re, subprocess, sys, tempfile
M2 = os.path.expanduser('~/.m2/repository')
FOLLOW = re.compile(r'^(androidx\.|com\.google\.android\.(material|gms|datatransport)$|com\.airbnb\.android$|com\.google\.firebase$|com\.android\.billingclient$|com\.github\.bumptech\.glide$|io\.github\.pilgr$|com\.tom-roush$)')

def vkey(v):
    parts = re.split(r'[.-]', v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ''))
        else:
            m = re.match(r'([a-z]+)(\d*)', p.lower())
            rank = {'alpha': 0, 'beta': 0.5, 'rc': 0.8}.get(m.group(1) if m else p, 1.5)
            out.append((1, rank, int(m.group(2)) if m and m.group(2) else 0))
    out.append((1.8, 0, ''))
    return out

def pom_path(g, a, v): return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(gavs):
    need = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not need: return
    d = tempfile.mkdtemp()
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
                   '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>' for g, a, v in need)
    open(f'{d}/pom.xml', 'w').write(f'<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-q', '-f', f'{d}/pom.xml', 'org.apache.maven.plugins:maven-dependency-plugin:3.9.0:resolve'], capture_output=True, text=True)
    if r.returncode: sys.stderr.write(r.stdout[-3000:])

def read(g, a, v):
    t = open(pom_path(g, a, v)).read()
    pk = re.search(r'<packaging>(.*?)</packaging>', t)
    t = re.sub(r'<dependencyManagement>.*?</dependencyManagement>', '', t, flags=re.S)
    deps = []
    for d in re.findall(r'<dependency>(.*?)</dependency>', t, re.S):
        f = lambda k: (re.search(f'<{k}>(.*?)</{k}>', d) or [None, ''])[1].strip()
        if f('scope') in ('test', 'provided') or f('optional') == 'true': continue
        ver = f('version').strip('[]()').split(',')[0]
        if not ver: continue
        deps.append((f('groupId'), f('artifactId'), ver))
    return (pk.group(1) if pk else 'jar'), deps

def main(roots):
    best = {}     # (g,a) -> version
    pinned = {}
    for r in roots:
        g, a, v = r.split(':'); best[(g, a)] = v; pinned[(g, a)] = v
    done = {}
    while True:
        todo = [(g, a, v) for (g, a), v in best.items() if FOLLOW.match(g) and done.get((g, a)) != v]
        if not todo: break
        fetch(todo)
        for g, a, v in todo:
            pk, deps = read(g, a, v)
            done[(g, a)] = v
            for dg, da, dv in deps:
                cur = best.get((dg, da))
                if cur is None or vkey(dv) > vkey(cur):
                    if (dg, da) in pinned and cur is not None:
                        sys.stderr.write(f'NOTE: {g}:{a}:{v} wants {dg}:{da}:{dv} > pinned {cur}\n')
                    best[(dg, da)] = dv
    for (g, a), v in sorted(best.items()):
        pk = read(g, a, v)[0] if FOLLOW.match(g) else 'jar'
        print(f'{g}\t{a}\t{v}\t{pk}')

main(sys.argv[1:])
