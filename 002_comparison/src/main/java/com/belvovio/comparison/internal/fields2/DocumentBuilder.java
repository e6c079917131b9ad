/*
 * A cursor-driven builder that inserts text, paragraph, line, page, column and section breaks,
 * fields, form fields, hyperlinks, bookmarks, images and tables into a Document2. The cursor is
 * the currentNode/currentParent pair. resolveCurrentNode turns that pair into a concrete node, and
 * a resolved paragraph node means the cursor sits at that paragraph's end. Every new node is
 * placed through insertNodeAtCursor and receives a deep copy of the builder-owned run attributes;
 * pushFont/popFont save and restore those attributes on a stack. Table construction goes through a
 * stack of TableBuilder objects. setDocument, which both constructors call, must have run before
 * anything else, because it resets all cursor state and moves to the document start.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.support.BidiRun;
import com.belvovio.comparison.internal.support.BidiRunSet;
import com.belvovio.comparison.internal.support.CharTypeLookup;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.support.HyperlinkUtil;
import com.belvovio.comparison.internal.support.ImageEncoder;
import com.belvovio.comparison.internal.support.MemoryStream;
import com.belvovio.comparison.internal.datetime.ObjectStack;
import com.belvovio.comparison.internal.support.SectionHolder;
import com.belvovio.comparison.internal.support.StringHelper;

import java.awt.image.BufferedImage;
import java.util.Iterator;

/**
 * The deprecated attribute accessors of the three implemented interfaces read and write runAttrs,
 * or whichever row and cell property objects resolveRowAttrs and resolveCellAttrs select for the
 * current cursor.
 */
public class DocumentBuilder implements ElementContext, RowAttrSource, CellAttrHolder
{

    /**
     * Starts on a fresh Document2 with the cursor at the beginning of its first body paragraph.
     */
    public DocumentBuilder() throws Exception {
        setDocument(new Document2());
    }

    public DocumentBuilder(Document2 doc) throws Exception {
        setDocument(doc);
    }

    /**
     * Section 0, story type 1 (the body), paragraph 0 and position 0 (the paragraph start).
     */
    public void moveToDocumentStart() throws Exception {
        moveToSection(0, 1, 0, 0);
    }

    /**
     * ensureMinimum runs before the lookup so that section 0 can be found. Any index with no
     * matching section throws instead of clamping.
     */
    private void moveToSection(int sectionIdx, int storyType, int paraIdx, int position) throws Exception {
        document.ensureMinimum();
        final Section2 section = (Section2)document.getChild(2, sectionIdx, false);
        if (section == null) {
            throw new IllegalArgumentException("Parameter name: sectionIdx");
        }
        // the body story is always used here, whatever story type was passed
        moveToSectionStart(section, 1, paraIdx, position);
    }

    /**
     * Story type 1 selects the section's own body element. Other types are mapped through
     * CharClassifier.toStoryType and looked up among the section's stories. A missing story is
     * appended, and an empty story is given a paragraph so that the cursor always has a paragraph
     * to land on.
     */
    private void moveToSectionStart(final Section2 section, final int storyType, final int paraIdx, final int position) throws Exception {
        section.ensureMinimum();
        StoryContainer story;
        if (storyType == 1) {
            story = section.getSectionElement();
        }
        else {
            final int type;
            if ((story = section.getColumns().getByType(type = CharClassifier.toStoryType(storyType))) == null) {
                story = (SectionStory)section.appendChild(new SectionStory(document, type));
            }
            if (story.getFirstParagraph() == null) {
                story.appendChild(new Paragraph(document));
            }
        }
        this.moveToParagraphIndex(story, paraIdx, position);
    }

    /**
     * Node type 8 is the paragraph type, the same code that isAtEndOfParagraph tests. An index
     * with no matching paragraph throws.
     */
    private void moveToParagraphIndex(final StoryContainer story, final int paraIdx, final int position) throws Exception {
        final Paragraph paragraph;
        if ((paragraph = (Paragraph)story.getChild(8, paraIdx, true)) == null) {
            throw new IllegalArgumentException("Parameter name: paraIdx");
        }
        this.moveToParagraphEdge(paragraph, position);
    }

    /**
     * Moves to the start (0) or the end (-1) of the paragraph.
     */
    final void moveToParagraphEdge(final Paragraph paragraph, final int position) throws Exception {
        // Any position other than 0 or -1 leaves the cursor unchanged. In an empty paragraph the
        // first child is null, so moving to the start lands at the end, which is the same place.
        if (position == 0) {
            this.moveToNode(paragraph, paragraph.getFirstChild());
        }
        else if (position == -1) {
            this.moveToNode(paragraph, null);
        }
    }

    /**
     * A null node means the end of the paragraph, which the cursor represents by the paragraph
     * itself.
     */
    private void moveToNode(final Paragraph paragraph, final Node2 node) throws Exception {
        if (node != null) {
            this.insertNode(node);
        }
        else {
            this.insertNode(paragraph);
        }
    }

