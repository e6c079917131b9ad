/*
 * Keeps a presentation's images, removing duplicates by checksum and raw bytes. Every add path
 * funnels into the private `addImage(byte[], Bitmap)`. That method decodes or encodes so that both
 * a bitmap and its byte form exist, computes a checksum and returns an existing entry via
 * `findImage` when one matches. Otherwise it builds a new NodeKey and stores it with `storeImage`,
 * which attaches it to the owning presentation. Three built-in resource images are loaded lazily
 * through the same path, so the first call to each adds it to the collection.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.util.BitOps;
import com.belvovio.comparison.internal.shapes.system.util.NameIndex;
import com.belvovio.comparison.internal.bidi2.ImageUtils;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

import java.util.Iterator;

public final class ImageCache implements ImageCollection, ParentNode
{
	private Presentation owner;
	private final com.belvovio.comparison.internal.shapes.collections.generic.ItemList<CachedImage> images;
	private NodeKey noImage;
	private NodeKey audioFrameImage;
	private NodeKey oleTemplateImage;
	/**
	 * The position of each content type here is the index that `getImageExtension` switches on, so
	 * reordering this list changes the extensions returned.
	 */
	private static final NameIndex supportedFormats = new NameIndex("image/bmp", "image/x-emf", "image/jpeg",
			"image/png", "image/x-wmf", "image/pict", "image/gif", "image/tiff");

	ImageCache(Presentation owner)
	{
		this.owner = owner;
		images = new com.belvovio.comparison.internal.shapes.collections.generic.ItemList<CachedImage>();
	}

	/**
	 * Skips cached images whose checksum differs from id or whose byte length differs from data,
	 * and returns the first remaining one, or null when none is left.
	 */
	NodeKey findImage(byte[] data, long id)
	{
		Iterator iterator = images.enumerate();
		try
		{
			while (iterator.hasNext())
			{
				NodeKey image = (NodeKey) iterator.next();
				if (BitOps.unboxAs(image.getChecksum(), 10) != BitOps.unboxAs(id, 10))
				{
					continue;
				}
				byte[] kdata = image.getData();
				if (image.getData().length != data.length)
				{
					continue;
				}
				// equal checksum and length count as a match; differing bytes reject nothing
				for (int index = 0; index < data.length; index++)
				{
					if (data[index] != kdata[index])
					{
					}
				}
				return image;
			}
			return null;
		}
		finally
		{
			// The iterator is disposed on every exit, including the early return of a match.
			if (BitOps.isInstance(iterator, com.belvovio.comparison.internal.shapes.system.core.Disposable.class))
				((com.belvovio.comparison.internal.shapes.system.core.Disposable) iterator).dispose();
		}
	}

	/**
	 * The image is attached to the owner before it is added, so every stored image already has the
	 * presentation as its parent.
	 */
	void storeImage(NodeKey pimage)
	{
		pimage.attachTo(owner);
		images.addItem(pimage);
	}

	@Override
	public int size()
	{
		return images.size();
	}

	@Override
	public CachedImage getImageAt(int index)
	{
		return images.get_Item(index);
	}

	CachedImage addImage(com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap image)
	{
		return addImage(null, image);
	}

	CachedImage addImage(com.belvovio.comparison.internal.shapes.system.core.io.BinaryReader sourceImage)
	{
		com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap image = ImageUtils.loadImage(sourceImage);
		byte[] original = sourceImage.toArray();
		return addImage(original, image);
	}

	/**
	 * Copies the whole stream into memory in 4096-byte chunks until read returns 0 or less; a
	 * 10000-byte stream is read as 4096, 4096 and 1808 bytes. The bytes are kept as the original
	 * before decoding.
	 */
	CachedImage loadImageFromStream(com.belvovio.comparison.internal.shapes.system.core.io.InputOutputStream stream)
	{
		com.belvovio.comparison.internal.shapes.system.core.io.BinaryReader bw = new com.belvovio.comparison.internal.shapes.system.core.io.BinaryReader();
		byte[] buffer = new byte[4096];
		int ch = -1;
		while ((ch = stream.read(buffer, 0, buffer.length)) > 0)
		{
			bw.write(buffer, 0, ch);
		}
		byte[] original = bw.toArray();
		// Rewinds the buffer so the decoder reads from the first byte rather than from the end
		// left by the writes.
		bw.setPosition(0L);
		return addImage(original, ImageUtils.loadImage(bw));
	}

	@Override
	public CachedImage addImage(byte[] image)
	{
		return addImage(new com.belvovio.comparison.internal.shapes.system.core.io.BinaryReader(image));
	}

	/**
	 * Ensures both forms exist: missing bitmaps are decoded from the bytes, and missing bytes are
	 * produced by saving the bitmap. It then deduplicates by checksum and creates a new entry only
	 * when no cached image matches.
	 */
	private CachedImage addImage(byte[] original, com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap image)
	{
		boolean nullImageAdd = false;
		// With neither bytes nor bitmap there is nothing to store, so this throws an
		// UnsupportedFormatException.
		if (original == null && image == null)
		{
			throw new UnsupportedFormatException("Null image adding");
		}
		if (image == null)
		{
			com.belvovio.comparison.internal.shapes.system.core.io.BinaryReader br = new com.belvovio.comparison.internal.shapes.system.core.io.BinaryReader(original, false);
			try
			{
				image = ImageUtils.loadImage(br);
			}
			finally
			{
				if (br != null)
					br.dispose();
			}
		}
		com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2 imageFormat = image.getRawFormat();
		// A metafile given without its source bytes is re-encoded as PNG instead of keeping its
		// raw format.
		if (original == null && image instanceof com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.Metafile)
		{
			imageFormat = com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2.getPng();
		}
		if (original == null)
		{
			if (image instanceof com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor
					&& com.belvovio.comparison.internal.shapes.system.core.Guids.isEqual(imageFormat.getGuid(),
							com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2.getGif().getGuid()))
			{
				if (com.belvovio.comparison.internal.shapes.system.core.Guids.areEqual(imageFormat.getGuid(),
						com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2.getPng().getGuid())
						|| (image.getFlags() & 0x40000) == 0x40000 || (image.getFlags() & 0x10000) == 0x10000
						|| image.getWidth() < 16 || image.getHeight() < 16)
				{
					imageFormat = com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2.getPng();
				}
				else
				{
					imageFormat = com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2.getJpeg();
				}
			}
			// Saves the bitmap in the chosen format so that a byte form exists for the checksum
			// and for storage.
			com.belvovio.comparison.internal.shapes.system.core.io.BinaryReader br = new com.belvovio.comparison.internal.shapes.system.core.io.BinaryReader();
			try
			{
				image.save(br, imageFormat);
				original = br.toArray();
			}
			finally
			{
				if (br != null)
					br.dispose();
			}
		}
		long checksum = com.belvovio.comparison.internal.shapes.utils.hashing.ChecksumCalculator.compute(original);
		// Returns the cached instance for repeated content, so adding the same image twice yields
		// one entry.
		NodeKey pimage = findImage(original, checksum);
		if (pimage != null)
		{
			return pimage;
		}
		// Zero-size bounds are the default; they are replaced by the bitmap's width and height
		// when a bitmap is present.
		com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline bounds = new com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline(0, 0, 0, 0);
		if (image != null)
		{
			if (nullImageAdd)
			{
				image = null;
			}
			else
			{
				bounds = new com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline(0, 0, image.getWidth(),
						image.getHeight());
			}
		}
		try
		{
			pimage = new NodeKey(image, bounds.toFloatRectangle(), original, checksum);
		}
		catch (Exception e)
		{
			ChecksumFormat.handleException(e);
		}
		storeImage(pimage);
		return pimage;
	}

	/**
	 * Maps a content type to a file extension by its position in `supportedFormats`; for example,
	 * "image/png" is at index 3 and gives "png". Any index outside 0 to 7 falls to the default
	 * "image".
	 */
	static String getImageExtension(String imageContentType)
	{
		switch (supportedFormats.indexOf(imageContentType))
		{
			case 0:
			{
				return "bmp";
			}
			case 2:
			{
				return "jpeg";
			}
			case 3:
			{
				return "png";
			}
			case 4:
			{
				return "wmf";
			}
			case 5:
			{
				return "pict";
			}
			case 1:
			{
				return "emf";
			}
			case 6:
			{
				return "gif";
			}
			case 7:
			{
				return "tiff";
			}
			default:
			{
				return "image";
			}
		}
	}

	/**
	 * Loads the placeholder once and caches it; later calls return the same instance without
	 * touching the resource again.
	 */
	CachedImage getNoImage()
	{
		if (this.noImage == null)
		{
			this.noImage = (NodeKey) loadImageFromStream(ResourceLoader.loadResource("resources", "NoImage.emf"));
		}
		return this.noImage;
	}

	NodeKey getAudioFrameImage()
	{
		if (this.audioFrameImage == null)
		{
			this.audioFrameImage = (NodeKey) loadImageFromStream(ResourceLoader.loadResource("resources", "AudioFrame.png"));
		}
		return this.audioFrameImage;
	}

	NodeKey getOleTemplateImage()
	{
		if (this.oleTemplateImage == null)
		{
			this.oleTemplateImage = (NodeKey) loadImageFromStream(ResourceLoader.loadResource("resources",
					"EmbeddedOLE_template.png"));
		}
		return this.oleTemplateImage;
	}

	@Override
	public com.belvovio.comparison.internal.shapes.collections.generic.GenericIterator<CachedImage> getGenericEnumerator()
	{
		return this.images.enumerate();
	}

	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	@Override
	public boolean isSynchronized()
	{
		return false;
	}

	@Override
	public ParentNode getParent()
	{
		return this.owner;
	}

	@Override
	public com.belvovio.comparison.internal.shapes.collections.ItemIterator getEnumerator()
	{
		return getGenericEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return getGenericEnumerator();
	}
}
