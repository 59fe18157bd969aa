/*
 * Runs the properties-parsing step for the Ant task by handing the whole input object to a fresh
 * BlancoNLpackGeneratorParseProperties and then returning 0, so any failure reaches the caller
 * only as an IOException or an unchecked exception.
 */
package blanco.nlpack.generator.task;

import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorParsePropertiesProcessInput;
import blanco.nlpack.generator.util.BlancoNLpackGeneratorParseProperties;

import java.io.IOException;

/**
 * blancoNLpack のファイル形式のNLをパースして中間XMLを生成します。
 *
 */
public class BlancoNLpackGeneratorParsePropertiesProcessImpl implements BlancoNLpackGeneratorParsePropertiesProcess {
    /**
	 * 実際の処理内容。
	 *
	 * @param input
	 *            入力パラメータ。
	 * @return 処理の実行結果。
	 * @throws IOException
	 *             入出力例外。
	 * @throws IllegalArgumentException
	 *             入力パラメータ例外。
	 */
    public int execute(BlancoNLpackGeneratorParsePropertiesProcessInput input) throws IOException, IllegalArgumentException {

        final BlancoNLpackGeneratorParseProperties processor = new BlancoNLpackGeneratorParseProperties();
        processor.process(input);

        // The task treats any nonzero value as failure, so reaching this line means the parse call
        // returned without throwing.
        return 0;
    }
}
