/*
 * Builds an in-memory document tree from a stream of parse callbacks, with currentNode as the
 * insertion cursor. Each begin or start call adds a container under the cursor and descends into
 * it, and each end call checks the cursor's node type before climbing back to the parent. Nodes
 * that the cursor cannot hold wait in pendingNodes until the next descent or ascent flushes them
 * into a paragraph. Fields are paired through a stack: the start and the separator are pushed, and
 * endField pops both into a FieldBuilder. Rows and tables are normalized as they close, and
 * postProcess applies the hyperlink targets, field translations and document variables recorded
 * during parsing.
 */
package com.belvovio.comparison.internal.chart.reader;

import com.belvovio.comparison.internal.codec.io.stream.internal.StringUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.NodeStack;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringOptions;
import com.belvovio.comparison.internal.codec.io.stream.internal.ImageCompressor;
import com.belvovio.comparison.internal.codec.io.stream.internal.FieldNameUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.ListTemplate;
import com.belvovio.comparison.internal.codec.io.stream.internal.IntEncoder;
import com.belvovio.comparison.internal.codec.io.stream.internal.CaseUtils;
import com.belvovio.comparison.internal.codec.io.stream.internal.StringChecks;
import com.belvovio.comparison.internal.codec.io.stream.internal.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Callback sink that the parser drives in nesting order. A mismatched end call throws
 * IllegalStateException rather than repairing the tree, except for smart tags, story ends and
 * field separators, which are handled leniently.
 */
final class DocumentModelBuilder implements DocumentParseHandler
{
    /**
     * Document being built; every created node is bound to it, and it is the starting point and
     * fallback target of the cursor.
     */
    private DocumentNode root;
    /**
     * Insertion cursor: appendAndEnter moves it down, leaveNode moves it to the parent, and
     * several methods assign it directly.
     */
    private ContentNode currentNode;
    /**
     * Cursor saved by beginStory and restored by endStory; it holds one level only, so each
     * beginStory needs its endStory before the next one.
     */
    private ContentNode savedNode;
    /**
     * Story that collects a field result; set only while such a story is open, and findSectionFor
     * prefers it over searching siblings.
     */
    private StoryNode activeStory;
    /**
     * Open field starts and separators; a separator is always pushed above its start, which is the
     * order buildField pops them in.
     */
    private NodeStack<DomNodeRef> fieldStack = new NodeStack<DomNodeRef>();
    /**
     * Nodes that appendOrQueue could not place under the cursor, kept in arrival order until
     * flushPendingNodes finds a paragraph for them.
     */
    private ArrayList<DomNodeRef> pendingNodes = new ArrayList<DomNodeRef>();
    private BuildContext context;
    private BuildOptions options;
    /**
     * Hyperlink target text captured at beginField for each field; updateHyperlinks compares it
     * with the field's first argument after parsing.
     */
    private HashMap<HyperlinkField, String> hyperlinkTargets = new HashMap<HyperlinkField, String>();
    /**
     * Parallel to documentVariables: index i holds the cursor that was current when variable i was
     * declared, and it marks where that variable's content begins.
     */
    private ArrayList<ContentNode> variableNodes = new ArrayList<ContentNode>();
    private ArrayList<DocumentVariable> documentVariables = new ArrayList<DocumentVariable>();
    private ListManager listManager;
    /**
     * Low byte of the options' language id, used to look up the keyword translation table.
     */
    private int languageCode;
    // Localized field keywords per language id, each entry written as "LOCALIZED;ENGLISH".
    private static HashMap<Integer, String[]> fieldTranslations;
    
    static {
        // Each key maps to "LOCALIZED;ENGLISH" pairs, which translateKeywords applies in array
        // order, so a later pair sees text that earlier pairs have already rewritten.
        DocumentModelBuilder.fieldTranslations = new HashMap<Integer, String[]>();
        IntEncoder.put(DocumentModelBuilder.fieldTranslations, Integer.valueOf(7), new String[] { "SERIENDRUCKFELD;MERGEFIELD", "FORMATVERBINDEN;MERGEFORMAT", "FORMULARKONTROLLFELD;FORMCHECKBOX", "WENN;IF", "SEITE;PAGE", "ANZPAGEN;NUMPAGES" });
        IntEncoder.put(DocumentModelBuilder.fieldTranslations, Integer.valueOf(12), new String[] { "CHAMPFUSION;MERGEFIELD", "FUSIONFORMAT;MERGEFORMAT", "LIENHYPERTEXTE;HYPERLINK" });
        IntEncoder.put(DocumentModelBuilder.fieldTranslations, Integer.valueOf(10), new String[] { "PÁGINA;PAGE", "NÚMPAGES;NUMPAGES", "COMFORMATO;MERGEFORMAT", "FORMTEXTO;FORMTEXT" });
    }
    
    /**
     * The cursor starts at the root, so the first containers become direct children of the
     * document.
     */
    DocumentModelBuilder(final DocumentNode root, final BuildOptions options, final BuildContext context) {
        this.root = root;
        // Masking keeps only the low 8 bits; for example, a languageId of 0x010A gives 0x0A, which
        // is 10 and selects the table registered under 10.
        this.languageCode = (options.languageId & 0xFF);
        this.currentNode = root;
        this.context = context;
        this.options = options;
        this.listManager = new ListManager(this.root);
    }
    
    /**
     * Runs after parsing; when normalization is skipped, neither step below runs.
     */
    @Override
    public final void finalizeSections() {
        if (this.context.isSkipNormalization()) {
            return;
        }
        // Only files below version 268 get the extra section normalization, and it runs before
        // LayoutApplier so that the applier sees the normalized sections.
        if (this.options.fileVersion < 268) {
            LayoutHelper.normalizeSections(this.root.getSections());
        }
        for (final SectionNode section : this.root.getSections()) {
            LayoutApplier.apply(section);
        }
    }
    
    /**
     * Order matters here: hyperlink and field-code fixes work on the tree as parsed, and
     * linkFieldRanges runs last because it empties the root and rebuilds it from the variables.
     */
    @Override
    public final void postProcess(final boolean incremental) throws Exception {
        if (this.hyperlinkTargets.size() != 0) {
            this.updateHyperlinks();
        }
        // Translation only applies to files older than version 217 whose language code is not 9,
        // and only when a table exists for that code.
        if (this.options.fileVersion < 217 && this.languageCode != 9) {
            this.translateFieldCodes();
        }
        if (this.root.getNodeType() == 31) {
            this.linkFieldRanges();
        }
    }
    
    /**
     * The text box is wrapped in a ShapeNode that becomes the cursor; endTextBox later unwinds to
     * node type 4 and leaves it.
     */
    @Override
    public final void addTextBox(final TextBoxNode textBoxNode) {
        this.appendAndEnter(new ShapeNode(this.root, textBoxNode));
    }
    
