/*
 * Fixed record whose type is preset to 11015 by its constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

public class SlideShowContainer2 extends FixedRecord {
    SlideShowContainer2() {
        super(11015);
    }
}
