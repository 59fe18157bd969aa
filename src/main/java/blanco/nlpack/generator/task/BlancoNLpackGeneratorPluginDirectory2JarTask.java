/*
 * Ant task that takes verbose, sourcedir and targetdir as build attributes and stores them in one
 * shared input object for BlancoNLpackGeneratorPluginDirectory2JarProcessImpl. Ant calls the
 * setters before execute; only sourcedir is required, and its setter raises the flag that execute
 * checks first. execute then echoes the settings in verbose mode, runs the process, and turns a
 * result other than END_SUCCESS, or any thrown exception or error, into a BuildException that
 * stops the build.
 */
package blanco.nlpack.generator.task;

import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorPluginDirectory2JarProcessInput;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * キーコードの言語リソースプロパティを JARファイル化します。
 *
 */
public class BlancoNLpackGeneratorPluginDirectory2JarTask extends Task {
    /** 入力パラメータ群。 */
    protected BlancoNLpackGeneratorPluginDirectory2JarProcessInput fInput = new BlancoNLpackGeneratorPluginDirectory2JarProcessInput();
    /** 必須フィールド Sourcedirの指定有無。 */
    protected boolean fIsFieldSourcedirProcessed = false;
    /** フィールド Targetdirの指定有無。 */
    protected boolean fIsFieldTargetdirProcessed = false;

    /**
     * [verboseモードで動作させるかどうか。]を指定します。
     *
     * @param arg 設定する verboseの値。
     */
    public void setVerbose(final boolean arg) {
        fInput.setVerbose(arg);
    }

    /**
     * [verboseモードで動作させるかどうか。]を参照します。
     *
     * @return 現在のverboseの値。
     */
    public boolean getVerbose() {
        return fInput.getVerbose();
    }

    /**
     * [ソースディレクトリ。]を指定します。
     *
     * @param arg 設定する sourcedirの値。
     */
    public void setSourcedir(final String arg) {
        // The flag is raised on any call, even with an empty value, so the required check only
        // tests whether the attribute appeared.
        fInput.setSourcedir(arg);
        // 必須フィールドを指定したので、必須指定チェックでＯＫとする。
        fIsFieldSourcedirProcessed = true;
    }

    /**
     * [ソースディレクトリ。]を参照します。
     *
     * @return 現在のsourcedirの値。
     */
    public String getSourcedir() {
        return fInput.getSourcedir();
    }

    /**
     * [出力先フォルダを指定します。]を指定します。
     *
     * @param arg 設定する targetdirの値。
     */
    public void setTargetdir(final String arg) {
        // targetdir is optional, so execute checks only the sourcedir flag and passes on whatever
        // the input object holds for targetdir.
        fInput.setTargetdir(arg);
        // フィールドが指定されたことを記録する。
        fIsFieldTargetdirProcessed = true;
    }

    /**
     * [出力先フォルダを指定します。]を参照します。
     *
     * @return 現在のtargetdirの値。
     */
    public String getTargetdir() {
        return fInput.getTargetdir();
    }

    /**
     * blanco Frameworkのタスクとしての実行時処理。
     *
     * @throws BuildException ビルド例外。
     */
    public final void execute() throws BuildException {
        // タスクのエントリメソッド。

        System.out.println("BlancoNLpackGeneratorPluginDirectory2JarTask begin.");

        if (!fIsFieldSourcedirProcessed) {
            // 必須アトリビュートが設定されていない場合。
            throw new BuildException("必須アトリビュート[sourcedir]が設定されていません。処理を中断します。");
        }

        if (getVerbose() == true) {
            System.out.println("- verbose:[" + getVerbose() + "]");
            System.out.println("- sourcedir:[" + getSourcedir() + "]");
            // When targetdir was not set, this prints whatever value the input object holds by
            // default.
            System.out.println("- targetdir:[" + getTargetdir() + "]");
        }

        try {
            final BlancoNLpackGeneratorPluginDirectory2JarProcess proc = new BlancoNLpackGeneratorPluginDirectory2JarProcessImpl();

            // Any other result is turned into a build failure, though the implementation always
            // returns END_SUCCESS.
            if (proc.execute(fInput) != BlancoNLpackGeneratorPluginDirectory2JarBatchProcess.END_SUCCESS) {
                throw new BuildException("タスクは異常終了しました。");
            }
        } catch (IllegalArgumentException e) {
            // Input errors keep their own message as the build failure text, and the stack trace
            // appears only in verbose mode.
            if (getVerbose() == true) {
                e.printStackTrace();
            }
            throw new BuildException(e.getMessage());
        } catch (Exception e) {
            // Other exceptions, such as a NullPointerException from building a File out of a null
            // path, always print their stack trace and are wrapped together with their class and
            // message.
            e.printStackTrace();
            throw new BuildException("タスクを処理中に例外が発生しました。処理を中断します。" + e.toString());
        } catch (Error e) {
            e.printStackTrace();
            throw new BuildException("タスクを処理中にエラーが発生しました。処理を中断します。" + e.toString());
        }
    }
}
