/*
 * Maps content-type strings to handler objects that describe each kind of package part. A lookup
 * table is built once when the class loads, keyed by the normalized form of each known content
 * type, and forContentType normalizes its argument the same way before looking it up. Known types
 * return the single handler instance registered at startup, so every caller gets the same object.
 * Unknown types get a fresh fallback object built around the caller's original string. Nothing is
 * added after loading, so at run time the table is only read.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.core.office.ooxml.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ContentTypeRegistry {
    /**
     * Filled by buildRegistry during static initialization, which finishes before any
     * forContentType call can run, and never changed afterwards; its values are the handler
     * instances that forContentType hands out.
     */
    private static final Dictionary2<String, ContentType> handlersByContentType = buildRegistry();

    /**
     * Resolves a content type to its handler. Example: forContentType("image/png") normalizes the
     * key, finds the entry added for image/png and returns that PngContentType instance; a call
     * with "image/x-custom" misses and returns a new ChartExtensionList holding "image/x-custom"
     * with null as its second argument.
     */
    public static ContentType forContentType(String contentType) {
        ContentType from;
        // One-slot array used as an out parameter: tryGetValue writes the found value into index 0
        // and reports success through its boolean result.
        ContentType[] resultHolder = {null};
        // This normalization must match the normalizeKey call used when the entries were added,
        // otherwise an equal content type written differently would miss the table.
        boolean notFound = !handlersByContentType.tryGetValue(StringUtil.normalizeKey(contentType), resultHolder);
        // Read before the branch; on a miss this value is never used, so what the slot holds then
        // does not matter.
        ContentType found = resultHolder[0];
        // The miss branch builds a fallback instead of returning null, and every registered value
        // is a newly created object, so the result is never null.
        if (notFound) {
            // Unregistered content types get a generic part carrying the raw content type
            from = new ChartExtensionList(contentType, null);
        } else {
            // Returns the shared registered instance, so any state it holds is visible to all
            // callers.
            from = found;
        }
        return from;
    }

    /**
     * Builds the lookup table, pairing content-type keys with freshly created handler instances.
     * Some handler classes are registered under several keys, each time as a separate instance.
     */
    private static Dictionary2<String, ContentType> buildRegistry() {
        // Local table returned at the end and stored in the static field; only this method writes
        // to it.
        Dictionary2<String, ContentType> injector = new Dictionary2<>();
        // DrawingML chart parts: chart shapes, the chart itself, and the Office chart color-style
        // and style parts.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml"),
                new ChartShapesPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.drawingml.chart+xml"), new ChartPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.chartcolorstyle+xml"), new ChartColorStyleContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.chartstyle+xml"), new ChartStylePart());
        // Four diagram keys follow; diagramStyle and diagramQuickStyle both map to
        // DiagramQuickStylePart, each with its own instance, so either spelling resolves to the
        // same kind of handler.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml"),
                new DiagramColorsPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml"),
                new DiagramDataPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml"),
                new DiagramLayoutPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml"),
                new DiagramQuickStylePart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.drawingml.diagramQuickStyle+xml"),
                new DiagramQuickStylePart());
        // Table styles, then theme override and theme; the two theme keys differ by one word and
        // each gets its own handler class.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml"),
                new PresentationTableStylesContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.themeOverride+xml"), new ThemeOverrideType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.theme+xml"), new ThemeContentType());
        injector.addItem("application/vnd.ms-office.chartex+xml", new ChartExContentType());
        // PresentationML parts start here: comment authors, handout master, notes master and notes
        // slide.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.commentAuthors+xml"),
                new CommentAuthorsType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml"),
                new HandoutMasterPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml"),
                new NotesMasterContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml"),
                new NotesSlidePart());
        // Main presentation part in its plain, macro-enabled presentation and macro-enabled
        // template forms; each variant key maps to its own handler class, so a caller that passes
        // the wrong suffix lands on the fallback.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml"),
                new PresentationPart2());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml"),
                new MacroPresentationType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-powerpoint.template.macroEnabled.main+xml"),
                new MacroTemplateType());
        // Presentation properties, the template main part and two comment formats: the
        // presentationml comments key and the ms-powerpoint comments key get different handlers.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.presProps+xml"),
                new PresentationPropertiesPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.template.main+xml"),
                new PresentationTemplatePart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.comments+xml"),
                new PresentationCommentsPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-powerpoint.comments+xml"), new LegacyCommentsPart());
        // Slide layout, slide master and slide parts, then the slideshow main part in plain and
        // macro-enabled forms.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml"),
                new SlideLayoutType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml"),
                new SlideMasterPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.slide+xml"),
                new SlideContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml"),
                new SlideShowPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml"),
                new MacroSlideShowPart());
        // Tags, view properties and authors close the presentation-specific entries.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.tags+xml"), new TagsType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.viewProps+xml"),
                new ViewPropertiesPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-powerpoint.authors+xml"), new AuthorsPart());
        // The ActiveX binary and ActiveX XML keys differ only by the +xml suffix and map to
        // different handlers.
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.activeX"), new ActiveXPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.activeX+xml"), new ActiveXContentType());
        // Audio: four concrete audio formats plus audio/unknown each have a handler; audio/wav and
        // audio/x-wav are separate entries with separate classes.
        injector.addItem(StringUtil.normalizeKey("audio/unknown"), new AudioType());
        injector.addItem(StringUtil.normalizeKey("audio/wav"), new AudioPart());
        injector.addItem(StringUtil.normalizeKey("audio/x-wav"), new LegacyWaveAudioPart());
        injector.addItem(StringUtil.normalizeKey("audio/mpeg"), new AudioContentType());
        injector.addItem(StringUtil.normalizeKey("audio/x-ms-wma"), new WmaAudioPart());
        // Package and document property parts, custom XML properties and the digital signature
        // origin.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-package.core-properties+xml"),
                new CorePropertiesPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.custom-properties+xml"),
                new CustomPropertiesPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.customXmlProperties+xml"),
                new CustomXmlPropertiesPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-package.digital-signature-origin"),
                new DigitalSignatureOriginPart());
        // Embedded spreadsheet packages: the legacy binary type, the OOXML sheet, and
        // macro-enabled and binary macro-enabled variants ending in .12; these differ from the
        // .main workbook-part keys further down and resolve to other handlers.
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-excel"), new LegacySpreadsheetPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"), new SpreadsheetContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-excel.sheet.macroEnabled.12"), new MacroSheetPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-excel.sheet.binary.macroEnabled.12"), new BinarySheetPart());
        // Extended properties and embedded font data.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.extended-properties+xml"),
                new ExtendedPropertiesContentType());
        injector.addItem(StringUtil.normalizeKey("application/x-fontdata"), new FontContentType());
        // Images, one handler per format; image/svg and image/svg+xml both map to SvgContentType,
        // so the two spellings resolve alike, and image/unknown has its own handler rather than
        // using the fallback.
        injector.addItem(StringUtil.normalizeKey("image/bmp"), new BmpImagePart());
        injector.addItem(StringUtil.normalizeKey("image/x-emf"), new EmfImagePart());
        injector.addItem(StringUtil.normalizeKey("image/gif"), new GifImagePart());
        injector.addItem(StringUtil.normalizeKey("image/jpeg"), new JpegImagePart());
        injector.addItem(StringUtil.normalizeKey("image/pict"), new PictImageType());
        injector.addItem(StringUtil.normalizeKey("image/png"), new PngContentType());
        injector.addItem(StringUtil.normalizeKey("image/svg"), new SvgContentType());
        injector.addItem(StringUtil.normalizeKey("image/svg+xml"), new SvgContentType());
        injector.addItem(StringUtil.normalizeKey("image/tiff"), new TiffImageType());
        injector.addItem(StringUtil.normalizeKey("image/vnd.ms-photo"), new HdPhotoPart());
        injector.addItem(StringUtil.normalizeKey("image/unknown"), new UnknownImagePart());
        injector.addItem(StringUtil.normalizeKey("image/x-wmf"), new WmfContentType());
        injector.addItem(StringUtil.normalizeKey("image/webp"), new WebpImagePart());
        // Embedded OLE objects and embedded presentation packages in macro-enabled, legacy and
        // OOXML forms, plus a single embedded slide.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.oleObject"), new OleObjectPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-powerpoint.presentation.macroEnabled.12"),
                new BinaryMacroEnabledPresentationPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-powerpoint"), new LegacyPresentationPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.presentation"),
                new PresentationContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.slide"), new SlidePart());
        // Text tracks, binary glTF models and embedded generic packages.
        injector.addItem(StringUtil.normalizeKey("text/vtt"), new VttTextPart());
        injector.addItem(StringUtil.normalizeKey("model/gltf.binary"), new GltfModelPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.package"), new PackagePart());
        // The VBA project and its signature are separate keys with separate handlers.
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.vbaProject"), new VbaProjectPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.vbaProjectSignature"), new VbaProjectSignaturePart());
        // Video formats, with video/unknown handled by its own entry.
        injector.addItem(StringUtil.normalizeKey("video/avi"), new AviVideoPart());
        injector.addItem(StringUtil.normalizeKey("video/mpeg"), new MpegVideoType());
        injector.addItem(StringUtil.normalizeKey("video/unknown"), new VideoContentType());
        injector.addItem(StringUtil.normalizeKey("video/x-ms-wmv"), new WmvContentType());
        // Embedded word-processing files in legacy and OOXML forms.
        injector.addItem(StringUtil.normalizeKey("application/msword"), new WordContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
                new WordDocumentPart());
        // Diagram drawings are registered under both the ms-office and openxmlformats prefixes,
        // each with its own DiagramDrawingPart instance.
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.drawingml.diagramDrawing+xml"), new DiagramDrawingPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.drawingml.diagramDrawing+xml"),
                new DiagramDrawingPart());
        // Generic entries: relationships, plain XML, raw binary and application/unknown, so these
        // types are handled by registered classes, not by the fallback in forContentType.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-package.relationships+xml"), new RelationshipsPart());
        injector.addItem(StringUtil.normalizeKey("application/xml"), new XmlContentType());
        injector.addItem(StringUtil.normalizeKey("application/binary"), new BinaryPart());
        injector.addItem(StringUtil.normalizeKey("application/unknown"), new UnknownPart());
        // VML drawings, legacy diagram text, ink and ink actions, and XML signatures.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.vmlDrawing"), new VmlDrawingPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.legacyDiagramText"), new LegacyDiagramTextPart());
        injector.addItem(StringUtil.normalizeKey("application/inkml+xml"), new InkmlPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.inkAction+xml"), new InkActionType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-package.digital-signature-xmlsignature+xml"),
                new DigitalSignatureType());
        // Drs-prefixed keys each map to their own class; the connector key uses DownRevPart and
        // the E2oDoc key uses GraphicFrameDocType.
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.DrsDownRev+xml"), new DrsDownRevPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.DrsShape+xml"), new DrsShapePart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.DrsConnector+xml"), new DownRevPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.DrsE2oDoc+xml"), new GraphicFrameDocType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.DrsInk+xml"), new DrsInkPart());
        // Timing info and theme manager.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.presentationml.timingInfo+xml"),
                new PresentationTimingContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.themeManager+xml"), new ThemeManagerPart());
        // SpreadsheetML parts follow: calculation chain, chartsheets, connections, dialog sheets,
        // drawings, external links and sheet metadata.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml"),
                new CalcChainPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml"),
                new ChartsheetPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml"),
                new ConnectionsPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml"),
                new DialogSheetType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.drawing+xml"), new DrawingPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml"),
                new ExternalLinkPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml"),
                new SheetMetadataType());
        // Pivot cache definition and records, pivot tables and query tables.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml"),
                new PivotCacheDefinitionPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml"),
                new PivotCacheRecordsPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml"),
                new PivotTablePart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml"),
                new QueryTablePart());
        // Shared strings, revision headers and log, shared user names, single-cell tables, styles,
        // tables and volatile dependencies.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml"),
                new SharedStringsPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml"),
                new RevisionHeadersPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml"),
                new RevisionLogPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml"),
                new SharedUserNamesContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.tableSingleCells+xml"),
                new TableSingleCellsPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml"), new StylesType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml"), new TablePart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.volatileDependencies+xml"),
                new VolatileDependenciesPart());
        // Workbook main part in plain, macro-enabled, macro-enabled template, template and binary
        // macro-enabled forms; the binary key has no +xml suffix and must be passed without one to
        // match.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"),
                new WorkbookContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-excel.sheet.macroEnabled.main+xml"),
                new MacroEnabledWorkbookPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-excel.template.macroEnabled.main+xml"),
                new MacroEnabledTemplateContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml"),
                new SpreadsheetTemplatePart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-excel.sheet.binary.macroEnabled.main"),
                new BinaryMacroEnabledWorkbookPart());
        // Spreadsheet comments and worksheets, then the classification labels part as the last
        // entry.
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml"),
                new SpreadsheetCommentsContentType());
        injector.addItem(StringUtil.normalizeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml"), new WorksheetPart());
        injector.addItem(StringUtil.normalizeKey("application/vnd.ms-office.classificationlabels+xml"), new ClassificationLabelsPart());
        // Handed to the static field initializer; nothing else keeps a reference to this table.
        return injector;
    }
}
