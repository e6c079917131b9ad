/*
 * Represents one drawing page: it owns the page sheet, the shape collection taken from that sheet,
 * a connector collection and plain page fields, and it links to background and foreground pages.
 * Most add methods follow one path: create a Shape, fill its transform cells with values and
 * formula markers, take an ID from nextShapeId, apply master values through applyMasterFormulas,
 * add the shape to the collection, then run geometry and inheritance helpers and compact the page
 * if the shape is larger than it. Master-based shapes go through addShapeFromMasterPage, which
 * also copies controls, scratch rows, events, layer membership and the master's subshape tree
 * through copyShapeTree. The owning document is found by climbing from the page's element node, so
 * these calls need the page placed under a document node. Most adding and connecting calls set bit
 * 1 in styleFlags, which reset clears.
 */
package com.belvovio.comparison.internal.vendor.drawing.diagram;

import com.belvovio.comparison.internal.vendor.drawing.diagram.helpers.io.ImageConverter;
import com.belvovio.comparison.internal.vendor.drawing.diagram.helpers.io.Resources;
import com.belvovio.comparison.internal.vendor.drawing.diagram.helpers.util.FormulaUtils;
import com.belvovio.comparison.internal.vendor.drawing.diagram.helpers.util.ImageFormatDetector;
import com.belvovio.comparison.internal.vendor.drawing.diagram.system.core.DisposeHelper;
import com.belvovio.comparison.internal.vendor.drawing.diagram.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.drawing.diagram.system.core.drawing.Point2D2;
import com.belvovio.comparison.internal.vendor.drawing.diagram.system.core.io.ImageSource;
import java.util.Iterator;

/**
 * Implements ShapeOwner by handing out the page sheet, shapes and connectors that initialize
 * creates.
 */
public class PageContext implements ShapeOwner {
    /**
     * Constructor defaults act as "not set" markers: Integer.MIN_VALUE for the ID,
     * -Double.MAX_VALUE for the size doubles and -1 for most ints; isEmpty tests exactly these
     * values, so changing a default here means changing isEmpty too.
     */
    private int pageId = Integer.MIN_VALUE;
    private int depth = Integer.MAX_VALUE;
    private String name = "";
    private String nameU = "";
    private int flags = 0;
    /**
     * The reference and the ID below are kept separately; getBackgroundPage prefers the ID
     * whenever it is not -1.
     */
    private PageContext backgroundPage = null;
    private int backgroundId = -1;
    /**
     * -1.7976931348623157E308 is -Double.MAX_VALUE; the add methods also treat this value as
     * "argument not given".
     */
    private double pageWidth = -1.7976931348623157E308D;
    private double pageHeight = -1.7976931348623157E308D;
    private double pageMargin = -1.7976931348623157E308D;
    private int scale = -1;
    private PageContext foregroundPage = null;
    private int shapeCounter = -1;
    /**
     * Set only through setDiagram; addContainerMember and copyShapeTree read this field, while the
     * other methods use getDiagram(), which walks the element tree, so both must refer to the same
     * document.
     */
    private VisioDocument diagram;
    private PageSheet pageSheet;
    private ShapeCollection shapes;
    private ConnectCollection connectors;
    /**
     * Element node for this page; getDiagram reaches the document by climbing two parents from it.
     */
    private ElementContainer pageView;
    private PageList pageList;
    private String layoutKey = null;
    private PageData pageData = null;
    /**
     * Creation time in ticks, taken once when the object is built.
     */
    private long createdTime = ColorValue2.now().getTicks();
    private boolean locked = false;
    private boolean hidden = false;
    private int leftMargin = -1;
    private int rightMargin = -1;
    private int topMargin = -1;
    private int bottomMargin = -1;
    private int gridX = -1;
    private int gridY = -1;
    /**
     * Bit set built up by addFlags; the adding and connecting methods set bit 1 and reset clears
     * every bit.
     */
    private int styleFlags = 0;
    int pendingSplit = -1;
    int revision = -1;

    /**
     * ORs the given bits in, so nothing is cleared here and repeating a bit has no further effect.
     */
    void addFlags(int flags) {
        styleFlags |= flags;
    }

    /**
     * Clears all style flags and resets the shape collection's counter; the shapes field must
     * still be set, which is no longer true after dispose.
     */
    void reset() {
        styleFlags = 0;
        getShapes().resetCounter();
    }

    @Override
    public PageSheet getSheet() {
        return pageSheet;
    }

    @Override
    public ConnectCollection getConnectors() {
        return connectors;
    }

    /**
     * Creates a new page.
     */
    public PageContext() {
        // Delegates with a null parent node; getDiagram relies on the node's parent chain, so
        // methods that call it need a page whose node has a parent chain up to a document.
        this(null);
    }

    PageContext(ElementContainer parent) {
        // The page node must exist before initialize runs, because the page sheet and the
        // connector collection are built on it.
        pageView = new PageLayerNode(this, parent);
        initialize();
    }

    ElementContainer getPageView() {
        return pageView;
    }

    void setDiagram(VisioDocument value) {
        diagram = value;
    }

    /**
     * Used as the element name of the page node when PageLayerNode is constructed.
     */
    String getTypeName() {
        return "Page";
    }

    /**
     * True only while every listed field still holds its constructor default; the page node's
     * isEmpty delegates here. Margins, grid, depth, backgroundId and the collections are not part
     * of the test.
     */
    boolean isEmpty() {
        return pageId == Integer.MIN_VALUE && "".equals(name) && "".equals(nameU) && flags == 0 && backgroundPage == null
                && pageWidth == -1.7976931348623157E308D && pageHeight == -1.7976931348623157E308D && pageMargin == -1.7976931348623157E308D
                && scale == -1 && foregroundPage == null;
    }

    /**
     * Returns true if the page is locked.
     */
    boolean isLocked() {
        return locked;
    }

    /**
     * Returns true if the page is hidden.
     */
    boolean isHidden() {
        return hidden;
    }

    /**
     * Returns the specified margin, or -1 if no margin is specified.
     */
    int getLeftMargin() {
        return leftMargin;
    }

    /**
     * Returns the specified margin, or -1 if no margin is specified.
     */
    int getRightMargin() {
        return rightMargin;
    }

    /**
     * Returns the specified margin, or -1 if no margin is specified.
     */
    int getTopMargin() {
        return topMargin;
    }

    /**
     * Returns the specified margin, or -1 if no margin is specified.
     */
    int getBottomMargin() {
        return bottomMargin;
    }

    int getGridY() {
        return gridY;
    }

    int getGridX() {
        return gridX;
    }

    /**
     * Sets the page list.
     */
    public void setPageList(PageList pageList) {
        this.pageList = pageList;
    }

    /**
     * Returns the shapes that are on the page.
     */
    @Override
    public ShapeCollection getShapes() {
        return shapes;
    }

    /**
     * Returns the ID of the page.
     */
    public int getID() {
        return pageId;
    }

    /**
     * Sets the ID of the page.
     */
    public void setID(int value) {
        pageId = value;
    }

    /**
     * Returns the page name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the page name.
     */
    public void setName(String value) {
        name = value;
    }

    /**
     * Returns an internal name for the page.
     */
    public String getNameU() {
        return nameU;
    }

    /**
     * Sets the internal name for the page.
     */
    public void setNameU(String value) {
        nameU = value;
    }

    /**
     * Returns the page type.
     */
    public int getType2() {
        return flags;
    }

    /**
     * Sets the page type.
     */
    public void setType(int type) {
        flags = type;
    }

    /**
     * Returns the background page.
     */
    public PageContext getBackgroundPage() {
        // A set background ID wins over the stored reference: the page is looked up by ID in the
        // document's page list, so the result follows the current list contents.
        if ((getBackgroundId() != -1)) {
            return getDiagram().getPages().getPageById(getBackgroundId());
        }

        return backgroundPage;
    }

    /**
     * Sets the background page.
     */
    public void setBackgroundPage(PageContext page) {
        // The ID is copied from the page only when page is non-null; with null, backgroundId keeps
        // its value and getBackgroundPage keeps resolving it while it is not -1.
        backgroundPage = page;
        if ((backgroundPage != null)) {
            backgroundId = backgroundPage.getID();
        }

    }

    /**
     * Returns the ID of the background page, or -1 if no background page.
     */
    int getBackgroundId() {
        return backgroundId;
    }

    /**
     * Sets the background page.
     */
    void setBackgroundId(int value) {
        backgroundId = value;
    }

    /**
     * Returns the page width.
     */
    public double getPageWidth() {
        return pageWidth;
    }

    /**
     * Sets the page width.
     */
    public void setPageWidth(double value) {
        pageWidth = value;
    }

    /**
     * Returns the page height.
     */
    public double getPageHeight() {
        return pageHeight;
    }

    /**
     * Sets the page height.
     */
    public void setPageHeight(double value) {
        pageHeight = value;
    }

    /**
     * Returns the page margin.
     */
    public double getPageMargin() {
        return pageMargin;
    }

    /**
     * Sets the page margin.
     */
    public void setPageMargin(double value) {
        pageMargin = value;
    }

    /**
     * Returns the page scale.
     */
    public int getScale() {
        return scale;
    }

    /**
     * Sets the page scale.
     */
    public void setScale(int value) {
        scale = value;
    }

    /**
     * Returns the foreground page.
     */
    public PageContext getForegroundPage() {
        return foregroundPage;
    }

    /**
     * Sets the foreground page.
     */
    public void setForegroundPage(PageContext page) {
        foregroundPage = page;
    }

