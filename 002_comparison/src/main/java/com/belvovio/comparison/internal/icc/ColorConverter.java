/*
 * Converts a three-component color in place between the Lab and XYZ forms of a profile connection
 * space, choosing the steps from the target's PCS, the source's color space and both ICC version
 * flags. Lab values move between the two Lab encodings by scaling with the 65535/65280 ratio. XYZ
 * and Lab are converted through a normalized 0..1 Lab form, a fixed-point encoding and the CIE
 * formulas, using a fixed white point. convert chains the public helpers, so their call order sets
 * the result.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.engine.core.shared.runtime.system.MathHelper;

/** 
 Color converter
*/
class ColorConverter
{
	private static float[] whitePoint = {0.9642f, 1f, 0.8249f};
	
	/** 
	 Converts color inplace
	 
	 @param components Input color components
	 @param sourceColorSpace Source color space
	 @param targetColorSpace Destination color space
	*/
	public static void convert(float[] components, ColorSpace sourceColorSpace, ColorSpace targetColorSpace)
	{
		int dstIccCS = targetColorSpace.getPcs();
		// A null source gets a sentinel that matches no case, so a Lab target falls to the default
		// branch, and srcV4 is false.
		int srcIccCS = sourceColorSpace != null ? sourceColorSpace.getColorSpace() : 0x3F3F3F3F;
		
		boolean dstV4 = targetColorSpace.isV4Encoding();
		boolean srcV4 = sourceColorSpace != null ? sourceColorSpace.isV4Encoding() : false;
		
		boolean clamp = true; //by default always clamp the color
		
		// Only Lab and XYZ targets are handled; for any other PCS the components are left
		// unchanged.
		switch (dstIccCS)
		{
			case 0x4C616220: // 'Lab '
				switch (srcIccCS)
				{
					case 0x4C616220:
						// Lab to Lab only rescales when the versions differ: a v2 source into a v4
						// target is scaled down, a v4 source into a v2 target is scaled up, and
						// equal versions pass through.
						if (dstV4)
						{
							if (!srcV4)
							{
								scaleFrom16Bit(components, clamp);
							}
						}
						else
						{
							if (srcV4)
							{
								scaleTo16Bit(components, clamp);
							}
						}
						break;
					case 0x58595A20: // 'XYZ '
						if (dstV4)
						{
							xyzToLab(components, clamp);
							scaleFrom16Bit(components, clamp);
						}
						else
						{
							xyzToLab(components, clamp);
						}
						break;
					// Any other source, including the null sentinel, is treated as Lab already, so
					// only a v4 target changes it.
					default:
						if (dstV4)
						{
							scaleFrom16Bit(components, clamp);
						}
						break;
				}
				break;
			case 0x58595A20:
				// An XYZ target converts only Lab sources, and a v4 source is first scaled up by
				// applyLabScale; other sources pass through unchanged.
				if (srcIccCS == 0x4C616220)
				{
					if (srcV4)
					{
						applyLabScale(components, clamp);
					}
					else
					{
						labToXyz(components, clamp);
					}
				}
				break;
		}
	}
	
	/** 
	 Force conversion to target color space
	 
	 @param components Components.
	 @param targetColorSpace Target color space.
	*/
	public static void convert(float[] components, ColorSpace targetColorSpace)
	{
		// Checks getColorSpace, not getPcs, and scales up only when the target itself is v4 Lab;
		// otherwise it does nothing.
		int dstIccCS = targetColorSpace.getColorSpace();
		if (dstIccCS == 0x4C616220 && targetColorSpace.isV4Encoding())
		{
			scaleTo16Bit(components, true);
		}
	}
	public static void labToXyz(float[] components, boolean clamp)
	{
		// Input is normalized Lab; after denormalizing, L is in 0..100 and a and b are in
		// -128..127, then the XYZ result is fixed-encoded.
		denormalizeLab(components);
		labToXyzCore(components);
		encodeFixedArray(components);
		if(clamp)
		{
			IccUtil.normalizeLab(components);
		}
	}
	public static void xyzToLab(float[] components, boolean clamp)
	{
		if(clamp)
		{
			IccUtil.normalizeLab(components);
		}
		// Runs the inverse of labToXyz in reverse order: decode fixed, compute Lab, normalize to
		// 0..1.
		decodeFixedArray(components);
		xyzToLabCore(components);
		normalizeLab(components);
		if(clamp)
		{
			IccUtil.normalizeLab(components);
		}
	}
	public static void applyLabScale(float[] components, boolean clamp)
	{
		scaleTo16Bit(components, clamp);
		labToXyz(components, clamp);
	}
	
