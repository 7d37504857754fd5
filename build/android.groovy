// Android build glue for plain Maven. gmavenplus-plugin (goal execute) runs it at generate-sources,
// after Maven resolved the dependencies and before kotlinc/javac. Needs Debian's aapt (v1, Android 10)
// and framework-res.apk: apt-get install aapt android-framework-res.
//  1. Class path: unzip every AAR; its classes.jar (and libs/*.jar) replace the .aar on the compile and
//     test class paths. Jar-typed references to AAR-only artifacts (managed in the pom to scope system
//     + build/empty.jar) get the classes of that AAR too.
//  2. Resources: aapt packages app res + every AAR's res/ into target/aapt/resources.ap_ and writes R.java
//     for the app and for every library package (--extra-packages), all with the ids of that table.
//     A committed app R.java keeps its ids (generated public.xml) and is compiled instead of aapt's;
//     every R.java under src/main/java is copied beside the generated ones, which javac compiles.
//     It also writes BuildConfig.java from the pom's android.versionName and android.apiUrl.
//  3. Robolectric: writes com/android/tools/test_config.properties into target/test-classes.
import groovy.io.FileType
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.resolution.ArtifactRequest
import java.util.zip.ZipFile

def props = project.properties
File base = project.basedir
def path = { String key, String dflt -> File f = new File((String) (props[key] ?: dflt)); f.absolute ? f : new File(base, f.path) }
File target = new File(project.build.directory)
File emptyJar = path('android.emptyJar', 'build/empty.jar').canonicalFile
File manifest = path('android.manifest', 'src/main/AndroidManifest.xml')
File appRes = path('android.res', 'src/main/res')
File appAssets = path('android.assets', 'src/main/assets')
String aapt = props['android.aapt'] ?: 'aapt'
String frameworkRes = props['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk'
File aarRoot = new File(target, 'aar')
File aaptOut = new File(target, 'aapt')
File genDir = new File(target, 'generated-sources/r')
long t0 = System.currentTimeMillis()
if (!new File(frameworkRes).isFile()) throw new RuntimeException("$frameworkRes missing: apt-get install aapt android-framework-res")

// ---------------------------------------------------------------- 1. AARs on the class path
def aarHandler = new DefaultArtifactHandler('aar')
aarHandler.extension = 'aar'
aarHandler.language = 'java'
aarHandler.addedToClasspath = true
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true      // a bare DefaultArtifactHandler('jar') would leave it off the class path

def unzip = { File zip, File dest ->
    File stamp = new File(dest, '.unpacked')
    String id = "${zip.canonicalPath}:${zip.length()}:${zip.lastModified()}"
    if (stamp.isFile() && stamp.text == id) return dest
    dest.deleteDir(); dest.mkdirs()
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath + File.separator)) throw new IllegalStateException("bad zip entry $e.name in $zip")
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { i -> out.withOutputStream { o -> o << i } }
        }
    }
    stamp.text = id
    dest
}
def repoSystem = session.container.lookup(RepositorySystem)
def resolveAar = { a ->
    def req = new ArtifactRequest(new org.eclipse.aether.artifact.DefaultArtifact(a.groupId, a.artifactId, 'aar', a.version),
            project.remoteProjectRepositories, null)
    repoSystem.resolveArtifact(session.repositorySession, req).artifact.file
}
def isStub = { a -> a.scope == 'system' && a.file != null && a.file.canonicalFile == emptyJar }

Set all = new LinkedHashSet(project.artifacts)   // the mojo asks for test scope: every artifact
Map aars = [:]                                    // "group:artifact" -> [artifact, unpacked dir]
all.findAll { it.type == 'aar' }.each { a ->
    aars["${a.groupId}:${a.artifactId}".toString()] = [a, unzip(a.file, new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}"))]
}
all.findAll { isStub(it) }.each { a ->
    String key = "${a.groupId}:${a.artifactId}"
    if (aars[key]) return
    log.warn("[android] ${key}:${a.version} is only named without <type>aar</type>: using its AAR; " +
             "declare it as a <type>aar</type> dependency so that its own dependencies are resolved too")
    aars[key] = [a, unzip(resolveAar(a), new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}"))]
}
List extraJars = []
all.each { a ->
    boolean aar = a.type == 'aar', stub = isStub(a)
    if (!aar && !stub) return
    File dir = aars["${a.groupId}:${a.artifactId}".toString()][1]
    File classes = new File(dir, 'classes.jar')
    a.file = classes.isFile() ? classes : emptyJar
    if (!aar) return
    a.artifactHandler = aarHandler
    File libs = new File(dir, 'libs')
    if (libs.isDirectory()) libs.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { j ->
        def x = new org.apache.maven.artifact.DefaultArtifact(a.groupId, "${a.artifactId}-libs-${j.name - '.jar'}", a.version,
                a.scope, 'jar', null, jarHandler)
        x.file = j
        extraJars << x
    }
}
if (extraJars) { all.addAll(extraJars); project.resolvedArtifacts = all }

// ---------------------------------------------------------------- 2. Resources
String pkgOf(File manifestFile) {
    if (!manifestFile.isFile()) return null
    def m = manifestFile.getText('UTF-8') =~ /<manifest[^>]*?\spackage="([^"]+)"/
    m ? m[0][1] : null
}
String appPackage = pkgOf(manifest)
File resStage = new File(aaptOut, 'res')
resStage.deleteDir(); resStage.mkdirs()
File appStaged = new File(resStage, '000-app')
if (appRes.isDirectory()) stageRes(appRes, appStaged) else appStaged.mkdirs()
List resDirs = [appStaged]            // aapt: the first -S wins over later ones
List packages = []

