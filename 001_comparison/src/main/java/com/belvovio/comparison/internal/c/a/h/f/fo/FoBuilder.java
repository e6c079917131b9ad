/*
 * Writes an XSL-FO element tree by forwarding start, attribute and finish events to the sink of
 * the processing context's processor. Callers chain the fluent methods. build writes the document
 * defaults and the page masters, pageSequence then opens the page sequence and its flow, and each
 * element method opens one element that stays open until a matching endElement call. add attaches
 * an attribute list to the element the sink is currently writing, so it must follow the open call
 * it belongs to. Element methods given no source node pass a fresh placeholder element to the sink
 * instead.
 */
package com.belvovio.comparison.internal.c.a.h.f.fo;

import com.belvovio.comparison.internal.html.HTMLTableColElement;
import com.belvovio.comparison.internal.html.HTMLTableRowElement2;
import com.belvovio.comparison.internal.thirdparty.markup.html.HtmlDocument;
import com.belvovio.comparison.internal.html.HtmlHtmlElement;
import com.belvovio.comparison.internal.html.HtmlTableCellElement;
import com.belvovio.comparison.internal.thirdparty.markup.html.HtmlTableElement;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.conversion.ProcessingContext;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.cssvalues.LengthValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.svg.FoPropertyValues;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.Disposable;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.FloatComparer;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.LayoutItem;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.platform.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.properties.PropertyKind;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.styles.ComputedStyles;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.styles.LengthParser;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.thirdparty.markup.html.rendering.OptionalLength;
import com.belvovio.comparison.internal.css.units.PageSetup;

import java.util.Iterator;

public class FoBuilder
{
    /**
     * Supplies the processor whose sink receives every event, along with the root node, rendering
     * options, document and name used while opening elements.
     */
    private final ProcessingContext context;
    /**
     * Document built over the context's host, used only as the owner of each placeholder node made
     * by artificialElement.
     */
    private final HtmlDocument nodeFactory;
    
    public FoBuilder(final ProcessingContext context) {
        this.context = context;
        this.nodeFactory = new HtmlDocument(context.getHost());
    }
    
    /**
     * Hands the root node's doctype to the sink before any element is written. build calls this
     * first, so the sink has these properties before the master set arrives.
     */
    private FoBuilder applyDefaults() {
        this.context.getProcessor().getSink().setProperties(this.context.getRootNode().ownerDocument.getDoctype());
        return this;
    }
    
    /**
     * Writes the defaults and the complete layout-master-set. The page-sequence and its flow must
     * be opened afterwards with pageSequence.
     */
    public FoBuilder build(final HtmlHtmlElement html) {
        return this.applyDefaults().buildMasters(html);
    }
    
