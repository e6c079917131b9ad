/*
 * Exposes one read-only flag that says whether an empty table header is to be removed. The flag is
 * false by default.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.shaded.vendor.html.runtime.system.interop.AccessorAnnotation;

class TableSettings
{
    private boolean _removeHeaderIfEmpty;

    @AccessorAnnotation("RemoveTableHeaderIfEmpty")
    public final boolean isRemoveTableHeaderIfEmpty()
    {
        return _removeHeaderIfEmpty;
    }

}
