/*
 * Quotes one CSV field: it puts a double quote on each side of the value and doubles every double
 * quote inside it.
 */
package blanco.nlpack.generator.csv.util;

/**
 * CSV入出力の実行時に利用するユーティリティ。
 */
public class BlancoCsvRuntimeUtil {
    /**
     * 値をダブルクオートで囲んだトークンに変換します。
     *
     * 値の中のダブルクオートは2つ重ねます。例: a"b は "a""b" となります。
     *
     * @param argValue 値。
     * @return ダブルクオートで囲まれたトークン。
     */
    public static String getTokenWithQuote(final String argValue) {
        // An empty value gives two quote characters and nothing between them.
        final StringBuffer buf = new StringBuffer();
        buf.append('\"');
        // argValue must not be null, since length() is called on it; the writer turns null into an
        // empty value before calling.
        for (int index = 0; index < argValue.length(); index++) {
            final char cLook = argValue.charAt(index);
            if (cLook == '\"') {
                buf.append('\"');
            }
            buf.append(cLook);
        }
        buf.append('\"');
        return buf.toString();
    }
}
