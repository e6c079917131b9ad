/*
 * Reads and writes a text-body element whose attributes, fixed children and mixed body content all
 * map through the single name table settingNames. The reader constructor first sets defaults, then
 * takes two boolean attributes, then dispatches each child by local name either to a dedicated
 * field or, for body content, into contentItems as a name/value pair. writeElement emits the
 * attributes, the fixed children, contentItems in iteration order and then the table-related
 * children, so mixed body content keeps its stored sequence while fixed children are regrouped
 * into a set order. initDefaults has to run before any parsing because contentItems is created
 * there.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Element holding text body content: declarations, paragraphs, indexes,
 * drawing shapes, tracked changes and table related settings.
 **/
public class SettingsElement extends OdfElementBase
{
	/**
	 * Written only when true, so false is both the default and the value of an absent attribute.
	 */
	private boolean textGlobal;
	private boolean useSoftPageBreaks;
	private FormControls forms;
	private TrackChanges trackedChanges;
	private VariableDeclList variableDecls;
	private SequenceDeclarations sequenceDecls;
	private UserFieldDeclsElement userFieldDecls;
	private DdeConnectionList ddeConnectionDecls;
	private XLinkElement alphabeticalIndexAutoMarkFile;
	private TableSettings2 calculationSettings;
	private ContentValidationList contentValidations;
	private LabelRangeList labelRanges;
	/**
	 * Holds body children in the order they were added, each tagged with its element name; that
	 * name is later both the output local name and the key that selects the cast and prefix in
	 * writeElement.
	 */
	private ItemList<NamedObject> contentItems;
	private NamedRangeList namedExpressions;
	private DatabaseRanges databaseRanges;
	private DataPilotTablesElement dataPilotTables;
	private DataPilotFunctionElement consolidation;
	private DdeLinkElement ddeLinks;

	/**
	 * Positions in this table are load-bearing: both switch statements use the raw indices, so
	 * inserting or reordering a name shifts every later case. Indices 0-1 are attributes, 2-11 and
	 * 48-52 are single-field children, and 12-47 are body items; for example "p" sits at 14 and
	 * "dde-links" at 52.
	 */
	private static final NameIndex settingNames = new NameIndex("text:global",
			"text:use-soft-page-breaks", "forms", "tracked-changes", "variable-decls", "sequence-decls",
			"user-field-decls", "dde-connection-decls", "alphabetical-index-auto-mark-file", "calculation-settings",
			"content-validations", "label-ranges", "page-sequence", "h", "p", "list", "numbered-paragraph", "table", "a",
			"section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index",
			"user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon",
			"path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control",
			"scene", "custom-shape", "change", "change-start", "change-end", "named-expressions", "database-ranges",
			"data-pilot-tables", "consolidation", "dde-links");

	/**
	 * Both constructors call this; without it contentItems stays null and the first body child
	 * would fail in addItem.
	 */
	private void initDefaults()
	{
		textGlobal = false;
		useSoftPageBreaks = false;
		contentItems = new ItemList<NamedObject>();
	}