    /**
     * Despite its name, this method inserts nothing: it only moves the cursor to the given node.
     * After moving, it adopts the run formatting of the surroundings, so text written next matches
     * the neighbouring runs.
     */
    public void insertNode(final Node2 node) throws Exception {
        if (node == null) {
            throw new NullPointerException("node");
        }
        if (node.getDocument() != this.getDocument()) {
            throw new IllegalArgumentException("The node belongs to a different document.");
        }
        if (node.getParentNode() == null) {
            throw new IllegalArgumentException("Parent cannot be null.");
        }

        // Paragraphs and inline nodes become the cursor directly. Block nodes such as tables or
        // cells are entered at their first descendant paragraph instead.
        if (node.getNodeType() == 8 || BorderWriter.isInline(node)) {
            this.setCurrentNode(node);
        }
        else {
            if (!BorderWriter.isBlock(node)) {
                throw new IllegalStateException("The node must be a block or an inline.");
            }
            final Node2 paragraph;
            if ((paragraph = ((ChildList)node).getChild(8, 0, true)) == null) {
                throw new IllegalStateException("The block level node doesn't contain paragraph.");
            }
            this.setCurrentNode(paragraph);
        }
        // At a paragraph end the paragraph's own run attributes (its mark formatting) are copied.
        // Elsewhere the nearest run's attributes are copied, with the paragraph's attributes as
        // the fallback when no run exists.
        if (this.isAtEndOfParagraph()) {
            this.moveToParagraphEnd();
        }
        else if (!this.moveToNextBlock()) {
            this.moveToParagraphEnd();
        }
    }

    /**
     * Searches backwards from the cursor, inclusive, for an IRunNode, then forwards if none is
     * found. The first hit's attributes are copied into the builder. Returns false when the cursor
     * has no run anywhere among its siblings.
     */
    private boolean moveToNextBlock() throws Exception {
        Node2 node;
        if (!((node = this.resolveCurrentNode()) instanceof IRunNode)) {
            for (; node != null && !(node instanceof IRunNode); node = node.getPreviousSibling()) {}
        }
        if (node == null) {
            for (node = this.resolveCurrentNode(); node != null && !(node instanceof IRunNode); node = node.getNextSibling()) {}
        }

        if (node != null) {
            this.setRunAttrs(((IRunNode)node).getRunAttrs(), true);
            return true;
        }
        return false;
    }

    /**
     * setRunAttrs is called with the copy flag set, so later edits to the builder do not alter the
     * paragraph's mark attributes.
     */
    private void moveToParagraphEnd() throws Exception {
        RunProperties runProperties = this.getCurrentParagraph().getRunAttrs();
        this.setRunAttrs(runProperties, true);
    }

    /**
     * Writes without a trailing break. writeln(text) adds a paragraph break after the text, and
     * writeln() only inserts the break.
     */
    public void write(final String text) throws Exception {
        this.writeText(text, false);
    }

    public void writeln(final String text) throws Exception {
        this.writeText(text, true);
    }

    public void writeln() throws Exception {
        this.insertParagraphBreak();
    }

    /**
     * Insert a paragraph break.
     * @return The newly inserted paragraph
     */
    public Paragraph insertParagraphBreak() throws Exception {
        // The new paragraph takes copies of the current paragraph's attributes and of the
        // builder's run attributes, and is placed directly after the current paragraph.
        final Paragraph currentParagraph = this.getCurrentParagraph();
        final ScopeGuard scopeGuard = new ScopeGuard(this.getDocument());
        try {
            final Paragraph newParagraph = new Paragraph(document, this.getParagraphAttrs(), this.getRunAttrs());
            this.getCurrentParagraph().getParentNode().insertAfter(newParagraph, this.getCurrentParagraph());
            // At the end of a paragraph, the cursor simply moves into the new, still empty
            // paragraph. Otherwise moveChildren is given the cursor node as the start of the range
            // to carry into the new paragraph, and currentNode itself is not changed.
            if (this.isAtEndOfParagraph()) {
                this.insertNode(newParagraph);
            }
            else {
                newParagraph.moveChildren(resolveCurrentNode(), null, newParagraph.getLastChild());
            }
        }
        finally {
            // The guard created above is disposed even when the insertion throws.
            scopeGuard.dispose();
        }

        // Under revision tracking, the paragraph that existed before the break is the one marked
        // as inserted, and this happens only after the guard has been released.
        if (document.isTrackRevisions()) {
            BorderWriter.markInsertedParagraph(currentParagraph, document.getRevisionOptions());
        }
        // Returns whichever paragraph holds the cursor once the break is done.
        return this.getCurrentParagraph();
    }

    public void insertBreak(final int breakType) throws Exception {
        insertBreakOfType(breakType, true);
    }

    /**
     * Break codes: 0 is a paragraph break and 8 a line break; 1 and 2 write page and column break
     * characters; 3, 4, 5, 7 and 6 start sections with start kinds 0, 1, 2, 4 and 3. In strict
     * mode canInsertBreak throws for a disallowed break; otherwise the break is skipped silently.
     * For example, insertBreak(6) calls canInsertBreak(true) and then insertSection(3).
     */
    final void insertBreakOfType(final int breakType, final boolean strict) throws Exception {
        switch (breakType) {
            case 0: {
                this.insertParagraphBreak();
                break;
            }
            case 8: {
                this.insertTextRun(SpecialChars.LINE_BREAK);
                break;
            }
            case 1: {
                if (this.canInsertBreak(strict)) {
                    this.insertTextRun(SpecialChars.PAGE_BREAK);
                    break;
                }
                break;
            }
            case 2: {
                if (this.canInsertBreak(strict)) {
                    this.insertTextRun(SpecialChars.COLUMN_BREAK);
                    break;
                }
                break;
            }
            case 3: {
                if (this.canInsertBreak(strict)) {
                    this.insertSection(0);
                    break;
                }
                break;
            }
            case 4: {
                if (this.canInsertBreak(strict)) {
                    this.insertSection(1);
                    break;
                }
                break;
            }
            case 5: {
                if (this.canInsertBreak(strict)) {
                    this.insertSection(2);
                    break;
                }
                break;
            }
            case 7: {
                if (this.canInsertBreak(strict)) {
                    this.insertSection(4);
                    break;
                }
                break;
            }
            case 6: {
                if (this.canInsertBreak(strict)) {
                    this.insertSection(3);
                    break;
                }
                break;
            }
            // An unknown code throws only in strict mode; in lenient mode it is ignored.
            default: {
                if (strict) {
                    throw new IllegalStateException("Unknown break type.");
                }
                break;
            }
        }
    }

