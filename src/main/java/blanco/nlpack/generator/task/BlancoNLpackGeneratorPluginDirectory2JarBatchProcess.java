/*
 * Command-line entry point that turns arguments of the form -name=value into an input object,
 * checks that sourcedir was given, and runs BlancoNLpackGeneratorPluginDirectory2JarProcessImpl
 * through process, which validates the input first. execute wraps process and maps each kind of
 * failure to one of the END_ constants, and main passes that value to System.exit as the exit
 * status. process can also be called directly when exceptions should reach the caller instead of
 * becoming codes.
 */
package blanco.nlpack.generator.task;

import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorPluginDirectory2JarProcessInput;

import java.io.IOException;

/**
 * キーコードの言語リソースプロパティを JARファイル化します。
 *
 * バッチ処理用。JAVAから利用する場合は、
 * blanco.nlpack.generator.task.BlancoNLpackGeneratorPluginDirectory2JarProcessImpl
 * などを直接使用してください。
 *
 */
public class BlancoNLpackGeneratorPluginDirectory2JarBatchProcess {
    /**
     * 正常終了。
     */
    public static final int END_SUCCESS = 0;

    /**
     * 入力パラメータ例外。
     * 起動パラメータに不正な値を与えた場合に発生します。
     */
    public static final int END_ILLEGAL_ARGUMENT_EXCEPTION = 7;

    /**
     * 入出力例外。
     */
    public static final int END_IO_EXCEPTION = 8;
    
    /**
     * エラー。
     * プログラムに不正または不明な動作があった場合に発生します。
     */
    public static final int END_ERROR = 9;

    /**
     * メインプロセス。
     *
     * @param    args 入力パラメータ。
     */
    public static final void main(final String[] args) {

        BlancoNLpackGeneratorPluginDirectory2JarBatchProcess batchProcess = new BlancoNLpackGeneratorPluginDirectory2JarBatchProcess();
        BlancoNLpackGeneratorPluginDirectory2JarProcessInput input = new BlancoNLpackGeneratorPluginDirectory2JarProcessInput();
        boolean isNeedUsage = false;
        boolean isFieldSourcedirProcessed = false;

        // Arguments are matched by prefix in the order given, and a later repeat of the same
        // option overwrites the earlier value.
        for (int index = 0; index < args.length; index++) {
            String arg = args[index];
            if (arg.startsWith("-verbose=")) {
                // 9 is the length of "-verbose=", so "-verbose=true" yields "true";
                // Boolean.valueOf treats any text other than true, ignoring case, as false.
                input.setVerbose(Boolean.valueOf(arg.substring(9)));
            } else if (arg.startsWith("-sourcedir=")) {
                // 11 is the length of "-sourcedir=" and also of "-targetdir=", so
                // "-sourcedir=src/nl" yields "src/nl"; an empty value still sets the flag and
                // later passes the null check.
                input.setSourcedir(arg.substring(11));
                isFieldSourcedirProcessed = true;
            } else if (arg.startsWith("-targetdir=")) {
                input.setTargetdir(arg.substring(11));
            } else if (arg.equals("-?") == true || arg.equals("-help") == true) {
                // Help exits with END_SUCCESS at once, so arguments after it are never read and no
                // processing happens.
                usage();
                System.exit(END_SUCCESS);
            } else {
                // 不正な入力が与えられた場合。
                System.out.println("BlancoNLpackGeneratorPluginDirectory2JarBatchProcess: 入力パラメータ[" + arg + "]は無視されました。");
                isNeedUsage = true;
            }
        }

        // Unknown arguments only cause the usage text to be printed once; processing still
        // continues with the recognised ones.
        if (isNeedUsage == true) {
            usage();
        }

        // A missing sourcedir ends the run here with exit code 7 before execute is reached;
        // targetdir is not required.
        if (isFieldSourcedirProcessed == false) {
            // 必須パラメータが指定されていない場合。
            System.out.println("BlancoNLpackGeneratorPluginDirectory2JarBatchProcess: 処理開始失敗。入力パラメータ[input]の必須フィールド値[sourcedir]に値が設定されていません。");
            System.exit(END_ILLEGAL_ARGUMENT_EXCEPTION);
        }

        final int retCode = batchProcess.execute(input);

        System.exit(retCode);
    }

