/*
 * Registers 28 Integer-backed color transform codes with ConstantEnumBase, numbered 0 to 27 in
 * declaration order; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class ColorTransformOperation extends ConstantEnumBase
{
	static
	{
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(
			ColorTransformOperation.class, Integer.class) {
				{
					// Tint through Grayscale (0 to 4) act on the whole color rather than one
					// channel.
					addConstant("Tint", (long)0);
					addConstant("Shade", (long)1);
					addConstant("Complement", (long)2);
					addConstant("Inverse", (long)3);
					addConstant("Grayscale", (long)4);
					// From here on, codes come in Set, Add, Multiply triples per channel: alpha 5
					// to 7, hue 8 to 10, saturation 11 to 13, luminance 14 to 16.
					addConstant("SetAlpha", (long)5);
					addConstant("AddAlpha", (long)6);
					addConstant("MultiplyAlpha", (long)7);
					addConstant("SetHue", (long)8);
					addConstant("AddHue", (long)9);
					addConstant("MultiplyHue", (long)10);
					addConstant("SetSaturation", (long)11);
					addConstant("AddSaturation", (long)12);
					addConstant("MultiplySaturation", (long)13);
					addConstant("SetLuminance", (long)14);
					addConstant("AddLuminance", (long)15);
					addConstant("MultiplyLuminance", (long)16);
					// Red takes 17 to 19, green 20 to 22 and blue 23 to 25; Gamma and InverseGamma
					// close the list at 26 and 27.
					addConstant("SetRed", (long)17);
					addConstant("AddRed", (long)18);
					addConstant("MultiplyRed", (long)19);
					addConstant("SetGreen", (long)20);
					addConstant("AddGreen", (long)21);
					addConstant("MultiplyGreen", (long)22);
					addConstant("SetBlue", (long)23);
					addConstant("AddBlue", (long)24);
					addConstant("MultiplyBlue", (long)25);
					addConstant("Gamma", (long)26);
					addConstant("InverseGamma", (long)27);
				}
		});
	}

	private ColorTransformOperation()
	{
	}
}
