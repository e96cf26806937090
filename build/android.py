#!/usr/bin/env python3
"""Android steps of the Maven build (run by antrun in generate-sources).

Unpacks the AARs that maven-dependency-plugin copied: their classes go to the
compile output (main or test), their res/ is mended for Debian's old aapt,
and one aapt call builds the resource package and the R classes of the app and
of every library that reads its own resources. This aapt knows no res/navigation:
the graphs are packaged as xml resources and R.navigation names their ids.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

target = sys.argv[1]
manifest, res = "src/main/AndroidManifest.xml", "src/main/res"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar_dir, classes_dir, libs):
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        out = aar[:-4]
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir, [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
        if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
            libs.append(out)


def mend_styleables(text):
    def one(m):
        seen, lines = set(), []
        body = re.sub(r"<!--.*?-->", "", m.group(2), flags=re.S)
        for attr in re.finditer(r"<attr\b[^>]*?(/>|>.*?</attr>)", body, re.S):
            name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
            if name in seen or name == "android:lStar":
                continue
            seen.add(name)
            a = attr.group(0)
            if name.startswith("android:"):
                a = re.sub(r'\s+format="[^"]*"', "", a)
            lines.append(a)
        return m.group(1) + "\n".join(lines) + m.group(3)
    return re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", one, text, flags=re.S)


def mend_res(lib, dest):
    for path in glob.glob(os.path.join(lib, "res", "**", "*"), recursive=True):
        if not os.path.isfile(path):
            continue
        rel = os.path.relpath(path, os.path.join(lib, "res"))
        out = os.path.join(dest, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if not path.endswith(".xml"):
            with open(path, "rb") as f, open(out, "wb") as g:
                g.write(f.read())
            continue
        text = open(path, encoding="utf-8").read()
        if "android:lStar" in text:
            if not rel.startswith("values"):
                continue
            text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        if rel.startswith("values"):
            text = mend_styleables(text)
        open(out, "w", encoding="utf-8").write(text)


def copy_app_res(dest):
    shutil.rmtree(dest, ignore_errors=True)
    graphs = []
    for path in glob.glob(os.path.join(res, "**", "*"), recursive=True):
        if os.path.isfile(path):
            rel = os.path.relpath(path, res)
            if rel.startswith("navigation" + os.sep):
                graphs.append(os.path.splitext(os.path.basename(rel))[0])
                rel = os.path.join("xml", os.path.basename(rel))
            out = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if path.endswith(".xml"):
                open(out, "w", encoding="utf-8").write(open(path, encoding="utf-8").read().replace("@navigation/", "@xml/"))
            else:
                shutil.copyfile(path, out)
    return graphs


def add_navigation_class(r_java, graphs):
    text = open(r_java).read()
    xml = re.search(r"public static final class xml \{(.*?)\n    \}", text, re.S)
    fields = [f for f in re.findall(r"\n\s*(public static final int (\w+)=0x[0-9a-f]+;)", xml.group(1) if xml else "") if f[1] in graphs]
    block = "    public static final class navigation {\n" + "".join("        %s\n" % f[0] for f in fields) + "    }\n"
    open(r_java, "w").write(text[:text.rindex("}")] + block + "}\n")


libs = []
unpack(os.path.join(target, "aar"), os.path.join(target, "classes"), libs)
unpack(os.path.join(target, "aar-test"), os.path.join(target, "test-classes"), [])
app_res = os.path.join(target, "res")
graphs = copy_app_res(app_res)
args = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
packages = []
for lib in libs:
    dest = os.path.join(target, "aar-res", os.path.basename(lib))
    mend_res(lib, dest)
    args += ["-S", dest]
    packages.append(re.search(r'package="([^"]+)"', open(os.path.join(lib, "AndroidManifest.xml")).read()).group(1))
gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
args += ["-I", FRAMEWORK, "--extra-packages", ":".join(packages), "-J", gen, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(args, check=True)
add_navigation_class(os.path.join(gen, "master", "app", "screentime", "R.java"), graphs)
config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=master.app.screentime\n"
            % (os.path.abspath(manifest), os.path.abspath(os.path.join(target, "resources.ap_"))))
