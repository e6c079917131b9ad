/*
 * Writes an XSL-FO document to an FoSink through chained calls, turning HTML element styles into
 * FO attributes. writeDocument opens the root and writes the whole layout-master-set, and
 * writePageSequence then opens a page-sequence and its flow. The open* methods start an element in
 * the XSL-FO namespace, and the matching write* methods also copy a CssStyle's attributes onto it,
 * often after building the style from a FontSource and merging in caller properties. No write*
 * method closes its own element, so callers must balance each one with endElement. Text passes
 * through escapeText, which normalises entities, escapes markup characters and rewrites
 * hexadecimal character references as decimal ones.
 */
package com.belvovio.comparison.internal.c.a.pd.e.htmlentities;

import com.belvovio.comparison.internal.c.a.pd.e.css.values.ComputedStyle;
import com.belvovio.comparison.internal.c.a.pd.e.css.values.CssLayoutData;
import com.belvovio.comparison.internal.c.a.pd.e.css.values.LengthUnit;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlConstants;
import com.belvovio.comparison.internal.c.a.pd.e.html.HtmlElement;
import com.belvovio.comparison.internal.c.a.pd.e.dom.Attribute;
import com.belvovio.comparison.internal.c.a.pd.e.dom.ChildNode;
import com.belvovio.comparison.internal.c.a.pd.e.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.e.dom.TextNode;
import com.belvovio.comparison.internal.c.a.pd.e.elements.ElementRef;
import com.belvovio.comparison.internal.c.a.pd.e.elements.Table;
import com.belvovio.comparison.internal.c.a.pd.e.elements.TableCell;
import com.belvovio.comparison.internal.c.a.pd.e.elements.TableColumn;
import com.belvovio.comparison.internal.c.a.pd.e.elements.TableRow;
import com.belvovio.comparison.internal.c.a.pd.e.util.system.CharUtils;
import com.belvovio.comparison.internal.c.a.pd.e.util.system.CssParser;
import com.belvovio.comparison.internal.c.a.pd.e.util.system.MathHelper;
import com.belvovio.comparison.internal.c.a.pd.e.util.system.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.e.globalization.Culture;
import com.belvovio.comparison.internal.c.a.pd.e.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.e.regex.Regex;
import com.belvovio.comparison.internal.c.a.pd.e.regex.RegexMatch;
import com.belvovio.comparison.internal.c.a.pd.e.regex.RegexMatchSet;
import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.e.collections.FieldMap;
import com.belvovio.comparison.internal.c.a.pd.e.collections.List2;
import com.belvovio.comparison.internal.c.a.pd.e.drawing.DisplayMode;
import com.belvovio.comparison.internal.c.a.pd.e.model.FontSource;
import com.belvovio.comparison.internal.c.a.pd.e.pages.PageLayout;
import com.belvovio.comparison.internal.lib.html.engine.core.conversion.PageSetup;
import com.belvovio.comparison.internal.core.impl.pdf.engine.html.CssLengthParser;
import com.belvovio.comparison.internal.c.a.pd.e.helpers.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.helpers.FontStyleSet;

class XslFoWriter {
    /**
     * Receives every element, attribute and text write; escapeText skips its escaping when this is
     * a RawSink.
     */
    private FoSink sink;
    /**
     * Matches hex character references with 2 to 6 hex digits between "&#x" (or "&#X") and ";".
     * For example, "&#x41;" matches and "&#x4;" does not.
     */
    static Regex hexEntityRegex = new Regex("&#[xX][0-9a-fA-F]{2,6};", 0);
    /**
     * Locale passed to the number parser when hexadecimal character references are converted to
     * decimal.
     */
    private static Culture defaultLocale = new Culture("en-US");
    private HtmlDocumentRenderer context;
    /**
     * Integer values of the default and alternate display modes; writeLayoutMasterSet treats a
     * root background equal to either one as having no colour of its own.
     */
    private final int defaultColor = DisplayMode.getDefaultMode().getValue();
    private final int altColor = DisplayMode.getAlternateMode().getValue();

    // Attributes whose values are written without escaping.
    private static final FontStyleSet rawValueAttributes = new FontStyleSet("src", "background-image", "external-destination");

