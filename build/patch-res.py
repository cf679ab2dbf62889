#!/usr/bin/env python3
"""Rewrites copies of library res/ folders so Debian's aapt (aapt1) reads them: macros inlined,
<id> elements as items, forward @id/ references in layouts as @+id/, no format= on android:
attributes, no attributes or folders newer than the framework, no attribute declared twice in one styleable, fraction dimens as items."""
import os, re, shutil, sys

roots = sys.argv[1:]
for root in roots:  # folders for releases newer than the framework aapt links against
    for r, ds, _ in os.walk(root):
        for d in ds:
            if re.search(r'-v3[1-9]\b', d):
                shutil.rmtree(os.path.join(r, d))
files = [os.path.join(r, f) for root in roots for r, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[name] = value.strip()

def styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr name="([^"]+)"', line)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)

for f in files:
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]*)">[^<]*</id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'(<attr name="android:[^"]*") format="[^"]*"', r'\1', t)
    t = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    t = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', t)
    t = re.sub(r'[^\n]*android:lStar[^\n]*\n', '', t)
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, t, flags=re.S)
    if os.sep + 'layout' in f:
        t = re.sub(r'"@id/', '"@+id/', t)
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
