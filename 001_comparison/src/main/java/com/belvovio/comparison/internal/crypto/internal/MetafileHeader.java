/*
 * Parses a metafile header from a StreamReader, keeping the raw bounds, the device and unit sizes
 * and the pixel sizes, then derives scaled float bounds and an integer frame. readHeader must run
 * first; until it does, the getters return the EMPTY defaults or zeros.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class MetafileHeader
{
	private Rectangle rawBounds = Rectangle.EMPTY;
	private Rectangle frame = Rectangle.EMPTY;
	private ByteSource bounds = ByteSource.EMPTY;
	private int deviceX;
	private int deviceY;
	private int unitsX;
	private int unitsY;
	private int pixelsX;
	private int pixelsY;

	final void readHeader(StreamReader reader) throws Exception {
		reader.readInt();
		// headerSize is treated as unsigned 32 bits. It selects the longer layout at 108 or more,
		// and it is the absolute position seeked to at the end, so any header fields not read here
		// are skipped.
		int headerSize = reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		rawBounds = Rectangle.of(reader.readInt(), reader.readInt(), reader.readInt(), reader.readInt());
		// fields that are read but not kept
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		reader.readFixed();
		reader.readFixed();
		reader.readInt();
		reader.readInt();
		reader.readInt();
		deviceX = reader.readInt();
		deviceY = reader.readInt();
		unitsX = reader.readInt();
		unitsY = reader.readInt();
		if ((headerSize & 4294967295L) >= 108L) {
			reader.readInt();
			reader.readInt();
			reader.readInt();
			pixelsX = reader.readInt();
			pixelsY = reader.readInt();
		} else {
			// Shorter headers have no pixel fields, so pixel sizes become units × 1000.
			pixelsX = unitsX * 1000;
			pixelsY = unitsY * 1000;
		}

		// continue right after the header
		reader.getStream().seek(headerSize & 4294967295L);
		computeFrame();
	}

	private void computeFrame() {
		ByteSource source = ByteSource.fromRect(DoubleUtils.boundsOf(rawBounds));
		// Float division: device 200 over units 100 gives a scale of 2, so a left edge of 50 maps
		// to 50 × 2 / 100 = 1. The frame width adds 1 to right − left before rounding.
		float scaleX = (float)deviceX / unitsX;
		float scaleY = (float)deviceY / unitsY;
		float left = source.getX1() * scaleX / 100.0F;
		float top = source.getY1() * scaleY / 100.0F;
		float right = source.getX2() * scaleX / 100.0F;
		float bottom = source.getY2() * scaleY / 100.0F;
		bounds = ByteSource.of(left, top, right, bottom);
		frame = new Rectangle(DoubleUtils.roundToInt(left), DoubleUtils.roundToInt(top), DoubleUtils.roundToInt(right - left + 1.0F), DoubleUtils.roundToInt(bottom - top + 1.0F));
	}

	public final ByteSource getBounds() {
		return bounds;
	}

	final Rectangle getFrame() {
		return frame;
	}

	final float getWidthMm() {
		// The device-to-unit ratio times 25.4, the number of millimetres in an inch.
		return (float)((double)deviceX / unitsX * 25.4D);
	}

	final float getHeightMm() {
		return (float)((double)deviceY / unitsY * 25.4D);
	}

	final Size3 getSize() {
		return new Size3(ListUtil.of(deviceX, deviceY), ListUtil.of(unitsX, unitsY), ListUtil.of(pixelsX, pixelsY));
	}
}
