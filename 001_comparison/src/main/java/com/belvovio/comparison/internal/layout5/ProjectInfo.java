/*
 * A major/minor version pair in which the major decides most behaviour: support status, block
 * size, and whether the minor affects equality. The constructor fixes major and minor and derives
 * supported from the major. equals and hashCode follow the same major-dependent split, so objects
 * that compare equal also hash alike.
 */
package com.belvovio.comparison.internal.layout5;

public final class ProjectInfo
{
	private boolean supported;

	private boolean complete;
	private final int minor;

	private final int major;
	ProjectInfo(int major)
	{
		this(major, 0);
	}

	ProjectInfo(int major, int minor)
	{
		this(major, minor, false);
	}

	ProjectInfo(int major, int minor, boolean complete)
	{
		this.major = major;
		this.minor = minor;
		setComplete(complete);

		// Major 3, 0, negative values and anything from 13 up fall to the default and are marked
		// unsupported.
		switch (getMajor())
		{
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				setSupported(true);
				break;
			default:
				setSupported(false);
				break;
		}
	}

	private void setSupported(boolean value)
	{
		supported = value;
	}

	// The minor number only takes part in the comparison for majors 6 and 9.
	public final boolean isSameAs(ProjectInfo info)
	{
		if (info == null)
		{
			return false;
		}

		// Only this object's major is tested, but the majors must also match. Example: 6.1 versus
		// 6.2 is unequal, while 5.1 versus 5.2 is equal.
		if (getMajor() == 6 || getMajor() == 9)
		{
			return (getMinor() == info.getMinor() &&
				getMajor() == info.getMajor());
		}

		return (getMajor() == info.getMajor());
	}

	public boolean equals(Object obj)
	{
		// When asType yields null, isSameAs returns false.
		return isSameAs(com.belvovio.comparison.internal.core.formats.layout5.runtime.BitOps.Iterables.asType(obj, ProjectInfo.class));
	}

	public final int getMinor()
	{
		return minor;
	}

	public final int getMajor()
	{
		return major;
	}

	public int hashCode()
	{
		if (getMajor() == 6 || getMajor() == 9)
		{
			// Example: major 6 and minor 2 give (527 + 6) * 31 + 2 = 16525. For other majors the
			// hash is the major alone, matching isSameAs.
			return (17 * 31 + getMajor()) * 31 + getMinor();
		}

		return getMajor();
	}

	final boolean isEmpty()
	{
		// Version 0.0 counts as empty whatever the complete flag holds.
		return (getMajor() == 0 && getMinor() == 0);
	}

	public final boolean isComplete()
	{
		return complete;
	}

	private void setComplete(boolean value)
	{
		complete = value;
	}

	final int getBlockSize()
	{
		// Majors 4 and 7 give 9, 5 and 8 give 12, and 6 and 9 give 14. Every other major gives 0,
		// including supported ones such as 1 or 12.
		switch (getMajor())
		{
			case 4:
			case 7:
				return 9;
			case 5:
			case 8:
				return 12;
			case 6:
			case 9:
				return 14;
			default:
				return 0;
		}
	}
}
