/*
 * XORs each character into a fixed seed, so null or empty input returns the seed and "ab" and "ba"
 * hash alike.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

final class StringHashes
{
	static int hashString(String s)
	{
		int hash = 358071610;
		if (s != null)
		{
			for (int i = 0; i < s.length(); i++)
			{
				hash ^= s.charAt(i);
			}
		}
		return hash;
	}
}
