/*
 * A PropertyMap whose constructor fills a fixed table of secondary entries. Most keys map to plain
 * integers, while keys 109 and 110 map to BitMaskKey values that share 35 and differ only in their
 * byte, 1 versus 2.
 */
package com.belvovio.comparison.internal.layout5;

class TagMapping extends PropertyMap
{
	public TagMapping()
	{
		setSecondaryInt(108, 10);
		setSecondaryInt(78, 9);
		setSecondaryInt(79, 13);
		setSecondaryInt(80, 14);
		setSecondaryInt(81, 30);
		setSecondaryInt(82, 31);
		setSecondaryInt(255852839, 295);
		setSecondaryInt(255852840, 296);
		setSecondaryInt(255852833, 289);
		setSecondaryInt(255852834, 290);
		setSecondaryInt(255852835, 291);
		setSecondaryInt(255852836, 292);
		setSecondaryInt(95, 297);
		setSecondaryInt(96, 630);
		setSecondaryInt(97, 631);
		setSecondaryInt(98, 634);
		setSecondaryInt(255853213, 669);
		setSecondaryInt(255853214, 670);
		setSecondaryValue(109, new BitMaskKey(35, (byte)1));
		setSecondaryValue(110, new BitMaskKey(35, (byte)2));
		// Keys 117 and 78 both map to 9, so the values in this table are not unique.
		setSecondaryInt(117, 9);
		setSecondaryInt(113, 2);
	}
}
