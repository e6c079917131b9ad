/*
 * Pairs two integer index lists, source and target, each created empty by the constructor and
 * never reassigned.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.formats.model.system.collections.ItemCollection;

class IndexLists {
    final ItemCollection<Integer> sourceIndexes;
    final ItemCollection<Integer> targetIndexes;

    IndexLists() {
        sourceIndexes = new ItemCollection<Integer>();
        targetIndexes = new ItemCollection<Integer>();
    }
}
