/*
 * Wraps a SourceNode and the integers parsed from its attribute, and answers emptiness and
 * membership questions over them. matchesAll returns true whatever the parsed content is.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.formatting.StringFormatter;

final class IntValueSet extends AbstractValueSet
{
    private SourceNode source;
    private int[] values;
    
    IntValueSet(final SourceNode source) {
        this.source = source;
        SourceAttribute attribute;
        // An attribute with a value must parse to at least one integer, or construction throws
        // with the raw value in the message. An attribute without a value gives an empty set
        // instead.
        if ((attribute = source.getAttribute()).hasValue()) {
            this.values = IntArrayParser.parseIntArray(attribute.getValue());
            if (this.values.length == 0) {
                throw new IllegalStateException(StringFormatter.format(NodeComparerHelper.toChars(new int[] { 59, 1, 15, 11, 65, 3, 22, 84, 30, 3, 17, 2, 71, 26, 88, 4, 28, 0, 0, 16, 77, 0, 88, 26, 15, 2, 1, 69, 9, 15, 72, 9, 73, 65, 33 }), attribute.getValue()));
            }
        }
        else {
            this.values = new int[0];
        }
    }
    
    @Override
    final boolean matchesAll() {
        return true;
    }
    
    @Override
    final boolean isEmpty() {
        if (this.values.length == 0) {
            return true;
        }
        return false;
    }
    
    @Override
    final boolean isNotEmpty() {
        if (this.values.length != 0) {
            return true;
        }
        return false;
    }
    
    @Override
    final boolean contains(final int n) {
        // Linear scan over the parsed values. Duplicates do no harm, and an empty set never
        // matches.
        for (final int n2 : this.values) {
            if (n == n2) {
                return true;
            }
        }
        return false;
    }
    
    final SourceNode getSource() {
        return this.source;
    }
}
