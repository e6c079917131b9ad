/*
 * Models a PDF checkbox form field whose checked state is stored as a name in "V" and as the
 * widget's "AS" entry. The allowed states come from the appearance cache's state names with the
 * "D."/"N." prefix stripped. The on state is chosen from these states, and the off state is "Off"
 * or "No". Setting a value or state walks the field and its child widgets, switching each "AS" to
 * the matching state or "Off". Appearances are built as form XObjects per state, either drawing a
 * symbol with the caption's first character in the ZapfDingbats font or, for caption index 2,
 * stroking two diagonals. When the document's outlines object has type 1, its field-value map is
 * kept in step with the field value.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.core.lib.pd.engine.collections.FieldMap;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfDictionaryCopy;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfDocumentRef;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfFieldList;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfFieldRef;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfName;
import com.belvovio.comparison.internal.core.lib.pd.engine.objects.PdfNumberValue;
import com.belvovio.comparison.internal.core.lib.pd.engine.system.lang.AnnotationException;
import com.belvovio.comparison.internal.core.lib.pd.engine.system.lang.MathUtil;
import com.belvovio.comparison.internal.core.lib.pd.engine.system.lang.StringUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.text.TextUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.types.CssUtils;
import com.belvovio.comparison.internal.core.lib.pd.engine.util.DictionaryUtils;

import java.awt.Color;
import java.util.List;

/**
 * This class implements a Checkbox form field.
 */
public final class CheckBoxField extends FormField
{
	/**
	 * Drops everything up to and including the first '.', so "N.Yes" becomes "Yes" and "a.b.c"
	 * becomes "b.c". A name without a dot is returned unchanged.
	 */
	private String stripFieldPrefix(String fieldName)
	{
		String value = fieldName;
		if (TextUtils.contains(value, "."))
		{
			int index = StringUtils.indexOfChar(value, '.');
			if (index >= 0)
				value = StringUtils.substringFrom(value, index + 1);
		}
		return value;
	}

	/**
	 * Computed once by getAllowedStates and never cleared, so states added to the appearance cache
	 * later are not seen.
	 */
	private java.util.ArrayList<String> allowedStates = null;

	private static String zapfFontName = "ZaDb";

	/**
	 * Get All states that are allowed for this field
	 */
	public java.util.List<String> getAllowedStates()
	{
		// The field's own appearance cache is used when present; only when it is null are the
		// child widgets' caches merged. Collecting keys in tempStr removes duplicates: "D.Yes",
		// "N.Yes" and "N.Off" yield Yes and Off.
		if (allowedStates == null)
		{
			FieldMap<String, Object> tempStr = new FieldMap<String, Object>();
			allowedStates = new java.util.ArrayList<String>();

			if (getAppearanceCache() != null)
			{
				for (String state : getAppearanceCache().getStateNames())
				{
					tempStr.set_Item(stripFieldPrefix(state), 1);
				}
			}
			else if (this.size() > 0)
			{
				for (PdfAnnotation annotation : (Iterable<PdfAnnotation>) this)
				{
					if (annotation.getAppearanceCache() != null)
					{
						for (String state : annotation.getAppearanceCache().getStateNames())
						{
							tempStr.set_Item(stripFieldPrefix(state), 1);
						}
					}
				}
			}

			for (String state : tempStr.getKeyCollection())
			{
				allowedStates.add((String)state);
			}
		}
		return allowedStates;
	}

	/**
	 * Gets an "On" state of this checkbox field. This method selects allowed state that doesn't belong to states "Off" or "No".
	 */
	public String getOnState()
	{
		// "Yes" wins if allowed. Otherwise the last allowed state that is neither "Off" nor "No"
		// is used, and "Yes" is the fallback. For example, states {Off, Choice1} give "Choice1",
		// and {Off} gives "Yes".
		String result = null;
		for (String state : getAllowedStates())
		{
			if ("Yes".equals(state))
			{
				result = state;
			}
		}
		if (result == null)
		{
			for (String state : getAllowedStates())
			{
				if (!"Off".equals(state) && !"No".equals(state))
					result = state;
			}
		}
		if (result == null)
		{
			result = "Yes";
		}
		return result;
	}

