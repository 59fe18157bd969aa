/*
 * Writes result records as CSV text, one line per record with seven columns, plus a separate
 * header line from writeTitle. writeRecord checks each column just before writing it, so a record
 * that fails a check at column 3 has already sent columns 1 and 2 to the writer with no line
 * ending. Text columns go through BlancoCsvRuntimeUtil.getTokenWithQuote, and the four count
 * columns are written as bare numbers. fLineCounter counts finished records and feeds the 1-based
 * position shown in error messages.
 */
package blanco.nlpack.generator.csv.io;

import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultCsvRecord;
import blanco.nlpack.generator.csv.util.BlancoCsvRuntimeUtil;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * CSV出力用クラス。
 *
 * FYI: RFC4180に基づくCSV出力クラス
 * http://www.ietf.org/rfc/rfc4180.txt
 *
 * RFC4180で参照されている文字コードの規約
 * http://tools.ietf.org/html/rfc2046#section-4.1.2
 *
 * RFC4180で参照されているMIMEタイプの規約
 * http://tools.ietf.org/html/rfc2045
 * http://tools.ietf.org/html/rfc2047
 * http://tools.ietf.org/html/rfc4289
 * http://tools.ietf.org/html/rfc4288
 */
public class BlancoNLpackGeneratorResultCsvWriter {
    /**
     * Used as given and closed by close(), so the caller should not close it separately while this
     * object is still writing.
     */
    private BufferedWriter fWriter;

    /**
     * Only writeRecord increments this, so the header line is not counted; an error on the third
     * record reports (2 + 1) = 3.
     */
    private long fLineCounter = 0;
    /**
     * コンストラクタ。
     *
     * @param argWriter 出力先のライター。
     */
    public BlancoNLpackGeneratorResultCsvWriter(BufferedWriter argWriter) {
        // No null check here; a null writer only fails at the first write.
        fWriter = argWriter;
    }