    public XslFoWriter(HtmlDocumentRenderer htmlDocumentRenderer, FoSink FoSink) {
        this.sink = FoSink;
        this.context = htmlDocumentRenderer;
    }

    /**
     * The entity table's text is passed as the fourth argument when the root element is started.
     */
    private XslFoWriter startRootElement() {
        sink.startElement("fo:root", null, null, EntityTable.getInstance().toText());
        return this;
    }

    /**
     * Leaves the root element open, because writeLayoutMasterSet closes only the elements it
     * opens; the caller must end the root after the page sequences.
     */
    public XslFoWriter writeDocument(FontSource pageProperties) {
        startRootElement();
        sink.startElement("fo", "root", "http://www.w3.org/1999/XSL/Format");
        writeLayoutMasterSet(pageProperties);
        return this;
    }

    /**
     * Picks the page background colour first, then writes one simple-page-master per defined page
     * setup, then a page-sequence-master that references them. If the root's colour equals either
     * display-mode value, the colour is read from the target of the root's source, which must be
     * an ElementRef for that cast. A colour that is still not a display-mode value keeps only its
     * low 24 bits and is written as six hex digits; for example 0xFF336699 becomes "#336699".
     */
    private XslFoWriter writeLayoutMasterSet(FontSource rootElement) {
        PageLayout pageLayout = context.getDocument().getSection().getPageLayout();
        CssStyle params = new CssStyle(context);
        int rootColor = rootElement.getStyle().getBackground().getColor().getValue();
        if (this.defaultColor == rootColor || this.altColor == rootColor) {
            rootColor = ((ElementRef) rootElement.getSource()).getTarget().getStyle().getBackground().getColor().getValue();
        }
        if (this.defaultColor != rootColor && this.altColor != rootColor) {
            params.setColor(StringUtils.format("#{0:x6}",
                    new Object[]{CssUtils.toHexArg(Integer.valueOf(rootColor & 0xffffff))}));
        }
        // Each master that follows gets a single region-body carrying the background parameters,
        // and the two endElement calls close the region-body and then the master.
        openNamedElement("layout-master-set", "http://www.w3.org/1999/XSL/Format");
        if (pageLayout.getAnyPage() != null) {
            writeNamedElement("simple-page-master", "http://www.w3.org/1999/XSL/Format",
                    createPageMaster("any_page", pageLayout.getAnyPage())).writeElement("region-body", params).endElement().endElement();
        }
        if (pageLayout.getFirstPage() != null) {
            writeNamedElement("simple-page-master", "http://www.w3.org/1999/XSL/Format",
                    createPageMaster("first_page", pageLayout.getFirstPage())).
                    writeElement("region-body", params).
                    endElement().endElement();
        }
        if (pageLayout.getLastPage() != null) {
            writeNamedElement("simple-page-master", "http://www.w3.org/1999/XSL/Format",
                    createPageMaster("last_page", pageLayout.getLastPage())).
                    writeElement("region-body", params).
                    endElement().endElement();
        }
        if (pageLayout.getOddPage() != null) {
            writeNamedElement("simple-page-master", "http://www.w3.org/1999/XSL/Format",
                    createPageMaster("odd_page", pageLayout.getOddPage())).
                    writeElement("region-body", params).
                    endElement().endElement();
        }
        if (pageLayout.getEvenPage() != null) {
            writeNamedElement("simple-page-master", "http://www.w3.org/1999/XSL/Format",
                    createPageMaster("even_page", pageLayout.getEvenPage())).
                    writeElement("region-body", params).
                    endElement().endElement();
        }

        CssStyle param = new CssStyle(context);
        // This name must match the master-reference set in writePageSequence character for
        // character, including its spelling.
        param.setMasterName("page_layuot");
        writeNamedElement("page-sequence-master", "http://www.w3.org/1999/XSL/Format", param);
        // A single-page-master-reference is used when an any-page setup exists and there is
        // neither a first-page nor a last-page setup; every other combination goes through the
        // alternatives.
        if ((pageLayout.getAnyPage() != null) && (pageLayout.getFirstPage() == null) && (pageLayout.getLastPage() == null)) {
            param = new CssStyle(context);
            param.setMasterReference("any_page");
            writeNamedElement("single-page-master-reference", "http://www.w3.org/1999/XSL/Format",
                    param).endElement();
        } else {
            // Under XSL-FO rules the first conditional reference whose condition holds is chosen,
            // so the order first, last, any, odd, even decides which master a page gets.
            writeNamedElement("repeatable-page-master-alternatives", "http://www.w3.org/1999/XSL/Format", param);
            if (pageLayout.getFirstPage() != null) {
                param = new CssStyle(context);
                param.setPageCondition("first");
                param.setMasterReference("first_page");
                writeNamedElement("conditional-page-master-reference",
                        "http://www.w3.org/1999/XSL/Format", param).endElement();
            }
            if (pageLayout.getLastPage() != null) {
                param = new CssStyle(context);
                param.setPageCondition("last");
                param.setMasterReference("last_page");
                writeNamedElement("conditional-page-master-reference",
                        "http://www.w3.org/1999/XSL/Format", param).endElement();
            }
            if (pageLayout.getAnyPage() != null) {
                param = new CssStyle(context);
                param.setPageCondition("any");
                param.setMasterReference("any_page");
                writeNamedElement("conditional-page-master-reference",
                        "http://www.w3.org/1999/XSL/Format", param).endElement();
            }
            if (pageLayout.getOddPage() != null) {
                param = new CssStyle(context);
                param.setOddEvenCondition("odd");
                param.setMasterReference("odd_page");
                writeNamedElement("conditional-page-master-reference",
                        "http://www.w3.org/1999/XSL/Format", param).endElement();
            }
            if (pageLayout.getEvenPage() != null) {
                param = new CssStyle(context);
                param.setOddEvenCondition("even");
                param.setMasterReference("even_page");
                writeNamedElement("conditional-page-master-reference",
                        "http://www.w3.org/1999/XSL/Format", param).endElement();
            }
            // Closes repeatable-page-master-alternatives; the two calls below close
            // page-sequence-master and then layout-master-set.
            endElement();
        }
        endElement();
        endElement();
        return this;
    }

