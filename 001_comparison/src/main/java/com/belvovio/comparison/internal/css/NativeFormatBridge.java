/*
 * Wraps a FormatBackend chosen once at construction and passes format entry creation on to it.
 * BackendSelector is checked in a fixed order: secondary first, then tertiary, otherwise primary.
 * Each init method creates its backend outside the lock, stores it under getSyncRoot(), and
 * rethrows any failure as a RuntimeException.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.BackendSelector;
import com.belvovio.comparison.internal.css.internal.FormatBackend;
import com.belvovio.comparison.internal.css.internal.FormatEntry;
import com.belvovio.comparison.internal.css.internal.ParseStatus;

public class NativeFormatBridge extends NativeObject {
    private FormatBackend backend;
    NativeFormatBridge(Object parent) {
        super(parent);

        if (BackendSelector.useSecondary())
            initSecondaryBackend();
        else if (BackendSelector.useTertiary())
            initTertiaryBackend();
        else
           initPrimaryBackend();
    }

    /**
     * Because this is public, it can also replace the backend after construction; the field
     * changes only if creation succeeds.
     */
    public void initPrimaryBackend() {
        try {
            FormatBackend strategy = FormatBackend.createPrimary();
            synchronized (getSyncRoot()) {
                backend = strategy;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void initSecondaryBackend() {
        try {
            FormatBackend strategy = FormatBackend.createSecondary();
            synchronized (getSyncRoot()) {
                backend = strategy;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void initTertiaryBackend() {
        try {
            FormatBackend strategy = FormatBackend.createTertiary();
            synchronized (getSyncRoot()) {
                backend = strategy;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    final FormatEntry createFormatEntry(String pattern, int typeId, NamedElement lcId, ParseStatus status) {
        // A null lcId sends null to the backend; otherwise its alternate name is sent.
        return backend.createEntry(pattern, typeId, lcId != null ? lcId.getAltName() : null, status);
    }
}
