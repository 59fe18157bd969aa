/*
 * Ant task form of the statistics run. Ant passes the verbose and xliffdir attributes to the
 * setters, which write into the shared fInput and record that xliffdir was supplied. execute then
 * checks that record and runs BlancoXliffUtilStatisticsProcessImpl directly on fInput. Any
 * non-zero status, exception or error becomes a BuildException, which fails the build.
 */
package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilStatisticsProcessInput;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * 対象XLIFFファイルにより指定されたディレクトリ以下の翻訳情報を集計する。
 *
 */
public class BlancoXliffUtilStatisticsTask extends Task {

    /** 入力パラメータオブジェクト。 */
    protected BlancoXliffUtilStatisticsProcessInput fInput = new BlancoXliffUtilStatisticsProcessInput();

    /** 必須アトリビュートに値が投入されているかどうか。 */
    protected boolean fIsFieldXliffdirProcessed = false;


    // accessors

    /**
     * [verbose]verboseモードで動作させるかどうか。[真偽]
     *
     * @param arg 項目arg。
     */
    public void setVerbose(boolean arg) {
        fInput.setVerbose(arg);
    }
    /**
     * [verbose]verboseモードで動作させるかどうか。[真偽]
     *
     * @return 項目。
     */
    public boolean getVerbose() {
        return fInput.getVerbose();
    }

    /**
     * [xliffdir]必須。XLIFFファイルが格納されている入力ルート・フォルダを指定します。[文字列]
     *
     * @param arg 項目arg。
     */
    public void setXliffdir(String arg) {
        // This method is the only place where fIsFieldXliffdirProcessed becomes true.
        fInput.setXliffdir(arg);

        // 必須パラメータに値が投入された。
        fIsFieldXliffdirProcessed = true;
    }
    /**
     * [xliffdir]必須。XLIFFファイルが格納されている入力ルート・フォルダを指定します。[文字列]
     *
     * @return 項目。
     */
    public String getXliffdir() {
        return fInput.getXliffdir();
    }

    /**
     * ant からこのタスクを実行した場合に最初に呼び出されるメソッド。
     *
     * @throws BuildException
     */
    public final void execute() throws BuildException {

        System.out.println("BlancoXliffUtilStatisticsTask begin.");

        // The check looks at the flag, not the value, and validateInput from the batch class is
        // not called on this path.
        if (fIsFieldXliffdirProcessed == false) {
            throw new BuildException("必須アトリビュート[" + "xliffdir" +"]が設定されていません。処理を中断します。");
        }


        // 引数の設定をログ出力します。
        if (getVerbose() == true) {
            System.out.println("- verbose:[true]");
            System.out.println("- xliffdir:[" + getXliffdir() + "]");
        }

        try {
            BlancoXliffUtilStatisticsProcess proc = new BlancoXliffUtilStatisticsProcessImpl();
            // The BuildException thrown here for a non-zero status extends RuntimeException. The
            // catch (Exception) clause below therefore catches it, prints its stack trace and
            // rethrows a new BuildException whose text includes this one.
            if (proc.execute(fInput) != BlancoXliffUtilStatisticsBatchProcess.END_SUCCESS) {
                throw new BuildException("タスクは異常終了しました。");
            }
        } catch (IllegalArgumentException e) {
            // For bad input, the stack trace is printed only in verbose mode, and the exception
            // message alone becomes the build failure text.
            if (getVerbose() == true) {
                e.printStackTrace();
            }
            throw new BuildException(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BuildException("タスクを処理中に例外が発生しました。処理を中断します。" + e.toString());
        } catch (Error e) {
            e.printStackTrace();
            throw new BuildException("タスクを処理中にエラーが発生しました。処理を中断します。" + e.toString());
        }
    }
}
