/*
 * Writes BlancoNLpackGeneratorDiffResultDetailCsvRecord values to a BufferedWriter as
 * comma-separated lines, in the same ten-field order that the reader in this package decodes.
 * writeTitle emits a header row of quoted names. writeRecord validates BundleUri and Diff, passes
 * each value through BlancoCsvRuntimeUtil.getTokenWithQuote, and increments fLineCounter only
 * after the whole line is written. Output is buffered, so flush or close is needed for it to reach
 * the underlying target.
 */
package blanco.nlpack.generator.csv.io;

import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorDiffResultDetailCsvRecord;
import blanco.nlpack.generator.csv.util.BlancoCsvRuntimeUtil;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * blancoCsvによってBlancoNLpackGeneratorDiffResultDetailCsvRecordをCSVテキストに変換します。
 */
public class BlancoNLpackGeneratorDiffResultDetailCsvWriter {
    /**
     * 処理対象のBufferedWriterインスタンスを保持します。
     */
    private BufferedWriter fWriter;

    /**
     * 処理中の行をカウントします。
     */
    private long fLineCounter = 0;

    /**
     * コンストラクタ。
     * @param aWriter このWriterに対してCSVを書き込む。
     */
    public BlancoNLpackGeneratorDiffResultDetailCsvWriter(final BufferedWriter aWriter) {
        // The writer is held as given, and close() closes it.
        fWriter = aWriter;
    }

    /**
     * タイトル行を BufferedWriter に書き込む。
     * @throws IOException IO例外が発生した場合にスローされます。
     */
    public void writeTitle() throws IOException {
        // The header names are literal quoted strings that bypass getTokenWithQuote. This method
        // leaves fLineCounter unchanged, so the numbers in writeRecord error messages count
        // records only and exclude this row.
        fWriter.write("\"URI\"");
        fWriter.write(",");
        fWriter.write("\"Diff\"");
        fWriter.write(",");
        fWriter.write("\"Key\"");
        fWriter.write(",");
        fWriter.write("\"LeftAction\"");
        fWriter.write(",");
        fWriter.write("\"LeftInput\"");
        fWriter.write(",");
        fWriter.write("\"LeftOutput\"");
        fWriter.write(",");
        fWriter.write("\"RightAction\"");
        fWriter.write(",");
        fWriter.write("\"RightInput\"");
        fWriter.write(",");
        fWriter.write("\"RightOutput\"");
        fWriter.write(",");
        fWriter.write("\"Note\"");
        // newLine writes the platform line separator, so lines end in \r\n or \n depending on the
        // system; the reader accepts both.
        fWriter.newLine();

    }

