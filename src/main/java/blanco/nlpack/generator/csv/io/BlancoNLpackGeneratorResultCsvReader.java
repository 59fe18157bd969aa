/*
 * Parses comma-separated text from a BufferedReader into Result records, one record per call to
 * readRecord, which returns null at end of input. Each record has seven fields in fixed order:
 * three double-quoted strings (symbolic name, URI, action) followed by four unquoted ints.
 * readRecord wraps the current line in fLineReader, and the two token helpers consume that shared
 * reader field by field. readTokenWithQuote can replace fLine and fLineReader with following
 * physical lines when a quoted value contains a line break. fLineCounter counts records rather
 * than physical lines, so the line numbers in error messages fall behind once a value has spanned
 * lines.
 */
package blanco.nlpack.generator.csv.io;

import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultCsvRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * Result の CSV を１行ずつ読み込み、レコードに解析します。
 */
public class BlancoNLpackGeneratorResultCsvReader {
    /**
     * リーダー。
     */
    private BufferedReader fReader;

    /**
     * 入力行。
     */
    private long fLineCounter = 0;

    /**
     * 読み込み中の行の文字列を保持します。
     */
    private String fLine;
    /**
     * Cursor over the line being parsed, shared by readRecord and both token helpers; each field
     * starts where the previous helper stopped.
     */
    private StringReader fLineReader;

    /**
     * コンストラクタ。
     */
    public BlancoNLpackGeneratorResultCsvReader(BufferedReader argReader) {
        this.fReader = argReader;
    }

