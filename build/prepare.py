#!/usr/bin/env python3
"""Build step run by Maven (antrun, generate-sources), from the project root.

1. Unzips each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and libs/*.jar
   go into target/classes (target/test-classes for the test-only AARs), its res/ is copied with the
   fixes that Debian's aapt v1 needs.
2. Runs aapt over src/main/res and every library's res: R for the app and each library package,
   and target/resources.ap_, which Robolectric loads through test-config/.../test_config.properties.
"""
import os, re, shutil, subprocess, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
AARS = os.path.join(T, "aars")
UNPACKED = os.path.join(T, "aar")
TEST_ONLY = ("monitor-", "espresso-idling-resource-")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unzip_jar(data, dest, tag):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith(".class") and not n.startswith("META-INF/"):
                z.extract(n, dest)
            elif n.startswith("META-INF/") and n.endswith(".kotlin_module"):
                # Kotlin finds a library's top-level functions through its module file; named per
                # AAR, since several AARs ship one of the same name.
                out = os.path.join(dest, "META-INF", tag + "-" + os.path.basename(n))
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(z.read(n))


def fix_res(src, dst):
    shutil.copytree(src, dst)
    ids = set()
    for d, _, files in os.walk(dst):
        for f in files:
            p = os.path.join(d, f)
            if not f.endswith(".xml"):
                continue
            s = open(p, encoding="utf-8").read()
            t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            if "<declare-styleable" in t:
                t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", t)
                t = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", t)
            ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', t))
            if t != s:
                open(p, "w", encoding="utf-8").write(t)
    missing = sorted(ids)
    if missing:
        os.makedirs(os.path.join(dst, "values"), exist_ok=True)
        with open(os.path.join(dst, "values", "zz_aapt_ids.xml"), "w") as f:
            f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i for i in missing) + "</resources>\n")


def unpack_aars():
    names = sorted(os.listdir(AARS))
    stamp = os.path.join(UNPACKED, ".done")
    if os.path.exists(stamp) and open(stamp).read() == "\n".join(names + ["kotlin_module"]):
        return
    shutil.rmtree(UNPACKED, ignore_errors=True)
    for name in names:
        base = name[:-4]
        out = os.path.join(UNPACKED, base)
        os.makedirs(out)
        classes = os.path.join(T, "test-classes" if name.startswith(TEST_ONLY) else "classes")
        with zipfile.ZipFile(os.path.join(AARS, name)) as z:
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    unzip_jar(z.read(n), classes, base + "-" + os.path.basename(n)[:-4])
                elif n == "AndroidManifest.xml" or n.startswith("res/"):
                    z.extract(n, os.path.join(out, "raw"))
        if os.path.isdir(os.path.join(out, "raw", "res")):
            fix_res(os.path.join(out, "raw", "res"), os.path.join(out, "res"))
    open(stamp, "w").write("\n".join(names + ["kotlin_module"]))


def run_aapt():
    packages, res_dirs = [], []
    for base in sorted(os.listdir(UNPACKED)):
        d = os.path.join(UNPACKED, base)
        if not os.path.isdir(d) or base.startswith(TEST_ONLY):
            continue
        m = os.path.join(d, "raw", "AndroidManifest.xml")
        if os.path.exists(m):
            pkg = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
            if pkg and pkg.group(1) not in packages:
                packages.append(pkg.group(1))
        if os.path.isdir(os.path.join(d, "res")):
            res_dirs.append(os.path.join(d, "res"))
    gen = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(T, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", "src/main/AndroidManifest.xml",
           "-S", "src/main/res"]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["--auto-add-overlay", "-I", FRAMEWORK, "--extra-packages", ":".join(packages), "-F", apk]
    subprocess.run(cmd, check=True)
    cfg = os.path.join(T, "test-config", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.lorroren.dslayer\n"
                % (apk, os.path.join(ROOT, "src", "main", "AndroidManifest.xml")))


if __name__ == "__main__":
    unpack_aars()
    run_aapt()
