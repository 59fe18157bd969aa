/*
 * Drives the NL pack generator's Ant tasks and one batch process against plugin trees built in a
 * temporary folder, then checks the files they write. Each task is bound to a newly initialised
 * Ant Project by newTask before its setters and execute are called. Parsed and converted results
 * are read back with BlancoNLpackGeneratorResultDetailUtil.loadResultDetail and compared as maps
 * or sets, so record order does not matter. Error cases expect a BuildException from tasks and the
 * END_ILLEGAL_ARGUMENT_EXCEPTION return code from the batch process.
 */
package blanco.nlpack.generator.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import blanco.BlancoTestFiles;
import blanco.nlpack.generator.BlancoNLpackGeneratorResultDetailUtil;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultDetailCsvRecord;
import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorPluginDirectory2JarProcessInput;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * NL pack generator の Ant タスクとバッチ。
 */
public class BlancoNLpackGeneratorTaskTest {
    @Rule
    public TemporaryFolder fTemp = new TemporaryFolder();

    /**
     * Bundle-SymbolicName carries a directive after the semicolon. The URIs below use only the
     * part before it, org.example.ui, while the jar test expects the full header to be kept.
     */
    private static final String MANIFEST = "Manifest-Version: 1.0\nBundle-SymbolicName: org.example.ui;singleton:=true\n";

    /**
     * Binds the task to a new, initialised Ant Project, as a build file would, so execute can run
     * from a test; it returns the same task so calls can be chained.
     */
    private static <T extends Task> T newTask(final T argTask) {
        final Project project = new Project();
        project.init();
        argTask.setProject(project);
        return argTask;
    }

    /**
     * Collects every record of a result-detail CSV into a new list.
     */
    private static List<BlancoNLpackGeneratorResultDetailCsvRecord> loadResultDetail(final File argFile) throws Exception {
        final List<BlancoNLpackGeneratorResultDetailCsvRecord> list = new ArrayList<BlancoNLpackGeneratorResultDetailCsvRecord>();
        BlancoNLpackGeneratorResultDetailUtil.loadResultDetail(argFile, list);
        return list;
    }

    @Test
    public void testParseProperties() throws Exception {
        final File sourcedir = fTemp.newFolder("source");
        BlancoTestFiles.write(new File(sourcedir, "org.example.ui_1.0.0/META-INF/MANIFEST.MF"), MANIFEST);
        // The text covers a comment line, continued values whose next-line indent is dropped, a
        // key with leading spaces and a colon separator, and a tab separator. The expected map
        // shows, for example, "Open the \" plus "    file" becoming "Open the file".
        BlancoTestFiles.write(new File(sourcedir, "org.example.ui_1.0.0/plugin.properties"),
                "# comment\npluginName=Example UI\nmenu.open=Open the \\\n    file\n"
                        + "  menu.close : Close the \\\n    file\nmenu.save\tSave\n");
        // This French variant is absent from the expected map, and the map is compared whole, so
        // locale-suffixed files produce no records.
        BlancoTestFiles.write(new File(sourcedir, "org.example.ui_1.0.0/plugin_fr.properties"), "pluginName=Exemple\n");
        // A packed plugin without manifest: its name up to '_' is the symbolic name.
        final ZipOutputStream zipOutStream = new ZipOutputStream(new FileOutputStream(new File(sourcedir,
                "org.example.core_2.0.0.jar")));
        zipOutStream.putNextEntry(new ZipEntry("org/example/core/messages.properties"));
        // The entry is written in ISO-8859-1, the byte encoding that java.util.Properties reads
        // from streams.
        zipOutStream.write("error=Error\n".getBytes("ISO-8859-1"));
        zipOutStream.close();
        final File targetfile = new File(fTemp.getRoot(), "parse.csv");

        final BlancoNLpackGeneratorParsePropertiesTask task = newTask(new BlancoNLpackGeneratorParsePropertiesTask());
        task.setSourcedir(sourcedir.getPath());
        task.setTargetfile(targetfile.getPath());
        task.execute();

        // The output must begin with the quoted title row, which the reader then skips.
        assertTrue(new String(Files.readAllBytes(targetfile.toPath()), "UTF-8").startsWith(
                "\"URI\",\"Action\",\"Key\",\"Input\",\"Output\",\"Note\""));
        final Map<String, String> inputs = new HashMap<String, String>();
        for (BlancoNLpackGeneratorResultDetailCsvRecord record : loadResultDetail(targetfile)) {
            // The URI and key, joined by a space, form the map key; comparing whole maps catches
            // both missing and extra records.
            inputs.put(record.getBundleUri() + " " + record.getKey(), record.getInput());
        }
        final Map<String, String> expected = new HashMap<String, String>();
        expected.put("babel://org.example.ui/plugin.properties?key=pluginName pluginName", "Example UI");
        expected.put("babel://org.example.ui/plugin.properties?key=menu.open menu.open", "Open the file");
        expected.put("babel://org.example.ui/plugin.properties?key=menu.close menu.close", "Close the file");
        expected.put("babel://org.example.ui/plugin.properties?key=menu.save menu.save", "Save");
        // In the packed jar's URI, the symbolic name comes from the file name before '_', followed
        // by the entry's path inside the jar.
        expected.put("babel://org.example.core/org/example/core/messages.properties?key=error error", "Error");
        assertEquals(expected, inputs);
    }

