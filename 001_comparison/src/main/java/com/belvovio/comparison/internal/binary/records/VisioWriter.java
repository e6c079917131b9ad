/*
 * Turns an in-memory VisioDocument into a binary compound file in two phases, both driven by save.
 * prepareDocument first gives name-table ids to the document sheet, style sheets, masters, pages,
 * shapes and their named rows. It then compiles every non-default formula cell of style sheets and
 * shapes into length-prefixed byte blocks, registering cross-shape dependencies through
 * FormatState objects as it goes. writeDocument then builds a root record from 21 child records
 * produced by section writers, places them after a 128-byte header, and stores the result as the
 * VisioDocument stream of a CompoundDocument saved to the output stream. Name ids must exist
 * before any formula is parsed, and all formulas are compiled before writeDocument runs.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.vendor.formats.diagram.system.runtime.CastHelper;
import com.belvovio.comparison.internal.vendor.formats.diagram.system.runtime.GuidValue;
import com.belvovio.comparison.internal.vendor.formats.diagram.system.runtime.IntBytesConverter;
import com.belvovio.comparison.internal.vendor.formats.diagram.system.runtime.collections.ByteListUtil;
import com.belvovio.comparison.internal.vendor.formats.diagram.system.runtime.io.ByteStream;
import com.belvovio.comparison.internal.vendor.formats.diagram.system.runtime.io.MemoryByteStream;

import java.util.ArrayList;

/**
 * Saver whose prepare hook does nothing; save performs both the preparation and the writing, so a
 * caller only needs to construct the writer and call save once.
 */
class VisioWriter extends SaverBase {
    /**
     * The document being saved; the constructor may add default fonts to it and overwrites its
     * version string, so saving mutates the caller's document.
     */
    private VisioDocument document;
    /**
     * Shared by formulaParser and by every formula compiled here; updateContext swaps its shape
     * context before each shape, and prepareDocument hands it the name table once ids are
     * assigned.
     */
    private ExpressionItemFactory expressionFactory;
    /**
     * Parser built on expressionFactory; besides compiling cells in addFormula it is passed to the
     * style sheet, document sheet, master and page writers, so they parse against the same factory
     * state.
     */
    private FormulaContext formulaParser;
    /**
     * Created in writeDocument, with a GUID that depends on version, and saved to outputStream at
     * the end of that method.
     */
    private CompoundDocument visioStream;
    /**
     * Final destination; it is only written when visioStream.save runs at the end of
     * writeDocument.
     */
    private ByteStream outputStream;
    /**
     * Only consulted in writeDocument to pick the class GUID; the constructor writes version "15"
     * into the document whatever value is passed here.
     */
    private int version;
    private IndexedRecordCollection formulaCache = new IndexedRecordCollection();
    /**
     * Ancestor context of the shape whose formulas are currently being compiled; set by
     * updateContext and read by addFormula and findShapeById, so it is only meaningful during
     * buildFormulasForShape.
     */
    private ShapeContext contextShapes;
    /**
     * Created anew in each prepareDocument; every idOf call may add names to it, and its names
     * list is what buildNamesRecord serializes.
     */
    NameTable nameIdMap;
    /**
     * Class GUID passed to CompoundDocument when version equals 24.
     */
    static final GuidValue visio2013Guid = new GuidValue("00021a13-0000-0000-c000-000000000046");
    /**
     * Class GUID used for every version other than 24.
     */
    static final GuidValue visio2010Guid = new GuidValue("00021a14-0000-0000-c000-000000000046");


    /**
     * Stores the arguments and prepares the expression machinery; nothing is parsed or written
     * until save.
     */
    public VisioWriter(VisioDocument document, ByteStream outputStream, int version) {
        this.document = document;
        this.version = version;
        this.outputStream = outputStream;
        // A document without fonts gets defaults here, so the fonts record built later never comes
        // from an empty table.
        if (this.document.getFonts().getCount() == 0) {
            DiagramDefaults.fillDefaults(this.document.getFonts());
        }
        // Version string and expression factory level are fixed at 15 regardless of the version
        // argument, which only affects the GUID choice later.
        this.document.setVersion("15");
        this.expressionFactory = new ExpressionItemFactory(15);
        this.formulaParser = new FormulaContext(this.expressionFactory);
    }

    @Override
    public void prepare() {
    }

    @Override
    public void save() throws Exception {
        // Names and formulas must be ready first, because writeDocument serializes the tables and
        // formula bytes that this step fills in.
        prepareDocument();
        // Scratch stream that receives the record bytes; writeDocument rewinds it and adds it to
        // the compound document before saving to outputStream, so closing it afterwards does not
        // affect the saved file.
        MemoryByteStream ms = new MemoryByteStream();
        writeDocument(ms);
        ms.close();
        ms = null;
    }

    /**
     * Order matters: the name table is built, ids are assigned to every named object, the table is
     * handed to the expression factory, and only then are style sheet and shape formulas compiled,
     * since parsing runs through that factory.
     */
    private void prepareDocument() throws Exception {
        // A fresh table per save, so ids from an earlier save of the same writer do not leak into
        // this one.
        nameIdMap = new NameTable(document);
        assignDocumentNameIds();
        assignStyleSheetNameIds();
        assignMasterNameIds();
        traverseShapes();
        assignDocumentNameIds();
        assignPageNameIds();
        // Set after every name id assignment and before the first formula is parsed, so the
        // factory sees the completed table.
        expressionFactory.setGlobalExpData(nameIdMap);
        buildStyleSheetFormulas();
        // Inherited-section caches on every shape are cleared before compiling, so cached sections
        // are rebuilt against the style sheets just reset in buildStyleSheetFormulas.
        clearShapeCaches();
        buildShapeFormulas();
    }

    /**
     * Compiles the formula cells of each style sheet section that differs from its default; state
     * is always null here, so no dependencies are registered for style sheets.
     */
    private void buildStyleSheetFormulas() throws Exception {
        for (int i = 0; i < document.getStyleSheets().getCount(); i++) {
            StyleSheet stylesheet = document.getStyleSheets().get(i);
            // Cached sections are reset first so getLineCached and getFillCached return values
            // built from the current style sheet data.
            stylesheet.resetCache();
            if (!stylesheet.getLine().isDefault()) {
                // Line and fill go through the cached accessors and store into formulaList; the
                // other sections store into their own formulas field.
                stylesheet.getLineCached().formulaList = lineShapeFormulas(stylesheet.getLineCached(), null);
            }
            if (!stylesheet.getFill().isDefault()) {
                stylesheet.getFillCached().formulaList = fillFormulas(stylesheet.getFillCached(), null);
            }
            if (!stylesheet.getTextBlock().isDefault()) {
                // The text block section is compiled with lineFormulas, which reads margins,
                // alignment and tab stop cells.
                stylesheet.getTextBlock().formulas = lineFormulas(stylesheet.getTextBlock(), null);
            }
            if (!stylesheet.getProtection().isDefault()) {
                stylesheet.getProtection().formulas = protectionFormulas(stylesheet.getProtection(), null);
            }
            if (!stylesheet.getMisc().isDefault()) {
                stylesheet.getMisc().formulas = cellFormulas(stylesheet.getMisc(), null);
            }
            if (!stylesheet.getEvent().isDefault()) {
                stylesheet.getEvent().formulas = eventFormulas(stylesheet.getEvent(), null);
            }
            if (!stylesheet.getGroup().isDefault()) {
                // The group section is compiled by glowFormulas; its cells are select mode,
                // display mode and the target flags.
                stylesheet.getGroup().formulas = glowFormulas(stylesheet.getGroup(), null);
            }
            if (!stylesheet.getLayout().isDefault()) {
                stylesheet.getLayout().formulas = layoutFormulas(stylesheet.getLayout(), null);
            }
            // Character and paragraph rows are compiled whenever the collection is non-empty,
            // without a default check, one result list per row.
            if (stylesheet.getChars().getCount() > 0) {
                for (Char c : stylesheet.getCharsCached()) {
                    c.formulas = charFormulas(c, null);
                }
            }
            if (stylesheet.getParas().getCount() > 0) {
                for (Object itemObj : stylesheet.getParas()) {
                    ParaFormat p = (ParaFormat) itemObj;
                    p.formulas = paraFormulas(p, null);
                }
            }
        }
    }

    /**
     * Clears inherit caches for every top-level shape of every master, then of every page,
     * recursing into groups through clearShapeCache.
     */
    private void clearShapeCaches() {
        if (document.getMasters().getCount() > 0) {
            for (Object itemObj : document.getMasters()) {
                Master master = (Master) itemObj;
                if (master.getShapes().getCount() > 0) {
                    for (Object s : master.getShapes()) {
                        clearShapeCache((Shape) s);
                    }
                }
            }
        }

        if (document.getPages().getCount() > 0) {
            for (Object itemObj : document.getPages()) {
                DiagramPage page = (DiagramPage) itemObj;
                if (page.getShapes().getCount() > 0) {
                    for (Object s : page.getShapes()) {
                        clearShapeCache((Shape) s);
                    }
                }
            }
        }
    }

    /**
     * Depth-first: the shape's cache is cleared before those of its children; a null child
     * collection ends the recursion.
     */
    private void clearShapeCache(Shape shape) {
        shape.clearInheritCache();
        if (shape.getShapes() != null) {
            if (shape.getShapes().getCount() > 0) {
                for (Object s : shape.getShapes()) {
                    clearShapeCache((Shape) s);
                }
            }
        }
    }

    /**
     * Compiles master shapes before page shapes; each top-level shape recurses into its own
     * children.
     */
    private void buildShapeFormulas() throws Exception {
        if (document.getMasters().getCount() > 0) {
            for (Object itemObj : document.getMasters()) {
                Master master = (Master) itemObj;
                if (master.getShapes().getCount() > 0) {
                    for (Object s : master.getShapes()) {
                        buildFormulasForShape((Shape) s);
                    }
                }
            }
        }
        if (document.getPages().getCount() > 0) {
            for (Object itemObj : document.getPages()) {
                DiagramPage page = (DiagramPage) itemObj;
                if (page.getShapes().getCount() > 0) {
                    for (Object s : page.getShapes()) {
                        buildFormulasForShape((Shape) s);
                    }
                }
            }
        }
    }