    /**
     * Returns the shape counter.
     */
    int getShapeCounter() {
        return shapeCounter;
    }

    /**
     * Sets the shape counter.
     */
    void setShapeCounter(int value) {
        shapeCounter = value;
    }

    /**
     * Returns the layout key.
     */
    String getLayoutKey() {
        return layoutKey;
    }

    void setLayoutKey(String value) {
        layoutKey = value;
    }

    /**
     * Returns additional page information.
     */
    PageData getPageData() {
        return pageData;
    }

    void setPageData(PageData pd) {
        pageData = pd;
    }

    /**
     * Returns the depth of the page.
     */
    int getDepth() {
        return depth;
    }

    /**
     * Sets the depth of the page.
     */
    void setDepth(int value) {
        depth = value;
    }

    /**
     * Returns the index of this page in its diagram.
     */
    int indexInDocument() {
        // Compares by reference, so only this exact object matches; the result is its position in
        // the document's page list.
        PageList pages = getDiagram().getPages();
        for (int i = 0; i < pages.getCount(); i++) {
            if ((PageContext)(pages.get(i)) == this) {
                return i;
            }
        }

        // not found in the page list
        return -1;
    }

    /**
     * Releases the references held by the page.
     */
    public void dispose() {
        // References are dropped in order: shapes are emptied through removeAll before the field
        // is nulled, then DisposeHelper releases the rest. Afterwards getShapes, getSheet and
        // getConnectors return null.
        backgroundPage = null;
        foregroundPage = null;
        pageSheet = null;
        if ((shapes != null)) {
            shapes.removeAll();
        }

        shapes = null;
        connectors = null;
        pageList = null;
        pageData = null;
        DisposeHelper.release(this);
    }

    /**
     * Adds a new shape with a known width and height that is connected to a
     * master.
     * @param pinX - Cell value of the shape pin in x coordinate.
     * @param pinY - Cell value of the shape pin in y coordinate.
     * @param width - Cell value of the shape width.
     * @param height - Cell value of the shape height.
     * @param masterName - Master shape name.
     * @param formulas - Whether the shape formulas are calculated.
     * @return The identifier of the added shape.
     */
    public long addShapeWithMaster(double pinX, double pinY, double width, double height,
            String masterName, boolean formulas) throws Exception {
        // Builds the new shape's transform here, then hands it to addMasterShapeInternal; it
        // differs from addShapeFromMaster only in passing the formulas flag on. getMasterByName
        // raises an error when no master has this name.
        Shape s = new Shape();
        Shape mShape = null;
        Master m = getMasterByName(masterName);

        // a master with more than ten shapes: take the size from its page sheet
        if ((m.getShapes().getCount() > 10) && (m.getShapes().get(0).getType() == 1)) {
            // mShape stays null on this path, so the pin checks below always empty the pin
            // formulas when a pin is given.
            s.getXForm().getWidth().setValue(m.getSheet().getPageProps().getPageWidth().getValue());
            s.getXForm().getHeight().setValue(m.getSheet().getPageProps().getPageHeight().getValue());
        } else {
            mShape = m.getShapes().get(0);
            // Otherwise the shape starts from a deep copy of the first master shape's transform,
            // so later edits to it leave the master unchanged.
            s.setXForm((PdfOptions)(mShape.getXForm().deepClone()));
        }

        // Every transform cell is first marked as inherited; each explicitly given argument below
        // then overrides its own cell.
        FormulasHelper.setInheritedFormulas(s.getXForm());
        // An argument equal to -Double.MAX_VALUE leaves the cell as copied. A given pin always
        // sets the value, but its formula is emptied only when there is no master shape or the
        // master's pin cell has no formula; for example pinX 2.5 with a master PinX formula keeps
        // that formula marked inherited.
        if ((pinX != -1.7976931348623157E308D)) {
            s.getXForm().getPinX().setValue(pinX);
            if (((mShape == null) || mShape.getXForm().getPinX().getUfe().isUnset()
                    || ValueResolver.isNullOrEmpty(mShape.getXForm().getPinX().getUfe().getFormula()))) {
                FormulasHelper.setEmptyFormulas(s.getXForm().getPinX());
            }

        }

        if ((pinY != -1.7976931348623157E308D)) {
            s.getXForm().getPinY().setValue(pinY);
            if (((mShape == null) || mShape.getXForm().getPinY().getUfe().isUnset()
                    || ValueResolver.isNullOrEmpty(mShape.getXForm().getPinY().getUfe().getFormula()))) {
                FormulasHelper.setEmptyFormulas(s.getXForm().getPinY());
            }

        }

        // An explicit width or height always has its formula emptied, whatever the master holds.
        if ((width != -1.7976931348623157E308D)) {
            s.getXForm().getWidth().setValue(width);
            FormulasHelper.setEmptyFormulas(s.getXForm().getWidth());
        }

        if ((height != -1.7976931348623157E308D)) {
            s.getXForm().getHeight().setValue(height);
            FormulasHelper.setEmptyFormulas(s.getXForm().getHeight());
        }

        // The page is set before the shared master path adds the shape and assigns its ID.
        s.setPage(this);
        return addMasterShapeInternal(s, masterName, formulas);
    }

    /**
     * Adds a new shape connected to a master at a specific pin location.
     * @param pinX - Cell value of the shape pin in x coordinate.
     * @param pinY - Cell value of the shape pin in y coordinate.
     * @param masterName - Master shape name.
     * @return The identifier of the added shape.
     */
    public long addShapeAtPosition(double pinX, double pinY, String masterName)
            throws Exception {
        // Passes -Double.MAX_VALUE for width and height, so the size stays as taken from the
        // master.
        return addShapeFromMaster(pinX, pinY, -1.7976931348623157E308D, -1.7976931348623157E308D,
                masterName);
    }

    /**
     * Adds a new shape with a known width and height that is connected to a master.
     * @param pinX - Cell value of the shape pin in x coordinate.
     * @param pinY - Cell value of the shape pin in y coordinate.
     * @param width - Cell value of the shape width.
     * @param height - Cell value of the shape height.
     * @param masterName - Master shape name.
     * @return The identifier of the added shape.
     */
    public long addShapeFromMaster(double pinX, double pinY, double width, double height,
            String masterName) throws Exception {
        // Same construction as addShapeWithMaster; the difference is the final call to
        // addMasterShape, which always calculates formulas.
        Shape s = new Shape();
        Shape mShape = null;
        Master m = getMasterByName(masterName);

        // a master with more than ten shapes: take the size from its page sheet
        if ((m.getShapes().getCount() > 10) && (m.getShapes().get(0).getType() == 1)) {
            s.getXForm().getWidth().setValue(m.getSheet().getPageProps().getPageWidth().getValue());
            s.getXForm().getHeight().setValue(m.getSheet().getPageProps().getPageHeight().getValue());
        } else {
            mShape = m.getShapes().get(0);
            s.setXForm((PdfOptions)(mShape.getXForm().deepClone()));
        }

        FormulasHelper.setInheritedFormulas(s.getXForm());
        if ((pinX != -1.7976931348623157E308D)) {
            s.getXForm().getPinX().setValue(pinX);
            if (((mShape == null) || mShape.getXForm().getPinX().getUfe().isUnset()
                    || ValueResolver.isNullOrEmpty(mShape.getXForm().getPinX().getUfe().getFormula()))) {
                FormulasHelper.setEmptyFormulas(s.getXForm().getPinX());
            }

        }

        if ((pinY != -1.7976931348623157E308D)) {
            s.getXForm().getPinY().setValue(pinY);
            if (((mShape == null) || mShape.getXForm().getPinY().getUfe().isUnset()
                    || ValueResolver.isNullOrEmpty(mShape.getXForm().getPinY().getUfe().getFormula()))) {
                FormulasHelper.setEmptyFormulas(s.getXForm().getPinY());
            }

        }

        if ((width != -1.7976931348623157E308D)) {
            s.getXForm().getWidth().setValue(width);
            FormulasHelper.setEmptyFormulas(s.getXForm().getWidth());
        }

        if ((height != -1.7976931348623157E308D)) {
            s.getXForm().getHeight().setValue(height);
            FormulasHelper.setEmptyFormulas(s.getXForm().getHeight());
        }

        s.setPage(this);
        return addMasterShape(s, masterName);
    }

