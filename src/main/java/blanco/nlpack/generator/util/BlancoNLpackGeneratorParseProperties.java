/*
 * Scans a source directory of plugins and reads translatable properties files from expanded plugin
 * directories and from jar files, including jars nested inside jars. It appends one CSV row per
 * key, holding the bundle URI, the key and the value. process opens the target CSV, writes a
 * title, and hands each subdirectory and each .jar to a plugin handler. Each handler reads the
 * plugin manifest and passes properties streams through processPropertiesFile to parseProperties,
 * which writes rows through the shared fWriter. fWriter is set only while process runs, so the
 * private methods work only inside it.
 */
package blanco.nlpack.generator.util;

import blanco.nlpack.generator.csv.io.BlancoCsvIOException;
import blanco.nlpack.generator.csv.io.BlancoNLpackGeneratorResultDetailCsvWriter;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultDetailCsvRecord;
import blanco.nlpack.generator.message.BlancoNLpackGeneratorMessage;
import blanco.nlpack.generator.resourcebundle.BlancoNLpackGeneratorResourceBundle;
import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorParsePropertiesProcessInput;
import blanco.properties.BlancoPropertiesUtil;
import blanco.properties.manifest.BlancoPropertiesManifestReader;
import blanco.properties.manifest.valueobject.BlancoPropertiesManifest;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * 指定されたディレクトリの下から properties ファイルの key/value を読み込み、結果詳細 CSV に出力する。
 * <p>
 * eclipse プラグインの messages.properties 等の読み込みで使用。
 * </p>
 */
public class BlancoNLpackGeneratorParseProperties {
    /**
     * メッセージを格納しておく。
     */
    private final BlancoNLpackGeneratorMessage fMsg = new BlancoNLpackGeneratorMessage();

    /**
     * リソースバンドルを格納しておく。
     */
    private final BlancoNLpackGeneratorResourceBundle fBundle = new BlancoNLpackGeneratorResourceBundle();

    /**
     * 入力。
     */
    private BlancoNLpackGeneratorParsePropertiesProcessInput fInput;

    /**
     * CSV 書き込むライターを格納しておく。
     */
    private BlancoNLpackGeneratorResultDetailCsvWriter fWriter;

    /**
     * 既知のロケールのリスト（これらに一致するファイルは除外する）
     */
    private String[] fKnownLocale = null;

    /**
     * The target file is opened in append mode and a title row is written on every call, so two
     * runs against one file leave two title rows. Entries that are neither directories nor .jar
     * files are ignored.
     */
    public void process(BlancoNLpackGeneratorParsePropertiesProcessInput argInput)
            throws IOException {
        fInput = argInput;

        // sourcedir が存在しなければエラー終了。
        if (!new File(fInput.getSourcedir()).exists()) {
            // The check runs before the CSV is opened, so a missing source leaves the target file
            // untouched.
            throw new IllegalArgumentException(fMsg.getMbebi001(fInput.getSourcedir()));
        }

        // CSV 書き込み開始。最初に必ずタイトルを出す。
        fWriter = new BlancoNLpackGeneratorResultDetailCsvWriter(
                new BufferedWriter(new FileWriter(fInput.getTargetfile(), true)));
        fWriter.writeTitle();

        // ターゲットディレクトリから1プラグインにあたるディレクトリを処理。
        // 基本的に展開された場合は1プラグイン1ディレクトリ（中のjarは除く）
        // 未展開の場合は完全に未処理なので1プラグイン1jar。
        final File[] files = new File(fInput.getSourcedir()).listFiles();
        try {
            // listFiles gives null when the source path exists but is not a directory; then only
            // the title row is written.
            if (files != null) {
                for (int index = 0; index < files.length; index++) {
                    if (files[index].isDirectory()) {
                        // プラグインのディレクトリが見つかった場合。
                        processPluginExpandedDir(files[index].getName());
                        continue;
                    }
                    if (files[index].getName().endsWith(".jar")) {
                        // プラグインのjarが見つかった場合。
                        processPluginJarFile(files[index].getName());
                        continue;
                    }
                }
            }
        } finally {
            // The CSV is closed even when a plugin fails, so the rows written so far are kept.
            fWriter.close();
            fWriter = null;
        }
    }

