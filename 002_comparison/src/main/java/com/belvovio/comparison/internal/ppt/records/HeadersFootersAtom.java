/*
 * Fixed record that passes type 12007 to FixedRecord through a package-private constructor.
 */
package com.belvovio.comparison.internal.ppt.records;

public class HeadersFootersAtom extends FixedRecord
{
    HeadersFootersAtom() {
        super(12007);
    }
}
