/*
 * Forwards table lock settings through `LockCopier`, ignoring null settings; `applyAttribute`
 * requires the frame to be a `TableFrame`.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.LockSettings;

class FillApplier {
    public static void apply(LockableFrame source, LockSettings settings) {
        if (settings == null) {
            return;
        }
        LockCopier.copyTableLocks(source, settings);
    }

    public static void applyAttribute(LockableFrame source, LockSettings.LockOption option) {
        LockCopier.saveTableLocks((TableFrame)source, option);
    }
}
