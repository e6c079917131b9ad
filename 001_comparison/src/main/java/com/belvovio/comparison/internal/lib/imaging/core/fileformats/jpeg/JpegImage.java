/*
 * Represents a JPEG image and writes it out as a JPEG stream. Instances are built from a path, a
 * stream, a raster image or a loader, which all go through initWithLoader, or from bare dimensions
 * and settings with no loader. The settings object (type s) holds the metadata and colour options
 * that the accessors read and write under the inherited c_3 lock. Most accessors also call
 * b(m.c()). saveImage writes the start marker, then JFIF, Exif, XMP, comment, optional raw and
 * colour segments, then pixel data through a DCT, lossless or JPEG-LS encoder chosen by
 * compression type, then the end marker.
 */
package com.belvovio.comparison.internal.lib.imaging.core.fileformats.jpeg;

import com.belvovio.comparison.internal.imaging2.A.c.k;
import com.belvovio.comparison.internal.imaging2.A.c_2;
import com.belvovio.comparison.internal.imaging2.C.n;
import com.belvovio.comparison.internal.imaging2.aD;
import com.belvovio.comparison.internal.imaging2.ab;
import com.belvovio.comparison.internal.imaging2.ap;
import com.belvovio.comparison.internal.imaging2.at;
import com.belvovio.comparison.internal.imaging2.ax;
import com.belvovio.comparison.internal.imaging2.ba;
import com.belvovio.comparison.internal.imaging2.bc;
import com.belvovio.comparison.internal.imaging2.bf;
import com.belvovio.comparison.internal.imaging2.bh;
import com.belvovio.comparison.internal.imaging2.bi;
import com.belvovio.comparison.internal.imaging2.bj;
import com.belvovio.comparison.internal.imaging2.bp;
import com.belvovio.comparison.internal.imaging2.bz;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.imaging.effects.aK;
import com.belvovio.comparison.internal.imaging.effects.bN;
import com.belvovio.comparison.internal.imaging.effects.bq;
import com.belvovio.comparison.internal.imaging.effects.bu;
import com.belvovio.comparison.internal.imaging.effects.cs;
import com.belvovio.comparison.internal.imaging.effects.ct;
import com.belvovio.comparison.internal.imaging.effects.cv;
import com.belvovio.comparison.internal.imaging.pipeline.E;
import com.belvovio.comparison.internal.imaging.pipeline.I;
import com.belvovio.comparison.internal.imaging.pipeline.Q;
import com.belvovio.comparison.internal.imaging.pipeline.o;
import com.belvovio.comparison.internal.imaging.pipeline.t;
import com.belvovio.comparison.internal.c.a.i.internal.kz.m;
import com.belvovio.comparison.internal.c.a.i.internal.nu.aV;
import com.belvovio.comparison.internal.c.a.i.internal.nu.ac;
import com.belvovio.comparison.internal.c.a.i.internal.nu.au;
import com.belvovio.comparison.internal.c.a.i.internal.oh.l;
import com.belvovio.comparison.internal.imaging.tiff.frames.e_2;
import com.belvovio.comparison.internal.imaging2.ImageColor;
import com.belvovio.comparison.internal.c.a.i.holder.s;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Image state is the width and height fields, the settings object and two per-image colour profile
 * fields; saveData hands the settings and rawData to saveImage.
 */
