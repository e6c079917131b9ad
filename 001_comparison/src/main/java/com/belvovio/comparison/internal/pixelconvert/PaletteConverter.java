package com.belvovio.comparison.internal.pixelconvert;

import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.system.ArgumentNullException;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.thirdparty.graphics.engine.framework.shared.imaging.core.base.drawing.pixels.palette.ColorConverter;

///<summary>
///  Implements the pixel conversion which using the custom color conversion delegate.
///</summary>
public class PaletteConverter extends PixelConverter
{
	private final ColorConverter colorConverter;

	///<summary>
	///  Initializes a new instance of the <see cref="PaletteConverter" /> class.
	///</summary>
	///<param name="width"> The width.</param>
	///<param name="height"> The height.</param>
	///<param name="stride">The stride.</param>
	///<param name="sourceFormat"> The source format.</param>
	///<param name="paletteRange"> The palette index range.</param>
	///<param name="targetFormat"> The target format.</param>
	///<param name="firstPixelOffset"> The offset of the first pixel horizontal.</param>
	///<param name="colorConverter"> The color converter.</param>
	public PaletteConverter(int width, int height, int stride, PixelFormat sourceFormat, IntRectangle paletteRange, PixelFormat targetFormat, int firstPixelOffset, ColorConverter colorConverter)
	{
		// Java requires this call first, so the null check below runs only after the base
		// constructor. The base receives its own copy of the range, not the caller's instance.
		super(width, height, stride, sourceFormat, paletteRange.copy(), targetFormat, firstPixelOffset);

		// The factory builds this class only with a non-null converter, but direct callers are
		// checked here.
		if (colorConverter == null)
		{
			throw new ArgumentNullException("colorConverter");
		}

		this.colorConverter = colorConverter;
	}

	///<summary>
	///  Converts the source rows using the color converter.
	///</summary>
	///<param name="srcPixels"> The source pixels.</param>
	///<param name="srcOffset"> The source pixels offset.</param>
	///<param name="srcOverallBitOffset"> The source pixels overal bit offset relative to first byte of array.</param>
	///<param name="fromPixelRowBitsCount"> The count of bits per pixel row.</param>
	///<param name="pixelRowsCount"> The pixel rows count.</param>
	///<param name="destPixels"> The destination pixels.</param>
	///<param name="destOffset"> The destination pixels offset.</param>
	///<param name="destStride"> The destination stride.</param>
	@Override
	protected void convertRows(byte srcPixels[], int srcOffset, int srcOverallBitOffset, int fromPixelRowBitsCount, int pixelRowsCount, byte destPixels[], int destOffset, int destStride)
	{
		// destStride is not passed on; the color converter gets only the destination start offset.
		colorConverter.convert(sourceFormat, srcPixels, srcOffset, srcOverallBitOffset, fromPixelRowBitsCount, pixelRowsCount, this.targetFormat, destPixels, destOffset);
	}
}