	/**
	 * Gets an "Off" state of this checkbox field.
	 */
	private String buildFieldsScript()
	{
		// Returns "No" when that state is allowed, otherwise "Off".
		String result = "Off";

		for (String state : getAllowedStates())
		{
			if ("No".equals(state)) result = state;
		}
		return result;
	}

	/**
	 * Sets the symbol of the checkbox by its index.
	 */
	public void setStyle(int value)
	{
		// Stores the caption character for the index in MK "CA"; indices outside 0..5 store a
		// single space.
		runScript(captionForIndex(value));
		updateAppearances();
	}

	@Override
	public String getActiveState()
	{
		// Starts from the field's own state, then takes the state of the last child widget that is
		// not "Off". With children in states Off, Yes, Off the result is "Yes".
		String result = super.getActiveState();

		if (size() > 0)
			for (PdfAnnotation widget : (Iterable<PdfAnnotation>) this)
			{
				if (!"Off".equals(widget.getActiveState()))
					result = widget.getActiveState();
			}

		return result;
	}

	@Override
	public void setActiveState(String value)
	{
		// With child widgets, each child's "AS" is switched through updateAppearanceState and its
		// boolean result is ignored. A field without children sets its own state through the
		// superclass.
		if (size() > 0)
			updateAppearanceState(this, value, true);
		else
			super.setActiveState(value);

		setValue(value);
	}

	/**
	 * Sets the 'Checked' state of the checkbox.
	 */
	public void setChecked(boolean value)
	{
		// The value and the active state are both set to the same on or off name, so "V" and "AS"
		// stay consistent.
		setValue(value ? getOnState() : buildFieldsScript());
		setActiveState(value ? getOnState() : buildFieldsScript());
		// An "Off" value is written to the outlines value map as "0"; any other state name is
		// written as is.
		String stateName = "Off".equals(getValue()) ? "0" : getValue();
		if (document != null && document.getOutlines().getType() == 1 &&
				!StringUtils.areEqual(document.getOutlines().getFieldValues().get_Item(this.getFullName()), stateName))
			document.getOutlines().getFieldValues().set_Item(this.getFullName(),
					stateName);
	}

	/**
	 * Creates the field from an existing dictionary.
	 */
	CheckBoxField(PdfFieldRef fdict, PdfDocument document)
	{
		super(fdict, document);
	}

	/**
	 * The stored caption. When null the default is appropriate.
	 */
	public String getNormalCaption()
	{
		return getAppearanceCharacteristic("CA");
	}

	void runScript(String caption)
	{
		setCharacteristic("CA", caption);
	}

	private int captionIndex(PdfAnnotation annot)
	{
		return indexOfCaption(getCaption(annot));
	}

	private String getCaption(PdfAnnotation annot)
	{
		if (annot.getDictionary().containsKey("CA"))
			return getAppearanceCharacteristic("CA");
		else if (annot.getDictionary().containsKey("MK"))
		{
			PdfDictionary mk = annot.getDictionary().get("MK").toDictionary();
			if (mk.containsKey("CA"))
				return DictionaryUtils.getString(mk, "CA");
		}
		return getNormalCaption();
	}

	/**
	 * Initializes a new instance of the CheckBoxField class.
	 */
	public CheckBoxField(PdfPage page, Rectangle2 rect)
	{
		super(page, rect);
	}

	/********************** Constructors *************************/

	/// Initializes a new instance of the CheckBoxField class.
	public CheckBoxField() { }

