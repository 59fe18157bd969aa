/*
 * Round-trips one record through each CSV writer and its matching reader over an in-memory buffer.
 * Each test checks that every field survives and that a second read returns null at end of input.
 * The shared writer feeds a StringWriter, and written() flushes it and wraps the text in a new
 * reader, so a test must finish writing before calling it. Each test also feeds one bad value to
 * the writer, or a hand-made line to the reader, and expects BlancoCsvIOException. QUOTED_VALUE
 * checks that quoting keeps commas, quotes and newlines.
 */
package blanco.nlpack.generator.csv.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorDiffResultDetailCsvRecord;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorOmitListCsvRecord;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorOmitPhraseListCsvRecord;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultCsvRecord;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultDetailCsvRecord;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * 各 CSV 形式を書き出し、対応するリーダーで読み戻します。
 */
public class BlancoNLpackGeneratorCsvIOTest {
    /**
     * Holds a comma, a double quote and a line break, all of which a quoted field must keep.
     */
    private static final String QUOTED_VALUE = "Save, \"all\"\nfiles";

    /**
     * JUnit creates a new test instance for each test method, so this buffer starts empty in every
     * test.
     */
    private final StringWriter fOutput = new StringWriter();
    /**
     * Writes are buffered and reach fOutput only on flush, which is why written() flushes first.
     */
    private final BufferedWriter fWriter = new BufferedWriter(fOutput);

    /**
     * The text is copied out of the StringWriter on each call, so every returned reader starts
     * from the first record written.
     */
    private BufferedReader written() throws Exception {
        fWriter.flush();
        return new BufferedReader(new StringReader(fOutput.toString()));
    }

    @Test
    public void testResult() throws Exception {
        final BlancoNLpackGeneratorResultCsvWriter writer = new BlancoNLpackGeneratorResultCsvWriter(fWriter);
        final BlancoNLpackGeneratorResultCsvRecord record = new BlancoNLpackGeneratorResultCsvRecord();
        record.setBundleSymbolicName("org.example.ui");
        record.setBundleUri(QUOTED_VALUE);
        record.setAction("create");
        // Distinct counts 1 to 4 make a swapped numeric column show up as a failed assertion.
        record.setReplaceHitCount(1);
        record.setReplaceMnemonicCount(2);
        record.setReplaceOmitCount(3);
        record.setReplaceMissCount(4);
        writer.writeRecord(record);

        final BlancoNLpackGeneratorResultCsvReader reader = new BlancoNLpackGeneratorResultCsvReader(written());
        final BlancoNLpackGeneratorResultCsvRecord read = reader.readRecord();
        assertEquals("org.example.ui", read.getBundleSymbolicName());
        assertEquals(QUOTED_VALUE, read.getBundleUri());
        assertEquals("create", read.getAction());
        assertEquals(1, read.getReplaceHitCount());
        assertEquals(2, read.getReplaceMnemonicCount());
        assertEquals(3, read.getReplaceOmitCount());
        assertEquals(4, read.getReplaceMissCount());
        // One written record must read back as exactly one record.
        assertNull(reader.readRecord());

        // An Action outside 4 to 6 bytes is rejected on both sides.
        record.setAction("hit");
        try {
            writer.writeRecord(record);
            fail();
        } catch (BlancoCsvIOException ex) {
        }
        try {
            // "created" is 7 bytes, one over the 6-byte maximum; the other six columns are valid,
            // so only the Action column can cause the failure.
            new BlancoNLpackGeneratorResultCsvReader(new BufferedReader(new StringReader(
                    "\"org.example.ui\",\"uri\",\"created\",1,0,0,0"))).readRecord();
            fail();
        } catch (BlancoCsvIOException ex) {
        }
    }

    @Test
    public void testResultDetail() throws Exception {
        final BlancoNLpackGeneratorResultDetailCsvWriter writer = new BlancoNLpackGeneratorResultDetailCsvWriter(fWriter);
        final BlancoNLpackGeneratorResultDetailCsvRecord record = new BlancoNLpackGeneratorResultDetailCsvRecord();
        record.setBundleUri("babel://org.example.ui/plugin.properties?key=save");
        record.setAction("miss.s");
        record.setKey("save");
        record.setInput(QUOTED_VALUE);
        // A null Output reads back as an empty string, as asserted below, so null and empty cannot
        // be told apart after a round trip.
        record.setOutput(null);
        record.setNote("note");
        writer.writeRecord(record);

        final BlancoNLpackGeneratorResultDetailCsvReader reader = new BlancoNLpackGeneratorResultDetailCsvReader(written());
        final BlancoNLpackGeneratorResultDetailCsvRecord read = reader.readRecord();
        assertEquals("babel://org.example.ui/plugin.properties?key=save", read.getBundleUri());
        assertEquals("miss.s", read.getAction());
        assertEquals("save", read.getKey());
        assertEquals(QUOTED_VALUE, read.getInput());
        assertEquals("", read.getOutput());
        assertEquals("note", read.getNote());
        assertNull(reader.readRecord());

        // The URI is required, and a non-empty Action needs at least 3 bytes.
        record.setBundleUri("");
        try {
            writer.writeRecord(record);
            fail();
        } catch (BlancoCsvIOException ex) {
        }
        // The valid URI is restored so that the next failure can come only from the 2-byte Action
        // "ok", below the 3-byte minimum.
        record.setBundleUri("babel://org.example.ui/plugin.properties?key=save");
        record.setAction("ok");
        try {
            writer.writeRecord(record);
            fail();
        } catch (BlancoCsvIOException ex) {
        }
    }

