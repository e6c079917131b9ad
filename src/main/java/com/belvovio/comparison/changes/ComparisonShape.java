/*
 * Wraps one binary shape record as a comparison item by reading its fill, line, transform, text
 * block, text, character styles, connections and hyperlinks into an ElementProperties object and a
 * set of plain fields when it is constructed. The constructor fixes the call order: the properties
 * object comes first, then the tree link, then the geometry, because the later steps read both.
 * Geometry for shapes inside a group is turned from group-local values into the group's frame
 * using the tree node's geometry. After construction, the change type, style changes, index and
 * title are mutable state that the comparison sets through the setters.
 */
package com.belvovio.comparison.changes;

import com.belvovio.comparison.connection.ConnectionLinks;
import com.belvovio.comparison.connection.ConnectionShape;
import com.belvovio.comparison.model.elements.BorderStyle;
import com.belvovio.comparison.model.elements.CellStyle;
import com.belvovio.comparison.model.elements.ComparisonItem;
import com.belvovio.comparison.model.elements.ConnectionIds;
import com.belvovio.comparison.model.elements.ElementProperties;
import com.belvovio.comparison.model.elements.Hyperlink;
import com.belvovio.comparison.model.elements.PageLayout;
import com.belvovio.comparison.model.elements.Shape2;
import com.belvovio.comparison.model.elements.ShapeConnector;
import com.belvovio.comparison.model.elements.TextItem;
import com.belvovio.comparison.model.elements.TreeNode2;
import com.belvovio.comparison.model.elements.values.ComparisonBool;
import com.belvovio.comparison.common.ComparisonUtils;
import com.belvovio.comparison.common.SerializedData;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.Convert;
import com.belvovio.comparison.internal.runtime.MathHelper;
import com.belvovio.comparison.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.binary.records.Connection;
import com.belvovio.comparison.internal.binary.records.ConnectionCollection;
import com.belvovio.comparison.internal.binary.records.Fill;
import com.belvovio.comparison.internal.binary.records.Line;
import com.belvovio.comparison.internal.binary.records.Master;
import com.belvovio.comparison.internal.binary.records.Shape;
import com.belvovio.comparison.internal.binary.records.TextBlock;
import com.belvovio.comparison.internal.binary.records.ez;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.result.ChangeType;
import com.belvovio.comparison.result.StyleChangeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@SerializedData(data={67, 111, 109, 112, 97, 114, 105, 115, 111, 110, 83, 104, 97, 112, 101})
public class ComparisonShape implements Shape2 {
    // Source record that every collected value is read from; the master is taken from it once in
    // the constructor, and getRoot reuses it to build a fresh instance.
    private final Shape shape;
    private final Master master;
    // Set through setParentItem and returned by getParent, while the interface's setParent and
    // getOwnerItem work on virtualParent instead.
    private ComparisonItem parent;
    private ComparisonItem virtualParent;
    private List<ShapeConnector> connectors;
    // Filled by collectConnectedShapes only for shapes that are not 1D; for a 1D shape it stays
    // null unless setConnectorIds is called later.
    private ConnectionIds connectorIds;
    // autoX, autoY, width and height are float copies of the transform values, kept apart from the
    // double geometry stored in the properties.
    private float autoX;
    private float autoY;
    private float width;
    private float height;
    // Stays 0 when the shape record has no page.
    private float pageHeight;
    private List<TextItem> paragraphs;
    private ElementProperties shapeStyle;
    private ChangeType changeType = ChangeType.NONE;
    private List<StyleChangeInfo> styleChangeInfos;
    private int nodePosition;
    private String statusForUpdate;
    private List<Hyperlink> hyperlinks;