	/**
	 * Initializes a new instance of the {@code SettingsElement} class.
	 * @param reader Reader which will be used for initialization.
	 **/
	public SettingsElement(XmlReader reader)
	{
		// Must come before parseChildren, since the child handler appends to contentItems.
		initDefaults();
		// Only indices 0 and 1 are accepted as attributes; any other name, including a child name
		// such as "forms", falls to default and is reported as unhandled.
		parseAttributes(reader,
				new AttributeValueHandler()
				{
					@Override
					public boolean handleAttribute(String name, String value)
					{
						// Attribute names are looked up with their prefix ("text:global"), unlike
						// the child lookup below, which uses the local name.
						switch (settingNames.indexOf(name))
						{
							case 0:
								textGlobal = ValueConverter.toBoolean(value);
								return true;

							case 1:
								useSoftPageBreaks = ValueConverter.toBoolean(value);
								return true;
							default:
								return false;
						}
					}
				});

		parseChildren(reader,
				new ElementHandler()
				{
					@Override
					public boolean handleElement(XmlReader child)
					{
						// Looks up the outer reader's local name rather than the child parameter,
						// so a child is recognised by local name alone. A qualified entry such as
						// "text:global" cannot match here.
						switch (settingNames.indexOf(reader.getLocalName()))
						{
							case 2:
								// For single-field children a repeated element replaces the
								// earlier one; with two forms children only the last is kept.
								forms = new FormControls(reader);
								break;
							case 3:
								trackedChanges = new TrackChanges(reader);
								break;
							case 4:
								variableDecls = new VariableDeclList(reader);
								break;
							case 5:
								sequenceDecls = new SequenceDeclarations(reader);
								break;
							case 6:

								userFieldDecls = new UserFieldDeclsElement(reader);
								break;
							case 7:

								ddeConnectionDecls = new DdeConnectionList(reader);
								break;
							case 8:
								alphabeticalIndexAutoMarkFile = new XLinkElement(reader);
								break;
							case 9:
								calculationSettings = new TableSettings2(reader);
								break;
							case 10:
								contentValidations = new ContentValidationList(reader);
								break;
							case 11:
								labelRanges = new LabelRangeList(reader);
								break;

							// text
							case 12:
							{
								// From here to case 47 each child is stored as a NamedObject whose
								// id is the same literal as its settingNames entry, which is what
								// lets writeElement find its index again.
								TextPageList pageSequence = new TextPageList(reader);
								contentItems.addItem(new NamedObject("page-sequence", pageSequence));
							}
								break;
							case 13:
							{
								ListItem heading = new ListItem(reader);
								contentItems.addItem(new NamedObject("h", heading));
							}
								break;
							case 14:
							{
								TextParagraphElement paragraph = new TextParagraphElement(reader);
								contentItems.addItem(new NamedObject("p", paragraph));
							}
								break;
							case 15:
							{
								ListStyle list = new ListStyle(reader);
								contentItems.addItem(new NamedObject("list", list));
							}
								break;
							case 16:
							{
								ListLevelElement numberedParagraph = new ListLevelElement(reader);
								contentItems.addItem(new NamedObject("numbered-paragraph", numberedParagraph));
							}
								break;
							case 17:
							{
								TableElement table = new TableElement(reader);
								contentItems.addItem(new NamedObject("table", table));
							}
								break;
							case 18:
							{
								HyperlinkElement2 link = new HyperlinkElement2(reader);
								contentItems.addItem(new NamedObject("a", link));
							}
								break;
							case 19:
							{
								SectionElement section = new SectionElement(reader);
								contentItems.addItem(new NamedObject("section", section));
							}
								break;
							case 20:
							{
								PlainElement7 softPageBreak = new PlainElement7(reader);
								contentItems.addItem(new NamedObject("soft-page-break", softPageBreak));
							}
								break;
							case 21:
							{
								TableOfContentsEntry tableOfContent = new TableOfContentsEntry(reader);
								contentItems.addItem(new NamedObject("table-of-content", tableOfContent));
							}
								break;
							case 22:
							{
								TableOfContentsIndex illustrationIndex = new TableOfContentsIndex(reader);
								contentItems.addItem(new NamedObject("illustration-index", illustrationIndex));
							}
								break;
							case 23:
							{
								TableIndex tableIndex = new TableIndex(reader);
								contentItems.addItem(new NamedObject("table-index", tableIndex));
							}
								break;
							case 24:
							{
								TextIndexSection objectIndex = new TextIndexSection(reader);
								contentItems.addItem(new NamedObject("object-index", objectIndex));
							}
								break;
							case 25:
							{
								TableOfContents userIndex = new TableOfContents(reader);
								contentItems.addItem(new NamedObject("user-index", userIndex));
							}
								break;
							case 26:
							{
								AlphabeticalIndexSourceElement alphabeticalIndex = new AlphabeticalIndexSourceElement(
										reader);
								contentItems.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
							}
								break;
							case 27:
							{
								SectionStyle bibliography = new SectionStyle(reader);
								contentItems.addItem(new NamedObject("bibliography", bibliography));
							}
								break;
							// drawing shapes
							case 28:// rect
							{
								DrawShape4 rect = new DrawShape4(reader);
								contentItems.addItem(new NamedObject("rect", rect));
							}
								break;
							case 29:// line
							{
								LineShape2 line = new LineShape2(reader);
								contentItems.addItem(new NamedObject("line", line));
							}
								break;
							case 30:// polyline
							{
								DrawShapeElement polyline = new DrawShapeElement(reader);
								contentItems.addItem(new NamedObject("polyline", polyline));
							}
								break;
							case 31:// polygon
							{
								DrawShapeProps polygon = new DrawShapeProps(reader);
								contentItems.addItem(new NamedObject("polygon", polygon));
							}
								break;
							case 32:// regular-polygon
							{
								ShapeElement regularPolygon = new ShapeElement(reader);
								contentItems.addItem(new NamedObject("regular-polygon", regularPolygon));
							}
								break;
							case 33:// path
							{
								DrawShape path = new DrawShape(reader);
								contentItems.addItem(new NamedObject("path", path));
							}
								break;
							case 34:// circle
							{
								DrawShape3 circle = new DrawShape3(reader);
								contentItems.addItem(new NamedObject("circle", circle));
							}
								break;
							case 35:// ellipse
							{
								DrawArc ellipse = new DrawArc(reader);
								contentItems.addItem(new NamedObject("ellipse", ellipse));
							}
								break;
							case 36:// <g>
							{
								GroupShape2 group = new GroupShape2(reader);
								contentItems.addItem(new NamedObject("g", group));
							}
								break;
							case 37:// page-thumbnail
							{
								DrawPage pageThumbnail = new DrawPage(reader);
								contentItems.addItem(new NamedObject("page-thumbnail", pageThumbnail));
							}
								break;
							case 38:// frame
							{
								DrawFrame2 frame = new DrawFrame2(reader);
								contentItems.addItem(new NamedObject("frame", frame));
							}
								break;
							case 39:// measure
							{
								DrawingShape measure = new DrawingShape(reader);
								contentItems.addItem(new NamedObject("measure", measure));
							}
								break;
							case 40:// caption
							{
								CaptionShape caption = new CaptionShape(reader);
								contentItems.addItem(new NamedObject("caption", caption));
							}
								break;
							case 41:// connector
							{
								ConnectorElement connector = new ConnectorElement(reader);
								contentItems.addItem(new NamedObject("connector", connector));
							}
								break;
							case 42:// control
							{
								DrawControlElement control = new DrawControlElement(reader);
								contentItems.addItem(new NamedObject("control", control));
							}
								break;
							case 43:// scene
							{
								Scene3D2 scene = new Scene3D2(reader);
								contentItems.addItem(new NamedObject("scene", scene));
							}
								break;
							case 44:// custom-shape
							{
								DrawShapeElement3 customShape = new DrawShapeElement3(reader);
								contentItems.addItem(new NamedObject("custom-shape", customShape));
							}
								break;
							case 45:// change
							{
								// Cases 45-47 all build a TrackedChange; only the stored id
								// ("change", "change-start", "change-end") tells them apart on
								// output.
								TrackedChange change = new TrackedChange(reader);
								contentItems.addItem(new NamedObject("change", change));
							}
								break;
							case 46:// change-start
							{
								TrackedChange change = new TrackedChange(reader);
								contentItems.addItem(new NamedObject("change-start", change));
							}
								break;
							case 47:// change-end
							{
								TrackedChange change = new TrackedChange(reader);
								contentItems.addItem(new NamedObject("change-end", change));
							}
								break;

							case 48:
								// Cases 48-52 return to single fields; they are written after all
								// body items regardless of where they appeared in the input.
								namedExpressions = new NamedRangeList(reader);
								break;
							case 49:
								databaseRanges = new DatabaseRanges(reader);
								break;
							case 50:
								dataPilotTables = new DataPilotTablesElement(reader);
								break;
							case 51:
								consolidation = new DataPilotFunctionElement(reader);
								break;
							case 52:
								ddeLinks = new DdeLinkElement(reader);
								break;

							default:
								// Returning false reports the child as not handled by this
								// element.
								return false;
						}
						// Reached by every matched case, since each case ends in break rather than
						// return.
						return true;
					}
				});
	}

