/*
 * Serializes an in-memory drawing document into a compound storage and saves it to the caller's
 * stream. write() first runs prepareNames, which records the names of sheets, styles, masters,
 * pages, shapes and rows in a NameTable, then compiles each set formula cell of styles and shapes
 * into byte blocks stored on its section. writeDocument then builds a root chunk holding document
 * properties and a 21-slot directory of child chunks. It writes a 128-byte header and the chunks
 * to a temporary stream, registers that stream and the package parts in the root storage, and
 * saves the storage. The shapeContext field is reset for each shape while formulas compile and is
 * read by findShapeById.
 */
package com.belvovio.comparison.internal.visio.records;

import com.belvovio.comparison.internal.visio.records.runtime.system.ByteConverter;
import com.belvovio.comparison.internal.visio.records.runtime.system.Guid;
import com.belvovio.comparison.internal.visio.records.runtime.system.TypeCast;
import com.belvovio.comparison.internal.visio.records.runtime.system.collections.ListHelper;
import com.belvovio.comparison.internal.visio.records.runtime.system.io.ByteStream;
import com.belvovio.comparison.internal.visio.records.runtime.system.io.ShapeFormulaSource;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Class for write document: builds the document stream and stores it,
 * together with the package parts, in the storage.
 */
class VisioDocumentWriter extends ReconnectSession
{
    /**
     * The model being serialized. The constructor already changes it by filling empty style
     * defaults and overwriting its version, and the name pass writes name indices and formula
     * lists back onto its objects.
     */
    private VisioDocument document;
    private StyleState styleState = new StyleState();

    /**
     * Created in writeDocument with one of the two class ids. Its root storage receives the
     * document stream and the package parts, and it is the object finally saved to outputStream.
     */
    private VisioStreamWriter visioStream;
    /**
     * Final destination of the saved storage. It is not the temporary in-memory stream that
     * write() passes to writeDocument, which only holds the chunk bytes until they become a stream
     * inside the storage.
     */
    private ShapeFormulaSource outputStream;
    /**
     * Only compared with 24 in writeDocument to choose the storage class id; it has no effect on
     * the version string the constructor stores on the document.
     */
    private int documentVersion;

    /**
     * Class id given to the storage writer for every documentVersion other than 24.
     */
    static final Guid visioDocumentClassId = new Guid("00021a14-0000-0000-c000-000000000046");
    /**
     * Class id given to the storage writer only when documentVersion is exactly 24.
     */
    static final Guid visio24ClassId = new Guid("00021a13-0000-0000-c000-000000000046");

    /**
     * Rebuilt on each prepareNames call. Objects keep the indices returned by add in their
     * nameIndex and nameUIndex fields, and the expression factory resolves names through it.
     * buildThemeChunk reads its names list, so it must be filled before writeDocument runs; until
     * then the field is null.
     */
    NameTable nameTable;
    /**
     * Created with the value 15, which matches the version string the constructor stores. It
     * receives the name table once naming is done, and a fresh ShapeContext before each shape's
     * formulas are compiled.
     */
    private ExpressionItemFactory expressionFactory;
    /**
     * Single compiler instance. addFormulaResult uses it for every cell, and the styles, pages,
     * masters and page-set writers receive the same object.
     */
    private FormulaCompiler2 formulaCompiler;

    /**
     * Null until the first shape is processed, so findShapeById returns null before then.
     * Afterwards it holds the context of the shape most recently passed to setShapeContext.
     */
    private ShapeContext shapeContext;

    /**
     * Constructor
     *
     * @param document
     *            The document being written
     * @param outputStream
     *            The stream the storage is saved to
     * @param documentVersion
     *            The version number for this document; 24 selects the alternate class id
     */
    public VisioDocumentWriter(VisioDocument document, ShapeFormulaSource outputStream, int documentVersion)
    {
        // Only references are stored here and nothing is written until write() is called, although
        // the document itself is modified below.
        this.document = document;
        this.documentVersion = documentVersion;
        this.outputStream = outputStream;

        // Defaults are filled only when the collection is empty, so caller-supplied defaults are
        // kept as they are. With none, ChildrenFixer supplies them before the settings chunk
        // serializes them.
        if (this.document.getStyleDefaults().getCount() == 0)
            ChildrenFixer.fillDefaults(this.document.getStyleDefaults());

        // document version
        this.document.setVersion("15");

        // The number 15 agrees with the version string above. FormulaCompiler2 is built on this
        // factory, so compiled formulas resolve names and shape references through whatever table
        // and context the factory holds when compile runs.
        expressionFactory = new ExpressionItemFactory(15);
        formulaCompiler = new FormulaCompiler2(expressionFactory);
    }

    /**
     * No work is done here; all naming and formula preparation happens at the start of write().
     */
    @Override
    public void prepare()
    {
    }

    /**
     * Writes the document
     */
    @Override
    public void write() throws Exception
    {
        // Naming and formula compilation must come before writeDocument, because the chunk writers
        // serialize the formula lists and name indices stored on the objects during this pass.
        prepareNames();
        // Temporary stream that receives the header and chunk bytes. writeDocument rewinds it,
        // adds it to the root storage and saves the storage before control returns here.
        ByteStream mem = new ByteStream();
        writeDocument(mem);
        // Disposal follows writeDocument, which has already saved the storage built from this
        // stream.
        mem.dispose();
        mem = null;
    }

    /**
     * The order of steps matters. Every name is registered before expressionFactory receives the
     * table, and formulas compile only afterwards, so references inside formulas can resolve the
     * names assigned here.
     */
    private void prepareNames() throws Exception
    {
        // A new table is built on every call. Objects whose name is null or empty are not touched
        // by the assign methods and keep whatever index fields they already had.
        nameTable = new NameTable(document);
        assignSheetNames();
        // Styles are named after the document sheet, then masters and their shapes through
        // assignPageNames, then pages and their shapes through assignLayerNames.
        assignStyleNames();
        assignPageNames();
        walkPageShapes();
        assignSheetNames();
        assignLayerNames();

        // store name table for use with expressions
        expressionFactory.setGlobalExpData(nameTable);

        // apply name and formula information to all styles
        applyStyleFormulas();

        // Clears the flags of every master and page shape, nested ones included, before any shape
        // formula is compiled.
        applyPageShapeFormulas();

        // apply name and formula information to all shapes
        applyShapeFormulas();

    }

    /**
     * Style formulas are collected with a null target, so addFormulaResult never binds them or
     * attaches targets to shapes; only the compiled blocks are kept on each section.
     */
    private void applyStyleFormulas() throws Exception
    {
        for (int i = 0; i < document.getStyleSheets().getCount(); i++)
        {
            StyleSheet s = document.getStyleSheets().get(i);
            // update() runs before the emptiness checks, so the sections tested below reflect its
            // result.
            s.update();

            // Line and fill are tested with isUnset, while the other sections use isEmpty. A
            // skipped section keeps whatever formulas list it already had.
            if (!s.getLine().isUnset())
                s.getLineData().formulas=collectFormulas(s.getLineData(), null);

            if (!s.getFill().isUnset())
                s.getFillData().formulas=collectFormulas(s.getFillData(), null);

            if (!s.getTextBlock().isEmpty())
                s.getTextBlock().formulas= collectFormulas(s.getTextBlock(), null);

            if (!s.getProtection().isEmpty())
                s.getProtection().formulas= collectFormulas(s.getProtection(), null);

            if (!s.getMisc().isEmpty())
                s.getMisc().formulas= collectFormulas(s.getMisc(), null);

            if (!s.getEvent().isEmpty())
                s.getEvent().formulas= collectFormulas(s.getEvent(), null);

            if (!s.getGroup().isEmpty())
                s.getGroup().formulas = collectFormulas(s.getGroup(), null);

            if (!s.getLayout().isEmpty())
                s.getLayout().formulas = collectFormulas(s.getLayout(), null);

            // The count comes from getChars, but the loop walks getCharData, and each character
            // row gets its own list.
            if ( s.getChars().getCount()>0)
            {
                for (Char cp : (Iterable<Char>) s.getCharData())
                {
                    cp.formulas = collectFormulas(cp, null);
                }
            }

            // Each paragraph row is compiled on its own, again with a null target.
            if (s.getParas().getCount()>0)
            {
                for (ParaProps pp : (Iterable<ParaProps>) s.getParas())
                {
                    pp.formulas = collectFormulas(pp, null);
                }
            }

        }
    }

    /**
     * Walks masters first and then pages, handing each top-level shape to resetShapeFlags. Empty
     * collections are skipped before an iterator is created.
     */
    private void applyPageShapeFormulas()
    {
        if (document.getMasters().getCount()>0)
        {
            for (ShapeStyle mp : (Iterable<ShapeStyle>) document.getMasters())
            {
                if (mp.getShapes().getCount()>0)
                {
                    Iterator iterator = mp.getShapes().iterator();
                    while (iterator.hasNext())
                        resetShapeFlags((Shape) iterator.next());
                }
            }
        }

        if (document.getPages().getCount()>0)
        {
            for (VisioPage pp : (Iterable<VisioPage>) document.getPages())
            {
                if (pp.getShapes().getCount()>0)
                {
                    Iterator iterator = pp.getShapes().iterator();
                    while (iterator.hasNext())
                        resetShapeFlags((Shape) iterator.next());
                }
            }
        }
    }

    /**
     * Pre-order recursion: a shape's own flags are reset before its children's, down to any
     * nesting depth.
     */
    private void resetShapeFlags(Shape sp)
    {
        sp.resetFlags();
        if (sp.getShapes().getCount()>0)
        {
            Iterator iterator = sp.getShapes().iterator();
            while (iterator.hasNext())
                resetShapeFlags((Shape) iterator.next());
        }
    }

    /**
     * Masters are processed before pages. Each top-level shape goes to applyShapeFormulaSet, which
     * handles its sub-shapes itself.
     */
    private void applyShapeFormulas() throws Exception
    {
        if (document.getMasters().getCount()>0)
        {
            for (ShapeStyle mp : (Iterable<ShapeStyle>) document.getMasters())
            {
                if (mp.getShapes().getCount()>0)
                {
                    // For each shape on the master...
                    Iterator iterator = mp.getShapes().iterator();
                    while (iterator.hasNext())
                        applyShapeFormulaSet((Shape) iterator.next());
                }
            }
        }

        if (document.getPages().getCount()>0)
        {
            for (VisioPage pp : (Iterable<VisioPage>) document.getPages())
            {
                if (pp.getShapes().getCount()>0)
                {
                    // For each shape on the page...
                    Iterator iterator = pp.getShapes().iterator();
                    while (iterator.hasNext())
                        applyShapeFormulaSet((Shape) iterator.next());
                }
            }
        }
    }

