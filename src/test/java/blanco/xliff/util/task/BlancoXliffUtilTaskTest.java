/*
 * Exercises three XLIFF utilities on files in a temporary folder, one of them in a subfolder. An
 * Ant task edits trans-units, a clean batch strips alt-trans entries, and a statistics batch
 * prints counts per file and in total. xliff() builds the document text around the given units.
 * The results are parsed with the JDK DOM parser, and unit() and text() reach the first matching
 * elements. The batch processes report failure through a return code, while the task throws
 * BuildException.
 */
package blanco.xliff.util.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import blanco.BlancoTestFiles;
import blanco.xliff.util.task.valueobject.BlancoXliffUtilCleanProcessInput;
import blanco.xliff.util.task.valueobject.BlancoXliffUtilStatisticsProcessInput;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XLIFF の変更・クリーン・集計処理。
 */
public class BlancoXliffUtilTaskTest {
    @Rule
    public TemporaryFolder fTemp = new TemporaryFolder();

    /**
     * Wraps the units in an XLIFF 1.2 document with one file element and a body; the file element
     * has no target-language attribute.
     */
    private static String xliff(final String argUnits) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<xliff version=\"1.2\" xmlns=\"urn:oasis:names:tc:xliff:document:1.2\">\n"
                + "<file original=\"plugin\" source-language=\"en\" datatype=\"plaintext\"><body>\n" + argUnits
                + "</body></file>\n</xliff>\n";
    }

    /**
     * Indexes trans-unit elements in document order across the whole document; past the last one,
     * item returns null.
     */
    private static Element unit(final Document argDocument, final int argIndex) {
        return (Element) argDocument.getElementsByTagName("trans-unit").item(argIndex);
    }

    /**
     * Returns the text of the first descendant with that tag, or null when there is none, so a
     * missing element can be told from an empty one.
     */
    private static String text(final Element argElement, final String argTagName) {
        final NodeList nodes = argElement.getElementsByTagName(argTagName);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
    }

    /**
     * The default factory is not namespace-aware, so plain tag names such as trans-unit match the
     * elements even though they are in the XLIFF namespace.
     */
    private static Document parse(final File argFile) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(argFile);
    }

    @Test
    public void testChange() throws Exception {
        final File xliffdir = fTemp.newFolder("xliff");
        // The first unit has markup in its source and three alt-trans entries out of order, and
        // the 100 entry has a percent sign; the second unit has neither target nor alt-trans.
        final File fileXliff = BlancoTestFiles.write(new File(xliffdir, "sub/a.xlf"), xliff(
                "<trans-unit id=\"with\"><source>Open <b>file</b></source><note>n</note>"
                        + "<alt-trans match-quality=\"50\"><target>fifty</target></alt-trans>"
                        + "<alt-trans match-quality=\"100%\"><target>hundred</target></alt-trans>"
                        + "<alt-trans match-quality=\"80\"><target>eighty</target></alt-trans></trans-unit>\n"
                        + "<trans-unit id=\"without\"><source>Close</source></trans-unit>\n"));

        final BlancoXliffUtilChangeTask task = new BlancoXliffUtilChangeTask();
        final Project project = new Project();
        project.init();
        task.setProject(project);
        // Calling execute with no xliffdir must fail and name the attribute.
        try {
            task.execute();
            fail();
        } catch (BuildException ex) {
            assertTrue(ex.getMessage().contains("[xliffdir]"));
        }
        task.setXliffdir(xliffdir.getPath());
        // Afterwards the first unit has a target copied from its source, markup included, placed
        // right after source. The second unit is still left without one.
        task.setSettargetifnotexist(true);
        // Sorting by match-quality, highest first, gives 100% before 80 before 50, so the percent
        // sign must not upset the comparison.
        task.setSortalttrans(true);
        task.execute();

        final Document document = parse(fileXliff);
        final Element with = unit(document, 0);
        final Element target = (Element) with.getElementsByTagName("target").item(0);
        assertEquals(with, target.getParentNode());
        assertEquals("source", target.getPreviousSibling().getNodeName());
        assertEquals("Open file", target.getTextContent());
        assertEquals(1, target.getElementsByTagName("b").getLength());
        final NodeList altTrans = with.getElementsByTagName("alt-trans");
        assertEquals("100%", ((Element) altTrans.item(0)).getAttribute("match-quality"));
        assertEquals("80", ((Element) altTrans.item(1)).getAttribute("match-quality"));
        assertEquals("50", ((Element) altTrans.item(2)).getAttribute("match-quality"));
        assertEquals(null, text(unit(document, 1), "target"));
    }

    @Test
    public void testClean() throws Exception {
        final File xliffdir = fTemp.newFolder("xliff");
        // Two files, one of them nested, so the clean must walk subfolders.
        final File[] files = {
                BlancoTestFiles.write(new File(xliffdir, "a.xlf"), xliff(
                        "<trans-unit id=\"1\"><source>Open</source><target>開く</target>\n"
                                + "  <alt-trans><source>Open</source><target>オープン</target></alt-trans></trans-unit>\n")),
                BlancoTestFiles.write(new File(xliffdir, "sub/b.xlf"), xliff(
                        "<trans-unit id=\"2\"><source>Close</source>"
                                + "<alt-trans><target>閉じる</target></alt-trans></trans-unit>\n")) };

        final BlancoXliffUtilCleanProcessInput input = new BlancoXliffUtilCleanProcessInput();
        input.setXliffdir(xliffdir.getPath());
        // After cleaning, no alt-trans remains in either file, while sources and existing targets
        // stay. The target inside b.xlf's alt-trans is not moved up to become a target.
        assertEquals(BlancoXliffUtilCleanBatchProcess.END_SUCCESS, new BlancoXliffUtilCleanBatchProcess().execute(input));

        final Document documentA = parse(files[0]);
        assertEquals(0, documentA.getElementsByTagName("alt-trans").getLength());
        assertEquals("Open", text(unit(documentA, 0), "source"));
        assertEquals("開く", text(unit(documentA, 0), "target"));
        final Document documentB = parse(files[1]);
        assertEquals(0, documentB.getElementsByTagName("alt-trans").getLength());
        assertEquals("Close", text(unit(documentB, 0), "source"));
        assertEquals(null, text(unit(documentB, 0), "target"));

        // A missing folder gives END_ILLEGAL_ARGUMENT_EXCEPTION rather than an exception.
        input.setXliffdir(new File(fTemp.getRoot(), "missing").getPath());
        assertEquals(BlancoXliffUtilCleanBatchProcess.END_ILLEGAL_ARGUMENT_EXCEPTION,
                new BlancoXliffUtilCleanBatchProcess().execute(input));
    }

    @Test
    public void testStatistics() throws Exception {
        final File xliffdir = fTemp.newFolder("xliff");
        // a.xlf has 3 units: one marked translate="no", one with a target, and one whose only
        // target sits inside alt-trans, which is counted as having no target.
        final File fileA = BlancoTestFiles.write(new File(xliffdir, "a.xlf"), xliff(
                "<trans-unit id=\"1\" translate=\"no\"><source>A</source></trans-unit>\n"
                        + "<trans-unit id=\"2\"><source>B</source><target>b</target></trans-unit>\n"
                        + "<trans-unit id=\"3\"><source>C</source><alt-trans><target>c</target></alt-trans></trans-unit>\n"));
        // b.xlf has 2 units, both with targets; translate="yes" is not counted under translate=no.
        final File fileB = BlancoTestFiles.write(new File(xliffdir, "sub/b.xlf"), xliff(
                "<trans-unit id=\"4\"><source>D</source><target>d</target></trans-unit>\n"
                        + "<trans-unit id=\"5\" translate=\"yes\"><source>E</source><target>e</target></trans-unit>\n"));
        final BlancoXliffUtilStatisticsProcessInput input = new BlancoXliffUtilStatisticsProcessInput();
        input.setXliffdir(xliffdir.getPath());

        final PrintStream stdout = System.out;
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true, "UTF-8"));
        try {
            assertEquals(BlancoXliffUtilStatisticsBatchProcess.END_SUCCESS,
                    new BlancoXliffUtilStatisticsBatchProcess().execute(input));
        } finally {
            System.setOut(stdout);
        }
        final String newLine = System.getProperty("line.separator");
        // Totals are sums over the files: 3+2 units, 1+0 translate=no, 1+2 targets and 1+0 with no
        // target. The translate=no unit lacks a target but is not counted as "no target", so
        // a.xlf's 3 units split 1 + 1 + 1.
        assertEquals(fileA.getPath() + ": trans-unit: 3, translate=no: 1, target: 1, no target: 1" + newLine
                + fileB.getPath() + ": trans-unit: 2, translate=no: 0, target: 2, no target: 0" + newLine
                + "合計: trans-unit: 5, translate=no: 1, target: 3, no target: 1" + newLine, output.toString("UTF-8"));
    }
}
