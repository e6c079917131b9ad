/*
 * Holds an annotation's border settings (width, style, dash pattern, effect and cloudy intensity)
 * and keeps them in step with the annotation's PDF dictionary. The package constructor reads the
 * "BS" dictionary, or the "Border" array when "BS" is absent, plus the "BE" effect dictionary,
 * into fields. The public constructor makes sure a "BS" dictionary is attached. Width and style
 * getters read the annotation's "BS" first; their setters write it and every "Kids" descendant.
 * writeAttributes and readAttributes move the values between the border-style dictionary and the
 * named writer/reader attributes, and toDictionary builds a detached dictionary from the fields.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.pdf.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfArray;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfName;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfNumeric;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfObject;
import com.belvovio.comparison.internal.pdf.internal.serialization.AttributeReader;
import com.belvovio.comparison.internal.pdf.internal.serialization.XfdfWriter;
import com.belvovio.comparison.internal.pdf.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.NumberRounder;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Collections.Generic.ItemList;

/**
 Class allows to setup annotation border properties.
 */
public final class AnnotationBorder
{
	/**
	 * Creates an empty dictionary only when none is held. It is not put into the annotation
	 * dictionary here, so it is not saved with the annotation unless attached elsewhere.
	 */
	ArtifactFactory ensureBorderStyleDict()
	{
		if (borderStyleDict == null)
			borderStyleDict = new PdfDictionary(TypeHelper.<PdfDictionaryType>cast(annotationDict, PdfDictionaryType.class));
		return getBorderStyleDict();
	}

	/**
	 * setEffect and setIntensity use this. The dictionary it creates is not attached to the
	 * annotation dictionary by this method.
	 */
	ArtifactFactory ensureEffectDict()
	{
		if (effectDict == null)
			effectDict = new PdfDictionary(TypeHelper.<PdfDictionaryType>cast(annotationDict, PdfDictionaryType.class));
		return getEffectDict();
	}

	/**
	 Gets the border array.
	 
	 @return Border array.
	*/
	final ArrayObject getBorderArray()
	{
		return borderArray;
	}

	/**
	 * Set only by the package constructor, when the border came from a legacy "Border" array.
	 */
	private ArrayObject borderArray;

	/**
	 * Fallback for getWidth when the annotation's "BS" has no "W" entry.
	 */
	private int width = 1;

	private BorderStyle style = BorderStyle.Solid;

	/**
	 * Cached dash pattern; getDashArray fills it lazily from the "D" entry.
	 */
	private IntPair dashArray;

	private BorderEffect effect = BorderEffect.None;

	/**
	 * setIntensity keeps this in 0..2, but the constructor stores the raw "I" value unclamped.
	 */
	private int intensity = 0;

	/**
	 * getWidth, getStyle and the setters all read or write the "BS" entry of this dictionary.
	 */
	private ArtifactFactory annotationDict = null;

	/**
	 * May be null; when set, setWidth asks it to refresh appearances.
	 */
	private AnnotationBase owner = null;

	ArtifactFactory borderStyleDict;

	ArtifactFactory getBorderStyleDict()
	{
		if (borderStyleDict == null)
		{
			return null;
		}
		return borderStyleDict;
	}

	private ArtifactFactory effectDict;

	ArtifactFactory getEffectDict()
	{
		return effectDict;
	}

	/**
	 * Writes nothing when there is no border-style dictionary. Width comes from getWidth, so it
	 * may be read from the annotation's own "BS" entry rather than from this dictionary.
	 */
	void writeAttributes(XfdfWriter writer)
	{
		if (getBorderStyleDict() != null)
		{
			if (getBorderStyleDict().containsKey("W"))
				writer.writeString("width", Base64Converter.format(getWidth()));
			if (getBorderStyleDict().containsKey("D"))
			{
				StringBuilder builder = new StringBuilder();
				// Joins the dash entries with commas, e.g. [3 2] becomes "3,2," before the
				// trailing comma is cut.
				for (PdfObject item : getBorderStyleDict().getDirect("D").asArray())
					builder.append(item.getValue().toString()).append(',');
				writer.writeString("dashes", builder.delete(builder.length() - 1, builder.length()).toString());
			}
			if (getBorderStyleDict().containsKey("S"))
			{
				// The "style" attribute holds either the effect or the border style, never both,
				// and a non-None effect wins.
				if (getEffect() != BorderEffect.None)
					writeEffect(writer);
				else
					writer.writeString("style", BorderStyleConverter.toLongName(getStyle()));
			}
			else
				writeEffect(writer);
		}
	}