    /**
     * Copies the four margins and the page width and height as their string forms, with the given
     * name as the master name.
     */
    private CssStyle createPageMaster(String masterName, PageSetup pageSetup) {
        CssStyle style = new CssStyle(context);
        style.setMasterName(masterName);
        style.setMarginTop(pageSetup.getMargins().getTop().toString());
        style.setMarginRight(pageSetup.getMargins().getRight().toString());
        style.setMarginBottom(pageSetup.getMargins().getBottom().toString());
        style.setMarginLeft(pageSetup.getMargins().getLeft().toString());
        style.setPageWidth(pageSetup.getPageSize().getWidth().toString());
        style.setPageHeight(pageSetup.getPageSize().getHeight().toString());
        return style;
    }

    /**
     * Writes the value as given, with no escaping, unlike copyAttributes.
     */
    public XslFoWriter addAttribute(String name, String value) {
        this.sink.write(name, value);
        return this;
    }

    /**
     * Writes the style's attributes in its iteration order. A name found at position 0, 1 or 2 of
     * rawValueAttributes keeps its value as is; any other position, including a name not in the
     * set, has its value escaped first.
     */
    private XslFoWriter copyAttributes(CssStyle style) {
        for (CssStyle.FoAttribute current : style) {
            String value;
            switch (rawValueAttributes.indexOf(current.getName())) {
                case 0:
                case 1:
                case 2:
                    value = current.getValue();
                    break;
                default:
                    value = StringUtils.escapeValue(current.getValue());
                    break;
            }
            this.sink.write(current.getName(), value);
        }
        return this;
    }

    /**
     * Leaves both page-sequence and flow open, so the caller closes them with two endElement calls
     * after the content. The flow name "xsl-region-body" is the default region name of the
     * region-body elements written by writeLayoutMasterSet.
     */
    public XslFoWriter writePageSequence() {
        CssStyle style = new CssStyle(context);
        style.setMasterReference("page_layuot");
        CssStyle style1 = new CssStyle(context);
        style1.setName("xsl-region-body");
        return writeElement("page-sequence", style).writeElement("flow", style1);
    }

