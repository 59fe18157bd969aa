/*
 * Turns message keys into text by loading a ResourceBundle and filling its entries in with
 * MessageFormat. The three constructors call getBundle with the default locale, a given locale, or
 * a locale plus a class loader. Each one swallows MissingResourceException and leaves the field
 * null. Every getter starts from a built-in template, replaces it with the bundle's entry for its
 * key when the bundle exists and holds that key, and then substitutes its arguments for {0} and
 * {1}. A missing bundle or key therefore never fails a lookup; the embedded text is used instead.
 */
package blanco.nlpack.generator.message;

/**
 * BlancoNLpackGenerator で利用するResourceBundleです。
 */
class BlancoNLpackGeneratorMessageResourceBundle {
    /**
     * Stays null when no bundle was found, which is why every getter tests it before calling
     * getString.
     */
    private java.util.ResourceBundle fResourceBundle;

    public BlancoNLpackGeneratorMessageResourceBundle() {
        try {
            // A missing bundle is not an error here: the catch leaves the field null and the
            // getters fall back to their built-in templates.
            fResourceBundle = java.util.ResourceBundle
                    .getBundle("blanco/nlpack/generator/message/BlancoNLpackGeneratorMessage");
        } catch (java.util.MissingResourceException ex) {
        }
    }

    /**
     * Same lookup, but with the caller's locale instead of the JVM default.
     */
    public BlancoNLpackGeneratorMessageResourceBundle(java.util.Locale locale) {
        try {
            fResourceBundle = java.util.ResourceBundle.getBundle(
                    "blanco/nlpack/generator/message/BlancoNLpackGeneratorMessage", locale);
        } catch (java.util.MissingResourceException ex) {
        }
    }

    /**
     * Same lookup, with the bundle searched through the given class loader.
     */
    public BlancoNLpackGeneratorMessageResourceBundle(java.util.Locale locale,
                                                  java.lang.ClassLoader loader) {
        try {
            fResourceBundle = java.util.ResourceBundle.getBundle(
                    "blanco/nlpack/generator/message/BlancoNLpackGeneratorMessage", locale, loader);
        } catch (java.util.MissingResourceException ex) {
        }
    }

    /**
     * Returns null when construction found no bundle, so callers must check before use.
     */
    public java.util.ResourceBundle getResourceBundle() {
        return fResourceBundle;
    }

    /**
     * {0}：sourcedir
     */
    public String getMbebi001(String sourceDir) {
        // Used as is when the bundle is null or has no MBEBI001 entry; {0} receives the directory.
        String strFormat = "sourcedirとして指定されたディレクトリ[{0}]は存在しません。";
        try {
            if (fResourceBundle != null) {
                // getString throws MissingResourceException for an absent key; the catch below
                // keeps the built-in template in that case.
                strFormat = fResourceBundle.getString("MBEBI001");
            }
        } catch (java.util.MissingResourceException ex) {
        }
        // MessageFormat treats single quotes as escapes, so an apostrophe in a bundle entry must
        // be doubled, or the text after it is printed without substitution.
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(
                strFormat);
        StringBuffer strbuf = new StringBuffer();
        // Element 0 of the array fills {0}; for example, "a/b" turns "[{0}]" into "[a/b]".
        messageFormat.format(new Object[] { sourceDir }, strbuf, null);
        return strbuf.toString();
    }

    /**
     * {0}：fileName
     */
    public String getMbebi003(String fileName) {
        // Fallback for key MBEBI003; the given file name fills {0}.
        String strFormat = "与えられたファイル名[{0}]は [.jar]で終わっていません。[.jar]で終わるファイル名を与えてください。";
        try {
            if (fResourceBundle != null) {
                strFormat = fResourceBundle.getString("MBEBI003");
            }
        } catch (java.util.MissingResourceException ex) {
        }
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(
                strFormat);
        StringBuffer strbuf = new StringBuffer();
        messageFormat.format(new Object[] { fileName }, strbuf, null);
        return strbuf.toString();
    }

    /**
     * {0}：logName
     * {1}：causeMessage
     */
    public String getMbebi004(String logName, String message) {
        // Two placeholders: getMbebi004("summary", "disk full") puts summary in the parentheses
        // and disk full after the colon.
        String strFormat = "結果ログファイル・サマリ({0})の作成に失敗しました。:{1}";
        try {
            if (fResourceBundle != null) {
                strFormat = fResourceBundle.getString("MBEBI004");
            }
        } catch (java.util.MissingResourceException ex) {
        }
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(
                strFormat);
        StringBuffer strbuf = new StringBuffer();
        messageFormat.format(new Object[] { logName, message }, strbuf, null);
        // A placeholder with no matching array element is left in the output as the literal text
        // {n}, so a bundle entry using {2} would print "{2}".
        return strbuf.toString();
    }