    public Field insertField(String fieldCode) throws Exception {
        // The field is placed at the cursor with a copy of the builder's run attributes.
        return BorderWriter.insertField(fieldCode, this.getRunAttrs(), this.resolveCurrentNode(), this.getCurrentParagraph(), null, true);
    }

    public Field insertFieldWithResult(String fieldCode, String result) throws Exception {
        return BorderWriter.insertField(fieldCode, result, this.getRunAttrs(), this.resolveCurrentNode(), this.getCurrentParagraph(), null, true);
    }

    /**
     * The field code is written as start(70), an optional bookmark start, " FORMTEXT ", endField,
     * the result text, beginFormField(70, true), and an optional bookmark end. The FormField node
     * is then inserted before the node that endField returned. An empty name skips both bookmark
     * markers, and a maxLength of 0 is accepted.
     */
    public FormField insertTextFormField(final String name, final int textInputType, final String format, final String fieldValue, final int maxLength) throws Exception {
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (format == null) {
            throw new NullPointerException("format");
        }
        if (fieldValue == null) {
            throw new NullPointerException("fieldValue");
        }
        if (maxLength < 0) {
            throw new IllegalArgumentException("Parameter name: maxLength");
        }
        this.beginField(70);
        if (StringHelper.isNotNullOrEmpty(name)) {
            this.insertBookmarkStart(name);
        }
        this.insertFieldCode(" FORMTEXT ");
        final NestedFieldNode endField = this.endField(70);
        // An empty value shows FormField.DEFAULT_TEXT_RESULT in the document, yet setResult below
        // still receives the empty fieldValue.
        final String result = StringHelper.isNotNullOrEmpty(fieldValue) ? fieldValue : FormField.DEFAULT_TEXT_RESULT;
        this.insertNodeAtCursor(new TextNode(document, result, this.getRunAttrs()));
        this.beginFormField(70, true);
        if (StringHelper.isNotNullOrEmpty(name)) {
            this.insertBookmarkEnd(name);
        }
        final FormField formField = this.createFormField(endField);
        formField.setName(name);
        formField.setTextInputType(textInputType);
        formField.setTextInputFormat(format);
        formField.setResult(fieldValue);
        formField.setMaxLength(maxLength);
        return formField;
    }

    public FormField insertCheckBox(final String name, final boolean checkedValue, final int size) throws Exception {
        // The same flag is used as both the default state and the current checked state.
        return this.insertCheckBoxField(name, checkedValue, checkedValue, size);
    }

    /**
     * Follows the same sequence as the text field, but has no result text. The FormField is
     * anchored before the node that beginFormField(71, false) returns. A size of 0 selects
     * automatic sizing at 10.0, while any positive size is stored as an exact size. For example,
     * size 12 gives exact sizing at 12.
     */
    public FormField insertCheckBoxField(final String name, final boolean defaultValue, final boolean checked, final int size) throws Exception {
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (size < 0) {
            throw new IllegalArgumentException("Parameter name: size");
        }
        this.beginField(71);
        if (StringHelper.isNotNullOrEmpty(name)) {
            this.insertBookmarkStart(name);
        }
        this.insertFieldCode(" FORMCHECKBOX ");
        final SeparatorNode fieldEnd = this.beginFormField(71, false);
        if (StringHelper.isNotNullOrEmpty(name)) {
            this.insertBookmarkEnd(name);
        }
        final FormField formField = this.createFormField(fieldEnd);
        formField.setName(name);
        formField.setDefault(defaultValue);
        formField.setChecked(checked);
        if (size != 0) {
            formField.isCheckBoxExactSize(true);
            formField.setCheckBoxSize(size);
        }
        else {
            formField.isCheckBoxExactSize(false);
            formField.setCheckBoxSize(10.0);
        }
        return formField;
    }

    public FormField insertDropDownField(final String name, final String[] items, final int selectedIndex) throws Exception {
        if (name == null) {
            throw new NullPointerException("name");
        }
        if (items == null) {
            throw new NullPointerException("items");
        }
        // At most 25 items are allowed. Because selectedIndex must lie within the array bounds, an
        // empty array is always rejected: for length 0, any index fails the range check.
        if (items.length > 25) {
            throw new IllegalArgumentException("items");
        }
        if (selectedIndex < 0 || selectedIndex >= items.length) {
            throw new IllegalArgumentException("Parameter name: selectedIndex");
        }
        this.beginField(83);
        if (StringHelper.isNotNullOrEmpty(name)) {
            this.insertBookmarkStart(name);
        }
        this.insertFieldCode(" FORMDROPDOWN ");
        final SeparatorNode fieldEnd = this.beginFormField(83, false);
        if (StringHelper.isNotNullOrEmpty(name)) {
            this.insertBookmarkEnd(name);
        }
        final FormField formField = this.createFormField(fieldEnd);
        formField.setName(name);
        formField.setDropDownSelectedIndex(selectedIndex);
        for (int i = 0; i < items.length; ++i) {
            formField.getDropDownItems().add(items[i]);
        }
        return formField;
    }

    final ElementContext2 insertImage(final SectionHolder stream) throws Exception {
        // Width and height of -1.0 are passed through unchanged to setSize, together with
        // positions 2/0.0, 2/0.0 and wrap type 0.
        return this.insertImageAt(stream, -1.0, -1.0);
    }

    public ElementContext2 insertImageBytes(final byte[] imageBytes) throws Exception {
        return this.insertImageBytesAt(imageBytes, -1.0, -1.0);
    }

