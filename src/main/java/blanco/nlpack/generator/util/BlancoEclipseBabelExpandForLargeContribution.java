/*
 * Writes an Ant build fragment that unzips each archive whose name contains ".nl_ja" from the
 * features and plugins folders of the phase-one expansion into a matching folder under the
 * phase-two tree. It then deletes the META-INF folder and nl_fragment.properties from each
 * extracted folder. main opens ./tmp/build.xml.part, writes a timestamp comment, and calls process
 * once per folder. process writes all unzip elements for a folder before any delete element for
 * it. All paths are relative to the working directory.
 */
package blanco.nlpack.generator.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * tmpに展開されたファイル群から、unzip/delete を行う build.xml の断片を生成する。
 */
public class BlancoEclipseBabelExpandForLargeContribution {

    public static void main(String[] args) throws IOException {
        // FileWriter is opened without append, so any earlier fragment is overwritten.
        final BufferedWriter writer = new BufferedWriter(new FileWriter("./tmp/build.xml.part"));
        try {
            writer.write("        <!-- " + new Date().toString() + " -->");
            writer.newLine();
            process(new File("./tmp/phase1.nlexpand/eclipse/features"), writer);
            process(new File("./tmp/phase1.nlexpand/eclipse/plugins"), writer);
        } finally {
            // Closed in finally so the partial fragment is flushed even when a folder is missing
            // and process throws.
            writer.close();
        }
    }

    public static void process(File targetDir, BufferedWriter writer) throws IOException {
        // listFiles returns null when the path does not exist or is not a directory, and that case
        // is reported as an error.
        File[] files = targetDir.listFiles();
        if (files == null) {
            throw new IllegalArgumentException("ディレクトリ[" + targetDir.getAbsolutePath() + "]が見つかりません");
        }

        for (int index = 0; index < files.length; index++) {
            if (!files[index].isFile()) {
                continue;
            }
            // The folder name is the text before the first ".nl_ja". For example,
            // "abc.nl_ja_1.0.jar" under plugins gives "abc" and the destination
            // "./tmp/phase2.babel/ja/eclipse/plugins/abc".
            int nl_ja = files[index].getName().indexOf(".nl_ja");
            if (nl_ja < 0) {
                continue;
            }

            final String targetSubDir = files[index].getName().substring(0, nl_ja);
            final String targetSubDirFull = "./tmp/phase2.babel/ja/eclipse/"
                    + targetDir.getName() + "/" + targetSubDir;

            // The src path names the listed file itself.
            writer.write("        <unzip src=\"./tmp/phase1.nlexpand/eclipse/"
                    + targetDir.getName() + "/" + files[index].getName() + "\" dest=\""
                    + targetSubDirFull + "\" />");
            writer.newLine();

        }

        // A second pass with the same filter puts every delete after all unzips of this folder, so
        // Ant deletes from folders that have already been extracted.
        for (int index = 0; index < files.length; index++) {
            if (!files[index].isFile()) {
                continue;
            }
            int nl_ja = files[index].getName().indexOf(".nl_ja");
            if (nl_ja < 0) {
                continue;
            }

            final String targetSubDir = files[index].getName().substring(0, nl_ja);
            final String targetSubDirFull = "./tmp/phase2.babel/ja/eclipse/"
                    + targetDir.getName() + "/" + targetSubDir;

            // Removes the archive's own metadata from the extracted tree and keeps only its other
            // files.
            writer.write("        <delete dir=\"" + targetSubDirFull + "/META-INF\" />");
            writer.newLine();
            writer.write("        <delete file=\"" + targetSubDirFull + "/nl_fragment.properties\" />");
            writer.newLine();
        }

    }

}