    /**
     * Emits one simple-page-master for each configured page kind among any, first, odd and even.
     * Each is named after its kind and holds a region-body with the page background. A
     * page-sequence-master named page_layuot then refers to them. Every open here is balanced by
     * an endElement, so nothing is left open when this method returns.
     */
    private FoBuilder buildMasters(final HtmlHtmlElement html) {
        final AttributeList attributes = new AttributeList();
        final CssValue prop = ComputedStyles.getPropertyValue(html, PropertyKind.BACKGROUND_COLOR);
        CssValue backgroundColor;
        // Transparent and white count as no background, so in those two cases the html element's
        // colour is replaced by the body's.
        if (CssValue.areEqual(prop, CssValues.Predefined.transparentColor) || CssValue.areEqual(prop, CssValues.Predefined.whiteColor)) {
            // fall back to the background of the body
            backgroundColor = ComputedStyles.getPropertyValue(((HtmlDocument)html.getOwnerDocument()).getBody(), PropertyKind.BACKGROUND_COLOR);
        }
        else {
            backgroundColor = prop;
        }
        // Only a colour other than transparent or white is written; otherwise each region-body
        // gets an empty attribute list. For example, a transparent html and a white body leave no
        // background attribute.
        if (CssValue.areNotEqual(CssValues.Predefined.transparentColor, backgroundColor) && CssValue.areNotEqual(CssValues.Predefined.whiteColor, backgroundColor)) {
            attributes.setBackgroundColor(backgroundColor);
        }
        // layout-master-set stays open until the last endElement of this method.
        this.openElement("layout-master-set", (XmlElement2)null);
        if (this.context.getProcessor().getRenderingOptions().getPages().getAnyPage() != null) {
            final AttributeList simplePageMasterAttributes = this.createRegion("any_page", this.context.getProcessor().getRenderingOptions().getPages().getAnyPage());
            // Opens the master and attaches its name, margins and size, then opens region-body,
            // attaches the background and closes both. The same sequence repeats for each page
            // kind below.
            this.openElement("simple-page-master", (XmlElement2)null).add(simplePageMasterAttributes).openElement("region-body", (XmlElement2)null).add(attributes).endElement().endElement();
        }
        if (this.context.getProcessor().getRenderingOptions().getPages().getFirstPage() != null) {
            final AttributeList simplePageMasterAttributes = this.createRegion("first_page", this.context.getProcessor().getRenderingOptions().getPages().getFirstPage());
            this.openElement("simple-page-master", (XmlElement2)null).add(simplePageMasterAttributes).openElement("region-body", (XmlElement2)null).add(attributes).endElement().endElement();
        }
        if (this.context.getProcessor().getRenderingOptions().getPages().getOddPage() != null) {
            final AttributeList simplePageMasterAttributes = this.createRegion("odd_page", this.context.getProcessor().getRenderingOptions().getPages().getOddPage());
            this.openElement("simple-page-master", (XmlElement2)null).add(simplePageMasterAttributes).openElement("region-body", (XmlElement2)null).add(attributes).endElement().endElement();
        }
        if (this.context.getProcessor().getRenderingOptions().getPages().getEvenPage() != null) {
            final AttributeList simplePageMasterAttributes = this.createRegion("even_page", this.context.getProcessor().getRenderingOptions().getPages().getEvenPage());
            this.openElement("simple-page-master", (XmlElement2)null).add(simplePageMasterAttributes).openElement("region-body", (XmlElement2)null).add(attributes).endElement().endElement();
        }
        // This master name must match the reference written by pageSequence; both use the literal
        // page_layuot.
        final AttributeList pseudoPageSequenceMasterAttributes = new AttributeList();
        pseudoPageSequenceMasterAttributes.setMasterName(StringValue.createIdentifier("page_layuot"));
        this.openElement("page-sequence-master", (XmlElement2)null).add(pseudoPageSequenceMasterAttributes);
        // When there is a generic page but no first page, one single reference is enough. Every
        // other combination takes the alternatives branch, including no pages configured at all,
        // in which case the alternatives element is written with no children.
        if (this.context.getProcessor().getRenderingOptions().getPages().getAnyPage() != null && this.context.getProcessor().getRenderingOptions().getPages().getFirstPage() == null) {
            final AttributeList singlePageMasterReferenceAttributes = new AttributeList();
            singlePageMasterReferenceAttributes.setMasterReference(StringValue.createIdentifier("any_page"));
            this.openElement("single-page-master-reference", (XmlElement2)null).add(singlePageMasterReferenceAttributes).endElement();
        }
        else {
            // Receives the same attribute list as its parent, so it carries the master name as
            // well.
            this.openElement("repeatable-page-master-alternatives", (XmlElement2)null).add(pseudoPageSequenceMasterAttributes);
            // XSL-FO selects the first alternative whose conditions match, so the order written
            // here (first, any, odd, even) decides precedence between the masters.
            if (this.context.getProcessor().getRenderingOptions().getPages().getFirstPage() != null) {
                final AttributeList conditionalPageMasterReferenceAttributes = new AttributeList();
                conditionalPageMasterReferenceAttributes.setPagePosition(CssValues.Predefined.first);
                conditionalPageMasterReferenceAttributes.setMasterReference(StringValue.createIdentifier("first_page"));
                this.openElement("conditional-page-master-reference", (XmlElement2)null).add(conditionalPageMasterReferenceAttributes).endElement();
            }
            if (this.context.getProcessor().getRenderingOptions().getPages().getAnyPage() != null) {
                final AttributeList conditionalPageMasterReferenceAttributes = new AttributeList();
                conditionalPageMasterReferenceAttributes.setPagePosition(FoPropertyValues.Keywords.any);
                conditionalPageMasterReferenceAttributes.setMasterReference(StringValue.createIdentifier("any_page"));
                this.openElement("conditional-page-master-reference", (XmlElement2)null).add(conditionalPageMasterReferenceAttributes).endElement();
            }
            if (this.context.getProcessor().getRenderingOptions().getPages().getOddPage() != null) {
                final AttributeList conditionalPageMasterReferenceAttributes = new AttributeList();
                conditionalPageMasterReferenceAttributes.setOddOrEven(FoPropertyValues.Keywords.odd);
                conditionalPageMasterReferenceAttributes.setMasterReference(StringValue.createIdentifier("odd_page"));
                this.openElement("conditional-page-master-reference", (XmlElement2)null).add(conditionalPageMasterReferenceAttributes).endElement();
            }
            if (this.context.getProcessor().getRenderingOptions().getPages().getEvenPage() != null) {
                final AttributeList conditionalPageMasterReferenceAttributes = new AttributeList();
                conditionalPageMasterReferenceAttributes.setOddOrEven(FoPropertyValues.Keywords.even);
                conditionalPageMasterReferenceAttributes.setMasterReference(StringValue.createIdentifier("even_page"));
                this.openElement("conditional-page-master-reference", (XmlElement2)null).add(conditionalPageMasterReferenceAttributes).endElement();
            }
            // Closes repeatable-page-master-alternatives; the single-reference branch already
            // closed its only element inline.
            this.endElement();
        }
        // Closes page-sequence-master and then layout-master-set, in that order.
        this.endElement();
        this.endElement();
        return this;
    }
    
