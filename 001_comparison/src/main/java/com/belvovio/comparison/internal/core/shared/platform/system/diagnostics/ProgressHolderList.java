/*
 * Container for an array of holder entries, starting empty rather than null.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.diagnostics;

public class ProgressHolderList {
    public ProgressHolderList()

    {
        holders = new HolderEntry[0];
    }

    HolderEntry[] holders;
}