    // Each step reads state set by an earlier one, so the order must not change: collectConnectors
    // and applyFormat test the 1D/2D flags held by the properties object, and the group branches
    // of the transform code need the tree set by attachToTree.
    public ComparisonShape(final Shape shape, final ComparisonItem parent, final TreeNode2 tree) {
        this.shape = shape;
        this.master = shape.getMaster();

        // Must run first, because every later step reads or writes through getProperties().
        setProperties(new AnnotationBase(this.shape.getOneD(), this.shape.getTwoD()));
        setParentItem(parent);
        // Runs before applyFormat so that applyXForm and applyXForm1D can see the tree and take
        // the group branch.
        attachToTree(tree);

        applyFormat();

        setConnectors(collectConnectors());
        setParagraphs(collectParagraphs());
        setHyperlinks(collectHyperlinks());
        setStyleChanges(new ArrayList<StyleChangeInfo>());
        setTitle("");

        // Cast to float, so these can differ slightly from the double values written into the
        // geometry by applyFormat.
        setX((float) shape.getXForm().ekR().getValue());
        setY((float) shape.getXForm().ekS().getValue());
        setWidth2((float) shape.getXForm().ekT().getValue());
        setHeight2((float) shape.getXForm().ekU().getValue());

        // Without a page, pageHeight keeps its default of 0.
        if (shape.getPage() != null) {
            setPageHeight((float) shape.getPage().efe().egH().egs().getValue());
        }
    }

    @Override
    public String getLabel() {
        // Derived from the record's type through Utils, not from the master or the shape name.
        return Utils.getPartTypeName(shape.getType());
    }

    @Override
    public final ComparisonItem getParent() {
        return parent;
    }

    public final void setParentItem(ComparisonItem parent) {
        this.parent = parent;
    }

    @Override
    public final ComparisonItem getOwnerItem() {
        return virtualParent;
    }

    // Stores the owner returned by getOwnerItem; it does not change what getParent returns.
    @Override
    public final void setParent(ComparisonItem virtualParent) {
        this.virtualParent = virtualParent;
    }

    @Override
    public final List<ShapeConnector> getShapeConnectors() {
        return connectors;
    }

    public final void setConnectors(List<ShapeConnector> connectors) {
        this.connectors = connectors;
    }

    @Override
    public final ConnectionIds getConnectorIds() {
        return connectorIds;
    }

    public final void setConnectorIds(ConnectionIds connectorIds) {
        this.connectorIds = connectorIds;
    }

    // The tree is stored even when it is null, and that null is what makes the transform code skip
    // the group branch. Each call appends this instance to the tree's shape list, so every
    // construction, including the one in getRoot, adds one more entry.
    private void attachToTree(final TreeNode2 tree) {
        getProperties().setTree(tree);

        if (tree != null) {
            tree.getShapes().add(this);
        }
    }

    // Builds one ConnectionShape per connection record in iteration order. A null collection gives
    // an empty list with capacity 0 rather than null. As a side effect, shapes that are not 1D
    // also get their connected-shape ids collected here.
    private List<ShapeConnector> collectConnectors() {
        final ConnectionCollection connections = shape.getConnections();
        final Iterable<Connection> iterable = connections == null ? Collections.<Connection>emptyList() : connections;
        final List<ShapeConnector> list = new ArrayList<ShapeConnector>(connections == null ? 0 : connections.getCount());

        for (final Connection connection : iterable) {
            final ShapeConnector shapeConnector = new ConnectionShape();
            shapeConnector.setComparisonBool(ComparisonBool.fromInt(connection.getAutoGen().getValue()));
            shapeConnector.setLeft(connection.getDirX().getValue());
            shapeConnector.setTop(connection.getDirY().getValue());
            shapeConnector.setSheetId(connection.getID());
            shapeConnector.setType(connection.getIX());
            shapeConnector.setName(connection.getName());
            shapeConnector.setNameU(connection.getNameU());
            shapeConnector.setConnectionName(connection.getPrompt().getValue());
            shapeConnector.setX(connection.getX().getValue());
            shapeConnector.setY(connection.getY().getValue());
            list.add(shapeConnector);
        }
        // 1D shapes skip the id lookup, which leaves connectorIds null for them.
        if (!getProperties().getOneD()) {
            collectConnectedShapes();
        }
        return list;
    }

