package blanco.nlpack.generator.csv.io;

/**
 * CSVの読み書きにおいて不正なデータを検知した場合の例外。
 */
public class BlancoCsvIOException extends Exception {
    /**
     * シリアルバージョンUID。
     */
    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ。
     *
     * @param argMessage メッセージ。
     */
    public BlancoCsvIOException(final String argMessage) {
        super(argMessage);
    }

    /**
     * コンストラクタ。
     *
     * @param argMessage メッセージ。
     * @param argCause 原因となった例外。
     */
    public BlancoCsvIOException(final String argMessage, final Throwable argCause) {
        // The cause is kept, so the underlying failure stays in the stack trace.
        super(argMessage, argCause);
    }
}