	/**
	 * Initializes a new instance of the {@code SettingsElement} class.
	 **/
	public SettingsElement()
	{
		// Leaves every child field null and contentItems empty, so writing a new instance produces
		// just the start and end tags.
		initDefaults();
	}

	/** 
	 Writes element to <paramref name="writer"/>. 
	 
	 @param prefix The namespace prefix of element
	 @param writer The {@code writer} to be used when writing.
	 @param localName The local name of element.
	*/
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.startElement(prefix, localName, null);
		// The condition already ensures the value is true, so the ternary always yields "true"
		// here.
		if (textGlobal)
		{
			writer.writeAttribute("text:global", textGlobal?"true":"false");
		}

		if (useSoftPageBreaks)
		{
			writer.writeAttribute("text:use-soft-page-breaks", useSoftPageBreaks?"true":"false");
		}

		// Fixed children go out in this order: forms, tracked-changes, the declaration lists, the
		// auto-mark file, then the three table children, each with the prefix chosen here rather
		// than one read from input.
		if (forms != null)
		{
			forms.writeElement("office", writer, "forms");
		}

		if (trackedChanges != null)
		{
			trackedChanges.writeElement("text", writer, "tracked-changes");
		}

		if (variableDecls != null)
		{
			variableDecls.writeElement("text", writer, "variable-decls");
		}

