/*
 * Holds an assembly's name, version and public key token, and renders them as one comma-separated
 * display string.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.runtime.Version;

public class AssemblyName {
    private String name;
    private Version version;
    private String publicKeyToken;
    private com.belvovio.comparison.internal.core.platform.base.runtime.culture.AccessorAnnotation settings = com.belvovio.comparison.internal.core.platform.base.runtime.culture.AccessorAnnotation.getDefault();

    @Override
    public String toString() {
        // The Culture part is always the fixed text neutral; the settings field plays no part in
        // the output.
        return StringUtil.format("{0}, Version={1}, Culture={2}, PublicKeyToken={3}", this.name, this.version, "neutral", this.publicKeyToken);
    }
}