    @Test
    public void testParsePropertiesErrors() throws Exception {
        // With no sourcedir set, the task must refuse and name the attribute in brackets.
        final BlancoNLpackGeneratorParsePropertiesTask task = newTask(new BlancoNLpackGeneratorParsePropertiesTask());
        task.setTargetfile(new File(fTemp.getRoot(), "parse.csv").getPath());
        try {
            task.execute();
            fail();
        } catch (BuildException ex) {
            assertTrue(ex.getMessage().contains("[sourcedir]"));
        }
        // A sourcedir that does not exist gives a message starting with the MBEBI001 code.
        task.setSourcedir(new File(fTemp.getRoot(), "missing").getPath());
        try {
            task.execute();
            fail();
        } catch (BuildException ex) {
            assertTrue(ex.getMessage().startsWith("[MBEBI001]"));
        }
    }

    @Test
    public void testConvertXliff2BabelProperties() throws Exception {
        final File sourcedir = fTemp.newFolder("source");
        BlancoTestFiles.write(new File(sourcedir, "org.example.ui_1.0.0/META-INF/MANIFEST.MF"), MANIFEST);
        // Each key sets up one outcome. k.hit's unit has the same source and a target, and
        // k.omit's unit is marked translate="no". k.source's unit has different source text ("Save
        // as" against "Save"), k.notarget's unit has no target, and k.none has no unit at all.
        BlancoTestFiles.write(new File(sourcedir, "org.example.ui_1.0.0/messages.properties"),
                "k.hit=Open\nk.omit=Close\nk.source=Save\nk.notarget=Print\nk.none=Exit\n");
        // other.properties has no XLIFF units, so it gets no output file and a "skip" row in the
        // result log.
        BlancoTestFiles.write(new File(sourcedir, "org.example.ui_1.0.0/other.properties"), "x=Other\n");
        final String id = "babel://org.example.ui/messages.properties?key=";
        final File xliffdir = fTemp.newFolder("xliff");
        // k.hit's alt-trans target differs from its main target; the later check that k.hit is 開く
        // shows that the main target is used.
        BlancoTestFiles.write(new File(xliffdir, "org.example.ui.xlf"),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                        + "<xliff version=\"1.2\" xmlns=\"urn:oasis:names:tc:xliff:document:1.2\"><file original=\"org.example.ui\""
                        + " source-language=\"en\" target-language=\"ja\" datatype=\"plaintext\"><body>\n"
                        + "<trans-unit id=\"" + id + "k.hit\"><source>Open</source><target>開く</target>"
                        + "<alt-trans><source>Open</source><target>オープン</target></alt-trans></trans-unit>\n"
                        + "<trans-unit id=\"" + id + "k.omit\" translate=\"no\"><source>Close</source><target>閉じる</target></trans-unit>\n"
                        + "<trans-unit id=\"" + id + "k.source\"><source>Save as</source><target>名前を付けて保存</target></trans-unit>\n"
                        + "<trans-unit id=\"" + id + "k.notarget\"><source>Print</source></trans-unit>\n"
                        + "</body></file></xliff>\n");
        final File targetdir = new File(fTemp.getRoot(), "target");
        final File tmpdir = new File(fTemp.getRoot(), "tmp");

        // Runs the task twice with the same folders to check that a second run over existing
        // output still works, adding its own rows to the log.
        for (int run = 0; run < 2; run++) {
            final BlancoNLpackGeneratorConvertXliff2BabelPropertiesTask task = newTask(new BlancoNLpackGeneratorConvertXliff2BabelPropertiesTask());
            task.setSourcedir(sourcedir.getPath());
            task.setTargetdir(targetdir.getPath());
            task.setXliffdir(xliffdir.getPath());
            task.setTmpdir(tmpdir.getPath());
            task.execute();
        }

        final Properties props = new Properties();
        final InputStream inStream = new FileInputStream(new File(targetdir, "org.example.ui/messages.properties"));
        props.load(inStream);
        inStream.close();
        // Only the hit key is written; omitted and missed keys are left out of the properties
        // file.
        assertEquals(1, props.size());
        assertEquals("開く", props.getProperty("k.hit"));
        assertFalse(new File(targetdir, "org.example.ui/other.properties").exists());

        final List<String> result = Files.readAllLines(new File(tmpdir, "log/blancoNLpackGeneratorResult.csv").toPath());
        // Eight lines: each of the two runs adds a marker line, a title row and one row per
        // properties file (4 + 4).
        assertEquals(8, result.size());
        assertEquals("[[blancoNLpackGenerator (0.1.13)]]: " + sourcedir.getPath(), result.get(0));
        assertEquals("\"SymbolicName\",\"URI\",\"Action\",\"Hit\",\"Mnemon\",\"Omit\",\"Miss\"", result.get(1));
        // Counts for messages.properties: 1 hit (k.hit), 0 mnemonic, 1 omit (k.omit) and 3 misses
        // (k.source, k.notarget, k.none), which account for all five keys.
        assertEquals("\"org.example.ui\",\"babel://org.example.ui/messages.properties\",\"create\",1,0,1,3", result.get(2));
        // other.properties has one key and no units, so it counts 1 miss and gets the skip action.
        assertEquals("\"org.example.ui\",\"babel://org.example.ui/other.properties\",\"skip\",0,0,0,1", result.get(3));
        // The second run finds the file it wrote in the first.
        assertTrue(result.get(6), result.get(6).matches(".*/messages.properties\",\"(update|none)\",1,0,1,3"));

        final Set<String> actions = new HashSet<String>();
        for (BlancoNLpackGeneratorResultDetailCsvRecord record : loadResultDetail(new File(tmpdir,
                "log/blancoNLpackGeneratorResultDetail.csv"))) {
            // Only records from messages.properties are kept, which drops other.properties'
            // record.
            if (record.getBundleUri().startsWith(id)) {
                actions.add(record.getKey() + " " + record.getAction());
            }
        }
        final Set<String> expected = new HashSet<String>();
        expected.add("k.hit hit");
        expected.add("k.omit omit");
        expected.add("k.source miss.s");
        expected.add("k.notarget miss.t");
        expected.add("k.none miss.n");
        assertEquals(expected, actions);
    }

