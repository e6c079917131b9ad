/*
 * Represents a WMF metafile through a record set. Width and height are read from the record set,
 * resize writes new sizes into it, and records are appended one by one, with an end-of-file record
 * triggering index replacement first. Record data is read from the stream container on the first
 * cacheData call. Rasterization builds a renderer over the record set using the render mode from
 * the options. Saving writes through a StreamContainer, going via a temporary file when g_4 is
 * set.
 */
package com.belvovio.comparison.internal.c.a.i.fileformats.wmf;

import com.belvovio.comparison.internal.c.a.i.Color;
import com.belvovio.comparison.internal.c.a.i.ImageOptionsBase;
import com.belvovio.comparison.internal.c.a.i.Rectangle;
import com.belvovio.comparison.internal.c.a.i.StreamContainer;
import com.belvovio.comparison.internal.c.a.i.fileformats.emf.MetaImage;
import com.belvovio.comparison.internal.c.a.i.fileformats.emf.MetaObjectList;
import com.belvovio.comparison.internal.c.a.i.fileformats.wmf.objects.WmfEof;
import com.belvovio.comparison.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.comparison.internal.c.a.i.imageoptions.MetafileRasterizationOptions;
import com.belvovio.comparison.internal.c.a.i.imageoptions.WmfRasterizationOptions;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.i.internal.aH.k;
import com.belvovio.comparison.internal.c.a.i.internal.gm.g;
import com.belvovio.comparison.internal.c.a.i.internal.gm.o;
import com.belvovio.comparison.internal.c.a.i.internal.hS.b;
import com.belvovio.comparison.internal.c.a.i.internal.iB.D;
import com.belvovio.comparison.internal.c.a.i.internal.ji.I;
import com.belvovio.comparison.internal.c.a.i.internal.ji.aU;
import com.belvovio.comparison.internal.c.a.i.internal.jx.t;
import com.belvovio.comparison.internal.c.a.i.internal.om.d;
import com.belvovio.comparison.internal.c.a.i.system.io.FileStream;
import com.belvovio.comparison.internal.c.a.i.system.io.Stream;

/**
 * Represents a WMF image.
 **/
public class WmfImage extends MetaImage
{

	/**
	 * Creates an instance of the WmfImage class.
	 **/
public WmfImage()
	{
		// Starts with an empty record set; wrap swaps in a given one.
		recordSet = new com.belvovio.comparison.internal.c.a.i.internal.gl.a();
	}

	public static WmfImage wrap(com.belvovio.comparison.internal.c.a.i.internal.gl.a recordSet)
	{
		final
		WmfImage image;
		image = new WmfImage();
		// The caller's record set object itself is kept, so later changes through either reference
		// are seen by both.
		image.recordSet = recordSet;
		return image;
	}

	@Override
	public boolean isCached()
	{
		// Reports cached as soon as any record exists, independently of the dataCached flag used
		// by cacheData.
		return this.getRecords().size() > 0;
	}
	
		/**
		 * Not implemented for WmfImage
		 **/
@Override
public int getBitsPerPixel()
		{
			
				throw new NotImplementedException();
			
		}
	
		/**
		 * Gets the width of the image.
		 **/
@Override
public int getWidth()
		{
			
				return this.recordSet.k();
			
		}
	
@Override
public int getHeight()
		{
			
				return this.recordSet.l();
			
		}
	
		/**
		 * Gets WMF file format.
		 **/
@Override
public long getFileFormat()
		{
			
				return 32768L;
			
		}

	public com.belvovio.comparison.internal.c.a.i.internal.gl.a getRecordSet()
	{
		return this.recordSet;
	}

	@Override
	public void cacheData()
	{
		this.verifyNotDisposed();
		if (!dataCached)
		{
			 final
			g reader;
			reader = new g(this.getDataStreamContainer().a());
			try
			
			{
				reader.a(this);
			
}
			
finally
			{
				reader.d();
			}
			// The flag is set only after the read returns normally, so a failed read is attempted
			// again on the next call; the reader's d() runs either way.
			dataCached = true;
		}
	}

	private boolean dataCached = false;

	@Override
	public void resize(int newWidth, int newHeight, int settingsInfo)
	{
		final com.belvovio.comparison.internal.c.a.i.internal.gl.a records = recordSet;
		records.b(newWidth);
		// Only the stored sizes change; settingsInfo has no effect here.
		records.c(newHeight);
	}

