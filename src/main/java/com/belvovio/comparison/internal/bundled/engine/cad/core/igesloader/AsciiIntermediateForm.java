package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

/**
 * Interface for a set of strings (pointers) which (together with information about
 * position and sign) represent parsed record
 */
interface AsciiIntermediateForm extends IntermediateForm {

    /**
     * Returns desired fragment of the intermediate form
     *
     * @param fn Order number of the desired field
     * @return Fragment string of the entity definition
     */
    String getField(int fn);
}
