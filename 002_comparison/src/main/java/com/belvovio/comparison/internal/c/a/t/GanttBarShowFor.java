/*
 * Registers ninety-eight values for GanttBarShowFor with EnumBase as simple values carrying
 * Integer.class. Registration happens once, in the static initializer, when the JVM first
 * initializes the class. Each addValue call pairs the string returned by StringDecoder.decode with
 * a long number. The numbers rise in ascending order but skip several ranges, so a number missing
 * from the list, such as 60, has nothing registered for it here.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.project.tasks.private_.Exceptions.EnumBase;

/**
 Specifies visibility of Gantt bar for certain types of tasks.
 */
public final class GanttBarShowFor extends EnumBase
{
	/**
	 * Class initialization runs this block once per class loader, and a thread that touches the
	 * class while another thread is still initializing it waits, so the registration is never
	 * repeated or seen half done.
	 */
	static
	{
		// The anonymous subclass's instance initializer below runs after the SimpleValues
		// constructor returns and before register is called, so every addValue has finished by the
		// time register sees the object.
		EnumBase.register(new EnumBase.SimpleValues(GanttBarShowFor.class,
			Integer.class)
		{
{
	// The first run has no gaps: 0 through 50, which is 51 numbers in all.
	addValue(StringDecoder.decode(new byte[]{}), 0L);
	addValue(StringDecoder.decode(new byte[]{}), 1L);
	addValue(StringDecoder.decode(new byte[]{}), 2L);
	addValue(StringDecoder.decode(new byte[]{}), 3L);
	addValue(StringDecoder.decode(new byte[]{}), 4L);
	addValue(StringDecoder.decode(new byte[]{}), 5L);
	addValue(StringDecoder.decode(new byte[]{}), 6L);
	addValue(StringDecoder.decode(new byte[]{}), 7L);
	addValue(StringDecoder.decode(new byte[]{}), 8L);
	addValue(StringDecoder.decode(new byte[]{}), 9L);
	addValue(StringDecoder.decode(new byte[]{}), 10L);
	addValue(StringDecoder.decode(new byte[]{}), 11L);
	addValue(StringDecoder.decode(new byte[]{}), 12L);
	addValue(StringDecoder.decode(new byte[]{}), 13L);
	addValue(StringDecoder.decode(new byte[]{}), 14L);
	addValue(StringDecoder.decode(new byte[]{}), 15L);
	addValue(StringDecoder.decode(new byte[]{}), 16L);
	addValue(StringDecoder.decode(new byte[]{}), 17L);
	addValue(StringDecoder.decode(new byte[]{}), 18L);
	addValue(StringDecoder.decode(new byte[]{}), 19L);
	addValue(StringDecoder.decode(new byte[]{}), 20L);
	addValue(StringDecoder.decode(new byte[]{}), 21L);
	addValue(StringDecoder.decode(new byte[]{}), 22L);
	addValue(StringDecoder.decode(new byte[]{}), 23L);
	addValue(StringDecoder.decode(new byte[]{}), 24L);
	addValue(StringDecoder.decode(new byte[]{}), 25L);
	addValue(StringDecoder.decode(new byte[]{}), 26L);
	addValue(StringDecoder.decode(new byte[]{}), 27L);
	addValue(StringDecoder.decode(new byte[]{}), 28L);
	addValue(StringDecoder.decode(new byte[]{}), 29L);
	addValue(StringDecoder.decode(new byte[]{}), 30L);
	addValue(StringDecoder.decode(new byte[]{}), 31L);
	addValue(StringDecoder.decode(new byte[]{}), 32L);
	addValue(StringDecoder.decode(new byte[]{}), 33L);
	addValue(StringDecoder.decode(new byte[]{}), 34L);
	addValue(StringDecoder.decode(new byte[]{}), 35L);
	addValue(StringDecoder.decode(new byte[]{}), 36L);
	addValue(StringDecoder.decode(new byte[]{}), 37L);
	addValue(StringDecoder.decode(new byte[]{}), 38L);
	addValue(StringDecoder.decode(new byte[]{}), 39L);
	addValue(StringDecoder.decode(new byte[]{}), 40L);
	addValue(StringDecoder.decode(new byte[]{}), 41L);
	addValue(StringDecoder.decode(new byte[]{}), 42L);
	addValue(StringDecoder.decode(new byte[]{}), 43L);
	addValue(StringDecoder.decode(new byte[]{}), 44L);
	addValue(StringDecoder.decode(new byte[]{}), 45L);
	addValue(StringDecoder.decode(new byte[]{}), 46L);
	addValue(StringDecoder.decode(new byte[]{}), 47L);
	addValue(StringDecoder.decode(new byte[]{}), 48L);
	addValue(StringDecoder.decode(new byte[]{}), 49L);
	addValue(StringDecoder.decode(new byte[]{}), 50L);
	// After 50 the numbering jumps to 64, leaving 51 to 63 unassigned, and 64 to 67 follow without
	// gaps.
	addValue(StringDecoder.decode(new byte[]{}), 64L);
	addValue(StringDecoder.decode(new byte[]{}), 65L);
	addValue(StringDecoder.decode(new byte[]{}), 66L);
	addValue(StringDecoder.decode(new byte[]{}), 67L);
	// 68 is skipped here, and further down so are 70, 72 and 73.
	addValue(StringDecoder.decode(new byte[]{}), 69L);
	addValue(StringDecoder.decode(new byte[]{}), 71L);
	addValue(StringDecoder.decode(new byte[]{}), 74L);
	// From 74 the numbers run without gaps up to 114, which is 41 values, and adding the 51, 4 and
	// 2 values above gives 98 in total.
	addValue(StringDecoder.decode(new byte[]{}), 75L);
	addValue(StringDecoder.decode(new byte[]{}), 76L);
	addValue(StringDecoder.decode(new byte[]{}), 77L);
	addValue(StringDecoder.decode(new byte[]{}), 78L);
	addValue(StringDecoder.decode(new byte[]{}), 79L);
	addValue(StringDecoder.decode(new byte[]{}), 80L);
	addValue(StringDecoder.decode(new byte[]{}), 81L);
	addValue(StringDecoder.decode(new byte[]{}), 82L);
	addValue(StringDecoder.decode(new byte[]{}), 83L);
	addValue(StringDecoder.decode(new byte[]{}), 84L);
	addValue(StringDecoder.decode(new byte[]{}), 85L);
	addValue(StringDecoder.decode(new byte[]{}), 86L);
	addValue(StringDecoder.decode(new byte[]{}), 87L);
	addValue(StringDecoder.decode(new byte[]{}), 88L);
	addValue(StringDecoder.decode(new byte[]{}), 89L);
	addValue(StringDecoder.decode(new byte[]{}), 90L);
	addValue(StringDecoder.decode(new byte[]{}), 91L);
	addValue(StringDecoder.decode(new byte[]{}), 92L);
	addValue(StringDecoder.decode(new byte[]{}), 93L);
	addValue(StringDecoder.decode(new byte[]{}), 94L);
	addValue(StringDecoder.decode(new byte[]{}), 95L);
	addValue(StringDecoder.decode(new byte[]{}), 96L);
	addValue(StringDecoder.decode(new byte[]{}), 97L);
	addValue(StringDecoder.decode(new byte[]{}), 98L);
	addValue(StringDecoder.decode(new byte[]{}), 99L);
	addValue(StringDecoder.decode(new byte[]{}), 100L);
	addValue(StringDecoder.decode(new byte[]{}), 101L);
	addValue(StringDecoder.decode(new byte[]{}), 102L);
	addValue(StringDecoder.decode(new byte[]{}), 103L);
	addValue(StringDecoder.decode(new byte[]{}), 104L);
	addValue(StringDecoder.decode(new byte[]{}), 105L);
	addValue(StringDecoder.decode(new byte[]{}), 106L);
	addValue(StringDecoder.decode(new byte[]{}), 107L);
	addValue(StringDecoder.decode(new byte[]{}), 108L);
	addValue(StringDecoder.decode(new byte[]{}), 109L);
	addValue(StringDecoder.decode(new byte[]{}), 110L);
	addValue(StringDecoder.decode(new byte[]{}), 111L);
	addValue(StringDecoder.decode(new byte[]{}), 112L);
	addValue(StringDecoder.decode(new byte[]{}), 113L);
	// 114 is the largest number registered, so every value fits easily in an int even though each
	// is written as a long literal.
	addValue(StringDecoder.decode(new byte[]{}), 114L);
}
		});
	}

	/**
	 * Private and empty, so no code outside the class can create an instance.
	 */
	private GanttBarShowFor()
	{
	}
}
