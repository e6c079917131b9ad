/*
 * Identifies an image format by a Guid, with an optional display name. equals and hashCode use
 * only the Guid. So a format built through the public constructor from a well-known format's Guid
 * equals that format, even though it has no name and toString falls back to the bracketed Guid
 * form. The static getters hand out one shared, named instance per format, created on first use.
 */
package com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging;

import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.Guid;

public final class ImageFormat2
{
	private Guid guid = new Guid();
	private String name;

	/**
	 * One monitor guards all the lazy getters, so each format is built at most once even when
	 * threads race on first access.
	 */
	private static Object lock = new Object();
	private static ImageFormat2 bmp;
	private static ImageFormat2 emf;
	private static ImageFormat2 exif;
	private static ImageFormat2 gif;
	private static ImageFormat2 tiff;
	private static ImageFormat2 png;
	private static ImageFormat2 memoryBmp;
	private static ImageFormat2 icon;
	private static ImageFormat2 jpeg;
	private static ImageFormat2 wmf;

	private ImageFormat2(String name, String guid)
	{
		this.name = name;
		this.guid = new Guid(guid);
	}

	/**
	 * The instance keeps its own Guid and passes it to the argument's copyTo, so the argument
	 * object itself is never stored.
	 */
	public ImageFormat2(Guid guid)
	{
		guid.copyTo(this.guid);
	}

	@Override
	public boolean equals(Object o)
	{
		// A null or foreign object yields null here, so equals returns false for it.
		ImageFormat2 imgFormat = o instanceof ImageFormat2 ? (ImageFormat2) o : null;
		return imgFormat != null && imgFormat.getGuid().equals(this.guid);
	}

	@Override
	public int hashCode()
	{
		return this.guid.hashCode();
	}

	@Override
	public String toString()
	{
		if (this.name != null)
		{
			return this.name;
		}

		return "[ImageFormat: " + this.guid.toString() + "]";
	}

	/**
	 * Returns the internal Guid, so changing it changes this format's equality and hash code.
	 */
	public Guid getGuid()
	{
		return guid;
	}

	/**
	 * True only when the Guid matches the Emf or Wmf format.
	 */
	public boolean isMetafile()
	{
		return equals(getEmf()) || equals(getWmf());
	}

	public static ImageFormat2 getBmp()
	{
		synchronized (lock)
		{
			if (bmp == null)
			{
				bmp = new ImageFormat2("Bmp", "b96b3cab-0728-11d3-9d7b-0000f81ef32e");
			}

			return bmp;
		}
	}

	public static ImageFormat2 getEmf()
	{
		synchronized (lock)
		{
			if (emf == null)
			{
				emf = new ImageFormat2("Emf", "b96b3cac-0728-11d3-9d7b-0000f81ef32e");
			}

			return emf;
		}
	}

	public static ImageFormat2 getExif()
	{
		synchronized (lock)
		{
			if (exif == null)
			{
				exif = new ImageFormat2("Exif", "b96b3cb2-0728-11d3-9d7b-0000f81ef32e");
			}

			return exif;
		}
	}

	public static ImageFormat2 getGif()
	{
		synchronized (lock)
		{
			if (gif == null)
			{
				gif = new ImageFormat2("Gif", "b96b3cb0-0728-11d3-9d7b-0000f81ef32e");
			}

			return gif;
		}
	}

	public static ImageFormat2 getIcon()
	{
		synchronized (lock)
		{
			if (icon == null)
			{
				icon = new ImageFormat2("Icon", "b96b3cb5-0728-11d3-9d7b-0000f81ef32e");
			}

			return icon;
		}
	}

	public static ImageFormat2 getJpeg()
	{
		synchronized (lock)
		{
			if (jpeg == null)
			{
				jpeg = new ImageFormat2("Jpeg", "b96b3cae-0728-11d3-9d7b-0000f81ef32e");
			}

			return jpeg;
		}
	}

	public static ImageFormat2 getMemoryBmp()
	{
		synchronized (lock)
		{
			if (memoryBmp == null)
			{
				memoryBmp = new ImageFormat2("MemoryBMP", "b96b3caa-0728-11d3-9d7b-0000f81ef32e");
			}

			return memoryBmp;
		}
	}

	public static ImageFormat2 getPng()
	{
		synchronized (lock)
		{
			if (png == null)
			{
				png = new ImageFormat2("Png", "b96b3caf-0728-11d3-9d7b-0000f81ef32e");
			}

			return png;
		}
	}

	public static ImageFormat2 getTiff()
	{
		synchronized (lock)
		{
			if (tiff == null)
			{
				tiff = new ImageFormat2("Tiff", "b96b3cb1-0728-11d3-9d7b-0000f81ef32e");
			}

			return tiff;
		}
	}

	public static ImageFormat2 getWmf()
	{
		synchronized (lock)
		{
			if (wmf == null)
			{
				wmf = new ImageFormat2("Wmf", "b96b3cad-0728-11d3-9d7b-0000f81ef32e");
			}

			return wmf;
		}
	}
}
