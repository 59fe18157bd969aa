package blanco.xliff.util.message;

/**
 * メッセージリソース処理クラス。
 */
public class BlancoXliffUtilMessage {

    /**
     * resilientなリソースバンドル。
     */
    protected final BlancoXliffUtilMessageResourceBundle fBundle = new BlancoXliffUtilMessageResourceBundle();

}
