package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import java.util.ArrayList;
import java.util.List;

public class CodecRegistry
{

	private static final List<CodecDescriptor> codecs = new ArrayList<CodecDescriptor>();
	private static Object lock = new Object(); // thread-safety synchronization object

	/**
	 *  Initializes a new instance of the {@link CodecRegistry} class.
	 */
	public CodecRegistry()
	{
	}

	static
	{
		// Order matters: findCodec scans from the end, so later codecs win when several support
		// the same image and options.
		codecs.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.formats.EncodingHelper());
		codecs.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.formats.ContentSource());
		codecs.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.formats.StandardCodecDescriptor());
		codecs.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.formats.ExtendedCodecDescriptor());
		codecs.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.formats.FileNameHelper());
		codecs.add(new com.belvovio.comparison.internal.imaging.formats.BmpFactory());
		codecs.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.formats.GenericCodecDescriptor());
		codecs.add(new com.belvovio.comparison.internal.imaging.formats.DicomFactory());
		codecs.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.formats.CompositeCodecDescriptor());
		codecs.add(new com.belvovio.comparison.internal.imaging.formats.EmfFactory());
		codecs.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.formats.OdfParseException());
		codecs.add(new com.belvovio.comparison.internal.lib.graphics.imaging.impl.formats.PreferredCodecDescriptor());
	}

	/**
	 *  Gets array of available codecs.
	 * 
	 *  @return Array of {@link CodecDescriptor}.
	 */
	public static CodecDescriptor[] getCodecs()
	{
		synchronized (CodecRegistry.lock)
		{
			// Returns a new array on each call; changing it does not affect the registry.
			return codecs.toArray(new CodecDescriptor[0]);
		}
	}

	/**
	 *  Locates a suitable codec registered for provided {@link Image}.
	 * 
	 *  @param image Image to find suitable codec for.
	 *  @param saveOptions Save options to find suitable codec for.
	 *  @return Descriptor of suitable codec if found otherwise <c>null</c>.
	 */
	public static CodecDescriptor findCodec(Image image, ImageOptionsBase saveOptions)
	{
		synchronized (CodecRegistry.lock)
		{
			// Tries codecs newest first and returns the first whose supports accepts both the
			// image and the save options, or null.
			for (int i = codecs.size() - 1; i >= 0; i--)
			{
				CodecDescriptor descriptor = codecs.get(i);
				if (descriptor.supports(image, saveOptions))
				{
					return descriptor;
				}
			}

			return null;
		}
	}

	/**
	 *  Gets a suitable codec info for specified image.
	 * 
	 *  @param image Image to locate suitable codec info for.
	 *  @param saveOptions Save options to locate suitable codec info for.
	 *  @return Associated {@link ContainerNode} object or <c>null</c> if not found.
	 */
	public static ContainerNode findCodecInfo(Image image, ImageOptionsBase saveOptions)
	{
		ContainerNode codecInfo = null;
		CodecDescriptor des = findCodec(image, saveOptions);
		if (des != null)
		{
			// Null when no codec matches; otherwise whatever the matching descriptor's
			// createCodecInfo returns.
			codecInfo = des.createCodecInfo();
		}
		return codecInfo;
	}

	/**
	 *  Determines whether there are registered codecs.
	 * 
	 *  @return true if there is no registered codecs.
	 */
	public static boolean hasNoCodecs()
	{
		// Reads without the lock. The list is private and filled only by the static block, so this
		// is false once the class is loaded.
		return codecs.isEmpty();
	}

}
