/*
 * Wraps a java.awt.Font together with the em size, unit code, measure mode, hint flag and the
 * TextAttribute map used to derive it, so the font can be rebuilt when size, unit or style
 * changes. The FontFamily constructors funnel into applySettings, which checks size, unit and
 * style, fills the attribute map with the size converted to unit 2, and derives the AWT font from
 * the family's base font. The static helpers withSize, withUnit and withAttributes start from
 * deepClone and then derive a new AWT font from edited attributes. The two tweak methods add
 * tracking and a transform for two font names. Style bits follow FontStyle, and getStyle reads
 * them back from the AWT font.
 */
package com.belvovio.comparison.internal.c.a.s.b.c.layout;

import com.belvovio.comparison.internal.engine.vendor.platform.base.system.DeepCloneable;
import com.belvovio.comparison.internal.engine.vendor.platform.base.system.ArgumentValueException;
import com.belvovio.comparison.internal.engine.vendor.platform.base.system.NullArgumentException;
import com.belvovio.comparison.internal.engine.vendor.platform.base.system.Disposable;
import com.belvovio.comparison.internal.engine.vendor.platform.base.system.TypeNames;
import com.belvovio.comparison.internal.engine.vendor.platform.base.system.drawing.text.FontFamilyRegistry;
import com.belvovio.comparison.internal.engine.vendor.platform.base.system.drawing.text.FontResolver;
import com.belvovio.comparison.internal.engine.vendor.platform.base.graphics.measure.units.ColorConverter;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.font.TransformAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Defines a particular format for text, including font face, size, and style attributes.
 * This class cannot be inherited.
 */
public final class StyledFont implements DeepCloneable, Disposable, Cloneable
{

	/**
	 * @return the font
	 */
	public Font getFont()
	{
		// A disposed instance has a null font, and this guard turns that into an
		// ArgumentValueException. So equals, hashCode, isBold2, getStyle and getHeight3 also throw
		// after dispose, while isUnderline and isStrikethrough catch it and report false.
		if (disposed)
		{
			throw new ArgumentValueException("Parameter is invalid");
		}
		return font;
	}

	/**
	 * Unit code in which size is held; defaults to 3, the unit the short public constructors also
	 * pass.
	 */
	private int unit = 3;
	private Font font;
	/**
	 * Source of the base AWT font that withSize and withUnit derive from. The copy constructor
	 * takes the prototype's family object as is.
	 */
	private final FontFamily family;
	private byte mode = 1;
	private boolean hinted = false;
	/**
	 * TextAttribute map the current font was last derived from; applySettings fills it and
	 * withSize and withUnit put SIZE into it before deriving again.
	 */
	private Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();

	static float[] sizeScales = new float[] {
		1f, 1f, 1f,
		ColorConverter.getScaleFactor(),
		ColorConverter.getScaleFactor(),
		ColorConverter.getScaleFactor(),
		ColorConverter.getScaleFactor()
	};

	/**
	 * Derives a font from a copy of the prototype's AWT attributes with the style bits replaced;
	 * cloneAttrs true leaves the prototype's attribute map untouched. This instance's attributes
	 * field stays the fresh empty map from its initializer. A disposed prototype throws.
	 */
	public StyledFont(StyledFont prototype, int style)
	{
		this.font = prototype.getFont().deriveFont(
				applyStyleFlags(((Map)prototype.getFont().getAttributes()), style, true));
		this.unit = prototype.unit;
		this.family = prototype.family;
		this.mode = prototype.mode;
		this.name = prototype.getName2();
		this.hinted = prototype.isHinted();
		this.size = prototype.size;
	}

