package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.core.engine.pdf.internal.helpers.NameIndex;

class CollectionFieldSubtypes
{
/**
 * Entry order fixes each name's index, starting at 0 for CollectionFieldSubtype.S.
 */
private static final NameIndex FieldSubtypeNames = new NameIndex(
		"CollectionFieldSubtype.S",
		"CollectionFieldSubtype.D",
		"CollectionFieldSubtype.N",
		"CollectionFieldSubtype.F",
		"CollectionFieldSubtype.Desc",
		"CollectionFieldSubtype.ModDate",
		"CollectionFieldSubtype.CreationDate",
		"CollectionFieldSubtype.Size",
		"CollectionFieldSubtype.CompressedSize"
);
}
