/*
 * Read-only holder for a resource's source info, source type, hidden and printable flags, and URI.
 * Only the two flags are public; the other getters are package-private, and the class has no
 * setters.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.sources.SourceInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.sourcetypes.SourceType;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Uri;

public class ResourceInfo {
    private SourceInfo sourceInfo;

    SourceInfo getInfo() {
        return sourceInfo;
    }

    private SourceType sourceType;

    SourceType getSourceType() {
        return sourceType;
    }

    private boolean hidden;

    public boolean isHidden() {
        return hidden;
    }

    private boolean printable;

    public boolean isPrintable() {
        return printable;
    }

    private Uri uri;

    Uri getUri() {
        return uri;
    }
}
