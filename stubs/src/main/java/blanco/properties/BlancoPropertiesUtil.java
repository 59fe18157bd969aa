// Stand-in for the outside package blanco.properties, which no registry here serves.
package blanco.properties;

import blanco.properties.manifest.valueobject.BlancoPropertiesManifest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * プロパティファイルの処理に関するユーティリティ。
 */
public class BlancoPropertiesUtil {
    /**
     * バンドルURIのスキーマ部分。
     */
    private static final String BABEL_SCHEME = "babel://";

    /**
     * バンドルURIを取得します。例: babel://org.example.ui/org/example/ui/messages.properties
     *
     * @param manifest マニフェストの管理情報。
     * @param path プラグイン内のパス。
     * @return バンドルURI。
     */
    public static String getBabelURI(final BlancoPropertiesManifest manifest, final String path) {
        String strPath = path.replace('\\', '/');
        if (strPath.startsWith("/")) {
            strPath = strPath.substring(1);
        }
        return BABEL_SCHEME + manifest.getBundleSymbolicName() + "/" + strPath;
    }

    /**
     * バンドルURIからバンドルシンボリックネームを取得します。
     *
     * @param uri バンドルURI。
     * @return バンドルシンボリックネーム。
     */
    public static String getHostFromBabelURI(final String uri) {
        final String strRest = stripBabelURI(uri);
        final int indexSlash = strRest.indexOf('/');
        return indexSlash < 0 ? strRest : strRest.substring(0, indexSlash);
    }

    /**
     * バンドルURIからプラグイン内のパスを取得します。
     *
     * @param uri バンドルURI。
     * @return プラグイン内のパス。先頭の '/' は含みません。
     */
    public static String getPathFromBabelURI(final String uri) {
        final String strRest = stripBabelURI(uri);
        final int indexSlash = strRest.indexOf('/');
        return indexSlash < 0 ? "" : strRest.substring(indexSlash + 1);
    }

    /**
     * Drops the scheme and a "?key=..." suffix, which belong to neither the host nor the path.
     */
    private static String stripBabelURI(final String uri) {
        String strRest = uri.startsWith(BABEL_SCHEME) ? uri.substring(BABEL_SCHEME.length()) : uri;
        if (strRest.indexOf('?') >= 0) {
            strRest = strRest.substring(0, strRest.indexOf('?'));
        }
        return strRest;
    }

    /**
     * ストリームを終端まで読み込みます。ストリームはクローズしません。
     *
     * @param inStream 入力ストリーム。
     * @return 読み込んだバイト列。
     * @throws IOException 入出力例外。
     */
    public static byte[] readBytes(final InputStream inStream) throws IOException {
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        final byte[] buf = new byte[8192];
        for (int iRead = inStream.read(buf); iRead >= 0; iRead = inStream.read(buf)) {
            outStream.write(buf, 0, iRead);
        }
        return outStream.toByteArray();
    }

    /**
     * 利用可能なロケールの文字列表現を取得します。空のものは含みません。
     *
     * @return ロケールの文字列表現の配列。
     */
    public static String[] getAvailableLocaleStrings() {
        final Locale[] locales = Locale.getAvailableLocales();
        final List<String> result = new ArrayList<String>();
        for (int index = 0; index < locales.length; index++) {
            if (locales[index].toString().length() > 0) {
                result.add(locales[index].toString());
            }
        }
        return result.toArray(new String[result.size()]);
    }
}
