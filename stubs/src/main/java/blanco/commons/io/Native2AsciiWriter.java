// Stand-in for the outside package blanco.commons, which no registry here serves.
package blanco.commons.io;

/**
 * プロパティファイルの値を ASCII にエスケープします。
 */
public class Native2AsciiWriter {
    /**
     * java.util.Properties が "key=" に続けて読み込むと元の文字列に戻るように、値をエスケープします。
     *
     * @param argValue 値。
     * @return エスケープされた値。
     */
    public static String encodeNative2AsciiValue(final String argValue) {
        final StringBuffer buf = new StringBuffer();
        for (int index = 0; index < argValue.length(); index++) {
            final char cLook = argValue.charAt(index);
            switch (cLook) {
            case '\\':
                buf.append("\\\\");
                break;
            case '\n':
                buf.append("\\n");
                break;
            case '\r':
                buf.append("\\r");
                break;
            case '\t':
                buf.append("\\t");
                break;
            case '\f':
                buf.append("\\f");
                break;
            case ' ':
                // Properties.load drops white space before the value, so a leading one is escaped.
                buf.append(index == 0 ? "\\ " : " ");
                break;
            default:
                if (cLook < 0x20 || cLook > 0x7e) {
                    buf.append(String.format("\\u%04X", Integer.valueOf(cLook)));
                } else {
                    buf.append(cLook);
                }
                break;
            }
        }
        return buf.toString();
    }
}