// A committed app R.java (src/main/java/<package>/R.java) keeps its ids: each of them is pinned by a
// generated values/public-fixed-ids.xml (aapt v1 <public type name id/>), aapt's app R.java is dropped
// so that the committed one compiles as is, and the packaged ids are checked against it.
File committedR = new File(base, "src/main/java/${appPackage.replace('.', '/')}/R.java")
Map committed = [:]                   // "type/Field_name" -> "0x7f..."
if (committedR.isFile()) {
    String cls = null
    committedR.eachLine { l ->
        def c = l =~ /\bclass\s+(\w+)\s*\{/
        if (c) cls = c[0][1]
        def f = l =~ /\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)\s*;/
        if (f && cls) committed["$cls/${f[0][1]}".toString()] = f[0][2].toLowerCase()
    }
    Map names = resourceNames(appStaged)
    List undefined = committed.keySet().findAll { !names.containsKey(it) }.toList()
    if (undefined) throw new RuntimeException("${committedR} names resources that ${appRes} does not define: ${undefined}")
    File pub = new File(appStaged, 'values/public-fixed-ids.xml')
    pub.parentFile.mkdirs()
    pub.setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + committed.collect { k, id ->
        "    <public type=\"${k.split('/')[0]}\" name=\"${names[k]}\" id=\"${id}\"/>"
    }.join('\n') + '\n</resources>\n', 'UTF-8')
}

int n = 1
File assetsDir = new File(aaptOut, 'assets')
assetsDir.deleteDir(); assetsDir.mkdirs()
aars.each { key, pair ->
    File dir = pair[1]
    File res = new File(dir, 'res')
    boolean hasRes = res.isDirectory() && res.list().length > 0
    String pkg = pkgOf(new File(dir, 'AndroidManifest.xml'))
    File rtxt = new File(dir, 'R.txt')
    boolean hasR = rtxt.isFile() ? rtxt.length() > 0 : hasRes
    if (pkg && pkg != appPackage && hasR && !packages.contains(pkg)) packages << pkg
    if (hasRes) {
        File staged = new File(resStage, String.format('%03d-%s', n++, pair[0].artifactId))
        stageRes(res, staged)
        resDirs << staged
    }
}
// assets: libraries first, the app's last (it wins)
(aars.values().collect { new File(it[1], 'assets') }.reverse() + [appAssets]).findAll { it.isDirectory() }.each { File src ->
    src.eachFileRecurse(FileType.FILES) { f -> File o = new File(assetsDir, src.toPath().relativize(f.toPath()).toString()); o.parentFile.mkdirs(); o.bytes = f.bytes }
}

