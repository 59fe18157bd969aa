/*
 * Writes records as tab-separated text lines, phrase first and reason second, to the
 * BufferedWriter given at construction. writeRecord checks both fields before it writes anything.
 * It throws BlancoCsvIOException, giving the 1-based number of the line it would have written.
 * Values are never quoted or escaped, so a tab inside a field is rejected rather than encoded.
 * flush and close pass straight through to the wrapped writer.
 */
package blanco.nlpack.generator.csv.io;

import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorOmitPhraseListCsvRecord;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * OmitPhraseList のレコードをタブ区切りで１行ずつ出力します。
 */
public class BlancoNLpackGeneratorOmitPhraseListCsvWriter {
    /**
     * writerのフィールド
     */
    private BufferedWriter fWriter;

    /**
     * 出力行。
     */
    private long fLineCounter = 0;

    /**
     * コンストラクタ。
     */
    public BlancoNLpackGeneratorOmitPhraseListCsvWriter(BufferedWriter argWriter) {
        // The writer is kept as given, so calling close on this object closes the caller's writer
        // too.
        this.fWriter = argWriter;
    }

    /**
     * CSVファイルを１行分出力します。
     *
     * @param argRecord
     *            書き込み対象となるレコード
     * @throws BlancoCsvIOException
     *             CSVレコードに不正なデータが含まれている。
     * @throws IOException
     *             入出力エラー。
     */
    public void writeRecord(BlancoNLpackGeneratorOmitPhraseListCsvRecord argRecord)
            throws BlancoCsvIOException, IOException {
        String writeToken = null; // 出力する文字列
        // １項目Phraseの処理。
        if (argRecord.getPhrase() == null) {
            // 出力のデータがない場合、必須項目エラーを送出します。
            throw new BlancoCsvIOException(
                    "出力" + (fLineCounter + 1) + "行目 1項目目。項目番号[1] "
                            + "項目名[Phrase/Phrase]の処理中に"
                            + "おいて必須項目にnullが与えられていることを検知しました。");
        }
        // 入力データがブランク。
        if (argRecord.getPhrase().length() == 0) {
            // An empty phrase is rejected just like null, so a written line never begins with the
            // separator.
            throw new BlancoCsvIOException("出力"
                    + (fLineCounter + 1)
                    + "行目 1項目目。項目番号[1] " + "項目名[Phrase/Phrase]の処理中に"
                    + "おいて必須項目に長さ0の文字列が与えられていることを検知しました。");
        }
        // 入力データから書き込む文字列に変換するフェーズ。
        // 入力値 "" は、 ""として出力されていることになります。
        writeToken = argRecord.getPhrase();
        // 型、桁数、申請、設定可能文字をチェックする場合に通過するポイント。
        //
        // 型チェック 型: 文字列
        if (writeToken == null) {
            throw new BlancoCsvIOException(
                    "出力" + (fLineCounter + 1) + "行目 1項目目。項目番号[1] "
                            + "項目名[Phrase/Phrase]の処理中に"
                            + "おいて必須項目にnullが与えられていることを検知しました。");
        }
        // 型チェック 型: 文字列
        if (writeToken.indexOf("\t") >= 0) {
            // A tab is the only field separator and nothing escapes it, so a phrase such as "a\tb"
            // would read back as two fields; it is refused instead.
            throw new BlancoCsvIOException("出力" + (fLineCounter + 1)
                    + "行目 1項目目。項目番号[1] " + "項目名[Phrase/Phrase]の処理中に"
                    + "おいてデータ中[" + writeToken
                    + "]に項目のデリミタ[\t]が含まれること"
                    + "を検知しました。");
        }
        // ２項目Reasonの処理。
        // 入力データがnull。
        if (argRecord.getReason() == null) {
            // A null reason is written as an empty field, so a record with phrase "x" and no
            // reason produces "x" followed by a tab and then the line break.
            writeToken = "";
        } else {
            writeToken = argRecord.getReason();
        }
        if (writeToken.length() > 0) {
        }
        // 入力データから書き込む文字列に変換するフェーズ。
        // 入力値 "" は、 ""として出力されていることになります。
        // 型、桁数、申請、設定可能文字をチェックする場合に通過するポイント。
        //
        // 型チェック 型: 文字列
        if (writeToken.indexOf("\t") >= 0) {
            throw new BlancoCsvIOException("出力" + (fLineCounter + 1)
                    + "行目 2項目目。項目番号[2] " + "項目名[Reason/Reason]の処理中に"
                    + "おいてデータ中[" + writeToken
                    + "]に項目のデリミタ[\t]が含まれること"
                    + "を検知しました。");
        }
        // Phrase is written only after Reason is checked, so a Reason error leaves no partial line.
        // 項目が存在する（最後の項目ではない）のでセパレータを出力。
        this.fWriter.write(argRecord.getPhrase());
        this.fWriter.write('\t');
        this.fWriter.write(writeToken);
        // BufferedWriter.newLine emits the platform line separator, not always a bare '\n'.
        this.fWriter.newLine();
        // The counter advances only after a complete line is written, so a rejected record leaves
        // it unchanged and the next record reuses the same line number.
        fLineCounter += 1;
    }

    /**
     * 出力するcsv.writerを得ます。
     *
     * @return writer
     */
    public BufferedWriter getWriter() {
        return this.fWriter;
    }

    /**
     * 出力行数を得ます。
     *
     * @return 出力行数
     */
    public long getLineCounter() {
        // Counts only records written successfully through writeRecord.
        return this.fLineCounter;
    }

    /**
     * 出力ストリームを flush() します。
     *
     * @throws IOException
     *             入出力エラー。
     */
    public void flush() throws IOException {
        this.fWriter.flush();
    }

    /**
     * 出力ストリームを close() します。
     *
     * @throws IOException
     *             入出力エラー。
     */
    public void close() throws IOException {
        this.fWriter.close();
    }
}