    @Override
    public final void endSection() {
        // The section must be the cursor; any unclosed inner container makes the end call throw
        // instead of being closed implicitly.
        if (this.currentNode.getNodeType() != 2) {
            throw new IllegalStateException("End of section is out of sync.");
        }
        this.leaveNode();
    }
    
    @Override
    public final void addBreak() {
        this.appendAndEnter(new BreakNode(this.root));
    }
    
    /**
     * Closes any tables still open inside the footnote before stepping out of the type 3 node.
     */
    @Override
    public final void endFootnote() {
        this.unwindTo(3);
        this.leaveNode();
    }
    
    @Override
    public final void addSymbol(final int code) {
        this.appendAndEnter(new SymbolNode(this.root, code));
    }
    
    /**
     * Unwinds to node type 4 and then leaves that node.
     */
    @Override
    public final void endTextBox() {
        this.unwindTo(4);
        this.leaveNode();
    }
    
    /**
     * Footnote separators are not added as children: the node goes into the root's separator list
     * and the cursor jumps straight to it.
     */
    @Override
    public final void beginFootnote(final int index) {
        if (this.currentNode != this.root) {
            throw new IllegalStateException("Footnote separators are expected to be processed at the document level.");
        }
        final FootnoteNode footnote = new FootnoteNode(this.root, index);
        this.root.getFootnoteSeparators().add(footnote);
        this.currentNode = footnote;
    }
    
    /**
     * Trims a trailing empty paragraph, then resets the cursor to the root directly instead of
     * climbing, whatever depth it had.
     */
    @Override
    public final void endAnnotation() {
        removeEmptyParagraph(this.currentNode);
        this.currentNode = this.root;
    }
    
    /**
     * Handles only a trailing type 8 child: if it is empty it is removed; if it has content and
     * follows another type 8 node, its children move into that node before it is removed;
     * otherwise nothing changes.
     */
    private static void removeEmptyParagraph(final ContentNode node) {
        final DomNodeRef lastChild;
        if ((lastChild = node.getTrailingChild()) == null || lastChild.getNodeType() != 8) {
            return;
        }
        final ElementContainer paragraph;
        if ((paragraph = (ElementContainer)lastChild).hasChildNodes()) {
            final DomNodeRef previousSibling;
            if ((previousSibling = paragraph.getPreviousSibling()) == null || previousSibling.getNodeType() != 8) {
                return;
            }
            final ElementContainer prevParagraph;
            (prevParagraph = (ElementContainer)previousSibling).copyRange(prevParagraph.getNextSibling(), paragraph, prevParagraph.getLastChild());
            // Each pass hands the current first child to appendChild, so the loop ends only when
            // that call takes the child out of paragraph.
            while (paragraph.hasChildNodes()) {
                prevParagraph.appendChild(paragraph.getFirstChild());
            }
        }
        paragraph.remove();
    }
    
    /**
     * New paragraphs are ElementContainer nodes, which endParagraph later requires as node type 8.
     */
    @Override
    public final void startParagraph() {
        this.appendAndEnter(new ElementContainer(this.root));
    }
    
    @Override
    public final void endParagraph(final ParagraphBody body, final ParagraphFormat markFormat) {
        // Smart tags still open at the paragraph mark are closed with a warning, one level per
        // pass, so that the type check below sees the paragraph.
        while (this.currentNode.getNodeType() == 27) {
            this.reportWarning(16777216, StringUtils.format("Smart tag '{0}' ends after paragraph mark.", new Object[] { ((SmartTagNode)this.currentNode).getElementName() }));
            this.endSmartTag();
        }
        if (this.currentNode.getNodeType() != 8) {
            throw new IllegalStateException("End of paragraph is out of sync.");
        }
        final ElementContainer paragraph;
        (paragraph = (ElementContainer)this.currentNode).setParagraphBody(body);
        // A list id beyond the document's list count is reset to 0; for example, id 5 with 3 lists
        // becomes 0.
        if (body.getListId() > paragraph.getDocument().getLists().getCount()) {
            body.setListId(0);
        }
        final ParagraphFormat copy = markFormat;
        // A deep clone is stored, so later changes the caller makes to markFormat do not reach
        // this paragraph.
        paragraph.setMarkFormat((ParagraphFormat)markFormat.deepClone());
        if (!this.context.isSkipNormalization()) {
            LayoutHelper.normalizeParagraph(paragraph);
            // List fixups run only for file versions that BuildOptions accepts, and only after the
            // paragraph body has been normalized.
            if (BuildOptions.isListFixupVersion(this.options.fileVersion)) {
                this.listManager.processParagraph(paragraph);
            }
            if (paragraph.hasFormatRevision() && paragraph.getParagraphBody().getRevision() != null) {
                LayoutHelper.normalizeParagraphBody((ParagraphBody)paragraph.getParagraphBody().getRevision().getOriginal());
            }
        }
        this.leaveNode();
    }
    
    /**
     * With paragraph splitting on, each '\r' in the text starts a new paragraph: "a\rb" adds run
     * "a", ends the paragraph, starts a new one and adds run "b".
     */
    @Override
    public final void addText(final String text, final ParagraphFormat paraFormat) throws Exception {
        if (!this.options.isSplitParagraphs()) {
            this.currentNode.addChild(new TextRunNode(this.root, text, paraFormat));
            return;
        }
        final String[] split = StringUtils.split(text, '\r');
        this.currentNode.addChild(new TextRunNode(this.root, split[0], paraFormat));
        for (int i = 1; i < split.length; ++i) {
            // The split happens only when the cursor is a paragraph; inside any other container
            // the later pieces are simply added to the same node.
            if (this.currentNode.getNodeType() == 8) {
                final ElementContainer paragraph;
                final DocumentParseHandler documentParseHandler;
                (documentParseHandler = this).endParagraph((ParagraphBody)(paragraph = (ElementContainer)this.currentNode).getParagraphBody().deepClone(), (ParagraphFormat)paragraph.getMarkFormat().deepClone());
                documentParseHandler.startParagraph();
            }
            this.currentNode.addChild(new TextRunNode(this.root, split[i], paraFormat));
        }
    }
    
    /**
     * Characters that handleSpecialChar accepts never become CharacterNodes; every other character
     * is added as one.
     */
    @Override
    public final void addCharacter(final char ch, final ParagraphFormat paragraphFormat) {
        if (!this.handleSpecialChar(ch, paragraphFormat)) {
            this.currentNode.addChild(new CharacterNode(this.root, ch, paragraphFormat));
        }
    }
    
