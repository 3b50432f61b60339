/*
 * Starts the built target/rdftools.jar in a child JVM and checks its exit code, its printed text
 * and the files it writes. Each test writes Turtle inputs into a fresh temporary folder through
 * file(), names outputs with out(), then calls launch(), which stores the exit code in a field
 * that the assertions read afterwards. The jar path is relative, so these tests need the project
 * root as the working directory and the jar already built.
 */
package ca.syberia.rdftools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the packaged Launcher from the project root, as a user starts it.
 */
public class LauncherIT {
    private static final String PREFIXES = "@prefix dc: <http://purl.org/dc/terms/> .\n"
            + "@prefix rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> .\n"
            + "@prefix c: <http://example.org/config/> .\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by launch() once the child exits, so read it only after a launch() call in the same
     * test.
     */
    private int exitCode;

    private String file(String name, String body) throws IOException {
        File file = new File(tmp.getRoot(), name);
        Files.writeString(file.toPath(), PREFIXES + body);
        return file.getPath();
    }

    /**
     * Builds a path only and creates no file; passing the base name "all" makes the launcher write
     * all.nt, all.ttl, all.c and all.brdf beside it.
     */
    private String out(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    private String launch(String... args) throws Exception {
        List<String> command = new ArrayList<String>(List.of(
                System.getProperty("java.home") + "/bin/java", "-jar", "target/rdftools.jar"));
        command.addAll(List.of(args));
        // Merging stderr into stdout lets one read catch messages from either stream, such as the
        // usage text, and leaves no second pipe to fill up unread.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reads to the end of the stream before waitFor(), so a child that writes more than the
        // pipe buffer holds cannot block while the parent waits.
        String output = new String(process.getInputStream().readAllBytes());
        exitCode = process.waitFor();
        return output;
    }

    /**
     * Plant has pump as a part and both are typed, which passes verification; together the two
     * files give four triples.
     */
    private String[] goodFiles() throws IOException {
        return new String[] { file("a.ttl", "c:plant rdf:type c:Plant ; dc:hasPart c:pump .\n"),
                file("b.ttl", "c:pump rdf:type c:Pump ; c:speed 12 .\n") };
    }

    @Test
    public void combinesTwoFilesIntoThreeFormats() throws Exception {
        String[] files = goodFiles();
        launch("combine", "-f", files[0], files[1], "-turtle", "-nt", "-brdf", "-o", out("all"));
        assertEquals(0, exitCode);
        assertEquals(4, Files.readAllLines(new File(out("all.nt")).toPath()).size());
        assertTrue(Files.readString(new File(out("all.ttl")).toPath()).contains("<http://example.org/config/Pump>"));
        // The C file's size function is named from the base name, so "all" gives getAllSize, and
        // it must return the byte length of all.brdf.
        assertTrue(Files.readString(new File(out("all.c")).toPath())
                .contains("int getAllSize (void)\n{\nreturn " + new File(out("all.brdf")).length() + ";"));
    }

    @Test
    public void combineVerifyThatFailsWritesNothing() throws Exception {
        // Only the plant file is given, so pump has no rdf:type and verification fails; exit code
        // 1 and the missing rejected.ttl show that verification runs before anything is written.
        String bad = file("bad.ttl", "c:plant rdf:type c:Plant ; dc:hasPart c:pump .\n");
        String output = launch("combine", "verify", "-f", bad, "-turtle", "-o", out("rejected"));
        assertEquals(1, exitCode);
        assertTrue(output.contains("ResourceInfo verification failed"));
        assertFalse(new File(out("rejected.ttl")).exists());
    }

    @Test
    public void verifiesWithoutWriting() throws Exception {
        String[] files = goodFiles();
        String output = launch("verify", "-f", files[0], files[1]);
        assertEquals(0, exitCode);
        assertTrue(output.contains("Verifing ResourceInfo.") && output.contains("No output will be created."));
    }

    @Test
    public void createsTheGraph() throws Exception {
        String[] files = goodFiles();
        launch("create-graph", "-f", files[0], files[1], "-go", out("graph.svg"));
        assertEquals(0, exitCode);
        assertTrue(Files.readString(new File(out("graph.svg")).toPath()).contains("<svg"));
    }

    @Test
    public void unknownCommandIsRefused() throws Exception {
        String output = launch("bogus");
        assertTrue(output.contains("bogus is an invalid command.\n") && output.contains("usage:"));
        assertEquals(1, exitCode);
    }
}
