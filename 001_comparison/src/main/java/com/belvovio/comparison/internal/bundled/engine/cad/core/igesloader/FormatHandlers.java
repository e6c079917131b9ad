package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

/**
 * Set of handlers to provide access to stored file information for some internal
 * clients, like entity builders. This is simple data storage class.
 */
class FormatHandlers implements FormatHandlerSet {

    /**
     * Both references are kept exactly as passed, without null checks, and the getters return them
     * unchanged.
     */
    private FieldDecoder fieldDecoder;

    @Override
    public final FieldDecoder getFieldDecoder() {
        return this.fieldDecoder;
    }

    private DocumentParser sectionLoader;

    @Override
    public final DocumentParser getSectionLoader() {
        return this.sectionLoader;
    }

    /**
     * Sole constructor
     *
     * @param fieldDecoder Decoder to be used on the data
     * @param sectionLoader  Loader to be used to get file structures from the data
     */
    public FormatHandlers(FieldDecoder fieldDecoder, DocumentParser sectionLoader) {
        this.fieldDecoder = fieldDecoder;
        this.sectionLoader = sectionLoader;
    }
}
