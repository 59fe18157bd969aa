/*
 * Writes result detail records as CSV lines of six comma-separated fields, each field quoted by
 * BlancoCsvRuntimeUtil.getTokenWithQuote. writeTitle emits the header line, and writeRecord checks
 * a record and then writes it as one line. fLineCounter numbers the records in error messages.
 * Calls are expected in the order writeTitle, then writeRecord for each record, then close.
 */
package blanco.nlpack.generator.csv.io;

import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultDetailCsvRecord;
import blanco.nlpack.generator.csv.util.BlancoCsvRuntimeUtil;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * CSV出力用クラス。
 *
 * BlancoNLpackGeneratorResultDetailCsvReader が読み戻せる形式で、結果詳細を出力します。
 *
 * FYI: RFC4180に基づくCSV出力クラス
 * http://www.ietf.org/rfc/rfc4180.txt
 */
public class BlancoNLpackGeneratorResultDetailCsvWriter {
    /**
     * 出力先のライター。
     */
    private BufferedWriter fWriter;

    /**
     * 書き出したレコード数。タイトル行は含みません。
     */
    private long fLineCounter = 0;

    /**
     * コンストラクタ。
     *
     * @param argWriter 出力先のライター。
     */
    public BlancoNLpackGeneratorResultDetailCsvWriter(BufferedWriter argWriter) {
        // The writer is kept and not copied; close() closes it.
        fWriter = argWriter;
    }

    /**
     * タイトル行(1行目の項目名出力行)を書き出します。
     *
     * @throws IOException 出力系の例外。
     */
    public void writeTitle() throws IOException {
        // The first two names, URI and Action, are the values the loader checks to skip this line.
        fWriter.write("\"URI\"");
        fWriter.write(",\"Action\"");
        fWriter.write(",\"Key\"");
        fWriter.write(",\"Input\"");
        fWriter.write(",\"Output\"");
        fWriter.write(",\"Note\"");
        // newLine uses the platform line separator, as writeRecord does.
        fWriter.newLine();
    }

    /**
     * 次のレコードを出力します。
     *
     * @param argRecord レコード
     * @throws BlancoCsvIOException 出力CSV文字列生成系の例外。
     * @throws IOException 出力系の例外。
     */
    public void writeRecord(
        BlancoNLpackGeneratorResultDetailCsvRecord argRecord
        ) throws BlancoCsvIOException, IOException {
        String writeToken = null;

        // 項目 1: バンドルURI
        if (argRecord.getBundleUri() == null) {
            // The message gives the number of the record being written, not counting the title, as
            // fLineCounter + 1; after two records it reports 出力3行目.
            throw new BlancoCsvIOException(
                "出力" + (fLineCounter + 1) + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目にnullが与えられていることを検知しました。"
                );
        }
        // URI is the only field where an empty value is refused; every other field accepts an
        // empty value.
        if (argRecord.getBundleUri().length() == 0) {
            throw new BlancoCsvIOException(
                "出力" + (fLineCounter + 1) + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目に長さ0の文字列が与えられていることを検知しました。"
                );
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(argRecord.getBundleUri()));
        fWriter.write(',');

        // 項目 2: アクション(Action)
        writeToken = argRecord.getAction() == null ? "" : argRecord.getAction();
        // Measured in bytes of the platform default charset, as the reader does.
        if (writeToken.length() > 0 && writeToken.getBytes().length < 3) {
            // With UTF-8 as the default charset, "ab" (2 bytes) is rejected and "add" (3 bytes)
            // passes; a single character that encodes to 3 bytes also passes.
            throw new BlancoCsvIOException(
                "出力" + (fLineCounter + 1) + "行目 2項目目。項目番号[2] 項目名[Action/Action]の処理中においてMIN長さ(3)よりも短い値[" + writeToken + "]を検知しました。"
                );
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));
        fWriter.write(',');

        // 項目 3: キー(Key)
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(argRecord.getKey() == null ? "" : argRecord.getKey()));
        fWriter.write(',');

        // 項目 4: 入力(Input)
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(argRecord.getInput() == null ? "" : argRecord.getInput()));
        fWriter.write(',');

        // 項目 5: 出力(Output)
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(argRecord.getOutput() == null ? "" : argRecord.getOutput()));
        fWriter.write(',');

        // 項目 6: 備考(Note)
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(argRecord.getNote() == null ? "" : argRecord.getNote()));

        // 1レコードの区切り文字を書き出します。
        fWriter.newLine();
        // The counter moves only after the full line is written, so a record that throws is not
        // counted.
        ++fLineCounter;
    }

    /**
     * CSVファイルをクローズします。
     *
     * @throws IOException 出力系の例外。
     */
    public void close() throws IOException {
        // Closes the BufferedWriter passed to the constructor, which flushes any text still
        // buffered.
        fWriter.close();
    }
}
