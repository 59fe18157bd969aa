// Stand-in for the outside package blanco.commons, which no registry here serves.
package blanco.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * ファイルに関するユーティリティ。
 */
public class BlancoFileUtil {
    /**
     * 必要な場合にだけ、バイト列をファイルに書き込みます。
     *
     * @param bytes 書き込むバイト列。
     * @param file 書き込み先のファイル。
     * @return 0: 変更なし, 1: 新規作成, 2: 更新
     * @throws IOException 入出力例外。
     */
    public static int bytes2FileIfNecessary(final byte[] bytes, final File file) throws IOException {
        int result = 1;
        if (file.exists()) {
            if (Arrays.equals(bytes, readFile(file))) {
                return 0;
            }
            result = 2;
        }
        final OutputStream outStream = new FileOutputStream(file);
        try {
            outStream.write(bytes);
        } finally {
            outStream.close();
        }
        return result;
    }

    private static byte[] readFile(final File file) throws IOException {
        final byte[] bytes = new byte[(int) file.length()];
        final InputStream inStream = new FileInputStream(file);
        try {
            int offset = 0;
            while (offset < bytes.length) {
                final int iRead = inStream.read(bytes, offset, bytes.length - offset);
                if (iRead < 0) {
                    break;
                }
                offset += iRead;
            }
        } finally {
            inStream.close();
        }
        return bytes;
    }
}
