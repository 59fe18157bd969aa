/*
 * Parameter object for the process that builds properties files from XLIFF. verbose starts as
 * false and tmpdir as "tmp". The three directory paths stay null until they are set. toString
 * lists all five values for logging.
 */
package blanco.nlpack.generator.task.valueobject;

/**
 * Xliffファイルから選択されたプロパティファイルを構築する処理に関する入力。
 */
public class BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessInput {
    /**
     * verboseモードで動作させるかどうか。デフォルト値はfalse。
     */
    private boolean fVerbose = false;

    /**
     * 入力となるプロパティファイルのディレクトリ。
     */
    private String fSourcedir;

    /**
     * 出力の.properties群の出力先ディレクトリ。
     */
    private String fTargetdir;

    /**
     * 入力のXliffファイル群のディレクトリ。
     */
    private String fXliffdir;

    /**
     * 一時領域。この下の log ディレクトリに結果ログが出力されます。デフォルト値は tmp。
     */
    private String fTmpdir = "tmp";

    public void setVerbose(boolean argVerbose) {
        fVerbose = argVerbose;
    }

    public boolean getVerbose() {
        return fVerbose;
    }

    /**
     * Stored as given; whether the directory exists is not checked here.
     */
    public void setSourcedir(String argSourcedir) {
        fSourcedir = argSourcedir;
    }

    public String getSourcedir() {
        return fSourcedir;
    }

    public void setTargetdir(String argTargetdir) {
        fTargetdir = argTargetdir;
    }

    public String getTargetdir() {
        return fTargetdir;
    }

    /**
     * Any string or null is kept; nothing here checks that the path exists.
     */
    public void setXliffdir(String argXliffdir) {
        fXliffdir = argXliffdir;
    }

    public String getXliffdir() {
        return fXliffdir;
    }

    /**
     * Passing null replaces the "tmp" default, and toString then shows tmpdir=null.
     */
    public void setTmpdir(String argTmpdir) {
        fTmpdir = argTmpdir;
    }

    public String getTmpdir() {
        return fTmpdir;
    }

    @Override
    public String toString() {
        // Values appear in the order the fields are declared; a null prints as null through string
        // concatenation.
        StringBuffer buf = new StringBuffer();
        buf.append("blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessInput[");
        buf.append("verbose=" + fVerbose);
        buf.append(",sourcedir=" + fSourcedir);
        buf.append(",targetdir=" + fTargetdir);
        buf.append(",xliffdir=" + fXliffdir);
        buf.append(",tmpdir=" + fTmpdir);
        buf.append("]");
        return buf.toString();
    }
}