	/**
	 * Returns a clone resized to size in the given unit. The branch depends on both the requested
	 * unit and the source font's unit. Each branch computes the new size with ColorConverter,
	 * using as reference either the clone's current AWT size, its stored size, or a temporary
	 * font's getSizeInPoints.
	 */
	static StyledFont withSize(StyledFont styledFont, int unit, float size)
	{
		StyledFont ret = (StyledFont)styledFont.deepClone();
		float retSize = (float)0.0;

		// For a device unit, convertRelative goes from unit 2 to the source font's unit, with the
		// AWT size as reference.
		if (ColorConverter.isDeviceUnit(unit))
		{
			ret.size = ColorConverter.convertRelative(2,
					styledFont.getUnits(), size, (float)ret.font.getSize2D());
			retSize = (float)ret.size;
		}
		else if (unit == 3)
		{
			if (ColorConverter.isDeviceUnit(styledFont.getUnits()))
			{
				retSize = (float)ColorConverter.convertRelative(2,
						unit, size, (float)ret.font.getSize2D());
				ret.size = retSize;
			}
			else
			{
				// This is the private (name, size, unit) constructor with unit 0, not a style, so
				// getSizeInPoints on it takes its computed branch instead of returning the size
				// directly.
				StyledFont tempFont = new StyledFont(ret.getName2(), ret.getSize(), 0);
				retSize = (float)ColorConverter.convertRelative(
						styledFont.getUnits(), 2, size, tempFont.getSizeInPoints());
				ret.size = retSize;
			}
		}
		else if (unit == 6)
		{
			if (ColorConverter.isDeviceUnit(styledFont.getUnits()))
			{
				retSize = (float)ColorConverter.convertRelative(2,
						unit, size, (float)ret.font.getSize2D());
				ret.size = retSize;
			}
			else if (styledFont.getUnits() == 6)
			{
				retSize = (float)ColorConverter.convertRelative(2,
						unit, size, ret.getSize());
				ret.size = retSize;
			}
			else if (styledFont.getUnits() == 3)
			{
				StyledFont tempFont = new StyledFont(ret.getName2(), ret.getSize(), 0);
				retSize = (float)ColorConverter.convertRelative(2,
						3, size, tempFont.getSizeInPoints());
				ret.size = retSize;
			}
		}
		else if (unit == 5)
		{
			if (ColorConverter.isDeviceUnit(styledFont.getUnits()))
			{
				retSize = (float)ColorConverter.convertRelative(2,
						unit, size, (float)ret.font.getSize2D());
				ret.size = retSize;
			}
			else if (styledFont.getUnits() == 3)
			{
				new StyledFont(ret.getName2(), ret.getSize(), 0);
				retSize = (float)ColorConverter.convertRelative(
						6, unit, size, ret.getSize());
				ret.size = retSize;
			}
			else if (styledFont.getUnits() == 6)
			{
				ret.size = ColorConverter.convert(2,
						6, new StyledFont(ret.getName2(), ret.getSize(), 0).getSizeInPoints()
						* ColorConverter.getResolution());
			}
		}
		else
		{
			// Any other unit: the AWT size is converted from unit 2 to the requested unit to give
			// the attribute size. That value, converted again from unit 2 to the source font's
			// unit, becomes ret.size.
			retSize = (float)ColorConverter.convert(2,
					unit, (float)ret.font.getSize2D());
			ret.size = ColorConverter.convert(2,
					styledFont.getUnits(), retSize);
		}

		((Map)ret.attributes).put(TextAttribute.SIZE, Float.valueOf(retSize));
		// Deriving from the family's base font means the new font is shaped by the base font plus
		// the map entries only. It does not build on the previous AWT font.
		ret.font = ret.family.getFont().deriveFont(ret.attributes);

		return ret;

	}

	static StyledFont fromGraphics(BaseRenderer graphics, StyledFont font)
	{
		// Uses the renderer's page unit as the target unit.
		return StyledFont.withUnit(graphics, font, graphics.getPageUnit());
	}

	/**
	 * Converts the clone's size from the font's unit to unit2, scaled by the page scale, and
	 * derives the AWT font at that size. The renderer's page unit, not unit2, is recorded as the
	 * new unit; the two agree when called through fromGraphics.
	 */
	static StyledFont withUnit(BaseRenderer graphics, StyledFont font, int unit2)
	{
		StyledFont ret = (StyledFont)font.deepClone();

		float baseSize = ret.size;
		float scaledSize = (float)ColorConverter.convertScaled(
				font.getUnits(),
				unit2,
				graphics.getPageScale(),
				(float)baseSize);
		((Map)ret.attributes).put(TextAttribute.SIZE, Float.valueOf(scaledSize));
		ret.font = ret.family.getFont().deriveFont(ret.attributes);
		ret.size = scaledSize;
		ret.unit = graphics.getPageUnit();

		return ret;
	}

	public StyledFont(FontFamily family, float size)
	{
		this(family, size, 0, 3, (byte)1, false);
	}