    // Replaces any earlier connectorIds with a fresh ConnectionLinks and fills its three lists
    // from connectedShapes called with 0, 1 and 2. Any exception is logged and rethrown wrapped in
    // ComparisonException, which aborts the constructor.
    private void collectConnectedShapes() {
        try {
            setConnectorIds(new ConnectionLinks());

            // Argument 0 fills the start ids, 1 the end ids and 2 the connector ids. Duplicates
            // returned by the record are kept as they are.
            for (long connectedId : shape.connectedShapes(0, null)) {
                getConnectorIds().getStartIds().add(connectedId);
            }
            for (long connectedId : shape.connectedShapes(1, null)) {
                getConnectorIds().getEndIds().add(connectedId);
            }
            for (long connectedId : shape.connectedShapes(2, null)) {
                getConnectorIds().getConnectorIds().add(connectedId);
            }
        }
        catch (Exception e) {
            ComparisonLogger.error("3874e7473a1a");
            throw new ComparisonException(e);
        }
    }

    // Copies seven fill cell values into the cell style. When the shape has no fill record, the
    // style gets empty strings, Integer.MIN_VALUE or -Double.MAX_VALUE instead, so a missing fill
    // is told apart from real values rather than left at whatever the style held before.
    private void applyFill() {
        final CellStyle backColor = getProperties().getCellStyle();
        final Fill fill = shape.getFill();

        if (fill == null) {
            backColor.setBackgroundColor("");
            backColor.setFontName("");
            backColor.setFontSize(Integer.MIN_VALUE);
            backColor.setLineSpacing(-1.7976931348623157E308);
            backColor.setTextAlignment(Integer.MIN_VALUE);
            backColor.setVerticalAlignment(Integer.MIN_VALUE);
            backColor.setFontColor("");
            return;
        }

        backColor.setBackgroundColor(fill.getFillForegnd().getValue());
        backColor.setFontName(fill.getFillBkgnd().getValue());
        backColor.setFontSize(fill.getFillPattern().getValue());
        backColor.setLineSpacing(fill.getFillBkgndTrans().getValue());
        backColor.setTextAlignment(fill.getShapeShdwShow().getValue());
        backColor.setVerticalAlignment(fill.getShapeShdwType().getValue());
        backColor.setFontColor(fill.getShdwBkgnd().getValue());
    }

    // Copies the line cell values into the border style, or writes empty and minimum-value markers
    // when there is no line record, in the same way as applyFill.
    private void applyLine() {
        final BorderStyle borderStyle = getProperties().getBorder();
        final Line line = shape.getLine();

        if (line == null) {
            borderStyle.setStyleName("");
            borderStyle.setLineWidth(-1.7976931348623157E308);
            borderStyle.setLineStyle(Integer.MIN_VALUE);
            borderStyle.setDashStyle(Integer.MIN_VALUE);
            borderStyle.setOpacity(-1.7976931348623157E308);
            return;
        }

        borderStyle.setStyleName(line.eeI().getValue());
        borderStyle.setLineWidth(line.eeG().getValue());
        borderStyle.setLineStyle(line.eeJ().getValue());
        borderStyle.setDashStyle(line.eeK().getValue());
        borderStyle.setOpacity(line.eeL().getValue());
    }

    // Fill and line come first, then geometry. A 1D shape gets both its begin/end margins and the
    // full transform; a shape flagged both 1D and 2D runs applyXForm twice, which writes the same
    // values again.
    private void applyFormat() {
        applyFill();
        applyLine();
        if (getProperties().getOneD()) {
            applyXForm1D();
            applyXForm();
        }
        if (getProperties().getTwoD()) {
            applyXForm();
        }

        getProperties().getNameHolder().setName(shape.getName());
        String nameU = shape.getNameU();
        // A universal name that is not printable ASCII is stored as an empty string, while the
        // local name is copied unchanged.
        if (!Utils.isPrintableAscii(nameU)) {
            nameU = "";
        }
        getProperties().getNameHolder().setNameU(nameU);

        getProperties().setType(shape.getType());

        // A null argument makes applyPageLayout read this instance's own shape record.
        applyPageLayout(null);
    }

