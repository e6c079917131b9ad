/*
 * Defines the shared base for images backed by a stream. It provides bounds and size checks, a
 * source link whose changes run subclass hooks, and a container link that blocks saving the image
 * on its own. Static helpers detect a stream's format code and load images through pooled stream
 * containers. Save calls pass through writeToFile into writeToStream. Release code uses the stored
 * load options to decide whether to clean up native resources and whether to restore the names
 * registered in the shared ResourceManager, which applyLoadOptions changes during loading.
 */
package com.belvovio.comparison.internal.imaging.core;

import com.belvovio.comparison.internal.ext.imaging.core.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.ext.imaging.core.system.writer.FileDataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.FileStreamFactory;
import com.belvovio.comparison.internal.imaging2.ImageExportable;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.ext.imaging.core.FileStream;
import com.belvovio.comparison.internal.ext.imaging.core.FormatProbe;
import com.belvovio.comparison.internal.imaging2.StreamBackedImage;
import com.belvovio.comparison.internal.ext.imaging.core.errors.InvalidOperationWrapper;
import com.belvovio.comparison.internal.ext.imaging.core.errors.ImageSizeException;
import com.belvovio.comparison.internal.ext.imaging.core.errors.ImageLoadException;
import com.belvovio.comparison.internal.ext.imaging.core.errors.ImageSaveException;
import com.belvovio.comparison.internal.ext.imaging.core.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.ext.imaging.core.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.effects.StreamContainer;
import com.belvovio.comparison.internal.imaging.effects.StreamContainerPool;
import com.belvovio.comparison.internal.ext.imaging.core.internal.util.ValueHolder;
import com.belvovio.comparison.internal.ext.imaging.core.internal.util.StringFormatter;
import com.belvovio.comparison.internal.ext.imaging.core.internal.util.MathUtils;
import com.belvovio.comparison.internal.ext.imaging.core.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.ext.imaging.core.internal.formats.FormatDetector;
import com.belvovio.comparison.internal.ext.imaging.core.internal.formats.ImageLoader;
import com.belvovio.comparison.internal.ext.imaging.core.internal.errorcodes.ExceptionFactory;
import com.belvovio.comparison.internal.ext.imaging.core.internal.resources.ResourceManager;
import com.belvovio.comparison.internal.ext.imaging.core.internal.cleanup.ResourceCleaner;

public abstract class ImageBase extends StreamBackedImage implements ImageExportable
{
	/**
	 * Changed only through setSource so that both change hooks run. loadImage sets it to the
	 * stream it loaded from, and releaseManagedResources clears it.
	 */
	private Palette source;
	/**
	 * When non-null, save and saveStandalone both throw. releaseManagedResources clears it.
	 */
	private ImageBase container;
	private Object tag = null;
	protected int rawType = 17;
	/**
	 * Stored by loadImage. releaseManagedResources reads its lazy-load flag, resource names and
	 * format code to choose which cleanup steps to run.
	 */
	protected LoadOptions2 loadOptions;
	/**
	 * applyLoadOptions fills this with the ResourceManager names it finds before registering new
	 * ones. releaseManagedResources registers this snapshot again for format codes 0 and 2.
	 */
	protected String[] resourceNames;

	protected ImageBase()
	{
	}

	protected ImageBase(Palette source)
	{
		this.source = source;
	}

	@Override
	public final Rectangle2 getBounds()
	{
		// Checks disposal before reading the size. The rectangle starts at the empty point, so a
		// 640x480 image gives bounds at the origin with size 640x480.
		verifyNotDisposed();
		return new Rectangle2(Point2.getEmpty(), getSize());
	}

	public final ImageBase getContainer()
	{
		return this.container;
	}

	public final Palette getSource()
	{
		return source;
	}

