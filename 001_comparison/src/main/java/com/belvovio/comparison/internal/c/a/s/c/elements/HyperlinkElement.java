/*
 * Holds one hyperlink-style XML element as an editable object model: nine link attributes kept in
 * fields, plus an ordered list of child entries. Each child entry is a NamedObject that pairs a
 * prefixed name such as text:span with the child's object, or with a plain String for text content
 * and for sheet-name. The reader constructor fills both the fields and the list from an XmlReader,
 * createElement appends a fresh empty child for building content by hand, and writeElement writes
 * the attributes and then each child, in list order, back through an XmlWriter. One static
 * NameIndex ties the three together: a prefixed name's position in it picks the attribute field or
 * child type in every switch, so reading, creating and writing all depend on the same numbering.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.engine.platform.core.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.platform.core.system.array.xml.XmlReader;

import java.util.Iterator;

/**
 * A mixed-content element whose children can be text runs, inline markup, fields, index marks,
 * drawing shapes and nested links of this same class. A nested text:a becomes another
 * HyperlinkElement, so the tree can go as deep as the input does.
 */
public
class HyperlinkElement extends ElementBase {

	/**
	 * Builds an empty element for use in code: it has the defaults from initFields, a null href
	 * and an empty child list, to be filled through createElement or getChildren.
	 */
	public HyperlinkElement() {
		initFields();
	}

	/**
	 * Sets the defaults shared by both constructors. The reader constructor calls it before
	 * parsing, so any attribute missing from the input keeps the value set here. It is also the
	 * only place children is created; without this call children would be null and createElement,
	 * parsing and writeElement would all fail on it.
	 */
	private void initFields() {
		// Starting at the simple link type means writeElement leaves xlink:type out unless a
		// different type is parsed or set. An input with xlink:type="simple" therefore writes back
		// without the attribute, because it parses to this same code.
		this.linkType = SIMPLE_LINK_TYPE;
		// Zero is the unset value for both actuate and show: writeElement drops either attribute
		// while it holds 0. A parsed value that maps to 0 is therefore not written back either.
		this.actuate = 0;
		this.show = 0;
		// Children stay in document order, and text pieces are interleaved as _TEXT entries. Mixed
		// content such as "Go " followed by a span therefore comes back out in the same sequence.
		this.children = new ItemList<NamedObject>();
	}

