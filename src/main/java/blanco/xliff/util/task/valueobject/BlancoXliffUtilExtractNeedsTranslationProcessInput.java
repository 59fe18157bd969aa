/*
 * Mutable holder of the options for extracting untranslated units: verbose, the output file
 * pattern, the input root and three selection flags. Of the flags, only getstateneedstranslation
 * starts true, so a new object already selects by the needs-translation state, while getstatenew
 * and gettargetnotexist start false. The setters store any value without checking how the flags
 * combine, and the targetfile placeholders are kept as raw text.
 */
package blanco.xliff.util.task.valueobject;

/**
 * 未翻訳XLIFF抽出の処理の入力値保持用のフィードのセット。
 *
 */
public class BlancoXliffUtilExtractNeedsTranslationProcessInput {
    /**
     * verboseモードで動作させるかどうか。
     * デフォルト値はfalse。
     */
    private boolean fVerbose = false;

    /**
     * 出力XLIFFファイルを指定します。予約文字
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
     * 必須値ではありません。 stateが'needs-translation'のtrans-unit要素のみを取得します。
     * デフォルト値はtrue。
     */
    private boolean fGetstateneedstranslation = true;

    /**
     * 必須値ではありません。 stateが'new'のtrans-unit要素のみを取得します。
     * デフォルト値はfalse。
     */
    private boolean fGetstatenew = false;

    /**
     * 必須値ではありません。 targetが存在しないtrans-unit要素のみを取得します。
     * デフォルト値はfalse。
     */
    private boolean fGettargetnotexist = false;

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
     * Passing false here turns off the one flag that is on by default. All three flags can then be
     * false together, which this class accepts.
     */
    public void setGetstateneedstranslation(boolean argGetstateneedstranslation) {
       this.fGetstateneedstranslation = argGetstateneedstranslation;
    }

    public boolean getGetstateneedstranslation() {
       return this.fGetstateneedstranslation;
    }

    public void setGetstatenew(boolean argGetstatenew) {
       this.fGetstatenew = argGetstatenew;
    }

    public boolean getGetstatenew() {
       return this.fGetstatenew;
    }

    public void setGettargetnotexist(boolean argGettargetnotexist) {
       this.fGettargetnotexist = argGettargetnotexist;
    }

    public boolean getGettargetnotexist() {
       return this.fGettargetnotexist;
    }

    /**
     * A new object prints
     * [verbose=false,targetfile=null,xliffdir=null,getstateneedstranslation=true,getstatenew=false,gettargetnotexist=false]
     * after the class name, showing the one true default.
     */
    public String toString() {
       StringBuffer buf = new StringBuffer();
       buf.append("blanco.xliff.util.task.valueobject.BlancoXliffUtilExtractNeedsTranslationProcessInput[");
       buf.append("verbose=" + fVerbose);
       buf.append(",targetfile=" + fTargetfile);
       buf.append(",xliffdir=" + fXliffdir);
       buf.append(",getstateneedstranslation=" + fGetstateneedstranslation);
       buf.append(",getstatenew=" + fGetstatenew);
       buf.append(",gettargetnotexist=" + fGettargetnotexist);
       buf.append("]");
       return buf.toString();
    }
}
