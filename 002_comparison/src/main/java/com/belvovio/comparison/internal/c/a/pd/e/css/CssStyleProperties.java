/*
 * Exposes the properties of a CssStyleDeclaration to scripts as named get and set accessors, all
 * served by one dispatch method. defineProperties registers 122 property names, and propertyIndex
 * lists a get_ and a set_ method name for each of them in the same order. A method name's position
 * in that list is the switch case that invokeMethod runs. invokeMethod unwraps the calling object
 * to its CssStyleDeclaration. It then either returns the getter's result converted by
 * toScriptValue, or passes the first argument's string form to the setter and returns
 * undefinedValue(). The only state the class holds is its two final static fields.
 */
package com.belvovio.comparison.internal.c.a.pd.e.css;

import com.belvovio.comparison.internal.thirdparty.vendor.document.engine.model.values.NullValueNode;
import com.belvovio.comparison.internal.thirdparty.vendor.document.engine.runtime.ScriptValue;
import com.belvovio.comparison.internal.thirdparty.vendor.document.engine.runtime.DeepCloneable;
import com.belvovio.comparison.internal.thirdparty.vendor.document.engine.util.CssUtils;
import com.belvovio.comparison.internal.thirdparty.vendor.document.engine.util.FontStyleSet;
import com.belvovio.comparison.internal.thirdparty.vendor.document.engine.style.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlRenderer;
import com.belvovio.comparison.internal.script.dom.bindings.NodeScriptable;

/**
 * Instances hold no style object of their own; which style is read or written is decided at each
 * call by thisObj, so one instance can serve any CssStyleDeclaration handed to invokeMethod.
 */
public class CssStyleProperties extends NodeScriptable {
	/**
	 * Built once from CssStyleDeclaration.class and returned unchanged by getValueType, so every
	 * instance reports the same object.
	 */
	private static final NullValueNode logger = CssUtils.forClass(CssStyleDeclaration.class);
	private final String invalidArgumentsMessage = "invalid arguments count.";