    /**
     * Builds the attributes for one simple-page-master: the master name that the references use,
     * the four margins, and the page width and height, all as lengths with unit type 9.
     */
    private AttributeList createRegion(final String id, final PageSetup pageSetup) {
        final AttributeList attributes = new AttributeList();
        attributes.setMasterName(StringValue.createIdentifier(id));
        attributes.setMarginTop(this.toLength(pageSetup.getMargins().getTop()));
        attributes.setMarginRight(this.toLength(pageSetup.getMargins().getRight()));
        attributes.setMarginBottom(this.toLength(pageSetup.getMargins().getBottom()));
        attributes.setMarginLeft(this.toLength(pageSetup.getMargins().getLeft()));
        // unit type 9: points
        attributes.setPageWidth(new LengthValue((float)pageSetup.getSize().getWidth().getValue(CssLength.PT), 9));
        attributes.setPageHeight(new LengthValue((float)pageSetup.getSize().getHeight().getValue(CssLength.PT), 9));
        return attributes;
    }
    
    /**
     * An unset margin becomes the predefined zero length rather than being left out. A set margin
     * is converted to points, so a one-inch margin becomes 72 with unit type 9.
     */
    private CssValue toLength(final OptionalLength val) {
        if (val.isUnset()) {
            return CssValues.Predefined.zeroLength1;
        }
        return new LengthValue((float)val.getLength().getValue(CssLength.PT), 9);
    }
    
    /**
     * Appends the attributes through the sink. It must directly follow the open call whose element
     * should receive them.
     */
    public FoBuilder add(final AttributeList attributes) {
        this.context.getProcessor().getSink().appendBlock(attributes);
        return this;
    }
    
    /**
     * Opens page-sequence referencing the page_layuot master from buildMasters, and inside it a
     * flow bound to the xsl-region-body region. Both remain open, so the caller must close them
     * with two endElement calls after the content.
     */
    public FoBuilder pageSequence() {
        final AttributeList masterAttributes = new AttributeList();
        masterAttributes.setMasterReference(StringValue.createIdentifier("page_layuot"));
        final AttributeList flowAttributes = new AttributeList();
        flowAttributes.setFlowName(StringValue.createIdentifier("xsl-region-body"));
        this.openElement("page-sequence", (XmlElement2)null).add(masterAttributes).openElement("flow", (XmlElement2)null).add(flowAttributes);
        return this;
    }
    
    /**
     * Tells the sink to finish the current element; each element-opening method needs exactly one
     * matching call here.
     */
    public FoBuilder endElement() {
        this.context.getProcessor().getSink().finishElement();
        return this;
    }
    
    private FoBuilder addBlockContainer(final XmlElement2 sourceNode) {
        this.openElement("block-container", sourceNode);
        return this;
    }
    