    // Reads the text block of the given shape, or of this instance's shape when the argument is
    // null, into the page layout. A missing text block writes -Double.MAX_VALUE, Integer.MIN_VALUE
    // and empty-string markers so that a missing block can be told apart from zero margins.
    private void applyPageLayout(final Shape shape) {
        final Shape targetShape;

        if (shape == null) {
            targetShape = this.shape;
        } else {
            targetShape = shape;
        }

        final PageLayout pageLayout = getProperties().getPageLayout();
        final TextBlock textBlock = targetShape.getTextBlock();

        if (textBlock == null) {
            pageLayout.setTopMargin(-1.7976931348623157E308);
            pageLayout.setLeftMargin(-1.7976931348623157E308);
            pageLayout.setRightMargin(-1.7976931348623157E308);
            pageLayout.setBottomMargin(-1.7976931348623157E308);
            pageLayout.setHeaderDistance(-1.7976931348623157E308);
            pageLayout.setPaperName("");
            pageLayout.setFooterDistance(-1.7976931348623157E308);
            pageLayout.setColumnCount(Integer.MIN_VALUE);
            pageLayout.setPaperSize(Integer.MIN_VALUE);
            return;
        }

        pageLayout.setTopMargin(textBlock.ejF().getValue());
        pageLayout.setLeftMargin(textBlock.ejz().getValue());
        pageLayout.setRightMargin(textBlock.ejA().getValue());
        pageLayout.setBottomMargin(textBlock.ejB().getValue());
        pageLayout.setHeaderDistance(textBlock.ejC().getValue());
        pageLayout.setPaperName(textBlock.ejE().getValue());
        pageLayout.setFooterDistance(textBlock.ejH().getValue());
        pageLayout.setColumnCount(textBlock.ejG().getValue());
        pageLayout.setPaperSize(textBlock.ejD().getValue());
    }

    // For a grouped shape whose tree is known, the position must be moved into the group's frame,
    // so applyGroupXForm is used instead. Otherwise all transform cells are copied as they are,
    // with no conversion.
    private void applyXForm() {
        if (shape.isInGroup() && getProperties().getTree() != null) {
            applyGroupXForm();
            return;
        }

        getProperties().getGeometry().setHeight(shape.getXForm().ekU().getValue());
        getProperties().getGeometry().setWidth(shape.getXForm().ekT().getValue());
        getProperties().getGeometry().setLeft(shape.getXForm().ekR().getValue());
        getProperties().getGeometry().setTop(shape.getXForm().ekS().getValue());
        getProperties().getGeometry().setRight(shape.getXForm().ekV().getValue());
        getProperties().getGeometry().setBottom(shape.getXForm().ekW().getValue());
        getProperties().getGeometry().setFlipH(shape.getXForm().ekY().getValue());
        getProperties().getGeometry().setFlipV(shape.getXForm().ekZ().getValue());
        getProperties().getGeometry().setAngle(shape.getXForm().ekX().getValue());
        getProperties().getGeometry().setDel(shape.getXForm().getDel());
        getProperties().getGeometry().setZOrder(shape.getXForm().ela().getValue());
    }