    /**
     * Compiles every non-empty section of one shape and then recurses into its sub-shapes. Each
     * section gets a target from FormulaCompiler that identifies the shape, the section and the
     * row. Named rows without a name index get no target, so their formulas compile but are never
     * bound.
     */
    private void applyShapeFormulaSet(Shape sp) throws Exception
    {
        sp.resetFlags();
        // The context must be set before compiling, because the expression factory resolves
        // references against it and addFormulaResult reads shapeContext when attaching targets.
        // Sub-shapes replace it only in the recursion at the end, after this shape's sections are
        // done.
        setShapeContext(sp);

        // One variable is reused across sections, and each section replaces it with a new target.
        // addFormulaResult overwrites the target's field id for every cell, which is why the
        // copies it attaches are deep clones.
        FormulaTarget t = null;

        // The transform section is skipped when isDefault reports true, unlike the other sections,
        // which test isEmpty or isUnset.
        if (!sp.getXForm().isDefault())
        {
            t = FormulaCompiler.xformTarget(sp);
            sp.getXFormData().formulas = collectFormulas(sp.getXFormData(), t);
        }

        if (!sp.getEvent().isEmpty())
        {
            FormulaTarget t2 = FormulaCompiler.eventTarget(sp);
            sp.getEventData().formulas = collectFormulas(sp.getEventData(), t2);
        }

        if (!sp.getXForm1D().isEmpty())
        {
            t = FormulaCompiler.xform1DTarget(sp);
            sp.getXForm1DData().formulas = collectFormulas(sp.getXForm1DData(), t);
        }

        if (!sp.getLine().isUnset())
        {
            t = FormulaCompiler.lineTarget(sp);
            sp.getLineData().formulas=collectFormulas(sp.getLineData(), t);
        }

        if (!sp.getFill().isUnset())
        {
            t = FormulaCompiler.fillTarget(sp);
            sp.getFillData().formulas=collectFormulas(sp.getFillData(), t);
        }

        if (!sp.getTextXForm().isEmpty())
        {
            t = FormulaCompiler.textXFormTarget(sp);
            sp.getTextXFormData().formulas = collectFormulas(sp.getTextXFormData(), t);
        }

        if (!sp.getTextBlock().isEmpty())
        {
            t = FormulaCompiler.textBlockTarget(sp);
            sp.getTextBlockData().formulas = collectFormulas(sp.getTextBlockData(), t);
        }

        if (!sp.getGroup().isEmpty())
        {
            t = FormulaCompiler.groupTarget(sp);
            sp.getGroupData().formulas = collectFormulas(sp.getGroupData(), t);
        }

        if (!sp.getMisc().isEmpty())
        {
            t = FormulaCompiler.miscTarget(sp);
            sp.getMiscData().formulas = collectFormulas(sp.getMiscData(), t);
        }

        if (!sp.getProtection().isEmpty())
        {
            t = FormulaCompiler.protectionTarget(sp);
            sp.getProtectionData().formulas = collectFormulas(sp.getProtectionData(), t);
        }

        if (!sp.getLayout().isEmpty())
        {
            t = FormulaCompiler.layoutTarget(sp);
            sp.getLayoutData().formulas = collectFormulas(sp.getLayoutData(), t);
        }

        // controls
        if (sp.getControls().getCount()>0)
        {
            // A control with nameIndex -1 keeps a null target, so its cells compile but are
            // neither bound nor attached to any shape.
            for (Control cp : (Iterable<Control>) sp.getControlData())
            {
                FormulaTarget t2 = null;
                if (cp.nameIndex != -1)
                {
                    t2 = FormulaCompiler.controlTarget(sp, cp);
                }
                cp.formulas = collectFormulas(cp, t2);
            }
        }

        // geometry
        if (sp.getGeometryData().getCount()>0)
        {
            // The path row itself uses row index 0, and coordinate j uses j + 1. For example, the
            // third coordinate of the first path gets geometryTarget(sp, 0, 3).
            for (int i = 0; i < sp.getGeometryData().getCount(); i++)
            {
                Path gp = sp.getGeometryData().getPath(i);
                gp.formulas = (collectFormulas(gp, FormulaCompiler.geometryTarget(sp, i, 0)));

                for (int j = 0; j < gp.getCoordinates().getCount(); j++)
                {
                    FormulaTarget gt = FormulaCompiler.geometryTarget(sp, i, j + 1);
                    Coordinate sg = gp.getCoordinates().get(j);

                    // The first matching type in this chain decides which overload runs, so the
                    // order matters if any of these types extend one another. A coordinate of none
                    // of these types keeps its existing formulas.
                    if (sg instanceof MoveSegment)
                        sg.formulas = collectFormulas((MoveSegment)sg, gt);
                    else if (sg instanceof ArcConvertible)
                        sg.formulas = collectFormulas((ArcConvertible)sg, gt);
                    else if (sg instanceof CurveSegment)
                        sg.formulas = collectFormulas((CurveSegment)sg, gt);
                    else if (sg instanceof CurveConvertible)
                        sg.formulas = collectFormulas((CurveConvertible)sg, gt);
                    else if (sg instanceof ArcToShape)
                        sg.formulas = collectFormulas((ArcToShape)sg, gt);
                    else if (sg instanceof ArcSegment)
                        sg.formulas = collectFormulas((ArcSegment)sg, gt);
                    else if (sg instanceof Ellipse)
                        sg.formulas = collectFormulas((Ellipse)sg, gt);
                    else if (sg instanceof EllipticalArcTo)
                        sg.formulas = collectFormulas((EllipticalArcTo)sg, gt);
                    else if (sg instanceof QuadConvertible)
                        sg.formulas = collectFormulas((QuadConvertible)sg, gt);
                    else if (sg instanceof SplineStart)
                        sg.formulas = collectFormulas((SplineStart)sg, gt);
                    else if (sg instanceof SplineKnot)
                        sg.formulas = collectFormulas((SplineKnot)sg, gt);
                    else if (sg instanceof BinaryDataCoordinate)
                        sg.formulas = collectFormulas((BinaryDataCoordinate)sg, gt);
                    else if (sg instanceof TextDataCoordinate)
                        sg.formulas = collectFormulas((TextDataCoordinate)sg, gt);
                }
            }
        }

        // paragraphs
        if (sp.getParas().getCount()>0)
        {
            // Paragraph i is targeted with index i, so targets follow the order of the collection.
            ParagraphCollection pg = sp.getParagraphData();
            for (int i = 0; i < pg.getCount(); i++)
            {
                ParaProps pp = pg.getParagraph(i);
                pp.formulas = collectFormulas(pp, FormulaCompiler.paragraphTarget(sp, i));
            }
        }

        // characters
        if (sp.getChars().getCount()>0)
        {
            // Character rows likewise use their position in the collection as the target index.
            CharCollection cg = sp.getCharData();
            for (int i = 0; i < cg.getCount(); i++)
            {
                Char cp = cg.get(i);
                cp.formulas = collectFormulas(cp, FormulaCompiler.charTarget(sp, i));
            }
        }

        // Users
        if (sp.getUsers().getCount()>0)
        {
            // Users without a name index compile with a null target, the same as controls, actions
            // and hyperlinks.
            for (UserRecord up : (Iterable<UserRecord>) sp.getUserData())
            {
                FormulaTarget t2 = null;
                if (up.nameIndex != -1)
                    t2 = FormulaCompiler.userTarget(sp, up);

                up.formulas = collectFormulas(up, t2);
            }
        }

        // Properties
        if (sp.getProps().getCount()>0)
        {
            for (Prop pp : (Iterable<Prop>) sp.getPropData())
            {
                FormulaTarget t2 = null;
                if (pp.nameIndex != -1)
                    t2 = FormulaCompiler.propTarget(sp, pp);

                // no formulas are collected for properties
            }
        }

        // Actions
        if (sp.getActs().getCount()>0)
        {
            for (Action ap : (Iterable<Action>) sp.getActData())
            {
                FormulaTarget t2 = null;
                if (ap.nameIndex != -1)
                    t2 = FormulaCompiler.actionTarget(sp, ap);

                ap.formulas = collectFormulas(ap, t2);
            }
        }

        // Hyperlinks
        if (sp.getHyperlinks().getCount()>0)
        {
            for (Hyperlink hp : (Iterable<Hyperlink>) sp.getHyperlinkData())
            {
                FormulaTarget t2 = null;
                if (hp.nameIndex != -1)
                    t2 = FormulaCompiler.hyperlinkTarget(sp, hp);

                hp.formulas = collectFormulas(hp, t2);
            }
        }

        // Scratch
        if (sp.getScratchs().getCount()>0)
        {
            // Scratch rows and connection points both use rowTarget with the row position, so row
            // i of either section gets a target built the same way.
            ScratchCollection scg = sp.getScratchData();
            for (int i = 0; i < scg.getCount(); i++)
            {
                Scratch sc = scg.get(i);
                sc.formulas = collectFormulas(sc, FormulaCompiler.rowTarget(sp, i));
            }
        }

        // connection points
        if (sp.getConnections().getCount()>0)
        {
            ConnectionCollection scg = sp.getConnectionData();
            for (int i = 0; i < scg.getCount(); i++)
            {
                Connection cpt = scg.get(i);
                cpt.formulas = collectFormulas(cpt, FormulaCompiler.rowTarget(sp, i));
            }
        }

        // fields
        if (sp.getFields().getCount()>0)
        {
            // Fields use their position with fieldTarget, and every field compiles with a target.
            FieldCollection flg = sp.getFieldData();
            for (int i = 0; i < flg.getCount(); i++)
            {
                Field fl = flg.get(i);
                fl.formulas = collectFormulas(fl, FormulaCompiler.fieldTarget(sp, i));
            }
        }

        // Sub-shapes
        if (sp.getShapes().getCount()>0)
        {
            // Recursion covers nested groups to any depth. Each sub-shape sets its own context, so
            // shapeContext ends up pointing at the last shape processed.
            Iterator iterator = sp.getShapes().iterator();
            while (iterator.hasNext())
                applyShapeFormulaSet((Shape) iterator.next());
        }
    }

    // User formulas for user-defined properties
    private java.util.ArrayList collectFormulas(UserRecord up, FormulaTarget target) throws Exception
    {
        // Only the value cell, with field id 0, is collected for user rows; a null, empty or
        // filtered formula leaves the list empty.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, up.getValue().getUfev().getFormula(), 0);

        return formset;
    }

