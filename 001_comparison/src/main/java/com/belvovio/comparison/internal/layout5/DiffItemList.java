/*
 * Specializes AbstractTable for ComparisonSession rows, adding only a static label.
 */
package com.belvovio.comparison.internal.layout5;

class DiffItemList extends AbstractTable<ComparisonSession> {
    private static final String label = StringDecoder2.decode(new byte[]{}); //$NON-NLS-1$


}
