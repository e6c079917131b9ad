/*
 * Builds a new FormulaValue with no guides or formula tokens, null sites and margins, and two
 * fixed GeometryPath entries, allocating fresh arrays on every call.
 */
package com.belvovio.comparison.internal.shapes;

class BlankChartTemplate
{
	public static FormulaValue buildTemplate()
	{
		return new FormulaValue(new GeometryGuide[0], new FormulaToken[0], null, null, new GeometryPath[] {new GeometryPath(new byte[] {1, 2, 1, 2}, new long[] {0, 0, 10, 10, 0, 10, 10, 0}, 10, 10, (byte)0, true, false), new GeometryPath(new byte[] {1, 2, 2, 2, 0}, new long[] {0, 0, 0, 10, 10, 10, 10, 0}, 10, 10, (byte)1, false, true)}, null, null);
	}
}
