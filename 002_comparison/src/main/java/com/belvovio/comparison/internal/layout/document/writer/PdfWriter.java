/*
 * Registers images in the shared image slot table inherited from ContentStream2 and writes the
 * operators that draw them into the content stream. addImageFile, addImage and addCcittImageFile
 * each claim the first slot whose inUse flag is false, and call expandImageTable to double the
 * table when every slot is taken. Each fills that ImageEntry from a file, memory bytes, a URL or
 * CCITT data and returns the slot index. placeImage takes such an index, builds a transform with
 * applyRotation and emits /ImgN Do inside saved graphics state. Every public method except
 * placeImage calls checkOperation first, and all four throw when it returns -1.
 */
package com.belvovio.comparison.internal.layout.document.writer;

import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.layout.document.ImageSource;
import com.belvovio.comparison.internal.layout.document.ImageType;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.layout.document.net.ConnectionReader;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.CssParser;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.EnumUtil;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.ImageException;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.ImageFileException;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.MathUtil;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.globalization.Culture;
import com.belvovio.comparison.internal.buffers.ByteBuffer2;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.io.ByteWriter;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.io.StreamException;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.io.StreamReader;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.io.StreamWrapper;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.io.UrlSpec;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.drawing.DisplayMode;
import com.belvovio.comparison.internal.pdf.annotation2.pd.engine.runtime.CssUtils;

/**
 * The slot index returned by the add methods is the handle every other call uses, so slots must
 * not be reordered while handles are held.
 */
public class PdfWriter extends ContentStream2 {
	/**
	 * Maps an image name (or name plus ",bits") to its slot index; addImageFile and
	 * addCcittImageFile write it, and only addCcittImageFile reads it back to skip a reload.
	 */
	private ItemTable imageNameCache = new ItemTable();
	PdfStream resourceSink;

	public PdfWriter() {
	}