    /**
     * プラグインの jar を指定して、配下の properties をロードする。
     *
     * @param targetPluginFullPlusJar jarファイルのファイル名
     * @throws IOException
     */
    private void processPluginJarFile(final String targetPluginFullPlusJar)
            throws IOException {
        // The manifest is needed to build each properties file's bundle URI.
        final BlancoPropertiesManifestReader reader = new BlancoPropertiesManifestReader();
        final BlancoPropertiesManifest manifest = reader.readPluginJar(new File(
                fInput.getSourcedir() + "/" + targetPluginFullPlusJar));

        String actualTargetPluginFull = targetPluginFullPlusJar;
        // The only caller passes names ending in .jar, so this branch runs. The stripped name is
        // joined with ".jar" again to open the same file.
        if (actualTargetPluginFull.endsWith(".jar")) {
            actualTargetPluginFull = actualTargetPluginFull.substring(0,
                    actualTargetPluginFull.length() - ".jar".length());

            // プラグインのJAR内部を処理。
            final InputStream inStream = new BufferedInputStream(new FileInputStream(
                    fInput.getSourcedir() + "/" + actualTargetPluginFull + ".jar"));
            try {
                // The returned flag is not used here.
                processJarFileInternal(manifest, inStream);
            } finally {
                inStream.close();
            }
        } else {
            // プラグインのJARの拡張子が[.jar]では無い。
            throw new IllegalArgumentException(fMsg.getMbebi003(targetPluginFullPlusJar));
        }
    }

    /**
     * 展開済みのプラグインのディレクトリを指定し、配下のproperties をロードする。
     *
     * @param targetPluginFullPlus プラグインのディレクトリ名
     * @throws IOException
     */
    private void processPluginExpandedDir(final String targetPluginFullPlus)
            throws IOException {

        final BlancoPropertiesManifestReader reader = new BlancoPropertiesManifestReader();
        final BlancoPropertiesManifest manifest = reader.readPluginDirectory(new File(
                fInput.getSourcedir() + "/" + targetPluginFullPlus));

        // Only files directly inside the plugin directory are examined; properties files in its
        // subfolders are read only when they sit inside a jar.
        final File[] files = new File(fInput.getSourcedir() + "/" + targetPluginFullPlus).listFiles();
        if (files != null) {
            for (int index = 0; index < files.length; index++) {
                if (files[index].isDirectory()) {
                    // サブディレクトリは処理しない。
                    continue;
                }

                // Jars inside an expanded plugin are scanned with the directory's manifest.
                if (files[index].getName().endsWith(".jar")) {
                    final InputStream inStream = new BufferedInputStream(
                            new FileInputStream(
                                    fInput.getSourcedir() + "/" + targetPluginFullPlus + "/" + files[index].getName()));
                    try {
                        processJarFileInternal(manifest, inStream);
                    } finally {
                        inStream.close();
                    }
                    continue;
                }

                if (!checkFilenameForTarget(files[index].getName())) {
                    continue;
                }

                // Properties単発ファイルを処理。
                final InputStream inStream = new BufferedInputStream(new FileInputStream(files[index]));
                try {
                    // The relative path is the canonical file path minus the canonical base and
                    // one separator. For example, base "/src/p" and file
                    // "/src/p/plugin.properties" give "plugin.properties".
                    final String wrkBase = new File(fInput.getSourcedir() + "/" + targetPluginFullPlus).getCanonicalPath();
                    final String strPropertyFilePath = files[index].getCanonicalPath().substring(
                            wrkBase.length() + 1);
                    processPropertiesFile(manifest,
                            BlancoPropertiesUtil.getBabelURI(manifest,
                                    strPropertyFilePath), inStream);
                } finally {
                    inStream.close();
                }
            }
        }
    }