    public XslFoWriter endElement() {
        this.sink.endElement();
        return this;
    }

    public XslFoWriter endGroup() {
        this.sink.endGroup();
        return this;
    }

    public XslFoWriter openBlockContainer() {
        return openElement("block-container");
    }

    /**
     * The style is built from the element alone, with no merged caller properties.
     */
    public XslFoWriter writeBlockContainer(FontSource source) {
        return openBlockContainer().copyAttributes(new CssStyle(context, source));
    }

    /**
     * The caller's properties are merged into the style built from the element before the
     * attributes are written.
     */
    public XslFoWriter writeBlockContainerWith(FontSource source, CssStyle other) {
        CssStyle b = new CssStyle(context, source).merge(other);
        return openBlockContainer().copyAttributes(b);
    }

    public XslFoWriter writeBlockContainerFrom(CssStyle props) {
        return openBlockContainer().copyAttributes(props);
    }

    public XslFoWriter openBlock() {
        return openBlockFlag(true);
    }

    /**
     * Space-before is always written as 0, and space-after as 0 only when the flag is true, so
     * passing false lets the caller's properties set the space after the block.
     */
    public XslFoWriter openBlockFlag(boolean zeroMarginAfter) {
        CssStyle cssStyle = new CssStyle(context);
        cssStyle.setSpaceBefore("0");
        if (zeroMarginAfter) {
            cssStyle.setSpaceAfter("0");
        }
        return this.openElement("block").copyAttributes(cssStyle);
    }

    /**
     * Attributes from the element's style are written after the zero spacing from openBlock.
     */
    public XslFoWriter writeBlock(FontSource source) {
        return openBlock().copyAttributes(new CssStyle(this.context, source));
    }

    public XslFoWriter writeBlockFlag(CssStyle props, boolean b) {
        return this.openBlockFlag(b).copyAttributes(props);
    }

    public XslFoWriter writeBlockFrom(CssStyle props) {
        return openBlock().copyAttributes(props);
    }

    public XslFoWriter openBasicLink() {
        return openElement("basic-link");
    }

    public XslFoWriter writeBasicLink(CssStyle props) {
        return openBasicLink().copyAttributes(props);
    }

    public XslFoWriter openEditBox() {
        return openElement("edit-box");
    }

    public XslFoWriter writeEditBox(CssStyle props) {
        return openEditBox().copyAttributes(props);
    }

    public XslFoWriter writeEditBoxWith(FontSource htmlElement, CssStyle props) {
        return writeEditBox(new CssStyle(context, htmlElement).merge(props));
    }

    public XslFoWriter openButton() {
        return openElement("button");
    }

    public XslFoWriter writeButton(CssStyle props) {
        return openButton().copyAttributes(props);
    }

    public XslFoWriter writeButtonOf(FontSource htmlElement) {
        return writeButton(new CssStyle(context, htmlElement));
    }

    public XslFoWriter writeButtonWith(FontSource htmlElement, CssStyle props) {
        return writeButton(new CssStyle(context, htmlElement).merge(props));
    }

    public XslFoWriter openExternalGraphic() {
        return openElement("external-graphic");
    }

    /**
     * Builds the style against the image's parent computed style when there is one, otherwise
     * against the image's own style, and merges in the caller's properties. The external-graphic
     * is left open.
     */
    public XslFoWriter writeExternalGraphic(FontSource imageProps, CssStyle parent) {
        ComputedStyle css = imageProps.getStyle().getParentStyle();
        if (css == null) {
            css = imageProps.getStyle();
        }
        CssStyle b = new CssStyle(context, imageProps, css).merge(parent);
        openExternalGraphic().copyAttributes(b);
        return this;
    }

