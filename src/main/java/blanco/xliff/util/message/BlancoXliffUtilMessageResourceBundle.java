/*
 * Loads the message resource bundle at base name blanco/xliff/util/message/BlancoXliffUtilMessage
 * and keeps it for getResourceBundle. The constructors differ only in using the default locale, a
 * given locale, or a given locale and class loader. A MissingResourceException from any of them is
 * swallowed and leaves the field null, so callers must check for null before looking up keys.
 */
package blanco.xliff.util.message;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * メッセージのリソースバンドルを保持するクラス。
 * {@link BlancoXliffUtilMessage}のサポートクラスです。
 * 
 * @see BlancoXliffUtilMessage
 */
class BlancoXliffUtilMessageResourceBundle {

    /**
     * resilientなリソースバンドル。
     */
    private ResourceBundle fResourceBundle = null;

    /**
     * デフォルトのロケールでリソースバンドルを読み込みます。
     */
    public BlancoXliffUtilMessageResourceBundle() {
        try {
            // getBundle falls back from the default locale to broader candidates and then to the
            // base bundle, and throws only when none of them exists.
            fResourceBundle = ResourceBundle
                    .getBundle("blanco/xliff/util/message/BlancoXliffUtilMessage");
        } catch (MissingResourceException e) {
            // resilientに処理するために例外は無視。
            fResourceBundle = null;
        }
    }

    /**
     * 指定のロケールでリソースバンドルを読み込みます。
     */
    public BlancoXliffUtilMessageResourceBundle(final Locale locale) {
        try {
            fResourceBundle = ResourceBundle.getBundle(
                    "blanco/xliff/util/message/BlancoXliffUtilMessage", locale);
        } catch (MissingResourceException e) {
            // resilientに処理するために例外は無視。
            fResourceBundle = null;
        }
    }

    /**
     * 指定のロケールとクラスローダでリソースバンドルを読み込みます。
     */
    public BlancoXliffUtilMessageResourceBundle(final Locale locale,
            final ClassLoader loader) {
        try {
            fResourceBundle = ResourceBundle.getBundle(
                    "blanco/xliff/util/message/BlancoXliffUtilMessage", locale,
                    loader);
        } catch (MissingResourceException e) {
            // resilientに処理するために例外は無視。
            fResourceBundle = null;
        }
    }

    /**
     * 保持しているリソースバンドルを返します。
     * 
     * @return ResourceBundle
     */
    public ResourceBundle getResourceBundle() {
        // Returns null when loading failed in the constructor; no further load is tried here.
        return fResourceBundle;
    }

}