    /**
     * Compiles every non-default section of one shape into byte blocks stored on the shape's
     * inherited cached sections, attaching a FormatState so addFormula can register cross-shape
     * dependencies, then recurses into child shapes.
     */
    private void buildFormulasForShape(Shape shape) throws Exception {
        // The cache is cleared again so the inherited accessors below are rebuilt for this shape
        // before their formulas are stored on them.
        shape.clearInheritCache();
        // Must run before any section is compiled: it sets the factory context and contextShapes,
        // which both parsing and findShapeById in addFormula rely on.
        updateContext(shape);
        StyleSheet stylesheet = null;
        // Each section is skipped when the shape lacks it or it equals its default; otherwise a
        // section-specific state is built and the inherited cached section receives the compiled
        // list.
        if (shape.getXForm() != null) {
            if (!shape.getXForm().isDefault()) {
                FormatState fs = ExtraDataUtil.xformState(shape);
                // The transform section is compiled by pdfFormulas, which reads pin, size, local
                // pin, angle, flip and resize mode cells.
                shape.getInheritXFormCached().formulas = pdfFormulas(shape.getInheritXFormCached(), fs);
            }
        }
        if (shape.getEvent() != null) {
            if (!shape.getEvent().isDefault()) {
                FormatState fs = ExtraDataUtil.eventState(shape);
                shape.getInheritEventCached().formulas = eventFormulas(shape.getInheritEventCached(), fs);
            }
        }
        if (shape.getXForm1D() != null) {
            if (!shape.getXForm1D().isDefault()) {
                FormatState fs = ExtraDataUtil.xform1DState(shape);
                shape.getInheritXForm1DCached().formulas = xform1dFormulas(shape.getInheritXForm1DCached(), fs);
            }
        }
        if (shape.getLine() != null) {
            if (!shape.getLine().isDefault()) {
                FormatState fs = ExtraDataUtil.lineState(shape);
                shape.getInheritLineCached().formulaList = lineShapeFormulas(shape.getInheritLineCached(), fs);
            }
        }
        if (shape.getFill() != null) {
            if (!shape.getFill().isDefault()) {
                FormatState fs = ExtraDataUtil.fillState(shape);
                shape.computeFillCached().formulaList = fillFormulas(shape.computeFillCached(), fs);
            }
        }
        if (shape.getTextXForm() != null) {
            if (!shape.getTextXForm().isDefault()) {
                FormatState fs = ExtraDataUtil.textXFormState(shape);
                shape.getInheritTextXFormCached().formulas = textXFormFormulas(shape.getInheritTextXFormCached(), fs);
            }
        }
        if (shape.getTextBlock() != null) {
            if (!shape.getTextBlock().isDefault()) {
                FormatState fs = ExtraDataUtil.textBlockState(shape);
                shape.getInheritTextBlockCached().formulas = lineFormulas(shape.getInheritTextBlockCached(), fs);
            }
        }
        if (shape.getGroup() != null) {
            if (!shape.getGroup().isDefault()) {
                FormatState fs = ExtraDataUtil.groupState(shape);
                shape.getInheritGroupCached().formulas = glowFormulas(shape.getInheritGroupCached(), fs);
            }
        }
        if (shape.getMisc() != null) {
            if (!shape.getMisc().isDefault()) {
                FormatState fs = ExtraDataUtil.miscState(shape);
                shape.getInheritMiscCached().formulas = cellFormulas(shape.getInheritMiscCached(), fs);
            }
        }
        if (shape.getProtection() != null) {
            if (!shape.getProtection().isDefault()) {
                FormatState fs = ExtraDataUtil.protectionState(shape);
                shape.getInheritProtectionCached().formulas = protectionFormulas(shape.getInheritProtectionCached(), fs);
            }
        }
        if (shape.getLayout() != null) {
            if (!shape.getLayout().isDefault()) {
                FormatState fs = ExtraDataUtil.layoutState(shape);
                shape.getInheritLayoutCached().formulas = layoutFormulas(shape.getInheritLayoutCached(), fs);
            }
        }
        // Controls are compiled from the inherited list even though the count check uses the
        // shape's own controls.
        if (shape.getControls() != null) {
            if (shape.getControls().getCount() > 0) {
                for (Control control : shape.getInheritControlsCached()) {
                    FormatState fs = null;
                    // startIndex carries the control's name id from assignShapeNameIds; a control
                    // left at -1 is compiled with a null state and so registers no dependencies.
                    if (control.startIndex != -1) {
                        fs = ExtraDataUtil.controlState(shape, control);
                    }
                    control.tags = controlFormulas(control, fs);
                }
            }
        }
        // Fetched before the null check; the loop runs only when the shape has its own geometry
        // collection and the inherited one is non-empty.
        GeometryList geoms = shape.getInheritGeomsCached();
        if (shape.getGeoms() != null) {
            if (geoms.getCount() > 0) {
                Object pc = null;
                for (int i = 0; i < geoms.getCount(); i++) {
                    Geometry2 geo = (Geometry2) geoms.get(i);
                    // Row 0 of geometry section i is the section's own cells; coordinate j uses
                    // row j + 1, so the first coordinate is row 1.
                    geo.formulas = geometryFormulas(geo, ExtraDataUtil.geometryState(shape, i, 0));
                    for (int j = 0; j < geo.getCoordinates().getCount(); j++) {
                        FormatState fs = ExtraDataUtil.geometryState(shape, i, j + 1);
                        Coordinate co = geo.getCoordinates().get(j);
                        // First matching type wins; a coordinate whose class matches none of these
                        // branches keeps whatever tags it already had.
                        if (co instanceof BeginCoordinate) {
                            co.tags = beginFormulas((BeginCoordinate) co, fs);
                        }
                        else if (co instanceof GeometryMoveTo) {
                            co.tags = moveToFormulas((GeometryMoveTo) co, fs);
                        }
                        else if (co instanceof GeometryLineTo) {
                            co.tags = lineToFormulas((GeometryLineTo) co, fs);
                        }
                        else if (co instanceof GeometryLineTo2) {
                            co.tags = lineTo2Formulas((GeometryLineTo2) co, fs);
                        }
                        else if (co instanceof ArcTo) {
                            co.tags = arcToFormulas((ArcTo) co, fs);
                        }
                        else if (co instanceof QuadCurveShape) {
                            co.tags = quadCurveFormulas((QuadCurveShape) co, fs);
                        }
                        else if (co instanceof Ellipse) {
                            co.tags = ellipseFormulas((Ellipse) co, fs);
                        }
                        else if (co instanceof EllipticalArcTo) {
                            co.tags = ellipticalArcFormulas((EllipticalArcTo) co, fs);
                        }
                        else if (co instanceof RelEllipticalArcTo) {
                            co.tags = relArcFormulas((RelEllipticalArcTo) co, fs);
                        }
                        else if (co instanceof SplineStart) {
                            co.tags = splineStartFormulas((SplineStart) co, fs);
                        }
                        else if (co instanceof SplineKnot) {
                            co.tags = splineKnotFormulas((SplineKnot) co, fs);
                        }
                        else if (co instanceof PolylineSegment) {
                            co.tags = polylineFormulas((PolylineSegment) co, fs);
                        }
                        else if (co instanceof NurbsToCoordinate) {
                            co.tags = nurbsToFormulas((NurbsToCoordinate) co, fs);
                        }
                    }
                }
            }
        }

        ParaCollection ps = null;
        if (shape.getParas() != null) {
            if (shape.getParas().getCount() > 0) {
                // Paragraph row i gets state from paraState(shape, i), so states follow the
                // inherited collection's order.
                ps = shape.getInheritParasCached();
                for (int i = 0; i < ps.getCount(); i++) {
                    ParaFormat para = (ParaFormat) ps.get(i);
                    para.formulas = paraFormulas(para, ExtraDataUtil.paraState(shape, i));
                }
            }
        }

        CharCollection chars = null;
        if (shape.getChars() != null) {
            if (shape.getChars().getCount() > 0) {
                chars = shape.getInheritCharsCached();
                for (int i = 0; i < chars.getCount(); i++) {
                    Char c = chars.get(i);
                    // Each character row gets its own state from charState keyed by the row index.
                    c.formulas = charFormulas(c, ExtraDataUtil.charState(shape, i));
                }
            }
        }

        if (shape.getUsers() != null) {
            if (shape.getUsers().getCount() > 0) {
                for (Object itemObj : shape.getInheritUsersCached()) {
                    UserProperty user = (UserProperty) itemObj;
                    FormatState fs = null;
                    // Only user rows with a name id get a state; unnamed rows are still compiled
                    // but register no dependencies.
                    if (user.nameId != -1) {
                        fs = ExtraDataUtil.userState(shape, user);
                    }
                    user.formulas = userFormulas(user, fs);
                }
            }
        }
        if (shape.getProps() != null) {
            if (shape.getProps().getCount() > 0) {
                for (Object itemObj : shape.getInheritPropsCached()) {
                    DocProperty prop = (DocProperty) itemObj;
                    FormatState fs = null;
                    if (prop.nameId != -1) {
                        fs = ExtraDataUtil.propState(shape, prop);
                    }
                }
            }
        }
        if (shape.getActs() != null) {
            if (shape.getActs().getCount() > 0) {
                for (Object itemObj : shape.getInheritActsCached()) {
                    ButtonRecordData action = (ButtonRecordData) itemObj;
                    FormatState fs = null;
                    // Action rows without a name id are compiled with a null state, like user
                    // rows.
                    if (action.nameId != -1) {
                        fs = ExtraDataUtil.actionState(shape, action);
                    }
                    action.formulas = actionFormulas(action, fs);
                }
            }
        }
        if (shape.getHyperlinks() != null) {
            if (shape.getHyperlinks().getCount() > 0) {
                for (Object itemObj : shape.getInheritHyperlinksCached()) {
                    Hyperlink hlink = (Hyperlink) itemObj;
                    FormatState fs = null;
                    // Hyperlinks follow the same rule: state only when nameId is not -1.
                    if (hlink.nameId != -1) {
                        fs = ExtraDataUtil.hyperlinkState(shape, hlink);
                    }
                    hlink.formulas = hyperlinkFormulas(hlink, fs);
                }
            }
        }
        ScratchCollection scratchs = null;
        if (shape.getScratchs() != null) {
            if (shape.getScratchs().getCount() > 0) {
                scratchs = shape.getInheritScratchsCached();
                for (int i = 0; i < scratchs.getCount(); i++) {
                    Scratch scratch = scratchs.get(i);
                    // Scratch row i is compiled with scratchState(shape, i).
                    scratch.tags = scratchFormulas(scratch, ExtraDataUtil.scratchState(shape, i));
                }
            }
        }
        ConnectionCollection connects = null;
        if (shape.getConnections() != null) {
            if (shape.getConnections().getCount() > 0) {
                connects = shape.getInheritConnectionsCached();
                for (int i = 0; i < connects.getCount(); i++) {
                    Connection conn = connects.get(i);
                    conn.tags = connectionFormulas(conn, ExtraDataUtil.scratchState(shape, i));
                }
            }
        }
        FieldCollection fields = null;
        if (shape.getFields() != null) {
            if (shape.getFields().getCount() > 0) {
                fields = shape.getInheritFieldsCached();
                for (int i = 0; i < fields.getCount(); i++) {
                    Field field = fields.get(i);
                    // Field row i gets fieldState(shape, i); fields are compiled after scratch and
                    // connection rows.
                    field.tags = fieldFormulas(field, ExtraDataUtil.fieldState(shape, i));
                }
            }
        }

        // Children are compiled after every section of this shape, so this shape's formulas are
        // parsed while contextShapes still describes its own ancestors; each child then resets the
        // context for itself.
        if (shape.getShapes() != null) {
            if (shape.getShapes().getCount() > 0) {
                for (Object s : shape.getShapes()) {
                    buildFormulasForShape((Shape) s);
                }
            }
        }
    }