    public FoBuilder blockContainer() {
        return this.addBlockContainer((XmlElement2)null);
    }
    
    public FoBuilder blockContainer(final XmlElement2 sourceNode) {
        return this.addBlockContainer(sourceNode);
    }
    
    /**
     * Every block gets a zero start-indent. end-indent is zeroed only when the flag is set, and
     * both public overloads pass true.
     */
    private FoBuilder addBlock(final boolean zeroEndIndent, final XmlElement2 sourceNode) {
        final AttributeList blockAttributes = new AttributeList();
        blockAttributes.setStartIndent(CssValues.Predefined.zeroLength1);
        if (zeroEndIndent) {
            blockAttributes.setEndIndent(CssValues.Predefined.zeroLength1);
        }
        this.openElement("block", sourceNode).add(blockAttributes);
        return this;
    }
    
    public FoBuilder block() {
        return this.addBlock(true, (XmlElement2)null);
    }
    
    public FoBuilder block(final XmlElement2 sourceNode) {
        return this.addBlock(true, sourceNode);
    }
    
    private FoBuilder addBasicLink(final XmlElement2 sourceNode) {
        this.openElement("basic-link", sourceNode);
        return this;
    }
    
    public FoBuilder basicLink() {
        return this.addBasicLink((XmlElement2)null);
    }
    
    /**
     * The form-control methods open an element named after the control and forward the source node
     * unchanged; their 2 variants only delegate.
     */
    public FoBuilder editBox(final XmlElement2 sourceNode) {
        this.openElement("edit-box", sourceNode);
        return this;
    }
    
    public FoBuilder editBox2(final XmlElement2 sourceNode) {
        return this.editBox(sourceNode);
    }
    
    public FoBuilder button(final XmlElement2 sourceNode) {
        this.openElement("button", sourceNode);
        return this;
    }
    
    public FoBuilder button2(final XmlElement2 sourceNode) {
        return this.button(sourceNode);
    }
    
    private FoBuilder addRadioButton(final XmlElement2 sourceNode) {
        this.openElement("radiobutton", sourceNode);
        return this;
    }
    
    public FoBuilder radioButton(final XmlElement2 sourceNode) {
        return this.addRadioButton(sourceNode);
    }
    
    public FoBuilder checkbox(final XmlElement2 sourceNode) {
        this.openElement("checkbox", sourceNode);
        return this;
    }
    
    public FoBuilder checkbox2(final XmlElement2 sourceNode) {
        return this.checkbox(sourceNode);
    }
    
    public FoBuilder combobox(final XmlElement2 sourceNode) {
        this.openElement("combobox", sourceNode);
        return this;
    }
    
    public FoBuilder combobox2(final XmlElement2 sourceNode) {
        return this.combobox(sourceNode);
    }
    
    public FoBuilder option(final XmlElement2 sourceNode) {
        this.openElement("option", sourceNode);
        return this;
    }
    
    public FoBuilder option2(final XmlElement2 sourceNode) {
        return this.option(sourceNode);
    }
    
    private FoBuilder addExternalGraphic(final XmlElement2 sourceNode) {
        this.openElement("external-graphic", sourceNode);
        return this;
    }
    
    /**
     * externalGraphic and externalGraphic2 behave identically; both open external-graphic for the
     * given source.
     */
    public FoBuilder externalGraphic(final XmlElement2 sourceNode) {
        this.addExternalGraphic(sourceNode);
        return this;
    }
    
    public FoBuilder externalGraphic2(final XmlElement2 sourceNode) {
        this.addExternalGraphic(sourceNode);
        return this;
    }
    
    private FoBuilder addInlineFlexContainer(final XmlElement2 sourceNode) {
        this.openElement("inline-flex-container", sourceNode);
        return this;
    }
    
    public FoBuilder inlineFlexContainer(final XmlElement2 sourceNode) {
        return this.addInlineFlexContainer(sourceNode);
    }
    
    private FoBuilder addBlockFlexContainer(final XmlElement2 sourceNode) {
        this.openElement("block-flex-container", sourceNode);
        return this;
    }
    
    public FoBuilder blockFlexContainer(final XmlElement2 sourceNode) {
        return this.addBlockFlexContainer(sourceNode);
    }
    
