/*
 * Image effect that inverts pixel alpha and paints every pixel with the colour held in
 * colorFormat. The anonymous ChangeListener2 is registered on that format's change notifier, so
 * colour edits call notifyChanged on this operation. getVersion folds the format's version into
 * the operation's own, and getEffective hands the format to a new AlphaInverseEffectiveData.
 */
package com.belvovio.comparison.internal.c.a.s;

public class AlphaInverse extends com.belvovio.comparison.internal.c.a.s.ImageTransformOperation implements IAlphaInverse, EffectMarker
{
	private final ChangeListener2 changeListener = new ChangeListener2()
	{
		@Override
		public String getDelegateId()
		{
			return "Aspose.Slides.Effects.ImageTransformOperation.OnImageTransformOperationChanged()";
		}

		@Override
		public void onUpdate()
		{
			com.belvovio.comparison.internal.c.a.s.AlphaInverse.this.notifyChanged();
		}
	};

	AlphaInverse(ParentElement parent)
	{
		super(parent);
		// Field initializers run after super(parent) and before this line, so colorFormat already
		// exists here.
		colorFormat.changeNotifier.addListener(changeListener);
	}

	private ColorFormat colorFormat = new ColorFormat(this);

	@Override
	public AlphaInverseEffectiveData getEffective()
	{
		return new AlphaInverseEffectiveData(colorFormat);
	}

	final ColorFormat getColorFormat()
	{
		return colorFormat;
	}

	@Override
	PixelBuffer render(PixelBuffer pixels, IBaseSlide slide, SlideRenderContext ctx)
	{
		byte b = colorFormat.getColorValue().getBlue();
		byte g = colorFormat.getColorValue().getGreen();
		byte r = colorFormat.getColorValue().getRed();

		for (int i = 0; i < pixels.getPixels().length; i += 4)
		{
			pixels.getPixels()[i + 0] = r;
			pixels.getPixels()[i + 1] = g;
			pixels.getPixels()[i + 2] = b;
			// Alpha becomes 255 minus its old value: 200 turns into 55, and 0 into 255.
			pixels.getPixels()[i + 3] = (byte) (0xFF - (pixels.getPixels()[i + 3] & 0xFF));
		}

		return pixels;
	}

	@Override
	ImageTransformOperation cloneOperation()
	{
		com.belvovio.comparison.internal.c.a.s.AlphaInverse clone = new com.belvovio.comparison.internal.c.a.s.AlphaInverse(null);
		// The clone is built without a parent and gets a separate ColorFormat object, into which
		// copyFromFormat takes this object's settings.
		clone.colorFormat = new ColorFormat(null);
		clone.colorFormat.copyFromFormat(colorFormat);
		return clone;
	}

	@Override
	void attach(ParentElement parent)
	{
		super.attach(parent);
		// After attaching, applyState is given this operation and the version is bumped, so
		// getVersion reports a new value.
		colorFormat.applyState(this);
		incrementVersion();
	}

	@Override
	public long getVersion()
	{
		// Both versions are read as unsigned 32-bit values, added, and cut back to 32 bits, so
		// 0xFFFFFFFF plus 1 wraps to 0.
		return (super.getVersion() & 0xFFFFFFFFL) + (colorFormat.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
	}

	@Override
	public boolean equals(Object obj)
	{
		com.belvovio.comparison.internal.c.a.s.AlphaInverse other = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, com.belvovio.comparison.internal.c.a.s.AlphaInverse.class);
		if (other == null)
		{
			return false;
		}

		if (com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals.referenceEquals(this, obj))
		{
			return true;
		}
		else
		{
			return com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areDeepEqual(colorFormat, other.colorFormat);
		}
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