	/**
	 * Writes this element under whatever prefix and local name the caller passes; for a nested
	 * link this method itself passes "text" and "a". Attribute calls come before any child is
	 * written so that they attach to this start tag. Example: href "x", the default link type and
	 * children [(_TEXT, "Go "), (text:span, span)]. This gives a start tag whose only attribute is
	 * xlink:href="x", then "Go " through writeString, then the span's own writeElement call, then
	 * the end tag.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// Optional string attributes are written only when non-null. An element parsed without
		// them, or built by the no-argument constructor, writes none of them.
		if (this.officeName != null)
			writer.writeAttributeString("office:name", this.officeName);
		if (this.officeTitle != null)
			writer.writeAttributeString("office:title", this.officeTitle);
		// Unlike the other string attributes, xlink:href has no null check here and is written on
		// every call, whatever href holds.
		writer.writeAttributeString("xlink:href", this.href);
		// The int codes are turned back into attribute text by the counterparts of the parsers the
		// reader constructor used: SimpleType.formatSimple for linkType, ActionCodes.formatCode
		// for actuate and ReplaceType.nameOf for show.
		if (this.linkType != SIMPLE_LINK_TYPE)
			writer.writeAttributeString("xlink:type", SimpleType.formatSimple(this.linkType));
		if (this.actuate != 0)
			writer.writeAttributeString("xlink:actuate", ActionCodes.formatCode(this.actuate));
		if (this.targetFrameName != null)
			writer.writeAttributeString("office:target-frame-name", this.targetFrameName);
		if (this.show != 0)
			writer.writeAttributeString("xlink:show", ReplaceType.nameOf(this.show));
		// The order of these calls sets the attribute order in the output, whatever order the
		// attributes had in the input.
		if (this.styleName != null)
			writer.writeAttributeString("text:style-name", this.styleName);
		if (this.visitedStyleName != null)
			writer.writeAttributeString("text:visited-style-name", this.visitedStyleName);

		{
			// The iterator is kept in a variable so the finally block can release it if it
			// implements Disposable, even when a child's writeElement throws partway through the
			// list.
			Iterator child = this.children.iterator();
			try {
				while (child.hasNext()) {
					NamedObject obj = (NamedObject) child.next();
					// Each child is dispatched on its id's position in elementNames. Ids must
					// therefore be the full prefixed names that createElement and the reader
					// constructor store; for example, "text:span" is at position 14 and selects
					// TextSpan2, written as text:span. An id outside positions 9 to 133, including
					// an attribute name at 0 to 8, matches no case, and that child is left out of
					// the output. Each case casts the value, so an entry whose value is not the
					// class its id implies throws ClassCastException.
					switch (elementNames.indexOf(obj.getId())) {
					// The prefix passed to each child must match the prefix in the id that
					// createElement and the reader stored. Here event-listeners uses office, and
					// further down scene uses dr3d and the shapes use draw, so a read followed by
					// a write keeps each element's name.
					case 9:
						((EventListeners) (obj.getValue())).writeElement("office", writer, "event-listeners");
						break;
					case 10:
						((TextCount) (obj.getValue())).writeElement("text", writer, "s");
						break;
					case 11:
						((TabRef) (obj.getValue())).writeElement("text", writer, "tab");
						break;
					case 12:
						((EmptyElement4) (obj.getValue())).writeElement("text", writer, "line-break");
						break;
					case 13:
						((PlainElement7) (obj.getValue())).writeElement("text", writer, "soft-page-break");
						break;
					case 14:
						((TextSpan2) (obj.getValue())).writeElement("text", writer, "span");
						break;
					// A nested link recurses into this same method as text:a, so the whole nested
					// subtree is written before the next sibling.
					case 15:
						((HyperlinkElement) (obj.getValue())).writeElement("text", writer, "a");
						break;
					case 16:
						((TextName) (obj.getValue())).writeElement("text", writer, "bookmark");
						break;
					case 17:
						((NamedTextElement2) (obj.getValue())).writeElement("text", writer, "bookmark-start");
						break;
					case 18:
						((NamedTextElement) (obj.getValue())).writeElement("text", writer, "bookmark-end");
						break;
					case 19:
						((ReferenceMarkElement) (obj.getValue())).writeElement("text", writer, "reference-mark");
						break;
					case 20:
						((NamedText) (obj.getValue())).writeElement("text", writer, "reference-mark-start");
						break;
					case 21:
						((NameElement2) (obj.getValue())).writeElement("text", writer, "reference-mark-end");
						break;
					case 22:
						((Footnote) (obj.getValue())).writeElement("text", writer, "note");
						break;
					case 23:
						((RubyElement) (obj.getValue())).writeElement("text", writer, "ruby");
						break;
					case 24:
						((AnnotationElement) (obj.getValue())).writeElement("office", writer, "annotation");
						break;
					case 25:
						((TrackedChange) (obj.getValue())).writeElement("text", writer, "change-marks");
						break;
					case 26:
						((DrawShape4) (obj.getValue())).writeElement("draw", writer, "rect");
						break;
					case 27:
						((LineShape2) (obj.getValue())).writeElement("draw", writer, "line");
						break;
					case 28:
						((DrawShapeElement) (obj.getValue())).writeElement("draw", writer, "polyline");
						break;
					case 29:
						((DrawShapeProps) (obj.getValue())).writeElement("draw", writer, "polygon");
						break;
					case 30:
						((ShapeElement) (obj.getValue())).writeElement("draw", writer, "regular-polygon");
						break;
					case 31:
						((DrawShape) (obj.getValue())).writeElement("draw", writer, "path");
						break;
					case 32:
						((DrawShape3) (obj.getValue())).writeElement("draw", writer, "circle");
						break;
					case 33:
						((DrawArc) (obj.getValue())).writeElement("draw", writer, "ellipse");
						break;
					case 34:
						((GroupShape2) (obj.getValue())).writeElement("draw", writer, "g");
						break;
					case 35:
						((DrawPage) (obj.getValue())).writeElement("draw", writer, "page-thumbnail");
						break;
					case 36:
						((DrawFrame2) (obj.getValue())).writeElement("draw", writer, "frame");
						break;
					// draw:measure here and text:measure at case 118 share a local name. Only the
					// prefix in the stored id tells them apart, so they go to different classes
					// and different output prefixes.
					case 37:
						((DrawingShape) (obj.getValue())).writeElement("draw", writer, "measure");
						break;
					case 38:
						((CaptionShape) (obj.getValue())).writeElement("draw", writer, "caption");
						break;
					case 39:
						((ConnectorElement) (obj.getValue())).writeElement("draw", writer, "connector");
						break;
					case 40:
						((DrawControlElement) (obj.getValue())).writeElement("draw", writer, "control");
						break;
					case 41:
						((Scene3D2) (obj.getValue())).writeElement("dr3d", writer, "scene");
						break;
					case 42:
						((DrawShapeElement3) (obj.getValue())).writeElement("draw", writer, "custom-shape");
						break;
					// draw:a is a different class from this one and is written with the draw
					// prefix; only text:a recurses into this class.
					case 43:
						((HyperlinkElement2) (obj.getValue())).writeElement("draw", writer, "a");
						break;
					case 44:
						((TextDateField2) (obj.getValue())).writeElement("text", writer, "date");
						break;
					case 45:
						((TextDateField) (obj.getValue())).writeElement("text", writer, "time");
						break;
					case 46:
						((NumberingElement) (obj.getValue())).writeElement("text", writer, "page-number");
						break;
					case 47:
						((TextPageElement) (obj.getValue())).writeElement("text", writer, "page-continuation");
						break;
					case 48:
						((FixedTextElement3) (obj.getValue())).writeElement("text", writer, "sender-firstname");
						break;
					case 49:
						((TextFixedElement2) (obj.getValue())).writeElement("text", writer, "sender-lastname");
						break;
					case 50:
						((TextParagraph) (obj.getValue())).writeElement("text", writer, "sender-initials");
						break;
					case 51:
						((FixedText2) (obj.getValue())).writeElement("text", writer, "sender-title");
						break;
					case 52:
						((FixedText4) (obj.getValue())).writeElement("text", writer, "sender-position");
						break;
					case 53:
						((FixedTextElement2) (obj.getValue())).writeElement("text", writer, "sender-email");
						break;
					case 54:
						((TextFixedProperty) (obj.getValue())).writeElement("text", writer, "sender-phone-private");
						break;
					case 55:
						((TextSpan) (obj.getValue())).writeElement("text", writer, "sender-fax");
						break;
					case 56:
						((TextField) (obj.getValue())).writeElement("text", writer, "sender-company");
						break;
					case 57:
						((FixedValueField) (obj.getValue())).writeElement("text", writer, "sender-phone-work");
						break;
					case 58:
						((FixedTextElement4) (obj.getValue())).writeElement("text", writer, "sender-street");
						break;
					case 59:
						((FixedTextElement5) (obj.getValue())).writeElement("text", writer, "sender-city");
						break;
					case 60:
						((FixedTextStyle) (obj.getValue())).writeElement("text", writer, "sender-postal-code");
						break;
					case 61:
						((FixedTextElement8) (obj.getValue())).writeElement("text", writer, "sender-country");
						break;
					case 62:
						((FixedText3) (obj.getValue())).writeElement("text", writer, "sender-state-or-province");
						break;
					case 63:
						((FixedTextElement7) (obj.getValue())).writeElement("text", writer, "author-name");
						break;
					case 64:
						((TextFixedElement) (obj.getValue())).writeElement("text", writer, "author-initials");
						break;
					case 65:
						((TextDisplayElement) (obj.getValue())).writeElement("text", writer, "chapter");
						break;
					case 66:
						((TextPropertiesElement) (obj.getValue())).writeElement("text", writer, "file-name");
						break;
					case 67:
						((TemplateNameElement) (obj.getValue())).writeElement("text", writer, "template-name");
						break;
					case 68:
						// A sheet-name has no object of its own. Its stored String goes to the
						// inherited writeText helper, with the text prefix, sheet-name as the
						// element name and false as the last argument.
						writeText("text", writer, "sheet-name", (String) (obj.getValue()), false);
						break;
					case 69:
						((CellValue3) (obj.getValue())).writeElement("text", writer, "variable-set");
						break;
					case 70:
						((TextFieldStyle) (obj.getValue())).writeElement("text", writer, "variable-get");
						break;
					case 71:
						((OdfUserField) (obj.getValue())).writeElement("text", writer, "variable-input");
						break;
					case 72:
						((DataStyleElement) (obj.getValue())).writeElement("text", writer, "user-field-get");
						break;
					case 73:
						((NamedDescribedElement) (obj.getValue())).writeElement("text", writer, "user-field-input");
						break;
					case 74:
						((SequenceField) (obj.getValue())).writeElement("text", writer, "sequence");
						break;
					case 75:
						((CellValue) (obj.getValue())).writeElement("text", writer, "expression");
						break;
					case 76:
						((DescriptionElement) (obj.getValue())).writeElement("text", writer, "text-input");
						break;
					case 77:
						((InitialCreatorElement) (obj.getValue())).writeElement("text", writer, "initial-creator");
						break;
					case 78:
						((DateField) (obj.getValue())).writeElement("text", writer, "creation-date");
						break;
					case 79:
						((TextDateTimeField) (obj.getValue())).writeElement("text", writer, "creation-time");
						break;
					case 80:
						((FixedTextProperties) (obj.getValue())).writeElement("text", writer, "description");
						break;
					case 81:
						((OdfCellValue) (obj.getValue())).writeElement("text", writer, "user-defined");
						break;
					case 82:
						((TimeField) (obj.getValue())).writeElement("text", writer, "print-time");
						break;
					case 83:
						((TextDate) (obj.getValue())).writeElement("text", writer, "print-date");
						break;
					case 84:
						((FixedTextField) (obj.getValue())).writeElement("text", writer, "printed-by");
						break;
					case 85:
						((FixedText) (obj.getValue())).writeElement("text", writer, "title");
						break;
					case 86:
						((FixedTextElement) (obj.getValue())).writeElement("text", writer, "subject");
						break;
					case 87:
						((FixedTextElement6) (obj.getValue())).writeElement("text", writer, "keywords");
						break;
					case 88:
						((TextFixedElement3) (obj.getValue())).writeElement("text", writer, "editing-cycles");
						break;
					case 89:
						((TextTimeField) (obj.getValue())).writeElement("text", writer, "editing-duration");
						break;
					case 90:
						((DateFieldElement) (obj.getValue())).writeElement("text", writer, "modification-time");
						break;
					case 91:
						((FixedDateField) (obj.getValue())).writeElement("text", writer, "modification-date");
						break;
					case 92:
						((TextFixedField) (obj.getValue())).writeElement("text", writer, "creator");
						break;
					case 93:
						((NumberFormatStyleElement) (obj.getValue())).writeElement("text", writer, "page-count");
						break;
					case 94:
						((NumberFormatStyle5) (obj.getValue())).writeElement("text", writer, "paragraph-count");
						break;
					case 95:
						((NumberFormatStyle3) (obj.getValue())).writeElement("text", writer, "word-count");
						break;
					case 96:
						((NumberStyle3) (obj.getValue())).writeElement("text", writer, "character-count");
						break;
					case 97:
						((NumberFormat3) (obj.getValue())).writeElement("text", writer, "table-count");
						break;
					case 98:
						((NumberingFormat) (obj.getValue())).writeElement("text", writer, "image-count");
						break;
					case 99:
						((NumberingStyle2) (obj.getValue())).writeElement("text", writer, "object-count");
						break;
					case 100:
						((TableCell2) (obj.getValue())).writeElement("text", writer, "database-display");
						break;
					case 101:
						((DatabaseRange) (obj.getValue())).writeElement("text", writer, "database-next");
						break;
					case 102:
						((DatabaseRange4) (obj.getValue())).writeElement("text", writer, "database-row-select");
						break;
					case 103:
						((DatabaseDisplayField) (obj.getValue())).writeElement("text", writer, "database-row-number");
						break;
					case 104:
						((TableSource2) (obj.getValue())).writeElement("text", writer, "database-name");
						break;
					case 105:
						((TextPageProperties) (obj.getValue())).writeElement("text", writer, "page-variable-set");
						break;
					case 106:
						((NumberingStyle) (obj.getValue())).writeElement("text", writer, "page-variable-get");
						break;
					case 107:
						((PlaceholderElement5) (obj.getValue())).writeElement("text", writer, "placeholder");
						break;
					case 108:
						((ConditionalText) (obj.getValue())).writeElement("text", writer, "conditional-text");
						break;
					case 109:
						((ConditionalText2) (obj.getValue())).writeElement("text", writer, "hidden-text");
						break;
					case 110:
						((TextReference) (obj.getValue())).writeElement("text", writer, "reference-ref");
						break;
					case 111:
						((BookmarkRefElement) (obj.getValue())).writeElement("text", writer, "bookmark-ref");
						break;
					case 112:
						((NoteReference) (obj.getValue())).writeElement("text", writer, "note-ref");
						break;
					case 113:
						((ReferenceField) (obj.getValue())).writeElement("text", writer, "sequence-ref");
						break;
					case 114:
						((HyperlinkElement3) (obj.getValue())).writeElement("text", writer, "script");
						break;
					case 115:
						((TextContainer) (obj.getValue())).writeElement("text", writer, "execute-macro");
						break;
					case 116:
						((HiddenParagraphElement) (obj.getValue())).writeElement("text", writer, "hidden-paragraph");
						break;
					case 117:
						((ConnectionName) (obj.getValue())).writeElement("text", writer, "dde-connection");
						break;
					case 118:
						((TextKindElement) (obj.getValue())).writeElement("text", writer, "measure");
						break;
					case 119:
						((TextFormula) (obj.getValue())).writeElement("text", writer, "table-formula");
						break;
					case 120:
						((TextHeading) (obj.getValue())).writeElement("text", writer, "toc-mark-start");
						break;
					case 121:
						((TextIdReference) (obj.getValue())).writeElement("text", writer, "toc-mark-end");
						break;
					case 122:
						((TocMarkElement) (obj.getValue())).writeElement("text", writer, "toc-mark");
						break;
					case 123:
						((IndexMark) (obj.getValue())).writeElement("text", writer, "user-index-mark-start");
						break;
					case 124:
						((SectionAnchor) (obj.getValue())).writeElement("text", writer, "user-index-mark-end");
						break;
					case 125:
						((IndexMarkElement) (obj.getValue())).writeElement("text", writer, "user-index-mark");
						break;
					case 126:
						((IndexEntryElement2) (obj.getValue())).writeElement("text", writer, "alphabetical-index-mark-start");
						break;
					case 127:
						((TextIdElement) (obj.getValue())).writeElement("text", writer, "alphabetical-index-mark-end");
						break;
					case 128:
						((IndexEntry) (obj.getValue())).writeElement("text", writer, "alphabetical-index-mark");
						break;
					case 129:
						((BibliographyElement) (obj.getValue())).writeElement("text", writer, "bibliography-mark");
						break;
					// Three presentation-prefixed children end the element list; after them only
					// _TEXT remains, at position 133.
					case 130:
						((EmptyElement15) (obj.getValue())).writeElement("presentation", writer, "header");
						break;
					case 131:
						((EmptyElement11) (obj.getValue())).writeElement("presentation", writer, "footer");
						break;
					case 132:
						((PlainElement5) (obj.getValue())).writeElement("presentation", writer, "date-time");
						break;
					case 133:
						// _TEXT entries are written as character content through writeString, not
						// as elements, which puts the text between child elements back in its
						// place.
						writer.writeString((String) (obj.getValue()));
						break;
					}
				}
			} finally {
				// Runs on every exit from the loop, including when a child throws. An iterator
				// that implements Disposable is released; one that does not is left alone.
				if (TypeChecks.isInstanceOf(child, Disposable.class)) {
					((Disposable) child).dispose();
				}
			}
		}

		// Closes the start tag opened at the top of this method, after all attributes and children
		// have been written.
		writer.writeEndElement();
	}

	/**
	 * Appends a new, empty child of the named kind and returns its entry so the caller can fill it
	 * in. The name must be in prefixed form; for example, "text:tab" yields ("text:tab", new
	 * TabRef()). Calls are never merged: each one builds a new NamedObject and adds it, so asking
	 * twice for the same name gives two children, and both are written. "_TEXT" and
	 * "text:sheet-name" get an empty String value rather than an object.
	 */
	public final NamedObject createElement(String name) {
		NamedObject result;
		// Only positions 9 to 133 are accepted. An attribute name such as "xlink:href" (position
		// 2), or any unlisted name, reaches default and throws, and then nothing is added to
		// children.
		switch (elementNames.indexOf(name)) {
		case 9:
			result = new NamedObject(StringUtil.concat("office:", "event-listeners"), new EventListeners());
			break;
		case 10:
			result = new NamedObject(StringUtil.concat("text:", "s"), new TextCount());
			break;
		case 11:
			result = new NamedObject(StringUtil.concat("text:", "tab"), new TabRef());
			break;
		case 12:
			result = new NamedObject(StringUtil.concat("text:", "line-break"), new EmptyElement4());
			break;
		case 13:
			result = new NamedObject(StringUtil.concat("text:", "soft-page-break"), new PlainElement7());
			break;
		case 14:
			result = new NamedObject(StringUtil.concat("text:", "span"), new TextSpan2());
			break;
		case 15:
			// A nested link starts out with the no-argument defaults: simple link type, zero
			// actuate and show, and no children.
			result = new NamedObject(StringUtil.concat("text:", "a"), new HyperlinkElement());
			break;
		case 16:
			result = new NamedObject(StringUtil.concat("text:", "bookmark"), new TextName());
			break;
		case 17:
			result = new NamedObject(StringUtil.concat("text:", "bookmark-start"), new NamedTextElement2());
			break;
		case 18:
			result = new NamedObject(StringUtil.concat("text:", "bookmark-end"), new NamedTextElement());
			break;
		case 19:
			result = new NamedObject(StringUtil.concat("text:", "reference-mark"), new ReferenceMarkElement());
			break;
		case 20:
			result = new NamedObject(StringUtil.concat("text:", "reference-mark-start"), new NamedText());
			break;
		case 21:
			result = new NamedObject(StringUtil.concat("text:", "reference-mark-end"), new NameElement2());
			break;
		case 22:
			result = new NamedObject(StringUtil.concat("text:", "note"), new Footnote());
			break;
		case 23:
			result = new NamedObject(StringUtil.concat("text:", "ruby"), new RubyElement());
			break;
		case 24:
			result = new NamedObject(StringUtil.concat("office:", "annotation"), new AnnotationElement());
			break;
		case 25:
			result = new NamedObject(StringUtil.concat("text:", "change-marks"), new TrackedChange());
			break;
		case 26:
			result = new NamedObject(StringUtil.concat("draw:", "rect"), new DrawShape4());
			break;
		case 27:
			result = new NamedObject(StringUtil.concat("draw:", "line"), new LineShape2());
			break;
		case 28:
			result = new NamedObject(StringUtil.concat("draw:", "polyline"), new DrawShapeElement());
			break;
		case 29:
			result = new NamedObject(StringUtil.concat("draw:", "polygon"), new DrawShapeProps());
			break;
		case 30:
			result = new NamedObject(StringUtil.concat("draw:", "regular-polygon"), new ShapeElement());
			break;
		case 31:
			result = new NamedObject(StringUtil.concat("draw:", "path"), new DrawShape());
			break;
		case 32:
			result = new NamedObject(StringUtil.concat("draw:", "circle"), new DrawShape3());
			break;
		case 33:
			result = new NamedObject(StringUtil.concat("draw:", "ellipse"), new DrawArc());
			break;
		case 34:
			result = new NamedObject(StringUtil.concat("draw:", "g"), new GroupShape2());
			break;
		case 35:
			result = new NamedObject(StringUtil.concat("draw:", "page-thumbnail"), new DrawPage());
			break;
		case 36:
			result = new NamedObject(StringUtil.concat("draw:", "frame"), new DrawFrame2());
			break;
		case 37:
			result = new NamedObject(StringUtil.concat("draw:", "measure"), new DrawingShape());
			break;
		case 38:
			result = new NamedObject(StringUtil.concat("draw:", "caption"), new CaptionShape());
			break;
		case 39:
			result = new NamedObject(StringUtil.concat("draw:", "connector"), new ConnectorElement());
			break;
		case 40:
			result = new NamedObject(StringUtil.concat("draw:", "control"), new DrawControlElement());
			break;
		case 41:
			result = new NamedObject(StringUtil.concat("dr3d:", "scene"), new Scene3D2());
			break;
		case 42:
			result = new NamedObject(StringUtil.concat("draw:", "custom-shape"), new DrawShapeElement3());
			break;
		case 43:
			result = new NamedObject(StringUtil.concat("draw:", "a"), new HyperlinkElement2());
			break;
		case 44:
			result = new NamedObject(StringUtil.concat("text:", "date"), new TextDateField2());
			break;
		case 45:
			result = new NamedObject(StringUtil.concat("text:", "time"), new TextDateField());
			break;
		case 46:
			result = new NamedObject(StringUtil.concat("text:", "page-number"), new NumberingElement());
			break;
		case 47:
			result = new NamedObject(StringUtil.concat("text:", "page-continuation"), new TextPageElement());
			break;
		case 48:
			result = new NamedObject(StringUtil.concat("text:", "sender-firstname"), new FixedTextElement3());
			break;
		case 49:
			result = new NamedObject(StringUtil.concat("text:", "sender-lastname"), new TextFixedElement2());
			break;
		case 50:
			result = new NamedObject(StringUtil.concat("text:", "sender-initials"), new TextParagraph());
			break;
		case 51:
			result = new NamedObject(StringUtil.concat("text:", "sender-title"), new FixedText2());
			break;
		case 52:
			result = new NamedObject(StringUtil.concat("text:", "sender-position"), new FixedText4());
			break;
		case 53:
			result = new NamedObject(StringUtil.concat("text:", "sender-email"), new FixedTextElement2());
			break;
		case 54:
			result = new NamedObject(StringUtil.concat("text:", "sender-phone-private"), new TextFixedProperty());
			break;
		case 55:
			result = new NamedObject(StringUtil.concat("text:", "sender-fax"), new TextSpan());
			break;
		case 56:
			result = new NamedObject(StringUtil.concat("text:", "sender-company"), new TextField());
			break;
		case 57:
			result = new NamedObject(StringUtil.concat("text:", "sender-phone-work"), new FixedValueField());
			break;
		case 58:
			result = new NamedObject(StringUtil.concat("text:", "sender-street"), new FixedTextElement4());
			break;
		case 59:
			result = new NamedObject(StringUtil.concat("text:", "sender-city"), new FixedTextElement5());
			break;
		case 60:
			result = new NamedObject(StringUtil.concat("text:", "sender-postal-code"), new FixedTextStyle());
			break;
		case 61:
			result = new NamedObject(StringUtil.concat("text:", "sender-country"), new FixedTextElement8());
			break;
		case 62:
			result = new NamedObject(StringUtil.concat("text:", "sender-state-or-province"), new FixedText3());
			break;
		case 63:
			result = new NamedObject(StringUtil.concat("text:", "author-name"), new FixedTextElement7());
			break;
		case 64:
			result = new NamedObject(StringUtil.concat("text:", "author-initials"), new TextFixedElement());
			break;
		case 65:
			result = new NamedObject(StringUtil.concat("text:", "chapter"), new TextDisplayElement());
			break;
		case 66:
			result = new NamedObject(StringUtil.concat("text:", "file-name"), new TextPropertiesElement());
			break;
		case 67:
			result = new NamedObject(StringUtil.concat("text:", "template-name"), new TemplateNameElement());
			break;
		case 68:
			// A sheet-name child holds only a String, matching what the reader constructor stores
			// and the cast in writeElement's case 68. Storing any other object under this id would
			// make that cast fail on write.
			result = new NamedObject(StringUtil.concat("text:", "sheet-name"), StringUtil.EMPTY);
			break;
		case 69:
			result = new NamedObject(StringUtil.concat("text:", "variable-set"), new CellValue3());
			break;
		case 70:
			result = new NamedObject(StringUtil.concat("text:", "variable-get"), new TextFieldStyle());
			break;
		case 71:
			result = new NamedObject(StringUtil.concat("text:", "variable-input"), new OdfUserField());
			break;
		case 72:
			result = new NamedObject(StringUtil.concat("text:", "user-field-get"), new DataStyleElement());
			break;
		case 73:
			result = new NamedObject(StringUtil.concat("text:", "user-field-input"), new NamedDescribedElement());
			break;
		case 74:
			result = new NamedObject(StringUtil.concat("text:", "sequence"), new SequenceField());
			break;
		case 75:
			result = new NamedObject(StringUtil.concat("text:", "expression"), new CellValue());
			break;
		case 76:
			result = new NamedObject(StringUtil.concat("text:", "text-input"), new DescriptionElement());
			break;
		case 77:
			result = new NamedObject(StringUtil.concat("text:", "initial-creator"), new InitialCreatorElement());
			break;
		case 78:
			result = new NamedObject(StringUtil.concat("text:", "creation-date"), new DateField());
			break;
		case 79:
			result = new NamedObject(StringUtil.concat("text:", "creation-time"), new TextDateTimeField());
			break;
		case 80:
			result = new NamedObject(StringUtil.concat("text:", "description"), new FixedTextProperties());
			break;
		case 81:
			result = new NamedObject(StringUtil.concat("text:", "user-defined"), new OdfCellValue());
			break;
		case 82:
			result = new NamedObject(StringUtil.concat("text:", "print-time"), new TimeField());
			break;
		case 83:
			result = new NamedObject(StringUtil.concat("text:", "print-date"), new TextDate());
			break;
		case 84:
			result = new NamedObject(StringUtil.concat("text:", "printed-by"), new FixedTextField());
			break;
		case 85:
			result = new NamedObject(StringUtil.concat("text:", "title"), new FixedText());
			break;
		case 86:
			result = new NamedObject(StringUtil.concat("text:", "subject"), new FixedTextElement());
			break;
		case 87:
			result = new NamedObject(StringUtil.concat("text:", "keywords"), new FixedTextElement6());
			break;
		case 88:
			result = new NamedObject(StringUtil.concat("text:", "editing-cycles"), new TextFixedElement3());
			break;
		case 89:
			result = new NamedObject(StringUtil.concat("text:", "editing-duration"), new TextTimeField());
			break;
		case 90:
			result = new NamedObject(StringUtil.concat("text:", "modification-time"), new DateFieldElement());
			break;
		case 91:
			result = new NamedObject(StringUtil.concat("text:", "modification-date"), new FixedDateField());
			break;
		case 92:
			result = new NamedObject(StringUtil.concat("text:", "creator"), new TextFixedField());
			break;
		case 93:
			result = new NamedObject(StringUtil.concat("text:", "page-count"), new NumberFormatStyleElement());
			break;
		case 94:
			result = new NamedObject(StringUtil.concat("text:", "paragraph-count"), new NumberFormatStyle5());
			break;
		case 95:
			result = new NamedObject(StringUtil.concat("text:", "word-count"), new NumberFormatStyle3());
			break;
		case 96:
			result = new NamedObject(StringUtil.concat("text:", "character-count"), new NumberStyle3());
			break;
		case 97:
			result = new NamedObject(StringUtil.concat("text:", "table-count"), new NumberFormat3());
			break;
		case 98:
			result = new NamedObject(StringUtil.concat("text:", "image-count"), new NumberingFormat());
			break;
		case 99:
			result = new NamedObject(StringUtil.concat("text:", "object-count"), new NumberingStyle2());
			break;
		case 100:
			result = new NamedObject(StringUtil.concat("text:", "database-display"), new TableCell2());
			break;
		case 101:
			result = new NamedObject(StringUtil.concat("text:", "database-next"), new DatabaseRange());
			break;
		case 102:
			result = new NamedObject(StringUtil.concat("text:", "database-row-select"), new DatabaseRange4());
			break;
		case 103:
			result = new NamedObject(StringUtil.concat("text:", "database-row-number"), new DatabaseDisplayField());
			break;
		case 104:
			result = new NamedObject(StringUtil.concat("text:", "database-name"), new TableSource2());
			break;
		case 105:
			result = new NamedObject(StringUtil.concat("text:", "page-variable-set"), new TextPageProperties());
			break;
		case 106:
			result = new NamedObject(StringUtil.concat("text:", "page-variable-get"), new NumberingStyle());
			break;
		case 107:
			result = new NamedObject(StringUtil.concat("text:", "placeholder"), new PlaceholderElement5());
			break;
		case 108:
			result = new NamedObject(StringUtil.concat("text:", "conditional-text"), new ConditionalText());
			break;
		case 109:
			result = new NamedObject(StringUtil.concat("text:", "hidden-text"), new ConditionalText2());
			break;
		case 110:
			result = new NamedObject(StringUtil.concat("text:", "reference-ref"), new TextReference());
			break;
		case 111:
			result = new NamedObject(StringUtil.concat("text:", "bookmark-ref"), new BookmarkRefElement());
			break;
		case 112:
			result = new NamedObject(StringUtil.concat("text:", "note-ref"), new NoteReference());
			break;
		case 113:
			result = new NamedObject(StringUtil.concat("text:", "sequence-ref"), new ReferenceField());
			break;
		case 114:
			result = new NamedObject(StringUtil.concat("text:", "script"), new HyperlinkElement3());
			break;
		case 115:
			result = new NamedObject(StringUtil.concat("text:", "execute-macro"), new TextContainer());
			break;
		case 116:
			result = new NamedObject(StringUtil.concat("text:", "hidden-paragraph"), new HiddenParagraphElement());
			break;
		case 117:
			result = new NamedObject(StringUtil.concat("text:", "dde-connection"), new ConnectionName());
			break;
		case 118:
			result = new NamedObject(StringUtil.concat("text:", "measure"), new TextKindElement());
			break;
		case 119:
			result = new NamedObject(StringUtil.concat("text:", "table-formula"), new TextFormula());
			break;
		case 120:
			result = new NamedObject(StringUtil.concat("text:", "toc-mark-start"), new TextHeading());
			break;
		case 121:
			result = new NamedObject(StringUtil.concat("text:", "toc-mark-end"), new TextIdReference());
			break;
		case 122:
			result = new NamedObject(StringUtil.concat("text:", "toc-mark"), new TocMarkElement());
			break;
		case 123:
			result = new NamedObject(StringUtil.concat("text:", "user-index-mark-start"), new IndexMark());
			break;
		case 124:
			result = new NamedObject(StringUtil.concat("text:", "user-index-mark-end"), new SectionAnchor());
			break;
		case 125:
			result = new NamedObject(StringUtil.concat("text:", "user-index-mark"), new IndexMarkElement());
			break;
		case 126:
			result = new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-start"), new IndexEntryElement2());
			break;
		case 127:
			result = new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-end"), new TextIdElement());
			break;
		case 128:
			result = new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark"), new IndexEntry());
			break;
		case 129:
			result = new NamedObject(StringUtil.concat("text:", "bibliography-mark"), new BibliographyElement());
			break;
		case 130:
			result = new NamedObject(StringUtil.concat("presentation:", "header"), new EmptyElement15());
			break;
		case 131:
			result = new NamedObject(StringUtil.concat("presentation:", "footer"), new EmptyElement11());
			break;
		case 132:
			result = new NamedObject(StringUtil.concat("presentation:", "date-time"), new PlainElement5());
			break;
		case 133:
			// The id is the bare "_TEXT" with no prefix, exactly as it appears last in
			// elementNames, so writeElement's case 133 finds it.
			result = new NamedObject("_TEXT", StringUtil.EMPTY);
			break;
		default:
			// Thrown for every name outside the child range; the message is "Wrong element: "
			// followed by the name as given.
			throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
		}
		// The entry is added only after a case has succeeded, so a rejected name leaves the list
		// unchanged. The returned entry is the stored one, so filling in its value object changes
		// what the next writeElement writes.
		this.children.addItem(result);
		return result;
	}

