/*
 * Subclass of IndexedTable over ComparisonElement and IndexKey that adds only an empty private
 * static int array.
 */
package com.belvovio.comparison.internal.layout5;

class IndexTable2 extends IndexedTable<ComparisonElement, IndexKey> {

	private static final int[] indexes = new int[]{};

}
