/*
 * Sets a comparison node's date value according to an action code and leaves nodes flagged as
 * fixed untouched.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.model.base.system.DateTime;

class StyleApplier
{
    final void applyStyle(final ComparisonElement node, final int action) {
        final boolean fixed = node.getValue(TypeTags.fixedKey.copy());
        if (fixed) {
            return;
        }
        // Codes 2, 4 and 5 copy the primary date when the node has an empty offset, and codes 0, 1
        // and -1 clear the date. Every other code, such as 3, copies the secondary date. Without
        // an empty offset, the node's existing date is written back unchanged.
        switch (action) {
            case 2:
            case 4:
            case 5: {
                final DateTime source = (node.hasEmptyOffset() ? node.getDate(TypeTags.primaryDateKey) : node.getDate(TypeTags.dateKey)).unwrap();
                node.setValue(TypeTags.dateKey.copy(), source.unwrap());
                break;
            }
            case 0:
            case 1:
            case -1: {
                node.setValue(TypeTags.dateKey.copy(), DateTime.EMPTY.unwrap());
                break;
            }
            default: {
                final DateTime source = (node.hasEmptyOffset() ? node.getDate(TypeTags.secondaryDateKey) : node.getDate(TypeTags.dateKey)).unwrap();
                node.setValue(TypeTags.dateKey.copy(), source.unwrap());
                break;
            }
        }
    }
}