    /**
     * タイトル行(1行目の項目名出力行)を書き出します。
     *
     * @throws IOException 出力系の例外。
     */
    public void writeTitle() throws IOException {
        // Header names appear in the same order that writeRecord writes the columns.
        fWriter.write("\"SymbolicName\"");
        fWriter.write(",\"URI\"");
        fWriter.write(",\"Action\"");
        fWriter.write(",\"Hit\"");
        fWriter.write(",\"Mnemon\"");
        fWriter.write(",\"Omit\"");
        fWriter.write(",\"Miss\"");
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
        BlancoNLpackGeneratorResultCsvRecord argRecord
        ) throws BlancoCsvIOException, IOException {
        String writeToken = null;

        // 項目 1: バンドルシンボリックネーム
        if (argRecord.getBundleSymbolicName() == null) {
            throw new BlancoCsvIOException(
                "出力" + (fLineCounter + 1) + "行目 1項目目。項目番号[1] 項目名[BundleSymbolicName/SymbolicName]の処理中において必須項目にnullが与えられていることを検知しました。"
                );
        }
        if (argRecord.getBundleSymbolicName().length() == 0) {
            throw new BlancoCsvIOException(
                "出力" + (fLineCounter + 1) + "行目 1項目目。項目番号[1] 項目名[BundleSymbolicName/SymbolicName]の処理中において必須項目に長さ0の文字列が与えられていることを検知しました。"
                );
        }
        writeToken = argRecord.getBundleSymbolicName();
        if (writeToken == null) {
            throw new BlancoCsvIOException(
                "出力" + (fLineCounter + 1) + "行目 1項目目。項目番号[1] 項目名[BundleSymbolicName/SymbolicName]の処理中において必須項目にnullが与えられていることを検知しました。"
                );
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 次の項目が存在するため、区切り文字を書き出します。
        fWriter.write(',');

        // 項目 2: バンドルURI
        writeToken = argRecord.getBundleUri() == null ? "" : argRecord.getBundleUri();
        if (writeToken.length() > 0) {
            // No Exceptions.
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 次の項目が存在するため、区切り文字を書き出します。
        fWriter.write(',');

        // 項目 3: アクション(Action)
        writeToken = argRecord.getAction() == null ? "" : argRecord.getAction();
        if (writeToken.length() > 0) {
            if (writeToken.getBytes().length < 4) {
                throw new BlancoCsvIOException(
                    "出力" + (fLineCounter + 1) + "行目 3項目目。項目番号[3] 項目名[Action/Action]の処理中においてMIN長さ(4)よりも短い値[" + writeToken + "]を検知しました。"
                    );
            }
            if (writeToken.getBytes().length > 6) {
                throw new BlancoCsvIOException(
                    "出力" + (fLineCounter + 1) + "行目 3項目目。項目番号[3] 項目名[Action/Action]の処理中においてMAX長さ(6)よりも長い値[" + writeToken + "]を検知しました。"
                    );
            }
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 次の項目が存在するため、区切り文字を書き出します。
        fWriter.write(',');

        // 項目 4: 置換ヒット数(Hit)
        writeToken = String.valueOf(argRecord.getReplaceHitCount());
        if (writeToken == null) {
            throw new BlancoCsvIOException(
                "出力" + (fLineCounter + 1) + "行目 4項目目。項目番号[4] 項目名[ReplaceHitCount/Hit]の処理中において必須項目にnullが与えられていることを検知しました。"
                );
        }
        fWriter.write(writeToken);

        // 次の項目が存在するため、区切り文字を書き出します。
        fWriter.write(',');

        // 項目 5: 置換ヒットニーモニック数(Mnemon)
        writeToken = String.valueOf(argRecord.getReplaceMnemonicCount());
        if (writeToken == null) {
            throw new BlancoCsvIOException(
                "出力" + (fLineCounter + 1) + "行目 5項目目。項目番号[5] 項目名[ReplaceMnemonicCount/Mnemon]の処理中において必須項目にnullが与えられていることを検知しました。"
                );
        }
        fWriter.write(writeToken);

        // 次の項目が存在するため、区切り文字を書き出します。
        fWriter.write(',');

        // 項目 6: ReplaceOmitCount(Omit)
        writeToken = String.valueOf(argRecord.getReplaceOmitCount());
        if (writeToken == null) {
            throw new BlancoCsvIOException(
                "出力" + (fLineCounter + 1) + "行目 6項目目。項目番号[6] 項目名[ReplaceOmitCount/Omit]の処理中において必須項目にnullが与えられていることを検知しました。"
                );
        }
        fWriter.write(writeToken);

        // 次の項目が存在するため、区切り文字を書き出します。
        fWriter.write(',');

        // 項目 7: ReplaceMissCount(Miss)
        writeToken = String.valueOf(argRecord.getReplaceMissCount());
        if (writeToken == null) {
            throw new BlancoCsvIOException(
                "出力" + (fLineCounter + 1) + "行目 7項目目。項目番号[7] 項目名[ReplaceMissCount/Miss]の処理中において必須項目にnullが与えられていることを検知しました。"
                );
        }
        fWriter.write(writeToken);

        // 1レコードの区切り文字を書き出します。
        fWriter.newLine();
        ++fLineCounter;
    }

    /**
     * CSVライターを取得します。
     *
     * @return CSVライター。
     */
    public BufferedWriter getWriter() {
        return fWriter;
    }

    /**
     * 現在書き出したレコード数を返します。
     *
     * @return 現在書き出したレコード数。
     */
    public long getLineCounter() {
        return fLineCounter;
    }

    /**
     * バッファを吐き出します。
     * @throws IOException 出力系の例外。
     */
    public void flush() throws IOException {
        // Pushes buffered text to the underlying writer without closing it.
        fWriter.flush();
    }

    /**
     * CSVファイルをクローズします。
     *
     * @throws IOException 出力系の例外。
     */
    public void close() throws IOException {
        fWriter.close();
    }
}