    /**
     * When the merged style has a position, the graphic is wrapped in a block-container that
     * carries position, top and left, with a block inside it. Those three values are then cleared
     * from the style so they are not written again on the graphic itself. Without a position, the
     * graphic is written exactly as by writeExternalGraphic.
     */
    public XslFoWriter writePositionedExternalGraphic(FontSource imageProps, CssStyle parent) {
        ComputedStyle css = imageProps.getStyle().getParentStyle();
        if (css == null) {
            css = imageProps.getStyle();
        }
        CssStyle b = new CssStyle(context, imageProps, css).merge(parent);
        boolean isPositioned = false;
        if (!StringUtils.isEmpty(b.getPosition())) {
            isPositioned = true;
            openBlockContainer()
                    .addAttribute("position", b.getPosition())
                    .addAttribute("top", b.getTop())
                    .addAttribute("left", b.getLeft())
                    .openBlock();
            b.setPosition(null);
            b.setTop(null);
            b.setLeft(null);
        }
        openExternalGraphic().copyAttributes(b);
        if (isPositioned) {
            endElement().endElement();
        }
        return this;
    }

    public XslFoWriter openListBlock() {
        return openElement("list-block");
    }

    public XslFoWriter writeListBlock(FontSource htmlElement) {
        return openListBlock().copyAttributes(new CssStyle(context, htmlElement));
    }

    public XslFoWriter openListItem() {
        return openElement("list-item");
    }

    public XslFoWriter writeListItem(CssStyle props) {
        return openListItem().copyAttributes(props);
    }

    public XslFoWriter openListItemLabel() {
        return openElement("list-item-label");
    }

    public XslFoWriter writeListItemLabel(CssStyle props) {
        return openListItemLabel().copyAttributes(props);
    }

    public XslFoWriter openListItemBody() {
        return openElement("list-item-body");
    }

    public XslFoWriter writeListItemBody(CssStyle props) {
        return openListItemBody().copyAttributes(props);
    }

    public XslFoWriter openInlineContainer() {
        return openElement("inline-container");
    }

    public XslFoWriter writeInlineContainerOf(FontSource htmlElement) {
        return writeInlineContainer(new CssStyle(context, htmlElement));
    }

    public XslFoWriter writeInlineContainer(CssStyle props) {
        return openInlineContainer().copyAttributes(props);
    }

    public XslFoWriter openInline() {
        return openElement("inline");
    }

    public XslFoWriter writeInline(CssStyle props) {
        return openInline().copyAttributes(props);
    }

    public XslFoWriter writeInlineOf(FontSource htmlElement) {
        return writeInline(new CssStyle(context, htmlElement));
    }

    public XslFoWriter writeInlineWith(FontSource htmlElement, CssStyle props) {
        return writeInline(new CssStyle(context, htmlElement).merge(props));
    }

    /**
     * Writes the length onto the given style, which changes the caller's object, or onto a new
     * style when null is passed. The result is a closed inline-container holding a closed block
     * with a single no-break space, which gives a non-empty box of that length.
     */
    public XslFoWriter writeLength(CssLayoutData value, CssStyle s) {
        CssStyle cssStyle = s;
        if (cssStyle == null) {
            cssStyle = new CssStyle(context);
        }
        cssStyle.setLength(value.toString());
        writeInlineContainer(cssStyle)
                .openBlock().writeText("\u00A0").endElement().endElement();
        return this;
    }

    public XslFoWriter writeLengthOnly(CssLayoutData value) {
        return writeLength(value, null);
    }

    public XslFoWriter openForeignObject() {
        return openElement("instream-foreign-object");
    }

    public XslFoWriter writeForeignObject(FontSource foreignElementProps) {
        return this.writeElementTree(foreignElementProps);
    }

    /**
     * Copies a foreign element and its subtree into the output, keeping each element's name,
     * namespace and attributes. In an element named "image", an href attribute, matched with
     * equalsName, is written as "xlink:href". Element children are copied recursively and text
     * children go through writeText, so they are escaped. Any other child node is skipped, and
     * each element is closed only after all of its children.
     */
    private XslFoWriter writeElementTree(FontSource foreignElementProps) {
        boolean isImage = "image".equals(foreignElementProps.getName());
        FieldMap<String, String> attributes = new FieldMap<>();
        for (Attribute nodeWrapper : foreignElementProps.getAttributes()) {
            if (isImage && StringUtils.equalsName("href", nodeWrapper.getName())) {
                attributes.addItem(StringUtils.concat(new String[]{"xlink:", nodeWrapper.getName()}), nodeWrapper.getValue());
            } else {
                attributes.addItem(nodeWrapper.getName(), nodeWrapper.getValue());
            }

        }
        this.sink.writeNode(foreignElementProps.getName(), foreignElementProps.getNamespace(), attributes);
        Node child = foreignElementProps.getFirstChild();
        while (child != null) {
            FontSource childFontSource = CssUtils.castTo(child, FontSource.class);
            if (childFontSource != null) {
                writeElementTree(childFontSource);
            } else {
                TextNode textChildNode = CssUtils.castTo(child, TextNode.class);
                if (textChildNode != null) {
                    writeText(textChildNode.getText());
                }
            }
            child = child.getNextSibling();
        }
        this.endElement();
        return this;
    }