    /**
     * Only '\0' is intercepted: it is replaced by whatever nodes NodeFactory builds for it, added
     * in order, and true tells the caller to skip the plain character node.
     */
    private boolean handleSpecialChar(final char ch, final ParagraphFormat paragraphFormat) {
        boolean handled = false;
        final char c = ch;
        switch (c) {
            case '\0': {
                final DomNodeRef[] nodes = NodeFactory.createNodes(this.root, paragraphFormat);
                for (int i = 0; i < nodes.length; ++i) {
                    this.currentNode.addChild(nodes[i]);
                }
                handled = true;
                break;
            }
        }
        return handled;
    }
    
    @Override
    public final void addSpecialChar(final SymbolChar c, final ParagraphFormat paragraphFormat) {
        this.currentNode.addChild(new SpecialCharNode(this.root, c, paragraphFormat));
    }
    
    /**
     * The data is attached only when the top of the field stack is a HyperlinkField; if a
     * separator is on top, the data is dropped.
     */
    @Override
    public final void setFieldData(final byte[] data) {
        final HyperlinkField field;
        if ((field = IntEncoder.safeCast(this.fieldStack.peek(), HyperlinkField.class)) != null) {
            field.setData(data);
        }
    }
    
    @Override
    public final void beginField(final ParagraphFormat f, int code, final String hyperlinkTarget) {
        // Code 1 is folded into 0 before the field node is created.
        if (code == 1) {
            code = 0;
        }
        // Runs before the field is added, so the trailing-node check looks at the cursor's
        // children as they were before this field.
        this.fixupTrailingNode();
        final HyperlinkField field = new HyperlinkField(this.root, f, code);
        this.currentNode.addChild(field);
        this.fieldStack.push(field);
        // Only targets with text are recorded; updateHyperlinks later compares them with the
        // field's first argument.
        if (StringChecks.hasText(hyperlinkTarget)) {
            this.hyperlinkTargets.put(field, hyperlinkTarget);
        }
    }
    
    /**
     * Applies only when the cursor has no next node and has at least one child, and it stops early
     * if any child is a bookmark whose name starts with "_" under ordinal comparison.
     */
    private void fixupTrailingNode() {
        final DomNodeRef firstChild = this.currentNode.getFirstChild();
        if (this.currentNode.getNextNode() == null && firstChild != null) {
            for (DomNodeRef child = firstChild; child != null; child = child.getNextSibling()) {
                if (child instanceof BookmarkNode && StringUtils.startsWith(((BookmarkNode)child).getName(), "_", StringOptions.ORDINAL)) {
                    return;
                }
            }
            DomNodeRef nodeToFix = this.currentNode;
            final CellContext cell;
            // When the cursor is the first paragraph of a cell, the target moves up to the cell,
            // or to the whole row when that cell is also the row's first cell.
            if ((cell = IntEncoder.safeCast(this.currentNode.getParentNode(), CellContext.class)) != null && cell.getFirstParagraph() == this.currentNode) {
                nodeToFix = ((cell.getParentRow().getFirstCell() == cell) ? cell.getParentRow() : cell);
            }
            // The move happens only if the target's parent accepts the child node.
            if (nodeToFix.getParent().canContain(firstChild)) {
                nodeToFix.insertAfter(firstChild, null);
            }
        }
    }
    
    /**
     * The separator node is created before the check, but it is neither added nor pushed unless a
     * field start of type 22 is on top of the stack.
     */
    @Override
    public final void addFieldSeparator(final ParagraphFormat paragraphFormat, final FieldCodeText fieldCodeText) {
        final FieldSeparatorNode separator = new FieldSeparatorNode(this.root, paragraphFormat, 0, fieldCodeText);
        if (!this.isFieldStackTop(22)) {
            this.reportWarning(16777216, "Invalid field separator without field start occurred.");
            return;
        }
        this.currentNode.addChild(separator);
        this.fieldStack.push(separator);
    }
    
    /**
     * A FieldStartNode is used here as the field's end marker; it is added to the tree first and
     * then paired with the separator and start popped from the stack.
     */
    @Override
    public final void endField(final ParagraphFormat paragraphFormat, final boolean isLocked, final boolean isDirty, final boolean hasPlaceholder) throws Exception {
        final FieldStartNode fieldStart;
        (fieldStart = new FieldStartNode(this.root, paragraphFormat, 0, false)).setDirty(isDirty);
        fieldStart.setLocked(isLocked);
        fieldStart.setHasPlaceholder(hasPlaceholder);
        this.currentNode.addChild(fieldStart);
        final FieldBuilder builder;
        // Without a matching start the builder is discarded and nothing more is done.
        if ((builder = this.buildField(fieldStart)).getFieldStart() == null) {
            builder.discard();
            return;
        }
        int fieldType;
        // The declared type wins only when it is non-zero and differs from the start's type, and
        // that case is reported as a warning; for example, declared 0 with start type 88 gives 88.
        if ((fieldType = builder.getDeclaredType()) == 0 || fieldType == builder.getFieldStart().getFieldType()) {
            fieldType = builder.getFieldStart().getFieldType();
        }
        else {
            NodeFactory.warn(this.getWarningSink(), 10, "Invalid field type specified while reading DOC file.", new Object[0]);
        }
        // For field types whose separator kind is 2, a separator is created when none was read,
        // using a clone of the end's format, and placed just before the field end.
        if (builder.getSeparator() == null && FieldTypeMap.getSeparatorKind(fieldType) == 2) {
            final DocumentNode root = this.root;
            final ParagraphFormat instance = paragraphFormat;
            builder.setSeparator(new FieldSeparatorNode(root, (ParagraphFormat)instance.deepClone(), fieldType));
            this.currentNode.insertBefore(builder.getSeparator(), builder.getFieldEnd());
        }
        builder.setFieldType(fieldType);
        builder.complete();
        builder.getFieldEnd().setHasSeparator(builder.getSeparator() != null);
        final StoryNode sectionFor = this.findSectionFor(builder.getSeparator());
        NodeFactory.processField(builder, sectionFor, this.context);
        // Stories of shape type 201 get attribute 508 cleared once the field has been processed.
        if (sectionFor != null && sectionFor.getShapeType() == 201) {
            sectionFor.getAttributes().setAttr(508, Boolean.FALSE);
        }
    }
    
    /**
     * The separator is checked first because it sits above the start on the stack; a start without
     * a separator still pairs, and an unmatched separator is still popped.
     */
    private FieldBuilder buildField(final FieldStartNode fieldStart) {
        final FieldBuilder fieldBuilder;
        (fieldBuilder = new FieldBuilder()).setFieldEnd(fieldStart);
        if (this.isFieldStackTop(23)) {
            fieldBuilder.setSeparator((FieldSeparatorNode)this.fieldStack.pop());
        }
        if (this.isFieldStackTop(22)) {
            fieldBuilder.setFieldStart((HyperlinkField)this.fieldStack.pop());
        }
        return fieldBuilder;
    }
    
