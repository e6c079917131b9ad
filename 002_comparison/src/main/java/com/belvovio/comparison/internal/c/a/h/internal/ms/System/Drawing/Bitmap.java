package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.BitmapData;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.Encoder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.EncoderParameter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.EncoderParameters;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.ImageFormat;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.PixelFormat;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging.PlainImage;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.IOException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.ImageCodec;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.d;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.png.pngj.chunks.PngMetadata;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.drawing.a.c;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.drawing.b.a;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.drawing.d.b;

import java.awt.Graphics2D;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.RGBImageFilter;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * A raster image of one or more frames. Pixel access, lockBits and saving use the current frame,
 * while deepClone copies every frame.
 */
public final class Bitmap extends Image
{
		/**
		 Pixel format used by user code: not necessary the same as <see cref="Image.InternalPixelFormat" /> 
		*/
		protected int _userPixelFormat = 0;
		/**
		 * Only the width/height/pixelFormat constructor sets this. Every other constructor leaves
		 * it null.
		 */
		private ColorModel colorModel = null;
		/**
		 * Holds the lockBits state. getPixel and setPixel refuse to run while a region is locked.
		 */
		private b regionLocker = new b(this);

		/** 
		 Internal constructor wrapping an existing plain image.
		
		 @param drawingImage 
		*/
		Bitmap(PlainImage drawingImage)
		{
			// As in loadImage and deepClone, false starts the frame list and true appends a
			// further frame.
			super.initialize(drawingImage,false);
		}

		/** 
		 Initializes a new instance of the <see cref="Bitmap"/> class
		 from an existing <see cref="Image"/>.
		
		 @param original
		             The <see cref="Image"/> representing the default size.
		*/
		public Bitmap(Image original)
		{
			// Keeps the original's size, so scaleImage copies the frame without resampling.
			this(original, original.getSize());
		}

		/** 
		 Initializes a new instance of the <see cref="Bitmap"/> class
		 from an existing <see cref="Image"/> and a size.
		
		 @param original
		             The source <see cref="Image"/>.
		 @param newSize
		             The <see cref="Size"/> of the frame in pixels.
		*/
		public Bitmap(Image original, Size newSize)
		{
			this(original, newSize.getWidth(), newSize.getHeight());
		}

		/** 
		 Initializes a new instance of the <see cref="Bitmap"/> class
		 from an existing <see cref="Image"/>, scaled to the given size.
		
		 @param original
		             The source <see cref="Image"/>.
		 @param width
		             The width of the frame in pixels.
		 @param height
		             The height of the frame in pixels.
		*/
		public Bitmap(Image original, int width, int height)
		{
			// scaleImage always draws the source into a newly created buffer. The result is tagged
			// as a memory BMP whatever the source format was.
			super(scaleImage(original, width, height), ImageFormat.getMemoryBmp());
		}

		/** 
		 Constructor used internally.
		
		 @param nativeObject 
		 @param imageFormat 
		*/
		Bitmap(java.awt.Image nativeObject, ImageFormat imageFormat)
		{
			super(nativeObject, imageFormat);
		}

		/** 
		 Initializes a new instance of the <see cref="Bitmap"/> class
		 with the specified width/height and the default pixel format.
		
		 @param width
		             width
		 @param height
		             height
		*/
		public Bitmap(int width, int height)
		{
			this(width, height, 2498570);
		}

		/** 
		 Initializes a new instance of the <see cref="Bitmap"/> class
		 with the specified width/height and the pixel format.
		
		 @param width
		             width
		 @param height
		             height
		 @param pixelFormat
		             Pixel format
		*/
		public Bitmap(int width, int height, int pixelFormat)
		{
			// super(...) must be the first statement, so the requested format is recorded only
			// after the buffer exists.
			super(asBufferedImage(width, height, pixelFormat), ImageFormat.getMemoryBmp());
			_userPixelFormat = pixelFormat;
			// Create Color model
			int[] rgbMask = PixelFormat.getMaskByPixelFormat(pixelFormat);
			// Masks missing from the array become 0. For example, a format with only three masks
			// gets alpha mask 0, so the model has no alpha.
			colorModel = new DirectColorModel(Image.getPixelFormatSize(pixelFormat), rgbMask[0], rgbMask.length > 1 ? rgbMask[1] : 0, rgbMask.length > 2 ? rgbMask[2] : 0, rgbMask.length > 3 ? rgbMask[3] : 0);
		}