    @Test
    public void testDiffResultDetail() throws Exception {
        final BlancoNLpackGeneratorDiffResultDetailCsvWriter writer = new BlancoNLpackGeneratorDiffResultDetailCsvWriter(fWriter);
        final BlancoNLpackGeneratorDiffResultDetailCsvRecord record = new BlancoNLpackGeneratorDiffResultDetailCsvRecord();
        record.setBundleUri("babel://org.example.ui/plugin.properties?key=save");
        record.setDiff("changed");
        record.setKey("save");
        record.setLeftAction("hit");
        record.setLeftInput("Save");
        // Non-ASCII output checks that multi-byte text survives the writer and reader unchanged.
        record.setLeftOutput("保存");
        record.setRightAction("miss.s");
        record.setRightInput(QUOTED_VALUE);
        record.setRightOutput("");
        record.setNote("note");
        writer.writeRecord(record);

        final BlancoNLpackGeneratorDiffResultDetailCsvReader reader = new BlancoNLpackGeneratorDiffResultDetailCsvReader(written());
        final BlancoNLpackGeneratorDiffResultDetailCsvRecord read = reader.readRecord();
        assertEquals("babel://org.example.ui/plugin.properties?key=save", read.getBundleUri());
        assertEquals("changed", read.getDiff());
        assertEquals("save", read.getKey());
        assertEquals("hit", read.getLeftAction());
        assertEquals("Save", read.getLeftInput());
        assertEquals("保存", read.getLeftOutput());
        assertEquals("miss.s", read.getRightAction());
        assertEquals(QUOTED_VALUE, read.getRightInput());
        assertEquals("", read.getRightOutput());
        assertEquals("note", read.getNote());
        assertNull(reader.readRecord());

        // An empty URI is rejected by the reader.
        try {
            // The line has ten quoted columns, one per field, all empty except Diff, so the empty
            // URI is the only thing that makes it invalid.
            new BlancoNLpackGeneratorDiffResultDetailCsvReader(new BufferedReader(new StringReader(
                    "\"\",\"changed\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\""))).readRecord();
            fail();
        } catch (BlancoCsvIOException ex) {
        }
    }

    @Test
    public void testOmitList() throws Exception {
        final BlancoNLpackGeneratorOmitListCsvWriter writer = new BlancoNLpackGeneratorOmitListCsvWriter(fWriter);
        final BlancoNLpackGeneratorOmitListCsvRecord record = new BlancoNLpackGeneratorOmitListCsvRecord();
        record.setBundleUri("babel://org.example.ui/plugin.properties");
        // The reason holds a comma and double quotes, which must come back unchanged even though
        // this format splits on tabs.
        record.setReason("Not shown, \"internal\"");
        writer.writeRecord(record);

        final BlancoNLpackGeneratorOmitListCsvReader reader = new BlancoNLpackGeneratorOmitListCsvReader(written());
        final BlancoNLpackGeneratorOmitListCsvRecord read = reader.readRecord();
        assertEquals("babel://org.example.ui/plugin.properties", read.getBundleUri());
        assertEquals("Not shown, \"internal\"", read.getReason());
        assertNull(reader.readRecord());

        // The tab is the delimiter, so a value holding one is rejected.
        record.setReason("a\tb");
        try {
            writer.writeRecord(record);
            fail();
        } catch (BlancoCsvIOException ex) {
        }
    }

    @Test
    public void testOmitPhraseList() throws Exception {
        final BlancoNLpackGeneratorOmitPhraseListCsvWriter writer = new BlancoNLpackGeneratorOmitPhraseListCsvWriter(fWriter);
        final BlancoNLpackGeneratorOmitPhraseListCsvRecord record = new BlancoNLpackGeneratorOmitPhraseListCsvRecord();
        record.setPhrase("Eclipse, \"IDE\"");
        // A null reason is written so that it reads back as an empty string.
        record.setReason(null);
        writer.writeRecord(record);

        final BlancoNLpackGeneratorOmitPhraseListCsvReader reader = new BlancoNLpackGeneratorOmitPhraseListCsvReader(written());
        final BlancoNLpackGeneratorOmitPhraseListCsvRecord read = reader.readRecord();
        assertEquals("Eclipse, \"IDE\"", read.getPhrase());
        assertEquals("", read.getReason());
        assertNull(reader.readRecord());

        // The phrase is required.
        try {
            // A line that starts with a tab has an empty first column, the phrase, followed by the
            // reason.
            new BlancoNLpackGeneratorOmitPhraseListCsvReader(new BufferedReader(new StringReader("\treason"))).readRecord();
            fail();
        } catch (BlancoCsvIOException ex) {
        }
    }
}