    /**
     * Returns false on an empty stack, so peek is never called when the stack is empty.
     */
    private boolean isFieldStackTop(final int fieldStartType) {
        final NodeStack<DomNodeRef> fieldStack;
        if ((fieldStack = this.fieldStack).size() == 0) {
            return false;
        }
        final DomNodeRef peekNode;
        if ((peekNode = this.fieldStack.peek()).getNodeType() == fieldStartType) {
            return true;
        }
        return false;
    }
    
    /**
     * An open field-result story takes priority; otherwise it skips inline siblings after the
     * separator and returns the first non-inline sibling only if it is a StoryNode, and null
     * otherwise or when the siblings run out.
     */
    private StoryNode findSectionFor(final FieldSeparatorNode sep) {
        if (this.activeStory != null) {
            return this.activeStory;
        }
        if (sep == null) {
            return null;
        }
        DomNodeRef current;
        for (current = sep.getNextSibling(); current != null; current = current.getNextSibling()) {
            final DomNodeRef previous = current;
            if (!NodeFactory.isInlineNodeType(current.getNodeType())) {
                break;
            }
        }
        return IntEncoder.safeCast(current, StoryNode.class);
    }
    
    /**
     * Images are compressed before placement; a non-group picture bullet goes into the document's
     * lists instead of the content tree.
     */
    @Override
    public final void addObject(final ObjectNode objectNode) throws Exception {
        if (objectNode.hasImageData()) {
            this.compressImages((StoryNode)objectNode);
        }
        if (!objectNode.isGroup() && objectNode.isPictureBullet()) {
            this.root.getLists().addPictureBullet((StoryNode)objectNode);
        }
        else {
            this.currentNode.addChild(objectNode);
        }
    }
    
    private void compressImages(final StoryNode story) throws Exception {
        // Compression needs three conditions: the context enables it, the story has an image, and
        // ImageCompressor accepts the bytes; otherwise the image is left unchanged.
        if (this.context.isCompressImages() && story != null && story.hasImage()) {
            final byte[] data;
            if (ImageCompressor.canCompress(data = story.getImageData().getImageBytes())) {
                story.getImageData().setImageBytes(ImageCompressor.compress(data));
            }
        }
    }
    
    @Override
    public final void beginStory(final StoryNode node) {
        this.savedNode = this.currentNode;
        this.currentNode = node;
        // Only stories that collect a field result become activeStory, which findSectionFor and
        // endStory rely on.
        if (node.collectsFieldResult()) {
            this.activeStory = node;
        }
    }
    
    @Override
    public final void endStory(final StoryNode storySection) {
        // Closes leftover tables until the cursor is the type 18 story, then restores the cursor
        // saved by beginStory.
        this.unwindTo(18);
        this.currentNode = this.savedNode;
        this.savedNode = null;
        // The children of a result-collecting story are removed at its end; with no source path it
        // is also switched to shape type 75.
        if (this.activeStory != null) {
            this.activeStory.removeAllChildren();
            if (this.activeStory.collectsFieldResult() && !StringChecks.hasText(this.activeStory.getLinkInfo().getSourcePath())) {
                this.activeStory.setShapeType(75);
            }
            this.activeStory = null;
        }
    }
    
    /**
     * The form control becomes the cursor; no matching end callback appears here, so leaving it
     * depends on a later leaveNode from another end call.
     */
    @Override
    public final void addFormControl(final int type, final boolean isChecked, final String id, final ParagraphFormat paraFormat) {
        this.appendAndEnter(new FormControlNode(this.root, type, isChecked, id, paraFormat));
    }
    
    /**
     * Unwinds to node type 20 and then leaves that node.
     */
    @Override
    public final void endTextFrame() {
        this.unwindTo(20);
        this.leaveNode();
    }
    
    @Override
    public final void addListLevel(final int ilvl, final int info, final String numText, final String szTemplate, final ListTemplate template, final ParagraphFormat paragraphFormat) {
        final ListLevelNode list;
        (list = new ListLevelNode(this.root, paragraphFormat)).setLevel(ilvl);
        list.setNumberText(numText);
        list.setTemplateText(szTemplate);
        list.setTemplate(template);
        list.setInfo(info);
        this.appendAndEnter(list);
    }
    
    /**
     * Climbs up to and including the nearest type 19 node, giving rows without a format the
     * default format and cells without one a fresh CellProperties. Any node other than 5, 6 or 7
     * on the way throws.
     */
    @Override
    public final void closeOpenContainers() {
        while (this.currentNode.getNodeType() != 19) {
            if (this.currentNode.getNodeType() == 6) {
                final ParagraphContent row;
                if ((row = (ParagraphContent)this.currentNode).getRowFormat() == null) {
                    row.setRowFormat(ParagraphProps.createDefault());
                }
                this.leaveNode();
            }
            else if (this.currentNode.getNodeType() == 7) {
                final CellContext cell;
                if ((cell = (CellContext)this.currentNode).getCellFormat() == null) {
                    cell.setCellFormat(new CellProperties());
                }
                this.leaveNode();
            }
            else {
                if (this.currentNode.getNodeType() != 5) {
                    throw new IllegalStateException("End of structure is out of sync.");
                }
                this.leaveNode();
            }
        }
        this.leaveNode();
    }
    
    /**
     * This and the following node kinds go through appendOrQueue because the cursor may not be
     * able to hold them where they arrive.
     */
    @Override
    public final void addNumberingId(final int numberingId) {
        this.appendOrQueue(new TableRowBreakNode(this.root, numberingId));
    }
    
    @Override
    public final void addListOverride(final int lsid) {
        this.appendOrQueue(new ListOverrideNode(this.root, lsid));
    }
    
    @Override
    public final void addCustomProperty(final String name, final int tmplt) {
        // Entries named "_PictureBullets" are ignored here; picture bullets reach the lists
        // through addObject.
        if (!"_PictureBullets".equals(name)) {
            this.appendOrQueue(new CustomPropertyNode(this.root, name, tmplt));
        }
    }
    
    @Override
    public final void addListNumbering(final String name) {
        if (!"_PictureBullets".equals(name)) {
            this.appendOrQueue(new DocTypeNode(this.root, name));
        }
    }
    
    /**
     * The chunk is bound to this document before it is placed or queued.
     */
    @Override
    public final void appendChunk(final ChunkNode node) {
        node.setDocument(this.root);
        this.appendOrQueue(node);
    }
    
    @Override
    public final void appendTextChunk(final TextChunkNode node) {
        node.setDocument(this.root);
        this.appendOrQueue(node);
    }
    