    /**
     * User rows carry a single formula cell, encoded with cell index 0.
     */
    private ArrayList userFormulas(UserProperty user, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = user.getValue().getUfev().getFormula();
        addFormula(fs, result, strFormula, 0);
        return result;
    }

    /**
     * Action rows emit cells 3 through 9 in order; indices 0 to 2 are never written by this
     * method.
     */
    private ArrayList actionFormulas(ButtonRecordData action, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = action.getAction().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = action.getMenu().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = action.getDisabled().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = action.getChecked().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        strFormula = action.getInvisible().getUfe().getFormula();
        addFormula(fs, result, strFormula, 7);
        strFormula = action.getReadOnly().getUfe().getFormula();
        addFormula(fs, result, strFormula, 8);
        strFormula = action.getBeginGroup().getUfe().getFormula();
        addFormula(fs, result, strFormula, 9);
        return result;
    }

    /**
     * Cell indices are 0 to 5, then 7, 8 and 15; for example a hyperlink whose only formula is its
     * address yields one block with cell byte 1.
     */
    private ArrayList hyperlinkFormulas(Hyperlink hlink, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = hlink.getDescription().getUfev().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = hlink.getAddress().getUfev().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = hlink.getSubAddress().getUfev().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = hlink.getExtraInfo().getUfev().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = hlink.getFrame().getUfev().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = hlink.getNewWindow().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = hlink.getDefault().getUfe().getFormula();
        addFormula(fs, result, strFormula, 7);
        strFormula = hlink.getInvisible().getUfe().getFormula();
        addFormula(fs, result, strFormula, 8);
        strFormula = hlink.getSortKey().getUfev().getFormula();
        addFormula(fs, result, strFormula, 15);
        return result;
    }

    /**
     * Field cells are 0 to 5, 7 and 10; an empty or inherited formula just leaves its cell out of
     * the list.
     */
    private ArrayList fieldFormulas(Field field, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = field.getValue().getUfev().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = field.getEditMode().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = field.getFormat().getUfev().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = field.getType().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = field.getUICat().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = field.getUICod().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = field.getCalendar().getUfe().getFormula();
        addFormula(fs, result, strFormula, 7);
        strFormula = field.getObjectKind().getUfe().getFormula();
        addFormula(fs, result, strFormula, 10);
        return result;
    }

    /**
     * Scratch rows emit cells 0 to 5: X and Y, then A to D.
     */
    private ArrayList scratchFormulas(Scratch scratch, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = scratch.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = scratch.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = scratch.getA().getUfev().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = scratch.getB().getUfev().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = scratch.getC().getUfev().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = scratch.getD().getUfev().getFormula();
        addFormula(fs, result, strFormula, 5);
        return result;
    }

    /**
     * Connection rows emit cells 0 to 6 for position, direction, type, auto-generation and prompt.
     */
    private ArrayList connectionFormulas(Connection conn, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = conn.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = conn.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = conn.getDirX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = conn.getDirY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = conn.getType().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = conn.getAutoGen().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = conn.getPrompt().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        return result;
    }

    /**
     * Character cells 0 to 11 are contiguous, 12 is skipped, 13 to 17 follow, then font and locale
     * cells jump to 51 to 54 and language id to 57.
     */
    private ArrayList charFormulas(Char c, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = c.getFont().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = c.getColor().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = c.getStyle().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = c.getCase().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = c.getPos().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = c.getFontScale().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = c.getLocale().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        strFormula = c.getSize().getUfe().getFormula();
        addFormula(fs, result, strFormula, 7);
        strFormula = c.getDblUnderline().getUfe().getFormula();
        addFormula(fs, result, strFormula, 8);
        strFormula = c.getOverline().getUfe().getFormula();
        addFormula(fs, result, strFormula, 9);
        strFormula = c.getStrikethru().getUfe().getFormula();
        addFormula(fs, result, strFormula, 10);
        strFormula = c.getHighlight().getUfe().getFormula();
        addFormula(fs, result, strFormula, 11);
        strFormula = c.getDoubleStrikethrough().getUfe().getFormula();
        addFormula(fs, result, strFormula, 13);
        strFormula = c.getRTLText().getUfe().getFormula();
        addFormula(fs, result, strFormula, 14);
        strFormula = c.getUseVertical().getUfe().getFormula();
        addFormula(fs, result, strFormula, 15);
        strFormula = c.getLetterspace().getUfe().getFormula();
        addFormula(fs, result, strFormula, 16);
        strFormula = c.getColorTrans().getUfe().getFormula();
        addFormula(fs, result, strFormula, 17);
        strFormula = c.getAsianFont().getUfe().getFormula();
        addFormula(fs, result, strFormula, 51);
        strFormula = c.getComplexScriptFont().getUfe().getFormula();
        addFormula(fs, result, strFormula, 52);
        strFormula = c.getLocalizeFont().getUfe().getFormula();
        addFormula(fs, result, strFormula, 53);
        strFormula = c.getComplexScriptSize().getUfe().getFormula();
        addFormula(fs, result, strFormula, 54);
        strFormula = c.getLangID().getUfe().getFormula();
        addFormula(fs, result, strFormula, 57);
        return result;
    }

    /**
     * Paragraph rows emit cells 0 to 13 with no gaps, so a fully populated row yields 14 blocks.
     */
    private ArrayList paraFormulas(ParaFormat para, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = para.getIndFirst().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = para.getIndLeft().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = para.getIndRight().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = para.getSpLine().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = para.getSpBefore().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = para.getSpAfter().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = para.getHorzAlign().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        strFormula = para.getBullet().getUfe().getFormula();
        addFormula(fs, result, strFormula, 7);
        strFormula = para.getBulletStr().getUfe().getFormula();
        addFormula(fs, result, strFormula, 8);
        strFormula = para.getBulletFont().getUfe().getFormula();
        addFormula(fs, result, strFormula, 9);
        strFormula = para.getLocalizeBulletFont().getUfe().getFormula();
        addFormula(fs, result, strFormula, 10);
        strFormula = para.getBulletFontSize().getUfe().getFormula();
        addFormula(fs, result, strFormula, 11);
        strFormula = para.getTextPosAfterBullet().getUfe().getFormula();
        addFormula(fs, result, strFormula, 12);
        strFormula = para.getFlags().getUfe().getFormula();
        addFormula(fs, result, strFormula, 13);
        return result;
    }

    /**
     * NURBS rows emit X, Y, A to D and the NURBS formula as cells 0 to 6.
     */
    private ArrayList nurbsToFormulas(NurbsToCoordinate nurbs, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = nurbs.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = nurbs.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = nurbs.getA().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = nurbs.getB().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = nurbs.getC().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = nurbs.getD().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = nurbs.getNurbs().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        return result;
    }

    /**
     * Polyline rows emit X, Y and the polyline formula as cells 0 to 2.
     */
    private ArrayList polylineFormulas(PolylineSegment lto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = lto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = lto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = lto.getPolyline().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        return result;

    }

    /**
     * Spline knot rows emit X, Y and A as cells 0 to 2.
     */
    private ArrayList splineKnotFormulas(SplineKnot lto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = lto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = lto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = lto.getA().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        return result;

    }

    /**
     * Spline start rows emit X, Y and A to D as cells 0 to 5.
     */
    private ArrayList splineStartFormulas(SplineStart lto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = lto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = lto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = lto.getA().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = lto.getB().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = lto.getC().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = lto.getD().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        return result;

    }

    /**
     * Relative elliptical arc rows use the same six cells, 0 to 5, as elliptical arc and ellipse
     * rows.
     */
    private ArrayList relArcFormulas(RelEllipticalArcTo lto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = lto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = lto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = lto.getA().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = lto.getB().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = lto.getC().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = lto.getD().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        return result;

    }

    private ArrayList ellipticalArcFormulas(EllipticalArcTo lto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = lto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = lto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = lto.getA().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = lto.getB().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = lto.getC().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = lto.getD().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        return result;

    }

    /**
     * Ellipse rows emit X, Y and A to D as cells 0 to 5.
     */
    private ArrayList ellipseFormulas(Ellipse lto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = lto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = lto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = lto.getA().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = lto.getB().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = lto.getC().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = lto.getD().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        return result;

    }

    /**
     * Quadratic curve rows emit X, Y and A as cells 0 to 2, the same layout as arc rows.
     */
    private ArrayList quadCurveFormulas(QuadCurveShape lto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = lto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = lto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = lto.getA().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        return result;

    }

    private ArrayList arcToFormulas(ArcTo lto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = lto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = lto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = lto.getA().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        return result;

    }

