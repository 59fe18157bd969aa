/*
 * Mutable holder for one result row per properties file: the symbolic name, the URI, the action,
 * and four counters. The string fields start as null, and the int counters start at 0. Setters
 * store their values as given, with no range checks.
 */
package blanco.nlpack.generator.csv.record;

/**
 * 結果 CSV の1レコード。プロパティファイル1つ分の置換結果を表します。
 */
public class BlancoNLpackGeneratorResultCsvRecord {
    /**
     * バンドルシンボリックネーム。
     */
    private String fBundleSymbolicName;

    /**
     * バンドルURI。
     */
    private String fBundleUri;

    /**
     * アクション。create, update, none, skip のいずれか。
     */
    private String fAction;

    /**
     * 置換ヒット数。
     */
    private int fReplaceHitCount;

    /**
     * 置換ヒットニーモニック数。
     */
    private int fReplaceMnemonicCount;

    /**
     * 置換除外数。
     */
    private int fReplaceOmitCount;

    /**
     * 置換ミス数。
     */
    private int fReplaceMissCount;

    public void setBundleSymbolicName(String argBundleSymbolicName) {
        fBundleSymbolicName = argBundleSymbolicName;
    }

    public String getBundleSymbolicName() {
        return fBundleSymbolicName;
    }

    public void setBundleUri(String argBundleUri) {
        fBundleUri = argBundleUri;
    }

    public String getBundleUri() {
        return fBundleUri;
    }

    /**
     * Any string is stored here; the four action values in the field comment are not enforced.
     */
    public void setAction(String argAction) {
        fAction = argAction;
    }

    public String getAction() {
        return fAction;
    }

    /**
     * An unset counter reads as 0, not as absent, so a zero from a file and a zero from a missing
     * value look the same.
     */
    public void setReplaceHitCount(int argReplaceHitCount) {
        fReplaceHitCount = argReplaceHitCount;
    }

    public int getReplaceHitCount() {
        return fReplaceHitCount;
    }

    public void setReplaceMnemonicCount(int argReplaceMnemonicCount) {
        fReplaceMnemonicCount = argReplaceMnemonicCount;
    }

    public int getReplaceMnemonicCount() {
        return fReplaceMnemonicCount;
    }

    public void setReplaceOmitCount(int argReplaceOmitCount) {
        fReplaceOmitCount = argReplaceOmitCount;
    }

    public int getReplaceOmitCount() {
        return fReplaceOmitCount;
    }

    /**
     * Negative values are accepted too; nothing here ties the four counts to one another.
     */
    public void setReplaceMissCount(int argReplaceMissCount) {
        fReplaceMissCount = argReplaceMissCount;
    }

    public int getReplaceMissCount() {
        return fReplaceMissCount;
    }
}
