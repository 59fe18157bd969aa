/*
 * Mutable holder of the options for merging difference XLIFF into base XLIFF: verbose, targetdir,
 * sourcedir, sourcefile, toolid and four boolean switches that all start false. The setters store
 * each value independently and the getters return it unchanged. Options documented as depending on
 * another, such as copyalttrans on setalttrans, are therefore not enforced here. The placeholders
 * {app}, {locale} and {date} in sourcedir and sourcefile are kept as raw text.
 */
package blanco.xliff.util.task.valueobject;

/**
 * 差分情報XLIFFの差分マージ処理の入力値保持用のフィードのセット。
 *
 */
public class BlancoXliffUtilMergeProcessInput {
    /**
     * verboseモードで動作させるかどうか。
     * デフォルト値はfalse。
     */
    private boolean fVerbose = false;

    /**
     * 必須。XLIFFファイルが格納されている入力ルート・フォルダを指定します。
     */
    private String fTargetdir;

    /**
     * 左辺XLIFFファイルと対応するファイル、つまりマージしたいXLIFFの親にあたるファイルが格納されいてるルートを指定します。予約文字
     * 「{app}」 => アプリケーションキーを表します。
     * 「{locale}」 => ロケール言語を表します。
     * 「{date}」 => 日付を表します。
     */
    private String fSourcedir;

    /**
     * 左辺XLIFFファイルとマージする右辺XLIFFファイルを指定。ここで指定されるファイル名から更にアプリ名とロケール名が取り除かれたものが順次targetfileに展開される。予約文字
     * 「{app}」 => アプリケーションキーを表します。
     * 「{locale}」 => ロケール言語を表します。
     * 「{date}」 => 日付を表します。
     */
    private String fSourcefile;

    /**
     * 必須値ではありません。 マージしたい差分ツールIDを指定します。(toolid)、サポートされてないものはnullで判定して自動設定します。自動設定が出来ないものはunknownを設定します。
     */
    private String fToolid;

    /**
     * 必須値ではありません。 対応するtrans-unitが存在する場合、そのtranslate="yes"の場合、そのtarget要素を差分リストから取り出して設定します。
     * デフォルト値はfalse。
     */
    private boolean fSettarget = false;

    /**
     * 必須値ではありません。 対応するtarget要素がある場合、既存のものを上書きするようにするかどうかを指定します。差分元ファイルはbase翻訳系の信用に足るものが指定されていることを期待してますので、差分マージ時にtargetの上書きを行うかどうかを設定出来るようにします。
     * デフォルト値はfalse。
     */
    private boolean fSettargetoverwrite = false;

    /**
     * 必須値ではありません。 差分マージ時に、右辺のalttrans要素から、必要なalttrans要素を取り出して左辺XLIFFへマージするようにします。
     * デフォルト値はfalse。
     */
    private boolean fSetalttrans = false;

    /**
     * 必須値ではありません。 setalttrans時、差分マージ時に、右辺のalttrans要素を無加工で左辺XLIFFへマージするようにします。
     * デフォルト値はfalse。
     */
    private boolean fCopyalttrans = false;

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

    public void setSourcedir(String argSourcedir) {
       this.fSourcedir = argSourcedir;
    }

    public String getSourcedir() {
       return this.fSourcedir;
    }

    public void setSourcefile(String argSourcefile) {
       this.fSourcefile = argSourcefile;
    }

    public String getSourcefile() {
       return this.fSourcefile;
    }

    /**
     * toolid stays null unless it is set, and its field comment describes null as the case that is
     * detected automatically. Setting an empty string therefore stores a different value from
     * leaving it unset.
     */
    public void setToolid(String argToolid) {
       this.fToolid = argToolid;
    }

    public String getToolid() {
       return this.fToolid;
    }

    public void setSettarget(boolean argSettarget) {
       this.fSettarget = argSettarget;
    }

    public boolean getSettarget() {
       return this.fSettarget;
    }

    /**
     * This value is stored independently of settarget, so true here together with settarget false
     * is accepted by this class.
     */
    public void setSettargetoverwrite(boolean argSettargetoverwrite) {
       this.fSettargetoverwrite = argSettargetoverwrite;
    }

    public boolean getSettargetoverwrite() {
       return this.fSettargetoverwrite;
    }

    public void setSetalttrans(boolean argSetalttrans) {
       this.fSetalttrans = argSetalttrans;
    }

    public boolean getSetalttrans() {
       return this.fSetalttrans;
    }

    /**
     * This value is likewise accepted when setalttrans is false, so any combination of the four
     * switches can be held.
     */
    public void setCopyalttrans(boolean argCopyalttrans) {
       this.fCopyalttrans = argCopyalttrans;
    }

    public boolean getCopyalttrans() {
       return this.fCopyalttrans;
    }

    /**
     * All nine fields are printed in declaration order. A new object shows the five strings as
     * null and ends with
     * toolid=null,settarget=false,settargetoverwrite=false,setalttrans=false,copyalttrans=false].
     */
    public String toString() {
       StringBuffer buf = new StringBuffer();
       buf.append("blanco.xliff.util.task.valueobject.BlancoXliffUtilMergeProcessInput[");
       buf.append("verbose=" + fVerbose);
       buf.append(",targetdir=" + fTargetdir);
       buf.append(",sourcedir=" + fSourcedir);
       buf.append(",sourcefile=" + fSourcefile);
       buf.append(",toolid=" + fToolid);
       buf.append(",settarget=" + fSettarget);
       buf.append(",settargetoverwrite=" + fSettargetoverwrite);
       buf.append(",setalttrans=" + fSetalttrans);
       buf.append(",copyalttrans=" + fCopyalttrans);
       buf.append("]");
       return buf.toString();
    }
}
