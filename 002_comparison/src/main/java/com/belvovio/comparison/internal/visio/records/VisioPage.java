/*
 * Represents one drawing page: it holds page properties, a page sheet whose shape collection is
 * the page's shapes, and a connection list, and it adds shapes built from named masters or from
 * image data. A shape added from a master takes the master's first shape as its template. Its
 * transform is filled from that template, it gets an ID one above the highest on the page, and it
 * is appended. The master's controls, scratch rows, events and child shapes are then copied, and
 * formula contexts and calculators recompute its geometry and text. The page resolves its diagram
 * through its scope's parent chain, so most operations need the page to be attached below a
 * diagram scope.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.engines.visio.records.common.io.StreamUtil;
import com.belvovio.comparison.internal.engines.visio.records.common.util.ImageFormatDetector;
import com.belvovio.comparison.internal.engines.visio.records.common.util.NumberFormat;
import com.belvovio.comparison.internal.engines.visio.records.system.lang.GcUtil;
import com.belvovio.comparison.internal.engines.visio.records.system.lang.StringUtil;
import com.belvovio.comparison.internal.engines.visio.records.system.lang.io.ShapeFormulaSource;

public class VisioPage implements Disposable
{
    /**
     * Integer.MIN_VALUE marks an unset ID; isEmpty tests for it.
     */
    private int pageId;
    private int idCeiling;
    private String name;
    private String nameU;
    private int depth;
    /**
     * Direct parent reference, used by getParentPage only while parentIndex is -1.
     */
    private VisioPage parentPage;
    /**
     * ID of the parent page, or -1 when none is recorded; when set, getParentPage looks the parent
     * up by this ID instead of using parentPage.
     */
    private int parentIndex;
    private double pageWidth;
    private double pageHeight;
    private double pageDepth;
    private int pageType;
    private VisioPage backgroundPage;
    private int sortIndex;
    private TableStyle pageSheet;
    private ShapeCollection shapes;
    private ConnectCollection connections;
    private ThemeBaseList scope;
    private PageCollection pageSetting;
    private String internalKey;
    private Theme meta;
    /**
     * Tick count taken when the page is constructed.
     */
    private long stamp;
    private boolean modified;

    /**
     * The page bounds and the row and column indexes start at -1 and are only read here, through
     * package-private getters.
     */
    private int pageLeft;
    private int pageTop;
    private int pageRight;
    private int pageBottom;
    private int rowIndex;
    private int columnIndex;

    int firstIndex;
    int secondIndex;

    public VisioPage()
    {
        this(null);
    }

    /**
     * Fields get their sentinel values before the scope is created, and the scope must exist
     * before initialize runs, because initialize builds the page sheet and connections from
     * getScope().
     */
    VisioPage(ThemeBaseList parentList)
    {
        this.pageId = Integer.MIN_VALUE;
        this.idCeiling = Integer.MAX_VALUE;
        this.name = "";
        this.nameU = "";
        this.depth = 0;
        this.parentPage = null;
        this.parentIndex = -1;
        // -Double.MAX_VALUE marks a value that has not been set
        this.pageWidth = -1.7976931348623157E308;
        this.pageHeight = -1.7976931348623157E308;
        this.pageDepth = -1.7976931348623157E308;
        this.pageType = -1;
        this.backgroundPage = null;
        this.sortIndex = -1;
        this.internalKey = null;
        this.meta = null;
        this.stamp = DateTime.getNow().getTicks();
        this.modified = false;
        this.pageLeft = -1;
        this.pageTop = -1;
        this.pageRight = -1;
        this.pageBottom = -1;
        this.rowIndex = -1;
        this.columnIndex = -1;
        firstIndex = -1;
        secondIndex = -1;
        this.scope = new PageScope(this, parentList);
        initialize();
    }

    ThemeBaseList getScope()
    {
        return this.scope;
    }

    String getTypeName()
    {
        return "Page";
    }

    /**
     * Compares each listed field with the value the constructor assigns before initialize runs.
     * sortIndex, stamp, the bounds, the key, the meta and the collections are not consulted.
     * PageScope.isEmpty delegates here.
     */
    boolean isEmpty()
    {
        return pageId == Integer.MIN_VALUE && "".equals(this.name) && "".equals(this.nameU) && this.depth == 0 && this.parentPage == null && this.pageWidth == -1.7976931348623157E308 && this.pageHeight == -1.7976931348623157E308 && this.pageDepth == -1.7976931348623157E308 && this.pageType == -1 && this.backgroundPage == null;
    }

    boolean isModified()
    {
        return modified;
    }

    int getPageLeft()
    {
        return pageLeft;
    }

    int getPageTop()
    {
        return pageTop;
    }

    int getPageRight()
    {
        return pageRight;
    }

    int getPageBottom()
    {
        return pageBottom;
    }

    int getColumnIndex()
    {
        return columnIndex;
    }

    int getRowIndex()
    {
        return rowIndex;
    }

    public void setPageSetting(PageCollection pageSetting)
    {
        this.pageSetting = pageSetting;
    }

    public ShapeCollection getShapes()
    {
        return shapes;
    }

    public TableStyle getPageSheet()
    {
        return pageSheet;
    }

    public ConnectCollection getConnections()
    {
        return connections;
    }

    public int getID()
    {
        return pageId;
    }

    public void setID(int id)
    {
        pageId = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getNameU()
    {
        return nameU;
    }

    public void setNameU(String nameU)
    {
        this.nameU = nameU;
    }

    public int getDepth()
    {
        return depth;
    }

    public void setDepth(int depth)
    {
        this.depth = depth;
    }

    /**
     * A recorded parentIndex wins over the stored reference. The parent is then fetched from the
     * diagram's pages by ID, which needs the page to be attached to a diagram.
     */
    public VisioPage getParentPage()
    {
        if (getParentIndex() != -1)
        {
            return getDiagram().getPages().getById(getParentIndex());
        }

        return parentPage;
    }

    /**
     * The parent's ID is copied into parentIndex so later lookups go by ID. Passing null clears
     * the reference but leaves parentIndex as it was.
     */
    public void setParentPage(VisioPage parentPage)
    {
        this.parentPage = parentPage;

        if (this.parentPage != null)
        {
            this.parentIndex = this.parentPage.getID();
        }
    }

    int getParentIndex()
    {
        return parentIndex;
    }

    void setParentIndex(int parentIndex)
    {
        this.parentIndex = parentIndex;
    }

    public double getPageWidth()
    {
        return pageWidth;
    }

    public void setPageWidth(double pageWidth)
    {
        this.pageWidth = pageWidth;
    }

    public double getPageHeight()
    {
        return pageHeight;
    }

    public void setPageHeight(double pageHeight)
    {
        this.pageHeight = pageHeight;
    }

    public double getPageDepth()
    {
        return pageDepth;
    }

    public void setPageDepth(double pageDepth)
    {
        this.pageDepth = pageDepth;
    }

    public int getPageType()
    {
        return pageType;
    }

    public void setPageType(int pageType)
    {
        this.pageType = pageType;
    }

    public VisioPage getBackgroundPage()
    {
        return backgroundPage;
    }

    public void setBackgroundPage(VisioPage backgroundPage)
    {
        this.backgroundPage = backgroundPage;
    }

    int getSortIndex()
    {
        return sortIndex;
    }

    void setSortIndex(int sortIndex)
    {
        this.sortIndex = sortIndex;
    }

    String getInternalKey()
    {
        return this.internalKey;
    }

    void setInternalKey(String internalKey)
    {
        this.internalKey = internalKey;
    }

    Theme getMeta()
    {
        return this.meta;
    }

    void setMeta(Theme meta)
    {
        this.meta = meta;
    }

    int getIdCeiling()
    {
        return idCeiling;
    }

    void setIdCeiling(int idCeiling)
    {
        this.idCeiling = idCeiling;
    }

    /**
     * Linear scan of the diagram's page list by reference identity, not equals. Returns the
     * zero-based position, or -1 when this object is not in the list.
     */
    int findIndex()
    {
        PageCollection pageList = getDiagram().getPages();

        for (int i = 0; i < pageList.getCount(); i++)
        {
            if (pageList.getAt(i) == this)
            {
                return i;
            }

        }

        return -1;
    }

    /**
     * The shape collection is cleared before the reference is dropped, so other holders of that
     * collection also see it empty. The remaining references are then nulled, and finalization is
     * suppressed through GcUtil.
     */
    public void dispose()
    {
        this.parentPage = null;
        this.backgroundPage = null;
        this.pageSheet = null;
        if (this.shapes != null)
        {
            this.shapes.clear();
        }

        this.shapes = null;
        this.connections = null;
        this.pageSetting = null;
        this.meta = null;
        GcUtil.suppressFinalize(this);
    }

    /**
     * Builds a shape from the first shape of the named master and returns the ID assigned by
     * addShape. Any of pinX, pinY, width and height may be passed as -Double.MAX_VALUE to keep the
     * master's value. findMaster raises an error if the name is unknown.
     */
    public long addShapeFromMaster(double pinX, double pinY, double width, double height, String masterName) throws Exception
    {
        Shape shape = new Shape();
        Shape masterShape = findMaster(masterName).getShapes().get(0);

        // The template's transform is cloned and every cell marked inherited. The given values
        // below then override individual cells.
        shape.setXForm((ComparisonResult)masterShape.getXForm().deepClone());
        FormulasHelper.setInheritedFormulas(shape.getXForm());

        // -Double.MAX_VALUE means the argument was not given
        if (pinX != -1.7976931348623157E308)
        {
            shape.getXForm().getPinX().setValue(pinX);
            // The pin formula is emptied only when the master has no formula for it. When the
            // master does have one, the inherited formula is kept alongside the new value.
            if (masterShape.getXForm().getPinX().getUfe().isEmpty() || TextUtil.isNullOrEmpty(masterShape.getXForm().getPinX().getUfe().getFormula()))
            {
                FormulasHelper.setEmptyFormulas(shape.getXForm().getPinX());
            }

        }

        if (pinY != -1.7976931348623157E308)
        {
            shape.getXForm().getPinY().setValue(pinY);

            if (masterShape.getXForm().getPinY().getUfe().isEmpty() || TextUtil.isNullOrEmpty(masterShape.getXForm().getPinY().getUfe().getFormula()))
            {
                FormulasHelper.setEmptyFormulas(shape.getXForm().getPinY());
            }

        }

        // Width and height given explicitly always lose their formulas, unlike the pin cells
        // above.
        if (width != -1.7976931348623157E308)
        {
            shape.getXForm().getWidth().setValue(width);
            FormulasHelper.setEmptyFormulas(shape.getXForm().getWidth());
        }

        if (height != -1.7976931348623157E308)
        {
            shape.getXForm().getHeight().setValue(height);
            FormulasHelper.setEmptyFormulas(shape.getXForm().getHeight());
        }

        return addShape(shape, masterName);
    }

    /**
     * Creates an image shape from the bytes read from source, places and sizes it, adds it to the
     * page and returns its new ID. No master is involved.
     */
    long addShapeForeign(double pinX, double pinY, double width, double height,
                                              ShapeFormulaSource source) throws Exception
    {
        Shape shape = new Shape();
        shape.getForeignData().setValue(StreamUtil.readBytes(source, false));
        // The detected format code selects the foreign type and compression settings in the switch
        // below. Any code not listed falls to the default, which only sets foreign type 32.
        int format = ImageFormatDetector.detect(shape.getForeignData().getValue());

        switch (format)
        {
            case 1:
                shape.getForeignData().setForeignType(8);
                break;

            case 4:
                shape.getForeignData().setForeignType(32);
                shape.getForeignData().setCompressionType(1);
                shape.getForeignData().setCompressionLevel(0.05);
                break;

            case 5:
                shape.getForeignData().setForeignType(32);
                shape.getForeignData().setCompressionType(4);
                break;

            case 6:
                shape.getForeignData().setForeignType(32);
                break;

            case 7:
                shape.getForeignData().setForeignType(32);
                shape.getForeignData().setCompressionType(2);
                break;

            case 8:
                shape.getForeignData().setForeignType(32);
                shape.getForeignData().setCompressionType(3);
                break;

            default:
                shape.getForeignData().setForeignType(32);
                break;
        }

        // The image offset, width and height cells get formulas tying them to the shape's own
        // size, so the image follows the shape when it is resized. The width and height arguments
        // are stored here without the sentinel test used further down.
        shape.getForeign().getImgOffsetX().setValue(0.0);

        shape.getForeign().getImgOffsetX().getUfe().setFormula("ImgWidth*0");

        shape.getForeign().getImgOffsetY().setValue(0.0);

        shape.getForeign().getImgOffsetY().getUfe().setFormula("ImgHeight*0");

        shape.getForeign().getImgHeight().setValue(height);

        shape.getForeign().getImgHeight().getUfe().setFormula("Height*1");

        shape.getForeign().getImgWidth().setValue(width);

        shape.getForeign().getImgWidth().getUfe().setFormula("Width*1");

        FormulasHelper.setInheritedFormulas(shape.getXForm());

        if (pinX != -1.7976931348623157E308)
        {
            shape.getXForm().getPinX().setValue(pinX);
            FormulasHelper.setEmptyFormulas(shape.getXForm().getPinX());
        }

        if (pinY != -1.7976931348623157E308)
        {
            shape.getXForm().getPinY().setValue(pinY);
            FormulasHelper.setEmptyFormulas(shape.getXForm().getPinY());
        }

        // When a size is given, the matching local pin is set to 0 with no formula, so the pin
        // position refers to the shape's local origin rather than its centre.
        if (width != -1.7976931348623157E308)
        {
            shape.getXForm().getWidth().setValue(width);
            FormulasHelper.setEmptyFormulas(shape.getXForm().getWidth());
            shape.getXForm().getLocPinX().setValue(0.0);
            FormulasHelper.setEmptyFormulas(shape.getXForm().getLocPinX());
        }

        if (height != -1.7976931348623157E308)
        {
            shape.getXForm().getHeight().setValue(height);
            FormulasHelper.setEmptyFormulas(shape.getXForm().getHeight());
            shape.getXForm().getLocPinY().setValue(0.0);
            FormulasHelper.setEmptyFormulas(shape.getXForm().getLocPinY());
        }

        shape.getXForm().getAngle().setValue(0.0);

        shape.setDiagram(getDiagram());

        // The ID must be assigned before the name below, because the default name embeds it. For
        // ID 5 the formatted NameU is ".5", since the prefix argument is an empty string.
        shape.setID(nextShapeId());

        if (shape.getNameU().length() == 0)
        {
            shape.setNameU(StringUtil.format("{0}.{1}", new Object[] { "", Long.toString(shape.getID()) }));
        }

        applyMasterGeometry(shape);
        shape.setType(3);

        // Line, text and fill styles are looked up by the name "None" only when the shape has a
        // diagram.
        if (shape.getDiagram() != null)
        {
            shape.setLineStyle(shape.getDiagram().getStyles().getByName("None"));
            shape.setTextStyle(shape.getDiagram().getStyles().getByName("None"));
            shape.setFillStyle(shape.getDiagram().getStyles().getByName("None"));
        }

        // The shape is added to the page before its formula context is built, so the
        // recalculations below run on an attached shape.
        getShapes().add(shape);

        FormulaContext helper = new FormulaContext(shape);
        GeometryConverter.recalcXForm(shape, helper);
        helper.load(shape);
        ShapeCalculator.scaleForeign(width, height, shape);
        FormulasHelper.setEmptyFormulas(shape.getEvent());
        return shape.getID();
    }

    /**
     * Raises an error for a null shape, then resolves the master by name, which raises if absent,
     * and delegates all placement and copying to addMasterShape.
     */
    public long addShape(Shape shape, String masterName) throws Exception
    {
        if (shape == null)
        {
            Errors.raise(Messages.get("shapenullerr"));
        }

        return addMasterShape(shape, findMaster(masterName));
    }

    public void connectShapes(long fromId, int fromSide, long toId, int toSide, long connectorId) throws Exception
    {
        connectShapes(fromId, fromSide, toId, toSide, connectorId, null);
    }

    /**
     * All three IDs are resolved first; getShapeById raises for any that is not a top-level shape
     * on the page. Both endpoints get ObjType 1 before the connector is validated, so this change
     * stays even if the validation then raises.
     */
    private void connectShapes(long fromId, int fromSide, long toId, int toSide, long connectorId,
                                                RouteOptions routing) throws Exception
    {
        Shape fromShape = getShapeById(fromId);
        Shape toShape = getShapeById(toId);
        fromShape.getMisc().getObjType().setValue(1);
        toShape.getMisc().getObjType().setValue(1);
        Shape connectorShape = getShapeById(connectorId);

        // Raises only when the connector is not 1-D and its master shape exists and is also not
        // 1-D. A non-1-D connector without a master shape is passed on to the router. A null
        // routing reaches the router unchanged from the public overload.
        if (!connectorShape.getOneD() && connectorShape.getMasterShape() != null && !connectorShape.getMasterShape().getOneD())
        {
            Errors.raise(Messages.get("shapenotconnecotorerr", connectorShape.getNameU(), Long.toString(connectorId)));
        }

        ConnectorRouter.routeConnectorBetween(fromShape, fromSide, toShape, toSide, connectorShape, this, routing);
    }

    /**
     * The page sheet must be built first, because the page's shape collection is taken from it.
     * PageDefaults.apply runs before nameU is assigned, so the fixed nameU below overwrites any
     * value the defaults set.
     */
    private void initialize()
    {
        this.pageSheet = new TableStyle(getScope());
        this.shapes = this.pageSheet.getShapeCollection();
        this.connections = new ConnectCollection(getScope());
        PageDefaults.apply(this);
        this.nameU = "Page NameU";
    }

    /**
     * Searches only this page's shape collection with findById and raises an error naming the ID
     * when nothing is found, so callers never get null back.
     */
    private Shape getShapeById(long id) throws Exception
    {
        Shape shape = getShapes().findById(id);
        if (shape == null)
        {
            Errors.raise(Messages.get("shapeiderr", Long.toString(id)));
        }

        return shape;
    }

    /**
     * A default transform is replaced wholesale by a clone of the master shape's transform with
     * inherited formulas, which needs a master shape to be set. Otherwise each of the nine cells
     * takes the master's value if it is marked inherited, and keeps its own value if not. Formulas
     * are left untouched in that branch, and nothing changes when there is no master shape.
     */
    private void applyMasterGeometry(Shape shape) throws Exception
    {
        if (shape.getXForm().isDefault())
        {
            shape.setXForm((ComparisonResult)shape.getMasterShape().getXForm().deepClone());
            FormulasHelper.setInheritedFormulas(shape.getXForm());
        }
        else if (shape.getMasterShape() != null)
        {
            shape.getXForm().getWidth().setValue(shape.getXForm().getWidth().isInherited() ? shape.getMasterShape().getXForm().getWidth().getValue() :
                    shape.getXForm().getWidth().getValue());

            shape.getXForm().getHeight().setValue(shape.getXForm().getHeight().isInherited() ? shape.getMasterShape().getXForm().getHeight().getValue() :
                    shape.getXForm().getHeight().getValue());

            shape.getXForm().getPinX().setValue(shape.getXForm().getPinX().isInherited() ? shape.getMasterShape().getXForm().getPinX().getValue() :
                    shape.getXForm().getPinX().getValue());

            shape.getXForm().getPinY().setValue(shape.getXForm().getPinY().isInherited() ? shape.getMasterShape().getXForm().getPinY().getValue() :
                    shape.getXForm().getPinY().getValue());

            shape.getXForm().getLocPinX().setValue(shape.getXForm().getLocPinX().isInherited() ? shape.getMasterShape().getXForm().getLocPinX().getValue() :
                    shape.getXForm().getLocPinX().getValue());

            shape.getXForm().getLocPinY().setValue(shape.getXForm().getLocPinY().isInherited() ? shape.getMasterShape().getXForm().getLocPinY().getValue() :
                    shape.getXForm().getLocPinY().getValue());

            shape.getXForm().getAngle().setValue(shape.getXForm().getAngle().isInherited() ? shape.getMasterShape().getXForm().getAngle().getValue() :
                    shape.getXForm().getAngle().getValue());

            shape.getXForm().getFlipX().setValue(shape.getXForm().getFlipX().isInherited() ? shape.getMasterShape().getXForm().getFlipX().getValue() :
                    shape.getXForm().getFlipX().getValue());

            shape.getXForm().getFlipY().setValue(shape.getXForm().getFlipY().isInherited() ? shape.getMasterShape().getXForm().getFlipY().getValue() :
                    shape.getXForm().getFlipY().getValue());
        }
    }

    /**
     * Wires the shape to the master and to the master's first shape, copies its type, and gives it
     * the next free page ID. All later steps read from that first shape.
     */
    private long addMasterShape(Shape shape, ShapeStyle master) throws Exception
    {
        shape.setDiagram(getDiagram());
        shape.setMaster(master);
        shape.setMasterShape(master.getShapes().get(0));
        shape.setType(master.getShapes().get(0).getType());
        shape.setID(nextShapeId());

        // An unnamed shape takes the master's NameU if no shape on the page, children included,
        // already uses it. Otherwise it gets the NameU plus its ID: with "Box" taken and ID 12 it
        // becomes "Box.12".
        if (shape.getNameU().length() == 0)
        {
            if (getShapes().getShapeIncludingChild(master.getNameU()) == null)
            {
                shape.setNameU(master.getNameU());
            }
            else
            {
                shape.setNameU(StringUtil.format("{0}.{1}", new Object[] { master.getNameU(),
                        Long.toString(shape.getID()) }));
            }

        }

        applyMasterGeometry(shape);

        if (shape.getXForm1D().isEmpty())
        {
            if (shape.getMasterShape().getOneD())
            {
                // An unrotated 1-D shape gets a horizontal begin and end through the pin, half the
                // width on each side. Pin (4, 2) and width 2 give begin (3, 2) and end (5, 2).
                if (shape.getXForm().getAngle().getValue() == 0.0)
                {
                    shape.getXForm1D().getBeginX().setValue(shape.getXForm().getPinX().getValue() -
                            shape.getXForm().getWidth().getValue() / 2);

                    shape.getXForm1D().getBeginY().setValue(shape.getXForm().getPinY().getValue());
                    shape.getXForm1D().getEndX().setValue(shape.getXForm().getPinX().getValue() +
                            shape.getXForm().getWidth().getValue() / 2);

                    shape.getXForm1D().getEndY().setValue(shape.getXForm().getPinY().getValue());
                    FormulasHelper.setEmptyFormulas(shape.getXForm1D());
                }
                else
                {
                    shape.getXForm1D().getBeginX().setValue(shape.getXForm().getPinX().getValue());
                    shape.getXForm1D().getBeginY().setValue(shape.getXForm().getPinY().getValue() +
                            shape.getXForm().getWidth().getValue() / 2);

                    shape.getXForm1D().getEndX().setValue(shape.getXForm().getPinX().getValue() +
                            shape.getXForm().getHeight().getValue() / 2);

                    shape.getXForm1D().getEndY().setValue(shape.getXForm().getPinY().getValue() -
                            shape.getXForm().getLocPinX().getValue());

                    FormulasHelper.setEmptyFormulas(shape.getXForm1D());
                }

            }
            else
            {
                // A 2-D shape copies the master's 1-D transform only when the master has one. It
                // always takes the master's local pin formulas, even when they are empty.
                if (!master.getShapes().get(0).getXForm1D().isEmpty())
                {
                    shape.setXForm1D((XForm1D)master.getShapes().get(0).getXForm1D().deepClone());
                    FormulasHelper.setInheritedFormulas(shape.getXForm1D());
                }

                if (master.getShapes().get(0).getType() == 1 &&
                        master.getShapes().get(0).getXForm().getWidth().getUfe().isEmpty())
                {
                    FormulasHelper.setEmptyFormulas(shape.getXForm());
                }

                shape.getXForm().getLocPinX().getUfe().setFormula(master.getShapes().get(0).getXForm().getLocPinX().getUfe().getFormula());
                shape.getXForm().getLocPinY().getUfe().setFormula(master.getShapes().get(0).getXForm().getLocPinY().getUfe().getFormula());
            }
        }

        // The shape is on the page before controls are calculated and children are copied, so
        // nextShapeId counts it when IDs are assigned to the copied children.
        getShapes().add(shape);

        copyControls(shape.getControls(), master.getShapes().get(0).getControls());

        FormulaContext helper = new FormulaContext(shape);
        new ShapeCalculator(shape).calculateControls(shape, helper);
        copyScratches(shape.getScratchs(), master.getShapes().get(0).getScratchs());

        // Geometry is recalculated only for single-shape masters whose size differs from the new
        // shape's size. For multi-shape masters the copied children are recalculated later
        // instead.
        if (master.getShapes().getCount() == 1 &&
                (shape.getXForm().getWidth().getValue() != master.getShapes().get(0).getXForm().getWidth().getValue() ||
                shape.getXForm().getHeight().getValue() != master.getShapes().get(0).getXForm().getHeight().getValue()))
        {
            GeometryConverter.recalcXForm(shape, helper);
            helper.load(shape);
            GeometryConverter.recalcGeometry(shape, helper, false);
        }

        // grow the page when the new shape does not fit on it
        if ((getPageSheet().getPageLayout().getResizePage().getValue() == 2 ||
                getPageSheet().getPageProps().getDrawingSizeType().getValue() != 2 ||
                getPageSheet().getPageProps().getDrawingResizeType().getValue() != 2) &&
                (shape.getXForm().getWidth().getValue() > getPageSheet().getPageProps().getPageWidth().getValue() ||
                shape.getXForm().getHeight().getValue() > getPageSheet().getPageProps().getPageHeight().getValue()))
        {
            // If the shape exceeds twice the page width or height, both page dimensions are
            // multiplied by ten before resizeToFit runs. A 20-wide shape on an 8.5-wide page
            // exceeds 17, so the page becomes 85 wide first.
            if (shape.getXForm().getWidth().getValue() > 2.0 * getPageSheet().getPageProps().getPageWidth().getValue() ||
                    shape.getXForm().getHeight().getValue() > 2.0 * getPageSheet().getPageProps().getPageHeight().getValue())
            {
                getPageSheet().getPageProps().getPageWidth().setValue(10.0 * getPageSheet().getPageProps().getPageWidth().getValue());
                getPageSheet().getPageProps().getPageHeight().setValue(10.0 * getPageSheet().getPageProps().getPageHeight().getValue());
            }

            PageResizer.resizeToFit(this, true);
        }

        GeometryConverter.recalcLayout(shape, helper);

        // The master's events are cloned with all formulas emptied, then only the double-click
        // event is marked inherited again.
        shape.setEvent((Event)master.getShapes().get(0).getEvent().deepClone());
        FormulasHelper.setEmptyFormulas(shape.getEvent());
        FormulasHelper.setInheritedFormulas(shape.getEvent().getEventDblClick());

        // With a single-shape master, that shape's children become the new shape's children. With
        // several shapes, the new shape becomes type 0 and every master shape is copied under it.
        if (master.getShapes().getCount() == 1)
        {
            copyShapes(master.getShapes().get(0).getShapes(), shape.getShapes(), master, helper);
        }
        else
        {
            shape.setType(0);
            copyShapes(master.getShapes(), shape.getShapes(), master, helper);
        }

        // The context's Width and Height entries are refreshed only if the context already holds
        // them. TxtWidth and TxtHeight are zeroed for shapes without text.
        if (helper.getValues().get("Width") != null)
        {
            helper.setValue("Width", Double.valueOf(shape.getXForm().getWidth().getValue()));

            if (!shape.hasText())
            {
                helper.setValue("TxtWidth", Double.valueOf(0.0));
            }

        }

        if (helper.getValues().get("Height") != null)
        {
            helper.setValue("Height", Double.valueOf(shape.getXForm().getHeight().getValue()));

            if (!shape.hasText())
            {
                helper.setValue("TxtHeight", Double.valueOf(0.0));
            }

        }

        // Runs only when the shape has no user rows. Text is calculated, a fresh context is built
        // and recalculated, then user rows and text are calculated again and the context is
        // recalculated, so text can see the user values.
        if (shape.getMasterShape() != null && shape.getUsers().getCount() == 0)
        {
            new ShapeCalculator(shape).calculateText(shape, helper);
            helper = new FormulaContext(shape);
            helper.recalculate();
            new ShapeCalculator(shape).calculateUser(shape, helper);
            new ShapeCalculator(shape).calculateText(shape, helper);
            helper.recalculate();
        }

        // Children are recalculated from last to first, each with its own context, transform
        // before geometry.
        for (int i = shape.getShapes().getCount() - 1; i >= 0; i--)
        {
            Shape childShape = shape.getShapes().get(i);
            FormulaContext childHelper = new FormulaContext(childShape);
            new ShapeCalculator(childShape).calculateXForm(childShape, childHelper);
            childHelper.recalculate();
            new ShapeCalculator(childShape).calculateGeometry(childShape, childHelper);
        }

        if (!shape.getMasterShape().getTextXForm().isEmpty())
        {
            GeometryConverter.recalcTextXForm(shape, helper);
        }

        return shape.getID();
    }

    /**
     * Each source control is deep-cloned, appended, and given an ID one more than the value add
     * returns. The same numbering is used in the two copy methods below.
     */
    private void copyControls(ControlCollection targets, ControlCollection sources) throws Exception
    {
        for (Control control : (Iterable<Control>)sources)
        {
            Control newControl = (Control)control.deepClone();
            newControl.setID(targets.add(newControl) + 1);
        }
    }

    /**
     * Like copyControls, but every cloned user row also has its formulas emptied. It is called
     * only from copyShapes.
     */
    private void copyTextFields(UserRecordCollection targets, UserRecordCollection sources) throws Exception
    {
        for (UserRecord record : (Iterable<UserRecord>)sources)
        {
            UserRecord newRecord = (UserRecord)record.deepClone();
            newRecord.setID(targets.add(newRecord) + 1);
            FormulasHelper.setEmptyFormulas(newRecord);
        }
    }

    private void copyScratches(ScratchCollection targets, ScratchCollection sources) throws Exception
    {
        for (Scratch scratch : (Iterable<Scratch>)sources)
        {
            Scratch newScratch = (Scratch)scratch.deepClone();
            newScratch.setIX(targets.add(newScratch) + 1);
        }
    }

    /**
     * Depth-first check: a shape's own hyperlinks are tested before its children, and the search
     * stops at the first hit.
     */
    boolean hasHyperlinks(Shape shape)
    {
        boolean found = false;

        if (shape.getHyperlinks().getCount() > 0)
        {
            found = true;
        }
        else
        {
            for (Shape childShape : (Iterable<Shape>)shape.getShapes())
            {
                if (hasHyperlinks(childShape))
                {
                    return true;
                }
            }
        }


        return found;
    }

    /**
     * Returns true as soon as any top-level shape, or a descendant of one, has a hyperlink. An
     * empty page gives false.
     */
    boolean hasAnyHyperlinks()
    {
        boolean found = false;

        for (Shape sh : (Iterable<Shape>)getShapes())
        {
            found = hasHyperlinks(sh);
            if (found)
            {
                return true;
            }
        }

        return found;
    }

    // one more than the highest id among the page's shapes and their nested shapes
    long nextShapeId()
    {
        // Top shapes with IDs 1 and 3, where 3 has a child 7, give 8. An empty page gives 1.
        long maxId = 0;
        for (Shape topShape : (Iterable<Shape>)getShapes())
        {
            long candidateId = maxShapeId(topShape);
            if (candidateId > maxId)
            {
                maxId = candidateId;
            }
        }

        return maxId + 1;
    }

    /**
     * Nested shapes whose getDel() is 2 are skipped together with their subtrees. The shape passed
     * in is always counted.
     */
    private static long maxShapeId(Shape shape)
    {
        long id = shape.getID();
        for (Shape nestedShape : (Iterable<Shape>)shape.getShapes())
        {
            if (nestedShape.getDel() == 2)
            {
                continue;
            }

            long childId = maxShapeId(nestedShape);
            if (childId > id)
            {
                id = childId;
            }
        }

        return id;
    }

    /**
     * Looks the master up by name in the diagram's master list and raises an error naming it when
     * it is absent, so callers never receive null.
     */
    private ShapeStyle findMaster(String masterName) throws Exception
    {
        ShapeStyle master = getDiagram().getMasters().getByName(masterName);

        if (master == null)
        {
            Errors.raise(Messages.get("masternotpresenterr", masterName));
        }

        return master;
    }

    /**
     * Needs the scope's grandparent to be a StyleSheet.DiagramScope. If the page is not attached
     * that way, the cast or the parent lookup fails.
     */
    StyleSheet getDiagram()
    {
        return ((StyleSheet.DiagramScope)getScope().getParent().getParent()).getDiagram();
    }

    /**
     * Recursive copy of a master shape tree. Each target is appended before the next ID is drawn,
     * so nextShapeId sees it and sibling IDs stay distinct. Children of each source are copied
     * into the new target with the same formula context.
     */
    private void copyShapes(ShapeCollection sourceShapes, ShapeCollection targetShapes, ShapeStyle master, FormulaContext helper) throws Exception
    {
        for (Shape source : (Iterable<Shape>)sourceShapes)
        {
            Shape target = new Shape();
            target.setXForm((ComparisonResult)source.getXForm().deepClone());
            FormulasHelper.setInheritedFormulas(target.getXForm());
            target.setXForm1D((XForm1D)source.getXForm1D().deepClone());
            FormulasHelper.setInheritedFormulas(target.getXForm1D());
            target.setNameU(source.getNameU());
            target.setName(source.getName());
            target.setDiagram(getDiagram());
            target.setMasterShape(source);
            target.setType(source.getType());
            target.setID(nextShapeId());
            targetShapes.add(target);

            // relate the child's position and size to its group when the master gives no formulas
            if (target.getParentShape() != null && target.getParentShape().getType() == 0 &&
                    ((source.getXForm().getPinX().getUfe().isEmpty() || source.getXForm().getPinX().getUfe().getFormula().length() == 0) &&
                    (source.getXForm().getPinY().getUfe().isEmpty() || source.getXForm().getPinY().getUfe().getFormula().length() == 0) &&
                    (source.getXForm().getWidth().getUfe().isEmpty() || source.getXForm().getWidth().getUfe().getFormula().length() == 0) &&
                    (source.getXForm().getHeight().getUfe().isEmpty() || source.getXForm().getHeight().getUfe().getFormula().length() == 0)))
            {
                // With parent ID 3 and parent width 4, a child pin X of 1 gives "Sheet.3!Width*"
                // followed by NumberFormat's rendering of 0.25. Pin Y, width and height follow the
                // same pattern against the parent's width or height.
                target.getXForm().getPinX().getUfe().setFormula("Sheet." + NumberFormat.format(target.getParentShape().getID()) + "!Width*" +
                        NumberFormat.format(target.getXForm().getPinX().getValue() / target.getParentShape().getXForm().getWidth().getValue()));

                target.getXForm().getPinY().getUfe().setFormula("Sheet." + NumberFormat.format(target.getParentShape().getID()) + "!Height*" +
                        NumberFormat.format(target.getXForm().getPinY().getValue() / target.getParentShape().getXForm().getHeight().getValue()));

                target.getXForm().getWidth().getUfe().setFormula("Sheet." + NumberFormat.format(target.getParentShape().getID()) + "!Width*" +
                        NumberFormat.format(target.getXForm().getWidth().getValue() / target.getParentShape().getXForm().getWidth().getValue()));

                target.getXForm().getHeight().getUfe().setFormula("Sheet." + NumberFormat.format(target.getParentShape().getID()) + "!Height*" +
                        NumberFormat.format(target.getXForm().getHeight().getValue() / target.getParentShape().getXForm().getHeight().getValue()));
            }

            copyControls(target.getControls(), source.getControls());
            copyTextFields(target.getUsers(), source.getUsers());
            copyScratches(target.getScratchs(), source.getScratchs());

            // The copied controls are calculated first, then the context is reloaded after the 1-D
            // transform and controls are recalculated, so that geometry uses the updated values.
            new ShapeCalculator(target).calculateControls(target, helper);
            helper.load(target);
            GeometryConverter.recalcXForm1D(target, helper);
            GeometryConverter.recalcControls(target, helper);
            helper.load(target);
            GeometryConverter.recalcGeometry(target, helper, false);
            copyShapes(source.getShapes(), target.getShapes(), master, helper);
        }
    }

    /**
     * Scope object tying a page into the list hierarchy under the type name "Page". Its emptiness
     * is the page's, and its description adds the page ID in brackets, so ID 5 appends "[5]".
     */
    class PageScope extends ThemeBaseList
    {
        private VisioPage page;

        PageScope(VisioPage page, ThemeBaseList parentList)
        {
            super(page.getTypeName(), parentList);
            this.page = page;
        }

        @Override
        boolean isEmpty()
        {
            return getPage().isEmpty();
        }

        VisioPage getPage()
        {
            return page;
        }

        @Override
        protected String describe()
        {
            return super.describe() + StringUtil.format("[{0}]",
                    new Object[] { Integer.valueOf(getPage().getID()) });
        }
    }
}