public final class JpegImage
		extends bf
		implements com.belvovio.comparison.internal.c.a.i.i.d {
	/**
	 * 65535 is the largest value an unsigned 16-bit field can hold. saveImage rejects wider or
	 * taller images before it writes any byte.
	 */
	private static final int MAX_JPEG_DIMENSION = 65535;
	/**
	 * Collects thumbnails taken from Exif or JFIF data that has been replaced or released;
	 * releaseManagedResources closes them all at once and then clears the list.
	 */
	private final com.belvovio.comparison.internal.imaging2.A.b.a.i<ax> disposables = new com.belvovio.comparison.internal.imaging2.A.b.a.i<>();

	private int height;
	private s settings;
	private int width;
	private boolean updateXmpData2;
	/**
	 * These per-image profiles are kept apart from the profiles stored in settings. saveImage
	 * reads only the CMYK one, and only when the save options carry no CMYK profile.
	 */
	private com.belvovio.comparison.internal.c.a.i.z.d rgbColorProfileField;
	private com.belvovio.comparison.internal.c.a.i.z.d cmykColorProfileField;
	/**
	 * When non-null, saveImage writes these bytes as an extra segment after the comment;
	 * setRawData stores the array and applyWithoutPaletteAdjust returns it.
	 */
	private byte[] rawData;

	public JpegImage(String path) {
		if (path == null) {
			throw new ArgumentNullException("path");
		}
		// The null check runs before Q is built. The width and height then come from the loader's
		// image in initFromImageLoader.
		initFromImageLoader(new Q(path));
	}

	public JpegImage(InputStream stream) {
		this(k.fromJava(stream));
	}

	JpegImage(k dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("stream");
		}
		initFromImageLoader(new Q(dataStream));
	}

	public JpegImage(bh rasterImage) {
		if (rasterImage == null) {
			throw new ArgumentNullException("rasterImage");
		}
		// The raster image is both the data source for the loader and the source of the width and
		// height.
		initWithLoader(new Q(rasterImage), rasterImage.getWidth(), rasterImage.getHeight());
	}

	public JpegImage(int width, int height) {
		this(new s(), width, height);
	}

	/**
	 * No data loader is set and options are stored as given. A null options leaves settings null,
	 * so the accessors that dereference settings then throw NullPointerException.
	 */
	public JpegImage(s options, int width, int height) {
		this.settings = options;
		this.width = width;
		this.height = height;
	}

	private JpegImage(int width, int height, int pixelFormat, at loader) {
		// initWithLoader must run first because it creates the settings object that the switch
		// below writes into.
		initWithLoader(loader, width, height);
		// Maps pixelFormat to a settings colour type: 0→0, 1→4, 3→1, 4→2, 5→3. Value 2 and any
		// unlisted value throw. For example, pixelFormat 5 gives colour type 3, the type for which
		// saveImage writes a transform byte of 2.
		switch (pixelFormat) {
			case 0:
				settings.setColorType(0);
				break;
			case 1:
				settings.setColorType(4);
				break;
			case 3:
				settings.setColorType(1);
				break;
			case 4:
				settings.setColorType(2);
				break;
			case 5:
				settings.setColorType(3);
				break;
			default:
				throw new ArgumentOutOfRangeException("pixelFormat");
		}
	}

	public static byte[] exifSegment(com.belvovio.comparison.internal.c.a.i.i.e exifData) {
		byte[] data = exifData.hwU();
		// 65527 is 65535 minus 8, so the length field written below (payload + 8) always fits in
		// 16 bits. For example, a 1000-byte payload gives a field of 1008.
		if (data.length > 65527) {
			throw new com.belvovio.comparison.internal.c.a.i.e.b.g("Exif segment is excessively big to be stored in jpeg file. Consider JpegExifData.serializeExifData() method for result data size estimation.");
		}
		// In-memory stream that is disposed in finally, so toBytes must be called inside the try.
		bz ms = new bz(new com.belvovio.comparison.internal.imaging2.A.c.j(), true);
		try {
			com.belvovio.comparison.internal.c.a.i.k.w.b.b writer = new com.belvovio.comparison.internal.c.a.i.k.w.b.b(ms);
			writer.writeSByte((byte) 255);
			writer.writeSByte((byte) 225);
			// The 8 counts the two bytes of the length field itself plus the six identifier bytes
			// written next; the two marker bytes are not counted.
			writer.writeUShort((data.length + 8) & 65535);
			writer.write(new byte[]{69, 120, 105, 102, 0, 0});
			writer.write(data);
			return ms.toBytes();
		} finally {
			ms.dispose();
		}
	}

	public static byte[] xmpSegment(n xmpData) {

		if (xmpData == null) {
			throw new ArgumentNullException("xmpData");
		}

		// The XMP packet is taken as XML text and turned into bytes by l.x().c, the same encoder
		// used for the prefix.
		String xmpDataAsString = xmpData.getXmlValue();

		byte[] toUtf8EncodedBytes = l.x().c(xmpDataAsString);
		// s is the namespace prefix length plus one for the NUL character that is appended to it
		// at the prefix step below.
		int s = "http://ns.adobe.com/xap/1.0/".length() + 1;
		// segmentLength counts the payload, the two bytes of the length field and the prefix; the
		// two marker bytes are not included.
		int segmentLength = toUtf8EncodedBytes.length + 2 + s;
		int maxDataLength = 65533 - s;
		// The prefix is subtracted from 65533 and is also counted inside segmentLength, so the
		// check passes only when payload ≤ 65531 − 2·s.
		if (segmentLength > maxDataLength) {
			throw new com.belvovio.comparison.internal.c.a.i.e.b.g(aV.a("XMP could not be grater than {0} bytes", new Object[]{Integer.valueOf(maxDataLength)}));
		}

		// After the check passes, segmentLength is already below 65536, so the mask leaves it
		// unchanged.
		int count = segmentLength & 65535;

		String prefix = aV.a(new Object[]{"http://ns.adobe.com/xap/1.0/", Character.valueOf('\0')});
		byte[] toUtf8EncodedPrefix = l.x().c(prefix);

		bz ms = new bz(new com.belvovio.comparison.internal.imaging2.A.c.j(), true);
		try {

			com.belvovio.comparison.internal.c.a.i.k.w.b.b writer = new com.belvovio.comparison.internal.c.a.i.k.w.b.b(ms);
			// The signed bytes -1 and -31 are 0xFF and 0xE1, the same marker that exifSegment
			// writes as 255 and 225.
			writer.write(new byte[]{-1, -31});
			writer.writeUShort(count & 65535);
			writer.write(toUtf8EncodedPrefix);
			writer.write(toUtf8EncodedBytes);

			return ms.toBytes();
		} finally {
			ms.dispose();
		}
	}

	public static void saveImage(bh image, k output, a jfif,
						  byte[] rawData, s options, bj bounds) {
		// The size check runs before the output is wrapped, so an oversized image leaves the
		// output untouched.
		if (image.getWidth() > MAX_JPEG_DIMENSION || image.getHeight() > MAX_JPEG_DIMENSION) {
			throw new NotSupportedException(aV.a(
					"JPEG supports maximum size dimension of {0}. Saved image is {1} x {2}",
					new Object[]{Integer.valueOf(MAX_JPEG_DIMENSION), Integer.valueOf(image.getWidth()), Integer.valueOf(image.getHeight())}));
		}
		// Wraps the output. It is closed when this try ends, after the end marker has been
		// written.
		try (com.belvovio.comparison.internal.imaging.pipeline.V ms = new com.belvovio.comparison.internal.imaging.pipeline.V(output)) {
			// The same two bytes that writeSoi writes; they always come before any segment.
			ms.writeByte((byte)0xFF);
			ms.writeByte((byte)0xD8);
			// Metadata is gathered from the image and options; its Exif part is converted to the
			// JPEG Exif type by e.b.
			com.belvovio.comparison.internal.c.a.i.t.b metadata = com.belvovio.comparison.internal.c.a.i.t.b.e(image, options);
			com.belvovio.comparison.internal.c.a.i.i.e exifData = com.belvovio.comparison.internal.c.a.i.i.e.b(metadata.getExifData());
			// When resolution settings exist, Exif data is created if it is absent. X and Y
			// resolution are stored as rationals with denominator 1, and option units 0, 1 and 2
			// become Exif unit values 1, 2 and 3; any other unit throws.
			if (options.getResolutionSettings() != null) {
				if (exifData == null) {
					exifData = new com.belvovio.comparison.internal.c.a.i.i.e();
				}
				exifData.a(new e_2(com.belvovio.comparison.internal.c.a.i.internal.sx.d.f(options.getResolutionSettings().getHorizontalResolution()), 1L));
				exifData.b(new e_2(com.belvovio.comparison.internal.c.a.i.internal.sx.d.f(options.getResolutionSettings().getVerticalResolution()), 1L));
				switch (options.getResolutionUnit()) {
					case 0:
						exifData.aoU(1);
						break;
					case 1:
						exifData.aoU(2);
						break;
					case 2:
						exifData.aoU(3);
						break;
					default:
						throw new NotSupportedException(aV.a(new String[]{"Unsupported resolution unit ", c_2.toString(bp.class, options.getResolutionUnit())}));
				}
			}
			// The JFIF segment is written before the Exif, XMP and comment segments, and only when
			// jfif is non-null.
			if (jfif != null) {
				a.a(jfif, ms);
			}
			n xmpData = metadata.getXmpData();
			// An empty XMP object is created when none exists, so an XMP segment is always written
			// and writeXmp never takes its null return here.
			if (xmpData == null) {
				xmpData = new n();
			}
			// The package under the namespace key is looked up and created and attached when
			// missing; it then receives options.getQuality() converted by au.b. updateXmpQuality
			// performs the same steps.
			com.belvovio.comparison.internal.c.a.i.internal.lH.c xmpJpegData = com.belvovio.comparison.internal.c.a.i.internal.sx.d.a(xmpData.aei("https://products.aspose.com/imaging/"), com.belvovio.comparison.internal.c.a.i.internal.lH.c.class);
			if (xmpJpegData == null) {
				xmpJpegData = new com.belvovio.comparison.internal.c.a.i.internal.lH.c();
				xmpData.c(xmpJpegData);
			}
			xmpJpegData.a(au.b(options.getQuality()));
			writeExif(ms, exifData);
			writeXmp(ms, xmpData);
			writeComment(ms, options.getComment());
			// These bytes go through gI.a straight to output rather than through ms, the target
			// the earlier segments used.
			if (rawData != null) {
				com.belvovio.comparison.internal.c.a.i.internal.gI.a app = new com.belvovio.comparison.internal.c.a.i.internal.gI.a();
				app.a(rawData);
				app.a(output);
			}
			// Colour types 2 and 3 get ICC segments plus an adobe segment, type 4 gets only the
			// adobe segment, and other types get neither.
			switch (options.getColorType()) {
				case 3:
				case 2: {
					com.belvovio.comparison.internal.c.a.i.z.d defaultCmyk = aK.a();
					// Profile choice: the options' CMYK profile, then the source JpegImage's own
					// CMYK profile, then the default from aK.a().
					com.belvovio.comparison.internal.c.a.i.z.d cmyk = options.getCmykColorProfile();
					if (cmyk == null) {
						if (image instanceof JpegImage) {
							cmyk = ((JpegImage) image).getCmykColorProfile();
						}
					}
					// Keeps the profile the caller or image supplied; it stays null when the
					// default is used. It is checked again after the segments are written.
					com.belvovio.comparison.internal.c.a.i.z.d requestedCmyk = cmyk;

					if (cmyk == null) {
						cmyk = defaultCmyk;
					}

					k stream = cmyk.jRc();

					// The third argument is true only when the default profile is the one in use.
					cs cmsProfile = ct.a().a(stream, false, cmyk == defaultCmyk);
					try {
						synchronized (cmsProfile.getSyncRoot()) {
							// The ICC profile is split into APP2 segments of at most 65515 bytes each.
							stream.seek(0L, 0);
							// The chunk count is the ceiling of length / 65515. A 140000-byte
							// profile gives (140000 + 65514) / 65515 = 3 chunks, of 65515, 65515
							// and 8970 bytes.
							int profileLength = (int) stream.getLength();
							int chunkSize = 65515;
							long chunkCount = (profileLength + chunkSize - 1) / chunkSize;
							// Chunk numbers start at 1. The number and the total are each written
							// as one byte, so values above 255 keep only their low 8 bits.
							for (int chunk = 1; chunk <= chunkCount; chunk++) {
								output.writeByte((byte) 0xFF);
								output.writeByte((byte) 0xE2);
								com.belvovio.comparison.internal.imaging2.A.c.j chunkStream = new com.belvovio.comparison.internal.imaging2.A.c.j();
								try {
									byte[] buffer = new byte[65515];
									// read may return fewer bytes than the buffer holds, and only
									// that many bytes are copied; in the example above, the last
									// read gives 8970 bytes.
									int read = stream.read(buffer, 0, buffer.length);
									// The fixed 12-byte signature is written at the start of every
									// chunk, before the chunk number and total.
									byte[] signature = {73, 67, 67, 95, 80, 82, 79, 70, 73, 76, 69, 0};
									chunkStream.write(signature, 0, signature.length);
									chunkStream.writeByte((byte) chunk);
									chunkStream.writeByte((byte) (int) chunkCount);
									chunkStream.write(buffer, 0, read);
									// Length = 12 signature + 2 number bytes + data + 2 for the
									// field itself. A full 65515-byte chunk gives 65531, which
									// fits the 16-bit field.
									int chunkSegmentLength = (int) chunkStream.getLength() + 2;
									// The segment length is written high byte first, then low
									// byte.
									output.writeByte((byte) (chunkSegmentLength >> 8 & 0xFF));
									output.writeByte((byte) (chunkSegmentLength & 0xFF));
									output.write(chunkStream.toArray(), 0, (int) chunkStream.getLength());
								} finally {
									chunkStream.dispose();
								}
							}

							com.belvovio.comparison.internal.c.a.i.internal.gI.b adobe = new com.belvovio.comparison.internal.c.a.i.internal.gI.b();
							adobe.c(100);
							adobe.a(0);
							adobe.b(0);

							// The adobe segment differs only in this byte: 2 for colour type 3 and
							// 0 for colour type 2.
							if (options.getColorType() == 3) {
								adobe.a((byte) 2);
							} else {
								adobe.a((byte) 0);
							}

							com.belvovio.comparison.internal.c.a.i.internal.gI.b.a(output, adobe);
							// A supplied profile that fails the nc.f check on the stream is
							// replaced by the default, but only for what is stored in options; the
							// ICC segments above have already been written.
							if (requestedCmyk != null && !new com.belvovio.comparison.internal.c.a.i.internal.nc.f(stream).c()) {
								cmyk = defaultCmyk;
							}

							// Saving changes the caller's options: afterwards they hold the CMYK
							// profile chosen here, and an RGB profile from aK.b() when none was
							// set.
							options.setCmykColorProfile(new com.belvovio.comparison.internal.c.a.i.z.d(cmyk.jRc()));

							if (options.getRgbColorProfile() == null) {
								options.setRgbColorProfile(aK.b());
							}
						}
					} finally {
						// The profile is handed back to ct.a() even when writing throws.
						ct.a().a(cmsProfile);
					}
					break;
				}

				case 4: {
					// Colour type 4 writes no ICC data, only an adobe segment with transform byte
					// 0.
					com.belvovio.comparison.internal.c.a.i.internal.gI.b adobe = new com.belvovio.comparison.internal.c.a.i.internal.gI.b();
					adobe.c(100);
					adobe.a(0);
					adobe.b(0);
					adobe.a((byte) 0);
					com.belvovio.comparison.internal.c.a.i.internal.gI.b.a(output, adobe);
					break;
				}
			}

			// Compression types 0 and 1 use the DCT encoder, 2 lossless and 3 JPEG-LS; any other
			// value throws ArgumentException with no end marker written.
			switch (options.getCompressionType()) {
				case 0:
				case 1: {
					// Passing true requires 8 or 12 bits per channel, so any other depth throws
					// before the encoder is created.
					ba pixelFormat = getPixelFormat(options.getColorType(),
							options.getBitsPerChannel() & 0xFF, true);
					i encoder = new i(ms,
							options, image.getBounds(),
							bounds, pixelFormat);

					// The encoder receives image.h() before any pixels are pushed.
					encoder.a(image.h());
					try {
						o writer = o.a(encoder, options);
						bi sourceProps = new bi();
						sourceProps.setPixelDataFormat(pixelFormat);
						bj copyFromBounds = bj.c(image.getBounds(), bounds);
						// Empty bounds write no pixel data, but the encoder is still disposed and
						// the end marker is still written.
						if (copyFromBounds.getWidth() <= 0 || copyFromBounds.getHeight() <= 0) {
							//Notice: Nothing to copy
						} else if (image.isRawDataAvailable()
								&& sourceProps.getPixelDataFormat().getBitsPerPixel() == image.getRawDataFormat().getBitsPerPixel()
								&& options.getColorType() != 3) {
							sourceProps.setColorPalette(null);
							sourceProps.setCustomColorConverter(image.getRawCustomColorConverter());
							sourceProps.setFallbackIndex(image.getRawFallbackIndex());
							sourceProps.setIndexedColorConverter(image.getRawIndexedColorConverter());
							// Line size is bounds width times channel count; for example, a width
							// of 100 with 3 channels gives 300.
							sourceProps.setLineSize(bounds.getWidth() * sourceProps.getPixelDataFormat().getChannelsCount());
							try (com.belvovio.comparison.internal.c.a.i.internal.gN.b wrapper = new com.belvovio.comparison.internal.c.a.i.internal.gN.b(image, sourceProps, bounds, writer)) {
								image.loadRawData(copyFromBounds, copyFromBounds, sourceProps, wrapper);
							}
						} else {
							// Pixels pushed by image.a pass first through the optional preblend
							// wrapper, then through the transparent-colour wrapper, then into this
							// wrapper, because each new wrapper encloses the previous one.
							try (com.belvovio.comparison.internal.c.a.i.internal.gN.a wrapper = new com.belvovio.comparison.internal.c.a.i.internal.gN.a(image, bounds, writer, options)) {
								ap sinkWrapper = wrapper;
								// On the DCT path only hasTransparentColor is tested, while the
								// lossless and JPEG-LS paths also require hasBackgroundColor.
								if (image.hasTransparentColor()) {
									sinkWrapper = new cv(image.getTransparentColor().toArgb(),
											image.getBackgroundColor().toArgb(), sinkWrapper);
								}
								if (image.hasAlpha() && options.getPreblendAlphaIfPresent()) {
									sinkWrapper = new com.belvovio.comparison.internal.c.a.i.internal.bx.c(ImageColor.jos().toArgb(), sinkWrapper);
								}
								image.a(copyFromBounds, sinkWrapper);
							}
						}
					} finally {
						// The encoder is disposed even when pixel loading throws.
						encoder.dispose();
					}

					break;
				}
				case 2: {
					bi sourceProps = new bi();
					int colorType = options.getColorType();
					byte bpc = options.getBitsPerChannel();
					// 2 to 16 bits pass this first test, but the next test rejects anything above
					// 8, so only 2 to 8 bits get through.
					if ((bpc & 0xFF) < 2 || (bpc & 0xFF) > 16) {
						throw new NotSupportedException("Lossless JPEG supports only 2 - 16 bits per channel");
					}

					if ((bpc & 0xFF) > 8) {
						throw new NotSupportedException("More than 8 bits per channel is not supported yet.");
					}

					ba pixelFormat;
					// The same colour-type mapping as getLosslessPixelFormat; unknown types throw
					// ArgumentOutOfRangeException.
					switch (colorType) {
						case 0:
							pixelFormat = ba.aFn(bpc & 0xFF);
							break;
						case 1:
							pixelFormat = ba.aFs(bpc & 0xFF);
							break;
						case 2:
							pixelFormat = ba.aFt(bpc & 0xFF);
							break;
						case 3:
							pixelFormat = ba.aFu(bpc & 0xFF);
							break;
						case 4:
							pixelFormat = ba.aFp(bpc & 0xFF);
							break;
						default:
							throw new ArgumentOutOfRangeException("colorType");
					}
					bj copyFromBounds = bj.c(image.getBounds(), bounds);
					// The target bounds keep the size of copyFromBounds but take their location
					// from bc.jpt().
					final bj copyToBounds = new bj(bc.jpt(), copyFromBounds.getSize());
					// The writer is closed by the try-with-resources; the t encoder built inside
					// writes through it.
					try (final com.belvovio.comparison.internal.c.a.i.internal.gM.f jpegWriter =
								 new com.belvovio.comparison.internal.c.a.i.internal.gM.f(copyToBounds, options, ms,
										 image.h())) {
						final t jpegEncoder = new t(ms,
								pixelFormat, jpegWriter);
						sourceProps.setPixelDataFormat(pixelFormat);
						if (copyFromBounds.getWidth() <= 0 || copyFromBounds.getHeight() <= 0) {
							//Notice: Nothing to copy
						} else if (image.isRawDataAvailable()
								&& sourceProps.getPixelDataFormat().getBitsPerPixel() == image.getRawDataFormat().getBitsPerPixel()
								&& options.getColorType() != 3) {
							sourceProps.setColorPalette(null);
							sourceProps.setCustomColorConverter(image.getRawCustomColorConverter());
							sourceProps.setFallbackIndex(image.getRawFallbackIndex());
							sourceProps.setIndexedColorConverter(image.getRawIndexedColorConverter());
							sourceProps.setLineSize(bounds.getWidth() * sourceProps.getPixelDataFormat().getChannelsCount());

							// The raw path feeds the t encoder directly through bu, with no o.a
							// adapter.
							try (bu wrapper = new bu(image, sourceProps, bounds, jpegEncoder)) {
								image.loadRawData(copyFromBounds, copyFromBounds, sourceProps, wrapper);
							}
						} else {
							o converter = o.a(jpegEncoder, options);
							try (bq wrapper = new bq(image, bounds, converter, options)) {
								ap sinkWrapper = wrapper;
								// Here the transparent-colour wrapper is added only when the image
								// also has a background colour.
								if (image.hasTransparentColor() && image.hasBackgroundColor()) {
									sinkWrapper = new cv(image.getTransparentColor().toArgb(),
											image.getBackgroundColor().toArgb(), sinkWrapper);
								}
								if (image.hasAlpha() && options.getPreblendAlphaIfPresent()) {
									sinkWrapper = new com.belvovio.comparison.internal.c.a.i.internal.bx.c(ImageColor.jos().toArgb(), sinkWrapper);
								}
								image.a(copyFromBounds, sinkWrapper);
							}
						}
					}
					break;
				}
				case 3: {
					// JPEG-LS applies the same 2–8 bit limit as lossless, with its own messages.
					int jpegLsColorType = options.getColorType();
					byte jpegLsBpc = options.getBitsPerChannel();
					if ((jpegLsBpc & 0xFF) < 2 || (jpegLsBpc & 0xFF) > 16) {
						throw new NotSupportedException("JPEG-LS supports only 2-16 bits per channel");
					} else if ((jpegLsBpc & 0xFF) > 8) {
						throw new NotSupportedException("Only 2-8 bits per channel is supported in JPEG-LS at the moment.");
					}
					ba jpegLsPixelFormat;
					switch (jpegLsColorType) {
						case 0:
							jpegLsPixelFormat = ba.aFn(jpegLsBpc & 0xFF);
							break;
						case 1:
							jpegLsPixelFormat = ba.aFs(jpegLsBpc & 0xFF);
							break;
						case 2:
							jpegLsPixelFormat = ba.aFt(jpegLsBpc & 0xFF);
							break;
						case 3:
							jpegLsPixelFormat = ba.aFu(jpegLsBpc & 0xFF);
							break;
						case 4:
							jpegLsPixelFormat = ba.aFp(jpegLsBpc & 0xFF);
							break;
						default:
							throw new ArgumentOutOfRangeException("colorType");
					}
					bj jpegLsSourceBounds = bj.c(image.getBounds(), bounds);
					// The header takes its dimensions from the derived source bounds and its lossy
					// error, interleave mode, preset and bit depth from options.
					E jpegLsHeader = new E();
					jpegLsHeader.a(jpegLsSourceBounds.getWidth());
					jpegLsHeader.b(jpegLsSourceBounds.getHeight());
					jpegLsHeader.f(options.getJpegLsAllowedLossyError());
					jpegLsHeader.g(options.getJpegLsInterleaveMode());
					jpegLsHeader.a(options.getJpegLsPreset());
					jpegLsHeader.c(options.getBitsPerChannel() & 0xFF);
					jpegLsHeader.e(jpegLsPixelFormat.getChannelsCount());
					byte[] horizontalSampling = options.getHorizontalSampling();
					byte[] verticalSampling = options.getVerticalSampling();
					// Both arrays are sized by jpegLsHeader.g(). A null option array fills every
					// entry with 1; a non-null one must hold at least that many entries or
					// ArrayIndexOutOfBoundsException is thrown.
					byte[] chSamplingH = new byte[jpegLsHeader.g()];
					byte[] chSamplingV = new byte[jpegLsHeader.g()];
					for (int i = 0; i < jpegLsHeader.g(); i++) {
						chSamplingH[i] = horizontalSampling == null ? (byte) 1 : horizontalSampling[i];
						chSamplingV[i] = verticalSampling == null ? (byte) 1 : verticalSampling[i];
					}
					jpegLsHeader.a(chSamplingH);
					jpegLsHeader.b(chSamplingV);
					// r() is called only after every header field, sampling included, has been
					// set.
					jpegLsHeader.r();
					// The writer is given bounds of the source size at bc.jpt() and is closed when
					// the try ends.
					try (final I jpegLSWriter = new I(ms, jpegLsHeader, new bj(bc.jpt(),
							jpegLsSourceBounds.getSize()), image.h())
					) {
						bi sourceProps2 = new bi();
						sourceProps2.setPixelDataFormat(jpegLsPixelFormat);
						if (jpegLsSourceBounds.getWidth() <= 0 || jpegLsSourceBounds.getHeight() <= 0) {
							//Notice: Nothing to copy
						} else if (image.isRawDataAvailable() && sourceProps2.getPixelDataFormat().getBitsPerPixel() == image.getRawDataFormat().getBitsPerPixel()
								&& options.getColorType() != 3) {
							sourceProps2.setColorPalette(null);
							sourceProps2.setCustomColorConverter(image.getRawCustomColorConverter());
							sourceProps2.setFallbackIndex(image.getRawFallbackIndex());
							sourceProps2.setIndexedColorConverter(image.getRawIndexedColorConverter());
							sourceProps2.setLineSize(bounds.getWidth() * sourceProps2.getPixelDataFormat().getChannelsCount());
							try (bu wrapper = new bu(image, sourceProps2, bounds, jpegLSWriter)) {
								image.loadRawData(jpegLsSourceBounds, jpegLsSourceBounds, sourceProps2, wrapper);
							}
						} else {
							// The converting path wraps the writer with o.a, as the lossless path
							// does.
							o converter = o.a(jpegLSWriter, options);
							try (bq wrapper = new bq(image, bounds, converter, options)) {
								ap sinkWrapper = wrapper;
								if (image.hasTransparentColor() && image.hasBackgroundColor()) {
									sinkWrapper = new cv(image.getTransparentColor().toArgb(),
											image.getBackgroundColor().toArgb(), sinkWrapper);
								}
								if (image.hasAlpha() && options.getPreblendAlphaIfPresent()) {
									sinkWrapper = new com.belvovio.comparison.internal.c.a.i.internal.bx.c(ImageColor.jos().toArgb(), sinkWrapper);
								}
								image.a(jpegLsSourceBounds, sinkWrapper);
							}
						}
					}

					break;
				}
				default:
					throw new ArgumentException();
			}
			// Written only after the chosen encoder has been disposed or closed; these are the
			// same bytes writeEoi writes.
			ms.writeByte((byte) 255);
			ms.writeByte((byte) 217);
		}
	}


	/**
	 * Gets the DPI value from jfif. If it's actual DPI value returns as is. Otherwise converts dots per centimeter to dots per inch.
	 */
	public static double getDpi(a jfif, short dim) {
		// A null JFIF or density unit 0 falls back to 96 or 72, chosen by the value from
		// ac.i().a().
		if ((jfif == null) || (jfif.getDensityUnits() == 0)) {
			/* default */
			if (ac.i().a() <= 3) {
				return 96D;
			} else {
				return 72D;
			}
		}

		// A dim of 1 selects X density; any other value selects Y.
		short val = (dim == 1) ? jfif.getXDensity() : jfif.getYDensity();

		/* density unit 1 is dots per inch, others are dots per centimeter. */
		return (jfif.getDensityUnits() == 1) ? val : val * 2.54D;
	}

	/**
	 * The one-element array acts as an out parameter, so a newly created XMP object reaches the
	 * caller; the steps match the inline XMP handling in saveImage.
	 */
	private static void updateXmpQuality(n[] xmpData, s options) {
		if (xmpData[0] == null) {
			xmpData[0] = new n();
		}

		com.belvovio.comparison.internal.c.a.i.internal.lH.c xmpJpegData = com.belvovio.comparison.internal.c.a.i.internal.sx.d.a(xmpData[0].aei("https://products.aspose.com/imaging/"), com.belvovio.comparison.internal.c.a.i.internal.lH.c.class);
		if (xmpJpegData == null) {
			xmpJpegData = new com.belvovio.comparison.internal.c.a.i.internal.lH.c();
			xmpData[0].c(xmpJpegData);
		}
		xmpJpegData.a(au.b(options.getQuality()));
	}

	/**
	 * Follows the same steps as cases 0 and 1 of saveImage, so a change to one must be repeated in
	 * the other.
	 */
	private static void saveBaseline(bh image, s options, com.belvovio.comparison.internal.imaging.pipeline.V ms,
									 bj bounds) {
		ba pixelFormat = getPixelFormat(options.getColorType(),
				options.getBitsPerChannel() & 0xFF, true);
		i encoder = new i(ms,
				options, image.getBounds(),
				bounds, pixelFormat);

		encoder.a(image.h());
		try {
			o writer = o.a(encoder, options);
			bi sourceProps = new bi();
			sourceProps.setPixelDataFormat(pixelFormat);
			bj copyFromBounds = bj.c(image.getBounds(), bounds);
			if (copyFromBounds.getWidth() <= 0 || copyFromBounds.getHeight() <= 0) {
				//Notice: Nothing to copy
			} else if (image.isRawDataAvailable()
					&& sourceProps.getPixelDataFormat().getBitsPerPixel() == image.getRawDataFormat().getBitsPerPixel()
					&& options.getColorType() != 3) {
				sourceProps.setColorPalette(null);
				sourceProps.setCustomColorConverter(image.getRawCustomColorConverter());
				sourceProps.setFallbackIndex(image.getRawFallbackIndex());
				sourceProps.setIndexedColorConverter(image.getRawIndexedColorConverter());
				sourceProps.setLineSize(bounds.getWidth() * sourceProps.getPixelDataFormat().getChannelsCount());
				try (com.belvovio.comparison.internal.c.a.i.internal.gN.b wrapper = new com.belvovio.comparison.internal.c.a.i.internal.gN.b(image, sourceProps, bounds, writer)) {
					image.loadRawData(copyFromBounds, copyFromBounds, sourceProps, wrapper);
				}
			} else {
				try (com.belvovio.comparison.internal.c.a.i.internal.gN.a wrapper = new com.belvovio.comparison.internal.c.a.i.internal.gN.a(image, bounds, writer, options)) {
					ap sinkWrapper = wrapper;
					if (image.hasTransparentColor()) {
						sinkWrapper = new cv(image.getTransparentColor().toArgb(),
								image.getBackgroundColor().toArgb(), sinkWrapper);
					}
					if (image.hasAlpha() && options.getPreblendAlphaIfPresent()) {
						sinkWrapper = new com.belvovio.comparison.internal.c.a.i.internal.bx.c(ImageColor.jos().toArgb(), sinkWrapper);
					}
					image.a(copyFromBounds, sinkWrapper);
				}
			}
		} finally {
			encoder.dispose();
		}
	}

	/**
	 * Follows the same steps as case 2 of saveImage, including the 2–8 bit limit.
	 */
	private static void saveLossless(bh image, s options, com.belvovio.comparison.internal.imaging.pipeline.V ms,
									 bj bounds) {
		bi sourceProps = new bi();
		int colorType = options.getColorType();
		byte bpc = options.getBitsPerChannel();
		if ((bpc & 0xFF) < 2 || (bpc & 0xFF) > 16) {
			throw new NotSupportedException("Lossless JPEG supports only 2 - 16 bits per channel");
		}

		if ((bpc & 0xFF) > 8) {
			throw new NotSupportedException("More than 8 bits per channel is not supported yet.");
		}

		ba pixelFormat;
		switch (colorType) {
			case 0:
				pixelFormat = ba.aFn(bpc & 0xFF);
				break;
			case 1:
				pixelFormat = ba.aFs(bpc & 0xFF);
				break;
			case 2:
				pixelFormat = ba.aFt(bpc & 0xFF);
				break;
			case 3:
				pixelFormat = ba.aFu(bpc & 0xFF);
				break;
			case 4:
				pixelFormat = ba.aFp(bpc & 0xFF);
				break;
			default:
				throw new ArgumentOutOfRangeException("colorType");
		}
		bj copyFromBounds = bj.c(image.getBounds(), bounds);
		final bj copyToBounds = new bj(bc.jpt(), copyFromBounds.getSize());
		try (final com.belvovio.comparison.internal.c.a.i.internal.gM.f jpegWriter = new com.belvovio.comparison.internal.c.a.i.internal.gM.f(copyToBounds, options, ms, image.h())) {
			final t jpegEncoder = new t(ms, pixelFormat, jpegWriter);
			sourceProps.setPixelDataFormat(pixelFormat);
			if (copyFromBounds.getWidth() <= 0 || copyFromBounds.getHeight() <= 0) {
				//Notice: Nothing to copy
			} else if (image.isRawDataAvailable()
					&& sourceProps.getPixelDataFormat().getBitsPerPixel() == image.getRawDataFormat().getBitsPerPixel()
					&& options.getColorType() != 3) {
				sourceProps.setColorPalette(null);
				sourceProps.setCustomColorConverter(image.getRawCustomColorConverter());
				sourceProps.setFallbackIndex(image.getRawFallbackIndex());
				sourceProps.setIndexedColorConverter(image.getRawIndexedColorConverter());
				sourceProps.setLineSize(bounds.getWidth() * sourceProps.getPixelDataFormat().getChannelsCount());

				try (bu wrapper = new bu(image, sourceProps, bounds, jpegEncoder)) {
					image.loadRawData(copyFromBounds, copyFromBounds, sourceProps, wrapper);
				}
			} else {
				o converter = o.a(jpegEncoder, options);
				try (bq wrapper = new bq(image, bounds, converter, options)) {
					ap sinkWrapper = wrapper;
					if (image.hasTransparentColor() && image.hasBackgroundColor()) {
						sinkWrapper = new cv(image.getTransparentColor().toArgb(),
								image.getBackgroundColor().toArgb(), sinkWrapper);
					}
					if (image.hasAlpha() && options.getPreblendAlphaIfPresent()) {
						sinkWrapper = new com.belvovio.comparison.internal.c.a.i.internal.bx.c(ImageColor.jos().toArgb(), sinkWrapper);
					}
					image.a(copyFromBounds, sinkWrapper);
				}
			}
		}
	}

	/**
	 * Follows the same steps as case 3 of saveImage, including the rules for the sampling arrays.
	 */
	private static void saveJpegLs(bh image, s options, com.belvovio.comparison.internal.imaging.pipeline.V ms,
								   bj bounds) {
		int jpegLsColorType = options.getColorType();
		byte jpegLsBpc = options.getBitsPerChannel();
		if ((jpegLsBpc & 0xFF) < 2 || (jpegLsBpc & 0xFF) > 16) {
			throw new NotSupportedException("JPEG-LS supports only 2-16 bits per channel");
		} else if ((jpegLsBpc & 0xFF) > 8) {
			throw new NotSupportedException("Only 2-8 bits per channel is supported in JPEG-LS at the moment.");
		}
		ba jpegLsPixelFormat;
		switch (jpegLsColorType) {
			case 0:
				jpegLsPixelFormat = ba.aFn(jpegLsBpc & 0xFF);
				break;
			case 1:
				jpegLsPixelFormat = ba.aFs(jpegLsBpc & 0xFF);
				break;
			case 2:
				jpegLsPixelFormat = ba.aFt(jpegLsBpc & 0xFF);
				break;
			case 3:
				jpegLsPixelFormat = ba.aFu(jpegLsBpc & 0xFF);
				break;
			case 4:
				jpegLsPixelFormat = ba.aFp(jpegLsBpc & 0xFF);
				break;
			default:
				throw new ArgumentOutOfRangeException("colorType");
		}
		bj jpegLsSourceBounds = bj.c(image.getBounds(), bounds);
		E jpegLsHeader = new E();
		jpegLsHeader.a(jpegLsSourceBounds.getWidth());
		jpegLsHeader.b(jpegLsSourceBounds.getHeight());
		jpegLsHeader.f(options.getJpegLsAllowedLossyError());
		jpegLsHeader.g(options.getJpegLsInterleaveMode());
		jpegLsHeader.a(options.getJpegLsPreset());
		jpegLsHeader.c(options.getBitsPerChannel() & 0xFF);
		jpegLsHeader.e(jpegLsPixelFormat.getChannelsCount());
		byte[] horizontalSampling = options.getHorizontalSampling();
		byte[] verticalSampling = options.getVerticalSampling();
		byte[] chSamplingH = new byte[jpegLsHeader.g()];
		byte[] chSamplingV = new byte[jpegLsHeader.g()];
		for (int i = 0; i < jpegLsHeader.g(); i++) {
			chSamplingH[i] = horizontalSampling == null ? (byte) 1 : horizontalSampling[i];
			chSamplingV[i] = verticalSampling == null ? (byte) 1 : verticalSampling[i];
		}
		jpegLsHeader.a(chSamplingH);
		jpegLsHeader.b(chSamplingV);
		jpegLsHeader.r();
		try (final I jpegLSWriter = new I(ms, jpegLsHeader,
				new bj(bc.jpt(), jpegLsSourceBounds.getSize()),
				image.h())) {
			bi sourceProps = new bi();
			sourceProps.setPixelDataFormat(jpegLsPixelFormat);
			if (jpegLsSourceBounds.getWidth() <= 0 || jpegLsSourceBounds.getHeight() <= 0) {
				//Notice: Nothing to copy
			} else if (image.isRawDataAvailable() && sourceProps.getPixelDataFormat().getBitsPerPixel() == image.getRawDataFormat().getBitsPerPixel()
					&& options.getColorType() != 3) {
				sourceProps.setColorPalette(null);
				sourceProps.setCustomColorConverter(image.getRawCustomColorConverter());
				sourceProps.setFallbackIndex(image.getRawFallbackIndex());
				sourceProps.setIndexedColorConverter(image.getRawIndexedColorConverter());
				sourceProps.setLineSize(bounds.getWidth() * sourceProps.getPixelDataFormat().getChannelsCount());
				try (bu wrapper = new bu(image, sourceProps, bounds, jpegLSWriter)) {
					image.loadRawData(jpegLsSourceBounds, jpegLsSourceBounds, sourceProps, wrapper);
				}
			} else {
				o converter = o.a(jpegLSWriter, options);
				try (bq wrapper = new bq(image, bounds, converter, options)) {
					ap sinkWrapper = wrapper;
					if (image.hasTransparentColor() && image.hasBackgroundColor()) {
						sinkWrapper = new cv(image.getTransparentColor().toArgb(),
								image.getBackgroundColor().toArgb(), sinkWrapper);
					}
					if (image.hasAlpha() && options.getPreblendAlphaIfPresent()) {
						sinkWrapper = new com.belvovio.comparison.internal.c.a.i.internal.bx.c(ImageColor.jos().toArgb(), sinkWrapper);
					}
					image.a(jpegLsSourceBounds, sinkWrapper);
				}
			}
		}
	}

	/**
	 * The save paths pass jpegDct = true and so allow only 8 or 12 bits; getRawDataFormat passes
	 * false, so any depth is accepted for reading. For example, 16 bits with true throws.
	 */
	private static ba getPixelFormat(int colorType, int bitsPerChannel, boolean jpegDct) {
		if (jpegDct && (bitsPerChannel != 8 && bitsPerChannel != 12)) {
			throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per channel.");
		}
		switch (colorType) {
			case 0:
				return ba.aFn(bitsPerChannel);
			case 1:
				return ba.aFs(bitsPerChannel);
			case 2:
				return ba.aFt(bitsPerChannel);
			case 3:
				return ba.aFu(bitsPerChannel);
			case 4:
				return ba.aFp(bitsPerChannel);
			default:
				throw new ArgumentOutOfRangeException("colorType");
		}
	}

	/**
	 * Combines the depth checks and colour mapping used by the lossless save path into one call.
	 */
	private static ba getLosslessPixelFormat(int colorType, byte bitsPerChannel) {
		if ((bitsPerChannel & 0xFF) < 2 || (bitsPerChannel & 0xFF) > 16) {
			throw new NotSupportedException("Lossless JPEG supports only 2 - 16 bits per channel");
		}

		if ((bitsPerChannel & 0xFF) > 8) {
			throw new NotSupportedException("More than 8 bits per channel is not supported yet.");
		}

		switch (colorType) {
			case 0:
				return ba.aFn(bitsPerChannel & 0xFF);
			case 1:
				return ba.aFs(bitsPerChannel & 0xFF);
			case 2:
				return ba.aFt(bitsPerChannel & 0xFF);
			case 3:
				return ba.aFu(bitsPerChannel & 0xFF);
			case 4:
				return ba.aFp(bitsPerChannel & 0xFF);
			default:
				throw new ArgumentOutOfRangeException("colorType");
		}
	}

	/**
	 * Combines the depth checks and colour mapping used by the JPEG-LS save path into one call.
	 */
	private static ba getJpegLsPixelFormat(int colorType, byte bitsPerChannel) {
		if ((bitsPerChannel & 0xFF) < 2 || (bitsPerChannel & 0xFF) > 16) {
			throw new NotSupportedException("JPEG-LS supports only 2-16 bits per channel");
		} else if ((bitsPerChannel & 0xFF) > 8) {
			throw new NotSupportedException("Only 2-8 bits per channel is supported in JPEG-LS at the moment.");
		}
		switch (colorType) {
			case 0:
				return ba.aFn(bitsPerChannel & 0xFF);
			case 1:
				return ba.aFs(bitsPerChannel & 0xFF);
			case 2:
				return ba.aFt(bitsPerChannel & 0xFF);
			case 3:
				return ba.aFu(bitsPerChannel & 0xFF);
			case 4:
				return ba.aFp(bitsPerChannel & 0xFF);
			default:
				throw new ArgumentOutOfRangeException("colorType");
		}
	}

	/**
	 * Null Exif data writes nothing. Otherwise exifSegment may throw when the payload exceeds
	 * 65527 bytes.
	 */
	private static void writeExif(bz stream, com.belvovio.comparison.internal.c.a.i.i.e exifData) {
		if (exifData == null) {
			return;
		}
		//Write Exif
		byte[] exifSegment = exifSegment(exifData);
		stream.write(exifSegment, 0, exifSegment.length);
	}

	/**
	 * Null XMP writes nothing. Otherwise xmpSegment may throw when the packet is too large.
	 */
	private static void writeXmp(bz stream, n xmpData) {

		if (xmpData == null) {
			return;
		}
		byte[] xmpSegment = xmpSegment(xmpData);
		stream.write(xmpSegment, 0, xmpSegment.length);
	}

	private static void writeSoi(bz stream) {
		stream.writeByte((byte) 0xFF);
		stream.writeByte((byte) 0xD8);
	}

	private static void writeEoi(com.belvovio.comparison.internal.imaging.pipeline.V ms) {
		ms.writeByte((byte) 0xFF);
		ms.writeByte((byte) 0xD9);
	}

	private static void writeComment(bz stream, String comment) {
		// Returns without writing when aV.b(comment) is true.
		if (aV.b(comment)) {
			return;
		}
		byte[] data = l.x().c(comment);
		byte[] rv;
		bz ms = new bz(new com.belvovio.comparison.internal.imaging2.A.c.j(),
				true);
		try {
			com.belvovio.comparison.internal.c.a.i.k.w.b.b wr = new com.belvovio.comparison.internal.c.a.i.k.w.b.b(ms);
			wr.writeSByte((byte)0xFF);
			wr.writeSByte((byte)0xFE);
			// Only the low 16 bits of data length + 2 are kept. For example, a 70000-byte comment
			// gives 70002 & 0xFFFF = 4466.
			wr.writeUShort((data.length + 2) & 0xFFFF);
			wr.write(data);
			rv = ms.toBytes();
		} finally {
			ms.dispose();
		}
		stream.write(rv, 0, rv.length);
	}

	/**
	 * Goes through the private constructor, so the loader supplies the data and pixelFormat is
	 * mapped to a colour type.
	 */
	public static JpegImage create(int width, int height, int pixelFormat, at loader) {
		return new JpegImage(width, height, pixelFormat, loader);
	}

	@Override
	public long getFileFormat() {
		return 8L;
	}

	public s getSettings() {
		// Returns the live settings object, so changes a caller makes to it affect the next save.
		b(m.c());
		return settings;
	}

	@Override
	public int getBitsPerPixel() {
		b(m.c());
		// Always assumes 8 bits per channel. Four channels give 32, even when settings hold 12
		// bits per channel.
		int numComponents = getRawDataFormat().getChannelsCount();
		return (numComponents * 8);
	}

	public String getComment() {
		// The inherited c_3 lock is shared by these accessors, so reads and writes of settings do
		// not interleave.
		synchronized (c_3) {
			b(m.c());
			return settings.getComment();
		}
	}

	public void setComment(String value) {
		synchronized (c_3) {
			settings.setComment(value);
			b(m.c());
		}
	}

	public com.belvovio.comparison.internal.c.a.i.i.e getJpegExifData() {
		synchronized (c_3) {
			b(m.c());
			return settings.getJpegExifData();
		}
	}

	public void setJpegExifData(com.belvovio.comparison.internal.c.a.i.i.e value) {
		synchronized (c_3) {
			s settings = this.settings;
			if (settings != null) {
				// The current thumbnail is queued for closing before the Exif data is replaced;
				// closing happens later in releaseManagedResources.
				if ((settings.getJpegExifData() != null) && (settings.getJpegExifData().getThumbnail() != null)) {
					disposables.addItem(settings.getJpegExifData().getThumbnail());
				}
			}
			// With null settings nothing is stored, but b(m.c()) still runs.
			if (settings != null) {
				settings.setExifData(value);
			}
			b(m.c());
		}
	}

	public com.belvovio.comparison.internal.c.a.i.i.e getExifDataCopy() {
		return getJpegExifData();
	}

	@Override
	public void setExifData(com.belvovio.comparison.internal.c.a.i.i.a_2 exifData) {
		// Converts general Exif data to the JPEG type with e.b before storing it.
		setJpegExifData(com.belvovio.comparison.internal.c.a.i.i.e.b(exifData));
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public double getHorizontalResolution() {
		synchronized (c_3) {
			b(m.c());
			com.belvovio.comparison.internal.c.a.i.i.e exifData = getJpegExifData();
			// Exif values are used only when both X and Y resolution are present; otherwise the
			// JFIF density is converted by getDpi.
			if ((exifData != null) && (exifData.jqv() != null) && (exifData.jqw() != null)) {
				return exifData.jqv().getValueD();
			} else {
				getJfif();
				return getDpi(getJfif(), (short) 1);
			}
		}
	}

	@Override
	public void setHorizontalResolution(double value) {
		synchronized (c_3) {
			b(m.c());
			com.belvovio.comparison.internal.c.a.i.i.e exifData = getJpegExifData();
			if (exifData == null) {
				setExifData(exifData = new com.belvovio.comparison.internal.c.a.i.i.e());
			}
			// Both Exif (unit 2) and JFIF (unit 1) are updated, so readers of either source see
			// the new value; sx.d.f and sx.d.c convert it for each.
			exifData.aoU(2);
			exifData.a(new e_2(com.belvovio.comparison.internal.c.a.i.internal.sx.d.f(value)));

			a jfif = getJfif();
			if (jfif == null) {
				setJfif(jfif = new a());
			}
			jfif.setDensityUnits((byte) 1);
			jfif.setXDensity(com.belvovio.comparison.internal.c.a.i.internal.sx.d.c(value));
		}
	}

	public a getJfif() {
		synchronized (c_3) {
			b(m.c());
			return settings.getJfif();
		}
	}

	public void setJfif(a value) {
		synchronized (c_3) {
			s settings = this.settings;
			if (settings != null) {
				if ((settings.getJfif() != null) && (settings.getJfif().getThumbnail() != null)) {
					disposables.addItem(settings.getJfif().getThumbnail());
				}
			}
			// Unlike setJpegExifData, b(m.c()) runs here only when settings is non-null.
			if (settings != null) {
				settings.setJfif(value);
				b(m.c());
			}
		}
	}

	@Override
	public ba getRawDataFormat() {
		synchronized (c_3) {
			b(m.c());
			// Built from colour type and bits per channel without the 8-or-12-bit limit that
			// saving applies.
			return getPixelFormat(settings.getColorType(), settings.getBitsPerChannel() & 0xFF, false);
		}
	}

	@Override
	public double getVerticalResolution() {
		synchronized (c_3) {
			b(m.c());
			com.belvovio.comparison.internal.c.a.i.i.e exifData = getJpegExifData();
			// Uses the same rule as the horizontal getter, but reads the Y value.
			if ((exifData != null) && (exifData.jqv() != null) && (exifData.jqw() != null)) {
				return exifData.jqw().getValueD();
			} else {
				return getDpi(getJfif(), (short) 2);
			}
		}
	}

	@Override
	public void setVerticalResolution(double value) {
		synchronized (c_3) {
			com.belvovio.comparison.internal.c.a.i.i.e exifData = getJpegExifData();
			if (exifData == null) {
				// Stores new Exif data through setJpegExifData directly, whereas the horizontal
				// setter goes through setExifData and e.b.
				setJpegExifData(exifData = new com.belvovio.comparison.internal.c.a.i.i.e());
			}
			exifData.aoU(2);
			exifData.b(new e_2(com.belvovio.comparison.internal.c.a.i.internal.sx.d.f(value)));

			a jfif = getJfif();
			if (jfif == null) {
				setJfif(jfif = new a());
			}
			jfif.setDensityUnits((byte) 1);
			jfif.setYDensity(com.belvovio.comparison.internal.c.a.i.internal.sx.d.c(value));
			b(m.c());
		}
	}

	@Override
	public int getWidth() {
		return width;
	}

	public com.belvovio.comparison.internal.c.a.i.z.d getRgbColorProfile() {
		synchronized (c_3) {
			b(m.c());
			// A per-image field that saveImage does not read; the settings-level profiles are
			// reached through getSettingsRgbColorProfile.
			return rgbColorProfileField;
		}
	}

	public void setRgbColorProfile(com.belvovio.comparison.internal.c.a.i.z.d value) {
		synchronized (c_3) {
			rgbColorProfileField = value;
			b(m.c());
		}
	}

	public com.belvovio.comparison.internal.c.a.i.z.d getCmykColorProfile() {
		synchronized (c_3) {
			b(m.c());
			// saveImage falls back to this value when the save options carry no CMYK profile.
			return cmykColorProfileField;
		}
	}

	public void setCmykColorProfile(com.belvovio.comparison.internal.c.a.i.z.d value) {
		synchronized (c_3) {
			cmykColorProfileField = value;
			b(m.c());
		}
	}

	public com.belvovio.comparison.internal.c.a.i.z.d getSettingsRgbColorProfile() {
		synchronized (c_3) {
			b(m.c());
			// This is the settings-level profile, which saveImage may overwrite when saving with
			// colour type 2 or 3.
			return settings.getRgbColorProfile();
		}
	}

	public void setSettingsRgbColorProfile(com.belvovio.comparison.internal.c.a.i.z.d value) {
		synchronized (c_3) {
			settings.setRgbColorProfile(value);
			b(m.c());
		}
	}

	public com.belvovio.comparison.internal.c.a.i.z.d getSettingsCmykColorProfile() {
		synchronized (c_3) {
			b(m.c());
			return settings.getCmykColorProfile();
		}
	}

	public void setSettingsCmykColorProfile(com.belvovio.comparison.internal.c.a.i.z.d value) {
		synchronized (c_3) {
			settings.setCmykColorProfile(value);
			b(m.c());
		}
	}

	public boolean isUpdateXmpData() {
		b(m.c());
		// Returns the stored flag after the b(m.c()) call.
		return updateXmpData2;
	}

	public void setUpdateXmpData2(boolean value) {
		updateXmpData2 = value;
		b(m.c());
	}

	@Override
	public ab j() {
		return getSettings();
	}

	public byte[] applyWithoutPaletteAdjust() {
		// Returns the stored array itself, so changes a caller makes to it reach the next save.
		return rawData;
	}

	public void setRawData(byte[] value) {
		rawData = value;
	}

	@Override
	public aD getOriginalOptions() {
		// Returns a deep clone, unlike getSettings, which returns the live object.
		return getSettings().deepClone();
	}

	@Override
	public void removeMetadata() {
		// Exif is cleared through setJpegExifData, which also queues the old thumbnail for
		// closing.
		setJpegExifData(null);
		super.removeMetadata();
	}

	@Override
	public com.belvovio.comparison.internal.c.a.i.internal.nu.Q e(boolean removeWatermark) {
		com.belvovio.comparison.internal.c.a.i.i.e exif = getJpegExifData();

		// The Exif date must have the form YYYY:MM:DD hh:mm:ss, which splits into two parts on a
		// space and then three parts on colons. Any other shape throws e.d; a set watermark flag
		// or an absent date falls through to super.
		if ((!removeWatermark) && (exif != null) && (!aV.b(exif.gIh()))) {
			String[] dateTime = aV.a(exif.gIh(), ' ');
			if (dateTime.length != 2) {
				throw new com.belvovio.comparison.internal.c.a.i.e.d(aV.a("Can't parse Exif date {0}", new Object[]{exif.gIh()}));
			}
			String[] date = aV.a(dateTime[0], ':');
			if (date.length != 3) {
				throw new com.belvovio.comparison.internal.c.a.i.e.d(aV.a("Can't parse Exif date {0}", new Object[]{exif.gIh()}));
			}
			String[] time = aV.a(dateTime[1], ':');
			if (time.length != 3) {
				throw new com.belvovio.comparison.internal.c.a.i.e.d(aV.a("Can't parse Exif date {0}", new Object[]{exif.gIh()}));
			}
			b(m.c());
			return new com.belvovio.comparison.internal.c.a.i.internal.nu.Q(
					com.belvovio.comparison.internal.c.a.i.internal.oo.j.a(date[0]),
					com.belvovio.comparison.internal.c.a.i.internal.oo.j.a(date[1]),
					com.belvovio.comparison.internal.c.a.i.internal.oo.j.a(date[2]),
					com.belvovio.comparison.internal.c.a.i.internal.oo.j.a(time[0]),
					com.belvovio.comparison.internal.c.a.i.internal.oo.j.a(time[1]),
					com.belvovio.comparison.internal.c.a.i.internal.oo.j.a(time[2]));
		}
		return super.e(removeWatermark);
	}

	@Override
	public void setResolution(double x, double y) {
		// Each setter already calls b(m.c()); it is called once more after both have run.
		setHorizontalResolution(x);
		setVerticalResolution(y);
		b(m.c());
	}

	@Override
	protected boolean c(int operation) {
		// Operations 2 and 3 are always supported here; others are decided by the superclass.
		switch (operation) {
			case 3:
			case 2:
				return true;
		}
		return super.c(operation);
	}

	@Override
	protected void releaseManagedResources() {
		// Thumbnails are detached from Exif and JFIF and queued first, so they are closed along
		// with earlier entries. The list is then cleared, and the superclass releases its
		// resources last.
		com.belvovio.comparison.internal.c.a.i.i.e currentExifData = getJpegExifData();
		if (currentExifData != null) {
			if (currentExifData.getThumbnail() != null) {
				disposables.addItem(currentExifData.getThumbnail());
				currentExifData.setThumbnail(null);
			}
		}
		a jfif = getJfif();
		if (jfif != null) {
			if (jfif.getThumbnail() != null) {
				disposables.addItem(jfif.getThumbnail());
				jfif.setThumbnail(null);
			}
		}
		Iterator<ax> iterator = disposables.iterator();
		while (iterator.hasNext()) {
			ax entry = iterator.next();
			if (entry != null) {
				entry.close();
			}
		}
		disposables.clear();
		super.releaseManagedResources();
	}

	@Override
	protected void updateMetadata() {
		// When enabled, the current time is stamped into Exif. A RuntimeException is only logged,
		// and super.updateMetadata still runs.
		if (getUpdateXmpData()) {
			try {

				com.belvovio.comparison.internal.c.a.i.i.e currentExifData = getJpegExifData();
				if (currentExifData == null) {
					currentExifData = new com.belvovio.comparison.internal.c.a.i.i.e();
				}
				com.belvovio.comparison.internal.c.a.i.internal.nu.Q dateTime = com.belvovio.comparison.internal.c.a.i.internal.nu.Q.m();
				// The D4 and D2 formats give a zero-padded YYYY:MM:DD hh:mm:ss, the same shape the
				// date parser above accepts.
				currentExifData.Oe(aV.a("{0:D4}:{1:D2}:{2:D2} {3:D2}:{4:D2}:{5:D2}",
						new Object[]{Integer.valueOf(dateTime.t()), Integer.valueOf(dateTime.l()),
								Integer.valueOf(dateTime.e()), Integer.valueOf(dateTime.h()),
								Integer.valueOf(dateTime.k()), Integer.valueOf(dateTime.p())
						}));
				setJpegExifData(currentExifData);

			} catch (RuntimeException ex) {
				com.belvovio.comparison.internal.c.a.i.internal.nB.a.d(aV.a(new String[]{"Exception on WaveletMap.Duplicate: ", ex.toString()}));
			}

		}
		super.updateMetadata();
	}

	@Override
	protected void saveData(k stream) {
		// Metadata is updated first so the stamped date is in the settings passed on; saveImage
		// may then also write colour profiles into those settings.
		updateMetadata();
		saveImage(this, stream, getJfif(), rawData, settings, getBounds());
	}

	@Override
	protected void updateDimensions(int newWidth, int newHeight) {
		// Only the stored dimensions change; settings and data are left as they are.
		this.width = newWidth;
		this.height = newHeight;
	}

	private void initFromImageLoader(bN loader) {
		// The loader's image supplies the width and height.
		initWithLoader(loader, loader.a().getWidth(), loader.a().getHeight());
	}

	private void initWithLoader(at loader, int width, int height) {
		setDataLoader(loader);
		this.width = width;
		this.height = height;
		// A fresh settings object replaces any earlier one, so each load starts from default
		// options.
		settings = new s();
		com.belvovio.comparison.internal.c.a.i.internal.gI.n frameSource = com.belvovio.comparison.internal.c.a.i.internal.sx.d.a(loader, com.belvovio.comparison.internal.c.a.i.internal.gI.n.class);
		if (frameSource != null) {
			// For compression type 3, the source's JPEG-LS lossy error, interleave mode and preset
			// are copied; the lossy error is read as unsigned.
			if (frameSource.d() == 3) {
				com.belvovio.comparison.internal.imaging.pipeline.T jls = frameSource.e().g();
				settings.setJpegLsAllowedLossyError(jls.c & 0xFF);
				settings.setJpegLsInterleaveMode(jls.b);
				settings.setJpegLsPreset(frameSource.e().h());
			}
			// Sampling factors are copied per component, and the compression type is copied too,
			// so a resave uses the same encoder as the source.
			com.belvovio.comparison.internal.c.a.i.internal.gI.l[] components = frameSource.e().e().e();
			byte[] horizontalSampling = new byte[components.length];
			byte[] verticalSampling = new byte[components.length];
			for (int j = 0; j < components.length; j++) {
				horizontalSampling[j] = components[j].c();
				verticalSampling[j] = components[j].k();
			}
			settings.setHorizontalSampling(horizontalSampling);
			settings.setVerticalSampling(verticalSampling);
			settings.setCompressionType(frameSource.d());
		}
		// When the loader wraps another JpegImage, its Exif, comment, JFIF and XMP are copied, so
		// converting one JpegImage into another keeps that metadata.
		if ((loader instanceof bN)) {
			bN rasterLoader = (bN) loader;
			if (rasterLoader.a() != null) {
				JpegImage sourceImage = com.belvovio.comparison.internal.c.a.i.internal.sx.d.a(rasterLoader.a(), JpegImage.class);
				if (sourceImage != null) {
					settings.setJpegExifData(sourceImage.getJpegExifData());
					settings.setComment(sourceImage.getComment());
					settings.setJfif(sourceImage.getJfif());
					settings.setXmpData(sourceImage.getXmpData());
				}
			}
		}
	}

	public com.belvovio.comparison.internal.c.a.i.i.a_2 getExifData() {
		// Returns the value from getExifDataCopy, which delegates to getJpegExifData.
		return getExifDataCopy();
	}
}