	/**
	 * Writes nothing for None; "intensity" is written only for Cloudy.
	 */
	void writeEffect(XfdfWriter writer)
	{
		if (getEffect() != BorderEffect.None)
		{
			writer.writeString("style", BorderEffectConverter.toLongName(getEffect()));
			if (getEffect() == BorderEffect.Cloudy)
				writer.writeString("intensity", Base64Converter.format(getIntensity()));
		}
	}

	/**
	 * Requires a non-null border-style dictionary, because each branch stores into it directly.
	 */
	void readAttributes(AttributeReader reader)
	{
		if (reader.containsKey("width"))
		{
			String value = reader.getString("width");
			getBorderStyleDict().store("W", new PdfNumber(DoubleFormatter.parse(value, InvariantCulture.getCulture().getNumberFormat())));
		}
		if (reader.containsKey("dashes"))
		{
			String[] parts = StringFormatter.split(reader.getString("dashes"), new char[]{','});
			ArrayObject dashes = new PdfArray(getBorderStyleDict());
			int[] dashValues = new int[parts.length];
			int index = 0;
			for (String value : parts)
			{
				int dash = 0;
				int[] ___dash_result;
				___dash_result = new int[]{0};
				boolean failed = !Base64Converter.tryParse(value, ___dash_result);
				dash=___dash_result[0];
				// An unparsable dash part becomes 1, so "3,x" yields [3 1].
				if (failed)
					dash = 1;
				dashes.add(new PdfNumber(dash));
				dashValues[index++] = dash;
			}
			getBorderStyleDict().store("D", dashes);
			// Refreshes the cache so getDashArray returns the new pattern without rereading "D".
			dashArray = new IntPair(dashValues);
		}
		if (reader.containsKey("style"))
		{
			String value = reader.getString("style");
			BorderStyle borderStyle = BorderStyleConverter.fromName(value);
			getBorderStyleDict().store("S", new PdfName(BorderStyleConverter.toShortCode(borderStyle)));
			// The same string is passed to both converters, so one attribute sets both the border
			// style and the effect.
			setEffect(BorderEffectConverter.fromName(value));
		}
		if (reader.containsKey("intensity"))
		{
			String value = reader.getString("intensity");
			if (!StringFormatter.isNullOrEmpty(value))
				setIntensity((int)DoubleFormatter.parse(value, 511, InvariantCulture.getCulture()));
		}
	}

	/**
	 * The created dictionary is put under "BS" immediately, so later lookups on the same
	 * dictionary find it.
	 */
	private static ArtifactFactory getOrCreateBorderStyle(ArtifactFactory dict)
	{
		ArtifactFactory res = null;
		if (dict.containsKey("BS"))
		{
			res = dict.get("BS").asDictionary();
		}
		else
		{
			res = new PdfDictionary(TypeHelper.<PdfDictionaryType>cast(dict, PdfDictionaryType.class));
			dict.put("BS", res);
		}
		return res;
	}

	/**
	 * The same entry object goes into the "BS" of this dictionary and of every dictionary reached
	 * through "Kids", recursing down the whole tree.
	 */
	private static void setInheritedEntry(ArtifactFactory dict, String key, PdfObject entry)
	{
		ArtifactFactory borderStyle = getOrCreateBorderStyle(dict);
		borderStyle.put(key, entry);
		if (dict.containsKey("Kids"))
			for (PdfObject kid : dict.get("Kids").asArray())
				setInheritedEntry(kid.asDictionary(), key, entry);
	}

	/**
	 * Returns null when "BS" or the key is missing, and creates nothing.
	 */
	private static PdfObject getEntry(ArtifactFactory dict, String key)
	{
		PdfObject entry = null;
		if (dict.containsKey("BS"))
		{
			ArtifactFactory borderStyle = dict.get("BS").asDictionary();
			if (borderStyle.containsKey(key))
				entry = borderStyle.get(key);
		}
		return entry;
	}

	/**
	 Gets border width.
	 
	 @return Border width  in points.
	*/
	public int getWidth()
	{
		// A stored "W" wins and is truncated, e.g. 1.5 gives 1. Otherwise the width field is used:
		// 1 unless set or read in a constructor.
		int defaultWidth = 1;
		PdfObject widthEntry = getEntry(annotationDict, "W");
		int result;
		if (widthEntry != null && widthEntry.getValue() != null)
			result = (int)widthEntry.getValue().doubleValue();
		else
		    result = width;
		return result;
	}

