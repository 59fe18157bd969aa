/*
 * Ant task that gathers its attributes into a process input object and runs
 * BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessImpl with it. The setters for sourcedir,
 * targetdir, xliffdir and tmpdir also set a flag, and execute refuses to run unless the first
 * three were given. tmpdir and verbose are stored without a check. Every failure from the process
 * is rethrown as a BuildException so that Ant stops the build.
 */
package blanco.nlpack.generator.task;

import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessInput;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Xliffファイルから選択されたプロパティファイルを構築するためのAntTaskです。
 * 
 * blancoTaskスキーマに定義された通りのフィールド名・メソッド名とします。
 */
public class BlancoNLpackGeneratorConvertXliff2BabelPropertiesTask extends Task {
    /**
     * 処理クラスへの入力。
     */
    protected BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessInput fInput = new BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessInput();

    /**
     * blancoTaskスキーマ属性 verbose に対応する設定メソッド。
     */
    public void setVerbose(final boolean arg) {
        this.fInput.setVerbose(arg);
    }

    /**
     * blancoTaskスキーマ属性 verbose に対応する取得メソッド。
     */
    public boolean getVerbose() {
        return this.fInput.getVerbose();
    }

    /**
     * blancoTaskスキーマ属性 sourcedir に対応するフィールド。 入力となるプロパティファイルのディレクトリ
     */
    protected boolean fIsFieldSourcedirProcessed = false;

    /**
     * blancoTaskスキーマ属性 sourcedir に対応する設定メソッド。
     */
    public void setSourcedir(final String arg) {
        this.fInput.setSourcedir(arg);
        this.fIsFieldSourcedirProcessed = true;
    }

    /**
     * blancoTaskスキーマ属性 sourcedir に対応する取得メソッド。
     */
    public String getSourcedir() {
        return this.fInput.getSourcedir();
    }

    /**
     * blancoTaskスキーマ属性 targetdir に対応するフィールド。 出力の.properties群の出力先ディレクトリ
     */
    protected boolean fIsFieldTargetdirProcessed = false;

    /**
     * blancoTaskスキーマ属性 targetdir に対応する設定メソッド。
     */
    public void setTargetdir(final String arg) {
        this.fInput.setTargetdir(arg);
        this.fIsFieldTargetdirProcessed = true;
    }

    /**
     * blancoTaskスキーマ属性 targetdir に対応する取得メソッド。
     */
    public String getTargetdir() {
        return this.fInput.getTargetdir();
    }

    /**
     * blancoTaskスキーマ属性 xliffdir に対応するフィールド。 入力のXliffファイル群のディレクトリ
     */
    protected boolean fIsFieldXliffdirProcessed = false;

    /**
     * blancoTaskスキーマ属性 xliffdir に対応する設定メソッド。
     */
    public void setXliffdir(final String arg) {
        this.fInput.setXliffdir(arg);
        this.fIsFieldXliffdirProcessed = true;
    }

    /**
     * blancoTaskスキーマ属性 xliffdir に対応する取得メソッド。
     */
    public String getXliffdir() {
        return this.fInput.getXliffdir();
    }

    /**
     * blancoTaskスキーマ属性 tmpdir に対応するフィールド。 一時領域
     */
    protected boolean fIsFieldTmpdirProcessed = false;

    /**
     * blancoTaskスキーマ属性 tmpdir に対応する設定メソッド。
     */
    public void setTmpdir(final String arg) {
        this.fInput.setTmpdir(arg);
        this.fIsFieldTmpdirProcessed = true;
    }

    /**
     * blancoTaskスキーマ属性 tmpdir に対応する取得メソッド。
     */
    public String getTmpdir() {
        return this.fInput.getTmpdir();
    }

    /**
     * AntTaskのタスク本体を記述します。
     */
    public final void execute() throws BuildException {
        System.out.println("BlancoNLpackGeneratorConvertXliff2BabelPropertiesTask begin.");

        // blancoTaskスキーマの全ての必須属性の存在チェックを実行します。
        if (fIsFieldSourcedirProcessed == false) {
            throw new org.apache.tools.ant.BuildException("必須アトリビュート[sourcedir]が設定されていません。処理を中断します。");
        }
        if (fIsFieldTargetdirProcessed == false) {
            throw new org.apache.tools.ant.BuildException("必須アトリビュート[targetdir]が設定されていません。処理を中断します。");
        }
        if (fIsFieldXliffdirProcessed == false) {
            throw new org.apache.tools.ant.BuildException("必須アトリビュート[xliffdir]が設定されていません。処理を中断します。");
        }

        // 設定されたアトリビュートを出力します。
        if (getVerbose()) {
            System.out.println("- verbose:[" + getVerbose() + "]");
            System.out.println("- sourcedir:[" + getSourcedir() + "]");
            System.out.println("- targetdir:[" + getTargetdir() + "]");
            System.out.println("- xliffdir:[" + getXliffdir() + "]");
            System.out.println("- tmpdir:[" + getTmpdir() + "]");
        }

        try {
            final BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcess proc = new BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessImpl();
            final int returnCode = proc.execute(fInput);
            // BuildException is a RuntimeException, so the one thrown here is caught by the
            // Exception handler below, which prints its stack trace and wraps it again.
            if (returnCode != 0) {
                throw new org.apache.tools.ant.BuildException("タスクは異常終了しました。");
            }
        } catch (java.lang.IllegalArgumentException ex) {
            // An IllegalArgumentException carries the process's own message, so its stack trace is
            // printed only in verbose mode and the message is passed on unchanged. This handler
            // must precede the Exception handler, its superclass.
            if (getVerbose()) {
                ex.printStackTrace();
            }
            throw new org.apache.tools.ant.BuildException(ex.getMessage());
        } catch (java.lang.Exception ex) {
            // Any other exception or error always prints its stack trace and is wrapped with its
            // toString appended to the message.
            ex.printStackTrace();
            throw new org.apache.tools.ant.BuildException("タスクを処理中に例外が発生しました。処理を中断します。" + ex.toString());
        } catch (java.lang.Error err) {
            err.printStackTrace();
            throw new org.apache.tools.ant.BuildException("タスクを処理中にエラーが発生しました。処理を中断します。" + err.toString());
        }
    }
}
