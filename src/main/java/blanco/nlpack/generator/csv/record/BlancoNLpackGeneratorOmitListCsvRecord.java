/*
 * Plain holder for one omit-list row: a bundle URI and the reason for leaving it out. Both are
 * stored as given, null included, and nothing is checked.
 */
package blanco.nlpack.generator.csv.record;

/**
 * 除外リスト CSV の1レコード。
 */
public class BlancoNLpackGeneratorOmitListCsvRecord {
    /**
     * 除外するバンドルURI。
     */
    private String fBundleUri;

    /**
     * 除外の理由。
     */
    private String fReason;

    public void setBundleUri(String argBundleUri) {
        fBundleUri = argBundleUri;
    }

    public String getBundleUri() {
        return fBundleUri;
    }

    public void setReason(String argReason) {
        fReason = argReason;
    }

    public String getReason() {
        return fReason;
    }
}
