/*
 * Mutable holder of the verbose flag and the XLIFF root directory for a statistics run. main and
 * the Ant task fill it, and validateInput rejects it only when xliffdir is null.
 */
package blanco.xliff.util.task.valueobject;

/**
 * 統計情報集計処理の入力値保持用のフィードのセット。
 *
 */
public class BlancoXliffUtilStatisticsProcessInput {
    /**
     * verboseモードで動作させるかどうか。
     * デフォルト値はfalse。
     */
    private boolean fVerbose = false;

    /**
     * 必須。XLIFFファイルが格納されている入力ルート・フォルダを指定します。
     */
    private String fXliffdir;

    //accessors
    public void setVerbose(boolean argVerbose) {
       this.fVerbose = argVerbose;
    }

    public boolean getVerbose() {
       return this.fVerbose;
    }

    public void setXliffdir(String argXliffdir) {
       this.fXliffdir = argXliffdir;
    }

    public String getXliffdir() {
       return this.fXliffdir;
    }

    /**
     * A new object prints [verbose=false,xliffdir=null] after the class name.
     */
    public String toString() {
       StringBuffer buf = new StringBuffer();
       buf.append("blanco.xliff.util.task.valueobject.BlancoXliffUtilStatisticsProcessInput[");
       buf.append("verbose=" + fVerbose);
       buf.append(",xliffdir=" + fXliffdir);
       buf.append("]");
       return buf.toString();
    }
}
