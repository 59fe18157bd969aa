package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilCleanProcessInput;

import java.io.IOException;

/**
 * XLIFFクリーン処理のインタフェース。
 */
interface BlancoXliffUtilCleanProcess {
    /**
     * 処理を実行します。
     *
     * @param input 入力情報。
     * @return リターンコード。
     * @throws IOException              入出力例外が発生。
     * @throws IllegalArgumentException 入力例外が発生。
     */
    public int execute(final BlancoXliffUtilCleanProcessInput input)
            throws IOException, IllegalArgumentException;
}