    /**
     * 入力パラメータを検証し、処理を実行します。
     *
     * @param   input  入力パラメータ群。
     * @return  処理の実行結果。
     * @throws IOException 入出力例外。
     * @throws IllegalArgumentException 入力パラメータ例外。
     */
    public int process(BlancoNLpackGeneratorPluginDirectory2JarProcessInput input) throws IOException, IllegalArgumentException {

        // Validation runs before the process object is created, so a null input or a null
        // sourcedir fails with IllegalArgumentException before any work is done.
        validateInput(input);

        final BlancoNLpackGeneratorPluginDirectory2JarProcess process = new BlancoNLpackGeneratorPluginDirectory2JarProcessImpl();

        final int retCode = process.execute(input);

        return retCode;
    }

    /**
     * 処理を実行し、例外を終了コードに変換します。
     *
     * @param   input  入力パラメータ群。
     * @return  処理の実行結果。
     * @throws IllegalArgumentException 入力パラメータ例外。
     */
    public final int execute(BlancoNLpackGeneratorPluginDirectory2JarProcessInput input) throws IllegalArgumentException {

        // Each exception becomes an exit code: IllegalArgumentException gives 7, IOException gives
        // 8, and any other RuntimeException or Error gives 9. IllegalArgumentException must stay
        // above RuntimeException, its superclass, or the code would not compile.
        try {
            final int retCode = process(input);
            return retCode;
        } catch (IllegalArgumentException ex) {
            System.out.println("BlancoNLpackGeneratorPluginDirectory2JarBatchProcess: 入力例外が発生しました。バッチ処理を中断します。:" + ex.toString());
            return END_ILLEGAL_ARGUMENT_EXCEPTION;
        } catch (IOException ex) {
            System.out.println("BlancoNLpackGeneratorPluginDirectory2JarBatchProcess: 入出力例外が発生しました。バッチ処理を中断します。:" + ex.toString());
            return END_IO_EXCEPTION;
        } catch (RuntimeException ex) {
            System.out.println("BlancoNLpackGeneratorPluginDirectory2JarBatchProcess: ランタイム例外が発生しました。バッチ処理を中断します。:" + ex.toString());
            ex.printStackTrace();
            return END_ERROR;
        } catch (Error er) {
            System.out.println("BlancoNLpackGeneratorPluginDirectory2JarBatchProcess: ランタイムエラーが発生しました。バッチ処理を中断します。:" + er.toString());
            er.printStackTrace();
            return END_ERROR;
        }
    }

    /**
     * 使用方法を表示します。
     */
    public static final void usage() {
        System.out.println("BlancoNLpackGeneratorPluginDirectory2JarBatchProcess: Usage:");
        System.out.println("  java blanco.nlpack.generator.task.BlancoNLpackGeneratorPluginDirectory2JarBatchProcess -verbose=値1 -sourcedir=値2 -targetdir=値3");
        System.out.println("    -verbose");
        System.out.println("      説明[verboseモードで動作させるかどうか。]");
        System.out.println("      型[真偽]");
        System.out.println("      デフォルト値[false]");
        System.out.println("    -sourcedir");
        System.out.println("      説明[ソースディレクトリ。]");
        System.out.println("      型[文字列]");
        System.out.println("      必須パラメータ");
        System.out.println("    -targetdir");
        System.out.println("      説明[出力先フォルダを指定します。]");
        System.out.println("      型[文字列]");
        System.out.println("      デフォルト値[blanco.nl.jar]");
        System.out.println("    -? , -help");
        System.out.println("      説明[使い方を表示します。]");
    }

    /**
     * 入力パラメータの検証を行います。
     *
     * @throws   IllegalArgumentException 入力パラメータ例外。
     */
    public void validateInput(BlancoNLpackGeneratorPluginDirectory2JarProcessInput input) throws IllegalArgumentException {
        // Only a null input and a null sourcedir are rejected here; targetdir and verbose are not
        // checked.
        if (input == null) {
            // 入力パラメータ自体に設定されていない場合、何かのプログラムミス。
            throw new IllegalArgumentException("BlancoBatchProcessBatchProcess: 処理開始失敗。入力パラメータ[input]にnullが与えられました。");
        }

        // 必須フィールドの存在確認をここで実施。

        if (input.getSourcedir() == null) {
            // 入力パラメータの必須入力項目群にエクセプションを投入。
            throw new IllegalArgumentException("BlancoNLpackGeneratorPluginDirectory2JarBatchProcess: 処理開始失敗。入力パラメータ[input]の必須フィールド値[sourcedir]に値が設定されていません。");
        }
    }
}
