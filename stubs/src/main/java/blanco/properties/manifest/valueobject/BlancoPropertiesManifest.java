// Stand-in for the outside package blanco.properties, which no registry here serves.
package blanco.properties.manifest.valueobject;

/**
 * プラグインのマニフェストの管理情報。
 */
public class BlancoPropertiesManifest {
    /**
     * バンドルシンボリックネーム。
     */
    private String fBundleSymbolicName;

    public void setBundleSymbolicName(String argBundleSymbolicName) {
        fBundleSymbolicName = argBundleSymbolicName;
    }

    public String getBundleSymbolicName() {
        return fBundleSymbolicName;
    }
}
