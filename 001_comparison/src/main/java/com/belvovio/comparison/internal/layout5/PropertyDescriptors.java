/*
 * Defines a set of value specifications tied to a table handler. The constructor passes a fixed
 * first argument and the bytes of a caller's guid up to TypedTableHandler. The static ValueSpec
 * constants are built once at class load and shared by every instance, whatever guid it was given.
 * Each constant gets three numbers and a decoded label. The first two numbers come in only four
 * pairings: (25, 16), (17, 4), (1, 512) and (19, 2). The third number matches the suffix of the
 * field's name.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.Guid;

final class PropertyDescriptors extends TypedTableHandler
{
	/**
	 * Create a property descriptor set with a guid
	 *
	 * @param id A guid value for the set
	 */
	PropertyDescriptors(Guid id)
	{
		// The guid is turned into bytes while the arguments are evaluated, so a null id throws
		// before the base constructor runs.
		super(20, id.toByteArray());
	}

	/**
	 * The name suffix repeats the third argument, so descriptor80 is built with 80. Constants that
	 * share a pairing, such as 80, 13 and 81 with (25, 16), differ only in that number and their
	 * label.
	 */
	static final ValueSpec descriptor80 = new ValueSpec(25, 16,
		80, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor1 = new ValueSpec(17, 4,
		1, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor44 = new ValueSpec(1, 512,
		44, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor77 = new ValueSpec(19, 2,
		77, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor32767 = new ValueSpec(25, 16,
		32767, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor62 = new ValueSpec(1, 512,
		62, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor13107 = new ValueSpec(19, 2,
		13107, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor13 = new ValueSpec(25, 16,
		13, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor81 = new ValueSpec(25, 16,
		81, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor76 = new ValueSpec(19, 2,
		76, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor79 = new ValueSpec(19, 2,
		79, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor82 = new ValueSpec(19, 2,
		82, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor83 = new ValueSpec(25, 16,
		83, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor84 = new ValueSpec(17, 4,
		84, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor72 = new ValueSpec(1, 512,
		72, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor73 = new ValueSpec(1, 512,
		73, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor74 = new ValueSpec(1, 512,
		74, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor65 = new ValueSpec(19, 2,
		65, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor71 = new ValueSpec(19, 2,
		71, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor85 = new ValueSpec(19, 2,
		85, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor86 = new ValueSpec(19, 2,
		86, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor87 = new ValueSpec(19, 2,
		87, StringDecoder.decode(new byte[]{}));

	static final ValueSpec descriptor89 = new ValueSpec(25, 16,
		89, StringDecoder.decode(new byte[]{}));

	/**
	 * Like every constant here, this one is package-private static final and is read as
	 * PropertyDescriptors.descriptor90 without creating an instance.
	 */
	static final ValueSpec descriptor90 = new ValueSpec(19, 2,
		90, StringDecoder.decode(new byte[]{}));
}
