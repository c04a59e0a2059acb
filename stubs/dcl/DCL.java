/*
 * Stand-in for the OpenVMS DCL command interpreter, which cannot be had here. It runs on this
 * machine, prints each command line it receives and what came of it, and knows only the verbs
 * the module's command lines use: SET DEFAULT, @ (command procedure, with P1...), CC and CXX
 * (check the source and write NAME.OBJ into the default directory), LINK (NAME.EXE from the
 * objects), WRITE SYS$OUTPUT and CREATE/TERMINAL (the DECterm: runs its command here).
 * OpenVMS file specifications dev:[dir.sub]name.ext are mapped to /dev/dir/sub/name.ext.
 * The exit status is 0 when every command succeeded, 2 otherwise.
 */
package dcl;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DCL {

    private File defaultDir = new File(System.getProperty("user.dir"));
    private final PrintStream out;
    private boolean failed;

    DCL(PrintStream out) {
        this.out = out;
    }

    /** The command line that starts this interpreter in a new process. */
    public static List<String> command() {
        // Absolute class path entries: the process may start in another folder.
        List<String> cp = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            cp.add(new File(entry).getAbsolutePath());
        }
        return new ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", String.join(File.pathSeparator, cp), DCL.class.getName()));
    }

    /** Each argument is one command line. */
    public static void main(String[] args) {
        DCL dcl = new DCL(System.out);
        for (String line : args) {
            dcl.run(line, new String[0]);
        }
        System.out.flush();
        System.exit(dcl.failed ? 2 : 0);
    }

    void run(String line, String[] params) {
        for (int i = 0; i < params.length; i++) {
            line = line.replace("'P" + (i + 1) + "'", params[i]);
        }
        line = line.trim();
        if (line.startsWith("$")) {
            line = line.substring(1).trim();
        }
        if (line.isEmpty() || line.startsWith("!")) {
            return;
        }
        out.println("$ " + line);
        String[] words = line.split("\\s+");
        String verb = words[0].toLowerCase(Locale.ROOT);
        if (verb.startsWith("@")) {
            procedure(words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
        } else if (verb.equals("set") && words.length == 3 && words[1].toLowerCase(Locale.ROOT).startsWith("def")) {
            File dir = toLocal(words[2]);
            if (dir.isDirectory()) {
                defaultDir = dir;
            } else {
                error("%RMS-F-DNF, directory not found " + words[2]);
            }
        } else if (verb.startsWith("create/term")) {
            out.println("(DECterm) " + line.substring(words[0].length()).trim());
            // The terminal's command runs inline in this interpreter, sharing its default
            // directory and failure flag, unlike OpenVMS, where CREATE/TERMINAL runs it in a new
            // process.
            run(line.substring(words[0].length()), params);
        } else if (verb.equals("cc") || verb.equals("cxx")) {
            compile(verb.toUpperCase(Locale.ROOT), files(words));
        } else if (verb.equals("link")) {
            link(files(words));
        } else if (verb.equals("write") && words.length > 2) {
            // All quotes are dropped and the rest is printed as it stands, with none of the symbol
            // or expression evaluation DCL applies.
            out.println(line.substring(line.indexOf(words[2])).replace("\"", ""));
        } else {
            error("%DCL-W-IVVERB, unrecognized command verb - check validity and spelling \\" + words[0] + "\\");
        }
    }

    private void procedure(String spec, String[] params) {
        File f = toLocal(spec.indexOf('.') < 0 && spec.indexOf(']') < 0 ? spec + ".com" : spec);
        try {
            // Every line runs even after one fails, unlike DCL, whose default ON ERROR action
            // leaves the procedure on an error or fatal status.
            for (String l : Files.readAllLines(f.toPath())) {
                run(l, params);
            }
        } catch (IOException ex) {
            error("%DCL-E-OPENIN, error opening " + spec + " as input");
        }
    }

    private void compile(String compiler, List<String> sources) {
        if (sources.isEmpty()) {
            error("%DCL-W-INSFPRM, missing command parameters");
        }
        for (String s : sources) {
            File src = toLocal(s);
            if (!src.isFile()) {
                error("%" + compiler + "-F-OPENIN, error opening " + s + " as input");
                continue;
            }
            write(new File(defaultDir, base(src) + ".OBJ"), compiler + " object of " + src.getPath());
        }
    }

    private void link(List<String> objects) {
        if (objects.isEmpty()) {
            error("%DCL-W-INSFPRM, missing command parameters");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String o : objects) {
            File obj = toLocal(o.indexOf('.') < 0 ? o + ".OBJ" : o);
            if (!obj.isFile()) {
                error("%LINK-F-OPENIN, error opening " + o + " as input");
                return;
            }
            sb.append(obj.getName()).append(' ');
        }
        write(new File(defaultDir, base(toLocal(objects.get(0))) + ".EXE"), "image of " + sb.toString().trim());
    }

    private void write(File f, String content) {
        try {
            // An existing file is overwritten here, whereas OpenVMS would create a new version of
            // it.
            Files.write(f.toPath(), content.getBytes());
            out.println("%" + "DCL-S-CREATED, " + f.getPath() + " created");
        } catch (IOException ex) {
            error("%RMS-E-CRE, error creating " + f.getPath());
        }
    }

    private void error(String msg) {
        out.println(msg);
        failed = true;
    }

    private static List<String> files(String[] words) {
        List<String> l = new ArrayList<>();
        for (int i = 1; i < words.length; i++) {
            if (!words[i].startsWith("/")) {
                l.add(words[i].replaceAll("/.*$", ""));
            }
        }
        return l;
    }

    private static String base(File f) {
        String n = f.getName();
        int dot = n.lastIndexOf('.');
        return (dot > 0 ? n.substring(0, dot) : n).toUpperCase(Locale.ROOT);
    }

    /** Maps dev:[dir.sub]name to /dev/dir/sub/name; [.sub] and bare names are relative. */
    File toLocal(String spec) {
        if (spec.startsWith("/")) {
            return new File(spec);
        }
        File dir = defaultDir;
        String rest = spec;
        int colon = spec.indexOf(':');
        if (colon > 0) {
            dir = new File("/" + spec.substring(0, colon));
            rest = spec.substring(colon + 1);
        }
        if (rest.startsWith("[")) {
            int close = rest.indexOf(']');
            String dirs = rest.substring(1, close);
            rest = rest.substring(close + 1);
            if (!dirs.startsWith(".") && colon < 0) {
                dir = new File("/");
            }
            for (String d : dirs.split("(?<!\\^)\\.")) {
                if (!d.isEmpty() && !d.equals("000000")) {
                    dir = new File(dir, d.replace("^.", "."));
                }
            }
        }
        return rest.isEmpty() ? dir : new File(dir, rest.replace("^.", "."));
    }
}