    /**
     * Embeds image bytes as foreign data, sizes and places the shape and returns its new ID;
     * unlike the other add methods it does not set style flag 1 and attaches no master.
     */
    long addForeignImage(double pinX, double pinY, double dpws, double dphs, ImageSource ironPdfImg)
            throws Exception {
        Shape s = new Shape();
        s.getForeignData().setValue(ImageConverter.toBytes(ironPdfImg, false));
        // The detector's result code selects the foreign type and, for some codes, a compression
        // type and level; any code not listed falls to foreign type 32 with no compression
        // settings.
        switch (ImageFormatDetector.detect(s.getForeignData().getValue())) {
            case 1: {
                s.getForeignData().setForeignType(8);
            }
                break;
            case 4: {
                s.getForeignData().setForeignType(32);
                s.getForeignData().setCompressionType(1);
                s.getForeignData().setCompressionLevel(0.05D);
            }
                break;
            case 5: {
                s.getForeignData().setForeignType(32);
                s.getForeignData().setCompressionType(4);
            }
                break;
            case 6: {
                s.getForeignData().setForeignType(32);
            }
                break;
            case 7: {
                s.getForeignData().setForeignType(32);
                s.getForeignData().setCompressionType(2);
            }
                break;
            case 8: {
                s.getForeignData().setForeignType(32);
                s.getForeignData().setCompressionType(3);
            }
                break;
            default:
                s.getForeignData().setForeignType(32);
                break;
        }

        // The image cells are tied to the shape: offsets stay zero and the image width and height
        // follow the shape's Width and Height through the formulas set here.
        s.getForeign().getImgOffsetX().setValue(0.0);
        s.getForeign().getImgOffsetX().getUfe().setFormula("ImgWidth*0");
        s.getForeign().getImgOffsetY().setValue(0.0);
        s.getForeign().getImgOffsetY().getUfe().setFormula("ImgHeight*0");
        s.getForeign().getImgHeight().setValue(dphs);
        s.getForeign().getImgHeight().getUfe().setFormula("Height*1");
        s.getForeign().getImgWidth().setValue(dpws);
        s.getForeign().getImgWidth().getUfe().setFormula("Width*1");
        FormulasHelper.setInheritedFormulas(s.getXForm());
        // When a size is given, the local pin is set to 0 on that axis, so PinX and PinY place the
        // shape's local origin.
        if ((dpws != -1.7976931348623157E308D)) {
            s.getXForm().getWidth().setValue(dpws);
            FormulasHelper.setEmptyFormulas(s.getXForm().getWidth());
            s.getXForm().getLocPinX().setValue(0.0);
            FormulasHelper.setEmptyFormulas(s.getXForm().getLocPinX());
        }

        if ((dphs != -1.7976931348623157E308D)) {
            s.getXForm().getHeight().setValue(dphs);
            FormulasHelper.setEmptyFormulas(s.getXForm().getHeight());
            s.getXForm().getLocPinY().setValue(0.0);
            FormulasHelper.setEmptyFormulas(s.getXForm().getLocPinY());
        }

        if ((pinX != -1.7976931348623157E308D)) {
            s.getXForm().getPinX().setValue(pinX);
            FormulasHelper.setEmptyFormulas(s.getXForm().getPinX());
        }

        if ((pinY != -1.7976931348623157E308D)) {
            s.getXForm().getPinY().setValue(pinY);
            FormulasHelper.setEmptyFormulas(s.getXForm().getPinY());
        }

        s.getXForm().getAngle().setValue(0.0);
        // The document must be set before the style lookup below; the "None" style sheets are
        // applied only when a document is found.
        s.setDiagram(getDiagram());
        s.setID(nextShapeId());
        // The default NameU is an empty prefix, a dot and the ID, for example ".12" for ID 12.
        if ((s.getNameU().length() == 0)) {
            s.setNameU(StringUtil.format("{0}.{1}", new Object[]{
                    "", Long.toString(s.getID())}));
        }

        applyMasterFormulas(s);
        s.setType(3);
        if ((s.getDiagram() != null)) {
            s.setLineStyle(s.getDiagram().getStyleSheets().getByName("None"));
            s.setTextStyle(s.getDiagram().getStyleSheets().getByName("None"));
            s.setFillStyle(s.getDiagram().getStyleSheets().getByName("None"));
        }

        // The shape joins the collection before the adapter reads it; the local pin is inherited,
        // the adapter refreshed, and the image size helper then runs with the original dimensions.
        getShapes().add(s);
        ShapeAdapter adapter = new ShapeAdapter(s);
        ShapeInheritance.inheritLocPin(s, adapter);
        adapter.updateFrom(s);
        ShapeFormulaResolver.applyImageSize(dpws, dphs, s);
        FormulasHelper.setEmptyFormulas(s.getEvent());
        return s.getID();
    }

    /**
     * Adds a shape that is connected to the named master.
     */
    public long addMasterShape(Shape shape, String masterName) throws Exception {
        // A null shape raises the shapenullerr error; the master lookup raises for an unknown
        // name, and this public path always calculates formulas.
        if ((shape == null)) {
            ErrorThrower.raise(ResourceStrings.get("shapenullerr"));
        }

        return addShapeFromMasterPage(shape, getMasterByName(masterName), true);
    }

    /**
     * Package variant that lets callers skip formula calculation; addContainerMember reaches it
     * with formulas false through addShapeWithMaster.
     */
    long addMasterShapeInternal(Shape shape, String masterName, boolean formulas)
            throws Exception {
        if ((shape == null)) {
            ErrorThrower.raise(ResourceStrings.get("shapenullerr"));
        }

        return addShapeFromMasterPage(shape, getMasterByName(masterName), formulas);
    }

    /**
     * Connects (glues) the ends of a connector shape to the pins of other shapes.
     * @param shape1 - The first shape to connect. Can not be null.
     * @param connectionPoint1 - The position of a connection point of
     * {@code shape1} that the connector will be glued at.
     * @param shape2 - The second shape to connect. Can not be null.
     * @param connectionPoint2 - The position of a connection point of
     * {@code shape2} that the connector will be glued at.
     * @param connector - The 1-D shape to use as the connector.
     */
    public void connectShapes(Shape shape1, int connectionPoint1, Shape shape2,
            int connectionPoint2, Shape connector) throws Exception {
        connectShapesWithStyle(shape1, connectionPoint1, shape2, connectionPoint2, connector, null);
    }

    /**
     * All three shapes must be non-null; style may be null, which the public overload passes.
     */
    void connectShapesWithStyle(Shape shape1, int connectionPoint1, Shape shape2,
            int connectionPoint2, Shape connector, ConnectorOptions style)
            throws Exception {
        if (((shape1 == null) || (shape2 == null) || (connector == null))) {
            ErrorThrower.raise(ResourceStrings.get("shapenullerr"));
        }

        addFlags(1);
        connectShapesByIdInternal(shape1.getID(), connectionPoint1, shape2.getID(), connectionPoint2,
                connector.getID(), style);
    }

    /**
     * Connects (glues) the ends of a connector shape to the pins of other shapes.
     * @param shapeId1 - The Shape ID of the first shape to connect.
     * @param connectionPoint1 - The position of the connection point on the first
     * shape that the connector will be glued at.
     * @param shapeId2 - The Shape ID of the second shape to connect.
     * @param connectionPoint2 - The position of the connection point on the second
     * shape that the connector will be glued at.
     * @param connectorId - The Shape ID of the 1-D shape to use as the connector.
     */
    public void connectShapesById(long shapeId1, int connectionPoint1, long shapeId2,
            int connectionPoint2, long connectorId) throws Exception {
        addFlags(1);
        connectShapesByIdInternal(shapeId1, connectionPoint1, shapeId2, connectionPoint2, connectorId, null);
    }

    /**
     * Each ID is resolved through getShapeById, which raises for unknown IDs, so a bad ID stops
     * the call before routing. Both target shapes get GlueType 1 before the connector check, so
     * they stay changed even if the connector is then rejected.
     */
    private void connectShapesByIdInternal(long shapeId1, int connectionPoint1,
            long shapeId2, int connectionPoint2, long connectorId, ConnectorOptions style)
            throws Exception {
        Shape s1 = getShapeById(shapeId1);
        Shape s2 = getShapeById(shapeId2);
        s1.getMisc().getGlueType().setValue(1);
        s2.getMisc().getGlueType().setValue(1);
        Shape c = getShapeById(connectorId);
        // The connector is rejected only when it is not 1-D and has a master shape that is also
        // not 1-D; a non-1-D shape without a master passes this check.
        if ((!c.getOneD() && ((c.getMasterShape() != null) && !c.getMasterShape().getOneD()))) {
            ErrorThrower.raise(ResourceStrings
                    .get("shapenotconnecotorerr", c.getNameU(), Long.toString(connectorId)));
        }

        // Routing and gluing are left to ConnectorsHelper, which receives this page and the
        // optional style.
        ConnectorsHelper.routeConnector(s1, connectionPoint1, s2, connectionPoint2, c, this, style);
    }

    /**
     * Adds a new textbox having the size and position specified in the parameters.
     * @return The added shape.
     */
    public Shape addTextBox(double left, double top, double width, double height,
            String text) {
        // Returns the Shape itself rather than its ID. left and top become the pin directly while
        // the local pin is half the size, e.g. width 4 and height 2 give local pin (2, 1); no
        // master values, style sheets or page compaction are applied.
        addFlags(1);
        Shape shape = new Shape();
        shape.setDiagram(getDiagram());
        shape.setType(1);
        shape.getXForm().getWidth().setValue(width);
        shape.getXForm().getHeight().setValue(height);
        shape.getXForm().getPinX().setValue(left);
        shape.getXForm().getPinY().setValue(top);
        shape.getXForm().getLocPinX().setValue(width / 2D);
        shape.getXForm().getLocPinY().setValue(height / 2D);
        shape.getXForm().getAngle().setValue(0.0);
        // The whole text goes in as one text element.
        shape.getText().getValues().add(new TextElement(text));
        shape.getLine().getLineColor().setValue("0");
        shape.getLine().getLinePattern().setValue(0);
        shape.setID(nextShapeId());
        shape.getFill().getFillForegnd().setValue("#ffffff");
        shape.getFill().getFillBkgnd().setValue("#000000");
        shape.getFill().getFillPattern().setValue(1);
        shape.getFill().getShdwForegnd().setValue("#000000");
        shape.getFill().getShdwBkgnd().setValue("#ffffff");
        shape.getFill().getShdwPattern().setValue(0);
        shape.getFill().getFillForegndTrans().setValue(1.0);
        // The sizing helper runs before the shape is added to the collection, unlike the other add
        // methods.
        ShapeFormulaResolver.applyTextBoxSize(width, height, shape);
        getShapes().add(shape);
        return shape;
    }

