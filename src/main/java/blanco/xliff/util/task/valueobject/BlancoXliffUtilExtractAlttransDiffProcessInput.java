/*
 * Mutable holder of the options for extracting alt-trans differences: verbose, the output file
 * pattern targetfile, the input root xliffdir and toolid. The setters store values as given. The
 * placeholders {app}, {locale} and {date} described for targetfile are kept here as plain text and
 * are not expanded by this class.
 */
package blanco.xliff.util.task.valueobject;

/**
 * 差分情報XLIFF抽出の処理の入力値保持用のフィードのセット。
 *
 */
public class BlancoXliffUtilExtractAlttransDiffProcessInput {
    /**
     * verboseモードで動作させるかどうか。
     * デフォルト値はfalse。
     */
    private boolean fVerbose = false;

    /**
     * 出力左辺XLIFFファイルを指定します。予約文字
     * 「{app}」 => アプリケーションキーを表します。
     * 「{locale}」 => ロケール言語を表します。
     * 「{date}」 => 日付を表します。
     */
    private String fTargetfile;

    /**
     * 必須。XLIFFファイルが格納されている入力ルート・フォルダを指定します。
     */
    private String fXliffdir;

    /**
     * ツールIDを指定します。XLIFF上でalttrans要素のtoolidと、このtoolid値が一致したものに対して、処理、集計します。
     */
    private String fToolid;

    //accessors
    public void setVerbose(boolean argVerbose) {
       this.fVerbose = argVerbose;
    }

    public boolean getVerbose() {
       return this.fVerbose;
    }

    public void setTargetfile(String argTargetfile) {
       this.fTargetfile = argTargetfile;
    }

    public String getTargetfile() {
       return this.fTargetfile;
    }

    public void setXliffdir(String argXliffdir) {
       this.fXliffdir = argXliffdir;
    }

    public String getXliffdir() {
       return this.fXliffdir;
    }

    /**
     * toolid is stored exactly as given, so null and an empty string stay distinct values.
     */
    public void setToolid(String argToolid) {
       this.fToolid = argToolid;
    }

    public String getToolid() {
       return this.fToolid;
    }

    /**
     * With only toolid set to t, the text ends with
     * [verbose=false,targetfile=null,xliffdir=null,toolid=t].
     */
    public String toString() {
       StringBuffer buf = new StringBuffer();
       buf.append("blanco.xliff.util.task.valueobject.BlancoXliffUtilExtractAlttransDiffProcessInput[");
       buf.append("verbose=" + fVerbose);
       buf.append(",targetfile=" + fTargetfile);
       buf.append(",xliffdir=" + fXliffdir);
       buf.append(",toolid=" + fToolid);
       buf.append("]");
       return buf.toString();
    }
}
