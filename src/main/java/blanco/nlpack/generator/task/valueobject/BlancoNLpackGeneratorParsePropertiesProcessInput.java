/*
 * Parameter object for the properties parse process. verbose starts as false, and sourcedir and
 * targetfile stay null until they are set. toString prints all three values.
 */
package blanco.nlpack.generator.task.valueobject;

/**
 * properties ファイルの解析処理に関する入力。
 */
public class BlancoNLpackGeneratorParsePropertiesProcessInput {
    /**
     * verboseモードで動作させるかどうか。デフォルト値はfalse。
     */
    private boolean fVerbose = false;

    /**
     * ソースディレクトリ。プラグインのディレクトリおよび jar が格納されています。
     */
    private String fSourcedir;

    /**
     * 結果詳細 CSV の出力先ファイル。追記されます。
     */
    private String fTargetfile;

    public void setVerbose(boolean argVerbose) {
        fVerbose = argVerbose;
    }

    public boolean getVerbose() {
        return fVerbose;
    }

    /**
     * Stored as given; the path is not checked here.
     */
    public void setSourcedir(String argSourcedir) {
        fSourcedir = argSourcedir;
    }

    public String getSourcedir() {
        return fSourcedir;
    }

    /**
     * Stored as given; this class does no appending or other file handling.
     */
    public void setTargetfile(String argTargetfile) {
        fTargetfile = argTargetfile;
    }

    public String getTargetfile() {
        return fTargetfile;
    }

    @Override
    public String toString() {
        // A null value prints as null through string concatenation.
        StringBuffer buf = new StringBuffer();
        buf.append("blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorParsePropertiesProcessInput[");
        buf.append("verbose=" + fVerbose);
        buf.append(",sourcedir=" + fSourcedir);
        buf.append(",targetfile=" + fTargetfile);
        buf.append("]");
        return buf.toString();
    }
}