    /**
     * Adds a new line with specified coordinates.
     * @return The identifier of the added shape.
     */
    public long addConnectorLine(double startX, double startY, double endX, double endY)
            throws Exception {
        // Builds a 1-D line from its end points. Example: start (1, 2), end (5, 5) gives PinX 3,
        // PinY 3.5, Width sqrt(4² + 3²) = 5, LocPinX 2.5, Height 0 and Angle atan2(3, 4) ≈ 0.6435
        // radians; each value also gets a formula that recomputes it from the begin and end cells.
        addFlags(1);
        Shape connector = new Shape();
        connector.setDiagram(getDiagram());
        // The x group is skipped only when startX is the "not given" marker; endX is used as
        // passed.
        if ((startX != -1.7976931348623157E308D)) {
            connector.getXForm().getPinX().setValue((startX + endX) / 2D);
            FormulasHelper.rewriteFormulas(connector.getXForm().getPinX(), "(BeginX+EndX)/2");
            connector.getXForm().getWidth().setValue(Math.sqrt(Math.pow((endX - startX), 2)
                    + Math.pow((endY - startY), 2)));
            FormulasHelper.rewriteFormulas(connector.getXForm().getWidth(),
                    "SQRT((EndX-BeginX)^2+(EndY-BeginY)^2)");
            connector.getXForm().getLocPinX().setValue(connector.getXForm().getWidth().getValue() / 2D);
            FormulasHelper.rewriteFormulas(connector.getXForm().getLocPinX(), "Width*0.5");
            connector.getXForm().getFlipX().setValue(0);
            FormulasHelper.setEmptyFormulas(connector.getXForm().getFlipX());
        }

        // The line has zero height, so the local pin's y is 0 and the angle alone turns the line
        // toward the end point.
        if ((startY != -1.7976931348623157E308D)) {
            connector.getXForm().getPinY().setValue((startY + endY) / 2D);
            FormulasHelper.rewriteFormulas(connector.getXForm().getPinY(), "(BeginY+EndY)/2");
            connector.getXForm().getHeight().setValue(0.0);
            FormulasHelper.setEmptyFormulas(connector.getXForm().getHeight());
            connector.getXForm().getLocPinY().setValue(connector.getXForm().getHeight().getValue() / 2D);
            FormulasHelper.rewriteFormulas(connector.getXForm().getLocPinY(), "Height*0.5");
            connector.getXForm().getAngle().setValue(Math.atan2((endY - startY), (endX - startX)));
            FormulasHelper.rewriteFormulas(connector.getXForm().getAngle(),
                    "ATAN2(EndY-BeginY,EndX-BeginX)");
            connector.getXForm().getFlipY().setValue(0);
            FormulasHelper.setEmptyFormulas(connector.getXForm().getFlipY());
        }

        // The begin and end points keep the given order. Example: start (1, 2) and end (5, 3)
        // store begin (1, 2) and end (5, 3).
        connector.getXForm1D().getBeginX().setValue(startX);
        connector.getXForm1D().getBeginY().setValue(startY);
        connector.getXForm1D().getEndX().setValue(endX);
        connector.getXForm1D().getEndY().setValue(endY);
        FormulasHelper.setEmptyFormulas(connector.getXForm1D().getBeginX());
        FormulasHelper.setEmptyFormulas(connector.getXForm1D().getBeginY());
        FormulasHelper.setEmptyFormulas(connector.getXForm1D().getEndX());
        FormulasHelper.setEmptyFormulas(connector.getXForm1D().getEndY());
        connector.setType(1);
        connector.setID(nextShapeId());
        // The default NameU is the plain ID, e.g. "7".
        if ((connector.getNameU().length() == 0)) {
            connector.setNameU(Long.toString(connector.getID()));
        }

        applyMasterFormulas(connector);
        getShapes().add(connector);
        // The geometry is a straight path from local (0, 0) to (Width, 0); the Angle cell turns it
        // toward the end point.
        ShapeInheritance.setLinePathGeometry(connector, new Point2D2[]{
                new Point2D2(0.0F, 0.0F),
                new Point2D2(
                        (float) connector.getXForm().getWidth().getValue(), 0.0F)
        });
        // In the first geometry section the begin coordinate's X gets Width*0 and line-to
        // coordinates get Width*1, so the path stretches with the width.
        for (Coordinate coord : ((Geometry2)(connector.getGeoms().get(0))).getCoordinates()) {
            if (coord instanceof BeginCoordinate) {
                ((BeginCoordinate)coord).getX().getUfe().setFormula("Width*0");
            } else if (coord instanceof GeometryLineTo) {
                ((GeometryLineTo)coord).getX().getUfe().setFormula("Width*1");
            }
        }

        if ((connector.getDiagram() != null)) {
            StyleSheet styleSheet = connector.getDiagram().getStyleSheets().getByName("No Style");
            connector.setLineStyle(styleSheet);
            connector.setTextStyle(styleSheet);
            connector.setFillStyle(styleSheet);
        }

        ShapeAdapter adapter = new ShapeAdapter(connector);
        ShapeInheritance.inheritLocPin(connector, adapter);
        adapter.updateFrom(connector);
        if (((connector.getXForm().getWidth().getValue() > getSheet().getPageProps().getPageWidth()
                .getValue())
                || (connector.getXForm().getHeight().getValue() > getSheet().getPageProps()
                .getPageHeight().getValue()))) {
            ShapeLayoutUtils.compactShapes(this, false);
        }

        FormulasHelper.setEmptyFormulas(connector.getEvent());
        return connector.getID();
    }

    /**
     * Adds a new rectangle.
     * @return The identifier of the added shape.
     */
    public long addRectangle(double left, double top, double right, double bottom)
            throws Exception {
        // Converts edges to pin and size: left 1, top 2, right 5, bottom 8 gives pin (3, 5), width
        // 4, height 6 and local pin (2, 3), the local pin bound to half the size by formula.
        // Height is bottom minus top, so bottom must be greater than top for a positive height.
        addFlags(1);
        Shape s = new Shape();
        s.setDiagram(getDiagram());
        double pinx = (right + left) / 2D;
        double piny = (bottom + top) / 2D;
        double width = right - left;
        double height = bottom - top;
        if ((pinx != -1.7976931348623157E308D)) {
            s.getXForm().getPinX().setValue(pinx);
            FormulasHelper.setEmptyFormulas(s.getXForm().getPinX());
        }

        if ((piny != -1.7976931348623157E308D)) {
            s.getXForm().getPinY().setValue(piny);
            FormulasHelper.setEmptyFormulas(s.getXForm().getPinY());
        }

        if ((width != -1.7976931348623157E308D)) {
            s.getXForm().getWidth().setValue(width);
            FormulasHelper.setEmptyFormulas(s.getXForm().getWidth());
            s.getXForm().getLocPinX().setValue(width / 2D);
            FormulasHelper.rewriteFormulas(s.getXForm().getLocPinX(), "Width*0.5");
        }

        if ((height != -1.7976931348623157E308D)) {
            s.getXForm().getHeight().setValue(height);
            FormulasHelper.setEmptyFormulas(s.getXForm().getHeight());
            s.getXForm().getLocPinY().setValue(height / 2D);
            FormulasHelper.rewriteFormulas(s.getXForm().getLocPinY(), "Height*0.5");
        }

        s.setType(1);
        s.setID(nextShapeId());
        if ((s.getDiagram() != null)) {
            StyleSheet styleSheet = s.getDiagram().getStyleSheets().getByName("No Style");
            s.setLineStyle(styleSheet);
            s.setTextStyle(styleSheet);
            s.setFillStyle(styleSheet);
        }

        if ((s.getNameU().length() == 0)) {
            s.setNameU(Long.toString(s.getID()));
        }

        // Master values are applied before the shape joins the collection, and the geometry is set
        // after, once the shape is in place.
        applyMasterFormulas(s);
        getShapes().add(s);
        // Setup rectangle geometry
        ShapeInheritance.setRectangleGeometry(s);
        ShapeAdapter adapter = new ShapeAdapter(s);
        ShapeInheritance.inheritLocPin(s, adapter);
        adapter.updateFrom(s);
        // Compaction is triggered only when the rectangle exceeds the page's width or height.
        if (((s.getXForm().getWidth().getValue() > getSheet().getPageProps().getPageWidth().getValue())
                || (s.getXForm().getHeight().getValue() > getSheet().getPageProps().getPageHeight().getValue()))) {
            ShapeLayoutUtils.compactShapes(this, false);
        }

        FormulasHelper.setEmptyFormulas(s.getEvent());
        return s.getID();
    }