	public static void labRoundTrip(float[] components, boolean clamp)
	{
		xyzToLab(components, clamp);
		scaleFrom16Bit(components, clamp);
	}
	public static void scaleTo16Bit(float[] components, boolean clamp)
	{
		// Multiplies by 65535/65280, about 1.0039, so 1.0 becomes about 1.0039 before the optional
		// clamp.
		components[0] = components[0] * 65535f / 65280f;
		components[1] = components[1] * 65535f / 65280f;
		components[2] = components[2] * 65535f / 65280f;

		if(clamp)
		{
			IccUtil.normalizeLab(components);
		}
	}
	
	public static void scaleFrom16Bit(float[] components, boolean clamp)
	{
		// Multiplies by 65280/65535, about 0.9961; this method applies no clamp.
		components[0] = components[0] * 65280f / 65535f;
		components[1] = components[1] * 65280f / 65535f;
		components[2] = components[2] * 65280f / 65535f;
	}

	
	public static void normalizeLab(float[] components)
	{
		// Example: L 50, a 0, b 0 becomes 0.5, 128/255 ≈ 0.502 and 0.502.
		components[0] /= 100f;
		components[1] = (float)(components[1] + 128f);
		components[1] /= 255f;
		
		components[2] = (float)(components[2] + 128f);
		components[2] /= 255f;
	}
	
	public static void denormalizeLab(float[] components)
	{
		components[0] *= 100f;
		components[1] = (float)(components[1] * 255f - 128f);
		components[2] = (float)(components[2] * 255f - 128f);
	}
	
	public static float encodeFixed(float value)
	{
		// Example: 1.0 becomes 32768/65535 ≈ 0.500008; decodeFixed reverses it.
		return (value * 0x8000) / 0xffff;
	}
	public static float decodeFixed(float value)
	{
		return (value * 0xffff) / 0x8000;
	}
	
	/** 
	 Convert it to number in 0.1 range with 15 bits precision
	 
	 @param v Color components
	*/
	public static void encodeFixedArray(float[] v)
	{
		for (int i = 0; i < 3; i++)
		{
			v[i] = encodeFixed(v[i]);
		}
	}
	public static void decodeFixedArray(float[] v)
	{
		for (int i = 0; i < 3; i++)
		{
			v[i] = decodeFixed(v[i]);
		}
	}
	public static void labToXyzCore(float[] lab)
	{
		// Example: L 100, a 0, b 0 gives fy 1, each component cubes to 1, and the result equals
		// the white point 0.9642, 1, 0.8249.
		float fy = (lab[0] + 16) / 116;
		lab[0] = (float)labToXyzComponent(fy + lab[1] / 500) * whitePoint[0];
		lab[1] = (float)labToXyzComponent(fy) * whitePoint[1];
		lab[2] = (float)labToXyzComponent(fy - lab[2] / 200) * whitePoint[2];
	}
	
	public static void xyzToLabCore(float[] xyz)
	{
		
		// Example: the white point itself gives fx = fy = fz = 1, so L is 100 and a and b are 0.
		float fx = xyzToLabComponent(xyz[0] / whitePoint[0]);
		float fy = xyzToLabComponent(xyz[1] / whitePoint[1]);
		float fz = xyzToLabComponent(xyz[2] / whitePoint[2]);
		xyz[0] = (float)(fy * 116 - 16);
		xyz[1] = (float)(500 * (fx - fy));
		xyz[2] = (float)(200 * (fy - fz));
	}
	
	private static float xyzToLabComponent(float value)
	{
		// Above 0.008856 the cube root is used; below it a linear segment applies, so an input of
		// 0 gives 16/116 and then L 0.
		if (value > 0.008856)
		{
			return (float)MathHelper.pow(value, 1.0 / 3.0);
		}
		return (float)(7.787037037037037 * value + 16.0 / 116.0);
	}
	
	private static float labToXyzComponent(float value)
	{
		// Inputs above 0.2069 are cubed, those between 16/116 and 0.2069 use the linear inverse,
		// and anything at or below 16/116 yields 0, so no negative component is returned.
		if (value > 0.20689303448275861)
		{
			return value * value * value;
		}
		if (value > 16.0 / 116.0)
		{
			return (float)((value - 16.0 / 116.0) / 7.787037037037037);
		}
		return 0;
	}
}