	/**
	 * Applies the default entries to the field dictionary.
	 */
	@Override void applyEntries(PdfDocumentRef document)
	{
		// Fills a new field dictionary: button type, flags 4, a solid 1-point border and an MK
		// dictionary whose BG array holds the single number 1. V and AS default to "Off" only if
		// not already present.
		super.applyEntries(document);

		//
		// Defaults
		getDictionary().add("FT", new PdfName("Btn"));
		getDictionary().add("F", new PdfNumberValue(4.0));

		//
		// Add a border style
		PdfDictionaryCopy borderStyle = new PdfDictionaryCopy(document);
		borderStyle.set("S", new PdfName("S"));
		borderStyle.set("W", new PdfNumberValue(1.0));
		getDictionary().add("BS", borderStyle);

		//
		// Set the appearance characteristics
		PdfDictionaryCopy markDict = new PdfDictionaryCopy(document);
		PdfFieldList bgArray = new PdfFieldList(document);
		markDict.set("BG", bgArray);

		PdfFieldList bcArray = new PdfFieldList(document);

		bcArray.add(new PdfNumberValue(0.0));
		bgArray.add(new PdfNumberValue(1.0));

		getDictionary().add("MK", markDict);

		//
		// Create appearance stream and store entry
		PdfDictionaryCopy appearDict = new PdfDictionaryCopy(getAnnotationDict());
		getDictionary().add("AP", appearDict);
		if (!getDictionary().containsKey("V"))
			getDictionary().add("V", new PdfName("Off"));
		if (!getDictionary().containsKey("AS"))
			getDictionary().add("AS", new PdfName("Off"));

		// Caches off and on appearances for both the down ("D") and normal ("N") keys. The on key
		// uses getOnState, so with no allowed states yet it becomes "D.Yes"/"N.Yes".
		getAppearanceCache().put("D.Off", createAppearance(false, this));
		getAppearanceCache().put(StringUtils.format("{0}.{1}", new Object[] { "D", getOnState() }), createAppearance(true, this));
		getAppearanceCache().put("N.Off", createAppearance(false, this));
		getAppearanceCache().put(StringUtils.format("{0}.{1}", new Object[] { "N", getOnState() }), createAppearance(true, this));
	}

	@Override void refreshAppearance(PdfAnnotation widget)
	{
		// For a child widget, the on state name is taken from the widget's existing "D" appearance
		// subdictionary, or "N" if D is absent. The last key other than "Off" is used, so a kid
		// whose on state is "Choice1" keeps that name instead of the field-level on state.
		String onState = getOnState();

		if (widget != this)
		{
			PdfDictionary appearDict = null;

			PdfDictionary apd = widget.getDictionary().get("AP").toDictionary();
			if (apd.containsKey("D"))
				appearDict = apd.get("D").toDictionary();
			else if (apd.containsKey("N"))
				appearDict = apd.get("N").toDictionary();

			if (appearDict != null)
				for (String name : (FieldMap.KeyCollection<String, ?>) appearDict.getKeys())
					if (!"Off".equals(name))
						onState = name;
		}

		widget.getAppearanceDictionary().put("D.Off", createAppearance(false, widget));
		widget.getAppearanceDictionary().put(StringUtils.format("{0}.{1}", new Object[] { "D", onState }), createAppearance(true, widget));
		widget.getAppearanceDictionary().put("N.Off", createAppearance(false, widget));
		widget.getAppearanceDictionary().put(StringUtils.format("{0}.{1}", new Object[] { "N", onState }), createAppearance(true, widget));
	}

