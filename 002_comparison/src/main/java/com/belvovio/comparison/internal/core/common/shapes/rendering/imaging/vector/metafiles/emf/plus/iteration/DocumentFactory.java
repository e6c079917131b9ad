package com.belvovio.comparison.internal.core.common.shapes.rendering.imaging.vector.metafiles.emf.plus.iteration;

import com.belvovio.comparison.internal.metafile.MetafileRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * EMF file constructor.
 */
public abstract class DocumentFactory {

    /**
     * Stores list of all the records.
     */
    protected List<MetafileRecord> records = new ArrayList<MetafileRecord>();

    /**
     * Subclasses override this to merge records. getRecords returns the live list, not a copy.
     */
    public void add(MetafileRecord record) {
        records.add(record);
    }

    /**
     * Gets an enumerable collection of the main records.
     *
     * @return An enumerable collection of the main records.
     */
    public Collection<MetafileRecord> getRecords() {
        return records;
    }

}
