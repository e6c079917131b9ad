/*
 * Converts a document model into an OpenDocument text package, either ODT or ODT template, by
 * walking the document tree as a visitor and handing each node kind to a specialised writer that
 * shares this object's state. convert stores the layout and then initializeWriters runs the whole
 * export in a fixed order: build the style maps and the writer graph, write the styles and content
 * parts, set export mode 6 and traverse the document, collect and optionally password-encrypt
 * embedded files, write the mimetype, optionally encrypt the manifest with a protection key, and
 * write the package. During traversal the writers read and change the shared counters, flags,
 * current XML writer and export mode through the accessors here, and the mode decides whether
 * header, body or drawing output is produced. Unit formatting from twips, points and EMU to cm or
 * in, and warning reporting, are also provided here.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.engine.docs.words.internal.IndexedList;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.engine.docs.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.ByteWriter;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;
import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Most visit methods forward to one writer and return that writer's result unchanged; several
 * flush the break writer first so that pending break output is closed before a span, field,
 * comment or paragraph ends.
 */
final class OdtWriter extends NodeVisitor2 implements Converter {
    /**
     * Receives the visitCommentStart and visitCommentEnd calls and is built with the frame writer,
     * run writer and text writer.
     */
    private OdfAnnotationWriter imageWriter;
    private TextWriter textWriter;
    private ParagraphWriter paragraphWriter;
    private FrameWriter frameWriter;
    private TableWriter tableWriter;
    private DrawingWriter drawingWriter;
    private ListWriter listWriter;
    private FieldWriter fieldWriter;
    private HyperlinkWriter hyperlinkWriter;
    private SectionWriter sectionWriter;
    /**
     * Receives the field node, table style and render context visits, both their start and their
     * end.
     */
    private ImageWriter annotationWriter;
    private BreakWriter breakWriter;
    private PageWriter pageWriter;
    private SectionLayout layout;
    private ManifestBuilder manifest;
    /**
     * Shared with the writers only through getUsedNames; nothing in this class pushes to or pops
     * from it.
     */
    private WriterStack<String> usedNames = new WriterStack<>();
    /**
     * Target of all element output; createContentEntry replaces it, so every write made after that
     * call goes into the newly added manifest entry.
     */
    private XmlElementWriter xmlWriter;
    private Section currentRun;
    private BlockNode2 currentNode;
    private DocNode currentParagraph;
    private StyleContext styleContext;
    private StyleMap mainStyles;
    private StyleMap autoStyles;
    private StyleMap fontStyles;
    /**
     * Decides which output the writers produce: 0 and 1 count as header mode, 0 and 3 as body
     * mode, 1 and 4 as drawing mode, and 2 also enables modifier warnings. initializeWriters sets
     * 6 before traversal, and 6 falls in none of these groups.
     */
    private int exportMode;
    private int listLevel;
    private int measureUnitIndex;
    private int tableDepth;
    private int pageIndex;
    private int footnoteCount;
    private int sectionDepth;
    private int frameCount;
    private int shapeCount;
    private int rowIndex;
    private int columnIndex;
    private boolean inDrawing;
    private boolean inTextBox;
    private boolean inHeader;
    private boolean inFooter;
    private int noteCount;
    private boolean inNote;
    private boolean pendingBreak;
    private boolean hasListItem;
    private boolean hasTable;
    private boolean inField;
    private IndexedList<String> bookmarkNames;
    private boolean hasBookmarkStart;
    /**
     * Starts at 1.0 and changes only through setZoomFactor.
     */
    private double zoomFactor = 1.0D;
    private ArrayList<EmbeddedFile> mainFragments;
    private ArrayList<EmbeddedFile> headerFragments;
    private ArrayList<EmbeddedFile> contentFragments;
    private ArrayList<DocNode> pendingNodes;
    /**
     * Filled by collectEmbeddedFiles after traversal, re-encrypted entry by entry when a password
     * is set, and passed to the final package write.
     */
    private ArrayList<EmbeddedFile> embeddedFiles = new ArrayList<>();
    private StyleRegistry styleRegistry;
    private boolean inDrawingContent;
    private boolean inHyperlink;
    private boolean inSmartTag;
    private boolean hasFootnote;
    private boolean inComment;

    /**
     * Creates a manifest entry for the path, points xmlWriter at a new writer over it using the
     * pretty-format option, and registers the entry in the manifest, so the caller and every later
     * xmlWriter user write into that part.
     */
    final XmlElementWriter createContentEntry(String path) throws Exception {
        ManifestEntry entry = new ManifestEntry(path);
        this.xmlWriter = new XmlElementWriter(entry, this.getExportOptions().getPrettyFormat());
        this.manifest.getEntries().add(entry);
        return this.xmlWriter;
    }

    @Override
    public final ContentResult convert(SectionLayout layout) throws Exception {
        this.layout = layout;
        this.inHeader = false;
        this.pendingBreak = false;
        this.hasListItem = false;
        this.hasTable = false;
        this.styleRegistry = new StyleRegistry();
        this.initializeWriters();
        return new ContentResult(this.getMimeType());
    }

    /**
     * Save format 60 maps to the text MIME type and 61 to the template type. Any other format
     * throws, and because initializeWriters first asks for the type only after traversal, content
     * has already been generated by the time the exception appears.
     */
    private String getMimeType() {
        if (this.layout.saveOptions.getSaveFormat() == 60) {
            return "application/vnd.oasis.opendocument.text";
        } else if (this.layout.saveOptions.getSaveFormat() == 61) {
            return "application/vnd.oasis.opendocument.text-template";
        } else {
            throw new IllegalStateException("Unexpected save format type.");
        }
    }

