/*
 * Exercises the OpenVMS C/C++ support end to end over a temporary directory holding a C file, a
 * C++ file, a header and a DCL command file, all seen through one NetworkFileSystem on a shared
 * remote runtime. Most tests look files up with find and run compile, build or clean jobs with
 * run, then check the printed output and the files left in the directory. Tests that change shared
 * state, such as file attributes, loader extensions, the runtime's connection and compiler type
 * settings, restore it in finally blocks, because every test uses the same directory and file
 * system. Two tests start processes: one runs host.Host in a second JVM, the other runs a DCL
 * procedure through DCLExecutor.
 */
package com.hp.openvms.netbeans.cppsupport;

import static org.junit.Assert.*;

import com.hp.openvms.netbeans.cppsupport.ccpp.RemotePropertiesAction;
import com.hp.openvms.netbeans.cppsupport.ccpp.datasys.*;
import com.hp.openvms.netbeans.utils.FileUtility;

import java.io.*;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.modules.distributed.remotefs.NetworkFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.netbeans.modules.distributed.settings.DistributedSettings;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;

public class JobsTest {

    static File dir;
    /**
     * Shared with nfs, so disconnecting it affects every job run through nfs until it is
     * reconnected.
     */
    static RemoteRuntimeType runtime = new RemoteRuntimeType("server", "user", true);
    static NetworkFileSystem nfs;

    @BeforeClass
    public static void start() throws Exception {
        // Runs once before any test, ahead of creating the files and the file system.
        host.Host.startModule();
        // The canonical path resolves links in the temporary directory, so the dir.getPath() used
        // in expected strings is the resolved path.
        dir = Files.createTempDirectory("jobs").toFile().getCanonicalFile();
        Files.write(new File(dir, "hello.c").toPath(), "int main(){return 0;}\n".getBytes());
        Files.write(new File(dir, "util.cpp").toPath(), "int x;\n".getBytes());
        Files.write(new File(dir, "defs.h").toPath(), "#define X 1\n".getBytes());
        // A two-line command file; the build test expects its link line in the output and a
        // HELLO.EXE afterwards.
        Files.write(new File(dir, "build.com").toPath(), "cc 'P1'\nlink HELLO\n".getBytes());
        nfs = new NetworkFileSystem(dir, runtime);
    }

    static DataObject find(String name) throws Exception {
        return DataObject.find(nfs.findResource(name));
    }

    /**
     * Runs one job for one file and returns OK or FAILED on the first line, followed by all
     * output; if the data object lacks the cookie, addToJob is called on null and throws.
     */
    static String run(String name, Class cookie) throws Exception {
        CompilerJob job = new CompilerJob();
        ((CompilerCookie) find(name).getCookie(cookie)).addToJob(job);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean ok = job.start(new PrintStream(out, true));
        return (ok ? "OK\n" : "FAILED\n") + out;
    }

    @Test
    public void installRegistersExtensions() {
        assertTrue(DistributedSettings.getDefault().getRemoteObjList().isRegistered("x.cpp"));
        assertTrue(DistributedSettings.getDefault().getRemoteObjList().isRegistered("x.h"));
    }

    @Test
    public void loaderRecognisesFiles() throws Exception {
        assertTrue(find("hello.c") instanceof CDataObject);
        assertTrue(find("util.cpp") instanceof CppDataObject);
        assertTrue(find("defs.h") instanceof HDataObject);
        assertNull(find("defs.h").getCookie(CompilerCookie.class));
        // Later tests rely on this count and read the sets by index 0, 1 and 2.
        assertEquals(3, find("hello.c").getNodeDelegate().getPropertySets().length);
    }

    @Test
    public void remoteCompileOfCAndCpp() throws Exception {
        String c = run("hello.c", RemoteCompileCookie.class);
        // The set default line uses the directory spec: for /tmp/jobs1, the parts tmp and jobs1
        // become device tmp and directory jobs1, giving tmp:[jobs1].
        assertTrue(c, c.startsWith("OK") && c.contains("$ set default " + FileUtility.unixPathToOpenVMSPath(dir.getPath(), true)));
        assertTrue(c, c.contains("$ cc /optimize  /warnings"));
        assertTrue(new File(dir, "HELLO.OBJ").isFile());
        String cpp = run("util.cpp", RemoteCompileCookie.class);
        assertTrue(cpp, cpp.contains("$ cxx ") && cpp.startsWith("OK"));
    }

