/*
 * Reads the result-detail CSV and compares each record's input with its output. It checks
 * placeholders, braces, newlines, ampersands, quotes, question marks, angle brackets, sentence-end
 * punctuation and colons. Only records with findings are written to the target CSV, with the
 * findings joined in the note column. Differences in the count of quotes, ampersands, question
 * marks or angle brackets are warnings. Every other finding, including any ampersand at all on
 * either side, is an error. At the end it prints how many records had errors and how many had
 * warnings.
 */
package blanco.nlpack.generator.util;

import blanco.commons.util.BlancoStringUtil;
import blanco.nlpack.generator.BlancoNLpackGeneratorResultDetailUtil;
import blanco.nlpack.generator.csv.io.BlancoCsvIOException;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultDetailCsvRecord;
import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorValidateResultDetailProcessInput;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * NLPackResultDetail の整合性check機能。
 */
public class BlancoNLpackGeneratorValidateResultDetail {
    /**
     * Checked only for presence: each placeholder must appear in both texts or in neither, and a
     * mismatch is an error.
     */
    protected static final String[] CHECK_STRING_LIST = {
            "{0}", "{1}", "{2}", "{3}", "{4}", "{5}", "{6}", "{7}", "{8}", "{9}"
    };
    /**
     * Each of these characters must occur the same number of times in input and output; a mismatch
     * is an error.
     */
    protected static final char[] CHECK_CHAR_LIST = {
            '{', '}', '\n'
    };
    /**
     * Count mismatches for these characters are only warnings.
     */
    protected static final char[] CHECK_CHAR_LIST2 = {
            '\'', '&', '?', '<', '>'
    };

