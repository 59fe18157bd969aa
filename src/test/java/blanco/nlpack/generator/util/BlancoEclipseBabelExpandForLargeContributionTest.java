/*
 * Checks the writer of build.xml fragments for a plugins folder. For a language fragment jar, it
 * writes an unzip into a per-plugin destination, then deletes of that destination's META-INF and
 * nl_fragment.properties. The base plugin jar beside it adds no lines, and each line has an
 * eight-space indent and ends with the platform line separator.
 */
package blanco.nlpack.generator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import blanco.BlancoTestFiles;

import java.io.BufferedWriter;
import java.io.File;
import java.io.StringWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * unzip/delete を行う build.xml の断片の生成。
 */
public class BlancoEclipseBabelExpandForLargeContributionTest {
    @Rule
    public TemporaryFolder fTemp = new TemporaryFolder();

    @Test
    public void testProcess() throws Exception {
        final File plugins = fTemp.newFolder("plugins");
        // Empty files are enough because only the names matter: org.example.ui.nl_ja_1.0.0.jar
        // gives language ja and plugin org.example.ui in the destination path.
        BlancoTestFiles.write(new File(plugins, "org.example.ui.nl_ja_1.0.0.jar"), "");
        BlancoTestFiles.write(new File(plugins, "org.example.ui_1.0.0.jar"), "");

        final StringWriter output = new StringWriter();
        final BufferedWriter writer = new BufferedWriter(output);
        BlancoEclipseBabelExpandForLargeContribution.process(plugins, writer);
        writer.flush();

        final String dest = "./tmp/phase2.babel/ja/eclipse/plugins/org.example.ui";
        final String newLine = System.getProperty("line.separator");
        assertEquals("        <unzip src=\"./tmp/phase1.nlexpand/eclipse/plugins/org.example.ui.nl_ja_1.0.0.jar\" dest=\""
                + dest + "\" />" + newLine
                + "        <delete dir=\"" + dest + "/META-INF\" />" + newLine
                + "        <delete file=\"" + dest + "/nl_fragment.properties\" />" + newLine, output.toString());

        try {
            // A features folder, which also does not exist, is rejected with
            // IllegalArgumentException.
            BlancoEclipseBabelExpandForLargeContribution.process(new File(fTemp.getRoot(), "features"), writer);
            fail();
        } catch (IllegalArgumentException ex) {
        }
    }
}