    // List of formulas applied to action data
    private java.util.ArrayList collectFormulas(Action ap, FormulaTarget target) throws Exception
    {
        // Action field ids start at 3. buildFormulaBlock writes each id into its own block, so
        // list positions need not match ids when cells are skipped.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, ap.getTagName().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, ap.getChecked().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, ap.getDisabled().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, ap.getReadOnly().getUfe().getFormula(), 6);
        addFormulaResult(target, formset, ap.getInvisible().getUfe().getFormula(), 7);
        addFormulaResult(target, formset, ap.getBeginGroup().getUfe().getFormula(), 8);
        addFormulaResult(target, formset, ap.getFlyoutChild().getUfe().getFormula(), 9);

        return formset;
    }

    // List of formulas applied to hyperlink data
    private java.util.ArrayList collectFormulas(Hyperlink hp, FormulaTarget target) throws Exception
    {
        // Ids 6 and 9 to 14 are not used here. NewWindow, Default and Invisible are read through
        // getUfe, and the other cells through getUfev.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, hp.getDescription().getUfev().getFormula(), 0);
        addFormulaResult(target, formset, hp.getAddress().getUfev().getFormula(), 1);
        addFormulaResult(target, formset, hp.getSubAddress().getUfev().getFormula(), 2);
        addFormulaResult(target, formset, hp.getExtraInfo().getUfev().getFormula(), 3);
        addFormulaResult(target, formset, hp.getFrame().getUfev().getFormula(), 4);
        addFormulaResult(target, formset, hp.getNewWindow().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, hp.getDefault().getUfe().getFormula(), 7);
        addFormulaResult(target, formset, hp.getInvisible().getUfe().getFormula(), 8);
        addFormulaResult(target, formset, hp.getSortKey().getUfev().getFormula(), 15);

        return formset;
    }

    // List of formulas applied to field data
    private java.util.ArrayList collectFormulas(Field fl, FormulaTarget target) throws Exception
    {
        // Ids 6, 8 and 9 are not used. Value and Format are read through getUfev, the rest through
        // getUfe.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, fl.getValue().getUfev().getFormula(), 0);
        addFormulaResult(target, formset, fl.getEditMode().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, fl.getFormat().getUfev().getFormula(), 2);
        addFormulaResult(target, formset, fl.getType().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, fl.getUICat().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, fl.getUICod().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, fl.getCalendar().getUfe().getFormula(), 7);
        addFormulaResult(target, formset, fl.getObjectKind().getUfe().getFormula(), 10);

        return formset;
    }

    // List of formulas applied to scratch data
    private java.util.ArrayList collectFormulas(Scratch sc, FormulaTarget target) throws Exception
    {
        // A to D are read through getUfev, while X and Y use getUfe; the ids run from 0 to 5 with
        // no gaps.
        java.util.ArrayList fset = new java.util.ArrayList();

        addFormulaResult(target, fset, sc.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, fset, sc.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, fset, sc.getA().getUfev().getFormula(), 2);
        addFormulaResult(target, fset, sc.getB().getUfev().getFormula(), 3);
        addFormulaResult(target, fset, sc.getC().getUfev().getFormula(), 4);
        addFormulaResult(target, fset, sc.getD().getUfev().getFormula(), 5);

        return fset;
    }

    // List of formulas applied to connection point data
    private java.util.ArrayList collectFormulas(Connection cpt, FormulaTarget target) throws Exception
    {
        // Seven cells with ids 0 to 6 and no gaps, all read through getUfe.
        java.util.ArrayList fset = new java.util.ArrayList();

        addFormulaResult(target, fset, cpt.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, fset, cpt.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, fset, cpt.getDirX().getUfe().getFormula(), 2);
        addFormulaResult(target, fset, cpt.getDirY().getUfe().getFormula(), 3);
        addFormulaResult(target, fset, cpt.getType().getUfe().getFormula(), 4);
        addFormulaResult(target, fset, cpt.getAutoGen().getUfe().getFormula(), 5);
        addFormulaResult(target, fset, cpt.getPrompt().getUfe().getFormula(), 6);

        return fset;
    }

    // List of formulas applied to character properties
    private java.util.ArrayList collectFormulas(Char cp, FormulaTarget target) throws Exception
    {
        // Ids run from 0 to 11, skip 12, continue from 13 to 17, then jump to 0x33 (51) through
        // 0x36 (54) and to 0x39 (57). All of them fit in the single byte buildFormulaBlock stores.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, cp.getFont().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, cp.getColor().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, cp.getStyle().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, cp.getCase().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, cp.getPos().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, cp.getFontScale().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, cp.getLocale().getUfe().getFormula(), 6);
        addFormulaResult(target, formset, cp.getSize().getUfe().getFormula(), 7);
        addFormulaResult(target, formset, cp.getDblUnderline().getUfe().getFormula(), 8);
        addFormulaResult(target, formset, cp.getOverline().getUfe().getFormula(), 9);
        addFormulaResult(target, formset, cp.getStrikethru().getUfe().getFormula(), 10);
        addFormulaResult(target, formset, cp.getHighlight().getUfe().getFormula(), 11);
        addFormulaResult(target, formset, cp.getDoubleStrikethrough().getUfe().getFormula(), 13);
        addFormulaResult(target, formset, cp.getRTLText().getUfe().getFormula(), 14);
        addFormulaResult(target, formset, cp.getUseVertical().getUfe().getFormula(), 15);
        addFormulaResult(target, formset, cp.getLetterspace().getUfe().getFormula(), 16);
        addFormulaResult(target, formset, cp.getColorTrans().getUfe().getFormula(), 17);
        addFormulaResult(target, formset, cp.getAsianFont().getUfe().getFormula(), 0x33);
        addFormulaResult(target, formset, cp.getComplexScriptFont().getUfe().getFormula(), 0x34);
        addFormulaResult(target, formset, cp.getLocalizeFont().getUfe().getFormula(), 0x35);
        addFormulaResult(target, formset, cp.getComplexScriptSize().getUfe().getFormula(), 0x36);
        addFormulaResult(target, formset, cp.getLangID().getUfe().getFormula(), 0x39);

        return formset;
    }

    // List of formulas applied to paragraph properties
    private java.util.ArrayList collectFormulas(ParaProps pp, FormulaTarget target) throws Exception
    {
        // Fourteen cells with ids 0 to 13 in order; any cell whose formula is filtered or fails to
        // compile is absent from the list.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, pp.getIndFirst().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, pp.getIndLeft().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, pp.getIndRight().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, pp.getSpLine().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, pp.getSpBefore().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, pp.getSpAfter().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, pp.getHorzAlign().getUfe().getFormula(), 6);
        addFormulaResult(target, formset, pp.getBullet().getUfe().getFormula(), 7);
        addFormulaResult(target, formset, pp.getBulletStr().getUfe().getFormula(), 8);
        addFormulaResult(target, formset, pp.getBulletFont().getUfe().getFormula(), 9);
        addFormulaResult(target, formset, pp.getLocalizeBulletFont().getUfe().getFormula(), 10);
        addFormulaResult(target, formset, pp.getBulletFontSize().getUfe().getFormula(), 11);
        addFormulaResult(target, formset, pp.getTextPosAfterBullet().getUfe().getFormula(), 12);
        addFormulaResult(target, formset, pp.getFlags().getUfe().getFormula(), 13);

        return formset;
    }

    // List of formulas applied to a Text coordinate
    private java.util.ArrayList collectFormulas(TextDataCoordinate ds, FormulaTarget target) throws Exception
    {
        // Seven cells with ids 0 to 6, one for X, Y and each of A to E.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, ds.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, ds.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, ds.getA().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, ds.getB().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, ds.getC().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, ds.getD().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, ds.getE().getUfe().getFormula(), 6);

        return formset;
    }

    // List of formulas applied to a Binary coordinate
    private java.util.ArrayList collectFormulas(BinaryDataCoordinate ds, FormulaTarget target) throws Exception
    {
        // X, Y and the data cell, with ids 0 to 2.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, ds.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, ds.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, ds.getData().getUfe().getFormula(), 2);

        return formset;
    }

    // List of formulas applied to SplineKnot geometry
    private java.util.ArrayList collectFormulas(SplineKnot sg, FormulaTarget target) throws Exception
    {
        // Three cells with ids 0 to 2, the same layout as the arc segment and arc-to overloads.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, sg.getA().getUfe().getFormula(), 2);

        return formset;
    }

    // List of formulas applied to SplineStart geometry
    private java.util.ArrayList collectFormulas(SplineStart sg, FormulaTarget target) throws Exception
    {
        // Six cells with ids 0 to 5, the same layout as the quad, elliptical arc and ellipse
        // overloads.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, sg.getA().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, sg.getB().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, sg.getC().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, sg.getD().getUfe().getFormula(), 5);

        return formset;
    }

    // List of formulas applied to a Quad-convertible geometry
    private java.util.ArrayList collectFormulas(QuadConvertible sg, FormulaTarget target) throws Exception
    {
        // X, Y and A to D with ids 0 to 5.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, sg.getA().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, sg.getB().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, sg.getC().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, sg.getD().getUfe().getFormula(), 5);

        return formset;
    }

    // List of formulas applied to elliptical arc geometry
    private java.util.ArrayList collectFormulas(EllipticalArcTo sg, FormulaTarget target) throws Exception
    {
        // Same six-cell layout, with ids 0 to 5.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, sg.getA().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, sg.getB().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, sg.getC().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, sg.getD().getUfe().getFormula(), 5);

        return formset;
    }

    // List of formulas applied to ellipse geometry
    private java.util.ArrayList collectFormulas(Ellipse sg, FormulaTarget target) throws Exception
    {
        // Same six-cell layout, with ids 0 to 5.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, sg.getA().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, sg.getB().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, sg.getC().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, sg.getD().getUfe().getFormula(), 5);

        return formset;
    }

    // List of formulas applied to arc segment geometry
    private java.util.ArrayList collectFormulas(ArcSegment sg, FormulaTarget target) throws Exception
    {
        // X, Y and A with ids 0 to 2.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, sg.getA().getUfe().getFormula(), 2);

        return formset;
    }

    // List of formulas applied to arc-to geometry
    private java.util.ArrayList collectFormulas(ArcToShape sg, FormulaTarget target) throws Exception
    {
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, sg.getA().getUfe().getFormula(), 2);