    @Test
    public void xDisplayNumberFromFileAttribute() throws Exception {
        org.openide.filesystems.FileObject fo = nfs.findResource("util.cpp");
        // The expected X terminal address ends in :3, the number set here; useXtermCompile is
        // cleared in finally so that later compiles of util.cpp run without it.
        fo.setAttribute("useXtermCompile", Boolean.TRUE);
        fo.setAttribute("xDisplayDeviceNumber", Integer.valueOf(3));
        try {
            String out = run("util.cpp", RemoteCompileCookie.class);
            assertTrue(out, out.contains("X terminal on " + org.netbeans.modules.distributed.util.Utils.getIntendedHostAddress() + ":3"));
        } finally {
            fo.setAttribute("useXtermCompile", null);
        }
    }

    @Test
    public void loaderExtensionListTakesEffect() throws Exception {
        CCppDataLoader loader = CCppDataLoader.getLoader(CCppDataLoader.class);
        // The old list is restored in finally, so other tests keep the loader's default C
        // extensions.
        org.openide.loaders.ExtensionList old = loader.getCExtensions();
        org.openide.loaders.ExtensionList ext = new org.openide.loaders.ExtensionList();
        ext.addExtension("cc1");
        loader.setCExtensions(ext);
        try {
            Files.write(new File(dir, "b.cc1").toPath(), "int b;\n".getBytes());
            // Refreshing the root makes the new b.cc1 visible to findResource.
            nfs.getRoot().refresh();
            assertTrue(find("b.cc1") instanceof CDataObject);
        } finally {
            loader.setCExtensions(old);
        }
    }

    @Test
    public void disconnectedRuntimeFailsCompile() throws Exception {
        // Changes the shared runtime, so the connection is restored in finally for the remaining
        // tests.
        runtime.setConnected(false);
        try {
            assertTrue(run("hello.c", RemoteCompileCookie.class).contains("IOException"));
        } finally {
            runtime.setConnected(true);
        }
    }

    @Test
    public void buildRunsCommandFileAndCleanDeletesObject() throws Exception {
        DataObject d = find("hello.c");
        // Index 2 is the command-file set; its property named PROP_MAKEFILE_COMPILER gets
        // build.com as its value.
        Node.Property[] ps = d.getNodeDelegate().getPropertySets()[2].getProperties();
        for (Node.Property p : ps) {
            if (p.getName().equals(CCppCompilerSupport.PROP_MAKEFILE_COMPILER)) {
                p.setValue(new org.netbeans.modules.distributed.remotefs.core.RemoteFSFile(new File(dir, "build.com").getPath()));
            }
        }
        // The build option is set as a file attribute for this run only and is cleared in finally.
        d.getPrimaryFile().setAttribute(CCppCompilerSupport.PROP_BUILD_OPTION, Boolean.TRUE);
        String b;
        try {
            b = run("hello.c", RemoteBuildCookie.class);
        } finally {
            d.getPrimaryFile().setAttribute(CCppCompilerSupport.PROP_BUILD_OPTION, null);
        }
        assertTrue(b, b.startsWith("OK") && b.contains("$ link HELLO") && new File(dir, "HELLO.EXE").isFile());
        // Clean runs after the build and must leave no HELLO.OBJ in the directory.
        assertTrue(run("hello.c", CompilerCookie.Clean.class).startsWith("OK"));
        assertFalse(new File(dir, "HELLO.OBJ").exists());
    }

    @Test
    public void editorOpensEditsAndSaves() throws Exception {
        DataObject d = find("defs.h");
        EditorCookie ec = d.getCookie(EditorCookie.class);
        // The insert marks the document modified, which should bring a SaveCookie; saving should
        // remove it again and write the text to disk.
        ec.openDocument().insertString(0, "/* x */", null);
        assertNotNull(d.getCookie(SaveCookie.class));
        d.getCookie(SaveCookie.class).save();
        assertNull(d.getCookie(SaveCookie.class));
        assertTrue(new String(Files.readAllBytes(new File(dir, "defs.h").toPath())).startsWith("/* x */"));
    }

    @Test
    public void remotePropertiesOnlyOnNetworkFileSystem() throws Exception {
        RemotePropertiesAction a = RemotePropertiesAction.get(RemotePropertiesAction.class);
        LocalFileSystem lfs = new LocalFileSystem();
        lfs.setRootDirectory(dir);
        Node local = DataObject.find(lfs.findResource("hello.c")).getNodeDelegate();
        Node remote = find("hello.c").getNodeDelegate();
        // enable is private, so it is called through reflection with accessibility turned on.
        java.lang.reflect.Method m = RemotePropertiesAction.class.getDeclaredMethod("enable", Node[].class);
        m.setAccessible(true);
        // TRUE is expected only for the node on the network file system; the local node and a bare
        // AbstractNode give FALSE.
        assertEquals(Boolean.TRUE, m.invoke(a, (Object) new Node[] {remote}));
        assertEquals(Boolean.FALSE, m.invoke(a, (Object) new Node[] {local}));
        assertEquals(Boolean.FALSE, m.invoke(a, (Object) new Node[] {new org.openide.nodes.AbstractNode(org.openide.nodes.Children.LEAF)}));
    }

