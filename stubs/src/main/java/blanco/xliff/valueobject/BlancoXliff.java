// Stand-in for the outside package blanco.xliff, which no registry here serves.
package blanco.xliff.valueobject;

import java.util.ArrayList;
import java.util.List;

/**
 * 1つの XLIFF ファイルの trans-unit 群。
 */
public class BlancoXliff {
    /**
     * trans-unit のリスト。ファイル内の順です。
     */
    private final List<BlancoXliffTransUnit> fTransUnitList = new ArrayList<BlancoXliffTransUnit>();

    public List<BlancoXliffTransUnit> getTransUnitList() {
        return fTransUnitList;
    }
}