	/**
	 * Builds one state's XObject. The BBox is sized to the widget's rotated rectangle, the matrix
	 * applies the MK rotation and the font resource "ZaDb" is mapped to ZapfDingbats for the
	 * symbol text.
	 */
	private FormXObject createAppearance(boolean isChecked, PdfAnnotation widget)
	{
		FormXObject result;

		result = FormXObject.create(getAnnotationDict());
		result.setBBoxEntry(new Rectangle2(0.0, 0.0, widget.getRotatedRect().getWidth(), widget.getRotatedRect().getHeight()));

		result.setMatrix(Matrix.createRotation(Matrix.getAngle(getAppearanceCharacteristics().getRotate())));

		result.getResources().getFonts().add(zapfFontName, "ZapfDingbats");

		// The operation is bracketed by start and end calls on UsageLimiter, and the finally block
		// ends it even when building the operations throws.
		UsageLimiter.startOperation();
		try
		{
			result.getContentOperations().add(buildAppearanceOps(new PdfAnnotation.AppearanceState(isChecked), widget));
		}
		finally
		{
			UsageLimiter.endOperation();
		}

		return result;
	}

	@Override
	boolean isCheckable() { return isUpdatingAppearance(); }

	@Override
	List<AppearanceOperation> buildAppearanceOps(PdfAnnotation.AppearanceState state, PdfAnnotation widget)
	{
		// The symbol size is the smaller rectangle side minus twice the border width, and the text
		// origin is offset to centre a glyph about two thirds of that size. For a 20×12 widget
		// with a 1-point border: size = 12 − 2 = 10, x = (20 − 10/1.5)/2 ≈ 6.67, y = (12 − 6.67)/2
		// ≈ 2.67.
		Rectangle2 bounds = widget.getRotatedRect();
		double size, x, y;

		double bw = 0D;
		if (getBorderStyle() != null)
			bw = getBorderStyle().getWidth();

		size = MathUtil.min(bounds.getHeight(), bounds.getWidth()) - 2 * bw;

		x = (bounds.getWidth() - size / 1.5f) / 2f;
		y = (bounds.getHeight() - size / 1.5f) / 2f;

		// The base appearance operations come first; the checkbox mark is appended inside its own
		// save/restore pair so its colour changes do not leak.
		List<AppearanceOperation> list = buildAppearanceOperations(state, widget);

		list.add(new AppearanceOperation.SaveGraphicsState());

		Color penColor = Color.BLACK, drawColor = Color.BLACK;

		// The mark uses the field colour when set, otherwise black. drawColor is taken from the MK
		// border when that is a Color.
		if (getColor() != null)
			penColor = getColor().toRgb();

		if (CssUtils.isInstance(getAppearanceCharacteristics().getBorder(), Color.class))
			drawColor = CssUtils.convertTo(getAppearanceCharacteristics().getBorder(), Color.class);

		// Apply appearance state
		if (state.flagged)
		{

			// Caption index 2 strokes two diagonals inset by 2 points from the corners instead of
			// drawing text. Every other caption draws its first character as a glyph.
			if (captionIndex(widget) == 2)
			{
				list.add(new AppearanceOperation.SetStrokeColor(penColor));
				list.add(new AppearanceOperation.MoveTo(2D, 2D));
				list.add(new AppearanceOperation.LineTo(widget.getRotatedRect().getWidth() - 2D, widget.getRotatedRect().getHeight() - 2D));
				list.add(new AppearanceOperation.Stroke());
				list.add(new AppearanceOperation.MoveTo(widget.getRotatedRect().getWidth() - 2D, 2D));
				list.add(new AppearanceOperation.LineTo(2D, widget.getRotatedRect().getHeight() - 2D));
				list.add(new AppearanceOperation.Stroke());
			}
			else
			{
				list.add(new AppearanceOperation.SetFillColor(penColor));
				list.add(new AppearanceOperation.BeginText());
				list.add(new AppearanceOperation.MoveText(x, y));
				list.add(new AppearanceOperation.SetFont(zapfFontName, size));

				String caption = getCaption(widget);
				// An empty or absent caption falls back to "4", which indexOfCaption maps to index
				// 1, the same as its default.
				if (caption == null || StringUtils.areEqual(caption, StringUtils.EMPTY))
					caption = "4";

				String s = StringUtils.substring(caption, 0, 1);
				list.add(new AppearanceOperation.CloseOperator(s));
				list.add(new AppearanceOperation.EndText());
			}
		}
		list.add(new AppearanceOperation.RestoreGraphicsState());

		return list;
	}

