package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.ContainerWrapper;
import com.belvovio.comparison.internal.imaging.Palette;
import com.belvovio.comparison.internal.lib.graphics.imaging.PaletteSettings;
import com.belvovio.comparison.internal.imaging.Provider;
import com.belvovio.comparison.internal.lib.graphics.imaging.impl.color.TimeInterval;
import com.belvovio.comparison.internal.lib.graphics.imaging.impl.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.lib.graphics.imaging.impl.exceptions.ImageException;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream;
import com.belvovio.comparison.internal.common.core.imaging.sources.FlagHolder;
import com.belvovio.comparison.internal.codec.options.PageSelection;

/**
 *  Represents Image Saving Options.
 *  
 */
public abstract class ImageOptionsBase extends com.belvovio.comparison.internal.lib.graphics.imaging.PropertyWriter
{

	private boolean hasFlag;
	private Palette source;
	private Provider canvas;
	private PaletteSettings palette;
	private TimeInterval sourceFormat;
	private int orientation = 0;
	private PageSelection filter;
	/**
	 * Transformation containers
	 */
	protected ContainerWrapper transform;
	private boolean hasAlpha;
	private boolean preserveMetadata;
	private ProgressObserver observer;

	/**
	 *  Initializes a new instance of the {@link ImageOptionsBase} class.
	 */
	protected ImageOptionsBase()
	{
	}

	/**
	 *  Initializes a new instance of the {@link ImageOptionsBase} class.
	 * 
	 *  @param imageOptions Source image options.
	 * @throws ArgumentNullException2 imageOptions
	 */
	protected ImageOptionsBase(ImageOptionsBase imageOptions)
	{
		if (imageOptions == null)
		{
			throw new ArgumentNullException2("imageOptions");
		}

		// Only hasFlag, source and palette are copied here; canvas, filter, observer and the other
		// settings start at their defaults.
		this.hasFlag = imageOptions.hasFlag;
		this.source = imageOptions.source;
		this.palette = imageOptions.getPalette();
	}

	/**
	 *  Initializes a new instance of the {@link ImageOptionsBase} class.
	 * 
	 *  @param image Source image.
	 * @throws ArgumentNullException2 image
	 */
	protected ImageOptionsBase(Image image)
	{
		if (image == null)
		{
			throw new ArgumentNullException2("image");
		}

		// Only the image's source binding is taken.
		this.source = image.getSourceBinding();
	}

	/**
	 *  Gets a transform container.
	 * 
	 *  @return The Transform.
	 */
	public com.belvovio.comparison.internal.imaging.ContainerWrapper getTransform()
	{
		// Returns null even when the protected transform field is set; copy() carries that field
		// over directly.
		return null;
	}

	/**
	 *  Sets a transform container.
	 * 
	 *  @param value The Transform to set.
	 */
	public void setTransform(com.belvovio.comparison.internal.imaging.ContainerWrapper value)
	{
	}

	/**
	 *  Gets a canvas provider.
	 * 
	 *  @return Interface representing image canvas provider.
	 */
	public com.belvovio.comparison.internal.imaging.Provider getCanvas()
	{
		return canvas;
	}

	/**
	 *  Sets a canvas provider.
	 * 
	 *  @param value Interface representing image canvas provider.
	 */
	public void setCanvas(com.belvovio.comparison.internal.imaging.Provider value)
	{
		// Setting the same canvas again must return here, or the code below would wrap it again
		// and release the stream of the canvas just kept.
		if (value == canvas)
		{
			return;
		}

		// The old canvas is held so it is released only after the new one is in place.
		Provider canvasToDispose = canvas;

		canvas = value;

		// Wrap the new canvas stream in a reference-counted stream
		FlagHolder outputStreamContainer = com.belvovio.comparison.internal.lib.graphics.imaging.impl.util.TypeUtils.tryCast(value, FlagHolder.class);
		if (outputStreamContainer != null)
		{
			// The new canvas's processor is replaced by a reference-counted wrapper, which
			// disposeCanvas later releases.
			outputStreamContainer.setProcessor(com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream.wrap(outputStreamContainer.getProcessor()));
		}
		// Release comes last, after the new canvas is stored and wrapped.
		disposeCanvas(canvasToDispose);
	}

	/**
	 *  Gets the source for this {@link ImageOptionsBase}.
	 * 
	 *  @return Associated source object.
	 */
	public com.belvovio.comparison.internal.imaging.Palette getSource()
	{
		return source;
	}

	/**
	 *  Sets the source for this {@link ImageOptionsBase}.
	 * 
	 *  @param value Associated source palette object.
	 */
	public void setSource(com.belvovio.comparison.internal.imaging.Palette value)
	{
		source = value;
	}

	/**
	 *  Gets the palette settings.
	 * 
	 *  @return Image palette and quantization settings.
	 */
	public com.belvovio.comparison.internal.lib.graphics.imaging.PaletteSettings getPalette()
	{
		return palette;
	}

