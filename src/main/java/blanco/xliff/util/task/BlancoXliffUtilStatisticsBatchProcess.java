/*
 * Command-line entry point that collects translation statistics for a directory of XLIFF files.
 * main parses -verbose= and -xliffdir= into a BlancoXliffUtilStatisticsProcessInput, then calls
 * execute, which calls process. process checks the input with validateInput and hands it to a new
 * BlancoXliffUtilStatisticsProcessImpl. execute turns each listed exception or error into one of
 * the END_ codes, and main passes the returned code to System.exit, so the JVM exit status is the
 * outcome of the run.
 */
package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilStatisticsProcessInput;

import java.io.IOException;

/**
 * 対象XLIFFファイルにより指定されたディレクトリ以下の翻訳情報を集計する。
 *
 */
public class BlancoXliffUtilStatisticsBatchProcess {
    // Processimplクラスの通常する返却値
    // 0 : 正常終了
    public static final int END_SUCCESS = 0;

    // コンソール引数の設定された項目に異常があった場合の返却値
    public static final int END_ILLEGAL_ARGUMENT_EXCEPTION = 7;

    // 入出力例外が発生した場合の返却値
    public static final int END_IO_EXCEPTION = 8;

    // その他、例外的なエラーの場合の返却値
    public static final int END_ERROR = 9;

    /**
     * メインメソッド。
     *
     * @param args コンソール引数。
     */
    public static final void main(String[] args) {
        BlancoXliffUtilStatisticsBatchProcess batchProcess = new BlancoXliffUtilStatisticsBatchProcess();

        BlancoXliffUtilStatisticsProcessInput input = new BlancoXliffUtilStatisticsProcessInput();

        boolean isNeedUsage = false;

        boolean isFieldXliffdirProcessed = false;
        // Arguments are read left to right, and a repeated option overwrites the earlier value, so
        // "-xliffdir=a -xliffdir=b" ends with b.
        for (int index=0; index < args.length; index++) {
            String arg = args[index];
            // Boolean.valueOf yields true only for the text "true" in any case, so "-verbose=TRUE"
            // turns verbose on, while "-verbose=yes" or "-verbose=" leaves it false.
            if (arg.startsWith("-verbose=")) {
                // モードを判定します。

                input.setVerbose(Boolean.valueOf(arg.substring("-verbose=".length())).booleanValue());
            } else if (arg.startsWith("-xliffdir=")) {
                // 対象のXLIFFファイルが格納されている入力ルート・フォルダの場所を指定します。

                input.setXliffdir(arg.substring("-xliffdir=".length()));

                // Only this flag, not the stored value, decides the required-field check below. So
                // "-xliffdir=" with nothing after it counts as given and stores an empty string,
                // which validateInput also lets through because it rejects only null.
                isFieldXliffdirProcessed = true;
            } else if (arg.equals("-?") || arg.equals("-help")) {
                // Help ends the run at once with END_SUCCESS, before later arguments are read or
                // any processing starts.
                usage();

                // 使い方を表示させて終了。
                System.exit(END_SUCCESS);
            } else {
                // 指定した入力パラメータが不明な場合。
                System.out.println("BlancoXliffUtilStatisticsBatchProcess: 入力パラメータ["+arg+"]は無視されました。");
                // An unknown argument does not stop the run; it only causes usage to be printed
                // once after the loop.
                isNeedUsage = true;
            }
        }


        // Usage is shown here only as a hint, and processing still goes on when xliffdir was
        // given.
        if (isNeedUsage) {
            usage();
        }

        // A missing xliffdir exits with END_ILLEGAL_ARGUMENT_EXCEPTION, which is 7, without
        // calling execute.
        if (isFieldXliffdirProcessed == false) {
            System.out.println("BlancoXliffUtilStatisticsBatchProcess: 処理開始失敗。入力パラメータ[input]の必須フィールド値[xliffdir]に値が設定されていません。");
            System.exit(END_ILLEGAL_ARGUMENT_EXCEPTION);
        }

        // Whatever code execute returns, including a non-zero status from the implementation
        // itself, becomes the process exit status.
        int retCode = batchProcess.execute(input);
        System.exit(retCode);
    }