    private ElementContext2 insertImageAt(final SectionHolder stream, double width, final double height) throws Exception {
        return this.insertImageFromStream(stream, 2, 0.0, 2, 0.0, width, height, 0);
    }

    public ElementContext2 insertImageBytesAt(final byte[] imageBytes, double width, final double height) throws Exception {
        return this.insertImageFull(imageBytes, 2, 0.0, 2, 0.0, width, height, 0);
    }

    private ElementContext2 insertImageFromStream(final SectionHolder stream, final int horizontalPosition, final double left, final int verticalPosition, final double top, final double width, final double height, final int wrapType) throws Exception {
        if (stream == null) {
            throw new NullPointerException("stream");
        }
        // The stream is read fully into a byte array before the shared insertion path runs.
        return this.insertImageFull(CharUtil.toByteArray(stream), horizontalPosition, left, verticalPosition, top, width, height, wrapType);
    }

    public ElementContext2 insertImageFull(final byte[] imageBytes, final int horizontalPosition, final double left, final int verticalPosition, final double top, final double width, final double height, final int wrapType) throws Exception {
        if (imageBytes == null) {
            throw new NullPointerException("imageBytes");
        }
        ElementContext2 shape;
        // A non-zero option version of 12 or below creates the shape with code 75. Version 0 or
        // anything above 12 builds a rectangle preset whose ShapeData refers back to the shape's
        // id. For example, version 12 takes the first branch, while versions 0 and 14 take the
        // second.
        if (this.document.getOptions().getVersion() <= 12 && this.document.getOptions().getVersion() != 0) {
            shape = new ElementContext2(this.document, 75);
        }
        else {
            shape = new ElementContext2(this.document, (byte) 0);
            final ShapeNode shapeNode = new ShapeNode();
            shapeNode.setPreset(ShapeTypes.fromName("rect"));
            shapeNode.setImageItem(new ImageItem());
            final ShapeData shapeData = new ShapeData();
            shapeData.setShapeRef(new ShapeRef(shape.getId(), ""));
            shapeData.setGeometry(new ShapeGeometry());
            shapeNode.setShapeData(shapeData);
            shape.setShapeType(75);
            shape.setShapeNode(shapeNode);
        }
        shape.setRunProperties(this.getRunAttrs());
        shape.getImageData().setImageBytes(imageBytes);
        shape.setRelativeHorizontalPosition(horizontalPosition);
        shape.setLeft(left);
        shape.setRelativeVerticalPosition(verticalPosition);
        shape.setTop(top);
        shape.setWrapType(wrapType);
        // The shape is placed at the cursor first, and setSize is applied only after it is in the
        // tree.
        this.insertNodeAtCursor(shape);
        shape.setSize(width, height);
        return shape;
    }

    private ElementContext2 insertBufferedImage(final BufferedImage bufferedImage) throws Exception {
        // The image is encoded into an in-memory stream, and the stream is closed even when
        // encoding fails.
        final MemoryStream memoryStream = new MemoryStream();
        byte[] imageBytes;
        try {
            ImageEncoder.encode(bufferedImage, memoryStream);
            imageBytes = CharUtil.toByteArray(memoryStream);
        }
        finally {
            memoryStream.close();
        }
        return this.insertImageDefault(imageBytes);
    }

    /**
     * This path always uses the (byte) 1 constructor, whatever the option version. Its size comes
     * from the decoded image's dimensions in points rather than from caller-supplied values.
     */
    private ElementContext2 insertImageDefault(final byte[] imageBytes) throws Exception {
        if (imageBytes == null) {
            throw new NullPointerException("imageBytes");
        }
        final ElementContext2 shape = new ElementContext2(this.document, (byte) 1);
        shape.setShapeType(75);
        shape.setRunProperties(this.getRunAttrs());
        shape.getImageData().setImageBytes(imageBytes);
        shape.setRelativeHorizontalPosition(2);
        shape.setLeft(0.0);
        shape.setRelativeVerticalPosition(2);
        shape.setTop(0.0);
        shape.setWrapType(0);
        this.insertNodeAtCursor(shape);
        final PageDimensions size = shape.getImageData().getImageSize();
        shape.setSize(size.getWidthPoints(), size.getHeightPoints());
        return shape;
    }

    /**
     * The image is inserted first. Its shape type is then changed to 201, and the source data is
     * attached.
     */
    final ElementContext2 insertImageSource(final ImageSource imageSource, final BufferedImage bufferedImage) throws Exception {
        final ElementContext2 shape = this.insertBufferedImage(bufferedImage);
        shape.setShapeType(201);
        shape.getSourceInfo().setSourceData(imageSource.getSourceData());
        return shape;
    }

    /**
     * Starts a table when none is being built. In state 1 it begins a row, and in state 3 it
     * closes the open cell before a new cell is inserted. Calling this repeatedly therefore
     * produces consecutive cells in the same row.
     */
    public CellRef finishCell() throws Exception {
        if (this.getCurrentTableBuilder() == null) {
            this.startTable();
        }
        if (this.getCurrentTableBuilder().getState() == 1) {
            this.getCurrentTableBuilder().beginRow();
        }
        if (this.getCurrentTableBuilder().getState() == 3) {
            this.getCurrentTableBuilder().endCell();
        }
        return this.getCurrentTableBuilder().insertCell();
    }

    public Table2 startTable() throws Exception {
        // Pushing a new builder lets nested tables work: the innermost table is always the top of
        // the stack.
        this.tableStack.push(new TableBuilder(this));
        return this.getCurrentTableBuilder().startTable();
    }

    public Table2 endTable() throws Exception {
        if (this.getCurrentTableBuilder() == null) {
            throw new IllegalStateException("Cannot end a table while not building a table.");
        }
        // The builder finishes the table before it is popped, so a throwing endTable leaves the
        // builder on the stack.
        final Table2 table = this.getCurrentTableBuilder().endTable();
        this.tableStack.pop();
        return table;
    }

