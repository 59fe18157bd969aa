/*
 * Holder for one result detail row. It is the type that the CSV reader produces and that
 * BlancoNLpackGeneratorResultDetailCsvWriter writes. All fields start as null.
 */
package blanco.nlpack.generator.csv.record;

/**
 * 結果詳細 CSV の1レコード。キー1つ分の処理結果を表します。
 */
public class BlancoNLpackGeneratorResultDetailCsvRecord {
    /**
     * バンドルURI。キーを含みます。
     */
    private String fBundleUri;

    /**
     * アクション。
     */
    private String fAction;

    /**
     * キー。
     */
    private String fKey;

    /**
     * 入力の値。
     */
    private String fInput;

    /**
     * 出力の値。
     */
    private String fOutput;

    /**
     * 備考。
     */
    private String fNote;

    /**
     * The writer throws if this is null or empty when the record is written.
     */
    public void setBundleUri(String argBundleUri) {
        fBundleUri = argBundleUri;
    }

    public String getBundleUri() {
        return fBundleUri;
    }

    /**
     * When written, an Action must be empty or at least 3 bytes. A loaded row with URI "URI" and
     * action "Action" is dropped as the title.
     */
    public void setAction(String argAction) {
        fAction = argAction;
    }

    public String getAction() {
        return fAction;
    }

    public void setKey(String argKey) {
        fKey = argKey;
    }

    public String getKey() {
        return fKey;
    }

    public void setInput(String argInput) {
        fInput = argInput;
    }

    public String getInput() {
        return fInput;
    }

    public void setOutput(String argOutput) {
        fOutput = argOutput;
    }

    public String getOutput() {
        return fOutput;
    }

    public void setNote(String argNote) {
        fNote = argNote;
    }

    public String getNote() {
        return fNote;
    }
}
