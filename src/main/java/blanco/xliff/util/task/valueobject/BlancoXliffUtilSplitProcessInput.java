/*
 * Mutable holder of the options for splitting one XLIFF file: verbose, the output directory
 * targetdir, the input file sourcefile, and count, which defaults to 50. The setters store values
 * as given, and the two strings stay null until they are set.
 */
package blanco.xliff.util.task.valueobject;

/**
 * XLIFF分割処理の入力値保持用のフィードのセット。
 *
 */
public class BlancoXliffUtilSplitProcessInput {
    /**
     * verboseモードで動作させるかどうか。
     * デフォルト値はfalse。
     */
    private boolean fVerbose = false;

    /**
     * 必須。分割したXLIFFファイルを格納するディレクトリを指定します。
     */
    private String fTargetdir;

    /**
     * 出力左辺XLIFFファイルを指定します。
     */
    private String fSourcefile;

    /**
     * 件数。
     * デフォルト値は50。
     */
    private int fCount = 50;

    //accessors
    public void setVerbose(boolean argVerbose) {
       this.fVerbose = argVerbose;
    }

    public boolean getVerbose() {
       return this.fVerbose;
    }

    public void setTargetdir(String argTargetdir) {
       this.fTargetdir = argTargetdir;
    }

    public String getTargetdir() {
       return this.fTargetdir;
    }

    public void setSourcefile(String argSourcefile) {
       this.fSourcefile = argSourcefile;
    }

    public String getSourcefile() {
       return this.fSourcefile;
    }

    /**
     * Any int is stored here, including zero or a negative value, because no range check is made.
     * Callers that rely on a positive count must check it themselves.
     */
    public void setCount(int argCount) {
       this.fCount = argCount;
    }

    public int getCount() {
       return this.fCount;
    }

    /**
     * A new object prints [verbose=false,targetdir=null,sourcefile=null,count=50] after the class
     * name.
     */
    public String toString() {
       StringBuffer buf = new StringBuffer();
       buf.append("blanco.xliff.util.task.valueobject.BlancoXliffUtilSplitProcessInput[");
       buf.append("verbose=" + fVerbose);
       buf.append(",targetdir=" + fTargetdir);
       buf.append(",sourcefile=" + fSourcefile);
       buf.append(",count=" + fCount);
       buf.append("]");
       return buf.toString();
    }
}