		/** 
		 Initializes a new instance of the <see cref="Bitmap"/> class
		 from the specified data stream.
		
		 @param stream
		             The stream that contains the image data.
		*/
		public Bitmap(Stream stream)
		{
			// A null imageFormat makes loadImage pick the codec from the stream content.
			this(validateStream(stream), false, null);
		}

		/** 
		 Checks the stream for null and rewinds it.
		
		 @param stream
		 The stream.
		
		 @return The <see cref="Stream"/>. 
		*/
		private static Stream validateStream(Stream stream)
		{
			// A null stream is reported as ArgumentException. Otherwise the stream is rewound so
			// decoding starts at byte 0, whatever the caller's position was.
			if (stream == null)
			{
				throw new ArgumentException("Value of null is not valid for 'stream'");
			}

			// Seek to start
			stream.setPosition(0);

			return stream;
		}

		/** 
		 Helper method for creating <see cref="BufferedImage"/>
		
		 @param width
		             an image width in pixels.
		 @param height
		             an image height in pixels.
		 @param pixelFormat
		             pixel format.
		
		 @return the <see cref="BufferedImage"/> object.
		*/
		public static BufferedImage asBufferedImage(int width, int height, int pixelFormat)
		{
			return c.a(width, height, pixelFormat);
		}

		// ctor for Bitmap (Stream, preserveIcm)
		Bitmap(Stream stream, boolean preserveIcm, ImageFormat imageFormat)
		{
			MemoryCacheImageInputStream iis = new d(stream);
			loadImage(iis, imageFormat);
		}

		/** 
		 Reads all frames of the image from the stream with a matching codec.
		
		 @param mas
		 The input stream.
		 @param imageFormat
		 The expected format, or null to detect it from the stream.
		*/
		private void loadImage(MemoryCacheImageInputStream mas, ImageFormat imageFormat)
		{
			ImageCodec codec = null;

			try
			{
				// With no format given, the codec is chosen from the stream content. With a
				// format, it is chosen from the format alone.
				if (imageFormat == null)
				{
					codec = ImageCodec.createReader(mas);
				}
				else
				{
					codec = ImageCodec.createReader(imageFormat);
				}

				// Different errors for unrecognised content and for a requested format with no
				// reader.
				if (codec == null && imageFormat == null)
				{
					throw new ArgumentException("Error loading file: Unsupported file format", "input");
				}
				if (codec == null)
				{
					throw new ArgumentNullException("ImageCodec was not found for format: " + imageFormat.toString());
				}
				codec.setNativeStream(mas);
				PlainImage iplong;
				PlainImage ipl;

				// For icons detected from content, each frame read replaces the previous one, so
				// only the last frame is kept. If the first read returns null, ipl stays null, and
				// readPixelFormat ignores null.
				if (codec.getImageFormat().equals(ImageFormat.getIcon()) && imageFormat == null)
				{
					iplong = codec.readPlainImage();
					ipl = iplong;
					while (iplong != null)
					{
						ipl = iplong;
						iplong = codec.readNextPlainImage();
					}
					readPixelFormat(ipl);
					// use the last image read from the icon
					super.initialize(ipl,false);
				}
				else
				{
					// Other formats keep every frame. The first one initializes the image, and
					// each later one is appended until readNextPlainImage returns null.
					ipl = codec.readPlainImage();
					readPixelFormat(ipl);
					super.initialize(ipl,false);
					iplong = codec.readNextPlainImage();
					while (iplong != null)
					{
						super.initialize(iplong, true);
						iplong = codec.readNextPlainImage();
					}
				}
				_flags |= 0x12000;

			}
			catch (IOException ex)
			{
				throw ex;
			}
			finally
			{
				// Runs whether loading succeeded or threw. codec is null when no reader was
				// created.
				if (codec != null)
				{
					codec.dispose();
				}
			}
		}

		/** 
		 Read Bitmap pixel format.
		
		 @param ipl
		 The plain image.
		*/
		private void readPixelFormat(PlainImage ipl)
		{
			// Only a frame carrying a "pixelFormat" property changes _userPixelFormat. Otherwise
			// the previous value (0 by default) stays.
			if (ipl != null && ipl.getProperty("pixelFormat") != null)
			{
				_userPixelFormat = (Integer)ipl.getProperty("pixelFormat");
			}
		}

