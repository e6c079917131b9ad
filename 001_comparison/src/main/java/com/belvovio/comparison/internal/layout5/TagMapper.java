/*
 * Reads a tag block from raw bytes and copies known tag ids from its first item into document
 * properties on the context. readTags parses the bytes and stops when no item was read; otherwise
 * writeMappedTags copies each present id to a fixed key.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Map;

import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.system.primitives.DateTime;
import com.belvovio.comparison.internal.layout5.system.primitives.IntegerParser;

class TagMapper
{
	/**
	 * Ids not tested here are ignored, and absent ids leave their property unchanged. A value of
	 * the wrong type for its id fails at the cast.
	 */
	private static void writeMappedTags(DocumentContext context, ItemCollectionReader items)
	{
		// Values are strings or date-time objects depending on the tag id.
		Map<?, ?> tags = items.getItems().get(0).getById();
		if (tags.containsKey(3))
			context.setProperty(TypeCodes.SUBJECT.getKey(), (String) tags.get(3));
		if (tags.containsKey(4))
			context.setProperty(TypeCodes.AUTHOR.getKey(), (String) tags.get(4));
		if (tags.containsKey(5))
			context.setProperty(TypeCodes.KEYWORDS.getKey(), (String) tags.get(5));
		if (tags.containsKey(6))
			context.setProperty(TypeCodes.COMMENTS.getKey(), (String) tags.get(6));
		if (tags.containsKey(8))
			context.setProperty(TypeCodes.LAST_AUTHOR.getKey(), (String) tags.get(8));
		if (tags.containsKey(7))
			context.setProperty(TypeCodes.TEMPLATE.getKey(), (String) tags.get(7));
		// The revision arrives as text and is turned into a number with IntegerParser.
		if (tags.containsKey(9))
			context.setProperty(TypeCodes.REVISION_NUMBER.getKey(), IntegerParser.parse((String) tags.get(9)));
		// Ids 11 to 13 hold DateTime objects, which are converted with toDate.
		if (tags.containsKey(11))
			context.setProperty(TypeCodes.LAST_PRINTED.getKey(),
					Iterables.cast(tags.get(11), DateTime.class).toDate());
		if (tags.containsKey(12))
			context.setProperty(TypeCodes.CREATED_TIME.getKey(),
					Iterables.cast(tags.get(12), DateTime.class).toDate());
		if (tags.containsKey(13))
			context.setProperty(TypeCodes.LAST_SAVED_TIME.getKey(),
					Iterables.cast(tags.get(13), DateTime.class).toDate());
	}

	public final void readTags(DocumentContext context, byte[] data)
	{
		ItemCollectionReader items = new ItemCollectionReader();
		items.read(data);
		if (items.getItems().size() <= 0)
			return;
		writeMappedTags(context, items);
	}
}