	public final void setSource(Palette value)
	{
		// Compares by reference, so setting the same instance again runs neither hook.
		// onSourceChanging runs while the field still holds the old value, and onSourceChanged
		// runs after the assignment.
		if (source != value)
		{
			Palette oldSource = source;
			onSourceChanging(oldSource, value);
			source = value;
			onSourceChanged(oldSource, value);
		}
	}

	public final Size2 getSize()
	{
		verifyNotDisposed();
		return new Size2(getWidth(), getHeight());
	}

	/**
	 * These deprecated members store nothing: the setters ignore their argument, and the getters
	 * return fixed values.
	 */
	@Deprecated
	public boolean isDirty()
	{
		return false;
	}

	@Deprecated
	public void saveBuffered(boolean value)
	{
	}

	@Deprecated
	public ArgbColor getPalette()
	{
		return ArgbColor.ofKnownIndex164();
	}

	@Deprecated
	public void setPalette(ArgbColor value)
	{
	}

	/**
	 * Subclass hook that only setSource calls, after the field has changed. The base version does
	 * nothing.
	 */
	protected void onSourceChanged(Palette oldSource, Palette value)
	{
	}

	protected void onSourceChanging(Palette oldSource, Palette value)
	{
	}

	public final int getRawType()
	{
		return rawType;
	}

	public int getDefaultFlags()
	{
		return 17;
	}

	protected final String[] getResourceNames()
	{
		return this.resourceNames;
	}

	protected final void setResourceNames(String[] value)
	{
		this.resourceNames = value;
	}

	/**
	 * Delegates with null options. The conditional expression gives null on both branches.
	 */
	public static boolean canLoadFile(String filename)
	{
		return canLoadFile(filename, (LoadOptions2) ((null instanceof LoadOptions2) ? null : null));
	}

	public static boolean canLoadFile(String fileName, LoadOptions2 options)
	{
		// The read stream is disposed in the finally block even when the check throws.
		FileDataStream fileStream = FileStreamFactory.createReadStream(fileName);
		try
		{
			// The options are not passed on; the stream check runs without them.
			return canLoadStream(fileStream, (LoadOptions2) null);
		}
		finally
		{
			fileStream.dispose();
		}
	}

	public static boolean canLoadStream(DataStream stream)
	{
		return canLoadStream(stream, (LoadOptions2) ((null instanceof LoadOptions2) ? null : null));
	}

	public static boolean canLoadStream(DataStream stream, LoadOptions2 options)
	{
		StreamContainer streamContainer = null;
		try
		{
			// Wraps the caller's stream in a pooled container. The finally block hands it back to
			// the pool whatever the outcome.
			streamContainer = StreamContainerPool.getInstance().acquire(stream);
			synchronized (streamContainer.getSyncRoot())
			{
				// No format handler is registered, so no stream is reported as loadable.
				return false;
			}
		}
		finally
		{
			StreamContainerPool.getInstance().release(streamContainer);

		}
	}

	public static long getFileFormatCode(String filename)
	{
		FileDataStream fileStream = FileStreamFactory.createStream(filename, 3, 1, 1);
		StreamContainer streamContainer = StreamContainerPool.getInstance().acquire(fileStream);
		try
		{
			return getStreamFormatCode(streamContainer);
		}
		finally
		{
			// The container is disposed only when its reference count has dropped to zero or
			// below, so a container still held elsewhere stays open.
			if (streamContainer.getRefCount() <= 0)
			{
				streamContainer.dispose();
			}

		}
	}

	public String[] getAliases()
	{
		return new String[0];
	}

