// Stand-in for the outside package blanco.properties, which no registry here serves.
package blanco.properties;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * ディレクトリの下のファイルを jar ファイルにまとめます。
 */
public class BlancoPropertiesDirectory2Jar {
    /**
     * マニフェストのエントリ名。
     */
    private static final String MANIFEST_NAME = "META-INF/MANIFEST.MF";

    /**
     * sourceDir の下の全てのファイルを targetJar にまとめます。sourceDir の META-INF/MANIFEST.MF は jar のマニフェストになります。
     *
     * @param sourceDir ソースディレクトリ。
     * @param targetJar 出力先の jar ファイル。
     * @throws IOException 入出力例外。
     */
    public void process(final File sourceDir, final File targetJar) throws IOException {
        if (!sourceDir.isDirectory()) {
            throw new IllegalArgumentException("ソースディレクトリ[" + sourceDir.getAbsolutePath() + "]が見つかりません。");
        }

        final Manifest manifest = new Manifest();
        final File fileManifest = new File(sourceDir, MANIFEST_NAME);
        if (fileManifest.isFile()) {
            final InputStream inStream = new FileInputStream(fileManifest);
            try {
                manifest.read(inStream);
            } finally {
                inStream.close();
            }
        } else {
            manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        }

        if (targetJar.getAbsoluteFile().getParentFile() != null) {
            targetJar.getAbsoluteFile().getParentFile().mkdirs();
        }
        final JarOutputStream jarOutStream = new JarOutputStream(
                new BufferedOutputStream(new FileOutputStream(targetJar)), manifest);
        try {
            addDirectory(jarOutStream, sourceDir, "");
        } finally {
            jarOutStream.close();
        }
    }

    private void addDirectory(final JarOutputStream jarOutStream, final File dir, final String prefix)
            throws IOException {
        final File[] files = dir.listFiles();
        Arrays.sort(files);
        for (int index = 0; index < files.length; index++) {
            final String entryName = prefix + files[index].getName();
            if (files[index].isDirectory()) {
                addDirectory(jarOutStream, files[index], entryName + "/");
                continue;
            }
            // The manifest was already written by JarOutputStream.
            if (entryName.equals(MANIFEST_NAME)) {
                continue;
            }
            jarOutStream.putNextEntry(new JarEntry(entryName));
            final InputStream inStream = new FileInputStream(files[index]);
            try {
                jarOutStream.write(BlancoPropertiesUtil.readBytes(inStream));
            } finally {
                inStream.close();
            }
            jarOutStream.closeEntry();
        }
    }
}
