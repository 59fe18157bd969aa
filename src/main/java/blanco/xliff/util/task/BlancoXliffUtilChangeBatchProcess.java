/*
 * Runs the XLIFF change step from the command line. main parses -verbose=, -xliffdir=,
 * -settargetifnotexist= and -sortalttrans= into an input value object, stops if xliffdir was never
 * given, then calls execute and exits with the code it returns. execute wraps process and turns
 * IllegalArgumentException, IOException, other runtime exceptions and Errors into the END_* codes
 * 7, 8 and 9. process validates the input and passes it to BlancoXliffUtilChangeProcessImpl, whose
 * return code comes back unchanged.
 */
package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilChangeProcessInput;

import java.io.IOException;

/**
 * XLIFF変更処理をバッチとして起動するクラス。
 */
public class BlancoXliffUtilChangeBatchProcess {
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
        final BlancoXliffUtilChangeBatchProcess batchProcess = new BlancoXliffUtilChangeBatchProcess();

        final BlancoXliffUtilChangeProcessInput input = new BlancoXliffUtilChangeProcessInput();

        boolean isNeedUsage = false;

        boolean isFieldXliffdirProcessed = false;

        // Each argument is matched by prefix. An unknown argument does not stop parsing and only
        // makes usage print after the loop. A repeated option calls its setter again, so the last
        // value wins.
        for (int index = 0; index < args.length; index++) {
            final String arg = args[index];
            if (arg.startsWith("-verbose=")) {
                // Index 9 is the length of "-verbose=". Boolean.valueOf gives true only for "true"
                // in any case, so "-verbose=yes" sets false.
                input.setVerbose(Boolean.valueOf(arg.substring(9)));
            } else if (arg.startsWith("-xliffdir=")) {
                // Index 10 is the length of "-xliffdir=". A bare "-xliffdir=" stores an empty
                // string and still counts as given, and an empty string also passes the null check
                // in validateInput.
                input.setXliffdir(arg.substring(10));
                isFieldXliffdirProcessed = true;
            } else if (arg.startsWith("-settargetifnotexist=")) {
                // Index 21 is the length of "-settargetifnotexist=". Any value other than "true"
                // in any case becomes false.
                input.setSettargetifnotexist(Boolean.valueOf(arg.substring(21)));
            } else if (arg.startsWith("-sortalttrans=")) {
                // Index 14 is the length of "-sortalttrans=".
                input.setSortalttrans(Boolean.valueOf(arg.substring(14)));
            } else if (arg.equals("-?") || arg.equals("-help")) {
                // Help exits with END_SUCCESS at once, so later arguments are never parsed and no
                // processing runs.
                usage();
                System.exit(END_SUCCESS);
            } else {
                System.out.println("BlancoXliffUtilChangeBatchProcess: 入力パラメータ["
                        + arg + "]は無視されました。");
                isNeedUsage = true;
            }
        }
        // After printing usage for ignored parameters, the run still goes on with the arguments it
        // did recognise.
        if (isNeedUsage) {
            // 無視されたパラメーターがあるのでUsageを表示する。
            usage();
        }

        // 必須のフィールドに値が設定されていない場合にはエラーを通知。
        if (!isFieldXliffdirProcessed) {
            System.out.println("BlancoXliffUtilChangeBatchProcess: 処理開始失敗。入力パラメータ[input]の必須フィールド値[xliffdir]に値が設定されていません。");
            // This exit happens before execute, so a missing xliffdir from the command line never
            // reaches validateInput.
            System.exit(END_ILLEGAL_ARGUMENT_EXCEPTION);
        }

        // execute reports every failure as a return code, so main needs no try block here.
        final int retCode = batchProcess.execute(input);

        // The JVM exit status is the process result, 0 on success or 7, 8 or 9 on the mapped
        // failures.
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
    public int process(final BlancoXliffUtilChangeProcessInput input)
            throws IOException, IllegalArgumentException {
        // 優先して入力パラメータをバリデーションする。
        validateInput(input);

        // A fresh implementation is created for each call, so nothing is carried over between
        // calls made through this class.
        final BlancoXliffUtilChangeProcess process = new BlancoXliffUtilChangeProcessImpl();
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
    public final int execute(final BlancoXliffUtilChangeProcessInput input)
            throws IllegalArgumentException {
        // IllegalArgumentException is a RuntimeException, so its catch must stay before the
        // RuntimeException catch or it would be reported as END_ERROR instead of
        // END_ILLEGAL_ARGUMENT_EXCEPTION.
        try {
            final int retCode = process(input);
            return retCode;
        } catch (IllegalArgumentException ex) {
            System.out
                    .println("BlancoXliffUtilChangeBatchProcess: 入力例外が発生しました。バッチ処理を中断します。:"
                            + ex.toString());
            return END_ILLEGAL_ARGUMENT_EXCEPTION;
        } catch (IOException ex) {
            System.out
                    .println("BlancoXliffUtilChangeBatchProcess: 入出力例外が発生しました。バッチ処理を中断します。:"
                            + ex.toString());
            return END_IO_EXCEPTION;
        } catch (RuntimeException ex) {
            System.out
                    .println("BlancoXliffUtilChangeBatchProcess: ランタイム例外が発生しました。バッチ処理を中断します。:"
                            + ex.toString());
            // Runtime exceptions and Errors also print a stack trace; input and I/O failures print
            // only the message line.
            ex.printStackTrace();
            return END_ERROR;
        } catch (Error er) {
            System.out
                    .println("BlancoXliffUtilChangeBatchProcess: ランタイムエラーが発生しました。バッチ処理を中断します。:"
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
                .println("BlancoXliffUtilChangeBatchProcess: Usage:");
        System.out.println("  java blanco.xliff.util.task.BlancoXliffUtilChangeBatchProcess -verbose=値1 -xliffdir=値2 -settargetifnotexist=値3 -sortalttrans=値4");
        System.out.println("    -verbose");
        System.out.println("      説明[verboseモードで動作させるかどうか。]");
        System.out.println("      型[真偽]");
        System.out.println("      デフォルト値[false]");
        System.out.println("    -xliffdir");
        System.out.println("      説明[XLIFF (*.xlf) ディレクトリ]");
        System.out.println("      型[文字列]");
        System.out.println("      必須パラメータ");
        System.out.println("    -settargetifnotexist");
        System.out.println("      説明[target が無い場合に target をセットするかどうか。]");
        System.out.println("      型[真偽]");
        System.out.println("      デフォルト値[false]");
        System.out.println("    -sortalttrans");
        System.out
                .println("      説明[alt-trans をソートするかどうか。参照実装では match-quality によるソート。]");
        System.out.println("      型[真偽]");
        System.out.println("      デフォルト値[false]");
        System.out.println("    -? , -help");
        System.out.println("      説明[使い方を表示します。]");
    }

    /**
     * 入力値のバリデーションを行う。
     *
     * @param input 入力情報。
     * @throws IllegalArgumentException 入力例外が発生。バッチ処理を中断。
     */
    public void validateInput(final BlancoXliffUtilChangeProcessInput input)
            throws IllegalArgumentException {
        // Only a null input and a null xliffdir are rejected here. The boolean options are not
        // checked.
        if (input == null) {
            throw new IllegalArgumentException(
                    "BlancoBatchProcessBatchProcess: 処理開始失敗。入力パラメータ[input]にnullが与えられました。");
        }
        if (input.getXliffdir() == null) {
            throw new IllegalArgumentException(
                    "BlancoXliffUtilChangeBatchProcess: 処理開始失敗。入力パラメータ[input]の必須フィールド値[xliffdir]に値が設定されていません。");
        }
    }
}
