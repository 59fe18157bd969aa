package blanco.nlpack.generator.task;

import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorParsePropertiesProcessInput;

import java.io.IOException;

/**
 * ファイル形式のNLをパースして中間XMLを生成します。
 *
 */
interface BlancoNLpackGeneratorParsePropertiesProcess {
    /**
     * 処理の実行。
     *
     * @param   input  入力パラメータ。
     * @return  処理の実行結果。
     * @throws IOException 入出力例外。
     * @throws IllegalArgumentException 入力パラメータ例外。
     */
    public int execute(BlancoNLpackGeneratorParsePropertiesProcessInput input) throws IOException, IllegalArgumentException;
}
