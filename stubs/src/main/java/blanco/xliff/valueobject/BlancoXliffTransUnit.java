// Stand-in for the outside package blanco.xliff, which no registry here serves.
package blanco.xliff.valueobject;

/**
 * XLIFF の trans-unit 要素。
 */
public class BlancoXliffTransUnit {
    /**
     * id 属性。
     */
    private String fId;

    /**
     * translate 属性。translate="no" の場合のみ false。
     */
    private boolean fTranslate = true;

    /**
     * source 要素のテキスト。
     */
    private String fSource;

    /**
     * target 要素。無い場合は null。
     */
    private BlancoXliffTarget fTarget;

    public void setId(String argId) {
        fId = argId;
    }

    public String getId() {
        return fId;
    }

    public void setTranslate(boolean argTranslate) {
        fTranslate = argTranslate;
    }

    public boolean getTranslate() {
        return fTranslate;
    }

    public void setSource(String argSource) {
        fSource = argSource;
    }

    public String getSource() {
        return fSource;
    }

    public void setTarget(BlancoXliffTarget argTarget) {
        fTarget = argTarget;
    }

    public BlancoXliffTarget getTarget() {
        return fTarget;
    }
}
