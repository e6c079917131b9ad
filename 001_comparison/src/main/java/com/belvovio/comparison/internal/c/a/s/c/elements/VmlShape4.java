/*
 * Holds one shape element's attributes and child elements, loaded from an XmlReader or built up in
 * code, and writes them back out as XML. Reading runs in two phases: the attributes go through a
 * handler into typed fields, then each child element is given to its own element class and stored
 * in a single ordered list under its element name. Writing emits the attributes that are set, in a
 * fixed order, then the children in list order, choosing each child's namespace prefix by its
 * name. One shared name table numbers both the attribute names and the child element names for all
 * three switches.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.lib.core.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.lib.core.shared.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.lib.core.shared.system.array.xml.XmlReader;

import java.util.Iterator;

public class VmlShape4 extends TextElementBase {
	/**
	 * Filled from the "id" attribute, written back as "id", and exposed through getId and setId;
	 * null means the attribute is omitted on write.
	 */
	private String id;

	/**
	 * Instantiates a new VmlShape4.
	 *
	 * @param reader
	 *            the XML reader.
	 */
	public VmlShape4(XmlReader reader) {
		// Must run before parseAttributes, because it resets every int and float field and
		// replaces the children list; calling it afterwards would wipe parsed values, for example
		// setting hrPct back to NaN.
		this.initFields();
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				// Only positions 0 to 52 of the shared table are attribute names; a child element
				// name such as "path" (53) or an unknown name matches no case and gets false, so
				// this handler does not consume it.
				switch (VmlShape4.attributeNames.indexOf(name)) {
				case 0:
					VmlShape4.this.id = value;
					return true;
				case 1:
					VmlShape4.this.style = value;
					return true;
				case 2:
					VmlShape4.this.href = value;
					return true;
				case 3:
					VmlShape4.this.target = value;
					return true;
				case 4:
					VmlShape4.this.className = value;
					return true;
				case 5:
					VmlShape4.this.title = value;
					return true;
				case 6:
					VmlShape4.this.alt = value;
					return true;
				case 7:
					VmlShape4.this.coordSize = value;
					return true;
				case 8:
					VmlShape4.this.coordOrigin = value;
					return true;
				case 9:
					VmlShape4.this.wrapCoords = value;
					return true;
				case 10:
					// Each attribute is parsed by the codec that writeElement uses to format it
					// back (BooleanFlagCodec here, BooleanTokens2 for most o: flags, BooleanValues
					// for o:ole), so changing one side means changing the other.
					VmlShape4.this.print = BooleanFlagCodec.parseBooleanFlag(value);
					return true;
				case 11:
					VmlShape4.this.spid = value;
					return true;
				case 12:
					VmlShape4.this.oned = BooleanTokens2.indexOf(value);
					return true;
				case 13:
					VmlShape4.this.regroupId = XmlConvert.parseInt(value);
					return true;
				case 14:
					VmlShape4.this.doubleClickNotify = BooleanTokens2.indexOf(value);
					return true;
				case 15:
					VmlShape4.this.button = BooleanTokens2.indexOf(value);
					return true;
				case 16:
					VmlShape4.this.userHidden = BooleanTokens2.indexOf(value);
					return true;
				case 17:
					VmlShape4.this.bullet = BooleanTokens2.indexOf(value);
					return true;
				case 18:
					VmlShape4.this.hr = BooleanTokens2.indexOf(value);
					return true;
				case 19:
					VmlShape4.this.hrStd = BooleanTokens2.indexOf(value);
					return true;
				case 20:
					VmlShape4.this.hrNoShade = BooleanTokens2.indexOf(value);
					return true;
				case 21:
					// The double result is narrowed to float, so a value such as 0.1 is stored as
					// the nearest float and written back from that.
					VmlShape4.this.hrPct = (float) OdfElementBase.parseDouble(value);
					return true;
				case 22:
					VmlShape4.this.hrAlign = AlignmentValues3.parse(value);
					return true;
				case 23:
					VmlShape4.this.allowInCell = BooleanTokens2.indexOf(value);
					return true;
				case 24:
					VmlShape4.this.allowOverlap = BooleanTokens2.indexOf(value);
					return true;
				case 25:
					VmlShape4.this.userDrawn = BooleanTokens2.indexOf(value);
					return true;
				case 26:
					VmlShape4.this.borderTopColor = value;
					return true;
				case 27:
					VmlShape4.this.borderLeftColor = value;
					return true;
				case 28:
					VmlShape4.this.borderBottomColor = value;
					return true;
				case 29:
					VmlShape4.this.borderRightColor = value;
					return true;
				case 30:
					VmlShape4.this.dgmLayout = XmlConvert.parseInt(value);
					return true;
				case 31:
					VmlShape4.this.dgmNodeKind = XmlConvert.parseInt(value);
					return true;
				case 32:
					VmlShape4.this.dgmLayoutMru = XmlConvert.parseInt(value);
					return true;
				case 33:
					VmlShape4.this.insetMode = ModeValues.parseMode(value);
					return true;
				case 34:
					VmlShape4.this.chromaKey = value;
					return true;
				case 35:
					VmlShape4.this.filled = BooleanFlagCodec.parseBooleanFlag(value);
					return true;
				case 36:
					VmlShape4.this.fillColor = value;
					return true;
				case 37:
					VmlShape4.this.opacity = value;
					return true;
				case 38:
					VmlShape4.this.stroked = BooleanFlagCodec.parseBooleanFlag(value);
					return true;
				case 39:
					VmlShape4.this.strokeColor = value;
					return true;
				case 40:
					VmlShape4.this.strokeWeight = value;
					return true;
				case 41:
					VmlShape4.this.insetPen = BooleanFlagCodec.parseBooleanFlag(value);
					return true;
				case 42:
					VmlShape4.this.spt = (float) OdfElementBase.parseDouble(value);
					return true;
				case 43:
					VmlShape4.this.connectorType = ConnectorType.parseConnectorType(value);
					return true;
				case 44:
					VmlShape4.this.bwMode = DrawColorMode.parseMode(value);
					return true;
				case 45:
					VmlShape4.this.bwPure = DrawColorMode.parseMode(value);
					return true;
				case 46:
					VmlShape4.this.bwNormal = DrawColorMode.parseMode(value);
					return true;
				case 47:
					VmlShape4.this.forceDash = BooleanTokens2.indexOf(value);
					return true;
				case 48:
					VmlShape4.this.oleIcon = BooleanTokens2.indexOf(value);
					return true;
				case 49:
					VmlShape4.this.ole = BooleanValues.parse(value);
					return true;
				case 50:
					VmlShape4.this.preferRelative = BooleanTokens2.indexOf(value);
					return true;
				case 51:
					VmlShape4.this.clipToWrap = BooleanTokens2.indexOf(value);
					return true;
				case 52:
					VmlShape4.this.clip = BooleanTokens2.indexOf(value);
					return true;
				}
				return false;
			}
		});
		// An empty element has no content and no closing node, so running the loop below would
		// start reading the following sibling nodes as if they were children.
		if (reader.isEmptyElement()) {
			return;
		}
		// Kept so the loop can recognise this element's own closing node by its local name.
		String startName = reader.getLocalName();
		// set when the reader already stands on the next node and must not read again
		boolean advanced = false;
		// By operator precedence this is (advanced && !isEOF()) || read(): when the previous step
		// already left the reader on a fresh node, that node is examined without reading;
		// otherwise read() moves on, and the loop ends when read() returns false.
		while (advanced && !reader.isEOF() || reader.read()) {
			// The end check runs before advanced is cleared, so a closing node that a child step
			// has already moved onto is still seen here.
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), startName)) {
				break;
			}
			// Cleared on each pass so that only the branches that set it again skip the next
			// read().
			advanced = false;
			// Nodes of any other type, such as text between children, are passed over and the next
			// pass reads on.
			if (reader.getNodeType() == 1) {
				// Element names are looked up in the same table as attribute names, so an element
				// named like an attribute, for example "id" (position 0), reaches the default
				// branch and is skipped.
				switch (VmlShape4.attributeNames.indexOf(reader.getLocalName())) {
				case 53:
					// Each child constructor is given the reader positioned on the child's start
					// node and reads that child's own attributes and content.
					VmlShapeElement path = new VmlShapeElement(reader);
					// The stored name is a fixed literal, not the name read, and writeElement and
					// createChild look this literal up again in the table.
					this.children.addItem(new NamedObject("path", path));
					// Here advanced stays false, so the next pass calls read() to move past the
					// position where this child's constructor left the reader.
					continue;
				case 54:
					FormulaList formulas = new FormulaList(reader);
					this.children.addItem(new NamedObject("formulas", formulas));
					continue;
				case 55:
					HeaderList handles = new HeaderList(reader);
					this.children.addItem(new NamedObject("handles", handles));
					continue;
				case 56:
					VmlShape5 fill = new VmlShape5(reader);
					this.children.addItem(new NamedObject("fill", fill));
					continue;
				case 57:
					ShapeStyle2 stroke = new ShapeStyle2(reader);
					this.children.addItem(new NamedObject("stroke", stroke));
					continue;
				case 58:
					FillEffect shadow = new FillEffect(reader);
					this.children.addItem(new NamedObject("shadow", shadow));
					continue;
				case 59:
					FormControlWrapper textbox = new FormControlWrapper(reader);
					this.children.addItem(new NamedObject("textbox", textbox));
					// The textbox constructor is treated as leaving the reader already on the
					// following node, so the next pass must not call read() or that node would be
					// lost.
					advanced = true;
					continue;
				case 60:
					BehaviorProperties textPath = new BehaviorProperties(reader);
					this.children.addItem(new NamedObject("textpath", textPath));
					continue;
				case 61:
					ImageData imageData = new ImageData(reader);
					this.children.addItem(new NamedObject("imagedata", imageData));
					continue;
				case 62:
					VmlShape11 skew = new VmlShape11(reader);
					this.children.addItem(new NamedObject("skew", skew));
					continue;
				case 63:
					ExtrusionShape extrusion = new ExtrusionShape(reader);
					this.children.addItem(new NamedObject("extrusion", extrusion));
					continue;
				case 64:
					ShapeProperties6 callout = new ShapeProperties6(reader);
					this.children.addItem(new NamedObject("callout", callout));
					continue;
				case 65:
					VmlShapeProps lock = new VmlShapeProps(reader);
					this.children.addItem(new NamedObject("lock", lock));
					continue;
				case 66:
					VmlValue clipPath = new VmlValue(reader);
					this.children.addItem(new NamedObject("clippath", clipPath));
					continue;
				case 67:
					SignatureLineProperties signatureLine = new SignatureLineProperties(reader);
					this.children.addItem(new NamedObject("signatureline", signatureLine));
					continue;
				case 68:
					ShapeAnchor wrap = new ShapeAnchor(reader);
					this.children.addItem(new NamedObject("wrap", wrap));
					continue;
				case 69:
					PlaceholderElement anchorLock = new PlaceholderElement(reader);
					this.children.addItem(new NamedObject("anchorlock", anchorLock));
					continue;
				case 70:
					LineFormat borderTop = new LineFormat(reader);
					this.children.addItem(new NamedObject("bordertop", borderTop));
					continue;
				case 71:
					LineFormat borderBottom = new LineFormat(reader);
					this.children.addItem(new NamedObject("borderbottom", borderBottom));
					continue;
				case 72:
					LineFormat borderLeft = new LineFormat(reader);
					this.children.addItem(new NamedObject("borderleft", borderLeft));
					continue;
				case 73:
					LineFormat borderRight = new LineFormat(reader);
					this.children.addItem(new NamedObject("borderright", borderRight));
					continue;
				case 74:
					ExtendedElement3 clientData = new ExtendedElement3(reader);
					this.children.addItem(new NamedObject("ClientData", clientData));
					// Like textbox, ClientData parsing is treated as ending on the following node.
					advanced = true;
					continue;
				case 75:
					IdentifiedElement2 textData = new IdentifiedElement2(reader);
					this.children.addItem(new NamedObject("textdata", textData));
					continue;
				case 76:
					RecolorSettings recolorInfo = new RecolorSettings(reader);
					this.children.addItem(new NamedObject("recolorinfo", recolorInfo));
					continue;
				default:
					// skip() moves past the unknown element together with all its descendants and
					// lands on the next node, so advanced is set to stop the loop reading once
					// more.
					reader.skip();
					advanced = true;
				}
			}
		}
	}

	/** The style. */
	private String style;

	/** The href. */
	private String href;

	/** The target. */
	private String target;

	/** The class name. */
	private String className;

	/** The title. */
	private String title;

	/** The alternative text. */
	private String alt;

	/** The coordinate size. */
	private String coordSize;

	/** The coordinate origin. */
	private String coordOrigin;

	/** The wrap coordinates. */
	private String wrapCoords;

	/** The print flag. */
	private int print;

	/** The Shape Id. */
	private String spid;

	/** The one-dimensional flag. */
	private int oned;

	/** The regroup ID. */
	private int regroupId;

	/** The double click notify flag. */
	private int doubleClickNotify;

	/** The button flag. */
	private int button;

	/** The user hidden flag. */
	private int userHidden;

	/** The bullet flag. */
	private int bullet;

	/** The horizontal rule flag. */
	private int hr;

	/** The horizontal rule no shade flag. */
	private int hrNoShade;

	/** The horizontal rule standard flag. */
	private int hrStd;

	/** The horizontal rule percentage. */
	private float hrPct;

	/** The horizontal rule alignment. */
	private int hrAlign;

	/** The allow in cell flag. */
	private int allowInCell;

	/** The allow overlap flag. */
	private int allowOverlap;

	/** The user drawn flag. */
	private int userDrawn;

	/** The border top color. */
	private String borderTopColor;

	/** The border left color. */
	private String borderLeftColor;

	/** The border bottom color. */
	private String borderBottomColor;

	/** The border right color. */
	private String borderRightColor;

	/** The DGM layout. */
	private int dgmLayout;

	/** The DGM node kind. */
	private int dgmNodeKind;

	/** The DGM layout MRU. */
	private int dgmLayoutMru;

	/** The inset mode. */
	private int insetMode;

	/** The chroma key. */
	private String chromaKey;

	/** The filled flag. */
	private int filled;

	/** The fill color. */
	private String fillColor;

	/** The opacity. */
	private String opacity;

	/** The stroked flag. */
	private int stroked;

	/** The stroke color. */
	private String strokeColor;

	/** The stroke weight. */
	private String strokeWeight;

	/** The inset pen flag. */
	private int insetPen;

	/** The shape type. */
	private float spt;

	/** The connector type. */
	private int connectorType;

	/** The black and white mode. */
	private int bwMode;

	/** The black and white pure mode. */
	private int bwPure;

	/** The black and white normal mode. */
	private int bwNormal;

	/** The force dash flag. */
	private int forceDash;

	/** The OLE icon flag. */
	private int oleIcon;

	/** The OLE flag. */
	private int ole;

	/** The prefer relative flag. */
	private int preferRelative;

	/** The clip to wrap flag. */
	private int clipToWrap;

	/** The clip flag. */
	private int clip;

	/** The children. */
	private ItemList<NamedObject> children;
	/**
	 * Built once in the static block at class load and shared by all instances for attribute
	 * lookup, child parsing, child writing and createChild.
	 */
	private static final NameIndex attributeNames;

	/**
	 * Instantiates a new VmlShape4.
	 */
	public VmlShape4() {
		this.initFields();
	}

	/**
	 * Initializes fields.
	 */
	private void initFields() {
		// Zero is the "not set" value for every int field: writeElement omits any int attribute
		// equal to 0, so an input such as o:regroupid="0" parses to 0 and is not written back.
		// String fields are left at Java's null, which means the same thing.
		this.print = 0;
		this.oned = 0;
		this.regroupId = 0;
		this.doubleClickNotify = 0;
		this.button = 0;
		this.userHidden = 0;
		this.bullet = 0;
		this.hr = 0;
		this.hrStd = 0;
		this.hrNoShade = 0;
		// NaN, not 0, marks hrPct as unset, so a parsed o:hrpct of 0 is still written back; spt
		// below works the same way.
		this.hrPct = Float.NaN;
		this.hrAlign = 0;
		this.allowInCell = 0;
		this.allowOverlap = 0;
		this.userDrawn = 0;
		this.dgmLayout = 0;
		this.dgmNodeKind = 0;
		this.dgmLayoutMru = 0;
		this.insetMode = 0;
		this.filled = 0;
		this.stroked = 0;
		this.insetPen = 0;
		this.spt = Float.NaN;
		this.connectorType = 0;
		this.bwMode = 0;
		this.bwPure = 0;
		this.bwNormal = 0;
		this.forceDash = 0;
		this.oleIcon = 0;
		this.ole = 0;
		this.preferRelative = 0;
		this.clipToWrap = 0;
		this.clip = 0;
		// Both constructors get an empty list here; the reading constructor then appends children
		// to it in document order.
		this.children = new ItemList<>();
	}

	/**
	 * Writes this element and its children to the XML writer with the specified namespace prefix.
	 *
	 * @param prefix
	 *            the namespace prefix.
	 * @param writer
	 *            the XML writer.
	 * @param name
	 *            the element name.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		// The caller supplies the prefix and the element name, and no namespace URI is passed.
		writer.writeStartElement(prefix, name, null);
		// Attributes are written in this fixed order, not in the order they were read, and each is
		// written only if set: non-null for strings, non-zero for ints, not NaN for floats.
		if (this.id != null) {
			writer.writeAttributeString("id", this.id);
		}

		if (this.style != null) {
			writer.writeAttributeString("style", this.style);
		}

		if (this.href != null) {
			writer.writeAttributeString("href", this.href);
		}

		if (this.target != null) {
			writer.writeAttributeString("target", this.target);
		}

		if (this.className != null) {
			writer.writeAttributeString("class", this.className);
		}

		if (this.title != null) {
			writer.writeAttributeString("title", this.title);
		}

		if (this.alt != null) {
			writer.writeAttributeString("alt", this.alt);
		}

		if (this.coordSize != null) {
			writer.writeAttributeString("coordsize", this.coordSize);
		}

		if (this.coordOrigin != null) {
			writer.writeAttributeString("coordorigin", this.coordOrigin);
		}

		if (this.wrapCoords != null) {
			writer.writeAttributeString("wrapcoords", this.wrapCoords);
		}

		if (this.print != 0) {
			// print, filled, stroked and insetpen are formatted with BooleanFlagCodec, matching
			// how the constructor parsed them.
			writer.writeAttributeString("print", BooleanFlagCodec.formatBooleanFlag(this.print));
		}

		if (this.spid != null) {
			// The o: attributes are written with the prefix inside the literal attribute name, the
			// same strings the attribute handler looked up.
			writer.writeAttributeString("o:spid", this.spid);
		}

		if (this.oned != 0) {
			writer.writeAttributeString("o:oned", BooleanTokens2.toToken(this.oned));
		}

		if (this.regroupId != 0) {
			writer.writeAttributeString("o:regroupid", XmlConvert.formatInt(this.regroupId));
		}

		if (this.doubleClickNotify != 0) {
			writer.writeAttributeString("o:doubleclicknotify", BooleanTokens2.toToken(this.doubleClickNotify));
		}

		if (this.button != 0) {
			writer.writeAttributeString("o:button", BooleanTokens2.toToken(this.button));
		}

		if (this.userHidden != 0) {
			writer.writeAttributeString("o:userhidden", BooleanTokens2.toToken(this.userHidden));
		}

		if (this.bullet != 0) {
			writer.writeAttributeString("o:bullet", BooleanTokens2.toToken(this.bullet));
		}

		if (this.hr != 0) {
			writer.writeAttributeString("o:hr", BooleanTokens2.toToken(this.hr));
		}

		if (this.hrStd != 0) {
			writer.writeAttributeString("o:hrstd", BooleanTokens2.toToken(this.hrStd));
		}

		if (this.hrNoShade != 0) {
			writer.writeAttributeString("o:hrnoshade", BooleanTokens2.toToken(this.hrNoShade));
		}

		// A NaN check marks hrPct as unset, because 0 is a value that can be written.
		if (!FloatHelper.isNaN(this.hrPct)) {
			writer.writeAttributeString("o:hrpct", XmlConvert.formatFloat(this.hrPct));
		}

		if (this.hrAlign != 0) {
			writer.writeAttributeString("o:hralign", AlignmentValues3.format(this.hrAlign));
		}

		if (this.allowInCell != 0) {
			writer.writeAttributeString("o:allowincell", BooleanTokens2.toToken(this.allowInCell));
		}

		if (this.allowOverlap != 0) {
			writer.writeAttributeString("o:allowoverlap", BooleanTokens2.toToken(this.allowOverlap));
		}

		if (this.userDrawn != 0) {
			writer.writeAttributeString("o:userdrawn", BooleanTokens2.toToken(this.userDrawn));
		}

		if (this.borderTopColor != null) {
			writer.writeAttributeString("o:bordertopcolor", this.borderTopColor);
		}

		if (this.borderLeftColor != null) {
			writer.writeAttributeString("o:borderleftcolor", this.borderLeftColor);
		}

		if (this.borderBottomColor != null) {
			writer.writeAttributeString("o:borderbottomcolor", this.borderBottomColor);
		}

		if (this.borderRightColor != null) {
			writer.writeAttributeString("o:borderrightcolor", this.borderRightColor);
		}

		if (this.dgmLayout != 0) {
			writer.writeAttributeString("o:dgmlayout", XmlConvert.formatInt(this.dgmLayout));
		}

		if (this.dgmNodeKind != 0) {
			writer.writeAttributeString("o:dgmnodekind", XmlConvert.formatInt(this.dgmNodeKind));
		}

		if (this.dgmLayoutMru != 0) {
			writer.writeAttributeString("o:dgmlayoutmru", XmlConvert.formatInt(this.dgmLayoutMru));
		}

		if (this.insetMode != 0) {
			writer.writeAttributeString("o:insetmode", ModeValues.formatMode(this.insetMode));
		}

		if (this.chromaKey != null) {
			writer.writeAttributeString("chromakey", this.chromaKey);
		}

		if (this.filled != 0) {
			writer.writeAttributeString("filled", BooleanFlagCodec.formatBooleanFlag(this.filled));
		}

		if (this.fillColor != null) {
			writer.writeAttributeString("fillcolor", this.fillColor);
		}

		if (this.opacity != null) {
			writer.writeAttributeString("opacity", this.opacity);
		}

		if (this.stroked != 0) {
			writer.writeAttributeString("stroked", BooleanFlagCodec.formatBooleanFlag(this.stroked));
		}

		if (this.strokeColor != null) {
			writer.writeAttributeString("strokecolor", this.strokeColor);
		}

		if (this.strokeWeight != null) {
			writer.writeAttributeString("strokeweight", this.strokeWeight);
		}

		if (this.insetPen != 0) {
			writer.writeAttributeString("insetpen", BooleanFlagCodec.formatBooleanFlag(this.insetPen));
		}

		if (!FloatHelper.isNaN(this.spt)) {
			writer.writeAttributeString("o:spt", XmlConvert.formatFloat(this.spt));
		}

		if (this.connectorType != 0) {
			writer.writeAttributeString("o:connectortype", ConnectorType.formatConnectorType(this.connectorType));
		}

		if (this.bwMode != 0) {
			writer.writeAttributeString("o:bwmode", DrawColorMode.formatMode(this.bwMode));
		}

		if (this.bwPure != 0) {
			writer.writeAttributeString("o:bwpure", DrawColorMode.formatMode(this.bwPure));
		}

		if (this.bwNormal != 0) {
			writer.writeAttributeString("o:bwnormal", DrawColorMode.formatMode(this.bwNormal));
		}

		if (this.forceDash != 0) {
			writer.writeAttributeString("o:forcedash", BooleanTokens2.toToken(this.forceDash));
		}

		if (this.oleIcon != 0) {
			writer.writeAttributeString("o:oleicon", BooleanTokens2.toToken(this.oleIcon));
		}

		if (this.ole != 0) {
			writer.writeAttributeString("o:ole", BooleanValues.format(this.ole));
		}

		if (this.preferRelative != 0) {
			writer.writeAttributeString("o:preferrelative", BooleanTokens2.toToken(this.preferRelative));
		}

		if (this.clipToWrap != 0) {
			writer.writeAttributeString("o:cliptowrap", BooleanTokens2.toToken(this.clipToWrap));
		}

		if (this.clip != 0) {
			writer.writeAttributeString("o:clip", BooleanTokens2.toToken(this.clip));
		}

		// Children are written in list order, which is the order they were read or added through
		// createChild or getChildren.
		Iterator<NamedObject> iterator = this.children.getIterator();

		try {
			while (iterator.hasNext()) {
				NamedObject child = iterator.next();
				// The child's stored name chooses both the cast and the prefix: positions 53 to 61
				// go under "v", 62 to 67 under "o", 68 to 73 under "wvml", 74 under "x" and 75 to
				// 76 under "ppt". The value must be of the type that the constructor and
				// createChild pair with that name, or the cast fails.
				switch (VmlShape4.attributeNames.indexOf(child.getId())) {
				case 53:
					((VmlShapeElement) child.getValue()).writeElement("v", writer, child.getId());
					break;
				case 54:
					((FormulaList) child.getValue()).writeElement("v", writer, child.getId());
					break;
				case 55:
					((HeaderList) child.getValue()).writeElement("v", writer, child.getId());
					break;
				case 56:
					((VmlShape5) child.getValue()).writeElement("v", writer, child.getId());
					break;
				case 57:
					((ShapeStyle2) child.getValue()).writeElement("v", writer, child.getId());
					break;
				case 58:
					((FillEffect) child.getValue()).writeElement("v", writer, child.getId());
					break;
				case 59:
					((FormControlWrapper) child.getValue()).writeElement("v", writer, child.getId());
					break;
				case 60:
					((BehaviorProperties) child.getValue()).writeElement("v", writer, child.getId());
					break;
				case 61:
					((ImageData) child.getValue()).writeXml("v", writer, child.getId());
					break;
				case 62:
					((VmlShape11) child.getValue()).writeElement("o", writer, child.getId());
					break;
				case 63:
					((ExtrusionShape) child.getValue()).writeElement("o", writer, child.getId());
					break;
				case 64:
					((ShapeProperties6) child.getValue()).writeElement("o", writer, child.getId());
					break;
				case 65:
					((VmlShapeProps) child.getValue()).writeElement("o", writer, child.getId());
					break;
				case 66:
					((VmlValue) child.getValue()).writeTo("o", writer, child.getId());
					break;
				case 67:
					((SignatureLineProperties) child.getValue()).writeElement("o", writer, child.getId());
					break;
				case 68:
					((ShapeAnchor) child.getValue()).writeElement("wvml", writer, child.getId());
					break;
				case 69:
					((PlaceholderElement) child.getValue()).writeElement("wvml", writer, child.getId());
					break;
				case 70:
					((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId());
					break;
				case 71:
					((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId());
					break;
				case 72:
					((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId());
					break;
				case 73:
					((LineFormat) child.getValue()).writeContent("wvml", writer, child.getId());
					break;
				case 74:
					((ExtendedElement3) child.getValue()).writeElement("x", writer, child.getId());
					break;
				case 75:
					((IdentifiedElement2) child.getValue()).writeElement("ppt", writer, child.getId());
					break;
				// There is no default branch, so a child whose name falls outside positions 53 to
				// 76 is written as nothing.
				case 76:
					((RecolorSettings) child.getValue()).writeElement("ppt", writer, child.getId());
				}
			}
		} finally {
			// Runs in finally so the iterator is disposed even when a child's write throws.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}

		}

		// Closes the element only after every attribute and child has been written, so the
		// children end up nested inside it.
		writer.writeEndElement();
	}

	/**
	 * Creates a named child object for the given element name and adds it to the children.
	 *
	 * @param name
	 *            the element name.
	 * @return a named child object for the element.
	 */
	@Override
	public NamedObject createChild(String name) {
		NamedObject child;
		// Only the 24 child element names at positions 53 to 76 are accepted; an attribute name
		// such as "style" (position 1) falls to the default branch and throws like an unknown
		// name.
		switch (VmlShape4.attributeNames.indexOf(name)) {
		case 53:
			// The new child is empty, made with its no-argument constructor, and is stored under
			// the canonical literal, so writeElement can later look the name up and cast the
			// value.
			child = new NamedObject("path", new VmlShapeElement());
			break;
		case 54:
			child = new NamedObject("formulas", new FormulaList());
			break;
		case 55:
			child = new NamedObject("handles", new HeaderList());
			break;
		case 56:
			child = new NamedObject("fill", new VmlShape5());
			break;
		case 57:
			child = new NamedObject("stroke", new ShapeStyle2());
			break;
		case 58:
			child = new NamedObject("shadow", new FillEffect());
			break;
		case 59:
			child = new NamedObject("textbox", new FormControlWrapper());
			break;
		case 60:
			child = new NamedObject("textpath", new BehaviorProperties());
			break;
		case 61:
			child = new NamedObject("imagedata", new ImageData());
			break;
		case 62:
			child = new NamedObject("skew", new VmlShape11());
			break;
		case 63:
			child = new NamedObject("extrusion", new ExtrusionShape());
			break;
		case 64:
			child = new NamedObject("callout", new ShapeProperties6());
			break;
		case 65:
			child = new NamedObject("lock", new VmlShapeProps());
			break;
		case 66:
			child = new NamedObject("clippath", new VmlValue());
			break;
		case 67:
			child = new NamedObject("signatureline", new SignatureLineProperties());
			break;
		case 68:
			child = new NamedObject("wrap", new ShapeAnchor());
			break;
		case 69:
			child = new NamedObject("anchorlock", new PlaceholderElement());
			break;
		case 70:
			child = new NamedObject("bordertop", new LineFormat());
			break;
		case 71:
			child = new NamedObject("borderbottom", new LineFormat());
			break;
		case 72:
			child = new NamedObject("borderleft", new LineFormat());
			break;
		case 73:
			child = new NamedObject("borderright", new LineFormat());
			break;
		case 74:
			child = new NamedObject("ClientData", new ExtendedElement3());
			break;
		case 75:
			child = new NamedObject("textdata", new IdentifiedElement2());
			break;
		case 76:
			child = new NamedObject("recolorinfo", new RecolorSettings());
			break;
		default:
			// An unknown name throws before anything is added, so the children list stays
			// unchanged.
			throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
		}

		// No check is made for an existing child of the same name: calling this twice with "fill"
		// adds two fill children, and writeElement writes both.
		this.children.addItem(child);
		return child;
	}

	@Override
	public String getId() {
		// Returns null when no id attribute was read or set.
		return this.id;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public String getStyle() {
		return this.style;
	}

	@Override
	public void setStyle(String value) {
		this.style = value;
	}

	@Override
	public String getCoordSize() {
		return this.coordSize;
	}

	@Override
	public String getCoordOrigin() {
		return this.coordOrigin;
	}

	@Override
	public void setSpid(String value) {
		this.spid = value;
	}

	@Override
	public int getDgmLayout() {
		// Returns 0 when o:dgmlayout was absent, and 0 is also what writeElement treats as unset.
		return this.dgmLayout;
	}

	@Override
	public void setDgmLayout(int value) {
		this.dgmLayout = value;
	}

	@Override
	public int getDgmNodeKind() {
		return this.dgmNodeKind;
	}

	@Override
	public void setDgmNodeKind(int value) {
		this.dgmNodeKind = value;
	}

	@Override
	public int getFilled() {
		// Returns the int code from BooleanFlagCodec.parseBooleanFlag, or 0 when the attribute was
		// absent, in which case filled is not written.
		return this.filled;
	}

	@Override
	public void setFilled(int value) {
		this.filled = value;
	}

	@Override
	public String getFillColor() {
		return this.fillColor;
	}

	@Override
	public void setFillColor(String value) {
		this.fillColor = value;
	}

	@Override
	public int getStroked() {
		return this.stroked;
	}

	@Override
	public void setStroked(int value) {
		this.stroked = value;
	}

	@Override
	public String getStrokeColor() {
		return this.strokeColor;
	}

	@Override
	public void setStrokeColor(String value) {
		this.strokeColor = value;
	}

	@Override
	public String getStrokeWeight() {
		return this.strokeWeight;
	}

	@Override
	public void setStrokeWeight(String value) {
		this.strokeWeight = value;

	}

	@Override
	public float getSpt() {
		// Returns NaN when o:spt was absent or never set; setting NaN through setSpt likewise
		// stops the attribute from being written.
		return this.spt;
	}

	@Override
	public void setSpt(float value) {
		this.spt = value;
	}

	@Override
	public void setConnectorType(int value) {
		this.connectorType = value;
	}

	@Override
	public void setPreferRelative(int value) {
		this.preferRelative = value;
	}

	@Override
	public ItemList<NamedObject> getChildren() {
		// Returns the field itself, not a copy, so items added here are written by writeElement,
		// but only if their name is one of positions 53 to 76 and their value has the matching
		// type.
		return this.children;
	}

	static {
		// A name's position in this array is its case number in all three switches; for example
		// "style" at position 1 is case 1 in the attribute handler and "path" at position 53 is
		// case 53 in the child switches. Inserting or reordering a name shifts every later number,
		// and every switch would need renumbering.
		attributeNames = new NameIndex(new String[] { "id", "style", "href", "target", "class", "title", "alt",
				"coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid",
				"o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade",
				"o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor",
				"o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind",
				"o:dgmlayoutmru", "o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor",
				"strokeweight", "insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal",
				"o:forcedash", "o:oleicon", "o:ole", "o:preferrelative", "o:cliptowrap", "o:clip", "path", "formulas",
				"handles", "fill", "stroke", "shadow", "textbox", "textpath", "imagedata", "skew", "extrusion",
				"callout", "lock", "clippath", "signatureline", "wrap", "anchorlock", "bordertop", "borderbottom",
				"borderleft", "borderright", "ClientData", "textdata", "recolorinfo" });
	}
}
