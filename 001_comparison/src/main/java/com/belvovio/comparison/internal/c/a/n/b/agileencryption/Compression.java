/*
 * Decodes a byte array with a TopologyRasterizer that is created for this one call and disposed in
 * the finally block, even when decode throws.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.document.render.engine.base.codec.TopologyRasterizer;

public class Compression
{
	public static byte[] inflate(byte[] data)
	{
		TopologyRasterizer converter = TopologyRasterizer.create();
		try
		{
			return converter.decode(data);
		}
		finally
		{
			if (converter != null)
			{
				converter.dispose();
			}
		}
	}
}
