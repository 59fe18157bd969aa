/*
 * For every .xlf file under xliffdir, removes each alt-trans element that is a direct child of a
 * trans-unit, together with the whitespace-only text just before it. Other children, such as
 * notes, are left in place. A file is written back only when something was removed.
 */
package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilCleanProcessInput;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XLIFFクリーン処理の実装。trans-unit から alt-trans を全て取り除き、source と target だけを残します。
 */
public class BlancoXliffUtilCleanProcessImpl implements BlancoXliffUtilCleanProcess {
    /**
     * 処理を実行します。
     *
     * @param input 入力情報。
     * @return リターンコード。
     * @throws IOException              入出力例外が発生。
     * @throws IllegalArgumentException 入力例外が発生。
     */
    public int execute(final BlancoXliffUtilCleanProcessInput input)
            throws IOException, IllegalArgumentException {
        // A missing directory throws IllegalArgumentException before any file is touched.
        final List<File> files = BlancoXliffUtilFileUtil.listXliffFiles(input.getXliffdir());
        for (int index = 0; index < files.size(); index++) {
            if (input.getVerbose()) {
                System.out.println("xliff: clean: " + files.get(index).getPath());
            }
            final Document document = BlancoXliffUtilFileUtil.read(files.get(index));
            boolean isChanged = false;
            final NodeList units = document.getElementsByTagNameNS("*", "trans-unit");
            for (int indexUnit = 0; indexUnit < units.getLength(); indexUnit++) {
                // The list is a snapshot, so removing its elements does not affect the loop.
                final List<Element> altTrans = BlancoXliffUtilFileUtil.getChildElements((Element) units.item(indexUnit),
                        "alt-trans");
                for (int indexAltTrans = 0; indexAltTrans < altTrans.size(); indexAltTrans++) {
                    // The previous sibling has to be read before the element is removed.
                    final Node previous = altTrans.get(indexAltTrans).getPreviousSibling();
                    // The indentation before the element goes with it, so no blank line is left.
                    if (previous != null && previous.getNodeType() == Node.TEXT_NODE
                            && previous.getNodeValue().trim().length() == 0) {
                        // For "\n    <alt-trans>", the "\n    " text node goes too; a sibling with
                        // any other characters is kept.
                        previous.getParentNode().removeChild(previous);
                    }
                    altTrans.get(indexAltTrans).getParentNode().removeChild(altTrans.get(indexAltTrans));
                    isChanged = true;
                }
            }
            // Files with no alt-trans are not rewritten, so they keep their original bytes.
            if (isChanged) {
                BlancoXliffUtilFileUtil.write(document, files.get(index));
            }
        }
        // Success is the only value returned; read and write failures are thrown as IOException.
        return BlancoXliffUtilCleanBatchProcess.END_SUCCESS;
    }
}
