package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

/**
 * Holds only a static name table and has no instance members.
 */
class PdfActions {
    // Names of the open and print actions.
    private static final KeyIndex actionPermissions = new KeyIndex("ActionOpen", "ActionPrint");
}
