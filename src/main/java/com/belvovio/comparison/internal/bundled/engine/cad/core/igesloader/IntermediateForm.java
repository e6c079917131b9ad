package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

/**
 * Intermediate format in which parsed fields are stored
 */
public interface IntermediateForm {

    /**
     * Returns number of fields which have been successfully read from the file
     */
    int getFieldCount();
}