		/** 
		 Checks whether the point lies inside the bitmap.
		
		 @param x
		 The x.
		 @param y
		 The y.
		
		 @return true if the point is inside. 
		*/
		private boolean isPointInside(int x, int y)
		{
			// Bounds are half-open: valid x runs from 0 to width - 1.
			return isPointInRange(x, y, getWidth(), getHeight());
		}

		/** 
		 Checks whether the point lies inside the given width and height.
		
		 @param x
		 The x.
		 @param y
		 The y.
		 @param w
		 The w.
		 @param h
		 The h.
		
		 @return true if the point is inside. 
		*/
		private boolean isPointInRange(int x, int y, int w, int h)
		{
			// For example, with width 10, x = 9 is inside and x = 10 is outside.
			return x >= 0 && x < w && y >= 0 && y < h;
		}

		/** 
		 Writes the current image with the given codec.
		
		 @param mios
		 The output stream.
		 @param codec
		 The codec.
		 @param i
		 The encoder parameters.
		 @param stream
		 The original stream.
		*/
		@Override
		protected void internalSave(ImageOutputStream mios, ImageCodec codec, EncoderParameters i, Stream stream)
		{
			PlainImage ipl = getCurrentImage();
			ipl.getNativeImage().flush();
			setPlainImageProperties(i,ipl);

			// GIF, TIFF, JPEG and PNG codecs write straight to the caller's Stream. All other
			// formats write through the ImageIO stream mios.
			if (codec.getImageFormat().equals(ImageFormat.getGif()) || codec.getImageFormat().equals(ImageFormat.getTiff()) || codec.getImageFormat().equals(ImageFormat.getJpeg()) || codec.getImageFormat().equals(ImageFormat.getPng()))
			{
				codec.setNativeStream(stream);
			}
			else // Save as usual
			{
				codec.setNativeStream(mios);
			}

			if (codec.getImageFormat().equals(ImageFormat.getTiff()))
			{
				// Multi-frame TIFF and GIF open a write sequence and add the current frame to it.
				if (isMultiframe)
				{
					codec.prepareWriteSequence();
					codec.writeToSequence(ipl);
				}
				else
				{
					// A single-frame TIFF drops the caller's encoder parameters. They are replaced
					// by one Compression parameter, which is applied to the frame before writing.
					i = new EncoderParameters(1);
					i.getParam()[0] = new EncoderParameter(Encoder.Compression, 2);
					setPlainImageProperties( i,ipl);
					codec.writePlainImage(ipl);
				}
			}
			else if (codec.getImageFormat().equals(ImageFormat.getGif()))
			{
				if (isMultiframe)
				{
					codec.prepareWriteSequence();
					codec.writeToSequence(ipl);
				}
				else
				{
					// Outside the sequence paths, the whole native object is written, not just
					// ipl.
					codec.writePlainImage(getNativeObject());
				}
			}
			else
			{
				codec.writePlainImage(getNativeObject());
			}
		}

		/** 
		 Interpolates <paramref name="original"/> image to a frame,
		 which has the size <paramref name="width"/> x <paramref name="height"/> pixels.
		
		 @param original
		 The original.
		 @param width
		 The width.
		 @param height
		 The height.
		
		 @return The <see cref="Image"/>. 
		
		 @throws ArgumentNullException
		*/
		private static java.awt.Image scaleImage(Image original, int width, int height)
		{
			java.awt.Image img1 = null;
			java.awt.Image img2 = null;
			BufferedImage sx;

			if (original == null)
			{
				throw new ArgumentNullException("original");
			}

			// Ratios are target over source. For example, a width of 50 from a 200-pixel source
			// gives 0.25.
			double ratioWidth = (double)(width) / (double)(original.getWidth());
			double ratioHeight = (double)(height) / (double)(original.getHeight());

			boolean needScale = original.getWidth() != width || original.getHeight() != height;
			boolean isIndexed = Image.isIndexedPixelFormat(original.getPixelFormat());

			// Unscaled or indexed sources are first copied at their original size. Only
			// non-indexed sources are resized here with SCALE_SMOOTH, and the buffer then takes
			// the scaled size.
			if (!needScale || isIndexed)
			{
				img1 = original.getCurrentImage().getNativeImage();
				sx = c.a(original.getWidth(), original.getHeight(), 2498570);
			}
			else
			{
				img1 = original.getCurrentImage().getNativeImage().getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH);
				sx = c.a(img1.getWidth(null), img1.getHeight(null), 2498570);
			}

