/*
 * Holds the effective fonts for the Latin, East Asian and complex-script slots, plus a font map,
 * and compares two such sets. load routes a Fonts object through loadFromFonts, copyFrom goes
 * through copyFromFonts and isEqualTo through equalsFonts. Each of these casts its argument, so
 * any other BaseEffectiveData subclass throws ClassCastException. resolveFontName uses the font
 * map to look up a font entry's id.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.s.internal.equality.FontDataComparer;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeUtils;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class FontsEffectiveData extends BaseEffectiveData implements IFontsEffectiveData
{
	RefHolder<FontData> latinFont = new RefHolder<FontData>();

	RefHolder<FontData> eastAsianFont = new RefHolder<FontData>();

	RefHolder<FontData> complexScriptFont = new RefHolder<FontData>();

	FontMap fontTable;

	 FontsEffectiveData()
	{
		initialize();
	}

	 private void initialize()
	{
		this.latinFont = new RefHolder<FontData>(null);
		this.eastAsianFont = new RefHolder<FontData>(null);
		this.complexScriptFont = new RefHolder<FontData>(null);
		this.fontTable = new FontMap();
	}

	 /**
      * Latin font.
      */
	@Override
	public final IFontData getLatinFont()
	{
		return latinFont.getValue();
	}

	/**
      * East Asian font.
      */
	@Override
	public final IFontData getEastAsianFont()
	{
		return eastAsianFont.getValue();
	}

	/**
      * Complex Script font.
      */
	@Override
	public final IFontData getComplexScriptFont()
	{
		return complexScriptFont.getValue();
	}

	 /**
	  * Returns null in three cases: the name is null or empty, Fonts.fontsByName does not know it,
	  * or the map has no key for that entry's fontId. The parameter shadows the latinFont field,
	  * so the field plays no part here.
	  */
	 final String resolveFontName(String latinFont)
	{
		if (StringHelper.isNullOrEmpty(latinFont))
		{
			return null;
		}

		Fonts.FontEntry fnt;
		// A one-element array acts as an out parameter: tryGetValue fills slot 0 and returns
		// whether the name was found.
		Fonts.FontEntry[] refSupport = {null};
		boolean tempVar = !Fonts.fontsByName.tryGetValue(latinFont, refSupport);
		fnt = refSupport[0];
		if (tempVar)
		{
			return null;
		}

		if (fontTable.getValue().containsKey(fnt.fontId))
		{
			return (String) fontTable.getValue().get_Item(fnt.fontId);
		}

		return null;
	}

	 /**
	  * A null source leaves this object unchanged. The font slots take the source's raw holder
	  * contents through setRaw rather than setValue.
	  */
	 void copyFromFonts(FontsEffectiveData value)
	{
		if (value == null)
		{
			return;
		}

		latinFont.setRaw(value.latinFont.getRaw());
		eastAsianFont.setRaw(value.eastAsianFont.getRaw());
		complexScriptFont.setRaw(value.complexScriptFont.getRaw());
		fontTable.setValue(value.fontTable);
	}

	 void loadFromFonts(Fonts fonts)
	{
		  // The base load runs before the null check, so it also receives a null argument.
		  super.load(fonts);
		
		if (fonts == null)
		{
			return;
		}

		// The casts assume the getters return FontData; any other IFontData implementation throws
		// ClassCastException.
		this.latinFont.setValue(null, (FontData)fonts.getLatinFont());
		this.eastAsianFont.setValue(null, (FontData)fonts.getEastAsianFont());
		this.complexScriptFont.setValue(null, (FontData)fonts.getComplexScriptFont());
		this.fontTable.setValue(fonts.getFontMap());
	}

	 @Override
	 void updateFromSlide(IBaseSlide slide, RenderContext context)
	 {
		 throw new NotImplementedException();
	 }

	 @Override
	 void detachSlide(IBaseSlide slide)
	 {
		 throw new NotImplementedException();
	 }

	 boolean equalsFonts(FontsEffectiveData other)
	 {
		 if (other == null)
		{
			return false;
		}

			// Equal sizes plus every key of this map being present in the other means the key sets
			// match, so one pass over this map is enough.
			if (this.fontTable.getValue().size() != other.fontTable.getValue().size())
			{
				return false;
			}

			Iterator iterator = this.fontTable.getValue().getKeys().iterator();
			try
			{
				while (iterator.hasNext())
				{
					String key = (String) iterator.next();
					if (!other.fontTable.getValue().containsKey(key))
					{
						return false;
					}

					if (!StringHelper.areEqual((String) this.fontTable.getValue().get_Item(key), (String) other.fontTable.getValue().get_Item(key)))
					{
						return false;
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

			// The three font slots are compared last, only after every map entry has matched.
			return FontDataComparer.equalFontData(this.latinFont.getRaw(), other.latinFont.getRaw()) && FontDataComparer.equalFontData(this.eastAsianFont.getRaw(), other.eastAsianFont.getRaw()) && FontDataComparer.equalFontData(this.complexScriptFont.getRaw(), other.complexScriptFont.getRaw());		}

	@Override
	boolean isEqualTo(BaseEffectiveData value) {
		return equalsFonts((FontsEffectiveData)value);
	}

	@Override
	void load(Object value) {
		loadFromFonts((Fonts) value);
	}

	@Override
	void copyFrom(BaseEffectiveData value) {
		copyFromFonts((FontsEffectiveData) value);
	}

}