	/**
	 * Dispatch table for invokeMethod with 244 names for 122 properties: the property at position
	 * k in defineProperties has its getter name at index 2k and its setter name at 2k+1. For
	 * example background is the second property (k = 1), so get_background is 2 and set_background
	 * is 3. Adding, removing or reordering any entry shifts every later index, so the switch cases
	 * and the defineProperties order must change with it, or calls land on the wrong accessor.
	 */
	private static final FontStyleSet propertyIndex = new FontStyleSet("get_azimuth", "set_azimuth", "get_background",
			"set_background", "get_backgroundAttachment", "set_backgroundAttachment", "get_backgroundColor",
			"set_backgroundColor", "get_backgroundImage", "set_backgroundImage", "get_backgroundPosition",
			"set_backgroundPosition", "get_backgroundRepeat", "set_backgroundRepeat", "get_border", "set_border",
			"get_borderCollapse", "set_borderCollapse", "get_borderColor", "set_borderColor", "get_borderSpacing",
			"set_borderSpacing", "get_borderStyle", "set_borderStyle", "get_borderTop", "set_borderTop",
			"get_borderRight", "set_borderRight", "get_borderBottom", "set_borderBottom", "get_borderLeft",
			"set_borderLeft", "get_borderTopColor", "set_borderTopColor", "get_borderRightColor", "set_borderRightColor",
			"get_borderBottomColor", "set_borderBottomColor", "get_borderLeftColor", "set_borderLeftColor",
			"get_borderTopStyle", "set_borderTopStyle", "get_borderRightStyle", "set_borderRightStyle",
			"get_borderBottomStyle", "set_borderBottomStyle", "get_borderLeftStyle", "set_borderLeftStyle",
			"get_borderTopWidth", "set_borderTopWidth", "get_borderRightWidth", "set_borderRightWidth",
			"get_borderBottomWidth", "set_borderBottomWidth", "get_borderLeftWidth", "set_borderLeftWidth",
			"get_borderWidth", "set_borderWidth", "get_bottom", "set_bottom", "get_captionSide", "set_captionSide",
			"get_clear", "set_clear", "get_clip", "set_clip", "get_color", "set_color", "get_content", "set_content",
			"get_counterIncrement", "set_counterIncrement", "get_counterReset", "set_counterReset", "get_cue",
			"set_cue", "get_cueAfter", "set_cueAfter", "get_cueBefore", "set_cueBefore", "get_cursor", "set_cursor",
			"get_direction", "set_direction", "get_display", "set_display", "get_elevation", "set_elevation",
			"get_emptyCells", "set_emptyCells", "get_cssFloat", "set_cssFloat", "get_font", "set_font", "get_fontFamily",
			"set_fontFamily", "get_fontSize", "set_fontSize", "get_fontSizeAdjust", "set_fontSizeAdjust",
			"get_fontStretch", "set_fontStretch", "get_fontStyle", "set_fontStyle", "get_fontVariant", "set_fontVariant",
			"get_fontWeight", "set_fontWeight", "get_height", "set_height", "get_left", "set_left", "get_letterSpacing",
			"set_letterSpacing", "get_lineHeight", "set_lineHeight", "get_listStyle", "set_listStyle",
			"get_listStyleImage", "set_listStyleImage", "get_listStylePosition", "set_listStylePosition",
			"get_listStyleType", "set_listStyleType", "get_margin", "set_margin", "get_marginTop", "set_marginTop",
			"get_marginRight", "set_marginRight", "get_marginBottom", "set_marginBottom", "get_marginLeft",
			"set_marginLeft", "get_markerOffset", "set_markerOffset", "get_marks", "set_marks", "get_maxHeight",
			"set_maxHeight", "get_maxWidth", "set_maxWidth", "get_minHeight", "set_minHeight", "get_minWidth",
			"set_minWidth", "get_orphans", "set_orphans", "get_outline", "set_outline", "get_outlineColor",
			"set_outlineColor", "get_outlineStyle", "set_outlineStyle", "get_outlineWidth", "set_outlineWidth",
			"get_overflow", "set_overflow", "get_padding", "set_padding", "get_paddingTop", "set_paddingTop",
			"get_paddingRight", "set_paddingRight", "get_paddingBottom", "set_paddingBottom", "get_paddingLeft",
			"set_paddingLeft", "get_page", "set_page", "get_pageBreakAfter", "set_pageBreakAfter", "get_pageBreakBefore",
			"set_pageBreakBefore", "get_pageBreakInside", "set_pageBreakInside", "get_pause", "set_pause",
			"get_pauseAfter", "set_pauseAfter", "get_pauseBefore", "set_pauseBefore", "get_pitch", "set_pitch",
			"get_pitchRange", "set_pitchRange", "get_playDuring", "set_playDuring", "get_position", "set_position",
			"get_quotes", "set_quotes", "get_richness", "set_richness", "get_right", "set_right", "get_size", "set_size",
			"get_speak", "set_speak", "get_speakHeader", "set_speakHeader", "get_speakNumeral", "set_speakNumeral",
			"get_speakPunctuation", "set_speakPunctuation", "get_speechRate", "set_speechRate", "get_stress", "set_stress",
			"get_tableLayout", "set_tableLayout", "get_textAlign", "set_textAlign", "get_textDecoration",
			"set_textDecoration", "get_textIndent", "set_textIndent", "get_textShadow", "set_textShadow",
			"get_textTransform", "set_textTransform", "get_top", "set_top", "get_unicodeBidi", "set_unicodeBidi",
			"get_verticalAlign", "set_verticalAlign", "get_visibility", "set_visibility", "get_voiceFamily",
			"set_voiceFamily", "get_volume", "set_volume", "get_whiteSpace", "set_whiteSpace", "get_widows", "set_widows",
			"get_width", "set_width", "get_wordSpacing", "set_wordSpacing", "get_zIndex", "set_zIndex");

	/**
	 * Passes the renderer to NodeScriptable and sets up nothing else; property registration is
	 * left to defineProperties.
	 */
	public CssStyleProperties(HtmlRenderer htmlRenderer) {
		super(htmlRenderer);
	}

