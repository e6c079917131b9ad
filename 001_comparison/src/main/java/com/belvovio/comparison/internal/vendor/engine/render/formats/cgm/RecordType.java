package com.belvovio.comparison.internal.vendor.engine.render.formats.cgm;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.Context;

/**
 * Base class for record type
 */
public abstract class RecordType {
    
    /** List of registered record types */ 
    private static RecordType[] registry = new RecordType[0];

    /**
     * Get code of record type
     *
     * @return code of record type
     */
    abstract int getCode();

    /**
     * Find record type by code
     *
     * @param code The code
     * @return record type or null
     */
    static RecordType findByCode(final int code) {
        // This is a linear scan in registry order. If two types share a code, the first one wins.
        // An unknown code yields null, which callers must check.
        for (RecordType rt : registry) {
            if (code == rt.getCode()) {
                return rt;
            }
        }
        return null;
    }

    /**
     * Write metafile record to context
     *
     * @param cnv Pcl context
     * @param rec Raw data
     */
    void writeTo(final Context cnv, final String rec) {
        
    }
}
