/*
 * Holds the effective settings of a gradient fill: shape, direction, linear angle and scaling,
 * tile flip, two transform rectangles and a collection of color stops. loadFromFormat takes values
 * from a GradientFormat, where -1, or NaN for the angle, marks a setting as absent so the current
 * value stays. copyFromGradient copies another instance, and updateFromSlide resolves each stop's
 * color for a slide. buildColorStops turns the stops into a position-sorted list, adding
 * gamma-corrected intermediate stops for simple gradients. equalsGradientFormat decides equality
 * by shape.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.s.internal.diagnostics.Assert;
import com.belvovio.comparison.internal.c.a.s.internal.drawing.ColorEffectiveData;
import com.belvovio.comparison.internal.c.a.s.internal.equality.FontDataComparer;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathHelper;
import com.belvovio.comparison.internal.c.a.s.ms.System.SingleHelper;

import java.util.Iterator;

public final class GradientFormatEffectiveData extends BaseEffectiveData implements IGradientFormatEffectiveData
{
	int tileFlip;

	int gradientDirection;

	float linearGradientAngle;

	boolean linearGradientScaled;

	byte gradientShape;

	 GradientFormatEffectiveData()
	{
		initialize();
	}

	 /**
	  * The direction starts at -1, while the other scalar fields keep Java's zero and false
	  * defaults.
	  */
	 private void initialize()
	{
		this.gradientStops = new GradientStopCollectionEffectiveData();
		this.gradientStops.initialize();
		this.transformPrimary = new CropRectangle();
		this.transformSecondary = new CropRectangle();
		this.gradientDirection = -1;
	}

	 @Override
	 public final int getTileFlip()
	{
		return tileFlip;
	}

	 @Override
	 public final int getGradientDirection()
	{
		return gradientDirection;
	}

	@Override
	public final float getLinearGradientAngle()
	{
		return linearGradientAngle;
	}

	@Override
	public final boolean getLinearGradientScaled()
	{
		return linearGradientScaled;
	}

	@Override
	public final byte getGradientShape()
	{
		return gradientShape;
	}

	private GradientStopCollectionEffectiveData gradientStops;
	@Override
	public final IGradientStopCollectionEffectiveData getGradientStops()
	{
		return gradientStops;
	}

	private CropRectangle transformPrimary;
	final CropRectangle getTransformPrimary()
	{
		return transformPrimary;
	}

	private CropRectangle transformSecondary;
	final CropRectangle getTransformSecondary()
	{
		return transformSecondary;
	}

	/**
	 * Raises v to 0.45454545, which is 1/2.2, undoing decodeGamma: decodeGamma(0.5) is about
	 * 0.218, and encodeGamma(0.218) is about 0.5.
	 */
	private static float encodeGamma(float v)
	{
		float pow=(0.45454545f);
		return (float) MathHelper.pow(v,pow);
	}

	 /**
	  * Converts a 0..1 channel to linear light by raising it to 2.2. Assert.require rejects values
	  * above 1; callers stay in range by dividing a 0..255 byte by 255.
	  */
	 private static float decodeGamma(float v)
	{
		 Assert.require(v <= 1);
		 float pow= (2.2f);
		return (float) MathHelper.pow(v,pow);
	}

	 // Builds the sorted color stops; simple two- and three-stop gradients get extra gamma-corrected stops.
	 final SortedList<Float,ColorEffectiveData> buildColorStops()
	{
		// Fewer than two stops yields null rather than a list.
		if (this.gradientStops.size() < 2)
		{
			return null;
		}

		SortedList<Float,ColorEffectiveData> nsortedList = new SortedList<Float,ColorEffectiveData>();

		// last tracks the highest position seen. Because the test is >=, a later stop at an equal
		// position replaces the tracked color, so endPointColor ends up with the color of the last
		// stop at the highest position.
		float last = -1;

		ColorEffectiveData endPointColor = ColorEffectiveData.DEFAULT.copy();

		Iterator iterator = this.gradientStops.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GradientStopEffectiveData stop = (GradientStopEffectiveData) iterator.next();
				// At any position the first stop wins, except at positions up to 0.000001, where a
				// later stop overwrites the earlier one.
				if (!nsortedList.containsKey(stop.getPosition()))
				{
					nsortedList.addItem(stop.getPosition(),stop.getColor().copy());
				}
				else if (stop.getPosition() <= 0.000001f)
				{
					nsortedList.set_Item(stop.getPosition(),stop.getColor().copy());
				}

				if (stop.getPosition() >= last)
				{
					last = stop.getPosition();
					stop.getColor().applyTo(endPointColor);
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		// If the highest key is below 1.0, the end-point color is added at 1.0. For example, stops
		// at 0.0 and 0.6 gain a third key at 1.0 carrying the 0.6 color.
		if ((Float) nsortedList.getKeys().get_Item(nsortedList.size() - 1) < 1.0f)
		{
			nsortedList.addItem(1.0F, endPointColor.copy());
		}
		
		// A single key remains only when every stop shares one position of 1.0 or above. Its color
		// is then duplicated at 0.0, so the list spans two keys.
		if (nsortedList.size() == 1)
		{
			nsortedList.addItem(0.0f, ((ColorEffectiveData) nsortedList.getValues().get_Item(0)).copy());
		}
	
		// Two-stop case: the original stops must sit at exactly 0 and 1 with different colors.
		// Every channel, alpha included, is decoded to linear light, blended and re-encoded, which
		// adds ten stops for twelve in all.
		if (this.gradientStops.size() == 2 && nsortedList.size() == 2 && (Float) nsortedList.getKeys().get_Item(0) == 0 && (Float) nsortedList.getKeys().get_Item(1) == 1.0f)
		{
			 ColorEffectiveData startColor = ((ColorEffectiveData) nsortedList.getValues().get_Item(0)).copy();
			 ColorEffectiveData endColor = ((ColorEffectiveData) nsortedList.getValues().get_Item(1)).copy();

			if (endColor.equals(startColor.copy()))
			{
				return nsortedList;
			}
			float rs = decodeGamma(((float)(startColor.getRed() & 0xFF) / 255));
			float gs = decodeGamma(((float)(startColor.getGreen() & 0xFF) / 255));
			float bs = decodeGamma(((float)(startColor.getBlue() & 0xFF) / 255));

			float rs2 =decodeGamma(((float)(startColor.getAlpha() & 0xFF) / 255));
			float re = decodeGamma(((float)(endColor.getRed() & 0xFF) / 255));
			float ge = decodeGamma(((float)(endColor.getGreen() & 0xFF) / 255));
			float be = decodeGamma(((float)(endColor.getBlue() & 0xFF) / 255));
			float re2 = decodeGamma(((float)(endColor.getAlpha() & 0xFF) / 255));

			nsortedList.setCapacity(2 + presetWeights.length * 2);

			// Offsets and weights are used in pairs and placed symmetrically. For black to white
			// at i = 0, a stop goes at 0.05 with red blended 1.4% toward the end, which re-encodes
			// to about 0.144. A mirror stop goes at 0.95, blended 98.6%.
			for (int i = 0; i < presetWeights.length; i++)
			{
				nsortedList.addItem(presetOffsets[i], new ColorMapping(encodeGamma(rs + ((re - rs) * presetWeights[i])), encodeGamma(gs + ((ge - gs) * presetWeights[i])), encodeGamma(bs + ((be - bs) * presetWeights[i])), encodeGamma(rs2 + ((re2 - rs2) * presetWeights[i]))).toEffective().copy());
				nsortedList.addItem(1.0f - presetOffsets[i], new ColorMapping(encodeGamma(rs + ((re - rs) * (1 - presetWeights[i]))), encodeGamma(gs + ((ge - gs) * (1 - presetWeights[i]))), encodeGamma(bs + ((be - bs) * (1 - presetWeights[i]))), encodeGamma(rs2 + ((re2 - rs2) * (1 - presetWeights[i])))).toEffective().copy());
			}
		}
		else if (this.gradientStops.size() == 3 && nsortedList.size() == 3 && ((ColorEffectiveData) nsortedList.getValues().get_Item(0)).equals(((ColorEffectiveData) nsortedList.getValues().get_Item(2)).copy()) && (Float) nsortedList.getKeys().get_Item(0) == 0 && (Float) nsortedList.getKeys().get_Item(2) == 1.0f)
		{
			 // Three-stop case: the outer stops sit at 0 and 1 and share a color, so the gradient
			 // runs to the middle color and back. Here startColor is the outer color and endColor
			 // is the middle one.
			 ColorEffectiveData startColor = ((ColorEffectiveData) nsortedList.getValues().get_Item(0)).copy();
			 ColorEffectiveData endColor = ((ColorEffectiveData) nsortedList.getValues().get_Item(1)).copy();

			if (endColor.equals(startColor.copy()))
			{
				return nsortedList;
			}

			float rs = decodeGamma(((float)(startColor.getRed() & 0xFF) / 255));
			float gs = decodeGamma(((float)(startColor.getGreen() & 0xFF) / 255));
			float bs = decodeGamma(((float)(startColor.getBlue() & 0xFF) / 255));
			float rs2 = decodeGamma(((float)(startColor.getAlpha() & 0xFF) / 255));
			float re = decodeGamma(((float)(endColor.getRed() & 0xFF) / 255));
			float ge = decodeGamma(((float)(endColor.getGreen() & 0xFF) / 255));
			float be = decodeGamma(((float)(endColor.getBlue() & 0xFF) / 255));
			float re2 = decodeGamma(((float)(endColor.getAlpha() & 0xFF) / 255));

			nsortedList.setCapacity(2 + presetWeights.length * 2);
			
            // mid is the middle stop's position. Each preset adds four stops mirrored about mid.
            // With mid 0.5 and i = 0, they fall at 0.025 and 0.975 with weight 0.014, near the
            // outer color, and at 0.475 and 0.525 with weight 0.986, near the middle color.
            float mid = (Float) nsortedList.getKeys().get_Item(1);

			for (int i = 0; i < presetWeights.length; i++)
			{
				nsortedList.addItem(mid * presetOffsets[i], new ColorMapping(encodeGamma(rs + ((re - rs) * presetWeights[i])), encodeGamma(gs + ((ge - gs) * presetWeights[i])), encodeGamma(bs + ((be - bs) * presetWeights[i])), encodeGamma(rs2 + ((re2 - rs2) * presetWeights[i]))).toEffective().copy());
				nsortedList.addItem(mid * (1.0f - presetOffsets[i]), new ColorMapping(encodeGamma(rs + ((re - rs) * (1 - presetWeights[i]))), encodeGamma(gs + ((ge - gs) * (1 - presetWeights[i]))), encodeGamma(bs + ((be - bs) * (1 - presetWeights[i]))), encodeGamma(rs2 + ((re2 - rs2) * (1 - presetWeights[i])))).toEffective().copy());

				nsortedList.addItem(1.0f - (1.0f - mid) * presetOffsets[i], new ColorMapping(encodeGamma(rs + ((re - rs) * presetWeights[i])), encodeGamma(gs + ((ge - gs) * presetWeights[i])), encodeGamma(bs + ((be - bs) * presetWeights[i])), encodeGamma(rs2 + ((re2 - rs2) * presetWeights[i]))).toEffective().copy());
				nsortedList.addItem(mid + ((1.0f - mid) * presetOffsets[i]), new ColorMapping(encodeGamma(rs + ((re - rs) * (1 - presetWeights[i]))), encodeGamma(gs + ((ge - gs) * (1 - presetWeights[i]))), encodeGamma(bs + ((be - bs) * (1 - presetWeights[i]))), encodeGamma(rs2 + ((re2 - rs2) * (1 - presetWeights[i])))).toEffective().copy());
			}
		}
		return nsortedList;
	}

	/**
	 * presetOffsets[i] and presetWeights[i] are read together, so the two arrays must keep the
	 * same length.
	 */
	private static final float[] presetOffsets = {0.05f, 0.1f, 0.2f, 0.3f, 0.4f};
	private static final float[] presetWeights = {0.014f, 0.033f, 0.096f, 0.2f, 0.333f};

	 /**
	  * Null leaves this unchanged. The stop collection is reset and then refilled with the
	  * source's stop objects in iteration order.
	  */
	 void copyFromGradient(GradientFormatEffectiveData item)
	{
		if (item == null)
		{
			return;
		}

		this.tileFlip = item.tileFlip;
		this.gradientDirection = item.getGradientDirection();
		this.linearGradientAngle = item.linearGradientAngle;
		this.linearGradientScaled = item.linearGradientScaled;
		this.gradientShape = item.gradientShape;
		this.transformPrimary.copyFrom(item.transformPrimary);
		this.transformSecondary.copyFrom(item.transformSecondary);

		this.gradientStops.initialize();

		Iterator iterator = item.gradientStops.iterator();
		try
		{
			while (iterator.hasNext())
			{
				GradientStopEffectiveData gst = (GradientStopEffectiveData) iterator.next();
				this.gradientStops.add(gst);
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	 void loadFromFormat(GradientFormat format)
	{
		  super.load(format);
		
		if (format == null)
		{
			return;
		}

		// A value of -1 from the format means the setting is absent, and the current value is
		// kept.
		if (!(format.getGradientShape() == -1))
		{
			this.gradientShape = format.getGradientShape();
		}

		// Once format is non-null, direction is always assigned. It takes the format's own
		// direction with its rectangle; failing that, 4 with the rectangle when the format's shape
		// is 2; otherwise 0. The shape test reads the format, not this object's gradientShape.
		if (!(format.getGradientDirection() == -1))
		{
			this.gradientDirection = format.getGradientDirection();
			this.transformSecondary.copyFrom(new CropRectangle(format.getRectangleLeft(), format.getRectangleTop(), format.getRectangleRight(), format.getRectangleBottom()));
		}
		else if (format.getGradientShape() == 2)
		{
			this.gradientDirection = 4;
			this.transformSecondary.copyFrom(new CropRectangle(format.getRectangleLeft(), format.getRectangleTop(), format.getRectangleRight(), format.getRectangleBottom()));
		}
		else
		{
			this.gradientDirection = 0;
		}

		if (!SingleHelper.isNaN(format.getLinearGradientAngle()))
		{
			this.linearGradientAngle = format.getLinearGradientAngle();
		}

		// Scaled becomes true only for 1; any other value except -1 makes it false.
		if (!(format.getLinearGradientScaled() == -1))
		{
			this.linearGradientScaled = (format.getLinearGradientScaled() == 1);
		}

		if (!(format.getTileFlip() == -1))
		{
			this.tileFlip = format.getTileFlip();
		}

		if (format.getTransformRectangle() != null)
		{
			this.transformPrimary.copyFrom(format.getTransformRectangle());
		}
		
		// Stops are replaced as a whole, and only when the format supplies at least one; otherwise
		// the existing stops stay.
		if (format.getGradientStops() != null && format.getGradientStops().size() > 0)
		{
			this.gradientStops.initialize();

			Iterator iterator = format.getGradientStops().iterator();
			try
			{
				while (iterator.hasNext())
				{
					GradientStop gst = (GradientStop) iterator.next();
					this.gradientStops.addStop(gst.getPosition(),(ColorFormat) gst.getColor());
				}
			}
			finally
			{
				if (TypeUtils.isInstanceOf(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}
	}

	 /**
	  * Resolves each stop's color against the slide and render context; the gradient's own
	  * settings are left as they are.
	  */
	 @Override
	 void updateFromSlide(IBaseSlide slide, RenderContext context)
	 {
		 Iterator iterator = this.gradientStops.iterator();
		 try
		 {
			 while (iterator.hasNext())
			 {
				 ((GradientStopEffectiveData) iterator.next()).updateFromSlide(slide, context);
			 }
		 }
		 finally
		 {
			 if (TypeUtils.isInstanceOf(iterator, IDisposable.class))
			 {
				 ((IDisposable) iterator).dispose();
			 }
		 }
	 }

	 @Override
	 void detachSlide(IBaseSlide slide)
	 {
	 }

	/**
	 * Direction and shape must match first. Only shape 0 goes on to compare angle, scaling, tile
	 * flip and the stops. Stops are paired by index, with exact position equality and
	 * ColorEffectiveData.isDifferent on their colors. The transform rectangles are never compared.
	 */
	boolean equalsGradientFormat(GradientFormatEffectiveData other)
	 {
		  if (other == null)
	        {
	            return false;
	        }

	        if (gradientDirection != other.getGradientDirection())
	        {
	            return false;
	        }

	        if (gradientShape != other.getGradientShape())
	        {
	            return false;
	        }

	        switch (gradientShape)
	        {
	            case 0: 
	            {
	                if (!FontDataComparer.equalsFloat(linearGradientAngle, other.linearGradientAngle) || linearGradientScaled != other.linearGradientScaled)
	                    return false;

	                if (tileFlip != other.getTileFlip() || gradientStops.size() != other.getGradientStops().size())
	                    return false;

	                for (int i = 0; i < gradientStops.size(); i++)
	                {
	                    if (gradientStops.get_Item(i).getPosition() != other.getGradientStops().get_Item(i).getPosition())
	                        return false;
	                    
	                    if (ColorEffectiveData.isDifferent(((GradientStopEffectiveData) gradientStops.get_Item(i)).getColor(), ((GradientStopEffectiveData) other.getGradientStops().get_Item(i)).getColor()))
	                        return false;
	                }

	                break;
	            }
	            // For shapes 1 and 2 the direction test repeats the one above, so these compare
	            // equal once direction and shape match. Any other shape also returns true.
	            case 1: 
	            case 2: 
	            {
	                return gradientDirection == other.getGradientDirection();
	            }
	        }

	        return true;
		}

	@Override
	boolean isEqualTo(BaseEffectiveData value) {
		return  equalsGradientFormat((GradientFormatEffectiveData)value);
	}

	@Override
	void load(Object value) {
		 loadFromFormat((GradientFormat) value);
	}

	@Override
	void copyFrom(BaseEffectiveData value) {
		copyFromGradient((GradientFormatEffectiveData) value);
	}

}