	/**
	 * A state name matches when onState occurs in it and that first occurrence ends the name; with
	 * onState "Yes", "N.Yes" matches (index 2, 2+3 = 5 = length) and "N.YesNo" does not. AS
	 * becomes onState on a match, otherwise "Off".
	 */
	private boolean updateAppearanceState(PdfAnnotation widget, String onState, boolean notRecursive)
	{
		boolean isUpdated = false;

		if (widget.getAppearanceCache() != null)
		{
			String flagedState = "Off";
			for (String as : widget.getAppearanceCache().getStateNames())
			{
				int commaIndex = StringUtils.indexOf(as, onState);
				if (commaIndex == -1 || as.length() != commaIndex + onState.length()) continue;
				isUpdated = true;
				flagedState = onState;
				break;
			}
			widget.getDictionary().set("AS", new PdfName(flagedState));
		}

		// For a field with children, the result is recomputed as true if any child matched,
		// ignoring the field's own match.
		if (widget instanceof FormField && CssUtils.castTo(widget, FormField.class).size() > 0)
		{
			isUpdated = false;
			for (PdfAnnotation annot : (Iterable<PdfAnnotation>) (Iterable) CssUtils.castTo(widget, FormField.class))
				if (updateAppearanceState(annot, onState, false))
					isUpdated = true;
		}

		// Switching to "Off" always reports success, whether or not an "Off" appearance exists.
		if ("Off".equals(onState))
			isUpdated = true;

		return isUpdated;
	}

	@Override
	public String getValue()
	{
		return super.getValue();
	}

	@Override
	public void setValue(String value)
	{
		// Without an annotation dictionary, the value goes through the generic field setter. A
		// null value removes "V" but leaves each widget's "AS" as it was.
		if (getAnnotationDict() == null)
			super.setFieldValue(value);
		else if (value == null)
		{
			if (getDictionary().containsKey("V"))
				getDictionary().remove("V");
		}
		else
		{
			getDictionary().set("V", new PdfName(value));
			// Stores the value as a PDF name, then moves the field and its child widgets' "AS" to
			// the matching state, or "Off" if none matches.
			updateAppearanceState(this, value, true);
			if (document != null && document.getOutlines().getType() == 1 &&
					!valueEquals(document.getOutlines().getFieldValues().get_Item(
							this.getFullName())))
				document.getOutlines().getFieldValues().set_Item(this.getFullName(),
						toFormValue(value));
		}
	}
	/********************** Internal Implementation *************************/

	/**
	 * Converts the caption to a zero-based index.
	 */
	static int indexOfCaption(String caption)
	{
		// Maps the caption's first character to an index: 'l'→0, '4'→1, '8'→2, 'u'→3, 'n'→4,
		// 'H'→5. A null or empty caption gives 1, and any other first character throws
		// AnnotationException.
		int result = 1;

		if (caption != null && caption.length() > 0)
		{
			switch (caption.charAt(0))
			{
			case 'l':
				result = 0;
				break;
			case '4':
				result = 1;
				break;
			case '8':
				result = 2;
				break;
			case 'u':
				result = 3;
				break;
			case 'n':
				result = 4;
				break;
			case 'H':
				result = 5;
				break;
			default:
				throw new AnnotationException("Unrecognized value of caption");
			}
		}

		return result;
	}

	/**
	 * Inverse of indexOfCaption for 0..5. Any other index yields a single space, which
	 * indexOfCaption would reject.
	 */
	static String captionForIndex(int index)
	{
		switch (index)
		{
		case 0:
			return "l";
		case 1:
			return "4";
		case 2:
			return "8";
		case 3:
			return "u";
		case 4:
			return "n";
		case 5:
			return "H";
		default:
			return " ";
		}
	}
}
