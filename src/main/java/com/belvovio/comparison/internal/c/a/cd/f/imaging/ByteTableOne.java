/*
 * Declares four byte[][] fields, each initialised to null, and no methods.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

public final class ByteTableOne
	extends ByteTableBase
{
	private byte[][] first = (byte[][]) null;
	private byte[][] second = (byte[][]) null;
	private byte[][] third = (byte[][]) null;
	private byte[][] fourth = (byte[][]) null;
}
