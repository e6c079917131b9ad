/*
 * Abstract source of font data: loadData returns the data stream and isAvailable says whether it
 * can be read.
 */
package com.belvovio.comparison.internal.fonts.lookup;

import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

public abstract class FontProvider {
    public abstract BinaryWriter loadData();
    public abstract boolean isAvailable();
}
