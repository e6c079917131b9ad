/*
 * Keeps a static, ordered registry of opener descriptors and uses it to find, detect and load
 * images. A static initializer seeds five openers, registerOpener appends more and
 * unregisterOpener removes them. detectOpener probes the registry from the newest entry back to
 * the oldest. loadImage then gives the chosen opener a fresh OffsetStream over the same data.
 * Every caller shares the one registry.
 */
package com.belvovio.comparison.internal.c.a.i.imageio;

import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.c.a.i.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.i.internal.helpers.ObjectComparer;
import com.belvovio.comparison.internal.c.a.i.internal.helpers.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.internal.openers.ApplicationBlockOpener;
import com.belvovio.comparison.internal.c.a.i.internal.openers.CommentBlockOpener;
import com.belvovio.comparison.internal.c.a.i.internal.openers.FrameBlockOpener;
import com.belvovio.comparison.internal.c.a.i.internal.openers.GraphicsControlBlockOpener;
import com.belvovio.comparison.internal.c.a.i.internal.openers.PlainTextBlockOpener;

import java.io.InputStream;

public final class ImageLoader {
	private ImageLoader() {
	}

	/**
	 * Registration order matters: detection tries the last entry first, while lookup by name lets
	 * the first matching entry win.
	 */
	private static final ObjectList<AccessorAnnotation> registeredOpeners = new ObjectList<AccessorAnnotation>();

	/**
	 * List of loader descriptors.
	 */
	public static AccessorAnnotation[] getRegisteredOpeners() {
		return registeredOpeners.toArray(new AccessorAnnotation[0]);
	}

	/**
	 * Returns the matching opener; when several match, the earliest registered one wins.
	 *
	 * @param extension Value to match.
	 * @return Opener descriptor.
	 */
	public static AccessorAnnotation findOpenerByExtension(String extension) {
		AccessorAnnotation opener = null;
		// The loop runs backwards without breaking, so each later match in the loop, which has a
		// lower index, overwrites the previous one. With matches at indexes 1 and 3, index 1 is
		// returned. No match yields null.
		for (int i = registeredOpeners.size() - 1; i >= 0; --i) {
			AccessorAnnotation item = registeredOpeners.get_Item(i);
			if (StringFormatter.areEqual(ObjectComparer.getType(item).getName(), extension)) {
				opener = item;
			}
		}
		return opener;
	}

	/**
	 * Detects suitable opener for the given data stream.
	 *
	 * @param ds Input stream.
	 * @return Opener descriptor.
	 */
	public static AccessorAnnotation detectOpener(DataStream ds) {
		AccessorAnnotation opener = null;
		try (OffsetStream stream = new OffsetStream(ds)) {
			// later registered openers are tried first
			for (int i = registeredOpeners.size() - 1; i >= 0; --i) {
				AccessorAnnotation item = registeredOpeners.get_Item(i);
				// Each probe starts from the beginning because canLoad may read ahead and move the
				// position.
				stream.seekBegin();
				if (item.canLoad(stream)) {
					opener = item;
					break;
				}
			}

			// Rewinds the wrapper after probing, before try-with-resources closes it.
			stream.seekBegin();
		}
		return opener;
	}

	public static AccessorAnnotation detectOpenerFromStream(InputStream inputStream) {
		return detectOpener(DataStream.fromJava(inputStream));
	}

	static ImageExportable loadImage(DataStream ds, Palette palette) {
		ImageExportable image = null;
		// Detection and loading use separate OffsetStream wrappers over ds. Null is returned when
		// no opener accepts the data.
		AccessorAnnotation opener = ImageLoader.detectOpener(ds);
		if (opener != null) {
			try (OffsetStream stream = new OffsetStream(ds)) {
				image = opener.load(stream, palette);
			}
		}
		return image;
	}

	public static ImageExportable loadImageFromStream(InputStream inputStream, Palette palette) {
		return loadImage(DataStream.fromJava(inputStream), palette);
	}

	/**
	 * Registers an opener descriptor.
	 *
	 * @param openerDescriptor Opener descriptor.
	 */
	public static void registerOpener(AccessorAnnotation openerDescriptor) {
		if (openerDescriptor == null) {
			throw new ArgumentNullException("openerDescriptor");
		}
		// Appended last, so detectOpener tries it before every earlier entry.
		registeredOpeners.addItem(openerDescriptor);
	}

	/**
	 * Removes an opener descriptor.
	 *
	 * @param openerDescriptor Opener descriptor.
	 */
	public static void unregisterOpener(AccessorAnnotation openerDescriptor) {
		if (openerDescriptor == null) {
			throw new ArgumentNullException("openerDescriptor");
		}
		registeredOpeners.removeItem(openerDescriptor);
	}

	static {
		// With this order FrameBlockOpener is probed first and GraphicsControlBlockOpener last.
		registeredOpeners.addItem(new GraphicsControlBlockOpener());
		registeredOpeners.addItem(new ApplicationBlockOpener());
		registeredOpeners.addItem(new CommentBlockOpener());
		registeredOpeners.addItem(new PlainTextBlockOpener());
		registeredOpeners.addItem(new FrameBlockOpener());
	}
}