    public XslFoWriter openLeader() {
        return openElement("leader");
    }

    public XslFoWriter writeLeader(CssStyle props) {
        return openLeader().copyAttributes(props);
    }

    public XslFoWriter openTable() {
        return openElement("table");
    }

    public XslFoWriter writeTable(CssStyle props) {
        return openTable().copyAttributes(props);
    }

    public XslFoWriter writeTableWith(FontSource htmlElement, CssStyle props) {
        CssStyle style = new CssStyle(context, htmlElement).merge(props);
        return this.openTable().copyAttributes(style);
    }

    public XslFoWriter openTableBody() {
        return openElement("table-body");
    }

    public XslFoWriter openTableHeader() {
        return openElement("table-header");
    }

    public XslFoWriter openTableCaption() {
        return openElement("table-caption");
    }

    public XslFoWriter writeTableCaption(FontSource htmlElement) {
        return openTableCaption().copyAttributes(new CssStyle(context, htmlElement));
    }

    public XslFoWriter openTableAndCaption() {
        return openElement("table-and-caption");
    }

    public XslFoWriter openTableRow() {
        return openElement("table-row");
    }

    public XslFoWriter writeTableRowOf(FontSource htmlElement) {
        return openTableRow().copyAttributes(new CssStyle(context, htmlElement));
    }

    public XslFoWriter writeTableRowFrom(CssStyle props) {
        return openTableRow().copyAttributes(props);
    }

    public XslFoWriter openTableColumn() {
        return openElement("table-column");
    }

    public XslFoWriter writeTableColumn(CssStyle props) {
        return openTableColumn().copyAttributes(props);
    }

    public XslFoWriter openTableCell() {
        return openElement("table-cell");
    }

    public XslFoWriter openFieldset() {
        return openElement("fieldset");
    }

    public XslFoWriter writeFieldset(FontSource htmlElement) {
        return openFieldset().copyAttributes(new CssStyle(context, htmlElement));
    }

    public XslFoWriter writeTableCell(CssStyle props) {
        return openTableCell().copyAttributes(props);
    }