	/**
	 *  Sets the palette settings.
	 * 
	 *  @param value Image palette and quantization settings.
	 */
	public void setPalette(com.belvovio.comparison.internal.lib.graphics.imaging.PaletteSettings value)
	{
		palette = value;
	}

	/** Value indicates whether image has support of transparency. */
	public final boolean isHasAlpha()
	{
		return hasAlpha;
	}

	public final void setHasAlpha(boolean value)
	{
		hasAlpha = value;
	}

	/**
	 *  Gets the source format of this pixel data.
	 * 
	 *  @return Source format of this pixel data.
	 */
	public com.belvovio.comparison.internal.lib.graphics.imaging.impl.color.TimeInterval getSourceFormat()
	{
		return sourceFormat;
	}

	/**
	 *  Sets the source format of this pixel data.
	 * 
	 *  @param value Source format of this pixel data.
	 */
	public void setSourceFormat(com.belvovio.comparison.internal.lib.graphics.imaging.impl.color.TimeInterval value)
	{
		sourceFormat = value;
	}

	/** Gets orientation of the image */
	public final int getOrientation()
	{
		return orientation;
	}

	/** Sets orientation of the image */
	public final void setOrientation(int value)
	{
		orientation = value;
	}

	/**
	 *  Gets the page filter.
	 * 
	 *  @return The {@link PageSelection}.
	 */
	public PageSelection getFilter()
	{
		return filter;
	}

	/**
	 *  Sets the page filter.
	 * 
	 *  @param value The {@link PageSelection}.
	 */
	public void setFilter(PageSelection value)
	{
		filter = value;
	}

	/** Gets a value indicating whether in cases when possible metadata shall be preserved. */
	public final boolean isPreserveMetadata()
	{
		return preserveMetadata;
	}

	/** Sets a value indicating whether in cases when possible metadata shall be preserved. */
	public final void setPreserveMetadata(boolean value)
	{
		preserveMetadata = value;
	}

	/** Gets the save operations execution progress observer. */
	public final ProgressObserver getObserver()
	{
		return observer;
	}

	/** Sets the save operations execution progress observer. */
	public final void setObserver(ProgressObserver value)
	{
		observer = value;
	}

	@Override
	protected void releaseManagedResources()
	{

		// Releases the canvas stream, then drops the reference so the options no longer point at
		// it.
		disposeCanvas(canvas);
		canvas = null;

		// call base method
		super.releaseManagedResources();
	}

	/**
	 * Releases one reference of the canvas's ref-counted stream. Canvases that are not
	 * FlagHolders, or whose processor is not a live RefCountedStream with a base stream, are left
	 * alone.
	 */
	private static void disposeCanvas(Provider canvas)
	{
		FlagHolder outputStreamContainer = com.belvovio.comparison.internal.lib.graphics.imaging.impl.util.TypeUtils.tryCast(canvas, FlagHolder.class);
		// An ImageException during release is swallowed, so disposal never fails the setter or the
		// resource release.
		try
		{
			if (outputStreamContainer != null)
			{
				RefCountedStream refCount = com.belvovio.comparison.internal.lib.graphics.imaging.impl.util.TypeUtils.tryCast(outputStreamContainer.getProcessor(), RefCountedStream.class);
				if (refCount != null && !refCount.isDisposed() && refCount.getBaseStream() != null)
				{
					ValueWrapper.getInstance().release(refCount);
				}
			}
		}
		catch (ImageException ignored)
		{
			// ignored
		}
	}

	/**
	 *  Creates a shallow copy of current {@link ImageOptionsBase}
	 * 
	 *  @return New {@link ImageOptionsBase} instance with current parameters values.
	 */
	public ImageOptionsBase copy()
	{
		// newInstance must return an ImageOptionsBase subtype, or this cast throws
		// ClassCastException.
		ImageOptionsBase copy = (ImageOptionsBase) newInstance();
		// Shallow: the copy shares this canvas and takes its own reference on the ref-counted
		// stream, so each object releases one. hasAlpha, orientation, palette, source, hasFlag and
		// preserveMetadata are not copied.
		copy.canvas = this.canvas;
		FlagHolder canvasHolder = com.belvovio.comparison.internal.lib.graphics.imaging.impl.util.TypeUtils.tryCast(this.canvas, FlagHolder.class);
		RefCountedStream sharedStream = canvasHolder == null ? null : com.belvovio.comparison.internal.lib.graphics.imaging.impl.util.TypeUtils.tryCast(canvasHolder.getProcessor(), RefCountedStream.class);
		if (sharedStream != null)
		{
			sharedStream.addRef();
		}
		copy.sourceFormat = this.sourceFormat;
		copy.filter = this.filter;
		copy.transform = this.transform;
		copy.observer = this.observer;
		return copy;
	}

	/**
	 *  Creates an instance of the same type as the current object.
	 * 
	 *  @return Empty instance of the same type.
	 */
	protected abstract Object newInstance();

}
