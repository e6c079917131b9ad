/*
 * A RecordFactory for VersionedRecord, built with 2 for its superclass, that creates each record
 * by reading it from the given StreamReader.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StreamReader;

final class VersionedRecordFactory extends RecordFactory<VersionedRecord> {
    VersionedRecordFactory() {
        super(2);
    }

    @Override
    protected final RecordBase createRecord(final StreamReader streamReader) throws Exception {
        return new VersionedRecord(streamReader);
    }
}