    /**
     * 指定されたディレクトリ以下の翻訳単位をカウントするメインロジック。
     *
     * @param input 処理対象XLIFFが格納されたディレクトリとモード保持のFundamentalオブジェクト。
     * @return 処理後のステータス。0 ... 処理成功、他 ... 処理失敗
     * @throws IOException
     * @throws IllegalArgumentException
     */
    public int process(BlancoXliffUtilStatisticsProcessInput input)
        throws IOException, IllegalArgumentException {
        // Validation runs first, so a null input or a null xliffdir throws
        // IllegalArgumentException before the implementation is created.
        validateInput(input);

        // A new implementation object is created on each call, so this class keeps nothing between
        // runs.
        BlancoXliffUtilStatisticsProcess process = new BlancoXliffUtilStatisticsProcessImpl();
        int retCode = process.execute(input);
        return retCode;
    }

    /**
     * 実際の処理を呼び出すための実行メソッド。
     *
     * @param input 処理対象XLIFFが格納されたディレクトリとモード保持のFundamentalオブジェクト。
     * @return 処理後のステータス。0 ... 処理成功、他 ... 処理失敗
     * @throws IllegalArgumentException
     */
    public final int execute(BlancoXliffUtilStatisticsProcessInput input)
        throws IllegalArgumentException {

        // The IllegalArgumentException clause must come before the RuntimeException clause because
        // it is a subclass of it. The resulting codes are: IllegalArgumentException gives 7,
        // IOException gives 8, and any other RuntimeException or an Error gives 9 with a stack
        // trace printed.
        try {
            int retCode = process(input);
            return retCode;
        } catch (IllegalArgumentException ex) {
            System.out.println("BlancoXliffUtilStatisticsBatchProcess: 入力例外が発生しました。バッチ処理を中断します。:"
                + ex.toString());
            return END_ILLEGAL_ARGUMENT_EXCEPTION;
        } catch (IOException ex) {
            System.out.println("BlancoXliffUtilStatisticsBatchProcess: 入出力例外が発生しました。バッチ処理を中断します。:"
                + ex.toString());
            return END_IO_EXCEPTION;
        } catch (RuntimeException ex) {
            System.out.println("BlancoXliffUtilStatisticsBatchProcess: ランタイム例外が発生しました。バッチ処理を中断します。:"
                + ex.toString());
            ex.printStackTrace();
            return END_ERROR;
        } catch (Error er) {
            System.out.println("BlancoXliffUtilStatisticsBatchProcess: ランタイムエラーが発生しました。バッチ処理を中断します。:"
                + er.toString());
            er.printStackTrace();
            return END_ERROR;
        }
    }

    /**
     * BlancoXliffUtilStatisticsBatchProcessの使い方を標準出力に出力します。
     */
    public static final void usage() {
        System.out.println("BlancoXliffUtilStatisticsBatchProcess: Usage:");
        System.out.println("  java blanco.xliff.util.task.BlancoXliffUtilStatisticsBatchProcess -verbose=値1 -xliffdir=値2");
        System.out.println("    -verbose");
        System.out.println("      説明[verboseモードで動作させるかどうか。]");
        System.out.println("      型[真偽]");
        System.out.println("      デフォルト値[false]");
        System.out.println("    -xliffdir");
        System.out.println("      説明[XLIFFファイルが格納されている入力ルート・フォルダを指定します。]");
        System.out.println("      型[文字列]");
        System.out.println("      必須パラメータ");
        System.out.println("    -? , -help");
        System.out.println("      説明[使い方を表示します。]");
    }


    /**
     * BlancoXliffUtilStatisticsProcessInputオブジェクトが処理を継続するためのルールを満たしているかどうかを、
     * 事前に検証します。
     *
     * 満たしていない場合、IllegalArgumentException例外を発生させます。
     * この例外が発生する場合、プログラムのバグとなります。
     *
     * @param input 呼び出しに使用するオブジェクトのインスタンス。
     * @throws IllegalArgumentException
     */
    public void validateInput(BlancoXliffUtilStatisticsProcessInput input)
        throws IllegalArgumentException {
        // A null input is reported by throwing rather than by a return code; execute converts the
        // exception to END_ILLEGAL_ARGUMENT_EXCEPTION.
        if (input == null) {
            throw new IllegalArgumentException("BlancoBatchProcessBatchProcess: 処理開始失敗。入力パラメータ[input]にnullが与えられました。");
        }

        if (input.getXliffdir() == null) {
            throw new IllegalArgumentException("BlancoXliffUtilStatisticsBatchProcess: 処理開始失敗。入力パラメータ[input]の必須フィールド値[xliffdir]に値が設定されていません。");
        }
    }
}