// Framework resources newer than framework-res.apk (API 29) that res names, e.g. android:lStar (API 31)
// in androidx.core's <declare-styleable name="ColorStateListItem">: aapt v1 rejects them. Build a tiny
// 'android' package (aapt -x: package id 0x01) declaring only those names at their real ids, read from
// android-all's android.R classes, and pass it as a second -I. Styleables, styles and XML then carry the
// real ids, which the SDK 35 framework in Robolectric resolves. Nothing is dropped from library res.
List includes = [frameworkRes]
File fwList = new File(aaptOut, 'framework-public.txt')
if (!fwList.isFile()) {
    def dump = new ProcessBuilder(aapt, 'dump', 'resources', frameworkRes).redirectErrorStream(true).start()
    Set pub = new TreeSet()
    dump.inputStream.eachLine { l ->
        def m = l =~ /spec resource 0x[0-9a-f]+ android:([a-z]+)\/([^:]+): flags=0x([0-9a-f]+)/
        if (m && (Long.parseLong(m[0][3], 16) & 0x40000000L)) pub << "${m[0][1]}/${m[0][2]}".toString()
    }
    if (dump.waitFor() != 0 || pub.isEmpty()) throw new RuntimeException("aapt dump resources $frameworkRes failed")
    fwList.text = pub.join('\n')
}
Set fwPublic = fwList.readLines() as Set
Map wanted = new TreeMap()            // "type/name" -> id
List scanned = [manifest]            // the manifest too (android:dataExtractionRules is API 31)
resDirs.each { File dir -> dir.eachFileRecurse(FileType.FILES) { scanned << it } }
scanned.each { File f ->
    if (!f.name.endsWith('.xml')) return
    String x = f.getText('UTF-8')
    Set refs = []
    (x =~ /<(?:attr|item) name="android:([A-Za-z0-9_]+)"/).each { refs << "attr/${it[1]}".toString() }
    if (!f.parentFile.name.startsWith('values')) (x =~ /\sandroid:([A-Za-z0-9_]+)\s*=/).each { refs << "attr/${it[1]}".toString() }
    (x =~ /\?android:(?:attr\/)?([A-Za-z0-9_]+)/).each { refs << "attr/${it[1]}".toString() }
    (x =~ /@\*?android:([a-z]+)\/([A-Za-z0-9_.]+)/).each { if (it[1] != 'id') refs << "${it[1]}/${it[2]}".toString() }
    (x =~ /parent="@?android:(?:style\/)?([A-Za-z0-9_.]+)"/).each { refs << "style/${it[1]}".toString() }
    refs.each { if (!fwPublic.contains(it)) wanted[it] = null }
}
if (wanted) {
    File androidAll = all.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
    if (androidAll == null) throw new RuntimeException('org.robolectric:android-all (scope provided) is needed for framework ids')
    def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    List missing = []
    wanted.keySet().toList().each { String k ->
        def (type, name) = k.split('/', 2)
        try { wanted[k] = cl.loadClass("android.R\$${type}").getField(name.replace('.', '_')).getInt(null) }
        catch (Throwable e) { missing << k }
    }
    cl.close()
    if (missing) throw new RuntimeException("res names framework resources unknown to framework-res.apk and to android-all's android.R: ${missing}")
    File ext = new File(aaptOut, 'android-ext')
    ext.deleteDir(); new File(ext, 'res/values').mkdirs()
    new File(ext, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
    def defs = new StringBuilder('<resources>\n'), pubs = new StringBuilder('<resources>\n')
    wanted.each { k, id ->
        def (type, name) = k.split('/', 2)
        String d = [attr    : "<attr name=\"$name\"/>", style: "<style name=\"$name\"/>",
                    color   : "<color name=\"$name\">#00000000</color>", dimen: "<dimen name=\"$name\">0dp</dimen>",
                    string  : "<string name=\"$name\"/>", integer: "<integer name=\"$name\">0</integer>",
                    bool    : "<bool name=\"$name\">false</bool>", drawable: "<drawable name=\"$name\">#00000000</drawable>"][type]
        if (!d) throw new RuntimeException("no stand-in written for framework resource type of $k")
        defs << '  ' << d << '\n'
        pubs << "  <public type=\"$type\" name=\"$name\" id=\"0x${Integer.toHexString(id)}\"/>\n"
    }
    new File(ext, 'res/values/defs.xml').text = defs.append('</resources>\n').toString()
    new File(ext, 'res/values/public.xml').text = pubs.append('</resources>\n').toString()
    File extApk = new File(aaptOut, 'android-ext.apk')
    def p = new ProcessBuilder(aapt, 'package', '-f', '-x', '-M', "$ext/AndroidManifest.xml", '-S', "$ext/res", '-F', extApk.path)
            .redirectErrorStream(true).start()
    String o = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("aapt (android-ext.apk) failed:\n$o")
    includes << extApk.path
    log.info("[android] framework names newer than framework-res.apk, declared in android-ext.apk: ${wanted.keySet()}")
}

File apk = new File(aaptOut, 'resources.ap_')
genDir.deleteDir(); genDir.mkdirs()
List cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', manifest.path, '-A', assetsDir.path, '-F', apk.path, '-J', genDir.path,
            '--output-text-symbols', aaptOut.path]