	public PdfWriter(DocumentPart part) {
		super(part);
	}

	
	public final int addImageFile(ImageElement element, int imageType, String imageFileName, String maskFilePath,
			String imageMaskingMethod, int imageResolution, int bitsPerComponent, boolean printable, boolean bAddFile,
			byte[] buffer, FileSpec source, ColorProfile colorProfile) {
		// Stays -1 if loading throws ImageException before assigning, which later frees the slot
		// and leaves element.imageIndex at -1.
		int retVal = -1;
		String opName = imageFileName;
		// Type 4 images get the bit depth appended to the cache key, so "a.png" at 8 bits is
		// cached as "a.png,8" and a different depth gets its own key.
		if ((imageType == 4) && (opName != null)) {
			opName = StringUtils.concat(opName,
					StringUtils.concat(new String[] { ",", CssParser.toText(bitsPerComponent) }));
		}
		Culture culture = new Culture("");
		if (checkOperation(6) == -1) {
			throw new IllegalStateException("OpenImageFile operation error.");
		}
		if ((imageType == 11)
				&& ((imageFileName == null || imageFileName.length() == 0)
						&& (source == null) && (imageType != 10))) {
			throw new AnnotationException("Invalid image file name ", imageFileName);
		}
		// Reuse the first free image slot; grow the table when none is left.
		int i;
		for (i = 0; i < resourceTable.count; i++) {
			if (!resourceTable.images[i].inUse) {
				break;
			}
		}
		// When the loop finds no free slot, i equals the old count, which after doubling is the
		// first newly released slot.
		if (i == resourceTable.count) {
			expandImageTable();
		}
		if ((element != null) && (element.graphicsState != null)) {
			// The element's graphics state gets a fresh id in its flags, and placeImage later
			// writes that id as /GS<id>.
			int id = GraphicsStateRef.nextId();
			element.graphicsState.flags = id;
			resourceTable.images[i].graphicsState = element.graphicsState;
		}
		// Null-safe read of the colour info's black1 flag, false when the element or its colour
		// info is absent; it is passed to the loader.
		boolean retObj = (element == null) ? false
				: ((element.getColorInfo() == null) ? false : element.getColorInfo().isBlack1());
		// Default of 72 DPI is used only when no element supplies its vector rendering DPI.
		float tifDpi = 72;
		if (element != null) {
			tifDpi = element.getVectorGraphicsRenderingDPI();
		}
		try {
			retVal = ImageLoader2.loadImage(this, i, imageType, imageFileName, maskFilePath, imageMaskingMethod, 0,
					bitsPerComponent, printable, bAddFile, retObj, false, buffer, source, colorProfile, tifDpi);
		} catch (ImageFileException iex) {
			PdfDocument.ignoreError(iex);
			if ((imageType == 1) || (imageType == 3)) {
				retVal = ImageLoader2.loadImage(this, i, imageType, imageFileName, maskFilePath, imageMaskingMethod,
						0, bitsPerComponent, printable, bAddFile, retObj, true, buffer, source, colorProfile, tifDpi);
			} else {
				throw new ImageFileException(
						StringUtils.concat(new String[] { "Can't open image file ", imageFileName }));
			}
		} catch (ImageException imageEx) {
			PdfDocument.ignoreError(imageEx);
			element = null;
			PdfDocument.ignoreError(imageEx);
		}
		// A failed load returns its slot to the free pool so the next add can reuse it; only
		// successful loads are cached by name.
		if (retVal == -1) {
			ResourceWriterHelper.releaseImage(resourceTable, i);
		} else if (opName != null) {
			imageNameCache.addItem(opName, retVal);
		}
		if (element != null) {
			element.imageIndex = retVal;
		}
		return retVal;
	}

	
	public final int addImage(int type, int imageSource, String name, byte[] data, int width, int height,
			boolean hasAlpha, int components, int bitsPerComponent, String decodeArray, DisplayMode displayMode) {
		Culture culture = new Culture("");
		// Same slot search and growth as addImageFile, but the entry is filled here from the given
		// parameters instead of by a loader.
		if (checkOperation(14) == -1) {
			throw new IllegalStateException("OpenImage operation error.");
		}
		if (type == 11) {
			throw new AnnotationException("No image type in OpenImage operation.");
		}
		int i;
		for (i = 0; i < resourceTable.count; i++) {
			if (!resourceTable.images[i].inUse) {
				break;
			}
		}
		if (i == resourceTable.count) {
			expandImageTable();
		}
		ImageEntry obj = resourceTable.images[i];
		// Type 2 is stored as entry type 1; only its memory bytes are bound through ImageBinder
		// with the PDF version, and size and colour fields are left untouched.
		if (type == 2) {
			obj.type = 1;
			if (imageSource == 1) {
				if (data == null) {
					throw new AnnotationException("No memory Data for memory image.");
				}
				obj.memoryBuffer = new ByteBuffer2(data);
				ImageBinder.bind(obj, decodeArray, 0, FloatHelper.parseInt(CssParser.toText(pdfVersion)));
			}
			obj.isInverted = true;
			obj.inUse = true;
		} else {
			if (type == 0) {
				obj.type = 0;
				obj.isInverted = true;
				obj.info = new ImageInfo();
				obj.info.options = new ImageOptions();
				// The wrapped length is never negative, so inverted stays false through this
				// branch.
				if ((data != null) && (ArrayHelper.wrap(data).length() < 0)) {
					obj.info.options.inverted = true;
				}
				// Blank or null decode arrays become null decodeParms rather than an empty string.
				if ((decodeArray != null) && (decodeArray.length() != 0)) {
					obj.decodeParms = String.valueOf(decodeArray);
				} else {
					obj.decodeParms = null;
				}
			} else if (type == 12) {
				obj.isInverted = true;
				if (hasAlpha) {
					obj.hasMask = true;
				}
			} else {
				throw new AnnotationException(StringUtils.concat(new String[] { "Unknown image type:",
						EnumUtil.getName(ImageType.class, type) }));
			}
			// Component count picks the colour space: 3 gives 1, 4 gives 2, and 1 gives 0, or 9
			// when the decode array starts with "mask" ignoring case; any other count throws.
			switch (components) {
			case 3:
				obj.colorSpaceType = 1;
				break;
			case 4:
				obj.colorSpaceType = 2;
				break;
			case 1:
				if ((decodeArray != null) && (StringUtils.indexOf(decodeArray, "mask", true, culture) == 0)) {
					obj.colorSpaceType = 9;
				} else {
					obj.colorSpaceType = 0;
				}
				break;
			default:
				throw new AnnotationException("Invalid components number.");
			}
			// A non-grayscale display mode overrides the colour space with 6 and a two-entry
			// palette: the mode's own colour in entry 0 and the default mode's colour in entry 1.
			if (!displayMode.isGrayscale()) {
				obj.colorSpaceType = 6;
				IndexedColors.PaletteColor color = new IndexedColors.PaletteColor(displayMode.getRgb());
				IndexedColors.PaletteColor color2 = new IndexedColors.PaletteColor(DisplayMode.defaultMode().getRgb());
				color.copyTo(obj.palette.colors[0]);
				color2.copyTo(obj.palette.colors[1]);
				obj.colorSpaceKind = 2;
			}
			obj.width = width;
			obj.height = height;
			obj.bitsPerComponent = bitsPerComponent;
			obj.components = components;
			obj.inUse = true;
			if (imageSource == 1) {
				if (data == null) {
					throw new AnnotationException("No memory Data for memory image.");
				}
				// The expected byte count pads each row to whole bytes: width 10, 3 components, 8
				// bits gives (240 + 7) / 8 = 30 bytes per row, so height 5 needs exactly 150
				// bytes.
				if (((obj.type == 4)) && (ArrayHelper.wrap(data).length() != (height * (((width
						* components * bitsPerComponent) + 7) / 8)))) {
					throw new IllegalStateException("Invalid image data for memory image.");
				}
				// The bytes are copied one by one into a new array, so later changes to the
				// caller's array do not reach the entry.
				obj.data = new ImageBytes();
				obj.data.bytes = new byte[ArrayHelper.wrap(data).length()];
				for (int pos = 0; pos < ArrayHelper.wrap(data).length(); pos++) {
					obj.data.bytes[pos] = data[pos];
				}
				obj.data.length = ArrayHelper.wrap(data).length();
				obj.data.source = "memory";
			} else if (imageSource == 0) {
				// File (0) and URL (2) sources only record the name; both are refused when the PDF
				// version text parses to 12.
				if ((FloatHelper.parseInt(CssParser.toText(pdfVersion)) == 12)) {
					throw new IllegalStateException(
							"External image file references are not supported in PDF 1.2.");
				}
				obj.sourceType = 1;
				obj.name = String.valueOf(name);
			} else if (imageSource == 2) {
				if ((FloatHelper.parseInt(CssParser.toText(pdfVersion)) == 12)) {
					throw new IllegalStateException(
							"External image url references are not supported in PDF 1.2.");
				}
				obj.sourceType = 2;
				obj.name = String.valueOf(name);
			} else {
				throw new IllegalStateException(StringUtils.concat(new String[] { "Invalid image data source : ",
						EnumUtil.getName(ImageSource.class, imageSource) }));
			}
		}
		getResources().images[i] = obj;
		ImageRegistry.register(this, i, type, true);
		return i;
	}

	
	public final int addCcittImageFile(String ccittImageFileName, int imageWidth, int imageHeight, boolean bFlipImage,
			int compressionByte, boolean imageInverted, FileSpec source) {
		if (checkOperation(6) == -1) {
			throw new IllegalStateException("OpenCcittImageFile operation error.");
		}
		// A file name already in the cache returns its earlier slot at once, before any slot
		// search or I/O.
		if (ccittImageFileName != null) {
			if (imageNameCache.get_Item(ccittImageFileName) != null) {
				return (Integer) imageNameCache.get_Item(ccittImageFileName);
			}
		}
		int i;
		for (i = 0; i < resourceTable.count; i++) {
			if (!resourceTable.images[i].inUse) {
				break;
			}
		}
		if (i == resourceTable.count) {
			expandImageTable();
		}
		ImageEntry obj = resourceTable.images[i];
		try {
			if (ccittImageFileName != null) {
				if (StringUtils.compare(StringUtils.substring(ccittImageFileName, 0, 7), "http://") == 0
						|| StringUtils.compare(StringUtils.substring(ccittImageFileName, 0, 8), "https://") == 0) {
					// Remote image: copy the whole response into memory.
					FileSpec webStream = ConnectionReader.open(ccittImageFileName,
							PdfDocument.getTimeOutOfFileWebRequest());
					StreamWrapper wrapper = new StreamWrapper(webStream);
					obj.memoryBuffer = new ByteBuffer2();
					ByteWriter writer = new ByteWriter(obj.memoryBuffer);
					// Reads one byte at a time until -1, then rewinds the buffer to 0 so the
					// reader below starts at the first byte.
					int data;
					do {
						data = webStream.readByte();
						if (data != -1) {
							writer.write((byte) data);
						}
					} while (data != -1);
					obj.memoryBuffer.setPosition(0);
					obj.urlSpec = null;
					webStream.close();
				} else {
					obj.urlSpec = new UrlSpec(ccittImageFileName, 3);
				}
			} else if (source != null) {
				// Without a name, a ByteBuffer2 source is used as the memory buffer and a UrlSpec
				// as the url source; other FileSpec kinds set neither.
				if (source instanceof ByteBuffer2) {
					obj.memoryBuffer = CssUtils.cast(source, ByteBuffer2.class);
				} else if (source instanceof UrlSpec) {
					obj.urlSpec = CssUtils.cast(source, UrlSpec.class);
				}
			}
		} catch (StreamException ex) {
			PdfDocument.ignoreError(ex);
			throw new IllegalStateException(
					StringUtils.concat(new String[] { "Couldn't open image file: ", ccittImageFileName }));
		}
		if (ccittImageFileName != null) {
			obj.name = String.valueOf(ccittImageFileName);
		}
		// A url source takes precedence; otherwise the reader wraps the memory buffer.
		if (obj.urlSpec != null) {
			obj.reader = new StreamReader(obj.urlSpec);
		} else {
			obj.reader = new StreamReader(obj.memoryBuffer);
		}
		obj.width = imageWidth;
		obj.height = imageHeight;
		obj.info = new ImageInfo();
		obj.info.options = new ImageOptions();
		obj.info.options.inverted = false;
		if (!imageInverted && (compressionByte == 0)) {
			obj.decodeParms = null;
		} else {
			// A non-zero compression byte becomes "/K n", e.g. -1 gives "/K -1"; inversion then
			// appends "/BlackIs1 true" directly after it.
			if (compressionByte != 0) {
				obj.decodeParms = StringUtils.concat(new String[] { "/K ",
						CssParser.format(compressionByte, numberFormatter) });
			}
			if (imageInverted) {
				obj.decodeParms = StringUtils.concat(obj.decodeParms, "/BlackIs1 true");
			}
		}
		// CCITT entries are always one 1-bit component in colour space 0, whatever the source
		// held.
		obj.type = 0;
		obj.isInverted = true;
		obj.colorSpaceType = 0;
		obj.components = 1;
		obj.bitsPerComponent = 1;
		obj.inUse = true;
		// The entry is registered, the reader flushed and only then the source closed; the name is
		// cached last so a failure above leaves no cache entry.
		ImageRegistry.register(this, i, 0, true);
		obj.reader.flush();
		if (obj.urlSpec != null) {
			obj.urlSpec.close();
		} else {
			obj.memoryBuffer.close();
		}
		if (ccittImageFileName != null) {
			imageNameCache.addItem(ccittImageFileName, i);
		}
		return i;
	}

	
	public final void placeImage(int imageIndex, ImageInfo info) {
		// Validation order: the info array, the index range, the XObject type, the operation
		// state, then the X scale; a scale under 1.5e-5 in magnitude counts as zero. Only scaleX
		// is checked.
		if ((info.skew == -1) && (info.angle == -1)) {
			throw new AnnotationException("Invalid image info array in PlaceImage method.");
		}
		float x = info.x;
		float y = info.y;
		float scaleX = info.scaleX;
		float scaleY = info.scaleY;
		float angle = info.angle;
		if ((imageIndex < 0) || (imageIndex >= resourceTable.count)) {
			throw new AnnotationException("Invalid image or template handle in PlaceImage method.");
		}
		if (resourceTable.xObjects[(resourceTable.images[imageIndex]).resourceIndex].type == 4) {
			throw new AnnotationException("Invalid image or template handle in PlaceImage method.");
		}
		if (checkOperation(28) == -1) {
			throw new IllegalStateException("PlaceImage method error.");
		}
		if (MathUtil.abs(scaleX) < 1.5e-05f) {
			throw new AnnotationException("Scaling factor 0 in PlaceImage.");
		}
		ImageEntry imageEntry = resourceTable.images[imageIndex];
		ImageEntry image = imageEntry;
		// An entry with a colour profile gets a new graphics state owned by that profile, added to
		// the resources and written before the image.
		if (imageEntry.colorProfile != null) {
			GraphicsStateRef gs = new GraphicsStateRef();
			gs.owner = image.colorProfile;
			int id = GraphicsStateRef.nextId();
			gs.flags = id;
			getResources().addGraphicsState(gs);
			image.graphicsState = gs;
		}
		Matrix ctm = new Matrix();
		XObjectRef xObjectRef;
		// XObject type 2 is drawn as a single Do without strips; setting bit 2 of its flags marks
		// the XObject as used.
		if (resourceTable.xObjects[image.resourceIndex].type == 2) {
			saveState();
			beginContent();
			int resourceIndex = image.resourceIndex;
			applyRotation(ctm, scaleX, scaleY, x, y, angle);
			endContent();
			GraphicsOperators.applyMatrix(this, ctm);
			writeContent(StringUtils.concat(new String[] { "/Img",
					CssParser.format(resourceIndex, numberFormatter), " Do\n" }));
			xObjectRef = resourceTable.xObjects[resourceIndex];
			xObjectRef.flags |= 2;
			resourceTable.xObjects[resourceIndex] = xObjectRef;
			restoreState();
			return;
		}
		// Record on the page which colour kinds its images use.
		switch (image.colorSpaceType) {
		case 0:
		case 9:
			pageAttributes.flags |= 1;
			break;
		case 6:
			pageAttributes.flags |= 4;
		case 1:
		case 2:
			pageAttributes.flags |= 2;
			break;
		default:
			break;
		}
		saveState();
		beginContent();
		if (image.graphicsState != null) {
			writeContent(
					StringUtils.concat(new Object[] { "/GS", image.graphicsState.flags, " gs\n" }));
		}
		int resIndex = image.resourceIndex;
		// Split mode 1 makes one strip of the full height.
		if (image.splitMode == 1) {
			image.splitRows = (int) image.height;
		}
		XObjectRef xo;
		ImageEntry image2;
		int rows;
		// The image may be stored as horizontal strips, each its own XObject.
		for (int row = 0; row < image.height; row += image.splitRows) {
			rows = (row + image.splitRows) > image.height ? ((int) image.height) - row : image.splitRows;
			endContent();
			saveState();
			// Offsets each strip by scaleY times the rows below it, so with height 100 the strip
			// at row 0 with 30 rows sits 70 * scaleY above y.
			applyRotation(ctm, image.width * scaleX, rows * scaleY, x,
					y + scaleY * (image.height - row - rows), angle);
			GraphicsOperators.applyMatrix(this, ctm);
			writeContent(StringUtils.concat(new String[] { "/Img",
					CssParser.format(resIndex, numberFormatter), " Do\n" }));
			resourceTable.xObjects[resIndex].flags |= 2;
			// An attached mask's XObject is marked used as well so it is kept with the image.
			if (image.maskIndex != -1) {
				image2 = resourceTable.images[image.maskIndex];
				xo = resourceTable.xObjects[image2.resourceIndex];
				xo.flags |= 2;
				resourceTable.xObjects[image2.resourceIndex] = xo;
				resourceTable.images[image.maskIndex] = image2;
			}
			restoreState();
			resIndex++;
		}
		restoreState();
		// After restoring state, the table's current graphics state is written again when the
		// image had applied its own.
		if ((image.graphicsState != null) && (resourceTable.currentGraphicsState != null)) {
			writeContent(StringUtils.concat(new Object[] { "/GS",
					resourceTable.currentGraphicsState.flags, " gs\n" }));
		}
	}