	/**
	 * Registers each property name once, every one with the same second argument, 3. The order
	 * here matches the get_/set_ pairs in propertyIndex, which pairs the k-th property with cases
	 * 2k and 2k+1; a new property must be added at the same position in both lists and in the
	 * switch.
	 */
	@Override
	public void defineProperties() {
		// First property, k = 0, which pairs with cases 0 and 1.
		defineProperty("azimuth", 3);
		defineProperty("background", 3);
		defineProperty("backgroundAttachment", 3);
		defineProperty("backgroundColor", 3);
		defineProperty("backgroundImage", 3);
		defineProperty("backgroundPosition", 3);
		defineProperty("backgroundRepeat", 3);
		defineProperty("border", 3);
		defineProperty("borderCollapse", 3);
		defineProperty("borderColor", 3);
		defineProperty("borderSpacing", 3);
		defineProperty("borderStyle", 3);
		defineProperty("borderTop", 3);
		defineProperty("borderRight", 3);
		defineProperty("borderBottom", 3);
		defineProperty("borderLeft", 3);
		defineProperty("borderTopColor", 3);
		defineProperty("borderRightColor", 3);
		defineProperty("borderBottomColor", 3);
		defineProperty("borderLeftColor", 3);
		defineProperty("borderTopStyle", 3);
		defineProperty("borderRightStyle", 3);
		defineProperty("borderBottomStyle", 3);
		defineProperty("borderLeftStyle", 3);
		defineProperty("borderTopWidth", 3);
		defineProperty("borderRightWidth", 3);
		defineProperty("borderBottomWidth", 3);
		defineProperty("borderLeftWidth", 3);
		defineProperty("borderWidth", 3);
		defineProperty("bottom", 3);
		defineProperty("captionSide", 3);
		defineProperty("clear", 3);
		defineProperty("clip", 3);
		// color is the 34th entry (k = 33), so get_color is case 66 and set_color is case 67.
		defineProperty("color", 3);
		defineProperty("content", 3);
		defineProperty("counterIncrement", 3);
		defineProperty("counterReset", 3);
		defineProperty("cue", 3);
		defineProperty("cueAfter", 3);
		defineProperty("cueBefore", 3);
		defineProperty("cursor", 3);
		defineProperty("direction", 3);
		defineProperty("display", 3);
		defineProperty("elevation", 3);
		defineProperty("emptyCells", 3);
		// Registered as cssFloat, while the style accessors it reaches in invokeMethod are
		// getFloat and setFloat (cases 90 and 91).
		defineProperty("cssFloat", 3);
		defineProperty("font", 3);
		defineProperty("fontFamily", 3);
		defineProperty("fontSize", 3);
		defineProperty("fontSizeAdjust", 3);
		defineProperty("fontStretch", 3);
		defineProperty("fontStyle", 3);
		defineProperty("fontVariant", 3);
		defineProperty("fontWeight", 3);
		defineProperty("height", 3);
		defineProperty("left", 3);
		defineProperty("letterSpacing", 3);
		defineProperty("lineHeight", 3);
		defineProperty("listStyle", 3);
		defineProperty("listStyleImage", 3);
		defineProperty("listStylePosition", 3);
		defineProperty("listStyleType", 3);
		defineProperty("margin", 3);
		defineProperty("marginTop", 3);
		defineProperty("marginRight", 3);
		defineProperty("marginBottom", 3);
		defineProperty("marginLeft", 3);
		defineProperty("markerOffset", 3);
		defineProperty("marks", 3);
		defineProperty("maxHeight", 3);
		defineProperty("maxWidth", 3);
		defineProperty("minHeight", 3);
		defineProperty("minWidth", 3);
		defineProperty("orphans", 3);
		defineProperty("outline", 3);
		defineProperty("outlineColor", 3);
		defineProperty("outlineStyle", 3);
		defineProperty("outlineWidth", 3);
		defineProperty("overflow", 3);
		defineProperty("padding", 3);
		defineProperty("paddingTop", 3);
		defineProperty("paddingRight", 3);
		defineProperty("paddingBottom", 3);
		defineProperty("paddingLeft", 3);
		defineProperty("page", 3);
		defineProperty("pageBreakAfter", 3);
		defineProperty("pageBreakBefore", 3);
		defineProperty("pageBreakInside", 3);
		defineProperty("pause", 3);
		defineProperty("pauseAfter", 3);
		defineProperty("pauseBefore", 3);
		defineProperty("pitch", 3);
		defineProperty("pitchRange", 3);
		defineProperty("playDuring", 3);
		defineProperty("position", 3);
		defineProperty("quotes", 3);
		defineProperty("richness", 3);
		defineProperty("right", 3);
		defineProperty("size", 3);
		defineProperty("speak", 3);
		defineProperty("speakHeader", 3);
		defineProperty("speakNumeral", 3);
		defineProperty("speakPunctuation", 3);
		defineProperty("speechRate", 3);
		defineProperty("stress", 3);
		defineProperty("tableLayout", 3);
		defineProperty("textAlign", 3);
		defineProperty("textDecoration", 3);
		defineProperty("textIndent", 3);
		defineProperty("textShadow", 3);
		defineProperty("textTransform", 3);
		defineProperty("top", 3);
		defineProperty("unicodeBidi", 3);
		defineProperty("verticalAlign", 3);
		defineProperty("visibility", 3);
		defineProperty("voiceFamily", 3);
		defineProperty("volume", 3);
		defineProperty("whiteSpace", 3);
		defineProperty("widows", 3);
		defineProperty("width", 3);
		defineProperty("wordSpacing", 3);
		// Last property, k = 121, which pairs with cases 242 and 243, the highest indexes in the
		// switch.
		defineProperty("zIndex", 3);
	}

