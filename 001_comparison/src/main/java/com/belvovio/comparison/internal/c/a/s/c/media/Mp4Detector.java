package com.belvovio.comparison.internal.c.a.s.c.media;

import com.belvovio.comparison.internal.core.lib.runtime.formats.io.ByteStream;
import com.belvovio.comparison.internal.core.modules.cad.formats.io.DataReader;
import com.belvovio.comparison.internal.core.lib.runtime.formats.text.Encoding;
import com.belvovio.comparison.internal.core.lib.runtime.system.helpers.Platform;

/**
 * Detects MP4 file based on the first object.
 */
class Mp4Detector {

	private final byte[] data;

	private boolean isMp4;

	/**
	 * Initializes a new instance of the {@link Mp4Detector} class.
	 * 
	 * @param data
	 *            The data.
	 */
	public Mp4Detector(byte[] data) {
		this.data = data;
		// Detection runs once, here. isMp4 stays false for data under 8 bytes or when the first
		// box type differs.
		this.detect();
	}

	/**
	 * Gets a value indicating whether this instance is MP4.
	 * 
	 * @return Returns <c>true</c> if this instance is MP4; otherwise, returns <c>false</c>.
	 */
	public final boolean isMp4() {
		return isMp4;
	}

	/**
	 * Gets MIME type.
	 * 
	 * @return Returns MIME type.
	 */
	public final String getMimeType() {
		// The MIME type and extension are fixed and are returned whether or not isMp4 is true.
		return "video/mp4";
	}

	/**
	 * Gets file extension.
	 * 
	 * @return Returns file extension.
	 */
	public final String getExtension() {
		return "mp4";
	}

	/**
	 * Detects MP4 signature.
	 */
	private void detect() {
		// A box header is a 4-byte size followed by a 4-byte type, so fewer than 8 bytes cannot
		// hold one.
		if (data.length < 8) {
			return;
		}

		ByteStream stream = new ByteStream(data);
		try {
			DataReader reader = new DataReader(stream);
			try {
				// size
				reader.readUInt32();

				// Only the first box's type is checked. Its size is read just to move past it.
				long type = reader.readUInt32();
				if (this.isFtypBox(type)) {
					isMp4 = true;
				}
			} finally {
				// Disposed in finally so the reader and stream are released even if a read throws.
				reader.dispose();
			}
		} finally {
			stream.dispose();
		}
	}

	/**
	 * Determines whether box type is ftyp.
	 * 
	 * @param type
	 *            The type code.
	 * @return <c>true</c> if box type is equal 'ftyp'; otherwise, <c>false</c>.
	 */
	private boolean isFtypBox(long type) {
		// The four type bytes are decoded as ASCII, the zero bytes of the long dropped, and must
		// read exactly "ftyp".
		String boxName = Encoding.getASCII().getString(Platform.toBytes(type)).replace("\u0000", "");

		return FTYPE_BOX.equals(boxName);
	}

	/**
	 * ftyp box value.
	 */
	private static final String FTYPE_BOX = "ftyp";
}
