/*
 * Carries the context of one JPEG scan pass: the frame header, encoder settings, precision, tile
 * sizes, byte-keyed maps of ScanBlock and QuantTable entries, a JpegBitWriter, and a list of
 * ScanHeader frames with a public cursor. getCurrent returns the list entry at currentIndex.
 * Callers therefore advance that field themselves and must keep it within the list.
 */
package com.belvovio.comparison.internal.jpeg;

import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.thirdparty.libs.html.engine.core.imaging.sdk.graphics.drawing.raster.encoding.EncoderSettings;

public class ScanState
{
	/**
	 * Starts at 0, and no method in this class moves it.
	 */
	public int currentIndex = 0;
	private int precision;
	private ItemMap<Byte, ScanBlock> tileMap;
	private int tileWidth;
	private FrameHeader frameHeader;
	private EncoderSettings encoderSettings;
	private int rowCount;
	private ItemMap<Byte, QuantTable> blockMap;
	private JpegBitWriter decoder;
	private int tileHeight;
	/**
	 * Created empty, so a new instance has no entry at index 0 for getCurrent until a ScanHeader
	 * is added or setFrames supplies a list.
	 */
	private ElementList<ScanHeader> frames = new ElementList<ScanHeader>();
	/**
	 * Stored separately from the list; nothing here keeps it equal to the number of entries in
	 * frames.
	 */
	private int frameCount;

	public int getPrecision()
	{
		return precision;
	}

	public void setPrecision(int value)
	{
		this.precision = value;
	}

	public ScanHeader getCurrent()
	{
		return frames.get_Item(currentIndex);
	}

	public ItemMap<Byte, ScanBlock> getTileMap()
	{
		return tileMap;
	}

	public void setTileMap(ItemMap<Byte, ScanBlock> value)
	{
		this.tileMap = value;
	}

	public int getTileWidth()
	{
		return tileWidth;
	}

	public void setTileWidth(int value)
	{
		this.tileWidth = value;
	}

	public FrameHeader getFrameHeader()
	{
		return frameHeader;
	}

	public void setFrameHeader(FrameHeader value)
	{
		this.frameHeader = value;
	}

	public void setEncoderSettings(EncoderSettings value)
	{
		this.encoderSettings = value;
	}

	public void setRowCount(int value)
	{
		this.rowCount = value;
	}

	public ItemMap<Byte, QuantTable> getBlockMap()
	{
		return blockMap;
	}

	public void setBlockMap(ItemMap<Byte, QuantTable> value)
	{
		this.blockMap = value;
	}

	public JpegBitWriter getDecoder()
	{
		return decoder;
	}

	public void setDecoder(JpegBitWriter value)
	{
		this.decoder = value;
	}

	public int getTileHeight()
	{
		return tileHeight;
	}

	public ElementList<ScanHeader> getFrames()
	{
		return frames;
	}

	public void setFrames(ElementList<ScanHeader> value)
	{
		this.frames = value;
	}

	public int getFrameCount()
	{
		return frameCount;
	}

	public void setFrameCount(int value)
	{
		this.frameCount = value;
	}
}
