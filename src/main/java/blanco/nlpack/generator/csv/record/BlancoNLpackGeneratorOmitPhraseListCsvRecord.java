/*
 * Plain holder for one omit-phrase row: the phrase and the reason for leaving it out. Both are
 * stored as given, null included, and nothing is checked.
 */
package blanco.nlpack.generator.csv.record;

/**
 * 除外フレーズリスト CSV の1レコード。
 */
public class BlancoNLpackGeneratorOmitPhraseListCsvRecord {
    /**
     * 除外するフレーズ。
     */
    private String fPhrase;

    /**
     * 除外の理由。
     */
    private String fReason;

    public void setPhrase(String argPhrase) {
        fPhrase = argPhrase;
    }

    public String getPhrase() {
        return fPhrase;
    }

    public void setReason(String argReason) {
        fReason = argReason;
    }

    public String getReason() {
        return fReason;
    }
}