	/**
	 * Runs in two phases. First it tries each FormatDetector in the list on an OffsetStream over
	 * the input, and the first match wins. With no match, it probes the input through FormatProbe
	 * and normalizes the result; with a match, it asks that detector for the code. Every phase
	 * ends by releasing the substream's pooled container if needed, then rewinding and closing the
	 * substream.
	 */
	public static long getStreamFormatCode(DataStream stream)
	{
		long code;
		FormatDetector detector = null;
		OffsetStream substream = new OffsetStream(stream);
		synchronized (substream.getSyncRoot())
		{
			try
			{
				ObjectList<FormatDetector> handlers = new ObjectList<FormatDetector>();
				handlers.addRange(new FormatDetector[]
				{ });

				// Walks the list from the end, so later entries are tried first.
				for (int i = handlers.size() - 1; i >= 0; --i)
				{
					FormatDetector handler = handlers.get_Item(i);
					// Rewinds before each detector, so each one reads from the start and not from
					// where the previous one stopped.
					substream.seekBegin();
					if (handler.matches(substream, (null)))
					{
						detector = handler;
						break;
					}
				}
			}
			finally
			{
				// The pooled container is released explicitly only when closing the substream will
				// not dispose its stream. tryGetContainer writes the container it finds into slot
				// 0 of the one-element array.
				if (!substream.isStreamDisposedOnClose())
				{
					StreamContainer[] containers = new StreamContainer[]
					{ null };
					if (StreamContainer.tryGetContainer(substream, containers))
					{
						StreamContainerPool.getInstance().release(containers[0]);
					}
				}
				substream.seekBegin();
				substream.close();
			}
		}
		// A new OffsetStream is needed because the first one was closed in the finally block
		// above.
		substream = new OffsetStream(stream);
		if (detector == null)
		{
			synchronized (substream.getSyncRoot())
			{
				try
				{
					substream.seekBegin();
					long scheme = FormatProbe.getFormatFromSource(stream);
					long normalized = normalizeFormatCode(scheme);

					// Both branches yield the normalized value, so 0 stands for an unrecognized
					// format.
					code = (normalized == 0L) ? 0L : normalized;
				}
				finally
				{
					if (!substream.isStreamDisposedOnClose())
					{
						StreamContainer[] containers = new StreamContainer[]
						{ null };
						if (StreamContainer.tryGetContainer(substream, containers))
						{
							StreamContainerPool.getInstance().release(containers[0]);
						}
					}
					substream.seekBegin();
					substream.close();
				}
			}
			return code;
		}
		synchronized (substream.getSyncRoot())
		{
			try
			{
				return detector.getFormatCode(stream);
			}
			finally
			{
				if (!substream.isStreamDisposedOnClose())
				{
					StreamContainer[] containers = new StreamContainer[]
					{ null };
					if (StreamContainer.tryGetContainer(substream, containers))
					{
						StreamContainerPool.getInstance().release(containers[0]);
					}
				}
				substream.seekBegin();
				substream.close();
			}
		}

	}

	// Keeps only the known format codes; anything else maps to 0.
	private static long normalizeFormatCode(long code)
	{
		// The cast keeps only the low 32 bits, so a code of 4294967298 becomes 2 and returns 2.
		switch ((int) (code))
		{
		case 2:
			return 2L;
		case 4:
			return 4L;
		case 8:
			return 8L;
		case 16:
			return 16L;
		case 32:
			return 32L;
		case 64:
			return 64L;
		case 512:
			return 512L;

		default:
			return 0;
		}
	}

	protected static Rectangle2 getCommonArea(Rectangle2 rectangle, int width, int height)
	{
		// Intersects the rectangle with the image area at the origin. For example, a rectangle at
		// (5,5) of size 20x20 against a 10x10 image gives (5,5) with size 5x5.
		Rectangle2 commonArea = Rectangle2.intersect(rectangle, new Rectangle2(new Point2(), new Size2(MathUtils.normalize(width), MathUtils
				.normalize(height))));
		if ((commonArea.getWidth() > 0) && (commonArea.getHeight() > 0))
		{
			return commonArea;
		}

		throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
	}

