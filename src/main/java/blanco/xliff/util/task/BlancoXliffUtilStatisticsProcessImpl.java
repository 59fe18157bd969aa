/*
 * Counts trans-units in every .xlf file under xliffdir and prints one line per file plus a total
 * line. Each unit falls into exactly one of three groups: translate="no", has a target, or has no
 * target. Files are only read, never written.
 */
package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilStatisticsProcessInput;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 対象XLIFFファイルにより指定されたディレクトリ以下の翻訳情報を集計する処理の実装。ファイルは変更しません。
 */
public class BlancoXliffUtilStatisticsProcessImpl implements BlancoXliffUtilStatisticsProcess {
    /**
     * 指定されたディレクトリ以下の翻訳単位を、ファイルごとおよび合計で集計して表示します。
     *
     * @param input 処理対象XLIFFが格納されたディレクトリとモード保持のFundamentalオブジェクト。
     * @return 処理後のステータス。0 ... 処理成功、他 ... 処理失敗
     * @throws IOException
     * @throws IllegalArgumentException
     */
    public int execute(final BlancoXliffUtilStatisticsProcessInput input)
            throws IOException, IllegalArgumentException {
        final List<File> files = BlancoXliffUtilFileUtil.listXliffFiles(input.getXliffdir());
        // trans-unit, translate="no", target あり, target なし の順。
        final int[] total = new int[4];
        for (int index = 0; index < files.size(); index++) {
            if (input.getVerbose()) {
                System.out.println("xliff: statistics: " + files.get(index).getPath());
            }
            // A fresh array for each file; total accumulates them.
            final int[] counts = new int[4];
            final NodeList units = BlancoXliffUtilFileUtil.read(files.get(index)).getElementsByTagNameNS("*",
                    "trans-unit");
            for (int indexUnit = 0; indexUnit < units.getLength(); indexUnit++) {
                final Element unit = (Element) units.item(indexUnit);
                // counts[0] always equals counts[1] + counts[2] + counts[3].
                counts[0]++;
                // This check comes first, so a translate="no" unit that has a target counts only
                // as translate=no. The match is exact, so "No" falls through.
                if ("no".equals(unit.getAttribute("translate"))) {
                    counts[1]++;
                } else if (BlancoXliffUtilFileUtil.getChildElements(unit, "target").isEmpty()) {
                    counts[3]++;
                } else {
                    counts[2]++;
                }
            }
            printCounts(files.get(index).getPath(), counts);
            for (int indexCount = 0; indexCount < total.length; indexCount++) {
                // Totals add up index by index in the same order as the per-file counts.
                total[indexCount] += counts[indexCount];
            }
        }
        // The total line is printed even when no files were found, with every count at 0.
        printCounts("合計", total);
        return BlancoXliffUtilStatisticsBatchProcess.END_SUCCESS;
    }

    private static void printCounts(final String argName, final int[] argCounts) {
        // Example output: a.xlf: trans-unit: 5, translate=no: 1, target: 3, no target: 1.
        System.out.println(argName + ": trans-unit: " + argCounts[0] + ", translate=no: " + argCounts[1]
                + ", target: " + argCounts[2] + ", no target: " + argCounts[3]);
    }
}