    /**
     * An empty name is ignored. Otherwise the variable is recorded together with the current
     * cursor, keeping both lists index-aligned for linkFieldRanges.
     */
    @Override
    public final void addDocumentVariable(final String name, final String value) {
        if (!StringChecks.hasText(name)) {
            return;
        }
        final DocumentProperties documentProperties = IntEncoder.safeCast(this.root, DocumentProperties.class);
        final DocumentVariable documentVariable;
        (documentVariable = new DocumentVariable(documentProperties)).setName(name);
        documentVariable.setValue(value);
        documentVariable.setCategory("General");
        documentVariable.setType(1);
        documentVariable.setFieldName(FieldNameUtils.parse(name));
        ListUtils.add(this.variableNodes, (Object)this.currentNode);
        ListUtils.add(this.documentVariables, (Object)documentVariable);
    }
    
    /**
     * Tables are LayoutBlock nodes, which endTable and closeIncompleteStory expect as node type 5.
     */
    @Override
    public final void beginTable() {
        this.appendAndEnter(new LayoutBlock(this.root));
    }
    
    @Override
    public final void endTable() {
        if (this.currentNode.getNodeType() != 5) {
            throw new IllegalStateException("End of table is out of sync.");
        }
        final LayoutBlock table = (LayoutBlock)this.currentNode;
        // Order: margins from the first row spread to the other rows, column widths apply only
        // when the first row has attribute 5102 or 5111, and cell margins apply only when the
        // first row lacks 4005.
        if (!this.context.isSkipNormalization()) {
            propagateTableMargins(table);
            if (hasFirstRowFormatting(table)) {
                this.applyColumnWidths(table);
            }
            if (table.getFirstRow() != null && !table.getFirstRow().getRowFormat().hasAttr(4005)) {
                applyCellMargins(table);
            }
        }
        this.leaveNode();
    }
    
    /**
     * When the cursor is already the target and the target is 4 or 18, a trailing empty paragraph
     * is trimmed; otherwise open tables are closed one at a time until the target type is reached.
     */
    private void unwindTo(final int maxnode) {
        if (this.currentNode.getNodeType() == maxnode) {
            final int n = maxnode;
            switch (n) {
                case 4:
                case 18: {
                    removeEmptyParagraph(this.currentNode);
                    break;
                }
            }
        }
        while (this.currentNode.getNodeType() != maxnode) {
            this.closeIncompleteStory();
        }
    }
    
    /**
     * From a table, row or cell, climbs out of the enclosing table. A row reached this way is
     * removed with a warning, and the table is removed if it is left with no rows. Any other node
     * type throws.
     */
    private void closeIncompleteStory() {
        final int nodeType;
        switch (nodeType = this.currentNode.getNodeType()) {
            default: {
                throw new IllegalStateException("End of story is out of sync.");
            }
            case 5: {
                break;
            }
            case 6: {
                final ParagraphContent row = (ParagraphContent)this.currentNode;
                this.leaveNode();
                this.reportWarning(16777216, "EndStory occurred in row, row will be deleted.");
                row.remove();
                break;
            }
            // From a cell, the first leave reaches the row, which is then left and removed as a
            // whole.
            case 7: {
                this.leaveNode();
                final ParagraphContent cell = (ParagraphContent)this.currentNode;
                this.leaveNode();
                this.reportWarning(16777216, "EndStory occurred in a cell, row will be deleted.");
                cell.remove();
                break;
            }
        }
        // In every case the cursor is now the table itself.
        final LayoutBlock layoutBlock = (LayoutBlock)this.currentNode;
        this.leaveNode();
        if (layoutBlock.getRows().getCount() == 0) {
            layoutBlock.remove();
        }
    }
    
    /**
     * Rows without left padding 4020 get zero left padding and, unless the table's indent is
     * already adjusted, lose 108 from the left indent (500 becomes 392); rows without 4320 get
     * zero right padding.
     */
    private static void applyCellMargins(final LayoutBlock table) {
        final Iterator iterator = table.getRows().iterator();
        while (iterator.hasNext()) {
            final ParagraphContent element = (ParagraphContent)iterator.next();
            if (!element.getRowFormat().hasAttr(4020)) {
                element.getRowFormat().setLeftPadding(0);
                if (!table.isIndentAdjusted()) {
                    element.getRowFormat().setLeftIndent(element.getRowFormat().getLeftIndent() - 108);
                }
            }
            if (element.getRowFormat().hasAttr(4320)) {
                continue;
            }
            element.getRowFormat().setRightPadding(0);
        }
    }
    
    /**
     * True only when there is at least one row and the first row has attribute 5102 or 5111.
     */
    private static boolean hasFirstRowFormatting(final LayoutBlock table) {
        if (table.getRows().getCount() == 0) {
            return false;
        }
        final ParagraphProps rowFormat;
        if (!(rowFormat = table.getRows().getRow(0).getRowFormat()).hasAttr(5102) && !rowFormat.hasAttr(5111)) {
            return false;
        }
        return true;
    }
    
    /**
     * Uses the smallest attribute 5102 across rows as the base; each row whose value is above it,
     * and whose width is not auto, gets the difference as its width. For example, values 300 and
     * 200 give a base of 200, so the first row's width becomes 100 and the second is left
     * unchanged.
     */
    private void applyColumnWidths(final LayoutBlock table) {
        ParagraphContent row;
        (row = table.getRows().getRow(0)).getRowFormat().setAttr(5112, Boolean.TRUE);
        int minOffset = (Integer)row.getRowFormat().getAttr(5102);
        final Iterator iterator = table.getRows().iterator();
        while (iterator.hasNext()) {
            final ParagraphContent next = (ParagraphContent)iterator.next();
            final int offset;
            if ((offset = (Integer)next.getRowFormat().getAttr(5102)) < minOffset) {
                minOffset = offset;
                row = next;
            }
        }
        // The base is stored on the first row as attribute 5110, and that row was already flagged
        // with 5112.
        table.getRows().getRow(0).getRowFormat().setAttr(5110, minOffset);
        final CellContext cellContext;
        // The indent comes from the row holding the minimum: its first cell's left padding when
        // that cell has attribute 3090, otherwise the row's default left padding, plus that row's
        // 5102 value.
        final int indent = (((cellContext = row.getFirstCell()) != null && cellContext.getCellFormat().hasAttr(3090)) ? cellContext.getCellFormat().getLeftPadding() : row.getRowFormat().getDefaultLeftPadding())
                + (Integer)row.getRowFormat().getAttr(5102);
        final boolean hasSpacing = table.getRows().getRow(0).getRowFormat().hasAttr(5111);
        // The first row's 5111 attribute chooses which width key is rewritten and whether cell
        // spacing runs for every row.
        final int cellWidthKey = hasSpacing ? 4260 : 4250;
        final boolean indentLocked = table.isIndentLocked();
        final Iterator rowIterator = table.getRows().iterator();
        while (rowIterator.hasNext()) {
            final ParagraphContent paragraphContent = (ParagraphContent)rowIterator.next();
            final ParagraphProps rowFormat = paragraphContent.getRowFormat();
            final int offset = (Integer)rowFormat.getAttr(5102) - minOffset;
            final WidthValue widthValue = (WidthValue)rowFormat.getAttr(cellWidthKey);
            if (offset != 0 && !widthValue.isAuto()) {
                rowFormat.setAttr(cellWidthKey, WidthValue.fromValue(offset));
            }
            if (!indentLocked && indent != 0 && !rowFormat.hasAttr(4340)) {
                rowFormat.setLeftIndent(indent);
            }
            if (hasSpacing) {
                applyRowCellSpacing(paragraphContent);
            }
        }
        // Only file version 193 clears attribute 944 on every type 18 descendant of the table.
        if (this.options.fileVersion == 193) {
            final Iterator iterator3 = table.getChildNodes(18, true).iterator();
            while (iterator3.hasNext()) {
                ((StoryNode)iterator3.next()).getAttributes().setAttr(944, Boolean.FALSE);
            }
        }
    }
    