    /**
     * Adds a new ellipse box having the boundaries specified in the parameters.
     * @param left - Ellipse bounding box left edge x coordinate.
     * @param top - Ellipse bounding box top edge y coordinate.
     * @param right - Ellipse bounding box right edge x coordinate.
     * @param bottom - Ellipse bounding box bottom edge y coordinate.
     * @return The identifier of the added shape.
     */
    public long addEllipseBox(double left, double top, double right, double bottom)
            throws Exception {
        // Same pin and size derivation as addRectangle, e.g. left 0, top 0, right 2, bottom 1
        // gives pin (1, 0.5), width 2, height 1; here the local pin formulas are emptied rather
        // than bound to half the size, and the geometry helper receives pin and size directly.
        addFlags(1);
        Shape s = new Shape();
        s.setDiagram(getDiagram());
        double pinx = (right + left) / 2D;
        double piny = (bottom + top) / 2D;
        double width = right - left;
        double height = bottom - top;
        if ((pinx != -1.7976931348623157E308D)) {
            s.getXForm().getPinX().setValue(pinx);
            FormulasHelper.setEmptyFormulas(s.getXForm().getPinX());
        }

        if ((piny != -1.7976931348623157E308D)) {
            s.getXForm().getPinY().setValue(piny);
            FormulasHelper.setEmptyFormulas(s.getXForm().getPinY());
        }

        if ((width != -1.7976931348623157E308D)) {
            s.getXForm().getWidth().setValue(width);
            FormulasHelper.setEmptyFormulas(s.getXForm().getWidth());
            s.getXForm().getLocPinX().setValue(width / 2D);
            FormulasHelper.setEmptyFormulas(s.getXForm().getLocPinX());
        }

        if ((height != -1.7976931348623157E308D)) {
            s.getXForm().getHeight().setValue(height);
            FormulasHelper.setEmptyFormulas(s.getXForm().getHeight());
            s.getXForm().getLocPinY().setValue(height / 2D);
            FormulasHelper.setEmptyFormulas(s.getXForm().getLocPinY());
        }

        s.setType(1);
        s.setID(nextShapeId());
        if ((s.getDiagram() != null)) {
            StyleSheet styleSheet = s.getDiagram().getStyleSheets().getByName("No Style");
            s.setLineStyle(styleSheet);
            s.setTextStyle(styleSheet);
            s.setFillStyle(styleSheet);
        }

        if ((s.getNameU().length() == 0)) {
            s.setNameU(Long.toString(s.getID()));
        }

        applyMasterFormulas(s);
        getShapes().add(s);
        ShapeInheritance.setEllipseGeometry(s, pinx, piny, width, height);
        ShapeAdapter adapter = new ShapeAdapter(s);
        ShapeInheritance.inheritLocPin(s, adapter);
        adapter.updateFrom(s);
        if (((s.getXForm().getWidth().getValue() > getSheet().getPageProps().getPageWidth().getValue())
                || (s.getXForm().getHeight().getValue() > getSheet().getPageProps().getPageHeight().getValue()))) {
            ShapeLayoutUtils.compactShapes(this, false);
        }

        FormulasHelper.setEmptyFormulas(s.getEvent());
        return s.getID();
    }

    /**
     * Adds a container shape of the given type for the shape and returns it.
     */
    Shape addContainerMember(Shape shape, int type) throws Exception {
        // Maps type to a container master ID and name: types 1 to 13 use ID type + 1 (type 3 gives
        // ID 4 and "Wire"); any other type, including 0, gives ID 1 and "Normal".
        String containerName = "";
        int contMasterID = 1;
        switch (type) {
            case 1:
                contMasterID = 2;
                containerName = "Notch";
                break;
            case 2:
                contMasterID = 3;
                containerName = "Waves";
                break;
            case 3:
                contMasterID = 4;
                containerName = "Wire";
                break;
            case 4:
                contMasterID = 5;
                containerName = "Belt";
                break;
            case 5:
                contMasterID = 6;
                containerName = "Classic";
                break;
            case 6:
                contMasterID = 7;
                containerName = "FullSail";
                break;
            case 7:
                contMasterID = 8;
                containerName = "Corners";
                break;
            case 8:
                contMasterID = 9;
                containerName = "Alternating";
                break;
            case 9:
                contMasterID = 10;
                containerName = "Banner";
                break;
            case 10:
                contMasterID = 11;
                containerName = "PictureFrame";
                break;
            case 11:
                contMasterID = 12;
                containerName = "Snapshot";
                break;
            case 12:
                contMasterID = 13;
                containerName = "Intersection";
                break;
            case 13:
                contMasterID = 14;
                containerName = "Translucent";
                break;
            default:
                contMasterID = 1;
                containerName = "Normal";
                break;
        }

        // A master is built from the bundled resource stream on every call; if the document
        // already has a master with this name, that existing one is used instead, otherwise the
        // new one is added with ID equal to the master count plus 1.
        Master contMaster = new Master(diagram.getMasters().getOwnerDocument());
        ResourceStream mSrcStr = new ResourceStream(
                Resources.getStream(PageContext.getContainerMasterPath(contMasterID)), false);
        ContainerBuilder cBuilder = new ContainerBuilder(null, diagram, contMaster.getShapes(), mSrcStr);
        cBuilder.build();
        String mName = null;
        Master exCont = diagram.getMasters().findByName(containerName);
        if ((exCont == null)) {
            contMaster.setID(diagram.getMasters().getCount() + 1);
            contMaster.setName(containerName);
            diagram.getMasters().add(contMaster);
        } else {
            contMaster = exCont;
        }

        // The container box comes from the member shape: pin (2, 3), width 2 and height 1 give
        // height 1.5, top 3 + 0.225 = 3.225, width 2.3, with x kept at the pin; formula
        // calculation is off for this master shape.
        double left = shape.getXForm().getPinX().getValue();
        double hT = shape.getXForm().getHeight().getValue() * 1.5D;
        double top = shape.getXForm().getPinY().getValue() + (hT * 0.15D);
        double wT = shape.getXForm().getWidth().getValue() * 1.15D;
        long shId = this.addShapeWithMaster(left, top, wT, hT, contMaster.getName(), false);
        Shape contShape = getShapes().getShape(shId);
        // The local pin is set to the centre of the new size after creation, then refreshData is
        // called so the shape's data reflects it.
        contShape.getXForm().getLocPinX().setValue(wT / 2D);
        contShape.getXForm().getLocPinY().setValue(hT / 2D);
        contShape.refreshData();
        // The two Relationships formulas link the pair both ways by sheet ID: the member refers to
        // the container with the first argument 4, the container to the member with 1.
        shape.getLayout().getRelationships().getUfe()
                .setFormula("SUM(DEPENDSON(4, Sheet." + shId + "!SheetRef()))");
        contShape.getLayout().getRelationships().getUfe()
                .setFormula("SUM(DEPENDSON(1, Sheet." + shape.getID() + "!SheetRef()))");
        // Container properties are created on first use on the member shape, then the container
        // shape is recorded in them and the member is brought to front.
        if ((shape.getContainerProperties() == null)) {
            shape.setContainerProperties(new ContainerProperties(shape));
        }

        shape.getContainerProperties().addMember(contShape);
        shape.bringToFront();
        // Every user row of the container shape is marked as inherited from its master.
        Iterator iterator = contShape.getUsers().iterator();
        while (iterator.hasNext()) {
            FormulasHelper.setInheritedFormulas((UserProperty) iterator.next());
        }

        return contShape;
    }

    /**
     * Builds the resource path of a container master from its ID; ID 4, for example, names the
     * file ContainerMaster4.xml in the bundled resources.
     */
    static String getContainerMasterPath(int containerMasterID) {
        return "Aspose/Diagram/ContainerMaster" + containerMasterID + ".xml";
    }

    /**
     * Adds a new polyline with edges specified in the parameters.
     * @param edgeCoordinates - Edge vertices coordinates in {@code double[]} format
     * {x1, y1, x2, y2, ...}.
     * @return The identifier of the added shape.
     */
    public long addPolyline(double[] edgeCoordinates) throws Exception {
        // Needs an even-length array of at least two values read as x, y pairs; an odd length or
        // an empty array fails on array indexing. Example {0, 0, 4, 1, 2, 3} gives points (0, 0),
        // (4, 1), (2, 3), x range 0..4 and y range 0..3, so width 4 and height 3, and the pin is
        // passed as (0, 0).
        addFlags(1);
        // Coordinates are narrowed to float for the points, while the bounds below use the double
        // values.
        Point2D2[] points = new Point2D2[edgeCoordinates.length / 2];
        for (int i = 0; i < edgeCoordinates.length; i += 2) {
            points[i / 2] = new Point2D2();
            points[i / 2].setX((float)edgeCoordinates[i]);
            points[i / 2].setY((float)edgeCoordinates[i + 1]);
        }

        // Process edge coordinates
        // Parse the edge data to get minimum and maximum of its coordinates
        double minX = edgeCoordinates[0];
        double maxX = edgeCoordinates[0];
        double minY = edgeCoordinates[1];
        double maxY = edgeCoordinates[1];
        for (int i = 0; i < edgeCoordinates.length; i += 2) {
            double x = edgeCoordinates[i];
            double y = edgeCoordinates[i + 1];
            if ((x < minX)) {
                minX = x;
            }

            if ((x > maxX)) {
                maxX = x;
            }

            if ((y < minY)) {
                minY = y;
            }

            if ((y > maxY)) {
                maxY = y;
            }

        }

        // Calculate the bounding box
        return addPolylineShape(0, 0, maxX - minX, maxY - minY, points);
    }

