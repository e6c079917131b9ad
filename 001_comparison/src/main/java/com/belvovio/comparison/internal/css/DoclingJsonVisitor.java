/*
 * Walks a document tree as a visitor and turns each node into calls on a DocumentBuilder for
 * Docling JSON output. Blocks drive most of the flow: visitBlock writes shapes found directly in
 * the block, opens bookmarks and picks either a list item or a heading level, and endBlock
 * finishes the block, closes bookmarks and writes shapes queued in the meantime. A stack of
 * ContextEntry objects tracks open TextXForm regions, so visitText can hold back text until every
 * region is marked closed and can attach hyperlink addresses. Section notes and comments are only
 * queued during the walk and are written in endDocument. beginDocument must run first, since it
 * records the source document and creates the writer.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteStream;
import com.belvovio.comparison.internal.crypto.internal.DoubleUtils;
import com.belvovio.comparison.internal.core.api.words.internal.ImageDecoder;
import com.belvovio.comparison.internal.core.api.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.NumberValue;
import com.belvovio.comparison.internal.core.api.words.internal.ObjectSet;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.Units;

import java.util.ArrayList;
import java.util.Iterator;

final class DoclingJsonVisitor extends NodeVisitor2 {
    /**
     * Created in beginDocument with a 262144 buffer size; endBlock flushes it only while it is
     * non-null.
     */
    private OutputWriter writer;

    /**
     * Shapes already written by collectShapes, so visitShapeNode does not queue them a second
     * time; flushShapes empties it.
     */
    private ObjectSet<BookmarkNode> handledShapes = new ObjectSet<BookmarkNode>();

    /**
     * Shapes met by visitShapeNode or visitGroupShape, in visiting order, waiting for flushShapes.
     */
    private ArrayList<BookmarkNode> pendingShapes = new ArrayList<BookmarkNode>();

    /**
     * Non-null only while visitShape walks a text box, which keeps endBlock from flushing the
     * shape queue in the middle of that box.
     */
    private BookmarkNode currentShape;

    /**
     * One entry per open TextXForm region: enterTextXForm pushes, closeContext marks the top entry
     * closed and leaveContext pops it.
     */
    private ArrayList<ContextEntry> contextStack = new ArrayList<ContextEntry>();

    private DocumentBuilder output;

    private ExportSettings settings;

    private ExportContext listener;

    private Document2 sourceWriter;

    /**
     * True during the main walk; flushNotes sets it false before visiting the queued notes, which
     * changes what visitFieldEntry returns.
     */
    private boolean collectingComments = true;

    /**
     * Filled by visitSection through queueNote, then written and cleared by flushNotes.
     */
    private ArrayList<FieldEntry> pendingNotes = new ArrayList<FieldEntry>();

    /**
     * Filled by visitComment, then written and cleared by flushComments at the end of the
     * document.
     */
    private ArrayList<Comment> pendingComments = new ArrayList<Comment>();

    DoclingJsonVisitor(DocumentBuilder output, ExportConfig config, ExportContext listener) {
        this.output = output;
        // The cast throws ClassCastException when config is not an ExportSettings.
        this.settings = (ExportSettings) config;
        this.listener = listener;
    }

    /**
     * Closes the writer and sets it to null, after which endBlock skips its per-block flush.
     */
    final void closeWriter() throws Exception {
        writer.close();
        writer = null;
    }

    @Override
    public final int beginDocument(Document2 document) {

        this.sourceWriter = document;
        this.writer = new OutputWriter(document, settings, 262144);
        return 0;
    }

    @Override
    public final int endDocument(Document2 document) throws Exception {

        // Notes are written before comments, so they come first in the output.
        flushNotes();
        flushComments();
        return 0;
    }

    @Override
    public final int visitFieldEntry(FieldEntry entry) {

        // Returns 1 while the main walk is still collecting, and 0 once flushNotes visits the
        // queued entries itself.
        if (collectingComments) {
            return 1;
        }
        return 0;
    }

    @Override
    public final int visitBlock(BlockNode2 block) throws Exception {

        // Shapes are written before the list item or heading text, so they come ahead of the
        // block's own text.
        collectShapes(block);
        collectStartBookmarks(block);
        int type = mapListType(block);
        // MAX_VALUE means no heading kind was found on the parent chain; only then does a list
        // paragraph become a list item, carrying its number id, level, label and whether the list
        // child has a visible run.
        if (type == Integer.MAX_VALUE && block.hasList()) {

            ListRef ref = block.getListRef();
            ChildNode child = ref.getChild();
            output.addListItem(ref.getNumId(), child.getLevel(), block.getLabelRun().getLabelText(), hasVisibleRun(child), mapListType(block));
        } else {

            // Otherwise type is a level from 0 to 9, or MAX_VALUE for a plain non-list block, and
            // any list label is written as ordinary text followed by one space.
            output.openHeadingsTo(type);
            String label;

            if (block.hasList() && StringChecks.hasText(label = block.getLabelRun().getLabelText())) {
                output.addText(label + " ", block.getLabelRun().getStyle(), null);
            }
        }
        return 0;
    }

    @Override
    public final int endBlock(BlockNode2 block) throws Exception {

        // Bookmarks are closed after the block is finished, mirroring visitBlock, which opened
        // them before its text.
        output.finishBlock(block.isFinalBlock());
        collectEndBookmarks(block);
        // Inside a text box the queue is left alone, so shapes queued there are written after the
        // enclosing block ends.
        if (currentShape == null) {
            flushShapes();
        }
        if (writer != null)
            writer.flushLevel(1);
        return 0;
    }

    @Override
    public final int visitText(TextRun3 run) {

        // Text is dropped while any context entry on the stack is still open, so only text after
        // each region's close mark is written.
        if (StringChecks.hasText(run.getText()) && !hasUncommittedContext()) {

            String address = null;
            String text = run.getText();
            if (contextStack.size() > 0) {
                int flag;

                // The flag records whether the top region has type 88; a tab under an 88 region
                // whose parent is 13, or any text in a 37 region whose parent is 88, is appended
                // raw without style. For example, the stack [13, 88] with text "\t" takes this
                // path.
                if ((flag = currentContextType() == 88 ? 1 : 0) != 0 && parentContextType() == 13 && "\t".equals(text) || currentContextType() == 37 && parentContextType() == 88) {
                    output.appendText(run.getText());
                    return 0;
                }

                HyperlinkField hyperlink;
                // In an 88 region whose field has a null result, the field's address is passed
                // along as the text's link.
                if (flag != 0 && (hyperlink = (HyperlinkField) currentContextFont()).getResult() == null) {
                    address = hyperlink.getAddress();
                }
            }

            output.addText(text, run.getStyle(), address);
        }
        return 0;
    }

    @Override
    public final int visitFieldNode(FieldNode node) {

        output.beginTable();
        return 0;
    }

    @Override
    public final int endFieldNode(FieldNode node) {

        output.endTable();
        return 0;
    }

    @Override
    public final int visitShowSetting(ShowSetting setting) {

        // Each visit of a ShowSetting raises the builder's level by one; nothing here lowers it
        // again.
        output.incrementLevel();
        return 0;
    }

    @Override
    public final int visitCell(RenderContext cell) {

        // Cell info is updated before it is read; a merge kind of 2 marks a merged cell, which is
        // opened and closed at once, and the method then returns 1 instead of 0.
        cell.getCellInfo().update();
        boolean merged = cell.getCellInfo().getMergeKind() == 2;
        output.addCell(cell.getCellInfo().getColumn(), merged, cell.getRowInfo().getWidth().isFirst());
        if (merged) {

            output.endCell();
            return 1;
        }
        return 0;
    }

    @Override
    public final int endCell(RenderContext cell) {

        output.endCell();
        return 0;
    }

    @Override
    public final int enterTextXForm(TextXForm form) {

        ListUtil.add(contextStack, new ContextEntry(form));
        return 0;
    }

    @Override
    public final int closeContext(LineFormat format) {

        // The top entry is marked rather than removed, so hasUncommittedContext lets text through
        // again once every entry is marked; an empty stack throws IndexOutOfBoundsException.
        contextStack.size();
        ContextEntry ref = contextStack.get(contextStack.size() - 1);
        ref.markClosed(true);
        return 0;
    }

    @Override
    public final int leaveContext(FieldBoundaryNode node) {

        contextStack.size();
        // Pops the top region; enterTextXForm, closeContext and leaveContext are expected to pair
        // up in that order.
        contextStack.remove(contextStack.size() - 1);
        return 0;
    }

    @Override
    public final int visitShapeNode(Shape2 shape) {

        // Shapes are only queued here and written later by flushShapes, after the enclosing block
        // ends.
        queueShape(shape);
        return 1;
    }

    @Override
    public final int visitGroupShape(GroupShape group) {

        queueShape(group);
        return 1;
    }

    @Override
    public final int visitComment(Comment comment) {

        // Comments are only queued; flushComments writes each one as a named section in
        // endDocument.
        ListUtil.add(pendingComments, (java.lang.Object) comment);
        return 1;
    }

    @Override
    public final int visitSpanNode(SpanNode2 span) {

        // Footnote content is not exported; only a warning goes to the listener.
        reportUnsupported(1, StringFormatter.format("Footnotes are not supported when saving as {0}.", "Docling JSON"));
        return 1;
    }

    @Override
    public final int visitReaderEntry(ReaderEntry entry) throws Exception {

        // Converts the entry to text with mode 2 and flag 1, then strips the prefix and suffix
        // strings that MarkupPatterns gives for both 0 and 1, so only the bare content is added as
        // a formula.
        PlainTextConverter converter = new PlainTextConverter();
        TextOptions options;
        (options = new TextOptions()).setMode(2);
        options.setFlags(1);
        String text;

        String result = (text = converter.convert(entry, options)).replace(MarkupPatterns.prefix(1, options), "")
                .replace(MarkupPatterns.prefix(0, options), "")
                .replace(MarkupPatterns.suffix(1, options), "")
                .replace(MarkupPatterns.suffix(0, options), "");
        output.addFormula(result, new TextStyle(entry.getSourceNode(), sourceWriter));
        return 1;
    }

    @Override
    public final int visitCharacter(CharacterNode character) {

        output.addText(Character.toString(character.getCharacter()), character.getStyle(), null);
        return 0;
    }

    @Override
    public final int visitElement(ElementNode2 element) {

        reportUnsupported(1, StringFormatter.format("Smart tags are not supported when saving as {0}.", "Docling JSON"));
        return 0;
    }

    @Override
    public final int visitListElement(ListElement element) {

        reportUnsupported(1, StringFormatter.format("Structured document tags are not supported when saving as {0}.", "Docling JSON"));
        return 0;
    }

    @Override
    public final int visitDocTag(DocTag tag) {

        reportUnsupported(1, StringFormatter.format("Structured document tags are not supported when saving as {0}.", "Docling JSON"));
        return 0;
    }

    @Override
    public final int visitSection(Section section) {

        int level;
        // Sections with outline level 0 or 1 queue nothing.
        if ((level = section.getParagraphFormatting().getOutlineLevel()) != 0 && level != 1) {

            FieldCollection2 fields = section.getFields();
            boolean differentFirst;
            int flag;

            // When the first-page setting is on and slot 4 or 5 is writable, slots 4, 5, 0, 2, 1,
            // 3 are queued in that order; otherwise 1, 3, 0, 2. queueNote skips any slot that
            // shouldWriteNote rejects.
            if ((flag = (differentFirst = section.getProperties().isDifferentFirst()) && shouldWriteNote(fields.getFieldAt(4)) || differentFirst && shouldWriteNote(fields.getFieldAt(5)) ? 1 : 0) != 0) {
                queueNote(fields.getFieldAt(4));
                queueNote(fields.getFieldAt(5));
                queueNote(fields.getFieldAt(0));
                queueNote(fields.getFieldAt(2));
                queueNote(fields.getFieldAt(1));
                queueNote(fields.getFieldAt(3));
            } else {
                queueNote(fields.getFieldAt(1));
                queueNote(fields.getFieldAt(3));
                queueNote(fields.getFieldAt(0));
                queueNote(fields.getFieldAt(2));
            }
        }
        return 0;
    }

    /**
     * A note is written only when it exists, is not hidden and is not orphaned.
     */
    private static boolean shouldWriteNote(FieldEntry entry) {
        if (entry == null || entry.isHidden()) {
            return false;
        }
        if (isNoteOrphan(entry)) {
            return false;
        }
        return true;
    }

    /**
     * Orphaned means having no parent, or having a parent of node type 8 that is the entry's own
     * linked node and has no parent of its own.
     */
    private static boolean isNoteOrphan(FieldEntry entry) {

        DocNode parent;
        if ((parent = entry.getParentNode()) == null) {
            return true;
        }
        if (parent.getNodeType() == 8 && parent == entry.getLinkedNode() && !hasParentNode((BlockNode2) parent)) {
            return true;
        }
        return false;
    }

    private static boolean hasParentNode(BlockNode2 block) {

        if (block.getParentNode() != null) {
            return true;
        }
        return false;
    }

    private void queueNote(FieldEntry entry) {

        if (shouldWriteNote(entry)) {
            ListUtil.add(pendingNotes, (java.lang.Object) entry);
        }
    }

    private void reportUnsupported(int i, String s) {

        // The code passed in by callers is not used here; every issue is reported with code 28.
        reportIssue(1, 28, s);
    }

    private void reportIssue(int level, int code, String message) {

        // Issues are dropped when no listener was given.
        if (listener != null) {
            listener.report(new IssueInfo(level, 28, message));
        }
    }

    private void queueShape(BookmarkNode shape) {

        // Shapes handled earlier in the current block by collectShapes are not queued again.
        if (!handledShapes.contains(shape)) {
            ListUtil.add(pendingShapes, (java.lang.Object) shape);
        }
    }

    /**
     * Skips links of kind 4094 until one of another kind or the last link is reached, then maps
     * that kind: 1, 46 and 266 give 1, kinds 2 to 9 give themselves, 62 gives 0 and anything else
     * gives MAX_VALUE. For example, the chain 4094 then 3 gives 3.
     */
    private static int mapListType(BlockNode2 block) {
        ParentLink link;
        for (link = block.getParentLink().getHead(); link.getKind() == 4094 && link.getNextLink() != null; link = link.getNextLink()) ;
        switch (link.getKind()) {
            case 1:
            case 46:
            case 266:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 62:
                return 0;
            default:
                return Integer.MAX_VALUE;
        }
    }

    /**
     * Only type codes 255 and 23 count as not visible.
     */
    private static boolean hasVisibleRun(ChildNode child) {

        if (child.getTypeCode() != 255 && child.getTypeCode() != 23) {
            return true;
        }
        return false;
    }


    /**
     * Shapes before the first child of node type 21 or 26 are written whatever their layout; after
     * that, only inline shapes are. Each written shape is recorded so the later visit does not
     * queue it again.
     */
    private void collectShapes(BlockNode2 block) throws Exception {
        boolean top = true;

        for (DocNode node = block.getFirstChild(); node != null; node = node.nextNode()) {

            BookmarkNode shape;

            if (node.getNodeType() == 21 || node.getNodeType() == 26) {
                top = false;
            }
            if ((shape = TypeCast.cast(node, BookmarkNode.class)) != null && (top || shape.isInline())) {
                writeShape(shape);
                handledShapes.add(shape);
            }
        }
    }

    private void flushShapes() throws Exception {
        // The queue is copied and cleared before writing, because writing a shape visits its
        // children and can queue more shapes; those stay for the next flush instead of changing
        // the list during the loop.
        BookmarkNode[] snapshot = pendingShapes.toArray(new BookmarkNode[0]);
        pendingShapes.clear();
        BookmarkNode[] copy = snapshot;

        int length = snapshot.length;
        for (int i = 0; i < length; i++) {
            writeShape(copy[i]);
        }
        // The handled set lasts only until the next flush.
        handledShapes.clear();
    }

    /**
     * Visits each child of the text box through this visitor, between beginTextBox and endTextBox,
     * with currentShape set to delay shape flushing.
     */
    private void visitShape(BookmarkNode shape) throws Exception {
        this.currentShape = shape;
        output.beginTextBox();
        for (DocNode node = shape.getFirstChildNode(); node != null; node = node.nextSibling()) {
            node.accept(this);
        }
        output.endTextBox();
        this.currentShape = null;
    }

    /**
     * Children are written in order through writeShape, so nested groups recurse; each child is
     * cast to BookmarkNode.
     */
    private void visitGroup(BookmarkNode group) throws Exception {
        for (DocNode child = group.getFirstChildNode(); child != null; child = child.nextItem())

            writeShape((BookmarkNode) child);
    }


    /**
     * Tries the cases in order: text box walk, group recursion, direct image data, then the
     * parent's image data, then rendering to PNG when fallback is enabled; otherwise a warning is
     * reported.
     */
    private void writeShape(BookmarkNode shape) throws Exception {

        while (true) {

            if (isTextShape(shape)) {
                visitShape(shape);

                return;
            }


            if (shape.isGroup()) {
                visitGroup(shape);
                return;
            }

            if (isChartShape(shape)) {
                ImageData data;
                ImageSize size = (data = ((Shape2) shape).getTextFrame()).getImageSize();
                int type;
                // The image type code is mapped to a MIME string, and the stored bytes are written
                // with their stored pixel size.
                String s = Units.toMime(LoadFormatLoader.byCode(type = data.getImageType()));

                output.addImage(s, data.getBytes(), size.getWidth(), size.getHeight());
                return;
            }

            // A shape inside a parent that passes isChartShape is replaced by that parent and the
            // checks run again.
            if (shape.getParentShape() != null && isChartShape(shape.getParentShape())) {
                shape = shape.getParentShape();
                continue;
            }

            if (settings.isFallbackEnabled()) {
                writeImageShape(shape);
                return;
            }

            reportUnsupported(1, "This shape type is not supported when saving as Docling JSON.");
            break;
        }

    }


    /**
     * True only for a Shape2 of type 75 with a text body whose image data has a type other than 0
     * or 1 and both width and height above zero.
     */
    private static boolean isChartShape(BookmarkNode shape) throws Exception {

        ImageData data;
        ImageSize size;
        Shape2 node;

        if ((node = TypeCast.cast(shape, Shape2.class)) == null) {
            return false;
        }


        if (node.getType() == 75 && node.hasTextBody()) {
            int type;

            if ((type = (data = node.getTextFrame()).getImageType()) == 0 || type == 1) {
                return false;
            }
            if ((size = data.getImageSize()).getWidth() > 0 && size.getHeight() > 0) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * True for any text-box-like shape, and for a node of type 18 whose shape kind is 5 and which
     * has a paragraph format.
     */
    private static boolean isTextShape(BookmarkNode shape) {

        Shape2 node;
        if (shape.isTextBoxLike()) {
            return true;
        }
        if (shape.getNodeType() != 18) {

            return false;
        }

        if ((node = (Shape2) shape).getShapeKind() == 5 && node.getParagraphFormat() != null) {
            return true;
        }
        return false;
    }

    private void writeImageShape(BookmarkNode shape) throws Exception {
        ImageDecoder decoder;
        byte[] bytes = renderShapeBytes(shape);
        double width;
        double height;
        // The decoded image size is used for shapes that isImageShape accepts, or when the shape's
        // own width or height is invalid; otherwise the shape size is converted from points.
        if (isImageShape(shape) || DoubleUtils.isInvalid(shape.getWidth()) || DoubleUtils.isInvalid(shape.getHeight())) {
            width = (decoder = new ImageDecoder(bytes)).getWidth();
            height = decoder.getHeight();
        } else {

            width = TypeCast.pointToPixel(shape.getWidth());
            height = TypeCast.pointToPixel(shape.getHeight());
        }
        output.addImage("image/png", bytes, width, height);
    }

    /**
     * Renders the shape's layout with image save options 101 into a memory stream and returns its
     * bytes; the stream is closed in finally even when writing throws.
     */
    private static byte[] renderShapeBytes(BookmarkNode shape) throws Exception {

        ShapeLayoutBuilder builder = shape.getLayoutBuilder();
        ImageSaveOptions options = new ImageSaveOptions(101);
        ByteStream stream = new ByteStream();
        try {
            builder.write(stream, options);
            // Rewinds to the start so the bytes are read from the beginning.
            stream.seek(0L);
            return TypeCast.toBytes(stream);
        } finally {
            stream.close();
        }
    }

    /**
     * Kind 0 counts when its fill holds an ImageFill, kind 1 when it is a gradient-wrapped Shape2.
     */
    private static boolean isImageShape(BookmarkNode shape) {
        Shape2 node;

        switch (shape.getKind()) {
            case 0:
                if (shape.getFillFormat() != null && shape.getFillFormat().getFillData().getImageData() instanceof ImageFill) {
                    return true;
                }
                return false;
            case 1:
                if ((node = TypeCast.cast(shape, Shape2.class)) != null && node.isGradientWrapped()) {
                    return true;
                }
                return false;
            default:
                // Any other kind throws IllegalStateException, which writeImageShape does not
                // catch.
                throw new IllegalStateException();
        }
    }

    /**
     * Opens a level for every node of type 19 or 33 in the block, using the node's index.
     */
    private void collectStartBookmarks(BlockNode2 block) {

        for (DocNode node = block.getFirstChild(); node != null; node = node.nextNode()) {

            switch (node.getNodeType()) {
                case 19:
                    output.openSectionLevel(((Comment) node).getIndex());

                    break;
                case 33:
                    output.openSectionLevel(((LineEndNode) node).getIndex());

            }
        }
    }

    /**
     * Closes levels for nodes of type 19 or 34; type 19 appears in both passes, so such a node
     * opens and closes within its own block.
     */
    private void collectEndBookmarks(BlockNode2 block) {
        for (DocNode node = block.getFirstChild(); node != null; node = node.nextNode()) {

            switch (node.getNodeType()) {
                case 19:
                    output.closeSectionLevel(((Comment) node).getIndex());
                    break;
                case 34:
                    output.closeSectionLevel(((LineStartNode) node).getIndex());
            }
        }
    }

    private void flushNotes() throws Exception {
        // Switched off first so visitFieldEntry returns 0 for the entries accepted below.
        collectingComments = false;

        for (FieldEntry entry : pendingNotes) {

            // Each note starts a page section, carrying the note's new-page setting, before its
            // content is visited.
            output.addPageSection(entry.isNewPage());
            entry.accept(this);
        }
        pendingNotes.clear();
    }

    private void flushComments() {
        for (Comment item : pendingComments) {

            Comment comment;
            String trimmed;
            // Body text is trimmed and each carriage return becomes a line feed.
            String text = StringFormatter.replace(trimmed = StringFormatter.trim((comment = item).getContentText()), '\r', '\n');
            String header;
            String combined;

            // Header and body are joined with ": " only when both have text; otherwise they are
            // simply concatenated, so an empty header leaves just the body.
            if (StringChecks.hasText(header = formatComment(comment)) && StringChecks.hasText(text)) {
                combined = StringFormatter.format("{0}: {1}", header, text);
            } else {
                combined = header + text;
            }
            output.addNamedSection(comment.getIndex(), combined);
        }

        pendingComments.clear();
    }

    /**
     * Builds the label from the author, adds the initials in parentheses when they are non-empty
     * and differ from the author, appends the creation time when it is set, and wraps the result
     * as "[author: ...]" when it has text. For example, author A with initials B and no date gives
     * "[author: A (B)]".
     */
    private static String formatComment(Comment comment) {


        String label = comment.getAuthor();
        if (!StringFormatter.isNullOrEmpty(comment.getInitials()) && !StringFormatter.isEqual(comment.getInitials(), comment.getAuthor())) {
            label = StringFormatter.format("{0} ({1})", comment.getAuthor(), comment.getInitials());
        }

        if (!NumberValue.equal(comment.getCreationDate(), NumberValue.UNSET)) {

            NumberValue date = comment.getCreationDate().toDateValue();
            label = StringFormatter.format("{0}, time: {1:yyyy-MM-ddTHH:mm:ssK}", label, date);
        }
        if (StringChecks.hasText(label)) {
            label = StringFormatter.format("[author: {0}]", label);

        }
        return label;
    }

    /**
     * True while at least one entry on the stack is not yet marked closed.
     */
    private boolean hasUncommittedContext() {

        Iterator iterator = contextStack.iterator();
        while (iterator.hasNext()) {

            ContextEntry entry;
            if (!(entry = (ContextEntry) iterator.next()).isClosed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the top region's field, or null when the stack is empty.
     */
    private FieldBase currentContextFont() {
        if (contextStack.size() == 0) {
            return null;
        }

        return contextStack.get(contextStack.size() - 1).getRun().getField();
    }

    /**
     * Returns the top region's level, or 0 when the stack is empty, which matches no type tested
     * in visitText.
     */
    private int currentContextType() {
        if (contextStack.size() == 0) {
            return 0;
        }
        return contextStack.get(contextStack.size() - 1).getRun().getLevel();
    }

    /**
     * Returns the level of the region just below the top, or 0 when fewer than two are open.
     */
    private int parentContextType() {
        if (contextStack.size() < 2) {

            return 0;
        }
        return contextStack.get(contextStack.size() - 2).getRun().getLevel();
    }

    /**
     * Pairs an open TextXForm region with a flag set once its close mark has been reached.
     */
    static final class ContextEntry {
        private TextXForm run;
        private boolean closed;

        ContextEntry(TextXForm textXForm) {
            TextXForm form = textXForm;
            this.run = form;
        }

        final TextXForm getRun() {
            return run;
        }

        final boolean isClosed() {
            return closed;
        }

        final void markClosed(boolean value) {
            closed = true;
        }
    }
}
