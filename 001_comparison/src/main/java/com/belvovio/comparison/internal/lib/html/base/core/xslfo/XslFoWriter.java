/*
 * Writes XSL-FO markup to a TopologyRasterizer through a chainable builder in which nearly every
 * method opens one fo element, optionally writes attributes, and returns this. Callers must use a
 * fixed order: writeDocument writes the doctype, opens fo:root and emits the layout master set;
 * writePageSequence then opens page-sequence and flow; after that, content elements such as
 * blocks, tables, lists and inlines are opened and closed with endElement or endAll. Attribute
 * sets are HeaderOnlyRecordData objects built from a node's computed style and merged with caller
 * data, then written by writeAttributes. Text goes through escapeText before it reaches the
 * writer.
 */
package com.belvovio.comparison.internal.lib.html.base.core.xslfo;

import com.belvovio.comparison.internal.lib.html.base.collections.generic.ItemList;
import com.belvovio.comparison.internal.lib.html.base.core.culture.Cultures;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.Node2;
import com.belvovio.comparison.internal.core.common.shapes.xml.dom.NodeList2;
import com.belvovio.comparison.internal.lib.html.base.core.drawing.ColorRef;
import com.belvovio.comparison.internal.lib.html.base.core.elements.BaseRecord;
import com.belvovio.comparison.internal.lib.html.base.core.elements.BodyElement;
import com.belvovio.comparison.internal.lib.html.base.core.elements.MarkerD;
import com.belvovio.comparison.internal.lib.html.base.core.elements.TableCellElement;
import com.belvovio.comparison.internal.lib.html.base.core.elements.TableColumnElement;
import com.belvovio.comparison.internal.lib.html.base.core.elements.TableElement;
import com.belvovio.comparison.internal.lib.html.base.core.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.lib.html.base.core.nodes.StyledElement;
import com.belvovio.comparison.internal.lib.html.base.core.pages.PageRule;
import com.belvovio.comparison.internal.lib.html.base.core.pages.PageSetup;
import com.belvovio.comparison.internal.lib.html.base.core.parsing.LengthParser;
import com.belvovio.comparison.internal.lib.html.base.core.regex.ColorMatch;
import com.belvovio.comparison.internal.lib.html.base.core.regex.MatchEvaluator;
import com.belvovio.comparison.internal.lib.html.base.core.regex.Regex;
import com.belvovio.comparison.internal.lib.html.base.core.resources.ResourceResolver;
import com.belvovio.comparison.internal.pages.PageView;
import com.belvovio.comparison.internal.lib.html.base.core.text.TextBuffer;
import com.belvovio.comparison.internal.lib.html.base.core.units.LengthValue;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.CssUtils;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.lib.html.base.system.runtime.NullableValue;
import com.belvovio.comparison.internal.lib.html.base.system.runtime.RectangleKind;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.util.Iterator;

public class XslFoWriter {
    /**
     * Receives every start tag, attribute, end tag and raw text; the class holds no element stack
     * of its own, so balancing start and end calls is the caller's job.
     */
    private final TopologyRasterizer writer;
    private final ResourceResolver resourceResolver;
    /**
     * Matches hexadecimal character references with two to six hex digits; escapeText rewrites
     * each match as a decimal reference.
     */
    private static final Regex entityPattern = new Regex("&#[xX][0-9a-fA-F]{2,6};");
    /**
     * Passed to the integer parser in replaceHexCharRef as its culture setting.
     */
    private static final FontStyleFlags entityTable = Cultures.INVARIANT;
    /**
     * ARGB values of the empty and transparent colors; a background equal to either counts as "not
     * set" in writeLayoutMasterSet.
     */
    private final int defaultColorA = ColorRef.getEmpty().toArgb();
    private final int defaultColorB = ColorRef.getTransparent().toArgb();
    private final ContentSource context;
    /**
     * The switch in writeAttributes depends on these positions: index 0 is "src" and index 1 is
     * "background-image", so reordering or inserting names changes which attributes skip escaping.
     */
    private static final NameIndex urlAttributes = new NameIndex("src", "background-image"
    );

    public XslFoWriter(ContentSource context, TopologyRasterizer topologyRasterizer, ResourceResolver resourceResolver) {
        this.writer = topologyRasterizer;
        this.resourceResolver = resourceResolver;
        this.context = context;
    }