    /**
     * Performs the complete export, so it must run after layout is set. The style maps and
     * fragment lists are created before any writer, because the writers reach them through this
     * object.
     */
    private void initializeWriters() throws Exception {
        this.autoStyles = new StyleMap();
        this.mainStyles = new StyleMap();
        this.fontStyles = new StyleMap();
        this.mainFragments = new ArrayList<>();
        this.headerFragments = new ArrayList<>();
        this.contentFragments = new ArrayList<>();
        this.pendingNodes = new ArrayList<>();
        // The writers share one styleContext and one runWriter, and later writers take earlier
        // ones as constructor arguments, so this order is required: textWriter before
        // paragraphWriter, frameWriter before tableWriter, drawingWriter and the comment writer.
        ElementWriter elementWriter = new ElementWriter(this);
        TextStyleWriter textStyleWriter = new TextStyleWriter(this);
        LayoutWriter layoutWriter = new LayoutWriter(this);
        BorderWriter borderWriter = new BorderWriter(this);
        ShapeWriter shapeWriter = new ShapeWriter(this);
        this.breakWriter = new BreakWriter(this);
        this.styleContext = new StyleContext(this);
        RunWriter runWriter = new RunWriter(this, this.styleContext);
        this.textWriter = new TextWriter(this, this.styleContext, runWriter, textStyleWriter, elementWriter, borderWriter, layoutWriter);
        this.paragraphWriter = new ParagraphWriter(this, this.styleContext, this.textWriter);
        this.frameWriter = new FrameWriter(this, this.styleContext, this.textWriter, runWriter, this.paragraphWriter);
        this.tableWriter = new TableWriter(this, this.styleContext, this.textWriter, this.frameWriter, runWriter, elementWriter);
        this.drawingWriter = new DrawingWriter(this, this.frameWriter, this.textWriter, this.styleContext, shapeWriter);
        this.listWriter = new ListWriter(this, runWriter);
        this.fieldWriter = new FieldWriter(this, this.textWriter, this.styleContext);
        this.hyperlinkWriter = new HyperlinkWriter(this, this.styleContext, this.textWriter);
        this.sectionWriter = new SectionWriter(this, runWriter);
        this.annotationWriter = new ImageWriter(this, this.styleContext, this.textWriter);
        this.imageWriter = new OdfAnnotationWriter(this, this.styleContext, runWriter, this.textWriter, this.frameWriter);
        this.bookmarkNames = new IndexedList<>();
        this.manifest = new ManifestBuilder();
        // PageWriter depends on textWriter and listWriter. The pendingNodes list is cleared after
        // its initialize call, so anything queued during initialization is dropped before the
        // styles are written.
        this.pageWriter = new PageWriter(this, this.textWriter, this.listWriter);
        this.pageWriter.initialize();
        this.pendingNodes.clear();
        OdfStylesWriter stylesWriter = new OdfStylesWriter(this, this.textWriter, runWriter, shapeWriter, textStyleWriter);
        // The styles document and the content writer run before the tree traversal.
        stylesWriter.writeStylesDocument();
        ContentWriter contentWriter = new ContentWriter(this);
        contentWriter.write();
        // Mode 6 turns off every header, body and drawing guard unless a writer changes the mode,
        // and visitLayoutStart uses mode 6 to add the separate content.xml entries.
        this.exportMode = 6;
        OdtWriter self = this;
        // Visiting the document owner drives the visit methods below, in tree order.
        this.layout.owner.accept(this);
        PreProcessor preProcessor = new PreProcessor(this);
        preProcessor.prepare();
        // Runs after traversal and preprocessing, so manifest entries added during them are
        // considered.
        this.collectEmbeddedFiles();
        // Encryption of embedded files happens only when the password is non-empty.
        if (StringChecks.isNotEmpty(this.getExportOptions().getPassword())) {
            this.encryptEmbeddedFiles();
        }

        MimeTypeWriter mimeTypeWriter = new MimeTypeWriter(this);
        String mimeType = this.getMimeType();
        mimeTypeWriter.writeMimetype(mimeType);
        ProtectionKey protectionKey;
        // Requires options, protection and key all to be non-null; the key is captured inside the
        // condition for use below.
        if (this.getExportOptions() != null && this.getExportOptions().getProtection() != null && (protectionKey = this.getExportOptions().getProtection().getKey()) != null) {
            // Makes sure a /mimetype entry exists, built from the MIME string's bytes, before the
            // manifest encryptor is applied.
            if (this.manifest.findEntry("/mimetype", "mimetype") == null) {
                ByteStream mimeTypeStream = new ByteStream(SourceFont.getInstance().getBytes(mimeType));
                this.manifest.getEntries().add(new ManifestEntry("/mimetype", mimeTypeStream));
            }

            ManifestEncryptor encryptor = new ManifestEncryptor(this.manifest);
            encryptor.apply(protectionKey);
        }

        ManifestBuilder manifestBuilder = this.manifest;
        ByteWriter output = this.layout.parentTree;
        OdtWriter selfRef = this;
        // Writes the manifest, MIME type and embedded file list to the layout's output as the last
        // step of the export.
        manifestBuilder.write(output, mimeType, this.embeddedFiles);
    }

