/*
 * Fixed record whose type is preset to 12012 by its constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

public class DocumentInfoContainer extends FixedRecord {
    DocumentInfoContainer() {
        super(12012);
    }
}
