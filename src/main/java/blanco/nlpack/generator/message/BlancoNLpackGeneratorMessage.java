/*
 * Builds prefixed, localized message strings. Each getter rejects null arguments, asks the
 * package-private bundle wrapper for the formatted text, and puts the message code in square
 * brackets in front of it. One wrapper is created per instance in the constructor and shared by
 * every getter, and the class keeps no other state. Each getter's bracketed prefix is spelled the
 * same as the key its delegate looks up, so a rename must touch both files.
 */
package blanco.nlpack.generator.message;

/**
 * BlancoNLpackGenerator で使用するメッセージのクラスです。
 */
public class BlancoNLpackGeneratorMessage {
    /**
     * Final and set only in the constructor, so every getter formats through the same bundle
     * lookup result.
     */
    protected final BlancoNLpackGeneratorMessageResourceBundle fBundle;

    /**
     * コンストラクタ。
     */
    public BlancoNLpackGeneratorMessage() {
        // The no-argument wrapper constructor resolves the bundle with the JVM default locale at
        // this moment, so a later change of default locale does not affect this instance.
        fBundle = new BlancoNLpackGeneratorMessageResourceBundle();
    }

    /**
     * {0}：sourceDir
     */
    public String getMbebi001(String sourceDir) {
        // A null is rejected here instead of being passed on, because MessageFormat would print it
        // as the text null; the exception names the parameter by position (arg0), not by name.
        if (sourceDir == null) {
            throw new IllegalArgumentException("メソッド[getMbebi001]のパラメータ[arg0]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        // For example, getMbebi001("src") yields "[MBEBI001] " followed by the template with src
        // put in place of {0}.
        return "[MBEBI001] " + fBundle.getMbebi001(sourceDir);
    }

    /**
     * {0}：fileName
     */
    public String getMbebi003(String fileName) {
        if (fileName == null) {
            throw new IllegalArgumentException("メソッド[getMbebi003]のパラメータ[arg0]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        return "[MBEBI003] " + fBundle.getMbebi003(fileName);
    }

    /**
     * {0}：logName
     * {1}：causemessage
     */
    public String getMbebi004(String logName, String cause) {
        // The arguments are checked in order, so when both are null the reported error is the one
        // for arg0.
        if (logName == null) {
            throw new IllegalArgumentException("メソッド[getMbebi004]のパラメータ[arg0]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        if (cause == null) {
            throw new IllegalArgumentException("メソッド[getMbebi004]のパラメータ[arg1]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        return "[MBEBI004] " + fBundle.getMbebi004(logName, cause);
    }

    /**
     * {0}：logName
     * {1}：causemessage
     */
    public String getMbebi005(String name, String cause) {
        // The documented placeholder name is logName, but the value is passed through unchanged as
        // {0}.
        if (name == null) {
            throw new IllegalArgumentException("メソッド[getMbebi005]のパラメータ[arg0]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        if (cause == null) {
            throw new IllegalArgumentException("メソッド[getMbebi005]のパラメータ[arg1]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        return "[MBEBI005] " + fBundle.getMbebi005(name, cause);
    }

    /**
     * {0}：detail
     */
    public String getMbebc001(String detail) {
        if (detail == null) {
            throw new IllegalArgumentException("メソッド[getMbebc001]のパラメータ[arg0]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        return "[MBEBC001] " + fBundle.getMbebc001(detail);
    }

    /**
     * {0}：uri
     * {1}：key
     */
    public String getMbebc002(String uri, String key) {
        // Both arguments are required and reach the template as {0} and {1} in this order.
        if (uri == null) {
            throw new IllegalArgumentException("メソッド[getMbebc002]のパラメータ[arg0]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        if (key == null) {
            throw new IllegalArgumentException("メソッド[getMbebc002]のパラメータ[arg1]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        return "[MBEBC002] " + fBundle.getMbebc002(uri, key);
    }

    /**
     * {0}：uri
     * {1}：key
     */
    public String getMbebc003(String uri, String key) {
        // Same arguments and checks as getMbebc002; only the code and the template differ.
        if (uri == null) {
            throw new IllegalArgumentException("メソッド[getMbebc003]のパラメータ[arg0]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        if (key == null) {
            throw new IllegalArgumentException("メソッド[getMbebc003]のパラメータ[arg1]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        return "[MBEBC003] " + fBundle.getMbebc003(uri, key);
    }

    /**
     * {0}：detail
     */
    public String getMbebp001(String detail) {
        if (detail == null) {
            throw new IllegalArgumentException("メソッド[getMbebp001]のパラメータ[arg0]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        return "[MBEBP001] " + fBundle.getMbebp001(detail);
    }

    /**
     * {0}：dictionaryName
     */
    public String getMbebmo01(String dictionaryName) {
        // The bracketed prefix must stay character-for-character equal to the key used by the
        // wrapper's getMbebmo01.
        if (dictionaryName == null) {
            throw new IllegalArgumentException("メソッド[getMbebmo01]のパラメータ[arg0]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        return "[MBEBMO01] " + fBundle.getMbebmo01(dictionaryName);
    }

    /**
     * {0}：detail
     */
    public String getMbebmo02(String detail) {
        if (detail == null) {
            throw new IllegalArgumentException("メソッド[getMbebmo02]のパラメータ[arg0]にnullが与えられました。しかし、このパラメータにnullを与えることはできません。");
        }
        return "[MBEBMO02] " + fBundle.getMbebmo02(detail);
    }
}
