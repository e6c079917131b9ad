/*
 * Builds a list of ParsedProperties from an array of entry groups. Each group is handed to
 * ParsedProperties.tryParse, and only the groups it accepts are added, in input order.
 */
package com.belvovio.comparison.internal.mail;

final class NodeCollection extends DocumentStateList
{
    public NodeCollection() {
    }
    
    static NodeCollection fromGroups(final EntryGroup[] groups) {
        final NodeCollection list = new NodeCollection();
        // Null or empty input gives an empty list, never null.
        if (groups == null || groups.length == 0) {
            return list;
        }
        // A runtime exception ends the loop early but still returns the items added before it.
        try {
            for (int length = groups.length, i = 0; i < length; ++i) {
                final ParsedProperties[] parsed = { null };
                if (ParsedProperties.tryParse(groups[i], parsed)) {
                    list.addItem(parsed[0]);
                }
            }
        }
        catch (RuntimeException ex) {}
        return list;
    }
}
