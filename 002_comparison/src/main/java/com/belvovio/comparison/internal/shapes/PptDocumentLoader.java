/*
 * Loads a legacy binary presentation, stored as a compound file, into a Presentation model. load()
 * chooses a path from the root stream names. If both encryption streams are present, the
 * presentation's encryption loader handles the file. A "Current User" stream starts a PptDocument
 * parse. Anything else is rejected. The parse path creates one PptLoadContext, and every private
 * step reads source records from it and writes results into the presentation. The steps run in a
 * fixed order because later steps read what earlier ones stored, such as the slide-to-record map
 * and the filled slide store. Several steps catch RuntimeException and pass it to ErrorReporter,
 * so a bad record is skipped and the load continues.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.opentype.BaseFont;
import com.belvovio.comparison.internal.c.a.opentype.CharStringData;
import com.belvovio.comparison.internal.c.a.opentype.FontDescriptor;
import com.belvovio.comparison.internal.c.a.opentype.FontException;
import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.shapes.compoundfile.CompoundFileSystem;
import com.belvovio.comparison.internal.shapes.compoundfile.FileSystemException;
import com.belvovio.comparison.internal.shapes.dotnet.interop.BitOps;
import com.belvovio.comparison.internal.shapes.dotnet.system.DateValue;
import com.belvovio.comparison.internal.shapes.dotnet.system.Disposable;
import com.belvovio.comparison.internal.shapes.dotnet.system.Guid;
import com.belvovio.comparison.internal.shapes.dotnet.system.IntConvert;
import com.belvovio.comparison.internal.shapes.dotnet.system.InvalidOperationException;
import com.belvovio.comparison.internal.shapes.dotnet.system.LongConvert;
import com.belvovio.comparison.internal.shapes.dotnet.system.NotImplementedException;
import com.belvovio.comparison.internal.shapes.dotnet.system.NullArgumentException;
import com.belvovio.comparison.internal.shapes.dotnet.system.StringUtil;
import com.belvovio.comparison.internal.shapes.dotnet.system.diagnostics.Check;
import com.belvovio.comparison.internal.shapes.dotnet.system.io.InputOutputStream;
import com.belvovio.comparison.internal.shapes.dotnet.system.io.MemoryStream;
import com.belvovio.comparison.internal.shapes.properties.ErrorReporter;
import com.belvovio.comparison.internal.bidi2.PropertySetStream;
import com.belvovio.comparison.internal.bidi2.Storable;
import com.belvovio.comparison.internal.shapes.properties.TitleEntry;
import com.belvovio.comparison.internal.shapes.properties.TitleList;
import com.belvovio.comparison.internal.ppt.records.BinaryDataRecord;
import com.belvovio.comparison.internal.ppt.records.BuildList;
import com.belvovio.comparison.internal.shapes.records.ClusterContainer;
import com.belvovio.comparison.internal.ppt.records.CountedItemContainer;
import com.belvovio.comparison.internal.shapes.records.DocumentAtom;
import com.belvovio.comparison.internal.shapes.records.DocumentContainer;
import com.belvovio.comparison.internal.shapes.records.DocumentInfoList;
import com.belvovio.comparison.internal.ppt.records.DrawingContainer;
import com.belvovio.comparison.internal.shapes.records.DrawingGroupAtom;
import com.belvovio.comparison.internal.ppt.records.ExternalStorageAtom;
import com.belvovio.comparison.internal.ppt.records.FirstPart;
import com.belvovio.comparison.internal.ppt.records.FlagsAtom;
import com.belvovio.comparison.internal.ppt.records.LevelStyle;
import com.belvovio.comparison.internal.shapes.LockableConnectorGroup;
import com.belvovio.comparison.internal.ppt.records.MainMasterContainer;
import com.belvovio.comparison.internal.shapes.records.NotesContainer;
import com.belvovio.comparison.internal.ppt.records.OleObjectHeader;
import com.belvovio.comparison.internal.shapes.records.PictureRecord;
import com.belvovio.comparison.internal.shapes.records.Ppt9Container;
import com.belvovio.comparison.internal.ppt.records.PptDocument;
import com.belvovio.comparison.internal.shapes.records.PptRecord;
import com.belvovio.comparison.internal.shapes.records.PresentationData;
import com.belvovio.comparison.internal.shapes.records.PresentationFlags;
import com.belvovio.comparison.internal.ppt.records.RecordContainer;
import com.belvovio.comparison.internal.ppt.records.RecordList;
import com.belvovio.comparison.internal.shapes.records.ShapeIdList;
import com.belvovio.comparison.internal.shapes.records.ShapeRefRecord;
import com.belvovio.comparison.internal.ppt.records.SlideContainer;
import com.belvovio.comparison.internal.shapes.records.SlideListRecord;
import com.belvovio.comparison.internal.shapes.records.SlideRecord;
import com.belvovio.comparison.internal.shapes.records.SlideTitleRecord;
import com.belvovio.comparison.internal.shapes.records.StyleRecord;
import com.belvovio.comparison.internal.shapes.records.TextStyleRecord;
import com.belvovio.comparison.internal.ppt.records.TimeNodeContainer;
import com.belvovio.comparison.internal.shapes.records.TimeNodeRecord;
import com.belvovio.comparison.internal.vba.VbaProject;
import com.belvovio.comparison.internal.shapes.vba.MacroPart;
import com.belvovio.comparison.internal.opc.contenttypes.ModernBlobPackage;

import java.util.Iterator;

/**
 * Not reusable as a parser of several files: each call to load replaces the shared load context,
 * and the private steps all read that context.
 */
class PptDocumentLoader {
    /**
     * Target model that every step writes into; the constructor rejects null.
     */
    private final Presentation presentation;
    /**
     * Assigned only on load's "Current User" branch; every private step dereferences it, so none
     * may run before that assignment.
     */
    private PptLoadContext loadContext;

    /**
     * The field is assigned before the null test, but a null argument still ends construction with
     * NullArgumentException, so no loader with a null presentation escapes.
     */
    public PptDocumentLoader(Presentation presentation) {
        this.presentation = presentation;
        if (this.presentation == null) {
            throw new NullArgumentException();
        }
    }