    /**
     * Both line-to variants emit only X and Y as cells 0 and 1, as do move-to and begin rows.
     */
    private ArrayList lineTo2Formulas(GeometryLineTo2 lto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = lto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = lto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        return result;

    }

    private ArrayList lineToFormulas(GeometryLineTo lto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = lto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = lto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        return result;

    }

    private ArrayList moveToFormulas(GeometryMoveTo mto, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = mto.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = mto.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        return result;
    }

    private ArrayList beginFormulas(BeginCoordinate begin, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = begin.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = begin.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        return result;
    }

    /**
     * Geometry section cells are 0 to 3 and 5; index 4 is never produced here.
     */
    private ArrayList geometryFormulas(Geometry2 geometry, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = geometry.getNoFill().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = geometry.getNoLine().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = geometry.getNoShow().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = geometry.getNoSnap().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = geometry.getNoQuickDrag().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        return result;
    }

    /**
     * Control rows emit position, dynamic position, connection behaviour and glue flag as cells 0
     * to 6.
     */
    private ArrayList controlFormulas(Control control, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = control.getX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = control.getY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = control.getXDyn().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = control.getYDyn().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = control.getXCon().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = control.getYCon().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = control.canGlue().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        return result;
    }

    /**
     * Layout cells run 0 to 3, skip 4 to 7, run 8 to 14, skip 15, then 16 to 22.
     */
    private ArrayList layoutFormulas(Layout layout, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = layout.getShapePermeableX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = layout.getShapePermeableY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = layout.getShapePermeablePlace().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = layout.getShapeFixedCode().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = layout.getConLineJumpStyle().getUfe().getFormula();
        addFormula(fs, result, strFormula, 8);
        strFormula = layout.getConLineJumpDirX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 9);
        strFormula = layout.getConLineJumpDirY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 10);
        strFormula = layout.getShapePlaceFlip().getUfe().getFormula();
        addFormula(fs, result, strFormula, 11);
        strFormula = layout.getConLineRouteExt().getUfe().getFormula();
        addFormula(fs, result, strFormula, 12);
        strFormula = layout.getShapeSplit().getUfe().getFormula();
        addFormula(fs, result, strFormula, 13);
        strFormula = layout.getShapeSplittable().getUfe().getFormula();
        addFormula(fs, result, strFormula, 14);
        strFormula = layout.getDisplayLevel().getUfe().getFormula();
        addFormula(fs, result, strFormula, 16);
        strFormula = layout.getRelationships().getUfe().getFormula();
        addFormula(fs, result, strFormula, 17);
        strFormula = layout.getShapePlaceStyle().getUfe().getFormula();
        addFormula(fs, result, strFormula, 18);
        strFormula = layout.getConFixedCode().getUfe().getFormula();
        addFormula(fs, result, strFormula, 19);
        strFormula = layout.getConLineJumpCode().getUfe().getFormula();
        addFormula(fs, result, strFormula, 20);
        strFormula = layout.getShapeRouteStyle().getUfe().getFormula();
        addFormula(fs, result, strFormula, 21);
        strFormula = layout.getShapePlowCode().getUfe().getFormula();
        addFormula(fs, result, strFormula, 22);
        return result;
    }

    /**
     * Protection cells 0 to 19 are all contiguous, one per lock flag.
     */
    private ArrayList protectionFormulas(Protection protection, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = protection.getLockWidth().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = protection.getLockHeight().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = protection.getLockMoveX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = protection.getLockMoveY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = protection.getLockAspect().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = protection.getLockDelete().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = protection.getLockBegin().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        strFormula = protection.getLockEnd().getUfe().getFormula();
        addFormula(fs, result, strFormula, 7);
        strFormula = protection.getLockRotate().getUfe().getFormula();
        addFormula(fs, result, strFormula, 8);
        strFormula = protection.getLockCrop().getUfe().getFormula();
        addFormula(fs, result, strFormula, 9);
        strFormula = protection.getLockVtxEdit().getUfe().getFormula();
        addFormula(fs, result, strFormula, 10);
        strFormula = protection.getLockTextEdit().getUfe().getFormula();
        addFormula(fs, result, strFormula, 11);
        strFormula = protection.getLockFormat().getUfe().getFormula();
        addFormula(fs, result, strFormula, 12);
        strFormula = protection.getLockGroup().getUfe().getFormula();
        addFormula(fs, result, strFormula, 13);
        strFormula = protection.getLockCalcWH().getUfe().getFormula();
        addFormula(fs, result, strFormula, 14);
        strFormula = protection.getLockSelect().getUfe().getFormula();
        addFormula(fs, result, strFormula, 15);
        strFormula = protection.getLockCustProp().getUfe().getFormula();
        addFormula(fs, result, strFormula, 16);
        strFormula = protection.getLockFromGroupFormat().getUfe().getFormula();
        addFormula(fs, result, strFormula, 17);
        strFormula = protection.getLockThemeColors().getUfe().getFormula();
        addFormula(fs, result, strFormula, 18);
        strFormula = protection.getLockThemeEffects().getUfe().getFormula();
        addFormula(fs, result, strFormula, 19);
        return result;
    }

    /**
     * Miscellaneous cells are 0 to 5, 8 to 13, 16 to 19 and 25 to 28; indices outside these sets
     * are never emitted.
     */
    private ArrayList cellFormulas(CellFormat cell, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = cell.getNoObjHandles().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = cell.getNonPrinting().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = cell.getNoCtlHandles().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = cell.getNoAlignBox().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = cell.getUpdateAlignBox().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = cell.getHideText().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = cell.getDynFeedback().getUfe().getFormula();
        addFormula(fs, result, strFormula, 8);
        strFormula = cell.getGlueType().getUfe().getFormula();
        addFormula(fs, result, strFormula, 9);
        strFormula = cell.getWalkPreference().getUfe().getFormula();
        addFormula(fs, result, strFormula, 10);
        strFormula = cell.getBegTrigger().getUfe().getFormula();
        addFormula(fs, result, strFormula, 11);
        strFormula = cell.getEndTrigger().getUfe().getFormula();
        addFormula(fs, result, strFormula, 12);
        strFormula = cell.getObjType().getUfe().getFormula();
        addFormula(fs, result, strFormula, 13);
        strFormula = cell.getComment().getUfe().getFormula();
        addFormula(fs, result, strFormula, 16);
        strFormula = cell.getIsDropSource().getUfe().getFormula();
        addFormula(fs, result, strFormula, 17);
        strFormula = cell.getNoLiveDynamics().getUfe().getFormula();
        addFormula(fs, result, strFormula, 18);
        strFormula = cell.getLocalizeMerge().getUfe().getFormula();
        addFormula(fs, result, strFormula, 19);
        strFormula = cell.getCalendar().getUfe().getFormula();
        addFormula(fs, result, strFormula, 25);
        strFormula = cell.getLangID().getUfe().getFormula();
        addFormula(fs, result, strFormula, 26);
        strFormula = cell.getKeywords().getUfe().getFormula();
        addFormula(fs, result, strFormula, 27);
        strFormula = cell.getDropOnPageScale().getUfe().getFormula();
        addFormula(fs, result, strFormula, 28);
        return result;
    }

    /**
     * Group section cells 0 to 5, used for both style sheet and shape group sections.
     */
    private ArrayList glowFormulas(GlowFormat glow, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = glow.getSelectMode().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = glow.getDisplayMode().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = glow.getIsDropTarget().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = glow.getIsSnapTarget().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = glow.getIsTextEditTarget().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = glow.getDontMoveChildren().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        return result;
    }

    /**
     * Text block cells 0 to 6, then 10 and 11 for direction and background transparency.
     */
    private ArrayList lineFormulas(LineFormat line, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = line.getLeftMargin().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = line.getRightMargin().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = line.getTopMargin().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = line.getBottomMargin().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = line.getVerticalAlign().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = line.getTextBkgnd().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = line.getDefaultTabStop().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        strFormula = line.getTextDirection().getUfe().getFormula();
        addFormula(fs, result, strFormula, 10);
        strFormula = line.getTextBkgndTrans().getUfe().getFormula();
        addFormula(fs, result, strFormula, 11);
        return result;
    }

    /**
     * Text transform cells 0 to 6, mirroring the layout of the shape transform but without flips.
     */
    private ArrayList textXFormFormulas(TextXForm xform, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = xform.getTxtPinX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = xform.getTxtPinY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = xform.getTxtWidth().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = xform.getTxtHeight().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = xform.getTxtLocPinX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = xform.getTxtLocPinY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = xform.getTxtAngle().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        return result;
    }

    /**
     * Fill and shadow cells 0 to 14, contiguous.
     */
    private ArrayList fillFormulas(Fill fill, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = fill.getFillForegnd().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = fill.getFillBkgnd().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = fill.getFillPattern().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = fill.getShdwForegnd().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = fill.getShdwBkgnd().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = fill.getShdwPattern().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = fill.getFillForegndTrans().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        strFormula = fill.getFillBkgndTrans().getUfe().getFormula();
        addFormula(fs, result, strFormula, 7);
        strFormula = fill.getShdwForegndTrans().getUfe().getFormula();
        addFormula(fs, result, strFormula, 8);
        strFormula = fill.getShdwBkgndTrans().getUfe().getFormula();
        addFormula(fs, result, strFormula, 9);
        strFormula = fill.getShapeShdwType().getUfe().getFormula();
        addFormula(fs, result, strFormula, 10);
        strFormula = fill.getShapeShdwOffsetX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 11);
        strFormula = fill.getShapeShdwOffsetY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 12);
        strFormula = fill.getShapeShdwObliqueAngle().getUfe().getFormula();
        addFormula(fs, result, strFormula, 13);
        strFormula = fill.getShapeShdwScaleFactor().getUfe().getFormula();
        addFormula(fs, result, strFormula, 14);
        return result;
    }

    /**
     * Line cells 0 to 9; end arrow size is cell 4 while begin arrow size is cell 8.
     */
    private ArrayList lineShapeFormulas(LineShape line, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = line.getLineWeight().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = line.getLineColor().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = line.getLinePattern().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = line.getRounding().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = line.getEndArrowSize().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = line.getBeginArrow().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = line.getEndArrow().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        strFormula = line.getLineCap().getUfe().getFormula();
        addFormula(fs, result, strFormula, 7);
        strFormula = line.getBeginArrowSize().getUfe().getFormula();
        addFormula(fs, result, strFormula, 8);
        strFormula = line.getLineColorTrans().getUfe().getFormula();
        addFormula(fs, result, strFormula, 9);
        return result;
    }

    /**
     * One-dimensional endpoints: begin X and Y as cells 0 and 1, end X and Y as 2 and 3.
     */
    private ArrayList xform1dFormulas(XForm1D xform, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = xform.getBeginX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = xform.getBeginY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = xform.getEndX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = xform.getEndY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        return result;
    }

    /**
     * Event cells 0 to 4, then the multi-drop event at 22.
     */
    private ArrayList eventFormulas(Event event, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = event.getTheData().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = event.getTheText().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = event.getEventDblClick().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = event.getEventXFMod().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = event.getEventDrop().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = event.getEventMultiDrop().getUfe().getFormula();
        addFormula(fs, result, strFormula, 22);
        return result;
    }

    /**
     * Shape transform cells 0 to 9: pin, size, local pin, angle, both flips and resize mode.
     */
    private ArrayList pdfFormulas(PdfOptions pdf, FormatState fs) throws Exception {
        ArrayList result = new ArrayList();
        String strFormula = pdf.getPinX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 0);
        strFormula = pdf.getPinY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 1);
        strFormula = pdf.getWidth().getUfe().getFormula();
        addFormula(fs, result, strFormula, 2);
        strFormula = pdf.getHeight().getUfe().getFormula();
        addFormula(fs, result, strFormula, 3);
        strFormula = pdf.getLocPinX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 4);
        strFormula = pdf.getLocPinY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 5);
        strFormula = pdf.getAngle().getUfe().getFormula();
        addFormula(fs, result, strFormula, 6);
        strFormula = pdf.getFlipX().getUfe().getFormula();
        addFormula(fs, result, strFormula, 7);
        strFormula = pdf.getFlipY().getUfe().getFormula();
        addFormula(fs, result, strFormula, 8);
        strFormula = pdf.getResizeMode().getUfe().getFormula();
        addFormula(fs, result, strFormula, 9);
        return result;
    }

    /**
     * Compiles one cell formula into a byte block appended to result and, when a state is given,
     * applies it to the parsed expression so dependencies can be recorded. Null, empty, "No
     * Formula" and "Inh" strings produce nothing, so the result lists only the cells that carry
     * real formulas.
     */
    private void addFormula(FormatState fs, ArrayList result, String strFormula, int ufe) throws Exception {
        if ((strFormula != null) && (strFormula.length() >0) && !strFormula.equals("No Formula") && !strFormula.equals("Inh")) {
            // Any exception from parsing, encoding or dependency registration is caught and
            // discarded below, so a formula that fails simply contributes no block, or stops after
            // its block was added.
            try {
                StreamWriter expItem = formulaParser.parse(strFormula);
                // The cell index becomes byte 5 of the block, which is how a reader tells which
                // cell each block belongs to.
                byte[] byteFormula = buildFormulaBytes(expItem.getEncodedTokens(), ufe);
                ByteListUtil.add(result, byteFormula);
                if (fs != null) {
                    // The same state object is shared by every cell of a section, so its cell
                    // index is overwritten before each apply.
                    fs.setCellIndex(ufe);
                    expItem.applyState(fs);
                    // Category 4 is checked after applyState, so it reflects what applying the
                    // state to this expression left in fs.
                    if (fs.getCategory() == 4) {
                        // An id is only found for the pattern described on resolveShapeIndex; -1
                        // skips all registration.
                        int id = resolveShapeIndex(expItem);
                        if (id != -1) {
                            Shape foundShape = findShapeById(id);
                            if (foundShape != null) {
                                // The category is changed on the shared fs itself, so once one
                                // cell registers a dependency, later cells of the same section no
                                // longer pass the category 4 check.
                                fs.setCategory(3);
                                // A deep clone is registered so the stored dependency keeps this
                                // cell index even though fs is reused for the next cell.
                                foundShape.getInheritEventCached().addDependency((FormatState) fs.deepClone());
                            }
                            // The dependency is also registered on the nearest enclosing shape
                            // recorded by updateContext, when there is one.
                            foundShape = contextShapes.getShape();
                            if (foundShape != null) {
                                fs.setCategory(3);
                                foundShape.getInheritEventCached().addDependency((FormatState) fs.deepClone());
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
            }
        }
    }

    // Layout: 4-byte total length, marker 0x02, cell index, token bytes, closing 0xFE.
    private byte[] buildFormulaBytes(ArrayList bytes, int ufe) {
        // Seven bytes of framing: four length bytes, the marker, the cell index and the closing
        // byte. For tokens of 3 and 5 bytes len is 15, tokens fill bytes 6 to 13 and 0xFE sits at
        // byte 14.
        int len = 7;
        for (Object b : bytes) {
            len += ((byte[]) b).length;
        }
        byte[] data = new byte[len];
        // The length written includes the framing itself, so it equals data.length.
        System.arraycopy(IntBytesConverter.getBytes(len), 0, data, 0, 4);
        data[4] = 0x02;
        // Narrowed to one byte; the largest index passed by the methods above is 57.
        data[5] = (byte) ufe;
        data[data.length - 1] = (byte) 0xFE;
        // Token copying starts right after the cell index and ends one byte before the closing
        // 0xFE set above.
        int index = 6;
        for (byte[] item : (ArrayList<byte[]>) bytes) {
            System.arraycopy(item, 0, data, index, item.length);
            index += item.length;

        }
        return data;
    }

    // Returns the referenced shape id when the formula is a one-argument function over a binary operation of two shape references.
    private int resolveShapeIndex(StreamWriter expItem) {
        // For an expression like F(A op B), where A and B are both shape references, the first
        // operand's shape id is returned; anything else returns -1.
        int id = -1;
        if (expItem.getItem() instanceof FunctionItem && expItem.getItem() != null) {

            if (expItem.getChildren() != null) {
                // Only a function with exactly one argument continues; zero or several arguments
                // return -1 at once.
                if (expItem.getChildren().size() == 1) {
                    expItem = (StreamWriter) expItem.getChildren().get(0);
                }
                else {
                    return id;
                }
                if (expItem.getItem() instanceof OperatorItem && expItem.getItem() != null) {
                    if (expItem.getChildren() != null) {
                        if (expItem.getChildren().size() == 2) {
                            StreamWriter exi1 = (StreamWriter) expItem.getChildren().get(0);
                            StreamWriter exi2 = (StreamWriter) expItem.getChildren().get(1);
                            // Both operands must be shape references, but only the left one's id
                            // is used.
                            if (isShapeRef(exi1) && isShapeRef(exi2)) {
                                id = ((ReferenceItem) exi1.getItem()).getShapeId();
                            }
                        }
                    }
                }
            }
        }
        return id;
    }

    /**
     * True only when the item is a reference whose target is a shape reference; cell or other
     * references return false.
     */
    private boolean isShapeRef(StreamWriter expItem) {
        boolean result = false;
        if (expItem.getItem() instanceof ReferenceItem) {
            if (((ReferenceItem) expItem.getItem()).getTarget() instanceof ShapeReference) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds a fresh context by walking outward from the shape's parent through getOuter. The
     * first Shape.Node met fixes the enclosing shape, so it is the nearest one; every other kind
     * is overwritten by each later match, so the outermost page sheet, document, style sheet, page
     * or master found wins.
     */
    private void updateContext(Shape shape) {
        ShapeContext context = new ShapeContext();
        VisioRecord vr = shape.getParent();
        while (vr != null) {
            if (vr instanceof Shape.Node) {
                // Checking for an existing shape keeps the nearest enclosing shape instead of a
                // farther ancestor group.
                if (context.getShape() == null) {
                    context.setShape(CastHelper.cast(vr, Shape.Node.class).getOwner());
                }
            }
            if (vr instanceof PageSheet.Node) {
                context.setPageSheet(CastHelper.cast(vr, PageSheet.Node.class).getPageSheet());
            }
            if (vr instanceof VisioDocument.Node) {
                context.setDocument(CastHelper.cast(vr, VisioDocument.Node.class).getDocument());
            }
            if (vr instanceof StyleSheet.Node) {
                context.setStyleSheet(CastHelper.cast(vr, StyleSheet.Node.class).getStyleSheet());
            }
            if (vr instanceof DiagramPage.Node) {
                context.setPage(CastHelper.cast(vr, DiagramPage.Node.class).getPage());
            }
            if (vr instanceof Master.Node) {
                context.setMaster(CastHelper.cast(vr, Master.Node.class).getMaster());
            }
            vr = vr.getOuter();
        }
        // The factory and contextShapes are updated together so parsing and findShapeById see the
        // same ancestors.
        expressionFactory.setContext(context);
        this.contextShapes = context;
    }

    /**
     * Looks up a shape by id in the current context, searching a master's shapes before a page's;
     * returns null with no context or no owner.
     */
    public Shape findShapeById(int id) {
        Shape shp = null;
        if (contextShapes != null) {
            // -1 means the current context shape rather than an id lookup.
            if (id == -1) {
                shp = contextShapes.getShape();
            }
            else {
                // When the context has a master, the page is never searched, even if the id is
                // absent from the master.
                if (contextShapes.getMaster() != null) {
                    shp = contextShapes.getMaster().getShapes().findById(id);
                }
                else {
                    if (contextShapes.getPage() != null) {
                        shp = contextShapes.getPage().getShapes().findById(id);
                    }
                }
            }
        }
        return shp;
    }

    /**
     * Gives the document sheet, the root shape and the document sheet's user rows their name ids.
     */
    private void assignDocumentNameIds() {
        MarkerC mc = document.getDocumentSheet();
        if (mc.getName() != null && mc.getName().length() > 0) {
            mc.nameId = nameIdMap.idOf(mc.getName());
        }
        else {
            // A missing or empty name falls back to the id of "TheDoc", so the document sheet
            // always ends up with an id from the table.
            mc.nameId = nameIdMap.idOf("TheDoc");
        }
        if (mc.getNameU() != null && mc.getNameU().length() > 0) {
            mc.nameUId = nameIdMap.idOf(mc.getNameU());
        }
        else {
            mc.nameUId = nameIdMap.idOf("TheDoc");
        }
        // The root shape comes from RangeList, not from document; zIndexA receives the Name id and
        // getMaxLineWeight the NameU id, the same fields assignShapeNameIds uses.
        Shape s = RangeList.getRootShape();
        if (s.getName() != null && s.getName().length() > 0) {
            s.zIndexA = nameIdMap.idOf(s.getName());
        }
        if (s.getNameU() != null && s.getNameU().length() > 0) {
            s.getMaxLineWeight = nameIdMap.idOf(s.getNameU());
        }
        if (mc.getUsers().getCount() > 0) {
            for (Object iObject : mc.getUsers()) {
                UserProperty user = (UserProperty) iObject;
                if (user.getName() != null && user.getName().length() > 0) {
                    user.nameId = nameIdMap.idOf(user.getName());
                }
                if (user.getNameU() != null && user.getNameU().length() > 0) {
                    user.nameUId = nameIdMap.idOf(user.getNameU());
                }
                // A user row without a NameU id takes its Name id; if both are missing, the values
                // are left as they are.
                if (user.nameUId < 0) {
                    user.nameUId = user.nameId;
                }
            }
        }
    }

    /**
     * Assigns ids to each master, its page sheet's user rows and all of its shapes, recursing into
     * groups via assignShapeNameIds.
     */
    private void assignMasterNameIds() {
        if (document.getMasters().getCount() > 0) {
            for (Object masterObj : document.getMasters()) {
                Master master = (Master) masterObj;
                if (master.getName() != null && master.getName().length() > 0) {
                    master.nameId = nameIdMap.idOf(master.getName());
                }
                if (master.getNameU() != null && master.getNameU().length() > 0) {
                    master.nameUId = nameIdMap.idOf(master.getNameU());
                }
                // NameU falls back to Name, but not the other way round for masters.
                if (master.nameUId < 0) {
                    master.nameUId = master.nameId;
                }
                if (master.getPageSheet().getUsers().getCount() > 0) {
                    for (Object uObj : master.getPageSheet().getUsers()) {
                        UserProperty user = (UserProperty) uObj;
                        if (user.getName() != null && user.getName().length() > 0) {
                            user.nameId = nameIdMap.idOf(user.getName());
                        }
                        if (user.getNameU() != null && user.getNameU().length() > 0) {
                            user.nameUId = nameIdMap.idOf(user.getNameU());
                        }
                        if (user.nameUId < 0) {
                            user.nameUId = user.nameId;
                        }
                    }
                }
                // Master shapes are processed here, which also sets their kept flag.
                if (master.getShapes().getCount() > 0) {
                    for (Object s : master.getShapes()) {
                        assignShapeNameIds((Shape) s);
                    }
                }
            }
        }
    }

    /**
     * Style sheets at positions 0 to 3 never get ids here; with six style sheets only indices 4
     * and 5 are named.
     */
    private void assignStyleSheetNameIds() {
        if (document.getStyleSheets().getCount() > 4) {
            for (int i = 4; i < document.getStyleSheets().getCount(); i++) {
                StyleSheet ss = document.getStyleSheets().get(i);
                if (ss.getName() != null && ss.getName().length() > 0) {
                    ss.nameId = nameIdMap.idOf(ss.getName());
                }
                if (ss.getNameU() != null && ss.getNameU().length() > 0) {
                    ss.nameUId = nameIdMap.idOf(ss.getNameU());
                }
                // As elsewhere, a missing NameU id copies the Name id.
                if (ss.nameUId < 0) {
                    ss.nameUId = ss.nameId;
                }
            }
        }
    }

    /**
     * Pages get ids for Name and NameU with fallback in both directions, then their shapes are
     * processed.
     */
    private void assignPageNameIds() {
        if (document.getPages().getCount() > 0) {
            for (Object pageObj : document.getPages()) {
                DiagramPage page = (DiagramPage) pageObj;
                if (page.getName() != null && page.getName().length() > 0) {
                    page.nameId = nameIdMap.idOf(page.getName());
                }
                if (page.getNameU() != null && page.getNameU().length() > 0) {
                    page.nameUId = nameIdMap.idOf(page.getNameU());
                }
                if (page.nameUId < 0) {
                    page.nameUId = page.nameId;
                }
                // Runs after the NameU fallback, so a page with only a NameU still ends up with a
                // Name id.
                if (page.nameId < 0 && page.nameUId >= 0) {
                    page.nameId = page.nameUId;
                }
                if (page.getShapes().getCount() > 0) {
                    for (Object sObj : page.getShapes()) {
                        assignShapeNameIds((Shape) sObj);
                    }
                }
            }
        }
    }

    /**
     * Assigns ids to a shape, its user, action, hyperlink, property and control rows, decides
     * whether it is kept, then recurses into children.
     */
    private void assignShapeNameIds(Shape shape) {
        // zIndexA holds the Name id and getMaxLineWeight the NameU id; buildFormulasForShape does
        // not read them, but the table they come from is handed to the expression factory.
        if (shape.getName() != null && shape.getName().length() > 0) {
            shape.zIndexA = nameIdMap.idOf(shape.getName());
        }
        if (shape.getNameU() != null && shape.getNameU().length() > 0) {
            shape.getMaxLineWeight = nameIdMap.idOf(shape.getNameU());
        }
        // Fallback runs in both directions: a missing NameU id copies Name's, otherwise a missing
        // Name id copies NameU's.
        if (shape.getMaxLineWeight < 0) {
            shape.getMaxLineWeight = shape.zIndexA;
        }
        else {
            if (shape.zIndexA < 0) {
                shape.zIndexA = shape.getMaxLineWeight;
            }
        }
        if (shape.getUsers() != null) {
            if (shape.getUsers().getCount() > 0) {
                for (Object uObj : shape.getUsers()) {
                    UserProperty user = (UserProperty) uObj;
                    if (user.getName() != null && user.getName().length() > 0) {
                        user.nameId = nameIdMap.idOf(user.getName());
                    }
                    if (user.getNameU() != null && user.getNameU().length() > 0) {
                        user.nameUId = nameIdMap.idOf(user.getNameU());
                    }
                    if (user.nameUId < 0) {
                        user.nameUId = user.nameId;
                    }
                }
            }
        }
        if (shape.getActs() != null) {
            if (shape.getActs().getCount() > 0) {
                for (Object aObj : shape.getActs()) {
                    ButtonRecordData act = (ButtonRecordData) aObj;
                    if (act.getName() != null && act.getName().length() > 0) {
                        act.nameId = nameIdMap.idOf(act.getName());
                    }
                    if (act.getNameU() != null && act.getNameU().length() > 0) {
                        act.nameUId = nameIdMap.idOf(act.getNameU());
                    }
                    if (act.nameUId < 0) {
                        act.nameUId = act.nameId;
                    }
                }
            }
        }
        if (shape.getHyperlinks() != null) {
            if (shape.getHyperlinks().getCount() > 0) {
                for (Object hObj : shape.getHyperlinks()) {
                    Hyperlink hlink = (Hyperlink) hObj;
                    if (hlink.getName() != null && hlink.getName().length() > 0) {
                        hlink.nameId = nameIdMap.idOf(hlink.getName());
                    }
                    if (hlink.getNameU() != null && hlink.getNameU().length() > 0) {
                        hlink.nameUId = nameIdMap.idOf(hlink.getNameU());
                    }
                    if (hlink.nameUId < 0) {
                        hlink.nameUId = hlink.nameId;
                    }
                }
            }
        }
        if (shape.getProps() != null) {
            if (shape.getProps().getCount() > 0) {
                for (Object pObj : shape.getProps()) {
                    DocProperty prop = (DocProperty) pObj;
                    if (prop.getName() != null && prop.getName().length() > 0) {
                        prop.nameId = nameIdMap.idOf(prop.getName());
                    }
                    if (prop.getNameU() != null && prop.getNameU().length() > 0) {
                        prop.nameUId = nameIdMap.idOf(prop.getNameU());
                    }
                    if (prop.nameUId < 0) {
                        prop.nameUId = prop.nameId;
                    }
                }
            }
        }
        if (shape.getControls() != null) {
            if (shape.getControls().getCount() > 0) {
                for (Control control : shape.getControls()) {
                    if (control.getName() != null && control.getName().length() > 0) {
                        // For controls, startIndex holds the Name id and endIndex the NameU id;
                        // buildFormulasForShape uses startIndex != -1 to decide whether a control
                        // gets a state.
                        control.startIndex = nameIdMap.idOf(control.getName());
                    }
                    if (control.getNameU() != null && control.getNameU().length() > 0) {
                        control.endIndex = nameIdMap.idOf(control.getNameU());
                    }
                    if (control.endIndex < 0) {
                        control.endIndex = control.startIndex;
                    }
                }
            }
        }
        // Every shape starts as kept; only the conditions below clear the flag.
        shape.setKept(true);
        if (shape.getType() != 0) {
            // Type 0 always stays kept. Type 3 is dropped only with no master shape, no geometry
            // and no foreign data bytes; any other non-zero type is dropped with no master shape
            // and no geometry, foreign data notwithstanding.
            if (shape.getType() == 3) {
                if (shape.getMasterShape() == null) {
                    if (shape.getGeoms().getCount() == 0) {
                        if (shape.getForeignData().getValue() == null || shape.getForeignData().getValue().length == 0) {
                            shape.setKept(false);
                        }
                    }
                }
            }
            else {
                if (shape.getMasterShape() == null) {
                    if (shape.getGeoms().getCount() == 0) {
                        shape.setKept(false);
                    }
                }
            }
        }
        // Children are processed after the parent, each deciding its own kept flag independently
        // of the parent's.
        if (shape.getShapes() != null) {
            if (shape.getShapes().getCount() > 0) {
                for (Object cObj : shape.getShapes()) {
                    assignShapeNameIds((Shape) cObj);
                }
            }
        }
    }

    private void traverseShapes() {
        if (document.getMasters().getCount() > 0) {
            for (Object mObj : document.getMasters()) {
                Master master = (Master) mObj;
                if (master.getShapes().getCount() > 0) {
                    for (Object sObj : master.getShapes()) {
                        traverseShape((Shape) sObj);
                    }
                }
            }
        }
        if (document.getPages().getCount() > 0) {
            for (Object pObj : document.getPages()) {
                DiagramPage page = (DiagramPage) pObj;
                if (page.getShapes().getCount() > 0) {
                    for (Object sObj : page.getShapes()) {
                        traverseShape((Shape) sObj);
                    }
                }
            }
        }
    }

    private void traverseShape(Shape shape) {
        if (shape.getShapes() != null) {
            if (shape.getShapes().getCount() > 0) {
                for (Object sObj : shape.getShapes()) {
                    traverseShape((Shape) sObj);
                }
            }
        }
    }

    /**
     * Builds the compound file: eight zero bytes, the 128-byte header and the root record tree go
     * into outStm, which is rewound and added as the VisioDocument stream before embedded storage
     * is written and the whole container is saved to outputStream.
     */
    private void writeDocument(ByteStream outStm) throws Exception {
        SerialRecord compressedRec = null;
        BinaryWriter binaryWriter = new BinaryWriter(outStm);
        // Only version 24 selects the first GUID; every other value, including the constructor's
        // default use, selects the second.
        if (version == 24) {
            visioStream = new CompoundDocument(visio2013Guid);
        }
        else {
            visioStream = new CompoundDocument(visio2010Guid);
        }
        binaryWriter.writeLong(0x0000000000000000L);
        // Building the root record runs every section writer and compresses their output, so this
        // is where the prepared formulas and names are consumed.
        compressedRec = buildRootRecord();
        // Offsets start at 0x80, matching the 128 header bytes written ahead of the record tree.
        assignOffsets(compressedRec, 0x80);
        // The header needs the root record's size and header, so it can only be built after
        // buildRootRecord.
        byte[] buffer = buildFileHeader(compressedRec);
        binaryWriter.write(buffer, 128);
        // The record tree follows the header; its layout matches the offsets assigned just above.
        compressedRec.writeTo(binaryWriter);
        binaryWriter.flush();
        // Rewinding is needed because addStream reads outStm from its current position.
        outStm.seek(0L, 0);
        visioStream.getRootStorage().addStream("VisioDocument", outStm);
        writeEmbeddedStorage();
        // Only now is anything written to outputStream; an exception earlier leaves it untouched.
        visioStream.save(outputStream);

    }

    /**
     * Post-order layout: children are placed one after another from the given offset, then the
     * record itself gets the offset just past its children. With two leaf children of sizes 10 and
     * 20 starting at 0x80, they get 0x80 and 0x8A and the parent gets 0x9E.
     */
    private void assignOffsets(SerialRecord record, int offset) throws Exception {
        if (record.getChildren() != null) {
            if (record.getChildren().size() > 0) {
                for (final SerialRecord chrec : (ArrayList<SerialRecord>) record.getChildren()) {
                    // A child's own children are laid out from the same start offset as the child
                    // before the child's offset is set.
                    assignOffsets(chrec, offset);
                    offset += chrec.getSize();
                }
            }
        }
        record.setOffset(offset);
    }

    /**
     * Fills a 128-byte header: a fixed byte signature, a few fixed values, the total size and the
     * root record's header at offset 36.
     */
    private byte[] buildFileHeader(SerialRecord record) {
        byte[] buffer = new byte[128];
        byte[] header = {86, 105, 115, 105, 111, 32, 40, 84, 77, 41, 32, 68, 114, 97, 119, 105, 110, 103, 13, 10};
        // The signature occupies the first 20 bytes; the remaining bytes stay zero unless set
        // below.
        System.arraycopy(header, 0, buffer, 0, header.length);
        buffer[26] = 11;
        // Bytes 28 to 31 hold the 128 header bytes plus the root record's size.
        System.arraycopy(IntBytesConverter.getBytes(0x80 + record.getSize()), 0, buffer, 28, 4);
        buffer[0x21] = (byte) 0x84;
        buffer[0x22] = 1;
        RangeList.writeHeader(buffer, record.getHeader(), 36);
        return buffer;

    }

    private SerialRecord buildRootRecord() throws Exception {
        final SerialRecord dumm = new SerialRecord();
        dumm.setInitialOffset(128);
        dumm.setHeader(new RecordHeader2(20, 0, 0, 0, (short) 82));
        final int indexEntryCount = 0x15;
        // 256 bytes of settings, an 8-byte count area, 21 entries of 18 bytes each and 4 trailing
        // bytes: 256 + 8 + 378 + 4 = 646 bytes.
        byte[] buffer = new byte[256 + (8 + (indexEntryCount * 18)) + 4];
        // The first four bytes record the 256-byte size of the settings area.
        System.arraycopy(IntBytesConverter.getBytes(256), 0, buffer, 0, 4);
        // Settings are written into the same buffer before the index, at offsets below 256.
        writeDocumentSettings(buffer);
        int index = 256;
        // The count occupies bytes 256 to 259; advancing by 8 leaves 260 to 263 zero, so entries
        // start at 264.
        System.arraycopy(IntBytesConverter.getBytes(indexEntryCount), 0, buffer, index, 4);
        index += 8;
        // addChildRecords must add exactly indexEntryCount records, since the buffer only has room
        // for that many entries.
        addChildRecords(dumm.getChildren());
        // Each entry is 18 bytes: type, id, offset and length in four bytes each, then format in
        // two. The values are whatever each header holds now, because assignOffsets only runs
        // after this method returns.
        for (final SerialRecord disposable: (ArrayList<SerialRecord>) dumm.getChildren()) {
            System.arraycopy(IntBytesConverter.getBytes(disposable.getHeader().getType()), 0, buffer, index, 4);
            index += 4;
            System.arraycopy(IntBytesConverter.getBytes(disposable.getHeader().getId()), 0, buffer, index, 4);
            index += 4;
            System.arraycopy(IntBytesConverter.getBytes(disposable.getHeader().getOffset()), 0, buffer, index, 4);
            index += 4;
            System.arraycopy(IntBytesConverter.getBytes(disposable.getHeader().getLength()), 0, buffer, index, 4);
            index += 4;
            // Only the first two bytes of the converted format value are copied.
            System.arraycopy(IntBytesConverter.getBytes(disposable.getHeader().getFormat()), 0, buffer, index, 2);
            index += 2;
        }
        dumm.setRawData(buffer);

        // The record header is prepended to the raw data and the combined bytes are compressed
        // into the stored form.
        byte[] header = RangeList.buildHeader(dumm.getHeader(), dumm.getRawData().length, 0);
        byte[] outData = new byte[dumm.getRawData().length + header.length];
        System.arraycopy(header, 0, outData, 0, header.length);
        System.arraycopy(dumm.getRawData(), 0, outData, header.length, dumm.getRawData().length);
        Compressor cmp = new Compressor();
        dumm.setStoredData(cmp.compress(new MemoryByteStream(outData)));

        // Format flags become 4 only for a compressed header whose format is not 82.
        if (dumm.getHeader().isCompressed() && dumm.getHeader().getFormat() != 82) {
            dumm.setFormatFlags(4);
        }
        return dumm;

    }

    /**
     * Appends the 21 child records in a fixed order; empty records with all-zero headers fill the
     * slots that have no content, so each built record keeps its position in the index.
     */
    private void addChildRecords(ArrayList records) throws Exception {
        SerialRecord dumm = null;
        // Slot 0 is the fonts record; the style sheets, masters, shape index, pages, document
        // sheet, windows and names follow at fixed later positions.
        records.add(buildFontsRecord());
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        records.add(buildChartRecord());
        // The section writers are given a null Options value, which they store in their options
        // field.
        records.add(buildStyleSheetsRecord((Options) null));
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        records.add(buildMastersRecord((Options) null));
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        records.add(buildShapeIndexRecord());
        records.add(buildPagesRecord((Options) null));
        records.add(buildDocumentSheetRecord((Options) null));
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        records.add(buildWindowsRecord());
        records.add(buildNamesRecord());
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
        dumm = new SerialRecord();
        dumm.setHeader(new RecordHeader2(0, 0, 0, 0, (short) 0));
        records.add(dumm);
    }

    /**
     * Writes the document settings into the root record buffer; Integer.MIN_VALUE marks an unset
     * value, whose bytes are then left zero.
     */
    private void writeDocumentSettings(byte[] buffer) throws Exception {
        MarkerB mark = document.getSettings();
        int value = mark.getActivePageId();
        // An unset active page falls back to the first page's ID, or -1 when the document has no
        // pages.
        if (mark.getActivePageId() == Integer.MIN_VALUE) {
            if (document.getPages().getCount() > 0) {
                DiagramPage page = (DiagramPage) document.getPages().get(0);
                value = page.getID();
            }
            else {
                value = -1;
            }
        }
        // The active page id is written unconditionally at offset 12, unlike the view fields
        // below.
        System.arraycopy(IntBytesConverter.getBytes(value), 0, buffer, 12, 4);

        // The view rectangle occupies offsets 24 to 39 in four 4-byte values, followed by the view
        // mode at 40.
        if (mark.getViewLeft() != Integer.MIN_VALUE) {
            System.arraycopy(IntBytesConverter.getBytes(mark.getViewLeft()), 0, buffer, 24, 4);
        }
        if (mark.getViewTop() != Integer.MIN_VALUE) {
            System.arraycopy(IntBytesConverter.getBytes(mark.getViewTop()), 0, buffer, 28, 4);
        }
        if (mark.getViewWidth() != Integer.MIN_VALUE) {
            System.arraycopy(IntBytesConverter.getBytes(mark.getViewWidth()), 0, buffer, 32, 4);
        }
        if (mark.getViewHeight() != Integer.MIN_VALUE) {
            System.arraycopy(IntBytesConverter.getBytes(mark.getViewHeight()), 0, buffer, 36, 4);
        }
        if (mark.getViewMode() != Integer.MIN_VALUE) {
            System.arraycopy(IntBytesConverter.getBytes(mark.getViewMode()), 0, buffer, 40, 4);
        }
        if (mark.getFlags() != Integer.MIN_VALUE) {
            // Bit 0x40 is always added to written flags, so flags 0x01 are stored as 0x41.
            System.arraycopy(IntBytesConverter.getBytes(mark.getFlags() | 0x40), 0, buffer, 44, 4);
        }
        if (mark.getDisplayOptions() != Integer.MIN_VALUE) {
            System.arraycopy(IntBytesConverter.getBytes(mark.getDisplayOptions()), 0, buffer, 48, 4);
        }
        // The five boolean settings go to 0x85 and 0x90 to 0x93 through RangeList.writeValue.
        RangeList.writeValue(buffer, 0x85, mark.getSnapEnabled());
        RangeList.writeValue(buffer, 0x90, mark.getGlueEnabled());
        RangeList.writeValue(buffer, 0x91, mark.getDynamicGridEnabled());
        RangeList.writeValue(buffer, 0x92, mark.getRulerVisible());
        RangeList.writeValue(buffer, 0x93, mark.getGridVisible());
        // The guide count is narrowed to one byte at 0x84.
        buffer[0x84] = (byte) mark.getGuidePositions().getCount();
        for (int i = 0; i < mark.getGuidePositions().getCount(); i++) {
            // Each guide takes eight bytes starting at 0x34, so guide i lands at 0x34 + 8i; the
            // third guide, i = 2, starts at 0x44.
            RangeList.writeDouble(buffer, 0x34 + (i * 8), mark.getGuidePositions().get(i).doubleValue());
        }
    }

    /**
     * Serializes the font table with ElementUtils, prepends the record header and stores the
     * compressed bytes.
     */
    private SerialRecord buildFontsRecord() throws Exception {
        final SerialRecord record = new SerialRecord();
        record.setInitialOffset(0);
        record.setHeader(new RecordHeader2(22, 0, 128, 0, (short) 66));
        final MemoryByteStream outStm = new MemoryByteStream();
        final BinaryWriter binaryWriter = new BinaryWriter(outStm);
        final ElementUtils elementWriter = new ElementUtils(document.getFonts(), binaryWriter);
        elementWriter.write();
        record.setRawData(outStm.toArray());
        // The header length is computed from the raw data before the header is prepended, so it
        // describes the payload alone.
        byte[] header = RangeList.buildHeader(record.getHeader(), record.getRawData().length, 0);
        byte[] outData = new byte[header.length + record.getRawData().length];
        System.arraycopy(header, 0, outData, 0, header.length);
        System.arraycopy(record.getRawData(), 0, outData, header.length, record.getRawData().length);
        Compressor cmp = new Compressor();
        record.setStoredData(cmp.compress(new MemoryByteStream(outData)));
        return record;

    }

    /**
     * Window data is stored uncompressed; the writer's child records are attached so assignOffsets
     * lays them out too.
     */
    private SerialRecord buildWindowsRecord() throws Exception {
        final SerialRecord record = new SerialRecord();
        record.setInitialOffset(0);
        record.setHeader(new RecordHeader2(216, 0, 0, 0, (short) 80));
        final MemoryByteStream outStm = new MemoryByteStream();
        final BinaryWriter binaryWriter = new BinaryWriter(outStm);
        final WindowsWriter pages = new WindowsWriter(document.getWindows(), binaryWriter);
        pages.write();
        record.setStoredData(outStm.toArray());
        record.setChildren(pages.records);

        if (record.getHeader().isCompressed() && record.getHeader().getFormat() != 82) {
            record.setFormatFlags(4);
        }
        return record;

    }

    /**
     * The shape index is compressed like the fonts and also keeps the writer's child records.
     */
    private SerialRecord buildShapeIndexRecord() throws Exception {
        final SerialRecord record = new SerialRecord();
        record.setInitialOffset(0);
        record.setHeader(new RecordHeader2(41, 0, 0, 0, (short) 82));
        final MemoryByteStream outStm = new MemoryByteStream();
        final BinaryWriter binaryWriter = new BinaryWriter(outStm);
        final ShapeIndexWriter shapeIndex = new ShapeIndexWriter(document.getShapeIndex(), binaryWriter);
        shapeIndex.write();
        record.setRawData(outStm.toArray());
        byte[] header = RangeList.buildHeader(record.getHeader(), record.getRawData().length, 0);
        byte[] outData = new byte[header.length + record.getRawData().length];
        System.arraycopy(header, 0, outData, 0, header.length);
        System.arraycopy(record.getRawData(), 0, outData, header.length, record.getRawData().length);
        Compressor cmp = new Compressor();
        record.setStoredData(cmp.compress(new MemoryByteStream(outData)));
        record.setChildren(shapeIndex.records);

        if (record.getHeader().isCompressed() && record.getHeader().getFormat() != 82) {
            record.setFormatFlags(4);
        }
        return record;

    }

    /**
     * Unlike the fonts and masters records, no record header is prepended before compression; the
     * record is instead flagged compressed directly.
     */
    private SerialRecord buildStyleSheetsRecord(Options options) throws Exception {
        final SerialRecord record = new SerialRecord();
        record.setInitialOffset(0);
        record.setHeader(new RecordHeader2(26, 0, 0, 0, (short) 210));
        final MemoryByteStream outStm = new MemoryByteStream();
        final BinaryWriter binaryWriter = new BinaryWriter(outStm);
        final StyleSheetWriter styleDef = new StyleSheetWriter(document.getStyleSheets(), binaryWriter, formulaParser);
        styleDef.options = options;
        styleDef.write();
        record.setRawData(outStm.toArray());

        Compressor cmp = new Compressor();
        record.setStoredData(cmp.compress(new MemoryByteStream(record.getRawData())));
        record.setCompressed(true);
        return record;

    }

    /**
     * Same scheme as the style sheets: compressed raw data with the compressed flag set and no
     * prepended header.
     */
    private SerialRecord buildDocumentSheetRecord(Options options) throws Exception {
        final SerialRecord record = new SerialRecord();
        record.setInitialOffset(0);
        record.setHeader(new RecordHeader2(49, 0, 0, 0, (short) 210));
        final MemoryByteStream outStm = new MemoryByteStream();
        final BinaryWriter binaryWriter = new BinaryWriter(outStm);
        final DocumentSheetWriter docDef = new DocumentSheetWriter(document.getDocumentSheet(), binaryWriter, formulaParser);
        docDef.options = options;
        docDef.write();
        record.setRawData(outStm.toArray());
        Compressor cmp = new Compressor();
        record.setStoredData(cmp.compress(new MemoryByteStream(record.getRawData())));
        record.setCompressed(true);
        return record;

    }

    /**
     * Masters are compressed with a prepended header and keep the writer's child records for
     * offset layout.
     */
    private SerialRecord buildMastersRecord(Options options) throws Exception {
        final SerialRecord record = new SerialRecord();
        record.setInitialOffset(0);
        record.setHeader(new RecordHeader2(29, 0, 0, 0, (short) 82));
        final MemoryByteStream outStm = new MemoryByteStream();
        final BinaryWriter binaryWriter = new BinaryWriter(outStm);
        final MastersWriter masters = new MastersWriter(document.getMasters(), binaryWriter, formulaParser);
        masters.options = options;
        masters.write();
        record.setRawData(outStm.toArray());
        byte[] header = RangeList.buildHeader(record.getHeader(), record.getRawData().length, 0);
        byte[] outData = new byte[header.length + record.getRawData().length];
        System.arraycopy(header, 0, outData, 0, header.length);
        System.arraycopy(record.getRawData(), 0, outData, header.length, record.getRawData().length);
        Compressor cmp = new Compressor();
        record.setStoredData(cmp.compress(new MemoryByteStream(outData)));
        record.setChildren(masters.records);

        if (record.getHeader().isCompressed() && record.getHeader().getFormat() != 82) {
            record.setFormatFlags(4);
        }
        return record;

    }

    /**
     * Page data is stored uncompressed with the writer's child records attached.
     */
    private SerialRecord buildPagesRecord(Options options) throws Exception {
        final SerialRecord record = new SerialRecord();
        record.setInitialOffset(0);
        record.setHeader(new RecordHeader2(39, 0, 0, 0, (short) 80));
        final MemoryByteStream outStm = new MemoryByteStream();
        final BinaryWriter binaryWriter = new BinaryWriter(outStm);
        final PagesWriter page = new PagesWriter(document.getPages(), binaryWriter, formulaParser);
        page.options = options;
        page.write();
        record.setStoredData(outStm.toArray());
        record.setChildren(page.records);

        if (record.getHeader().isCompressed() && record.getHeader().getFormat() != 82) {
            record.setFormatFlags(4);
        }
        return record;

    }

    /**
     * Chart data is stored uncompressed with its writer's child records.
     */
    private SerialRecord buildChartRecord() throws Exception {
        final SerialRecord record = new SerialRecord();
        record.setInitialOffset(0);
        record.setHeader(new RecordHeader2(203, 0, 0, 0, (short) 80));
        final MemoryByteStream outStm = new MemoryByteStream();
        final BinaryWriter binaryWriter = new BinaryWriter(outStm);
        final ChartRecord chart = new ChartRecord(document.getChartData(), binaryWriter);
        chart.write();
        record.setStoredData(outStm.toArray());
        record.setChildren(chart.records);

        if (record.getHeader().isCompressed() && record.getHeader().getFormat() != 82) {
            record.setFormatFlags(4);
        }
        return record;

    }

    /**
     * Serializes the names collected in nameIdMap; it runs after all id assignments and formula
     * compilation, so every name added by idOf is included.
     */
    private SerialRecord buildNamesRecord() throws Exception {
        final SerialRecord record = new SerialRecord();
        record.setInitialOffset(0);
        record.setHeader(new RecordHeader2(50, 0, 0, 0, (short) 84));
        final MemoryByteStream outStm = new MemoryByteStream();
        final BinaryWriter binaryWriter = new BinaryWriter(outStm);
        final NamesWriter pd = new NamesWriter(nameIdMap.names, binaryWriter);
        pd.write();
        record.setStoredData(outStm.toArray());
        record.setChildren(pd.records);

        if (record.getHeader().isCompressed() && record.getHeader().getFormat() != 82) {
            record.setFormatFlags(4);
        }
        return record;

    }

    /**
     * Embedded storage is written into the root storage only when the document has settings; it
     * must happen before visioStream.save so the storage is part of the saved file.
     */
    private void writeEmbeddedStorage()  throws Exception {
        if (document.getSettings() != null) {
            final StorageWriter solution = new StorageWriter();
            solution.write(document.getStorageData(), visioStream.getRootStorage());
        }
    }

}
