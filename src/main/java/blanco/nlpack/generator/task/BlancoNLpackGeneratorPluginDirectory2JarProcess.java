package blanco.nlpack.generator.task;

import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorPluginDirectory2JarProcessInput;

import java.io.IOException;

/**
 * キーコードの言語リソースプロパティをJARファイル化します。
 *
 */
interface BlancoNLpackGeneratorPluginDirectory2JarProcess {
    /**
     * 処理の実行。
     *
     * @param   input  入力パラメータ。
     * @return  処理の実行結果。
     * @throws IOException 入出力例外。
     * @throws IllegalArgumentException 入力パラメータ例外。
     */
    public int execute(BlancoNLpackGeneratorPluginDirectory2JarProcessInput input) throws IOException, IllegalArgumentException;
}
