/*
 * Test helper that writes a text fixture to disk. It first creates any missing parent directories,
 * then writes the text as UTF-8 bytes and returns the same File so callers can pass it straight
 * on.
 */
package blanco;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * テストの入力ファイルを作成します。
 */
public class BlancoTestFiles {
    /**
     * 親ディレクトリを作成し、テキストを UTF-8 (テスト時のプラットフォームの文字コード) で書き込みます。
     */
    public static File write(final File argFile, final String argText) throws IOException {
        // The mkdirs result is ignored, so if the folders cannot be made, the FileOutputStream
        // constructor is what fails.
        argFile.getParentFile().mkdirs();
        final OutputStream outStream = new FileOutputStream(argFile);
        try {
            outStream.write(argText.getBytes("UTF-8"));
        } finally {
            outStream.close();
        }
        return argFile;
    }
}
