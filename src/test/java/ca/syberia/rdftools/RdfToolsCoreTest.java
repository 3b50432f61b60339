/*
 * Calls RdfToolsCore and its helpers in-process: merging Turtle files into one model, rendering
 * that model as Turtle, N-Triples and the binary form with its C header, the verifier rules, the
 * generic verifier with a registered instrument id, and the files MetaDataGeneratorHelper writes.
 * Inputs go into a temporary folder through turtle(), each prefixed with PREFIXES, and model()
 * builds a one-file model from a body.
 */
package ca.syberia.rdftools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ca.syberia.cfg.ConfigurationRdfModelReadOnly;
import ca.syberia.field.InstrumentId;
import ca.syberia.field.InstrumentIdLocator;
import ca.syberia.rdftools.util.MetaDataGeneratorHelper;
import ca.syberia.rdftools.verify.ConfigurationRdfModelVerifier;
import ca.syberia.rdftools.verify.GenericResourceInfoVerifier;
import ca.syberia.util.GlobalServiceLocator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RdfToolsCoreTest {
    private static final String PREFIXES = "@prefix dc: <http://purl.org/dc/terms/> .\n"
            + "@prefix rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> .\n"
            + "@prefix t: <http://nmx.ca/types/> .\n"
            + "@prefix c: <http://example.org/config/> .\n";
    /**
     * PLANT alone leaves pump without a type; with PUMP the two form one tree rooted at plant,
     * four triples in all, since each ";" adds a second triple on the same subject.
     */
    private static final String PLANT = "c:plant rdf:type c:Plant ; dc:hasPart c:pump .\n";
    private static final String PUMP = "c:pump rdf:type c:Pump ; c:speed 12 .\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File turtle(String name, String body) throws IOException {
        File file = new File(tmp.getRoot(), name);
        Files.writeString(file.toPath(), PREFIXES + body);
        return file;
    }

    /**
     * The file name comes from the body's hashCode, so different bodies in one test get their own
     * files.
     */
    private ConfigurationRdfModelReadOnly model(String body) throws IOException {
        return RdfToolsCore.buildConfigurationRdfModel(
                new String[] { turtle(body.hashCode() + ".ttl", body).getPath() });
    }

    @Test
    public void mergesTwoFilesAndWritesTurtleNTriplesAndBinary() throws IOException {
        ConfigurationRdfModelReadOnly all = RdfToolsCore.buildConfigurationRdfModel(new String[] {
                turtle("a.ttl", PLANT).getPath(), turtle("b.ttl", PUMP).getPath() });
        assertEquals(4, all.getTriples().size());

        File ttl = tmp.newFile("all.ttl");
        RdfToolsCore.rdfRenderTurtle(all, new FileOutputStream(ttl));
        // Turtle written and then read back must hold the same triples; comparing sets ignores the
        // order the writer chose.
        assertEquals(new HashSet<Object>(all.getTriples()), new HashSet<Object>(
                RdfToolsCore.buildConfigurationRdfModel(new String[] { ttl.getPath() }).getTriples()));

        ByteArrayOutputStream nt = new ByteArrayOutputStream();
        RdfToolsCore.rdfRenderNTriple(all, nt);
        List<String> lines = List.of(nt.toString().split("\n"));
        assertEquals(4, lines.size());
        assertTrue(lines.contains("<http://example.org/config/pump> <http://example.org/config/speed> "
                + "\"12\"^^<http://www.w3.org/2001/XMLSchema#integer> ."));

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        RdfToolsCore.rdfRenderBrdf(all, header, data, "allMeta");
        String c = header.toString();
        byte[] brdf = data.toByteArray();
        // The array is named configMetadata whatever the name argument is; "allMeta" shows only in
        // the size function, getAllMetaSize, which returns the binary length.
        assertTrue(c.startsWith("const unsigned char configMetadata [] =\n{\n  0x"));
        assertTrue(c.endsWith("};\n\nint getAllMetaSize (void)\n{\nreturn " + brdf.length + ";\n}\n"));
        // Decoding every 0xNN in the header, in order, must give the binary output byte for byte.
        Matcher hex = Pattern.compile("0x([0-9a-f]{2})").matcher(c);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (hex.find())
            bytes.write(Integer.parseInt(hex.group(1), 16));
        assertArrayEquals(brdf, bytes.toByteArray());
        // Rows hold 16 bytes: byte 15 ends the first row with a comma and byte 16 starts the next
        // row after two spaces, so this check needs a binary longer than 16 bytes.
        assertTrue(c.contains(", 0x" + String.format("%02x", brdf[15] & 0xff) + ",\n  0x"));
    }

    @Test
    public void verifierRules() throws IOException {
        String address = "c:pump c:address \"%s\"^^t:IpAddressField .\n";
        // An IpAddressField literal must name a predefined token: "localhost" passes and "printer"
        // fails.
        assertTrue(RdfToolsCore.rdfVerify(model(PLANT + PUMP + String.format(address, "localhost"))));
        assertFalse("typeless part", RdfToolsCore.rdfVerify(model(PLANT)));
        // The yard and tank tree is not joined to plant, which gives two roots and fails.
        assertFalse("two roots", RdfToolsCore.rdfVerify(model(PLANT + PUMP
                + "c:yard rdf:type c:Yard ; dc:hasPart c:tank . c:tank rdf:type c:Tank .\n")));
        // A model with no dc:hasPart at all passes rdfVerify.
        assertTrue("no root", RdfToolsCore.rdfVerify(model(PUMP)));
        assertFalse("no predefined token", RdfToolsCore.rdfVerify(
                model(PLANT + PUMP + String.format(address, "printer"))));
    }

    @Test
    public void genericVerifierStripsTheInstrumentIdAndWantsOneRoot() throws IOException {
        // The locator is set globally, so it stays registered for later tests in the same JVM.
        InstrumentIdLocator locator = () -> new InstrumentId("urn:instrument");
        GlobalServiceLocator.setServiceLocator(locator);
        String address = "c:pump c:address \"urn:instrument/%s\"^^t:IpAddressField .\n";
        // The generic verifier removes the "urn:instrument/" prefix before the token check, so
        // ".../localhost" passes and ".../printer" fails; verifyGeneric returns true on failure.
        assertFalse(verifyGeneric(PLANT + PUMP + String.format(address, "localhost")));
        assertTrue(verifyGeneric(PLANT + PUMP + String.format(address, "printer")));
        // Unlike rdfVerify, the generic verifier fails a model that has no root.
        assertTrue("no root", verifyGeneric(PUMP));
    }

    private boolean verifyGeneric(String body) throws IOException {
        ConfigurationRdfModelVerifier verifier = new GenericResourceInfoVerifier();
        verifier.verify(model(body));
        return verifier.isFailed();
    }

    @Test
    public void helperWritesTokenHeaderAndOneNTriplesFilePerInput() throws IOException {
        MetaDataGeneratorHelper helper = MetaDataGeneratorHelper.getHelper();
        helper.setOutputFolder(tmp.newFolder("out").getPath());

        helper.outputPredefinedTokens();
        List<String> h = Files.readAllLines(new File(tmp.getRoot(), "out/PredefinedTokens.h").toPath());
        // The header's first line is not checked; after it come the include guard, a blank line
        // and the opening of the enum.
        assertEquals(List.of("#ifndef PredefinedTokens_h", "#define PredefinedTokens_h", "",
                "enum PredefinedTokens", "{"), h.subList(1, 6));
        // Seven entries sit between the opening brace and the two closing lines, and all but the
        // last end in a comma.
        List<String> entries = h.subList(6, h.size() - 2);
        assertEquals(7, entries.size());
        for (String entry : entries.subList(0, 6))
            assertTrue(entry, entry.matches("    [A-Z]+ +=  +[1-7], /\\*http://\\S+\\*/"));
        assertTrue(entries.get(6).matches("    [A-Z]+ +=  +[1-7]  /\\*http://\\S+\\*/"));
        // Each name is left-aligned in 60 columns and its number right-aligned in six after "=",
        // so HASPART with 1 gives HASPART, 53 spaces, "=", five spaces and 1.
        assertTrue(entries.contains(String.format("    %-60s=     1, /*http://purl.org/dc/terms/hasPart*/", "HASPART")));
        assertEquals(List.of("};", "#endif /* PredefinedTokens_h */"), h.subList(h.size() - 2, h.size()));

        // A name with no folder is read from the working directory.
        File plain = new File("helperTestPlant.ttl");
        Files.writeString(plain.toPath(), PREFIXES + PLANT);
        try {
            // Each input, whether a bare name or a full path, gives an .nt file in the output
            // folder named after its base name.
            helper.convertToNTriple(new String[] { plain.getName(), turtle("pump.ttl", PUMP).getPath() });
        } finally {
            // Deleting in finally removes the working-directory file even if the conversion
            // throws.
            plain.delete();
        }
        // The plant file holds two triples, one N-Triples line each.
        assertEquals(2, Files.readAllLines(new File(tmp.getRoot(), "out/helperTestPlant.nt").toPath()).size());
        assertTrue(Files.readString(new File(tmp.getRoot(), "out/pump.nt").toPath())
                .contains("<http://example.org/config/speed> \"12\"^^"));
    }
}
