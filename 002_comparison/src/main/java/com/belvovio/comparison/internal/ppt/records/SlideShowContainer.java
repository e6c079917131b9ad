/*
 * Empty record container that only sets record type 1041 on its header.
 */
package com.belvovio.comparison.internal.ppt.records;

public class SlideShowContainer extends RecordContainer {
    public SlideShowContainer() {
        getHeader().setRecordType(1041);
    }
}
