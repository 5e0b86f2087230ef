#!/usr/bin/env python3
"""Dev helper, not part of the build: makes Maven resolve an Android AAR graph the way Gradle does,
by rewriting the two generated blocks of pom.xml (aar-managed, aar-retyped). Run from the project dir
after changing a library version; it loops until the graph is stable (needs the registry).
Maven's problems with AAR graphs that it fixes:
 1. Gradle-made POMs often name an AAR without <type>aar</type> (or a Kotlin-multiplatform root jar
    as aar); Maven then asks for a file that does not exist. Fix: a managed <exclusion> on the
    parent that names it wrongly, and the artifact re-declared at top level with the right type.
 2. Maven picks the nearest version, Gradle the highest; POMs also carry exact ranges [x] that clash.
    Fix: every artifact of the Android groups is pinned (dependencyManagement, for each type seen)
    to the highest version any POM in the graph asks for."""
import re, subprocess, sys, collections
POM='pom.xml'
ANDROID=r'(androidx\.|com\.google\.android\.|org\.jetbrains\.kotlin|com\.google\.guava|com\.google\.dagger|io\.coil-kt)'
def vkey(v):  # release > its pre-releases (1.1.0 > 1.1.0-beta02); -jre/-android are flavours, not pre-releases
    m=re.match(r'([0-9.]+)(?:-(.*))?$',v); nums=[int(x) for x in m.group(1).strip('.').split('.')] if m else [0]
    q=(m.group(2) or '') if m else v
    return (nums+[0]*(4-len(nums)), 1 if q in ('','jre','android') or q.startswith('empty') else 0, q)
def vmax(a,b): return a if b is None or vkey(a)>vkey(b) else b
COORD=r'([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+)'
def region(p,name):
    return p[p.index(f'BEGIN generated: {name}'):p.index(f'END generated: {name}')]
def block(p,name,body):
    b=f'<!-- BEGIN generated: {name} -->'; e=f'<!-- END generated: {name} -->'
    i=p.index(b)+len(b); j=p.index(e); indent=p[p.rfind('\n',0,j)+1:j]
    return p[:i]+'\n'+body+indent+p[j:]
