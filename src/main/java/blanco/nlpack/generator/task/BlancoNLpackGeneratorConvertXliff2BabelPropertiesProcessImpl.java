/*
 * Builds translated properties files from Xliff trans-units, logging one CSV row per key and one
 * per file under tmpdir/log. execute opens both logs, checks the source directory and passes it to
 * parse, and a finally block closes the logs. For each properties file, beginProperties resets the
 * counters and the output Properties and loads that bundle's Xliff. processPropertiesKey then
 * classifies each key as hit, omit or miss and writes the chosen value, and endProperties stores
 * the hits and writes the file only when isReplaced is true. All three share per-file fields, so
 * they must run in that begin, key, end order.
 */
package blanco.nlpack.generator.task;

import blanco.commons.io.Native2AsciiWriter;
import blanco.commons.util.BlancoFileUtil;
import blanco.commons.util.BlancoStringUtil;
import blanco.nlpack.generator.csv.io.BlancoCsvIOException;
import blanco.nlpack.generator.csv.io.BlancoNLpackGeneratorResultCsvWriter;
import blanco.nlpack.generator.csv.io.BlancoNLpackGeneratorResultDetailCsvWriter;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultCsvRecord;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultDetailCsvRecord;
import blanco.nlpack.generator.message.BlancoNLpackGeneratorMessage;
import blanco.nlpack.generator.resourcebundle.BlancoNLpackGeneratorResourceBundle;
import blanco.nlpack.generator.task.valueobject.BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessInput;
import blanco.properties.BlancoPropertiesDirectoryParser;
import blanco.properties.BlancoPropertiesUtil;
import blanco.properties.manifest.valueobject.BlancoPropertiesManifest;
import blanco.xliff.BlancoXliffUtil;
import blanco.xliff.valueobject.BlancoXliff;
import blanco.xliff.valueobject.BlancoXliffTransUnit;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

/**
 * BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcess の処理内容を記述します。
 * 
 * Xliffファイルから選択されたプロパティファイルを構築します。
 */
