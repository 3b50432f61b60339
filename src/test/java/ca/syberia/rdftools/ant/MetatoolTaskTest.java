/*
 * Checks that MetatoolTask reads an attribute value beginning with "$" as the name of an Ant
 * project property: verify="$check" with check set to yes turns verification on. A file whose
 * hasPart object has no rdf:type then makes execute throw a BuildException with the verification
 * message.
 */
package ca.syberia.rdftools.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MetatoolTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void attributeStartingWithDollarNamesAProperty() throws IOException {
        // The file uses absolute IRIs, so it needs no prefixes; pump is a part that has no type.
        Files.writeString(new File(tmp.getRoot(), "typeless.ttl").toPath(),
                "<http://example.org/plant> <http://purl.org/dc/terms/hasPart> <http://example.org/pump> .\n");
        Project project = new Project();
        project.setProperty("check", "yes");
        MetatoolTask task = new MetatoolTask();
        task.setProject(project);
        task.setVerify("$check");
        FileSet files = new FileSet();
        files.setProject(project);
        files.setDir(tmp.getRoot());
        task.addConfiguredFileset(files);
        BuildException e = assertThrows(BuildException.class, task::execute);
        assertEquals("ResourceInfo verification failed", e.getMessage());
    }
}