    /**
     * Builds the cell style and, when the cell sits in a row of a table, adds a length worked out
     * from the table's col elements. Any other cell gets just the merged style.
     */
    public XslFoWriter writeTableCellWith(FontSource htmlElement, CssStyle props) {
        CssStyle style = new CssStyle(context, htmlElement).merge(props);

        TableCell tableCell = CssUtils.castTo(htmlElement, TableCell.class);
        if (tableCell != null) {
            TableRow row = tableCell.findAncestor(TableRow.class);
            Table table = tableCell.findAncestor(Table.class);

            if (row != null && table != null) {

                // Collect the <col> elements of all <colgroup> children of the table.
                List2<TableColumn> tableColumns = new ArrayList2<>();
                ChildNode colGroup = table.getFirstElementChild();
                while (colGroup != null) {
                    if (HtmlConstants.HtmlTags.colgroupTag.matches(CssUtils.castTo(colGroup, HtmlElement.class))) {
                        ChildNode col = colGroup.getFirstElementChild();
                        while (col != null) {
                            if (HtmlConstants.HtmlTags.colTag.matches(CssUtils.castTo(col, HtmlElement.class))) {
                                tableColumns.addItem(CssUtils.castTo(col, TableColumn.class));
                            }
                            col = col.getNextElementSibling();
                        }
                    }
                    colGroup = colGroup.getNextElementSibling();
                }

                // With no columns, or with a column index past the last column, no width can be
                // found and the cell is written with the merged style only.
                if (tableColumns.size() == 0 || tableCell.getColumnIndex() >= tableColumns.size()) {
                    return openTableCell().copyAttributes(style);
                }

                // The column position is the sum of the colspans of the cells before this one in
                // the row. For example, if a cell spanning 2 comes first, the next cell starts at
                // position 2.
                int cellIndex = 0;
                for (Node cell : row.getCells()) {
                    TableCell otherCell = (TableCell) cell;
                    if (otherCell.getColumnIndex() == tableCell.getColumnIndex()) {
                        break;
                    } else {
                        cellIndex += otherCell.getColSpan();
                    }
                }

                // Sum the widths of the columns spanned by this cell.
                Float width = null;
                LengthUnit length = LengthUnit.PIXEL;
                // Adds up each spanned column's width, stopping at the last column. A numeric text
                // ending in "%" counts only for a cell spanning one column, so "25%" gives 25
                // percent. Other numeric text counts when CssLengthParser accepts it and is taken
                // as pixels. A column without numeric text counts its computed width when that
                // width is not none. The unit kept is the one from the last column that added a
                // width.
                for (int i = cellIndex; i < (cellIndex + tableCell.getColSpan()) && i < tableColumns.size(); i++) {
                    TableColumn column = tableColumns.get_Item(i);
                    if (!StringUtils.isEmpty(column.getText()) && CharUtils.isNumericStart(column.getText().charAt(0))) {
                        if (StringUtils.endsWith(column.getText(), "%")) {
                            if (tableCell.getColSpan() == 1) {
                                float num = MathHelper.parseFloat(StringUtils.trimChars(column.getText(), new char[]{'%'}));
                                if (width != null) {
                                    width += num;
                                } else {
                                    width = num;
                                }
                                length = LengthUnit.PERCENT;
                            }
                        } else {
                            float[] arg = {0f};
                            boolean parsed = CssLengthParser.parseLength(column.getText(), arg);
                            float num = arg[0];
                            if (parsed) {
                                if (width != null) {
                                    width += num;
                                } else {
                                    width = num;
                                }
                                length = LengthUnit.PIXEL;
                            }
                        }
                    } else if (!column.getStyle().getWidth().isNone()) {
                        if (width != null) {
                            width += column.getStyle().getWidth().getMeasure().getAmount();
                        } else {
                            width = column.getStyle().getWidth().getMeasure().getAmount();
                        }
                        length = column.getStyle().getWidth().getMeasure().getUnit();
                    }
                }

                // A length is written only when at least one column added a width, for example 25
                // with PERCENT when only "25%" was found.
                if (width != null) {
                    CssStyle params = new CssStyle(context);
                    params.setLength(new CssLayoutData(width, length).toString());
                    style.merge(params);
                }
            }
        }

        return openTableCell().copyAttributes(style);
    }

    /**
     * Every element opened this way is in the XSL-FO namespace; writeNamedElement is used when
     * another namespace is needed.
     */
    private XslFoWriter openElement(String elementName) {
        this.sink.startElement(elementName, "http://www.w3.org/1999/XSL/Format");
        return this;
    }

    /**
     * Escapes the text with escapeText before writing it; writeRawText writes it unchanged.
     */
    public XslFoWriter writeText(String text) {
        this.sink.write(this.escapeText(text));
        return this;
    }

    public XslFoWriter writeRawText(String text) {
        this.sink.write(text);
        return this;
    }

    private XslFoWriter writeElement(String elementName, CssStyle props) {
        return writeNamedElement(elementName, "http://www.w3.org/1999/XSL/Format", props);
    }

    private XslFoWriter openNamedElement(String elementName, String namespaceUri) {
        this.sink.startElement(elementName, namespaceUri);
        return this;
    }

    private XslFoWriter writeNamedElement(String elementName, String namespaceUri, CssStyle props) {
        return this.openNamedElement(elementName, namespaceUri).copyAttributes(props);
    }