	public static StyledFont create(FontFamily family, float size, int style)
	{
		return new StyledFont(family, size, style, 3, (byte)1, false);
	}

	public StyledFont(FontFamily family, float size, int style, int unit)
	{
		this(family, size, style, unit, (byte)1, false);
	}

	/**
	 * Every FontFamily-based constructor ends here. A null family throws before any field is set.
	 * The family's name and base font are passed on, so the style check and the family match in
	 * applySettings run against this family.
	 */
	public StyledFont(FontFamily family, float size, int style, int unit, byte fontMeasure, boolean checkHint)
	{
		if (family == null)
		{
			throw new NullArgumentException("family");
		}

		// Must be assigned before applySettings, which compares the derived font's family with
		// this.family.getFamily3().
		this.family = family;

		applySettings(
				this.family.getFamily3(),
				this.family.getFont(),
				size,
				style,
				unit,
				fontMeasure,
				checkHint,
				false);
	}

	/**
	 * Looks the name up through the resolver. If that fails, it tries
	 * FontFamily.defaultFamilyName(1) and then genericFamilyName(1), each in a fresh
	 * FontFamilyRegistry. It then runs configureFont with style 0, unit 3, mode 1 and no hint. The
	 * one-element arrays act as out-parameters; only the derived font is returned and the other
	 * outputs are dropped.
	 */
	static Font loadFont(String familyName, float size, FontResolver impl)
	{
		Font font = impl.findFont(familyName);
		if (font == null)
		{
			familyName = FontFamily.defaultFamilyName(1);
			FontFamilyRegistry reg = new FontFamilyRegistry();
			font = reg.findFont(familyName);
			if (font == null)
			{
				familyName = FontFamily.genericFamilyName(1);
				reg = new FontFamilyRegistry();
				font = reg.findFont(familyName);
			}
		}

		int[] unit = new int[1];
		unit[0] = 3;
		byte[] mode = new byte[1];
		mode[0] = 1;
		boolean[] hinted = new boolean[1];
		hinted[0] = false;
		Map<TextAttribute, Object>[] attributes = new Map[1];
		attributes[0] = null;
		float[] emSize = new float[1];
		emSize[0] = size;
		Font[] newFont = new Font[1];
		newFont[0] = null;
		String[] newName = new String[1];
		newName[0] = familyName;

		configureFont(
				familyName,
				font,
				size,
				0,
				3,
				(byte)1,
				false,
				unit,
				mode,
				hinted,
				attributes,
				emSize,
				newFont,
				newName);
		return newFont[0];
	}

	/**
	 * Static counterpart of applySettings that writes its results into the one-element arrays
	 * instead of into fields. It builds a fresh attribute map on each call.
	 */
	private static void configureFont(
			String familyName,
			Font font,
			float size,
			int style,
			int unit,
			byte fontMeasure,
			boolean checkHint,
			int[] categoryUnit,
			byte[] categoryMode,
			boolean[] categoryHinted,
			Map<TextAttribute, Object>[] categoryAttrs,
			float[] renderingSize,
			Font[] ret,
			String[] retFamilyName)
	{
		// The size must be finite and positive; zero, negative values, NaN and infinity all throw.
		if (Float.isNaN(size) || Float.isInfinite(size) || size <= 0.0f)
		{
			throw new ArgumentValueException("Parameter 'emSize' is invalid");
		}
		if (unit == 1)
		{
			throw new ArgumentValueException("Parameter 'unit' cannot be Graphics.Display");
		}
		// The message names the style through the constants registered in FontStyle.
		if (!FontFamily.isItalicAngleValid(familyName, font, style))
		{
			throw new ArgumentValueException(
					"Font '"
							+ familyName
							+ "' does not support style '"
							+ TypeNames.getName(FontStyle.class, style)
							+ "'");
		}

		categoryUnit[0] = unit;
		categoryMode[0] = fontMeasure;
		categoryHinted[0] = checkHint;

		categoryAttrs[0] = new HashMap<TextAttribute, Object>();
		categoryAttrs[0].put(TextAttribute.FAMILY, familyName);
		categoryAttrs[0].put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		categoryAttrs[0].put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);

		renderingSize[0] = size;