    private FoBuilder addListItem(final XmlElement2 sourceNode) {
        this.openElement("list-item", sourceNode);
        return this;
    }
    
    public FoBuilder listItem(final XmlElement2 sourceNode) {
        return this.addListItem(sourceNode);
    }
    
    private FoBuilder addListItemLabel(final XmlElement2 sourceNode) {
        this.openElement("list-item-label", sourceNode);
        return this;
    }
    
    public FoBuilder listItemLabel() {
        return this.addListItemLabel((XmlElement2)null);
    }
    
    private FoBuilder addInlineContainer(final XmlElement2 sourceNode) {
        this.openElement("inline-container", sourceNode);
        return this;
    }
    
    public FoBuilder inlineContainer() {
        return this.addInlineContainer((XmlElement2)null);
    }
    
    public FoBuilder inlineContainer(final XmlElement2 sourceNode) {
        return this.addInlineContainer(sourceNode);
    }
    
    private FoBuilder addInline(final XmlElement2 sourceNode) {
        this.openElement("inline", sourceNode);
        return this;
    }
    
    public FoBuilder inline() {
        return this.addInline((XmlElement2)null);
    }
    
    public FoBuilder inline(final XmlElement2 sourceNode) {
        return this.addInline(sourceNode);
    }
    
    public FoBuilder instreamForeignObject(final XmlElement2 sourceNode) {
        this.openElement("instream-foreign-object", sourceNode);
        return this;
    }
    
    public FoBuilder instreamForeignObject() {
        return this.instreamForeignObject((XmlElement2)null);
    }
    
    /**
     * Writes an empty element using the source's own local name and namespace instead of the
     * XSL-FO namespace. The element is closed at once, so later add calls cannot reach it.
     */
    public FoBuilder copyElement(final XmlElement2 source) {
        this.openElement(source.getLocalName(), source.getNamespaceURI(), source).endElement();
        return this;
    }
    
    private FoBuilder addLeader(final XmlElement2 sourceNode) {
        this.openElement("leader", sourceNode);
        return this;
    }
    
    public FoBuilder leader() {
        return this.addLeader((XmlElement2)null);
    }
    
    /**
     * The table-part methods follow one pattern: the no-argument overload passes null to get a
     * placeholder node, and the 2 variants only delegate.
     */
    public FoBuilder table(final XmlElement2 sourceNode) {
        this.openElement("table", sourceNode);
        return this;
    }
    
    public FoBuilder table() {
        return this.table((XmlElement2)null);
    }
    
    public FoBuilder table2(final XmlElement2 sourceNode) {
        return this.table(sourceNode);
    }
    
    public FoBuilder tableBody(final XmlElement2 sourceNode) {
        this.openElement("table-body", sourceNode);
        return this;
    }
    
    public FoBuilder tableBody() {
        return this.tableBody((XmlElement2)null);
    }
    
    public FoBuilder tableBody2(final XmlElement2 sourceNode) {
        return this.tableBody(sourceNode);
    }
    
    public FoBuilder tableHeader(final XmlElement2 sourceNode) {
        this.openElement("table-header", sourceNode);
        return this;
    }
    
    public FoBuilder tableHeader2(final XmlElement2 sourceNode) {
        return this.tableHeader(sourceNode);
    }
    
    private FoBuilder addTableCaption(final XmlElement2 sourceNode) {
        this.openElement("table-caption", sourceNode);
        return this;
    }
    
    public FoBuilder tableCaption() {
        return this.addTableCaption((XmlElement2)null);
    }
    
    private FoBuilder addTableAndCaption(final XmlElement2 sourceNode) {
        this.openElement("table-and-caption", sourceNode);
        return this;
    }
    
    public FoBuilder tableAndCaption() {
        return this.addTableAndCaption((XmlElement2)null);
    }
    
    public FoBuilder tableRow(final XmlElement2 sourceNode) {
        this.openElement("table-row", sourceNode);
        return this;
    }
    
    public FoBuilder tableRow() {
        return this.tableRow((XmlElement2)null);
    }
    
    public FoBuilder tableRow2(final XmlElement2 sourceNode) {
        return this.tableRow(sourceNode);
    }
    