	@Override
	public void rotateFlip(int rotateFlipType)
	{
		throw new NotImplementedException();
	}

	private com.belvovio.comparison.internal.c.a.i.internal.gl.a recordSet;

	@Override
	public ImageOptionsBase getDefaultOptions(Object[] args)
	{
		// Any argument count other than three, or a RuntimeException from reading any of the three
		// arguments, falls back to the base options. Otherwise the first argument supplies the
		// background colour and the I.g values of the second and third become page width and
		// height.
		if (args.length != 3)
		{
			return super.getDefaultOptions(args);
		}

		final Color backColor = new Color();
		try
		{
			d.d(args[0], Color.class).CloneTo(backColor);
		
}
		catch (RuntimeException ex)
		{
			return super.getDefaultOptions(args);
		}

		int width, height;
		try
		
{
			width = I.g(args[1]);
		
}
		catch (RuntimeException ex)
		
{
			return super.getDefaultOptions(args);
		
}

		try
		
{
			height = I.g(args[2]);
		
}
		catch (RuntimeException ex)
		
{
			return super.getDefaultOptions(args);
		
}

		final WmfRasterizationOptions options = new WmfRasterizationOptions();
		options.setBackgroundColor(backColor);
		options.setPageWidth(width);
		options.setPageHeight(height);
		return options;
	}

	public int addRecord(WmfObject record)
	{
		if (d.b((Object)record, WmfEof.class))
		{
			// Index replacement runs before the end-of-file record itself is appended, so it
			// covers only the earlier records.
			recordSet.a(replaceIndexes(getRecords()));
		}
		return getRecords().addItem(record);
	}

	@Override
	public com.belvovio.comparison.internal.c.a.i.internal.ao.a a(MetafileRasterizationOptions rasterizationOptions)
	{
		// WmfRecordsOnly
		int renderMode = 0;
		// renderMode stays 0 unless d.a yields WmfRasterizationOptions, whose render mode then
		// replaces it.
		final WmfRasterizationOptions wmfOptions = d.a(rasterizationOptions, WmfRasterizationOptions.class);
		if (wmfOptions != null)
		{
			renderMode = wmfOptions.getRenderMode();
		}

		com.belvovio.comparison.internal.c.a.i.internal.ao.a rasterizer = new com.belvovio.comparison.internal.c.a.i.internal.cA.d(this.recordSet);
		// k.a receives the rasterizer's j(), this image, its stream container and the mode before
		// the rasterizer is returned.
		k.a(rasterizer.j(), this, getDataStreamContainer(), renderMode);
		return rasterizer;
	}

	@Override
	public D a(ImageOptionsBase options, int pageIndex, Rectangle bounds)
	{
		k worker = new k(this, pageIndex);
		D image;
		// Locks on the stream container's sync root, or on this image when there is no container,
		// so renders sharing one container run one at a time.
		synchronized (getDataStreamContainer() == null ? this : getDataStreamContainer().getSyncRoot())
		{
			image = worker.a(options.getVectorRasterizationOptions(), bounds);
		}
		return image;
	}

	@Override
	synchronized protected void saveData(Stream stream)
	{
		Stream destStream = stream;
		String tempFileName = aU.a;
		try
		
{
			boolean Exif;
			// A non-null g_4 sends the write to a temporary file first; that stream is then
			// rewound and passed with the name image.wmf and the caller's stream to b.a.
			Exif = g_4 != null;
			if (Exif)
			{
				tempFileName = t.e();
				destStream = new FileStream(tempFileName, 2);
			}

			 final
			StreamContainer streamContainer;
			streamContainer = new StreamContainer(destStream);
			try
			{
				new o(streamContainer).a(this);
			
}
			
finally
			{
				streamContainer.close();
			}
			if (Exif)
			{
				destStream.setPosition(0);
				b.a(destStream, stream, "image.wmf");
			}
		}
		
finally
		{
			try
			{
				// Cleanup applies only when a temporary stream was opened; any Throwable it raises
				// is discarded.
				if (destStream != stream)
				{
					b.b(destStream);
					destStream.dispose();
					com.belvovio.comparison.internal.c.a.i.internal.jx.k.d(tempFileName);
				}
			}
			catch (Throwable e)
			{
			}
		}
	}

	static int replaceIndexes(MetaObjectList records)
	{
		com.belvovio.comparison.internal.c.a.i.internal.cw.b.a(records);

		return com.belvovio.comparison.internal.c.a.i.internal.cw.b.b(records);
	}
}
