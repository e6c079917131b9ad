/*
 * Chooses and builds the PixelConverter subclass that turns pixels of one PixelFormat into
 * another, judged by each format's getPixelFormat code and its bits per pixel. The order of the
 * tests decides the result. A supplied color converter in mode 2 wins first. Next comes a direct
 * copy when the format codes match and isPaletteCompatible agrees, and then a dispatch on the
 * source code and on the target code and bit count. Each chosen converter receives its own copy of
 * the palette range. Any pair with no matching branch ends in NotSupportedException, and mode 1
 * can raise ArgumentNullException while palettes are checked.
 */
package com.belvovio.comparison.internal.pixelconvert;

import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.system.StringExtensions;
import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.system.NotSupportedException;
import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.system.ObjectExtensions;
import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.system.MathExtensions;
import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.system.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.system.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.imaging.core.base.drawing.pixels.palette.ColorPalette;
import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.imaging.core.base.drawing.pixels.palette.DitheringOptions;
import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.imaging.core.base.drawing.pixels.palette.ColorConverter;

///<summary>
///  Creates instances of type <see cref="PixelConverter"></see>.
///</summary>
public class PixelConverterFactory
{
	///<summary>
	///  Creates instance of type <see cref="PixelConverter" />.
	///</summary>
	///<param name="width"> The width.</param>
	///<param name="height"> The height.</param>
	///<param name="stride">The stride.</param>
	///<param name="sourcePalette"> The source color palette.</param>
	///<param name="sourceFormat">On entry, specifies the format of the source pixel array.</param>
	///<param name="paletteRange">The color palette range.</param>
	///<param name="destinationColorPalette"> The destination color palette.</param>
	///<param name="targetFormat"> On entry, specifies the target format.</param>
	///<param name="firstPixelOffset"> The offset of the first pixel horizontal.</param>
	///<param name="convertingMode"> The converting mode.</param>
	///<param name="ditheringOptions"> The dithering options.</param>
	///<param name="converter">The color converter.</param>
	///<param name="fallbackIndex">  The index to use as a fallback in cases when nearest index cannot be found.</param>
	///<returns> The <see cref="PixelConverter" /> instance.</returns>
	///<exception cref="ArgumentNullException">
	///  The source or destination color palette is null for bits count &lt;= 8.
	///</exception>
	///<exception cref="ArgumentOutOfRangeException">The fallback index is out of range for the target format</exception>
	///<exception cref="NotSupportedException">The conversion between the specified formats is not supported.</exception>
	public static PixelConverter createConverter(int width, int height, int stride, ColorPalette sourcePalette
    , PixelFormat sourceFormat, IntRectangle paletteRange, ColorPalette destinationColorPalette
    , PixelFormat targetFormat, int firstPixelOffset, int convertingMode, DitheringOptions ditheringOptions
    , ColorConverter converter, int fallbackIndex)
	{
		// Both bit counts are read once and reused by the palette test and by the code-1 source
		// branch, which picks its converter mostly by these numbers.
		int bitsPerSourcePixel = sourceFormat.getBitsPerPixel();
		int bitsPerPixelOfTargetPixel = targetFormat.getBitsPerPixel();
		// converting mode 2 uses the custom color converter
		if (convertingMode == 2 && converter != null)
		{
			// Mode 2 with a converter skips every format test, so any pair of formats is accepted
			// here. With mode 2 and a null converter, control falls through and
			// isPaletteCompatible then returns false, so no direct copy is chosen. The
			// PaletteConverter constructor copies the range again.
			return new PaletteConverter(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, converter);
		}


		// The && short-circuits, so the palette checks and their ArgumentNullException run only
		// when both format codes match. Example: mode 0 with both formats at code 1 and 8 bits but
		// with different palettes counts as compatible, since outside mode 1 only the bit counts
		// are compared.
		if (sourceFormat.getPixelFormat() == targetFormat.getPixelFormat() && isPaletteCompatible(sourcePalette, destinationColorPalette, convertingMode, bitsPerSourcePixel, bitsPerPixelOfTargetPixel))
		{
			// Only the source format is passed, and DirectCopyConverter uses it as both source and
			// target format.
			return new DirectCopyConverter(width, height, stride, paletteRange.copy(), firstPixelOffset, sourceFormat);
		}

		else if (sourceFormat.getPixelFormat() == 0)
		{
			// In this branch target code 4 is accepted for any source bit count.
			if (targetFormat.getPixelFormat() == 4)
			{
				return new ConvertFmt0ToFmt4(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 0 && targetFormat.getBitsPerPixel() == 16)
			{
				// A 16-bit code-0 pair is caught by the direct-copy test above except in mode 2
				// with no converter, so this case mostly serves sources with another bit count.
				return new ConvertFmt0ToFmt0Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 3 && sourceFormat.getBitsPerPixel() == 8)
			{
				// Target code 3 here needs an 8-bit source. A 16-bit source reaches its own code-3
				// case further down.
				return new ConvertFmt0ToFmt3(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getBitsPerPixel() == 24 && (targetFormat.getPixelFormat() == 1 || targetFormat.getPixelFormat() == 2) && sourceFormat.getBitsPerPixel() == 8)
			{
				// Target codes 1 and 2 at 24 bits share this converter.
				return new ConvertFmt0Bits8ToFmt1Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getBitsPerPixel() == 32 && targetFormat.getPixelFormat() == 1 && sourceFormat.getBitsPerPixel() == 8)
			{
				// Only target code 1 at 32 bits comes here. Code 2 at 32 bits goes to the next
				// case.
				return new ConvertFmt0Bits8ToFmt1Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 2 && targetFormat.getBitsPerPixel() == 32 && sourceFormat.getBitsPerPixel() == 8)
			{
				return new ConvertFmt0Bits8ToFmt2Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else
			{
				// Every later case in this branch needs a 16-bit source. Example: a code-0 source
				// at 8 bits with a code-1 target at 16 bits matches none of the cases above and
				// throws here.
				if (sourceFormat.getBitsPerPixel() != 16)
				{
					throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
				}

				if (targetFormat.getPixelFormat() == 3)
				{
					// For a 16-bit source, target code 3 is taken at any bit count.
					return new ConvertFmt0Bits16ToFmt3(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
				}

				else if (targetFormat.getBitsPerPixel() == 24 && targetFormat.getPixelFormat() == 1)
				{
					return new ConvertFmt0Bits16ToFmt1Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
				}

				else if (targetFormat.getBitsPerPixel() == 32 && targetFormat.getPixelFormat() == 1)
				{
					return new ConvertFmt0Bits16ToFmt1Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
				}

				else if (targetFormat.getBitsPerPixel() == 16 && targetFormat.getPixelFormat() == 1)
				{
					return new ConvertFmt0Bits16ToFmt1Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
				}

				else if (targetFormat.getPixelFormat() == 2 && targetFormat.getBitsPerPixel() == 32)
				{
					return new ConvertFmt0Bits16ToFmt2Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
				}

				else if (targetFormat.getPixelFormat() == 2 && targetFormat.getBitsPerPixel() == 24)
				{
					return new ConvertFmt0Bits16ToFmt2Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
				}

				else
				{
					// What remains is an 8-bit target of a code not handled above, such as code 0
					// or 1 at 8 bits. Any other bit count throws.
					if (targetFormat.getBitsPerPixel() != 8)
					{
						throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
					}

					return new ConvertFmt0Bits16ToBits8(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
				}
			}

		}

		else if (sourceFormat.getPixelFormat() == 3)
		{
			// For source code 3 the target is matched by its code and bits only, and the source
			// bit count is not tested.
			if (targetFormat.getBitsPerPixel() == 24 && targetFormat.getPixelFormat() == 2)
			{
				return new ConvertFmt3ToFmt2Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getBitsPerPixel() == 32 && targetFormat.getPixelFormat() == 2)
			{
				return new ConvertFmt3ToFmt2Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getBitsPerPixel() == 24 && targetFormat.getPixelFormat() == 1)
			{
				return new ConvertFmt3ToFmt1Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getBitsPerPixel() == 16 && targetFormat.getPixelFormat() == 1)
			{
				return new ConvertFmt3ToFmt1Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getBitsPerPixel() == 32 && targetFormat.getPixelFormat() == 1)
			{
				return new ConvertFmt3ToFmt1Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 4)
			{
				// Target code 4 is taken at any bit count.
				return new ConvertFmt3ToFmt4(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 0 && targetFormat.getBitsPerPixel() == 8)
			{
				return new ConvertFmt3ToFmt0Bits8(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 0 && targetFormat.getBitsPerPixel() == 16)
			{
				return new ConvertFmt3ToFmt0Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else
			{
				// Remaining 8-bit targets, for example code 1 or 2 at 8 bits, get a converter that
				// also receives the destination palette and fallback index. Any other remaining
				// target throws.
				if (targetFormat.getBitsPerPixel() != 8)
				{
					throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
				}

				return new ConvertFmt3ToBits8(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, destinationColorPalette, fallbackIndex);
			}

		}

		else if (sourceFormat.getPixelFormat() == 4)
		{
			// Source code 4 is matched only by target code and bits, and its own bit count is not
			// tested.
			if (targetFormat.getPixelFormat() == 1 && targetFormat.getBitsPerPixel() == 24)
			{
				return new ConvertFmt4ToFmt1Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 1 && targetFormat.getBitsPerPixel() == 16)
			{
				return new ConvertFmt4ToFmt1Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 1 && targetFormat.getBitsPerPixel() == 32)
			{
				return new ConvertFmt4ToFmt1Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 2 && targetFormat.getBitsPerPixel() == 32)
			{
				return new ConvertFmt4ToFmt2Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 2 && targetFormat.getBitsPerPixel() == 24)
			{
				return new ConvertFmt4ToFmt2Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 0 && targetFormat.getBitsPerPixel() == 16)
			{
				return new ConvertFmt4ToFmt0Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 0 && targetFormat.getBitsPerPixel() == 8)
			{
				return new ConvertFmt4ToFmt0Bits8(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else
			{
				// The last choice is target code 3 at any bit count. Any other remaining target,
				// for example code 1 at 8 bits, throws.
				if (targetFormat.getPixelFormat() != 3)
				{
					throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
				}

				return new ConvertFmt4ToFmt3(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

		}

		else if (sourceFormat.getPixelFormat() == 0)
		{
			if ((targetFormat.getPixelFormat() == 1 || targetFormat.getPixelFormat() == 2) && targetFormat.getBitsPerPixel() == 24)
			{
				return new ConvertFmt0Bits8ToFmt1Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if ((targetFormat.getPixelFormat() == 1 || targetFormat.getPixelFormat() == 2) && targetFormat.getBitsPerPixel() == 32)
			{
				return new ConvertFmt0Bits8ToFmt1Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else if (targetFormat.getPixelFormat() == 3)
			{
				return new ConvertFmt0ToFmt3(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else
			{
				throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
			}

		}

		else if (sourceFormat.getPixelFormat() == 5)
		{
			// Source code 5 converts only to target code 4, at any bit count. Every other target
			// throws.
			if (targetFormat.getPixelFormat() == 4)
			{
				return new ConvertFmt5ToFmt4(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
			}

			else
			{
				throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
			}

		}

		else if (sourceFormat.getPixelFormat() == 2)
		{
			// Source code 2 is dispatched by nested switches: first its own bit count (24 or 32),
			// then the target code, then the target bits. Each default throws.
			switch (sourceFormat.getBitsPerPixel())
			{
				case 24:
				{
					switch (targetFormat.getPixelFormat())
					{
						case 0:
						{
							// A 24-bit source to code 0 supports only 8 or 16 target bits.
							switch (targetFormat.getBitsPerPixel())
							{
								case 8:
								{
									return new ConvertFmt2Bits24ToFmt0Bits8(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}
								case 16:
								{
									return new ConvertFmt2Bits24ToFmt0Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}
								default:
								{
									throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
								}
							}

						}
						case 1:
						{
							switch (targetFormat.getBitsPerPixel())
							{
								case 16:
								{
									return new ConvertFmt2Bits24ToFmt1Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}
								case 24:
								{
									return new ConvertFmt2Bits24ToFmt1Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}
								case 32:
								{
									return new ConvertFmt2Bits24ToFmt1Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}
								default:
								{
									throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
								}
							}

						}
						case 2:
						{
							// A 24-bit code-2 target reaches this case only in mode 2 with no
							// converter, because every other mode returns a direct copy above. It
							// then throws.
							if (targetFormat.getBitsPerPixel() == 32)
							{
								return new ConvertFmt2Bits24ToFmt2Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
							}

							throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
						}
						case 3:
						{
							// Target codes 3 and 4 are taken at any target bit count.
							return new ConvertFmt2Bits24ToFmt3(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
						}
						case 4:
						{
							return new ConvertFmt2Bits24ToFmt4(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
						}
						default:
						{
							throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
						}
					}

				}
				case 32:
				{
					switch (targetFormat.getPixelFormat())
					{
						case 0:
						{
							switch (targetFormat.getBitsPerPixel())
							{
								case 8:
								{
									return new ConvertFmt2Bits32ToFmt0Bits8(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}
								case 16:
								{
									return new ConvertFmt2Bits32ToFmt0Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}
								default:
								{
									throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
								}
							}

						}
						case 1:
						{
							switch (targetFormat.getBitsPerPixel())
							{
								case 8:
								{
									// In the code-2 branch this is the only target that also
									// receives the destination palette and fallback index.
									return new ConvertFmt2Bits32ToFmt1Bits8(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, destinationColorPalette, fallbackIndex);
								}
								case 16:
								{
									return new ConvertFmt2Bits32ToFmt1Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}
								case 24:
								{
									// The 24- and 32-bit converters chosen for code-1 targets here
									// are the same classes that a 32-bit code-1 source uses for
									// code-2 targets.
									return new ConvertBits32ToBits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}
								case 32:
								{
									return new ConvertBits32ToBits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}
								default:
								{
									throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
								}
							}

						}
						case 2:
						{
							// A 32-bit code-2 target reaches here only in mode 2 with no converter
							// and then throws, so only a 24-bit target is converted.
							if (targetFormat.getBitsPerPixel() == 24)
							{
								return new ConvertFmt2Bits32ToFmt2Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
							}

							throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
						}
						case 3:
						{
							return new ConvertFmt2Bits32ToFmt3(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
						}
						case 4:
						{
							return new ConvertFmt2Bits32ToFmt4(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
						}
						default:
						{
							throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
						}
					}

				}
				// Source code 2 at any bit count other than 24 or 32 throws.
				default:
				{
					throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
				}
			}

		}
		else
		{
			// Any source code not tested above, for example 6, throws. From here on the source has
			// code 1.
			if (sourceFormat.getPixelFormat() != 1)
			{
				throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
			}

			// The palette test runs before the target code is checked, so in mode 1 a missing
			// palette throws ArgumentNullException even for a target of another code. A direct
			// copy needs both a compatible result and target code 1.
			if (isPaletteCompatible(sourcePalette, destinationColorPalette, convertingMode, bitsPerSourcePixel, bitsPerPixelOfTargetPixel) && targetFormat.getPixelFormat() == 1)
			{
				return new DirectCopyConverter(width, height, stride, paletteRange.copy(), firstPixelOffset, sourceFormat);
			}

			else
			{
				// Outside mode 2, a target of 8 bits or fewer must be able to hold fallbackIndex.
				// With a 4-bit target the limit is 2^4 = 16, so 15 passes and 16 throws. In this
				// method the check guards only code-1 sources.
				if (convertingMode != 2 && bitsPerPixelOfTargetPixel <= 8 && fallbackIndex >= (int) MathExtensions.pow(2.0, bitsPerPixelOfTargetPixel))
				{
					throw new ArgumentOutOfRangeException("fallbackIndex", StringExtensions.concat("Cannot use fallback index since the index value is out of range for the ", targetFormat, " format."));
				}

				// From here the converter is picked mostly by bit counts. A 16-bit source sends
				// every target of 8 bits or fewer to one converter and 24 bits to another. Every
				// other bit count goes to ConvertFmt1Bits16ToOtherBits, whatever the target code.
				if (bitsPerSourcePixel == 16)
				{
					if (bitsPerPixelOfTargetPixel <= 8)
					{
						return new ConvertFmt1Bits16ToBits8(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, destinationColorPalette, fallbackIndex);
					}

					else if (bitsPerPixelOfTargetPixel == 24)
					{
						return new ConvertFmt1Bits16ToBits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
					}

					else
					{
						return new ConvertFmt1Bits16ToOtherBits(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
					}

				}

				else if (bitsPerSourcePixel == 24)
				{
					// For a 24-bit source, code-1 targets are split by bit count and other codes
					// by the switch below. A 24-bit code-1 target reaches the switch only in mode
					// 2 with no converter and then hits the default throw.
					if (bitsPerPixelOfTargetPixel <= 8 && targetFormat.getPixelFormat() == 1)
					{
						return new ConvertFmt1Bits24ToBits8(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, destinationColorPalette, fallbackIndex);
					}

					else if (bitsPerPixelOfTargetPixel == 16 && targetFormat.getPixelFormat() == 1)
					{
						return new ConvertFmt1Bits24ToFmt1Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
					}

					else if (bitsPerPixelOfTargetPixel == 32 && targetFormat.getPixelFormat() == 1)
					{
						return new ConvertFmt1Bits24ToFmt1Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
					}

					else
					{
						switch (targetFormat.getPixelFormat())
						{
							case 0:
							{
								// Target code 0 is accepted at any bit count.
								return new ConvertFmt1Bits24ToFmt0(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
							}
							case 2:
							{
								// Code 2 takes 24 or 32 bits, and other bit counts throw.
								if (targetFormat.getBitsPerPixel() == 24)
								{
									return new ConvertFmt1Bits24ToFmt2Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}

								else if (targetFormat.getBitsPerPixel() == 32)
								{
									return new ConvertFmt1Bits24ToFmt2Bits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}

								else
								{
									throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
								}

							}
							case 3:
							{
								return new ConvertFmt1Bits24ToFmt3(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
							}
							case 4:
							{
								return new ConvertFmt1Bits24ToFmt4(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
							}
							default:
							{
								throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
							}
						}

					}

				}
				else if (bitsPerSourcePixel == 32)
				{
					// A 32-bit source follows the same pattern as the 24-bit one. Its 32-bit
					// code-1 target reaches the switch only in mode 2 with no converter.
					if (bitsPerPixelOfTargetPixel <= 8 && targetFormat.getPixelFormat() == 1)
					{
						return new ConvertFmt1Bits32ToBits8(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, destinationColorPalette, fallbackIndex);
					}

					else if (bitsPerPixelOfTargetPixel == 16 && targetFormat.getPixelFormat() == 1)
					{
						return new ConvertFmt1Bits32ToFmt1Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
					}

					else if (bitsPerPixelOfTargetPixel == 24 && targetFormat.getPixelFormat() == 1)
					{
						return new ConvertFmt1Bits32ToFmt1Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
					}

					else
					{
						switch (targetFormat.getPixelFormat())
						{
							case 0:
							{
								return new ConvertFmt1Bits32ToFmt0(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
							}
							case 2:
							{
								if (targetFormat.getBitsPerPixel() == 24)
								{
									// These are the same ConvertBits32ToBits24 and
									// ConvertBits32ToBits32 classes that the code-2 source branch
									// uses for its code-1 targets.
									return new ConvertBits32ToBits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}

								else if (targetFormat.getBitsPerPixel() == 32)
								{
									return new ConvertBits32ToBits32(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
								}

								else
								{
									throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
								}

							}
							case 3:
							{
								return new ConvertFmt1Bits32ToFmt3(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
							}
							case 4:
							{
								return new ConvertFmt1Bits32ToFmt4(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);
							}
							default:
							{
								throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
							}
						}

					}

				}
				else if (bitsPerSourcePixel == bitsPerPixelOfTargetPixel)
				{
					// Only source bit counts other than 16, 24 and 32 reach these cases. Equal
					// counts arrive here when the palettes were judged incompatible or the target
					// code is not 1. This constructor gets both palettes, the mode, dithering
					// options and fallback index, but no target format.
					return new ConvertEqualBits(width, height, stride, sourcePalette, sourceFormat, paletteRange.copy(), firstPixelOffset, destinationColorPalette, convertingMode, ditheringOptions, fallbackIndex);
				}

				else if (bitsPerSourcePixel > bitsPerPixelOfTargetPixel)
				{
					// A narrower target takes the downscale converter, for example an 8-bit source
					// with a 4-bit target.
					return new ConvertBitsDownscale(width, height, stride, sourcePalette, sourceFormat, paletteRange.copy(), firstPixelOffset, destinationColorPalette, targetFormat, convertingMode, ditheringOptions, fallbackIndex);
				}

				else if (bitsPerSourcePixel <= 8 && bitsPerPixelOfTargetPixel <= 8)
				{
					// Reached only when the source has fewer bits than the target and both have at
					// most 8, for example 4 to 8 bits.
					return new ConvertIndexedToIndexed(width, height, stride, sourcePalette, sourceFormat, paletteRange.copy(), firstPixelOffset, destinationColorPalette, targetFormat, convertingMode, ditheringOptions, fallbackIndex);
				}

				else if (bitsPerPixelOfTargetPixel == 16)
				{
					// A wider target above 8 bits is chosen by its bit count and then its code.
					// These converters get the source palette but not the destination palette or
					// fallback index. Example: an 8-bit source with a 16-bit code-0 target gets
					// ConvertBitsToFmt0Bits16.
					switch (targetFormat.getPixelFormat())
					{
						case 0:
						{
							return new ConvertBitsToFmt0Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, sourcePalette);
						}
						case 1:
						{
							return new ConvertBitsToFmt1Bits16(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, sourcePalette);
						}
						default:
						{
							throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
						}
					}

				}

				else if (bitsPerPixelOfTargetPixel == 24)
				{
					switch (targetFormat.getPixelFormat())
					{
						case 1:
						{
							return new ConvertBitsToFmt1Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, sourcePalette);
						}
						case 2:
						{
							return new ConvertBitsToFmt2Bits24(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, sourcePalette);
						}
						default:
						{
							throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
						}
					}

				}

				else
				{
					// Any other wider target bit count, for example 32, is split between code 1
					// and code 2 only, and other codes throw.
					switch (targetFormat.getPixelFormat())
					{
						case 1:
						{
							return new ConvertBitsToFmt1(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, sourcePalette);
						}
						case 2:
						{
							return new ConvertBitsToFmt2(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset, sourcePalette);
						}
						default:
						{
							throw new NotSupportedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.", sourceFormat, targetFormat));
						}
					}

				}

			}

		}
	}
	
	
	/**
	 * Decides whether source pixels may be copied unchanged. In mode 1 it first requires the
	 * palette of each side that has 8 bits or fewer, then defers to arePalettesEqual. In any other
	 * mode it returns true when the bit counts match, except in mode 2, which never allows a copy
	 * here.
	 */
	private static boolean isPaletteCompatible(ColorPalette sourcePalette, ColorPalette destinationPalette, int convertingMode, int bitsPerSourcePixel, int bitsPerPixelOfTargetPixel)
	{
		boolean result;
		if (convertingMode == 1)
		{
			if (bitsPerSourcePixel <= 8 && sourcePalette == null)
			{
				throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
			}

			if (bitsPerPixelOfTargetPixel <= 8 && destinationPalette == null)
			{
				throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
			}

			result = arePalettesEqual(sourcePalette, destinationPalette, bitsPerSourcePixel, bitsPerPixelOfTargetPixel);
		}

		else
		{
			// Outside mode 1 the palettes are never read, so two 8-bit formats with different
			// palettes still count as compatible. Example: 8 and 8 bits give true in mode 0 and
			// false in mode 2.
			result = bitsPerSourcePixel == bitsPerPixelOfTargetPixel && convertingMode != 2;
		}

		return result;
	}

	/**
	 * Returns true only when the bit counts match. Above 8 bits that alone decides, so the
	 * palettes, which may then be null, are never touched. At 8 bits or fewer both are non-null
	 * here, because isPaletteCompatible checked them before calling.
	 */
	private static boolean arePalettesEqual(ColorPalette from, ColorPalette to, int bitsPerFromPixel, int bitsPerToPixel)
	{
		boolean result = bitsPerFromPixel == bitsPerToPixel;
		if (result && bitsPerFromPixel <= 8)
		{
			// ObjectExtensions.isEqual is tried first, and the entries are compared one by one
			// only when it reports a difference.
			result = ObjectExtensions.isEqual(from, to);
			if (!result)
			{
				// If the palettes are the different check if the the to-colors correspond from-colors
				result = true;
				int[] fromColors = from.getArgb32Entries();
				int[] toColors = to.getArgb32Entries();
				// Both maximums equal 2^bits of the same count, since the bit counts match here.
				// For example, 4 bits allows 16 entries.
				int maxFromColors = (int)MathExtensions.pow(2.0, bitsPerFromPixel);
				int maxToColors = (int)MathExtensions.pow(2.0, bitsPerToPixel);
				// Entries past 2^bits are ignored, so a 4-bit palette array of 20 entries counts
				// as 16.
				int actualFromColorsCount = MathExtensions.min(fromColors.length, maxFromColors);
				int actualToColorsCount = MathExtensions.min(toColors.length, maxToColors);
				// Example: at 4 bits, 16 usable source entries and 10 destination entries give 10
				// < 16, so the result is false without any color comparison.
				if (actualToColorsCount >= actualFromColorsCount)
				{
					// The number of colors in the destination palette must be equal or larger than the number of colors in the source palette
					int colorsCount = MathExtensions.min(actualFromColorsCount, actualToColorsCount);
					for (int colorIndex = 0; colorIndex < colorsCount; colorIndex++)
					{
						int fromColor = fromColors[colorIndex];
						// Each source color must map, through the destination's nearest-color
						// lookup, back to its own index. Example: if source entry 3 is nearest to
						// destination entry 5, the loop stops with false.
						int theNearestColorIndex = to.getNearestColorIndex(fromColor);
						if (theNearestColorIndex != colorIndex)
						{
							result = false;
							break;
						}

					}

				}

				else
				{
					// Palettes don't correspond
					result = false;
				}

			}

		}

		return result;
	}
}