	/**
	 * office:name; while it is null the attribute is not written.
	 */
	private String officeName;
	/**
	 * office:title; while it is null the attribute is not written.
	 */
	private String officeTitle;
	/**
	 * xlink:href; unlike the other string fields it is written out even when unset, and it is the
	 * only attribute with a getter.
	 */
	private String href;
	/**
	 * xlink:type as a SimpleType code; a value equal to SIMPLE_LINK_TYPE is not written.
	 */
	private int linkType;
	/**
	 * xlink:actuate as an ActionCodes code; 0 is not written.
	 */
	private int actuate;
	/**
	 * office:target-frame-name; while it is null the attribute is not written.
	 */
	private String targetFrameName;
	/**
	 * xlink:show as the position ReplaceType.indexOf gave; 0 is not written.
	 */
	private int show;
	/**
	 * text:style-name; while it is null the attribute is not written.
	 */
	private String styleName;
	/**
	 * text:visited-style-name; while it is null the attribute is not written.
	 */
	private String visitedStyleName;
	/**
	 * Ordered child entries, each an id and a value. The list is reachable from callers through
	 * getChildren and through the entries createElement returns, so outside code can change what
	 * is written.
	 */
	private ItemList<NamedObject> children;
	/**
	 * The code for the "simple" xlink type, computed once when the class loads. It serves both as
	 * the default link type and as the value that keeps xlink:type out of the output.
	 */
	public final static int SIMPLE_LINK_TYPE;
	/**
	 * A single name table for attributes (positions 0 to 8), child elements (9 to 132) and "_TEXT"
	 * (133). Every switch in this class depends on these positions, so inserting or moving a name
	 * shifts every case number after it.
	 */
	private static final NameIndex elementNames;

