/*
 * Reads one VML group element from an XmlReader into typed attribute fields and an ordered list of
 * child elements, and writes it back through an XmlWriter. A single static NameIndex maps names to
 * positions: 0–38 are attributes and 39–74 are child elements. The reading constructor,
 * writeElement and createChild all switch on those positions, so the three switches and the name
 * list must stay aligned. Integer fields use 0 and the float uses NaN as an "unset" marker from
 * initDefaults, and writeElement omits any field holding its marker, just as it omits null
 * strings. Each child is wrapped in a ShowSetting whose id is the element name, and that name
 * later selects the cast and namespace prefix used on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.core.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.lib.core.common.document.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.lib.core.common.runtime.lang.StringHelper;
import com.belvovio.comparison.internal.lib.core.common.runtime.lang.io.NumberHelper;
import com.belvovio.comparison.internal.lib.core.common.runtime.lang.io.XmlReader;

import java.util.Iterator;

/**
 * Holds the attribute values and children of one group, which may itself contain nested groups
 * through the "group" child case.
 */
public class VmlGroup extends TextElementBase
{

	/**
	 * Value of the element's own "id" attribute, exposed by getId and setId; it is unrelated to
	 * ShowSetting.getId, which returns a child's element name.
	 */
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
	 * Integer flag from BooleanFlagCodec, unlike the o: flags below, which use BooleanTokens2; 0
	 * means not set and is never written.
	 */
	private int print;
	private String spid;
	/**
	 * Index returned by BooleanTokens2 and turned back into text by toToken on output; 0 is the
	 * unset marker, so a value that parses to 0 is not written back.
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
	 * NaN rather than 0 marks this as unset, so an "o:hrpct" of "0" parses to 0.0f, is not NaN,
	 * and is still written.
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


	private int filled;
	private String fillColor;

	private int editAs;
	private String tableProperties;
	private String tableLimits;

	/**
	 * Children in document or creation order; each ShowSetting pairs an element name with the
	 * parsed or created child object.
	 */
	private ItemList<ShowSetting> children;

	/**
	 * Positions are significant: 0–38 are attributes in the order the handler's cases expect, and
	 * 39–74 are child elements shared by three switches. Inserting a name shifts every later
	 * index. Entries such as "o:spid" keep their prefix, so a name must arrive in that qualified
	 * form to match, and "class" at position 4 fills cssClass.
	 */
	private static final NameIndex knownNames = new NameIndex("id", "style", "href", "target",
		"class", "title", "alt", "coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned",
		"o:regroupid", "o:doubleclicknotify", "o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd",
		"o:hrnoshade", "o:hrpct", "o:hralign", "o:allowincell", "o:allowoverlap", "o:userdrawn",
		"o:bordertopcolor", "o:borderleftcolor", "o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout",
		"o:dgmnodekind", "o:dgmlayoutmru", "o:insetmode", "filled", "fillcolor", "editas",
		"o:tableproperties", "o:tablelimits", "path", "formulas", "handles", "fill", "stroke", "shadow",
		"textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath",
		"signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright",
		"ClientData", "textdata", "recolorinfo", "group", "shape", "shapetype", "arc", "curve", "image",
		"line", "oval", "polyline", "rect", "roundrect", "diagram");

	/**
	 * Runs before any parsing in both constructors, so every flag starts at its unset marker,
	 * hrPct starts at NaN and the children list exists before the first addItem.
	 */
	private void initDefaults()
	{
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
		this.editAs = 0;
		this.children = new ItemList<ShowSetting>();
	}

	/**
	 * Builds an empty group for code that sets properties and calls createChild; nothing is read.
	 */
	public VmlGroup()
	{
		super();
		{
			initDefaults();
		}
	}

