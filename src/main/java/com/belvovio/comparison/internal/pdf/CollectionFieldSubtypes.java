/*
 * Holds one private static KeyIndex of nine collection field subtype names, each indexed by its
 * position in the list as the existing comment describes.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

/**
 * Package-private, so only classes in this pdf package can refer to it.
 */
class CollectionFieldSubtypes
{
/**
 * Entry order fixes each name's index, starting at 0 for CollectionFieldSubtype.S.
 */
private static final KeyIndex FieldSubtypeNames = new KeyIndex(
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