    public TableRow endRow() throws Exception {
        if (this.getCurrentTableBuilder() == null) {
            throw new IllegalStateException("Cannot end a row while not building a table.");
        }
        // Only the innermost table's current row is ended.
        return this.getCurrentTableBuilder().endRow();
    }

    public StartMarker insertBookmarkStart(final String name) throws Exception {
        // The marker is inserted before the cursor node, or appended at the paragraph end.
        final StartMarker startMarker = new StartMarker(document, name, 0);
        this.insertNodeAtCursor(startMarker);
        return startMarker;
    }

    public EndMarker insertBookmarkEnd(final String name) throws Exception {
        final EndMarker endMarker = new EndMarker(document, name);
        this.insertNodeAtCursor(endMarker);
        return endMarker;
    }

    public Document2 getDocument() {
        return document;
    }

    /**
     * Passing the current document again is a no-op and keeps the cursor and formatting. A
     * different document resets the cursor, run attributes, font formatter, font stack and table
     * stack before moving to the document start. fontSettings, the default row and cell attributes
     * and lineBreakMode are kept across the switch.
     */
    public void setDocument(final Document2 doc) throws Exception {
        if (doc == null) {
            throw new NullPointerException();
        }
        if (doc == document) {
            return;
        }
        document = doc;
        setCurrentNode(null);
        runAttrs = new RunProperties();
        fontFormatter = null;
        fontStack = null;
        tableStack = new ObjectStack();
        moveToDocumentStart();
        documentLayout = new DocumentLayout(document);
    }

    public FontFormat getFontFormatter() {
        // Created lazily and cached; setDocument clears the cache so that the formatter is rebuilt
        // for the new document.
        if (fontFormatter == null) {
            fontFormatter = new FontFormat(this, getDocument());
        }
        return fontFormatter;
    }

    public void setBold(final boolean bold) throws Exception {
        getFontFormatter().setBold(bold);
    }

    public ParagraphFormat2 getCharacterFormat() {
        // Both format getters read from the paragraph holding the cursor, so their result follows
        // the cursor as it moves.
        return this.getCurrentParagraph().getParagraphFormat();
    }

    public ParagraphListFormat getParagraphFormat() {
        return this.getCurrentParagraph().getFontFormat();
    }

    public FontSettings getFontSettings() {
        if (fontSettings == null) {
            fontSettings = new FontSettings(this);
        }
        return fontSettings;
    }

    /**
     * Pushes a deep copy, so later formatting changes do not alter the saved state.
     */
    public void pushFont() throws Exception {
        this.getFontStack().push(this.getRunAttrs());
    }

    /**
     * Popping an empty stack does nothing. The popped object is installed without copying, because
     * only the stack referenced it.
     */
    public void popFont() throws Exception {
        final ObjectStack fontStack;
        if ((fontStack = this.getFontStack()).size() > 0) {
            this.setRunAttrs((RunProperties)fontStack.pop(), false);
        }
    }

    /**
     * Writes a field of type 88 whose code is the HyperlinkField text. A bookmark target fills
     * only the sub-address. A full address is split into its address and sub-address parts. The
     * returned range covers the field start and the endField node; the field end itself is
     * inserted separately through insertFieldEnd.
     */
    private FieldRange insertHyperlinkInternal(final String address, final boolean isBookmark, final String target, final String screenTip) throws Exception {
        final FieldDataNode fieldStart = this.beginField(88);
        final HyperlinkField hyperlinkField = new HyperlinkField();
        hyperlinkField.setTarget(target);
        hyperlinkField.setScreenTip(screenTip);
        if (isBookmark) {
            hyperlinkField.setSubAddress(address);
        }
        else {
            hyperlinkField.setAddress(HyperlinkUtil.extractAddress(address));
            hyperlinkField.setSubAddress(HyperlinkUtil.extractSubAddress(address));
        }
        this.insertFieldCode(hyperlinkField.toString());
        return new FieldRange(fieldStart, this.endField(88), null);
    }

    final FieldRange insertHyperlink(final String url, final String target, final String screenTip) throws Exception {
        // A local link is reduced to its sub-address and flagged as a bookmark. For any other link
        // the whole url is passed on and split later.
        boolean isLocal;
        return this.insertHyperlinkInternal((isLocal = HyperlinkUtil.isLocalLink(url)) ? HyperlinkUtil.extractSubAddress(url) : url, isLocal, target, screenTip);
    }

    final SeparatorNode insertFieldEnd() throws Exception {
        return this.beginFormField(88, true);
    }

    final RunProperties getRunAttrs() throws Exception {
        // Every read returns a deep copy. Each inserted node therefore owns its attributes, and
        // callers cannot change the builder through the returned object.
        return (RunProperties)runAttrs.deepCopy();
    }

    final CharacterProps getParagraphAttrs() throws Exception {
        return (CharacterProps)getCurrentParagraph().getParaAttrs().deepCopy();
    }

    /**
     * These return copies of whichever live or default property objects the resolve methods
     * select.
     */
    final TableProperties getRowAttrs() throws Exception {
        return (TableProperties)resolveRowAttrs().deepCopy();
    }

    final CellProperties getCellAttrs() throws Exception {
        return (CellProperties)resolveCellAttrs().deepCopy();
    }