	/**
	 * Fills m with a scale of scaleX by scaleY at (x, y) and, for a non-zero angle in degrees,
	 * rotates it while shifting the origin. For 90 degrees, scaleX 100, scaleY 50, x 10, y 20 it
	 * yields a=0, b=100, c=-50, d=0, e=60, f=-30. A negative angle keeps e at x and raises f by
	 * scaleY * (1 - cos), so -90 gives f = 70.
	 */
	private static void applyRotation(Matrix m, float scaleX, float scaleY, float x, float y, float angle) {
		m.a = scaleX;
		m.b = 0;
		m.c = 0;
		m.d = scaleY;
		m.e = x;
		m.f = y;
		if (angle != 0) {
			double radians = angle / 180.0F * Math.PI;
			float a = m.a * (float) MathUtil.cos(radians);
			float b = m.a * (float) MathUtil.sin(radians);
			float c = -m.d * (float) MathUtil.sin(radians);
			float d = m.d * (float) MathUtil.cos(radians);
			float tx = m.e + m.d * (float) MathUtil.sin(radians);
			float ty = m.f - (m.a * (float) MathUtil.sin(radians) + m.d * (float) MathUtil.cos(radians) - m.d);
			if (radians < 0.0) {
				tx = m.e;
				ty = m.f + m.d * (1.0F - (float) MathUtil.cos(radians));
			}
			m.a = a;
			m.b = b;
			m.c = c;
			m.d = d;
			m.e = tx;
			m.f = ty;
		}
	}

	/**
	 * Doubles the slot count: 8 slots become 16, the first 8 entries are copied back after the
	 * resize, and slots 8 to 15 are released so the slot search sees them as free.
	 */
	private void expandImageTable() {
		ImageEntry[] oldTable = new ImageEntry[getResources().count];
		for (int i = 0; i < getResources().count; i++) {
			oldTable[i] = getResources().images[i];
		}
		getResources().count = getResources().count << 1;
		getResources().resize(getResources().count);
		for (int i = 0; i < getResources().count / 2; i++) {
			getResources().images[i] = oldTable[i];
		}
		for (int i = getResources().count / 2; i < getResources().count; i++) {
			ResourceWriterHelper.releaseImage(getResources(), i);
		}
	}

}
