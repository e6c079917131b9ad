/*
 * Fixed record that passes type 4033 to FixedRecord through a package-private constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

public class SlideFlagsAtom extends FixedRecord
{
    SlideFlagsAtom() {
        super(4033);
    }
}
