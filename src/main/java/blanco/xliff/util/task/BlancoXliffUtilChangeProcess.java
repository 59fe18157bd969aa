package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilChangeProcessInput;

import java.io.IOException;

/**
 * XLIFF変更処理のインタフェース。
 */
interface BlancoXliffUtilChangeProcess {
    /**
     * 処理を実行します。
     *
     * @param input 入力情報。
     * @return リターンコード。
     * @throws IOException              入出力例外が発生。
     * @throws IllegalArgumentException 入力例外が発生。
     */
    public int execute(final BlancoXliffUtilChangeProcessInput input)
            throws IOException, IllegalArgumentException;
}
