/*
 * Holds the mutable state shared while a JPEG stream is parsed. That state is the byte reader
 * built once from the input stream, the frame and scan headers, image dimensions, coefficient
 * arrays, the two integer-keyed maps of ScanBlock and QuantTable entries, and MCU and restart
 * counters. Callers read and replace each piece through the accessors. The two maps and the reader
 * are created with the object and have no setters, so they are filled or used in place.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.imaging.sdk.graphics.drawing.raster.layout.LayoutRenderer;

public class CodecState
{
	/**
	 * Keyed by integer id; getBlockMap returns this same instance, so callers add entries to it
	 * directly.
	 */
	private ItemMap<Integer, ScanBlock> blockMap = new ItemMap<Integer, ScanBlock>();
	private boolean enabled;
	private ByteArrayStream colorSpace;
	private boolean interlaced;
	private FrameHeader frameHeader;
	private LayoutRenderer scanHeader;
	private ScanHeader huffmanTable;
	private int width;
	private int height;
	/**
	 * Held by reference, so the array given to setCoefficients is the exact array later returned
	 * by getCoefficients.
	 */
	private int[][] coefficients;
	private ItemMap<Integer, QuantTable> componentMap = new ItemMap<Integer, QuantTable>();
	private Segment quantTable;
	private JpegByteReader reader;
	private int mcuCount;
	/**
	 * Zero until setRestartInterval is called, as for every int field here.
	 */
	private int restartInterval;

	public CodecState(OffsetStream stream)
	{
		// The reader is bound to the stream here and never replaced, so every caller of getReader
		// shares this one reader over the stream.
		this.reader = new JpegByteReader(stream);
	}

	public ItemMap<Integer, ScanBlock> getBlockMap()
	{
		return blockMap;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public ByteArrayStream getColorSpace()
	{
		return colorSpace;
	}

	public void setColorSpace(ByteArrayStream value)
	{
		this.colorSpace = value;
	}

	public boolean isInterlaced()
	{
		return interlaced;
	}

	public void setInterlaced(boolean value)
	{
		this.interlaced = value;
	}

	public FrameHeader getFrameHeader()
	{
		return frameHeader;
	}

	public void setFrameHeader(FrameHeader value)
	{
		this.frameHeader = value;
	}

	public LayoutRenderer getScanHeader()
	{
		return scanHeader;
	}

	public void setScanHeader(LayoutRenderer value)
	{
		this.scanHeader = value;
	}

	public ScanHeader getHuffmanTable()
	{
		return huffmanTable;
	}

	public void setHuffmanTable(ScanHeader value)
	{
		this.huffmanTable = value;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		this.width = value;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int value)
	{
		this.height = value;
	}

	public int[][] getCoefficients()
	{
		return coefficients;
	}

	public void setCoefficients(int[][] value)
	{
		this.coefficients = value;
	}

	public ItemMap<Integer, QuantTable> getComponentMap()
	{
		return componentMap;
	}

	public void setQuantTable(Segment value)
	{
		this.quantTable = value;
	}

	public JpegByteReader getReader()
	{
		return reader;
	}

	public int getMcuCount()
	{
		return mcuCount;
	}

	public void setMcuCount(int value)
	{
		this.mcuCount = value;
	}

	public int getRestartInterval()
	{
		return restartInterval;
	}

	public void setRestartInterval(int value)
	{
		this.restartInterval = value;
	}
}
