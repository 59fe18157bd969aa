/*
 * Performs the jar-building step by turning the sourcedir and targetdir strings into File objects
 * and passing them to BlancoPropertiesDirectory2Jar.process, then returning the batch class's
 * END_SUCCESS code so both callers compare against the same constant.
 */
package blanco.nlpack.generator.task;

import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorPluginDirectory2JarProcessInput;
import blanco.properties.BlancoPropertiesDirectory2Jar;

import java.io.File;
import java.io.IOException;

/**
 * キーコードの言語リソースプロパティを JARファイル化します。
 *
 */
public class BlancoNLpackGeneratorPluginDirectory2JarProcessImpl implements
        BlancoNLpackGeneratorPluginDirectory2JarProcess {
    /**
     * 処理の実行。
     *
     * @param   input  入力パラメータ。
     * @return  処理の実行結果。
     * @throws IOException 入出力例外。
     * @throws IllegalArgumentException 入力パラメータ例外。
     */
    public int execute(BlancoNLpackGeneratorPluginDirectory2JarProcessInput input) throws IOException, IllegalArgumentException {
        final BlancoPropertiesDirectory2Jar processor = new BlancoPropertiesDirectory2Jar();
        // new File throws NullPointerException if either getter returns null, which the batch
        // wrapper reports as END_ERROR and the Ant task as a BuildException.
        processor.process(new File(input.getSourcedir()), new File(input.getTargetdir()));
        return BlancoNLpackGeneratorPluginDirectory2JarBatchProcess.END_SUCCESS;
    }
}
