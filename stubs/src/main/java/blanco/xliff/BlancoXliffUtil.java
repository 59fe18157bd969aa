// Stand-in for the outside package blanco.xliff, which no registry here serves.
package blanco.xliff;

import blanco.xliff.valueobject.BlancoXliff;
import blanco.xliff.valueobject.BlancoXliffTarget;
import blanco.xliff.valueobject.BlancoXliffTransUnit;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XLIFF 1.2 ファイルを読み込むユーティリティ。
 */
public class BlancoXliffUtil {
    /**
     * xliffdir/バンドルシンボリックネーム.xlf を読み込みます。ファイルが無い場合は空の BlancoXliff を返します。
     *
     * @param xliffdir XLIFF ファイルのディレクトリ。
     * @param bundleSymbolicName バンドルシンボリックネーム。
     * @return XLIFF の trans-unit 群。
     * @throws IOException 入出力例外、または XLIFF ファイルが不正な場合。
     */
    public static BlancoXliff getXliffInstance(final File xliffdir, final String bundleSymbolicName)
            throws IOException {
        final BlancoXliff xliff = new BlancoXliff();
        final File fileXliff = new File(xliffdir, bundleSymbolicName + ".xlf");
        if (!fileXliff.exists()) {
            return xliff;
        }

        final NodeList units;
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            units = factory.newDocumentBuilder().parse(fileXliff).getElementsByTagNameNS("*", "trans-unit");
        } catch (ParserConfigurationException ex) {
            throw new IOException("XLIFFファイル[" + fileXliff.getAbsolutePath() + "]の読み込みに失敗しました。:" + ex.toString());
        } catch (SAXException ex) {
            throw new IOException("XLIFFファイル[" + fileXliff.getAbsolutePath() + "]の読み込みに失敗しました。:" + ex.toString());
        }

        for (int index = 0; index < units.getLength(); index++) {
            final Element unit = (Element) units.item(index);
            final BlancoXliffTransUnit transUnit = new BlancoXliffTransUnit();
            transUnit.setId(unit.getAttribute("id"));
            transUnit.setTranslate(!"no".equals(unit.getAttribute("translate")));
            // Only direct children count: an alt-trans holds a source and a target of its own.
            for (Node child = unit.getFirstChild(); child != null; child = child.getNextSibling()) {
                if ("source".equals(child.getLocalName())) {
                    transUnit.setSource(child.getTextContent());
                } else if ("target".equals(child.getLocalName())) {
                    final BlancoXliffTarget target = new BlancoXliffTarget();
                    target.setTarget(child.getTextContent());
                    transUnit.setTarget(target);
                }
            }
            xliff.getTransUnitList().add(transUnit);
        }
        return xliff;
    }

    /**
     * id 属性が一致する trans-unit を取得します。
     *
     * @param xliff XLIFF の trans-unit 群。
     * @param id id 属性。例: babel://org.example.ui/plugin.properties?key=title
     * @return trans-unit。見つからない場合は null。
     */
    public static BlancoXliffTransUnit getTransUnit(final BlancoXliff xliff, final String id) {
        for (int index = 0; index < xliff.getTransUnitList().size(); index++) {
            if (id.equals(xliff.getTransUnitList().get(index).getId())) {
                return xliff.getTransUnitList().get(index);
            }
        }
        return null;
    }
}
