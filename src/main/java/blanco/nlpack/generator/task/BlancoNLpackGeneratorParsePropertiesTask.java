/*
 * Ant task that takes verbose, sourcedir and targetfile as build attributes and stores each in one
 * shared input object, which is later handed to BlancoNLpackGeneratorParsePropertiesProcessImpl.
 * Ant calls the setters before execute, and the setters for the two required attributes also raise
 * flags that execute checks first. execute then echoes the settings in verbose mode, runs the
 * process, and turns a nonzero result or any thrown exception or error into a BuildException so
 * the build stops.
 */
package blanco.nlpack.generator.task;

import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorParsePropertiesProcessInput;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * ファイル形式のNLをパースして中間XMLを生成します。
 *
 */
public class BlancoNLpackGeneratorParsePropertiesTask extends Task {
    /** 入力パラメータ群。 */
    protected BlancoNLpackGeneratorParsePropertiesProcessInput fInput = new BlancoNLpackGeneratorParsePropertiesProcessInput();
    /** 必須フィールド Sourcedirの指定有無。 */
    protected boolean fIsFieldSourcedirProcessed = false;
    /** 必須フィールド Targetfileの指定有無。 */
    protected boolean fIsFieldTargetfileProcessed = false;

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
        // The flag is raised whenever Ant calls this setter, whatever the value, so an empty
        // attribute still passes the required check.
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
     * [解析するプロパティファイルを指定。]を指定します。
     *
     * @param arg 設定する targetfileの値。
     */
    public void setTargetfile(final String arg) {
        fInput.setTargetfile(arg);
        // 必須フィールドを指定したので、必須指定チェックでＯＫとする。
        fIsFieldTargetfileProcessed = true;
    }

    /**
     * [解析するプロパティファイルを指定。]を参照します。
     *
     * @return 現在のtargetfileの値。
     */
    public String getTargetfile() {
        return fInput.getTargetfile();
    }

    /**
     * blanco Frameworkのタスクとしての実行時処理。
     *
     * @throws BuildException ビルド例外。
     */
    public final void execute() throws BuildException {
        // タスクのエントリメソッド。

        System.out.println("BlancoNLpackGeneratorParsePropertiesTask begin.");

        // The checks run in this order, so when both attributes are missing only the sourcedir
        // message is reported.
        if (!fIsFieldSourcedirProcessed) {
            // 必須アトリビュートが設定されていない場合。
            throw new BuildException("必須アトリビュート[sourcedir]が設定されていません。処理を中断します。");
        }

        if (!fIsFieldTargetfileProcessed) {
            // 必須アトリビュートが設定されていない場合。
            throw new BuildException("必須アトリビュート[targetfile]が設定されていません。処理を中断します。");
        }

        if (getVerbose() == true) {
            System.out.println("- verbose:[" + getVerbose() + "]");
            System.out.println("- sourcedir:[" + getSourcedir() + "]");
            System.out.println("- targetfile:[" + getTargetfile() + "]");
        }

        try {
            final BlancoNLpackGeneratorParsePropertiesProcess proc = new BlancoNLpackGeneratorParsePropertiesProcessImpl();

            if (proc.execute(fInput) != 0) {
                throw new BuildException("タスクは異常終了しました。");
            }
        } catch (IllegalArgumentException e) {
            // Input errors keep their own message as the build failure text, and the stack trace
            // is printed only in verbose mode.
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
