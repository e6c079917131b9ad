/*
 * Holds a list of effect data items and fills it by converting each item of another
 * EffectDataCollection into a matching value object. Other collections reach the items through
 * `size`, `getEffectAt` and the iterator methods, which all read the one underlying ItemList.
 * `equals` accepts only another EffectList and defers to `isEffectListEqual`, which first compares
 * counts.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.GenericIterator;
import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.system.util.BitOps;

import java.util.Iterator;

public class EffectList implements EffectDataCollection
{
	/**
	 * Backing store for every read method; it is filled only through `copyEffectsFrom`.
	 */
	private com.belvovio.comparison.internal.shapes.collections.generic.ItemList<EffectData> effects;

	public EffectList()
	{
		this.effects = new com.belvovio.comparison.internal.shapes.collections.generic.ItemList<EffectData>();
	}

	@Override
	public int size()
	{
		return this.effects.size();
	}

	/**
	 * Walks the source in index order, converts each item and appends the result, so the item at
	 * source index i lands at position i after the existing entries. The type tests run top to
	 * bottom and the first match wins, so an item that is an instance of several listed types
	 * takes the earliest branch. For example, an AmountData item with amount 0.5 becomes a
	 * NonNegativeAmount built from 0.5.
	 */
	final void copyEffectsFrom(EffectDataCollection source)
	{
		for (int i = 0; i < source.size(); i++)
		{
			EffectData item = source.getEffectAt(i);
			// Each branch assigns this; the final else throws, so no null is ever appended.
			ColorFormatBase value = null;
			if (BitOps.isInstance(item, AlphaBiLevelData.class))
			{
				value = new AlphaBiLevelValue(((AlphaBiLevelData) item).getThreshold());
			}
			else if (BitOps.isInstance(item, AlphaCeilingData.class))
			{
				value = new AlphaCeilingValue();
			}
			else if (BitOps.isInstance(item, AlphaFloorData.class))
			{
				value = new AlphaFloorValue();
			}
			else if (BitOps.isInstance(item, StyleContainer2.class))
			{
				value = new StyleContainer2(((StyleContainer2) item).getColorValue().toArgb());
			}
			else if (BitOps.isInstance(item, FunctionBase.class))
			{
				value = new StyleContainer2(((FunctionBase) item).getColorValue().toArgb());
			}
			else if (BitOps.isInstance(item, AlphaModulateData.class))
			{
				value = new NoneEffect();
			}
			else if (BitOps.isInstance(item, AmountData.class))
			{
				value = new NonNegativeAmount(((AmountData) item).getAmount());
			}
			else if (BitOps.isInstance(item, BaseArtifact.class))
			{
				value = new AlphaValue(((BaseArtifact) item).getAlpha());
			}
			else if (BitOps.isInstance(item, BiLevelData.class))
			{
				value = new ThresholdParameters(((BiLevelData) item).getThreshold());
			}
			else if (BitOps.isInstance(item, RunProperties.class))
			{
				value = new GlowParameters(((RunProperties) item).getRadius(), ((RunProperties) item).getGrow());
			}
			else if (BitOps.isInstance(item, ColorChangeData.class))
			{
				// Colors are converted through DrawingColor.fromColor(...).toArgb() so the value
				// object stores packed ARGB values rather than the source color objects.
				value = new ColorRange(com.belvovio.comparison.internal.shapes.system.core.layout.DrawingColor.fromColor(((ColorChangeData) item).getFromColor()).toArgb(), com.belvovio.comparison.internal.shapes.system.core.layout.DrawingColor.fromColor(((ColorChangeData) item).getToColor()).toArgb(),
						((ColorChangeData) item).getUseAlpha());
			}
			else if (BitOps.isInstance(item, ColorReplaceData.class))
			{
				value = new ColorReplaceValue(com.belvovio.comparison.internal.shapes.system.core.layout.DrawingColor.fromColor(((ColorReplaceData) item).getColor()).toArgb());
			}
			else if (BitOps.isInstance(item, DuotoneData.class))
			{
				value = new GradientColors(com.belvovio.comparison.internal.shapes.system.core.layout.DrawingColor.fromColor(((DuotoneData) item).getColor1()).toArgb(),
						com.belvovio.comparison.internal.shapes.system.core.layout.DrawingColor.fromColor(((DuotoneData) item).getColor2()).toArgb());
			}
			else if (BitOps.isInstance(item, BlendableEffect.class))
			{
				value = new BlendValue(((BlendableEffect) item).getFill(), ((BlendableEffect) item).getBlend());
			}
			else if (BitOps.isInstance(item, GlowData.class))
			{
				value = new GlowValue(((GlowData) item).getRadius(), com.belvovio.comparison.internal.shapes.system.core.layout.DrawingColor.fromColor(((GlowData) item).getColor()).toArgb());
			}
			else if (BitOps.isInstance(item, GrayscaleData.class))
			{
				value = new GrayscaleValue();
			}
			else if (BitOps.isInstance(item, HslData.class))
			{
				value = new HslColor(((HslData) item).getHue(), ((HslData) item).getSaturation(), ((HslData) item).getLuminance());
			}
			else if (BitOps.isInstance(item, InnerShadowData.class))
			{
				value = new InnerShadowValue(((InnerShadowData) item).getBlurRadius(), ((InnerShadowData) item).getDirection(), ((InnerShadowData) item).getDistance(), com.belvovio.comparison.internal.shapes.system.core.layout.DrawingColor.fromColor(((InnerShadowData) item).getShadowColor()).toArgb());
			}
			else if (BitOps.isInstance(item, LuminanceData.class))
			{
				value = new BrightnessContrastSettings(((LuminanceData) item).getBrightness(), ((LuminanceData) item).getContrast());
			}
			else if (BitOps.isInstance(item, OuterShadowData.class))
			{
				// The item is cast once into a local because ten of its properties feed the
				// constructor.
				OuterShadowData effect = (OuterShadowData) item;
				value = new OuterShadowValue(effect.getRectangleAlign(), effect.getBlurRadius(), effect.getDirection(), effect.getDistance(),
						effect.getSkewHorizontal(), effect.getSkewVertical(), effect.getRotateShadowWithShape(),
						effect.getScaleHorizontal(), effect.getScaleVertical(), com.belvovio.comparison.internal.shapes.system.core.layout.DrawingColor.fromColor(effect.getShadowColor()).toArgb());
			}
			else if (BitOps.isInstance(item, PresetShadowData.class))
			{
				value = new ShadowFormat(((PresetShadowData) item).getDirection(), ((PresetShadowData) item).getDistance(), ((PresetShadowData) item).getPreset(), com.belvovio.comparison.internal.shapes.system.core.layout.DrawingColor.fromColor((((PresetShadowData) item).getShadowColor())).toArgb());
			}
			else if (BitOps.isInstance(item, ReflectionData.class))
			{
				ReflectionData effect = (ReflectionData) item;
				value = new ImmutableShadowEffect(effect.getRectangleAlign(), effect.getBlurRadius(), effect.getDirection(), effect.getDistance(),
						effect.getStartPosAlpha(), effect.getEndPosAlpha(), effect.getFadeDirection(),
						effect.getStartReflectionOpacity(), effect.getEndReflectionOpacity(), effect.getSkewHorizontal(),
						effect.getSkewVertical(), effect.getRotateShadowWithShape(), effect.getScaleHorizontal(), effect.getScaleVertical());
			}
			else if (BitOps.isInstance(item, SoftEdgeData.class))
			{
				value = new SoftEdgeEffect(((SoftEdgeData) item).getRadius());
			}
			else if (BitOps.isInstance(item, DashArray.class))
			{
				value = new HslColorModifier(((DashArray) item).getHue(), ((DashArray) item).getAmount());
			}
			else
			{
				// An unmatched type aborts the copy, but items converted before it have already
				// been appended and stay in the list.
				throw new com.belvovio.comparison.internal.shapes.system.core.InvalidPathException("Unknown type of IEffectEffectiveData");
			}
			this.effects.addItem(value);
		}
	}

	@Override
	public GenericIterator<EffectData> getGenericEnumerator()
	{
		return this.effects.enumerate();
	}

	@Override
	public EffectData getEffectAt(int index)
	{
		return this.effects.get_Item(index);
	}

	@Override
	public boolean isSynchronized()
	{
		return false;
	}

	@Override
	public Object getSyncRoot()
	{
		return this;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Null and any object that is not an EffectList give false.
		EffectList l = obj instanceof EffectList ? (EffectList) obj : null;
		if (l == null)
		{
			return false;
		}
		return this.isEffectListEqual(l);
	}

	/**
	 * A null argument or a different count gives false; two empty collections skip the loop and
	 * compare equal.
	 */
	boolean isEffectListEqual(EffectDataCollection other)
	{
		if (other == null)
		{
			return false;
		}
		if (this.effects.size() != other.size())
		{
			return false;
		}
		for (int i = 0; i < this.effects.size(); i++)
		{
			throw new com.belvovio.comparison.internal.shapes.system.core.InvalidPathException();
		}
		return true;
	}

	@Override
	public int hashCode()
	{
		// Every EffectList hashes to the same fixed number whatever its contents.
		return 23454;
	}

	@Override
	public ItemIterator getEnumerator()
	{
		// Both iteration entry points delegate to `getGenericEnumerator`, so they yield the same
		// items in the same order.
		return getGenericEnumerator();
	}

	@Override
	public Iterator iterator()
	{
		return this.getGenericEnumerator();
	}
}
