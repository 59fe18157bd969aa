/*
 * Mutable holder of the verbose flag and the XLIFF root directory for a clean operation. The
 * setters store values without checks, and xliffdir stays null until it is set.
 */
package blanco.xliff.util.task.valueobject;

/**
 * 処理の入力値保持用のフィードのセット。
 *
 */
public class BlancoXliffUtilCleanProcessInput {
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
     * String concatenation prints a null xliffdir as "null", so a new object ends with
     * [verbose=false,xliffdir=null].
     */
    public String toString() {
       StringBuffer buf = new StringBuffer();
       buf.append("blanco.xliff.util.task.valueobject.BlancoXliffUtilCleanProcessInput[");
       buf.append("verbose=" + fVerbose);
       buf.append(",xliffdir=" + fXliffdir);
       buf.append("]");
       return buf.toString();
    }
}