	/**
	 Sets border width.
	 
	 @param value Border width  in points.
	*/
	public void setWidth(int value)
	{
		// The field is kept too, because toDictionary and the getWidth fallback read it.
		width = value;
		setInheritedEntry(annotationDict, "W", new PdfNumber(value));
		// The refresh runs after the dictionaries are updated, so it sees the new width.
		if (owner != null)
			owner.updateAppearances();
	}

	/**
	 Gets intensity for a "cloudy" border.
	 
	 @return A value from 0 to 2.
	*/
	public int getIntensity()
	{
		return intensity;
	}

	/**
	 Sets intensity for a "cloudy" border.
	 
	 @param value A value from 0 to 2.
	*/
	public void setIntensity(int value)
	{
		intensity = value;
		// Clamps to 0..2, e.g. -3 becomes 0 and 5 becomes 2.
		if (intensity < 0)
		    intensity = 0;
		else
			if (intensity > 2)
				intensity = 2;
		ensureEffectDict().put("I", new PdfNumber(intensity));
	}

	/**
	 Gets border style.
	 
	 @return Border style.
	*/
	public BorderStyle getStyle()
	{
		// Reads only the dictionary, not the style field. When there is no "S" name, the default
		// "S" maps to Solid.
		String name = "S";
		PdfObject styleEntry = getEntry(annotationDict, "S");
		if (styleEntry != null && styleEntry.asName() != null)
			name = styleEntry.asName().toString();
		return BorderStyleConverter.fromName(name);
	}

	/**
	 Sets border style.
	 
	 @param value Border style.
	*/
	public void setStyle(BorderStyle value)
	{
		// Both the field and the dictionary are updated, because toDictionary uses the field while
		// getStyle uses the dictionary.
		style = value;
		setInheritedEntry(annotationDict, "S", new PdfName(BorderStyleConverter.toShortCode(value)));
	}

	/**
	 Gets border effect.
	 
	 @return Border effect.
	*/
	public BorderEffect getEffect()
	{
		return effect;
	}

	/**
	 Sets border effect.
	 
	 @param value Border effect.
	*/
	public void setEffect(BorderEffect value)
	{
		effect = value;
		ensureEffectDict().put("S", new PdfName(BorderEffectConverter.toShortCode(value)));
	}

	/**
	 Gets dash array for a dashed border. Returns null if no dash array is set.
	 
	 @return Dash array or null.
	*/
	public IntPair getDashArray()
	{
		// Once cached, later changes to the "D" entry are not seen here.
		if (dashArray != null)
			return dashArray;
		if (getBorderStyleDict() != null && getBorderStyleDict().containsKey("D"))
		{
			dashArray = new IntPair(getBorderStyleDict().getDirect("D").asArray());
			return dashArray;
		}
		return null;
	}

