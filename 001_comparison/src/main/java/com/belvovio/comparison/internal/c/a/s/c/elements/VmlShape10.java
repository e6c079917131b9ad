/*
 * Reads, holds and writes back one shape element. The constructor that takes an XmlReader copies
 * recognised attributes into fields. It then walks the child nodes, builds a typed object for each
 * known child tag, and appends it to the ordered children list under its tag name. writeElement
 * reverses this: it emits the set attributes in name-table order, then each child in list order
 * with its own namespace prefix, then the complex child last. One name table drives attribute
 * lookup, child dispatch on read and write, and createChild. Zero, null and NaN mark unset values,
 * and those are left out on write.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.system.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.common.system.runtime.lang.xml.NumericCodec;
import com.belvovio.comparison.internal.core.common.system.runtime.lang.xml.XmlReader;

import java.util.Iterator;

/**
 * Overrides the writer, child factory, children list and several accessors of TextElementBase; all
 * state lives in the fields below and is filled either by the reading constructor or by setters
 * and createChild.
 */
public class VmlShape10 extends TextElementBase {
	private String id;
	private String style;
	private String href;
	private String target;
	private String cssClass;
	private String title;
	private String alt;
	private String coordSize;
	private String coordOrigin;
	private String wrapCoords;
	/**
	 * Holds the int coded by BooleanFlagCodec, as do filled, stroked and insetPen; 0 is the unset
	 * marker, so a parsed value that codes to 0 is not written back.
	 */
	private int print;
	private String spid;
	/**
	 * Holds the int from BooleanTokens2.indexOf; the other flag-like int fields coded the same way
	 * follow the same rule: 0 means the attribute is omitted on write.
	 */
	private int oned;
	private int regroupId;
	private int doubleClickNotify;
	private int button;
	private int userHidden;
	private int bullet;
	private int hr;
	private int hrStd;
	private int hrNoShade;
	/**
	 * NaN until an o:hrpct attribute is parsed or a value is set; writeElement tests for NaN, not
	 * zero, so 0.0 is written.
	 */
	private float hrPct;
	private int hrAlign;
	private int allowInCell;
	private int allowOverlap;
	private int userDrawn;
	private String borderTopColor;
	private String borderLeftColor;
	private String borderBottomColor;
	private String borderRightColor;
	private int dgmLayout;
	private int dgmNodeKind;
	private int dgmLayoutMru;
	private int insetMode;
	private String chromaKey;
	private int filled;
	private String fillColor;
	private String opacity;
	private int stroked;
	private String strokeColor;
	private String strokeWeight;
	private int insetPen;
	/**
	 * Same NaN-means-unset rule as hrPct, set through getSpt/setSpt as well as parsing.
	 */
	private float spt;
	private int connectorType;
	private int bwMode;
	private int bwPure;
	private int bwNormal;
	private int forceDash;
	private int oleIcon;
	private int ole;
	private int preferRelative;
	private int clipToWrap;
	private int clip;
	private String adj;
	private String path;
	private String master;
	/**
	 * Child objects in the order they were read or created; each entry's id is its tag name, and
	 * writeElement maps that id back through attributeNames to choose the cast and prefix.
	 */
	private ItemList<NamedObject> children;
	/**
	 * Kept outside children, so reading a second complex child replaces the first; it is written
	 * after every entry of children.
	 */
	private VExtElement complex;
	// Indices 0-55 are attribute names, 56 onwards (plus "path" at 54) are child element names.
	private static final NameIndex attributeNames = new NameIndex("id", "style", "href", "target", "class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "adj", "path", "o:master", "formulas", "handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright", "ClientData", "textdata", "recolorinfo", "complex");
	/**
	 * Attributes are handled first, then, unless the element is empty, each child node up to the
	 * matching closing node is read.
	 */
	public VmlShape10(XmlReader reader) {
		super();
		// Must run before any child is added: children is created here, and without it addItem in
		// the loop below would hit a null list.
		resetFields();
		parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
					@Override
					public boolean handleAttribute(String name, String value) {
						// Attribute names are matched with their prefix as listed in the table, so
						// "o:spid" hits index 11 while a bare "spid" does not.
						switch (attributeNames.indexOf(name)) {
							case 0: {
									id = value;
									return true;
								}
							case 1: {
									style = value;
									return true;
								}
							case 2: {
									href = value;
									return true;
								}
							case 3: {
									target = value;
									return true;
								}
							case 4: {
									cssClass = value;
									return true;
								}
							case 5: {
									title = value;
									return true;
								}
							case 6: {
									alt = value;
									return true;
								}
							case 7: {
									coordSize = value;
									return true;
								}
							case 8: {
									coordOrigin = value;
									return true;
								}
							case 9: {
									wrapCoords = value;
									return true;
								}
							case 10: {
									// Stores the coded int from BooleanFlagCodec; writeElement
									// turns it back with formatBooleanFlag only when it is
									// non-zero.
									print = BooleanFlagCodec.parseBooleanFlag(value);
									return true;
								}
							case 11: {
									spid = value;
									return true;
								}
							case 12: {
									// Stores the token index; it is written back through
									// BooleanTokens2.toToken, the matching inverse.
									oned = BooleanTokens2.indexOf(value);
									return true;
								}
							case 13: {
									// A parsed value of 0 is indistinguishable from unset, so
									// o:regroupid="0" is read as 0 and then omitted on write.
									regroupId = NumericCodec.parseInt(value);
									return true;
								}
							case 14: {
									doubleClickNotify = BooleanTokens2.indexOf(value);
									return true;
								}
							case 15: {
									button = BooleanTokens2.indexOf(value);
									return true;
								}
							case 16: {
									userHidden = BooleanTokens2.indexOf(value);
									return true;
								}
							case 17: {
									bullet = BooleanTokens2.indexOf(value);
									return true;
								}
							case 18: {
									hr = BooleanTokens2.indexOf(value);
									return true;
								}
							case 19: {
									hrStd = BooleanTokens2.indexOf(value);
									return true;
								}
							case 20: {
									hrNoShade = BooleanTokens2.indexOf(value);
									return true;
								}
							case 21: {
									// Parsed as double and narrowed to float, so digits beyond
									// float precision are lost before the value is written back
									// through formatFloat.
									hrPct = (float) OdfElementBase.parseDouble(value);
									return true;
								}
							case 22: {
									hrAlign = AlignmentValues3.parse(value);
									return true;
								}
							case 23: {
									allowInCell = BooleanTokens2.indexOf(value);
									return true;
								}
							case 24: {
									allowOverlap = BooleanTokens2.indexOf(value);
									return true;
								}
							case 25: {
									userDrawn = BooleanTokens2.indexOf(value);
									return true;
								}
							case 26: {
									borderTopColor = value;
									return true;
								}
							case 27: {
									borderLeftColor = value;
									return true;
								}
							case 28: {
									borderBottomColor = value;
									return true;
								}
							case 29: {
									borderRightColor = value;
									return true;
								}
							case 30: {
									dgmLayout = NumericCodec.parseInt(value);
									return true;
								}
							case 31: {
									dgmNodeKind = NumericCodec.parseInt(value);
									return true;
								}
							case 32: {
									dgmLayoutMru = NumericCodec.parseInt(value);
									return true;
								}
							case 33: {
									// insetMode is coded by ModeValues; each coded field pairs a
									// parse method here with the matching format method in
									// writeElement.
									insetMode = ModeValues.parseMode(value);
									return true;
								}
							case 34: {
									chromaKey = value;
									return true;
								}
							case 35: {
									filled = BooleanFlagCodec.parseBooleanFlag(value);
									return true;
								}
							case 36: {
									fillColor = value;
									return true;
								}
							case 37: {
									opacity = value;
									return true;
								}
							case 38: {
									stroked = BooleanFlagCodec.parseBooleanFlag(value);
									return true;
								}
							case 39: {
									strokeColor = value;
									return true;
								}
							case 40: {
									strokeWeight = value;
									return true;
								}
							case 41: {
									insetPen = BooleanFlagCodec.parseBooleanFlag(value);
									return true;
								}
							case 42: {
									spt = (float) OdfElementBase.parseDouble(value);
									return true;
								}
							case 43: {
									connectorType = ConnectorType.parseConnectorType(value);
									return true;
								}
							case 44: {
									bwMode = BlackWhiteModeValues.parseMode(value);
									return true;
								}
							case 45: {
									bwPure = BlackWhiteModeValues.parseMode(value);
									return true;
								}
							case 46: {
									bwNormal = BlackWhiteModeValues.parseMode(value);
									return true;
								}
							case 47: {
									forceDash = BooleanTokens2.indexOf(value);
									return true;
								}
							case 48: {
									oleIcon = BooleanTokens2.indexOf(value);
									return true;
								}
							case 49: {
									// o:ole uses BooleanValues instead of the BooleanTokens2
									// coding the neighbouring flags use; writeElement pairs it
									// with BooleanValues.format.
									ole = BooleanValues.parse(value);
									return true;
								}
							case 50: {
									preferRelative = BooleanTokens2.indexOf(value);
									return true;
								}
							case 51: {
									clipToWrap = BooleanTokens2.indexOf(value);
									return true;
								}
							case 52: {
									clip = BooleanTokens2.indexOf(value);
									return true;
								}
							case 53: {
									adj = value;
									return true;
								}
							// Index 54 is also a child element name; here only the attribute form
							// reaches this case, and the child form is handled in the loop below.
							case 54: {
									path = value;
									return true;
								}
							case 55: {
									master = value;
									return true;
								}
						}
						// Any other index, including the child names from 56 onward and "complex",
						// gives false, so no field is touched for that attribute.
						return false;
					}
				});
		// An empty element has no child nodes to read, so the fields and the empty children list
		// set above are final.
		if (reader.isEmptyElement()) {
			return;
		}
		// Remembered so the loop can stop at the node of event type 15 that carries the same local
		// name.
		String startName = reader.readLocalName();
		// Set when the reader already stands on the next node and must not be advanced.
		boolean noAdvance = false;
		// The || short-circuits: when noAdvance is true and input remains, hasNext is not called,
		// so the node the reader already stands on is examined instead of being passed over.
		while (((noAdvance && !reader.isEndOfInput())
						|| reader.hasNext())
						&& !(reader.getEventType() == 15 && StringUtil.equals(reader.readLocalName(), startName))) {
			noAdvance = false;
			// Only nodes of event type 1 are dispatched; any other node is passed over by the next
			// hasNext call.
			if (reader.getEventType() != 1) {
				continue;
			}
			// Dispatch uses the local name, so prefixed elements such as a "skew" in another
			// namespace still match their unprefixed table entry.
			switch (attributeNames.indexOf(reader.readLocalName())) {
				case 54: {
						// The child reader consumes the element; noAdvance stays false, so hasNext
						// moves on to the next node.
						VmlShapeElement pathElement = new VmlShapeElement(reader);
						// The id stored here must be the exact table name, because writeElement
						// looks it up again to pick the cast and prefix.
						children.addItem(new NamedObject("path", pathElement));
						break;
					}
				case 56: {
						FormulaList formulas = new FormulaList(reader);
						children.addItem(new NamedObject("formulas", formulas));
						break;
					}
				case 57: {
						HeaderList handles = new HeaderList(reader);
						children.addItem(new NamedObject("handles", handles));
						break;
					}
				case 58: {
						VmlShape5 fill = new VmlShape5(reader);
						children.addItem(new NamedObject("fill", fill));
						break;
					}
				case 59: {
						ShapeStyle2 stroke = new ShapeStyle2(reader);
						children.addItem(new NamedObject("stroke", stroke));
						break;
					}
				case 60: {
						FillEffect shadow = new FillEffect(reader);
						children.addItem(new NamedObject("shadow", shadow));
						break;
					}
				case 61: {
						FormControlWrapper textbox = new FormControlWrapper(reader);
						children.addItem(new NamedObject("textbox", textbox));
						// The textbox reader leaves the reader on the following node, so the loop
						// must not advance before testing it.
						noAdvance = true;
						break;
					}
				case 62: {
						BehaviorProperties textpath = new BehaviorProperties(reader);
						children.addItem(new NamedObject("textpath", textpath));
						break;
					}
				case 63: {
						ImageData imageData = new ImageData(reader);
						children.addItem(new NamedObject("imagedata", imageData));
						break;
					}
				case 64: {
						VmlShape11 skew = new VmlShape11(reader);
						children.addItem(new NamedObject("skew", skew));
						break;
					}
				case 65: {
						ExtrusionShape extrusion = new ExtrusionShape(reader);
						children.addItem(new NamedObject("extrusion", extrusion));
						break;
					}
				case 66: {
						ShapeProperties6 callout = new ShapeProperties6(reader);
						children.addItem(new NamedObject("callout", callout));
						break;
					}
				case 67: {
						VmlShapeProps lock = new VmlShapeProps(reader);
						children.addItem(new NamedObject("lock", lock));
						break;
					}
				case 68: {
						VmlValue clipPath = new VmlValue(reader);
						children.addItem(new NamedObject("clippath", clipPath));
						break;
					}
				case 69: {
						SignatureLineProperties signatureLine = new SignatureLineProperties(reader);
						children.addItem(new NamedObject("signatureline", signatureLine));
						break;
					}
				case 70: {
						ShapeAnchor wrap = new ShapeAnchor(reader);
						children.addItem(new NamedObject("wrap", wrap));
						break;
					}
				case 71: {
						PlaceholderElement anchorLock = new PlaceholderElement(reader);
						children.addItem(new NamedObject("anchorlock", anchorLock));
						break;
					}
				case 72: {
						// The four border children share one type and differ only by the id stored
						// with each entry.
						LineFormat border = new LineFormat(reader);
						children.addItem(new NamedObject("bordertop", border));
						break;
					}
				case 73: {
						LineFormat border = new LineFormat(reader);
						children.addItem(new NamedObject("borderbottom", border));
						break;
					}
				case 74: {
						LineFormat border = new LineFormat(reader);
						children.addItem(new NamedObject("borderleft", border));
						break;
					}
				case 75: {
						LineFormat border = new LineFormat(reader);
						children.addItem(new NamedObject("borderright", border));
						break;
					}
				case 76: {
						ExtendedElement3 clientData = new ExtendedElement3(reader);
						children.addItem(new NamedObject("ClientData", clientData));
						// Like textbox, the ClientData reader finishes on the next node, so
						// advancing again would drop that node.
						noAdvance = true;
						break;
					}
				case 77: {
						IdentifiedElement2 textData = new IdentifiedElement2(reader);
						children.addItem(new NamedObject("textdata", textData));
						break;
					}
				case 78: {
						RecolorSettings recolorInfo = new RecolorSettings(reader);
						children.addItem(new NamedObject("recolorinfo", recolorInfo));
						break;
					}
				case 79: {
						// Assigned to the field, not to children, so it has no entry for
						// writeElement's child loop to visit.
						VExtElement complex = new VExtElement(reader);
						this.complex = complex;
						break;
					}
				default: {
						// Unknown child tags and attribute-only names are consumed whole;
						// skipElement leaves the reader on the next node, hence noAdvance.
						reader.skipElement();
						noAdvance = true;
						break;
					}
			}
		}
	}
	/**
	 * Builds an element with every field unset, for code that fills it through setters and
	 * createChild.
	 */
	public VmlShape10() {
		super();
		resetFields();
	}
	/**
	 * Only primitive fields and the list are set; the string fields and complex stay null from
	 * their Java defaults, since this runs only from the constructors.
	 */
	private void resetFields() {
		print = 0;
		oned = 0;
		regroupId = 0;
		doubleClickNotify = 0;
		button = 0;
		userHidden = 0;
		bullet = 0;
		hr = 0;
		hrStd = 0;
		hrNoShade = 0;
		hrPct = Float.NaN;
		hrAlign = 0;
		allowInCell = 0;
		allowOverlap = 0;
		userDrawn = 0;
		dgmLayout = 0;
		dgmNodeKind = 0;
		dgmLayoutMru = 0;
		insetMode = 0;
		filled = 0;
		stroked = 0;
		insetPen = 0;
		// 0.0f / 0.0f evaluates to NaN, the same value hrPct gets from Float.NaN above.
		spt = 0.0f / 0.0f;
		connectorType = 0;
		bwMode = 0;
		bwPure = 0;
		bwNormal = 0;
		forceDash = 0;
		oleIcon = 0;
		ole = 0;
		preferRelative = 0;
		clipToWrap = 0;
		clip = 0;
		children = new ItemList<NamedObject>();
	}
	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, (String) null);
		if (id != null) {
			writer.writeAttribute("id", id);
		}
		if (style != null) {
			writer.writeAttribute("style", style);
		}
		if (href != null) {
			writer.writeAttribute("href", href);
		}
		if (target != null) {
			writer.writeAttribute("target", target);
		}
		if (cssClass != null) {
			writer.writeAttribute("class", cssClass);
		}
		if (title != null) {
			writer.writeAttribute("title", title);
		}
		if (alt != null) {
			writer.writeAttribute("alt", alt);
		}
		if (coordSize != null) {
			writer.writeAttribute("coordsize", coordSize);
		}
		if (coordOrigin != null) {
			writer.writeAttribute("coordorigin", coordOrigin);
		}
		if (wrapCoords != null) {
			writer.writeAttribute("wrapcoords", wrapCoords);
		}
		// Every attribute is guarded by its unset test, null for strings, 0 for coded ints and NaN
		// for floats, so only set values appear, in the order of the name table rather than the
		// input.
		if (print != 0) {
			writer.writeAttribute("print", BooleanFlagCodec.formatBooleanFlag(print));
		}
		if (spid != null) {
			writer.writeAttribute("o:spid", spid);
		}
		if (oned != 0) {
			writer.writeAttribute("o:oned", BooleanTokens2.toToken(oned));
		}
		if (regroupId != 0) {
			writer.writeAttribute("o:regroupid", NumericCodec.formatInt(regroupId));
		}
		if (doubleClickNotify != 0) {
			writer.writeAttribute("o:doubleclicknotify", BooleanTokens2.toToken(doubleClickNotify));
		}
		if (button != 0) {
			writer.writeAttribute("o:button", BooleanTokens2.toToken(button));
		}
		if (userHidden != 0) {
			writer.writeAttribute("o:userhidden", BooleanTokens2.toToken(userHidden));
		}
		if (bullet != 0) {
			writer.writeAttribute("o:bullet", BooleanTokens2.toToken(bullet));
		}
		if (hr != 0) {
			writer.writeAttribute("o:hr", BooleanTokens2.toToken(hr));
		}
		if (hrStd != 0) {
			writer.writeAttribute("o:hrstd", BooleanTokens2.toToken(hrStd));
		}
		if (hrNoShade != 0) {
			writer.writeAttribute("o:hrnoshade", BooleanTokens2.toToken(hrNoShade));
		}
		// NaN marks unset here; for example hrPct 0.5 is written as o:hrpct, while a never-parsed
		// hrPct stays NaN and is skipped.
		if (!FloatHelper.isNaN(hrPct)) {
			writer.writeAttribute("o:hrpct", NumericCodec.formatFloat(hrPct));
		}
		if (hrAlign != 0) {
			writer.writeAttribute("o:hralign", AlignmentValues3.format(hrAlign));
		}
		if (allowInCell != 0) {
			writer.writeAttribute("o:allowincell", BooleanTokens2.toToken(allowInCell));
		}
		if (allowOverlap != 0) {
			writer.writeAttribute("o:allowoverlap", BooleanTokens2.toToken(allowOverlap));
		}
		if (userDrawn != 0) {
			writer.writeAttribute("o:userdrawn", BooleanTokens2.toToken(userDrawn));
		}
		if (borderTopColor != null) {
			writer.writeAttribute("o:bordertopcolor", borderTopColor);
		}
		if (borderLeftColor != null) {
			writer.writeAttribute("o:borderleftcolor", borderLeftColor);
		}
		if (borderBottomColor != null) {
			writer.writeAttribute("o:borderbottomcolor", borderBottomColor);
		}
		if (borderRightColor != null) {
			writer.writeAttribute("o:borderrightcolor", borderRightColor);
		}
		if (dgmLayout != 0) {
			writer.writeAttribute("o:dgmlayout", NumericCodec.formatInt(dgmLayout));
		}
		if (dgmNodeKind != 0) {
			writer.writeAttribute("o:dgmnodekind", NumericCodec.formatInt(dgmNodeKind));
		}
		if (dgmLayoutMru != 0) {
			writer.writeAttribute("o:dgmlayoutmru", NumericCodec.formatInt(dgmLayoutMru));
		}
		if (insetMode != 0) {
			writer.writeAttribute("o:insetmode", ModeValues.formatMode(insetMode));
		}
		if (chromaKey != null) {
			writer.writeAttribute("chromakey", chromaKey);
		}
		if (filled != 0) {
			writer.writeAttribute("filled", BooleanFlagCodec.formatBooleanFlag(filled));
		}
		if (fillColor != null) {
			writer.writeAttribute("fillcolor", fillColor);
		}
		if (opacity != null) {
			writer.writeAttribute("opacity", opacity);
		}
		if (stroked != 0) {
			writer.writeAttribute("stroked", BooleanFlagCodec.formatBooleanFlag(stroked));
		}
		if (strokeColor != null) {
			writer.writeAttribute("strokecolor", strokeColor);
		}
		if (strokeWeight != null) {
			writer.writeAttribute("strokeweight", strokeWeight);
		}
		if (insetPen != 0) {
			writer.writeAttribute("insetpen", BooleanFlagCodec.formatBooleanFlag(insetPen));
		}
		if (!FloatHelper.isNaN(spt)) {
			writer.writeAttribute("o:spt", NumericCodec.formatFloat(spt));
		}
		if (connectorType != 0) {
			writer.writeAttribute("o:connectortype", ConnectorType.formatConnectorType(connectorType));
		}
		if (bwMode != 0) {
			writer.writeAttribute("o:bwmode", BlackWhiteModeValues.formatMode(bwMode));
		}
		if (bwPure != 0) {
			writer.writeAttribute("o:bwpure", BlackWhiteModeValues.formatMode(bwPure));
		}
		if (bwNormal != 0) {
			writer.writeAttribute("o:bwnormal", BlackWhiteModeValues.formatMode(bwNormal));
		}
		if (forceDash != 0) {
			writer.writeAttribute("o:forcedash", BooleanTokens2.toToken(forceDash));
		}
		if (oleIcon != 0) {
			writer.writeAttribute("o:oleicon", BooleanTokens2.toToken(oleIcon));
		}
		if (ole != 0) {
			writer.writeAttribute("o:ole", BooleanValues.format(ole));
		}
		if (preferRelative != 0) {
			writer.writeAttribute("o:preferrelative", BooleanTokens2.toToken(preferRelative));
		}
		if (clipToWrap != 0) {
			writer.writeAttribute("o:cliptowrap", BooleanTokens2.toToken(clipToWrap));
		}
		if (clip != 0) {
			writer.writeAttribute("o:clip", BooleanTokens2.toToken(clip));
		}
		if (adj != null) {
			writer.writeAttribute("adj", adj);
		}
		if (path != null) {
			writer.writeAttribute("path", path);
		}
		if (master != null) {
			writer.writeAttribute("o:master", master);
		}
		{
			// Walks the live list, so children added through createChild or getChildren are
			// written in the order they were appended.
			Iterator<NamedObject> iterator = children.iterator();
			try {
				while (iterator.hasNext()) {
					NamedObject ch = iterator.next();
					// An entry whose id matches none of the cases below, such as one added
					// directly through getChildren with another id, is skipped without output.
					switch (attributeNames.indexOf(ch.getId())) {
						case 54: {
								((VmlShapeElement) ch.getValue()).writeElement("v", writer, ch.getId());
								break;
							}
						case 56: {
								((FormulaList) ch.getValue()).writeElement("v", writer, ch.getId());
								break;
							}
						case 57: {
								((HeaderList) ch.getValue()).writeElement("v", writer, ch.getId());
								break;
							}
						case 58: {
								((VmlShape5) ch.getValue()).writeElement("v", writer, ch.getId());
								break;
							}
						case 59: {
								((ShapeStyle2) ch.getValue()).writeElement("v", writer, ch.getId());
								break;
							}
						case 60: {
								((FillEffect) ch.getValue()).writeElement("v", writer, ch.getId());
								break;
							}
						case 61: {
								((FormControlWrapper) ch.getValue()).writeElement("v", writer, ch.getId());
								break;
							}
						case 62: {
								((BehaviorProperties) ch.getValue()).writeElement("v", writer, ch.getId());
								break;
							}
						case 63: {
								((ImageData) ch.getValue()).writeElement("v", writer, ch.getId());
								break;
							}
						case 64: {
								((VmlShape11) ch.getValue()).writeElement("o", writer, ch.getId());
								break;
							}
						case 65: {
								((ExtrusionShape) ch.getValue()).writeElement("o", writer, ch.getId());
								break;
							}
						case 66: {
								((ShapeProperties6) ch.getValue()).writeElement("o", writer, ch.getId());
								break;
							}
						case 67: {
								((VmlShapeProps) ch.getValue()).writeElement("o", writer, ch.getId());
								break;
							}
						case 68: {
								((VmlValue) ch.getValue()).writeElement("o", writer, ch.getId());
								break;
							}
						case 69: {
								((SignatureLineProperties) ch.getValue()).writeElement("o", writer, ch.getId());
								break;
							}
						case 70: {
								((ShapeAnchor) ch.getValue()).writeElement("wvml", writer, ch.getId());
								break;
							}
						case 71: {
								((PlaceholderElement) ch.getValue()).writeElement("wvml", writer, ch.getId());
								break;
							}
						case 72: {
								((LineFormat) ch.getValue()).writeContent("wvml", writer, ch.getId());
								break;
							}
						case 73: {
								((LineFormat) ch.getValue()).writeContent("wvml", writer, ch.getId());
								break;
							}
						case 74: {
								((LineFormat) ch.getValue()).writeContent("wvml", writer, ch.getId());
								break;
							}
						case 75: {
								((LineFormat) ch.getValue()).writeContent("wvml", writer, ch.getId());
								break;
							}
						case 76: {
								((ExtendedElement3) ch.getValue()).writeElement("x", writer, ch.getId());
								break;
							}
						case 77: {
								((IdentifiedElement2) ch.getValue()).writeElement("ppt", writer, ch.getId());
								break;
							}
						case 78: {
								((RecolorSettings) ch.getValue()).writeElement("ppt", writer, ch.getId());
								break;
							}
					}
				}
			} finally {
				// Runs even if a child write throws, so an iterator that implements Disposable is
				// released on every path out of the loop.
				if (TypeChecks.isInstance(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
		}
		// Written after all children, regardless of where complex appeared among the children when
		// read.
		if (complex != null) {
			complex.writeElement("o", writer, "complex");
		}
		writer.writeEndElement();
	}
	@Override
	public NamedObject createChild(String name) {
		NamedObject child;
		// Each call appends a new entry, so asking for "fill" twice gives two fill children, and
		// both are written.
		switch (attributeNames.indexOf(name)) {
			case 54: {
					child = new NamedObject("path", new VmlShapeElement());
					break;
				}
			case 56: {
					child = new NamedObject("formulas", new FormulaList());
					break;
				}
			case 57: {
					child = new NamedObject("handles", new HeaderList());
					break;
				}
			case 58: {
					child = new NamedObject("fill", new VmlShape5());
					break;
				}
			case 59: {
					child = new NamedObject("stroke", new ShapeStyle2());
					break;
				}
			case 60: {
					child = new NamedObject("shadow", new FillEffect());
					break;
				}
			case 61: {
					child = new NamedObject("textbox", new FormControlWrapper());
					break;
				}
			case 62: {
					child = new NamedObject("textpath", new BehaviorProperties());
					break;
				}
			case 63: {
					child = new NamedObject("imagedata", new ImageData());
					break;
				}
			case 64: {
					child = new NamedObject("skew", new VmlShape11());
					break;
				}
			case 65: {
					child = new NamedObject("extrusion", new ExtrusionShape());
					break;
				}
			case 66: {
					child = new NamedObject("callout", new ShapeProperties6());
					break;
				}
			case 67: {
					child = new NamedObject("lock", new VmlShapeProps());
					break;
				}
			case 68: {
					child = new NamedObject("clippath", new VmlValue());
					break;
				}
			case 69: {
					child = new NamedObject("signatureline", new SignatureLineProperties());
					break;
				}
			case 70: {
					child = new NamedObject("wrap", new ShapeAnchor());
					break;
				}
			case 71: {
					child = new NamedObject("anchorlock", new PlaceholderElement());
					break;
				}
			case 72: {
					child = new NamedObject("bordertop", new LineFormat());
					break;
				}
			case 73: {
					child = new NamedObject("borderbottom", new LineFormat());
					break;
				}
			case 74: {
					child = new NamedObject("borderleft", new LineFormat());
					break;
				}
			case 75: {
					child = new NamedObject("borderright", new LineFormat());
					break;
				}
			case 76: {
					child = new NamedObject("ClientData", new ExtendedElement3());
					break;
				}
			case 77: {
					child = new NamedObject("textdata", new IdentifiedElement2());
					break;
				}
			case 78: {
					child = new NamedObject("recolorinfo", new RecolorSettings());
					break;
				}
			default: {
					// Thrown for any name outside the child cases, including attribute names and
					// "complex", which has no case here.
					throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
				}
		}
		// Appended at the end, so a created child is written after every child already present.
		children.addItem(child);
		return child;
	}
	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String value) {
		id = value;
	}
	@Override
	public String getStyle() {
		return style;
	}
	@Override
	public void setStyle(String value) {
		style = value;
	}
	@Override
	public String getCoordSize() {
		return coordSize;
	}
	public void setCoordSize(String value) {
		coordSize = value;
	}
	@Override
	public String getCoordOrigin() {
		return coordOrigin;
	}
	@Override
	public void setSpid(String value) {
		spid = value;
	}
	/**
	 * Takes the coded int directly; passing 0 removes o:oned from the output.
	 */
	public void setOned(int value) {
		oned = value;
	}
	@Override
	public int getDgmLayout() {
		return dgmLayout;
	}
	@Override
	public void setDgmLayout(int value) {
		dgmLayout = value;
	}
	@Override
	public int getDgmNodeKind() {
		return dgmNodeKind;
	}
	@Override
	public void setDgmNodeKind(int value) {
		dgmNodeKind = value;
	}
	@Override
	public int getFilled() {
		return filled;
	}
	@Override
	public void setFilled(int value) {
		filled = value;
	}
	@Override
	public String getFillColor() {
		return fillColor;
	}
	@Override
	public void setFillColor(String value) {
		fillColor = value;
	}
	@Override
	public int getStroked() {
		return stroked;
	}
	@Override
	public void setStroked(int value) {
		stroked = value;
	}
	@Override
	public String getStrokeColor() {
		return strokeColor;
	}
	@Override
	public void setStrokeColor(String value) {
		strokeColor = value;
	}
	@Override
	public String getStrokeWeight() {
		return strokeWeight;
	}
	@Override
	public void setStrokeWeight(String value) {
		strokeWeight = value;
	}
	@Override
	public float getSpt() {
		return spt;
	}
	/**
	 * Setting NaN makes writeElement omit o:spt; any other value, including 0, is written.
	 */
	@Override
	public void setSpt(float value) {
		spt = value;
	}
	@Override
	public void setConnectorType(int value) {
		connectorType = value;
	}
	@Override
	public void setPreferRelative(int value) {
		preferRelative = value;
	}
	@Override
	public String getAdj() {
		return adj;
	}
	@Override
	public void setAdj(String value) {
		adj = value;
	}
	@Override
	public String getPath() {
		return path;
	}
	@Override
	public void setPath(String value) {
		path = value;
	}
	@Override
	public ItemList<NamedObject> getChildren() {
		return children;
	}
}
