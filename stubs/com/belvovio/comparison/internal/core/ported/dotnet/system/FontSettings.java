// Stand-in for the exception that MutableString throws as internal.core.ported.dotnet.system.FontSettings
// when it is handed no builder, which stands nowhere in the tree: a null-reference error.
package com.belvovio.comparison.internal.core.ported.dotnet.system;

import com.belvovio.comparison.internal.runtime.SystemException;

public class FontSettings extends SystemException {

    public FontSettings() {
        super("Object reference not set to an instance of an object.");
    }
}