	/**
	 * If the area has no dictionary, every field keeps its default and the border-style dictionary
	 * stays null.
	 */
	AnnotationBorder(AnnotationBase owner, PdfIndirectObject area)
	{
		ArtifactFactory dict = area.asDictionary();
		this.owner = owner;
		this.annotationDict = dict;
		if (dict == null)
			return;
		if (dict.containsKey("BS"))
		{
			PdfObject bsEntry = dict.getDirect("BS");
			ArtifactFactory bs = bsEntry.asDictionary();
			if (bs != null)
			{
				// "W" defaults to 1 when absent.
				width = DateFormatter.getInt(bsEntry.asDictionary(), "W", 1);
				if (bsEntry.asDictionary().containsKey("S"))
					style = BorderStyleConverter.fromName(DateFormatter.getName(bsEntry.asDictionary(), "S"));
				ItemList dashItems = DateFormatter.getArray(bsEntry.asDictionary(), "D");
				if (dashItems != null && dashItems.size() > 0)
				{
					int first = 0;
					int second = 0;
					if (dashItems.get_Item(0) instanceof PdfNumber)
						first = NumberRounder.round(0, TypeHelper.<PdfNumber>cast(dashItems.get_Item(0), PdfNumber.class).getValue());
					if (dashItems.size() > 1 && dashItems.get_Item(1) instanceof PdfNumber)
						second = NumberRounder.round(0, TypeHelper.<PdfNumber>cast(dashItems.get_Item(1), PdfNumber.class).getValue());
					// A dash pattern is kept only when the first value is positive. A missing or
					// non-positive second value repeats the first, so [3] gives (3,3) and [4 2]
					// gives (4,2).
					if (first > 0)
					    dashArray = new IntPair(first, second > 0 ? second : first);
				}
			}
			// Assigned even when "BS" is not a dictionary, in which case it becomes null.
			borderStyleDict = bs;
		}
		else
		{
			PdfObject borderEntry = dict.getDirect("Border");
			if (borderEntry != null && borderEntry.isArray())
			{
				ArrayObject border = borderEntry.asArray();
				// Legacy layout: horizontal radius, vertical radius and width occupy the first
				// three slots; the dash array is the optional fourth.
				if (border.size() >= 3)
				{
					if (border.get(0) instanceof PdfNumeric)
						horizontalRadius = NumberRounder.round(0, border.get(0).getValue().toDouble());
					if (border.get(1) instanceof PdfNumeric)
						verticalRadius = NumberRounder.round(0, border.get(1).getValue().toDouble());
					if (border.get(2) instanceof PdfNumeric)
						width = NumberRounder.round(0, border.get(2).getValue().toDouble());
				}
				if (border.size() >= 4)
				{
					ArrayObject dashes = TypeHelper.<ArrayObject>cast(border.get(3), ArrayObject.class);
					if (dashes != null)
					{
						int first = 0;
						int second = 0;
						if (dashes.size() >= 1 && TypeHelper.isInstance(dashes.get(0), PdfNumeric.class))
							first = NumberRounder.round(0, dashes.get(0).getValue().toDouble());
						// The second dash is read only when there are exactly two entries, so [3 2
						// 1] gives (3,3).
						if (dashes.size() == 2 && TypeHelper.isInstance(dashes.get(1), PdfNumeric.class))
							second = NumberRounder.round(0, dashes.get(1).getValue().toDouble());
					    dashArray = new IntPair(first, second > 0 ? second : first);
					}
				}
				borderArray = border;
			}
		}
		// Read whichever border source was used. "I" defaults to 0.
		if (dict.containsKey("BE"))
		{
			ArtifactFactory be = dict.getDirect("BE").asDictionary();
			effect = BorderEffectConverter.fromName(DateFormatter.getName(be, "S"));
			intensity = DateFormatter.getInt(be, "I", 0);
		}
	}

	/**
	 * Builds a new dictionary from the fields only, not from the annotation dictionary, holding
	 * both a "Border" array and a "BS" dictionary. The dash pattern goes into both only when set.
	 */
	ArtifactFactory toDictionary(PdfDictionaryType factory)
	{
		ArtifactFactory res = new PdfDictionary(factory);
		ArrayObject border = new PdfArray(factory);
		border.add(new PdfNumber(horizontalRadius), new PdfNumber(verticalRadius), new PdfNumber(width));
		if (dashArray != null)
			border.add(dashArray.toArray(factory));
		res.store("Border", border);
		ArtifactFactory bs = new PdfDictionary(factory);
		bs.store("W", new PdfNumber(width));
		bs.store("S", new PdfName(BorderStyleConverter.toShortCode(style)));
		if (dashArray != null)
			bs.store("D", dashArray.toArray(factory));
		res.store("BS", bs);
		return res;
	}

	/**
	 * Filled only from a legacy "Border" array, otherwise 0; toDictionary writes it into "Border".
	 */
	private double horizontalRadius;

	private double verticalRadius;

	/**
	 Initializes a new instance of the  class.
	 
	 @param holder Annotation that holds the border.
	*/
	public AnnotationBorder(AnnotationBase holder)
	{
		// Throws InvalidOperationException when the holder has no dictionary.
		annotationDict = holder.getEngineDict();
		this.owner = holder;
		if (annotationDict == null)
			throw new InvalidOperationException("Holder area not set");
		if (annotationDict.containsKey("BS"))
		    borderStyleDict = annotationDict.get("BS").asDictionary();
		else
		{
			borderStyleDict = new PdfDictionary(TypeHelper.<PdfDictionaryType>cast(annotationDict, PdfDictionaryType.class));
			annotationDict.put("BS", borderStyleDict);
		}
		// Always a fresh dictionary, so an existing "BE" entry is not loaded; effect and intensity
		// keep their defaults.
		effectDict = new PdfDictionary(TypeHelper.<PdfDictionaryType>cast(annotationDict, PdfDictionaryType.class));
	}
}
