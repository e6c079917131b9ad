/*
 * Fixed record whose type is preset to 1030 by its constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

public class EnvironmentContainer3 extends FixedRecord {
    EnvironmentContainer3() {
        super(1030);
    }
}