    /**
     * 指定されたjarファイルを処理する。
     *
     * @param manifest          プロパティ抽出対象となっているプラグインやjarの管理情報
     * @param inStreamJarTarget jarファイルの内容を返すInputStream
     */
    private boolean processJarFileInternal(final BlancoPropertiesManifest manifest,
                                           final InputStream inStreamJarTarget) throws IOException {
        // 配下に Properties ファイルが存在した場合の戻り値。
        boolean isReplaced = false;

        // 配下に Properties ファイルが存在した場合はそのファイルを処理し、
        // jarエントリを終了する。
        // 配下にjarが存在した場合は再帰的に呼び出して処理する。

        // JAR ファイルを開く
        final JarInputStream jarInStream = new JarInputStream(new BufferedInputStream(inStreamJarTarget));
        // Entries are visited in stream order. A nested jar is read straight from the current
        // entry's bytes, so no temporary file is needed.
        JarEntry entry = null;
        while ((entry = jarInStream.getNextJarEntry()) != null) {
            if (entry.isDirectory()) {
                continue;
            }

            if (entry.getName().endsWith(".jar")) {
                // jar内部のjar
                if (processJarFileInternal(manifest, jarInStream)) {
                    isReplaced = true;
                }
            } else {
                if (!checkFilenameForTarget(entry.getName())) {
                    continue;
                }
                if (processPropertiesFile(manifest, BlancoPropertiesUtil.getBabelURI(manifest,
                        entry.getName()), jarInStream)) {
                    isReplaced = true;
                }
            }
            // Skips any bytes of the entry that were left unread before the next entry is read.
            jarInStream.closeEntry();
        }

        // True when any properties file or nested jar reported a replacement.
        return isReplaced;
    }

    /**
     * 指定された properties ファイルを処理する。
     *
     * @param manifest        プロパティ抽出対象となっているプラグインやjarの管理情報
     * @param bundleURI       PROPERTY_FILE の場合の「bundle-uri」値
     * @param jarInStream     Properties ファイルのデータを提供する InputStream
     */
    private boolean processPropertiesFile(BlancoPropertiesManifest manifest,
                                          String bundleURI, InputStream jarInStream)
            throws IOException {
        // The bytes are read once so they can be parsed twice: Properties.load decodes the values,
        // and the line reader recovers the keys in file order.
        final byte[] bytesProperties = BlancoPropertiesUtil.readBytes(jarInStream);

        final Properties props = new Properties();
        props.load(new ByteArrayInputStream(bytesProperties));

        final BufferedReader reader = new BufferedReader(
                new InputStreamReader(new ByteArrayInputStream(bytesProperties)));

        // Rows follow the key order of the file, while values come from props, so escapes and
        // continuation lines in values are decoded by Properties.
        return parseProperties(bundleURI, props, reader);
    }

    /**
     * ファイル名が処理対象であるかどうかを判定する。
     *
     * @param argFilename ファイル名。
     * @return ファイル名が処理対象である場合は true。そうでない場合は false。
     */
    private boolean checkFilenameForTarget(final String argFilename) {
        // Only names ending in .properties are candidates.
        if (!argFilename.endsWith(".properties")) {
            return false;
        }

        // 既知のロケール群。
        if (fKnownLocale == null) {
            fKnownLocale = BlancoPropertiesUtil.getAvailableLocaleStrings();
        }

        // 指定ロケールと一致する場合。
        if (argFilename.endsWith("_" + fBundle.getTargetLocale() + ".properties")) {
            return true;
        }

        // 既知のロケールと一致する場合は拒否。
        for (int index = 0; index < fKnownLocale.length; index++) {
            if (argFilename.endsWith("_" + fKnownLocale[index] + ".properties")) {
                return false;
            }
        }

        // それ以外は許可。
        return true;
    }

