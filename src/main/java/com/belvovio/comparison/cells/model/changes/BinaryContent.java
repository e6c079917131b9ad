package com.belvovio.comparison.cells.model.changes;

/**
 * Interface representing binary content.
 *
 * <p>
 * Defines a method for retrieving the binary content as a byte array.
 * </p>
 */
public interface BinaryContent {

    /**
     * Gets the binary content as a byte array.
     *
     * @return Binary content as a byte array.
     */
    byte[] getBytes();

}
