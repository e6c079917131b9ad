/*
 * Compares, equates and hashes strings either exactly or ignoring case, as chosen once at
 * construction. The Object overloads cast to String and delegate, so a non-String argument throws
 * ClassCastException.
 */
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

final class CaseSensitivityComparer extends ValueSink
{
	private boolean ignoreCase;

	public CaseSensitivityComparer(boolean ignoreCase2)
	{
		ignoreCase = ignoreCase2;
	}

	@Override
    public int compareStrings(String expected, String actual)
	{
		if (ignoreCase)
		{
			return expected.compareToIgnoreCase(actual);
		}
		else
		{
			return expected.compareTo(actual);
		}
	}

	@Override
    public boolean stringsEqual(String str1,String str2)
	{	
		// When case is ignored, equality is derived from compareStrings returning 0.
		if (this.ignoreCase)
		{
			return this.compareStrings(str1, str2) == 0;
		}
		return StringUtils.areEqual(str1, str2);		
	}

	@Override
    public int getStringHashCode(String obj)
	{
		if (obj == null)
		{
			throw new ArgumentNullException2("s");
		}

		// Lowercasing before hashing keeps hashes in step with case-insensitive equality, so "ABC"
		// and "abc" hash alike.
		if (ignoreCase)
		{
			return obj.toLowerCase().hashCode();
		}
		else
		{
			return obj.hashCode();
		}
	}
	
	@Override
    public int compare(Object x, Object y)
	{
		return compareStrings((String) x, (String) y);
	}

	@Override
	public int hashCode(Object obj)
	{
		return getStringHashCode((String) obj);
	}   	
	
	@Override
    public boolean equals(Object x, Object y)
	{
		 return stringsEqual((String) x, (String) y);
	}	
}