        return formset;
    }

    // List of formulas applied to a curve-convertible geometry
    private java.util.ArrayList collectFormulas(CurveConvertible sg, FormulaTarget target) throws Exception
    {
        // X and Y only, with ids 0 and 1, as for curve, arc-convertible and move segments.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);

        return formset;
    }

    // List of formulas applied to a curve segment geometry
    private java.util.ArrayList collectFormulas(CurveSegment sg, FormulaTarget target) throws Exception
    {
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);

        return formset;
    }

    // List of formulas applied to an arc-convertible geometry
    private java.util.ArrayList collectFormulas(ArcConvertible sg, FormulaTarget target) throws Exception
    {
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);

        return formset;
    }

    // List of formulas applied to a move segment geometry
    private java.util.ArrayList collectFormulas(MoveSegment sg, FormulaTarget target) throws Exception
    {
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sg.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sg.getY().getUfe().getFormula(), 1);

        return formset;
    }

    // List of formulas applied to the Geometry section
    private java.util.ArrayList collectFormulas(Path gp, FormulaTarget target) throws Exception
    {
        // Id 4 is not used; NoQuickDrag takes id 5.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, gp.getNoFill().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, gp.getNoLine().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, gp.getNoShow().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, gp.getNoSnap().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, gp.getNoQuickDrag().getUfe().getFormula(), 5);

        return formset;
    }

    // List of formulas applied to control data
    private java.util.ArrayList collectFormulas(Control cp, FormulaTarget target) throws Exception
    {
        // The glue cell is read through canGlue() and gets id 6 after the six position cells.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, cp.getX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, cp.getY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, cp.getXDyn().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, cp.getYDyn().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, cp.getXCon().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, cp.getYCon().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, cp.canGlue().getUfe().getFormula(), 6);

        return formset;
    }

    // List of formulas applied to layout properties
    private java.util.ArrayList collectFormulas(ParagraphProperties pp, FormulaTarget target) throws Exception
    {
        // Ids 4 to 7 and 15 are not used; the last cell gets id 22.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, pp.getPermeableX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, pp.getPermeableY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, pp.getPermeablePlace().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, pp.getFixedCode().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, pp.getConFixedCode().getUfe().getFormula(), 8);
        addFormulaResult(target, formset, pp.getConLineJumpCode().getUfe().getFormula(), 9);
        addFormulaResult(target, formset, pp.getConLineJumpStyle().getUfe().getFormula(), 10);
        addFormulaResult(target, formset, pp.getConLineJumpDirX().getUfe().getFormula(), 11);
        addFormulaResult(target, formset, pp.getConLineJumpDirY().getUfe().getFormula(), 12);
        addFormulaResult(target, formset, pp.getPlaceFlip().getUfe().getFormula(), 13);
        addFormulaResult(target, formset, pp.getConLineRouteExt().getUfe().getFormula(), 14);
        addFormulaResult(target, formset, pp.getShapeSplit().getUfe().getFormula(), 16);
        addFormulaResult(target, formset, pp.getShapeSplittable().getUfe().getFormula(), 17);
        addFormulaResult(target, formset, pp.getRouteStyle().getUfe().getFormula(), 18);
        addFormulaResult(target, formset, pp.getPlaceStyle().getUfe().getFormula(), 19);
        addFormulaResult(target, formset, pp.getPlowCode().getUfe().getFormula(), 20);
        addFormulaResult(target, formset, pp.getDisplayLevel().getUfe().getFormula(), 21);
        addFormulaResult(target, formset, pp.getRelationships().getUfe().getFormula(), 22);

        return formset;
    }

    // List of formulas applied to protection properties
    private java.util.ArrayList collectFormulas(CharacterProperties cp, FormulaTarget target) throws Exception
    {
        // Twenty cells with contiguous ids from 0 to 19.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, cp.getLockWidth().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, cp.getLockHeight().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, cp.getLockMoveX().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, cp.getLockMoveY().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, cp.getLockAspect().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, cp.getLockDelete().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, cp.getLockBegin().getUfe().getFormula(), 6);
        addFormulaResult(target, formset, cp.getLockEnd().getUfe().getFormula(), 7);
        addFormulaResult(target, formset, cp.getLockRotate().getUfe().getFormula(), 8);
        addFormulaResult(target, formset, cp.getLockCrop().getUfe().getFormula(), 9);
        addFormulaResult(target, formset, cp.getLockVtxEdit().getUfe().getFormula(), 10);
        addFormulaResult(target, formset, cp.getLockTextEdit().getUfe().getFormula(), 11);
        addFormulaResult(target, formset, cp.getLockFormat().getUfe().getFormula(), 12);
        addFormulaResult(target, formset, cp.getLockGroup().getUfe().getFormula(), 13);
        addFormulaResult(target, formset, cp.getLockCalcWH().getUfe().getFormula(), 14);
        addFormulaResult(target, formset, cp.getLockSelect().getUfe().getFormula(), 15);
        addFormulaResult(target, formset, cp.getLockCustProp().getUfe().getFormula(), 16);
        addFormulaResult(target, formset, cp.getLockFromGroupFormat().getUfe().getFormula(), 17);
        addFormulaResult(target, formset, cp.getLockThemeColors().getUfe().getFormula(), 18);
        addFormulaResult(target, formset, cp.getLockThemeEffects().getUfe().getFormula(), 19);

        return formset;
    }

    // List of formulas applied to miscellaneous shape properties
    private java.util.ArrayList collectFormulas(ShapeFormatProperties sp, FormulaTarget target) throws Exception
    {
        // Ids 6, 7, 14, 15 and 20 to 24 are not used; the last cell gets id 28.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, sp.getNoObjHandles().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, sp.getNonPrinting().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, sp.getNoCtlHandles().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, sp.getNoAlignBox().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, sp.getUpdateAlignBox().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, sp.getHideText().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, sp.getDynFeedback().getUfe().getFormula(), 8);
        addFormulaResult(target, formset, sp.getGlueType().getUfe().getFormula(), 9);
        addFormulaResult(target, formset, sp.getWalkPreference().getUfe().getFormula(), 10);
        addFormulaResult(target, formset, sp.getBegTrigger().getUfe().getFormula(), 11);
        addFormulaResult(target, formset, sp.getEndTrigger().getUfe().getFormula(), 12);
        addFormulaResult(target, formset, sp.getObjType().getUfe().getFormula(), 13);
        addFormulaResult(target, formset, sp.getComment().getUfe().getFormula(), 16);
        addFormulaResult(target, formset, sp.getIsDropSource().getUfe().getFormula(), 17);
        addFormulaResult(target, formset, sp.getNoLiveDynamics().getUfe().getFormula(), 18);
        addFormulaResult(target, formset, sp.getLocalizeMerge().getUfe().getFormula(), 19);
        addFormulaResult(target, formset, sp.getCalendar().getUfe().getFormula(), 25);
        addFormulaResult(target, formset, sp.getLangID().getUfe().getFormula(), 26);
        addFormulaResult(target, formset, sp.getShapeKeywords().getUfe().getFormula(), 27);
        addFormulaResult(target, formset, sp.getDropOnPageScale().getUfe().getFormula(), 28);

        return formset;
    }

    // List of formulas applied to group data
    private java.util.ArrayList collectFormulas(ShapeStyleSource ls , FormulaTarget target) throws Exception
    {
        // Six cells with ids 0 to 5.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, ls.getSelectMode().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, ls.getDisplayMode().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, ls.getIsDropTarget().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, ls.getIsSnapTarget().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, ls.getIsTextEditTarget().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, ls.getDontMoveChildren().getUfe().getFormula(), 5);
        return formset;
    }

    // List of formulas applied to text block data
    private java.util.ArrayList collectFormulas(TextBlockSource bp, FormulaTarget target) throws Exception
    {
        // Ids 7 to 9 are not used; TextDirection and TextBkgndTrans take 10 and 11.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, bp.getLeftMargin().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, bp.getRightMargin().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, bp.getTopMargin().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, bp.getBottomMargin().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, bp.getVerticalAlign().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, bp.getTextBkgnd().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, bp.getDefaultTabStop().getUfe().getFormula(), 6);
        addFormulaResult(target, formset, bp.getTextDirection().getUfe().getFormula(), 10);
        addFormulaResult(target, formset, bp.getTextBkgndTrans().getUfe().getFormula(), 11);

        return formset;
    }

    // List of formulas applied to text transform data
    private java.util.ArrayList collectFormulas(TextTransformSource cs, FormulaTarget target) throws Exception
    {
        // Seven cells with ids 0 to 6.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, cs.getTxtPinX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, cs.getTxtPinY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, cs.getTxtWidth().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, cs.getTxtHeight().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, cs.getTxtLocPinX().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, cs.getTxtLocPinY().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, cs.getTxtAngle().getUfe().getFormula(), 6);
        return formset;
    }

    // List of formulas applied to fill data
    private java.util.ArrayList collectFormulas(Fill fs, FormulaTarget target) throws Exception
    {
        // Fifteen cells with contiguous ids from 0 to 14.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, fs.getFillForegnd().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, fs.getFillBkgnd().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, fs.getFillPattern().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, fs.getShdwForegnd().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, fs.getShdwBkgnd().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, fs.getShdwPattern().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, fs.getFillForegndTrans().getUfe().getFormula(), 6);
        addFormulaResult(target, formset, fs.getFillBkgndTrans().getUfe().getFormula(), 7);
        addFormulaResult(target, formset, fs.getShdwForegndTrans().getUfe().getFormula(), 8);
        addFormulaResult(target, formset, fs.getShdwBkgndTrans().getUfe().getFormula(), 9);
        addFormulaResult(target, formset, fs.getShapeShdwType().getUfe().getFormula(), 10);
        addFormulaResult(target, formset, fs.getShapeShdwOffsetX().getUfe().getFormula(), 11);
        addFormulaResult(target, formset, fs.getShapeShdwOffsetY().getUfe().getFormula(), 12);
        addFormulaResult(target, formset, fs.getShapeShdwObliqueAngle().getUfe().getFormula(), 13);
        addFormulaResult(target, formset, fs.getShapeShdwScaleFactor().getUfe().getFormula(), 14);

        return formset;
    }

    // List of formulas applied to line format data
    private java.util.ArrayList collectFormulas(LineFormatSource pt, FormulaTarget target) throws Exception
    {
        // Ten cells with ids 0 to 9.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, pt.getLineWeight().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, pt.getLineColor().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, pt.getLinePattern().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, pt.getRounding().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, pt.getEndArrowSize().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, pt.getBeginArrow().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, pt.getEndArrow().getUfe().getFormula(), 6);
        addFormulaResult(target, formset, pt.getLineCap().getUfe().getFormula(), 7);
        addFormulaResult(target, formset, pt.getBeginArrowSize().getUfe().getFormula(), 8);
        addFormulaResult(target, formset, pt.getLineColorTrans().getUfe().getFormula(), 9);

        return formset;
    }

    // List of formulas applied to begin/end point data
    private java.util.ArrayList collectFormulas(RectangleShape rc, FormulaTarget target) throws Exception
    {
        // Four cells for the begin and end coordinates, with ids 0 to 3.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, rc.getBeginX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, rc.getBeginY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, rc.getEndX().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, rc.getEndY().getUfe().getFormula(), 3);

        return formset;
    }

    // List of formulas applied to event data
    private java.util.ArrayList collectFormulas(Event ef, FormulaTarget target) throws Exception
    {
        // Ids 0 to 4, then 22 for the multi-drop cell.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, ef.getTheData().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, ef.getTheText().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, ef.getEventDblClick().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, ef.getEventXFMod().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, ef.getEventDrop().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, ef.getEventMultiDrop().getUfe().getFormula(), 22);

        return formset;
    }

    // List of formulas applied to transform data
    private java.util.ArrayList collectFormulas(ComparisonResult cr, FormulaTarget target) throws Exception
    {
        // Ten cells with ids 0 to 9.
        java.util.ArrayList formset = new java.util.ArrayList();

        addFormulaResult(target, formset, cr.getPinX().getUfe().getFormula(), 0);
        addFormulaResult(target, formset, cr.getPinY().getUfe().getFormula(), 1);
        addFormulaResult(target, formset, cr.getWidth().getUfe().getFormula(), 2);
        addFormulaResult(target, formset, cr.getHeight().getUfe().getFormula(), 3);
        addFormulaResult(target, formset, cr.getLocPinX().getUfe().getFormula(), 4);
        addFormulaResult(target, formset, cr.getLocPinY().getUfe().getFormula(), 5);
        addFormulaResult(target, formset, cr.getAngle().getUfe().getFormula(), 6);
        addFormulaResult(target, formset, cr.getFlipX().getUfe().getFormula(), 7);
        addFormulaResult(target, formset, cr.getFlipY().getUfe().getFormula(), 8);
        addFormulaResult(target, formset, cr.getResizeMode().getUfe().getFormula(), 9);

        return formset;
    }

    // Add a formula result to the stream
    private void addFormulaResult(FormulaTarget target, java.util.ArrayList formset, String formula, int fieldType)
            throws Exception
    {
        // A null or empty formula, "No Formula" and "Inh" contribute nothing, so a section whose
        // cells are all filtered ends with an empty list rather than null.
        if (formula != null)
        {
            if (formula.length()>0)
            {
                // filter out the no-formula string and inherited formulas
                if (!(formula.equals("No Formula") || formula.equals("Inh")))
                {
                    // Any exception from compiling, building the block or binding is swallowed.
                    // The block is appended before binding, so a failure during binding keeps the
                    // block but attaches no targets.
                    try
                    {
                        // The formula text is compiled to a node tree whose tokens become the
                        // block's body, and fieldType becomes the block's id byte.
                        FormulaNode fn = formulaCompiler.compile(formula);
                        ListHelper.add(formset, buildFormulaBlock(fn.getTokens(), fieldType));

                        // for context formulas, attach a copy of the target
                        // to the referenced shape and to the current shape
                        if (target != null)
                        {
                            // The target is shared by all cells of a section, so its field id is
                            // overwritten for each cell before binding.
                            target.setFieldId(fieldType);
                            fn.bind(target);
                            // Only kind 4 targets are attached to other shapes, and only when
                            // findShapeIdFormula recognizes the function(shape reference,
                            // operator, shape reference) form.
                            if (target.getKind() == 4)
                            {
                                int cShapeId = findShapeIdFormula(fn);
                                if (cShapeId != -1)
                                {
                                    // The lookup searches the current page or master. If it
                                    // returns null, that shape gets nothing, but the current shape
                                    // below still receives its copy.
                                    Shape cs = findShapeById(cShapeId);
                                    if (cs != null)
                                    {
                                        target.setMode(3);
                                        // A deep clone is stored, so later changes to the shared
                                        // target's field id and mode leave the copy unchanged.
                                        cs.getEventData().addTarget((FormulaTarget) target.deepClone());
                                    }

                                    // The current shape from shapeContext gets its own clone, so a
                                    // matching formula adds one copy to the referenced shape and
                                    // one to the current shape, which means two copies when both
                                    // are the same shape.
                                    cs = shapeContext.getShape();
                                    if (cs != null)
                                    {
                                        target.setMode(3);
                                        cs.getEventData().addTarget((FormulaTarget) target.deepClone());
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // formulas that fail to compile are skipped
                    }
                }
            }
        }
    }

    // Build a formula information block
    private byte[] buildFormulaBlock(java.util.ArrayList textblocks, int id)
    {
        // get total length of new block
        int len = 7; // length + opcode + field id + terminator
        // Worked example: token arrays of 3 and 5 bytes give len = 7 + 8 = 15.
        for (byte[] ba : (java.util.ArrayList<byte[]>)textblocks)
            len += ba.length;

        // Layout: bytes 0 to 3 hold len itself, byte 4 the opcode, byte 5 the id, the tokens start
        // at byte 6, and the 0xFE terminator is last. For len 15 the tokens fill bytes 6 to 13 and
        // the terminator sits at byte 14.
        byte[] fItem = new byte[len];

        // length
        System.arraycopy(ByteConverter.getBytes(len), 0, fItem, 0, 4);

        // add opcode and field ID
        fItem[4] = 2; // opcode
        // The cast keeps only the low 8 bits of id; every id passed in by this class is at most
        // 0x39.
        fItem[5] = (byte)id; // field ID

        // terminator
        fItem[len - 1] = (byte)0xFE;

        int loffset = 6;
        // Tokens are copied contiguously in list order, and loffset finishes at len - 1, directly
        // before the terminator.
        for (byte[] ba: (java.util.ArrayList<byte[]>)textblocks)
        {
            System.arraycopy(ba, 0, fItem, loffset, ba.length);
            loffset += ba.length;
        }

        return fItem;
    }

    // Find the reference to the shape id in a context formula
    private int findShapeIdFormula(FormulaNode fn)
    {
        // The value -1 means no match, and addFormulaResult then attaches nothing.
        int sid = -1;

        // verify proper expression structure:
        // function(binary operator(shape reference, shape reference))
        if (fn.getValue() != null)
        {
            if (fn.getValue() instanceof FunctionToken)
            {
                if (fn.getChildren() != null)
                {
                    if (fn.getChildren().size() == 1)
                    {
                        // Accepted only when a function has exactly one argument, that argument is
                        // a binary operator with exactly two operands, and both operands are shape
                        // references. For a function over "A op B" where A refers to shape 5, the
                        // result is 5; the right operand is only checked, never read.
                        FormulaNode pfn = (FormulaNode)fn.getChildren().get(0);
                        if (pfn.getValue() != null)
                        {
                            if (pfn.getValue() instanceof BinaryOperatorToken)
                            {
                                if (pfn.getChildren() != null)
                                {
                                    if (pfn.getChildren().size() == 2)
                                    {
                                        FormulaNode sfn = (FormulaNode)pfn.getChildren().get(0);
                                        FormulaNode cfn = (FormulaNode)pfn.getChildren().get(1);

                                        // verify operands
                                        if (isShapeReference(sfn) && isShapeReference(cfn))
                                        {
                                            sid = ((ReferenceToken)(sfn.getValue())).getShapeId();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return sid;
    }

    // Test for the shape reference structure
    private boolean isShapeReference(FormulaNode fn)
    {
        // True only for a ReferenceToken whose reference is a ShapeReference; other reference
        // kinds and a null value give false.
        boolean isRef = false;

        if (fn.getValue() != null)
        {
            if (fn.getValue() instanceof ReferenceToken)
            {
                if (((ReferenceToken)(fn.getValue())).getReference() instanceof ShapeReference)
                    isRef = true;
            }
        }

        return isRef;
    }

    // Set the shape context
    private void setShapeContext(Shape sp)
    {
        // A fresh context is built on each call, so nothing from the previous shape carries over.
        ShapeContext sc = new ShapeContext();
        ExpressionScope cp = sp.getScope();
        // Walks outwards from the shape's own scope through getParent until it reaches null.
        while (cp != null)
        {
            // The shape is taken only from the first ShapeScope met, which is the nearest one;
            // enclosing shape scopes, such as those of parent groups, are ignored.
            if (!((cp instanceof Shape.ShapeScope) && (sc.getShape() != null)))
            {
                if (cp instanceof Shape.ShapeScope)
                    sc.setShape(TypeCast.cast(cp, Shape.ShapeScope.class).getShape());
            }

            // Container, sheet and master are overwritten by every matching scope, so the
            // outermost match wins for each. For example, a table-style scope inside a document
            // scope leaves the document as the container.
            if (cp instanceof TableStyle.TableStyleScope)
                sc.setContainer(TypeCast.cast(cp, TableStyle.TableStyleScope.class).getOwner());

            if (cp instanceof VisioDocument.DocumentScope)
                sc.setContainer(TypeCast.cast(cp, VisioDocument.DocumentScope.class).getDocument());

            if (cp instanceof StyleSheet.StyleSheetScope)
                sc.setSheet(TypeCast.cast(cp, StyleSheet.StyleSheetScope.class).getOwner());

            if (cp instanceof VisioPage.PageScope)
                sc.setSheet(TypeCast.cast(cp, VisioPage.PageScope.class).getOwnerPage());

            if (cp instanceof ShapeStyle.ShapeStyleScope)
                sc.setMaster(TypeCast.cast(cp, ShapeStyle.ShapeStyleScope.class).getMaster());

            cp = cp.getParent();
        }
        // The factory and the field receive the same object, and compilation after this point
        // resolves references relative to it.
        expressionFactory.setContext(sc);
        shapeContext = sc;
    }

    /**
     * Find a shape by id
     */
    public Shape findShapeById(int Id)
    {
        Shape sp = null;
        // With no context yet, the result is null for any id.
        if (shapeContext != null)
        {
            // If it's id == -1, then we just want to return the current shape
            if (Id == -1)
                sp = shapeContext.getShape();
            else
            {
                // Search the page or master
                if (shapeContext.getPage() != null)
                {
                    // The page is searched first, and the master only when the context has no
                    // page. The result of getById is returned as it is.
                    sp = shapeContext.getPage().getShapes().getById(Id);
                }
                else if (shapeContext.getMaster() != null)
                {
                    sp = shapeContext.getMaster().getShapes().getById(Id);
                }
            }
        }

        return sp;
    }

    private void assignSheetNames()
    {

        DocumentSheet ds = document.getDocumentSheet();
        // A missing or empty name falls back to the fixed string "TheDoc", and the universal name
        // does the same independently, so both indices are always set.
        if (ds.getName() != null && ds.getName().length()>0)
            ds.nameIndex = nameTable.add(ds.getName());
        else
            ds.nameIndex = nameTable.add("TheDoc");

        if (ds.getNameU() != null && ds.getNameU().length()>0)
            ds.nameUIndex = nameTable.add(ds.getNameU());
        else
            ds.nameUIndex = nameTable.add("TheDoc");

        // The shape from ShapeRecordWriter.gestureFormat is named here too; its indices change
        // only when the matching name is non-empty.
        Shape sp = ShapeRecordWriter.gestureFormat();
        if (sp.getName() != null)
        {
            if (sp.getName().length()>0)
                sp.nameIndex = nameTable.add(sp.getName());
        }

        if (sp.getNameU() != null)
        {
            if (sp.getNameU().length()>0)
                sp.nameUIndex = nameTable.add(sp.getNameU());
        }

        if (ds.getUsers().getCount()>0)
        {
            for (UserRecord up : (Iterable<UserRecord>) ds.getUsers())
            {
                if (up.getName() != null)
                {
                    if (up.getName().length()>0)
                        up.nameIndex = nameTable.add(up.getName());
                }
                if (up.getNameU() != null)
                {
                    if (up.getNameU().length()>0)
                        up.nameUIndex = nameTable.add(up.getNameU());
                }

                // When nameUIndex is negative it takes nameIndex, so a row that has only a Name
                // still gets a universal index.
                if (up.nameUIndex < 0)
                    up.nameUIndex = up.nameIndex;
            }
        }
    }

    // masters
    private void assignPageNames()
    {
        if (document.getMasters().getCount()>0)
        {
            for (ShapeStyle mp : (Iterable<ShapeStyle>) document.getMasters())
            {
                if (mp.getName() != null)
                {
                    if (mp.getName().length()>0)
                        mp.nameIndex = nameTable.add(mp.getName());
                }
                if (mp.getNameU() != null)
                {
                    if (mp.getNameU().length()>0)
                        mp.nameUIndex = nameTable.add(mp.getNameU());
                }
                // The same one-way fallback applies to masters: a negative universal index copies
                // the name index.
                if (mp.nameUIndex < 0)
                    mp.nameUIndex = mp.nameIndex;

                // Users of the master's sheet are named before its shapes, and each user row uses
                // the same fallback.
                if (mp.getSheet().getUsers().getCount()>0)
                {
                    for (UserRecord up : (Iterable<UserRecord>) mp.getSheet().getUsers())
                    {
                        if (up.getName() != null)
                        {
                            if (up.getName().length()>0)
                                up.nameIndex = nameTable.add(up.getName());
                        }
                        if (up.getNameU() != null)
                        {
                            if (up.getNameU().length()>0)
                                up.nameUIndex = nameTable.add(up.getNameU());
                        }

                        if (up.nameUIndex < 0)
                            up.nameUIndex = up.nameIndex;
                    }
                }

                // Master shapes are named recursively through assignShapeNames, which also decides
                // whether each shape is drawable.
                if (mp.getShapes().getCount()>0)
                {
                    Iterator iterator = mp.getShapes().iterator();
                    while (iterator.hasNext())
                        assignShapeNames((Shape) iterator.next());
                }
            }
        }
    }

    // style sheets after the first four
    private void assignStyleNames()
    {
        // With four or fewer sheets nothing is registered, and the first four keep their index
        // fields untouched in every case.
        if (document.getStyleSheets().getCount()>4)
        {
            for (int i = 4; i < document.getStyleSheets().getCount(); i++)
            {
                StyleSheet s = document.getStyleSheets().get(i);
                if (s.getName() != null)
                {
                    if (s.getName().length()>0)
                        s.nameIndex = nameTable.add(s.getName());
                }
                if (s.getNameU() != null)
                {
                    if (s.getNameU().length()>0)
                        s.nameUIndex = nameTable.add(s.getNameU());
                }

                if (s.nameUIndex < 0)
                    s.nameUIndex = s.nameIndex;
            }
        }
    }

    // pages
    private void assignLayerNames()
    {
        if (document.getPages().getCount() > 0)
        {
            for (VisioPage pp : (Iterable<VisioPage>) document.getPages())
            {
                if (pp.getName() != null)
                {
                    if (pp.getName().length() > 0)
                        pp.nameIndex = nameTable.add(pp.getName());
                }
                if (pp.getNameU() != null)
                {
                    if (pp.getNameU().length() > 0)
                        pp.nameUIndex = nameTable.add(pp.getNameU());
                }

                // Two-way fallback: a page with only a universal name gets it for both indices,
                // and a page with only a local name does the same.
                if (pp.nameUIndex < 0)
                    pp.nameUIndex = pp.nameIndex;

                if ((pp.nameIndex < 0) && (pp.nameUIndex >= 0))
                    pp.nameIndex = pp.nameUIndex;

                if (pp.getShapes().getCount()>0)
                {
                    Iterator iterator = pp.getShapes().iterator();
                    while (iterator.hasNext())
                        assignShapeNames((Shape) iterator.next());
                }
            }
        }
    }

    // sub type = Shape
    private void assignShapeNames(Shape sp)
    {
        if (sp.getName() != null)
        {
            if (sp.getName().length()>0)
                sp.nameIndex = nameTable.add(sp.getName());
        }
        if (sp.getNameU() != null)
        {
            if (sp.getNameU().length()>0)
                sp.nameUIndex = nameTable.add(sp.getNameU());
        }

        // The else-if means a negative nameUIndex copies nameIndex; otherwise a negative nameIndex
        // copies nameUIndex, so one present name fills both indices.
        if (sp.nameUIndex < 0)
            sp.nameUIndex = sp.nameIndex;
        else if (sp.nameIndex < 0)
            sp.nameIndex = sp.nameUIndex;

        // User, action, hyperlink, property and control rows use only the one-way fallback, from
        // name index to universal index.
        if (sp.getUsers().getCount()>0)
        {
            for (UserRecord up : (Iterable<UserRecord>) sp.getUsers())
            {
                if (up.getName() != null)
                {
                    if (up.getName().length()>0)
                        up.nameIndex = nameTable.add(up.getName());
                }
                if (up.getNameU() != null)
                {
                    if (up.getNameU().length()>0)
                        up.nameUIndex = nameTable.add(up.getNameU());
                }

                if (up.nameUIndex < 0)
                    up.nameUIndex = up.nameIndex;
            }
        }

        if (sp.getActs().getCount()>0)
        {
            for (Action ap : (Iterable<Action>) sp.getActs())
            {
                if (ap.getName() != null)
                {
                    if (ap.getName().length()>0)
                        ap.nameIndex = nameTable.add(ap.getName());
                }
                if (ap.getNameU() != null)
                {
                    if (ap.getNameU().length()>0)
                        ap.nameUIndex = nameTable.add(ap.getNameU());
                }

                if (ap.nameUIndex < 0)
                    ap.nameUIndex = ap.nameIndex;
            }
        }

        if (sp.getHyperlinks().getCount()>0)
        {
            for (Hyperlink hp : (Iterable<Hyperlink>) sp.getHyperlinks())
            {
                if (hp.getName() != null)
                {
                    if (hp.getName().length()>0)
                        hp.nameIndex = nameTable.add(hp.getName());
                }

                if (hp.getNameU() != null)
                {
                    if (hp.getNameU().length()>0)
                        hp.nameUIndex = nameTable.add(hp.getNameU());
                }

                if (hp.nameUIndex < 0)
                    hp.nameUIndex = hp.nameIndex;
            }
        }

        if (sp.getProps().getCount()>0)
        {
            for (Prop pp : (Iterable<Prop>) sp.getProps())
            {
                if (pp.getName() != null)
                {
                    if (pp.getName().length()>0)
                        pp.nameIndex = nameTable.add(pp.getName());
                }
                if (pp.getNameU() != null)
                {
                    if (pp.getNameU().length()>0)
                        pp.nameUIndex = nameTable.add(pp.getNameU());
                }
                if (pp.nameUIndex < 0)
                    pp.nameUIndex = pp.nameIndex;
            }
        }

        if (sp.getControls().getCount()>0)
        {
            for (Control cp : (Iterable<Control>) sp.getControls())
            {
                if (cp.getName() != null)
                {
                    if (cp.getName().length()>0)
                        cp.nameIndex = nameTable.add(cp.getName());
                }
                if (cp.getNameU() != null)
                {
                    if (cp.getNameU().length()>0)
                        cp.nameUIndex = nameTable.add(cp.getNameU());
                }
                if (cp.nameUIndex < 0)
                    cp.nameUIndex = cp.nameIndex;
            }
        }

        // Every shape starts drawable, and type 0 always stays drawable. Type 3 becomes
        // non-drawable only with no master shape, no geometry and no foreign data bytes (null or
        // length 0). Any other non-zero type needs only the first two conditions.
        sp.setDrawable(true);
        if (sp.getType()!= 0)
        {
            if (sp.getType() == 3)
            {
                if (sp.getMasterShape() == null && sp.getGeoms().getCount() == 0 &&
                        (sp.getForeignData().getValue() == null || sp.getForeignData().getValue().length == 0))
                    sp.setDrawable(false);
            }
            else if (sp.getMasterShape() == null && sp.getGeoms().getCount() == 0)
                sp.setDrawable(false);
        }

        // Children are named after their parent's own rows, to any depth.
        if (sp.getShapes().getCount()>0)
        {
            Iterator iterator = sp.getShapes().iterator();
            while (iterator.hasNext())
                assignShapeNames((Shape) iterator.next());
        }
    }

    private void walkPageShapes()
    {
        if (document.getMasters().getCount()>0)
        {
            for (ShapeStyle mp : (Iterable<ShapeStyle>) document.getMasters())
            {
                if (mp.getShapes().getCount()>0)
                {
                    Iterator iterator = mp.getShapes().iterator();
                    while (iterator.hasNext())
                        walkShapes((Shape) iterator.next());
                }
            }
        }

        if (document.getPages().getCount()>0)
        {
            for (VisioPage pp : (Iterable<VisioPage>) document.getPages())
            {
                if (pp.getShapes().getCount()>0)
                {
                    Iterator iterator = pp.getShapes().iterator();
                    while (iterator.hasNext())
                        walkShapes((Shape) iterator.next());
                }
            }
        }
    }

    private void walkShapes(Shape sp)
    {
        if (sp.getShapes().getCount()>0)
        {
            Iterator iterator = sp.getShapes().iterator();
            while (iterator.hasNext())
                walkShapes((Shape) iterator.next());
        }
    }

    /**
     * Writes the document stream and saves the storage to the output stream
     */
    private void writeDocument(ShapeFormulaSource output) throws Exception
    {
        // The ChunkWriter wraps the temporary stream passed from write(), not outputStream.
        ChunkWriter sw = new ChunkWriter(output);

        // The storage writer must exist before the document stream and package parts are added to
        // its root storage below.
        if (documentVersion == 24)
            visioStream = new VisioStreamWriter(visio24ClassId);
        else
            visioStream = new VisioStreamWriter(visioDocumentClassId);

        // Writing starts at position 0, so the 128-byte header comes first and the chunk bytes
        // follow it.
        sw.seek(0L);
        // This builds all 21 child chunks as well as the root.
        RecordWrapper rt = buildDocumentStream();
        // Offsets are assigned starting at 128, the size of the header.
        writeChunks(rt, 128);

        // The header holds the total length of 128 plus the root length, so it can only be built
        // once the tree exists.
        sw.write(buildHeader(rt), 128);

        rt.writeTo(sw);
        sw.flush();

        // Rewind the output and store it as the document stream
        output.seek(0L, 0);
        // The rewound temporary stream becomes a stream in the root storage.
        visioStream.getRootStorage().addStream("VisioDocument", output);

        // Write package parts to the storage
        writePackageParts();

        // Write out the stream
        visioStream.save(outputStream);
    }

    /**
     * Offsets are assigned after visiting the children. Children are placed one after another from
     * offset, each advancing it by its length, and the wrapper itself receives the offset after
     * its last child. For example, leaf children of lengths 10 and 20 starting at 128 get 128 and
     * 138, and their parent gets 158.
     */
    private void writeChunks(RecordWrapper rt, int offset) throws Exception
    {
        if (rt.getChildren() != null)
        {
            if (rt.getChildren().size()>0)
            {
                for (RecordWrapper rt2 : (java.util.ArrayList<RecordWrapper>)rt.getChildren())
                {
                    // The offset is passed by value, so a child's own children start at the
                    // child's starting offset, and the child's recorded offset lands after them.
                    writeChunks(rt2, offset);
                    offset += rt2.getLength();
                }
            }
        }
        rt.setOffset(offset);
    }

    private byte[] buildHeader(RecordWrapper rt)
    {
        // A 128-byte header whose bytes stay zero except at the positions written below.
        byte[] header = new byte[128];

        byte[] king = new byte[]
        {
            86, 105, 115, 105, 111, 32, 40, 84, 77, 41, 32, 68, 114,
                97, 119, 105, 110, 103, 13, 10
        };
        // A fixed 20-byte signature fills bytes 0 to 19.
        System.arraycopy(king, 0, header, 0, king.length);

        int mn = 0x0B;
        // Byte 26 holds the fixed value 0x0B.
        header[26] = (byte)mn;

        // Set file length
        int tl = 128 + rt.getLength();
        // Bytes 28 to 31 hold the total size, the 128-byte header plus the root chunk length; a
        // root length of 1000 gives 1128.
        System.arraycopy(ByteConverter.getBytes(tl), 0, header, 28, 4);

        // Bytes 33 and 34 hold fixed values, and the root chunk header follows from byte 36.
        header[33] = (byte)(0x84);
        header[34] = (byte)1;

        // Write base chunk header info
        ShapeRecordWriter.writeChunkHeader(header, rt.getHeader(), 36);

        return header;
    }

    private RecordWrapper buildDocumentStream() throws Exception
    {
        // The root wrapper's content holds the document properties and the directory of its
        // children.
        RecordWrapper rt = new RecordWrapper();

        // Start new block
        rt.setBlockStart(128);

        // Add the header
        ChunkHeader dch = new ChunkHeader(20, 0, 0, 0, (short)0x0052);
        rt.setHeader(dch);

        int qty = 21; // number of streams
        // Sizes: 256 property bytes, 8 bytes for the count and padding, 18 bytes per directory
        // entry and 4 trailing bytes. With 21 entries that is 256 + 8 + 378 + 4 = 646 bytes.
        byte[] db = new byte[256 + 8 + qty * 18 + 4];

        // Fill in data length
        System.arraycopy(ByteConverter.getBytes(256), 0, db, 0, 4);

        // Property fields are written at fixed positions inside the first 256 bytes, after the
        // length prefix in bytes 0 to 3.
        fillDocumentProperties(db);

        int toffset = 256;
        // The count is stored at offset 256, and bytes 260 to 263 stay zero.
        System.arraycopy(ByteConverter.getBytes(qty), 0, db, toffset, 4);

        toffset += 8; // qty + padding

        // Add the auto generated stream children
        addChunks(rt.getChildren());

        // Add them to the table
        for (RecordWrapper ceg : (java.util.ArrayList<RecordWrapper>)rt.getChildren())
        {
            // Each entry takes 18 bytes: type, id, offset and length at 4 bytes each, then the
            // format at 2. After 21 entries toffset is 642, leaving the last 4 bytes zero.
            // addChunks must add exactly qty children, otherwise the copies run past db and throw,
            // or slots stay empty.
            System.arraycopy(ByteConverter.getBytes(ceg.getHeader().getType()), 0, db, toffset, 4);
            toffset += 4;

            System.arraycopy(ByteConverter.getBytes(ceg.getHeader().getId()), 0, db, toffset, 4);
            toffset += 4;

            System.arraycopy(ByteConverter.getBytes(ceg.getHeader().getOffset()), 0, db, toffset, 4);
            toffset += 4;

            System.arraycopy(ByteConverter.getBytes( ceg.getHeader().getLength()), 0, db, toffset, 4);
            toffset += 4;

            System.arraycopy(ByteConverter.getBytes(ceg.getHeader().getFormat()), 0, db, toffset, 2);
            toffset += 2;
        }

        // Set the data
        rt.setContent(db);

        // Write header
        byte[] fh = ShapeRecordWriter.buildChunkHeader(rt.getHeader(), rt.getContent().length, 0);
        // The header bytes followed by the content form the compressor's input, while the
        // uncompressed content stays in the wrapper.
        byte[] file = new byte[fh.length + rt.getContent().length];
        System.arraycopy(fh, 0, file, 0, fh.length);
        System.arraycopy(rt.getContent(), 0, file, fh.length, rt.getContent().length);

        // Compress the whole thing
        rt.setOutput((new ChunkCompressor()).compress(new ByteStream(file)));

        // Re-adjust the chunk header
        if (rt.getHeader().hasTrailer() == true)
        {
            // This runs only when the header reports a trailer and its format is not 0x0052; the
            // root is created with format 0x0052.
            if (rt.getHeader().getFormat() != 0x0052)
                rt.setContent(4);
        }

        return rt;
    }

    private void addChunks(java.util.ArrayList regions) throws Exception
    {
        // Position in this list is the slot in the directory table, so the order must be kept,
        // placeholder chunks with all-zero headers included; there are 21 entries in total.
        RecordWrapper ceg = null;

        // Fill auto-generated chunk list

        // Settings
        regions.add(buildSettingsChunk());

        // A placeholder with zero type, id, offset, length and format occupies a directory slot
        // without any writer content.
        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        ceg = new RecordWrapper();

        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        // Layer list
        regions.add(buildLayerListChunk());

        // Styles
        regions.add(buildStylesChunk(null));

        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        // Masters
        Object mch = buildMastersChunk(null);
        // The masters chunk is held as Object only because the list is raw; it is added in
        // position like the others.
        regions.add(mch);

        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        // Fonts (face names)
        regions.add(buildFaceNamesChunk());

        // Pages
        regions.add(buildPageSetChunk(null));

        // Document sheet
        regions.add(buildPagesChunk(null));

        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        // Colors
        regions.add(buildColorsChunk());

        // Theme
        regions.add(buildThemeChunk());

        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);

        ceg = new RecordWrapper();
        ceg.setHeader(new ChunkHeader(0, 0, 0, 0, (short)0));
        regions.add(ceg);
    }

    private void fillDocumentProperties(byte[] db) throws Exception
    {
        DocumentSettings ds = document.getDocumentSettings();
        // Integer.MIN_VALUE marks an unset setting throughout this method.
        int pi = ds.getTopPageId();
        if (ds.getTopPageId() == Integer.MIN_VALUE)
        {
            // An unset top page id falls back to the first page's ID, or to 0xFFFFFFFF (-1 as an
            // int) when there are no pages.
            if (document.getPages().getCount()>0)
                pi = document.getPages().getPage(0).getID();
            else
                pi = 0xFFFFFFFF;
        }

        System.arraycopy(ByteConverter.getBytes(pi), 0, db, 12, 4);

        // Every other setting is written only when it is set; unset ones leave zero bytes at their
        // positions between 24 and 51.
        if (ds.getTextStyleId() != Integer.MIN_VALUE)
            System.arraycopy(ByteConverter.getBytes(ds.getTextStyleId()), 0, db, 24, 4);
        if (ds.getLineStyleId() != Integer.MIN_VALUE)
            System.arraycopy(ByteConverter.getBytes(ds.getLineStyleId()), 0, db, 28, 4);
        if (ds.getFillStyleId() != Integer.MIN_VALUE)
            System.arraycopy(ByteConverter.getBytes(ds.getFillStyleId()), 0, db, 32, 4);
        if (ds.getGuideStyleId() != Integer.MIN_VALUE)
            System.arraycopy(ByteConverter.getBytes(ds.getGuideStyleId()), 0, db, 36, 4);
        if (ds.getGlueSettings() != Integer.MIN_VALUE)
            System.arraycopy(ByteConverter.getBytes(ds.getGlueSettings()), 0, db, 40, 4);
        // Snap settings always have 0x40 ORed in, so 0x05 is stored as 0x45.
        if (ds.getSnapSettings() != Integer.MIN_VALUE)
            System.arraycopy(ByteConverter.getBytes(ds.getSnapSettings() | 0x40), 0, db, 44, 4);
        if (ds.getSnapExtensions() != Integer.MIN_VALUE)
            System.arraycopy(ByteConverter.getBytes(ds.getSnapExtensions()), 0, db, 48, 4);

        // Flags are written at byte 133 and at bytes 144 to 147 through
        // ShapeRecordWriter.writeFlag.
        ShapeRecordWriter.writeFlag(db, 133, ds.getDynamicGrid());
        ShapeRecordWriter.writeFlag(db, 144, ds.getProtectStyles());

        ShapeRecordWriter.writeFlag(db, 145, ds.getProtectShapes());
        ShapeRecordWriter.writeFlag(db, 146, ds.getProtectMasters());
        ShapeRecordWriter.writeFlag(db, 147, ds.getProtectBackgrounds());

        // The angle count is kept in one byte at position 132, and the cast keeps only its low 8
        // bits.
        db[132] = (byte)ds.getSnapAngles().getCount();

        // Entry i starts at 52 + 8i, so the third angle is written at 68.
        for (int i = 0; i < ds.getSnapAngles().getCount(); i++)
            ShapeRecordWriter.writeEntry(db, 52 + (i * 8), ds.getSnapAngles().get(i));
    }

    private RecordWrapper buildSettingsChunk() throws Exception
    {
        // The style defaults are serialized into memory, prefixed with a chunk header and
        // compressed. Unlike most builders, this one keeps the raw content and does no trailer
        // adjustment.
        RecordWrapper rt = new RecordWrapper();

        // Start new block
        rt.setBlockStart(0);

        // Add the header
        ChunkHeader ch = new ChunkHeader(22, 0, 128, 0, (short)0x0042);
        rt.setHeader(ch);

        ByteStream ms = new ByteStream();

        ChunkWriter esi = new ChunkWriter(ms);

        // These are the defaults the constructor filled when the collection was empty.
        ShapeStyleWriter stw = new ShapeStyleWriter(document.getStyleDefaults(), esi);
        stw.write();

        // Set the new content
        rt.setContent(ms.toArray());

        // Write header
        byte[] fh = ShapeRecordWriter.buildChunkHeader(rt.getHeader(), rt.getContent().length, 0);
        byte[] file = new byte[fh.length + rt.getContent().length];
        System.arraycopy(fh, 0, file, 0, fh.length);
        System.arraycopy(rt.getContent(), 0, file, fh.length, rt.getContent().length);

        // Compress the whole thing
        rt.setOutput((new ChunkCompressor()).compress(new ByteStream(file)));

        return rt;
    }

    /**
     * The output is the writer's raw bytes, with no chunk header and no compression, and the
     * content is then replaced by ColorsWriter.result.
     */
    private RecordWrapper buildColorsChunk() throws Exception
    {
        RecordWrapper rt = new RecordWrapper();

        // Start new block
        rt.setBlockStart(0);

        // Add the header
        ChunkHeader ch = new ChunkHeader(0xd8, 0, 0, 0, (short)0x0050);
        rt.setHeader(ch);

        ByteStream ms = new ByteStream();

        ChunkWriter esi = new ChunkWriter(ms);

        ColorsWriter cw = new ColorsWriter(document.getColors(), esi);
        cw.write();

        // Set the new content
        rt.setOutput(ms.toArray());

        // Content is taken from the writer's result after the output is set, so output and content
        // come from different sources.
        rt.setContent(cw.result);

        // Re-adjust the chunk header
        if (rt.getHeader().hasTrailer() == true)
        {
            if (rt.getHeader().getFormat() != 0x0052)
                rt.setContent(4);
        }

        return rt;
    }

    private RecordWrapper buildFaceNamesChunk() throws Exception
    {
        RecordWrapper rt = new RecordWrapper();

        // Start new block
        rt.setBlockStart(0);

        // Add the header
        ChunkHeader ch = new ChunkHeader(0x29, 0, 0, 0, (short)0x0052);
        rt.setHeader(ch);

        ByteStream ms = new ByteStream();

        ChunkWriter esi = new ChunkWriter(ms);

        FontNamesWriter fnw = new FontNamesWriter(document.getFaceNames(), esi);
        fnw.write();

        // Set the new content
        rt.setContent(ms.toArray());

        // Write header
        byte[] fh = ShapeRecordWriter.buildChunkHeader(rt.getHeader(), rt.getContent().length, 0);
        byte[] file = new byte[fh.length + rt.getContent().length];
        System.arraycopy(fh, 0, file, 0, fh.length);
        System.arraycopy(rt.getContent(), 0, file, fh.length, rt.getContent().length);

        // Compress the whole thing
        rt.setOutput((new ChunkCompressor()).compress(new ByteStream(file)));

        // The compressed output was built from the serialized bytes, and the content is now
        // replaced by the writer's result, so the two no longer match.
        rt.setContent(fnw.result);

        // Re-adjust the chunk header
        if (rt.getHeader().hasTrailer() == true)
        {
            if (rt.getHeader().getFormat() != 0x0052)
                rt.setContent(4);
        }

        return rt;
    }

    private RecordWrapper buildStylesChunk(PageSet inPageSet) throws Exception
    {
        RecordWrapper rt = new RecordWrapper();

        // Start new block
        rt.setBlockStart(0);

        // Add the header
        ChunkHeader ch = new ChunkHeader(0x1a, 0, 0, 0, (short)0x00d2);
        rt.setHeader(ch);

        ByteStream ms = new ByteStream();

        ChunkWriter esi = new ChunkWriter(ms);

        StylesWriter sw = new StylesWriter(document.getStyleSheets(), esi, formulaCompiler);
        sw.pageSet = inPageSet;
        sw.write();

        rt.setContent(ms.toArray());

        // Unlike the settings and masters chunks, the compressor's input here is the content
        // without a chunk header, and the wrapper is flagged as compressed. No trailer adjustment
        // follows.
        rt.setOutput((new ChunkCompressor()).compress(new ByteStream(rt.getContent())));
        rt.setCompressed(true);

        return rt;
    }

    private RecordWrapper buildPagesChunk(PageSet inPageSet) throws Exception
    {
        RecordWrapper rt = new RecordWrapper();

        // Start new block
        rt.setBlockStart(0);

        // Add the header
        ChunkHeader ch = new ChunkHeader(49, 0, 0, 0, (short)210);
        rt.setHeader(ch);

        ByteStream ms = new ByteStream();

        ChunkWriter esi = new ChunkWriter(ms);

        // The writer receives the document sheet, while the page collection goes to the page-set
        // chunk.
        PagesWriter pw = new PagesWriter(document.getDocumentSheet(), esi, formulaCompiler);
        pw.pageSet = inPageSet;
        pw.write();

        rt.setContent(ms.toArray());

        // Compressed the same way as the styles chunk: the content alone, without a header, and
        // the wrapper is flagged as compressed.
        rt.setOutput((new ChunkCompressor()).compress(new ByteStream(rt.getContent())));
        rt.setCompressed(true);

        return rt;
    }

    private RecordWrapper buildMastersChunk(PageSet inPageSet) throws Exception
    {
        RecordWrapper rt = new RecordWrapper();

        // Start new block
        rt.setBlockStart(0);

        // Add the header
        ChunkHeader ch = new ChunkHeader(29, 0, 0, 0, (short)82);
        rt.setHeader(ch);

        ByteStream ms = new ByteStream();

        ChunkWriter esi = new ChunkWriter(ms);

        MastersWriter mw = new MastersWriter(document.getMasters(), esi, formulaCompiler);
        mw.pageSet = inPageSet;
        mw.write();

        // Set the new content
        rt.setContent(ms.toArray());

        // Write header
        byte[] fh = ShapeRecordWriter.buildChunkHeader(rt.getHeader(), rt.getContent().length, 0);
        byte[] file = new byte[fh.length + rt.getContent().length];
        System.arraycopy(fh, 0, file, 0, fh.length);
        System.arraycopy(rt.getContent(), 0, file, fh.length, rt.getContent().length);

        // Compress the whole thing
        rt.setOutput((new ChunkCompressor()).compress(new ByteStream(file)));

        // As for face names, the compressed output comes from header plus serialized bytes, and
        // the content is replaced by the writer's result.
        rt.setContent(mw.result);

        // Re-adjust the chunk header
        if (rt.getHeader().hasTrailer() == true)
        {
            if (rt.getHeader().getFormat() != 0x0052)
                rt.setContent(4);
        }

        return rt;
    }

    private RecordWrapper buildPageSetChunk(PageSet inPageSet) throws Exception
    {
        RecordWrapper rt = new RecordWrapper();

        // Start new block
        rt.setBlockStart(0);

        // Add the header
        ChunkHeader ch = new ChunkHeader(39, 0, 0, 0, (short)0x50);
        rt.setHeader(ch);

        ByteStream ms = new ByteStream();

        ChunkWriter esi = new ChunkWriter(ms);

        PageSetWriter psw = new PageSetWriter(document.getPages(), esi, formulaCompiler);
        psw.pageSet = inPageSet;
        psw.write();

        // As for colors, the output is uncompressed writer bytes, and the content comes from the
        // writer's result.
        rt.setOutput(ms.toArray());

        rt.setContent(psw.result);

        // Re-adjust the chunk header
        if (rt.getHeader().hasTrailer() == true)
        {
            if (rt.getHeader().getFormat() != 0x0052)
                rt.setContent(4);
        }

        return rt;
    }

    private RecordWrapper buildLayerListChunk() throws Exception
    {
        RecordWrapper rt = new RecordWrapper();

        // Start new block
        rt.setBlockStart(0);

        // Add the header
        ChunkHeader ch = new ChunkHeader(203, 0, 0, 0, (short)0x0050);
        rt.setHeader(ch);

        ByteStream ms = new ByteStream();

        ChunkWriter esi = new ChunkWriter(ms);

        // The document's layer list is serialized without compression, and the content is then
        // taken from the writer's result.
        LayerListWriter llw = new LayerListWriter(document.getLayerList(), esi);
        llw.write();

        // Set the new content
        rt.setOutput(ms.toArray());

        rt.setContent(llw.result);

        // Re-adjust the chunk header
        if (rt.getHeader().hasTrailer() == true)
        {
            if (rt.getHeader().getFormat() != 0x0052)
                rt.setContent(4);
        }

        return rt;
    }

    private RecordWrapper buildThemeChunk() throws Exception
    {
        RecordWrapper rt = new RecordWrapper();

        // Start new block
        rt.setBlockStart(0);

        // Add the header
        ChunkHeader ch = new ChunkHeader(50, 0, 0, 0, (short)0x0054);
        rt.setHeader(ch);

        ByteStream ms = new ByteStream();

        ChunkWriter esi = new ChunkWriter(ms);

        // Reads nameTable.names, so prepareNames must have run; before that nameTable is null.
        ThemeWriter tw = new ThemeWriter(nameTable.names, esi);
        tw.write();

        // Set the new content
        rt.setOutput(ms.toArray());

        rt.setContent(tw.result);

        // Re-adjust the chunk header
        if (rt.getHeader().hasTrailer() == true)
        {
            if (rt.getHeader().getFormat() != 0x0052)
                rt.setContent(4);
        }

        return rt;
    }

    private void writePackageParts() throws Exception
    {
        // Runs only when document settings exist. The parts go into the same root storage as the
        // document stream, before writeDocument saves it.
        if (document.getDocumentSettings() != null)
        {
            (new PackageWriter()).write(document.getPackageParts(), visioStream.getRootStorage());
        }
    }

}