	/**
	 * Expects the reader on this group's start element. Attributes are read first through the
	 * callback, then child nodes until the matching end tag, so the reader ends on that end tag.
	 */
	public VmlGroup(XmlReader r)
	{
		super();
		{
			initDefaults();
		}
		// The handler stores positions 0–38 and returns true. For any other name, including child
		// element names at 39–74, it returns false and leaves the name to parseAttributes.
		this.parseAttributes(r, new ElementBase.AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				// indexOf gives the list position, so case 0 is "id", case 4 is "class" and case
				// 38 is "o:tablelimits".
				switch (knownNames.indexOf(name))
				{
				case 0:
					{
						VmlGroup.this.id = value;
					}
					return true;
				case 1:
					{
						VmlGroup.this.style = value;
					}
					return true;
				case 2:
					{
						VmlGroup.this.href = value;
					}
					return true;
				case 3:
					{
						VmlGroup.this.target = value;
					}
					return true;
				case 4:
					{
						VmlGroup.this.cssClass = value;
					}
					return true;
				case 5:
					{
						VmlGroup.this.title = value;
					}
					return true;
				case 6:
					{
						VmlGroup.this.alt = value;
					}
					return true;
				case 7:
					{
						VmlGroup.this.coordSize = value;
					}
					return true;
				case 8:
					{
						VmlGroup.this.coordOrigin = value;
					}
					return true;
				case 9:
					{
						VmlGroup.this.wrapCoords = value;
					}
					return true;
				case 10:
					{
						// The parse and format pair for print and filled is BooleanFlagCodec, so a
						// change here must be matched in writeElement.
						VmlGroup.this.print = BooleanFlagCodec.parseBooleanFlag(value);
					}
					return true;
				case 11:
					{
						VmlGroup.this.spid = value;
					}
					return true;
				case 12:
					{
						VmlGroup.this.oned = BooleanTokens2.indexOf(value);
					}
					return true;
				case 13:
					{
						// A regroupid of "0" parses to 0, which equals the unset marker, so it is
						// dropped on output.
						VmlGroup.this.regroupId = NumberHelper.parseInt(value);
					}
					return true;
				case 14:
					{
						VmlGroup.this.doubleClickNotify = BooleanTokens2.indexOf(value);
					}
					return true;
				case 15:
					{
						VmlGroup.this.button = BooleanTokens2.indexOf(value);
					}
					return true;
				case 16:
					{
						VmlGroup.this.userHidden = BooleanTokens2.indexOf(value);
					}
					return true;
				case 17:
					{
						VmlGroup.this.bullet = BooleanTokens2.indexOf(value);
					}
					return true;
				case 18:
					{
						VmlGroup.this.hr = BooleanTokens2.indexOf(value);
					}
					return true;
				case 19:
					{
						VmlGroup.this.hrStd = BooleanTokens2.indexOf(value);
					}
					return true;
				case 20:
					{
						VmlGroup.this.hrNoShade = BooleanTokens2.indexOf(value);
					}
					return true;
				case 21:
					{
						// The double from parseDouble is narrowed to float; NaN survives the cast
						// and would keep the field unset.
						VmlGroup.this.hrPct = (float)(ElementBase.parseDouble(value));
					}
					return true;
				case 22:
					{
						// hrAlign, insetMode and editAs each use their own parse and format pair,
						// and 0 from any of them means the attribute is omitted on output.
						VmlGroup.this.hrAlign = AlignmentValues3.parse(value);
					}
					return true;
				case 23:
					{
						VmlGroup.this.allowInCell = BooleanTokens2.indexOf(value);
					}
					return true;
				case 24:
					{
						VmlGroup.this.allowOverlap = BooleanTokens2.indexOf(value);
					}
					return true;
				case 25:
					{
						VmlGroup.this.userDrawn = BooleanTokens2.indexOf(value);
					}
					return true;
				case 26:
					{
						VmlGroup.this.borderTopColor = value;
					}
					return true;
				case 27:
					{
						VmlGroup.this.borderLeftColor = value;
					}
					return true;
				case 28:
					{
						VmlGroup.this.borderBottomColor = value;
					}
					return true;
				case 29:
					{
						VmlGroup.this.borderRightColor = value;
					}
					return true;
				case 30:
					{
						VmlGroup.this.dgmLayout = NumberHelper.parseInt(value);
					}
					return true;
				case 31:
					{
						VmlGroup.this.dgmNodeKind = NumberHelper.parseInt(value);
					}
					return true;
				case 32:
					{
						VmlGroup.this.dgmLayoutMru = NumberHelper.parseInt(value);
					}
					return true;
				case 33:
					{
						VmlGroup.this.insetMode = ModeValues.parseMode(value);
					}
					return true;
				case 34:
					{
						VmlGroup.this.filled = BooleanFlagCodec.parseBooleanFlag(value);
					}
					return true;
				case 35:
					{
						VmlGroup.this.fillColor = value;
					}
					return true;
				case 36:
					{
						VmlGroup.this.editAs = DiagramLayoutType.parseLayout(value);
					}
					return true;
				case 37:
					{
						VmlGroup.this.tableProperties = value;
					}
					return true;
				case 38:
					{
						VmlGroup.this.tableLimits = value;
					}
					return true;
				}
				return false;
			}
		});

		// An empty element has no children and no end tag of its own, so the loop is skipped to
		// avoid reading past it into sibling nodes.
		if (r.isEmpty())
		{
			return;
		}

		// Captured once so the loop can recognise this element's end tag. A nested group stops on
		// its own end tag, and the outer loop's hasNext then moves past it, so the outer group
		// never sees the inner end tag.
		String elementName = r.getName();
		// complete: the last child already left the reader on the next node, so no further read is needed
		boolean complete = false;
		// When complete is set, hasNext is not called, so the node the child left behind, even
		// this element's own end tag, is examined in place.
		while (complete || r.hasNext())
		{
			// node type 15 is an end element
			if (r.getNodeType() == 15 && StringHelper.equals(r.getName(), elementName))
			{
				break;
			}
			// Reset before dispatch so that only the branches that set it again skip the next
			// hasNext read.
			complete = false;
			// node type 1 is a start element
			if (r.getNodeType() != 1)
			{
				// Text, whitespace and other non-element nodes are passed over; because complete
				// is now false, hasNext reads the next node.
				continue;
			}

			// Only positions 39–74 have cases here, so an element named like an attribute, such as
			// "id", falls to default and is skipped.
			switch (knownNames.indexOf(r.getName()))
			{
			case 39:
				{
					VmlShapeElement item = new VmlShapeElement(r);
					// The ShowSetting name written here must equal the knownNames entry, because
					// writeElement looks the name up again to pick the cast.
					this.children.addItem(new ShowSetting("path", item));
				}
				break;
			case 40:
				{
					FormulaList item = new FormulaList(r);
					this.children.addItem(new ShowSetting("formulas", item));
				}
				break;
			case 41:
				{
					HeaderList item = new HeaderList(r);
					this.children.addItem(new ShowSetting("handles", item));
				}
				break;
			case 42:
				{
					VmlShape5 item = new VmlShape5(r);
					this.children.addItem(new ShowSetting("fill", item));
				}
				break;
			case 43:
				{
					ShapeStyle2 item = new ShapeStyle2(r);
					this.children.addItem(new ShowSetting("stroke", item));
				}
				break;
			case 44:
				{
					FillEffect item = new FillEffect(r);
					this.children.addItem(new ShowSetting("shadow", item));
				}
				break;
			case 45:
				{
					FormControlWrapper item = new FormControlWrapper(r);
					this.children.addItem(new ShowSetting("textbox", item));
					// Along with ClientData and default, this is one of the branches that sets
					// complete; every other child relies on hasNext to advance past its last node.
					complete = true;
				}
				break;
			case 46:
				{
					BehaviorProperties item = new BehaviorProperties(r);
					this.children.addItem(new ShowSetting("textpath", item));
				}
				break;
			case 47:
				{
					ImageData item = new ImageData(r);
					this.children.addItem(new ShowSetting("imagedata", item));
				}
				break;
			case 48:
				{
					VmlShape11 item = new VmlShape11(r);
					this.children.addItem(new ShowSetting("skew", item));
				}
				break;
			case 49:
				{
					ExtrusionShape item = new ExtrusionShape(r);
					this.children.addItem(new ShowSetting("extrusion", item));
				}
				break;
			case 50:
				{
					ShapeProperties6 item = new ShapeProperties6(r);
					this.children.addItem(new ShowSetting("callout", item));
				}
				break;
			case 51:
				{
					VmlShapeProps item = new VmlShapeProps(r);
					this.children.addItem(new ShowSetting("lock", item));
				}
				break;
			case 52:
				{
					VmlValue item = new VmlValue(r);
					this.children.addItem(new ShowSetting("clippath", item));
				}
				break;
			case 53:
				{
					SignatureLineProperties item = new SignatureLineProperties(r);
					this.children.addItem(new ShowSetting("signatureline", item));
				}
				break;
			case 54:
				{
					ShapeAnchor item = new ShapeAnchor(r);
					this.children.addItem(new ShowSetting("wrap", item));
				}
				break;
			case 55:
				{
					PlaceholderElement item = new PlaceholderElement(r);
					this.children.addItem(new ShowSetting("anchorlock", item));
				}
				break;
			case 56:
				{
					LineFormat item = new LineFormat(r);
					this.children.addItem(new ShowSetting("bordertop", item));
				}
				break;
			case 57:
				{
					LineFormat item = new LineFormat(r);
					this.children.addItem(new ShowSetting("borderbottom", item));
				}
				break;
			case 58:
				{
					LineFormat item = new LineFormat(r);
					this.children.addItem(new ShowSetting("borderleft", item));
				}
				break;
			case 59:
				{
					LineFormat item = new LineFormat(r);
					this.children.addItem(new ShowSetting("borderright", item));
				}
				break;
			case 60:
				{
					ExtendedElement3 item = new ExtendedElement3(r);
					this.children.addItem(new ShowSetting("ClientData", item));
					complete = true;
				}
				break;
			case 61:
				{
					IdentifiedElement2 item = new IdentifiedElement2(r);
					this.children.addItem(new ShowSetting("textdata", item));
				}
				break;
			case 62:
				{
					RecolorSettings item = new RecolorSettings(r);
					this.children.addItem(new ShowSetting("recolorinfo", item));
				}
				break;
			case 63:
				{
					// Recursion: the nested group parses its whole subtree before this loop
					// continues.
					VmlGroup item = new VmlGroup(r);
					this.children.addItem(new ShowSetting("group", item));
				}
				break;
			case 64:
				{
					VmlShape item = new VmlShape(r);
					this.children.addItem(new ShowSetting("shape", item));
				}
				break;
			case 65:
				{
					VmlShape10 item = new VmlShape10(r);
					this.children.addItem(new ShowSetting("shapetype", item));
				}
				break;
			case 66:
				{
					VmlShape2 item = new VmlShape2(r);
					this.children.addItem(new ShowSetting("arc", item));
				}
				break;
			case 67:
				{
					VmlShape7 item = new VmlShape7(r);
					this.children.addItem(new ShowSetting("curve", item));
				}
				break;
			case 68:
				{
					VmlShape3 item = new VmlShape3(r);
					this.children.addItem(new ShowSetting("image", item));
				}
				break;
			case 69:
				{
					VmlShape6 item = new VmlShape6(r);
					this.children.addItem(new ShowSetting("line", item));
				}
				break;
			case 70:
				{
					VmlShape4 item = new VmlShape4(r);
					this.children.addItem(new ShowSetting("oval", item));
				}
				break;
			case 71:
				{
					VmlPolyline item = new VmlPolyline(r);
					this.children.addItem(new ShowSetting("polyline", item));
				}
				break;
			case 72:
				{
					VmlShape9 item = new VmlShape9(r);
					this.children.addItem(new ShowSetting("rect", item));
				}
				break;
			case 73:
				{
					VmlShape8 item = new VmlShape8(r);
					this.children.addItem(new ShowSetting("roundrect", item));
				}
				break;
			case 74:
				{
					DiagramProperties item = new DiagramProperties(r);
					this.children.addItem(new ShowSetting("diagram", item));
				}
				break;
			default:
				{
					// Unknown elements are dropped rather than stored. Setting complete makes the
					// loop examine the node after the skipped element without another read.
					r.skip();
					complete = true;
				}
				break;
			}
		}
	}

	@Override
	public void writeElement(String prefix, XmlWriter w, String name)
	{
		// The element is always written in the VML namespace under the given name. Attributes
		// follow, and children come last because attributes must precede child content.
		w.writeStartElement("v", name, "urn:schemas-microsoft-com:vml");
		// Each declaration is added only when the writer has no prefix bound to that namespace, so
		// nested groups inherit the outer declarations instead of repeating them. These are the o,
		// wvml, x and ppt prefixes later passed to children.
		if (w.lookupPrefix("urn:schemas-microsoft-com:office:office") == null)
		{
			w.writeAttribute("xmlns", "o", null, "urn:schemas-microsoft-com:office:office");
		}
		if (w.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			w.writeAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		if (w.lookupPrefix("urn:schemas-microsoft-com:office:word") == null)
		{
			w.writeAttribute("xmlns", "wvml", null, "urn:schemas-microsoft-com:office:word");
		}
		if (w.lookupPrefix("urn:schemas-microsoft-com:office:excel") == null)
		{
			w.writeAttribute("xmlns", "x", null, "urn:schemas-microsoft-com:office:excel");
		}
		if (w.lookupPrefix("urn:schemas-microsoft-com:office:powerpoint") == null)
		{
			w.writeAttribute("xmlns", "ppt", null, "urn:schemas-microsoft-com:office:powerpoint");
		}
		if (w.lookupPrefix("http://www.w3.org/2001/XMLSchema") == null)
		{
			w.writeAttribute("xmlns", "xs", null, "http://www.w3.org/2001/XMLSchema");
		}
		// String attributes are written only when non-null, so attributes absent on input stay
		// absent on output.
		if (id != null)
		{
			w.writeAttributeString("id", this.id);
		}
		if (style != null)
		{
			w.writeAttributeString("style", this.style);
		}
		if (href != null)
		{
			w.writeAttributeString("href", this.href);
		}
		if (target != null)
		{
			w.writeAttributeString("target", this.target);
		}
		if (cssClass != null)
		{
			w.writeAttributeString("class", this.cssClass);
		}
		if (title != null)
		{
			w.writeAttributeString("title", this.title);
		}
		if (alt != null)
		{
			w.writeAttributeString("alt", this.alt);
		}
		if (coordSize != null)
		{
			w.writeAttributeString("coordsize", this.coordSize);
		}
		if (coordOrigin != null)
		{
			w.writeAttributeString("coordorigin", this.coordOrigin);
		}
		if (wrapCoords != null)
		{
			w.writeAttributeString("wrapcoords", this.wrapCoords);
		}
		// Flag fields are written only when non-zero, and each one is formatted with the same
		// codec that parsed it.
		if (this.print != 0)
		{
			w.writeAttributeString("print", BooleanFlagCodec.formatBooleanFlag(this.print));
		}
		if (spid != null)
		{
			w.writeAttributeString("o:spid", this.spid);
		}
		if (this.oned != 0)
		{
			w.writeAttributeString("o:oned", BooleanTokens2.toToken(this.oned));
		}
		if (this.regroupId != 0)
		{
			w.writeAttributeString("o:regroupid", NumberHelper.formatInt(this.regroupId));
		}
		if (this.doubleClickNotify != 0)
		{
			w.writeAttributeString("o:doubleclicknotify", BooleanTokens2.toToken(this.doubleClickNotify));
		}
		if (this.button != 0)
		{
			w.writeAttributeString("o:button", BooleanTokens2.toToken(this.button));
		}
		if (this.userHidden != 0)
		{
			w.writeAttributeString("o:userhidden", BooleanTokens2.toToken(this.userHidden));
		}
		if (this.bullet != 0)
		{
			w.writeAttributeString("o:bullet", BooleanTokens2.toToken(this.bullet));
		}
		if (this.hr != 0)
		{
			w.writeAttributeString("o:hr", BooleanTokens2.toToken(this.hr));
		}
		if (this.hrStd != 0)
		{
			w.writeAttributeString("o:hrstd", BooleanTokens2.toToken(this.hrStd));
		}
		if (this.hrNoShade != 0)
		{
			w.writeAttributeString("o:hrnoshade", BooleanTokens2.toToken(this.hrNoShade));
		}
		// The NaN check mirrors the default from initDefaults; any parsed number, including 0, is
		// written.
		if (!FloatHelper.isNaN(this.hrPct))
		{
			w.writeAttributeString("o:hrpct", NumberHelper.formatFloat(this.hrPct));
		}
		if (this.hrAlign != 0)
		{
			w.writeAttributeString("o:hralign", AlignmentValues3.format(this.hrAlign));
		}
		if (this.allowInCell != 0)
		{
			w.writeAttributeString("o:allowincell", BooleanTokens2.toToken(this.allowInCell));
		}
		if (this.allowOverlap != 0)
		{
			w.writeAttributeString("o:allowoverlap", BooleanTokens2.toToken(this.allowOverlap));
		}
		if (this.userDrawn != 0)
		{
			w.writeAttributeString("o:userdrawn", BooleanTokens2.toToken(this.userDrawn));
		}
		if (borderTopColor != null)
		{
			w.writeAttributeString("o:bordertopcolor", this.borderTopColor);
		}
		if (borderLeftColor != null)
		{
			w.writeAttributeString("o:borderleftcolor", this.borderLeftColor);
		}
		if (borderBottomColor != null)
		{
			w.writeAttributeString("o:borderbottomcolor", this.borderBottomColor);
		}
		if (borderRightColor != null)
		{
			w.writeAttributeString("o:borderrightcolor", this.borderRightColor);
		}
		if (this.dgmLayout != 0)
		{
			w.writeAttributeString("o:dgmlayout", NumberHelper.formatInt(this.dgmLayout));
		}
		if (this.dgmNodeKind != 0)
		{
			w.writeAttributeString("o:dgmnodekind", NumberHelper.formatInt(this.dgmNodeKind));
		}
		if (this.dgmLayoutMru != 0)
		{
			w.writeAttributeString("o:dgmlayoutmru", NumberHelper.formatInt(this.dgmLayoutMru));
		}
		if (this.insetMode != 0)
		{
			w.writeAttributeString("o:insetmode", ModeValues.formatMode(this.insetMode));
		}
		if (this.filled != 0)
		{
			w.writeAttributeString("filled", BooleanFlagCodec.formatBooleanFlag(this.filled));
		}
		if (fillColor != null)
		{
			w.writeAttributeString("fillcolor", this.fillColor);
		}
		if (this.editAs != 0)
		{
			w.writeAttributeString("editas", DiagramLayoutType.formatLayout(this.editAs));
		}
		if (tableProperties != null)
		{
			w.writeAttributeString("o:tableproperties", this.tableProperties);
		}
		if (tableLimits != null)
		{
			w.writeAttributeString("o:tablelimits", this.tableLimits);
		}

		// Children are written in list order, so the output keeps the order in which they were
		// read or created.
		Iterator iterator = this.children.getIterator();
		try
		{
			while (iterator.hasNext())
			{
				ShowSetting item = (ShowSetting) iterator.next();
				// Dispatch is on the child's element name. The prefix follows its namespace: v for
				// core shapes, o for skew through signatureline and diagram, wvml for wrap,
				// anchorlock and borders, x for ClientData, and ppt for textdata and recolorinfo.
				// An id outside 39–74 matches no case, and that child is left out.
				switch (knownNames.indexOf(item.getId()))
				{
				case 39:
					((VmlShapeElement)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 40:
					((FormulaList)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 41:
					((HeaderList)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 42:
					((VmlShape5)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 43:
					((ShapeStyle2)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 44:
					((FillEffect)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 45:
					((FormControlWrapper)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 46:
					((BehaviorProperties)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 47:
					((ImageData)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 48:
					((VmlShape11)item.getValue()).writeElement("o", w, item.getId());
					break;
				case 49:
					((ExtrusionShape)item.getValue()).writeElement("o", w, item.getId());
					break;
				case 50:
					((ShapeProperties6)item.getValue()).writeElement("o", w, item.getId());
					break;
				case 51:
					((VmlShapeProps)item.getValue()).writeElement("o", w, item.getId());
					break;
				case 52:
					((VmlValue)item.getValue()).writeElement("o", w, item.getId());
					break;
				case 53:
					((SignatureLineProperties)item.getValue()).writeElement("o", w, item.getId());
					break;
				case 54:
					((ShapeAnchor)item.getValue()).writeElement("wvml", w, item.getId());
					break;
				case 55:
					((PlaceholderElement)item.getValue()).writeElement("wvml", w, item.getId());
					break;
				// The four border entries share LineFormat; only the stored name tells them apart
				// and becomes the written tag.
				case 56:
					((LineFormat)item.getValue()).writeElement("wvml", w, item.getId());
					break;
				case 57:
					((LineFormat)item.getValue()).writeElement("wvml", w, item.getId());
					break;
				case 58:
					((LineFormat)item.getValue()).writeElement("wvml", w, item.getId());
					break;
				case 59:
					((LineFormat)item.getValue()).writeElement("wvml", w, item.getId());
					break;
				case 60:
					((ExtendedElement3)item.getValue()).writeElement("x", w, item.getId());
					break;
				case 61:
					((IdentifiedElement2)item.getValue()).writeElement("ppt", w, item.getId());
					break;
				case 62:
					((RecolorSettings)item.getValue()).writeElement("ppt", w, item.getId());
					break;
				case 63:
					((VmlGroup)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 64:
					((VmlShape)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 65:
					((VmlShape10)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 66:
					((VmlShape2)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 67:
					((VmlShape7)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 68:
					((VmlShape3)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 69:
					((VmlShape6)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 70:
					((VmlShape4)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 71:
					((VmlPolyline)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 72:
					((VmlShape9)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 73:
					((VmlShape8)item.getValue()).writeElement("v", w, item.getId());
					break;
				case 74:
					((DiagramProperties)item.getValue()).writeElement("o", w, item.getId());
					break;
				}

			}
		}
		finally
		{
			// Runs even if a child's writeElement throws, so a disposable iterator is always
			// released.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Closes the element opened at the start, after all attributes and children.
		w.writeEndElement();
	}

	/**
	 * Creates an empty child for a known element name, appends it to children and returns the
	 * wrapper so the caller can fill it. Any name outside 39–74, including attribute names such as
	 * "id", throws DuplicateElementException with "Wrong element: " followed by the name.
	 */
	@Override
	public ShowSetting createChild(String name)
	{
		ShowSetting item;
		switch (knownNames.indexOf(name))
		{
		case 39:
			{
				item = new ShowSetting("path", new VmlShapeElement());
			}
			break;
		case 40:
			{
				item = new ShowSetting("formulas", new FormulaList());
			}
			break;
		case 41:
			{
				item = new ShowSetting("handles", new HeaderList());
			}
			break;
		case 42:
			{
				item = new ShowSetting("fill", new VmlShape5());
			}
			break;
		case 43:
			{
				item = new ShowSetting("stroke", new ShapeStyle2());
			}
			break;
		case 44:
			{
				item = new ShowSetting("shadow", new FillEffect());
			}
			break;
		case 45:
			{
				item = new ShowSetting("textbox", new FormControlWrapper());
			}
			break;
		case 46:
			{
				item = new ShowSetting("textpath", new BehaviorProperties());
			}
			break;
		case 47:
			{
				item = new ShowSetting("imagedata", new ImageData());
			}
			break;
		case 48:
			{
				item = new ShowSetting("skew", new VmlShape11());
			}
			break;
		case 49:
			{
				item = new ShowSetting("extrusion", new ExtrusionShape());
			}
			break;
		case 50:
			{
				item = new ShowSetting("callout", new ShapeProperties6());
			}
			break;
		case 51:
			{
				item = new ShowSetting("lock", new VmlShapeProps());
			}
			break;
		case 52:
			{
				item = new ShowSetting("clippath", new VmlValue());
			}
			break;
		case 53:
			{
				item = new ShowSetting("signatureline", new SignatureLineProperties());
			}
			break;
		case 54:
			{
				item = new ShowSetting("wrap", new ShapeAnchor());
			}
			break;
		case 55:
			{
				item = new ShowSetting("anchorlock", new PlaceholderElement());
			}
			break;
		case 56:
			{
				item = new ShowSetting("bordertop", new LineFormat());
			}
			break;
		case 57:
			{
				item = new ShowSetting("borderbottom", new LineFormat());
			}
			break;
		case 58:
			{
				item = new ShowSetting("borderleft", new LineFormat());
			}
			break;
		case 59:
			{
				item = new ShowSetting("borderright", new LineFormat());
			}
			break;
		case 60:
			{
				item = new ShowSetting("ClientData", new ExtendedElement3());
			}
			break;
		case 61:
			{
				item = new ShowSetting("textdata", new IdentifiedElement2());
			}
			break;
		case 62:
			{
				item = new ShowSetting("recolorinfo", new RecolorSettings());
			}
			break;
		case 63:
			{
				item = new ShowSetting("group", new VmlGroup());
			}
			break;
		case 64:
			{
				item = new ShowSetting("shape", new VmlShape());
			}
			break;
		case 65:
			{
				item = new ShowSetting("shapetype", new VmlShape10());
			}
			break;
		case 66:
			{
				item = new ShowSetting("arc", new VmlShape2());
			}
			break;
		case 67:
			{
				item = new ShowSetting("curve", new VmlShape7());
			}
			break;
		case 68:
			{
				item = new ShowSetting("image", new VmlShape3());
			}
			break;
		case 69:
			{
				item = new ShowSetting("line", new VmlShape6());
			}
			break;
		case 70:
			{
				item = new ShowSetting("oval", new VmlShape4());
			}
			break;
		case 71:
			{
				item = new ShowSetting("polyline", new VmlPolyline());
			}
			break;
		case 72:
			{
				item = new ShowSetting("rect", new VmlShape9());
			}
			break;
		case 73:
			{
				item = new ShowSetting("roundrect", new VmlShape8());
			}
			break;
		case 74:
			{
				item = new ShowSetting("diagram", new DiagramProperties());
			}
			break;
		default:
			{
				throw new DuplicateElementException(StringHelper.concat("Wrong element: ", name));
			}
		}
		// Appended at the end, so children are written in the order createChild was called.
		this.children.addItem(item);
		return item;
	}

	/**
	 * Returns null when no id attribute was read or set.
	 */
	@Override
	public String getId()
	{
		return this.id;
	}

	@Override
	public void setId(String value)
	{
		id = value;
	}

	@Override
	public String getStyle()
	{
		return this.style;
	}

	@Override
	public void setStyle(String value)
	{
		style = value;
	}

	@Override
	public String getCoordSize()
	{
		return this.coordSize;
	}

	/**
	 * Not an override, unlike setStyle; it simply replaces the stored string, and null removes the
	 * attribute from output.
	 */
	public void setCoordSize(String value)
	{
		this.coordSize = value;
	}

	@Override
	public String getCoordOrigin()
	{
		return this.coordOrigin;
	}

	public void setCoordOrigin(String value)
	{
		this.coordOrigin = value;
	}

	/**
	 * Returns the raw "o:spid" string, or null if absent.
	 */
	public String getSpid()
	{
		return this.spid;
	}

	@Override
	public void setSpid(String value)
	{
		spid = value;
	}

	/**
	 * Raw parsed integer; 0 means unset and is not written.
	 */
	@Override
	public int getDgmLayout()
	{
		return this.dgmLayout;
	}

	@Override
	public void setDgmLayout(int value)
	{
		dgmLayout = value;
	}

	@Override
	public int getDgmNodeKind()
	{
		return this.dgmNodeKind;
	}

	@Override
	public void setDgmNodeKind(int value)
	{
		dgmNodeKind = value;
	}

	/**
	 * Returns the BooleanFlagCodec integer, not a boolean; 0 means the attribute is not set.
	 */
	@Override
	public int getFilled()
	{
		return this.filled;
	}

	@Override
	public void setFilled(int value)
	{
		filled = value;
	}

	@Override
	public String getFillColor()
	{
		return this.fillColor;
	}

	@Override
	public void setFillColor(String value)
	{
		fillColor = value;
	}

	@Override
	public int getEditAs()
	{
		return this.editAs;
	}

	/**
	 * Stores the DiagramLayoutType code directly; 0 suppresses "editas" on output.
	 */
	@Override
	public void setEditAs(int value)
	{
		editAs = value;
	}

	/**
	 * Returns the list itself, so additions or removals by the caller change what writeElement
	 * emits.
	 */
	@Override
	public ItemList<ShowSetting> getChildren()
	{
		return this.children;
	}


}