	protected static Rectangle2 checkPixelBuffer(Rectangle2 rectangle, int[] pixels, int width, int height)
	{
		// The null check comes before clipping, so a null buffer is reported even when the
		// rectangle is also out of range.
		if (pixels == null)
		{
			throw new ArgumentNullException("pixels");
		}

		Rectangle2 commonArea = getCommonArea(rectangle, width, height);
		// The buffer must hold at least the clipped area's pixel count, and longer buffers are
		// accepted. A 5x5 clipped area needs 25 entries, so an array of 24 throws
		// ImageSizeException.
		if (pixels.length < (commonArea.getWidth() * commonArea.getHeight()))
		{
			String errMsg = StringFormatter.format(
					"The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.",
					new Object[] { Integer.valueOf(commonArea.getWidth() * commonArea.getHeight()), Integer.valueOf(pixels.length) });
			throw new ImageSizeException(errMsg);

		}

		return commonArea;
	}

	public static ImageBase loadFromFile(String filename, LoadOptions2 loadOptions)
	{
		// loadFromFile and openFile differ only in the options they pass. openFile passes null.
		return loadImage(FileStream.open(filename, true), loadOptions);
	}

	public static ImageBase openFile(String filename)
	{
		return loadImage(FileStream.open(filename, true), (LoadOptions2) ((null instanceof LoadOptions2) ? null : null));
	}

	public static ImageBase loadFromStream(DataStream stream, LoadOptions2 loadOptions)
	{
		// Wraps the caller's stream at offset 0 before loading.
		return loadImage(OffsetStream.create(stream, 0, false), loadOptions);
	}

	public static ImageBase openStream(DataStream stream)
	{
		return loadImage(OffsetStream.create(stream, 0, false), (LoadOptions2) ((null instanceof LoadOptions2) ? null : null));
	}

	public final boolean trySaveWith(ImageOptionsBase options)
	{
		// Null options throw before the disposal check. The method only looks up a save handler
		// through TextRecordData and writes nothing.
		if (options == null)
		{
			throw new ArgumentNullException("options");
		}
		verifyNotDisposed();
		return TextRecordData.findSaveHandler(this, options) != null;
	}

	@Override
	public final void save()
	{
		if (this.container != null)
		{
			throw new InvalidOperationWrapper(
					"The result of this method is unpredictable since the current image has Container defined. Use the parent Container's Save() method instead.");
		}
		super.save();
	}

	public final void saveStandalone()
	{
		if (this.container != null)
		{
			throw new InvalidOperationWrapper(
					"The result of this method is unpredictable since the current image has Container defined. Use the parent Container's Save() method instead.");
		}
		super.save();
	}

	public void saveToFile(String fileName, ImageOptionsBase options)
	{
		// Delegates to writeToFile, so an override of writeToFile also changes this method.
		writeToFile(fileName, options);
	}

	public void writeToFile(String fileName, ImageOptionsBase options)
	{
		verifyNotDisposed();

		if (options == null)
		{
			throw new ArgumentNullException("options");
		}

		// Any RuntimeException from creating, writing, flushing or disposing the file stream
		// becomes an ImageSaveException with the original as its cause. The disposal and null
		// checks above stay outside this try, so their errors pass through unwrapped.
		try
		{
			FileDataStream fileStream = FileStreamFactory.createWriteStream(fileName);
			try
			{
				writeToStream(fileStream, options);
				// Flushes before the finally block disposes the stream, so buffered data is pushed
				// first.
				fileStream.flush();
			}
			finally
			{
				fileStream.dispose();
			}
		}
		catch (RuntimeException exception)
		{
			throw new ImageSaveException("Image saving failed.", exception);
		}
	}

	public final void saveToStream(DataStream stream, ImageOptionsBase options)
	{
		writeToStream(stream, options);
	}

	public void writeToStream(DataStream stream, ImageOptionsBase options)
	{
		// Does nothing here; subclasses write the image data.
	}

	public final void setTag(Object value)
	{
		this.tag = value;
	}

	public final Object getTag()
	{
		return this.tag;
	}

	public final void setContainer(ImageBase value)
	{
		this.container = value;
	}