    @Test
    public void testPluginDirectory2Jar() throws Exception {
        final File sourcedir = fTemp.newFolder("source");
        BlancoTestFiles.write(new File(sourcedir, "META-INF/MANIFEST.MF"), MANIFEST);
        // The value is stored as Unicode escapes; the test checks only that the entry reaches the
        // jar, not what it holds.
        BlancoTestFiles.write(new File(sourcedir, "org/example/ui/messages_ja.properties"), "k=\\u958b\\u304f\n");

        final BlancoNLpackGeneratorPluginDirectory2JarProcessInput input = new BlancoNLpackGeneratorPluginDirectory2JarProcessInput();
        input.setSourcedir(sourcedir.getPath());
        // The target names the jar file itself, inside an "out" folder that does not exist yet.
        input.setTargetdir(new File(fTemp.getRoot(), "out/batch.jar").getPath());
        assertEquals(BlancoNLpackGeneratorPluginDirectory2JarBatchProcess.END_SUCCESS,
                new BlancoNLpackGeneratorPluginDirectory2JarBatchProcess().execute(input));

        final BlancoNLpackGeneratorPluginDirectory2JarTask task = newTask(new BlancoNLpackGeneratorPluginDirectory2JarTask());
        task.setSourcedir(sourcedir.getPath());
        task.setTargetdir(new File(fTemp.getRoot(), "out/task.jar").getPath());
        task.execute();

        // The batch process and the task must each produce a jar that keeps the full
        // Bundle-SymbolicName header, directive included, and holds the properties entry at its
        // source-relative path.
        for (String name : new String[] { "batch.jar", "task.jar" }) {
            final JarFile jarFile = new JarFile(new File(fTemp.getRoot(), "out/" + name));
            assertEquals("org.example.ui;singleton:=true", jarFile.getManifest().getMainAttributes().getValue(
                    "Bundle-SymbolicName"));
            assertNotNull(jarFile.getEntry("org/example/ui/messages_ja.properties"));
            jarFile.close();
        }

        // Reusing the input with a missing sourcedir makes the batch return
        // END_ILLEGAL_ARGUMENT_EXCEPTION instead of throwing.
        input.setSourcedir(new File(fTemp.getRoot(), "missing").getPath());
        assertEquals(BlancoNLpackGeneratorPluginDirectory2JarBatchProcess.END_ILLEGAL_ARGUMENT_EXCEPTION,
                new BlancoNLpackGeneratorPluginDirectory2JarBatchProcess().execute(input));
    }
}
