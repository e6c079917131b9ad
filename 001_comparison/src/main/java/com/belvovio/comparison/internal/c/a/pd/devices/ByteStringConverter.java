/*
 * Turns one page into an encoded raster image written to a stream. save first builds ImageParams
 * from the DeviceOptions defaults, then opens an ImageWriter on the target stream at the device
 * resolution. It then has a FontFolderOptions render the page to a bitmap and writes that bitmap's
 * pixel data. The AnnotationFlags instance is shared by reference with the renderer, so
 * buildParams must run before createFontFolder for the 24bpp mark to reach rendering.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.ImageBitDepthConverter;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.pdf.AnnotationFlags;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageBounds;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.ImageParams;
import com.belvovio.comparison.internal.c.a.pd.internal.color.RenderResult;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.Log;
import com.belvovio.comparison.internal.c.a.pd.internal.raster.BitmapResult;
import com.belvovio.comparison.internal.c.a.pd.internal.renderoptions.OutputRef;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NullArgumentException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NotSupportedException;

import java.util.logging.Logger;

public final class ByteStringConverter extends AbstractStreamDevice {
	private static final Logger LOGGER = Log.getLogger(ByteStringConverter.class.getName());
	/**
	 * Output resolution in dots per inch, 150 on both axes; given to the ImageWriter and, as a
	 * fresh copy, to the renderer.
	 */
	private DocumentStyles resolution;
	private DeviceOptions options = new DeviceOptions();
	private ImageBitDepthConverter bitDepthConverter;
	/**
	 * Left at zero, which makes the renderer send no explicit size entry.
	 */
	private int width = 0;
	private int height = 0;
	private int renderMode = 0;
	/**
	 * The same instance is handed to every FontFolderOptions this device creates, so marks set in
	 * buildParams are seen during rendering.
	 */
	private AnnotationFlags flags = new AnnotationFlags();
	private DoubleRectangle clipRect = null;

	public AnnotationFlags getFlags() {
		return flags;
	}

	public int getRenderMode() {
		return renderMode;
	}

	public ByteStringConverter() {
		this.resolution = new DocumentStyles(150);
		this.options = new DeviceOptions();
	}

	/**
	 * Maps the option enums to the integer codes ImageParams takes. An unlisted compression value
	 * throws NotSupportedException, while an unlisted pixel format leaves the code at 0, the same
	 * as Default.
	 */
	private ImageParams buildParams() {
		// compression code understood by ImageParams
		int imageFormat;
		switch (options.getCompression()) {
			case LZW:
				imageFormat = 2;
				break;
			case RLE:
				imageFormat = 5;
				break;
			case CCITT3:
				imageFormat = 3;
				break;
			case CCITT4:
				imageFormat = 4;
				break;
			case None:
				imageFormat = 6;
				break;
			default:
				throw new NotSupportedException();
		}
		ImageBounds crop = new ImageBounds(options.getMargins().getLeft(),
				options.getMargins().getRight(), options.getMargins().getTop(),
				options.getMargins().getBottom());
		// pixel format code understood by ImageParams
		int pixelFormat = 0;
		switch (options.getPixelFormat()) {
			case Default:
				pixelFormat = 0;
				break;
			case Format24bpp:
				pixelFormat = 1;
				// Marks the shared flags so the renderer picks its alternative FlagsValue code.
				// This class never clears the mark, so it stays set for later saves on this
				// device.
				PdfBridge.setOpen(this.getFlags(), true);
				break;
			case Format1bpp:
				pixelFormat = 196865;
				break;
			case Format4bpp:
				pixelFormat = 197634;
				break;
			case Format8bpp:
				pixelFormat = 198659;
				break;
		}
		int orientation = options.getOrientation().getValue();
		ImageParams res = new ImageParams(imageFormat, pixelFormat, crop, options.getMode(),
				options.isFlagSet(), orientation);
		res.setBrightness(options.getBrightness());
		res.setEnabled(options.isEnabled());
		return res;
	}

	/**
	 * Renders from origin (0,0) with this device's size, mode, flags and page box type.
	 */
	private FontFolderOptions createFontFolder(final Page2 page) {
		return new FontFolderOptions(page,
				new Point2(0.0, 0.0), this.width, this.height,
				new DocumentStyles(this.resolution.getX(), this.resolution.getY()),
				getRenderMode(), getFlags(), options.getBoxType());
	}

	/**
	 * The nested try blocks dispose the rendered result, then finish the writer, then dispose the
	 * writer, in that order, even when rendering or writing throws. A null page is rejected before
	 * any writer is opened.
	 */
	@Override
	public void save(final Page2 page, final Stream outputStream) {
		if (page == null) {
			throw new NullArgumentException("Page is null");
		}
		final ImageParams imageParams = buildParams();
		ImageWriter imageWriter = null;
		RenderResult rendered = null;
		imageWriter = new ImageWriter(outputStream, imageParams, this.resolution.getX(), this.resolution.getY(),
				this.bitDepthConverter);
		try {
			try {
				rendered = null;
				final FontFolderOptions renderer = this.createFontFolder(page);
				OutputRef[] out_ref = { null };
				rendered = renderer.render(out_ref);
				OutputRef outputRef = out_ref[0];
				try {
					// The cast expects the renderer to have produced a bitmap, whose image data
					// goes to the writer.
					final BitmapResult bitmapResult = (BitmapResult) rendered;
					imageWriter.writeData(bitmapResult.getImage().getData());
				} finally {
					if (rendered != null) {
						rendered.dispose();
					}
				}
			} finally {
				imageWriter.finish();
			}
		} finally {
			if (imageWriter != null) {
				imageWriter.dispose();
			}
		}
	}
}
