/*
 * Empty record container that only sets record type 1040 on its header.
 */
package com.belvovio.comparison.internal.ppt.records;

public class DocumentAtomContainer extends RecordContainer {
    public DocumentAtomContainer() {
        getHeader().setRecordType(1040);
    }
}
