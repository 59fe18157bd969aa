/*
 * Mutable holder for one diff row that sets a left-hand result detail against a right-hand one. It
 * holds the bundle URI, the diff kind, the key, an action, input and output for each side, and a
 * note. All fields start as null, and each setter stores its argument as given, with no checks.
 * The two sides are independent, so setting a left value never changes a right one.
 */
package blanco.nlpack.generator.csv.record;

/**
 * 差分結果詳細 CSV の1レコード。左辺と右辺の結果詳細の差分を表します。
 */
public class BlancoNLpackGeneratorDiffResultDetailCsvRecord {
    /**
     * バンドルURI。キーを含みます。
     */
    private String fBundleUri;

    /**
     * 差分の種別。
     */
    private String fDiff;

    /**
     * キー。
     */
    private String fKey;

    /**
     * 左辺のアクション。
     */
    private String fLeftAction;

    /**
     * 左辺の入力の値。
     */
    private String fLeftInput;

    /**
     * 左辺の出力の値。
     */
    private String fLeftOutput;

    /**
     * 右辺のアクション。
     */
    private String fRightAction;

    /**
     * 右辺の入力の値。
     */
    private String fRightInput;

    /**
     * 右辺の出力の値。
     */
    private String fRightOutput;

    /**
     * 備考。
     */
    private String fNote;

    /**
     * Stored as given, null included; nothing here checks that the key is part of the URI.
     */
    public void setBundleUri(String argBundleUri) {
        fBundleUri = argBundleUri;
    }

    public String getBundleUri() {
        return fBundleUri;
    }

    /**
     * No set of allowed diff kinds is enforced; any string or null is kept.
     */
    public void setDiff(String argDiff) {
        fDiff = argDiff;
    }

    public String getDiff() {
        return fDiff;
    }

    public void setKey(String argKey) {
        fKey = argKey;
    }

    public String getKey() {
        return fKey;
    }

    public void setLeftAction(String argLeftAction) {
        fLeftAction = argLeftAction;
    }

    public String getLeftAction() {
        return fLeftAction;
    }

    public void setLeftInput(String argLeftInput) {
        fLeftInput = argLeftInput;
    }

    public String getLeftInput() {
        return fLeftInput;
    }

    public void setLeftOutput(String argLeftOutput) {
        fLeftOutput = argLeftOutput;
    }

    public String getLeftOutput() {
        return fLeftOutput;
    }

    public void setRightAction(String argRightAction) {
        fRightAction = argRightAction;
    }

    public String getRightAction() {
        return fRightAction;
    }

    public void setRightInput(String argRightInput) {
        fRightInput = argRightInput;
    }

    public String getRightInput() {
        return fRightInput;
    }

    public void setRightOutput(String argRightOutput) {
        fRightOutput = argRightOutput;
    }

    public String getRightOutput() {
        return fRightOutput;
    }

    public void setNote(String argNote) {
        fNote = argNote;
    }

    public String getNote() {
        return fNote;
    }
}
