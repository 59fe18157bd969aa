/*
 * Mutable holder of the options for a change operation over an XLIFF directory: verbose, xliffdir,
 * settargetifnotexist and sortalttrans. The setters store values without any check and the getters
 * return them as stored. A never-set xliffdir therefore reads as null, and both optional flags
 * start false.
 */
package blanco.xliff.util.task.valueobject;

/**
 * 処理の入力値保持用のフィードのセット。
 *
 */
public class BlancoXliffUtilChangeProcessInput {
    /**
     * verboseモードで動作させるかどうか。
     * デフォルト値はfalse。
     */
    private boolean fVerbose = false;

    /**
     * 必須。XLIFFファイルが格納されている入力ルート・フォルダを指定します。
     */
    private String fXliffdir;

    /**
     * 必須値ではありません。 targetがnullの場合は、targetをsourceとの値をコピーして出力します。 alttransがない場合は生成しません。
     * デフォルト値はfalse。
     */
    private boolean fSettargetifnotexist = false;

    /**
     * 必須値ではありません。 alttrans要素をソートするかどうか。
     * デフォルト値はfalse。
     */
    private boolean fSortalttrans = false;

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

    public void setSettargetifnotexist(boolean argSettargetifnotexist) {
       this.fSettargetifnotexist = argSettargetifnotexist;
    }

    public boolean getSettargetifnotexist() {
       return this.fSettargetifnotexist;
    }

    public void setSortalttrans(boolean argSortalttrans) {
       this.fSortalttrans = argSortalttrans;
    }

    public boolean getSortalttrans() {
       return this.fSortalttrans;
    }


    /**
     * Fields are listed in declaration order. A new object after setXliffdir("x") ends with
     * [verbose=false,xliffdir=x,settargetifnotexist=false,sortalttrans=false], and an unset
     * xliffdir prints as null.
     */
    public String toString() {
       StringBuffer buf = new StringBuffer();
       buf.append("blanco.xliff.util.task.valueobject.BlancoXliffUtilChangeProcessInput[");
       buf.append("verbose=" + fVerbose);
       buf.append(",xliffdir=" + fXliffdir);
       buf.append(",settargetifnotexist=" + fSettargetifnotexist);
       buf.append(",sortalttrans=" + fSortalttrans);
       buf.append("]");
       return buf.toString();
    }
}
