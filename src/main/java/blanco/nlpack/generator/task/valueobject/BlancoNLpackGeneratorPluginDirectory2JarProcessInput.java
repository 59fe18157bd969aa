/*
 * Parameter object for the process that packs plugin directories into a JAR. verbose starts as
 * false, sourcedir stays null until set, and targetdir starts as "blanco.nl.jar". toString prints
 * all three.
 */
package blanco.nlpack.generator.task.valueobject;

/**
 * キーコードの言語リソースプロパティを JARファイル化する処理に関する入力。
 */
public class BlancoNLpackGeneratorPluginDirectory2JarProcessInput {
    /**
     * verboseモードで動作させるかどうか。デフォルト値はfalse。
     */
    private boolean fVerbose = false;

    /**
     * ソースディレクトリ。
     */
    private String fSourcedir;

    /**
     * 出力先を指定します。デフォルト値は blanco.nl.jar。
     */
    private String fTargetdir = "blanco.nl.jar";

    public void setVerbose(boolean argVerbose) {
        fVerbose = argVerbose;
    }

    public boolean getVerbose() {
        return fVerbose;
    }

    public void setSourcedir(String argSourcedir) {
        fSourcedir = argSourcedir;
    }

    public String getSourcedir() {
        return fSourcedir;
    }

    /**
     * Passing null replaces the "blanco.nl.jar" default.
     */
    public void setTargetdir(String argTargetdir) {
        fTargetdir = argTargetdir;
    }

    public String getTargetdir() {
        return fTargetdir;
    }

    @Override
    public String toString() {
        // Values appear in the order the fields are declared; null prints as null.
        StringBuffer buf = new StringBuffer();
        buf.append("blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorPluginDirectory2JarProcessInput[");
        buf.append("verbose=" + fVerbose);
        buf.append(",sourcedir=" + fSourcedir);
        buf.append(",targetdir=" + fTargetdir);
        buf.append("]");
        return buf.toString();
    }
}
