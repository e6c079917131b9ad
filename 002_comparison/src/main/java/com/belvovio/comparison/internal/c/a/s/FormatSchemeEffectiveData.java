/*
 * Holds an effective format scheme: a name plus fill, line, effect and background fill style
 * collections. loadFromScheme fills these from a FormatScheme, and copyFromScheme copies each one
 * from another instance. equalsFormatScheme compares the four collections. The prepare methods
 * resolve one collection's colors against a given background before returning it.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.drawing.ColorEffectiveData;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

public class FormatSchemeEffectiveData  extends BaseEffectiveData implements IFormatSchemeEffectiveData
 {
	RefHolder<String> schemeName = new RefHolder<String>();

	FillFormatCollectionEffectiveData fillStyles;

	LineFormatCollectionEffectiveData lineStyles;

	EffectStyleCollectionEffectiveData effectStyles;

	FillFormatCollectionEffectiveData backgroundFillStyles;

	 FormatSchemeEffectiveData()
	{
		initialize();
	}

	 private void initialize()
	{
		this.schemeName = new RefHolder<String>(null);
		this.fillStyles = new FillFormatCollectionEffectiveData();
		this.lineStyles = new LineFormatCollectionEffectiveData();
		this.effectStyles = new EffectStyleCollectionEffectiveData();
		this.backgroundFillStyles = new FillFormatCollectionEffectiveData();
	}

	 /**
	  * Runs the collection's updateFromSlide with no slide and a RenderContext whose ColorMapping
	  * wraps a copy of the background. The same collection object is returned on every call, so a
	  * later call with another background changes what an earlier caller holds.
	  */
	 IFillFormatCollectionEffectiveData prepareFillStyles(ColorEffectiveData background)
	{
		this.fillStyles.updateFromSlide(null, new RenderContext(new ColorMapping(background.copy()), null));
		return this.fillStyles;
	}

	/**
	 * Converts the AWT color with ColorEffectiveData.fromColor and hands it to prepareLineStyles.
	 */
	@Override
	public final ILineFormatCollectionEffectiveData getLineStyles(Color background)
	{
		return prepareLineStyles(ColorEffectiveData.fromColor(background));
	}

	ILineFormatCollectionEffectiveData prepareLineStyles(ColorEffectiveData background)
	{
		this.lineStyles.updateFromSlide(null, new RenderContext(new ColorMapping(background.copy()), null));
		return this.lineStyles;
	}

	 IFillFormatCollectionEffectiveData prepareBackgroundFillStyles(ColorEffectiveData background)
	{
		this.backgroundFillStyles.updateFromSlide(null, new RenderContext(new ColorMapping(background.copy()), null));
		return this.backgroundFillStyles;
	}

	 /**
	  * Null leaves this unchanged. The name is copied as raw holder state, and each collection
	  * copies itself through its own copyFrom.
	  */
	 void copyFromScheme(FormatSchemeEffectiveData item)
	{
		if (item == null)
		{
			return;
		}

		this.schemeName.setRaw(item.schemeName.getRaw());
		this.fillStyles.copyFrom(item.fillStyles);
		this.lineStyles.copyFrom(item.lineStyles);
		this.effectStyles.copyFrom(item.effectStyles);
		this.backgroundFillStyles.copyFrom(item.backgroundFillStyles);
	}

	 void loadFromScheme(FormatScheme scheme)
	{
		  // scheme must be non-null. The base load runs first, and getName is then called
		  // without a guard.
		  super.load(scheme);
		
		// The name is applied only when it is neither null nor empty; otherwise the current value
		// stays.
		this.schemeName.setValueIf(!StringHelper.isNullOrEmpty(scheme.getName()), scheme, scheme.getName());

		// Each collection loads only when the scheme's list is non-null and has at least one
		// entry. The casts assume the concrete collection types.
		this.fillStyles.loadIfChangedLocal(scheme.getFillStyles() != null && scheme.getFillStyles().size() > 0,(FillFormatCollection) scheme.getFillStyles());
		this.lineStyles.loadIfChangedLocal(scheme.getLineStyles() != null && scheme.getLineStyles().size() > 0, (LineFormatCollection)scheme.getLineStyles());
		this.effectStyles.loadIfChangedLocal(scheme.getEffectStyles() != null && scheme.getEffectStyles().size() > 0, (EffectStyleCollection)scheme.getEffectStyles());
		this.backgroundFillStyles.loadIfChangedLocal(scheme.getBackgroundFillStyles() != null && scheme.getBackgroundFillStyles().size() > 0, (FillFormatCollection)scheme.getBackgroundFillStyles());
	}

	 @Override
	 void updateFromSlide(IBaseSlide slide, RenderContext context)
	 {
	 }

	 @Override
	 void detachSlide(IBaseSlide slide)
	 {
	 }

	 /**
	  * The scheme name takes no part in the comparison, so two schemes with different names but
	  * equal collections compare equal.
	  */
	 boolean equalsFormatScheme(FormatSchemeEffectiveData other)
	 {
		 if (other == null)
		{
			return false;
		}

			return this.fillStyles.isEqualTo(other.fillStyles) && this.lineStyles.isEqualTo(other.lineStyles) && this.effectStyles.isEqualTo(other.effectStyles) && this.backgroundFillStyles.isEqualTo(other.backgroundFillStyles);
		}

	@Override
	boolean isEqualTo(BaseEffectiveData value) {
		return equalsFormatScheme((FormatSchemeEffectiveData)value);
	}

	@Override
	void load(Object value) {
		 loadFromScheme((FormatScheme) value);
	}

	@Override
	void copyFrom(BaseEffectiveData value) {
		copyFromScheme((FormatSchemeEffectiveData) value);
	}

}