    /**
     * Detaches cells from the end until the first cell is the last one left, passing each detached
     * cell to applyCellBorder, and then processes the first cell too; the loop relies on
     * detachCell changing the row's last cell.
     */
    private static void applyRowCellSpacing(final ParagraphContent row) {
        CellContext cellContext = null;
        CellContext cellContext2 = row.getFirstCell();
        while (row.getLastCell() != cellContext2) {
            applyCellBorder(cellContext = row.detachCell(row.getLastCell(), cellContext));
        }
        if (cellContext2 != null) {
            applyCellBorder(cellContext2);
        }
    }
    
    /**
     * Applies the same step to the current cell format and, if the format has a revision, to the
     * original format as well.
     */
    private static void applyCellBorder(final CellContext cellContext) {
        final CellProperties props;
        applyCellShading(props = cellContext.getCellFormat());
        if (props.hasRevision()) {
            applyCellShading((CellProperties)props.getRevision().getOriginal());
        }
    }
    
    /**
     * A present start or end border is written back through its setter; a missing one has its key
     * removed (3140 for the start, 3120 for the end).
     */
    private static void applyCellShading(final CellProperties properties) {
        final BorderLine startBorder = properties.getStartBorder();
        final BorderLine endBorder = properties.getEndBorder();
        if (startBorder != null) {
            properties.setStartBorder(startBorder);
        }
        else {
            properties.remove(3140);
        }
        if (endBorder != null) {
            properties.setEndBorder(endBorder);
        }
        else {
            properties.remove(3120);
        }
    }
    
    /**
     * A left or right padding set directly on the first row makes every other row without its own
     * direct value get 108 on that side; the first row keeps its own value.
     */
    private static void propagateTableMargins(final LayoutBlock table) {
        if (table.getFirstRow() != null) {
            final ParagraphProps firstRowFormat;
            final Object leftPadding = (firstRowFormat = table.getRows().getRow(0).getRowFormat()).getDirectAttr(4020);
            final Object rightPadding = firstRowFormat.getDirectAttr(4320);
            final Iterator iterator = table.getRows().iterator();
            while (iterator.hasNext()) {
                final ParagraphContent element = (ParagraphContent)iterator.next();
                final ParagraphProps rowFormat = element.getRowFormat();
                if (leftPadding != null && rowFormat.getDirectAttr(4020) == null) {
                    rowFormat.setLeftPadding(108);
                }
                if (rightPadding == null || rowFormat.getDirectAttr(4320) != null) {
                    continue;
                }
                rowFormat.setRightPadding(108);
            }
        }
    }
    
    /**
     * The row starts with no format; endRow supplies it, or closeOpenContainers sets a default.
     */
    @Override
    public final void beginRow() {
        this.appendAndEnter(new ParagraphContent(this.root, null));
    }
    
    @Override
    public final void endRow(final ParagraphProps rowFormat) {
        if (this.currentNode.getNodeType() != 6) {
            throw new IllegalStateException("End of row is out of sync.");
        }
        final ParagraphContent row = (ParagraphContent)this.currentNode;
        // A row format without cell formats means the row is dropped after the cursor leaves it.
        if (rowFormat.getCellFormats() != null) {
            row.setRowFormat(rowFormat);
            applyRowGrid(row);
            applyRowCellWidths(row);
            // Cell formats are cleared only after applyRowGrid and applyRowCellWidths have read
            // them.
            row.getRowFormat().clearCellFormats();
            LayoutHelper.normalizeRowFormat(row.getRowFormat());
            this.clearMergedCellContent(row);
            if (row.getRowFormat().requiresCellFixup()) {
                row.fixupCells();
            }
            this.leaveNode();
        }
        else {
            this.leaveNode();
            row.remove();
        }
    }
    
    /**
     * Cells with vertical merge 2 lose their content: a sole paragraph child is emptied, and any
     * other content is replaced by one new empty paragraph, while empty cells are left as they
     * are.
     */
    private void clearMergedCellContent(final ParagraphContent row) {
        final Iterator iterator = row.getCells().iterator();
        while (iterator.hasNext()) {
            final CellContext cellContext = (CellContext)iterator.next();
            if (cellContext.getCellFormat().getVerticalMerge() != 2) {
                continue;
            }
            if (cellContext.getChildNodes(0, false).getCount() == 1 && cellContext.getChildNodes(0, false).getNode(0).getNodeType() == 8) {
                final ElementContainer elementContainer;
                if ((elementContainer = (ElementContainer)cellContext.getChildNodes(0, false).getNode(0)).hasChildNodes()) {
                    elementContainer.getChildNodes(0, false).clear();
                }
            }
            else {
                if (!cellContext.hasChildNodes()) {
                    continue;
                }
                cellContext.getChildNodes(0, false).clear();
                cellContext.appendChild(new ElementContainer(this.root));
            }
        }
    }
    
    /**
     * Gives the i-th cell the i-th cell format; if the row has more cells than formats, the first
     * cell without a format is passed to NodeRemover. For example, 4 cells and 3 formats hand the
     * fourth cell over.
     */
    private static void applyRowGrid(final ParagraphContent row) {
        final RowPropertiesList cellFormats = row.getRowFormat().getCellFormats();
        int i = 0;
        CellContext cellContext = row.getFirstCell();
        while (cellContext != null && i < cellFormats.size()) {
            cellContext.setCellFormat(cellFormats.get(i));
            cellContext = cellContext.getNextCell();
            ++i;
        }
        if (cellContext != null) {
            NodeRemover.removeFrom(cellContext, null);
        }
    }
    
