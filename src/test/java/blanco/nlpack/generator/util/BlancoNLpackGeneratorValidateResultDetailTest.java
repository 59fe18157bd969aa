/*
 * Runs the result-detail validator on a small log and checks both the summary it prints and the
 * CSV of flagged records it writes. validate writes the fixture, sets the two optional checks and
 * captures System.out while process runs. It then restores System.out and reloads the target file.
 * With both checks on, three records fail; with both off, only the placeholder mismatch remains.
 */
package blanco.nlpack.generator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import blanco.BlancoTestFiles;
import blanco.nlpack.generator.BlancoNLpackGeneratorResultDetailUtil;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultDetailCsvRecord;
import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorValidateResultDetailProcessInput;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 結果詳細 CSV の整合性チェック。
 */
public class BlancoNLpackGeneratorValidateResultDetailTest {
    @Rule
    public TemporaryFolder fTemp = new TemporaryFolder();

    /**
     * The convert task's log form: a marker line and a title row, then the records.
     */
    private static final String RESULT_DETAIL = "[[blancoNLpackGenerator (0.1.13)]]: source\n"
            + "\"URI\",\"Action\",\"Key\",\"Input\",\"Output\",\"Note\"\n"
            + "\"babel://p/a.properties?key=clean\",\"hit\",\"clean\",\"Open {0}.\",\"{0} を開く。\",\"\"\n"
            + "\"babel://p/a.properties?key=placeholder\",\"hit\",\"placeholder\",\"Delete {0}.\",\"削除します。\",\"\"\n"
            + "\"babel://p/a.properties?key=period\",\"hit\",\"period\",\"Save.\",\"保存\",\"\"\n"
            + "\"babel://p/a.properties?key=colon\",\"hit\",\"colon\",\"Name: {0}\",\"名前 {0}\",\"\"\n"
            + "\"babel://p/a.properties?key=empty\",\"miss.t\",\"empty\",\"Cancel\",\"\",\"\"\n";

    @Test
    public void testProcess() throws Exception {
        // Of the five records, clean passes because its {0} and its final 。 match. placeholder
        // loses {0}, period loses its final stop and colon loses its colon, giving 3 errors. The
        // miss.t record with empty output is not flagged.
        final List<BlancoNLpackGeneratorResultDetailCsvRecord> log = validate(true, true, "エラー: 3");
        assertEquals(3, log.size());
        assertEquals("placeholder", log.get(0).getKey());
        assertTrue(log.get(0).getNote().contains("文字列不一致: [{0}]"));
        assertEquals("period", log.get(1).getKey());
        assertTrue(log.get(1).getNote().contains("文末不一致"));
        assertEquals("colon", log.get(2).getKey());
        // The colon note is compared whole, including its trailing space.
        assertEquals("文字不一致: [:] ", log.get(2).getNote());
    }

    @Test
    public void testProcessWithoutPeriodAndColonChecks() throws Exception {
        // With the period and colon checks off, only the placeholder error remains, 1 in total.
        final List<BlancoNLpackGeneratorResultDetailCsvRecord> log = validate(false, false, "エラー: 1");
        assertEquals(1, log.size());
        assertEquals("placeholder", log.get(0).getKey());
    }

    private List<BlancoNLpackGeneratorResultDetailCsvRecord> validate(final boolean argCheckendoflineperiod,
            final boolean argCheckcolon, final String argErrorLine) throws Exception {
        final BlancoNLpackGeneratorValidateResultDetailProcessInput input = new BlancoNLpackGeneratorValidateResultDetailProcessInput();
        input.setSourcefile(BlancoTestFiles.write(fTemp.newFile("detail.csv"), RESULT_DETAIL).getPath());
        input.setTargetfile(new File(fTemp.getRoot(), "validate.csv").getPath());
        input.setCheckendoflineperiod(argCheckendoflineperiod);
        input.setCheckcolon(argCheckcolon);

        // System.out is replaced by a UTF-8 stream so the Japanese summary can be matched. It is
        // restored in finally so a failure does not leave later output going into the buffer.
        final PrintStream stdout = System.out;
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        System.setOut(new PrintStream(output, true, "UTF-8"));
        try {
            new BlancoNLpackGeneratorValidateResultDetail().process(input);
        } finally {
            System.setOut(stdout);
        }
        final String printed = output.toString("UTF-8");
        assertTrue(printed, printed.contains(argErrorLine));
        // No record in the fixture triggers a warning in either mode.
        assertTrue(printed, printed.contains("警告  : 0"));

        final List<BlancoNLpackGeneratorResultDetailCsvRecord> log = new ArrayList<BlancoNLpackGeneratorResultDetailCsvRecord>();
        // The validator's target file loads with the result-detail loader, so its rows use that
        // same six-column form.
        BlancoNLpackGeneratorResultDetailUtil.loadResultDetail(new File(input.getTargetfile()), log);
        return log;
    }
}
