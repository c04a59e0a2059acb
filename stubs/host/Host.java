/*
 * Stand-in for the NetBeans IDE that hosts the module, doing the host's part only: it reads the
 * module manifest, runs the install class, registers the module's data loader, mounts a folder as
 * the (stand-in) network file system of the distributed module, prints the node and property
 * sheet of each .c/.cpp/.h file, then runs the named action on a named file.
 *
 * Usage: Host <folder> [compile|build|clean|open|props <file>] [--local] [--disconnected] [--openvms]
 */
package host;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.netbeans.modules.distributed.remotefs.NetworkFileSystem;
import org.netbeans.modules.distributed.services.RemoteRuntimeType;
import org.netbeans.modules.distributed.util.RemoteBuildCookie;
import org.netbeans.modules.distributed.util.RemoteCompileCookie;
import org.openide.compiler.CompilerJob;
import org.openide.cookies.CompilerCookie;
import org.openide.cookies.EditorCookie;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataLoaderPool;
import org.openide.loaders.DataObject;
import org.openide.modules.ModuleInstall;
import org.openide.nodes.Node;
import org.openide.util.Enumerations;
import org.openide.util.SharedClassObject;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Host {

    static final List<DataLoader> LOADERS = new ArrayList<>();

    /** The host's default lookup: services plus the pool of the module's loaders. */
    public static class HostLookup extends ProxyLookup {
        public HostLookup() {
            super(Lookups.metaInfServices(Host.class.getClassLoader()), Lookups.fixed(new Pool()));
        }
    }

    static class Pool extends DataLoaderPool {
        protected Enumeration<? extends DataLoader> loaders() {
            return Enumerations.array(LOADERS.toArray(new DataLoader[0]));
        }
    }

    /** Reads the module manifest, runs restored() and registers the declared loaders. */
    public static void startModule() throws Exception {
        System.setProperty("org.openide.util.Lookup", HostLookup.class.getName());
        if (!LOADERS.isEmpty()) {
            return;
        }
        Enumeration<URL> en = Host.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (en.hasMoreElements()) {
            Manifest mf;
            try (InputStream in = en.nextElement().openStream()) {
                mf = new Manifest(in);
            }
            String install = mf.getMainAttributes().getValue("OpenIDE-Module-Install");
            // A manifest without OpenIDE-Module-Install is skipped whole, its loaders included,
            // whereas NetBeans also loads a module that has no install class.
            if (mf.getMainAttributes().getValue("OpenIDE-Module") == null || install == null) {
                continue;
            }
            System.out.println("Module " + mf.getMainAttributes().getValue("OpenIDE-Module-Name"));
            ModuleInstall mi = (ModuleInstall) Class.forName(className(install)).getDeclaredConstructor().newInstance();
            mi.restored();
            for (Map.Entry<String, Attributes> e : mf.getEntries().entrySet()) {
                // Sections that name any other kind of class are ignored here, though NetBeans
                // would install those too.
                if ("Loader".equals(e.getValue().getValue("OpenIDE-Module-Class"))) {
                    LOADERS.add((DataLoader) SharedClassObject.findObject((Class) Class.forName(className(e.getKey())), true));
                }
            }
        }
    }

    private static String className(String resource) {
        return resource.replaceAll("\\.class$", "").replace('/', '.');
    }

    /** Runs compile, build or clean of the data object, printing the compilers' output. */
    public static boolean run(DataObject dob, String action) throws Exception {
        boolean network = dob.getPrimaryFile().getFileSystem() instanceof NetworkFileSystem;
        Class<?> c = action.equals("build")
                ? (network ? RemoteBuildCookie.class : CompilerCookie.Build.class)
                : action.equals("clean") ? CompilerCookie.Clean.class
                : (network ? RemoteCompileCookie.class : CompilerCookie.Compile.class);
        CompilerCookie cookie = (CompilerCookie) dob.getCookie((Class) c);
        if (cookie == null) {
            System.out.println("No " + action + " for " + dob.getName());
            return false;
        }
        CompilerJob job = new CompilerJob();
        cookie.addToJob(job);
        boolean ok = job.start(System.out);
        System.out.println(action + " " + (ok ? "succeeded" : "failed"));
        return ok;
    }

    /** Prints the message of a message dialog. */
    private static void printMessage(java.awt.Container c) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof javax.swing.JTextArea) {
                System.out.println(((javax.swing.JTextArea) child).getText());
            } else if (child instanceof java.awt.Container) {
                printMessage((java.awt.Container) child);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        List<String> a = new ArrayList<>(Arrays.asList(args));
        boolean local = a.remove("--local");
        boolean disconnected = a.remove("--disconnected");
        if (a.remove("--openvms")) {
            // Act as OpenVMS: the JDK's process support is loaded first, as it knows no OpenVMS;
            // DCL command procedures go to the DCL stand-in.
            new ProcessBuilder(dcl.DCL.command().get(0), "-version").start().waitFor();
            System.setProperty("os.name", "OpenVMS");
            System.setProperty("openvms.dcl", String.join(" ", dcl.DCL.command()));
            local = true;
        }
        startModule();
        File root = new File(a.get(0)).getCanonicalFile();
        FileSystem fs;
        if (local) {
            LocalFileSystem lfs = new LocalFileSystem();
            lfs.setRootDirectory(root);
            fs = lfs;
        } else {
            fs = new NetworkFileSystem(root, new RemoteRuntimeType(InetAddress.getLocalHost().getHostName(),
                    System.getProperty("user.name"), !disconnected));
        }
        for (FileObject fo : fs.getRoot().getChildren()) {
            if (fo.isFolder()) {
                continue;
            }
            DataObject dob = DataObject.find(fo);
            Node n = dob.getNodeDelegate();
            System.out.println(fo.getNameExt() + ": " + dob.getClass().getSimpleName() + " node " + n.getDisplayName()
                    + " actions " + Arrays.toString(Arrays.stream(n.getActions(false)).map(x -> x == null ? "-" : String.valueOf(x.getValue("Name"))).toArray()));
            for (Node.PropertySet ps : n.getPropertySets()) {
                System.out.println("  [" + ps.getDisplayName() + (ps.isHidden() ? ", hidden" : "") + "]");
                for (Node.Property p : ps.getProperties()) {
                    Object v;
                    try {
                        v = p.getValue();
                    } catch (Exception ex) {
                        v = ex;
                    }
                    System.out.println("    " + p.getDisplayName() + " = " + v);
                }
            }
        }
        if (a.size() >= 3) {
            DataObject dob = DataObject.find(fs.findResource(a.get(2)));
            if (!java.awt.GraphicsEnvironment.isHeadless()) {
                // The sheet and the warnings are modal: a timer reports and closes them.
                new javax.swing.Timer(2000, e -> {
                    for (java.awt.Window w : java.awt.Window.getWindows()) {
                        if (w instanceof javax.swing.JDialog && w.isShowing()) {
                            System.out.println("Shown: " + ((javax.swing.JDialog) w).getTitle());
                            printMessage(((javax.swing.JDialog) w).getContentPane());
                            w.dispose();
                        }
                    }
                }).start();
            }
            if (a.get(1).equals("props")) {
                dob.getCookie(org.netbeans.modules.distributed.util.RemotePropertyCookie.class).operations(new Node[] {dob.getNodeDelegate()});
            } else if (a.get(1).equals("open")) {
                EditorCookie ec = dob.getCookie(EditorCookie.class);
                javax.swing.text.StyledDocument doc = ec.openDocument();
                System.out.println("Opened " + dob.getName() + " (" + doc.getLength() + " chars): " + doc.getText(0, doc.getLength()));
                doc.insertString(0, "/* edited */\n", null);
                System.out.println("Modified: " + dob.isModified() + ", save cookie " + (dob.getCookie(SaveCookie.class) != null));
                dob.getCookie(SaveCookie.class).save();
                System.out.println("Saved: modified " + dob.isModified() + ", save cookie " + (dob.getCookie(SaveCookie.class) != null));
            } else {
                System.exit(run(dob, a.get(1)) ? 0 : 1);
            }
        }
        System.exit(0);
    }
}