		if (sequenceDecls != null)
		{
			sequenceDecls.writeElement("text", writer, "sequence-decls");
		}

		if (userFieldDecls != null)
		{
			userFieldDecls.writeElement("text", writer, "user-field-decls");
		}

		if (ddeConnectionDecls != null)
		{
			ddeConnectionDecls.writeElement("text", writer, "dde-connection-decls");
		}

		if (alphabeticalIndexAutoMarkFile != null)
		{
			alphabeticalIndexAutoMarkFile.writeElement("text", writer, "alphabetical-index-auto-mark-file");
		}

		if (calculationSettings != null)
		{
			calculationSettings.writeElement("table", writer, "calculation-settings");
		}

		if (contentValidations != null)
		{
			contentValidations.writeElement("table", writer, "content-validations");
		}

		if (labelRanges != null)
		{
			labelRanges.writeElement("table", writer, "label-ranges");
		}

		// Raw iterator; each element is cast to NamedObject, which holds because the constructor
		// only adds NamedObject values.
		Iterator iterator = contentItems.iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject item = (NamedObject) iterator.next();
				// The stored id is looked up again to pick both the cast type and the prefix. Most
				// body items use "text", table uses "table", shapes use "draw", scene uses "dr3d",
				// and "a" is written with "draw". An id outside 12-47 matches no case and is
				// skipped without output.
				switch (settingNames.indexOf(item.getId()))
				{
					case 12:
						((TextPageList) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 13:
						((ListItem)item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 14:
						((TextParagraphElement) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 15:
						((ListStyle) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 16:
						((ListLevelElement) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 17:
						((TableElement) item.getValue()).writeElement("table", writer, item.getId());
						break;
					case 18:
						((HyperlinkElement2) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 19:
						((SectionElement) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 20:
						((PlainElement7) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 21:
						((TableOfContentsEntry) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 22:
						((TableOfContentsIndex) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 23:
						((TableIndex) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 24:
						((TextIndexSection) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 25:
						((TableOfContents) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 26:
						((AlphabeticalIndexSourceElement) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 27:
						((SectionStyle) item.getValue()).writeElement("text", writer, item.getId());
						break;

					// shapes
					case 28:// rect
						((DrawShape4) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 29:// line
						((LineShape2) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 30:// polyline
						((DrawShapeElement) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 31:// polygon
						((DrawShapeProps) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 32:// regular-polygon
						((ShapeElement) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 33:// path
						((DrawShape) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 34:// circle
						((DrawShape3) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 35:// ellipse
						((DrawArc) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 36:// g
						((GroupShape2) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 37:// page-thumbnail
						((DrawPage) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 38:// frame
						((DrawFrame2) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 39:// measure
						((DrawingShape) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 40:
						((CaptionShape) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 41:// connector
						((ConnectorElement) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 42:// control
						((DrawControlElement) item.getValue()).writeElement("draw", writer, item.getId());
						break;
					case 43:// scene
						((Scene3D2) item.getValue()).writeElement("dr3d", writer, item.getId());
						break;
					case 44:// custom-shape
						((DrawShapeElement3) item.getValue()).writeElement("draw", writer, item.getId());
						break;

					case 45:// change
						((TrackedChange) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 46:// change-start
						((TrackedChange) item.getValue()).writeElement("text", writer, item.getId());
						break;
					case 47:// change-end
						((TrackedChange) item.getValue()).writeElement("text", writer, item.getId());
						break;

				}
			}
		}
		finally
		{
			// Runs even if a child writeElement throws, releasing the iterator when it implements
			// Disposable.
			if (TypeChecks.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		// Table-related children always follow the body content in the output; for instance a
		// named-expressions element read before a paragraph is written after it.
		if (namedExpressions != null)
		{
			namedExpressions.writeElement("table", writer, "named-expressions");
		}

		if (databaseRanges != null)
		{
			databaseRanges.writeElement("table", writer, "database-ranges");
		}

		if (dataPilotTables != null)
		{
			dataPilotTables.writeElement("table", writer, "data-pilot-tables");
		}

		if (consolidation != null)
		{
			consolidation.writeElement("table", writer, "consolidation");
		}

		if (ddeLinks != null)
		{
			ddeLinks.writeElement("table", writer, "dde-links");
		}

		// Closes the element opened at the start; every branch above writes complete child
		// elements, so this end tag pairs with startElement.
		writer.endElement();
	}

}
