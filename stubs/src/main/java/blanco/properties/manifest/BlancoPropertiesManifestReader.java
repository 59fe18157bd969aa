// Stand-in for the outside package blanco.properties, which no registry here serves.
package blanco.properties.manifest;

import blanco.properties.manifest.valueobject.BlancoPropertiesManifest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * プラグインのマニフェストを読み込みます。
 */
public class BlancoPropertiesManifestReader {
    /**
     * プラグインの jar のマニフェストを読み込みます。
     *
     * @param jar プラグインの jar ファイル。
     * @return マニフェストの管理情報。
     * @throws IOException 入出力例外。
     */
    public BlancoPropertiesManifest readPluginJar(final File jar) throws IOException {
        final JarFile jarFile = new JarFile(jar);
        try {
            return toManifest(jarFile.getManifest(), jar.getName());
        } finally {
            jarFile.close();
        }
    }

    /**
     * 展開済みのプラグインのディレクトリの META-INF/MANIFEST.MF を読み込みます。
     *
     * @param dir プラグインのディレクトリ。
     * @return マニフェストの管理情報。
     * @throws IOException 入出力例外。
     */
    public BlancoPropertiesManifest readPluginDirectory(final File dir) throws IOException {
        final File fileManifest = new File(dir, "META-INF/MANIFEST.MF");
        Manifest manifest = null;
        if (fileManifest.isFile()) {
            final InputStream inStream = new FileInputStream(fileManifest);
            try {
                manifest = new Manifest(inStream);
            } finally {
                inStream.close();
            }
        }
        return toManifest(manifest, dir.getName());
    }

    /**
     * Takes Bundle-SymbolicName without its ";..." parameters; without one, the file name up to
     * its first '_' (and without ".jar"), e.g. org.example.ui_1.0.0.jar gives org.example.ui.
     */
    private BlancoPropertiesManifest toManifest(final Manifest manifest, final String argName) {
        String symbolicName = null;
        if (manifest != null) {
            symbolicName = manifest.getMainAttributes().getValue("Bundle-SymbolicName");
        }
        if (symbolicName != null) {
            if (symbolicName.indexOf(';') >= 0) {
                symbolicName = symbolicName.substring(0, symbolicName.indexOf(';'));
            }
            symbolicName = symbolicName.trim();
        } else {
            symbolicName = argName.endsWith(".jar") ? argName.substring(0, argName.length() - ".jar".length()) : argName;
            if (symbolicName.indexOf('_') >= 0) {
                symbolicName = symbolicName.substring(0, symbolicName.indexOf('_'));
            }
        }
        final BlancoPropertiesManifest result = new BlancoPropertiesManifest();
        result.setBundleSymbolicName(symbolicName);
        return result;
    }
}
