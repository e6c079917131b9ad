/*
 * Fixed record whose type is preset to 4011 by its constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ExMediaContainer extends FixedRecord {
    ExMediaContainer() {
        super(4011);
    }
}
