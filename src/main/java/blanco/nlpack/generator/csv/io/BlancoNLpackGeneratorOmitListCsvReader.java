/*
 * Parses tab-separated lines into BundleUri/Reason records, one physical line per readRecord call.
 * readRecord takes a line from the wrapped BufferedReader and wraps it in a StringReader held in
 * fLineReader. The token readers consume that shared StringReader one character at a time, so they
 * only work after readRecord has set it. The first field must end at a tab and be non-empty, while
 * the second runs to the end of the line and may be empty. A quote-aware token reader is also
 * provided; when a quoted value spans line breaks, it pulls further lines from the underlying
 * reader.
 */
package blanco.nlpack.generator.csv.io;

import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorOmitListCsvRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * BlancoNLpackGeneratorOmitListCsvクラスを読み込むクラス。
 */
public class BlancoNLpackGeneratorOmitListCsvReader {
    /**
     * Underlying source, closed by close(); readTokenWithQuote also reads from it directly when a
     * quoted value continues onto the next line.
     */
    private BufferedReader fReader;

    /**
     * Lines taken by readRecord, starting at 0; lines pulled in by readTokenWithQuote are not
     * added.
     */
    private long fLineCounter = 0;

    /**
     * Most recent line read; readTokenWithQuote overwrites it with each continuation line.
     */
    private String fLine;

    /**
     * Cursor over fLine, replaced on each readRecord call and on each continuation line inside
     * readTokenWithQuote.
     */
    private StringReader fLineReader;

    /**
     * コンストラクタ。
     *
     * @param reader 元となるリーダ。
     */
    public BlancoNLpackGeneratorOmitListCsvReader(BufferedReader reader) {
        fReader = reader;
    }

    /**
     * 1レコード読み込む。
     *
     * @return 1レコード分の値を格納したオブジェクト。ストリームの終端（EOF）に達していた場合はnull。
     * @throws BlancoCsvIOException CSV読み込みでエラーが発生した場合。
     * @throws IOException          バッファ読み込みでエラーが発生した場合。
     */
    public BlancoNLpackGeneratorOmitListCsvRecord readRecord() throws BlancoCsvIOException, IOException {
        fLine = fReader.readLine();
        if (fLine == null) {
            // EOFに達した場合はnullを返す。
            return null;
        }
        // Incremented before parsing, so the messages below name the 1-based number of the failing
        // line, for example 1 for the first line read.
        fLineCounter++;

        BlancoNLpackGeneratorOmitListCsvRecord record = new BlancoNLpackGeneratorOmitListCsvRecord();
        fLineReader = new StringReader(fLine);
        String tokenString = null;

        // ----- 読み込み対象がある場合は文字列読み込み。上から順番に書かれているのでこのまま処理する。
        tokenString = readToken('	', false);
        // Field 1 is read up to the first tab: the line "a.b.c<tab>skip" yields "a.b.c" and leaves
        // the cursor on "skip". A line with no tab throws inside readToken, and a line starting
        // with a tab gives "", which the next check rejects.
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力"
                    + fLineCounter
                    + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において不正な終端を検知しました。");
        }

