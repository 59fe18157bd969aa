package blanco.nlpack.generator.task;

import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessInput;

import java.io.IOException;

/**
 * Xliffファイルから選択されたプロパティファイルを構築します。
 *
 */
interface BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcess {
    /**
     * 処理の実行。
     *
     * @param   input  入力パラメータ。
     * @return  処理の実行結果。
     * @throws IOException 入出力例外。
     * @throws IllegalArgumentException 入力パラメータ例外。
     */
    public int execute(BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessInput input) throws IOException, IllegalArgumentException;
}