    /**
     * The encrypted check comes first, so a file carrying both encryption streams is never parsed
     * as a plain document even if it also has "Current User".
     */
    public final void load(CompoundFileSystem fileSystem) {
        // Check if the file is encrypted (EncryptedPackage and EncryptionInfo exist)
        if (fileSystem.getRootEntries().hasEntry("EncryptedPackage")
                && fileSystem.getRootEntries().hasEntry("EncryptionInfo")) {
            ((EncryptedPresentationLoader) presentation.getEncryption()).load(fileSystem);
        }
        // Parse regular PPT file (check for "Current User" stream)
        else if (fileSystem.getRootEntries().hasEntry("Current User")) {
            // The load options go into PptDocument so it can decide on its own whether only the
            // properties are parsed.
            PptDocument pptDocument = new PptDocument(fileSystem, presentation.getLoadOptions());
            loadContext = new PptLoadContext(pptDocument, presentation);
            presentation.sourceFormat = 0;
            // Summary information is read before the properties-only exit, so even a
            // properties-only load fills the document properties.
            readSummaryInformation();
            // Only the document properties are loaded
            if (pptDocument.isPropertiesOnly()) {
                // A properties-only document is expected only when the options asked for it; any
                // other combination trips this check before returning.
                Check.assertTrue(presentation.getLoadOptions() != null && presentation.getLoadOptions().getOnlyLoadDocumentProperties());
                return;
            }
            // Settings come first because they load fonts, master styles and themes that the later
            // master and slide import reads through the context.
            applyPresentationSettings();
            loadVbaProject();
            loadMasters();
            loadNotesMaster();
            // Slides must be loaded before header/footer handling, which looks up each slide's
            // source record in the map that loadSlides fills.
            loadSlides();
            applyHeaderFooterVisibility();
            // Runs after the slide store is filled, because it binds hyperlink targets to slides
            // by their index in that store.
            bindSlideLayouts();
            // Resolves pending hyperlinks against loaded slides, so it must follow loadSlides.
            finishLoading();
            copyDocumentSettings();
            for (int i = 0; i < presentation.getTextStore().size(); i++) {
            }
        } else {
            // Reached when the root has neither the encryption pair nor a "Current User" stream.
            throw new InvalidFormatException("Unknown file format.");
        }
    }

    /**
     * Rewinds to offset 0 first so a stream already read by a caller is parsed from its start. The
     * result is true only when both named streams exist; one alone gives false.
     */
    public static boolean isEncrypted(InputOutputStream stream) {
        try {
            stream.seek(0L, 0);
            CompoundFileSystem fileSystem = openFileSystem(stream);
            if (!fileSystem.getRootEntries().hasEntry("EncryptedPackage")
                    || !fileSystem.getRootEntries().hasEntry("EncryptionInfo")) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            // Any runtime failure, including one from opening the file system, is rethrown as
            // ComparisonException with its message kept.
            throw new ComparisonException(e.getMessage(), e);
        }
    }

    /**
     * Returns whatever PptDocument.isEncryptedSummary reports for the opened file system after
     * rewinding the stream to 0; runtime failures become LoadException.
     */
    public static boolean isCurrentUserValid(InputOutputStream stream) {
        try {
            stream.seek(0L, 0);
            CompoundFileSystem fileSystem = openFileSystem(stream);
            return PptDocument.isEncryptedSummary(fileSystem);
        } catch (RuntimeException e) {
            throw new LoadException(e.getMessage(), e);
        }
    }

    /**
     * Sole place where a compound file is opened from a stream, shared by the static probes and
     * the nested VBA storage in loadVbaProject. A FileSystemException becomes
     * InvalidFormatException with its message; any other runtime failure becomes
     * ComparisonException with a fixed message.
     */
    public static CompoundFileSystem openFileSystem(InputOutputStream stream) {
        try {
            return new CompoundFileSystem(stream);
        } catch (FileSystemException e) {
            throw new InvalidFormatException(e.getMessage(), e);
        } catch (RuntimeException e) {
            throw new ComparisonException("Can't read MSCDFileSystem.", e);
        }
    }

    /**
     * Returns null when the primary set is missing, its property map is null or empty, or key 24
     * is absent. Otherwise the stored value must be a Storable, or the cast fails with
     * ClassCastException.
     */
    private byte[] getPreviewBytes(PropertySetStream propertyStore) {
        if (propertyStore.getPrimarySet() == null || propertyStore.getPrimarySet().getProperties() == null
                || propertyStore.getPrimarySet().getProperties().size() == 0) {
            return null;
        }
        if (!propertyStore.getPrimarySet().getProperties().containsKey(24L)) {
            return null;
        }
        Storable value = (Storable) propertyStore.getPrimarySet().getProperties().get_Item(24L);
        return value.toBytes();
    }

    /**
     * Both raw property streams are optional. Each present one is parsed from a MemoryStream that
     * is closed right after parsing, and preview bytes are taken only from the document summary.
     * PresentationProperties is built even when both are null, so the later copy always has an
     * object to read from.
     */
    private void readSummaryInformation() {
        InputOutputStream summaryStream;
        PropertySetStream summaryInfo = null;
        if (loadContext.getSummaryInformation() != null) {
            summaryStream = new MemoryStream(loadContext.getSummaryInformation());
            summaryInfo = new PropertySetStream(summaryStream);
            summaryStream.close();
        }
        PropertySetStream docSummaryInfo = null;
        if (loadContext.getDocumentSummaryInformation() != null) {
            summaryStream = new MemoryStream(loadContext.getDocumentSummaryInformation());
            docSummaryInfo = new PropertySetStream(summaryStream);
            presentation.getStateMap().setPreviewData(getPreviewBytes(docSummaryInfo));
            summaryStream.close();
        }
        PresentationProperties presentationProperties = new PresentationProperties(docSummaryInfo, summaryInfo);
        loadContext.setDocumentProperties(presentationProperties);
        // The cast requires the presentation's property object to be the concrete
        // DocumentProperties type.
        applyDocumentProperties((DocumentProperties) presentation.getDocumentProperties(), presentationProperties);
    }

