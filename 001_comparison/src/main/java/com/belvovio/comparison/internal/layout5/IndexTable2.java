package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.shapes.IndexKey;

class IndexTable2 extends IndexedTable<ComparisonElement, IndexKey> {

	private static final int[] indexes = new int[]{};

}
