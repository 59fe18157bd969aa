/*
 * Goes through every .xlf file under xliffdir and applies up to two edits to each trans-unit, each
 * switched on by an input flag. One edit adds a target that copies the source, and the other
 * reorders alt-trans elements by match-quality. A file is written back only when at least one edit
 * changed it, so untouched files keep their bytes. Listing, parsing, child lookup and writing all
 * go through BlancoXliffUtilFileUtil, and errors are thrown as exceptions rather than returned as
 * codes.
 */
package blanco.xliff.util.task;

import blanco.xliff.util.task.valueobject.BlancoXliffUtilChangeProcessInput;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XLIFF変更処理の実装。
 */
public class BlancoXliffUtilChangeProcessImpl implements BlancoXliffUtilChangeProcess {
    /**
     * alt-trans を match-quality の降順に並べます。match-quality が無い、または数値でないものは最も低いとみなします。
     */
    private static final Comparator<Element> MATCH_QUALITY_DESCENDING = new Comparator<Element>() {
        // Passing arg2 first gives descending order. With arg1 at 80 and arg2 at 90, compare(90,
        // 80) is positive, so 90 sorts first.
        public int compare(final Element arg1, final Element arg2) {
            return Double.compare(getMatchQuality(arg2), getMatchQuality(arg1));
        }
    };

    /**
     * 処理を実行します。
     *
     * @param input 入力情報。
     * @return リターンコード。
     * @throws IOException              入出力例外が発生。
     * @throws IllegalArgumentException 入力例外が発生。
     */
    public int execute(final BlancoXliffUtilChangeProcessInput input)
            throws IOException, IllegalArgumentException {
        // Files come in sorted path order; a missing directory throws IllegalArgumentException.
        final List<File> files = BlancoXliffUtilFileUtil.listXliffFiles(input.getXliffdir());
        for (int index = 0; index < files.size(); index++) {
            if (input.getVerbose()) {
                System.out.println("xliff: change: " + files.get(index).getPath());
            }
            final Document document = BlancoXliffUtilFileUtil.read(files.get(index));
            boolean isChanged = false;
            // "*" matches trans-unit in any namespace. The list is live, but the edits add only
            // targets and move alt-trans, so its length does not change during the loop.
            final NodeList units = document.getElementsByTagNameNS("*", "trans-unit");
            for (int indexUnit = 0; indexUnit < units.getLength(); indexUnit++) {
                final Element unit = (Element) units.item(indexUnit);
                // && means each helper runs only when its flag is on. When both flags are on, the
                // target is added first and sorting then moves only alt-trans elements.
                if (input.getSettargetifnotexist() && setTargetIfNotExist(unit)) {
                    isChanged = true;
                }
                if (input.getSortalttrans() && sortAltTrans(unit)) {
                    isChanged = true;
                }
            }
            if (isChanged) {
                // The whole file is rewritten in UTF-8 through the shared write helper.
                BlancoXliffUtilFileUtil.write(document, files.get(index));
            }
        }
        return BlancoXliffUtilChangeBatchProcess.END_SUCCESS;
    }

    /**
     * target が無く alt-trans がある trans-unit に、source の写しの target を source の直後に追加します。
     *
     * @return 追加した場合は true。
     */
    private boolean setTargetIfNotExist(final Element argUnit) {
        // Only direct children are looked at, not nested elements.
        final List<Element> sources = BlancoXliffUtilFileUtil.getChildElements(argUnit, "source");
        // Skipped when there is no source, when a target already exists, or when there is no
        // alt-trans to go with one.
        if (sources.isEmpty()
                || !BlancoXliffUtilFileUtil.getChildElements(argUnit, "target").isEmpty()
                || BlancoXliffUtilFileUtil.getChildElements(argUnit, "alt-trans").isEmpty()) {
            return false;
        }
        // When there are several sources, only the first is copied.
        final Element source = sources.get(0);
        // The target takes the source's namespace and prefix. A source with prefix x gives
        // x:target, and one with no prefix gives plain target.
        final Element target = argUnit.getOwnerDocument().createElementNS(source.getNamespaceURI(),
                source.getPrefix() == null ? "target" : source.getPrefix() + ":target");
        // Every child is deep-cloned, so the source keeps its own nodes; the source's attributes
        // are not copied.
        for (Node child = source.getFirstChild(); child != null; child = child.getNextSibling()) {
            target.appendChild(child.cloneNode(true));
        }
        // If source is the last child, getNextSibling is null, and insertBefore then appends at
        // the end.
        argUnit.insertBefore(target, source.getNextSibling());
        return true;
    }

    /**
     * alt-trans を match-quality の降順に並べ替えます。同じ値のものは元の順を保ちます。
     *
     * @return 順序が変わった場合は true。
     */
    private boolean sortAltTrans(final Element argUnit) {
        final List<Element> altTrans = BlancoXliffUtilFileUtil.getChildElements(argUnit, "alt-trans");
        final List<Element> sorted = new ArrayList<Element>(altTrans);
        // Collections.sort is stable, so alt-trans elements with equal quality keep their document
        // order.
        Collections.sort(sorted, MATCH_QUALITY_DESCENDING);
        // When the order is already right, the DOM is left alone and the file is not marked
        // changed.
        if (sorted.equals(altTrans)) {
            return false;
        }
        // Each alt-trans is first swapped for a placeholder, so the sorted ones take the same
        // places among the other children.
        final List<Node> placeholders = new ArrayList<Node>();
        for (int index = 0; index < altTrans.size(); index++) {
            // Empty comment nodes hold each alt-trans position while the elements are taken out.
            final Node placeholder = argUnit.getOwnerDocument().createComment("");
            argUnit.replaceChild(placeholder, altTrans.get(index));
            placeholders.add(placeholder);
        }
        for (int index = 0; index < sorted.size(); index++) {
            // The i-th placeholder receives the i-th sorted element. For children source, alt(60),
            // note, alt(90), the result is source, alt(90), note, alt(60).
            argUnit.replaceChild(sorted.get(index), placeholders.get(index));
        }
        return true;
    }

    /**
     * match-quality 属性を数値として取得します。'%' は無視します。例: "80%" は 80。
     */
    private static double getMatchQuality(final Element argAltTrans) {
        try {
            // Spaces around the number are trimmed, so " 75 % " gives 75.
            return Double.parseDouble(argAltTrans.getAttribute("match-quality").replace("%", "").trim());
        } catch (NumberFormatException ex) {
            // A missing or non-numeric value lands here and sorts after every number.
            return Double.NEGATIVE_INFINITY;
        }
    }
}
