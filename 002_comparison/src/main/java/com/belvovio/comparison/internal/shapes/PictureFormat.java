/*
 * Holds the settings for a picture fill: an ImageFrame, crop and padding rectangles, fill mode,
 * scale, contrast, brightness, rotation, quality and DPI. loadFrom reads them from a
 * PictureSource, copyFrom copies them from another format, and isEqualTo compares them field by
 * field. The base class's fromSource and computeDirty hooks both resolve to one shared static
 * default instance. visit and accept only forward to the image frame.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.shapes.util.CropRect;

class PictureFormat extends VersionedFormat implements PictureFormatInfo
{
	private ImageFrame shape;
	CropRect cropRect;
	CropRect padding;
	private int fillMode;
	private double scaleX;
	private double scaleY;
	private float contrast;
	private float brightness;
	private int rotation;
	private byte quality;
	private int dpi;
	/**
	 * Built during class initialisation by createDefault. Its contrast and brightness are 1, and
	 * every other numeric field keeps Java's zero default.
	 */
	private static final PictureFormat DEFAULT = createDefault();
	
	/**
	 * Both constructors create new frame and crop objects, so a freshly built format never holds
	 * null subobjects.
	 */
	PictureFormat(PictureSource composer)
	{
		super(composer);
		initSubobjects();
	}
	
	PictureFormat(FillFormat parent)
	{
		super(parent);
		initSubobjects();
	}
	
	private void initSubobjects()
	{
		shape = new ImageFrame();
		cropRect = new CropRect();
		padding = new CropRect();
	}
	
	/**
	 * All four branches return the same shared DEFAULT, so the type of the data source does not
	 * change the result.
	 */
	PictureFormat selectFor(PictureSource source)
	{
		FontHost node = source.getDataSource();
		if (node instanceof EmbeddedSource)
		{
			return getDefault();
		}
		else if (node instanceof OleObjectShape)
		{
			return getDefault();
		}
		else if (node instanceof ParagraphRunReader)
		{
			return getDefault();
		}
		else
		{
			return getDefault();
		}
	}
	
	PictureFormat getDefault()
	{
		return DEFAULT;
	}
	
	private static PictureFormat createDefault()
	{
		PictureFormat instance = new PictureFormat((PictureSource)null);
		instance.contrast = 1;
		instance.brightness = 1;
		instance.rotation = 0;
		instance.quality = 0;
		return instance;
	}
	
	/**
	 * A null argument leaves this format untouched. The existing frame and crop objects are filled
	 * in place rather than replaced, so references handed out earlier see the new values.
	 */
	void copyFrom(PictureFormat p)
	{
		if (p == null)
		{
			return;
		}
		shape.copyFrom(p.shape);
		cropRect.copyFrom(p.cropRect);
		fillMode = p.getPictureFillMode();
		padding.copyFrom(p.padding);
		scaleX = p.getScaleX();
		scaleY = p.getScaleY();
		contrast = p.getContrast();
		brightness = p.getBrightness();
		rotation = p.getRotation();
		quality = p.getQuality();
		dpi = p.getDpi();
	}
	
	/**
	 * The base class reads first, even for a null source. The fields are loaded only when the
	 * source has image data; otherwise they keep their previous values.
	 */
	void loadFrom(PictureSource source)
	{
		super.readFrom(source);
		if (source == null) return;
		if (source.getImageSourceData().getImageData() != null)
		{
			shape.loadFrom((ImageSourceData)source.getImageSourceData());
			cropRect.copyFrom(source.getFormatSettings().getCropRect());
			fillMode = source.getPictureFillMode();
			padding.copyFrom(source.getFormatSettings().getPaddingRect());
			scaleX = source.getFormatSettings().getScaleX();
			scaleY = source.getFormatSettings().getScaleY();
			contrast = source.getFormatSettings().getContrast();
			brightness = source.getFormatSettings().getBrightness();
			rotation = source.getFormatSettings().getRotation();
			quality = source.getFormatSettings().getQuality();
			dpi = source.getDpi();
		}
	}
	
	@Override
	void visit(IStyleSheet p, RenderOptions options)
	{
		shape.visit(p, options);
	}
	
	@Override
	void accept(IStyleSheet p)
	{
		shape.accept(p);
	}
	
	/**
	 * Scale, contrast and brightness are compared with exact ==, so values that differ only by
	 * rounding count as different.
	 */
	boolean isEqualTo(PictureFormat format)
	{
		if (format == null) return false;
		if (!shape.isEqualTo(format.shape)) return false;
		if (!cropRect.isEqualTo(format.cropRect)) return false;
		if (!padding.isEqualTo(format.padding)) return false;
		if (fillMode != format.fillMode) return false;
		if (scaleX != format.scaleX) return false;
		if (scaleY != format.scaleY) return false;
		if (contrast != format.contrast) return false;
		if (brightness != format.brightness) return false;
		if (rotation != format.rotation) return false;
		if (quality != format.quality) return false;
		if (dpi != format.dpi) return false;
		return true;
	}
	
	@Override
	public int getDpi()
	{
		return dpi;
	}
	
	@Override
	public int getPictureFillMode()
	{
		return fillMode;
	}
	
	@Override
	public LinkedImageData getShape()
	{
		return shape;
	}
	
	CropRect getPadding()
	{
		return padding;
	}
	
	double getScaleX()
	{
		return scaleX;
	}
	
	double getScaleY()
	{
		return scaleY;
	}
	
	float getContrast()
	{
		return contrast;
	}
	
	float getBrightness()
	{
		return brightness;
	}
	
	int getRotation()
	{
		return rotation;
	}
	
	byte getQuality()
	{
		return quality;
	}
	
	public float getCropLeft()
	{
		// Multiplies the stored value by 100. For example, a left value of 0.05 gives 5.
		return cropRect.getLeft() * 100;
	}
	
	public float getCropTop()
	{
		return cropRect.getTop() * 100;
	}
	
	public float getCropRight()
	{
		// Right and bottom are reported as 1 minus the stored value, times 100. For example, a
		// stored right value of 0.9 gives 10.
		return (1 - cropRect.getRight()) * 100;
	}
	
	public float getCropBottom()
	{
		return (1 - cropRect.getBottom()) * 100;
	}
	
	/**
	 * Crops a rectangle spanning the full width and height from the origin.
	 */
	Rect getCropBounds(int width, int height)
	{
		return cropRect.applyTo(new Rect(0, 0, width, height));
	}

	@Override
	VersionedFormat fromSource(VersionedSource m)
	{
		return selectFor((PictureSource)m);
	}
	
	/**
	 * Always resolves to the shared default instance.
	 */
	@Override
	VersionedFormat computeDirty()
	{
		return getDefault();
	}
	
	@Override
	boolean equalsShape(AbstractDataItem other)
	{
		return isEqualTo((PictureFormat)(other));
	}
	
	@Override
	void assign(AbstractDataItem other)
	{
		copyFrom((PictureFormat)(other));
	}
	
	@Override
	void readFrom(Object other)
	{
		loadFrom((PictureSource)(other));
	}

}