    private XslFoWriter openRoot() {
        // The internal subset comes from EntityTable.DEFAULT, the same table escapeText consults
        // to decide which '&' sequences stay as entity references.
        this.writer.writeDocType("fo:root", null, null, EntityTable.DEFAULT.getInternalSubset());
        return this;
    }

    /**
     * Leaves fo:root open after the layout master set is closed; page sequences written later nest
     * inside it until endElement or endAll closes it.
     */
    public final XslFoWriter writeDocument(PageSetup pageBox, BodyElement parameters) {
        openRoot();
        this.writer.writeStartElementWithPrefix("fo", "root", "http://www.w3.org/1999/XSL/Format");

        writeLayoutMasterSet(pageBox, parameters);
        return this;
    }

    private XslFoWriter writeLayoutMasterSet(PageSetup pageBox, BodyElement parameters)
    {
        HeaderOnlyRecordData attrs = new HeaderOnlyRecordData(context);

        // The body's own computed background is tried first.
        int bgColor = parameters.getComputedStyle().getBackground().getColor().toArgb();

        // a default body background falls back to the background of the parent record
        if ((defaultColorA == bgColor) || (defaultColorB == bgColor)) {
            // The cast assumes the body's parent node is a BaseRecord; the fallback reads the
            // document element's background instead.
            BaseRecord parent = (BaseRecord)parameters.getParentNode();
            bgColor = parent.getDocumentElement().getComputedStyle().getBackground().getColor().toArgb();
        }

        // Only the low 24 bits are written, so alpha is dropped; for example 0xFF336699 becomes
        // "#336699". If both sources are default, no background attribute is set.
        if ((defaultColorA != bgColor) && (defaultColorB != bgColor))
            attrs.setBackgroundColor(StringUtil.format("#{0:x6}",  Integer.valueOf(bgColor & 0xFFFFFF)
            ));

        // The single attrs object, holding at most a background color, is reused for every
        // region-body below.
        startElementNs("layout-master-set", "http://www.w3.org/1999/XSL/Format");

        // Each page rule that exists produces one simple-page-master, with margins and size from
        // createPageMaster, and an empty region-body; both are closed at once.
        if (pageBox.getPageRules().getAnyPage() != null)
                startElementNsWith("simple-page-master", "http://www.w3.org/1999/XSL/Format", createPageMaster("any_page", pageBox.getPageRules().getAnyPage())
                ).startElementWith("region-body", attrs)
                    .endElement().endElement();
        if (pageBox.getPageRules().getFirstPage() != null)
                startElementNsWith("simple-page-master", "http://www.w3.org/1999/XSL/Format", createPageMaster("first_page", pageBox.getPageRules().getFirstPage())
                ).startElementWith("region-body", attrs)
                    .endElement().endElement();
        if (pageBox.getPageRules().getLastPage() != null)
                startElementNsWith("simple-page-master", "http://www.w3.org/1999/XSL/Format", createPageMaster("last_page", pageBox.getPageRules().getLastPage())
                ).startElementWith("region-body", attrs)
                    .endElement().endElement();
        if (pageBox.getPageRules().getOddPage() != null)
                startElementNsWith("simple-page-master", "http://www.w3.org/1999/XSL/Format", createPageMaster("odd_page", pageBox.getPageRules().getOddPage())
                ).startElementWith("region-body", attrs)
                    .endElement().endElement();
        if (pageBox.getPageRules().getEvenPage() != null) {
            startElementNsWith("simple-page-master", "http://www.w3.org/1999/XSL/Format", createPageMaster("even_page", pageBox.getPageRules().getEvenPage())
            ).startElementWith("region-body", attrs)
                    .endElement().endElement();
        }

        HeaderOnlyRecordData pageSequenceMaster = new HeaderOnlyRecordData(context);
        // writePageSequence uses this same string as its master-reference, so the two values must
        // change together.
        pageSequenceMaster.setMasterName("page_layuot");

        startElementNsWith("page-sequence-master", "http://www.w3.org/1999/XSL/Format", pageSequenceMaster
        );

        // With an any-page rule and neither a first nor a last rule, one
        // single-page-master-reference to any_page is enough; odd and even rules are not
        // referenced in this branch.
        if ((pageBox.getPageRules().getAnyPage() != null) && (pageBox.getPageRules().getFirstPage() == null) && (pageBox.getPageRules().getLastPage() == null)) {
            HeaderOnlyRecordData singlePageAttr = new HeaderOnlyRecordData(context);
            singlePageAttr.setMasterReference("any_page");
            startElementNsWith("single-page-master-reference", "http://www.w3.org/1999/XSL/Format", singlePageAttr
            ).endElement();
        } else {
            // This element is written with the pageSequenceMaster attributes, so it also carries
            // the master-name value.
            startElementNsWith("repeatable-page-master-alternatives", "http://www.w3.org/1999/XSL/Format", pageSequenceMaster
            );

            // An XSL-FO processor picks the first conditional reference whose conditions match, so
            // the order first, last, any, odd, even decides which master a page gets.
            if (pageBox.getPageRules().getFirstPage() != null) {
                HeaderOnlyRecordData rpmref = new HeaderOnlyRecordData(context);
                rpmref.setPagePosition("first");
                rpmref.setMasterReference("first_page");
                startElementNsWith("conditional-page-master-reference", "http://www.w3.org/1999/XSL/Format", rpmref
                ).endElement();
            }
            if (pageBox.getPageRules().getLastPage() != null) {
                HeaderOnlyRecordData rpmref = new HeaderOnlyRecordData(context);
                rpmref.setPagePosition("last");
                rpmref.setMasterReference("last_page");
                startElementNsWith("conditional-page-master-reference", "http://www.w3.org/1999/XSL/Format", rpmref
                ).endElement();
            }
            if (pageBox.getPageRules().getAnyPage() != null) {
                HeaderOnlyRecordData rpmref  = new HeaderOnlyRecordData(context);
                rpmref.setPagePosition("any");
                rpmref.setMasterReference("any_page");
                startElementNsWith("conditional-page-master-reference", "http://www.w3.org/1999/XSL/Format", rpmref
                ).endElement();
            }
            if (pageBox.getPageRules().getOddPage() != null) {
                HeaderOnlyRecordData rpmref = new HeaderOnlyRecordData(context);
                rpmref.setOddOrEven("odd");
                rpmref.setMasterReference("odd_page");
                startElementNsWith("conditional-page-master-reference", "http://www.w3.org/1999/XSL/Format", rpmref
                ).endElement();
            }
            if (pageBox.getPageRules().getEvenPage() != null) {
                HeaderOnlyRecordData rpmref  = new HeaderOnlyRecordData(context);
                rpmref.setOddOrEven("even");
                rpmref.setMasterReference("even_page");
                startElementNsWith("conditional-page-master-reference", "http://www.w3.org/1999/XSL/Format", rpmref
                ).endElement();
            }
            // Closes repeatable-page-master-alternatives; the next two calls close
            // page-sequence-master and layout-master-set, leaving fo:root open.
            endElement();
        }
        endElement();
        endElement();
		return this;
    }