    /**
     * Only revised rows are handled. Each cell gets a revision built from the matching original
     * cell format with the row revision's author and time, and the cell count must equal the
     * number of original formats or it throws.
     */
    private static void applyRowCellWidths(final ParagraphContent row) {
        if (!row.getRowFormat().hasRevision()) {
            return;
        }
        final CellPropertiesWrapper revision;
        final ParagraphProps originalFormat;
        final RowPropertiesList cellFormats;
        if ((cellFormats = (originalFormat = (ParagraphProps)(revision = row.getRowFormat().getRevision()).getOriginal()).getCellFormats()) != null) {
            int i = 0;
            CellContext cellContext = row.getFirstCell();
            while (cellContext != null) {
                final CellProperties cellFormat = cellFormats.get(i);
                final CellPropertiesWrapper cellRevision = new CellPropertiesWrapper(cellFormat, revision.getAuthor(), revision.getDateTime());
                cellContext.getCellFormat().setRevision(cellRevision);
                cellContext = cellContext.getNextCell();
                ++i;
            }
            if (i != cellFormats.size()) {
                throw new IllegalStateException("Number of cells does not match the number of cells properties.");
            }
        }
        else {
            // When the original row format has no cell formats, key 10010 is removed from the row
            // format instead.
            row.getRowFormat().remove(10010);
        }
    }
    
    // Copies the content from each document variable marker up to the next one into that variable,
    // then replaces the document's children with the variables.
    private void linkFieldRanges() {
        this.root.getNodeType();
        for (int i = 0; i < this.variableNodes.size(); ++i) {
            final DocumentVariable key = this.documentVariables.get(i);
            DomNodeRef ref = this.variableNodes.get(i);
            // The last variable has no following marker, so its range runs to the end of the
            // root's last child.
            DomNodeRef next = (i != this.variableNodes.size() - 1) ? this.variableNodes.get(i + 1) : null;
            // The range starts at the type 2 ancestor that holds the marker.
            ShapeNode start = (ShapeNode)ref.getAncestor(2);
            final ShapeNode end = (next != null) ? (ShapeNode)next.getAncestor(2) : (ShapeNode)this.root.getLastChild();
            DomNodeRef startAncestor = findCommonAncestor(ref, start);
            // For a following marker this is the child of the end section that holds it; for the
            // last variable it is the end section's last child.
            final DomNodeRef parent = (next != null) ? findCommonAncestor(next, end) : end.getLastChild();
            if (next == null) {
                next = ((ContentNode)parent).getTrailingChild();
            }
            // When the range crosses sections, the first section is copied shallowly with its
            // content from the marker onward, and the sections in between are copied deep.
            if (start != end) {
                final ShapeNode firstSectionCopy;
                final ContentNode bodyCopy;
                (bodyCopy = (ContentNode)(firstSectionCopy = (ShapeNode)key.appendChild(start.cloneNode(false))).appendChild(startAncestor.cloneNode(false))).copyRange(findCommonAncestor(ref, startAncestor), null, null);
                if (startAncestor.getNextSibling() != null) {
                    firstSectionCopy.copyRange(startAncestor.getNextSibling(), null, bodyCopy);
                }
                start = (ShapeNode)start.getNextSibling();
                ref = ((ContentNode)(startAncestor = end.getFirstChild())).getFirstChild();
                while (start != end) {
                    key.appendChild(start.cloneNode(true));
                    start = (ShapeNode)start.getNextSibling();
                }
            }
            final ShapeNode sectionCopy = (ShapeNode)key.appendChild(start.cloneNode(false));
            // Within the final section, the content from the start block up to the end block is
            // copied, with whole blocks in between cloned deep.
            if (startAncestor != parent) {
                final ContentNode bodyCopy;
                (bodyCopy = (ContentNode)sectionCopy.appendChild(startAncestor.cloneNode(false))).copyRange(findCommonAncestor(ref, startAncestor), null, null);
                startAncestor = startAncestor.getNextSibling();
                ref = ((ContentNode)parent).getFirstChild();
                while (startAncestor != parent) {
                    sectionCopy.appendChild(startAncestor.cloneNode(true));
                    startAncestor = startAncestor.getNextSibling();
                }
            }
            // The closing block is copied from the current start point up to, but not including,
            // the next marker's position.
            final ContentNode lastBodyCopy;
            (lastBodyCopy = (ContentNode)sectionCopy.appendChild(parent.cloneNode(false))).copyRange(findCommonAncestor(ref, startAncestor), findCommonAncestor(next, parent), null);
        }
        // The root is cleared only after every range has been copied, because the copies read from
        // the original nodes; with no variables the root ends up empty.
        this.root.removeAllChildren();
        for (int j = 0; j < this.documentVariables.size(); ++j) {
            this.root.appendChild(this.documentVariables.get(j));
        }
    }
    
    // Climbs from node up to the child of ancestor that contains it.
    private static DomNodeRef findCommonAncestor(final DomNodeRef node, final DomNodeRef ancestor) {
        // Returns node itself when its parent is the ancestor, and climbs to the topmost node if
        // the ancestor is never reached.
        if (node == null) {
            return null;
        }
        DomNodeRef parent;
        for (parent = node; parent.getParent() != null && parent.getParent() != ancestor; parent = parent.getParent()) {}
        return parent;
    }
    
    @Override
    public final void beginCell() {
        this.appendAndEnter(new CellContext(this.root, null));
    }
    
    @Override
    public final void endCell() {
        // The cursor must be the cell; unclosed inner containers make this throw.
        if (this.currentNode.getNodeType() != 7) {
            throw new IllegalStateException("End of cell is out of sync.");
        }
        this.leaveNode();
    }
    
    /**
     * Returns the new tag so the caller can fill it while it is the cursor.
     */
    @Override
    public final SmartTagNode beginSmartTag() {
        final SmartTagNode smartTagNode = new SmartTagNode(this.root);
        this.appendAndEnter(smartTagNode);
        return smartTagNode;
    }
    
    @Override
    public final void endSmartTag() {
        // Ignored when the cursor is not a smart tag, which lets endParagraph and the parser both
        // close the same tag safely.
        if (this.currentNode.getNodeType() != 27) {
            return;
        }
        this.leaveNode();
    }
    
    @Override
    public final void addDrawing(final DrawingNode shape) {
        this.currentNode.addChild(shape);
    }
    