			Graphics2D g = sx.createGraphics();
			g.drawImage(img1, 0, 0, null);
			g.dispose();

			// Indexed sources that need resizing are scaled from the copied buffer with an affine
			// transform instead of getScaledInstance.
			if (needScale && isIndexed)
			{
				AffineTransform tf = AffineTransform.getScaleInstance(ratioWidth, ratioHeight);
				com.belvovio.comparison.internal.c.a.h.internal.ms.core.drawing.c.b op = new com.belvovio.comparison.internal.c.a.h.internal.ms.core.drawing.c.b(tf, 2);
				BufferedImage buffered = op.a(sx, null);
				// If image is scaled down, use one more transformation
				// pass with smooth-filter
				if (ratioWidth < 1 || ratioHeight < 1)
				{
					// smoothSimple takes a Bitmap, so the buffer is wrapped in a temporary one,
					// and the smoothed frame is taken back out.
					buffered = (BufferedImage)GraphicsUtils.smoothSimple(new Bitmap(buffered, ImageFormat.getMemoryBmp())).getCurrentImage().getNativeImage();
				}
				img2 = buffered;
			}
			else
			{
				img2 = sx;
			}

			return img2;
		}

		/** 
		 Reads the pixel through <see cref="BufferedImage"/>.getRGB.
		
		 @param x
		 The x.
		 @param y
		 The y.
		
		 @return The <see cref="Color"/>. 
		*/
		protected Color getPixelOld(int x, int y)
		{
			// Reads the current frame without the bounds and lock checks done in getPixel.
			return Color.fromArgb(getNativeObject_Bitmap_New().getRGB(x, y));
		}

		/** 
		 Gets pixel
		
		 @param x
		             The x.
		 @param y
		             The y.
		
		 @return The pixel color.
		
		 @throws ArgumentOutOfRangeException
		  @throws InvalidOperationException
		*/
		public Color getPixel(int x, int y)
		{
			// The bounds check runs before the lock check, so an out-of-range point reports a
			// range error even while a region is locked.
			if (!isPointInside(x, y))
			{
				throw new ArgumentOutOfRangeException("x/y (" + x + ", " + y + ") must be non-negative and less than width/height" + "(" + getWidth() + "," + getHeight() + ")");
			}
			if (isRegionLocked())
			{
				throw new InvalidOperationException("Bitmap region is already locked");
			}
			int pixelFormat = getPixelFormat();
			// 16 bit pixel formats have to be handled manually
			if (pixelFormat == 397319)
			{
				// These three 16-bit formats read the raw short and convert it with a per-format
				// routine. The 0xFFFF mask keeps the value unsigned, so a stored -1 becomes
				// 0xFFFF.
				short[] pixel = (short[])getNativeObject_Bitmap_New().getRaster().getDataElements(x, y, null);
				return Color.fromArgb(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.b.b(pixel[0] & 0xFFFF));
			}
			else if (pixelFormat == 135173)
			{
				short[] pixel = (short[])getNativeObject_Bitmap_New().getRaster().getDataElements(x, y, null);
				return Color.fromArgb(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.b.d(pixel[0] & 0xFFFF));
			}
			else if (pixelFormat == 135174)
			{
				short[] pixel = (short[])getNativeObject_Bitmap_New().getRaster().getDataElements(x, y, null);
				return Color.fromArgb(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.b.f(pixel[0] & 0xFFFF));
			}
			// premultiplied alpha: undo the premultiplication of the channels
			if (pixelFormat == 925707)
			{
				// Bytes come in B, G, R, A order, and each colour is scaled by 255/alpha. For
				// example, alpha 128 with stored red 64 gives 255/128*64 = 127.5, truncated to
				// 127.
				BitmapData bitmapData = lockPixel(x, y, getPixelFormat());
				byte[] pixel = (byte[])bitmapData.getScan0().toPointer().getData();
				int alpha = pixel[3] & 0xFF;
				float alphaPct = 255f / (float)alpha;
				return Color.fromArgb(alpha << 24 | (int)(alphaPct * (pixel[2] & 0xFF)) << 16 | (int)(alphaPct * (pixel[1] & 0xFF)) << 8 | (int)(alphaPct * (pixel[0] & 0xFF)));
			}
			else if (pixelFormat == 139273)
			{
				// OR-ing with 0xFF000000 forces the alpha byte to 255, whatever value a() returns.
				return Color.fromArgb((int)(0xFFFFFFFFFF000000L | getPixelOld(x, y).a()));
			}
			else if (isIndexedPixelFormat(pixelFormat) && pixelFormat == 198659)
			{
				return getPixelOld(x, y);
			}
			else if (pixelFormat == 197634)
			{
				return Color.fromArgb((int)(0xFFFFFFFFFF000000L | getPixelOld(x, y).a()));
			}
			else
			{
				return getPixelOld(x, y);
			}
		}

		/** 
		 * Sets the pixel.
		 * 
		 * @param x X-coordinate
		 * @param y Y-coordinate
		 * @param value The <see cref="Color" /> to set.
		 */
		public void setPixel(int x, int y, Color value)
		{
			// Checks run in a fixed order: indexed format, then bounds, then lock. An out-of-range
			// point on an indexed bitmap therefore reports the indexed-format error.
			if (isIndexedPixelFormat(getPixelFormat()))
			{
				throw new InvalidOperationException("SetPixel is not supported for images with indexed pixel formats.");
			}
			if (!isPointInside(x, y))
			{
				throw new ArgumentOutOfRangeException("x/y must be non-negative and less than width/height");
			}
			if (isRegionLocked())
			{
				throw new InvalidOperationException("Bitmap region is already locked");
			}
			int pixelFormat = getPixelFormat();
			BufferedImage bitmap = getNativeObject_Bitmap_New();
			int rgb = value.toArgb();
			// This is decided by buffer type, not pixel format. The ARGB int is written unchanged
			// as a single data element.
			if (bitmap.getType() == BufferedImage.TYPE_INT_RGB)
			{
				int[] pixel = new int[] {rgb};
				bitmap.getRaster().setDataElements(x, y, pixel);
			}
			// 16 bit pixel formats have to be handled manually
			else if (pixelFormat == 397319)
			{
				// The converted value is cast to short, so any bits above the low 16 are dropped.
				int bgr = com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.b.a(rgb);
				short[] pixel = new short[] {(short)bgr};
				bitmap.getRaster().setDataElements(x, y, pixel);
			}
			else if (pixelFormat == 135173)
			{
				short bgr = (short)com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.b.c(rgb);
				short[] pixel = new short[] {bgr};
				bitmap.getRaster().setDataElements(x, y, pixel);
			}
			else if (pixelFormat == 135174)
			{
				short bgr = (short)com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.b.e(rgb);
				short[] pixel = new short[] {bgr};
				bitmap.getRaster().setDataElements(x, y, pixel);
			}
			else
			{
				// Any other format goes through setRGB and the image's own colour model.
				bitmap.setRGB(x, y, rgb);
			}
		}

		/** 
		 Makes a deep clone of this instance.
		
		 @return A deep copy of this bitmap. 
		*/
		@Override
		public Object deepClone()
		{
			// Copies the full rectangle of every frame, keeping the current pixel format.
			return deepClone(new Rectangle(0, 0, getWidth(), getHeight()));
		}

		/** 
		 Clones a portion of this instance to a new <see cref="Bitmap"/>
		 object with the pixel format of the original.
		
		 @param rect
		             A <see cref="Rectangle"/> structure that represents the portion of this
		             instance to clone.
		
		 @return The cloned <see cref="Bitmap"/>.
		*/
		public Bitmap deepClone(Rectangle rect)
		{
			return deepClone(rect, getPixelFormat());
		}

		/** 
		 Clones a portion of this instance to a new <see cref="Bitmap"/>
		 object.
		
		 @param rect
		             A <see cref="Rectangle"/> structure that represents the portion of this
		             instance to clone.
		 @param pixFormat
		             One of the <see cref="PixelFormat"/> values.
		
		 @return The Cloned <see cref="bitmap"/>.
		*/
		public Bitmap deepClone(Rectangle rect, int pixFormat)
		{
			// clonePlainImage casts the float coordinates back to int, so a fractional edge such
			// as 10.7 becomes 10.
			return deepClone(new RectangleF((float)rect.getX(), (float)rect.getY(), (float)rect.getWidth(), (float)rect.getHeight()), pixFormat);
		}

		/** 
		 Clones a portion of every frame to a new <see cref="Bitmap"/>.
		
		 @param rect
		 The rect.
		 @param pixFormat
		 The pix format.
		
		 @return The <see cref="Bitmap"/>. 
		*/
		public Bitmap deepClone(RectangleF rect, int pixFormat)
		{
			// Stays null, and is returned as null, if the image has no frames.
			Bitmap retMp = null;

			// Create new plain images list
			for (PlainImage ipl : getNativeObject())
			{
				// Create new plain image
				PlainImage ip = clonePlainImage(rect, pixFormat, ipl);

				// Add new plain image
				if (retMp == null)
				{
					// The first cloned frame creates the Bitmap, and later frames are appended to
					// it.
					retMp = new Bitmap(ip);
				}
				else
				{
					retMp.initialize(ip,true);
				}
			}

			return retMp;
		}

		/** 
		 Helper method to clone a plain image
		
		 @param rect
		             A <see cref="Rectangle"/> structure that represents the portion of this
		             instance to clone.
		 @param pixFormat
		             One of the <see cref="PixelFormat"/> values.
		 @param ipl
		             source <see cref="PlainImage"/> object.
		
		 @return The cloned <see cref="PlainImage"/>.
		*/
		private PlainImage clonePlainImage(RectangleF rect, int pixFormat, PlainImage ipl)
		{
			BufferedImage bi = (BufferedImage)ipl.getNativeImage();
			BufferedImage all = null;

			// If the source bitmap has the destination pixel format, copy the region directly
			if (getPixelFormat() == pixFormat)
			{
				// The comparison uses this bitmap's pixel format, not the frame's. If they match,
				// the region is copied as is. Otherwise a new buffer of the requested format is
				// created and the source is drawn shifted by -x, -y, so a rectangle at (10,20)
				// starts at 0,0.
				all = com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.c.a(bi, (int)rect.getX(), (int)rect.getY(), (int)rect.getWidth(), (int)rect.getHeight());
			}
			else
			{
				all = c.a((int)rect.getWidth(), (int)rect.getHeight(), pixFormat);
				Graphics2D g2d = all.createGraphics();
				try
				{
					g2d.drawImage(bi, -(int)rect.getX(), -(int)rect.getY(), null);
				}
				finally
				{
					g2d.dispose();
				}
			}

			// Create new plain image
			PlainImage ip = ipl.deepClone(false);
			// Set native image
			ip.setNativeImage(all);

			return ip;
		}

		/** 
		 Locks a region of the bitmap.
		
		 @param rect
		 The rect.
		 @param flags
		 The flags.
		 @param format
		 The format.
		
		 @return The <see cref="BitmapData"/>. 
		*/
		public synchronized BitmapData lockBits(Rectangle rect, int flags, int format)
		{
			return this.lockBits(rect, flags, format, false);
		}

		/** 
		 Locks a region of the bitmap.
		
		 @param rect
		 The rect.
		 @param flags
		 The flags.
		 @param format
		 The format.
		 @param dontFillData
		 Whether the data is left unfilled.
		
		 @return The <see cref="BitmapData"/>. 
		*/
		protected synchronized BitmapData lockBits(Rectangle rect, int flags, int format, boolean dontFillData)
		{
			return regionLocker.a(rect, flags, format, dontFillData);
		}

		/** 
		 Locks and unlocks a single pixel and returns its data.
		
		 @param x
		 The x.
		 @param y
		 The y.
		 @param format
		 The format.
		
		 @return The <see cref="BitmapData"/>. 
		*/
		private BitmapData lockPixel(int x, int y, int format)
		{
			// Locks and immediately unlocks, so the pixel data can be read without leaving the
			// bitmap locked.
			BitmapData bdata = lockBits(new Rectangle(x, y, 1, 1), 1, format);
			unlockBits(bdata);

			return bdata;
		}

		/** 
		 Checks whether a region is locked.
		
		 @return true if a region is locked. 
		*/
		private boolean isRegionLocked()
		{
			return regionLocker.a();
		}

		/** 
		 Unlocks a locked region.
		
		 @param bitmapdata
		 The bitmap data.
		*/
		public synchronized void unlockBits(BitmapData bitmapdata)
		{
			regionLocker.a(bitmapdata);
		}

		/** 
		 Gets the native image of the current frame.
		
		 @return The <see cref="BufferedImage"/>. 
		*/
		public BufferedImage getNativeObject_Bitmap_New()
		{
			// Always the current frame. The cast requires a BufferedImage.
			return (BufferedImage)getNativeObject().getCurrentImage().getNativeImage();
		}

		/**
		 * Derives the format code from the current frame's colour model, its raw format and
		 * _userPixelFormat. The first rule that matches returns.
		 */
		@Override
		protected int getInternalPixelFormat()
		{

			ColorModel cm = ((BufferedImage)getCurrentImage().getNativeImage()).getColorModel();

			int ps = cm.getPixelSize();
			int npix = 0;
			if (cm instanceof IndexColorModel)
			{
				PlainImage ipl = null;
				// GIF palettes below 8 bits count as 8 bits for the checks further down. This
				// branch does not return.
				if (getRawFormat().equals(ImageFormat.getGif()) && ps < 8)
				{
					ps = 8;
				}
				// get bitspc for png files
				else if (getRawFormat().equals(ImageFormat.getPng()))
				{
					ipl = getCurrentImage();
					PngMetadata md = ipl.getNativeMetadata() instanceof PngMetadata ? (PngMetadata)ipl.getNativeMetadata() : null;
					if (md != null)
					{
						int bitspc = md.getIHDR().getBitspc();
						if (bitspc == 1)
						{
							return 196865;
						}
						if (bitspc == 4)
						{
							return 197634;
						}
						if (bitspc == 8)
						{
							return 198659;
						}
					}
				}
				else if (ps == 8)
				{
					return 198659;
				}
			}
			// A colour space of type a maps to a fixed code before _userPixelFormat is consulted.
			if (cm.getColorSpace() instanceof a)
			{
				return 8207;
			}
			npix = getInternalPixelFormat(getNativeObject_Bitmap_New().getType(), ps);

			// From here, _userPixelFormat wins over the buffer-type lookup when it is wider than
			// 32 bits or equals one of the two codes below.
			if (Image.getPixelFormatSize(_userPixelFormat) > 32)
			{
				return _userPixelFormat;
			}

			if (_userPixelFormat == 397319)
			{
				return _userPixelFormat;
			}

			if (_userPixelFormat == 139273)
			{
				return _userPixelFormat;
			}

			// When the lookup gives 0, PNG takes the default code. Other formats are inferred from
			// colour space and component sizes: for example, sRGB with 4 components of 8 bits and
			// no premultiplication gives 2498570.
			if (npix == 0)
			{
				if (getRawFormat().equals(ImageFormat.getPng()))
				{
					return 2498570;
				}

				ColorSpace cs = cm.getColorSpace();
				if (cs.isCS_sRGB())
				{
					int[] compSize = cm.getComponentSize();
					if (cm.getNumComponents() == 3)
					{
						return compSize[0] == 16 ? 1060876 : 137224;
					}
					else if (cm.getNumComponents() == 4)
					{
						if (compSize[0] == 16)
						{
							return cm.isAlphaPremultiplied() ? 1851406 : 3424269;
						}
						else
						{
							return cm.isAlphaPremultiplied() ? 925707 : 2498570;
						}
					}
				}
				// 16-bit grey
				else if (ColorSpace.TYPE_GRAY == cs.getType() && cm.getPixelSize() == 16 && cm.getNumComponents() == 2)
				{
					// Two grey-space components in 16 bits means grey plus alpha.
					return 1052676;
				}

				// Any other colour model yields 0.
				return npix;
			}
			else
			{
				return npix;
			}
		}

		class StreamingState
		{}
		/**
		 * Makes pixels exactly equal to the key colour fully transparent (0). A key colour whose
		 * alpha is 0 matches only when keepZeroAlpha is set.
		 */
		class TransFilter extends RGBImageFilter
		{
			private Color keyColor;
			private boolean keepZeroAlpha;

			@Override
			public final int filterRGB(int x, int y, int rgb)
			{

				if ((rgb == keyColor.toArgb()) && (keyColor.getA() != 0 || keepZeroAlpha))
				{
					return 0;
				}

				return rgb;
			}
		}

}
