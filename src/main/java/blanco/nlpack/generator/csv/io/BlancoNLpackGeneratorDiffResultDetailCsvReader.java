/*
 * Parses one CSV record per call from a BufferedReader into a
 * BlancoNLpackGeneratorDiffResultDetailCsvRecord with ten fields in a fixed order: BundleUri, Diff
 * and Key, then the Left and Right action, input and output values, then Note. readRecord pulls a
 * physical line, wraps it in the shared fLineReader and calls readTokenWithQuote once per field.
 * The tokenizer advances that shared reader and may replace both fLine and fLineReader when a
 * quoted value runs past the end of a line. Each field must be double-quoted and followed by a
 * comma, except the tenth, which must end the line. The line state lives in fields, so calls on
 * one instance must be sequential.
 */
package blanco.nlpack.generator.csv.io;

import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorDiffResultDetailCsvRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * blancoCsvによって処理される CSVのテキストから BlancoNLpackGeneratorDiffResultDetailCsvRecord を
 * 抽出します。CSVの行の終端は \r\n または \n が指定できます。
 */
public class BlancoNLpackGeneratorDiffResultDetailCsvReader {
    /**
     * 処理対象の BufferedReader。
     */
    private BufferedReader fReader;

    /**
     * 処理中の行数カウンタ。
     */
    private long fLineCounter = 0;

    /**
     * 処理中の行文字列。
     */
    private String fLine;

    /**
     * 処理中の行Readerの文字列。
     */
    private StringReader fLineReader;

    /**
     * コンストラクタ。
     * @param aReader このReaderからCSVを読み込む。
     */
    public BlancoNLpackGeneratorDiffResultDetailCsvReader(final BufferedReader aReader) {
        // The reader is held as given, and close() closes it, so calling close hands its lifetime
        // to this object.
        fReader = aReader;
    }

