#!/usr/bin/env python3
"""Android resource step of the Maven build, run in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes,
resources rewritten so that Debian's aapt v1 reads them), pins the app's resource ids to the
values of the committed R files in build/r-ids (public.xml), runs aapt to make every R.java and
the packaged resources, and writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.abspath(sys.argv[1])
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
UNPINNED_TYPES = {"attr", "anim", "animator", "styleable"}  # aapt v1 forces attr to type 1


def extract_classes(z, name, classes):
    """Unzips the AAR's classes.jar, keeping META-INF/*.kotlin_module for top-level functions."""
    if "classes.jar" not in z.namelist():
        return
    jar = os.path.join(TARGET, "aar-jars", name + ".jar")
    os.makedirs(os.path.dirname(jar), exist_ok=True)
    with open(jar, "wb") as f:
        f.write(z.read("classes.jar"))
    with zipfile.ZipFile(jar) as cj:
        for entry in cj.namelist():
            if entry.endswith(".class") or entry.endswith(".kotlin_module"):
                cj.extract(entry, classes)


def unpack_aars():
    """Returns (res dirs, packages) of the app's AARs; their classes go to target/classes, those
    of test-only AARs (Robolectric's) to target/test-classes."""
    runtime = {os.path.basename(a) for a in glob.glob(os.path.join(TARGET, "aars", "*.aar"))}
    for aar in glob.glob(os.path.join(TARGET, "test-aars", "*.aar")):
        if os.path.basename(aar) not in runtime:
            with zipfile.ZipFile(aar) as z:
                extract_classes(z, os.path.basename(aar)[:-4], os.path.join(TARGET, "test-classes"))
    res_dirs, packages = [], []
    classes = os.path.join(TARGET, "classes")
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            extract_classes(z, name, classes)
            res_files = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if not res_files:
                continue
            out = os.path.join(TARGET, "aar-res", name)
            shutil.rmtree(out, ignore_errors=True)
            for entry in res_files:
                folder = entry.split("/")[1]
                version = re.search(r"-v(\d+)(-|$)", folder)
                if version and int(version.group(1)) > 29:
                    continue
                text = z.read(entry)
                if entry.endswith(".xml"):
                    text = fix_xml(folder, text.decode("utf-8")).encode("utf-8")
                path = os.path.join(out, entry[len("res/"):])
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as f:
                    f.write(text)
            res_dirs.append(out)
    return res_dirs, packages


def dedupe_styleable(match):
    """Keeps the first <attr> of each name in one declare-styleable; android: attrs lose format=."""
    seen = set()

    def attr(m):
        name = re.search(r'name="([^"]+)"', m.group(0)).group(1)
        if name in seen:
            return ""
        seen.add(name)
        return re.sub(r'\s+format="[^"]*"', "", m.group(0)) if name.startswith("android") else m.group(0)

    return re.sub(r"<attr\b[^>]*?/>|<attr\b[^>]*?[^/]>.*?</attr>", attr, match.group(0), flags=re.S)


def fix_xml(folder, text):
    """The rewrites that let aapt v1 (API 29) read a library's resources."""
    text = text.replace('name="android:lStar"', 'name="android_lStar"')
    if folder.startswith("values"):
        text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        text = re.sub(r"<macro\b.*?</macro>|<macro\b[^>]*/>", "", text, flags=re.S)
        return re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe_styleable, text, flags=re.S)
    text = text.replace('"@id/', '"@+id/')
    return re.sub(r'\s+android:lStar="[^"]*"', "", text)


def committed_ids():
    """(type, resource name) -> id from the committed R files."""
    ids = {}
    for path in glob.glob(os.path.join(BASE, "build/r-ids/**/R.java"), recursive=True):
        rtype = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"static final class (\w+)", line)
            if m:
                rtype = m.group(1)
            m = re.search(r"public static int (\w+) = (\d+);", line)
            if m and rtype not in UNPINNED_TYPES:
                name = m.group(1).replace("_", ".") if rtype == "style" else m.group(1)
                ids[(rtype, name)] = int(m.group(2))
    return ids


def aapt(res_dirs, packages, extra):
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "--extra-packages", ":".join(sorted(set(packages)))]
    for d in res_dirs:
        cmd += ["-S", d]
    subprocess.run(cmd + extra, check=True)


def main():
    lib_res, packages = unpack_aars()
    gen_res = os.path.join(TARGET, "app-res")
    shutil.rmtree(gen_res, ignore_errors=True)
    shutil.copytree(APP_RES, gen_res)
    # core's code reads R.styleable.ColorStateListItem_android_lStar, an attr API 29 lacks
    with open(os.path.join(gen_res, "values", "build_attrs.xml"), "w") as f:
        f.write('<resources><attr name="android_lStar" format="float"/></resources>\n')

    # First pass: which resources exist, so that only those are pinned
    symbols = os.path.join(TARGET, "aapt-symbols")
    os.makedirs(symbols, exist_ok=True)
    aapt([gen_res] + lib_res, packages, ["-m", "-J", symbols, "--output-text-symbols", symbols])
    existing = set()
    for line in open(os.path.join(symbols, "R.txt")):
        parts = line.split()
        existing.add((parts[1], parts[2]))
    pinned = {k: v for k, v in committed_ids().items() if (k[0], k[1].replace(".", "_")) in existing}
    with open(os.path.join(gen_res, "values", "public.xml"), "w") as f:
        f.write("<resources>\n")
        for (rtype, name), rid in sorted(pinned.items(), key=lambda kv: kv[1]):
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (rtype, name, rid))
        f.write("</resources>\n")
    with open(os.path.join(gen_res, "values", "pinned_ids.xml"), "w") as f:
        f.write("<resources>\n")
        for rtype, name in sorted(pinned):
            if rtype == "id":
                f.write('    <item type="id" name="%s"/>\n' % name)
        f.write("</resources>\n")

    # Second pass: every R.java and the packaged resources
    gen_src = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen_src, ignore_errors=True)
    os.makedirs(gen_src)
    apk = os.path.join(TARGET, "playersf2.ap_")
    aapt([gen_res] + lib_res, packages, ["-m", "-J", gen_src, "-F", apk])

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.example.playersf2\n"
                % (apk, MANIFEST))


if __name__ == "__main__":
    main()