    /**
     * Adds a new polyline with edges specified in the parameters.
     * @return The identifier of the added shape.
     */
    private long addPolylineShape(double pinX, double pinY, double width, double height,
            Point2D2[] points) throws Exception {
        // Shared polyline builder: sets any given pin and size, assigns the next ID, "No Style"
        // sheets and a default NameU, adds the shape and then builds its geometry from the points.
        Shape s = new Shape();
        s.setDiagram(getDiagram());
        if ((pinX != -1.7976931348623157E308D)) {
            s.getXForm().getPinX().setValue(pinX);
            FormulasHelper.setEmptyFormulas(s.getXForm().getPinX());
        }

        if ((pinY != -1.7976931348623157E308D)) {
            s.getXForm().getPinY().setValue(pinY);
            FormulasHelper.setEmptyFormulas(s.getXForm().getPinY());
        }

        if ((width != -1.7976931348623157E308D)) {
            s.getXForm().getWidth().setValue(width);
            FormulasHelper.setEmptyFormulas(s.getXForm().getWidth());
        }

        if ((height != -1.7976931348623157E308D)) {
            s.getXForm().getHeight().setValue(height);
            FormulasHelper.setEmptyFormulas(s.getXForm().getHeight());
        }

        s.setType(1);
        s.setID(nextShapeId());
        if ((s.getDiagram() != null)) {
            StyleSheet styleSheet = s.getDiagram().getStyleSheets().getByName("No Style");
            s.setLineStyle(styleSheet);
            s.setTextStyle(styleSheet);
            s.setFillStyle(styleSheet);
        }

        if ((s.getNameU().length() == 0)) {
            s.setNameU(Long.toString(s.getID()));
        }

        applyMasterFormulas(s);
        getShapes().add(s);
        ShapeInheritance.setPolylineGeometry(s, points);
        ShapeAdapter adapter = new ShapeAdapter(s);
        ShapeInheritance.inheritLocPin(s, adapter);
        adapter.updateFrom(s);
        // The page is compacted only when the polyline's bounding size exceeds the page's width or
        // height.
        if (((s.getXForm().getWidth().getValue() > getSheet().getPageProps().getPageWidth().getValue())
                || (s.getXForm().getHeight().getValue() > getSheet().getPageProps().getPageHeight().getValue()))) {
            ShapeLayoutUtils.compactShapes(this, false);
        }

        FormulasHelper.setEmptyFormulas(s.getEvent());
        return s.getID();
    }

    /**
     * Order matters: the sheet must exist before the shape collection is taken from it, and both
     * collections hang off the page node. NameU is assigned after configurePage, so it overrides
     * any NameU that call set.
     */
    private void initialize() {
        pageSheet = new PageSheet(getPageView());
        shapes = pageSheet.getShapes();
        connectors = new ConnectCollection(getPageView());
        DiagramDefaults.configurePage(this);
        nameU = "Page NameU";
    }

    /**
     * Searches with findShapeById; a missing ID raises the shapeiderr error instead of returning
     * null, so callers never see null.
     */
    private Shape getShapeById(long id) throws Exception {
        Shape shape = getShapes().findShapeById(id);
        if ((shape == null)) {
            ErrorThrower.raise(ResourceStrings.get("shapeiderr", Long.toString(id)));
        }

        return shape;
    }