    // Turns a hexadecimal character reference into a decimal one; keeps it unchanged if it can't be parsed.
    private static String toDecimalEntity(RegexMatch rMatch) {
        // parseNumber puts the parsed value in res[0] and reports success; the second argument is
        // a fixed set of parse options.
        int[] res = {0};
        // The count value.length() - 4 accounts for the 3-character "&#x" prefix and the
        // 1-character ";" suffix. For "&#x41;" this leaves "41".
        boolean parsed = CssParser.parseNumber(StringUtils.substring(rMatch.getValue(), 3, rMatch.getValue().length() - 4),
                0x203, defaultLocale, res);
        int value = res[0];
        // If the digits can't be parsed, the original reference text is returned, so the caller's
        // replacement leaves the text unchanged.
        if (!parsed) {
            return rMatch.getValue();
        } else {
            TextBuilder sb = new TextBuilder();
            sb.append("&#").append(value).append(";");
            return sb.toString();
        }

    }

    /**
     * Escapes in four passes: unknown ampersands become "&amp;" and known entities get a closing
     * ';', then each '<' becomes "&lt;", each '>' becomes "&gt;", and hexadecimal references are
     * rewritten in decimal form. A RawSink gets the text unchanged, and an empty string is
     * returned as is.
     */
    private String escapeText(String text) {
        if (CssUtils.isInstanceOf(this.sink, RawSink.class)) {
            return text;
        }
        if (text.length() == 0) {
            return text;
        }

        int position = StringUtils.indexOf(text, '&');
        int index = 0;
        Entity entity = null;

        // An '&' that does not start a known entity becomes "&amp;". The search resumes at
        // position + 1, so the inserted "&amp;" is not examined again.
        while (position != -1) {
            Entity[] entities = {null};
            // matchEntity reports whether a known entity starts at this '&' and places it in
            // entities[0]; result is true when there is no match.
            boolean result = (!EntityTable.getInstance().matchEntity(text, position, entities));
            entity = entities[0];
            if (result) {
                text = StringUtils.remove(text, position, 1);
                text = StringUtils.insert(text, position, "&amp;");
            }
            if (entity != null) {
                // index is the position just past '&' plus the entity name. For example, "&nbsp"
                // at 0 gives index 5, and ';' is inserted there when absent or at the end of the
                // text.
                index = position + entity.getName().length() + 1;
                if (text.length() == index || text.charAt(index) != ';') {
                    text = StringUtils.insert(text, index, ";");
                }

                // If any character from the '&' up to index fails isNameChar, the name characters
                // after '&' are replaced by the entity's stored name, and the loop stops after
                // that one rewrite.
                for (int i = position; i < index; i++) {
                    if (!CharUtils.isNameChar(text.charAt(i))) {
                        text = StringUtils.remove(text, (position + 1), entity.getName().length());
                        text = StringUtils.insert(text, (position + 1), entity.getName());
                        break;
                    }
                }
            }
            position = StringUtils.indexOf(text, '&', position + 1);
        }

        // This pass runs after the ampersand pass, so the '&' of each inserted &lt; or &gt; is
        // never treated as an unknown entity.
        position = StringUtils.indexOf(text, '<');
        while (position != -1) {
            text = StringUtils.remove(text, position, 1);
            text = StringUtils.insert(text, position, "&lt;");
            position = StringUtils.indexOf(text, '<', position + 1);
        }
        position = StringUtils.indexOf(text, '>');
        while (position != -1) {
            text = StringUtils.remove(text, position, 1);
            text = StringUtils.insert(text, position, "&gt;");
            position = StringUtils.indexOf(text, '>', position + 1);
        }

        // Only references with 2 to 6 hex digits are found, on the text as it stands after the
        // three earlier passes.
        RegexMatchSet matches = hexEntityRegex.matchAll(text);

        StringBuilder builder = new StringBuilder(text);
        String newString;
        int cut = 0;
        // Each replacement can change the text's length. cut holds the total shrink so far, which
        // shifts later match indices. For example, "&#x41;" (6 characters) becomes "&#65;" (5
        // characters), so cut becomes 1 for the next match.
        for (int i = 0; i < matches.size(); i++) {
            RegexMatch match = matches.getMatch(i);

            newString = toDecimalEntity(match);
            builder.replace(match.getIndex() - cut, match.getIndex() - cut + match.getLength(), newString);
            cut += match.getValue().length() - newString.length();
        }

        return builder.toString();
    }
}
