// Stand-in for the outside package blanco.properties, which no registry here serves.
package blanco.properties;

import blanco.commons.io.Native2AsciiWriter;
import blanco.properties.manifest.BlancoPropertiesManifestReader;
import blanco.properties.manifest.valueobject.BlancoPropertiesManifest;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * プラグインのディレクトリおよび jar の下の properties ファイルを順に解析します。
 *
 * ファイルごとに beginProperties、キーごとに processPropertiesKey、最後に endProperties が呼ばれます。
 */
public abstract class BlancoPropertiesDirectoryParser {
    /**
     * 既知のロケールのリスト（これらに一致するファイルは翻訳なので除外する）
     */
    private String[] fKnownLocale = null;

    /**
     * ソースディレクトリを解析します。直下のディレクトリは展開済みのプラグイン、直下の jar は未展開のプラグインです。
     *
     * @param sourceDir ソースディレクトリ。
     * @throws IOException 入出力例外。
     */
    public void parse(final File sourceDir) throws IOException {
        final BlancoPropertiesManifestReader reader = new BlancoPropertiesManifestReader();
        final File[] files = listSortedFiles(sourceDir);
        for (int index = 0; index < files.length; index++) {
            if (files[index].isDirectory()) {
                final BlancoPropertiesManifest manifest = reader.readPluginDirectory(files[index]);
                // Only files directly in the plugin directory, and the jars there, are read.
                final File[] pluginFiles = listSortedFiles(files[index]);
                for (int indexPlugin = 0; indexPlugin < pluginFiles.length; indexPlugin++) {
                    final String name = pluginFiles[indexPlugin].getName();
                    if (pluginFiles[indexPlugin].isDirectory() || !(name.endsWith(".jar") || isTarget(name))) {
                        continue;
                    }
                    final InputStream inStream = new BufferedInputStream(new FileInputStream(pluginFiles[indexPlugin]));
                    try {
                        if (name.endsWith(".jar")) {
                            parseJar(manifest, inStream);
                        } else {
                            parseProperties(manifest, name, BlancoPropertiesUtil.readBytes(inStream));
                        }
                    } finally {
                        inStream.close();
                    }
                }
            } else if (files[index].getName().endsWith(".jar")) {
                final BlancoPropertiesManifest manifest = reader.readPluginJar(files[index]);
                final InputStream inStream = new BufferedInputStream(new FileInputStream(files[index]));
                try {
                    parseJar(manifest, inStream);
                } finally {
                    inStream.close();
                }
            }
        }
    }

    /**
     * jar の properties エントリを解析します。jar 内部の jar は再帰的に解析します。
     */
    private void parseJar(final BlancoPropertiesManifest manifest, final InputStream inStream) throws IOException {
        // Left open: closing it would close the stream of the enclosing jar or file.
        final JarInputStream jarInStream = new JarInputStream(inStream);
        for (JarEntry entry = jarInStream.getNextJarEntry(); entry != null; entry = jarInStream.getNextJarEntry()) {
            if (entry.isDirectory()) {
                continue;
            }
            if (entry.getName().endsWith(".jar")) {
                parseJar(manifest, jarInStream);
            } else if (isTarget(entry.getName())) {
                parseProperties(manifest, entry.getName(), BlancoPropertiesUtil.readBytes(jarInStream));
            }
        }
    }

    /**
     * 1つの properties ファイルを解析し、キーの順に処理します。
     */
    private void parseProperties(final BlancoPropertiesManifest manifest, final String path, final byte[] bytes)
            throws IOException {
        final Properties props = new Properties();
        props.load(new ByteArrayInputStream(bytes));
        final String bundleURI = BlancoPropertiesUtil.getBabelURI(manifest, path);

        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outStream, "ISO-8859-1"));
        beginProperties(bundleURI, props, "/" + path, writer);

        boolean isReplaced = false;
        final List<String> keys = new ArrayList<String>(props.stringPropertyNames());
        Collections.sort(keys);
        for (int index = 0; index < keys.size(); index++) {
            writer.write(escapeKey(keys.get(index)));
            writer.write('=');
            if (processPropertiesKey(bundleURI, props, keys.get(index), writer)) {
                isReplaced = true;
            }
        }
        writer.flush();
        endProperties(bundleURI, props, manifest, outStream.toByteArray(), isReplaced);
    }

    /**
     * A file named like x_fr.properties, for a known locale fr, is a translation and is skipped.
     */
    private boolean isTarget(final String argFilename) {
        if (!argFilename.endsWith(".properties")) {
            return false;
        }
        if (fKnownLocale == null) {
            fKnownLocale = BlancoPropertiesUtil.getAvailableLocaleStrings();
        }
        for (int index = 0; index < fKnownLocale.length; index++) {
            if (argFilename.endsWith("_" + fKnownLocale[index] + ".properties")) {
                return false;
            }
        }
        return true;
    }

    private static String escapeKey(final String argKey) {
        final StringBuffer buf = new StringBuffer();
        for (int index = 0; index < argKey.length(); index++) {
            final char cLook = argKey.charAt(index);
            if ("=:#!".indexOf(cLook) >= 0) {
                buf.append('\\').append(cLook);
            } else {
                // A single character is escaped as a leading one, so a space becomes "\ ".
                buf.append(Native2AsciiWriter.encodeNative2AsciiValue(String.valueOf(cLook)));
            }
        }
        return buf.toString();
    }

    private static File[] listSortedFiles(final File argDir) {
        final File[] files = argDir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /**
     * properties ファイルの処理を開始します。
     *
     * @param bundleURI バンドルURI。
     * @param inputProps 入力のプロパティ。
     * @param argPropertiesNameWithPath プラグイン内のパス。'/' で始まります。
     * @param bufPropsWriter 出力のプロパティファイルのライター。
     * @throws IOException 入出力例外。
     */
    protected abstract void beginProperties(final String bundleURI, final Properties inputProps,
            String argPropertiesNameWithPath, final BufferedWriter bufPropsWriter) throws IOException;

    /**
     * 1つのキーを処理します。キーと "=" は書き込み済みで、値と改行を書き込みます。
     *
     * @param bundleURI バンドルURI。
     * @param inputProps 入力のプロパティ。
     * @param key キー。
     * @param bufPropsWriter 出力のプロパティファイルのライター。
     * @return 置換された場合は true。
     * @throws IOException 入出力例外。
     */
    protected abstract boolean processPropertiesKey(final String bundleURI, final Properties inputProps,
            final String key, final BufferedWriter bufPropsWriter) throws IOException;

    /**
     * properties ファイルの処理を終了します。
     *
     * @param bundleURI バンドルURI。
     * @param inputProps 入力のプロパティ。
     * @param manifest マニフェストの管理情報。
     * @param bufPropsBytes 出力のプロパティファイルの内容。
     * @param isReplaced いずれかのキーが置換された場合は true。
     * @throws IOException 入出力例外。
     */
    protected abstract void endProperties(final String bundleURI, Properties inputProps,
            final BlancoPropertiesManifest manifest, final byte[] bufPropsBytes, final boolean isReplaced)
            throws IOException;
}