	/**
	 * Clips against this image's current width and height, and throws when nothing overlaps.
	 */
	protected final Rectangle2 getClippedBounds(Rectangle2 rectangle)
	{
		return getCommonArea(rectangle, getWidth(), getHeight());
	}

	protected final Rectangle2 getClippedBounds(Rectangle2 rectangle, int[] pixels)
	{
		return checkPixelBuffer(rectangle, pixels, getWidth(), getHeight());
	}

	@Override
	protected void releaseManagedResources()
	{
		// Clears both links before the base release runs.
		this.container = null;
		this.source = null;
		super.releaseManagedResources();
		// Missing load options count as lazy loading. In that case, native resources and
		// ResourceCleaner are cleaned up.
		if (this.loadOptions == null || this.loadOptions.isLazyLoad())
		{
			releaseNativeResources();
			ResourceCleaner.cleanup();
		}
		if (this.loadOptions != null)
		{
			if (this.loadOptions.getResourceNames() != null && this.loadOptions.getResourceNames().length > 0)
			{
				// Replaces whatever is registered with the names captured in applyLoadOptions.
				if (this.loadOptions.getFormatCode() == 0 || this.loadOptions.getFormatCode() == 2)
				{
					ResourceManager.getInstance().reset();
					ResourceManager.getInstance().register(this.resourceNames, true);
				}
			}
		}
	}

	protected void releaseNativeResources()
	{
	}

	/**
	 * Null options leave the registry alone. A null name array resets it, and an empty array
	 * changes nothing. For non-empty names, the current registry names are first saved into the
	 * image. With format code 0 or 1, those current names are appended after the option names; any
	 * other code resets the registry. The combined list is then registered. Example: registry {a},
	 * options {b}, code 1 registers {b, a} and saves {a}.
	 */
	protected static void applyLoadOptions(ImageBase image, LoadOptions2 options)
	{
		if (options != null)
		{
			if (options.getResourceNames() != null)
			{
				if (options.getResourceNames().length > 0)
				{
					image.resourceNames = ResourceManager.getInstance().getNames();
					ObjectList<String> list = new ObjectList<String>();
					list.addRange(options.getResourceNames());
					if (options.getFormatCode() == 1 || options.getFormatCode() == 0)
					{
						list.addRange(ResourceManager.getInstance().getNames());
					}
					else
					{
						ResourceManager.getInstance().reset();
					}
					ResourceManager.getInstance().register((String[]) list.toArray(new String[0]), true);
				}
			}
			else
			{
				ResourceManager.getInstance().reset();
			}
		}
	}

	private static ImageBase loadImage(OffsetStream stream, LoadOptions2 loadOptions)
	{
		ImageBase result;
		try
		{
			// Holds the stream's lock for the whole load, so others sharing the same sync root
			// wait.
			synchronized (stream.getSyncRoot())
			{
				DataStream sourceStream = OffsetStream.to_Stream(stream);
				ImageLoader loader = null;

				if (loader == null)
				{
					FileStream fs = TypeCaster.cast(stream, FileStream.class);
					{
						ValueHolder<Integer> lastError = new ValueHolder<Integer>();
						if (lastError.hasValue())
						{
							throw new ExceptionFactory().create(lastError.getValue());
						}
					}
					throw new ImageLoadException("Cannot open an image. The image file format may be not supported at the moment.");
				}
				result = loader.load(stream, loadOptions);
				// Stores the options before applyLoadOptions runs, so releaseManagedResources
				// later sees the same options used at load time.
				result.loadOptions = loadOptions;
				result.setSource(stream);
				applyLoadOptions(result, loadOptions);
			}
		}
		catch (RuntimeException exception)
		{
			// On failure, the stream goes back to the pool before the exception is wrapped. The
			// new message includes the cause's message.
			StreamContainerPool.releaseStream(stream);
			throw new ImageLoadException(StringFormatter.format("Image loading failed: {0}", new Object[] { exception.getMessage() }), exception);
		}
		return result;
	}

}
