package com.belvovio.comparison.internal.c.a.s.c.records;

/**
 * Adds no state. It only lets subclasses be built from either a MetafileDocument or another
 * MetafileRecord.
 */
public abstract class RecordBase extends MetafileRecord {

    /**
     * Initializes a new instance of the RecordBase class for the given metafile document.
     *
     * @param document the metafile document that contains the record.
     */
    protected RecordBase(com.belvovio.comparison.internal.bundled.lib.core.imaging.metafile.MetafileDocument document) {
        super(document);
    }

    /**
     * Initializes a new instance of the RecordBase class.
     *
     * @param document the record passed on to the base class.
     */
    public RecordBase(MetafileRecord document) {
        super(document);
    }
}