    @Test
    public void projectSettingsReachFiles() throws Exception {
        com.hp.openvms.netbeans.cppsupport.ccpp.cc.CCompilerType ct = (com.hp.openvms.netbeans.cppsupport.ccpp.cc.CCompilerType)
                org.openide.compiler.CompilerType.find(com.hp.openvms.netbeans.cppsupport.ccpp.cc.CCompilerType.class);
        ct.getGlobalQualifier();
        // A compiler type setting is expected to reach the compile command of the file; it is
        // reset to null in finally.
        ct.setDefine("/define=X");
        try {
            String c = run("hello.c", RemoteCompileCookie.class);
            assertTrue(c, c.contains("/define=X"));
        } finally {
            ct.setDefine(null);
        }
        DataObject d = find("hello.c");
        Node.PropertySet[] sets = d.getNodeDelegate().getPropertySets();
        // The file's own build option is set to FALSE, then the type's is set to TRUE; expecting
        // sets[2] hidden and sets[1] shown means the file's value wins.
        for (Node.Property p : sets[0].getProperties()) {
            if (p.getName().equals(CCppCompilerSupport.PROP_BUILD_OPTION)) {
                p.setValue(Boolean.FALSE);
            }
        }
        ct.setBuildOption(Boolean.TRUE);
        try {
            assertTrue(sets[2].isHidden() && !sets[1].isHidden());
        } finally {
            ct.setBuildOption(Boolean.FALSE);
            // Both levels are reset: the type's option to FALSE and the file attribute to null.
            d.getPrimaryFile().setAttribute(CCppCompilerSupport.PROP_BUILD_OPTION, null);
        }
    }

    @Test
    public void openVmsHostCompilesLocally() throws Exception {
        // Runs host.Host in a second JVM with the test class path, passing the directory, compile,
        // util.cpp and --openvms.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "host.Host", dir.getPath(), "compile", "util.cpp", "--openvms").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        // The command names the file by its directory spec followed by the name, e.g.
        // tmp:[jobs1]util.cpp.
        assertTrue(out, out.contains("$ cxx /optimize  /warnings     " + FileUtility.unixPathToOpenVMSPath(dir.getPath(), true) + "util.cpp"));
    }

    @Test
    public void localDclRunsCommandProcedure() throws Exception {
        // DCLExecutor splits this property on whitespace to build the interpreter command; the
        // property stays set for the rest of the JVM.
        System.setProperty("openvms.dcl", String.join(" ", dcl.DCL.command()));
        File proc = new File(dir, "params.bat");
        String vmsDir = FileUtility.unixPathToOpenVMSPath(dir.getPath(), true);
        Process p = com.hp.openvms.netbeans.utils.DCLExecutor.execute(proc.getPath(),
                new String[] {"set default " + vmsDir, "cc /debug " + vmsDir + "util.cpp", null, "cc missing.c"}, 1);
        String out = new String(p.getInputStream().readAllBytes());
        // Exit status 2 is expected; the output holds the first cc's UTIL.OBJ line and the fatal
        // %CC-F-OPENIN of the second, a message of the form ERROR_EXPRESSION matches.
        assertEquals(out, 2, p.waitFor());
        assertTrue(out, out.contains("UTIL.OBJ created") && out.contains("%CC-F-OPENIN"));
    }

    @Test
    public void fileUtilityPathRules() {
        assertEquals("dka0:[user.src]a.c", FileUtility.unixPathToOpenVMSPath("/dka0/user/src/a.c", false));
        assertEquals("dka0:[user.src]", FileUtility.unixPathToOpenVMSPath("/dka0/user/src", true));
        // A file right under the device gets the top directory 000000, since no directory parts
        // remain.
        assertEquals("dka0:[000000]a.c", FileUtility.unixPathToOpenVMSPath("/dka0/a.c", false));
        // Without a leading slash there is no device, so the directory is relative: [.src].
        assertEquals("[.src]a.c", FileUtility.unixPathToOpenVMSPath("src/a.c", false));
        // A dot in a directory name is escaped, so my.dir becomes my^.dir.
        assertEquals("dka0:[my^.dir]a.c", FileUtility.unixPathToOpenVMSPath("/dka0/my.dir/a.c", false));
        // The path is split on backslashes; c: is taken as the device, so user and src remain as
        // the directory parts.
        assertEquals("c:[user.src]a.c", FileUtility._winPathToOpenVMSPath("c:\\user\\src\\a.c", false, null));
    }
}