    /**
     * テキストファイルを１行読込み、csvファイルの内容を１行分解析します。
     *
     * @return 読み込みの結果得られたレコード
     * @throws BlancoCsvIOException
     *             CSVレコードに不正なデータが含まれている。
     * @throws IOException
     *             入出力エラー。
     */
    public BlancoNLpackGeneratorResultCsvRecord readRecord()
            throws BlancoCsvIOException, IOException {
        fLine = this.fReader.readLine();
        if (fLine == null) {
            // End of input is signalled by null and is not counted as a line.
            return null;
        }

        // Incremented before parsing, so every error thrown for this record reports its 1-based
        // record number.
        fLineCounter += 1;

        // フィールドに渡された行全体の文字列を分解して行う
        BlancoNLpackGeneratorResultCsvRecord record = new BlancoNLpackGeneratorResultCsvRecord();
        // 文字列を読込むためのリーダーを用意。
        fLineReader = new StringReader(fLine);
        String tokenString = null; // 取得されたトークン文字列
        // １項目BundleSymbolicNameの処理。
        // 項目区切りの','まで読飛ばしを実行します。
        // ダブルクォートを検知したので、ダブルクォートまで読み進めます。
        tokenString = readTokenWithQuote(',', false);
        // トークン文字列がNULLの場合、不正終端が検出されていることになります。
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                    "入力"
                            + fLineCounter
                            + "行目 1項目目。項目番号[1] "
                            + "項目名[BundleSymbolicName/SymbolicName]の処理中に"
                            + "おいて不正な終端を検知しました。");
        }
        // 入力データがブランク。
        if (tokenString.length() == 0) {
            // A quoted empty value ("") gets through readTokenWithQuote but is rejected here
            // because the symbolic name is required.
            throw new BlancoCsvIOException("入力"
                    + fLineCounter
                    + "行目 1項目目。項目番号[1] "
                    + "項目名[BundleSymbolicName/SymbolicName]の処理中に"
                    + "おいて必須項目に値が入っていないことを検知しました。");
        }
        record.setBundleSymbolicName(tokenString);
        // ２項目BundleUriの処理。
        // 項目区切りの','まで読飛ばしを実行します。
        // ダブルクォートを検知したので、ダブルクォートまで読み進めます。
        tokenString = readTokenWithQuote(',', false);
        // トークン文字列がNULLの場合、不正終端が検出されていることになります。
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                    "入力"
                            + fLineCounter
                            + "行目 2項目目。項目番号[2] "
                            + "項目名[BundleUri/URI]の処理中に"
                            + "おいて不正な終端を検知しました。");
        }
        // 入力データがブランク。
        if (tokenString.length() == 0) {
            // The URI is optional, so an empty value is stored as is.
            record.setBundleUri(tokenString);
        } else {
            record.setBundleUri(tokenString);
        }
        // ３項目Actionの処理。
        // 項目区切りの','まで読飛ばしを実行します。
        // ダブルクォートを検知したので、ダブルクォートまで読み進めます。
        tokenString = readTokenWithQuote(',', false);
        // トークン文字列がNULLの場合、不正終端が検出されていることになります。
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                    "入力"
                            + fLineCounter
                            + "行目 3項目目。項目番号[3] "
                            + "項目名[Action/Action]の処理中に"
                            + "おいて不正な終端を検知しました。");
        }
        // 入力データがブランク。
        if (tokenString.length() == 0) {
            // An empty action is accepted and skips the length limits below.
            record.setAction(tokenString);
        } else {
            // lengthMin: 4, lengthMax: 6
            if (tokenString.getBytes().length < 4) {
                // Length is measured in bytes of the platform default charset, not in characters.
                // For example, "abc" (3 bytes) is rejected, "abcdef" (6) passes and "abcdefg" (7)
                // is rejected; under UTF-8 two 3-byte characters already reach the maximum.
                throw new BlancoCsvIOException("入力" + fLineCounter
                        + "行目 3項目目。項目番号[3] "
                        + "項目名[Action/Action]の処理中に"
                        + "おいてMIN長さ(4)より"
                        + "も短い値[" + tokenString
                        + "]を検知しました。");
            }
            // lengthMax:6
            if (tokenString.getBytes().length > 6) {
                throw new BlancoCsvIOException("入力" + fLineCounter
                        + "行目 3項目目。項目番号[3] "
                        + "項目名[Action/Action]の処理中に"
                        + "おいてMAX長さ(6)より"
                        + "も長い値[" + tokenString
                        + "]を検知しました。");
            }
            record.setAction(tokenString);
        }
        // ４項目ReplaceHitCountの処理。
        // 項目区切りの','まで読飛ばしを実行します。
        tokenString = readToken(',', false);
        // トークン文字列がNULLの場合、不正終端が検出されていることになります。
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                    "入力"
                            + fLineCounter
                            + "行目 4項目目。項目番号[4] "
                            + "項目名[ReplaceHitCount/Hit]の処理中に"
                            + "おいて不正な終端を検知しました。");
        }
        // 入力データがブランク。
        if (tokenString.length() == 0) {
            throw new BlancoCsvIOException("入力"
                    + fLineCounter
                    + "行目 4項目目。項目番号[4] "
                    + "項目名[ReplaceHitCount/Hit]の処理中に"
                    + "おいて必須項目に値が入っていないことを検知しました。");
        }
        try {
            // Integer.parseInt accepts a leading sign but rejects surrounding spaces such as " 5"
            // and values outside int range such as "2147483648"; the NumberFormatException is kept
            // as the cause.
            record.setReplaceHitCount(Integer.parseInt(tokenString));
        } catch (NumberFormatException ex) {
            throw new BlancoCsvIOException("入力" + fLineCounter
                    + "行目 4項目目。項目番号[4] "
                    + "項目名[ReplaceHitCount/Hit]の処理中に"
                    + "おいて数値(int)としては"
                    + "解析できない文字["
                    + tokenString + "]を検知しました。:" + ex.toString(), ex);
        }
        // ５項目ReplaceMnemonicCountの処理。
        // 項目区切りの','まで読飛ばしを実行します。
        tokenString = readToken(',', false);
        // トークン文字列がNULLの場合、不正終端が検出されていることになります。
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                    "入力"
                            + fLineCounter
                            + "行目 5項目目。項目番号[5] "
                            + "項目名[ReplaceMnemonicCount/Mnemon]の処理中に"
                            + "おいて不正な終端を検知しました。");
        }
        // 入力データがブランク。
        if (tokenString.length() == 0) {
            throw new BlancoCsvIOException("入力"
                    + fLineCounter
                    + "行目 5項目目。項目番号[5] "
                    + "項目名[ReplaceMnemonicCount/Mnemon]の処理中に"
                    + "おいて必須項目に値が入っていないことを検知しました。");
        }
        try {
            record.setReplaceMnemonicCount(Integer.parseInt(tokenString));
        } catch (NumberFormatException ex) {
            throw new BlancoCsvIOException("入力" + fLineCounter
                    + "行目 5項目目。項目番号[5] "
                    + "項目名[ReplaceMnemonicCount/Mnemon]の処理中に"
                    + "おいて数値(int)としては"
                    + "解析できない文字["
                    + tokenString + "]を検知しました。:" + ex.toString(), ex);
        }
        // ６項目ReplaceOmitCountの処理。
        // 項目区切りの','まで読飛ばしを実行します。
        tokenString = readToken(',', false);
        // トークン文字列がNULLの場合、不正終端が検出されていることになります。
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                    "入力"
                            + fLineCounter
                            + "行目 6項目目。項目番号[6] "
                            + "項目名[ReplaceOmitCount/Omit]の処理中に"
                            + "おいて不正な終端を検知しました。");
        }
        // 入力データがブランク。
        if (tokenString.length() == 0) {
            throw new BlancoCsvIOException("入力"
                    + fLineCounter
                    + "行目 6項目目。項目番号[6] "
                    + "項目名[ReplaceOmitCount/Omit]の処理中に"
                    + "おいて必須項目に値が入っていないことを検知しました。");
        }
        try {
            record.setReplaceOmitCount(Integer.parseInt(tokenString));
        } catch (NumberFormatException ex) {
            throw new BlancoCsvIOException("入力" + fLineCounter
                    + "行目 6項目目。項目番号[6] "
                    + "項目名[ReplaceOmitCount/Omit]の処理中に"
                    + "おいて数値(int)としては"
                    + "解析できない文字["
                    + tokenString + "]を検知しました。:" + ex.toString(), ex);
        }
        // ７項目ReplaceMissCountの処理。
        // 項目区切りの','まで読飛ばしを実行します。
        tokenString = readToken(',', true);
        // トークン文字列がNULLの場合、不正終端が検出されていることになります。
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                    "入力"
                            + fLineCounter
                            + "行目 7項目目。項目番号[7] "
                            + "項目名[ReplaceMissCount/Miss]の処理中に"
                            + "おいて不正な終端を検知しました。");
        }
        // 入力データがブランク。
        if (tokenString.length() == 0) {
            throw new BlancoCsvIOException("入力"
                    + fLineCounter
                    + "行目 7項目目。項目番号[7] "
                    + "項目名[ReplaceMissCount/Miss]の処理中に"
                    + "おいて必須項目に値が入っていないことを検知しました。");
        }
        // The seventh field was read with argEnd true, so it ran to the end of the line; a
        // trailing comma such as "...,3," has already thrown.
        try {
            record.setReplaceMissCount(Integer.parseInt(tokenString));
        } catch (NumberFormatException ex) {
            throw new BlancoCsvIOException("入力" + fLineCounter
                    + "行目 7項目目。項目番号[7] "
                    + "項目名[ReplaceMissCount/Miss]の処理中に"
                    + "おいて数値(int)としては"
                    + "解析できない文字["
                    + tokenString + "]を検知しました。:" + ex.toString(), ex);
        }
        // All seven fields are set, and fLineReader is now at the end of the last physical line
        // this record used.
        return record;
    }

    /**
     * 読み取るcsv.readerを得ます。
     *
     * @return reader
     */
    public BufferedReader getReader() {
        return this.fReader;
    }

    /**
     * 読み取り行数を得ます。
     *
     * @return 読み取り行数
     */
    public long getLineCounter() {
        // The number of records started by readRecord, which can be fewer than the physical lines
        // consumed.
        return this.fLineCounter;
    }

    /**
     * close() します。
     *
     * @throws IOException
     *             入出力エラー。
     */
    public void close() throws IOException {
        // Closes the reader passed to the constructor.
        this.fReader.close();
    }

    /**
     * 通常の項目を指定の文字列の手前まで読飛ばします。
     *
     * @param argToken
     *            項目として終端記号。途中に現れた場合に例外となります。
     * @param argEnd
     *            行の終端で呼ばれたかどうか。
     * @return 読み込んだ文字列。
     * @throws BlancoCsvIOException
     *             不正な文字列を検知した場合。
     * @throws IOException
     *             入出力エラー。
     */
    protected String readToken(char argToken, boolean argEnd)
            throws BlancoCsvIOException, IOException {
        // Plain fields have no quote handling, so a double quote inside one is kept as a literal
        // character. An empty field comes back as "" and the caller decides whether that is
        // allowed.
        StringBuffer buffer = new StringBuffer();
        while (true) {
            // 文字を１つ読みます。
            int iRead = fLineReader.read();
            // -1はストリームの終端です。
            if (iRead < 0) {
                // この状態を検知したらそれは行末のはずです。
                if (!argEnd) {
                    // A non-final field reached the end of the line, meaning the line has fewer
                    // fields than the record needs.
                    throw new BlancoCsvIOException(
                            "行の終端でないのにも関わらずデリミタが現れずに行が終了してしまいました。");
                }
                break;
            }
            if (iRead == argToken) {
                // この状態を検知したらそれは項目区切り文字のはずです。
                if (argEnd) {
                    // The last field met another delimiter, meaning the line has extra fields.
                    throw new BlancoCsvIOException(
                            "行の終端であるべきにも関わらずデリミタが現れました。");
                }
                break;
            }
            // StringReader.read returns one UTF-16 unit, so the cast restores the original char.
            buffer.append((char) iRead);
        }
        return buffer.toString();
    }

    /**
     * ダブルクォートにサポートしたトークンの読み取り。
     * ダブルクォートを読飛ばします。
     *
     * @param argToken
     *            項目として終端記号。途中に現れた場合に例外となります。
     * @param argEnd
     *            行の終端で呼ばれたかどうか。
     * @return 読み込んだ文字列。
     * @throws BlancoCsvIOException
     *             不正な文字列を検知した場合。
     * @throws IOException
     *             入出力エラー。
     */
    protected String readTokenWithQuote(char argToken, boolean argEnd)
            throws BlancoCsvIOException, IOException {
        // The two flags form three states: before the opening quote, inside the quotes, and after
        // the closing quote. Only a delimiter or the end of the line may follow the closing quote.
        StringBuffer buffer = new StringBuffer();
        boolean isStringStarted = false; // ダブルクォートの開始が来ているかどうか
        boolean isStringEnded = false; // ダブルクォートの閉じが来ているかどうか
        while (true) {
            // 文字を１つ読みます。
            int iRead = fLineReader.read();
            // -1はストリームの終端です。
            if (iRead < 0) {
                // ダブルクォート内での改行である可能性を判断します。
                if (isStringStarted && isStringEnded == false) {
                    // 改行を追加してさらに次の行にも読み進めます。
                    buffer.append('\n');
                    // 次の行を読み出します。
                    fLine = fReader.readLine();
                    // Input ended inside an open quote; leaving the loop with isStringEnded false
                    // makes the check below throw.
                    if (fLine == null) {
                        // ストリームの終端に達したので抜けます。
                        break;
                    }
                    // 読みだした次の行から読み出すための文字列リーダーを用意します。
                    fLineReader = new StringReader(fLine);
                    // readLine strips the line terminator, so '\n' is appended in its place. For
                    // example, a line ending in "\"a" followed by a line starting "b\"," yields
                    // "a\nb". Later fields of this record are read from the new line, and
                    // fLineCounter is not advanced.
                    continue;
                }
                // この状態を検知したらそれは行末のはずです。
                if (!argEnd) {
                    throw new BlancoCsvIOException(
                            "行の終端でないのにも関わらずデリミタが現れずに行が終了してしまいました。");
                }
                break;
            }

            if (isStringStarted == false) {
                // 切り出しが開始されていないので開始文字があるかどうかを判断します。
                if (iRead == '\"') {
                    // The opening quote must be the very first character of the field, with no
                    // leading spaces.
                    isStringStarted = true;
                    // 次の文字を読み出します。
                    continue;
                }
                // Any other first character, including a space or an immediate delimiter, is
                // refused.
                throw new BlancoCsvIOException("ダブルクオート無しで文字列が開始されました。");
            }

            if (isStringEnded == false) {
                // 切り出しが開始されているので終端文字があるかどうかを判断します。
                if (iRead == '\"') {
                    // ダブルクォートが来ている場合、もう一文字読み込みます。
                    fLineReader.mark(1);
                    // mark/read/reset peeks at the next character. A doubled quote stands for one
                    // literal quote, so "a""b" gives a"b, while a single quote followed by
                    // anything else, or by end of line, closes the value.
                    if (fLineReader.read() == '\"') {
                        // ダブルクォートの文字列が続いた場合、バッファに１文字だけ追加します。
                        buffer.append((char) iRead);
                        continue;
                    }
                    // ２文字目がダブルクォートではなかったので一文字戻して終了します。
                    fLineReader.reset();

                    // ダブルクォートでの終了が来たよフラグをセットします。
                    isStringEnded = true;
                    // The peeked character was pushed back, so the next pass checks it as the
                    // character that follows the closing quote.
                    continue;
                }
                // ダブルクォート内のノーマルな文字としてバッファに追加します。
                buffer.append((char) iRead);
                continue;
            }

            if (iRead == argToken) {
                // この状態を検知したらそれは項目区切り文字のはずです。
                if (argEnd) {
                    throw new BlancoCsvIOException(
                            "行の終端であるべきにも関わらずデリミタが現れました。");
                }
                // The delimiter is consumed here, so the next field starts right after it.
                break;
            }

            // For example "\"a\"b," fails here because b follows the closing quote.
            throw new BlancoCsvIOException(
                    "ダブルクオートによる文字列終了より後に文字列が与えられました。");
        }
        if (isStringStarted == false) {
            // Reached when the line ends before any character of this field, which can happen only
            // when argEnd is true.
            throw new BlancoCsvIOException(
                    "ダブルクオートが必要な文字列であるのにダブルクオートによる開始が現れませんでした。");
        }
        if (isStringEnded == false) {
            // The opening quote was seen but input ended before a closing quote.
            throw new BlancoCsvIOException(
                    "ダブルクオートが必要な文字列であるのにダブルクオートによる終了が現れませんでした。");
        }
        // The result has its surrounding quotes removed and doubled quotes reduced to one.
        return buffer.toString();
    }

}
