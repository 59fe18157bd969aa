/*
 * Shared file helpers for the XLIFF processes. It finds .xlf files recursively in sorted order,
 * parses them into a namespace-aware DOM, writes a DOM back to its file in UTF-8, and finds direct
 * children by local name. Parser and transformer errors are rethrown as IOException with the
 * absolute path in the message, so callers handle a single exception type. Changes reach disk only
 * when a caller calls write after read.
 */
package blanco.xliff.util.task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * XLIFF処理クラス群が共通で利用する、XLIFFファイルの検索・読み込み・書き込み。
 */
class BlancoXliffUtilFileUtil {
    /**
     * ディレクトリ以下(サブディレクトリを含む)の *.xlf ファイルを検索します。
     *
     * @param argXliffdir XLIFFディレクトリ。
     * @return XLIFFファイルのリスト。
     * @throws IllegalArgumentException ディレクトリが存在しない場合。
     */
    static List<File> listXliffFiles(final String argXliffdir) throws IllegalArgumentException {
        // A path that does not exist, or that is a plain file, throws IllegalArgumentException.
        final File fileXliffdir = new File(argXliffdir);
        if (!fileXliffdir.isDirectory()) {
            throw new IllegalArgumentException("xliffdirとして指定されたディレクトリ[" + argXliffdir + "]は存在しません。");
        }
        final List<File> result = new ArrayList<File>();
        listXliffFiles(fileXliffdir, result);
        return result;
    }

    /**
     * Works depth-first. Entries are sorted by File natural order, and each subdirectory is
     * searched where it falls in that order, so the result order is fixed for a given tree.
     */
    private static void listXliffFiles(final File argDir, final List<File> argResult) {
        final File[] files = argDir.listFiles();
        Arrays.sort(files);
        for (int index = 0; index < files.length; index++) {
            if (files[index].isDirectory()) {
                listXliffFiles(files[index], argResult);
            } else if (files[index].getName().endsWith(".xlf")) {
                argResult.add(files[index]);
            }
        }
    }

    /**
     * XLIFFファイルを読み込みます。
     *
     * @param argFile XLIFFファイル。
     * @return DOM ドキュメント。
     * @throws IOException 入出力例外、またはXMLとして不正な場合。
     */
    static Document read(final File argFile) throws IOException {
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness makes getLocalName return names; without it, parsed elements
            // have a null local name and getChildElements would find nothing.
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(argFile);
        } catch (ParserConfigurationException ex) {
            // Only the text of the original exception goes into the message; it is not chained as
            // the cause.
            throw new IOException("XLIFFファイル[" + argFile.getAbsolutePath() + "]の読み込みに失敗しました。:" + ex.toString());
        } catch (SAXException ex) {
            throw new IOException("XLIFFファイル[" + argFile.getAbsolutePath() + "]の読み込みに失敗しました。:" + ex.toString());
        }
    }

    /**
     * XLIFFファイルを UTF-8 で書き込みます。
     *
     * @param argDocument DOM ドキュメント。
     * @param argFile XLIFFファイル。
     * @throws IOException 入出力例外。
     */
    static void write(final Document argDocument, final File argFile) throws IOException {
        try {
            final Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Only the encoding is set. No indenting is asked for, so existing whitespace text
            // nodes carry the layout.
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            // StreamResult on the file overwrites it in place.
            transformer.transform(new DOMSource(argDocument), new StreamResult(argFile));
        } catch (TransformerException ex) {
            throw new IOException("XLIFFファイル[" + argFile.getAbsolutePath() + "]の書き込みに失敗しました。:" + ex.toString());
        }
    }

    /**
     * 指定のローカル名を持つ子要素を取得します。孫以下の要素は含みません。
     *
     * @param argParent 親要素。
     * @param argLocalName ローカル名。例: alt-trans
     * @return 子要素のリスト。
     */
    static List<Element> getChildElements(final Element argParent, final String argLocalName) {
        final List<Element> result = new ArrayList<Element>();
        for (Node child = argParent.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Matching ignores prefix and namespace. Text and comment nodes have no local name, so
            // equals returns false for them.
            if (argLocalName.equals(child.getLocalName())) {
                // Of the child node types, only elements can have a matching local name, so the
                // cast holds.
                result.add((Element) child);
            }
        }
        return result;
    }
}