    /**
     * BufferedReader から BlancoNLpackGeneratorDiffResultDetailCsvRecord を 1行分処理してレコードとして読み込みます。
     * @return 読み込んだレコード。ストリームの終端であった場合は null。
     * @throws BlancoCsvIOException CSVの読み込みに際して異常な状態が発生した場合にスローされます。
     * @throws IOException IO例外が発生した場合にスローされます。
     */
    public BlancoNLpackGeneratorDiffResultDetailCsvRecord readRecord() throws BlancoCsvIOException, IOException {
        // リーダーから1行読み込み
        fLine = fReader.readLine();

        // 行を読み終わった場合は null
        if (fLine == null) {
            // Only a null from readLine means end of stream. An empty line instead fails on the
            // first field, because its value ends before any delimiter is found.
            return null;
        }

        // 行カウンタをインクリメント
        fLineCounter++;

        // BlancoNLpackGeneratorDiffResultDetailCsvRecordを1行ずつデコードしレコードとします
        BlancoNLpackGeneratorDiffResultDetailCsvRecord record = new BlancoNLpackGeneratorDiffResultDetailCsvRecord();

        // 処理対象の1行をStringReaderに設定します
        fLineReader = new StringReader(fLine);

        // 読み込んだ項目の文字列
        String tokenString = null;

        // 1項目目
        tokenString = readTokenWithQuote(',', false);
        // readTokenWithQuote throws or returns a string and never returns null; this branch only
        // guards the contract.
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力" + fLineCounter + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において不正な終端を検知しました。");
        }
        else {
            if (tokenString.length() == 0) {
                // BundleUri is the only required field. A quoted empty value "" is rejected here,
                // while fields two to ten store it as an empty string.
                throw new BlancoCsvIOException("入力" + fLineCounter + "行目 1項目目。項目番号[1] 項目名[BundleUri/URI]の処理中において必須項目に値が入っていないことを検知しました。");
            }
            else {
                record.setBundleUri(tokenString);
            }
        }

        // 2項目目
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力" + fLineCounter + "行目 2項目目。項目番号[2] 項目名[Diff/Diff]の処理中において不正な終端を検知しました。");
        }
        else {
            if (tokenString.length() == 0) {
                 // An empty Diff skips the minimum-length check, so the minimum of 3 applies only
                 // to non-empty values.
                 record.setDiff(tokenString);
            }
            else {
                // Length is counted in bytes of the platform default encoding, not in characters:
                // under UTF-8, "ab" is 2 bytes and is rejected, while a single "あ" is 3 bytes and
                // passes.
                if (tokenString.getBytes().length < 3) {
                    throw new BlancoCsvIOException("入力" + fLineCounter + "行目 2項目目。項目番号[2] 項目名[Diff/Diff]の処理中においてMIN長さ(3)よりも短い値[" + tokenString + "]を検知しました。");
                }
                record.setDiff(tokenString);
            }
        }

        // 3項目目
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力" + fLineCounter + "行目 3項目目。項目番号[3] 項目名[Key/Key]の処理中において不正な終端を検知しました。");
        }
        else {
            if (tokenString.length() == 0) {
                 record.setKey(tokenString);
            }
            else {
                if (tokenString.getBytes().length < 1) {
                    throw new BlancoCsvIOException("入力" + fLineCounter + "行目 3項目目。項目番号[3] 項目名[Key/Key]の処理中においてMIN長さ(1)よりも短い値[" + tokenString + "]を検知しました。");
                }
                record.setKey(tokenString);
            }
        }

        // 4項目目
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力" + fLineCounter + "行目 4項目目。項目番号[4] 項目名[LeftAction/LeftAction]の処理中において不正な終端を検知しました。");
        }
        else {
            if (tokenString.length() == 0) {
                 record.setLeftAction(tokenString);
            }
            else {
                record.setLeftAction(tokenString);
            }
        }

        // 5項目目
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力" + fLineCounter + "行目 5項目目。項目番号[5] 項目名[LeftInput/LeftInput]の処理中において不正な終端を検知しました。");
        }
        else {
            if (tokenString.length() == 0) {
                 record.setLeftInput(tokenString);
            }
            else {
                record.setLeftInput(tokenString);
            }
        }

        // 6項目目
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力" + fLineCounter + "行目 6項目目。項目番号[6] 項目名[LeftOutput/LeftOutput]の処理中において不正な終端を検知しました。");
        }
        else {
            if (tokenString.length() == 0) {
                 record.setLeftOutput(tokenString);
            }
            else {
                record.setLeftOutput(tokenString);
            }
        }

        // 7項目目
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力" + fLineCounter + "行目 7項目目。項目番号[7] 項目名[RightAction/RightAction]の処理中において不正な終端を検知しました。");
        }
        else {
            if (tokenString.length() == 0) {
                 record.setRightAction(tokenString);
            }
            else {
                record.setRightAction(tokenString);
            }
        }

        // 8項目目
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力" + fLineCounter + "行目 8項目目。項目番号[8] 項目名[RightInput/RightInput]の処理中において不正な終端を検知しました。");
        }
        else {
            if (tokenString.length() == 0) {
                 record.setRightInput(tokenString);
            }
            else {
                record.setRightInput(tokenString);
            }
        }

        // 9項目目
        tokenString = readTokenWithQuote(',', false);
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力" + fLineCounter + "行目 9項目目。項目番号[9] 項目名[RightOutput/RightOutput]の処理中において不正な終端を検知しました。");
        }
        else {
            if (tokenString.length() == 0) {
                 record.setRightOutput(tokenString);
            }
            else {
                record.setRightOutput(tokenString);
            }
        }

        // 10項目目
        tokenString = readTokenWithQuote(',', true);
        // The tenth field is read with isEndOfRecord true, so it must be the last thing on the
        // line; a trailing comma after it raises an exception instead of adding an empty field.
        if (tokenString == null) {
            throw new BlancoCsvIOException("入力" + fLineCounter + "行目 10項目目。項目番号[10] 項目名[Note/Note]の処理中において不正な終端を検知しました。");
        }
        else {
            if (tokenString.length() == 0) {
                 record.setNote(tokenString);
            }
            else {
                record.setNote(tokenString);
            }
        }

        // Lines consumed while a quoted value spans several lines are not added to fLineCounter,
        // so the counter and the numbers in error messages track records, not physical lines.
        return record;
    }

    /**
     * このReaderの内部BufferedReaderを進行させずに取得します。
     * @return 内部のBufferedReader。
     */
    public BufferedReader getReader() {
        // Reading from the returned reader directly moves the position that the next readRecord
        // call starts from.
        return fReader;
    }

    /**
     * 最後に処理した行数を取得します。
     * @return 最後に処理した行数。
     */
    public long getLineCounter() {
        // The count includes a record whose parsing threw, because the counter is incremented
        // before any field is decoded.
        return fLineCounter;
    }

    /**
     * このオブジェクトをクローズします。内部のBufferedReaderも一緒にクローズされます。
     * @throws IOException IO例外が発生した場合にスローされます。
     */
    public void close() throws IOException {
        fReader.close();
    }

    /**
     * 指定された文字を終了文字として、残り文字列を取得します。
     * @param aEndChar 終了文字を指定します。
     * @param isEndOfRecord レコードの終了フラグ。true の場合、レコードの最後の項目として処理します（終了文字はありません）。
     * @return ここまでの文字列。
     * @throws BlancoCsvIOException CSVの読み込みに際して異常な状態が発生した場合にスローされます。
     * @throws IOException IO例外が発生した場合にスローされます。
     */
    protected String readToken(final char aEndChar, boolean isEndOfRecord) throws BlancoCsvIOException, IOException {
        StringBuffer out = new StringBuffer();
        while (true) {
            // 1文字ずつ読み込む
            int c = fLineReader.read();

            // End of line ends the token only for the last field; an earlier field that runs out
            // of characters before aEndChar is an error.
            if (c < 0) {
                // 行の終端に到達
                if (!isEndOfRecord) {
                    // 最後の項目ではないのに行が終了してしまった。
                    throw new BlancoCsvIOException("行の終端でないのにも関わらずデリミタが現れずに行が終了してしまいました。");
                }
                break;
            }
            else if (c == aEndChar) {
                // 終了文字が現れた。
                if (isEndOfRecord) {
                    // 行の終端であるべき
                    throw new BlancoCsvIOException("行の終端であるべきにも関わらずデリミタが現れました。");
                }
                // The delimiter is consumed but not appended, so the next call starts just after
                // it.
                break;
            }
            // There is no quote handling here: quotes are kept as they appear, and a value that
            // contains aEndChar cannot be read by this method.
            out.append((char)c);
        }
        return out.toString();
    }

    /**
     * 指定された文字を終了文字（ダブルクォートで閉じられた箇所以外）として、残り文字列を取得します。
     * また、ダブルクォートで囲われた文字列を1項目として処理可能です。
     * @param aEndChar 終了文字を指定します。
     * @param isEndOfRecord レコードの終了フラグ。true の場合、レコードの最後の項目として処理します（終了文字はありません）。
     * @return ここまでの文字列。
     * @throws BlancoCsvIOException CSVの読み込みに際して異常な状態が発生した場合にスローされます。
     * @throws IOException IO例外が発生した場合にスローされます。
     */
    protected String readTokenWithQuote(final char aEndChar, boolean isEndOfRecord) throws BlancoCsvIOException, IOException {
        // Two flags drive a three-state scan: before the opening quote, inside the quoted value,
        // and after the closing quote, where only aEndChar or end of line may follow. For example,
        // the input "a""b", returns a"b and consumes the trailing comma.
        StringBuffer out = new StringBuffer();

        // 文字列開始
        boolean isStringStarted = false;
        // 文字列終了
        boolean isStringEnded = false;

        while (true) {
            // 1文字ずつ読み込む
            int c = fLineReader.read();

            // Running out of characters inside a quoted value means the value continues on the
            // next physical line. A newline is appended, and fLine and fLineReader are replaced
            // with the next line from fReader. If the stream ends there, the loop exits with
            // isStringEnded still false and the check below throws.
            if (c < 0) {
                // 行の終端に到達
                if (isStringStarted && !isStringEnded) {
                    // 文字列の途中で改行が現れた。
                    // 改行は改行のまま一つの文字列として連結
                    out.append('\n');

                    // 次の行を読み込みます。
                    fLine = fReader.readLine();

                    // 次の行も取得
                    if (fLine != null) {
                        // StringReaderに設定
                        fLineReader = new StringReader(fLine);
                        continue;
                    }
                }
                else if (!isEndOfRecord) {
                    // 最後の項目ではないのに行が終了してしまった。
                    throw new BlancoCsvIOException("行の終端でないのにも関わらずデリミタが現れずに行が終了してしまいました。");
                }

                // BREAK
                break;
            }

            /*
             * 以下は行の途中である事が期待される処理
             */
            if (!isStringStarted) {
                // まだ 文字列は始まっていない状態
                if (c == 0x0022) {
                    // ダブルクォートにより文字列開始
                    isStringStarted = true;
                }
                else {
                    // Any character before the opening quote is rejected, including a space or the
                    // comma of an empty unquoted field such as ",,". As a result, every field must
                    // be quoted.
                    throw new BlancoCsvIOException("ダブルクオート無しで文字列が開始されました。");
                }
            }
            else if (!isStringEnded) {
                // 文字列の途中である
                if (c == 0x0022) {
                    // ダブルクォートらしき文字を取得
                    // has next であれば、ダブルダブルクォートかもしれない。
                    fLineReader.mark(1);
                    // mark(1) and reset() give a one-character lookahead. A second quote is an
                    // escaped quote: both characters are consumed and one is appended. Anything
                    // else, including end of line, is pushed back so the after-string state
                    // handles it.
                    if (fLineReader.read() == 0x0022) {
                        // ダブルクォートのエスケープ
                        out.append((char)c);
                    }
                    else {
                        // 終了ダブルクォートチェック
                        // ここまでで終了。
                        // 後ろは再び読み込んでも良い
                        fLineReader.reset();
                        isStringEnded = true;
                    }
                }
                else {
                    // 普通の文字列の処理
                    out.append((char)c);
                }
            }
            else {
                // すでに文字列は終了していた場合の処理
                // ここではデリミタ以外の文字はやってこないはず。
                if (!(c == aEndChar)) {
                    // Only the delimiter may follow the closing quote; for "ab"x, the x raises
                    // this exception.
                    throw new BlancoCsvIOException("ダブルクオートによる文字列終了より後に文字列が与えられました。");
                }

                // For the last field the delimiter is also forbidden, so only end of line may
                // follow the closing quote.
                if (isEndOfRecord) {
                    throw new BlancoCsvIOException("行の終端であるべきにも関わらずデリミタが現れました。");
                }

                // 正常終了
                break;
            }
        }

        // Reached when end of line comes before any opening quote on the last field, for example
        // when nothing follows the ninth field's comma.
        if (!isStringStarted) {
            throw new BlancoCsvIOException("ダブルクオートが必要な文字列であるのにダブルクオートによる開始が現れませんでした。");
        }

        // Reached only when the stream ends inside a quoted value that was spanning lines.
        if (!isStringEnded) {
            throw new BlancoCsvIOException("ダブルクオートが必要な文字列であるのにダブルクオートによる終了が現れませんでした。");
        }

        // The result excludes the surrounding quotes and the trailing delimiter, and each doubled
        // quote is collapsed to one.
        return out.toString();
    }

}