    /**
     * properties の各行を解析し、key/value を CSV に出力する。
     *
     * @param bundleURI     bundle-uri
     * @param props         プロパティオブジェクト
     * @param reader        リーダー
     * @throws IOException
     *
     */
    private boolean parseProperties(
            final String bundleURI,
            final Properties props,
            final BufferedReader reader
    ) throws IOException {
        boolean isReplaced = false;

        // Each pass handles one logical entry: comment or blank lines are skipped, and
        // continuation lines of a value are consumed inside the inner loop.
        while (true) {
            final String line = reader.readLine();
            if (line == null) {
                break;
            }

            if (line.trim().startsWith("#") || line.trim().startsWith("!")) {
                // コメントアウト行なのでなにもしない。
                continue;
            }
            if (line.trim().length() == 0) {
                // 空行なのでなにもしない。
                continue;
            }

            // The key is everything before the first unescaped '=', ':' or whitespace after the
            // leading whitespace, as in Properties.load. A backslash adds the next character
            // literally, and \n adds a newline. The key is trimmed later. A line with only a key
            // produces no record.
            final StringBuffer strbufKey = new StringBuffer();
            StringReader readerLine = new StringReader(line);
            while (true) {
                int iRead = readerLine.read();
                if (iRead < 0) {
                    break;
                }
                // A backslash as the last character while the key is being read throws, because a
                // key cannot continue onto the next line here.
                if (iRead == '\\') {
                    int iRead2 = readerLine.read();
                    if (iRead2 < 0) {
                        // 通過してはならない箇所を通過。
                        throw new IllegalArgumentException("通過してはならない箇所を通過。エスケープ中に行末に到達。");
                    }
                    switch ((char) iRead2) {
                        case 'n':
                            strbufKey.append('\n');
                            break;
                        default:
                            strbufKey.append((char) iRead2);
                            break;
                    }
                    continue;
                }
                final boolean isWhitespace = iRead == ' ' || iRead == '\t' || iRead == '\f';
                // Leading whitespace is dropped so an indented key does not start with spaces.
                if (strbufKey.length() == 0 && isWhitespace) {
                    continue;
                }
                // Once a separator is found, the rest of the entry is scanned only to consume
                // continuation lines; the value text itself is not collected.
                if (iRead == '=' || iRead == ':' || isWhitespace) {
                    boolean isEscapeStarted = false;
                    boolean isValueStarted = false;

                    while (true) {
                        int iRead1 = readerLine.read();

                        // A trailing unescaped backslash pulls in the next physical line, so
                        // continuation lines are not mistaken for new keys.
                        if (iRead1 < 0) {
                            if (isEscapeStarted) {
                                // 次の行を読み込む。
                                final String line2 = reader.readLine();
                                if (line2 != null) {
                                    isEscapeStarted = false;
                                    readerLine = new StringReader(line2);
                                    continue;
                                }
                            }
                            break;
                        }

                        // Spaces before the first value character are skipped and do not count
                        // toward escapes.
                        if (!isValueStarted && iRead1 == ' ') {
                            continue;
                        }
                        isValueStarted = true;

                        // A doubled backslash is a literal backslash. "k=abc\" continues onto the
                        // next line, but "k=abc\\" ends with the escape cleared and does not
                        // continue.
                        if (iRead1 == '\\') {
                            if (!isEscapeStarted) {
                                isEscapeStarted = true;
                                continue;
                            } else {
                                isEscapeStarted = false;
                            }
                        }

                        // Any character after a backslash ends the escape.
                        if (isEscapeStarted) {
                            isEscapeStarted = false;
                        }

                    }

                    // Input 文字列値が取得された場合の処理。
                    // ============================================================
                    // CSV に出力すべき情報を作成して書き込む。
                    // ============================================================
                    readerLine.close();
                    final String strKey = strbufKey.toString().trim();
                    // The trimmed key must match a key Properties parsed. When it does not, every
                    // parsed entry is printed and an exception stops the run.
                    final String inputValue = (String) props.get(strKey);
                    if (inputValue == null) {
                        System.out.println("処理中のプロパティファイル(Javaによる処理結果)");
                        Iterator<?> ite = props.entrySet().iterator();
                        while (ite.hasNext()) {
                            final Object obj = ite.next();
                            System.out.println("  " + obj.toString());
                        }
                        throw new IllegalArgumentException(fMsg
                                .getMbebc002(bundleURI, strKey));
                    }
                    final BlancoNLpackGeneratorResultDetailCsvRecord record =
                            new BlancoNLpackGeneratorResultDetailCsvRecord();
                    // The key is appended as a query so each row's URI is unique within a bundle,
                    // for example "X?key=label".
                    record.setBundleUri(bundleURI + "?key=" + strKey);
                    record.setKey(strKey);
                    record.setInput(inputValue);

                    // CSV に追加。
                    try {
                        fWriter.writeRecord(record);
                    } catch (BlancoCsvIOException e) {
                        // The CSV exception is rethrown as an IOException that carries only its
                        // text.
                        throw new IOException("CSV出力で例外が発生: " + e.toString());
                    }

                    // One record per logical line; control returns to the outer loop for the next
                    // line.
                    break;
                }
                strbufKey.append((char) iRead);
            }
        }

        return isReplaced;
    }
}