    /**
     * Clears the note, section, frame, shape, table, row, column and page counters and resets the
     * shared style context, giving the writers a clean slate for a new pass.
     */
    final void resetCounters() {
        this.noteCount = 0;
        this.sectionDepth = 0;
        this.frameCount = 0;
        this.shapeCount = 0;
        this.tableDepth = 0;
        this.columnIndex = 0;
        this.rowIndex = 0;
        this.pageIndex = 0;
        this.styleContext.reset();
    }

    @Override
    public final int visitDocumentStart(Document2 document) throws Exception {
        this.footnoteCount = 0;
        this.reportDocumentOptions(document);
        this.styleRegistry.reset();
        return this.pageWriter.finish();
    }

    @Override
    public final int visitDocumentEnd(Document2 document) {
        return this.listWriter.finish();
    }

    @Override
    public final int visitParagraphStart(Paragraph paragraph) {
        // A pending break is set when the parent section's list type is 2, 3 or 4; the current
        // paragraph is cleared so that it is set again later for this paragraph.
        this.pendingBreak = isValidBorderType(paragraph.getParentSection().getParagraphFormatting().getListType());
        this.currentParagraph = null;
        return 0;
    }

    @Override
    public final int visitParagraphEnd(Paragraph paragraph) throws Exception {
        this.breakWriter.flush();
        return 0;
    }

    @Override
    public final int visitSectionStart(Section section) {
        return this.fieldWriter.beginSection(section);
    }

    @Override
    public final int visitSectionEnd(Section section) {
        return this.fieldWriter.endSection();
    }

    @Override
    public final int visitBlockStart(BlockNode2 block) throws Exception {
        this.paragraphWriter.beginBlock(block);
        this.breakWriter.flush();
        return 0;
    }

    @Override
    public final int visitBlockEnd(BlockNode2 block) throws Exception {
        return this.paragraphWriter.endBlock(block);
    }

    /**
     * A segment whose indent is zero is handled here and returns 1 without reaching the base
     * visitor; any other indent uses the base behaviour.
     */
    @Override
    public final int visitTextSegment(TextSegment segment) throws Exception {
        if (segment.getIndent() == 0) {
            this.writeLineBreak(segment);
            return 1;
        } else {
            return super.visitTextSegment(segment);
        }
    }

    /**
     * Acts only when the segment has a previous sibling that is not itself a TextSegment. Body
     * mode opens a text element with the parent style and a style:style tag, and drawing mode
     * writes a raw text:line-break between the frame writer's raw-output begin and end. Header
     * modes 0 and 1 overlap these, so mode 0 takes the body path and mode 1 the drawing path.
     */
    private void writeLineBreak(TextSegment segment) {
        if (segment.getPreviousSibling() != null && !(segment.getPreviousSibling() instanceof TextSegment)) {
            if (this.isInBodyMode()) {
                this.textWriter.startElement(this.styleContext.getParentStyleName(), "text");
                this.xmlWriter.beginStyle("style:style");
            }

            if (this.isInDrawingMode()) {
                this.frameWriter.beginRawOutput();
                this.xmlWriter.writeRaw("<text:line-break/>");
                this.frameWriter.endRawOutput();
            }

        }
    }

    @Override
    public final int visitSymbol(SymbolNode symbol) throws Exception {
        return this.breakWriter.writeSymbol(symbol);
    }

    @Override
    public final int visitBreak(BreakNode breakNode) {
        return this.breakWriter.writeBreak(breakNode);
    }

    @Override
    public final int visitSpanStart(SpanNode2 span) {
        return this.hyperlinkWriter.beginSpan(span);
    }

    @Override
    public final int visitSpanEnd(SpanNode2 span) throws Exception {
        this.breakWriter.flush();
        return this.hyperlinkWriter.endSpan(span);
    }

    @Override
    public final int visitFieldStart(FieldEntry field) throws Exception {
        return this.sectionWriter.beginField(field);
    }

    @Override
    public final int visitFieldEnd(FieldEntry field) throws Exception {
        this.breakWriter.flush();
        return this.sectionWriter.endField(field);
    }

    @Override
    public final int visitCommentStart(Comment comment) {
        return this.imageWriter.writeAnnotation(comment);
    }

    @Override
    public final int visitCommentEnd(Comment comment) throws Exception {
        this.breakWriter.flush();
        return this.imageWriter.endAnnotation();
    }

    @Override
    public final int visitRun(TextRun3 run) throws Exception {
        // A run whose properties contain 885 is first passed to the frame writer and is then still
        // written as a normal node.
        if (run.getRunProperties().contains(885)) {
            this.frameWriter.writeTextRun(run);
        }

        return this.writeNode(run);
    }

    @Override
    public final int visitCharacter(CharacterNode character) throws Exception {
        return this.writeNode(character);
    }

    /**
     * Nodes whose parent has node type 35 produce nothing and return 0; every other node is
     * written by the frame writer.
     */
    private int writeNode(ParagraphBase node) throws Exception {
        return node.getParentNode().getNodeType() == 35 ? 0 : this.frameWriter.writeParagraphNode(node);
    }

    @Override
    public final int visitFieldNodeStart(FieldNode fieldNode) throws Exception {
        return this.annotationWriter.beginFieldNode(fieldNode);
    }

