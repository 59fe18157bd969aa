/*
 * Runs the XLIFF clean step from the command line. main parses -verbose= and -xliffdir= into an
 * input value object, stops if xliffdir was never given, then calls execute and exits with the
 * code it returns. execute wraps process and turns IllegalArgumentException, IOException, other
 * runtime exceptions and Errors into the END_* codes 7, 8 and 9. process validates the input and
 * passes it to BlancoXliffUtilCleanProcessImpl.
 */
package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilCleanProcessInput;

import java.io.IOException;

/**
 * XLIFFクリーン処理をバッチとして起動するクラス。
 */
public class BlancoXliffUtilCleanBatchProcess {
    /**
     * 正常終了。
     */
    public static final int END_SUCCESS = 0;

    /**
     * 入力例外が発生。
     */
    public static final int END_ILLEGAL_ARGUMENT_EXCEPTION = 7;

    /**
     * 入出力例外が発生。
     */
    public static final int END_IO_EXCEPTION = 8;

    /**
     * 異常終了。
     */
    public static final int END_ERROR = 9;

    /**
     * アプリケーションエントリポイント。
     *
     * @param args プロダクトの入力引数。
     */
    public static final void main(final String[] args) {
        final BlancoXliffUtilCleanBatchProcess batchProcess = new BlancoXliffUtilCleanBatchProcess();

        final BlancoXliffUtilCleanProcessInput input = new BlancoXliffUtilCleanProcessInput();

        boolean isNeedUsage = false;

        boolean isFieldXliffdirProcessed = false;

        // Arguments are matched by prefix. Unknown ones are reported and flagged for usage without
        // stopping the loop, and a repeated option overwrites the earlier value.
        for (int index = 0; index < args.length; index++) {
            final String arg = args[index];
            if (arg.startsWith("-verbose=")) {
                // Index 9 is the length of "-verbose=". Only "true" in any case gives true.
                input.setVerbose(Boolean.valueOf(arg.substring(9)));
            } else if (arg.startsWith("-xliffdir=")) {
                // Index 10 is the length of "-xliffdir=". An empty value still sets the flag and
                // passes the later null check.
                input.setXliffdir(arg.substring(10));
                isFieldXliffdirProcessed = true;
            } else if (arg.equals("-?") || arg.equals("-help")) {
                usage();
                // Help ends the JVM with END_SUCCESS before any processing or further parsing.
                System.exit(END_SUCCESS);
            } else {
                System.out.println("BlancoXliffUtilCleanBatchProcess: 入力パラメータ["
                        + arg + "]は無視されました。");
                isNeedUsage = true;
            }
        }
        // Printing usage here does not stop the run. Recognised arguments are still used.
        if (isNeedUsage) {
            // 無視されたパラメーターがあるのでUsageを表示する。
            usage();
        }

        // 必須のフィールドに値が設定されていない場合にはエラーを通知。
        if (!isFieldXliffdirProcessed) {
            System.out.println("BlancoXliffUtilCleanBatchProcess: 処理開始失敗。入力パラメータ[input]の必須フィールド値[xliffdir]に値が設定されていません。");
            // A missing xliffdir ends the run with code 7 before execute is reached.
            System.exit(END_ILLEGAL_ARGUMENT_EXCEPTION);
        }

        // execute never propagates a checked exception, so its code is always available for exit.
        final int retCode = batchProcess.execute(input);

        System.exit(retCode);
    }

    /**
     * 入力を検証して処理を実行します。
     *
     * @param input 入力情報。
     * @return int リターンコード。
     * @throws IOException              入出力例外が発生。バッチ処理を中断。
     * @throws IllegalArgumentException 入力例外が発生。バッチ処理を中断。
     */
    public int process(final BlancoXliffUtilCleanProcessInput input)
            throws IOException, IllegalArgumentException {
        // 優先して入力パラメータをバリデーションする。
        validateInput(input);

        // A new implementation instance is created for each call, and its return code is passed
        // back as is.
        final BlancoXliffUtilCleanProcess process = new BlancoXliffUtilCleanProcessImpl();
        final int retCode = process.execute(input);
        return retCode;
    }

    /**
     * ビジネスコール。
     *
     * @param input 入力情報。
     * @return リターンコード。
     * @throws IllegalArgumentException 入力例外が発生。バッチ処理を中断。
     */
    public final int execute(final BlancoXliffUtilCleanProcessInput input)
            throws IllegalArgumentException {
        try {
            // Because IllegalArgumentException extends RuntimeException, it must be caught before
            // the RuntimeException handler to keep code 7 distinct from 9.
            final int retCode = process(input);
            return retCode;
        } catch (IllegalArgumentException ex) {
            System.out
                    .println("BlancoXliffUtilCleanBatchProcess: 入力例外が発生しました。バッチ処理を中断します。:"
                            + ex.toString());
            return END_ILLEGAL_ARGUMENT_EXCEPTION;
        } catch (IOException ex) {
            System.out
                    .println("BlancoXliffUtilCleanBatchProcess: 入出力例外が発生しました。バッチ処理を中断します。:"
                            + ex.toString());
            return END_IO_EXCEPTION;
        } catch (RuntimeException ex) {
            System.out
                    .println("BlancoXliffUtilCleanBatchProcess: ランタイム例外が発生しました。バッチ処理を中断します。:"
                            + ex.toString());
            // Only runtime exceptions and Errors print a stack trace. The other handlers print
            // just the one-line message.
            ex.printStackTrace();
            return END_ERROR;
        } catch (Error er) {
            System.out
                    .println("BlancoXliffUtilCleanBatchProcess: ランタイムエラーが発生しました。バッチ処理を中断します。:"
                            + er.toString());
            er.printStackTrace();
            return END_ERROR;
        }
    }

    /**
     * 使用方法を表示するメソッド。
     */
    public static final void usage() {
        System.out
                .println("BlancoXliffUtilCleanBatchProcess: Usage:");
        System.out.println("  java blanco.xliff.util.task.BlancoXliffUtilCleanBatchProcess -verbose=値1 -xliffdir=値2");
        System.out.println("    -verbose");
        System.out.println("      説明[verboseモードで動作させるかどうか。]");
        System.out.println("      型[真偽]");
        System.out.println("      デフォルト値[false]");
        System.out.println("    -xliffdir");
        System.out.println("      説明[XLIFFファイルが格納されている入力／出力先ルート・フォルダを指定します。]");
        System.out.println("      型[文字列]");
        System.out.println("      必須パラメータ");
        System.out.println("    -? , -help");
        System.out.println("      説明[使い方を表示します。]");
    }

    /**
     * 入力値のバリデーションを行う。
     *
     * @param input 入力情報。
     * @throws IllegalArgumentException 入力例外が発生。バッチ処理を中断。
     */
    public void validateInput(final BlancoXliffUtilCleanProcessInput input)
            throws IllegalArgumentException {
        // Checks only for a null input and a null xliffdir. An empty directory string is accepted.
        if (input == null) {
            throw new IllegalArgumentException(
                    "BlancoBatchProcessBatchProcess: 処理開始失敗。入力パラメータ[input]にnullが与えられました。");
        }
        if (input.getXliffdir() == null) {
            throw new IllegalArgumentException(
                    "BlancoXliffUtilCleanBatchProcess: 処理開始失敗。入力パラメータ[input]の必須フィールド値[xliffdir]に値が設定されていません。");
        }
    }
}
