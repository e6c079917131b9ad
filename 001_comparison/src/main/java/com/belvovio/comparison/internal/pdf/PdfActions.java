package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.util.NameIndex;

/**
 * Holds only a static name table and has no instance members.
 */
class PdfActions {
    // Names of the open and print actions.
    private static final NameIndex actionPermissions = new NameIndex("ActionOpen", "ActionPrint");
}
