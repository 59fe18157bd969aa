// Stand-in for the outside package blanco.commons, which no registry here serves.
package blanco.commons.util;

/**
 * 文字列に関するユーティリティ。
 */
public class BlancoStringUtil {
    /**
     * null を長さ0の文字列に変換します。
     *
     * @param argString 文字列。
     * @return null の場合は ""、それ以外は与えられた文字列。
     */
    public static String null2Blank(final String argString) {
        return argString == null ? "" : argString;
    }
}
