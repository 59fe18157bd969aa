/*
 * Writes BundleUri/Reason records as tab-separated lines. writeRecord checks every field before
 * writing anything: BundleUri must be non-null, non-empty and free of tabs. A null Reason is
 * written as an empty string, and Reason must also be free of tabs. writeTitle emits a quoted
 * header line and leaves the counter unchanged.
 */
package blanco.nlpack.generator.csv.io;

import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorOmitListCsvRecord;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * BlancoNLpackGeneratorOmitListCsvクラスを書き込むクラス。
 *
 */
public class BlancoNLpackGeneratorOmitListCsvWriter {
    private BufferedWriter fWriter;

    private long fLineCounter = 0;

    /**
     * コンストラクタ。
     *
     * @param writer 元となるライタ。
     */
    public BlancoNLpackGeneratorOmitListCsvWriter(BufferedWriter writer) {
        fWriter = writer;
    }

    /**
     * タイトル行を出力する。
     * @throws IOException 出力中に例外が発生した場合
     */
    public void writeTitle() throws IOException {
        // Writes "URI" and "Reason" with their quotes, separated by a tab, then the platform line
        // separator from newLine.
        fWriter.write("\"URI\"");
        fWriter.write("\t");
        fWriter.write("\"Reason\"");
        fWriter.newLine();
    }

    /**
     * 1レコード書き込む。
     *
     * @param record 1レコードのオブジェクト。
     * @throws BlancoCsvIOException CSV書き込みでエラーが発生した場合。
     * @throws IOException バッファ書き込みでエラーが発生した場合。
     */
    public void writeRecord(BlancoNLpackGeneratorOmitListCsvRecord record)
        throws BlancoCsvIOException, IOException {
        String writeToken = null;

        // ----- 必須項目でnullを代入してはならない項目はnull参照を防ぎつつぶん投げ。
        if (record.getBundleUri() == null) {
            throw new BlancoCsvIOException("出力"
                    + (fLineCounter + 1)
                    + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目にnullが与えられていることを検知しました。");
        }

        if (record.getBundleUri().length() == 0) {
            throw new BlancoCsvIOException("出力"
                    + (fLineCounter + 1)
                    + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目に長さ0の文字列が与えられていることを検知しました。");
        }

        // ----- まず最初に区切り文字の検査等を行って異常を検知しておく。
        writeToken = record.getBundleUri();
        if (writeToken == null) {
            throw new BlancoCsvIOException("出力"
                    + (fLineCounter + 1)
                    + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目にnullが与えられていることを検知しました。");
        }

        if (writeToken.indexOf("	") >= 0) {
            throw new BlancoCsvIOException("出力"
                    + (fLineCounter + 1)
                    + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中においてデータ中["
                    + writeToken
                    + "]に項目のデリミタ[	]が含まれることを検知しました。");
        }

        // Reason is optional: a record with only a BundleUri is written as the URI followed by a
        // tab and nothing more, and the reader turns that back into an empty Reason.
        writeToken = record.getReason();
        if (writeToken == null) {
            writeToken = "";
        }

        if (writeToken.length() > 0) {
        }

        // 区切り文字の検査。
        if (writeToken.indexOf("	") >= 0) {
            throw new BlancoCsvIOException("出力"
                    + (fLineCounter + 1)
                    + "行目 2項目目。項目番号[2] 項目名[Reason/Reason]の処理中においてデータ中["
                    + writeToken
                    + "]に項目のデリミタ[	]が含まれることを検知しました。");
        }

        // BundleUri is written only after Reason is checked, so a Reason error leaves no partial
        // line behind.
        fWriter.write(record.getBundleUri());
        fWriter.write("\t");
        fWriter.write(writeToken);

        // ----- データ書き込みに対する最後の改行処理。
        fWriter.newLine();

        // Counted only after the whole line is written; a validation error is thrown before any
        // write, so it leaves the count unchanged.
        fLineCounter++;
    }

    /**
     * 出力先のライタを取得する。
     *
     * @return 出力先ライタ。
     */
    public BufferedWriter getWriter() {
        return fWriter;
    }

    /**
     * 行数カウンタを取得する。
     *
     * @return 行数カウンタ。
     */
    public long getLineCounter() {
        return fLineCounter;
    }

    /**
     * ライタをフラッシュする。
     *
     * @throws IOException フラッシュ時にエラーが発生した場合。
     */
    public void flush() throws IOException {
        fWriter.flush();
    }

    /**
     * ライタを閉じる。
     *
     * @throws IOException 内部のバッファをフラッシュ中にエラーが発生した場合。
     */
    public void close() throws IOException {
        // Closing a BufferedWriter flushes any buffered lines before closing the writer it wraps.
        fWriter.close();
    }
}