    private FoBuilder addTableColumn(final XmlElement2 sourceNode) {
        this.openElement("table-column", sourceNode);
        return this;
    }
    
    public FoBuilder tableColumn() {
        return this.addTableColumn((XmlElement2)null);
    }
    
    private FoBuilder addTableCell(final XmlElement2 sourceNode) {
        this.openElement("table-cell", sourceNode);
        return this;
    }
    
    public FoBuilder tableCell() {
        return this.addTableCell((XmlElement2)null);
    }
    
    private FoBuilder addFieldset(final XmlElement2 sourceNode) {
        this.openElement("fieldset", sourceNode);
        return this;
    }
    
    public FoBuilder fieldset(final XmlElement2 sourceNode) {
        return this.addFieldset(sourceNode);
    }
    
    /**
     * Opens a table cell and, when the table declares col elements, gives the cell
     * the summed width of the columns it spans.
     */
    public FoBuilder tableCellWidths(final XmlElement2 sourceNode) {
        // The cell is opened before any width is computed, so the attribute list added at the end
        // goes to this cell. When any lookup below fails, the cell stays open without attributes,
        // and the caller still has to close it.
        this.addTableCell(sourceNode);
        // A source that is not a table cell yields null here and skips all of the width logic.
        final HtmlTableCellElement cell = TypeUtils.<HtmlTableCellElement>castAs(sourceNode, HtmlTableCellElement.class);
        if (cell != null) {
            final HTMLTableRowElement2 row = cell.<HTMLTableRowElement2>getAncestor(HTMLTableRowElement2.class);
            final HtmlTableElement table = cell.<HtmlTableElement>getAncestor(HtmlTableElement.class);
            if (row != null && table != null) {
                // Gathers, in document order, only the col elements nested in colgroup children of
                // the table; a col placed directly under the table is not counted.
                final ItemSet<HTMLTableColElement> columns = new ElementList<HTMLTableColElement>();
                for (XmlElement2 columnGroup = table.getFirstElementChild(); columnGroup != null; columnGroup = columnGroup.getNextElementSibling()) {
                    if (CssConstants.Tags.COLGROUP.matches(columnGroup)) {
                        for (XmlElement2 column = columnGroup.getFirstElementChild(); column != null; column = column.getNextElementSibling()) {
                            if (CssConstants.Tags.COL.matches(column)) {
                                columns.addItem(TypeUtils.<HTMLTableColElement>castAs(column, HTMLTableColElement.class));
                            }
                        }
                    }
                }
                // Stops when the table has no columns, or when the cell's own index is already
                // past the last collected column.
                if (columns.size() != 0 && cell.getCellIndex() < columns.size()) {
                    // null means no spanned column has contributed a width yet; unitType holds the
                    // unit of the last column that did.
                    Float colWidth = null;
                    int unitType = 9;
                    int fromCol = 0;
                    // Sums the colspans of the cells before this one to find the first column it
                    // covers; for example, earlier cells spanning 2 and 1 give fromCol 3.
                    final Iterator<HtmlTableCellElement> iterator = row.getCells().iterator();
                    try {
                        while (iterator.hasNext()) {
                            final HtmlTableCellElement c = iterator.next();
                            if (c.getCellIndex() == cell.getCellIndex()) {
                                break;
                            }
                            fromCol += c.getColSpan();
                        }
                    }
                    finally {
                        if (TypeUtils.isInstanceOf((Object)iterator, Disposable.class)) {
                            ((Disposable)iterator).dispose();
                        }
                    }
                    // Visits the columns the cell spans and stops early at the last collected
                    // column. For example, fromCol 3 with colspan 2 and five columns reads columns
                    // 3 and 4.
                    for (int a = fromCol; a < fromCol + cell.getColSpan() && a < columns.size(); ++a) {
                        final HTMLTableColElement col = columns.get_Item(a);
                        // A width attribute that starts with a digit takes priority over the
                        // computed style.
                        if (!StringUtils.isNullOrEmpty(col.getWidth()) && LayoutItem.isDigit(col.getWidth().charAt(0))) {
                            float length = 0.0f;
                            if (StringUtils.endsWith(col.getWidth(), "%")) {
                                // Percentages count only for single-column cells; a spanning cell
                                // skips percentage columns entirely. For example, 25% gives 25
                                // with unit type 2.
                                if (cell.getColSpan() == 1) {
                                    final float perc = FloatComparer.parse(StringUtils.trimEnd(col.getWidth(), new char[]{'%'}));
                                    if (colWidth != null) {
                                        colWidth = colWidth + perc;
                                    }
                                    else {
                                        colWidth = perc;
                                    }
                                    unitType = 2;
                                }
                            }
                            else {
                                final float[] parsed = {0.0f};
                                // A width the parser rejects adds nothing. An accepted width is
                                // summed, so attribute widths 40 and 60 across two spanned columns
                                // give 100 with unit type 9.
                                final boolean isLength = LengthParser.tryParse(col.getWidth(), parsed);
                                length = parsed[0];
                                if (isLength) {
                                    if (colWidth != null) {
                                        colWidth += length;
                                    }
                                    else {
                                        colWidth = length;
                                    }
                                    unitType = 9;
                                }
                            }
                        }
                        else if (CssValue.areNotEqual(ComputedStyles.getPropertyValue(col, PropertyKind.WIDTH), CssValues.Predefined.auto)) {
                            // Reached when the attribute is missing or does not start with a
                            // digit. A computed width other than auto is then added, and its own
                            // unit type replaces the running one.
                            if (colWidth != null) {
                                colWidth += ((CssUnitValue)ComputedStyles.getPropertyValue(col, PropertyKind.WIDTH)).getFloatValue(1);
                            }
                            else {
                                colWidth = ((CssUnitValue)ComputedStyles.getPropertyValue(col, PropertyKind.WIDTH)).getFloatValue(1);
                            }
                            unitType = ((CssUnitValue)ComputedStyles.getPropertyValue(col, PropertyKind.WIDTH)).getUnitType();
                        }
                    }
                    if (colWidth != null) {
                        final AttributeList attributes = new AttributeList();
                        // Only unit types 5 and 9 produce a width attribute. With any other final
                        // unit, such as 2 from a percentage, the list is still added but without a
                        // width.
                        switch (unitType) {
                            case 5: {
                                attributes.setWidth(new LengthValue(colWidth, 5));
                                break;
                            }
                            case 9: {
                                attributes.setWidth(new LengthValue(colWidth, 9));
                                break;
                            }
                        }
                        // border-box sizing is added only when the table's layout and its width
                        // are both something other than auto.
                        if (CssValue.areNotEqual(ComputedStyles.getPropertyValue(table, PropertyKind.TABLE_LAYOUT), CssValues.Predefined.auto) && CssValue.areNotEqual(ComputedStyles.getPropertyValue(table, PropertyKind.WIDTH), CssValues.Predefined.auto)) {
                            attributes.setBoxSizing(CssValues.Predefined.borderBox);
                        }
                        this.add(attributes);
                    }
                }
            }
        }
        return this;
    }
    