    /**
     * Reports the type of whatever is on top, a field start or a separator, and 0 when no field is
     * open.
     */
    @Override
    public final int currentFieldType() {
        final NodeStack<DomNodeRef> fieldStack;
        if ((fieldStack = this.fieldStack).size() > 0) {
            final FieldTypeInfo fieldTypeInfo;
            return (fieldTypeInfo = (FieldTypeInfo)this.fieldStack.peek()).getFieldType();
        }
        return 0;
    }
    
    /**
     * Warnings are dropped when there is no sink; every warning is raised with the fixed value 10
     * alongside its type.
     */
    @Override
    public final void reportWarning(final int type, final String description) {
        if (this.context.getWarningSink() != null) {
            this.context.getWarningSink().warning(new BuildWarning(type, 10, description));
        }
    }
    
    /**
     * A null-tolerant form of the sink lookup, used by endField for NodeFactory warnings.
     */
    private WarningSink getWarningSink() {
        if (this.context != null) {
            return this.context.getWarningSink();
        }
        return null;
    }
    
    /**
     * Flushing after entering lets queued nodes land in the new node when it is a paragraph, or
     * else in its last child.
     */
    private void appendAndEnter(final ContentNode newNode) {
        this.currentNode.addChild(newNode);
        this.currentNode = newNode;
        this.flushPendingNodes();
    }
    
    /**
     * Flushing happens before climbing, so queued nodes go into the container being closed where
     * possible.
     */
    private void leaveNode() {
        this.flushPendingNodes();
        this.currentNode = this.currentNode.getParent();
    }
    
    private void appendOrQueue(final DomNodeRef newNode) {
        if (this.currentNode.canContain(newNode)) {
            this.currentNode.addChild(newNode);
        }
        else {
            ListUtils.add(this.pendingNodes, newNode);
        }
    }
    
    /**
     * The target is the cursor when it is a paragraph, otherwise the cursor's last child. If that
     * is not an ElementContainer, the queue is kept for a later flush; otherwise all nodes are
     * added in arrival order and the queue is emptied.
     */
    private void flushPendingNodes() {
        if (this.pendingNodes.size() == 0) {
            return;
        }
        DomNodeRef domNodeRef;
        if (this.currentNode.getNodeType() == 8) {
            domNodeRef = this.currentNode;
        }
        else {
            domNodeRef = this.currentNode.getLastChild();
        }
        if (!(domNodeRef instanceof ElementContainer)) {
            return;
        }
        for (final DomNodeRef domNodeRef2 : this.pendingNodes) {
            ((ElementContainer)domNodeRef).addChild(domNodeRef2);
        }
        this.pendingNodes.clear();
    }
    
    /**
     * For each recorded target whose field is in the collected map and has type 88, the first
     * argument is replaced when it differs from the target after trimming, normalizing and
     * lower-casing. One warning covers all changes.
     */
    private void updateHyperlinks() throws Exception {
        final Map fields = FieldCollector.collectFieldMap(this.root);
        boolean hyperlinksUpdated = false;
        for (final Map.Entry<HyperlinkField, String> entry : this.hyperlinkTargets.entrySet()) {
            final HyperlinkField field;
            final FieldHolder fieldHolder;
            if ((fieldHolder = (FieldHolder)IntEncoder.getValue(fields, (field = entry.getKey()))) == null || field.getFieldType() != 88) {
                continue;
            }
            final String s = entry.getValue();
            final FieldResult value;
            if ((value = fieldHolder.getArguments().getArgument(0)) == null) {
                continue;
            }
            final String hyperlinkTarget;
            if (DocumentModelBuilder.equalsIgnoreCaseText(hyperlinkTarget = value.getValue(true), s)) {
                continue;
            }
            fieldHolder.getArguments().setArgument(0, s);
            hyperlinksUpdated = true;
        }
        if (hyperlinksUpdated) {
            this.reportWarning(16777216, "Hyperlinks were updated.");
        }
    }
    
    /**
     * Within each field, the text of consecutive type 21 code nodes is accumulated. As soon as
     * translating the accumulated text changes it, the result goes into the first run and the
     * other runs are removed. For example, runs "SEI" and "TE" with table 7 turn into one run
     * "PAGE".
     */
    private void translateFieldCodes() {
        String[] array;
        if ((array = IntEncoder.getValue((Map<Integer, String[]>)DocumentModelBuilder.fieldTranslations, Integer.valueOf(this.languageCode))) == null) {
            return;
        }
        final ArrayList fields = FieldCollector.collectFields(this.root);
        boolean fieldsUpdated = false;
        for (int fieldIndex = 0; fieldIndex < fields.size(); ++fieldIndex) {
            final FieldHolder fieldHolder;
            final FieldCodeList codeNodes = (fieldHolder = (FieldHolder)fields.get(fieldIndex)).getCodeNodes();
            String text = "";
            TextRunNode textRunNode = null;
            final ArrayList<TextRunNode> list = new ArrayList<TextRunNode>();
            for (final DomNodeRef next : codeNodes) {
                DomNodeRef domNodeRef;
                if ((domNodeRef = next).getNodeType() != 21) {
                    continue;
                }
                if (textRunNode == null) {
                    textRunNode = (TextRunNode)domNodeRef;
                }
                else {
                    ListUtils.add(list, (TextRunNode)domNodeRef);
                }
                final String translateKeywords;
                if (StringUtils.equals(translateKeywords = translateKeywords(text = StringUtils.concat(text, domNodeRef.getText()), array), text)) {
                    continue;
                }
                fieldsUpdated = true;
                textRunNode.setText(translateKeywords);
                for (final TextRunNode next2 : list) {
                    final TextRunNode textRunNode2;
                    (textRunNode2 = next2).remove();
                }
                // After a rewrite, accumulation restarts with the next code run, so keywords
                // already translated are not translated again.
                textRunNode = null;
                text = "";
                list.clear();
            }
        }
        if (fieldsUpdated) {
            this.reportWarning(16777216, "Field codes were translated.");
        }
    }
    
    /**
     * Plain, case-sensitive substring replacement applied pair by pair; for example, "SEITE"
     * becomes "PAGE" with table 7.
     */
    private static String translateKeywords(final String fieldCode, final String[] translations) {
        String newCode = fieldCode;
        for (int i = 0; i < translations.length; ++i) {
            String[] array;
            newCode = newCode.replace((array = StringUtils.split(translations[i], ';'))[0], array[1]);
        }
        return newCode;
    }
    
    /**
     * Both strings go through the same trim, CaseUtils.normalize and lower-casing before
     * comparison, so differences in case and surrounding characters are ignored.
     */
    private static boolean equalsIgnoreCaseText(final String s1, final String s2) {
        return StringUtils.equals(CaseUtils.normalize(StringUtils.trim(s1, new char[0])).toLowerCase(), CaseUtils.normalize(StringUtils.trim(s2, new char[0])).toLowerCase());
    }
}
