package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.BinaryStream;

import java.util.ArrayList;
import java.util.List;

/**
 *  Represents image loader registry.
 *  
 */
public class ImageLoaderRegistry
{

	/**
	 * Order matters: detectLoader scans from the end, so loaders added later, including through
	 * registerLoader, are tried first.
	 */
	private static final List<LoaderDescriptor> loaders = new ArrayList<LoaderDescriptor>();
	private static final Object lock = new Object();

	/**
	 *  Initializes a new instance of the {@link ImageLoaderRegistry} class.
	 */
	public ImageLoaderRegistry()
	{
	}

	static
	{
		loaders.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.loaders.StandardLoaderDescriptor());
		loaders.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.loaders.LayerSet());
		loaders.add(new com.belvovio.comparison.internal.c.a.cd.f.loaders.SignatureDetector());
		loaders.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.loaders.ExtendedLoaderDescriptor());
		loaders.add(new com.belvovio.comparison.internal.c.a.cd.f.loaders.PaletteDetector());
		loaders.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.loaders.GenericLoaderDescriptor());
		loaders.add(new com.belvovio.comparison.internal.c.a.cd.f.loaders.ExtensionDetector());
		loaders.add(new com.belvovio.comparison.internal.c.a.cd.f.loaders.HeaderDetector());
	}

	/**
	 *  Enumerates the registered loaders.
	 * 
	 *  @return Array of {@link LoaderDescriptor}.
	 */
	public static LoaderDescriptor[] getLoaders()
	{
		// Copies the list into a new array without taking the lock.
		return loaders.toArray(new LoaderDescriptor[0]);
	}

	/**
	 *  Registers image loader descriptor.
	 * 
	 *  @param descriptor The descriptor.
	 * @throws NullPointerException loaderDescriptor
	 */
	public static void registerLoader(LoaderDescriptor descriptor)
	{
		if (descriptor == null)
		{
			throw new NullPointerException("loaderDescriptor");
		}
		synchronized (lock)
		{
			// The new loader is appended at the end, so it is probed before the built-in ones.
			loaders.add(descriptor);
		}
	}

	/**
	 *  Un-registers image loader descriptor.
	 * 
	 *  @param descriptor The descriptor.
	 * @throws NullPointerException loaderDescriptor
	 */
	public static void unregisterLoader(LoaderDescriptor descriptor)
	{
		if (descriptor == null)
		{
			throw new NullPointerException("loaderDescriptor");
		}
		synchronized (lock)
		{
			// Removes only the first equal entry; a descriptor that was never registered is
			// ignored.
			loaders.remove(descriptor);
		}
	}

	/**
	 *  Finds a loader descriptor for specified source.
	 * 
	 *  @param source The source.
	 *  @param loadOptions Load options.
	 *  @return {@link LoaderDescriptor} or <c>null</c>.
	 */
	public static LoaderDescriptor findLoader(com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2 source, DocumentNode loadOptions)
	{
		// Same as detectLoader with closeStream set to true.
		return ImageLoaderRegistry.detectLoader(source, loadOptions, true);
	}

	/**
	 *  Finds loader descriptor for the specified source stream.
	 * 
	 *  @param source The stream.
	 *  @param loadOptions Image loading options.
	 *  @param closeStream if set to <c>true</c> the reference-counted source stream is released.
	 *  @return {@link LoaderDescriptor} or <c>null</c>.
	 */
	public static LoaderDescriptor detectLoader(com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2 source, DocumentNode loadOptions, boolean closeStream)
	{
		synchronized (lock)
		{
            final com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream[] sPtr = new com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream[] { null };
            final com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream[] wPtr = new com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream[] { null };

			// Locks are taken in this order: the registry lock, then the source sync root, then
			// the stream sync root. Keep that order in new code that touches them.
			synchronized (com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream.resolveSyncRoot(source, new Object()))
			{
				boolean found = com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream.findOwner(source, sPtr);
				// Rewinds the source only when it has a live ref-counted owner over a
				// RenderingSettings base stream.
				if(found && sPtr[0].getBaseStream() instanceof com.belvovio.comparison.internal.lib.graphics.imaging.io.streams.RenderingSettings && !sPtr[0].isDisposed())
				{
					source.setPosition(0);
				}

				BinaryStream stream = new BinaryStream(source.toInputStream());

				try
				{
					for (int i = loaders.size() - 1; i >= 0; i--)
					{
						LoaderDescriptor descriptor = loaders.get(i);
						synchronized (stream.getSyncRoot())
						{
							// Each probe starts from offset zero, so reads by one loader do not
							// shift what the next one sees.
							stream.seekBegin();
							if (descriptor.canLoad(stream, loadOptions))
							{
								return descriptor;
							}
						}
					}
					// No loader matched.
					return null;
				}
				finally
				{
					synchronized (stream.getSyncRoot())
					{
						// The owner's reference is released only when closeStream is true, the
						// stream is not already disposed on close, and an owner is found.
						if (!stream.isStreamDisposedOnClose() && closeStream)
						{
							boolean ownerFound = com.belvovio.comparison.internal.c.a.cd.f.imaging.RefCountedStream.findOwner(stream, wPtr);
							if(ownerFound)
							{
								ValueWrapper.getInstance().release(wPtr[0]);
							}
						}
					}
					// Runs on both the match and the no-match path: the wrapper is rewound and
					// disposed either way.
					stream.seekBegin();
					stream.dispose();
				}
			}
		}
	}

	/**
	 *  Creates image data loader for specified source stream and its load options.
	 * 
	 *  @param source The source.
	 *  @param loadOptions Load options.
	 *  @param closeStream if set to <c>true</c> [close stream].
	 *  @return {@link LineProps} object or<c>null</c>.
	 */
	public static LineProps createLoader(com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2 source, DocumentNode loadOptions, boolean closeStream)
	{
		LineProps stream = null;
		LoaderDescriptor des = detectLoader(source, loadOptions, closeStream);
		if (des != null)
		{
			// Null when no loader matches.
			stream = des.createLoader();
		}

		return stream;
	}

}
