/*
 * Exposes the XLIFF change step as an Ant task. Ant calls the setter for each attribute present in
 * the build file, each writing into the shared fInput value object, and then calls execute.
 * execute requires xliffdir to have been set, echoes the inputs in verbose mode, and runs
 * BlancoXliffUtilChangeProcessImpl. Any non-zero return code, exception or Error is turned into a
 * BuildException so the build fails.
 */
package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilChangeProcessInput;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * XLIFF変更処理を実行するAntタスク。
 */
public class BlancoXliffUtilChangeTask extends Task {
    /**
     * 入力パラメータ。
     */
    protected BlancoXliffUtilChangeProcessInput fInput = new BlancoXliffUtilChangeProcessInput();

    /**
     * xliffdir が設定されたかどうか。
     */
    protected boolean fIsFieldXliffdirProcessed = false;

    /**
     * settargetifnotexist が設定されたかどうか。
     */
    protected boolean fIsFieldSettargetifnotexistProcessed = false;

    /**
     * sortalttrans が設定されたかどうか。
     */
    protected boolean fIsFieldSortalttransProcessed = false;

    /**
     * verboseモードで動作させるかどうか。
     *
     * @param arg verboseモードで動作させるかどうか。(デフォルト値:false)
     */
    public void setVerbose(boolean arg) {
        fInput.setVerbose(arg);
    }

    /**
     * verboseモードで動作させるかどうか。
     *
     * @return boolean verboseモードで動作させるかどうか。(デフォルト値:false)
     */
    public boolean getVerbose() {
        return fInput.getVerbose();
    }

    /**
     * XLIFF (*.xlf) ディレクトリ。
     *
     * @param arg XLIFFディレクトリ文字列。必須パラメータ。
     */
    public void setXliffdir(String arg) {
        fInput.setXliffdir(arg);
        // Only this flag is checked in execute. It is set even when the attribute value is empty.
        fIsFieldXliffdirProcessed = true;
    }

    /**
     * XLIFF (*.xlf) ディレクトリ。
     *
     * @return String XLIFFディレクトリ文字列。必須パラメータ。
     */
    public String getXliffdir() {
        return fInput.getXliffdir();
    }

    /**
     * target が無い場合に target をセットするかどうか。
     *
     * @param arg target をセットするかどうか。
     */
    public void setSettargetifnotexist(boolean arg) {
        fInput.setSettargetifnotexist(arg);
        fIsFieldSettargetifnotexistProcessed = true;
    }

    /**
     * target が無い場合に target をセットするかどうか。
     *
     * @return boolean target をセットするかどうか。
     */
    public boolean getSettargetifnotexist() {
        return fInput.getSettargetifnotexist();
    }

    /**
     * alt-trans をソートするかどうか。参照実装では match-quality によるソート。
     *
     * @param arg alt-trans をソートするかどうか。
     */
    public void setSortalttrans(boolean arg) {
        fInput.setSortalttrans(arg);
        fIsFieldSortalttransProcessed = true;
    }

    /**
     * alt-trans をソートするかどうか。参照実装では match-quality によるソート。
     *
     * @return boolean alt-trans をソートするかどうか。
     */
    public boolean getSortalttrans() {
        return fInput.getSortalttrans();
    }

    /**
     * タスクを実行します。
     *
     * @throws BuildException 処理が異常終了した場合。
     */
    public final void execute() throws BuildException {
        System.out.println("BlancoXliffUtilChangeTask begin.");

        // 必須のフィールドに値が設定されていない場合には処理を中断。
        if (!fIsFieldXliffdirProcessed) {
            throw new BuildException(
                    "必須アトリビュート[xliffdir]が設定されていません。処理を中断します。");
        }

        // verboseモードが指定された場合には
        // 全ての入力引数を出力して動作状態をデバッグに役立たせる。
        if (getVerbose()) {
            // The inputs are read back through the getters, so the echoed values are exactly what
            // fInput holds when processing starts.
            System.out.println("- verbose:[true]"); // 本条件の場合には無条件でtrue.
            System.out.println("- xliffdir:[" + getXliffdir() + "]");
            System.out.println("- settargetifnotexist:[" + getSettargetifnotexist()
                    + "]");
            System.out.println("- sortalttrans:[" + getSortalttrans() + "]");
        }

        try {
            BlancoXliffUtilChangeProcess proc = new BlancoXliffUtilChangeProcessImpl();

            // The same fInput object the setters filled is passed on, so attributes that were
            // never set keep the value object's own defaults.
            int retcode = proc.execute(fInput);

            // The result is compared with the batch class's END_SUCCESS (0), so codes 7, 8, 9 or
            // any other non-zero value fail the build.
            if (retcode != BlancoXliffUtilChangeBatchProcess.END_SUCCESS) {
                throw new BuildException("タスクは異常終了しました。");
            }
        } catch (IllegalArgumentException e) {
            // This catch comes before the Exception catch, so the BuildException carries just the
            // original message, and the stack trace is printed only in verbose mode.
            if (getVerbose()) {
                e.printStackTrace();
            }

            throw new BuildException(e.getMessage());
        } catch (Exception e) {
            // The BuildException thrown above for a non-zero code is itself a RuntimeException, so
            // it is also caught here and wrapped again with its text appended.
            e.printStackTrace();
            throw new BuildException("タスクを処理中に例外が発生しました。処理を中断します。"
                    + e.toString());
        } catch (Error e) {
            // Errors are converted as well, so Ant sees a BuildException in every failure case.
            e.printStackTrace();
            throw new BuildException("タスクを処理中にエラーが発生しました。処理を中断します。"
                    + e.toString());
        }

    }
}