    /**
     * First copies the fixed fields one by one, then each custom property. For a custom property
     * the type probes run in a fixed order: boolean, int, date, string, float, double. The first
     * probe that succeeds decides the stored type, so a value readable as several types takes the
     * earliest. A property that matches no probe is skipped without error.
     */
    static void applyDocumentProperties(DocumentProperties documentProperties,
                                        PresentationProperties presentationProperties) {
        documentProperties.setAuthor(presentationProperties.getAuthor());
        documentProperties.setCategory(presentationProperties.getCategory());
        documentProperties.setComments(presentationProperties.getComments());
        documentProperties.setCompany(presentationProperties.getCompany());
        documentProperties.setCreatedDate(presentationProperties.getCreateDate().toDateTime());
        documentProperties.setKeywords(presentationProperties.getKeywords());
        documentProperties.setLastPrintedDate(presentationProperties.getLastPrintedDate().toDateTime());
        documentProperties.setLastSavedBy(presentationProperties.getLastAuthor());
        documentProperties.setLastSavedDate(presentationProperties.getLastSaveDate().toDateTime());
        documentProperties.setManager(presentationProperties.getManager());
        documentProperties.setNameOfApplication(presentationProperties.getApplicationName());
        documentProperties.setRevisionNumber(presentationProperties.getRevisionNumber());
        documentProperties.setSubject(presentationProperties.getSubject());
        documentProperties.setApplicationTemplate(presentationProperties.getTemplate());
        documentProperties.setTitle(presentationProperties.getTitle());
        // Edit time is passed as its stored raw value, not converted to a date like the three date
        // fields above.
        documentProperties.setEditTime(presentationProperties.getEditTime().getStoredValue());
        documentProperties.setHyperlinkBase(presentationProperties.getHyperlinkBase());

        for (int i = 0; i < presentationProperties.getPropertyCount(); i++) {
            String key = presentationProperties.getPropertyNameAt(i);

            // These locals only seed the one-element holders below; the holders serve as out
            // parameters for the try-get calls.
            boolean bvalue = false;
            int ivalue = 0;
            DateValue dvalue = new DateValue();
            String svalue = null;
            float fvalue = 0.0F;
            double dvalue2 = 0.0;
            boolean[] boolHolder = new boolean[]{bvalue};
            boolean isBoolean = presentationProperties.tryGetBooleanProperty(key, boolHolder);
            boolean boolResult = boolHolder[0];
            if (isBoolean) {
                documentProperties.setCustomPropertyValue(key, boolResult);
            } else {
                int[] intHolder = new int[]{ivalue};
                boolean isInt = presentationProperties.tryGetIntProperty(key, intHolder);
                int intResult = intHolder[0];
                if (isInt) {
                    documentProperties.setCustomPropertyValue(key, intResult);
                } else {
                    DateValue[] dateHolder = new DateValue[]{dvalue};
                    boolean isDate = presentationProperties.tryGetDateProperty(key, dateHolder);
                    // The holder's date is copied into dvalue before isDate is tested, so the
                    // try-get call must leave a non-null element in the holder even when it fails.
                    dateHolder[0].copyTo(dvalue);
                    if (isDate) {
                        documentProperties.setCustomDateProperty(key, dvalue.toDateTime());
                    } else {
                        String[] stringHolder = new String[]{svalue};
                        boolean isString = presentationProperties.tryGetStringProperty(key, stringHolder);
                        String stringResult = stringHolder[0];
                        if (isString) {
                            documentProperties.setCustomPropertyValue(key, stringResult);
                        } else {
                            float[] floatHolder = new float[]{fvalue};
                            boolean isFloat = presentationProperties.tryGetFloatProperty(key, floatHolder);
                            float floatResult = floatHolder[0];
                            if (isFloat) {
                                documentProperties.setCustomPropertyValue(key, floatResult);
                            } else {
                                double[] doubleHolder = new double[]{dvalue2};
                                boolean isDouble = presentationProperties.tryGetDoubleProperty(key, doubleHolder);
                                double doubleResult = doubleHolder[0];
                                if (isDouble) {
                                    documentProperties.setCustomPropertyValue(key, doubleResult);
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Reads the document atom and the document info list from the context attributes, then pushes
     * numbering, locale, view and slide-list state into the presentation before loading resources.
     */
    private void applyPresentationSettings() {
        if (presentation == null) {
            throw new NullArgumentException();
        }
        // A missing attribute record together with the properties-only flag means the document was
        // opened for its properties only; that case fails here with an explanation.
        if (loadContext.getAttributes() == null && presentation.getEncryption().isOnlyDocumentPropertiesLoaded()) {
            throw new InvalidOperationException(
                    StringUtil.concat("Presentation.IsOnlyDocumentPropertiesLoaded is true ",
                            "that mean only document properties of this presentation are loaded. ",
                            "Check Presentation.LoadOptions.OnlyLoadDocumentProperties property value."));
        }
        DocumentAtom documentAtom = loadContext.getAttributes().getDocument();
        PptTextTypeEnumConverter.applyTo(documentAtom, (FontStore) presentation.getFontStore());
        PptTextTypeEnumConverter.applyTo(documentAtom, (CustomStore) presentation.getCustomStore());
        presentation.getEventHandlers().setFirstSlideNumberValue(documentAtom.getFlags());
        // Keeps the low 16 bits as an unsigned value: a short of -1 becomes 65535, not -1.
        presentation.setFirstSlideNumber(documentAtom.getFirstSlideNumber() & 0xFFFF);
        // Legacy mode is the inverse of the document atom's flag: set flag gives false.
        presentation.getEventHandlers().setLegacyMode(!documentAtom.isFlagSet());
        presentation.getStateMap().setLocale(documentAtom.getLocale());
        DocumentInfoList docInfoList = loadContext.getAttributes().getDocumentInfoList();
        ViewProperties viewProps = presentation.getViewProperties();
        viewProps.setLastView(PptTextTypeEnumConverter.toViewType(loadContext.getSourceInfo().getUserEdit().getViewType()));
        // Each slide-list entry is optional; a missing one leaves the matching view list
        // untouched.
        if (docInfoList.getFirstSlideListEntry() != null) {
            ListLoader.load(docInfoList.getFirstSlideListEntry().getListValue(), viewProps.getFirstSlideList());
        }
        if (docInfoList.getSecondSlideListEntry() != null) {
            ListLoader.load(docInfoList.getSecondSlideListEntry().getListValue(), viewProps.getSecondSlideList());
        }
        // Pictures, master shapes, fonts, master styles and macros load in this order, and the
        // theme is built last from the main master.
        loadPictureRecords();
        loadMasterShapes();
        loadFonts();
        loadMasterStyles();
        loadVbaMacros();
        ThemeLoader.load(presentation.getThemes(), docInfoList.getMainMaster());
    }

    /**
     * Does nothing unless the source is compressed. Walks the cluster list of the drawing group,
     * and for each ShapeRefRecord whose id resolves to a PictureRecord, links the two, records a
     * Guid from the reference bytes and applies an OperationNode in mode 0. A failure on one entry
     * is reported and the loop moves on; a failure outside the loop is reported and leaves the
     * picture ids unset.
     */
    private void loadPictureRecords() {
        try {
            if (!loadContext.getSourceMeta().isCompressed()) {
                return;
            }
            ItemList<Guid> pictureIds = new ItemList<Guid>();
            DrawingGroupAtom drawingGroup = loadContext.getAttributes().getDrawingGroupContainer().getDrawingGroup();
            if (drawingGroup == null || drawingGroup.getClusterList() == null) {
                return;
            }

            ClusterContainer container = drawingGroup.getClusterList();
            short count = container.getClusterCount();
            if (container.getChildren().size() != count) {
            }
            for (int i = 0; i < container.getChildren().size(); i++) {
                // castTo gives null for a child of another type; such children are skipped inside
                // the try below.
                ShapeRefRecord reference = BitOps.castTo(container.getChildren().get_Item(i), ShapeRefRecord.class);

                try {
                    if (reference == null) {
                        continue;
                    }
                    long refId = reference.getShapeId();
                    reference.refresh();
                    // The mask treats the id as unsigned 32-bit, so a negative int id maps to a
                    // large positive node key.
                    PictureRecord referenceDesc =
                            BitOps.castTo(loadContext.getSourceMeta().getNode(refId & 0xFFFFFFFFL),
                                    PictureRecord.class);
                    if (referenceDesc == null) {
                        continue;
                    }
                    referenceDesc.shapeId = reference.getShapeId();
                    pictureIds.addItem(new Guid(reference.getBytes()));
                    // Addition binds tighter than the mask, so this is (size + 8) kept to unsigned
                    // 32 bits: a record size of 100 gives offset 108.
                    reference.setOffset(referenceDesc.getRecordSize() + 8 & 0xFFFFFFFFL);
                    new OperationNode(referenceDesc, 0, loadContext).apply(reference);
                } catch (RuntimeException exception) {
                    ErrorReporter.reportError(exception);
                }

            }
            // Ids come out in cluster order and include only entries that resolved to a
            // PictureRecord.
            loadContext.setPictureIds((Guid[]) pictureIds.toArray(new Guid[0]));
        } catch (RuntimeException exception) {
            ErrorReporter.reportError(exception);
        }

    }

    /**
     * Each missing level (main master, Ppt9 container, document) ends the method quietly. Each
     * child's target record must be a PictureRecord; there is no catch here, so a target of
     * another type aborts the whole load.
     */
    private void loadMasterShapes() {
        MainMasterContainer mainMaster = loadContext.getAttributes().getDocumentInfoList().getMainMaster();
        if (mainMaster == null) {
            return;
        }

        Ppt9Container ppt9 = mainMaster.getPpt9();
        if (ppt9 == null) {
            return;
        }
        TimeNodeContainer ppt9Document = ppt9.getDocument();
        if (ppt9Document == null) {
            return;
        }

        for (TimeNodeRecord shape : ppt9Document.getChildRecords()) {
            new OperationNode((PictureRecord) shape.getTargetRecord(), 1, loadContext);
        }
    }

    /**
     * Walks the environment's build list in order. OleObjectHeader children become font families
     * registered under their normalized names. BinaryDataRecord children are parsed as embedded
     * fonts. Other children are ignored. The catalog is attached to the model even when no
     * embedded font loaded.
     */
    private void loadFonts() {
        BuildList fontList = loadContext.getAttributes().getEnvironment().getBuildList();
        FontRegistry fontState = FontRegistryAccessor.getFontRegistry(loadContext);
        FontCatalog catalog = new FontCatalog();
        LoadOptions loadOptions = loadContext.getModel().getLoadOptions();
        boolean fontsFound = false;
        int fontIndex = 0;

        for (int i = 0; i < fontList.getChildren().size(); i++) {
            if (BitOps.isInstance(fontList.getChildren().get_Item(i), OleObjectHeader.class)) {
                FontFamily fontFamily = new FontFamily((OleObjectHeader) fontList.getChildren().get_Item(i));
                fontFamily.setFontName(StringUtil.normalizeName(fontFamily.getFontName()));
                // The index advances only for registered families: children [family, data, family]
                // give indices 0 and 1.
                fontState.registerFontWithOptions(FontRegistry.fontStyleOf(fontFamily.getFontName()), fontFamily, true, fontIndex++);
            } else if (BitOps.isInstance(fontList.getChildren().get_Item(i), BinaryDataRecord.class)) {
                fontsFound |= loadEmbeddedFont(catalog, (BinaryDataRecord) fontList.getChildren().get_Item(i),
                        loadOptions);
            }
        }
        // The character map is built only when at least one embedded font parsed.
        if (fontsFound) {
            catalog.buildCharMap();
        }
        loadContext.getModel().getEmbeddedFontData().setFontCatalog(catalog);
    }

    /**
     * Wraps the raw record bytes in a descriptor tagged "fntdata" and parses them. On success, a
     * face is added under the parsed name with the halved font type and the raw bytes attached. A
     * FontException becomes a warning with level 1 when options exist, and the method returns
     * false. Any other exception propagates to the caller.
     */
    private boolean loadEmbeddedFont(FontCatalog catalog, BinaryDataRecord dataRecord, LoadOptions loadOptions) {
        FontDescriptor definition =
                new FontDescriptor(0, "fntdata", new CharStringData(dataRecord.getData()));

        try {
            BaseFont baseFont = BaseFont.fromDefinition(definition);

            catalog.loadFace(baseFont.getName(), 0, 0, divideByTwo(baseFont.getFontType()), baseFont, loadContext.getModel().getLoadOptions()).setData(dataRecord.getData());
            return true;
        } catch (FontException e) {
            if (loadOptions != null) {
                loadOptions.addWarning(StringUtil.format("Font could not be loaded: {0}", e.getMessage()), 1);
            }
            return false;
        }

    }

    /**
     * Arithmetic shift, so it rounds toward negative infinity: 6 gives 3, 7 gives 3, -3 gives -2.
     */
    private int divideByTwo(int number) {
        return number >> 1;
    }

    /**
     * Covers level indices 0 to 8 except 3. Only index 4 takes the environment's level style,
     * falling back to a default LevelStyle(4). Only at index 4 is the entry given the layouts,
     * applied and finished; at other indices a default style and an entry are just constructed.
     * Missing default text style and style records are replaced by freshly initialized defaults
     * before the title style is applied at level 0.
     */
    private void loadMasterStyles() {
        TextStyleSheet layouts = (TextStyleSheet) presentation.getLayouts();

        for (int i = 0; i < 9; i++) {
            if (i == 3) {
                continue;
            }

            LevelStyle styles = null;
            if (i == 4) {
                styles = loadContext.getAttributes().getEnvironment().getLevelStyle();
            }
            if (styles == null) {
                styles = new LevelStyle(i);
            }

            ParagraphLevelEntry levelEntry = new ParagraphLevelEntry(styles, loadContext);
            if (i == 4) {
                levelEntry.setLayout(layouts);
                levelEntry.apply();
                levelEntry.finish();
            }
        }

        TextStyleRecord textStyle = loadContext.getAttributes().getEnvironment().getDefaultTextStyle();
        if (textStyle == null) {
            textStyle = new TextStyleRecord();
            textStyle.initDefaults();
        }
        StyleRecord style = loadContext.getAttributes().getEnvironment().getDefaultStyleRecord();
        if (style == null) {
            style = new StyleRecord();
            style.initDefaults();
        }

        TextStyleApplier.applyLevel(layouts, 0, style.getTitleStyle(), null, textStyle.getLevelStyles(), loadContext);
    }

    /**
     * Returns when no VBA project record exists or the package built from its bytes has no part.
     * The part's relationship is added to the render state before VbaLoader runs, and the loader
     * receives that render state plus the presentation callbacks.
     */
    private void loadVbaMacros() {
        RecordList rec = loadContext.getAttributes().getVbaProject();
        if (rec == null) {
            return;
        }

        ModernBlobPackage pkg = new ModernBlobPackage(new MemoryStream(rec.getBytes()));
        if (pkg.getPackagePart() == null) {
            return;
        }

        MacroPart macroPart = pkg.getPackagePart();
        loadContext.getRenderState().add(macroPart.getRelationship());
        new VbaLoader(macroPart, loadContext.getRenderState()).load(
                presentation.getEventHandlers().getCallbacks());
    }

    /**
     * Has two phases. First, part titles from the document properties are matched by position to
     * the slide-list containers. Second, links recorded in the render state's relationship map are
     * pointed at their slides. Both phases need the slide store already filled.
     */
    private void bindSlideLayouts() {
        SlideListRecord slideIdList = loadContext.getAttributes().getSlideIdList();
        TitleList titles = loadContext.getDocumentProperties().getPartTitles();
        if (slideIdList != null && titles != null) {
            int index = 0;
            for (int i = 0; i < slideIdList.getChildren().size(); i++) {
                CountedItemContainer container = BitOps.castTo(slideIdList.getChildren().get_Item(i),
                        CountedItemContainer.class);

                // Non-container children are skipped before the index advances, so titles are
                // matched only against containers.
                if (container == null) {
                    continue;
                }
                // A container with three children and a title record at position 2 has that title
                // overwritten. A container with two children gets a new title record with type 3
                // appended. Other shapes keep their children, but the index still advances.
                // Example: titles [A, B], first container with two children, second with three: A
                // is appended to the first and B written into the second.
                if (container.getChildren().size() == 3
                        && BitOps.isInstance(container.getChildren().get_Item(2), SlideTitleRecord.class)
                        && titles.getAll().size() > index) {
                    ((SlideTitleRecord) container.getChildren().get_Item(2)).setData(((TitleEntry) titles.getAll().get_Item(index)).getValue());
                } else if (container.getChildren().size() == 2 && titles.getAll().size() > index) {
                    container.getChildren().addItem(
                            new SlideTitleRecord(((TitleEntry) titles.getAll().get_Item(index)).getValue(), (short) 3));
                }
                index++;
            }
        }
        Iterator entryIterator = loadContext.getRenderState().getRelationshipMap().getEntries();
        try {
            while (entryIterator.hasNext()) {
                MapEntry entry = (MapEntry) entryIterator.next();
                // Map keys are slide indices; a key at or beyond the slide count is ignored, so
                // its links keep their previous target.
                if (((Integer) entry.getKey()).intValue() < presentation.getSlideStore().size()) {
                    Slide slide = presentation.getSlideStore().getItem((Integer) entry.getKey());
                    Iterator linkIterator = ((ItemList) entry.getValue()).getEntries();
                    try {
                        while (linkIterator.hasNext()) {
                            ((Hyperlink) (LinkEntry) linkIterator.next()).getTarget().setSlide(slide);
                        }
                    } finally {
                        // Iterators are disposed only when they implement Disposable; the finally
                        // blocks do this even if setting a target throws.
                        if (BitOps.isInstance(linkIterator, Disposable.class)) {
                            ((Disposable) linkIterator).dispose();
                        }
                    }
                }
            }
        } finally {
            if (BitOps.isInstance(entryIterator, Disposable.class)) {
                ((Disposable) entryIterator).dispose();
            }
        }
    }

    /**
     * The notes master's persist id from the document atom must resolve to a NotesContainer or
     * nothing; another record type fails the cast. With no record the method returns.
     * Double-buffered loads build a persist entry pointing at that id and create the master from
     * it. Other loads look the master up from the record.
     */
    private void loadNotesMaster() {
        long slideOffset = loadContext.getAttributes().getDocument().getNotesMasterPersistId();
        NotesContainer record = (NotesContainer) loadContext.getSourceInfo().getNode(slideOffset);
        if (record == null) {
            return;
        }
        if (loadContext.isDoubleBuffered()) {
            FirstPart persist = new FirstPart(null);
            persist.setPosition(slideOffset);
            // 4294967295 is the largest unsigned 32-bit value, written as a long.
            persist.setNext(4294967295L);
            persist.setMasterRecord(loadContext.getAttributes().getMasterRecord());
            MasterNotesSlideHelper.createNotesMaster(new SlideLoadArgs(persist, loadContext));
        } else {
            MasterNotesSlideHelper.findNotesMaster(record, loadContext);
        }
    }

    /**
     * Handles master persist entries in one of two ways. Double-buffered loads sort the entries by
     * slide type (0 masters, 1 notes, any other fails a check), import all masters, then
     * initialize the notes entries. Other loads resolve each entry's record, then patch font
     * entries and adopt the first master's settings.
     */
    private void loadMasters() {
        ItemList<FirstPart> slides = loadContext.getAttributes().getMasterList().getPersistList().getItems();

        if (loadContext.isDoubleBuffered()) {
            ItemList<SlideLoadArgs> masterSlides = new ItemList<SlideLoadArgs>();
            ItemList<SlideLoadArgs> notesSlides = new ItemList<SlideLoadArgs>();

            Iterator<FirstPart> masterIterator = slides.getEntries();
            try {
                while (masterIterator.hasNext()) {
                    FirstPart master = masterIterator.next();
                    SlideLoadArgs arg = new SlideLoadArgs(master, loadContext);
                    switch (arg.getSlideType()) {
                        case 0:
                            masterSlides.addItem(arg);
                            break;
                        case 1:
                            notesSlides.addItem(arg);
                            break;
                        default:
                            Check.fail("The MasterSlideList contains slides of other type");
                            break;
                    }

                }
            } finally {
                if (BitOps.isInstance(masterIterator, Disposable.class)) {
                    ((Disposable) masterIterator).dispose();
                }
            }

            Iterator<SlideLoadArgs> masterSlideIterator = masterSlides.getEntries();
            try {
                while (masterSlideIterator.hasNext()) {
                    SlideLoadArgs args = masterSlideIterator.next();
                    MasterSlideImporter.importMasterSlide(args);
                }
            } finally {
                if (BitOps.isInstance(masterSlideIterator, Disposable.class)) {
                    ((Disposable) masterSlideIterator).dispose();
                }
            }

            Iterator<SlideLoadArgs> notesSlideIterator = notesSlides.getEntries();
            try {
                while (notesSlideIterator.hasNext()) {
                    SlideLoadArgs arg = notesSlideIterator.next();
                    ShapeNodeFactory.initializeNode(arg);
                }
            } finally {
                if (BitOps.isInstance(notesSlideIterator, Disposable.class)) {
                    ((Disposable) notesSlideIterator).dispose();
                }
            }
            throw new NotImplementedException();
        } else {
            Iterator<FirstPart> persistIterator = slides.getEntries();
            try {
                while (persistIterator.hasNext()) {
                    FirstPart persist = persistIterator.next();
                    PptRecord record = loadContext.getSourceInfo().getNode(persist.getPosition());
                    if (BitOps.isInstance(record, SlideContainer.class)) {
                        loadContext.getMasterPersistIds().addItem(persist.getPosition());
                        // The persist position is recorded before the master is created, so the
                        // list of master persist ids follows persist order.
                        MasterSlide slide = MasterSlideImporter.createMasterSlide((SlideContainer) record, loadContext);
                        ((MasterSlideCollection) presentation.getMasters()).addSlide(slide);
                    } else if (BitOps.isInstance(record, SlideRecord.class)) {
                        SlideRecord slideRec = (SlideRecord) record;
                        // A SlideRecord in the master list must be of type 2; it becomes a hidden
                        // shape, not a master.
                        Check.assertTrue(slideRec.getExtendedData().getType() == 2);
                        ShapeNodeFactory.createShapeFromNode(slideRec, loadContext).getAttributes().setHidden(true);
                    } else {
                        Check.fail("");
                    }

                }
            } finally {
                if (BitOps.isInstance(persistIterator, Disposable.class)) {
                    ((Disposable) persistIterator).dispose();
                }
            }

            // Runs after all masters exist, so only text-store entries still lacking flags receive
            // the native id.
            Iterator textIterator = presentation.getTextStore().iterator();
            while (textIterator.hasNext()) {
                FontHolder holder = (FontHolder) (FontEntry) textIterator.next();
                // Tests that all 32 flag bits are clear.
                if ((holder.getProperties().getFlags() & 0xFFFFFFFFL) == 0L) {
                    holder.getProperties().setNative(presentation.getEventHandlers().getNativeId());
                }
            }

            // With no masters the presentation settings are left as they were.
            if (presentation.getMasters().size() > 0) {
                Settings settings = ((SettingsHolder) presentation.getMasters().getMasterAt(0).getValue()).getSettings();
                presentation.setSettings(settings);
            }
        }
    }

    /**
     * With no slide list the method returns before finishSlideImport, so that call happens only
     * when a slide list exists. Double-buffered loads only validate each persist entry. Other
     * loads import each SlideRecord and store a slide-to-record mapping. Any other record type
     * fails a check.
     */
    private void loadSlides() {
        if (loadContext.getAttributes().getSlideList() == null) {
            return;
        }

        ItemList<FirstPart> slidePersists = loadContext.getAttributes().getSlideList().getPersistList().getItems();
        if (loadContext.isDoubleBuffered()) {
            Iterator<FirstPart> persistIterator = slidePersists.getEntries();
            try {
                while (persistIterator.hasNext()) {
                    FirstPart persist = persistIterator.next();
                    SlideImporter.validateSlide(new SlideLoadArgs(persist, loadContext));
                }
            } finally {
                if (BitOps.isInstance(persistIterator, Disposable.class)) {
                    ((Disposable) persistIterator).dispose();
                }
            }
        } else {
            Iterator<FirstPart> persistIterator = slidePersists.getEntries();
            try {
                while (persistIterator.hasNext()) {
                    FirstPart persist = persistIterator.next();
                    PptRecord record = loadContext.getSourceInfo().getNode(persist.getPosition());
                    if (BitOps.isInstance(record, SlideRecord.class)) {
                        SlideRecord slideRecord = (SlideRecord) record;
                        // Type 2 slide records belong to the master list; one here fails the
                        // check.
                        Check.assertTrue(slideRecord.getExtendedData().getType() != 2);
                        // Set once per slide, so the last slide in persist order decides the
                        // value. Slide id 256 gives 255, and 0 wraps to 4294967295 under the
                        // unsigned mask.
                        presentation.getEventHandlers()
                                .setLastSlideId((slideRecord.getSlideId() & 0xFFFFFFFFL) - 1L & 0xFFFFFFFFL);
                        PptSlide slide = SlideImporter.loadSlide(slideRecord, persist, loadContext);
                        ((SlideStore) presentation.getSlideStore()).add(slide);
                        // This slide-to-record map is what applyHeaderFooterVisibility reads;
                        // every imported slide is entered here.
                        loadContext.getSlideRecords().addItem(slide, slideRecord);
                        // The notes container is looked up by the slide's notes id; a slide
                        // without one gets no notes slide.
                        NotesContainer notesRecord = loadContext.getSourceInfo().getNotesContainer(slide.getNotesId().getValue());
                        if (notesRecord != null) {
                            NotesSlideLoader.loadNotesSlide(slide, notesRecord, loadContext.getNotesContext());
                        }
                    } else {
                        Check.fail("");
                    }

                }
            } finally {
                if (BitOps.isInstance(persistIterator, Disposable.class)) {
                    ((Disposable) persistIterator).dispose();
                }
            }

        }
        presentation.getEventHandlers().finishSlideImport();
    }

    /**
     * Applies presentation-wide header/footer flags first, then per-slide flags. Placeholders 4, 5
     * and 6 are driven by flag one, flag eight and flag thirty-two. Every slide in the store must
     * have a record in the map filled by loadSlides; a missing entry makes the record lookup
     * throw.
     */
    private void applyHeaderFooterVisibility() {
        HeaderFooterManager hf = (HeaderFooterManager) presentation.getHeaderFooterManager();
        PresentationFlags flags = loadContext.getAttributes().getFlagsContainer();

        if (flags != null) {
            FlagsAtom atom = flags.getFlagsAtom();
            if (atom.isFlagOne()) {
                hf.setDateTimeVisible(true);

                // Flag four only matters when flag one is set: it supplies fixed date text for
                // placeholder 4.
                if (atom.isFlagFour()) {
                    hf.setPlaceholderText((byte) 4, flags.getDateTimeValue(), true);
                }
            }
            if (atom.isFlagEight()) {
                hf.setSlideNumberVisible(true);
            }
            if (atom.isFlagThirtyTwo()) {
                hf.setFooterVisible(true);
                hf.setPlaceholderText((byte) 6, flags.getFooterValue(), false);
            }
        }

        for (int index = 0; index < presentation.getSlideStore().size(); index++) {
            PptSlide slide = (PptSlide) presentation.getSlideStore().getItem(index);
            PresentationFlags slideFlags = ((SlideRecord) loadContext.getSlideRecords().get_Item(slide)).getHeadersFooters();
            // Slides whose record has no header/footer container keep their placeholders
            // unchanged.
            if (slideFlags == null) {
                continue;
            }
            FlagsAtom attr = slideFlags.getFlagsAtom();
            ((HeaderFooterManager) presentation.getHeaderFooterManager()).setPlaceholderVisible(slide, (byte) 4, attr.isFlagOne());
            if (attr.isFlagOne()) {
                // Only AutoFitShape placeholders get text; a missing placeholder or one of another
                // type is skipped while its visibility is still set above.
                AutoFitShape shape = BitOps.castTo(slide.getPlaceholder((byte) 4), AutoFitShape.class);

                if (shape != null) {
                    // Flag four means fixed date text, so the field is removed; otherwise the
                    // current date is written as display text and marked as a date-time field so
                    // it can update.
                    if (attr.isFlagFour()) {
                        shape.setText(slideFlags.getDateTimeValue()).getTextBody().getParagraph(0).getPortions().getPortion(0).removeField();
                    } else {
                        shape.setText(DateValue.now().toDisplayString()).getTextBody().getParagraph(0).getPortions()
                                .getPortion(0).setFieldType(TextFieldType.getDateTime());
                    }
                }
            }

            ((HeaderFooterManager) presentation.getHeaderFooterManager()).setPlaceholderVisible(slide, (byte) 5, attr.isFlagEight());
            if (attr.isFlagEight()) {
                AutoFitShape shape = BitOps.castTo(slide.getPlaceholder((byte) 5), AutoFitShape.class);

                if (shape != null) {
                    // Text is the 1-based position in the store: the slide at index 2 shows "3",
                    // marked as a slide-number field.
                    shape.setText(IntConvert.formatInt(index + 1)).getTextBody().getParagraph(0).getPortions().getPortion(0)
                            .setFieldType(TextFieldType.getSlideNumber());
                }
            }

            ((HeaderFooterManager) presentation.getHeaderFooterManager()).setPlaceholderVisible(slide, (byte) 6, attr.isFlagThirtyTwo());
            if (attr.isFlagThirtyTwo()) {
                AutoFitShape shape = BitOps.castTo(slide.getPlaceholder((byte) 6), AutoFitShape.class);

                if (shape != null) {
                    shape.setText(slideFlags.getFooterValue());
                }
            }
        }
    }

    /**
     * Returns when the document info list has no VBA info or the persisted atom is not an
     * ExternalStorageAtom. The atom's bytes are opened as a nested compound file that backs a
     * VbaProject and a renderer. The stream is disposed even if opening or construction fails, and
     * such failures propagate and stop the load.
     */
    private void loadVbaProject() {
        if (loadContext.getAttributes().getDocumentInfoList().getVbaInfo() == null) {
            return;
        }

        // This local shadows the field and takes the model from the context, so the calls below
        // write to the context's model.
        Presentation presentation = loadContext.getModel();

        ExternalStorageAtom blipAtom = BitOps.castTo(loadContext.getSourceInfo().getNode(
                loadContext.getAttributes().getDocumentInfoList().getVbaInfo().getVbaAtom().getPersistId()), ExternalStorageAtom.class);
        if (blipAtom == null) {
            return;
        }

        MemoryStream docStream = new MemoryStream(blipAtom.getData());
        try {
            CompoundFileSystem doc = openFileSystem(docStream);

            presentation.setDocumentContext(new VbaProject(doc));
            // The document context must be set first because the renderer is built from
            // getDocumentContext().
            presentation.setRenderer(new PresentationRenderer(presentation.getDocumentContext()));
            presentation.getEventHandlers().setData(blipAtom.getData());
            presentation.getEventHandlers().setSettings(((PresentationRenderer) presentation.getRenderer()).getSettings());
        } finally {
            if (docStream != null) {
                docStream.dispose();
            }
        }
    }

    private void copyDocumentSettings() {
        RenderSettings stateMap = presentation.getStateMap();
        PresentationData sourceInfo = loadContext.getSourceInfo();

        stateMap.store(sourceInfo.getCurrentUserAtom());

        DocumentContainer documentContainer = sourceInfo.getDocumentRecord();
        stateMap.storeRenderHints(documentContainer.getDocument().getDocumentSettings().getRenderHints());
        stateMap.setViewFlags(documentContainer.getDocument().getViewFlags());
        stateMap.setDocumentFlags(documentContainer.getDocument().getFlags());
        // Runs after applyPresentationSettings, so this locale from the source document record is
        // the one left in the state map.
        stateMap.setLocale(documentContainer.getDocument().getLocale());
        stateMap.store(documentContainer.getEnvironment().getFontCollection());
        stateMap.store(documentContainer.getEnvironment().getLevelStyles());
        stateMap.store(documentContainer.getEnvironment().getTextStyle());
        if (documentContainer.getSoundCollection() != null) {
            stateMap.store(documentContainer.getSoundCollection().getSounds());
        }
        stateMap.store(documentContainer.getDrawingGroupContainer().getDrawingGroup().getDrawingGroupInfo());
        stateMap.store(documentContainer.getDrawingGroupContainer().getDrawingGroup().getColorMru());
        stateMap.store(documentContainer.getDrawingGroupContainer().getDrawingGroup().getSplitMenuColors());
        stateMap.store(documentContainer.getDrawingGroupContainer().getDrawingGroup().getExtendedOptions());
        if (documentContainer.getDocumentInfoList() != null) {
            stateMap.store(documentContainer.getDocumentInfoList().getNormalViewInfo());
            stateMap.store(documentContainer.getDocumentInfoList().getNotesViewInfo());
            stateMap.store(documentContainer.getDocumentInfoList().getOutlineViewInfo());
            stateMap.store(documentContainer.getDocumentInfoList().getFirstSlideListEntry());
            stateMap.storeAlternate(documentContainer.getDocumentInfoList().getSecondSlideListEntry());
            stateMap.store(documentContainer.getDocumentInfoList().getSorterViewInfo());
        }
        if (documentContainer.getDocumentInfoList() != null && documentContainer.getDocumentInfoList().getMainMaster() != null) {
            if (documentContainer.getDocumentInfoList().getMainMaster().getPpt9() != null) {
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt9().getFontCollection());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt9().getColorSchemes());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt9().getSlideShow());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt9().getDocumentInfo());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt9().getPresentationProps());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt9().getTextSettings());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt9().getSlideSettings());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt9().getEmbeddedObjects());
            }
            if (documentContainer.getDocumentInfoList().getMainMaster().getPpt10() != null) {
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getFontCollection10());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getTextMasterStyles());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getTextDefaults());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getGridSpacing());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getCommentIndex());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getFontEmbedFlags());
                stateMap.storeAlternate(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getCopyright());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getKeywords());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getOutlineTextProps());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getModifyPasswordInfo());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getPhotoAlbumInfo());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getSmartTagStore());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt10().getOutlineTextPropsHeaders());
            }
            if (documentContainer.getDocumentInfoList().getMainMaster().getPpt11() != null) {
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt11().getSmartTags());
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt11().getOutlineTextProps11());
            }
            if (documentContainer.getDocumentInfoList().getMainMaster().getPpt12() != null) {
                stateMap.store(documentContainer.getDocumentInfoList().getMainMaster().getPpt12().getRoundTripData());
            }
        }
        stateMap.store(documentContainer.getSlideShowDocInfo());
        stateMap.store(documentContainer.getNamedShows());
        stateMap.store(documentContainer.getSummary());
        stateMap.store(documentContainer.getDocRoutingSlip());
    }

    /**
     * Counts drawings before registering the finisher, and resolves pending hyperlinks last, once
     * all slides are in the store.
     */
    private void finishLoading() {
        updateSlideCount();
        presentation.getEventHandlers().addFinisher(new DocumentFinisher(presentation));
        resolveRelationships();
    }

    /**
     * Collects the distinct drawing ids, low 16 bits, of every source container with a drawing
     * child of type 1036, using a dictionary with null values as a set so duplicates collapse. The
     * floating-group count is set to that number, and any group with a nonzero id not among them
     * is reset to 0. Example: drawings 1, 2, 2 give count 2, and a group with id 5 is reset.
     * Failures are reported and the rest of the update is skipped.
     */
    private void updateSlideCount() {
        try {
            Dictionary<Long, Object> ids = new Dictionary<Long, Object>();
            PresentationData sourceInfo = loadContext.getSourceInfo();

            for (int contIndex = 0; contIndex < sourceInfo.getChildren().size(); contIndex++) {
                RecordContainer cont = BitOps.castTo(sourceInfo.getChildren().get_Item(contIndex),
                        RecordContainer.class);

                if (cont == null) {
                    continue;
                }
                DrawingContainer drawing = BitOps.castTo(cont.findChild(1036),
                        DrawingContainer.class);

                if (drawing != null) {
                    ids.set_Item((long) (drawing.getDrawingContainer().getDrawingData().getDrawingId() & 0xFFFF), null);
                }
            }

            ShapeIdList idList = loadContext.getAttributes().getDrawingGroupContainer().getDrawingGroup().getFloatingGroups();
            idList.setCount(ids.size() & 0xFFFFFFFFL);
            for (int groupIndex = 0; groupIndex < idList.getItems().size(); groupIndex++) {
                LockableConnectorGroup group = BitOps.castTo(idList.getItems().get_Item(groupIndex),
                        LockableConnectorGroup.class);
                if (group != null && (group.getId() & 0xFFFFFFFFL) != 0L && !ids.containsKey(group.getId())) {
                    group.setId(0L);
                }
            }
        } catch (RuntimeException exception) {
            ErrorReporter.reportError(exception);
        }

    }

    /**
     * Turns each pending hyperlink's textual address into a slide target, then clears the address;
     * an unresolved address leaves a null target. The leading digit run decides the case. Address
     * "3.x" selects the third slide by position. An all-digit address is looked up as a slide id.
     * Digits followed by another character are tried as an id first, with a fallback to a second
     * digit run as a 1-based slide number. Links with a null address are left untouched.
     */
    private void resolveRelationships() {
        for (int index = 0; index < loadContext.getPendingItems().size(); index++) {
            Hyperlink hyperlink = (Hyperlink) loadContext.getPendingItems().get_Item(index);

            if (hyperlink.getAddress() == null) {
                continue;
            }
            // Length of the leading run of digits in the address
            int addrStart;
            for (addrStart = 0; addrStart < hyperlink.getAddress().length(); addrStart++) {
                char c = hyperlink.getAddress().charAt(addrStart);
                if (!(c >= '0' && c <= '9')) {
                    break;
                }
            }
            String tempAdr = hyperlink.getAddress();
            SlideEntry slide;

            if (addrStart < tempAdr.length()) {
                // StringUtil.substring takes a start and a length here, so this yields the leading
                // digit run.
                String num = StringUtil.substring(tempAdr, 0, addrStart);

                if (hyperlink.getAddress().charAt(addrStart) == '.') {
                    // A dot after the number means a 1-based position: "3." gives store index 2.
                    slide = (BaseSlide) presentation.getSlideStore().getItem(IntConvert.parseInt(num) - 1);
                } else {
                    long[] parsed = {0L};

                    boolean parseFailed = !LongConvert.tryParse(num, parsed);
                    long parsedLong = parsed[0];
                    if (!parseFailed) {
                        slide = loadContext.findSlideById(LongConvert.parse(num));

                        // Fallback when no slide has that id: reads the digit run after the
                        // separator. It is used only when it is non-empty and does not reach the
                        // end of the address. For "256,3," with no slide 256, the run "3" gives
                        // index 2 if the store holds at least three slides. "256,3" leaves the
                        // slide null.
                        if (slide == null) {
                            int addrEnd;
                            for (addrEnd = addrStart + 1; addrEnd < hyperlink.getAddress().length(); addrEnd++) {
                                char c = hyperlink.getAddress().charAt(addrEnd);
                                if (!(c >= '0' && c <= '9')) {
                                    break;
                                }
                            }
                            String offset = hyperlink.getAddress();
                            if (addrEnd < offset.length() && (addrEnd - (addrStart + 1)) > 0) {
                                int slideNum = IntConvert.parseInt(StringUtil.substring(offset, addrStart + 1, addrEnd - (addrStart + 1)));

                                if (presentation.getSlideStore().size() >= slideNum) {
                                    slide = (BaseSlide) presentation.getSlideStore().getItem(slideNum - 1);
                                }
                            }
                        }
                    } else {
                        // A leading run that cannot be parsed as a long gives no slide.
                        slide = null;
                    }

                }
            } else {
                slide = loadContext.findSlideById(LongConvert.parse(tempAdr));
            }
            // The address is cleared for every processed link, so it is not resolved again.
            hyperlink.setAddress(null);
            hyperlink.getTarget().setSlide((Slide) slide);
        }
    }
}
