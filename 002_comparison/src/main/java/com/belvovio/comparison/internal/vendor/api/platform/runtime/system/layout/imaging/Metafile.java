package com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging;

import com.belvovio.comparison.internal.vendor.api.platform.collections.ItemIterator;
import com.belvovio.comparison.internal.metafile.MetafileRecord;
import com.belvovio.comparison.internal.metafile.WmfRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.ArgumentValueException;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.InvalidPathException;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.LicenseException;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.NotSupportedException;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.io.InputOutputStream;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.io.StartOp;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;

import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Defines a graphic metafile. A metafile contains records that describe a
 * sequence of graphics operations which can be recorded (constructed) and later
 * played back.
 */
public final class Metafile extends Bitmap
{
	/**
	 * Fully qualified because it has the same simple name as this class.
	 */
	private com.belvovio.comparison.internal.vendor.api.platform.runtime.impl.awt.graphics.codecs.metafile.Metafile source;
	boolean ownsSource = false;

	/**
	 * Used by deepClone to wrap a cloned source. The base is initialized again from that source.
	 */
	private Metafile(com.belvovio.comparison.internal.vendor.api.platform.runtime.impl.awt.graphics.codecs.metafile.Metafile source)
	{
		this.source = source;
		initializeBase();
	}

	/**
	 * Initializes a new instance of the Metafile class from the specified data stream.
	 * 
	 * @param stream
	 *            The data stream from which to load the metafile.
	 * @exception ArgumentValueException
	 *                stream is null.
	 */
	public Metafile(InputOutputStream stream)
	{
		// A null stream throws ArgumentValueException. An empty stream throws SetFontNameOp before
		// any loading.
		if (stream == null)
		{
			throw new ArgumentValueException("stream");
		}
		if (stream.getLength() == 0)
		{
			throw new com.belvovio.comparison.internal.vendor.api.platform.runtime.system.errors.general.SetFontNameOp("stream");
		}

		try
		{
			source = com.belvovio.comparison.internal.vendor.api.platform.runtime.impl.awt.graphics.codecs.metafile.Metafile.load(stream.toInputStream());
			// Must follow the load, because initializeBase renders the source and reads its
			// resolution.
			initializeBase();

		}
		catch (WmfException e)
		{
			// The WmfException is kept as the cause.
			throw new ArgumentValueException(e.getMessage(), e);
		}
	}

	@Override
	public int getPixelHeight()
	{
		return source.getIntHeight();
	}

	@Override
	public int getPixelWidth()
	{
		return source.getIntWidth();
	}

	@Override
	public Rect getBounds(int[] dimensions)
	{
		// The dimensions argument is not used. Bounds come from the source origin and the pixel
		// size.
		return new Rect(source.getX(), source.getY(), getPixelWidth(), getPixelHeight());
	}

	/**
	 * Gets the horizontal resolution, in pixels per inch, of this metafile.
	 * 
	 * @return The horizontal resolution, in pixels per inch, of this metafile.
	 */
	@Override
	public float getHorizontalResolution()
	{
		return source.getDpiX();
	}

	/**
	 * Gets the vertical resolution, in pixels per inch, of this metafile.
	 * 
	 * @return The vertical resolution, in pixels per inch, of this metafile.
	 */
	@Override
	public float getVerticalResolution()
	{
		return source.getDpiY();
	}

	private void initializeBase()
	{
		final RenderContext state = RenderContext.createDefault();

		// A rasterized source is labelled Wmf, anything else Emf.
		final ImageFormat2 fmt = source.isRasterized() ? ImageFormat2.getWmf() : ImageFormat2.getEmf();
		// A rasterized source must be a WmfRenderer, or the casts below throw ClassCastException.
		super.setSource(new ImageSource(
				(Image) source.renderToImage(),
				null,
				fmt,
				source.isRasterized() ? ((WmfRenderer) source).getDpiX2() : getHorizontalResolution(),
				source.isRasterized() ? ((WmfRenderer) source).getDpiX2() : getVerticalResolution(),
				state), false);
	}

	/**
	 * Each call builds a new list over the same source.
	 */
	public MetafileRecordList getRecords()
	{
		return new MetafileRecordList(this.source);
	}

	/**
	 * Enumerates Metafile records.
	 * 
	 * @param renderer
	 *            renderer for the metafile
	 * @return enumerator for Metafile records
	 */
	public ItemIterator<MetafileRecord> enumerateRecords(BaseRenderer renderer)
	{
		// hasNext must be called on the returned enumerator before each nextRecord takes effect.
		Iterator iterator = source.beginPlayback(renderer);
		return new RecordEnumerator(iterator);
	}

	/**
	 * Plays records from enumeration on specified {@link BaseRenderer} 
	 * @param renderer renderer used to play the records
	 */
	public void playRecords(BaseRenderer renderer)
	{
		source.endPlayback(renderer);
	}

	/**
	 * Plays particular record on specified {@link BaseRenderer} 
	 * @param recordIndex record type, which must match the type of the record
	 * @param record record object to play
	 * @param renderer renderer used to play the record
	 */
	public void playRecord(int recordIndex, MetafileRecord record, BaseRenderer renderer)
	{
		// The record's own type must equal recordIndex. A mismatch throws before the source sees
		// the record.
		if (recordIndex != record.getType())
		{
			throw new ArgumentValueException("wrong record type");
		}
		source.playRecord(recordIndex, record, renderer);
	}