        if (tokenString.length() == 0) {
            throw new BlancoCsvIOException("入力"
                    + fLineCounter
                    + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目に値が入っていないことを検知しました。");
        }

        record.setBundleUri(tokenString);

        // Field 2 takes the rest of the line and may not contain another tab, so "a<tab>b<tab>c"
        // is rejected while "a<tab>" gives an empty Reason.
        tokenString = readToken('	', true);
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力"
                    + fLineCounter
                    + "行目 2項目目。項目番号[2] 項目名[Reason/Reason]の処理中において不正な終端を検知しました。");
        }

        if (tokenString.length() == 0) {
            record.setReason(tokenString);
        } else {
            record.setReason(tokenString);
        }

        return record;
    }

    /**
     * 読み込み元リーダを返す。
     *
     * @return 元リーダ。
     */
    public BufferedReader getReader() {
        return fReader;
    }

    /**
     * 行数カウンタを返す。
     *
     * @return 行数カウンタ。
     */
    public long getLineCounter() {
        return fLineCounter;
    }

    /**
     * リーダを閉じる。
     *
     * @throws IOException リーダのクローズでエラーが発生した場合。
     */
    public void close() throws IOException {
        fReader.close();
    }

    /** 指定されたデリミタまで文字列を読んでトークンを返す。 */
    protected String readToken(char delimiter, boolean isEndOfLine) throws BlancoCsvIOException,
            IOException {
        // Reads fLineReader until the delimiter or the end of the line; the delimiter is consumed
        // but not returned. With isEndOfLine false, reaching the end without a delimiter throws;
        // with isEndOfLine true, meeting the delimiter throws. These messages carry no line
        // number.
        StringBuffer buffer = new StringBuffer();
        int iRead;
        while (true) {
            iRead = fLineReader.read();
            if (iRead < 0) {
                if (!isEndOfLine) {
                    throw new BlancoCsvIOException(
                            "行の終端でないのにも関わらずデリミタが現れずに行が終了してしまいました。");
                }
                break;
            }

            if (iRead == delimiter) {
                if (isEndOfLine) {
                    throw new BlancoCsvIOException(
                            "行の終端であるべきにも関わらずデリミタが現れました。");
                }
                break;
            }
            buffer.append((char) iRead);
        }
        return buffer.toString();
    }

    /** 指定されたデリミタまで文字列を読んでトークンを返す。ただしダブルクオートのサポートあり。 */
    protected String readTokenWithQuote(char delimiter, boolean isEndOfLine)
            throws BlancoCsvIOException, IOException {
        // Parses one field that must be wrapped in double quotes, where a doubled quote inside
        // stands for a single quote. Tracing "ab""c" followed by a tab with isEndOfLine false: the
        // opening quote starts the string, a and b are appended, the quote pair appends one quote,
        // c is appended, the lone quote ends the string, and the tab ends the field, giving ab"c.
        StringBuffer buffer = new StringBuffer();

        // 文字列開始ステートが有効になっているか。
        boolean isStringStarted = false;

        // 文字列の終端を見つけたか。
        boolean isStringEnded = false;

        int iRead;
        while (true) {
            iRead = fLineReader.read();
            // Running out of the line while still inside quotes means the value holds a line
            // break, so the next line is read. If fReader has no more lines, the loop exits and
            // the closing-quote check below throws.
            if (iRead < 0) {
                if (isStringStarted && !isStringEnded) {
                    buffer.append('\n'); // Unix標準の改行コードを与える。

                    // ストリームの途中で改行されたので続きを読む。
                    fLine = fReader.readLine();
                    if (fLine != null) {
                        fLineReader = new StringReader(fLine);
                        continue;
                    }

                } else {
                    // 文字列開始が有効でない場合か、文字列終端が見つかっている場合。
                    if (!isEndOfLine) {
                        throw new BlancoCsvIOException(
                                "行の終端でないのにも関わらずデリミタが現れずに行が終了してしまいました。");
                    }
                }

                break;

            } else {
                // 文字列開始ステートが無効な場合は何もせずにステートを有効化して次の文字に進む
                // ただし、この中でアプリケーションエラーを投げる予定。
                if (!isStringStarted) {
                    if (iRead == '\"') {
                        // 文字列開始ステートを有効化して次の文字に
                        isStringStarted = true;
                        continue;

                    } else {
                        throw new BlancoCsvIOException("ダブルクオート無しで文字列が開始されました。");
                    }
                }

                // 文字列終端ステートが無活性の場合は次の文字を次の文字に進む。
                if (!isStringEnded) {
                    if (iRead == '\"') {
                        // ダブルクオートが登場した場合は文字列終端の可能性を確認する。
                        fLineReader.mark(1);
                        // mark(1) lets reset() push back the lookahead character when it is not a
                        // second quote, so that character is handled on the next pass. At the end
                        // of the line read() returns -1, which also ends the string.
                        if (fLineReader.read() == '\"') {
                            // 次の文字がダブルクオートの場合はダブルクオートの1文字を結果に返す。
                            buffer.append((char) iRead);

                        } else {
                            // 次の文字がダブルクオートでない場合は文字列終端と判断して次の文字を進む。
                            fLineReader.reset();

                            isStringEnded = true;
                            continue;
                        }

                    } else {
                        buffer.append((char) iRead);
                        continue;
                    }
                }

                // 文字列終端ステートが有効な場合は次の文字が区切り文字でない限りは例外。
                if (isStringEnded) {
                    // After the closing quote only the delimiter may follow. With isEndOfLine true
                    // even the delimiter is rejected, so that field must end exactly at its
                    // closing quote.
                    if (iRead != delimiter) {
                        throw new BlancoCsvIOException(
                                "ダブルクオートによる文字列終了より後に文字列が与えられました。");

                    }

                    if (isEndOfLine) {
                        throw new BlancoCsvIOException(
                                "行の終端であるべきにも関わらずデリミタが現れました。");
                    }

                    break;
                }
            }
        }

        // Reached with isStringStarted false only when the line ended before any character with
        // isEndOfLine true, so an empty field is rejected.
        if (!isStringStarted) {
            throw new BlancoCsvIOException("ダブルクオートが必要な文字列であるのにダブルクオートによる開始が現れませんでした。");
        }

        if (!isStringEnded) {
            throw new BlancoCsvIOException("ダブルクオートが必要な文字列であるのにダブルクオートによる終了が現れませんでした。");
        }

        return buffer.toString();
    }
}