	/**
	 * Returns the shared static field, the same object for every instance and every call.
	 */
	@Override
	public NullValueNode getValueType() {
		return logger;
	}

	// Even indexes are getters, odd indexes the setters of the same property.
	@Override
	protected ScriptValue invokeMethod(String methodName, ScriptValue thisObj, ScriptValue[] args) {
		// The cast runs before the method name is looked up, so a thisObj whose unwrapped value is
		// not a CssStyleDeclaration fails with ClassCastException even when the name is unknown.
		CssStyleDeclaration style = (CssStyleDeclaration) thisObj.unwrap();
		// The method name is mapped to its position in propertyIndex, and that number chooses the
		// case; for example set_width has position 239 and reaches style.setWidth. Getter cases
		// return directly, setter cases break out to the shared return after the switch, and any
		// number outside 0 to 243 falls to default.
		switch (propertyIndex.indexOf(methodName)) {
		// Getter cases ignore args and pass the style's current value to toScriptValue, which
		// converts it back to a script value.
		case 0:
			return toScriptValue(style.getAzimuth());
		// Setter cases read only args[0] and pass its toString() result, with no count or type
		// check in this method. Extra arguments are ignored, and an empty array makes args[0]
		// throw ArrayIndexOutOfBoundsException.
		case 1:
			style.setAzimuth(args[0].toString());
			// A setter case uses break instead of return, so every setter shares the
			// undefinedValue() result after the switch.
			break;
		case 2:
			return toScriptValue(style.getBackground());
		// Tracing set_background with the argument red: its position is 3, so the string form of
		// args[0] goes to setBackground, and the break then leads to undefinedValue().
		case 3:
			style.setBackground(args[0].toString());
			break;
		case 4:
			return toScriptValue(style.getBackgroundAttachment());
		case 5:
			style.setBackgroundAttachment(args[0].toString());
			break;
		case 6:
			return toScriptValue(style.getBackgroundColor());
		case 7:
			style.setBackgroundColor(args[0].toString());
			break;
		case 8:
			return toScriptValue(style.getBackgroundImage());
		case 9:
			style.setBackgroundImage(args[0].toString());
			break;
		case 10:
			return toScriptValue(style.getBackgroundPosition());
		case 11:
			style.setBackgroundPosition(args[0].toString());
			break;
		case 12:
			return toScriptValue(style.getBackgroundRepeat());
		case 13:
			style.setBackgroundRepeat(args[0].toString());
			break;
		case 14:
			return toScriptValue(style.getBorder());
		case 15:
			style.setBorder(args[0].toString());
			break;
		case 16:
			return toScriptValue(style.getBorderCollapse());
		case 17:
			style.setBorderCollapse(args[0].toString());
			break;
		case 18:
			return toScriptValue(style.getBorderColor());
		case 19:
			style.setBorderColor(args[0].toString());
			break;
		case 20:
			return toScriptValue(style.getBorderSpacing());
		case 21:
			style.setBorderSpacing(args[0].toString());
			break;
		case 22:
			return toScriptValue(style.getBorderStyle());
		case 23:
			style.setBorderStyle(args[0].toString());
			break;
		case 24:
			return toScriptValue(style.getBorderTop());
		case 25:
			style.setBorderTop(args[0].toString());
			break;
		case 26:
			return toScriptValue(style.getBorderRight());
		case 27:
			style.setBorderRight(args[0].toString());
			break;
		case 28:
			return toScriptValue(style.getBorderBottom());
		case 29:
			style.setBorderBottom(args[0].toString());
			break;
		case 30:
			return toScriptValue(style.getBorderLeft());
		case 31:
			style.setBorderLeft(args[0].toString());
			break;
		case 32:
			return toScriptValue(style.getBorderTopColor());
		case 33:
			style.setBorderTopColor(args[0].toString());
			break;
		case 34:
			return toScriptValue(style.getBorderRightColor());
		case 35:
			style.setBorderRightColor(args[0].toString());
			break;
		case 36:
			return toScriptValue(style.getBorderBottomColor());
		case 37:
			style.setBorderBottomColor(args[0].toString());
			break;
		case 38:
			return toScriptValue(style.getBorderLeftColor());
		case 39:
			style.setBorderLeftColor(args[0].toString());
			break;
		case 40:
			return toScriptValue(style.getBorderTopStyle());
		case 41:
			style.setBorderTopStyle(args[0].toString());
			break;
		case 42:
			return toScriptValue(style.getBorderRightStyle());
		case 43:
			style.setBorderRightStyle(args[0].toString());
			break;
		case 44:
			return toScriptValue(style.getBorderBottomStyle());
		case 45:
			style.setBorderBottomStyle(args[0].toString());
			break;
		case 46:
			return toScriptValue(style.getBorderLeftStyle());
		case 47:
			style.setBorderLeftStyle(args[0].toString());
			break;
		case 48:
			return toScriptValue(style.getBorderTopWidth());
		case 49:
			style.setBorderTopWidth(args[0].toString());
			break;
		case 50:
			return toScriptValue(style.getBorderRightWidth());
		case 51:
			style.setBorderRightWidth(args[0].toString());
			break;
		case 52:
			return toScriptValue(style.getBorderBottomWidth());
		case 53:
			style.setBorderBottomWidth(args[0].toString());
			break;
		case 54:
			return toScriptValue(style.getBorderLeftWidth());
		case 55:
			style.setBorderLeftWidth(args[0].toString());
			break;
		// borderWidth comes after the four per-side width pairs (48 to 55), so its indexes are 56
		// and 57 rather than next to borderStyle; the cases follow propertyIndex order, not a
		// grouping by name.
		case 56:
			return toScriptValue(style.getBorderWidth());
		case 57:
			style.setBorderWidth(args[0].toString());
			break;
		case 58:
			return toScriptValue(style.getBottom());
		case 59:
			style.setBottom(args[0].toString());
			break;
		case 60:
			return toScriptValue(style.getCaptionSide());
		case 61:
			style.setCaptionSide(args[0].toString());
			break;
		case 62:
			return toScriptValue(style.getClear());
		case 63:
			style.setClear(args[0].toString());
			break;
		case 64:
			return toScriptValue(style.getClip());
		case 65:
			style.setClip(args[0].toString());
			break;
		case 66:
			return toScriptValue(style.getColor());
		case 67:
			style.setColor(args[0].toString());
			break;
		case 68:
			return toScriptValue(style.getContent());
		case 69:
			style.setContent(args[0].toString());
			break;
		case 70:
			return toScriptValue(style.getCounterIncrement());
		case 71:
			style.setCounterIncrement(args[0].toString());
			break;
		case 72:
			return toScriptValue(style.getCounterReset());
		case 73:
			style.setCounterReset(args[0].toString());
			break;
		case 74:
			return toScriptValue(style.getCue());
		case 75:
			style.setCue(args[0].toString());
			break;
		case 76:
			return toScriptValue(style.getCueAfter());
		case 77:
			style.setCueAfter(args[0].toString());
			break;
		case 78:
			return toScriptValue(style.getCueBefore());
		case 79:
			style.setCueBefore(args[0].toString());
			break;
		case 80:
			return toScriptValue(style.getCursor());
		case 81:
			style.setCursor(args[0].toString());
			break;
		case 82:
			return toScriptValue(style.getDirection());
		case 83:
			style.setDirection(args[0].toString());
			break;
		case 84:
			return toScriptValue(style.getDisplay());
		case 85:
			style.setDisplay(args[0].toString());
			break;
		case 86:
			return toScriptValue(style.getElevation());
		case 87:
			style.setElevation(args[0].toString());
			break;
		case 88:
			return toScriptValue(style.getEmptyCells());
		case 89:
			style.setEmptyCells(args[0].toString());
			break;
		// Index 90 is get_cssFloat in propertyIndex, yet the style accessor called is getFloat;
		// among all 122 pairs this is the only one whose script name and style accessor name
		// differ.
		case 90:
			return toScriptValue(style.getFloat());
		// Index 91, set_cssFloat, writes the string form of the first argument through setFloat.
		case 91:
			style.setFloat(args[0].toString());
			break;
		case 92:
			return toScriptValue(style.getFont());
		case 93:
			style.setFont(args[0].toString());
			break;
		case 94:
			return toScriptValue(style.getFontFamily());
		case 95:
			style.setFontFamily(args[0].toString());
			break;
		case 96:
			return toScriptValue(style.getFontSize());
		case 97:
			style.setFontSize(args[0].toString());
			break;
		case 98:
			return toScriptValue(style.getFontSizeAdjust());
		case 99:
			style.setFontSizeAdjust(args[0].toString());
			break;
		case 100:
			return toScriptValue(style.getFontStretch());
		case 101:
			style.setFontStretch(args[0].toString());
			break;
		case 102:
			return toScriptValue(style.getFontStyle());
		case 103:
			style.setFontStyle(args[0].toString());
			break;
		case 104:
			return toScriptValue(style.getFontVariant());
		case 105:
			style.setFontVariant(args[0].toString());
			break;
		case 106:
			return toScriptValue(style.getFontWeight());
		case 107:
			style.setFontWeight(args[0].toString());
			break;
		case 108:
			return toScriptValue(style.getHeight());
		case 109:
			style.setHeight(args[0].toString());
			break;
		case 110:
			return toScriptValue(style.getLeft());
		case 111:
			style.setLeft(args[0].toString());
			break;
		case 112:
			return toScriptValue(style.getLetterSpacing());
		case 113:
			style.setLetterSpacing(args[0].toString());
			break;
		case 114:
			return toScriptValue(style.getLineHeight());
		case 115:
			style.setLineHeight(args[0].toString());
			break;
		case 116:
			return toScriptValue(style.getListStyle());
		case 117:
			style.setListStyle(args[0].toString());
			break;
		case 118:
			return toScriptValue(style.getListStyleImage());
		case 119:
			style.setListStyleImage(args[0].toString());
			break;
		case 120:
			return toScriptValue(style.getListStylePosition());
		case 121:
			style.setListStylePosition(args[0].toString());
			break;
		case 122:
			return toScriptValue(style.getListStyleType());
		case 123:
			style.setListStyleType(args[0].toString());
			break;
		// margin at 124 comes before its four sides at 126 to 133, the same layout padding uses at
		// 158 to 167.
		case 124:
			return toScriptValue(style.getMargin());
		case 125:
			style.setMargin(args[0].toString());
			break;
		case 126:
			return toScriptValue(style.getMarginTop());
		case 127:
			style.setMarginTop(args[0].toString());
			break;
		case 128:
			return toScriptValue(style.getMarginRight());
		case 129:
			style.setMarginRight(args[0].toString());
			break;
		case 130:
			return toScriptValue(style.getMarginBottom());
		case 131:
			style.setMarginBottom(args[0].toString());
			break;
		case 132:
			return toScriptValue(style.getMarginLeft());
		case 133:
			style.setMarginLeft(args[0].toString());
			break;
		case 134:
			return toScriptValue(style.getMarkerOffset());
		case 135:
			style.setMarkerOffset(args[0].toString());
			break;
		case 136:
			return toScriptValue(style.getMarks());
		case 137:
			style.setMarks(args[0].toString());
			break;
		case 138:
			return toScriptValue(style.getMaxHeight());
		case 139:
			style.setMaxHeight(args[0].toString());
			break;
		case 140:
			return toScriptValue(style.getMaxWidth());
		case 141:
			style.setMaxWidth(args[0].toString());
			break;
		case 142:
			return toScriptValue(style.getMinHeight());
		case 143:
			style.setMinHeight(args[0].toString());
			break;
		case 144:
			return toScriptValue(style.getMinWidth());
		case 145:
			style.setMinWidth(args[0].toString());
			break;
		case 146:
			return toScriptValue(style.getOrphans());
		case 147:
			style.setOrphans(args[0].toString());
			break;
		case 148:
			return toScriptValue(style.getOutline());
		case 149:
			style.setOutline(args[0].toString());
			break;
		case 150:
			return toScriptValue(style.getOutlineColor());
		case 151:
			style.setOutlineColor(args[0].toString());
			break;
		case 152:
			return toScriptValue(style.getOutlineStyle());
		case 153:
			style.setOutlineStyle(args[0].toString());
			break;
		case 154:
			return toScriptValue(style.getOutlineWidth());
		case 155:
			style.setOutlineWidth(args[0].toString());
			break;
		case 156:
			return toScriptValue(style.getOverflow());
		case 157:
			style.setOverflow(args[0].toString());
			break;
		case 158:
			return toScriptValue(style.getPadding());
		case 159:
			style.setPadding(args[0].toString());
			break;
		case 160:
			return toScriptValue(style.getPaddingTop());
		case 161:
			style.setPaddingTop(args[0].toString());
			break;
		case 162:
			return toScriptValue(style.getPaddingRight());
		case 163:
			style.setPaddingRight(args[0].toString());
			break;
		case 164:
			return toScriptValue(style.getPaddingBottom());
		case 165:
			style.setPaddingBottom(args[0].toString());
			break;
		case 166:
			return toScriptValue(style.getPaddingLeft());
		case 167:
			style.setPaddingLeft(args[0].toString());
			break;
		case 168:
			return toScriptValue(style.getPage());
		case 169:
			style.setPage(args[0].toString());
			break;
		case 170:
			return toScriptValue(style.getPageBreakAfter());
		case 171:
			style.setPageBreakAfter(args[0].toString());
			break;
		case 172:
			return toScriptValue(style.getPageBreakBefore());
		case 173:
			style.setPageBreakBefore(args[0].toString());
			break;
		case 174:
			return toScriptValue(style.getPageBreakInside());
		case 175:
			style.setPageBreakInside(args[0].toString());
			break;
		case 176:
			return toScriptValue(style.getPause());
		case 177:
			style.setPause(args[0].toString());
			break;
		case 178:
			return toScriptValue(style.getPauseAfter());
		case 179:
			style.setPauseAfter(args[0].toString());
			break;
		case 180:
			return toScriptValue(style.getPauseBefore());
		case 181:
			style.setPauseBefore(args[0].toString());
			break;
		case 182:
			return toScriptValue(style.getPitch());
		case 183:
			style.setPitch(args[0].toString());
			break;
		case 184:
			return toScriptValue(style.getPitchRange());
		case 185:
			style.setPitchRange(args[0].toString());
			break;
		case 186:
			return toScriptValue(style.getPlayDuring());
		case 187:
			style.setPlayDuring(args[0].toString());
			break;
		case 188:
			return toScriptValue(style.getPosition());
		case 189:
			style.setPosition(args[0].toString());
			break;
		case 190:
			return toScriptValue(style.getQuotes());
		case 191:
			style.setQuotes(args[0].toString());
			break;
		case 192:
			return toScriptValue(style.getRichness());
		case 193:
			style.setRichness(args[0].toString());
			break;
		case 194:
			return toScriptValue(style.getRight());
		case 195:
			style.setRight(args[0].toString());
			break;
		case 196:
			return toScriptValue(style.getSize());
		case 197:
			style.setSize(args[0].toString());
			break;
		case 198:
			return toScriptValue(style.getSpeak());
		case 199:
			style.setSpeak(args[0].toString());
			break;
		case 200:
			return toScriptValue(style.getSpeakHeader());
		case 201:
			style.setSpeakHeader(args[0].toString());
			break;
		case 202:
			return toScriptValue(style.getSpeakNumeral());
		case 203:
			style.setSpeakNumeral(args[0].toString());
			break;
		case 204:
			return toScriptValue(style.getSpeakPunctuation());
		case 205:
			style.setSpeakPunctuation(args[0].toString());
			break;
		case 206:
			return toScriptValue(style.getSpeechRate());
		case 207:
			style.setSpeechRate(args[0].toString());
			break;
		case 208:
			return toScriptValue(style.getStress());
		case 209:
			style.setStress(args[0].toString());
			break;
		case 210:
			return toScriptValue(style.getTableLayout());
		case 211:
			style.setTableLayout(args[0].toString());
			break;
		case 212:
			return toScriptValue(style.getTextAlign());
		case 213:
			style.setTextAlign(args[0].toString());
			break;
		case 214:
			return toScriptValue(style.getTextDecoration());
		case 215:
			style.setTextDecoration(args[0].toString());
			break;
		case 216:
			return toScriptValue(style.getTextIndent());
		case 217:
			style.setTextIndent(args[0].toString());
			break;
		case 218:
			return toScriptValue(style.getTextShadow());
		case 219:
			style.setTextShadow(args[0].toString());
			break;
		case 220:
			return toScriptValue(style.getTextTransform());
		case 221:
			style.setTextTransform(args[0].toString());
			break;
		case 222:
			return toScriptValue(style.getTop());
		case 223:
			style.setTop(args[0].toString());
			break;
		case 224:
			return toScriptValue(style.getUnicodeBidi());
		case 225:
			style.setUnicodeBidi(args[0].toString());
			break;
		case 226:
			return toScriptValue(style.getVerticalAlign());
		case 227:
			style.setVerticalAlign(args[0].toString());
			break;
		case 228:
			return toScriptValue(style.getVisibility());
		case 229:
			style.setVisibility(args[0].toString());
			break;
		case 230:
			return toScriptValue(style.getVoiceFamily());
		case 231:
			style.setVoiceFamily(args[0].toString());
			break;
		case 232:
			return toScriptValue(style.getVolume());
		case 233:
			style.setVolume(args[0].toString());
			break;
		case 234:
			return toScriptValue(style.getWhiteSpace());
		case 235:
			style.setWhiteSpace(args[0].toString());
			break;
		case 236:
			return toScriptValue(style.getWidows());
		case 237:
			style.setWidows(args[0].toString());
			break;
		case 238:
			return toScriptValue(style.getWidth());
		case 239:
			style.setWidth(args[0].toString());
			break;
		case 240:
			return toScriptValue(style.getWordSpacing());
		case 241:
			style.setWordSpacing(args[0].toString());
			break;
		// zIndex is the last pair. A property added after it would need cases 244 and 245, plus
		// matching entries at the end of propertyIndex and defineProperties.
		case 242:
			return toScriptValue(style.getZIndex());
		case 243:
			style.setZIndex(args[0].toString());
			break;
		// Reached for any index not handled above, such as one for a method name missing from
		// propertyIndex. It throws DeepCloneable with the message unknown function, and nothing is
		// read from or written to the style.
		default:
			throw new DeepCloneable("unknown function");
		}
		// Only setter cases get here, because every getter case returns and default throws; the
		// caller receives the value from undefinedValue().
		return undefinedValue();
	}
}
