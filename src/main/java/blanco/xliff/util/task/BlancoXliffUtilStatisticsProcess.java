package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilStatisticsProcessInput;

import java.io.IOException;

/**
 * 対象XLIFFファイルにより指定されたディレクトリ以下の翻訳情報を集計する。
 *
 */
interface BlancoXliffUtilStatisticsProcess {
    /**
     * 指定されたディレクトリ以下の翻訳単位を集計するインターフェース。
     *
     * @param input 処理対象XLIFFが格納されたディレクトリとモード保持のFundamentalオブジェクト。
     * @return 処理後のステータス。0 ... 処理成功、他 ... 処理失敗
     * @throws IOException
     * @throws IllegalArgumentException
     */
    public int execute(BlancoXliffUtilStatisticsProcessInput input)
    throws IOException, IllegalArgumentException;
}
