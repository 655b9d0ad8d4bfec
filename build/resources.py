#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
puts their classes on the class path, compiles the app's and the libraries' resources with
Debian's aapt, writes R for com.w38s and each library package, and the config Robolectric reads.

usage: resources.py BASEDIR TARGET FRAMEWORK_RES_APK"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, target, framework = sys.argv[1:4]
aar_dir = os.path.join(target, "aar")
unpacked = os.path.join(target, "aar-unpacked")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
gen_res = os.path.join(target, "gen-res")
r_src = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "app.ap_")
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(base, "src", "main", "res")
assets = os.path.join(base, "src", "main", "assets")
TEST_AARS = ("monitor-", "espresso-idling-resource-")
# A library's res comes before the res of the libraries it depends on.
ORDER = ["speed-dial", "material", "preference", "glide", "gifdecoder", "picasso", "shimmer",
         "core-common", "play-services-basement",
         "appcompat-resources", "appcompat", "viewpager2", "constraintlayout", "swiperefreshlayout",
         "drawerlayout", "coordinatorlayout", "recyclerview", "cardview", "transition", "fragment",
         "activity", "legacy-support-core-utils", "dynamicanimation", "vectordrawable-animated",
         "vectordrawable", "loader", "viewpager", "customview", "core"]

os.makedirs(os.path.join(target, "tmp"), exist_ok=True)
aars = sorted(f for f in os.listdir(aar_dir) if f.endswith(".aar"))


def rank(name):
    artifact = re.sub(r"-\d[\w.\-]*\.aar$", "", name)
    return (ORDER.index(artifact) if artifact in ORDER else len(ORDER), artifact)


def newest(paths):
    t = 0
    for p in paths:
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in files:
                fp = os.path.join(root, f)
                if os.path.exists(fp):
                    t = max(t, os.path.getmtime(fp))
    return t


stamp = os.path.join(classes, ".aar-classes")
if not os.path.exists(stamp) or os.path.getmtime(stamp) < newest([aar_dir]):
    shutil.rmtree(unpacked, ignore_errors=True)
    for name in aars:
        out = os.path.join(unpacked, name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
            z.extractall(out)
        dest = test_classes if name.startswith(TEST_AARS) else classes
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(dest, [n for n in z.namelist() if not n.startswith("META-INF/")])
        # aapt1 does not take these forms; the rewrite keeps their meaning.
        for root, _, files in os.walk(os.path.join(out, "res")):
            for f in files:
                if not f.endswith(".xml") or "values" not in os.path.basename(root):
                    continue
                p = os.path.join(root, f)
                text = open(p, encoding="utf-8").read()
                new = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
                new = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', new)
                new = re.sub(r"<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", r'<attr name="\1"', new)
                if new != text:
                    open(p, "w", encoding="utf-8").write(new)
    os.makedirs(classes, exist_ok=True)
    open(stamp, "w").close()

libs = [os.path.join(unpacked, n[:-4]) for n in sorted(aars, key=rank) if not n.startswith(TEST_AARS)]
lib_res = [os.path.join(l, "res") for l in libs if os.path.isdir(os.path.join(l, "res"))]
inputs = [app_res, manifest, assets, aar_dir, os.path.abspath(__file__)]
if os.path.exists(apk) and os.path.getmtime(apk) > newest(inputs) and os.path.isdir(r_src):
    sys.exit(0)

# Library layouts use @id/x before the @+id/x that declares it: declare them all first.
ids = set()
for res in lib_res:
    for root, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml"):
                ids.update(re.findall(r"@\+id/([\w.]+)", open(os.path.join(root, f), encoding="utf-8").read()))
os.makedirs(os.path.join(gen_res, "values"), exist_ok=True)
with open(os.path.join(gen_res, "values", "ids.xml"), "w") as f:
    f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")

shutil.rmtree(r_src, ignore_errors=True)
os.makedirs(r_src)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", manifest, "-I", framework, "-J", r_src, "-F", apk, "--output-text-symbols", target]
if os.path.isdir(app_res):
    cmd += ["-S", app_res]
cmd += ["-S", gen_res]
for res in lib_res:
    cmd += ["-S", res]
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

# Each library's R holds its own symbols (its R.txt) with the values the app's R gave them.
final = {}
for line in open(os.path.join(target, "R.txt")):
    parts = line.split(" ", 3)
    final[(parts[1], parts[2])] = line.rstrip("\n")
packages = {}
for lib in libs:
    rtxt = os.path.join(lib, "R.txt")
    if not os.path.exists(rtxt):
        continue
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(lib, "AndroidManifest.xml")).read()).group(1)
    keys = packages.setdefault(pkg, set())
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in final:
            keys.add((parts[1], parts[2]))
for pkg, keys in packages.items():
    if pkg == "com.w38s" or not keys:
        continue
    by_type = {}
    for key in sorted(keys):
        by_type.setdefault(key[0], []).append(final[key])
    out = ["package %s;\n\npublic final class R {\n" % pkg]
    for typ, lines in by_type.items():
        out.append("  public static final class %s {\n" % typ)
        for line in lines:
            kind, _, name, value = line.split(" ", 3)
            if kind == "int[]":
                out.append("    public static final int[] %s = %s;\n" % (name, value))
            else:
                out.append("    public static final int %s = %s;\n" % (name, value))
        out.append("  }\n")
    out.append("}\n")
    d = os.path.join(r_src, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("".join(out))

config = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.w38s\n"
            % (manifest, apk))
