/*
 * Holds the settings for the result-detail consistency check: the CSV to read, the CSV to write, a
 * verbose flag, and two switches that turn the sentence-end period check and the colon count check
 * on or off. Callers fill it through the setters before handing it to the check, and toString
 * lists every field for logging.
 */
package blanco.nlpack.generator.task.valueobject;

/**
 * NLPackResultDetailの整合性チェック処理に関する入力。
 */
public class BlancoNLpackGeneratorValidateResultDetailProcessInput {
    private boolean fVerbose = false;

    private String fSourcefile;

    private String fTargetfile;

    /**
     * Defaults to true, so the period check runs unless a caller turns it off.
     */
    private boolean fCheckendoflineperiod = true;

    /**
     * Defaults to true, so the colon count check runs unless a caller turns it off.
     */
    private boolean fCheckcolon = true;

    public void setVerbose(boolean argVerbose) {
        fVerbose = argVerbose;
    }

    public boolean getVerbose() {
        return fVerbose;
    }

    public void setSourcefile(String argSourcefile) {
        fSourcefile = argSourcefile;
    }

    public String getSourcefile() {
        return fSourcefile;
    }

    public void setTargetfile(String argTargetfile) {
        fTargetfile = argTargetfile;
    }

    public String getTargetfile() {
        return fTargetfile;
    }

    public void setCheckendoflineperiod(boolean argCheckendoflineperiod) {
        fCheckendoflineperiod = argCheckendoflineperiod;
    }

    public boolean getCheckendoflineperiod() {
        return fCheckendoflineperiod;
    }

    public void setCheckcolon(boolean argCheckcolon) {
        fCheckcolon = argCheckcolon;
    }

    public boolean getCheckcolon() {
        return fCheckcolon;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorValidateResultDetailProcessInput[");
        buf.append("verbose=" + fVerbose);
        buf.append(",sourcefile=" + fSourcefile);
        buf.append(",targetfile=" + fTargetfile);
        buf.append(",checkendoflineperiod=" + fCheckendoflineperiod);
        buf.append(",checkcolon=" + fCheckcolon);
        buf.append("]");
        return buf.toString();
    }
}
