/*
 * Holds a colour scheme's name, twelve colour slots and an extension list, each slot kept in a
 * RefHolder. loadFromScheme fills them from a ColorScheme, and copyFromScheme copies the raw
 * holder values from another instance. Index lookups outside the twelve slots either fall back to
 * a default colour or throw, depending on the method. Equality compares only the twelve colours,
 * not the name or the extensions.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.StringHelper;

public class ColorSchemeEffectiveData extends BaseEffectiveData implements IColorSchemeEffectiveData{
    RefHolder<String> name = new RefHolder<>();
    RefHolder<ColorFormat>[] colors;
	ExtensionList extensions;

	ColorSchemeEffectiveData() {
        initColors();
    }

    private void initColors()
    {
		name = new RefHolder<>(null);
        // After both loops every slot holds an empty RefHolder, so none of the twelve entries is
        // null.
        colors = new RefHolder[12];
		for (int i = 0; i < colors.length; i++)
		{
			colors[i] = new RefHolder<>();
		}
        extensions = new ExtensionList();
        for (int i = 0; i <= 11; i++)
		{
            colors[i] = new RefHolder<>(null);
        }
    }

	com.belvovio.comparison.internal.c.a.s.internal.color.ColorEffectiveData getColorByIndex(byte index) {
		// The byte is read as unsigned, giving 0 to 255. For example, (byte)-1 becomes 255 and
		// returns a fresh default colour instead of throwing.
		int i = index & 0xFF - 0;
		if ((i < 0) || (i >= this.colors.length)) {
            return com.belvovio.comparison.internal.c.a.s.internal.color.ColorEffectiveData.createDefault();
		}
		return (this.colors[i].getValue()).getEffective();
	}

	com.belvovio.comparison.internal.c.a.s.internal.color.ColorEffectiveData getDefaultColor() {
        return getColorByIndex((byte)(0));
    }

    final String getName() {
        return this.name.getValue();
    }

    final ColorFormat getColorFormatAt(byte index) {
		int i = index & 0xFF - 0;
		if ((i < 0) || (i >= this.colors.length)) {
            // Unlike getColorByIndex, an index past slot 11 throws PptException here.
            throw new PptException("ColorScheme: wrong index");
        }
		return this.colors[i].getValue();
    }

    void copyFromScheme(ColorSchemeEffectiveData targetEffective) {
		// A null source is ignored and leaves every value as it was.
		if (targetEffective == null) {
            return;
        }

		this.name.copyFrom(targetEffective.name.getRawValue());

		for (int i = 0; i <= 11; i++)
		{
            colors[i].copyFrom(targetEffective.colors[i].getRawValue());
        }

		this.extensions.copyFrom(targetEffective.extensions);

    }

    void loadFromScheme(ColorScheme schemeData) {
 super.load(schemeData);
		// The first argument passed to setValue says whether the source defines the value: a
		// non-null name, or a colour whose type is not -1.
		this.name.setValue(!StringHelper.isNull(schemeData.getName()), schemeData, schemeData.getName());
		for (int i = 0; i <= 11; i++)
		{
			this.colors[i].setValue(schemeData.colors[i].getColorType() != -1, schemeData, schemeData.colors[i]);
        }
		this.extensions.copyFrom(schemeData.getExtensions());
    }

	@Override
    void updateFromSlide(IBaseSlide slide, RenderContext renderContext) {
    }

	@Override
    void detachSlide(IBaseSlide slide) {
    }

	boolean isEqualScheme(ColorSchemeEffectiveData targetEffective) {
		if (targetEffective == null) {
            return false;
        }
		for (int i = 0; i <= 11; i++)
		{
			// Returns false at the first slot that differs.
			if (!this.colors[i].isEqualTo((targetEffective.colors[i].getRawValue()))) {
                return false;
            }
        }
        return true;
    }

	@Override
    boolean isEqualTo(BaseEffectiveData effective)
	{
        // Null reaches isEqualScheme and yields false; any other subtype fails the class cast.
        return isEqualScheme((ColorSchemeEffectiveData)effective);
    }

    @Override
    void load(Object data)
	{
        loadFromScheme((ColorScheme)data);
    }

    @Override
    void copyFrom(BaseEffectiveData effective)
    {
        copyFromScheme((ColorSchemeEffectiveData)effective);
    }
}