    // Measures the shape's X/Y from the centre of the group (the tree geometry), rotates that
    // offset by the group angle and adds the group's left/top. Example: tree width 4 and height 2
    // with shape X 3 and Y 0.5 give a local offset of (1, -0.5). If the rotation leaves it
    // unchanged and the tree left/top is (10, 5), the result is (11, 4.5). Size, flip, angle and
    // z-order are copied unrotated.
    private void applyGroupXForm() {
        double offsetX = -getProperties().getTree().getGeometry().getWidth() / 2.0 + shape.getXForm().ekR().getValue();
        double offsetY = -getProperties().getTree().getGeometry().getHeight() / 2.0 + shape.getXForm().ekS().getValue();
        final double localX = offsetX;
        final double localY = offsetY;
        // Rotate the offset by the group's angle and move it to the group's pin
        offsetX = localX * MathHelper.hJ(getProperties().getTree().getGeometry().getAngle()) - localY * MathHelper.hI(getProperties().getTree().getGeometry().getAngle());
        offsetY = localY * MathHelper.hJ(getProperties().getTree().getGeometry().getAngle()) + localX * MathHelper.hI(getProperties().getTree().getGeometry().getAngle());
        // The rotated offset is relative to the group's position, so the tree's left/top turns it
        // back into a position in the same frame as the tree.
        offsetX += getProperties().getTree().getGeometry().getLeft();
        offsetY += getProperties().getTree().getGeometry().getTop();
        getProperties().getGeometry().setHeight(shape.getXForm().ekU().getValue());
        getProperties().getGeometry().setWidth(shape.getXForm().ekT().getValue());
        getProperties().getGeometry().setLeft(offsetX);
        getProperties().getGeometry().setTop(offsetY);
        getProperties().getGeometry().setRight(shape.getXForm().ekV().getValue());
        getProperties().getGeometry().setBottom(shape.getXForm().ekW().getValue());
        getProperties().getGeometry().setFlipH(shape.getXForm().ekY().getValue());
        getProperties().getGeometry().setFlipV(shape.getXForm().ekZ().getValue());
        getProperties().getGeometry().setAngle(shape.getXForm().ekX().getValue());
        getProperties().getGeometry().setDel(shape.getXForm().getDel());
        getProperties().getGeometry().setZOrder(shape.getXForm().ela().getValue());
    }

    // Copies the begin and end points of a 1D shape into the margins, or converts them into the
    // group's frame when the shape is grouped and a tree is present.
    private void applyXForm1D() {
        if (shape.isInGroup() && getProperties().getTree() != null) {
            applyGroupXForm1D();
            return;
        }

        getProperties().getMargins().setMarginLeft(shape.getXForm1D().elb().getValue());
        getProperties().getMargins().setMarginTop(shape.getXForm1D().elc().getValue());
        getProperties().getMargins().setMarginRight(shape.getXForm1D().eld().getValue());
        getProperties().getMargins().setMarginBottom(shape.getXForm1D().ele().getValue());
        getProperties().getMargins().setDel(shape.getXForm1D().getDel());
    }

    // Each endpoint is handled like applyGroupXForm's position. Adding the tree left and then
    // subtracting it again leaves a relative value of -width/2 + endpoint. Example: tree left 10,
    // width 4 and begin X 3 give startX 11 and relStartX 1. After rotation the tree left/top is
    // added back, so with no turn the begin X stays 11.
    private void applyGroupXForm1D() {
        final double startX = getProperties().getTree().getGeometry().getLeft() - getProperties().getTree().getGeometry().getWidth() / 2.0 + shape.getXForm1D().elb().getValue();
        final double startY = getProperties().getTree().getGeometry().getTop() - getProperties().getTree().getGeometry().getHeight() / 2.0 + shape.getXForm1D().elc().getValue();
        final double relStartX = startX - getProperties().getTree().getGeometry().getLeft();
        final double relStartY = startY - getProperties().getTree().getGeometry().getTop();

        final double endX = getProperties().getTree().getGeometry().getLeft() - getProperties().getTree().getGeometry().getWidth() / 2.0 + shape.getXForm1D().eld().getValue();
        final double endY = getProperties().getTree().getGeometry().getTop() - getProperties().getTree().getGeometry().getHeight() / 2.0 + shape.getXForm1D().ele().getValue();
        final double relEndX = endX - getProperties().getTree().getGeometry().getLeft();
        final double relEndY = endY - getProperties().getTree().getGeometry().getTop();

        // The same rotation by the group angle is applied to both endpoints, so the line keeps its
        // length and turns together with the group.
        final double rotStartX = relStartX * MathHelper.hJ(getProperties().getTree().getGeometry().getAngle()) - relStartY * MathHelper.hI(getProperties().getTree().getGeometry().getAngle());
        final double rotStartY = relStartY * MathHelper.hJ(getProperties().getTree().getGeometry().getAngle()) + relStartX * MathHelper.hI(getProperties().getTree().getGeometry().getAngle());
        final double rotEndX = relEndX * MathHelper.hJ(getProperties().getTree().getGeometry().getAngle()) - relEndY * MathHelper.hI(getProperties().getTree().getGeometry().getAngle());
        final double rotEndY = relEndY * MathHelper.hJ(getProperties().getTree().getGeometry().getAngle()) + relEndX * MathHelper.hI(getProperties().getTree().getGeometry().getAngle());

        final double absStartX = rotStartX + getProperties().getTree().getGeometry().getLeft();
        final double absStartY = rotStartY + getProperties().getTree().getGeometry().getTop();
        final double absEndX = rotEndX + getProperties().getTree().getGeometry().getLeft();
        final double absEndY = rotEndY + getProperties().getTree().getGeometry().getTop();

        getProperties().getMargins().setMarginLeft(absStartX);
        getProperties().getMargins().setMarginTop(absStartY);
        getProperties().getMargins().setMarginRight(absEndX);
        getProperties().getMargins().setMarginBottom(absEndY);
        getProperties().getMargins().setDel(shape.getXForm().getDel());
    }

