package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

/**
 * Intermediate data handlers (decoder and loader) for the document
 * they are used on
 */
interface FormatHandlerSet {

    /**
     * Field decoder for the encoding of the document
     *
     * @return Currently used field decoder for the document
     */
    FieldDecoder getFieldDecoder();

    /**
     * Main loading agent for the document
     *
     * @return Currently used main document loader for the document
     */
    DocumentParser getSectionLoader();
}
