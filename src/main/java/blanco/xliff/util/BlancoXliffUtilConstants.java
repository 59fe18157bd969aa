package blanco.xliff.util;

/**
 * blancoXliffUtil定数クラス。
 */
public class BlancoXliffUtilConstants {
    /**
     * プロダクト名称。
     */
    public static final String PRODUCT_NAME = "blancoXliffUtil";

    /**
     * プロダクト名称(小文字)。
     */
    public static final String PRODUCT_NAME_LOWER = "blancoxliffutil";

    /**
     * バージョン。
     */
    public static final String VERSION = "0.1.6";

    /**
     * ターゲットとするサブディレクトリ。
     */
    public static final String TARGET_SUBDIRECTORY = "/xliffutil";
}
