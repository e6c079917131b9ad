/*
 * Models a JPEG start-of-frame header: sample precision, the two dimensions, and one ComponentInfo
 * per component carrying its id, sampling factor byte and table index. readFrameHeader parses the
 * segment from a JpegByteReader positioned just after the marker. writeFrameHeader emits the
 * marker and the same fields back through a MarkerWriter in the same order. The marker byte given
 * to the constructor alone decides isProgressive.
 */
package com.belvovio.comparison.internal.jpeg;

/**
 * Provides fields representation for Jpeg frame header
 */
public class FrameHeader
{
	private ComponentInfo[] components;
	/**
	 * Defaults to 8 bits per sample until setPrecision or readFrameHeader replaces it.
	 */
	private byte precision = 8;
	private byte marker;
	private int height;
	private int width;
	private int mcuSize;
	private int offsetX;
	private int offsetY;

	public FrameHeader(byte marker, ComponentInfo[] components)
	{
		this.marker = marker;
		this.components = components;
	}

	public byte getPrecision()
	{
		return precision;
	}

	public void setPrecision(byte value)
	{
		precision = value;
	}

	public ComponentInfo[] getComponents()
	{
		return components;
	}

	private void setComponents(ComponentInfo[] value)
	{
		components = value;
	}

	public byte getMarker()
	{
		return marker;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int value)
	{
		height = value;
	}

	/**
	 * Compares the stored marker to four fixed SOF codes; any other marker, including baseline
	 * 0xC0, yields false.
	 */
	public boolean isProgressive()
	{
		// progressive SOF markers
		return marker == (byte) 0xC2 || marker == (byte) 0xC6 || marker == (byte) 0xCA || marker == (byte) 0xCE;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int value)
	{
		width = value;
	}

	public int getMcuSize()
	{
		return mcuSize;
	}

	public void setMcuSize(int value)
	{
		mcuSize = value;
	}

	public int getX()
	{
		return offsetX;
	}

	public void setX(int value)
	{
		offsetX = value;
	}

	public int getY()
	{
		return offsetY;
	}

	public void setY(int value)
	{
		offsetY = value;
	}

	public static FrameHeader readFrameHeader(JpegByteReader reader, byte marker)
	{
		// Skips the two-byte segment length; how much is read afterwards depends on the component
		// count below, not on that length.
		reader.skip(2);

		int numComponents = 0;
		int p = 0;

		int[] rint8_ = new int[1];
		reader.readUInt8(rint8_);
		int p_ = rint8_[0];
		p = p_;

		int[] rint16_ = new int[1];
		reader.readUInt16(rint16_);
		int y_ = rint16_[0];
		int x_ = 0;

		// The first 16-bit field is kept as Y and the second as X; writeFrameHeader writes getY
		// before getX, so a read-then-write round trip keeps them in the same slots.
		int y = y_;
		int[] rint16_2 = new int[1];
		reader.readUInt16(rint16_2);
		int x_2 = rint16_2[0];
		int x = x_2;

		int[] rint8_2 = new int[1];
		reader.readUInt8(rint8_2);
		int numComponents_ = rint8_2[0];
		numComponents = numComponents_;

		// Each component consumes exactly three bytes; a count of zero gives an empty array and
		// the loop reads nothing more.
		ComponentInfo[] components = new ComponentInfo[numComponents];
		for (int i = 0; i < numComponents; i++)
		{
			ComponentInfo component = new ComponentInfo();
			int id = 0;
			int s = 0;
			int q = 0;

			int[] rint8_32 = new int[1];
			reader.readUInt8(rint8_32);
			int id_ = rint8_32[0];

			int[] rint8_3 = new int[1];
			reader.readUInt8(rint8_3);
			int s_ = rint8_3[0];

			int[] rint8_4 = new int[1];
			reader.readUInt8(rint8_4);
			int q_ = rint8_4[0];

			id = id_;
			s = s_;
			q = q_;

			component.setId((byte) id);
			component.samplingFactor = (byte) s;
			component.setTableIndex((byte) q);
			components[i] = component;
		}

		FrameHeader frame = new FrameHeader(marker, components);
		frame.setPrecision((byte) p);
		// Masking with 0xffff limits each stored dimension to 0..65535.
		frame.setX(x & 0xffff);
		frame.setY(y & 0xffff);
		frame.setComponents(components);
		return frame;
	}

	static void writeFrameHeader(MarkerWriter writer, FrameHeader frame)
	{
		// Writes 0xFF followed by the stored SOF code, so the frame goes out with the same marker
		// it was read or built with.
		writer.writeByte((byte) 0xFF);
		writer.writeByte(frame.getMarker());
		// The length counts its own two bytes, precision, two 16-bit dimensions and the count byte
		// (8 in all) plus 3 per component; with 3 components it is 8 + 9 = 17.
		writer.writeShort((short)(((short)(frame.getComponents().length * 3)) + 8) & 0xffff);
		writer.writeByte(frame.precision);
		writer.writeShort(frame.getY());
		writer.writeShort(frame.getX());
		writer.writeByte((byte) frame.getComponents().length);
		for (ComponentInfo component : frame.getComponents())
		{
			writer.writeByte(component.getId());
			writer.writeByte(component.samplingFactor);
			writer.writeByte(component.getTableIndex());
		}
	}
}
