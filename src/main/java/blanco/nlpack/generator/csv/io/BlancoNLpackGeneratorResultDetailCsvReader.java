/*
 * Parses CSV lines into detail records with six quoted columns: URI, Action, Key, Input, Output
 * and Note. readRecord reads one physical line, wraps it in fLineReader and pulls each column with
 * readTokenWithQuote; the last call passes isEndOfLine = true. A quoted value that is still open
 * at the end of a line makes readTokenWithQuote read more lines from fReader, replacing fLine and
 * fLineReader, so one record can use several physical lines. No header line is skipped: a title
 * line is parsed like any other record. readToken handles unquoted tokens and is not called by
 * readRecord.
 */
package blanco.nlpack.generator.csv.io;

import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultDetailCsvRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * CSV読み込み用クラス。
 *
 * FYI: RFC4180に基づくCSV読み込みクラス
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
public class BlancoNLpackGeneratorResultDetailCsvReader {
    private BufferedReader fReader;

    /**
     * Counts records, not physical lines, because continuation lines read inside
     * readTokenWithQuote do not increment it.
     */
    private long fLineCounter = 0;
    /**
     * fLine and fLineReader are shared between readRecord and the token readers, which replace
     * them when a quoted value continues onto the next line.
     */
    private String fLine;
    private StringReader fLineReader;

    /**
     * コンストラクタ。
     *
     * @param argReader 入力元のリーダー。
     */
    public BlancoNLpackGeneratorResultDetailCsvReader(BufferedReader argReader) {
        fReader = argReader;
    }

