/*
 * Reads a paragraph-properties element into a CharacterProps set and merges it into a named
 * paragraph style. Shared style, margin, border and border-width attributes go to helpers that
 * write into the style. All other attributes are matched by position in one AttributeIndex.
 * Alignment, widows and orphans, and shadow are only collected in the attribute loop and applied
 * once all attributes are seen. Borders are then built from the values the helpers stored, and
 * child elements add tab stops and drop caps.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.StringUtil;

final class ParagraphStyleReader
{
	/**
	 * Case numbers in every switch below are positions in this list, so inserting or reordering a
	 * name shifts every later case. Entries from 37 onward are child element and child attribute
	 * names sharing the same table.
	 */
	private static final AttributeIndex ATTRIBUTES = new AttributeIndex(
		"auto-text-indent", "text-align-last", "text-align",
		"text-indent", "text-autospace", "page-number", "line-number",
		"number-lines", "master-page-name", "writing-mode",
		"line-height", "line-height-at-least", "keep-together",
		"keep-with-next", "background-color", "punctuation-wrap",
		"vertical-align", "snap-to-layout-grid",
		"hyphenation-ladder-count", "tab-stop-distance", "shadow", "widows", "orphans", 
		"hyphenation-keep", "background-transparency", "border-line-width",
		"border-line-width-bottom", "border-line-width-left",
		"border-line-width-right", "border-line-width-top",
		"font-independent-line-spacing", "join-border", "justify-single-word",
		"line-break", "line-spacing", "register-true",
		"writing-mode-automatic", "tab-stops", "drop-cap", "type", "leader-style", "leader-text",
		"position", "char", "leader-type", "leader-text-style",
		"leader-width", "leader-color", "lines", "distance", "length", "style-name");

	static void read(OdfContext context, NamedParagraphStyle style)
			throws Exception
	{
		CharacterProps props = new CharacterProps();
		// Both stay 0 when absent, which counts as below 2 in the widow-control rule after the
		// loop.
		int widows = 0, orphans = 0;
		// Result of parsing the shadow attribute, applied to every border side that gets a line.
		boolean htbo = false;
		// Held until the loop ends so text-align-last can be combined with text-align whatever
		// order they appear in.
		String align = null;	
		String alignlast = null;
		XmlReader _r = context.getReader();
		while (_r.moveToNextAttribute())
		{
			// The helpers are tried in this order, and the first one that accepts the attribute
			// consumes it, so names they handle never reach the switch.
			if (OdfContext.tryReadStyleAttribute(_r, style, props))
				continue;
			if (OdfContext.tryReadMarginAttribute(_r, style.getMargins()))
				continue;
			if (OdfContext.tryReadBorderAttribute(_r, style.getBorders()))
				continue;
			if (OdfContext.tryReadBorderWidthAttribute(_r, style.getBorderWidths()))
				continue;
			// Both the string and the integer form are read for every remaining attribute, and
			// each case uses the one it needs.
			String value = _r.getValue();
			int ivalue = _r.getValueAsInt();
			switch (ATTRIBUTES.indexOf(_r.getLocalName()))
			{
				// auto-text-indent
				case 0:
					// Any value other than "true" clears the flag.
					style.setAutoTextIndent("true".equals(value));
					break;
				// text-align-last
				case 1:
					if (!"justify".equals(alignlast))
						context.reportUnsupportedValue(
							256,
							"style:paragraph-properties",
							"fo:text-align-last", value);
					alignlast = value;
					break;
				// text-align
				case 2:
					align = value;
					break;
				// text-indent
				case 3:
					if (value.endsWith("%"))
						context.reportUnsupportedValue(
							256,
							"style:paragraph-properties",
							"fo:text-indent",
							"percent");
					// A percentage is reported, but its text is still passed to parseLength.
					props.setFirstLineIndent(XmlUtils.parseLength(value));
					break;
				// text-autospace
				case 4:
					// Only the exact value "ideograph-alpha" stores true; any other value stores
					// false.
					props.set(1240, "ideograph-alpha"
						.equals(value));
					break;
				// page-number
				case 5:
					if (!"auto".equals(value))
						style.setPageNumber(value);
					break;
				// line-number
				case 6:
					style.setLineNumber(ivalue);
					break;
				// number-lines
				case 7:
					// The stored flag is the inverse of the attribute: "true" stores false, and
					// anything else stores true.
					props.set(1130, "true"
						.equals(value) == false);
					break;
				// master-page-name
				case 8:
					// A master page name already on the style is kept, so this attribute cannot
					// replace it.
					if (!StringUtil.hasValue(style.getMasterPageName()))
						style.setMasterPageName(XmlUtils.decodeStyleName(value));
					break;
				// writing-mode
				case 9:
					GraphicStyle cs =
						(CharUtil.safeCast(style, GraphicStyle.class));
					if (cs != null && "tb-rl".equals(value))
					{
						// Graphic properties are created on first use before the write.
						if (cs.getGraphicProperties() == null)
							cs.setGraphicProperties(new GraphicProperties());
						cs.getGraphicProperties().set(136, 3);
					}
					// Right-to-left and left-to-right values set the same flag to true or false.
					// The vertical modes are reported, and tb-rl may already have updated the
					// graphic properties above.
					if ("rl-tb".equals(value) || "rl".equals(value))
						props.set(1560, true);
					if ("lr-tb".equals(value) || "lr".equals(value))
						props.set(1560, false);
					if ("tb".equals(value) || "page".equals(value)
						|| "tb-rl".equals(value) || "tb-lr".equals(value))
						context.reportUnsupportedValue(
							256,
							"style:paragraph-properties",
							"style:writing-mode", value);
					break;
				// line-height
				case 10:
					// "normal" leaves spacing untouched. For example, "150%" stores the parsed
					// height with rule 2, and "0.5cm" stores it with rule 1.
					if (!"normal".equals(value))
					{
						props.setLineSpacing(XmlUtils.parseLineHeight(value));
						props.setLineSpacingRule(value.endsWith("%")
							? 2 : 1);
					}
					break;
				// line-height-at-least
				case 11:
					// Rule 0 goes with a plain length. If line-height follows in the same element,
					// its rule and spacing overwrite these.
					props.setLineSpacingRule(0);
					props.setLineSpacing(XmlUtils.parseLength(value));
					break;
				// keep-together
				case 12:
					if ("always".equals(value))
						props.set(1040, true);
					break;
				// keep-with-next
				case 13:
					if ("always".equals(value))
						props.set(1050, true);
					break;
				// background-color
				case 14:
					// The shading already stored under the same key is handed to parseBackground
					// along with the new value.
					if (!"transparent".equals(value))
						props.set(1460,
							XmlUtils.parseBackground(value,
								(Shading) props.get(1460)));
					break;
				// punctuation-wrap
				case 15:
					if ("simple".equals(value))
						props.set(1090, false);
					break;
				// vertical-align
				case 16:
					int align2 = (OdfEnums.parseVerticalAlign(value));
					// A parsed value of 2 is not stored, which leaves the key unset.
					if (align2 != 2)
						props.set(1510, align2);
					break;
				// snap-to-layout-grid
				case 17:
					if ("true".equals(value))
						props.set(1260, true);
					break;
				// hyphenation-ladder-count
				case 18:
					if ("no-limit".equals(value))
						props.set(1410, true);
					break;
				// tab-stop-distance
				case 19:
					// Only a style without a name changes the document-wide default tab stop;
					// named styles ignore this attribute.
					if (style.getName() == null)
					{
						RtfDocumentProperties docProps = (context.getDocumentData().getProperties());
						docProps.defaultTabStop = XmlUtils.parseLength(value);
					}
					break;
				// shadow
				case 20:
					htbo = XmlUtils.parseShadow(value);
					break;
				// widows
				case 21:
					widows = ivalue;
					break;
				// orphans
				case 22:
					orphans = ivalue;
					break;
				// hyphenation-keep
				case 23:
				// background-transparency
				case 24:
				// border-line-width
				case 25:
				// border-line-width-bottom
				case 26:
				// border-line-width-left
				case 27:
				// border-line-width-right
				case 28:
				// border-line-width-top
				case 29:
				// font-independent-line-spacing
				case 30:
				// join-border
				case 31:
				// justify-single-word
				case 32:
				// line-break
				case 33:
				// line-spacing
				case 34:
				// register-true
				case 35:
				// writing-mode-automatic
				case 36:
					// These known attributes are reported as unsupported and dropped, while names
					// outside the list get the unknown-attribute report instead.
					context.reportUnsupported(256, false,
						"style:paragraph-properties");
					break;
				default:
					context.reportUnknownAttribute(
						"style:paragraph-properties",
						_r.getLocalName());
					break;
			}
		}
		if (align != null)
		{
			// "start" is reported but is still converted by parseAlignment.
			if ("start".equals(align))
				context.reportUnsupportedValue(
					256,
					"style:paragraph-properties",
					"fo:text-align", align);
			props.setAlignment(OdfEnums.parseAlignment(align));
			// A justified last line is applied only together with text-align; text-align-last
			// alone sets nothing here.
			if ("justify".equals(alignlast))
				props.set(1020,
					4);
		}

		RtfDocumentProperties docProps = (context.getDocumentData().getProperties());
		// widow control is only switched on when both values are exactly two
		boolean widowControl = (widows == 2) && (orphans == 2);
		// Named styles other than "Standard" get a paragraph flag, while unnamed and "Standard"
		// styles set the document-wide flag. For example, "Standard" with widows 3 and orphans 2
		// passes the >= test but not the exact one, so the document flag keeps its old value.
		// Absent widows (0) turn the flag off.
		if ((style.getName() != null) &&
			!("Standard".equals(style.getName())))
		{
			if (widowControl)
				props.set(1470, true);
		}
		else if ((widows >= 2) && (orphans >= 2))
		{
			if (widowControl)
				docProps.widowControl = true;
		}
		else
			docProps.widowControl = false;
			

		// create borders
		AxisSettings bd = style.getBorders();
		BorderWidths pgp = style.getBorderWidths();
		MarginSettings pdp = style.getMargins();
		// Each side pairs a line key with a space key. The style's margins supply the spacing
		// value and its presence flag: vertical margins for top and bottom, horizontal margins for
		// left and right.
		applyBorderSide(props, 1350,
			1200, bd.getTopBorder(),
			pgp.getTop(),
			pdp.getVertical().getTop(),
			pdp.getVertical().hasTop(), htbo);
		applyBorderSide(props, 1370,
			1220, bd.getBottomBorder(),
			pgp.getBottom(),
			pdp.getVertical().getBottom(),
			pdp.getVertical().hasBottom(), htbo);
		applyBorderSide(props, 1360,
			1160, bd.getLeftBorder(),
			pgp.getLeft(),
			pdp.getHorizontal().getLeft(),
			pdp.getHorizontal().hasLeft(), htbo);
		applyBorderSide(props, 1380,
			1150, bd.getRightBorder(),
			pgp.getRight(),
			pdp.getHorizontal().getRight(),
			pdp.getHorizontal().hasRight(), htbo);
		// Child elements are read after all attributes, so the margins used for tab positions have
		// already been filled in by the attribute helpers.
		_r = context.getReader();
		while (_r.readChild("paragraph-properties"))
		{
			switch (ATTRIBUTES.indexOf(_r.getLocalName()))
			{
				// tab-stops
				case 37:
					// Holds the style's left horizontal margin, which is added to every tab
					// position below.
					double defaultTabWidth = style.getMargins().getHorizontal().getLeft();
					TabStopList l = new TabStopList();
					XmlReader tabs = context.getReader();
					while (tabs.readChild("tab-stops"))
					{
						if ("tab-stop".equals(tabs.getLocalName()))
						{
							TabStop tab = new TabStop();
							XmlReader tabAttrs = context.getReader();
							// With these empty defaults, a tab without a type still goes through
							// parseTabAlignment. A leader is set only when one of the two leader
							// attributes is non-empty.
							String type = "", leader = "", leadertext = "";
							while (tabAttrs.moveToNextAttribute())
							{
								String value = tabAttrs.getValue();
								switch (ATTRIBUTES.indexOf(tabAttrs.getLocalName()))
								{
									// type
									case 39:
										type = value;
										break;
									// leader-style
									case 40:
										leader = value;
										break;
									// leader-text
									case 41:
										leadertext = value;
										break;
									// position
									case 42:
										// For example, position p in a style with left margin m
										// becomes parseLength(p) plus toLength(m).
										tab.setPosition(XmlUtils.parseLength(value)+
										XmlUtils.toLength(defaultTabWidth));
										break;
									// char
									case 43:
									// leader-type
									case 44:
									// leader-text-style
									case 45:
									// leader-width
									case 46:
									// leader-color
									case 47:
										context.reportUnsupported(
											256,
											false,
											"style:tab-stop");
										break;
									default:
										context.reportUnknownAttribute(
											"style:tab-stop",
											tabAttrs.getLocalName());
										break;
								}
							}
							if (StringUtil.hasValue(leader) || StringUtil.hasValue(leadertext))
								tab.setLeader(OdfEnums.parseTabLeader(leader, leadertext));
							tab.setAlignment(OdfEnums.parseTabAlignment(type));
							l.add(tab);
						}
						else
							tabs.skip();
					}
					// The list is stored even when it holds no tab stops, and it replaces any
					// earlier list in props.
					props.set(1140, l);
					break;
				// drop-cap
				case 38:
					XmlReader dropCapAttrs = context.getReader();
					while (dropCapAttrs.moveToNextAttribute())
					{
						switch (ATTRIBUTES.indexOf(dropCapAttrs.getLocalName()))
						{
							// lines
							case 48:
								props.set(1450,
									dropCapAttrs.getValueAsInt());
								break;
							// distance
							case 49:
								props.set(1500,
									XmlUtils.parseLength(dropCapAttrs.getValue()));
								break;
							// length
							case 50:
								// "word" marks the whole first word; any other value is read as a
								// character count.
								if ("word".equals(dropCapAttrs.getValue()))
									style.setDropCapWholeWord(true);
								else
									style.setDropCapLength(dropCapAttrs.getValueAsInt());
								break;
							// style-name
							case 51:
								context.reportUnsupported(
									256,
									false,
									"style:drop-cap");
								break;
							default:
								context.reportUnknownAttribute(
									"style:drop-cap",
									dropCapAttrs.getLocalName());
								break;
						}
					}
					break;
				default:
					_r.skip();
					break;
			}
		}
		
		// An empty set changes nothing. Otherwise props becomes the style's paragraph properties,
		// or its entries are copied onto the existing ones.
		if (props.getCount() > 0)
		{
			if (style.getParagraphProperties() == null)
				style.setParagraphProperties(props);
			else
				props.copyTo(style.getParagraphProperties());	
		}
	}

	/**
	 * Writes one side's border line under lineID when a border style is given or the width is
	 * nonzero, marking the line with shadowFlag. When hasShadow is true, it also writes
	 * shadowWidth, converted by toLength, under spaceID. Callers pass that side's margin as
	 * shadowWidth and hasShadow.
	 */
	private static void applyBorderSide(ParagraphAttributes attrs, int lineID,
		int spaceID, BorderStyle type, double width, double shadowWidth,
		boolean hasShadow, boolean shadowFlag) throws Exception
	{
		if ((type != null) || (!IntParser.isZero(width)))
		{
			// type may be null here when only the width is nonzero, and toLine receives it as is.
			LineFormat lineFmt = BorderStyle.toLine(type, width, false);
			lineFmt.setShadow(shadowFlag);
			attrs.setParaAttr(lineID, lineFmt);
		}
		if (hasShadow)
			attrs.setParaAttr(spaceID, XmlUtils.toLength(shadowWidth));
	}
}
