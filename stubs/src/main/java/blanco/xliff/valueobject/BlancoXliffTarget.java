// Stand-in for the outside package blanco.xliff, which no registry here serves.
package blanco.xliff.valueobject;

/**
 * XLIFF の target 要素。
 */
public class BlancoXliffTarget {
    /**
     * target 要素のテキスト。
     */
    private String fTarget;

    public void setTarget(String argTarget) {
        fTarget = argTarget;
    }

    public String getTarget() {
        return fTarget;
    }
}