		double fontSize = renderingSize[0];
		// renderingSize keeps the caller's value and unit, but the SIZE attribute always holds the
		// value converted to unit 2; unit 2 skips the conversion.
		if (categoryUnit[0] != 2)
		{
			fontSize = ColorConverter.convert(
					categoryUnit[0],
					2,
					renderingSize[0]);
		}
		categoryAttrs[0].put(TextAttribute.SIZE, Float.valueOf((float)fontSize));

		// Style bits overwrite the regular weight and posture set above and add or remove
		// underline and strikethrough. Because cloneAttrs is false, this edits the map in place.
		applyStyleFlags(categoryAttrs[0], style, false);

		ret[0] = font;
		ret[0] = ret[0].deriveFont(categoryAttrs[0]);

		// String.matches treats the requested name as a regular expression that must match the
		// whole family name. If it fails, FAMILY is dropped and the font is derived again from the
		// original with the size applied first, so the original font's own family is kept.
		if (!ret[0].getFamily().matches(familyName))
		{
			categoryAttrs[0].remove(TextAttribute.FAMILY);

			ret[0] = font;
			ret[0] = ret[0].deriveFont((float)fontSize);
			ret[0] = ret[0].deriveFont(categoryAttrs[0]);
		}

		// Reports the face name from Font.getName, which can differ from the requested family
		// name.
		retFamilyName[0] = ret[0].getName();
	}

	/**
	 * Does the same checks and attribute build as configureFont, but writes into this instance's
	 * fields and its existing attributes map. Map entries that are not overwritten or removed here
	 * remain.
	 */
	private void applySettings(
			String familyName,
			Font font,
			float size,
			int style,
			int unit,
			byte fontMeasure,
			boolean checkHint,
			boolean autoAlias)
	{
		if (Float.isNaN(size) || Float.isInfinite(size) || size <= 0.0f)
		{
			throw new ArgumentValueException("Parameter 'emSize' is invalid");
		}
		if (unit == 1)
		{
			throw new ArgumentValueException("Parameter 'unit' cannot be Graphics.Display");
		}
		if (!FontFamily.isItalicAngleValid(familyName, font, style))
		{
			throw new ArgumentValueException(
					"Font '"
							+ familyName
							+ "' does not support style '"
							+ TypeNames.getName(FontStyle.class, style)
							+ "'");
		}

		this.unit = unit;
		this.mode = fontMeasure;
		this.hinted = checkHint;

		attributes.put(TextAttribute.FAMILY, familyName);
		attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);

		// size keeps the caller's value in the caller's unit; only the SIZE attribute is converted
		// to unit 2.
		this.size = size;
		double fontSize = this.size;
		if (this.unit != 2)
		{
			fontSize = ColorConverter.convert(
					this.unit,
					2,
					this.size);
		}

		attributes.put(TextAttribute.SIZE, Float.valueOf((float)fontSize));

		applyStyleFlags(attributes, style, false);

		this.font = font;
		this.font = this.font.deriveFont(attributes);

		// Compares against this.family's name, which the constructor also passes in as familyName,
		// so the two agree.
		if (!this.font.getFamily().matches(this.family.getFamily3()))
		{
			attributes.remove(TextAttribute.FAMILY);
			this.font = font;
			this.font = this.font.deriveFont((float)fontSize);
			this.font = this.font.deriveFont(attributes);
		}

		this.name = this.font.getName();
	}

	public StyledFont(String familyName, float size)
	{
		this(familyName, size, 0, 3, (byte)1, false);
	}

	/**
	 * The third argument is a unit, not a style, and the hint flag is true when the name starts
	 * with '@'.
	 */
	private StyledFont(String familyName, float size, int unit)
	{
		this(familyName, size, 0, unit, (byte)1, isFontAlias(familyName));
	}

	public StyledFont(String familyName, float size, int style, int unit)
	{
		this(familyName, size, style, unit, (byte)1, false);
	}

	 public StyledFont(String familyName, float size, int style, int unit, byte fontMeasure, boolean checkHint)
	 {
		 // toFamily falls back to a sans-serif family, so an unknown name does not fail at this
		 // step.
		 this(toFamily(familyName), size, style, unit, fontMeasure, checkHint);
	 }

	/**
	 * Builds with style 0 and unit 3 before recording alias.
	 */
	public StyledFont(String name, float size, String alias)
	{
		this(name, size);
		this.alias = alias;
	}

	static FontFamily toFamily(String familyName)
	{
		// Any exception from the FontFamily constructor, not only an unknown name, yields
		// FontFamily.copySansSerif().
		try
		{
			return new FontFamily(familyName);
		}
		catch (Exception exc)
		{
			return FontFamily.copySansSerif();
		}
	}

	private static boolean isFontAlias(String familyName)
	{
		// True only for a non-empty name whose first character is '@'; null and empty give false.
		return (familyName != null)
				&& (familyName.length() > 0)
				&& (familyName.charAt(0) == '@');
	}

	/**
	 * Face name of the derived AWT font, set by applySettings or copied from a prototype.
	 */
	private String name = null;
	/**
	 * Em size in the unit held by unit, not necessarily unit 2.
	 */
	private float size = (float)0;
	private boolean disposed = false;
	private String alias;

	/**
	 * Releases all resources used by this {@linkplain StyledFont}.
	 */
	@Override
	public void dispose()
	{
		// Afterwards getFont throws. Family and attributes remain, and a second call changes
		// nothing.
		this.font = null;
		this.disposed = true;
	}

	/**
	 * Creates and returns a copy of this object.
	 * The returned object is of the same type as this object.
	 *
	 * @return a new copy of this object.
	 */
	@Override
	public Object deepClone()
	{
		// Returns the copy from cloneInstance. withSize and withUnit then replace the font, size
		// and unit fields on it.
		return cloneInstance();
	}

	@Override
	public boolean equals(Object obj)
	{
		StyledFont other;
		if (obj instanceof StyledFont)
		{
			other = (StyledFont)obj;
		}
		else
		{
			other = null;
		}

		// Equality and hashCode rest only on the AWT fonts, so instances that differ in unit,
		// stored size or mode can still be equal. A disposed operand on either side throws.
		boolean result = (other != null) && (getFont().equals(other.getFont()));
		return result;
	}

	@Override
	public int hashCode()
	{
		return getFont().hashCode();
	}

	/**
	 * Gets a value indicating whether this {@linkplain StyledFont} is bold.
	 *
	 * @return true if this font is bold; otherwise, false.
	 */
	public boolean isBold2()
	{
		return getFont().isBold();
	}

	public FontFamily getFamily2()
	{
		return family;
	}

	public byte getMode()
	{
		return mode;
	}

	public boolean isHinted()
	{
		return hinted;
	}

	/**
	 * Returns the height, in pixels, of this {@linkplain StyledFont}.
	 *
	 * @return the line spacing, in pixels, of this font.
	 */
	public int getHeight3()
	{
		// FontMetrics.getHeight is ascent plus descent plus leading, taken from the family's
		// measurementContainer for the current AWT font.
		FontMetrics metrics = this.getFamily2().measurementContainer.getFontMetrics(this.getFont());
		int height = metrics.getHeight();
		return height;
	}

	public float getLineSpacing()
	{
		// Scales ColorConverter's resolution by the em ratio and the size.
		return scaleToUnits(ColorConverter.getResolution());
	}

	/**
	 * Multiplies the argument by the family's line-height-to-em ratio for the current style and by
	 * the size converted from this font's unit to unit 4. Example: ratio 1.15, a size that
	 * converts to 10, and an argument of 2 give 1.15 × 10 × 2 = 23.
	 */
	public float scaleToUnits(float lineHeight)
	{
		float rawResult = (float)lineHeight;
		float ratio = getEmRatio();
		float scale = ColorConverter.convert(unit, 4, size);
		return (float)(ratio * scale * rawResult);
	}

	private float getEmRatio()
	{
		// Both values are divided as doubles, so an em size of 0 gives infinity or NaN rather than
		// an exception.
		return (float)((double)getFamily2().getLineHeight(getStyle()) / (double)getFamily2().getEmSize(getStyle()));
	}

	public float getScaledSize(BaseRenderer g)
	{
		if (g == null)
		{
			throw new NullArgumentException("graphics");
		}

		// These locals shadow the size and unit fields; the condition below and scaleToUnits still
		// read the fields through this.
		float size = g.getPageScale();
		int unit = g.getPageUnit();

		// The page scale is replaced only when the page unit is neither 2 nor 1 and the font's
		// unit is neither 2 nor 0. In that case it is the page scale converted from unit 2 to the
		// page unit.
		if (
			(unit != 2) &&
			(unit != 1) &&
			(this.unit != 2) &&
			(this.unit != 0))
		{
			size = ColorConverter.convert(2, g.getPageUnit(), g.getPageScale());
		}

		return scaleToUnits(size);
	}

	/**
	 * Gets a value indicating whether this {@linkplain StyledFont} is italic.
	 *
	 * @return true if this font is italic; otherwise, false.
	 */
	public boolean isItalic2()
	{
		return getFont().isItalic();
	}

	public String getName2()
	{
		return name;
	}

	/**
	 * Gets the em-size of this {@linkplain StyledFont} measured in the units specified by the {@link #getUnits()} property.
	 *
	 * @return The em-size of this font.
	 */
	public float getSize()
	{
		return size;
	}

	/**
	 * Gets font height in points.
	 *
	 * @return The em-size of this font.
	 */
	public float getSizeInPoints()
	{
		// Unit 3 returns the stored size directly.
		if (unit == 3)
		{
			return getSize();
		}

		float pixelToPoint = ColorConverter.convert(3, 4, ColorConverter.getResolution());
		// With R the resolution, scaleToUnits(R) is ratio × size-in-unit-4 × R. Dividing by the
		// ratio removes it again, and dividing by convert(3, 4, R) gives size-in-unit-4 × R /
		// convert(3, 4, R).
		return (float)((double)scaleToUnits(ColorConverter.getResolution()) / getEmRatio()) / pixelToPoint;
	}

	/**
	 * Gets a value indicating whether this {@linkplain StyledFont} has a line printed through the middle of the text.
	 *
	 * @return true if this font has a line printed through the middle of the text; otherwise, false.
	 */
	public boolean isStrikethrough()
	{
		try
		{
			// != compares Boolean references, which holds for the STRIKETHROUGH_ON object that
			// applyStyleFlags stores. A missing attribute gives null and so false. A cast failure
			// or a disposed font is caught and also gives false.
			if ((Boolean)getFont().getAttributes().get(TextAttribute.STRIKETHROUGH) != TextAttribute.STRIKETHROUGH_ON)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception exc)
		{
			return false;
		}
	}

	/**
	 * Rebuilds the FontStyle bit set from the AWT font. For example, a bold underlined font gives
	 * 1 | 4 = 5. A disposed font throws from isBold2 before the caught checks run.
	 */
	public int getStyle()
	{
		int style = 0;
		if (isBold2() == true)
		{
			style |= 0x01;
		}
		if (isItalic2() == true)
		{
			style |= 0x02;
		}
		if (isUnderline() == true)
		{
			style |= 0x04;
		}
		if (isStrikethrough() == true)
		{
			style |= 0x08;
		}

		return style;
	}

	/**
	 * Gets a value indicating whether this {@linkplain StyledFont} is underlined.
	 *
	 * @return true if this font is underlined; otherwise, false.
	 */
	public boolean isUnderline()
	{
		try
		{
			// Same reference comparison as isStrikethrough, against the UNDERLINE_ON object;
			// missing, mistyped or disposed cases give false.
			if ((Integer)getFont().getAttributes().get(TextAttribute.UNDERLINE) != TextAttribute.UNDERLINE_ON)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception exc)
		{
			return false;
		}
	}

	public int getUnits()
	{
		return unit;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Calls getStyle, so a disposed font throws here.
		return "[Font: Name="
				+ this.getName2()
				+ ", Size="
				+ this.getSize()
				+ ", Style="
				+ this.getStyle()
				+ ", Units="
				+ this.getUnits()
				+ "]";
	}

	/**
	 * Returns a copy whose AWT font is a new Font built from the old font's attributes overlaid
	 * with attrs. Its attributes field is the old stored map overlaid with attrs; keys in attrs
	 * win in both. The font that the copy constructor derives first is replaced.
	 */
	private static StyledFont withAttributes(StyledFont font, Map attrs)
	{
		Font oldFont = toAwtFont(font);
		StyledFont ret = new StyledFont((StyledFont)font.deepClone(), font.getStyle());
		Map newAttrs = oldFont.getAttributes();
		Map oldAttrs = font.attributes;

		Map workAttrs = new HashMap();
		Map memAttrs = new HashMap();
		for (Object key : newAttrs.keySet())
		{
			workAttrs.put(key, newAttrs.get(key));
		}
		for (Object key : oldAttrs.keySet())
		{
			memAttrs.put(key, oldAttrs.get(key));
		}
		for (Object key : attrs.keySet())
		{
			workAttrs.put(key, attrs.get(key));
			memAttrs.put(key, attrs.get(key));
		}

		ret.font = new Font(workAttrs);
		ret.attributes = memAttrs;
		return (StyledFont) ret;
	}

	/**
	 * Compares the face name in name case-insensitively. For the first name, a bold font with
	 * bounds null or disabled and alignment 2, 3 or 4 gets loose tracking and a transform from
	 * Matrix(0.985, 0, 0, 1, 0, 0). For the second name, bold alone is enough: alignment 0 with
	 * enabled bounds gets 0.99214, and every other case gets 0.99216, all with tight tracking.
	 * Every other input returns the same instance, not a copy.
	 */
	static StyledFont applyArialTweaks(StyledFont font, Bounds bounds, int alignment)
	{
		String fontName = font.getName2();
		StyledFont ret = font;
		Map attrs = new HashMap();

		if (fontName.equalsIgnoreCase("Arial") && (bounds == null || !bounds.isEnabled()))
		{
			if ((font.getStyle() & 1) != 0)
			{
				if ((alignment == 4)
						|| (alignment == 2)
						|| (alignment == 3))
				{
					attrs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_LOOSE);
					attrs.put(TextAttribute.TRANSFORM,
						new TransformAttribute(Matrix.unwrap(
							new Matrix(
								(float)0.985,
								(float)0,
								(float)0,
								(float)1,
								(float)0,
								(float)0))));
					ret = withAttributes(font, attrs);
				}
			}
		}
		else if (fontName.equalsIgnoreCase("SimSun"))
		{
			if ((font.getStyle() & 1) != 0)
			{
				if ((alignment == 0) && (bounds == null || !bounds.isEnabled()))
				{
					attrs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
					attrs.put(TextAttribute.TRANSFORM,
						new TransformAttribute(Matrix.unwrap(
							new Matrix(
								(float)0.99216,
								(float)0,
								(float)0,
								(float)1,
								(float)0,
								(float)0))));
					ret = withAttributes(font, attrs);
				}
				else if ((alignment == 0) && (bounds != null && bounds.isEnabled()))
				{
					attrs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
					attrs.put(TextAttribute.TRANSFORM,
						new TransformAttribute(Matrix.unwrap(
							new Matrix(
								(float)0.99214,
								(float)0,
								(float)0,
								(float)1,
								(float)0,
								(float)0))));
					ret = withAttributes(font, attrs);
				}
				else if ((alignment == 4) && (bounds == null || !bounds.isEnabled()))
				{
					attrs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
					attrs.put(TextAttribute.TRANSFORM,
						new TransformAttribute(Matrix.unwrap(
							new Matrix(
								(float)0.99216,
								(float)0,
								(float)0,
								(float)1,
								(float)0,
								(float)0))));
					ret = withAttributes(font, attrs);
				}
				else
				{
					attrs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
					attrs.put(TextAttribute.TRANSFORM,
						new TransformAttribute(Matrix.unwrap(
							new Matrix(
								(float)0.99216,
								(float)0,
								(float)0,
								(float)1,
								(float)0,
								(float)0))));
					ret = withAttributes(font, attrs);
				}
			}
		}
		return ret;
	}

	/**
	 * A bold font of this name gets the same four-way choice as the second branch of
	 * applyArialTweaks. A style of exactly 0 with bounds null or disabled gets loose tracking and
	 * the 0.99216 transform. Non-bold styles other than 0 return the input unchanged.
	 */
	public static StyledFont applySimSunTweaks(StyledFont font, Bounds bounds, int alignment)
	{
		String fontName = font.getName2();
		StyledFont ret = font;
		Map attrs = new HashMap();

		if (fontName.equalsIgnoreCase("SimSun") && (font.getStyle() & 1) != 0)
		{
			if ((alignment == 0) && (bounds == null || !bounds.isEnabled()))
			{
				attrs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
				attrs.put(TextAttribute.TRANSFORM,
					new TransformAttribute(Matrix.unwrap(
						new Matrix(
							(float)0.99216,
							(float)0,
							(float)0,
							(float)1,
							(float)0,
							(float)0))));
				ret = withAttributes(font, attrs);
			}
			else if ((alignment == 0) && (bounds != null && bounds.isEnabled()))
			{
				attrs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
				attrs.put(TextAttribute.TRANSFORM,
					new TransformAttribute(Matrix.unwrap(
						new Matrix(
							(float)0.99214,
							(float)0,
							(float)0,
							(float)1,
							(float)0,
							(float)0))));
				ret = withAttributes(font, attrs);
			}
			else if ((alignment == 4) && (bounds == null || !bounds.isEnabled()))
			{
				attrs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
				attrs.put(TextAttribute.TRANSFORM,
					new TransformAttribute(Matrix.unwrap(
						new Matrix(
							(float)0.99216,
							(float)0,
							(float)0,
							(float)1,
							(float)0,
							(float)0))));
				ret = withAttributes(font, attrs);
			}
			else
			{
				attrs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_TIGHT);
				attrs.put(TextAttribute.TRANSFORM,
					new TransformAttribute(Matrix.unwrap(
						new Matrix(
							(float)0.99216,
							(float)0,
							(float)0,
							(float)1,
							(float)0,
							(float)0))));
				ret = withAttributes(font, attrs);
			}
		}
		else if (fontName.equalsIgnoreCase("SimSun"))
		{
			if ((font.getStyle() == 0) && (bounds == null || !bounds.isEnabled()))
			{
				attrs.put(TextAttribute.TRACKING, TextAttribute.TRACKING_LOOSE);
				attrs.put(TextAttribute.TRANSFORM,
					new TransformAttribute(Matrix.unwrap(
						new Matrix(
							(float)0.99216,
							(float)0,
							(float)0,
							(float)1,
							(float)0,
							(float)0))));
				ret = withAttributes(font, attrs);
			}
		}
		return ret;
	}

	/**
	 * Each of the four bits sets or clears its attribute, so a missing bit resets weight or
	 * posture to regular and removes underline or strikethrough. Italic maps to POSTURE_OBLIQUE.
	 * Example: style 6 gives regular weight, oblique posture, underline on and no strikethrough.
	 */
	public static Map applyStyleFlags(Map attributes, int style, boolean cloneAttrs)
	{
		Map retAttributes;

		// Copying into a new Hashtable leaves the caller's map unchanged. Null values, which
		// Font.getAttributes can return and Hashtable rejects, are skipped. With cloneAttrs false,
		// the given map itself is edited and returned.
		if (cloneAttrs)
		{
			retAttributes = new Hashtable(attributes.size());
			for (Object key : attributes.keySet())
			{
				Object x = attributes.get(key);
				if (x != null)
				{
					retAttributes.put(key, x);
				}
			}
		}
		else
		{
			retAttributes = attributes;
		}

		if ((style & 0x01) == 0x01)
		{
			retAttributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		}
		else
		{
			retAttributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
		}
		if ((style & 0x02) == 0x02)
		{
			retAttributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
		}
		else
		{
			retAttributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
		}
		if ((style & 0x04) == 0x04)
		{
			retAttributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}
		else
		{
			retAttributes.remove(TextAttribute.UNDERLINE);
		}
		if ((style & 0x08) == 0x08)
		{
			retAttributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}
		else
		{
			retAttributes.remove(TextAttribute.STRIKETHROUGH);
		}

		return retAttributes;
	}

	/**
	 * @return the clone
	 */
	protected Object cloneInstance()
	{
		try
		{
			// Object.clone gives a field-by-field copy, so the copy refers to the same family,
			// font and attributes map objects as this instance. The class implements Cloneable,
			// and the exception would be rethrown unchecked.
			return this.clone();
		}
		catch (CloneNotSupportedException exc)
		{
			throw new IllegalStateException(exc);
		}
	}

	/**
	 * @param styledFont the font to convert, may be null
	 * @return the AWT font, or null if styledFont is null
	 */
	public static Font toAwtFont(StyledFont styledFont)
	{
		// Null in gives null out; otherwise getFont is used, which throws for a disposed font.
		if (styledFont == null)
		{
			return null;
		}
		else
		{
			return styledFont.getFont();
		}
	}

}
