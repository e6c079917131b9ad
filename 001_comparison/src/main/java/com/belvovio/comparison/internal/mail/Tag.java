/*
 * Immutable tag made of a name and a value, with seven predefined instances whose value is
 * StringUtils.EMPTY. The constructor derives a display text, which is the name except for
 * TAG_THREE with a non-empty value, where name and value are formatted together. toString,
 * hashCode, equals, matchesTag and equalTags all work on that text alone.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.core.SerializableType;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.types.BitMask;

@SerializableType
public class Tag {

	public static final String TAG_ONE = StringDecoder.decode(new byte[]{});
	public static final String TAG_TWO = StringDecoder.decode(new byte[]{});
	public static final String TAG_THREE = StringDecoder.decode(new byte[]{});
	public static final String TAG_FOUR = StringDecoder.decode(new byte[]{});
	public static final String TAG_FIVE = StringDecoder.decode(new byte[]{});
	public static final String TAG_SIX = StringDecoder.decode(new byte[]{});
	public static final String TAG_SEVEN = StringDecoder.decode(new byte[]{});
	/**
	 * These must follow the TAG_ constants: static fields initialize in textual order, and the
	 * constructor calls TAG_THREE.equals, which would throw on a still-null TAG_THREE if these
	 * came first.
	 */
	private static final Tag tagOne = new Tag(Tag.TAG_ONE, StringUtils.EMPTY);
	private static final Tag tagTwo = new Tag(Tag.TAG_TWO, StringUtils.EMPTY);
	private static final Tag tagThree = new Tag(Tag.TAG_THREE, StringUtils.EMPTY);
	private static final Tag tagFour = new Tag(Tag.TAG_FOUR, StringUtils.EMPTY);
	private static final Tag tagFive = new Tag(Tag.TAG_FIVE, StringUtils.EMPTY);
	private static final Tag tagSix = new Tag(Tag.TAG_SIX, StringUtils.EMPTY);
	private static final Tag tagSeven = new Tag(Tag.TAG_SEVEN, StringUtils.EMPTY);
	
	public static Tag getTagOne() {
				return tagOne;
	}
	
	public static Tag getTagTwo() {
				return tagTwo;
	}
	
	public static Tag getTagThree() {
				return tagThree;
	}
	
	public static Tag getTagFour() {
				return tagFour;
	}
	
	public static Tag getTagFive() {
				return tagFive;
	}
	
	public static Tag getTagSix() {
				return tagSix;
	}
	
	public static Tag getTagSeven() {
				return tagSeven;
	}
	
	private final int hash;
	private final String name;
	private final String text;
	private final String value;
	
	Tag(String name, String value) {
		this.name = name;
		this.value = value;
		// Only TAG_THREE folds its value into the text, so Tag(TAG_ONE, a) and Tag(TAG_ONE, b) are
		// equal and hash alike, while TAG_THREE tags with different non-empty values differ.
		if (!TAG_THREE.equals(name)) {
			text = name;
		}
		else {
			if (StringUtils.isNullOrEmpty(value))
				text = name;
			else
				text = StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[] {
						TAG_THREE, value });
		}

		// name must not be null: any other tag then has null text, and this call throws
		// NullPointerException.
		hash = text.hashCode();
	}
	
	public final String getName() {
				return name;
	}
	
	public final String getValue() {
				return value;
	}
	
	@Override
	public String toString() {
				return text;
	}
	
	@Override
	public int hashCode() {
				return hash;
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (obj == null)
			return false;

		if (!BitMask.is(obj, Tag.class))
			return false;

		return StringUtils.equals(toString(), obj.toString());
	}
	
	public boolean matchesTag(final Tag obj) {
		if (obj == null)
			return false;
		return StringUtils.equals(toString(), obj.toString());
	}
	
	/**
	 * Two nulls count as equal; one null against a tag does not.
	 */
	public static boolean equalTags(final Tag tag1, final Tag tag2) {
		if (tag1 == null && tag2 == null)
			return true;
		if (tag1 == null || tag2 == null)
			return false;
		return tag1.matchesTag(tag2);
	}
}
