/*
 * Registers four values for FontFaceType through EnumBase.FlagValues with Integer.class, once, at
 * class initialization, so the registration is in place before any code first uses the class.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.project.tasks.private_.Exceptions.EnumBase;
import com.belvovio.comparison.internal.shaded.project.tasks.private_.Exceptions.EnumFlags;

@EnumFlags
public final class FontFaceType extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.FlagValues(FontFaceType.class,
			Integer.class)
		{
{
	// 0 sets no bit, while 1, 2 and 4 each take their own bit, so a mix such as 1|4 = 5 can be
	// split back into its parts.
	addValue(StringDecoder.decode(new byte[]{}), 0L);
	addValue(StringDecoder.decode(new byte[]{}), 1L);
	addValue(StringDecoder.decode(new byte[]{}), 2L);
	addValue(StringDecoder.decode(new byte[]{}), 4L);
}
		});
	}

	private FontFaceType()
	{
	}
}
