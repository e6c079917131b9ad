/*
 * Font source backed by an in-memory byte array. getFontDefinitions builds one FontDefinition at
 * index 0 from the bytes and caches it. If building throws a RuntimeException, it logs at INFO and
 * returns an empty array without caching, so the next call tries again. Equality compares byte
 * contents, and dispose drops the byte reference.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontData;
import com.belvovio.comparison.internal.c.a.pd.internal.fonts.FontDefinition;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.Operators;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ArrayComparer;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class MemoryFontSource extends FontSource implements IDisposable {

    private final static Logger logger = Logger.getLogger(MemoryFontSource.class.getName());

    static {
        // Records are not passed to parent handlers, so they show up only where handlers are
        // attached to this logger itself.
        logger.setUseParentHandlers(false);
    }

    private byte[] fontBytes;

    public byte[] getFontBytes() {
        return fontBytes;
    }

    private FontDefinition[] fontDefinitions;

    @Override
    FontDefinition[] getFontDefinitions() {
        try {
            if (fontDefinitions == null) {
                fontDefinitions = new FontDefinition[]{new FontDefinition(0, new FontData(fontBytes))};
            }

            return fontDefinitions;
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            return new FontDefinition[]{};
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two MemoryFontSource objects are equal when ArrayComparer finds the same byte contents;
        // any other object goes to FontSource's equals.
        if (Operators.isInstanceOf(o, MemoryFontSource.class))
            return ArrayComparer.areEqual(((MemoryFontSource) o).getFontBytes(), this.getFontBytes());
        else
            return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void dispose() {
        // Definitions that were already cached are kept; only the byte array reference is cleared.
        fontBytes = null;
    }
}