    /**
     * BufferedWriter に書き込む。
     * @param aRecord 書き込むレコード。
     * @throws BlancoCsvIOException CSVの書き出しに際して異常な状態が発生した場合にスローされます。
     * @throws IOException IO例外が発生した場合にスローされます。
     */
    public void writeRecord(final BlancoNLpackGeneratorDiffResultDetailCsvRecord aRecord) throws BlancoCsvIOException, IOException {

        // 書き込み用文字列
        String writeToken = null;

        // 1項目目
        if (aRecord.getBundleUri() == null) {
            // BundleUri is required: null or empty aborts before anything of this record is
            // written. Messages use fLineCounter + 1, the number of the record about to be
            // written, which is one less than the physical line when a title row was written.
            throw new BlancoCsvIOException("出力" + (fLineCounter + 1) + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目にnullが与えられていることを検知しました。");
        }
        if (aRecord.getBundleUri().length() == 0) {
            throw new BlancoCsvIOException("出力" + (fLineCounter + 1) + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目に長さ0の文字列が与えられていることを検知しました。");
        }

        writeToken = aRecord.getBundleUri();
        if (writeToken == null) {
            throw new BlancoCsvIOException("出力" + (fLineCounter + 1) + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目にnullが与えられていることを検知しました。");
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 区切り
        fWriter.write(',');

        // 2項目目
        writeToken = aRecord.getDiff() == null ? "" : aRecord.getDiff();
        // A null optional value is written as an empty string. The minimum of 3 bytes in the
        // platform default encoding applies only to a non-empty value, matching the reader's
        // check.
        if (writeToken.length() > 0) {
            if (writeToken.getBytes().length < 3) {
                // When this throws, the BundleUri value and its comma have already been handed to
                // the BufferedWriter, so the output holds a partial line.
                throw new BlancoCsvIOException("出力" + (fLineCounter + 1) + "行目 2項目目。項目番号[2] 項目名[Diff/Diff]の処理中においてMIN長さ(3)よりも短い値[" + writeToken + "]を検知しました。");
            }
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 区切り
        fWriter.write(',');

        // 3項目目
        writeToken = aRecord.getKey() == null ? "" : aRecord.getKey();
        if (writeToken.length() > 0) {
            if (writeToken.getBytes().length < 1) {
                throw new BlancoCsvIOException("出力" + (fLineCounter + 1) + "行目 3項目目。項目番号[3] 項目名[Key/Key]の処理中においてMIN長さ(1)よりも短い値[" + writeToken + "]を検知しました。");
            }
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 区切り
        fWriter.write(',');

        // 4項目目
        writeToken = aRecord.getLeftAction() == null ? "" : aRecord.getLeftAction();
        if (writeToken.length() > 0) {
        }
        // Fields four to ten have no validation; each null is written as an empty value.
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 区切り
        fWriter.write(',');

        // 5項目目
        writeToken = aRecord.getLeftInput() == null ? "" : aRecord.getLeftInput();
        if (writeToken.length() > 0) {
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 区切り
        fWriter.write(',');

        // 6項目目
        writeToken = aRecord.getLeftOutput() == null ? "" : aRecord.getLeftOutput();
        if (writeToken.length() > 0) {
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 区切り
        fWriter.write(',');

        // 7項目目
        writeToken = aRecord.getRightAction() == null ? "" : aRecord.getRightAction();
        if (writeToken.length() > 0) {
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 区切り
        fWriter.write(',');

        // 8項目目
        writeToken = aRecord.getRightInput() == null ? "" : aRecord.getRightInput();
        if (writeToken.length() > 0) {
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 区切り
        fWriter.write(',');

        // 9項目目
        writeToken = aRecord.getRightOutput() == null ? "" : aRecord.getRightOutput();
        if (writeToken.length() > 0) {
        }
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 区切り
        fWriter.write(',');

        // 10項目目
        writeToken = aRecord.getNote() == null ? "" : aRecord.getNote();
        if (writeToken.length() > 0) {
        }
        // Unlike the others, the last value has no trailing comma, which the reader requires of
        // its tenth field.
        fWriter.write(BlancoCsvRuntimeUtil.getTokenWithQuote(writeToken));

        // 行を終端する。
        fWriter.newLine();

        // 処理された行数をカウントアップ。
        fLineCounter++;
    }

    /**
     * このWriterの内部BufferedWriterを進行させずに取得します。
     * @return 内部のBufferedWriter。
     */
    public BufferedWriter getWriter() {
        // Writing to the returned writer directly inserts text between records without changing
        // fLineCounter.
        return fWriter;
    }

    /**
     * 最後に処理した行数を取得します。
     * @return 最後に処理した行数。
     */
    public long getLineCounter() {
        // Only records that were written completely are counted; a record that threw partway
        // through is not.
        return fLineCounter;
    }

    /**
     * このWriterをフラッシュします。
     * @throws IOException IO例外が発生した場合にスローされます。
     */
    public void flush() throws IOException {
        fWriter.flush();
    }

    /**
     * このWriterをクローズします。内部のBufferedWriterも一緒にクローズされます。
     * @throws IOException IO例外が発生した場合にスローされます。
     */
    public void close() throws IOException {
        fWriter.close();
    }
}
