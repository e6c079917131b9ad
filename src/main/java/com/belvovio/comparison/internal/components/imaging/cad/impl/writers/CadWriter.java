package com.belvovio.comparison.internal.components.imaging.cad.impl.writers;

/**
 * Represents interface for cad image file writer.
 */
public interface CadWriter {

    /**
     * Write document.
     */
    void write();
}