    public void process(final BlancoNLpackGeneratorValidateResultDetailProcessInput argInput) throws IOException, BlancoCsvIOException {
        // 結果詳細CSVを読み込み、各レコードの input と output の整合性をチェックする。

        final File fileInput = new File(argInput.getSourcefile());

        final List<BlancoNLpackGeneratorResultDetailCsvRecord> list =
                new ArrayList<BlancoNLpackGeneratorResultDetailCsvRecord>();

        BlancoNLpackGeneratorResultDetailUtil.loadResultDetail(
                fileInput,
                list
        );

        // 出力先CSV用のリスト。
        final List<BlancoNLpackGeneratorResultDetailCsvRecord> validateLogList =
                new ArrayList<BlancoNLpackGeneratorResultDetailCsvRecord>();

        int countError = 0;
        int countWarn = 0;

        for (int index = 0; index < list.size(); index++) {
            final BlancoNLpackGeneratorResultDetailCsvRecord record = list.get(index);
            // Records without both an input and an output are not checked, logged or counted.
            if (BlancoStringUtil.null2Blank(record.getInput()).length() == 0) {
                continue;
            }
            if (BlancoStringUtil.null2Blank(record.getOutput()).length() == 0) {
                continue;
            }

            boolean isWarn = false;
            boolean isError = false;

            // A copy of the record whose note starts empty, so findings can be appended in check
            // order.
            final BlancoNLpackGeneratorResultDetailCsvRecord recordLog = new BlancoNLpackGeneratorResultDetailCsvRecord();
            recordLog.setBundleUri(record.getBundleUri());
            recordLog.setAction(record.getAction());
            recordLog.setKey(record.getKey());
            recordLog.setInput(record.getInput());
            recordLog.setOutput(record.getOutput());
            recordLog.setNote("");

            // For example, input "a & b" and output "a と b" give counts 1 and 0, so an ampersand
            // warning is added. The ampersand check below also marks the record as an error.
            for (int indexCheck = 0; indexCheck < CHECK_CHAR_LIST2.length; indexCheck++) {
                if (!isEqualByChar(record.getInput(), record.getOutput(), CHECK_CHAR_LIST2[indexCheck])) {
                    recordLog.setNote(recordLog.getNote() + "文字不一致の可能性: [" + CHECK_CHAR_LIST2[indexCheck] + "] ");
                    isWarn = true;
                }
            }

            // Presence only: input "{0} {0}" and output "{0}" pass.
            for (int indexCheck = 0; indexCheck < CHECK_STRING_LIST.length; indexCheck++) {
                if (!isEqualByString(record.getInput(), record.getOutput(), CHECK_STRING_LIST[indexCheck])) {
                    recordLog.setNote(recordLog.getNote() + "文字列不一致: [" + CHECK_STRING_LIST[indexCheck] + "] ");
                    isError = true;
                }
            }
            for (int indexCheck = 0; indexCheck < CHECK_CHAR_LIST.length; indexCheck++) {
                if (!isEqualByChar(record.getInput(), record.getOutput(), CHECK_CHAR_LIST[indexCheck])) {
                    recordLog.setNote(recordLog.getNote() + "文字不一致: [" + CHECK_CHAR_LIST[indexCheck] + "] ");
                    isError = true;
                }
            }

            // Any ampersand is an error, even when the counts match.
            if (record.getInput().indexOf('&') >= 0) {
                recordLog.setNote(recordLog.getNote() + "inputに '&' が含まれます ");
                isError = true;
            }
            if (record.getOutput().indexOf('&') >= 0) {
                recordLog.setNote(recordLog.getNote() + "outputに '&' が含まれます ");
                isError = true;
            }

            if (argInput.getCheckendoflineperiod()) {
                // For example, input "Done." with output "完了" is an error, and input "Name" with
                // output "名前。" is an error under the second rule.
                if (record.getInput().trim().endsWith(".")
                        && !record.getOutput().trim().endsWith("。")
                        && !record.getOutput().trim().endsWith(".")
                ) {
                    recordLog.setNote(recordLog.getNote() +
                            "文末不一致: 英文が[.]で終わっているのに、和文は[。]および[.]で終わっていません。 ");
                    isError = true;
                }
                if (!record.getInput().trim().endsWith(".")
                        && (record.getOutput().trim().endsWith("。")
                        || record.getOutput().trim().endsWith("."))
                ) {
                    recordLog.setNote(recordLog.getNote() +
                            "文末不一致: 英文が[.]で終わっていないのに、和文は[。]または[.]で終わっています。 ");
                    isError = true;
                }
            }

            if (argInput.getCheckcolon()) {
                if (!isEqualByChar(record.getInput(), record.getOutput(), ':')) {
                    recordLog.setNote(recordLog.getNote() + "文字不一致: [" + ':' + "] ");
                    isError = true;
                }
            }

            // A record with any finding is logged once, and it adds at most one to each of the two
            // counters.
            if (recordLog.getNote().length() > 0) {
                validateLogList.add(recordLog);
            }

            if (isWarn) {
                countWarn++;
            }
            if (isError) {
                countError++;
            }
        }

        BlancoNLpackGeneratorResultDetailUtil.saveResultDetail(
                new File(argInput.getTargetfile()),
                validateLogList
        );

        System.out.println("エラー: " + countError);
        System.out.println("警告  : " + countWarn);
    }

    /**
     * True when both texts contain checkString or both lack it; the number of times it occurs is
     * ignored.
     */
    private static boolean isEqualByString(String input, String output, String checkString) {
        boolean isExistInput = input.indexOf(checkString) >= 0;
        boolean isExistOutput = output.indexOf(checkString) >= 0;
        if (isExistInput != isExistOutput) {
            return false;
        }
        return true;
    }

    private static boolean isEqualByChar(String input, String output, char checkChar) {
        int countInput = count(input, checkChar);
        int countOutput = count(output, checkChar);
        if (countInput != countOutput) {
            return false;
        }
        return true;
    }

    /**
     * Counts exact char matches; an empty string gives 0.
     */
    private static int count(String look, char check) {
        int counter = 0;
        for (int index = 0; index < look.length(); index++) {
            if (look.charAt(index) == check) {
                counter++;
            }
        }
        return counter;
    }
}