    // Creates one ParagraphNode for each text entry of type ez, in record order, and skips all
    // other entry types. The character style records are then paired with the paragraphs by
    // position.
    private List<TextItem> collectParagraphs() {
        final List<TextItem> textItems = new ArrayList<TextItem>();

        for (int i = 0; i < shape.getText().ejx().getCount(); ++i) {
            if (shape.getText().ejx().get(i) instanceof ez) {
                textItems.add(new ParagraphNode(((ez)shape.getText().ejx().get(i)).getText(), this));
            }
        }

        applyCharStyles(textItems);

        return textItems;
    }

    // Pairs paragraph i with character record i and stops at the shorter of the two lists.
    // Paragraphs that have no matching record keep the DefaultStyle given by their constructor,
    // and surplus records are ignored.
    private void applyCharStyles(final List<TextItem> textItems) {
        for (int i = 0; i < textItems.size() && i < shape.getChars().getCount(); ++i) {
            textItems.get(i).getStyle().getFormat().setColor(shape.getChars().get(i).getColor().getValue());
            textItems.get(i).getStyle().getFormat().setIndent(shape.getChars().get(i).getColorTrans().getValue());
            textItems.get(i).getStyle().getFormat().setEffect(shape.getChars().get(i).getFont().getValue());
            textItems.get(i).getStyle().getFormat().setFontName(shape.getChars().get(i).getFontName().getValue());
            textItems.get(i).getStyle().getFormat().setSpacingAfter(shape.getChars().get(i).getFontScale().getValue());
            textItems.get(i).getStyle().getFormat().setCharSpacing(shape.getChars().get(i).getAsianFont().getValue());
            textItems.get(i).getStyle().getFormat().setTypeface(shape.getChars().get(i).getAsianFontName().getValue());
            textItems.get(i).getStyle().getFormat().setSpaceBefore(shape.getChars().get(i).getComplexScriptFont().getValue());
            textItems.get(i).getStyle().getFormat().setLanguage(shape.getChars().get(i).getComplexScriptFontName().getValue());
            textItems.get(i).getStyle().getFormat().setLineSpacing(shape.getChars().get(i).getComplexScriptSize().getValue());
            textItems.get(i).getStyle().getFormat().setShadowType(shape.getChars().get(i).getLocalizeFont().getValue());
            textItems.get(i).getStyle().getFormat().setLineCount(shape.getChars().get(i).getCase().getValue());
            textItems.get(i).getStyle().getFormat().setHorizontalAlignment(shape.getChars().get(i).getStyle().getValue());
            // The same style value is also stored as horizontal alignment on the line above; here
            // it is split into the bold, italic, underline and strikethrough flags.
            applyCharStyle(textItems.get(i), shape.getChars().get(i).getStyle().getValue());
            textItems.get(i).getStyle().getFormat().setVerticalAlignment(shape.getChars().get(i).getStrikethru().getValue());
            textItems.get(i).getStyle().getFormat().setKerning(shape.getChars().get(i).getDblUnderline().getValue());
            textItems.get(i).getStyle().getFormat().setSuperscript(shape.getChars().get(i).getDoubleStrikethrough().getValue());
            textItems.get(i).getStyle().getFormat().setDirection(shape.getChars().get(i).getOverline().getValue());
            textItems.get(i).getStyle().getFormat().setCapitalization(shape.getChars().get(i).getUseVertical().getValue());
            textItems.get(i).getStyle().getFormat().setLeftIndent(shape.getChars().get(i).getSize().getValue());
            textItems.get(i).getStyle().getFormat().setWritingMode(shape.getChars().get(i).getHighlight().getValue());
            textItems.get(i).getStyle().getFormat().setTabWidth(shape.getChars().get(i).getLetterspace().getValue());
            // Sets the paragraph's parent to this shape again, as the ParagraphNode constructor
            // already did.
            textItems.get(i).addChild(this);
        }
    }

