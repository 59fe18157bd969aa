/*
 * Mutable holder of the options for extracting units by state: verbose, the output file pattern,
 * the input root and an optional state value. The setters store values unchanged. state stays null
 * when it is never set, which its field comment describes as taking units with any state.
 */
package blanco.xliff.util.task.valueobject;

/**
 * 状態XLIFF抽出の処理の入力値保持用のフィードのセット。
 *
 */
public class BlancoXliffUtilExtractStateProcessInput {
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
     * 必須値ではありません。 stateで設定されたtrans-unit要素のみを取得します。stateが未指定の場合、stateに値が設定されているtrans-unit要素は全て取得します。
     */
    private String fState;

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
     * The value is kept exactly as passed, with no trimming or case change.
     */
    public void setState(String argState) {
       this.fState = argState;
    }

    public String getState() {
       return this.fState;
    }

    /**
     * A new object with state set to new prints
     * [verbose=false,targetfile=null,xliffdir=null,state=new] after the class name.
     */
    public String toString() {
       StringBuffer buf = new StringBuffer();
       buf.append("blanco.xliff.util.task.valueobject.BlancoXliffUtilExtractStateProcessInput[");
       buf.append("verbose=" + fVerbose);
       buf.append(",targetfile=" + fTargetfile);
       buf.append(",xliffdir=" + fXliffdir);
       buf.append(",state=" + fState);
       buf.append("]");
       return buf.toString();
    }
}
