// Stand-in for the outside package blanco.commons, which no registry here serves.
package blanco.commons.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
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
            if (Arrays.equals(bytes, Files.readAllBytes(file.toPath()))) {
                return 0;
            }
            result = 2;
        }
        Files.write(file.toPath(), bytes);
        return result;
    }
}