    // Clears all four flags first, so a value of zero or below leaves every flag off. Example:
    // style 5 is "101" in binary, which sets bit 0 (bold) and bit 2 (underline). Bits above 3 are
    // read but match no case.
    private static void applyCharStyle(final TextItem textItem, final int style) {
        textItem.getStyle().getFormat().setUnderline(false);
        textItem.getStyle().getFormat().setItalic(false);
        textItem.getStyle().getFormat().setBold(false);
        textItem.getStyle().getFormat().setStrikethrough(false);

        if (style > 0) {
            // Walk the binary form of the style from its lowest bit; each set bit turns on one flag
            final String s = Convert.ek(style, 2);
            for (int i2 = s.length() - 1, j = 0; i2 >= 0; --i2, ++j) {
                // Subtracting 48 turns the character '0' or '1' into its digit, so only '1' turns
                // on a flag.
                if (s.charAt(i2) * 1 - 48 == 1) {
                    switch (j) {
                        case 0: {
                            textItem.getStyle().getFormat().setBold(true);
                            break;
                        }
                        case 1: {
                            textItem.getStyle().getFormat().setItalic(true);
                            break;
                        }
                        case 2: {
                            textItem.getStyle().getFormat().setUnderline(true);
                            break;
                        }
                        case 3: {
                            textItem.getStyle().getFormat().setStrikethrough(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final Object getData() {
        return master;
    }

    // Returns an empty string, not null, when there is no master; otherwise it returns the
    // master's universal name, which may itself be null.
    @Override
    public final String getTypeName() {
        String result = "";
        Object data = getData();
        if (data != null) {
            result = ((Master) data).getNameU();
        }
        return result;
    }

    // Joins the text of every run in order and skips null texts. Relies on the constructor having
    // set the run list.
    @Override
    public String getText() {
        final StringBuilder result = new StringBuilder();

        for (final TextItem item : getTextRuns()) {
            final String text = item.getText();
            if (text != null) {
                result.append(text);
            }
        }

        // Returns null instead of an empty string when no text was appended, including when every
        // run is null or empty.
        return result.length() == 0
            ? null
            : result.toString();
    }

    @Override
    public final float getX() {
        return autoX;
    }

    @Override
    public final void setX(float autoX) {
        this.autoX = autoX;
    }

    @Override
    public final float getY() {
        return autoY;
    }

    @Override
    public final void setY(float autoY) {
        this.autoY = autoY;
    }

    @Override
    public final float getWidth() {
        return width;
    }

    public final void setWidth2(float width) {
        this.width = width;
    }

    @Override
    public final float getHeight() {
        return height;
    }

    public final void setHeight2(float height) {
        this.height = height;
    }

    public final void setPageHeight(float pageHeight) {
        this.pageHeight = pageHeight;
    }

    // Always returns a list, which is empty when the record has none. Each record becomes a
    // HyperlinkItem with its name copied without a check.
    private List<Hyperlink> collectHyperlinks() {
        List<Hyperlink> hyperlinks = new ArrayList<Hyperlink>();

        if (this.shape.getHyperlinks() == null) {
            return hyperlinks;
        }

        for (Iterator iterator = this.shape.getHyperlinks().iterator(); iterator.hasNext();) {
            com.belvovio.comparison.internal.binary.records.Hyperlink hyperlink = (com.belvovio.comparison.internal.binary.records.Hyperlink) iterator.next();
            HyperlinkItem item = new HyperlinkItem();
            item.setName(hyperlink.getName());

            // Address, sub-address and description are copied only when the record value is not
            // the default and StringHelper.RY returns false for it. Otherwise the item keeps its own value
            // for that field.
            if (!ComparisonUtils.isDefaultValue(hyperlink.edx())) {
                if (!StringHelper.RY(hyperlink.edx().getValue())) {
                    item.setAddress(hyperlink.edx().getValue());
                }
            }

            if (!ComparisonUtils.isDefaultValue(hyperlink.edy())) {
                if (!StringHelper.RY(hyperlink.edy().getValue())) {
                    item.setSubAddress(hyperlink.edy().getValue());
                }
            }

            if (!ComparisonUtils.isDefaultValue(hyperlink.getDescription())) {
                if (!StringHelper.RY(hyperlink.getDescription().getValue())) {
                    item.setDescription(hyperlink.getDescription().getValue());
                }
            }

            // Links the item back to this shape.
            item.setOriginal(this);

            hyperlinks.add(item);
        }

        return hyperlinks;
    }

    @Override
    public final String getName() {
        return this.shape.getName();
    }

    @Override
    public final List<TextItem> getTextRuns() {
        return paragraphs;
    }

    public final void setParagraphs(List<TextItem> paragraphs) {
        this.paragraphs = paragraphs;
    }

    @Override
    public final ElementProperties getProperties() {
        return shapeStyle;
    }

    public final void setProperties(ElementProperties shapeStyle) {
        this.shapeStyle = shapeStyle;
    }

    @Override
    public final ChangeType getChangeType() {
        return changeType;
    }

    @Override
    public final void setChangeType(final ChangeType changeType) {
        this.changeType = changeType;
    }

    @Override
    public final List<StyleChangeInfo> getStyleChanges() {
        return styleChangeInfos;
    }

    @Override
    public final void setStyleChanges(final List<StyleChangeInfo> styleChangeInfos) {
        this.styleChangeInfos = styleChangeInfos;
    }

    @Override
    public final long getShapeId() {
        return shape.getID();
    }

    @Override
    public final int getIndex() {
        return nodePosition;
    }

    @Override
    public final void setIndex(final int nodePosition) {
        this.nodePosition = nodePosition;
    }

    @Override
    public final String getTitle() {
        return statusForUpdate;
    }

    @Override
    public final void setTitle(final String statusForUpdate) {
        this.statusForUpdate = statusForUpdate;
    }

    // Despite the name, builds a new ComparisonShape from the same record, parent and tree. This
    // repeats all collection work and adds one more entry to the tree's shape list; change type,
    // style changes, index, title and owner are not carried over.
    @Override
    public final ComparisonItem getRoot() {
        return new ComparisonShape(this.shape, getParent(), getProperties().getTree());
    }

    @Override
    public final List<Hyperlink> getHyperlinks() {
        return hyperlinks;
    }

    @Override
    public final void setHyperlinks(final List<Hyperlink> value) {
        this.hyperlinks = value;
    }

    // Prints every field, which includes the toString output of the nested records and lists.
    @Override
    public String toString() {
        return "ComparisonShape{ " +
            "shape=" + shape +
            ", masterShape=" + master +
            ", parent=" + parent +
            ", virtualParent=" + virtualParent +
            ", connectors=" + connectors +
            ", connectorsFriend=" + connectorIds +
            ", autoX=" + autoX +
            ", autoY=" + autoY +
            ", width=" + width +
            ", height=" + height +
            ", pageHeight=" + pageHeight +
            ", paragraphs=" + paragraphs +
            ", style=" + shapeStyle +
            ", type=" + changeType +
            ", styleChangeInfo=" + styleChangeInfos +
            ", nodePosition=" + nodePosition +
            ", statusForUpdate='" + statusForUpdate + '\'' +
            ", hyperlinks=" + hyperlinks +
            " }";
    }
}