    @Override
    public final int visitFieldNodeEnd(FieldNode fieldNode) throws Exception {
        return this.annotationWriter.endFieldNode(fieldNode);
    }

    @Override
    public final int visitTableStyle(TableStyleInfo tableStyle) throws Exception {
        return this.annotationWriter.beginTableStyle(tableStyle);
    }

    @Override
    public final int visitTableStyleEnd(TableStyleInfo tableStyle) throws Exception {
        return this.annotationWriter.endTableStyle(tableStyle);
    }

    @Override
    public final int visitRenderContext(RenderContext context) throws Exception {
        return this.annotationWriter.beginRenderContext(context);
    }

    @Override
    public final int visitRenderContextEnd(RenderContext context) throws Exception {
        return this.annotationWriter.endRenderContext(context);
    }

    @Override
    public final int visitShapeStart(Shape2 shape) throws Exception {
        return this.drawingWriter.beginShape(shape);
    }

    @Override
    public final int visitShapeEnd(Shape2 shape) throws Exception {
        return this.drawingWriter.endShape(shape);
    }

    @Override
    public final int visitGroupStart(GroupShape group) throws Exception {
        return this.drawingWriter.beginShape(group);
    }

    @Override
    public final int visitGroupEnd(GroupShape group) throws Exception {
        return this.drawingWriter.endShape(group);
    }

    @Override
    public final int visitNote(NoteNode note) throws Exception {
        return this.tableWriter.writeTable(note);
    }

    @Override
    public final int visitBorderLine(BorderLine borderLine) {
        return this.tableWriter.writeBorderLine(borderLine);
    }

    @Override
    public final int visitFieldBoundary(FieldBoundaryNode boundary) throws Exception {
        return this.tableWriter.writeFieldBoundary(boundary);
    }

    /**
     * Returns 1 without writing when the previous sibling is a TextRun3 whose property 885 is a
     * Reference2. Otherwise it always returns 0, after the mode-6 and kind-0 handling below.
     */
    @Override
    public final int visitLayoutStart(LayoutProperties properties) throws Exception {
        TextRun3 previousRun;
        Reference2 reference;
        if ((previousRun = TypeCast.safeCast(properties.getPreviousSibling(), TextRun3.class)) != null && (reference = TypeCast.safeCast(previousRun.getRunProperties().getProperty(885), Reference2.class)) != null) {
            return 1;
        }

        // Only in mode 6 and for kind type 0: a text/xml fragment path such as "Obj/content.xml"
        // is built from the layout path, and the properties are serialized into a new stream
        // stored in the manifest under that path.
        if (this.exportMode == 6 && properties.getKind().getType() == 0) {
            String path = properties.getPath();
            OdtWriter self = this;
            this.contentFragments.add(new EmbeddedFile("text/xml", StringFormatter.format("{0}/content.xml", path)));
            ByteStream contentStream = new ByteStream();
            LayoutSerializer.serialize(properties, new StreamWriter(contentStream, true));
            ManifestEntry entry = new ManifestEntry(StringFormatter.format("{0}/content.xml", path), contentStream);
            this.manifest.getEntries().add(entry);
        }

        if (properties.getKind().getType() == 0) {
            this.writeDrawingFrame(properties);
        }

        return 0;
    }

    /**
     * Emits the layout's frame content for body or drawing mode and, in drawing mode, leaves
     * draw:frame and draw:object open for visitLayoutEnd to close.
     */
    private void writeDrawingFrame(LayoutProperties properties) throws Exception {
        if (this.isInBodyMode() || this.isInDrawingMode()) {
            // Every descendant of node type 19 is cast to Comment and visited with this visitor,
            // while inDrawingContent stays true so the writers can detect nested output.
            Iterable nodes = properties.getNodesOfType(19, true);
            this.inDrawingContent = true;
            Iterator iterator = nodes.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                Comment comment;
                (comment = (Comment) next).accept(this);
            }

            this.inDrawingContent = false;
        }