	/**
	 * Plays Metafile records on specified {@link BaseRenderer} with transformation
	 * @param renderer {@link BaseRenderer} playback
	 * @param matrix Transformation matrix
	 */
	public void playRecordsTransformed(BaseRenderer renderer, AffineTransform matrix)
	{
		try
		{
			source.play(renderer, matrix);
		}
		catch (WmfException ex)
		{
			// Only the message is kept here, not the cause.
			throw new ArgumentValueException(ex.getMessage());
		}
	}

	@Override
	public Object deepClone()
	{
		// The clone wraps a cloned source, and its constructor renders that source again.
		return new Metafile((com.belvovio.comparison.internal.vendor.api.platform.runtime.impl.awt.graphics.codecs.metafile.Metafile) source.clone());
	}

	public static Bitmap fromStream(InputOutputStream stream)
	{
		return new Metafile(stream);
	}

	@Override
	protected void save(ImageOutputStream stream, InputOutputStream sourceStream, com.belvovio.comparison.internal.vendor.api.platform.runtime.impl.awt.graphics.codecs.SetFontNameOp codecInfo, SaveParameters parameters)
	{
		// Saving to a metafile format is refused. The source is always written as a rendered
		// raster image.
		if (codecInfo.getFormat().isMetafile())
		{
			throw new InvalidPathException();
		}
		try
		{
			final RenderedImage image = source.renderToImage();
			final ImageWriter writer = codecInfo.getWriter();
			// GIF, TIFF, JPEG and PNG writers get sourceStream. Every other format gets the
			// ImageOutputStream.
			if (codecInfo.getFormat().equals(ImageFormat2.getGif()) ||
				codecInfo.getFormat().equals(ImageFormat2.getTiff()) ||
				codecInfo.getFormat().equals(ImageFormat2.getJpeg()) ||
				codecInfo.getFormat().equals(ImageFormat2.getPng()))
			{
				writer.setOutput(sourceStream);
			}
			else
			{
				writer.setOutput(stream);
			}
			writer.write(image);
		}
		catch (IOException e)
		{
			// IOException is rethrown as StartOp with the cause kept.
			throw new StartOp(e.getMessage(), e);
		}
	}

	@Override
	public ImageFormat2 getImageFormat()
	{
		// A non-rasterized source is Emf. A rasterized one is Wmf, unless it is a WmfRenderer
		// without a placeable header, which is also Emf.
		ImageFormat2 type = ImageFormat2.getWmf();
		if (source.isRasterized())
		{
			if ((source instanceof WmfRenderer) && !((WmfRenderer) source).hasPlaceable())
			{
				type = ImageFormat2.getEmf();
			}
		}
		else
		{
			type = ImageFormat2.getEmf();
		}

		// Returns a new unnamed instance with the same guid. It equals the predefined format, but
		// toString prints the bracketed guid.
		return new ImageFormat2(type.getGuid());
	}

	@Override
	protected int getBitmapFormat()
	{
		// Both images must be BufferedImage, or the casts throw ClassCastException.
		int bitsPerPixel = ((BufferedImage) this.getSurface().getImage()).getColorModel().getPixelSize();
		int result = Bitmap.computePixelFormat(((BufferedImage)this.getImageData().getFrame().getImage()).getType(), bitsPerPixel);
		if ((result == 0) && (this.getImageFormat().equals(ImageFormat2.getPng())))
		{
			return 2498570;
		}

		return result;
	}

	public void addRecord(MetafileRecord record)
	{
		source.addRecord(record);
	}

	public com.belvovio.comparison.internal.vendor.api.platform.runtime.impl.awt.graphics.codecs.metafile.Metafile getSource()
	{
		return source;
	}

	@Override
	public Transformation getTransformation()
	{
		// Always throws.
		throw new com.belvovio.comparison.internal.vendor.api.platform.runtime.system.errors.general.SetFontNameOp();
	}

	/**
	 * nextRecord throws LicenseException until hasNext has been called at least once. Running past
	 * the end also throws LicenseException rather than NoSuchElementException.
	 */
	private static class RecordEnumerator implements ItemIterator
	{
		private Iterator<MetafileRecord> iterator;
		private boolean started = false;

		public RecordEnumerator(Iterator<MetafileRecord> iterator)
		{
			this.iterator = iterator;
		}

		public MetafileRecord nextRecord()
		{
			if (!started)
			{
				throw new LicenseException("Enumeration has not started.");
			}

			try
			{
				return this.iterator.next();
			}
			catch (NoSuchElementException e)
			{
				throw new LicenseException("Enumeration has already ended");
			}
		}

		@Override
		public boolean hasNext()
		{
			// The first call to hasNext marks the enumeration as started.
			started = true;
			return iterator.hasNext();
		}

		@Override
		public void remove()
		{
			// Removal is not supported.
			throw new NotSupportedException("");
		}

		@Override
		public Object next()
		{
			return nextRecord();
		}
	}
}