    /**
     * An empty transform is replaced by a deep copy of the master shape's transform marked
     * inherited, which needs a master shape. Otherwise, when a master exists, each cell flagged
     * inherited takes the master's value and the rest keep theirs: Width inherited with master
     * width 3 becomes 3, a non-inherited PinX 1.2 stays 1.2.
     */
    private void applyMasterFormulas(Shape shape) throws Exception {
        if (shape.getXForm().isEmpty()) {
            shape.setXForm((PdfOptions)(shape.getMasterShape().getXForm().deepClone()));
            FormulasHelper.setInheritedFormulas(shape.getXForm());
        } else if ((shape.getMasterShape() != null)) {
            // inherited cells take the master shape's values
            shape.getXForm().getWidth().setValue(shape.getXForm().getWidth().isInherited()
                    ? shape.getMasterShape().getXForm().getWidth().getValue()
                    : shape.getXForm().getWidth().getValue());
            shape.getXForm().getHeight().setValue(shape.getXForm().getHeight().isInherited()
                    ? shape.getMasterShape().getXForm().getHeight().getValue()
                    : shape.getXForm().getHeight().getValue());
            shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().isInherited()
                    ? shape.getMasterShape().getXForm().getPinX().getValue()
                    : shape.getXForm().getPinX().getValue());
            shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().isInherited()
                    ? shape.getMasterShape().getXForm().getPinY().getValue()
                    : shape.getXForm().getPinY().getValue());
            shape.getXForm().getLocPinX().setValue(shape.getXForm().getLocPinX().isInherited()
                    ? shape.getMasterShape().getXForm().getLocPinX().getValue()
                    : shape.getXForm().getLocPinX().getValue());
            shape.getXForm().getLocPinY().setValue(shape.getXForm().getLocPinY().isInherited()
                    ? shape.getMasterShape().getXForm().getLocPinY().getValue()
                    : shape.getXForm().getLocPinY().getValue());
            shape.getXForm().getAngle().setValue(shape.getXForm().getAngle().isInherited()
                    ? shape.getMasterShape().getXForm().getAngle().getValue()
                    : shape.getXForm().getAngle().getValue());
            shape.getXForm().getFlipX().setValue(shape.getXForm().getFlipX().isInherited()
                    ? shape.getMasterShape().getXForm().getFlipX().getValue()
                    : shape.getXForm().getFlipX().getValue());
            shape.getXForm().getFlipY().setValue(shape.getXForm().getFlipY().isInherited()
                    ? shape.getMasterShape().getXForm().getFlipY().getValue()
                    : shape.getXForm().getFlipY().getValue());
        }

    }

    /**
     * Core path for master shapes: links the master, assigns the ID, copies style items, makes
     * names unique, completes the transforms, adds the shape, then copies controls, scratch rows,
     * events, layer membership and the master's subshapes and finishes formulas. With formulas
     * false the adapter stays null, so copyShapeTree skips all per-child formula work.
     */
    private long addShapeFromMasterPage(Shape shape, Master master, boolean formulas)
            throws Exception {
        addFlags(1);
        shape.setDiagram(getDiagram());
        shape.setMaster(master);
        ShapeAdapter adapter = null;
        // The master-shape link and type are set unless the master has more than ten shapes and
        // its first is of type 1, the same test the callers use; in that case getMasterShape stays
        // null.
        if ((master.getShapes().getCount() <= 10)
                || (master.getShapes().get(0).getType() != 1)) {
            shape.setMasterShape(master.getShapes().get(0));
            shape.setType(master.getShapes().get(0).getType());
        }

        shape.setID(nextShapeId());
        // Each style item of the master's sheet is copied into this page sheet as a new item on
        // every call, so adding the same master twice adds its items twice.
        if (master.getSheet().getStyleItems().getCount() > 0) {
            for (Iterator iterator = master.getSheet().getStyleItems().iterator(); iterator.hasNext();) {
                ShapeStyleItem item = (ShapeStyleItem) iterator.next();
                ShapeStyleItem newSi = new ShapeStyleItem(getSheet().getOwnerDocument());
                newSi.copyFrom(item);
                getSheet().getStyleItems().add(newSi);
            }
        }

        // With no NameU of its own the shape takes the master's NameU, or, if a shape already has
        // that name, NameU plus a dot and the ID: master "Box" and ID 7 give "Box" first and
        // "Box.7" once "Box" exists. A given NameU or Name gets the same suffix only on a clash.
        if ((shape.getNameU().length() == 0)) {
            if ((getShapes().getShapeIncludingChild(master.getNameU()) == null)) {
                shape.setNameU(master.getNameU());
            } else {
                shape.setNameU(StringUtil.format("{0}.{1}",
                        new Object[]{master.getNameU(), Long.toString(shape.getID())}));
            }

        } else {
            if ((getShapes().getShapeIncludingChild(shape.getNameU()) != null)) {
                shape.setNameU(StringUtil.format("{0}.{1}",
                        new Object[]{shape.getNameU(), Long.toString(shape.getID())}));
            }

            if ((getShapes().getShapeIncludingChild(shape.getName()) != null)) {
                shape.setName(StringUtil.format("{0}.{1}",
                        new Object[]{shape.getName(), Long.toString(shape.getID())}));
            }

        }

        applyMasterFormulas(shape);
        if (shape.getXForm1D().isEmpty()) {
            if (((shape.getMasterShape() != null) && shape.getMasterShape().getOneD())) {
                // Derive the begin and end points from the pin and size; an
                // unrotated shape uses its width along x.
                if ((shape.getXForm().getAngle().getValue() == 0)) {
                    // Example: pin (4, 2) and width 3 give begin (2.5, 2) and end (5.5, 2), all
                    // with empty formulas.
                    shape.getXForm1D().getBeginX().setValue(shape.getXForm()
                            .getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2D));
                    shape.getXForm1D().getBeginY().setValue(shape.getXForm().getPinY().getValue());
                    shape.getXForm1D().getEndX().setValue(shape.getXForm()
                            .getPinX().getValue() + (shape.getXForm().getWidth().getValue() / 2D));
                    shape.getXForm1D().getEndY().setValue(shape.getXForm().getPinY().getValue());
                    FormulasHelper.setEmptyFormulas(shape.getXForm1D());
                } else {
                    shape.getXForm1D().getBeginX().setValue(shape.getXForm().getPinX().getValue());
                    shape.getXForm1D().getBeginY().setValue(shape.getXForm()
                            .getPinY().getValue() + (shape.getXForm().getWidth().getValue() / 2D));
                    shape.getXForm1D().getEndX().setValue(shape.getXForm()
                            .getPinX().getValue() + (shape.getXForm().getHeight().getValue() / 2D));
                    shape.getXForm1D().getEndY().setValue(shape.getXForm()
                            .getPinY().getValue() - shape.getXForm().getLocPinX().getValue());
                    FormulasHelper.setEmptyFormulas(shape.getXForm1D());
                }

            } else {
                // For a 2-D master shape, the first master shape's 1-D transform is copied and
                // marked inherited when it is not empty, and its local pin formulas are copied as
                // well.
                if (((shape.getMasterShape() != null) && (master.getShapes() != null)
                        && (master.getShapes().get(0).getXForm1D() != null)
                        && !master.getShapes().get(0).getXForm1D().isEmpty())) {
                    shape.setXForm1D((AnnotationPageMerger)(master.getShapes().get(0)
                            .getXForm1D().deepClone()));
                    FormulasHelper.setInheritedFormulas(shape.getXForm1D());
                }

                // When the first master shape is of type 1 and its Width formula is unset, all
                // transform formulas of the new shape are emptied.
                if (((shape.getMasterShape() != null) && (master.getShapes() != null)
                        && (master.getShapes().get(0).getType() == 1)
                        && (master.getShapes().get(0).getXForm() != null)
                        && master.getShapes().get(0).getXForm().getWidth()
                        .getUfe().isUnset())) {
                    FormulasHelper.setEmptyFormulas(shape.getXForm());
                }

                if ((master.getShapes() != null)) {
                    shape.getXForm().getLocPinX().getUfe()
                            .setFormula(master.getShapes().get(0).getXForm().getLocPinX().getUfe().getFormula());
                    shape.getXForm().getLocPinY().getUfe()
                            .setFormula(master.getShapes().get(0).getXForm().getLocPinY().getUfe().getFormula());
                }
            }

        }

        // The shape is added before controls are copied and formulas run, since the adapter and
        // resolvers work on the shape in place.
        getShapes().add(shape);
        copyControls(shape.getControls(), master.getShapes().get(0).getControls());
        if (formulas) {
            adapter = new ShapeAdapter(shape);
            new ShapeFormulaResolver(shape).calculateBasicFormulas(shape, adapter);
            // Local pin and geometries are inherited again only for a single-shape master whose
            // size differs from the new shape, e.g. master width 1 and shape width 2.
            if (((master.getShapes().getCount() == 1)
                    && ((shape.getXForm().getWidth().getValue() != master.getShapes().get(0).getXForm().getWidth().getValue())
                    || (shape.getXForm().getHeight().getValue() != master.getShapes().get(0).getXForm().getHeight().getValue())))) {
                ShapeInheritance.inheritLocPin(shape, adapter);
                adapter.updateFrom(shape);
                ShapeInheritance.inheritGeometries(shape, adapter, false);
            }
            ShapeInheritance.inheritConnections(shape, adapter);
        }

        copyScratches(shape.getScratchs(), master.getShapes().get(0).getScratchs());
        // Compaction applies when layout style is 2 or size or resize type is not 2, and the shape
        // exceeds the page. Example: page 8.5 by 11 and shape width 20, above twice the width
        // (17), first grows the page to 85 by 110; a shape width of 10 only compacts.
        if (((getSheet().getPageLayout().getLayoutStyle().getValue() == 2)
                || (getSheet().getPageProps().getSizeType().getValue() != 2)
                || (getSheet().getPageProps().getResizeType().getValue() != 2))) {
            // Compact shapes when the shape size is larger than the page size.
            if (((shape.getXForm().getWidth().getValue() > getSheet().getPageProps().getPageWidth()
                    .getValue())
                    || (shape.getXForm().getHeight().getValue() > getSheet().getPageProps()
                    .getPageHeight().getValue()))) {
                if (((shape.getXForm().getWidth().getValue() > (getSheet().getPageProps().getPageWidth()
                        .getValue() * 2D))
                        || (shape.getXForm().getHeight().getValue() > (getSheet().getPageProps()
                        .getPageHeight().getValue() * 2D)))) {
                    getSheet().getPageProps().getPageWidth()
                            .setValue(getSheet().getPageProps().getPageWidth().getValue() * 10D);
                    getSheet().getPageProps().getPageHeight()
                            .setValue(getSheet().getPageProps().getPageHeight().getValue() * 10D);
                }

                ShapeLayoutUtils.compactShapes(this, true);
            }

        }

        // The event block and layer membership are copied from the first master shape only when a
        // master shape is linked; copied cells get empty formulas, except the double-click event,
        // which stays inherited.
        if (((shape.getMasterShape() != null)
                && (master.getShapes().get(0).getEvent() != null))) {
            shape.setEvent((Event)(master.getShapes().get(0).getEvent().deepClone()));
            FormulasHelper.setEmptyFormulas(shape.getEvent());
            FormulasHelper.setInheritedFormulas(shape.getEvent().getEventDblClick());
        }

        if (((shape.getMasterShape() != null)
                && (master.getShapes().get(0).getLayerMem() != null))) {
            shape.setLayerMem((LayerMembership)(master.getShapes().get(0)
                    .getLayerMem().deepClone()));
            FormulasHelper.setEmptyFormulas(shape.getLayerMem());
        }

        // A single-shape master copies that shape's children into the new shape, first clearing
        // existing children when their count matches; a multi-shape master turns the new shape
        // into type 0 and copies every master shape as a child.
        if ((master.getShapes().getCount() == 1)) {
            if (((shape.getShapes() != null)
                    && (master.getShapes().get(0).getShapes() != null)
                    && (shape.getShapes().getCount() == master.getShapes().get(0)
                    .getShapes().getCount()))) {
                shape.getShapes().clear();
            }

            copyShapeTree(master.getShapes().get(0).getShapes(), shape, master, adapter);
        } else {
            shape.setType(0);
            copyShapeTree(master.getShapes(), shape, master, adapter);
        }

        // adapter is non-null here because the earlier formulas block created it.
        if (formulas) {
            // Width and Height in the adapter are overwritten with the final transform values;
            // TxtWidth and TxtHeight become 0 when the shape has no text.
            if ((adapter.getValues().get("Width") != null)) {
                adapter.setValue("Width", shape.getXForm().getWidth().getValue());
                if (!shape.hasText()) {
                    adapter.setValue("TxtWidth", 0d);
                }

            }

            if ((adapter.getValues().get("Height") != null)) {
                adapter.setValue("Height", shape.getXForm().getHeight().getValue());
                if (!shape.hasText()) {
                    adapter.setValue("TxtHeight", 0d);
                }

            }

            // Formulas are applied, then a fresh adapter prepares and applies them again; this
            // runs only for shapes with a master and no user rows.
            if (((shape.getMasterShape() != null)
                    && ((shape.getUsers() == null)
                    || (shape.getUsers().getCount() == 0)))) {
                new ShapeFormulaResolver(shape).applyFormulas(shape, adapter);
                adapter = new ShapeAdapter(shape);
                adapter.clearCache();
                new ShapeFormulaResolver(shape).prepareFormulas(shape, adapter);
                new ShapeFormulaResolver(shape).applyFormulas(shape, adapter);
                adapter.clearCache();
            }

            if ((shape.getShapes() != null)) {
                // Children are visited from last to first, each with its own adapter.
                for (int shInd = shape.getShapes().getCount() - 1; shInd >= 0; shInd--) {
                    Shape child = shape.getShapes().get(shInd);
                    ShapeAdapter childAdapter = new ShapeAdapter(child);
                    new ShapeFormulaResolver(child).applyChildFormulas(child, childAdapter);
                }

            }

            // Inherit master text formatting to the shape.
            if (((shape.getMasterShape() != null)
                    && (shape.getMasterShape().getTextXForm() != null)
                    && !shape.getMasterShape().getTextXForm().isEmpty())) {
                // Text transform inheritance runs last, after child formulas, and only when the
                // master shape has a non-empty text transform.
                ShapeInheritance.inheritTextXForm(shape, adapter);
            }

        }

        return shape.getID();
    }

    /**
     * Deep-copies each control into target; the copy's ID is one more than the int returned by
     * target.add. A null source copies nothing.
     */
    private void copyControls(ControlCollection target, ControlCollection source)
            throws Exception {
        if ((source == null)) {
            return;
        }

        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            Control ctrlShallowClone = (Control)(((Control) iterator.next()).deepClone());
            int prevControlID = target.add(ctrlShallowClone);
            ctrlShallowClone.setID(prevControlID + 1);
        }

    }

    /**
     * Same copying as copyControls for user rows, and each copied row is also marked as inherited.
     */
    private void copyUsers(FormulaCollection target, FormulaCollection source)
            throws Exception {
        if ((source == null)) {
            return;
        }

        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            UserProperty usrShallowClone = (UserProperty)(((UserProperty) iterator.next()).deepClone());
            int prevUserID = target.add(usrShallowClone);
            usrShallowClone.setID(prevUserID + 1);
            FormulasHelper.setInheritedFormulas(usrShallowClone);
        }

    }

    /**
     * Same copying for scratch rows, with the row index set to one more than the int returned by
     * target.add.
     */
    private void copyScratches(ScratchCollection target, ScratchCollection source)
            throws Exception {
        if ((source == null)) {
            return;
        }

        Iterator iterator = source.iterator();
        while (iterator.hasNext()) {
            Scratch scrShallowClone = (Scratch)(((Scratch) iterator.next()).deepClone());
            int prevScratchID = target.add(scrShallowClone);
            scrShallowClone.setIX(prevScratchID + 1);
        }

    }

    /**
     * The shape's own hyperlinks are checked first; only when it has none does the search descend
     * depth-first through its children, stopping at the first hit.
     */
    boolean hasHyperlinks(Shape shape) {
        boolean result = false;
        if (((shape.getHyperlinks() != null) && (shape.getHyperlinks().getCount() > 0))) {
            result = true;
        } else if ((shape.getShapes() != null)) {
            for (Shape s : shape.getShapes()) {
                if (hasHyperlinks(s)) {
                    return true;
                }

            }

        }

        return result;
    }

    /**
     * Returns at the first top-level shape whose tree holds a hyperlink; an empty collection
     * yields false.
     */
    boolean hasAnyHyperlinks() {
        boolean containsHyperlinks = false;
        for (Shape shape : getShapes()) {
            containsHyperlinks = hasHyperlinks(shape);
            if (containsHyperlinks) {
                return true;
            }

        }

        return containsHyperlinks;
    }

    /**
     * Returns one more than the highest ID found: top-level IDs 1 and 4, where 4 has a child with
     * ID 9, give 10. An empty collection gives 1 and a null collection gives 0.
     */
    long nextShapeId() {
        long id = 0;

        if ((getShapes() != null)) {
            for (Shape s : getShapes()) {
                long sid = maxShapeId(s);
                if ((sid > id)) {
                    id = sid;
                }

            }

            // Increment the max id that was found to
            // get a new Shape ID.
            id++;
        }

        return id;
    }

    /**
     * The shape's own ID always counts; a child whose Del value is 2 is skipped together with its
     * whole subtree.
     */
    private static long maxShapeId(Shape s) {
        long id = s.getID();
        if ((s.getShapes() != null)) {
            for (Shape c : s.getShapes()) {
                if (c.getDel() != 2) {
                    long subMax = maxShapeId(c);
                    if ((subMax > id)) {
                        id = subMax;
                    }

                }

            }

        }

        return id;
    }

    /**
     * Looks the name up in the document's masters and raises masternotpresenterr when it is
     * absent, so callers get a non-null master.
     */
    private Master getMasterByName(String masterName) throws Exception {
        Master master = getDiagram().getMasters().findByName(masterName);
        if ((master == null)) {
            ErrorThrower.raise(ResourceStrings.get("masternotpresenterr", masterName));
        }

        return master;
    }

    /**
     * The page node's grandparent must be a document node; its owner is returned, and a different
     * tree shape fails the cast.
     */
    VisioDocument getDiagram() {
        return (((VisioDocument.DocumentNode)getPageView().getParent().getParent()).getOwner());
    }

    /**
     * Recursively mirrors a master shape collection under parent: each copy gets inherited
     * transform clones, names, document, page, master link, type and a fresh ID, then relative
     * formulas, copied rows and, with an adapter, calculated formulas, and finally its own
     * children.
     */
    private void copyShapeTree(ShapeCollection shapeCollection, Shape parent, Master master,
            ShapeAdapter adapter) throws Exception {
        if ((shapeCollection == null)) {
            return;
        }

        ShapeCollection shapes = parent.getShapes();
        for (Shape srcShape : shapeCollection) {
            Shape dstShape = new Shape();
            if ((srcShape.getXForm() != null)) {
                dstShape.setXForm((PdfOptions)(srcShape.getXForm().deepClone()));
                FormulasHelper.setInheritedFormulas(dstShape.getXForm());
            }

            if ((srcShape.getXForm1D() != null)) {
                dstShape.setXForm1D((AnnotationPageMerger)(srcShape.getXForm1D().deepClone()));
                FormulasHelper.setInheritedFormulas(dstShape.getXForm1D());
            }

            dstShape.setNameU(srcShape.getNameU());
            dstShape.setName(srcShape.getName());
            dstShape.setDiagram(diagram);
            dstShape.setPage(this);
            dstShape.setMasterShape(srcShape);
            dstShape.setType(srcShape.getType());
            // The copy is added right after taking its ID; because parent is already on the page,
            // maxShapeId sees the copy and the next call returns a higher ID.
            dstShape.setID(nextShapeId());
            shapes.add(dstShape);
            // Children of a group get size and position formulas relative to the group.
            if ((dstShape.getParentShape() != null)
                    && (dstShape.getParentShape().getType() == 0) && !srcShape.getOneD()) {
                if (srcShape.getXForm().getPinX().getUfe().isUnset()
                        || (srcShape.getXForm().getPinX().getUfe().getFormula().length() == 0)) {
                    // A top-level master child with no PinX formula gets PinX as a fraction of the
                    // group's width: PinX 1 in a group 4 wide gives Sheet.<group ID>!Width*0.25. A
                    // nested source shape gets an empty formula instead; PinY, Width and Height
                    // follow the same rule.
                    if ((srcShape.getParentShape() == null)) {
                        dstShape.getXForm().getPinX().getUfe().setFormula("Sheet." + FormulaUtils
                                .toFormulaString(dstShape.getParentShape()
                                        .getID()) + "!Width*" + FormulaUtils
                                .toFormulaString(dstShape.getXForm().getPinX().getValue()
                                        / dstShape.getParentShape().getXForm()
                                        .getWidth().getValue()));
                    } else {
                        FormulasHelper.setEmptyFormulas(dstShape.getXForm().getPinX());
                    }

                }

                if (srcShape.getXForm().getPinY().getUfe().isUnset()
                        || (srcShape.getXForm().getPinY().getUfe().getFormula().length() == 0)) {
                    if ((srcShape.getParentShape() == null)) {
                        dstShape.getXForm().getPinY().getUfe().setFormula("Sheet." + FormulaUtils
                                .toFormulaString(dstShape.getParentShape()
                                        .getID()) + "!Height*" + FormulaUtils
                                .toFormulaString(dstShape.getXForm().getPinY().getValue()
                                        / dstShape.getParentShape().getXForm()
                                        .getHeight().getValue()));
                    } else {
                        FormulasHelper.setEmptyFormulas(dstShape.getXForm().getPinY());
                    }

                }

                if (srcShape.getXForm().getWidth().getUfe().isUnset()
                        || (srcShape.getXForm().getWidth().getUfe().getFormula().length() == 0)) {
                    if ((srcShape.getParentShape() == null)) {
                        dstShape.getXForm().getWidth().getUfe().setFormula("Sheet." + FormulaUtils
                                .toFormulaString(dstShape.getParentShape()
                                        .getID()) + "!Width*" + FormulaUtils
                                .toFormulaString(dstShape.getXForm().getWidth().getValue()
                                        / dstShape.getParentShape().getXForm()
                                        .getWidth().getValue()));
                    } else {
                        FormulasHelper.setEmptyFormulas(dstShape.getXForm().getWidth());
                    }

                }

                if (srcShape.getXForm().getHeight().getUfe().isUnset()
                        || (srcShape.getXForm().getHeight().getUfe().getFormula().length() == 0)) {
                    if ((srcShape.getParentShape() == null)) {
                        dstShape.getXForm().getHeight().getUfe().setFormula("Sheet." + FormulaUtils
                                .toFormulaString(dstShape.getParentShape()
                                        .getID()) + "!Height*" + FormulaUtils
                                .toFormulaString(dstShape.getXForm().getHeight().getValue()
                                        / dstShape.getParentShape().getXForm()
                                        .getHeight().getValue()));
                    } else {
                        FormulasHelper.setEmptyFormulas(dstShape.getXForm().getHeight());
                    }

                }

            }

            // Controls, user rows and scratch rows are copied the same way as for the top-level
            // shape.
            copyControls(dstShape.getControls(), srcShape.getControls());
            copyUsers(dstShape.getUsers(), srcShape.getUsers());
            copyScratches(dstShape.getScratchs(), srcShape.getScratchs());
            // With an adapter, each copy is calculated and then inherits transform, controls and
            // geometries, with the adapter refreshed from the copy between steps.
            if ((adapter != null)) {
                new ShapeFormulaResolver(dstShape).calculateBasicFormulas(dstShape, adapter);
                adapter.updateFrom(dstShape);
                ShapeInheritance.inheritXForm(dstShape, adapter);
                ShapeInheritance.inheritControls(dstShape, adapter);
                adapter.updateFrom(dstShape);
                ShapeInheritance.inheritGeometries(dstShape, adapter, false);
            }

            // Event and layer-membership copies follow the top-level rule: empty formulas, with
            // the double-click event kept inherited.
            if ((srcShape.getEvent() != null)) {
                dstShape.setEvent((Event)(srcShape.getEvent().deepClone()));
                FormulasHelper.setEmptyFormulas(dstShape.getEvent());
                FormulasHelper.setInheritedFormulas(dstShape.getEvent().getEventDblClick());
            }

            if ((srcShape.getLayerMem() != null)) {
                dstShape.setLayerMem((LayerMembership)(srcShape.getLayerMem().deepClone()));
                FormulasHelper.setEmptyFormulas(dstShape.getLayerMem());
            }

            // Recursion passes the same master and adapter, so deeper copies get IDs and formulas
            // in the same way.
            if ((srcShape.getShapes() != null)) {
                copyShapeTree(srcShape.getShapes(), dstShape, master, adapter);
            }

        }

    }

    /**
     * Element node for a page: its name comes from getTypeName, its emptiness from the page, and
     * its description appends the page ID in brackets, e.g. "[3]" for ID 3.
     */
    class PageLayerNode extends ElementContainer {
        private PageContext page;

        PageLayerNode(PageContext page, ElementContainer parent) {
            // The type name is read from the page before the field is assigned, which works
            // because getTypeName uses no page state.
            super(page.getTypeName(), parent);
            this.page = page;
        }

        @Override
        boolean isEmpty() {
            return getPage().isEmpty();
        }

        PageContext getPage() {
            return page;
        }

        @Override
        protected String getDescription() {
            return super.getDescription() + StringUtil
                    .format("[{0}]", new Object[]{getPage().getID()});
        }
    }
}