        if (this.isInDrawingMode()) {
            OdtWriter self = this;
            this.xmlWriter.beginElement("draw:frame");
            OdtWriter selfRef = this;
            this.xmlWriter.beginElement("draw:object");
            OdtWriter outer = this;
            this.xmlWriter.addAttribute("xlink:href", properties.getPath());
        }

    }

    @Override
    public final int visitLayoutEnd(LayoutProperties properties) {
        if (properties.getKind().getType() == 0 && this.exportMode != 6) {
            if (this.isInDrawingMode()) {
                OdtWriter self = this;
                this.xmlWriter.endElement("draw:object");
                OdtWriter selfRef = this;
                this.xmlWriter.endElement("draw:frame");
            }

            return 0;
        } else {
            return 0;
        }
    }

    @Override
    public final int visitSubDocument(SubDocumentNode subDocument) {
        this.reportUnsupported(1, "Export of element 'SubDocument' is not supported to this format by Aspose.Words.");
        return 0;
    }

    @Override
    public final int visitSmartTag(ElementNode2 smartTag) {
        this.reportUnsupported(1, "Export of element 'SmartTag' is not supported by ODT format.");
        return 0;
    }

    @Override
    public final int visitStructuredTag(ListElement tag) {
        this.reportUnsupported(1, "Export of element 'StructuredDocumentTag' is not supported by ODT format.");
        return 0;
    }

    @Override
    public final int visitIgnored(IgnoredNode node) {
        return 0;
    }

    @Override
    public final int visitCommentRange(LineEndNode commentRange) {
        this.reportUnsupported(1, "Export of element 'CommentRange' is not supported to this format by Aspose.Words");
        return 0;
    }

    @Override
    public final int visitBuildingBlock(BuildingBlock buildingBlock) {
        this.reportUnsupported(1, "Export of element 'BuildingBlock' is not supported to this format by Aspose.Words");
        return 0;
    }

    @Override
    public final int visitGlossary(GlossaryNode glossary) {
        this.reportUnsupported(1, "Export of element 'GlossaryDocument' is not supported by ODT format.");
        return 0;
    }

    /**
     * For a block-level node the current paragraph becomes its parent, unless that parent is a
     * Paragraph and the section has a parent and is not block level, in which case it is cleared.
     * A node that is not block level becomes the current paragraph itself.
     */
    final void updateCurrentParagraph(DocNode node, Section section) {
        if (node.isBlockLevel()) {
            if (node.getParentNode() instanceof Paragraph && section.getParentNode() != null && !section.isBlockLevel()) {
                this.currentParagraph = null;
            } else {
                this.currentParagraph = node.getParentNode();
            }
        } else {
            this.currentParagraph = node;
        }

    }

    /**
     * True only when ignoreType is false and the value is a ParentLink of type 1 or 4 with code
     * 12287; anything else, null included, gives false.
     */
    static boolean isTypedText(Object value, boolean ignoreType) {
        if (!(value instanceof ParentLink)) {
            return false;
        }
        ParentLink link = (ParentLink) value;
        if (!ignoreType && (link.getType() == 1 || link.getType() == 4) && link.getCode() == 12287) {
            return true;
        }
        return false;
    }

    /**
     * A node counts as a heading when its first ShapeElement descendant exists and has kind 1; no
     * such descendant gives false.
     */
    static boolean isHeadingNode(DocNode node) {
        ShapeElement headingInfo;
        return (headingInfo = getHeadingInfo(node)) != null && headingInfo.getKind() == 1;
    }

    static ShapeElement getHeadingInfo(DocNode node) {
        ShapeElement headingInfo;
        return (headingInfo = (ShapeElement) node.getFirstOfType(ShapeElement.class)) != null ? headingInfo : null;
    }

    /**
     * Kind 0 produces no style and returns null. Otherwise a name is derived from the attributes,
     * and it is added to the automatic styles only if no style with that name exists, so repeated
     * registrations of identical attributes share one entry and return the same name.
     */
    final String registerStyle(AttributeBuffer attributes, int styleKind, boolean flag) {
        if (styleKind == 0) {
            return null;
        } else {
            StyleName styleName = StyleNames.createStyleName(attributes, styleKind, flag);
            if (this.autoStyles.find(styleName.getName(), null, false, false) == null) {
                this.autoStyles.add(styleName, false, false);
            }

            return styleName.getName();
        }
    }

    /**
     * The warning is raised only while in drawing mode (1 or 4).
     */
    final void reportUnsupported(int warningType, String message) {
        this.reportWarning(1, message, this.isInDrawingMode());
    }

    /**
     * Does nothing when disabled or when the document has no warning sink; otherwise it reports an
     * ExportWarning that carries the type, a fixed 15 and the message.
     */
    final void reportWarning(int warningType, String message, boolean enabled) {
        if (enabled) {
            if (this.getWarningSink() != null) {
                this.getWarningSink().report(new ExportWarning(warningType, 15, message));
            }

        }
    }

    /**
     * Warnings are enabled in mode 2 or in body mode, and both messages are sent when both flags
     * are set. The modifier is printed as four hex digits, so 26 appears as 0x001a.
     */
    final void reportModifier(int modifier, String target, boolean notSupportedByExporter, boolean notSupportedByFormat) {
        OdtWriter self = this;
        boolean enabled = this.exportMode == 2 || this.isInBodyMode();
        if (notSupportedByExporter) {
            this.reportWarning(256, StringFormatter.format("Export of {0} formatting modifier 0x{1:x4} is not supported for ODT format by Aspose.Words.", target, modifier), enabled);
        }

        if (notSupportedByFormat) {
            this.reportWarning(256, StringFormatter.format("Export of {0} formatting modifier 0x{1:x4} is not supported by ODT format.", target, modifier), enabled);
        }

    }

    /**
     * All these warnings are gated on body mode. The template warning depends on a non-empty file
     * name, the two DocPr warnings are unconditional, and the font warning is raised only when
     * font embedding is requested.
     */
    private void reportDocumentOptions(Document2 document) {
        if (StringChecks.isNotEmpty(document.getFileName())) {
            this.reportWarning(1, "Export of template attached to the document is not supported for ODT format by Aspose.Words.", this.isInBodyMode());
        }

        this.reportWarning(1, "Export of all Document.DocPr members is not supported for ODT format by Aspose.Words except: DocPr.ShowRevisions, DocPr.DocumentProtection, DocPr.DefaultTabStop, DocPr.AutoHyphenation, DocPr.CompatibilityOptions.", this.isInBodyMode());
        this.reportWarning(1, "Export of all Document.DocPr.CompatibilityOptions members is not supported for ODT format by Aspose.Words except: DoNotUseHTMLParagraphAutoSpacing, ApplyBreakingRules, NoColumnBalance, NoLeadin.", this.isInBodyMode());
        if (document.getFontSettings().embedFonts) {
            this.reportWarning(262144, StringFormatter.format("Fonts are not embedded, as it is not supported for {0} file format.", "ODT"), this.isInBodyMode());
        }

    }

    /**
     * Empty means no content and formatting that reports an empty run; both conditions must hold.
     */
    static boolean isEmptyParagraph(BlockNode2 block) {
        return !block.hasContent() && block.getFormatting().isEmptyRun();
    }

    /**
     * Headings use text:h, which writeStyleAttributes then extends with an outline level; every
     * other paragraph uses text:p.
     */
    final String getParagraphTag(BlockNode2 block) throws Exception {
        return this.isHeadingParagraph(block) ? "text:h" : "text:p";
    }

    /**
     * A paragraph whose style is a heading still counts as plain when its parent is a Shape2 that
     * DrawingWriter treats as a drawing anchor.
     */
    private boolean isHeadingParagraph(BlockNode2 block) throws Exception {
        return this.textWriter.getParagraphStyle(block).isHeading() && (!(block.getParentNode() instanceof Shape2) || !DrawingWriter.isDrawingAnchor(TypeCast.safeCast(block.getParentNode(), Shape2.class)));
    }

    /**
     * Compares left and right indents with DoubleUtils.areEqual. If either section is null the
     * result is true, so a missing neighbour never counts as a difference.
     */
    static boolean isSameFormatting(Section first, Section second) {
        return first != null && second != null ? DoubleUtils.areEqual(second.getParagraphFormatting().getLeftIndent(), first.getParagraphFormatting().getLeftIndent()) && DoubleUtils.areEqual(second.getParagraphFormatting().getRightIndent(), first.getParagraphFormatting().getRightIndent()) : true;
    }

    /**
     * True for list types 2, 3 or 4, for placeholders, or for list type 0 when the indents differ
     * from the previous sibling. A previous sibling that is not a Section casts to null, which
     * makes isSameFormatting true and that last clause false.
     */
    static boolean isPlainRun(Section section) {
        return isValidBorderType(section.getParagraphFormatting().getListType()) || section.isPlaceholder() || section.getParagraphFormatting().getListType() == 0 && !isSameFormatting(section, TypeCast.safeCast(section.getPreviousSibling(), Section.class));
    }

    /**
     * Opens the tag with the current style name. For text:h with a block, the zero-based outline
     * level is written as level + 1, so level 0 becomes text:outline-level 1.
     */
    final void writeStyleAttributes(BlockNode2 block, String tagName) {
        XmlElementWriter writer;
        (writer = this.xmlWriter).beginTag(tagName);
        writer.addStyleAttribute("text:style-name", this.styleContext.getStyleName());
        if ("text:h".equals(tagName) && block != null) {
            writer.addIntAttribute("text:outline-level", block.getOutline().getLevel() + 1);
        }

    }

    /**
     * Writes fo:border-<side> using formatBorderValue, for example fo:border-top for side "top".
     */
    final void writeBorder(Borders borders, String side) {
        BorderInfo border = borders.getBorder(side);
        OdtWriter self = this;
        this.xmlWriter.addStyleAttribute(StringFormatter.format("fo:border-{0}", side), this.formatBorderValue(border));
    }

    /**
     * Acts only for a visible border whose ODF style name is "double". The computed width is split
     * into three equal parts, so a width of 3pt gives "1pt 1pt 1pt" after unit conversion, written
     * as style:border-line-width-<side>.
     */
    final void writeDoubleBorder(Borders borders, String side) {
        BorderInfo border;
        if (!Borders.isVisible(border = borders.getBorder(side))) {
            return;
        }

        if (!"double".equals(BorderStyles.toOdfName(border.getStyle()))) {
            return;
        }

        String lineWidth = formatMeasure(StyleNames.toPoints(border.getStyle(), border.getSpacing()) / 3.0D);
        String lineWidths = StringFormatter.format("{0} {1} {2}", lineWidth, lineWidth, lineWidth);
        OdtWriter self = this;
        this.xmlWriter.addStyleAttribute(StringFormatter.format("style:border-line-width-{0}", side), lineWidths);
    }

    /**
     * Only a positive shadow size is written, as black with the same converted size used for both
     * offsets; zero or a negative size writes nothing.
     */
    final void writeShadow(Borders borders) {
        float shadowSize;
        if ((shadowSize = borders.getShadowSize()) > 0.0F) {
            String shadow = formatMeasure((double) shadowSize);
            OdtWriter self = this;
            this.xmlWriter.addStyleAttribute("style:shadow", StringFormatter.format("#000000 {0} {0}", shadow));
        }
    }

    /**
     * Builds "color width style". An empty color falls back to ClockSource.DEFAULT, the trailing
     * space is added only when the hex string is non-empty, and a hairline uses a fixed 0.06
     * points instead of the style-derived width.
     */
    final String formatBorderValue(BorderInfo border) {
        ClockSource color;
        if ((color = border.getColor()).isEmpty()) {
            color = ClockSource.DEFAULT;
        }

        String colorHex = StyleNames.colorHex(color);
        String colorPart = StringFormatter.format("{0}{1}", StyleNames.colorHex(color), StringFormatter.isNullOrEmpty(colorHex) ? "" : " ");
        String width;
        if (border.isHairline()) {
            width = formatMeasure(0.06D);
        } else {
            double points = StyleNames.toPoints(border.getStyle(), border.getSpacing());
            width = formatMeasure(points);
        }

        String style = BorderStyles.toOdfName(border.getStyle());
        return StringFormatter.format("{0}{1} {2}", colorPart, width, style);
    }

    /**
     * Walks every manifest entry, skips those that are not embedded, and appends each embedded
     * entry wrapped as an EmbeddedFile.
     */
    private void collectEmbeddedFiles() throws Exception {
        Iterator iterator = this.manifest.getEntries().iterator();

        while (true) {
            ManifestEntry entry;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                entry = (ManifestEntry) iterator.next();
            } while (!entry.isEmbedded());

            ListUtil.add(this.embeddedFiles, new EmbeddedFile(entry));
        }
    }

    /**
     * Each collected file is encrypted in list order against its manifest entry.
     */
    private void encryptEmbeddedFiles() throws Exception {
        Iterator iterator = this.embeddedFiles.iterator();

        while (iterator.hasNext()) {
            EmbeddedFile file = (EmbeddedFile) iterator.next();
            this.encryptEmbeddedFile(file);
        }

    }

    /**
     * Clears the file's filter and stream and rewinds the entry content to position 0 so that the
     * whole part is read. It copies those plain bytes into the file stream and replaces the entry
     * bytes with the password-encrypted result.
     */
    private void encryptEmbeddedFile(EmbeddedFile file) throws Exception {
        ManifestEntry entry = this.manifest.findEntry(file.getPath());
        file.setFilter(new NullFilter());
        file.getStream().reset();
        entry.getContent().setPosition(0L);
        byte[] content = TypeCast.toByteArray(entry.getContent(), 0);
        file.getStream().writeBytes(content);
        entry.setBytes(NodeComparerHelper.encrypt(content, this.getExportOptions().getPassword(), file.getStream()));
    }

    final ManifestBuilder getPackage() {
        return this.manifest;
    }

    /**
     * Casts the layout's save options, so options of another type throw ClassCastException.
     */
    final ExportOptions getExportOptions() {
        return (ExportOptions) this.layout.saveOptions;
    }

    final boolean isExportingTemplate() {
        return this.layout.isCompleted();
    }

    final Document2 getDocument() {
        return this.layout.owner;
    }

    final Section getCurrentRun() {
        return this.currentRun;
    }

    final void setCurrentRun(Section section) {
        this.currentRun = section;
    }

    final XmlElementWriter getXmlWriter() {
        return this.xmlWriter;
    }

    final boolean isInHeaderMode() {
        return this.exportMode == 0 || this.exportMode == 1;
    }

    final boolean isInBodyMode() {
        return this.exportMode == 0 || this.exportMode == 3;
    }

    final boolean isInDrawingMode() {
        return this.exportMode == 4 || this.exportMode == 1;
    }

    final int getExportMode() {
        return this.exportMode;
    }

    final void setExportMode(int exportMode) {
        this.exportMode = exportMode;
    }

    final int getListLevel() {
        return this.listLevel;
    }

    final void setListLevel(int listLevel) {
        this.listLevel = listLevel;
    }

    /**
     * Backed by the measureUnitIndex field.
     */
    final int getColumnCount() {
        return this.measureUnitIndex;
    }

    final void setColumnCount(int columnCount) {
        this.measureUnitIndex = columnCount;
    }

    final int getTableDepth() {
        return this.tableDepth;
    }

    final void setTableDepth(int tableDepth) {
        this.tableDepth = tableDepth;
    }

    final int getPageIndex() {
        return this.pageIndex;
    }

    final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    final int getFootnoteCount() {
        return this.footnoteCount;
    }

    final void setFootnoteCount(int footnoteCount) {
        this.footnoteCount = footnoteCount;
    }

    final int getSectionDepth() {
        return this.sectionDepth;
    }

    final void setSectionDepth(int sectionDepth) {
        this.sectionDepth = sectionDepth;
    }

    final int getFrameCount() {
        return this.frameCount;
    }

    final void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    final int getShapeCount() {
        return this.shapeCount;
    }

    final void setShapeCount(int shapeCount) {
        this.shapeCount = shapeCount;
    }

    final int getRowIndex() {
        return this.rowIndex;
    }

    final void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    final int getColumnIndex() {
        return this.columnIndex;
    }

    final void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    final ArrayList<EmbeddedFile> getMainFragments() {
        return this.mainFragments;
    }

    final ArrayList<EmbeddedFile> getHeaderFragments() {
        return this.headerFragments;
    }

    final ArrayList<EmbeddedFile> getContentFragments() {
        return this.contentFragments;
    }

    final ArrayList<DocNode> getPendingNodes() {
        return this.pendingNodes;
    }

    final boolean isInDrawing() {
        return this.inDrawing;
    }

    final void setInDrawing(boolean inDrawing) {
        this.inDrawing = inDrawing;
    }

    final boolean isInTextBox() {
        return this.inTextBox;
    }

    final void setInTextBox(boolean inTextBox) {
        this.inTextBox = inTextBox;
    }

    final boolean isInHeader() {
        return this.inHeader;
    }

    final void setInHeader(boolean inHeader) {
        this.inHeader = inHeader;
    }

    final boolean isInFooter() {
        return this.inFooter;
    }

    final void setInFooter(boolean inFooter) {
        this.inFooter = inFooter;
    }

    final int getNoteCount() {
        return this.noteCount;
    }

    final void setNoteCount(int noteCount) {
        this.noteCount = noteCount;
    }

    final boolean isInNote() {
        return this.inNote;
    }

    final void setInNote(boolean inNote) {
        this.inNote = inNote;
    }

    final boolean hasPendingBreak() {
        return this.pendingBreak;
    }

    final void clearPendingBreak(boolean value) {
        this.pendingBreak = false;
    }

    final boolean hasListItem() {
        return this.hasListItem;
    }

    final void markListItem(boolean value) {
        this.hasListItem = true;
    }

    final boolean hasTable() {
        return this.hasTable;
    }

    final void markTable(boolean value) {
        this.hasTable = true;
    }

    final boolean isInField() {
        return this.inField;
    }

    final void setInField(boolean inField) {
        this.inField = inField;
    }

    final StyleMap getMainStyles() {
        return this.mainStyles;
    }

    final StyleMap getAutoStyles() {
        return this.autoStyles;
    }

    final StyleMap getFontStyles() {
        return this.fontStyles;
    }

    final DocNode getCurrentParagraph() {
        return this.currentParagraph;
    }

    final BlockNode2 getCurrentNode() {
        return this.currentNode;
    }

    final void setCurrentNode(BlockNode2 currentNode) {
        this.currentNode = currentNode;
    }

    final StyleRegistry getStyleRegistry() {
        return this.styleRegistry;
    }

    final IndexedList<String> getBookmarkNames() {
        return this.bookmarkNames;
    }

    final boolean hasBookmarkStart() {
        return this.hasBookmarkStart;
    }

    final void markBookmarkStart(boolean value) {
        this.hasBookmarkStart = true;
    }

    /**
     * The sink comes from the document owner and may be null, which reportWarning checks before
     * use.
     */
    final ExportContext getWarningSink() {
        return this.layout.owner.getWarningSink();
    }

    final boolean isInDrawingContent() {
        return this.inDrawingContent;
    }

    final boolean isInHyperlink() {
        return this.inHyperlink;
    }

    final void setInHyperlink(boolean inHyperlink) {
        this.inHyperlink = inHyperlink;
    }

    final boolean isInSmartTag() {
        return this.inSmartTag;
    }

    final void setInSmartTag(boolean inSmartTag) {
        this.inSmartTag = inSmartTag;
    }

    final boolean hasFootnote() {
        return this.hasFootnote;
    }

    final void markFootnote(boolean value) {
        this.hasFootnote = true;
    }

    final boolean isInComment() {
        return this.inComment;
    }

    final void setInComment(boolean inComment) {
        this.inComment = inComment;
    }

    final WriterStack<String> getUsedNames() {
        return this.usedNames;
    }

    final double getZoomFactor() {
        return this.zoomFactor;
    }

    final void setZoomFactor(double zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    final ArrayList<EmbeddedFile> getEmbeddedFiles() {
        return this.embeddedFiles;
    }

    /**
     * Integer.MIN_VALUE yields null instead of a length. Otherwise twips are divided by 566.929
     * (1440 per inch over 2.54) for cm, rounded to 3 places, or by 1440 for inches, rounded to 5,
     * so 1440 twips gives 2.54cm or 1in. An unknown unit throws.
     */
    final String formatLength(int twips) {
        if (twips == Integer.MIN_VALUE) {
            return null;
        } else {
            String result = null;
            switch (this.getExportOptions().getMeasureUnit()) {
                case 0:
                    result = StringFormatter.format("{0}cm", NumberFormatter2.round((double) twips / 566.9291338582677D, 3));
                    break;
                case 1:
                    result = StringFormatter.format("{0}in", NumberFormatter2.round((double) twips / 1440.0D, 5));
                    break;
                default:
                    throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Unknown measure unit");
            }

            return result;
        }
    }

    /**
     * Points become centimetres through TypeCast and are rounded to 3 places, or become inches as
     * points / 72 rounded to 5 places, so 36 points gives 0.5in. An unknown unit throws.
     */
    final String formatMeasure(double points) {
        String result = null;
        switch (this.getExportOptions().getMeasureUnit()) {
            case 0:
                result = StringFormatter.format("{0}cm", NumberFormatter2.round(TypeCast.pointsToCentimeters(points), 3));
                break;
            case 1:
                result = StringFormatter.format("{0}in", NumberFormatter2.round(points / 72.0D, 5));
                break;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Unknown measure unit");
        }

        return result;
    }

    /**
     * Returns the zero length in the same unit the formatters use, and throws for the same unknown
     * units.
     */
    final String getZeroLength() {
        switch (this.getExportOptions().getMeasureUnit()) {
            case 0:
                return "0cm";
            case 1:
                return "0in";
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: Unknown measure unit");
        }
    }

    /**
     * Divides by 12700 EMU per point before formatting, so 12700 EMU is 1 point, which is about
     * 0.01389in.
     */
    final String formatEmu(int emu) {
        return this.formatMeasure((double) emu / 12700.0D);
    }

    /**
     * Appends a percent sign to the formatted number, for example 50.0 becomes 50 followed by %,
     * as NumberFormatter2 renders it.
     */
    static String formatPercent(double value) {
        return StringFormatter.format("{0}%", NumberFormatter2.format(value));
    }

    /**
     * Accepts only 2, 3 and 4, the list types that set the pending break and make a run plain.
     */
    private static boolean isValidBorderType(int type) {
        return type == 2 || type == 3 || type == 4;
    }
}