    /**
     * Walks from the paragraph's first child up to the cursor and reports false as soon as a node
     * of any type other than 9 or 10 precedes it. At a paragraph end the cursor is the paragraph
     * itself, so every child is checked. An empty paragraph yields true.
     */
    public boolean isAtStartOfParagraph() {
        for (Node2 whiteSpaceNode = this.getCurrentParagraph().getFirstChild(); whiteSpaceNode != null && whiteSpaceNode != resolveCurrentNode(); whiteSpaceNode = whiteSpaceNode.getNextSibling()) {
            if (whiteSpaceNode.getNodeType() != 9 && whiteSpaceNode.getNodeType() != 10) {
                return false;
            }
        }
        return true;
    }

    public boolean isAtEndOfParagraph() {
        // A cursor that resolves to a paragraph node (type 8) means the cursor is past its last
        // child.
        if (this.resolveCurrentNode().getNodeType() == 8) {
            return true;
        }
        return false;
    }

    private void writeText(final String text, final boolean appendParagraph) throws Exception {
        if (text == null) {
            throw new NullPointerException("text");
        }
        int start = 0;
        // After normalizeLineBreaks, each '\r' splits the text. Each segment goes through
        // writeBidiText. At each '\r', lineBreakMode 0 inserts a real paragraph break and mode 1
        // writes a PARAGRAPH_BREAK character run. Any other mode throws, but only when a '\r'
        // actually occurs.
        final String normalized = CharClassifier.normalizeLineBreaks(text);
        // The <= bound lets the loop visit the empty tail after a final '\r'. For example,
        // writeln("ab\r") writes "ab", inserts a break, finds an empty tail, and inserts a second
        // break for the writeln. writeln("") inserts only that one break.
        while (start <= normalized.length()) {
            final int index;
            if ((index = normalized.indexOf('\r', start)) != -1) {
                final int length;
                if ((length = index - start) > 0) {
                    this.writeBidiText(normalized.substring(start, start + length));
                }
                switch (this.lineBreakMode) {
                    case 0: {
                        this.insertParagraphBreak();
                        break;
                    }
                    case 1: {
                        this.insertTextRun(SpecialChars.PARAGRAPH_BREAK);
                        break;
                    }
                    default: {
                        throw new IllegalArgumentException();
                    }
                }
                start = index + 1;
            }
            else {
                final int length;
                if ((length = normalized.length() - start) > 0) {
                    this.writeBidiText(normalized.substring(start, start + length));
                }
                if (!appendParagraph) {
                    break;
                }
                this.insertParagraphBreak();
                break;
            }
        }
    }

    /**
     * The run takes a copy of the current builder formatting.
     */
    private TextNode insertTextRun(final String text) throws Exception {
        final TextNode textNode = new TextNode(document, text, getRunAttrs());
        this.insertNodeAtCursor(textNode);
        return textNode;
    }

    public void insertNodeAtCursor(final Node2 node) throws Exception {
        // Inserting content while a table builder is in state 1 ends that table first, so the node
        // lands after the table rather than inside it.
        if (this.getCurrentTableBuilder() != null && this.getCurrentTableBuilder().getState() == 1) {
            this.endTable();
        }
        // Nodes are inserted before the cursor node. The cursor therefore stays after the inserted
        // content, and successive calls keep their order.
        if (this.isAtEndOfParagraph()) {
            this.getCurrentParagraph().appendChild(node);
        }
        else {
            this.resolveCurrentNode().getParentNode().insertBefore(node, this.resolveCurrentNode());
        }
    }

    final void insertSectionBreak(final int sectionStart) throws Exception {
        // The boolean result is ignored: in strict mode a disallowed break throws before the
        // section is inserted.
        this.canInsertBreak(true);
        this.insertSection(sectionStart);
    }

    private void insertSection(final int sectionStart) throws Exception {
        // The paragraph break comes first, so the cursor's paragraph and everything after it can
        // be handed to moveChildren as the range that starts the new section's body. The new
        // section copies the current section's properties, and only its section start is changed.
        this.insertParagraphBreak();
        final ScopeGuard scopeGuard = new ScopeGuard(this.getDocument());
        try {
            final PropertyBag propertyBag = (PropertyBag)this.getCurrentSectionNode().getProperties().deepCopy();
            final Section2 section;
            (section = new Section2(document, propertyBag)).getHeadersFooters().setSectionStart(sectionStart);
            section.appendChild(new SectionMarker(document));
            document.insertAfter(section, this.getCurrentSectionNode());
            section.getSectionElement().moveChildren(this.getCurrentParagraph(), null, section.getSectionElement().getLastChild());
        }
        finally {
            scopeGuard.dispose();
        }
    }

    /**
     * All four field helpers place their node at the cursor with a copy of the run attributes. The
     * field type codes used across this builder are 70 (text), 71 (check box), 83 (drop-down) and
     * 88 (hyperlink).
     */
    final FieldDataNode beginField(final int fieldType) throws Exception {
        return BorderWriter.insertFieldStart(fieldType, getRunAttrs(), resolveCurrentNode(), getCurrentParagraph(), null, true);
    }

    final TextNode insertFieldCode(final String code) throws Exception {
        return BorderWriter.insertFieldCode(code, getRunAttrs(), resolveCurrentNode(), getCurrentParagraph(), null, true);
    }

    final SeparatorNode beginFormField(final int fieldType, final boolean flag) throws Exception {
        return BorderWriter.insertFieldEnd(fieldType, flag, getRunAttrs(), resolveCurrentNode(), getCurrentParagraph(), null, true);
    }

    final NestedFieldNode endField(final int fieldType) throws Exception {
        return BorderWriter.insertFieldSeparator(fieldType, getRunAttrs(), resolveCurrentNode(), getCurrentParagraph(), null, true);
    }

    /**
     * The anchor node must be a child of the cursor's paragraph, because the FormField is inserted
     * directly before it there.
     */
    private FormField createFormField(final Node2 node) throws Exception {
        final FormField formField = new FormField(document, new FormFieldProperties(), getRunAttrs());
        getCurrentParagraph().insertBefore(formField, node);
        return formField;
    }

