/*
 * Identifies an image as JPEG, GIF, PNG or BMP from its leading bytes and copies header facts
 * (size, bit depth, progressive flag, resolution, JPEG comments, GIF frame count) into instance
 * fields. parseHeader rewinds the stream, resets the result fields, reads two bytes and hands off
 * to one format parser. That parser reads on from the third byte and records a format index that
 * matches formatNames and mimeTypes. The stream must be given through the constructor before
 * parseHeader is called, or it returns false. Each parser returns false for a malformed or
 * truncated header.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.util.collections.ItemList;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.shapes.runtime.system.io.StreamReadException;
import com.belvovio.comparison.internal.shapes.runtime.system.text.CharCollector;
import com.belvovio.comparison.internal.shapes.runtime.system.text.Encoding;

public class ImageHeaderReader {
	/**
	 * Entries line up by index with mimeTypes and with the format values the parsers store: 0
	 * JPEG, 1 GIF, 2 PNG, 3 BMP.
	 */
	private static final String[] formatNames = new String[] {
			"JPEG",
			"GIF",
			"PNG",
			"BMP"
		};
	private static final String[] mimeTypes = new String[] {
			"image/jpeg",
			"image/gif",
			"image/png",
			"image/bmp"
		};
	private int width;
	private int height;
	private int bitDepth;
	private int currentIndex = -1;
	private boolean progressive;
	/**
	 * Index into formatNames and mimeTypes; parseHeader sets it to -1 and it stays -1 unless a
	 * parser gets far enough to set it.
	 */
	private int format;
	private boolean readComments = true;
	private ItemList<String> comments;
	/**
	 * GIF blocks after the screen descriptor are walked only when this is true; otherwise
	 * frameCount stays at 1.
	 */
	private boolean readAllBlocks;
	private int frameCount;
	private int verticalResolution;
	private int horizontalResolution;
	private InputOutputStream stream = null;

	public int getFormat() {
		return format;
	}

	public ImageHeaderReader() {

	}

	public ImageHeaderReader(InputOutputStream stream) {
		this.stream = stream;
	}

	public boolean parseHeader() {
		if (this.stream == null) return false;

		// Reset results so nothing from an earlier call survives a failed parse; frameCount
		// defaults to 1 for single-image formats.
		format = -1;
		width = -1;
		height = -1;
		bitDepth = -1;
		frameCount = 1;
		verticalResolution = -1;
		horizontalResolution = -1;
		comments = null;
		this.stream.setPosition(0);

		try {
			// Masking gives 0..255, so the checks against 137 and 0xff can match the PNG and JPEG
			// lead bytes.
			int i = this.stream.readByte() & 0xff;
			int j = this.stream.readByte() & 0xff;

			if (i == 'G' && j == 'I') {
				return parseGif();
			} else if (i == 137 && j == 80) {
				return parsePng();
			} else if (i == 0xff && j == 0xd8) {
				return parseJpeg();
			} else if (i == 'B' && j == 'M') {
				return parseBmp();
			} else {
				return false;
			}
		} catch (StreamReadException e) {
			// Read failures are logged through ChecksumFormat and reported as false, like an
			// unrecognised header.
			ChecksumFormat.logException(e);
			return false;
		}
	}

	private boolean parseBmp() {
		int[] flags = new int[] { 1, 4, 8, 16, 24, 32 };
		// The buffer starts at file offset 2, just after "BM": buffer offset 16 is the width, 20
		// the height, 26 the bits per pixel, and 36/40 the pixels-per-metre fields.
		byte[] buf = new byte[44];

		// read the rest of the header
		if (this.stream.read(buf, 0, 44) != 44) {
			return false;
		}

		this.width = readIntLittleEndian(buf, 16);
		this.height = readIntLittleEndian(buf, 20);
		// Any height below 1, negative values included, rejects the header.
		if (this.width < 1 || this.height < 1) {
			return false;
		}

		this.bitDepth = readShortLittleEndian(buf, 26);
		if (!(bitDepth == flags[0] || bitDepth == flags[1] || bitDepth == flags[2] ||
				bitDepth == flags[3] || bitDepth == flags[4] || bitDepth == flags[5])) {
			return false;
		}

		// Pixels per metre times 0.0254 gives pixels per inch, e.g. 2835 × 0.0254 = 72.0 → 72; a
		// result of zero or less leaves the -1 default.
		int len = (int) (readIntLittleEndian(buf, 36) * 0.0254);
		if (len > 0) {
			this.horizontalResolution = len;
		}

		len = (int) (readIntLittleEndian(buf, 40) * 0.0254);
		if (len > 0) {
			this.verticalResolution = len;
		}

		this.format = 3;

		return true;
	}

	private boolean parseGif() {
		byte[] gif87aSig = new byte[] { 'F', '8', '7', 'a' };
		byte[] gif89aSig = new byte[] { 'F', '8', '9', 'a' };
		int blockType;
		int len;
		byte[] buf = new byte[11];

		// The 11 bytes hold the rest of the signature ("F87a" or "F89a" after "GI"), then the
		// width, height and packed flags byte at buffer offsets 4, 6 and 8.
		if (this.stream.read(buf, 0, 11) != 11
				|| !(matchBytes(buf, 0, gif89aSig, 0, 4) || matchBytes(buf, 0, gif87aSig, 0, 4))) {
			return false;
		}

		this.format = 1;
		this.width = readShortLittleEndian(buf, 4);
		this.height = readShortLittleEndian(buf, 6);

		int f = buf[8] & 0xff & 0xff;
		// Bits 4-6 of the packed byte hold n and the depth is n+1, e.g. 0x70 gives 8.
		this.bitDepth = ((f >> 4) & 7) + 1;
		this.progressive = ((f & 2) != 0);

		if (!this.readAllBlocks) {
			return true;
		}

		// A set top bit means a global colour table follows, 3 bytes for each of 2^(n+1) entries,
		// where n is the low three bits; n = 7 gives 768. The position is advanced by
		// BitOps.bytesFor of that size.
		if ((f & 0x80) != 0) {
			len = (1 << ((f & 7) + 1)) * 3;
			this.stream.setPosition(this.stream.getPosition() + BitOps.bytesFor(len, 9));
		}

		this.frameCount = 0;

		// 44 is an image descriptor, 33 an extension and 59 the trailer; any other value,
		// including -1 at end of stream, fails the parse.
		do {
			blockType = this.stream.readByte();
			switch (blockType) {
				case 44:
					if (this.stream.read(buf, 0, 9) != 9) {
						return false;
					}

					f = buf[8] & 0xff & 0xff;
					int bd = (f & 7) + 1;
					// Each frame may have its own colour table, so the largest per-frame depth is
					// kept.
					if (bd > this.bitDepth) {
						this.bitDepth = bd;
					}

					if ((f & 0x80) != 0) {
						len = (1 << bd) * 3;
						this.stream.setPosition(this.stream.getPosition() + BitOps.bytesFor(len, 9));
					}

					// Step over one byte before the image data, then skip sub-blocks by their
					// length bytes until a zero-length terminator.
					this.stream.setPosition(this.stream.getPosition() + 1);
					do {
						len = this.stream.readByte();
						if (len > 0) {
							this.stream.setPosition(this.stream.getPosition() + BitOps.bytesFor(len, 9));
						} else if (len == -1) {
							return false;
						}
					} while (len > 0);

					this.frameCount++;
					break;

				case 33:
					len = this.stream.readByte();
					// Label 0xfe is a comment extension; its sub-block bytes are read one at a
					// time and appended as chars.
					if (this.readComments && len == 0xfe) {
						CharCollector sbComment = new CharCollector();

						do {
							len = this.stream.readByte();
							if (len == -1) {
								return false;
							}

							if (len > 0) {
								for (int i = 0; i < len; i++) {
									f = this.stream.readByte();
									if (f == -1) {
										return false;
									}

									sbComment.append((char) f);
								}
							}
						} while (len > 0);
					} else {
						// Other extensions are skipped sub-block by sub-block; a -1 length means
						// the stream ended inside a block.
						do {
							len = this.stream.readByte();
							if (len > 0) {
								this.stream.setPosition(this.stream.getPosition() + BitOps.bytesFor(len, 9));
							} else if (len == -1) {
								return false;
							}
						} while (len > 0);
					}
					break;

				case 59:
					return true;

				default:
					return false;
			}
		} while (blockType != 59);

		return true;
	}

	private boolean parseJpeg() {
		byte[] buf = new byte[12];
		byte[] jfifsig = new byte[] { 'J', 'F', 'I', 'F', 0 };

		// Each pass reads a marker and its big-endian length; the length counts its own two bytes,
		// which is why the skips below subtract what was already read.
		while (this.stream.read(buf, 0, 4) == 4) {
			int marker = readShortBigEndian(buf, 0);
			int len = readShortBigEndian(buf, 2);
			if ((marker & 0xff00) != 0xff00) {
				return false;
			}

			// APP0: 12 bytes are read after the length, so len - 14 is left to skip; a length of 8
			// is also let through.
			if (marker == 0xffe0) {
				if (len < 14 && len != 8) {
					return false;
				}

				if (this.stream.read(buf, 0, 12) != 12) {
					return false;
				}

				if (matchBytes(jfifsig, 0, buf, 0, 5)) {
					// The units byte selects dots per inch (1) or dots per centimetre (2); the
					// latter is scaled by 2.54, e.g. 118 → 299. Other units leave -1.
					if (buf[7] == 1) {
						this.horizontalResolution = readShortBigEndian(buf, 8);
						this.verticalResolution = readShortBigEndian(buf, 10);
					} else if (buf[7] == 2) {
						int hpix = readShortBigEndian(buf, 8);
						int vpix = readShortBigEndian(buf, 10);
						this.horizontalResolution = (int) (hpix * 2.54F);
						this.verticalResolution = (int) (vpix * 2.54F);
					}
				}

				this.stream.setPosition(this.stream.getPosition() + BitOps.bytesFor(len - 14, 9));
			} else if (this.readComments && len > 2 && marker == 0xfffe) {
				len -= 2;
				byte[] commentBytes = new byte[len];
				if (this.stream.read(commentBytes, 0, len) != len) {
					return false;
				}

				String comment = Encoding.getEncoding("iso-8859-1").decode(commentBytes);
				comment = StringUtil.normalize(comment);
				addComment(comment);
			} else if (!(marker < 0xffc0 || marker > 0xffcf || marker == 0xffc4 || marker == 0xffc8)) {
				if (this.stream.read(buf, 0, 6) != 6) {
					return false;
				}

				this.format = 0;
				// Depth is precision times components, e.g. 8 × 3 = 24.
				this.bitDepth = (buf[0] & 0xff & 0xff) * (buf[5] & 0xff & 0xff);
				this.progressive = marker == 0xffc2 || marker == 0xffc6 ||
						marker == 0xffca || marker == 0xffce;
				this.width = readShortBigEndian(buf, 3);
				this.height = readShortBigEndian(buf, 1);
				return true;
			} else {
				this.stream.setPosition(this.stream.getPosition() + BitOps.bytesFor(len - 2, 9));
			}
		}

		// The segments ran out before any start-of-frame marker, so no size was found.
		return false;
	}

	private boolean parsePng() {
		// parseHeader already read the first two signature bytes, so these are the remaining six.
		byte[] sig = new byte[] { 'N', 'G', 0x0d, 0x0a, 0x1a, 0x0a };
		byte[] buf = new byte[27];

		if (this.stream.read(buf, 0, 27) != 27) {
			return false;
		}

		if (!matchBytes(buf, 0, sig, 0, 6)) {
			return false;
		}

		this.format = 2;
		// With the buffer starting at file offset 2, IHDR width and height sit at 14 and 18, bit
		// depth at 22, colour type at 23 and interlace method at 26.
		this.width = readIntBigEndian(buf, 14);
		this.height = readIntBigEndian(buf, 18);
		this.bitDepth = buf[22] & 0xff & 0xff;

		int ct = buf[23] & 0xff & 0xff;
		// Colour types 2 and 6 carry three colour samples, so 8-bit RGB reports 24; the alpha
		// sample of type 6 is not counted.
		if (ct == 2 || ct == 6) {
			this.bitDepth *= 3;
		}

		this.progressive = (buf[26] & 0xff & 0xff) != 0;

		return true;
	}

	private void addComment(String comment) {
		if (this.comments == null) {
			this.comments = new ItemList<String>();
		}

		this.comments.addItem(comment);
	}

	/**
	 * Compares count bytes without bounds checks, so both arrays must be at least that long from
	 * their start offsets.
	 */
	private boolean matchBytes(byte[] arr1, int arr1Pos, byte[] arr2, int arr2Pos, int count) {
		while ((count--) > 0) {
			if (arr1[arr1Pos++] != arr2[arr2Pos++]) {
				return false;
			}
		}
		return true;
	}

	private int readIntBigEndian(byte[] buf, int startIndex) {
		return
				((buf[startIndex] & 0xff & 0xff) << 24) |
				((buf[startIndex + 1] & 0xff & 0xff) << 16) |
				((buf[startIndex + 2] & 0xff & 0xff) << 8) |
				(buf[startIndex + 3] & 0xff & 0xff);
	}

	/**
	 * Byte at startIndex is least significant, as in the BMP header.
	 */
	private int readIntLittleEndian(byte[] buf, int startIndex) {
		return
				((buf[startIndex + 3] & 0xff & 0xff) << 24) |
				((buf[startIndex + 2] & 0xff & 0xff) << 16) |
				((buf[startIndex + 1] & 0xff & 0xff) << 8) |
				(buf[startIndex] & 0xff & 0xff);
	}

	private int readShortBigEndian(byte[] buf, int startIndex) {
		return ((buf[startIndex] & 0xff & 0xff) << 8) | (buf[startIndex + 1] & 0xff & 0xff);
	}

	private int readShortLittleEndian(byte[] buf, int startIndex) {
		return (buf[startIndex] & 0xff & 0xff) | ((buf[startIndex + 1] & 0xff & 0xff) << 8);
	}
}
