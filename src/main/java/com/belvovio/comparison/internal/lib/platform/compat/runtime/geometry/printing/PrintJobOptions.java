/*
 * Print component holding a private ByteStreamWrapper from the runtime collections package.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.runtime.collections.ByteStreamWrapper;

public class PrintJobOptions extends PrintComponent {
    private ByteStreamWrapper items = new ByteStreamWrapper();
}