p=open(POM).read()
pins={}; types=collections.defaultdict(set); excl=collections.defaultdict(set); retyped={}
for m in re.finditer(r'<dependency><groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version>(?:<type>(\w+)</type>)?(?:\s*<exclusions>(.*?)</exclusions>\s*)?</dependency>',region(p,'aar-managed'),re.S):
    g,a,v,t,ex=m.groups(); t=t or 'jar'
    pins[(g,a)]=vmax(v,pins.get((g,a))); types[(g,a)].add(t)
    for x in re.findall(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>',ex or ''): excl[(g,a,t)].add(x)
for m in re.finditer(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>(?:<type>(\w+)</type>)?</dependency>',region(p,'aar-retyped')):
    retyped[(m.group(1),m.group(2))]=m.group(3) or 'jar'
def write():
    man=''
    for (g,a),v in sorted(pins.items()):
        for t in sorted(types[(g,a)]):
            s=f'      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'+(f'<type>{t}</type>' if t!='jar' else '')
            ex=excl.get((g,a,t))
            if ex: s+='\n        <exclusions>'+''.join(f'<exclusion><groupId>{x}</groupId><artifactId>{y}</artifactId></exclusion>' for x,y in sorted(ex))+'</exclusions>\n      '
            man+=s+'</dependency>\n'
    ret=''.join(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>'+(f'<type>{t}</type>' if t!='jar' else '')+'</dependency>\n' for (g,a),t in sorted(retyped.items()))
    q=open(POM).read(); q=block(q,'aar-managed',man); q=block(q,'aar-retyped',ret); open(POM,'w').write(q)
for it in range(40):
    out=subprocess.run(['mvn','-B','-X','org.apache.maven.plugins:maven-dependency-plugin:3.11.0:resolve','org.apache.maven.plugins:maven-dependency-plugin:3.11.0:tree','-Dverbose'],capture_output=True,text=True).stdout
    changed=False
    conflict=re.search(r'Could not resolve version conflict among \[(.*?)\] ->',out)
    missing=set()
    m=re.search(r'The following artifacts could not be resolved: (.*?): \S+ was not found',out)
    if m: missing|={tuple(c.split(':')[:4]) for c in m.group(1).split(', ')}
    m=re.search(r'Could not resolve dependencies for project \S+?: '+COORD+r'\S* was not found',out)
    if m: missing.add(m.groups())
    if conflict:
        nodes=[c.split(' -> ')[-1].split(':') for c in conflict.group(1).split(', ')]
        g,a=collections.Counter((n[0],n[1]) for n in nodes).most_common(1)[0][0]
        for n in nodes:
            if (n[0],n[1])==(g,a):
                v=n[3].strip('[]()').split(',')[-1]; types[(g,a)].add(n[2])
                if vmax(v,pins.get((g,a)))!=pins.get((g,a)): pins[(g,a)]=vmax(v,pins.get((g,a))); changed=True
        print('pin (range clash)',g,a,pins[(g,a)])
    elif missing:
        # parents from Maven core's debug tree (resolved graph)
        stack=[]; on=False
        for l in out.split('\n'):
            if not on:
                if re.match(r'\[DEBUG\] com\.lorreza:\S+$',l) or re.match(r'\[DEBUG\] [\w.\-]+:[\w.\-]+:jar:[\w.\-]+$',l): on=True
                continue
            mm=re.match(r'\[DEBUG\] (\s+)'+COORD,l)
            if not mm: break
            d=len(mm.group(1))//3; node=mm.groups()[1:]; stack=stack[:d-1]+[node]
            if node in missing:
                g,a,t,v=node
                if d==1: print('direct dependency missing:',node); sys.exit(1)
                pg,pa,pt,pv=stack[-2]
                excl[(pg,pa,pt)].add((g,a)); types[(pg,pa)].add(pt); pins.setdefault((pg,pa),pv)
                other='jar' if t=='aar' else 'aar'
                retyped[(g,a)]=other; types[(g,a)].add(other); types[(g,a)].discard(t) if t=='jar' and False else None
                print('missing',':'.join(node),'-> exclude from',pg+':'+pa,'; declare as',other); changed=True
    elif 'BUILD SUCCESS' in out:
        for l in out.split('\n'):
            mm=re.search(COORD+r':\w+',l)
            if not l.startswith('[INFO]') or not mm: continue
            g,a,t,v=mm.groups()
            if not re.match(ANDROID,g): continue
            req=[v]+re.findall(r'managed from \[?([0-9][\w.\-]*)',l)
            for rv in req:
                nv=vmax(rv,pins.get((g,a)))
                if nv!=pins.get((g,a)): pins[(g,a)]=nv; changed=True; print('pin',g,a,nv)
            if t not in types[(g,a)]: types[(g,a)].add(t); changed=True
        # Gradle constraints appear as <dependencyManagement> in the POMs (e.g. all of androidx.lifecycle
        # in lockstep); Maven ignores them transitively, so apply them to artifacts present in the graph
        import os
        present={k for k in pins if types[k]}
        for (g,a) in list(present):
            v=pins[(g,a)]
            f=os.path.expanduser(f"~/.m2/repository/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom")
            if not os.path.exists(f): continue
            txt=open(f).read()
            if '<dependencyManagement>' not in txt: continue
            dmtxt=txt[txt.index('<dependencyManagement>'):txt.index('</dependencyManagement>')]
            for g2,a2,v2 in re.findall(r'<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>\s*<version>\[?([0-9][\w.\-]*)\]?</version>',dmtxt):
                if (g2,a2) in present and vmax(v2,pins[(g2,a2)])!=pins[(g2,a2)]:
                    pins[(g2,a2)]=v2; changed=True; print('pin (constraint of',a+')',g2,a2,v2)
    else:
        print(out[-4000:]); sys.exit(1)
    write()
    if not changed:
        print('stable' if 'BUILD SUCCESS' in out else 'stuck'); break