    /**
     * Story type 1 is the main story. In strict mode a disallowed break throws and the method
     * otherwise returns true. In lenient mode the method returns false when the cursor is outside
     * the main story or inside a table under construction.
     */
    private boolean canInsertBreak(final boolean strict) {
        final boolean outsideMainStory = this.getCurrentParagraph().getParentStory().getStoryType() != 1;
        final boolean inTable = this.getCurrentTableBuilder() != null;
        if (strict) {
            if (outsideMainStory) {
                throw new IllegalStateException("Cannot insert the requested break outside of the main story.");
            }
            if (inTable) {
                throw new IllegalStateException("Cannot insert the requested break inside a table.");
            }
        }
        return strict || (!outsideMainStory && !inTable);
    }

    private void writeBidiText(final String text) throws Exception {
        boolean needsSplit = false;
        // Splitting is needed when a character conflicts with the font direction: type 0 under a
        // bidi font, or type 3 or 4 under a non-bidi font. The check reads the font formatter's
        // bidi flag, while the split uses the paragraph format's bidi flag as the base direction.
        final boolean bidi = this.getFontFormatter().getBidi();
        for (int i = 0; i < text.length(); ++i) {
            final int charType = CharTypeLookup.getCharType(text.charAt(i));
            if (bidi && charType == 0 || !bidi && (charType == 3 || charType == 4)) {
                needsSplit = true;
                break;
            }
        }
        if (needsSplit) {
            final Iterator iterator = new BidiRunSet(text, getCharacterFormat().getBidi() ? 1 : 0, null).getRuns(getCharacterFormat().getBidi()).iterator();
            while (iterator.hasNext()) {
                final BidiRun bidiRun = (BidiRun)iterator.next();
                final BooleanAttr rtl = BooleanAttr.valueOf(bidiRun.isRtl());
                // Each run takes a fresh copy of the builder attributes with attribute 265 set
                // from the run's direction, so one run's settings do not leak into the next.
                final RunProperties runAttrs = this.getRunAttrs();
                runAttrs.set(265, rtl);
                if (bidiRun.requiresBidiLocale()) {
                    runAttrs.setLocaleIdBi(1037);
                }
                this.insertNodeAtCursor(new TextNode(document, bidiRun.getText(), runAttrs));
            }
        }
        else {
            this.insertTextRun(text);
        }
    }

    final void setRunAttrs(final RunProperties runProperties, final boolean copy) throws Exception {
        // The copy flag decides whether the builder aliases the caller's object. popFont passes
        // false; every other caller here passes true.
        runAttrs = (copy ? ((RunProperties)runProperties.deepCopy()) : runProperties);
    }

    final void resetRunAttrs() {
        runAttrs.clear();
    }

    /**
     * Snapshots the live cell's attributes as the defaults for cells built later. Outside a cell
     * the defaults stay unchanged.
     */
    final void captureCellAttrs() throws Exception {
        if (this.getCurrentParagraph() != null && this.getCurrentParagraph().isInCell()) {
            defaultCellAttrs = (CellProperties)this.getCurrentParagraph().getCell().getAttributes().deepCopy();
        }
    }

    /**
     * writeText accepts only the values 0 and 1.
     */
    final void setLineBreakMode(final int lineBreakMode) {
        this.lineBreakMode = lineBreakMode;
    }

    public Node2 getCurrentNode() {
        // Returns null at a paragraph end, where no child node follows the cursor.
        if (this.isAtEndOfParagraph()) {
            return null;
        }
        return this.resolveCurrentNode();
    }

    public Paragraph getCurrentParagraph() {
        if (this.isAtEndOfParagraph()) {
            return (Paragraph)this.resolveCurrentNode();
        }
        return (Paragraph)this.resolveCurrentNode().getAncestor(8);
    }

    public StoryContainer getCurrentSection() {
        return this.getCurrentParagraph().getParentStory();
    }

    public Section2 getCurrentSectionNode() {
        // The section is the parent of the story that holds the cursor's paragraph.
        return (Section2)this.getCurrentSection().getParentNode();
    }

    private TableBuilder getCurrentTableBuilder() {
        if (this.tableStack.size() > 0) {
            // Returns null when the top of the stack is not a TableBuilder.
            return CharUtil.castOrNull(this.tableStack.peek(), TableBuilder.class);
        }
        return null;
    }

    private ObjectStack getFontStack() {
        if (fontStack == null) {
            fontStack = new ObjectStack();
        }
        return fontStack;
    }

    @Override
    @Deprecated
    public Object getDirectRunAttr(final int key) {
        // Reads the builder's own attribute object directly, not a copy.
        return runAttrs.get(key);
    }

    @Override
    @Deprecated
    public Object fetchInheritedRunAttr(final int key) throws Exception {
        Object value;
        // The font formatter's style is consulted first, and the paragraph format's style object
        // is the fallback.
        if ((value = getFontFormatter().getStyle().fetchAttr(key, false)) != null) {
            return value;
        }
        return getCharacterFormat().getStyleObject().fetchAttr(key, true);
    }

    @Override
    @Deprecated
    public void setRunAttr(final int key, final Object value) {
        // At a paragraph end, or when all runs are revised, the paragraph's mark attributes are
        // updated too, keeping them in step with the builder. removeRunAttr does no such syncing.
        runAttrs.set(key, value);
        if (this.isAtEndOfParagraph() || this.getCurrentParagraph().allRunsRevised()) {
            this.getCurrentParagraph().getRunAttrs().set(key, value);
        }
    }

    @Override
    @Deprecated
    public void removeRunAttr(final int key) {
        runAttrs.remove(key);
    }