	static {
		// The static block runs when the class is initialised, before any constructor, so
		// initFields always finds this value already computed.
		SIMPLE_LINK_TYPE = SimpleType.parseSimple("simple");
		// Positions follow list order. For example, "xlink:show" is the seventh name, at position
		// 6, which is why the attribute handler sets show in case 6. Likewise "text:span" is at
		// 14, "text:sheet-name" at 68 and "_TEXT" at 133.
		elementNames = new NameIndex("office:name", "office:title", "xlink:href", "xlink:type", "xlink:actuate",
				"office:target-frame-name", "xlink:show", "text:style-name", "text:visited-style-name",
				"office:event-listeners", "text:s", "text:tab", "text:line-break", "text:soft-page-break", "text:span",
				"text:a", "text:bookmark", "text:bookmark-start", "text:bookmark-end", "text:reference-mark",
				"text:reference-mark-start", "text:reference-mark-end", "text:note", "text:ruby", "office:annotation",
				"text:change-marks", "draw:rect", "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon",
				"draw:path", "draw:circle", "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame",
				"draw:measure", "draw:caption", "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape",
				"draw:a", "text:date", "text:time", "text:page-number", "text:page-continuation",
				"text:sender-firstname", "text:sender-lastname", "text:sender-initials", "text:sender-title",
				"text:sender-position", "text:sender-email", "text:sender-phone-private", "text:sender-fax",
				"text:sender-company", "text:sender-phone-work", "text:sender-street", "text:sender-city",
				"text:sender-postal-code", "text:sender-country", "text:sender-state-or-province", "text:author-name",
				"text:author-initials", "text:chapter", "text:file-name", "text:template-name", "text:sheet-name",
				"text:variable-set", "text:variable-get", "text:variable-input", "text:user-field-get",
				"text:user-field-input", "text:sequence", "text:expression", "text:text-input", "text:initial-creator",
				"text:creation-date", "text:creation-time", "text:description", "text:user-defined", "text:print-time",
				"text:print-date", "text:printed-by", "text:title", "text:subject", "text:keywords",
				"text:editing-cycles", "text:editing-duration", "text:modification-time", "text:modification-date",
				"text:creator", "text:page-count", "text:paragraph-count", "text:word-count", "text:character-count",
				"text:table-count", "text:image-count", "text:object-count", "text:database-display",
				"text:database-next", "text:database-row-select", "text:database-row-number", "text:database-name",
				"text:page-variable-set", "text:page-variable-get", "text:placeholder", "text:conditional-text",
				"text:hidden-text", "text:reference-ref", "text:bookmark-ref", "text:note-ref", "text:sequence-ref",
				"text:script", "text:execute-macro", "text:hidden-paragraph", "text:dde-connection", "text:measure",
				"text:table-formula", "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark",
				"text:user-index-mark-start", "text:user-index-mark-end", "text:user-index-mark",
				"text:alphabetical-index-mark-start", "text:alphabetical-index-mark-end", "text:alphabetical-index-mark",
				"text:bibliography-mark", "presentation:header", "presentation:footer", "presentation:date-time",
				"_TEXT");
	}