    /**
     * 次のレコードを読み込みます。
     *
     * @return 読み込んだレコード。EOFの場合はnull。
     * @throws BlancoCsvIOException 読み込みCSV文字列解析系の例外。
     * @throws IOException 入力系の例外。
     */
    public BlancoNLpackGeneratorResultDetailCsvRecord readRecord() throws BlancoCsvIOException, IOException {
        // Null is returned only at end of input before a record starts. A blank line is not null,
        // so the first token read hits end of line before an opening quote and throws.
        fLine = fReader.readLine();
        if (fLine == null) {
            return null;
        }
        ++fLineCounter;

        BlancoNLpackGeneratorResultDetailCsvRecord record = new BlancoNLpackGeneratorResultDetailCsvRecord();
        fLineReader = new StringReader(fLine);

        String tokenString = null;

        // No.1 項目名: BundleUri 型:toString
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                "入力" + fLineCounter + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において不正な終端を検知しました。"
                );
        }
        // The URI is required, so a quoted empty value "" is rejected.
        if (tokenString.length() == 0) {
            throw new BlancoCsvIOException(
                "入力" + fLineCounter + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目に値が入っていないことを検知しました。"
                );
        }
        record.setBundleUri(tokenString);

        // No.2 項目名: Action 型:toString
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                "入力" + fLineCounter + "行目 2項目目。項目番号[2] 項目名[Action/Action]の処理中において不正な終端を検知しました。"
                );
        }
        if (tokenString.length() == 0) {
            record.setAction(tokenString);
        } else {
            // Action accepts empty, otherwise needs at least 3 bytes in the default charset, as
            // BlancoNLpackGeneratorResultDetailCsvWriter requires.
            if (tokenString.getBytes().length < 3) {
                throw new BlancoCsvIOException(
                    "入力" + fLineCounter + "行目 2項目目。項目番号[2] 項目名[Action/Action]の処理中においてMIN長さ(3)よりも短い値[" + tokenString + "]を検知しました。"
                    );
            }
            record.setAction(tokenString);
        }

        // No.3 項目名: Key 型:toString
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                "入力" + fLineCounter + "行目 3項目目。項目番号[3] 項目名[Key/Key]の処理中において不正な終端を検知しました。"
                );
        }
        if (tokenString.length() == 0) {
            record.setKey(tokenString);
        } else {
            if (tokenString.getBytes().length < 1) {
                throw new BlancoCsvIOException(
                    "入力" + fLineCounter + "行目 3項目目。項目番号[3] 項目名[Key/Key]の処理中においてMIN長さ(1)よりも短い値[" + tokenString + "]を検知しました。"
                    );
            }
            record.setKey(tokenString);
        }

        // No.4 項目名: Input 型:toString
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                "入力" + fLineCounter + "行目 4項目目。項目番号[4] 項目名[Input/Input]の処理中において不正な終端を検知しました。"
                );
        }
        if (tokenString.length() == 0) {
            record.setInput(tokenString);
        } else {
            record.setInput(tokenString);
        }

        // No.5 項目名: Output 型:toString
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                "入力" + fLineCounter + "行目 5項目目。項目番号[5] 項目名[Output/Output]の処理中において不正な終端を検知しました。"
                );
        }
        if (tokenString.length() == 0) {
            record.setOutput(tokenString);
        } else {
            record.setOutput(tokenString);
        }

        // No.6 項目名: Note 型:toString
        tokenString = readTokenWithQuote(',', true);
        if (tokenString == null) {
            throw new BlancoCsvIOException(
                "入力" + fLineCounter + "行目 6項目目。項目番号[6] 項目名[Note/Note]の処理中において不正な終端を検知しました。"
                );
        }
        if (tokenString.length() == 0) {
            record.setNote(tokenString);
        } else {
            record.setNote(tokenString);
        }

        return record;
    }

    /**
     * CSVリーダーを取得します。
     *
     * @return CSVリーダー。
     */
    public BufferedReader getReader() {
        return fReader;
    }

    /**
     * 現在読み込んだレコード行数を返します。
     *
     * @return 読み込んだレコード数。
     */
    public long getLineCounter() {
        return fLineCounter;
    }

    /**
     * CSVファイルをクローズします。
     *
     * @throws IOException 入力系の例外。
     */
    public void close() throws IOException {
        fReader.close();
    }

    /**
     * 次のトークンを読み込みます。
     *
     * @param argDelimiter セパレータ文字
     * @param isEndOfLine 行の終了にいるはずの場合は true。
     * @return 次のトークン。
     * @throws BlancoCsvIOException 読み込みCSV文字列解析系の例外。
     * @throws IOException 入力系の例外。
     */
    protected String readToken(
        char argDelimiter,
        boolean isEndOfLine
        ) throws BlancoCsvIOException, IOException {
        // バッファの用意
        StringBuffer buf = new StringBuffer();

        // Reads characters up to the delimiter or the end of the line, with no quote handling; the
        // delimiter is consumed and not returned. For "ab,cd" with isEndOfLine false, this returns
        // "ab" and leaves the reader at 'c'.
        int c = 0;
        for (;;) {
            c = fLineReader.read();

            if (c < 0) {
                // Reaching end of line is only valid for the last column.
                if (isEndOfLine == false) {
                    throw new BlancoCsvIOException("行の終端でないのにも関わらずデリミタが現れずに行が終了してしまいました。");
                }
                break; // 終端文字に達した。
            } else {
                // 1文字追加
                if (c == argDelimiter) {
                    // A delimiter in the last column means the line has extra columns.
                    if (isEndOfLine) {
                        throw new BlancoCsvIOException("行の終端であるべきにも関わらずデリミタが現れました。");
                    }

                    break;
                } else {
                    buf.append((char) c);
                }
            }
        }

        return buf.toString();
    }

    /**
     * ダブルクオートで囲まれた次のトークンを読み込みます。
     *
     * <p>
     * 文字列が行をまたぐ場合は、次の行を読み込み改行文字を挟んで連結します。
     *
     * @param argDelimiter セパレータ文字
     * @param isEndOfLine 行の終了にいるはずの場合は true。
     * @return 次のトークン。
     * @throws BlancoCsvIOException 読み込みCSV文字列解析系の例外。
     * @throws IOException 入力系の例外。
     */
    protected String readTokenWithQuote(
        char argDelimiter,
        boolean isEndOfLine
        ) throws BlancoCsvIOException, IOException {
        // バッファの用意
        StringBuffer buf = new StringBuffer();

        // These two flags track three states: before the opening quote, inside the quotes, and
        // after the closing quote.
        boolean isStringStarted = false;
        boolean isStringEnded = false;

        int c = 0;
        for (;;) {
            c = fLineReader.read();

            if (c < 0) {
                // readLine strips line terminators, so the value gets a single '\n' whatever
                // terminator the input used. If input ends inside the quotes, the loop breaks with
                // isStringEnded false and the check below throws.
                if (isStringStarted && !isStringEnded) {
                    // 現在行の文字列の読み込みがまだ終了していない。次の行も文字列処理が続く。
                    // 次の行に移る前に改行文字を紛れ込ませる。
                    buf.append('\n');

                    // 次の行も文字列の読み込み処理をする。
                    fLine = fReader.readLine();
                    if (fLine != null) {
                        fLineReader = new StringReader(fLine);
                        continue;
                    }
                    break; // 入力の終端に達した。
                } else {
                    if (isEndOfLine == false) {
                        throw new BlancoCsvIOException("行の終端でないのにも関わらずデリミタが現れずに行が終了してしまいました。");
                    }
                    break; // 終端文字に達した。
                }
            } else {
                // 1文字追加

                // 最初の文字は["]でなければならない。
                if (isStringStarted == false) {
                    // The first character must be a quote, so leading spaces before a value are
                    // rejected.
                    if (c != '"') {
                        throw new BlancoCsvIOException("ダブルクオート無しで文字列が開始されました。");
                    }
                    isStringStarted = true;
                    continue;
                }

                if (isStringEnded == false) {
                    if (c == '"') {
                        // 文字列の最後は["]である。
                        fLineReader.mark(1);
                        int d = fLineReader.read();
                        if (d == '"') {
                            // 連続２個の["]が発見されたので、これは一個の"ととらえる。
                            buf.append((char) c);
                        } else {
                            // 単独の["]が発見された。ここで文字列の読み込みを終了する。
                            // 先読みした文字を本来の位置に戻す。
                            fLineReader.reset();

                            // After the closing quote, the next read is either end of line, which
                            // the c < 0 branch accepts only when isEndOfLine is true, or a
                            // character checked below.
                            isStringEnded = true;
                        }
                    } else {
                        // 文字列処理中である。
                        buf.append((char) c);
                    }
                } else {
                    // 文字列の読み込みはもう終了しているはずだ。
                    // 次の文字はこの処理の引き数で渡されたdelimiterでなければならない。
                    // それ以外の文字が現れたらエラーを投げる。
                    if (c == argDelimiter) {
                        // 期待通りの文字だったので何もしない。
                    } else {
                        // Only the delimiter may follow a closing quote. It is consumed here, so
                        // the next token starts at its own opening quote.
                        throw new BlancoCsvIOException(
                            "ダブルクオートによる文字列終了より後に文字列が与えられました。");
                    }

                    if (isEndOfLine) {
                        throw new BlancoCsvIOException(
                            "行の終端であるべきにも関わらずデリミタが現れました。");
                    }

                    // 文字列の読み込み処理をここで終了する。
                    break;
                }
            }
        }

        // These checks catch an empty remainder (the last column reaching end of line before any
        // quote) and input that ends while a quoted value is still open.
        if (isStringStarted == false) {
            throw new BlancoCsvIOException("ダブルクオートが必要な文字列であるのにダブルクオートによる開始が現れませんでした。");
        }
        if (isStringEnded == false) {
            throw new BlancoCsvIOException("ダブルクオートが必要な文字列であるのにダブルクオートによる終了が現れませんでした。");
        }

        return buf.toString();
    }
}
