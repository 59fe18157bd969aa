/*
 * Reads the result detail CSV into a caller-supplied list, and writes such a list back out as a
 * new file. Loading shares one BufferedReader between a one-character peek and the CSV reader.
 * Marker lines are skipped by the peek before the CSV reader sees them, and the title row is
 * dropped after parsing. Saving writes the title first and then each record in list order, so a
 * saved file can be loaded again.
 */
package blanco.nlpack.generator;

import blanco.nlpack.generator.csv.io.BlancoCsvIOException;
import blanco.nlpack.generator.csv.io.BlancoNLpackGeneratorResultDetailCsvReader;
import blanco.nlpack.generator.csv.io.BlancoNLpackGeneratorResultDetailCsvWriter;
import blanco.nlpack.generator.csv.record.BlancoNLpackGeneratorResultDetailCsvRecord;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * 結果詳細 CSV の読み書きを行うユーティリティ。
 */
public class BlancoNLpackGeneratorResultDetailUtil {
    /**
     * 結果詳細 CSV を読み込み、レコードをリストに追加します。
     *
     * 実行ごとに書かれるマーカー行([[blancoNLpackGenerator ...]]: ...)とタイトル行は読み飛ばします。
     *
     * @param argFile 結果詳細 CSV ファイル。
     * @param argList 読み込んだレコードを追加するリスト。
     * @throws IOException 入力系の例外。
     * @throws BlancoCsvIOException 読み込みCSV文字列解析系の例外。
     */
    public static void loadResultDetail(final File argFile,
            final List<BlancoNLpackGeneratorResultDetailCsvRecord> argList) throws IOException, BlancoCsvIOException {
        // The CSV reader wraps this same stream, so a peek here and a parse there move through one
        // shared position.
        final BufferedReader reader = new BufferedReader(new FileReader(argFile));
        final BlancoNLpackGeneratorResultDetailCsvReader csvReader = new BlancoNLpackGeneratorResultDetailCsvReader(reader);
        try {
            while (true) {
                // A record always starts with a double quote, and a marker line with '['.
                reader.mark(1);
                // read followed by reset leaves the character unread for readLine or readRecord; a
                // negative value means end of file.
                final int iRead = reader.read();
                if (iRead < 0) {
                    break;
                }
                reader.reset();
                if (iRead == '[') {
                    // Consumes the marker line and its line end; its contents are thrown away.
                    reader.readLine();
                    continue;
                }

                final BlancoNLpackGeneratorResultDetailCsvRecord record = csvReader.readRecord();
                // A null record also ends the loop, the same as end of file.
                if (record == null) {
                    break;
                }
                // タイトル行はレコードとして扱いません。
                if ("URI".equals(record.getBundleUri()) && "Action".equals(record.getAction())) {
                    // These are the first two title fields that writeTitle writes. A data record
                    // whose URI is URI and whose action is Action would be skipped the same way.
                    continue;
                }
                // Records are appended, so entries already in argList stay and several files can
                // be loaded into one list.
                argList.add(record);
            }
        } finally {
            csvReader.close();
        }
    }

    /**
     * タイトル行とレコードを結果詳細 CSV に出力します。既存のファイルは置き換えます。
     *
     * @param argFile 結果詳細 CSV ファイル。
     * @param argList 出力するレコードのリスト。
     * @throws IOException 出力系の例外。
     * @throws BlancoCsvIOException 出力CSV文字列生成系の例外。
     */
    public static void saveResultDetail(final File argFile,
            final List<BlancoNLpackGeneratorResultDetailCsvRecord> argList) throws IOException, BlancoCsvIOException {
        // FileWriter without the append flag truncates the file and uses the platform default
        // charset.
        final BlancoNLpackGeneratorResultDetailCsvWriter writer = new BlancoNLpackGeneratorResultDetailCsvWriter(
                new BufferedWriter(new FileWriter(argFile)));
        try {
            // The title goes first so that loadResultDetail can recognise it and skip it; an empty
            // list gives a file with only this line.
            writer.writeTitle();
            for (int index = 0; index < argList.size(); index++) {
                writer.writeRecord(argList.get(index));
            }
        } finally {
            // Closing flushes the buffered text to disk; the finally block makes this happen even
            // when a record fails its checks.
            writer.close();
        }
    }
}