    /**
     * {0}：logName
     * {1}：causeMessage
     */
    public String getMbebi005(String name, String message) {
        // Same layout as MBEBI004, differing only in key and fallback text.
        String strFormat = "結果ログファイル・詳細({0})の作成に失敗しました。:{1}";
        try {
            if (fResourceBundle != null) {
                strFormat = fResourceBundle.getString("MBEBI005");
            }
        } catch (java.util.MissingResourceException ex) {
        }
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(
                strFormat);
        StringBuffer strbuf = new StringBuffer();
        messageFormat.format(new Object[] { name, message }, strbuf, null);
        return strbuf.toString();
    }

    /**
     * {0}：detail
     */
    public String getMbebc001(String detail) {
        // Fallback for MBEBC001; the detail text follows the colon.
        String strFormat = "CSVファイル書き出しの際に例外が発生しました。:{0}";
        try {
            if (fResourceBundle != null) {
                strFormat = fResourceBundle.getString("MBEBC001");
            }
        } catch (java.util.MissingResourceException ex) {
        }
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(
                strFormat);
        StringBuffer strbuf = new StringBuffer();
        messageFormat.format(new Object[] { detail }, strbuf, null);
        return strbuf.toString();
    }

    /**
     * {0}：uri
     * {1}：key
     */
    public String getMbebc002(String uri, String key) {
        // Shares its uri and key arguments with MBEBC003; the two templates differ only in their
        // closing parenthetical.
        String strFormat = "プログラムで通過してはならない箇所を通過しようとしました。バンドルURI[{0}]、キー[{1}]。(入力に nullが与えられようとしました。)";
        try {
            if (fResourceBundle != null) {
                strFormat = fResourceBundle.getString("MBEBC002");
            }
        } catch (java.util.MissingResourceException ex) {
        }
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(
                strFormat);
        StringBuffer strbuf = new StringBuffer();
        messageFormat.format(new Object[] { uri, key }, strbuf, null);
        return strbuf.toString();
    }

    /**
     * {0}：uri
     * {1}：key
     */
    public String getMbebc003(String uri, String key) {
        // Fallback for MBEBC003, filled in exactly like MBEBC002.
        String strFormat = "プログラムで通過してはならない箇所を通過しようとしました。バンドルURI[{0}]、キー[{1}]。(出力に nullが与えられようとしました。)";
        try {
            if (fResourceBundle != null) {
                strFormat = fResourceBundle.getString("MBEBC003");
            }
        } catch (java.util.MissingResourceException ex) {
        }
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(
                strFormat);
        StringBuffer strbuf = new StringBuffer();
        messageFormat.format(new Object[] { uri, key }, strbuf, null);
        return strbuf.toString();
    }

    /**
     * {0}：detail
     */
    public String getMbebp001(String detail) {
        // The two literals are joined into one template, and {0} at its end receives the detail.
        String strFormat = "Pleiades辞書の読み込み処理に失敗しました。(Pleiadesクラスのロードに失敗した場合や" +
                " 関連するクラスのロードに失敗、あるいは confディレクトリの読み込みに失敗したなどの現象が想定されます。): {0}";
        try {
            if (fResourceBundle != null) {
                strFormat = fResourceBundle.getString("MBEBP001");
            }
        } catch (java.util.MissingResourceException ex) {
        }
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(
                strFormat);
        StringBuffer strbuf = new StringBuffer();
        messageFormat.format(new Object[] { detail }, strbuf, null);
        return strbuf.toString();
    }

    /**
     * {0}：dictionaryName
     */
    public String getMbebmo01(String dictionaryName) {
        // Fallback for MBEBMO01; the dictionary name fills {0}.
        String strFormat = "除外辞書[{0}]のロードに失敗しました。";
        try {
            if (fResourceBundle != null) {
                strFormat = fResourceBundle.getString("MBEBMO01");
            }
        } catch (java.util.MissingResourceException ex) {
        }
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(
                strFormat);
        StringBuffer strbuf = new StringBuffer();
        messageFormat.format(new Object[] { dictionaryName }, strbuf, null);
        return strbuf.toString();
    }

    /**
     * {0}：detail
     */
    public String getMbebmo02(String detail) {
        // Fallback for MBEBMO02; the detail follows the colon and space.
        String strFormat = "除外辞書読み込み処理において CSV例外が発生しました。: {0}";
        try {
            if (fResourceBundle != null) {
                strFormat = fResourceBundle.getString("MBEBMO02");
            }
        } catch (java.util.MissingResourceException ex) {
        }
        final java.text.MessageFormat messageFormat = new java.text.MessageFormat(
                strFormat);
        StringBuffer strbuf = new StringBuffer();
        // A single-element array, so only {0} is replaced; any other placeholder in a bundle entry
        // is printed literally.
        messageFormat.format(new Object[] { detail }, strbuf, null);
        return strbuf.toString();
    }
}