    /**
     * Builds simple-page-master attributes from a page rule; each margin and the page size are
     * written with their values' toString form.
     */
    private HeaderOnlyRecordData createPageMaster(String masterName, PageRule pageBox) {
        HeaderOnlyRecordData pageAttr = new HeaderOnlyRecordData(context);
        pageAttr.setMasterName(masterName);
        pageAttr.setMarginTop(pageBox.getMargin().getTop().toString());
        pageAttr.setMarginBottom(pageBox.getMargin().getBottom().toString());
        pageAttr.setMarginLeft(pageBox.getMargin().getLeft().toString());
        pageAttr.setMarginRight(pageBox.getMargin().getRight().toString());
        pageAttr.setPageWidth(pageBox.getSize().getWidth().toString());
        pageAttr.setPageHeight(pageBox.getSize().getHeight().toString());
        return pageAttr;
    }

	/**
	 * Writes the value as given, without the escaping that writeAttributes applies to non-URL
	 * attributes.
	 */
	public final XslFoWriter setAttribute(String key, String value) {
		this.writer.writeAttributeString(key, value);
		return this;
	}

    /**
     * Writes each name/value pair from the record in iteration order; "src" and "background-image"
     * values go out as they are, and all others pass through StringUtil.escape.
     */
    private XslFoWriter writeAttributes(HeaderOnlyRecordData attributes) {
        Iterator iterator = attributes.iterator();
        try{
            while (iterator.hasNext()) {
                ContextFactory attr = (ContextFactory)iterator.next();
                String data = null;
                // url-valued attributes are written unescaped
                switch (urlAttributes.indexOf(attr.getName()))
                {
                    case 0:
                    case 1:
                        data = attr.getValue();
                        break;
                    default:
                        data = StringUtil.escape(attr.getValue());
                    break;
                }
                this.writer.writeAttributeString(attr.getName(), data);
            }
        }
        finally {
            // The iterator is disposed in the finally block even when writing an attribute throws.
            if (TypeChecks.is(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        return this;
    }

    /**
     * Opens page-sequence and then flow, bound to xsl-region-body, and leaves both open; all
     * content written afterwards lands in the flow until they are closed.
     */
    public final XslFoWriter writePageSequence()
    {
        HeaderOnlyRecordData psAttr = new HeaderOnlyRecordData(context);
        psAttr.setMasterReference("page_layuot");

        HeaderOnlyRecordData fAttr = new HeaderOnlyRecordData(context);
        fAttr.setFlowName("xsl-region-body");

        return ((XslFoWriter)startElementWith("page-sequence", psAttr)).startElementWith("flow", fAttr);
    }

	public final XslFoWriter endElement() {
		this.writer.writeEndElement();
		return this;
	}

	public final XslFoWriter endAll() {
		this.writer.writeEndAll();
		return this;
	}

	public final XslFoWriter blockContainer() {
		return startElement("block-container");
	}

	/**
	 * Attributes derived from the node's computed style are written right after the start tag.
	 */
	public final XslFoWriter blockContainer(StyledElement node) {
		return blockContainer().writeAttributes(new HeaderOnlyRecordData(this.context, node, this.resourceResolver ));
	}

    /**
     * The node-derived attributes are combined with the caller's data through merge before being
     * written.
     */
    public final XslFoWriter blockContainerFrom(StyledElement node, HeaderOnlyRecordData data) {
        HeaderOnlyRecordData a = new HeaderOnlyRecordData(context, node, resourceResolver).merge(data);
        return blockContainer().writeAttributes(a);
    }

	public final XslFoWriter blockContainer(HeaderOnlyRecordData attrs) {
		return blockContainer().writeAttributes(attrs);
	}

	public final XslFoWriter block() {
		return block(true);
	}

	/**
	 * space-before is always zeroed; space-after is zeroed only when zeroMargins is true. Later
	 * writeAttributes calls in the overloads add to this same start tag.
	 */
	public final XslFoWriter block(boolean zeroMargins) {
		HeaderOnlyRecordData attrs = new HeaderOnlyRecordData(this.context);
		attrs.setSpaceBefore("0");
		if (zeroMargins) {
			attrs.setSpaceAfter("0");
		}
		return startElement("block").writeAttributes(attrs);
	}

	public final XslFoWriter block(StyledElement node) {
		return block().writeAttributes(new HeaderOnlyRecordData(this.context, node, this.resourceResolver));
	}

	public final XslFoWriter block(HeaderOnlyRecordData data, boolean zeroMargins) {
		return block(zeroMargins).writeAttributes(data);
	}

	public final XslFoWriter block(HeaderOnlyRecordData attrs) {
		return block().writeAttributes(attrs);
	}

	public final XslFoWriter block(StyledElement node, HeaderOnlyRecordData data) {
        HeaderOnlyRecordData a = new HeaderOnlyRecordData(context, node, resourceResolver).merge(data);
        return block().writeAttributes(a);
    }

	/**
	 * A side of 0 gives "left"; any other value gives "right".
	 */
	public final XslFoWriter floatElement(int side) {
		HeaderOnlyRecordData attrs = new HeaderOnlyRecordData(context);
		attrs.setFloat((side == 0) ? "left" : "right");
		return startElement("float").writeAttributes(attrs);
	}

	public final XslFoWriter basicLink() {
		return startElement("basic-link");
	}

	public final XslFoWriter basicLink(StyledElement node, HeaderOnlyRecordData data) {
        // The link style replaces the computed style only when the node has an href attribute and
        // a link style exists; otherwise the plain computed style is used.
        PageView page = !node.hasAttribute("href") ? node.getComputedStyle() : node.getComputedStyle().getLinkStyle() != null ? node.getComputedStyle().getLinkStyle() : node.getComputedStyle();
        HeaderOnlyRecordData a = new HeaderOnlyRecordData(context, node, page, resourceResolver).merge(data);
        return basicLink().writeAttributes(a);
    }

	public final XslFoWriter externalGraphic() {
		return startElement("external-graphic");
	}

	public final XslFoWriter externalGraphic(StyledElement node, HeaderOnlyRecordData objectAttrs) {
		// Unlike basicLink, the link style is used whenever it exists, whether or not the node has
		// an href.
		PageView pp = (node.getComputedStyle().getLinkStyle() != null) ? node.getComputedStyle().getLinkStyle() : node.getComputedStyle();
		HeaderOnlyRecordData attr = new HeaderOnlyRecordData(context, node, pp, resourceResolver).merge(objectAttrs);

		// a positioned graphic is wrapped in a block-container that carries the position
		boolean isBlock = !StringUtil.isNullOrEmpty(attr.getPosition());
		// The position, top and left values move onto a block-container with a block inside it and
		// are cleared from the graphic's own attributes, so they are not written twice.
		if (isBlock) {
			blockContainer().setAttribute("position", attr.getPosition()).setAttribute("top", attr.getTop()).setAttribute("left", attr.getLeft()).block();

			attr.setPosition(null);
			attr.setTop(null);
			attr.setLeft(null);
		}
		externalGraphic().writeAttributes(attr);

		if (isBlock) {
			endElement().endElement();
		}
		return this;
	}

	public final XslFoWriter listBlock() {
		return startElement("list-block");
	}

	public final XslFoWriter listBlock(StyledElement node) {
		return listBlock().writeAttributes(new HeaderOnlyRecordData(this.context, node, this.resourceResolver));
	}

	public final XslFoWriter listItem() {
		return startElement("list-item");
	}

	public final XslFoWriter listItem(HeaderOnlyRecordData attrs) {
		return listItem().writeAttributes(attrs);
	}

	public final XslFoWriter listItemLabel() {
		return startElement("list-item-label");
	}

	public final XslFoWriter listItemLabel(HeaderOnlyRecordData attrs) {
		return listItemLabel().writeAttributes(attrs);
	}

	public final XslFoWriter listItemBody() {
		return startElement("list-item-body");
	}

	public final XslFoWriter listItemBody(HeaderOnlyRecordData attrs) {
		return listItemBody().writeAttributes(attrs);
	}

	public final XslFoWriter inlineContainer() {
		return startElement("inline-container");
	}

	public final XslFoWriter inlineContainer(StyledElement node) {
		return inlineContainer(new HeaderOnlyRecordData(this.context, node, this.resourceResolver));
	}

	public final XslFoWriter inlineContainer(HeaderOnlyRecordData attrs) {
		return inlineContainer().writeAttributes(attrs);
	}

	public final XslFoWriter inline() {
		return startElement("inline");
	}

	public final XslFoWriter inline(HeaderOnlyRecordData attrs) {
		return inline().writeAttributes(attrs);
	}

	public final XslFoWriter inline(StyledElement node) {
		return inline(new HeaderOnlyRecordData(this.context, node, this.resourceResolver));
	}

	public final XslFoWriter inline(StyledElement node, HeaderOnlyRecordData data) {
		return inline(new HeaderOnlyRecordData(this.context, node, this.resourceResolver).merge(data));
	}

    /**
     * Emits a fixed-width inline-container holding one block with a non-breaking space, then
     * closes both, so the call leaves nesting unchanged. A caller-supplied attrs object gets its
     * width overwritten.
     */
    public final XslFoWriter inlineSpace(LengthValue value, HeaderOnlyRecordData attrs)
    {
        if (attrs == null) {
            attrs = new HeaderOnlyRecordData(context);
        }
        attrs.setWidth(value.toString());

        // writeText runs "&nbsp;" through escapeText like any other text.
        inlineContainer(attrs).block().writeText("&nbsp;").endElement().endElement();
        return this;
    }

    public final XslFoWriter inlineSpace(LengthValue value)
    {
        return inlineSpace(value, null);
    }

	public final XslFoWriter instreamForeignObject() {
		return startElement("instream-foreign-object");
	}

	public final XslFoWriter leader() {
		return startElement("leader");
	}

	public final XslFoWriter leader(HeaderOnlyRecordData attrs) {
		return leader().writeAttributes(attrs);
	}

	public final XslFoWriter table() {
		return startElement("table");
	}

	public final XslFoWriter table(HeaderOnlyRecordData data) {
		return table().writeAttributes(data);
	}

	public final XslFoWriter table(StyledElement node, HeaderOnlyRecordData data) {
        HeaderOnlyRecordData a = new HeaderOnlyRecordData(context, node, resourceResolver).merge(data);
        return table().writeAttributes(a);
    }

	public final XslFoWriter tableBody() {
		return startElement("table-body");
	}

	public final XslFoWriter tableRow() {
		return startElement("table-row");
	}

	public final XslFoWriter tableRow(StyledElement node) {
		return tableRow().writeAttributes(new HeaderOnlyRecordData(this.context, node, this.resourceResolver));
	}

	public final XslFoWriter tableRow(HeaderOnlyRecordData attrs) {
		return tableRow().writeAttributes(attrs);
	}

	public final XslFoWriter tableColumn() {
		return startElement("table-column");
	}

	public final XslFoWriter tableColumn(HeaderOnlyRecordData attrs) {
		return tableColumn().writeAttributes(attrs);
	}

	public final XslFoWriter tableCell() {
		return startElement("table-cell");
	}

	public final XslFoWriter tableCell(HeaderOnlyRecordData attrs) {
		return tableCell().writeAttributes(attrs);
	}

	/**
	 * Walks up the parent chain, starting with the node itself, and returns the nearest
	 * TableElement, or null when the chain ends without one.
	 */
	private TableElement findAncestor(StyledElement node)
	{
		if (node == null) return null;

		TableElement op = TypeChecks.as(node, TableElement.class);

		if (op != null) {
			return op;
		}

		return findAncestor(node.getParent());
	}

	/**
	 * For a cell inside a row and a table, works out a width from the table's own COL elements
	 * that the cell spans and merges it into the cell attributes; otherwise only the node-derived
	 * and caller attributes are written.
	 */
	public final XslFoWriter tableCell(StyledElement node, HeaderOnlyRecordData data)
	{
		HeaderOnlyRecordData attr = new HeaderOnlyRecordData(context, node, resourceResolver).merge(data);
		TableCellElement cell = TypeChecks.as(node, TableCellElement.class);
		if (cell != null) {
			MarkerD row = cell.getAncestorOfType(MarkerD.class);
			TableElement op = cell.getAncestorOfType(TableElement.class);

			if ((row != null) && (op != null))
			{
				// This search also returns COL elements of tables nested inside op, which the loop
				// below filters out.
				NodeList2 intlCols = op.getElementsByTagName("COL");
				ItemList cols = new ItemList();
				Iterator iterator = intlCols.iterator();
				try{
				// collect the columns that belong to this table, not to nested ones
				while (iterator.hasNext())
				{
					Node2 nd = (Node2)iterator.next();

					StyledElement colNd = (StyledElement)nd;
					if (colNd != null) {
						TableElement tableOnAncestor = findAncestor(colNd);

						// Columns are matched to this table by checking that their nearest table
						// ancestor is this table.
						if (tableOnAncestor == op)
							cols.addItem(TypeChecks.as(nd, TableColumnElement.class));
					}
				}
			} 	finally {
			    if (TypeChecks.is(iterator, Disposable.class)) {
			        ((Disposable)iterator).dispose();
                }
			}
				// The width logic runs only when the table has COL elements and the cell's index
				// is below the number of columns kept for this table.
				if ((intlCols.getLength() != 0) && (cell.getCellIndex() < cols.size())) {
					int colIndex = 0;
					{
						// colIndex becomes the sum of the colspans of the cells before this one in
						// the row; with preceding cells spanning 2 and 1, the cell starts at
						// column 3.
						Iterator<Node2> node2Iterator = row.getCells().iterator();
						while (node2Iterator.hasNext()) {
						    Node2 nd = (Node2)node2Iterator.next();
							if (((TableCellElement)nd).getCellIndex() == cell.getCellIndex()) {
								break;
							}
							colIndex+= ((TableCellElement)nd).getColSpan();
						}
					}

					NullableValue width = new NullableValue();
					// Unit code used when no column sets one; each column that contributes a width
					// overwrites it.
					int widthUnit = 8;
					// sum the widths of the columns spanned by the cell
					for (int i = colIndex; (i < colIndex + cell.getColSpan()) && (i < cols.size()); i++)
					{
						TableColumnElement col = (TableColumnElement)cols.get_Item(i);

						// A width attribute starting with a digit is parsed directly; otherwise
						// the column's computed CSS width is used if it is not auto.
						if (!StringUtil.isNullOrEmpty(col.getWidthAttribute()) && RectangleKind.isDigit(col.getWidthAttribute().charAt(0)))
						{
							float wd = 0.0F;
							if (StringUtil.endsWith(col.getWidthAttribute(), "%"))
							{
								// Percentages are summed only for single-column cells, and the
								// unit becomes code 1; a percent column under a wider span adds
								// nothing.
								if (cell.getColSpan() == 1)
								{
									wd = FloatHelper.parse(StringUtil.trimEnd(col.getWidthAttribute(), '%'));
									if (!width.hasValue()) {
										width = new NullableValue(Float.valueOf(wd));
									}
									else {
										(width.hasValue() ? new NullableValue(Float.valueOf(((Float)width.getValueOrDefault(Float.TYPE)).floatValue() + wd)) : new NullableValue()).copyTo(width);
									}
									widthUnit = 1;
								}

							}
							else
							{
								// The one-element array receives the parsed value; if parsing
								// fails, the column adds nothing and the unit is left unchanged.
								float[] resp = { 0.0F };
								boolean bool = LengthParser.tryParse(col.getWidthAttribute(), resp);
								wd = resp[0];
								if (bool) {
									if (!width.hasValue()) {
										width = new NullableValue(Float.valueOf(wd));
									}
									else {
										(width.hasValue() ? new NullableValue(Float.valueOf(((Float)width.getValueOrDefault(Float.TYPE)).floatValue() + wd)) : new NullableValue()).copyTo(width);
									}

									widthUnit = 8;
								}
							}

						}
						else if (!col.getComputedStyle().getWidth().isAuto())
						{
							// The computed width value is added as a plain number in its own unit.
							if (!width.hasValue()) {
								width = new NullableValue(Float.valueOf(col.getComputedStyle().getWidth().getLength().getValue()));
							}
							else {
								(width.hasValue() ? new NullableValue(Float.valueOf(((Float)width.getValueOrDefault(Float.TYPE)).floatValue() + col.getComputedStyle().getWidth().getLength().getValue())) : new NullableValue()).copyTo(width);
							}

							// Values are added without converting units, and the unit kept is that
							// of the last contributing column; for example, columns "100" and "50"
							// under a colspan of 2 give 150 in unit code 8.
							widthUnit = col.getComputedStyle().getWidth().getLength().getUnit();
						}
					}

					// If no spanned column gave a usable width, no width attribute is added.
					if (width.hasValue()) {
						HeaderOnlyRecordData tda = new HeaderOnlyRecordData(context);
						tda.setWidth(new LengthValue(((Float)width.getValue()).floatValue(), widthUnit).toString());
						attr.merge(tda);
					}
				}
			}

		}
		// The cell start tag is written whether or not a width was found.
		return tableCell().writeAttributes(attr);
	}

	/**
	 * Every element opened through this helper is placed in the XSL-FO namespace.
	 */
	private XslFoWriter startElement(String tagName) {
		writer.writeStartElement(tagName, "http://www.w3.org/1999/XSL/Format");
		return this;
	}

    private XslFoWriter startElementWith(String tagName, HeaderOnlyRecordData attrs) {
        return startElementNsWith(tagName, "http://www.w3.org/1999/XSL/Format", attrs);
    }

    private XslFoWriter startElementNs(String tagName, String namespace) {
        writer.writeStartElement(tagName, namespace);
        return this;
    }

    private XslFoWriter startElementNsWith(String tagName, String namespace, HeaderOnlyRecordData attrs) {
        startElementNs(tagName, namespace).writeAttributes(attrs);
        return this;
    }

	/**
	 * Escapes markup characters and normalizes entity and character references before writing;
	 * writeRawText skips this step.
	 */
	public final XslFoWriter writeText(String text) {
		writer.writeRaw(escapeText(text));
		return this;
	}

    public final XslFoWriter writeRawText(String text) {
        writer.writeRaw(text);
        return this;
    }

	// turns a hexadecimal character reference into a decimal one
	private static String replaceHexCharRef(ColorMatch match)
	{
		int[] indObj = { 0 };
		// The digits lie between the three-character prefix "&#x" and the closing ";". For
		// "&#x41;" (six characters) the call reads 2 characters starting at index 3. If parsing
		// fails, the reference is returned unchanged.
		boolean excp = !CssUtils.tryParseInt(StringUtil.substring(match.getValue(), 3, match.getValue().length() - 4), 515, entityTable, indObj);
		int ind = indObj[0];
		if (excp) {
			return match.getValue();
		}

		TextBuffer sb = new TextBuffer();
		// For "&#x41;" the parsed value is 65, so the result is "&#65;".
		sb.append("&#").appendInt(ind).append(";");
		return sb.toString();
	}

	private static String escapeText(String text)
	{
		// Empty text is returned before any search.
		if (text.length() == 0) {
			return text;
		}

		// Ampersands are handled before '<' and '>' so that the "&lt;" and "&gt;" inserted later
		// are not escaped a second time. An '&' that EntityTable.DEFAULT does not match becomes
		// "&amp;". The next search starts one past it, so the new ampersand is never scanned
		// again.
		int fmpInd = StringUtil.indexOf(text, '&');
		if (fmpInd != -1)
		{
			while (fmpInd != -1)
			{
				OdfParseException[] ent = { null };

				boolean bool = !EntityTable.DEFAULT.tryMatch(text, fmpInd, ent);
				OdfParseException entity = ent[0];
				if (bool) {
					text = StringUtil.insert(StringUtil.remove(text, fmpInd, 1), fmpInd, "&amp;");
				}

				if (entity != null)
				{
					// ind is the index just after the entity name. For "&amp" at the end of the
					// text, 0 + 3 + 1 = 4 equals the length, so ";" is appended.
					int ind = fmpInd + entity.getName().length() + 1;
					if ((text.length() == ind) || (text.charAt(ind) != ';')) {
						text = StringUtil.insert(text, ind, ";");
					}

					// If the matched name's span contains a non-ASCII character, the characters
					// after '&' are replaced with the entity's own name.
					for (int i = fmpInd; i < ind; i++) {
						if (!RectangleKind.isAscii(text.charAt(i)))
						{
							text = StringUtil.insert(StringUtil.remove(text, fmpInd + 1, entity.getName().length()), fmpInd + 1, entity.getName());

							break;
						}
					}
				}

				fmpInd = StringUtil.indexOfFrom(text, '&', fmpInd + 1);
			}

		}

		// Each '<' becomes "&lt;"; the next search starts one past the inserted '&', and since
		// "&lt;" contains no '<' the loop always moves forward.
		fmpInd = StringUtil.indexOf(text, '<');
		if (fmpInd != -1) {
			while (fmpInd != -1)
			{
				text = StringUtil.insert(StringUtil.remove(text, fmpInd, 1), fmpInd, "&lt;");

				fmpInd = StringUtil.indexOfFrom(text, '<', fmpInd + 1);
			}

		}

		// '>' is handled the same way after '<', so the "&lt;" entities just added are not
		// affected.
		fmpInd = StringUtil.indexOf(text, '>');
		if (fmpInd != -1) {
			while (fmpInd != -1)
			{
				text = StringUtil.insert(StringUtil.remove(text, fmpInd, 1), fmpInd, "&gt;");

				fmpInd = StringUtil.indexOfFrom(text, '>',fmpInd + 1);
			}

		}

		// As a last step, each hexadecimal character reference is rewritten in decimal form by
		// replaceHexCharRef.
		return entityPattern.replace(text, new MatchEvaluator()
				{
					@Override
					public String getDelegateId() {
						return "Aspose.Html.Rendering.XslFo.XslFoWriterHelper.ReplaceHexadecimalCharRef(System.Text.RegularExpressions.Match)";
					}

					@Override
					public String evaluate(ColorMatch match) {
						return XslFoWriter.replaceHexCharRef(match);
					}
				});
	}
}