public class BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessImpl extends BlancoPropertiesDirectoryParser implements
    BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcess {
    /**
     * このクラスの入力を保持します。
     */
    private BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessInput fInput = null;

    /**
     * メッセージクラス
     */
    private final BlancoNLpackGeneratorMessage fMsg = new BlancoNLpackGeneratorMessage();

    /**
     * プロパティファイルのヘッダなど。
     */
    private final BlancoNLpackGeneratorResourceBundle fBundle = new BlancoNLpackGeneratorResourceBundle();

    /**
     * Symbolic name of the bundle whose Xliff is held in fXliff. execute resets it so the first
     * file always loads its Xliff, and beginProperties compares against it so files of the same
     * bundle can reuse it.
     */
    private String fPrevBundleSymbolicName = null;
    private BlancoXliff fXliff = null;

    /**
     * ログファイル。
     */
    private BlancoNLpackGeneratorResultCsvWriter fResult = null;
    /**
     * Detail log with one record per key. It is opened in execute and written by
     * processPropertiesKey, so it is non-null only while execute runs.
     */
    private BlancoNLpackGeneratorResultDetailCsvWriter fResultDetail = null;

    /**
     * 入力の処理対象となるファイルごとの状態。
     */
    private String fPropertiesNameWithPath = null;
    /**
     * Holds only the keys whose translation was found (hit). endProperties stores it to bytes for
     * the output file.
     */
    private Properties fOutputProps = null;
    /**
     * Per-file counters, zeroed in beginProperties and copied into the summary record in
     * endProperties. Take a file of three keys where one has a target, one has translate false and
     * one has no trans-unit: the counters end at hit 1, omit 1 and miss 1.
     */
    private int fReplaceHitCount = 0;
    private int fReplaceOmitCount = 0;
    private int fReplaceMissCount = 0;

    /**
     * 処理します。Xliffファイルから選択されたプロパティファイルを構築します。
     * 
     * @param input このクラスの入力。
     * @return 処理結果。
     */
    public int execute(final BlancoNLpackGeneratorConvertXliff2BabelPropertiesProcessInput input)
        throws java.io.IOException, IllegalArgumentException {
        this.fInput = input;
        this.fPrevBundleSymbolicName = null;

        System.out.println("babel: begin: [" + fInput.getSourcedir() + "]->[" + fInput.getTargetdir() + "].");

        // Only the target root is created here. endProperties creates each bundle's subdirectories
        // later.
        final File fileTarget = new File(fInput.getTargetdir());
        if (!fileTarget.exists()) {
            fileTarget.mkdirs();
        }

        // log/blancoNLpackGeneratorResult.csv ファイルの生成
        final File fileTmpDir = new File(fInput.getTmpdir() + "/log");
        fileTmpDir.mkdirs();
        final File fileLogSummary = new File(fInput.getTmpdir() + "/log/" + "blancoNLpackGeneratorResult.csv");
        try {
            // The log is opened in append mode, so each run adds a marker line naming sourcedir
            // and a new title row below the existing content.
            BufferedWriter writer = new BufferedWriter(new FileWriter(
                fileLogSummary, true));
            writer.write("[[blancoNLpackGenerator (0.1.13)]]: "
                + fInput.getSourcedir());
            writer.newLine();
            fResult = new BlancoNLpackGeneratorResultCsvWriter(writer);
            fResult.writeTitle();
        } catch (IOException ex) {
            // A failure here becomes IllegalArgumentException, and the Ant task passes its message
            // on in a BuildException.
            throw new java.lang.IllegalArgumentException(fMsg.getMbebi004(fileLogSummary.getAbsolutePath(), ex
                .toString()));
        }

        // log/blancoNLpackGeneratorResultDetail.csv ファイルの生成
        final File fileLogDetail = new File(fInput.getTmpdir() + "/log/" + "blancoNLpackGeneratorResultDetail.csv");
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(
                fileLogDetail, true));
            writer.write("[[blancoNLpackGenerator (0.1.13)]]: "
                + fInput.getSourcedir());
            writer.newLine();
            fResultDetail = new BlancoNLpackGeneratorResultDetailCsvWriter(writer);
            fResultDetail.writeTitle();
        } catch (IOException ex) {
            // The summary log is already open, so it is closed before the error is reported.
            fResult.close();
            fResult = null;
            throw new java.lang.IllegalArgumentException(fMsg.getMbebi005(fileLogDetail.getAbsolutePath(), ex
                .toString()));
        }

        try {
            // 引数で指定された場所が存在しない場合は製造も何もありません。
            if (new File(fInput.getSourcedir()).exists() == false) {
                throw new java.lang.IllegalArgumentException(fMsg.getMbebi001(fInput.getSourcedir()));
            }

            parse(new File(fInput.getSourcedir()));
        } finally {
            // The null checks skip writers that were never opened, and clearing the fields leaves
            // no closed writer referenced.
            if (fResult != null) {
                fResult.close();
                fResult = null;
            }
            if (fResultDetail != null) {
                fResultDetail.close();
                fResultDetail = null;
            }
        }

        System.out.println("babel: end.");
        // Always 0 here, because failures surface as exceptions instead.
        return 0;
    }

    protected void beginProperties(final String bundleURI, final Properties inputProps,
        String argPropertiesNameWithPath, final BufferedWriter bufPropsWriter) throws IOException {

        this.fReplaceHitCount = 0;
        this.fReplaceOmitCount = 0;
        this.fReplaceMissCount = 0;
        this.fOutputProps = new Properties();

        // Xliffファイルを特定します。
        final String nextBundleSymbolicName = BlancoPropertiesUtil.getHostFromBabelURI(bundleURI);
        // The Xliff is reloaded only when the bundle name changes, including the first file, where
        // the previous name is null. Consecutive files of one bundle keep the loaded instance.
        if (nextBundleSymbolicName.equals(fPrevBundleSymbolicName) == false) {
            fXliff = BlancoXliffUtil.getXliffInstance(new File(fInput.getXliffdir()), nextBundleSymbolicName);
            fPrevBundleSymbolicName = nextBundleSymbolicName;
        }

        //
        // ★この処理の結果として、出力ファイル名が、ソースファイルの以下の場所を差すように
        // 対処しています。
        // /data/filepath/http/ホスト名/a/b/hoge.properties の場合、
        // /a/b/hoge.properties
        //
        fPropertiesNameWithPath = argPropertiesNameWithPath;
        // The header is written only when it is non-empty. null2Blank makes a null header count as
        // empty.
        if (BlancoStringUtil.null2Blank(this.fBundle.getPropertiesHeader()).length() > 0) {
            bufPropsWriter.write(this.fBundle.getPropertiesHeader());
            bufPropsWriter.newLine();
            bufPropsWriter.newLine();
        }
    }

    protected boolean processPropertiesKey(final String bundleURI, final Properties inputProps,
        final String key, final BufferedWriter bufPropsWriter) throws IOException {
        boolean isReplaced = false;
        BlancoNLpackGeneratorResultDetailCsvRecord record = new BlancoNLpackGeneratorResultDetailCsvRecord();

        // Trans-units are looked up by the bundle URI followed by ?key= and the key, the same
        // string stored in the record.
        record.setBundleUri(bundleURI + "?key=" + key);
        record.setKey(key);
        record.setInput((String) inputProps.get(key));

        final BlancoXliffTransUnit transUnit = BlancoXliffUtil.getTransUnit(fXliff, bundleURI + "?key=" + key);
        // The cases are tested in order, so a unit with translate false counts as omit even when
        // its source differs. A null input value never equals the source and counts as miss.s.
        if (transUnit == null) {
            fReplaceMissCount++;
            record.setAction("miss.n");
        } else if (transUnit.getTranslate() == false) {
            fReplaceOmitCount++;
            record.setAction("omit");
        } else if (BlancoStringUtil.null2Blank(transUnit.getSource()).equals(inputProps.get(key)) == false) {
            fReplaceMissCount++;
            record.setAction("miss.s");
            System.out.println("trace: せっかく trans-unit が見つかったのに、source が異なります。: "
                + record.getBundleUri());
        } else if (transUnit.getTarget() == null || transUnit.getTarget().getTarget() == null) {
            fReplaceMissCount++;
            record.setAction("miss.t");
        } else {
            fReplaceHitCount++;
            record.setAction("hit");
            isReplaced = true;
            fOutputProps.put(key, transUnit.getTarget().getTarget());
        }

        // Only the value is written, escaped by Native2AsciiWriter and followed by a line break.
        // Keys that were not replaced keep their input value.
        if (isReplaced) {
            bufPropsWriter.write(Native2AsciiWriter.encodeNative2AsciiValue(transUnit.getTarget().getTarget()));
            record.setOutput(transUnit.getTarget().getTarget());
        } else {
            bufPropsWriter.write(Native2AsciiWriter.encodeNative2AsciiValue((String) inputProps.get(key)));
        }
        bufPropsWriter.newLine();

        try {
            fResultDetail.writeRecord(record);
        } catch (BlancoCsvIOException e) {
            // Detail CSV failures are rethrown as IllegalArgumentException, which execute lets
            // pass through to the caller.
            throw new IllegalArgumentException("CSV入出力例外", e);
        }
        return isReplaced;
    }

    protected void endProperties(final String bundleURI, Properties inputProps, final BlancoPropertiesManifest manifest,
        final byte[] bufPropsBytesIgnore, final boolean isReplaced) throws IOException {
        final BlancoNLpackGeneratorResultCsvRecord record = new BlancoNLpackGeneratorResultCsvRecord();
        record.setBundleSymbolicName(BlancoPropertiesUtil.getHostFromBabelURI(bundleURI));
        record.setBundleUri(bundleURI);
        record.setReplaceHitCount(fReplaceHitCount);
        record.setReplaceMissCount(fReplaceMissCount);
        record.setReplaceOmitCount(fReplaceOmitCount);

        final String displayPath = BlancoPropertiesUtil.getHostFromBabelURI(bundleURI)
            + ": "
            + BlancoPropertiesUtil.getPathFromBabelURI(bundleURI);
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Only the hit entries are stored, with the header plus a fixed suffix as the comment
        // line.
        fOutputProps.store(outStream, this.fBundle.getPropertiesHeader() + ", for Eclipse BABEL large contribution.");
        outStream.flush();

        // The target path is targetdir, then the host from the URI, then the path saved in
        // beginProperties. For example, host h and /a/b/hoge.properties give
        // targetdir/h/a/b/hoge.properties.
        if (isReplaced) {
            final File fileTarget = new File(fInput.getTargetdir()
                + "/"
                + BlancoPropertiesUtil.getHostFromBabelURI(bundleURI)
                + fPropertiesNameWithPath);
            fileTarget.getParentFile().mkdirs();
            // 0: 変更なし, 1: 新規作成, 2: 更新
            switch (BlancoFileUtil.bytes2FileIfNecessary(outStream.toByteArray(), fileTarget)) {
            case 0:
                if (fInput.getVerbose()) {
                    System.out.println("xliff: x2p: none  : " + displayPath);
                }
                record.setAction("none");
                break;
            case 1:
                if (fInput.getVerbose()) {
                    System.out.println("xliff: x2p: create: " + displayPath);
                }
                record.setAction("create");
                break;
            case 2:
                if (fInput.getVerbose()) {
                    System.out.println("xliff: x2p: update: " + displayPath);
                }
                record.setAction("update");
                break;
            }
        } else {
            if (fInput.getVerbose()) {
                System.out.println("xliff: x2p: skip  : " + displayPath);
            }
            record.setAction("skip");
        }

        try {
            fResult.writeRecord(record);
        } catch (BlancoCsvIOException e) {
            // Summary CSV failures are rethrown as IOException, unlike detail log failures in
            // processPropertiesKey.
            throw new IOException(fMsg.getMbebc001(e.toString()));
        }
    }
}
