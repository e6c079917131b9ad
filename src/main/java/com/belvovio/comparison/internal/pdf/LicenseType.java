/*
 * Two license kinds; copyValues returns a new array of the constants.
 */
package com.belvovio.comparison.internal.pdf;

enum LicenseType 
{
	Professional,
	Enterprise;
	public static LicenseType[] copyValues()
	{
		return values().clone();
	}
}