    /**
     * Passes the id to the sink as the link target; nothing is opened or closed here.
     */
    public FoBuilder linkTo(final String id) {
        this.context.getProcessor().getSink().setLinkTarget(id);
        return this;
    }
    
    /**
     * Elements opened through the public methods are placed in the XSL-FO namespace.
     */
    private FoBuilder openElement(final String localName, final XmlElement2 sourceNode) {
        return this.openElement(localName, "http://www.w3.org/1999/XSL/Format", sourceNode);
    }
    
    private FoBuilder openElement(final String localName, final String namespace, final XmlElement2 sourceNode) {
        XmlElement2 node = sourceNode;
        // The sink always receives a node; a missing source is replaced by a newly created
        // placeholder element.
        if (node == null) {
            node = this.artificialElement();
        }
        // The context's name is sent along with every element start.
        this.context.getProcessor().getSink().startElement(localName, namespace, node, this.context.getName());
        return this;
    }
    
    /**
     * Creates a new placeholder on each call. It is qualified as ArtificialElement, owned by the
     * node factory document, and built with the sink's current option settings.
     */
    private XmlElement2 artificialElement() {
        return new ArtificialNode(QualifiedName.create("ArtificialElement", StringUtils.EMPTY, null, this.context.getDocument()), this.nodeFactory, this.context.getProcessor().getSink().getOptions().getSettings());
    }
}