includes.each { cmd << '-I'; cmd << it }
resDirs.each { cmd << '-S'; cmd << it.path }
if (packages) { cmd << '--extra-packages'; cmd << packages.join(':') }
new File(aaptOut, 'aapt-command.txt').text = cmd.collect { it.toString() }.inject('') { s, a -> s + (a.startsWith('-') ? ' \\\n  ' : ' ') + a }.trim() + '\n'
def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
String out = proc.inputStream.text
int rc = proc.waitFor()
new File(aaptOut, 'aapt.log').text = out
// android-ext.apk makes aapt's resource table warn ("entry index ... beyond type entryCount"): noise
List shown = out.readLines().findAll { it.trim() && !(it =~ /ResourceType W|Package not found for resource #01/) }
if (rc != 0) {
    log.error(shown.take(60).join('\n'))
    throw new RuntimeException("aapt failed (exit $rc): ${aaptOut}/aapt.log, command in ${aaptOut}/aapt-command.txt")
}
shown.take(20).each { log.warn("[aapt] $it") }

if (committed) {
    Map packaged = [:]
    new File(aaptOut, 'R.txt').eachLine { l ->
        def m = l =~ /^int (\w+) (\w+) (0x[0-9a-f]+)$/
        if (m) packaged["${m[0][1]}/${m[0][2]}".toString()] = m[0][3]
    }
    List bad = committed.findAll { k, id -> packaged[k] != id }.collect { k, id -> "$k: R.java $id, packaged ${packaged[k]}" }
    if (bad) throw new RuntimeException("packaged ids differ from ${committedR}:\n  " + bad.join('\n  '))
    List extra = resourceNames(appStaged).keySet().findAll { !committed.containsKey(it) }.toList()
    if (extra) log.warn("[android] app resources that ${committedR.name} has no id for (add them there to use them from code): ${extra}")
    log.info("[android] the ${committed.size()} ids of the committed R.java match the packaged table; compiling it instead of aapt's")
}
// every committed R.java (the app's and mvikit's) is compiled as it is, in place of aapt's
File javaRoot = new File(base, 'src/main/java')
if (javaRoot.isDirectory()) javaRoot.eachFileRecurse(FileType.FILES) { f ->
    if (f.name == 'R.java') { File o = new File(genDir, javaRoot.toPath().relativize(f.toPath()).toString()); o.parentFile.mkdirs(); o.bytes = f.bytes }
}
// BuildConfig, as Android's build writes it, from the pom's android.* properties
File buildConfig = new File(genDir, "${appPackage.replace('.', '/')}/BuildConfig.java")
buildConfig.parentFile.mkdirs()
buildConfig.text = """package ${appPackage};

public final class BuildConfig {
  public static final String APPLICATION_ID = "${appPackage}";
  public static final String VERSION_NAME = "${props['android.versionName']}";
  public static final String API_URL = "${props['android.apiUrl']}";
}
"""
project.addCompileSourceRoot(genDir.path)

// ---------------------------------------------------------------- 3. Robolectric
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.canonicalPath}
android_merged_assets=${assetsDir.canonicalPath}
android_resource_apk=${apk.canonicalPath}
android_custom_package=${appPackage}
"""
log.info("[android] ${aars.size()} AARs (${extraJars.size()} libs/*.jar), ${resDirs.size() - 1} with res, " +
         "R classes for ${packages.size() + 1} packages, ${System.currentTimeMillis() - t0} ms")

// Copy one res/ folder, rewriting what aapt v1 cannot read.
void stageRes(File src, File dest) {
    src.eachFileRecurse(FileType.FILES) { f ->
        File out = new File(dest, src.toPath().relativize(f.toPath()).toString())
        out.parentFile.mkdirs()
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
            // aapt2's shorthand <id name="x"/> (androidx.activity, core-viewtree, lifecycle, savedstate):
            // aapt v1 says "Found tag id where item is expected"; it knows <item type="id" name="x"/>
            out.setText(f.getText('UTF-8').replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>'), 'UTF-8')
        } else {
            out.bytes = f.bytes
        }
    }
}

// The resources a res/ folder defines, keyed the way R fields are: "type/Field_name" -> "Field.name".
Map resourceNames(File res) {
    Map out = [:]
    def put = { String type, String name -> out["$type/${name.replaceAll(/[.\-]/, '_')}".toString()] = name }
    res.eachFileRecurse(FileType.FILES) { f ->
        String type = f.parentFile.name.split('-')[0]
        if (type == 'values') {
            String x = f.getText('UTF-8')
            (x =~ /<(string|color|dimen|bool|integer|style|plurals|fraction|drawable|attr|string-array|integer-array|array)\s[^>]*?name="([^"]+)"/).each {
                put(it[1].endsWith('array') ? 'array' : it[1], it[2])
            }
            (x =~ /<item\s[^>]*?type="(\w+)"[^>]*?name="([^"]+)"/).each { put(it[1], it[2]) }
            (x =~ /<item\s[^>]*?name="([^"]+)"[^>]*?type="(\w+)"/).each { put(it[2], it[1]) }
        } else {
            put(type, f.name.replaceFirst(/\..*$/, ''))
            if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/([A-Za-z0-9_.]+)/).each { put('id', it[1]) }
        }
    }
    out
}
