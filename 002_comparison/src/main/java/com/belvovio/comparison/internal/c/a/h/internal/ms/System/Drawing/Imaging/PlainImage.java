/*
 * Holds one AWT image with optional thumbnails, its format, resolutions and frame dimension, IIO
 * metadata, and a string-keyed property table. deepClone builds a new instance from the same
 * format, resolution and dimension references, and it either shares or copies the pixel data of
 * the image and thumbnails. The copy starts with an empty property table and no metadata.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.ICloneable;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.imageio.metadata.IIOMetadata;

public class PlainImage implements ICloneable {

	private Image image;
	private Image[] thumbnails;
	private FrameDimension dimension;
	private IIOMetadata nativeMetadata;
	private ImageFormat imageFormat;
	private float horizontalResolution;
	private float verticalResolution;

	private int frameIndex = 0;

	/**
	 * getProperties returns this live table, so entries changed through it are what getProperty
	 * sees. Hashtable throws NullPointerException on a null key or value.
	 */
	Hashtable properties = new Hashtable();

	private Image getImage() {
		return image;
	}

	private void setImage(final Image value) {
		image = value;
	}

	public Image getNativeImage() {
		return getImage();
	}

	public void setNativeImage(final Image value) {
		setImage(value);
	}

	public IIOMetadata getNativeMetadata() {
		return nativeMetadata;
	}

	public void setNativeMetadata(IIOMetadata value) {
		nativeMetadata = value;
	}

	public ImageFormat getImageFormat() {
		return imageFormat;
	}

	public FrameDimension getDimension() {
		return dimension;
	}

	public Image[] getThumbnails() {
		return thumbnails;
	}

	public float getHorizontalResolution() {
		return horizontalResolution;
	}

	public void setHorizontalResolution(float value) {
		horizontalResolution = value;
	}

	public float getVerticalResolution() {
		return verticalResolution;
	}

	public void setVerticalResolution(float value) {
		verticalResolution = value;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public Object setProperty(String key, Object value) {
		return properties.put(key, value);
	}

	public Hashtable getProperties() {
		return properties;
	}

	public PlainImage() {
	}

	/**
	 * Stores each argument by reference. Native metadata stays null until setNativeMetadata is
	 * called.
	 */
	public PlainImage(Image image, Image[] thumbnails, ImageFormat imageFormat, float horizontalResolution, float verticalResolution, FrameDimension dimension) {
		this.image = image;
		this.thumbnails = thumbnails;
		this.imageFormat = imageFormat;
		this.horizontalResolution = horizontalResolution;
		this.verticalResolution = verticalResolution;
		this.dimension = dimension;
	}

	@Override
	public Object deepClone() {
		return deepClone(true);
	}

	/**
	 * With cloneImage false, the result shares the image and the thumbnail array with this one.
	 * With true, the image must be a BufferedImage: copyData(null) gives each copy a new raster,
	 * and each copy receives a shallow clone of this image's properties as its own property table.
	 */
	public PlainImage deepClone(boolean cloneImage) {
		Image image = getNativeImage();
		Image[] thumbnails = this.thumbnails;
		if (cloneImage) {
			image = new BufferedImage(((BufferedImage) getImage()).getColorModel(),
					((BufferedImage) getImage()).copyData(null),
					((BufferedImage) getImage()).isAlphaPremultiplied(),
					(Hashtable<String, Object>) properties.clone());
			// A null thumbnail array stays null, and every entry must be a non-null BufferedImage.
			if (getThumbnails() != null) {
				thumbnails = new Image[getThumbnails().length];
				for (int i = 0; i < getThumbnails().length; i++) {
					thumbnails[i] = new BufferedImage(((BufferedImage) getThumbnails()[i]).getColorModel(),
							((BufferedImage) getThumbnails()[i]).copyData(null),
							((BufferedImage) getThumbnails()[i]).isAlphaPremultiplied(),
							(Hashtable<String, Object>) properties.clone());
				}
			}
		}
		return new PlainImage(image, thumbnails, getImageFormat(), getHorizontalResolution(), getVerticalResolution(), getDimension());
	}
}
