package blanco.nlpack.generator.task;

import blanco.nlpack.generator.BlancoNLpackGenerator;
import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorProcessInput;

import java.io.IOException;

/**
 * blancoNLpack のファイル形式のNLをパースして中間XMLを生成します。
 *
 */
public class BlancoNLpackGeneratorProcessImpl implements BlancoNLpackGeneratorProcess {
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
    public int execute(BlancoNLpackGeneratorProcessInput input) throws IOException, IllegalArgumentException {

        final BlancoNLpackGenerator processor = new BlancoNLpackGenerator();
        // Failures are reported only by exceptions from process; nothing is checked on the input
        // here.
        processor.process(input);

        // The fixed 0 is the success code callers compare against; any other value would be
        // treated as failure.
        return 0;
    }
}