    @Override
    @Deprecated
    public void clearRunAttrs() {
        runAttrs.clear();
        if (this.isAtEndOfParagraph() || this.getCurrentParagraph().allRunsRevised()) {
            this.getCurrentParagraph().getRunAttrs().clear();
        }
    }

    @Override
    @Deprecated
    public Object getDirectRowAttr(final int key) {
        // All row accessors below act on the object resolveRowAttrs selects. Inside an existing
        // table's cell they therefore change that row directly.
        return this.resolveRowAttrs().get(key);
    }

    @Override
    @Deprecated
    public Object fetchRowAttr(final int key) {
        return this.resolveRowAttrs().getValueOrDefault(key);
    }

    @Override
    @Deprecated
    public Object fetchInheritedRowAttr(final int key) {
        return this.resolveRowAttrs().getDefaultValue(key);
    }

    @Override
    @Deprecated
    public void setRowAttr(final int key, final Object value) {
        this.resolveRowAttrs().set(key, value);
    }

    @Override
    @Deprecated
    public void clearRowAttrs() {
        this.resolveRowAttrs().clearRowAttrs();
    }

    @Override
    @Deprecated
    public void resetToDefaultAttrs() throws Exception {
        // Clears the selected row attributes, then refills them from a fresh default set.
        this.resolveRowAttrs().clear();
        TableProperties.createDefault().copyTo(this.resolveRowAttrs());
    }

    @Override
    @Deprecated
    public Object getDirectCellAttr(final int key) {
        // All cell accessors below act on the object resolveCellAttrs selects, which is either a
        // live cell or the stored defaults.
        return this.resolveCellAttrs().get(key);
    }

    @Override
    @Deprecated
    public Object fetchCellAttr(final int key) {
        return this.resolveCellAttrs().fetchCellAttr(key);
    }

    @Override
    @Deprecated
    public Object fetchInheritedCellAttr(final int key) {
        return this.resolveCellAttrs().getDefaultValue(key);
    }

    @Override
    @Deprecated
    public void setCellAttr(final int key, final Object value) {
        this.resolveCellAttrs().set(key, value);
    }

    @Override
    @Deprecated
    public void clearCellAttrs() {
        this.resolveCellAttrs().clear();
    }

    private Node2 resolveCurrentNode() {
        Node2 node;
        // a node removed from the tree falls back to its former parent
        if (this.currentNode != null && this.currentNode.getParentNode() == null) {
            node = this.currentParent;
        }
        else {
            node = this.currentNode;
        }
        // A story container (category 2) resolves to its first paragraph. If the story has none,
        // the first paragraph of the enclosing section's body is used.
        if (node != null && node.getNodeCategory() == 2) {
            final Node2 firstParagraph;
            if ((firstParagraph = ((StoryContainer)node).getFirstParagraph()) == null) {
                node = ((Section2)node.getAncestor(2)).getSectionElement().getFirstParagraph();
            }
            else {
                node = firstParagraph;
            }
        }
        // Without any cursor, the first paragraph of the first section's body is the fallback.
        if (node == null) {
            node = this.getDocument().getFirstSection().getSectionElement().getFirstParagraph();
        }
        return node;
    }

    /**
     * The parent is captured at set time, so a node later removed from the tree can still resolve
     * through its former parent. Setting null keeps the previous parent.
     */
    private void setCurrentNode(final Node2 currentNode) {
        this.currentNode = currentNode;
        if (this.currentNode != null) {
            this.currentParent = this.currentNode.getParentNode();
        }
    }

    private TableProperties resolveRowAttrs() {
        // While a table builder is in state 1 the defaults are used. Inside an existing cell the
        // live row's attributes are used. Everywhere else the defaults apply.
        if (this.getCurrentTableBuilder() != null && this.getCurrentTableBuilder().getState() == 1) {
            return this.defaultRowAttrs;
        }
        if (this.getCurrentParagraph() != null && this.getCurrentParagraph().isInCell()) {
            return this.getCurrentParagraph().getRow().getAttrs();
        }
        return this.defaultRowAttrs;
    }

    private CellProperties resolveCellAttrs() {
        // Any builder state other than 3 uses the default cell attributes. Only in state 3, or
        // outside a builder with the cursor in a cell, is the live cell's object used.
        if (this.getCurrentTableBuilder() != null && this.getCurrentTableBuilder().getState() != 3) {
            return this.defaultCellAttrs;
        }
        if (this.getCurrentParagraph() != null && this.getCurrentParagraph().isInCell()) {
            return this.getCurrentParagraph().getCell().getAttributes();
        }
        return this.defaultCellAttrs;
    }

    private Document2 document;
    private DocumentLayout documentLayout;
    /**
     * With currentParent, these two fields make up the cursor that resolveCurrentNode interprets.
     */
    private Node2 currentNode;
    private Node2 currentParent;
    /**
     * This object is owned by the builder and is handed out only as deep copies, except through
     * the direct getter.
     */
    private RunProperties runAttrs;
    private FontFormat fontFormatter;
    private ObjectStack fontStack;
    /**
     * Row and cell defaults apply while a table is being built and the cursor is not yet in a live
     * row or cell.
     */
    private TableProperties defaultRowAttrs = TableProperties.createDefault();
    private CellProperties defaultCellAttrs = new CellProperties();
    private FontSettings fontSettings;
    /**
     * Holds one TableBuilder per nested table under construction; the innermost table is on top.
     */
    private ObjectStack tableStack;
    /**
     * 0 makes a '\r' in written text insert a paragraph break; 1 makes it write a paragraph-break
     * character run.
     */
    private int lineBreakMode = 0;
    private int sectionIndex = -1;
}