	/**
	 * Parses one element from a reader standing on its start tag: attributes first, then child
	 * nodes up to the matching end tag, with each child built from the same reader. It returns
	 * with the reader on the start tag if the element is self-closing, otherwise on this element's
	 * end tag, or at the end of input if the input runs out first. The caller's own loop reads
	 * onward from that point.
	 */
	public HyperlinkElement(XmlReader reader) {
		initFields();

		// The handler writes straight into this instance's fields. Its true or false result goes
		// back to the inherited parseAttributes to report whether this element took the attribute.
		parseAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				// Attribute names are looked up in the same table as child names, and only
				// positions 0 to 8 are taken. A child element name or any unlisted name used as an
				// attribute reaches default and returns false.
				switch (elementNames.indexOf(name)) {
				case 0:
					officeName = value;
					return true;

				case 1:
					officeTitle = value;
					return true;

				case 2:
					href = value;
					return true;

				case 3:
					// Text values become int codes on the way in; writeElement converts them back
					// with the matching format call.
					linkType = SimpleType.parseSimple(value);
					return true;

				case 4:
					// Whatever code ActionCodes.parseCode returns is stored as is; writeElement
					// leaves it out only when it is 0.
					actuate = ActionCodes.parseCode(value);
					return true;

				case 5:
					targetFrameName = value;
					return true;

				case 6:
					// show stores a position rather than a name, and nameOf turns it back into
					// text on write.
					show = ReplaceType.indexOf(value);
					return true;

				case 7:
					styleName = value;
					return true;

				case 8:
					visitedStyleName = value;
					return true;

				default:
					return false;
				}
			}
		});

		// A self-closing element has no children and no end tag, so parsing stops here with the
		// list empty. Reading on would consume the nodes that follow it in the parent.
		if (reader.isEmptyElement()) {
			return;
		}

		// Saved before the loop because the reader moves on from here. Only the local name is
		// kept, so the end test below does not compare prefixes.
		String elementName = reader.getLocalName();

		// Reads child nodes up to this element's end tag (node type 15); after a skip the reader
		// already stands on the next node, so it is not read again.
		boolean read = false;
		// The loop ends at the first node of type 15 whose local name equals this element's, or
		// when read() returns false. End tags of other names get through the condition, fall
		// through every test in the body and are dropped. If read is set but the reader is at EOF,
		// the condition falls through to reader.read().
		while ((read && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtil.equals(reader.getLocalName(), elementName))) {
			// Cleared at the start of each pass, so only a skip made in this same pass stops the
			// next test from reading again.
			read = false;
			if ((reader.getNodeType() == 1)) {
				// Children are matched on the prefix as written in the document plus the local
				// name; for example, prefix "text" and local name "span" give "text:span",
				// position 14. A child whose prefix text differs from the one in the table, or
				// whose name is an attribute name or unlisted, reaches default and is skipped.
				switch (elementNames.indexOf(StringUtil.concat(reader.getPrefix(), ":", reader.getLocalName()))) {
				case 9:
					EventListeners events = new EventListeners(reader);
					children.addItem(new NamedObject(StringUtil.concat("office:", "event-listeners"), events));
					continue;

				case 10:
					TextCount textCount = new TextCount(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "s"), textCount));
					continue;

				case 11:
					TabRef tabRef = new TabRef(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "tab"), tabRef));
					continue;

				case 12:
					EmptyElement4 emptyElement4 = new EmptyElement4(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "line-break"), emptyElement4));
					continue;

				case 13:
					PlainElement7 plainElement7 = new PlainElement7(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "soft-page-break"), plainElement7));
					continue;

				case 14:
					TextSpan2 textSpan2 = new TextSpan2(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "span"), textSpan2));
					continue;

				// A nested text:a recurses into this constructor with the same reader. It stops on
				// its own end tag, which the next loop test reads past, so the nested end tag
				// never ends this outer loop even though its local name is the same.
				case 15:
					HyperlinkElement hyperlinkElement = new HyperlinkElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "a"), hyperlinkElement));
					continue;

				case 16:
					TextName textName = new TextName(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark"), textName));
					continue;

				case 17:
					NamedTextElement2 namedTextElement2 = new NamedTextElement2(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-start"), namedTextElement2));
					continue;

				case 18:
					NamedTextElement namedTextElement = new NamedTextElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-end"), namedTextElement));
					continue;

				case 19:
					ReferenceMarkElement referenceMarkElement = new ReferenceMarkElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark"), referenceMarkElement));
					continue;

				case 20:
					NamedText namedText = new NamedText(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "reference-mark-start"), namedText));
					continue;

				case 21:
					NameElement2 namedTextElement20 = new NameElement2(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "reference-mark-end"), namedTextElement20));
					continue;

				case 22:
					Footnote footnote = new Footnote(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "note"), footnote));
					continue;

				case 23:
					RubyElement rubyElement = new RubyElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "ruby"), rubyElement));
					continue;

				case 24:
					AnnotationElement annotationElement = new AnnotationElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("office:", "annotation"), annotationElement));
					continue;

				case 25:
					TrackedChange trackedChange = new TrackedChange(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "change-marks"), trackedChange));
					continue;

				case 26:
					DrawShape4 drawShape4 = new DrawShape4(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "rect"), drawShape4));
					continue;

				case 27:
					LineShape2 lineShape = new LineShape2(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "line"), lineShape));
					continue;

				case 28:
					DrawShapeElement drawShapeElement = new DrawShapeElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "polyline"), drawShapeElement));
					continue;

				case 29:
					DrawShapeProps drawShapeProps = new DrawShapeProps(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "polygon"), drawShapeProps));
					continue;

				case 30:
					ShapeElement shapeElement = new ShapeElement(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("draw:", "regular-polygon"), shapeElement));
					continue;

				case 31:
					DrawShape drawShape = new DrawShape(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "path"), drawShape));
					continue;

				case 32:
					DrawShape3 drawShape3 = new DrawShape3(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "circle"), drawShape3));
					continue;

				case 33:
					DrawArc drawShape1 = new DrawArc(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "ellipse"), drawShape1));
					continue;

				case 34:
					GroupShape2 groupShape2 = new GroupShape2(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "g"), groupShape2));
					continue;

				case 35:
					DrawPage drawPage = new DrawPage(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("draw:", "page-thumbnail"), drawPage));
					continue;

				case 36:
					DrawFrame2 frame2 = new DrawFrame2(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "frame"), frame2));
					continue;

				case 37:
					// The draw-prefixed measure goes to DrawingShape, while text:measure at case
					// 118 goes to TextKindElement; only the prefix in the built key separates
					// them.
					DrawingShape drawingShape = new DrawingShape(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "measure"), drawingShape));
					continue;

				case 38:
					CaptionShape captionShape = new CaptionShape(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "caption"), captionShape));
					continue;

				case 39:
					ConnectorElement connectorElement = new ConnectorElement(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("draw:", "connector"), connectorElement));
					continue;

				case 40:
					DrawControlElement drawControlElement = new DrawControlElement(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("draw:", "control"), drawControlElement));
					continue;

				case 41:
					Scene3D2 scene3D2 = new Scene3D2(reader);
					children.addItem(new NamedObject(StringUtil.concat("dr3d:", "scene"), scene3D2));
					continue;

				case 42:
					DrawShapeElement3 shapeElement3 = new DrawShapeElement3(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("draw:", "custom-shape"), shapeElement3));
					continue;

				// draw:a goes to HyperlinkElement2, not to this class, and is stored with the draw
				// prefix so that writeElement's case 43 writes it back as draw:a.
				case 43:
					HyperlinkElement2 hyperlinkElement2 = new HyperlinkElement2(reader);
					children.addItem(new NamedObject(StringUtil.concat("draw:", "a"), hyperlinkElement2));
					continue;

				case 44:
					TextDateField2 textDateField2 = new TextDateField2(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "date"), textDateField2));
					continue;

				case 45:
					TextDateField textDateField = new TextDateField(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "time"), textDateField));
					continue;

				case 46:
					NumberingElement pageNumber = new NumberingElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "page-number"), pageNumber));
					continue;

				case 47:
					TextPageElement pageContinuation = new TextPageElement(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "page-continuation"), pageContinuation));
					continue;

				case 48:
					FixedTextElement3 fixedTextElement3 = new FixedTextElement3(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "sender-firstname"), fixedTextElement3));
					continue;

				case 49:
					TextFixedElement2 textFixedElement2 = new TextFixedElement2(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "sender-lastname"), textFixedElement2));
					continue;

				case 50:
					TextParagraph textParagraph = new TextParagraph(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "sender-initials"), textParagraph));
					continue;

				case 51:
					FixedText2 fixedText2 = new FixedText2(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "sender-title"), fixedText2));
					continue;

				case 52:
					FixedText4 fixedText4 = new FixedText4(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "sender-position"), fixedText4));
					continue;

				case 53:
					FixedTextElement2 fixedTextElement2 = new FixedTextElement2(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "sender-email"), fixedTextElement2));
					continue;

				case 54:
					TextFixedProperty textFixedProperty = new TextFixedProperty(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "sender-phone-private"),
							textFixedProperty));
					continue;

				case 55:
					TextSpan textSpan = new TextSpan(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "sender-fax"), textSpan));
					continue;

				case 56:
					TextField senderCompany = new TextField(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "sender-company"), senderCompany));
					continue;

				case 57:
					FixedValueField fixedValueField = new FixedValueField(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "sender-phone-work"), fixedValueField));
					continue;

				case 58:
					FixedTextElement4 fixedTextElement4 = new FixedTextElement4(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "sender-street"), fixedTextElement4));
					continue;

				case 59:
					FixedTextElement5 fixedTextElement5 = new FixedTextElement5(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "sender-city"), fixedTextElement5));
					continue;

				case 60:
					FixedTextStyle fixedTextStyle = new FixedTextStyle(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "sender-postal-code"), fixedTextStyle));
					continue;

				case 61:
					FixedTextElement8 fixedTextElement8 = new FixedTextElement8(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "sender-country"), fixedTextElement8));
					continue;

				case 62:
					FixedText3 fixedText3 = new FixedText3(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "sender-state-or-province"), fixedText3));
					continue;

				case 63:
					FixedTextElement7 fixedTextElement7 = new FixedTextElement7(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "author-name"), fixedTextElement7));
					continue;

				case 64:
					TextFixedElement textFixedElement = new TextFixedElement(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "author-initials"), textFixedElement));
					continue;

				case 65:
					TextDisplayElement textDisplayElement = new TextDisplayElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "chapter"), textDisplayElement));
					continue;

				case 66:
					TextPropertiesElement textPropertiesElement = new TextPropertiesElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "file-name"), textPropertiesElement));
					continue;

				case 67:
					TemplateNameElement templateNameElement = new TemplateNameElement(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "template-name"), templateNameElement));
					continue;

				case 68:
					// sheet-name is not given its own object. Unless it is self-closing, the reader
					// steps onto the single node after the start tag and keeps that node's value as
					// a plain String. The sheet-name end tag is then reached by the loop's next
					// read; it does not match this element's name and is neither a start tag nor
					// text, so it is ignored. A self-closing one is stored as an empty string.
					String textElement = StringUtil.EMPTY;
					if (!reader.isEmptyElement()) {
						reader.read();
						// Only this single node's value is kept. Anything after it inside
						// sheet-name is met by later passes of the loop as ordinary child nodes of
						// this element.
						textElement = reader.getValue();
					}
					children.addItem(new NamedObject(StringUtil.concat("text:", "sheet-name"), textElement));
					continue;

				case 69:
					CellValue3 cellRange = new CellValue3(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "variable-set"), cellRange));
					continue;

				case 70:
					TextFieldStyle textFieldStyle = new TextFieldStyle(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "variable-get"), textFieldStyle));
					continue;

				case 71:
					OdfUserField odfUserField = new OdfUserField(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "variable-input"), odfUserField));
					continue;

				case 72:
					DataStyleElement dataStyleElement = new DataStyleElement(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "user-field-get"), dataStyleElement));
					continue;

				case 73:
					NamedDescribedElement namedDescribedElement = new NamedDescribedElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "user-field-input"),
							namedDescribedElement));
					continue;

				case 74:
					SequenceField referenceName = new SequenceField(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "sequence"), referenceName));
					continue;

				case 75:
					CellValue expression = new CellValue(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "expression"), expression));
					continue;

				case 76:
					DescriptionElement descriptionElement = new DescriptionElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "text-input"), descriptionElement));
					continue;

				case 77:
					InitialCreatorElement initialCreatorElement = new InitialCreatorElement(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "initial-creator"), initialCreatorElement));
					continue;

				case 78:
					DateField dateField = new DateField(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "creation-date"), dateField));
					continue;

				case 79:
					TextDateTimeField textDateTimeField = new TextDateTimeField(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "creation-time"), textDateTimeField));
					continue;

				case 80:
					FixedTextProperties fixedTextProperties = new FixedTextProperties(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "description"), fixedTextProperties));
					continue;

				case 81:
					OdfCellValue odfCellValue = new OdfCellValue(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "user-defined"), odfCellValue));
					continue;

				case 82:
					TimeField timeField = new TimeField(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "print-time"), timeField));
					continue;

				case 83:
					TextDate textDate = new TextDate(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "print-date"), textDate));
					continue;

				case 84:
					FixedTextField fixedTextField = new FixedTextField(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "printed-by"), fixedTextField));
					continue;

				case 85:
					FixedText fixedText = new FixedText(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "title"), fixedText));
					continue;

				case 86:
					FixedTextElement fixedTextElement = new FixedTextElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "subject"), fixedTextElement));
					continue;

				case 87:
					FixedTextElement6 fixedTextElement6 = new FixedTextElement6(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "keywords"), fixedTextElement6));
					continue;

				case 88:
					TextFixedElement3 fixedTextElement31 = new TextFixedElement3(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "editing-cycles"), fixedTextElement31));
					continue;

				case 89:
					TextTimeField textTimeField = new TextTimeField(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "editing-duration"), textTimeField));
					continue;

				case 90:
					DateFieldElement dateFieldElement = new DateFieldElement(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "modification-time"), dateFieldElement));
					continue;

				case 91:
					FixedDateField fixedDateFieldElement = new FixedDateField(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "modification-date"), fixedDateFieldElement));
					continue;

				case 92:
					TextFixedField textFixedField = new TextFixedField(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "creator"), textFixedField));
					continue;

				case 93:
					NumberFormatStyleElement numberFormatStyleElement = new NumberFormatStyleElement(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "page-count"), numberFormatStyleElement));
					continue;

				case 94:
					NumberFormatStyle5 numberFormatStyle5 = new NumberFormatStyle5(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "paragraph-count"), numberFormatStyle5));
					continue;

				case 95:
					NumberFormatStyle3 numberFormatStyleElement4 = new NumberFormatStyle3(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "word-count"), numberFormatStyleElement4));
					continue;

				case 96:
					NumberStyle3 numberStyle3 = new NumberStyle3(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "character-count"), numberStyle3));
					continue;

				case 97:
					NumberFormat3 tableCount = new NumberFormat3(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "table-count"), tableCount));
					continue;

				case 98:
					NumberingFormat imageCount = new NumberingFormat(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "image-count"), imageCount));
					continue;

				case 99:
					NumberingStyle2 objectCount = new NumberingStyle2(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "object-count"), objectCount));
					continue;

				case 100:
					TableCell2 tableCell2 = new TableCell2(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "database-display"), tableCell2));
					continue;

				case 101:
					DatabaseRange databaseRange = new DatabaseRange(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "database-next"), databaseRange));
					continue;

				case 102:
					DatabaseRange4 databaseRange4 = new DatabaseRange4(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "database-row-select"), databaseRange4));
					continue;

				case 103:
					DatabaseDisplayField databaseDisplayField = new DatabaseDisplayField(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "database-row-number"), databaseDisplayField));
					continue;

				case 104:
					TableSource2 databaseName = new TableSource2(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "database-name"), databaseName));
					continue;

				case 105:
					TextPageProperties textPageProperties = new TextPageProperties(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "page-variable-set"), textPageProperties));
					continue;

				case 106:
					NumberingStyle numberingStyle = new NumberingStyle(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "page-variable-get"), numberingStyle));
					continue;

				case 107:
					PlaceholderElement5 placeholderElement = new PlaceholderElement5(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "placeholder"), placeholderElement));
					continue;

				case 108:
					ConditionalText conditionalText = new ConditionalText(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "conditional-text"), conditionalText));
					continue;

				case 109:
					ConditionalText2 conditionalText2 = new ConditionalText2(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "hidden-text"), conditionalText2));
					continue;

				case 110:
					TextReference referenceRef = new TextReference(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "reference-ref"), referenceRef));
					continue;

				case 111:
					BookmarkRefElement bookmarkRef = new BookmarkRefElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "bookmark-ref"), bookmarkRef));
					continue;

				case 112:
					NoteReference noteRef = new NoteReference(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "note-ref"), noteRef));
					continue;

				case 113:
					ReferenceField sequenceRef = new ReferenceField(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "sequence-ref"), sequenceRef));
					continue;

				case 114:
					HyperlinkElement3 hyperlinkElement3 = new HyperlinkElement3(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "script"), hyperlinkElement3));
					continue;

				case 115:
					TextContainer executeMacro = new TextContainer(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "execute-macro"), executeMacro));
					continue;

				case 116:
					HiddenParagraphElement hiddenParagraphElement = new HiddenParagraphElement(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "hidden-paragraph"), hiddenParagraphElement));
					continue;

				case 117:
					ConnectionName connectionName = new ConnectionName(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "dde-connection"), connectionName));
					continue;

				case 118:
					// The text-prefixed measure is kept apart from draw:measure only by the prefix
					// in the key built above.
					TextKindElement measureElement = new TextKindElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "measure"), measureElement));
					continue;

				case 119:
					TextFormula tableFormula = new TextFormula(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "table-formula"), tableFormula));
					continue;

				case 120:
					TextHeading tocMarkStart = new TextHeading(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark-start"), tocMarkStart));
					continue;

				case 121:
					TextIdReference tocMarkEnd = new TextIdReference(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark-end"), tocMarkEnd));
					continue;

				case 122:
					TocMarkElement tocMark = new TocMarkElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "toc-mark"), tocMark));
					continue;

				case 123:
					IndexMark userIndexMarkStart = new IndexMark(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "user-index-mark-start"), userIndexMarkStart));
					continue;

				case 124:
					SectionAnchor userIndexMarkEnd = new SectionAnchor(reader);
					children.addItem(
							new NamedObject(StringUtil.concat("text:", "user-index-mark-end"), userIndexMarkEnd));
					continue;

				case 125:
					IndexMarkElement userIndexMark = new IndexMarkElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "user-index-mark"), userIndexMark));
					continue;

				case 126:
					IndexEntryElement2 alphabeticalIndexMarkStart = new IndexEntryElement2(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-start"),
							alphabeticalIndexMarkStart));
					continue;

				case 127:
					TextIdElement alphaIndexMarkEnd = new TextIdElement(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark-end"),
							alphaIndexMarkEnd));
					continue;

				case 128:
					IndexEntry alphabeticalIndexMark = new IndexEntry(reader);
					children.addItem(new NamedObject(StringUtil.concat("text:", "alphabetical-index-mark"),
							alphabeticalIndexMark));
					continue;

				case 129:
					BibliographyElement bibliographyMark = new BibliographyElement(reader);
					children
							.addItem(new NamedObject(StringUtil.concat("text:", "bibliography-mark"), bibliographyMark));
					continue;

				case 130:
					EmptyElement15 header = new EmptyElement15(reader);
					children.addItem(new NamedObject(StringUtil.concat("presentation:", "header"), header));
					continue;

				case 131:
					EmptyElement11 footer = new EmptyElement11(reader);
					children.addItem(new NamedObject(StringUtil.concat("presentation:", "footer"), footer));
					continue;

				case 132:
					PlainElement5 dateTime = new PlainElement5(reader);
					children.addItem(new NamedObject(StringUtil.concat("presentation:", "date-time"), dateTime));
					continue;

				default:
					// Unknown elements are left out of the model. After skip they never reach
					// children, so writeElement cannot write them back.
					reader.skip();
					read = true;
					continue;
				}
			}

			// Nodes of types 3, 13 and 14 are all kept the same way, as "_TEXT" entries carrying
			// the node's value, so writeElement writes each back through writeString. Any other
			// node type that reaches here, such as an end tag of another name, is dropped.
			if (reader.getNodeType() == 3) {
				String text = reader.getValue();
				children.addItem(new NamedObject("_TEXT", text));
			} else if (reader.getNodeType() == 13) {
				String whitespace = reader.getValue();
				children.addItem(new NamedObject("_TEXT", whitespace));
			} else if (reader.getNodeType() == 14) {
				String sectionText = reader.getValue();
				children.addItem(new NamedObject("_TEXT", sectionText));
			}
		}
	}

	/**
	 * Returns href as stored; it is null when the element was built in code without setHref, or
	 * parsed without xlink:href.
	 */
	public final String getHref() {
		return href;
	}

	/**
	 * Replaces href without any check; the next writeElement writes the new value as xlink:href.
	 */
	public final void setHref(String value) {
		href = value;
	}

	/**
	 * Takes a SimpleType code. Passing SIMPLE_LINK_TYPE makes writeElement leave xlink:type out;
	 * any other code is written through SimpleType.formatSimple.
	 */
	public final void setLinkType(int value) {
		linkType = value;
	}

	/**
	 * Returns the live list, not a copy: entries added or removed through it change the next
	 * write. Each added entry must pair an id from elementNames with the value type its write case
	 * casts to; otherwise writeElement either skips it or throws ClassCastException.
	 */
	public final ItemList<NamedObject> getChildren() {
		return children;
	}

}
