package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

import java.util.Iterator;

/**
 * Represents a paragraph in a document.
 */
public class Paragraph extends CompositeNode<Node2> implements ElementContext, ParagraphAttributes, IFootnote {
    /**
     * Formatting wrappers below are created lazily on first access and cached; clone() resets all
     * four so a copy never shares them with its source.
     */
    private CharacterProps paragraphAttrs;
    private RunProperties runAttrs;
    private ParagraphFormat2 paragraphFormat;
    private ParagraphListFormat fontFormat;
    private ListLabel listFormat;
    private TabFormat tabFormat;

    /**
     * Creates a paragraph with empty paragraph and run attributes.
     * 
     * @param document
     */
    public Paragraph(DocumentBase document) {
        // Each paragraph gets its own empty attribute sets, so later setters never touch another
        // paragraph's attributes.
        this(document, new CharacterProps(), new RunProperties());
    }

    Paragraph(DocumentBase document, CharacterProps paragraphAttrs, RunProperties runAttrs) {
        super(document);
        this.paragraphAttrs = paragraphAttrs;
        this.runAttrs = runAttrs;
    }

    @Override
    public int getNodeType() {
        return 8;
    }

    /**
     * Gets parent {@link Section} node.
     */
    public Section getSection() {
        // A null result means no Section was found; isEndOfSection and isInMainStory both check
        // for it before reading the story type.
        for (CompositeNode p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof Section)
                return (Section) p;
        }
        return null;
    }

    public Section2 getBodyEnd() {
        return (Section2) getNodeAt(2);
    }

    /**
     * Indicates that paragraph is in table (has parent of type {@link TableCell}).
     */
    public boolean isInCell() { return getParent() instanceof TableCell; }

    /**
     * True for paragraphs that start their table cell.
     */
    final boolean isCellStart() {
        // An owner of null means the paragraph is detached, which never counts as a cell start.
        CompositeNode g;
        if ((g = getOwner()) == null)
            return false;
        // For cell containers the answer is delegated to the parent's first child rather than
        // comparing this paragraph directly.
        if (BorderWriter.isCellContainer(g)) {
            if (isInCell() && isCellStartOf(getParent().getFirstChild())) {
                return true;
            }
            return false;
        }

        // Otherwise the paragraph must be inside a TableCell and be the owner's very first child.
        if (isInCell() && this == g.getFirstChild())
            return true;
        return false;
    }

    /**
     * True for all paragraphs, which are last paragraphs in table cells.
     */
    public boolean isEndOfCell() {
        CompositeNode g;
        if ((g = getParent()) instanceof TableCell) {
            CompositeNode cell = (g);
            // Compares against the content node found from the cell's last child, not the raw last
            // child itself.
            if (BorderWriter.lastContentNode(g.getLastChild()) == this)
                return true;
        }
        return false;
    }

    /**
     * Retrieves parent {@link TableCell} node.
     */
    final TableCell getCell() {
        return CharUtil.asType(getParent(), TableCell.class);
    }

    /**
     * Retrieves parent {@link TableRow} node.
     */
    final TableRow getRow() {
        // A null cell propagates as a null row, and getTable in turn returns null; callers use
        // null as "not in a table".
        if (getCell() != null)
            return getCell().getRow();
        return null;
    }

    /**
     * Retrieves parent {@link Table} node.
     */
    final Table getTable() {
        if (getRow() != null)
            return getRow().getTable();
        return null;
    }

    /**
     * Returns true if this is a paragraph in the main document that has parent {@link Section} 
     * and is a last paragraph in section.
     */
    public boolean isEndOfSection() {
        Section section;
        // Story type 1 is the same test isInMainStory uses, so header/footer and other stories
        // never report a section end here.
        if ((section = getSection()) != null && section.getStoryType() == 1) {
            Section section2 = (Section) section;
            if (this == BorderWriter.lastContentNode(section.getLastChild())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if this is a paragraph in the header/footer and it is the last paragraph in HeaderFooter.
     */
    public boolean isEndOfHeaderFooter() {
        CompositeNode g;
        if ((g = getSection()) instanceof HeaderFooter) {
            Section headerFooter = (Section) (g);
            if (BorderWriter.lastContentNode(g.getLastChild()) == this) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if this paragraph is the last paragraph in the document.
     */
    public boolean isEndOfDocument() {
        // Only a section-ending paragraph can end the document, so this short-circuits the scan
        // below.
        if (!isEndOfSection())
            return false;
        // Find the last section of the document and check that it is this paragraph's section.
        for (Node2 node = getDocument().getLastChild(); node != null; node = node.getPreviousSibling()) {
            // The scan stops at the first Section2 found from the end; when the document has no
            // Section2 child at all, the loop ends and the result is true.
            if (node instanceof Section2) {
                if (node == this.getBodyEnd())
                    return true;
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a container for paragraph formatting.
     *
     */
    public ParagraphFormat2 getParagraphFormat() {
        // The format is bound to the document's lists at first access and reused afterwards.
        if (paragraphFormat == null)
            paragraphFormat = new ParagraphFormat2(this, getDocument().getLists());
        return paragraphFormat;
    }

    /**
     * Returns a container for paragraph list format.
     */
    public ParagraphListFormat getFontFormat() {
        if (fontFormat == null)
            fontFormat = new ParagraphListFormat(this, this, getDocument().getHeaders());
        return fontFormat;
    }

    /**
     * Returns a container for list label attributes.
     */
    public ListLabel getListFormat() {
        if (listFormat == null)
            listFormat = new ListLabel(this);
        return listFormat;
    }

    /**
     * Returns a container for paragraph tab stops.
     */
    public TabFormat getTabFormat() {
        if (tabFormat == null)
            tabFormat = new TabFormat(this);
        return tabFormat;
    }

    /**
     * Returns a wrapper for text contained in paragraph.
     *
     */
    public TextRange getTextRange() {
        // A new wrapper is built on every call; nothing is cached.
        return new TextRange(this, getDocument());
    }

    /**
     * Returns true if this element was inserted.
     */
    public boolean isInsertRevision() {
        // Revision state comes from the run attributes, not the paragraph attributes.
        return runAttrs.hasInsertRevision();
    }

    /**
     * Returns true if this element was deleted.
     */
    public boolean isDeleteRevision() {
        return runAttrs.hasDeleteRevision();
    }

    /**
     * Returns the paragraph style associated with this paragraph.
     */
    final Style getStyle() {
        return getStyleOf(0);
    }

    private Style getStyleOf(int level) {
        Object oval;
        // A missing style attribute (key 1000) at this level falls back to style index 0.
        int sti = (oval = paragraphAttrs.getParaAttrAt(1000, level)) != null ? (int) oval : 0;
        return getDocument().getLists().getStyleAt(sti, 0);
    }

    /**
     * Returns the style referenced by the run attributes of this paragraph.
     */
    private Style getRunStyle() {
        return getDocument().getLists().getStyleAt(runAttrs.getIndentLevel(), 10);
    }

    final CharacterProps getParaAttrs() {
        return paragraphAttrs;
    }

    final void setParaAttrs(CharacterProps paraAttrs) {
        paragraphAttrs = paraAttrs;
    }

    final void copyListFormat(Paragraph fromPara) {
        // The main label (slot 0) is copied only when both its strings and number exist; the
        // number is copied so the two paragraphs do not share it.
        if (fromPara.getListFormat().getLabelStrings() != null) {
            if (fromPara.getListFormat().getLabelNumber() != null) {
                this.getListFormat().setLabel(fromPara.getListFormat().getLabelStrings(), fromPara.getListFormat().getLabelNumber().copy(), 0);
            }
        }
        // The alternate label goes to slot 1 under the same both-present rule.
        if (fromPara.getListFormat().getAltLabelStrings() != null) {
            if (fromPara.getListFormat().getAltLabelNumber() != null) {
                this.getListFormat().setLabel(fromPara.getListFormat().getAltLabelStrings(), fromPara.getListFormat().getAltLabelNumber().copy(), 1);
            }
        }
    }

    final void applyListLevel(int level) {
        // Does nothing when the list label container has not been created yet; it is not created
        // here.
        if (listFormat != null) {
            listFormat.setLabel(null, null, level);
        }
    }

    final RunProperties getRunAttrs() {
        return runAttrs;
    }

    final void setRunAttrs(RunProperties runAttrs) {
        this.runAttrs = runAttrs;
    }

    /**
     * Makes a copy of this node; the attribute sets are deep-copied and the cached formats are reset.
     */
    @Override
    final Node2 clone(boolean fromCopyTo, CloneContext context) throws Exception {
        Paragraph para = (Paragraph) super.clone(fromCopyTo, context);

        // Deep copies keep edits on the clone from leaking into the source paragraph's attributes.
        para.paragraphAttrs = (CharacterProps) paragraphAttrs.deepCopy();
        para.runAttrs = (RunProperties) runAttrs.deepCopy();
        // Cached formats hold this paragraph as their owner, so keeping them would make the clone
        // write into the source.
        para.paragraphFormat = null;
        para.fontFormat = null;
        para.listFormat = null;
        para.tabFormat = null;
        return para;
    }

    /**
     * Allows to invoke actions implemented in IVisitor for specific node type.
     */
    @Override
    public boolean accept(IVisitor visitor) throws Exception {
        return acceptNode(visitor);
    }

    @Override
    final int acceptVisitor(IVisitor visitor) throws Exception {
        return visitor.visitParagraphStart(this);
    }

    @Override
    final int acceptVisitorTail(IVisitor visitor) throws Exception {
        return visitor.visitParagraphEnd(this);
    }

    /**
     * Returns text.
     */
    @Override
    public String getText() {
        return super.getText();
    }

    // ----------------------------------------------------------------------------------------
    //
    // PARAGRAPH ATTRIBUTES
    //
    // ----------------------------------------------------------------------------------------
    //

    /**
     * Builds full paragraph attributes set.
     */
    final CharacterProps getParaAttrsCopy(int copyFlags) throws Exception {
        CharacterProps result = new CharacterProps();
        copyParaAttrsTo(result, copyFlags);
        // Container defaults are applied after all other layers, so they see the fully merged set.
        if (getParent() instanceof ElementContext2)
            result.applyContainerDefaults();

        return result;
    }

    /**
     * Layers are copied in order of rising precedence: document defaults (flag 1), table style
     * (flag 4), paragraph style, list properties, tab stops (flag 8), then the paragraph's own
     * attributes. Flag 0x40 only changes how defaults are copied, flag 0x10 adds author info, flag
     * 2 flushes at the end.
     */
    final void copyParaAttrsTo(CharacterProps propsTo, int copyFlags) throws Exception {
        boolean isCopyForFmt = (copyFlags & 0x40) != 0;

        if ((copyFlags & 1) != 0) {
            getDocument().getLists().getDefaults().copyDefaultsTo(propsTo, isCopyForFmt);
        }

        // Do table attrs
        if ((copyFlags & 4) != 0) {
            Table d;
            // A null node here simply skips the table layer.
            if ((d = (Table) getNodeAt(5)) != null) {
                d.getStyle().copyParaAttrsTo(propsTo, copyFlags);
            }
        }

        CharacterProps paraProps = paragraphAttrs.getResolvedProps(copyFlags);

        if ((copyFlags & 0x10) != 0 && paragraphAttrs.hasAuthorInfo()) {
            propsTo.setAuthorInfo((AuthorInfo) paragraphAttrs.getAuthorInfo().copyAttribute());
        }

        // Attrs from styles
        Style paraStyle = getDocument().getLists().getStyleAt(paraProps.getStyleIndex(), 0);
        paraStyle.copyParaAttrsTo(propsTo, copyFlags);

        // List properties are applied only when the accumulated list id or level differs from the
        // paragraph's own.
        if (propsTo.getListId() != paraProps.getListId() || propsTo.getListLevel() != paraProps.getListLevel()) {
            CharacterProps listProps = paraProps;
            // The level inherited into propsTo is placed on a deep copy, so the paragraph's
            // resolved props stay unchanged.
            if (!paraProps.contains(1110) && propsTo.contains(1110)) {
                listProps = (CharacterProps) (paraProps.deepCopy());
                listProps.set(1110, propsTo.get(1110));
            }
            getDocument().getHeaders().applyListProps(listProps, propsTo);
        }

        // Tab stops are merged from the raw paragraph attributes, not from the resolved copy.
        if ((copyFlags & 8) != 0)
            getDocument().getTabs().mergeTabStops(paragraphAttrs, propsTo);

        // Do attrs coming from paragraph itself
        paraProps.copyTo(propsTo);

        // Runs after the paragraph's own attributes are copied, so it sees the final values.
        paraProps.applyIndentDefaults(propsTo);

        // Under the fallback, first-line (1170) and left (1160) indents not set on the paragraph
        // are forced to 0, overriding inherited values.
        if (paraProps.hasIndentFallback()) {
            if (!paraProps.contains(1170)) propsTo.setFirstLineIndentValue(0);
            if (!paraProps.contains(1160)) propsTo.setLeftIndentValue(0);
        }

        // Flushing must stay last so every layer above is included.
        if ((copyFlags & 2) != 0)
            propsTo.flushChanges();
    }

    /**
     * Builds full run attributes set.
     */
    final RunProperties getRunAttrsCopy(int copyFlags) throws Exception {
        RunProperties tempRunAttrs = new RunProperties();
        copyRunAttrsTo(tempRunAttrs, copyFlags);
        return tempRunAttrs;
    }

    final void copyRunAttrsTo(RunProperties runAttrs2, int copyFlags) throws Exception {
        CompositeNode g;
        Style rStyle = BorderWriter.getRunStyleFor(this, copyFlags);
        // The table style is passed only when hasCellTableStyle holds, and style property 153 only
        // when the parent is a ContainerNode; otherwise null is passed for each.
        BorderWriter.resolveRunAttrs(getDocument(), rStyle, getRunStyle(), hasCellTableStyle() ? getTable().getStyle() : null,
                (g = getParent()) instanceof ContainerNode ? getDocument().getLists().getStyleProp(153, false) : null, runAttrs.resolveStyleRun(copyFlags),
                runAttrs2, copyFlags);
    }

    /**
     * True if this paragraph is the last paragraph of its {@link ContainerNode} parent.
     */
    final boolean isRowFirstChild() {
        // True when this is the last content paragraph of a ContainerNode parent.
        CompositeNode g;
        if ((g = getParent()) instanceof ContainerNode) {

            CompositeNode row = (g);
            if (this == BorderWriter.lastContentNode(g.getLastChild()))
                return true;
        }
        return false;
    }

    /**
     * True when this is the last content paragraph of a Footnote parent.
     */
    final boolean isTableFirstChild() {
        CompositeNode g;
        if ((g = getParent()) instanceof Footnote) {
            Footnote tbl = (Footnote) (g);
            if (this == BorderWriter.lastContentNode(tbl.getLastChild())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if this paragraph is the last paragraph of its {@link ElementContext2} parent.
     */
    final boolean isCellFirstChild() {
        CompositeNode g;
        if ((g = getParent()) instanceof ElementContext2) {
            CompositeNode cell = (g);
            if (BorderWriter.lastContentNode(g.getLastChild()) == this) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the smallest and largest run indent of the paragraph and whether any of them is set directly.
     */
    final void measureIndents(double[] left, double[] firstLineDelta, boolean[] hasTrackInfo) throws Exception {
        // Results are returned through the first element of each array. Left starts at
        // Integer.MAX_VALUE so the first indent collected always replaces it.
        left[0] = Integer.MAX_VALUE;
        firstLineDelta[0] = 0.0;
        hasTrackInfo[0] = false;
        for (Node2 node = BorderWriter.firstContentNode(getFirstChild()); node != null; node = node.getNextSibling()) {
            if (node instanceof AbstractRevisionRun) {
                collectIndent((AbstractRevisionRun) node, left, firstLineDelta, hasTrackInfo);
            }
        }
        // Also true when every run indent was zero or negative, since the maximum starts at 0.0;
        // the paragraph's own indent is then collected as well.
        if (firstLineDelta[0] == 0.0) // if there were no run indents
        {
            collectIndent(this, left, firstLineDelta, hasTrackInfo);
        }
    }

    private static void collectIndent(ElementContext zn, double[] left, double[] firstLineDelta, boolean[] hasTrackInfo) throws Exception {
        Object oval;
        // Attribute 190 is taken from the element directly, else inherited, and halved; for
        // example 24 becomes 12.0.
        double indent = (Integer) ((oval = zn.getDirectRunAttr(190)) != null ?
                oval : zn.fetchInheritedRunAttr(190)) / 2.0;
        left[0] = Math.min(indent, left[0]);
        firstLineDelta[0] = Math.max(indent, firstLineDelta[0]);
        // Once set, the flag stays true for the remaining elements.
        if (!hasTrackInfo[0]) {
            hasTrackInfo[0] = oval != null;
            if (!hasTrackInfo[0]) {
                Object fontProp = zn.getDirectRunAttr(50);
                // Without a direct 190, a direct attribute 50 counts too, unless its value is 10.
                hasTrackInfo[0] = fontProp != null && ((int) fontProp) != 10;
            }
        }
    }

    @Override
    final String getElementName() {
        // The cell check comes first, so a paragraph ending both a cell and a section is named as
        // a cell end.
        if (isEndOfCell())
            return ElementName.CELL;
        if (isEndOfSection())
            return ElementName.SECTION_BREAK;
        return ElementName.PARAGRAPH_BREAK;
    }

    @Override
    final boolean isBreakCandidate(Node2 para) {
        return BorderWriter.canBreakAt(para);
    }

    /**
     * Gets the key of Nth local paragraph attribute.
     */
    @Override
    @Deprecated
    public int getDirectParaKey(int index) {
        return paragraphAttrs.getKeyAt(index);
    }

    /**
     * Gets the value found among local paragraph attributes, or null if not found.
     *
     * @param key
     */
    @Override
    @Deprecated
    public Object getDirectParaAttr(int key) {
        return paragraphAttrs.get(key);
    }

    /**
     * Gets the number of local paragraph attributes.
     */
    @Override
    @Deprecated
    public int getDirectParaAttrsCount() {
        return paragraphAttrs.getCount();
    }

    /**
     * Gets the inherited value of specified paragraph attribute.
     */
    @Override
    @Deprecated
    public Object fetchInheritedParaAttr(int key) {
        return fetchInheritedParaAttrAt(key, 0);
    }

    private Object fetchInheritedParaAttrAt(int key, int level) {
        // First try to retrieve list attributes, in case this paragraph is in list
        ListLevel listLevel;
        // List level attributes win over styles, but a key absent from the list level falls
        // through to the style lookup.
        if ((listLevel = getDocument().getHeaders().findListLevel(paragraphAttrs, level)) != null) {
            CharacterProps listAttrs = listLevel.getParaAttrs();
            Object oval;
            if ((oval = listAttrs.get(key)) != null)
            {
                return oval;
            }
        }
        // With a list id of 0, left and first line indents fall back to 0
        else {
            Object oval;
            // Applies only when no list level was found and the list id (1120) at this level is
            // set directly to 0, and only for keys 1160 and 1170.
            if ((oval = paragraphAttrs.getParaAttrAt(1120, level)) != null
                    && (int) oval == 0 && (key == 1160 || key == 1170)) {
                return 0;
            }
        }

        // Next try the paragraph style
        Style parStyle = getStyleOf(level);
        Object oval;
        if ((oval = parStyle.getParaAttrWithDefault(key, level)) != null) {
            return oval;
        }

        // Finally try table style or document default style
        if (hasCellTableStyle()) {
            return getTable().getStyle().fetchParaAttr(key);
        } else {
            return getDocument().getLists().getDefaults().fetchParaAttr(key);
        }
    }

    private boolean hasCellTableStyle() {
        if (!(isInCell() && getRow() != null && getTable() != null
                && getDocument().getLists().getStyleByIdChecked(getTable().getStyleIndex(), false) != null))
            return false;
        return true;
    }

    /**
     * Gets the found value of specified paragraph attribute.
     */
    @Override
    @Deprecated
    public Object fetchParaAttr(int key) {
        return fetchParaAttrAt(key, 0);
    }

    final Object fetchParaAttrAt(int key, int level) {
        Object oval;
        // A direct value at the level wins; otherwise the full inheritance chain is searched.
        return (oval = paragraphAttrs.getParaAttrAt(key, level)) != null ? oval : fetchInheritedParaAttrAt(key, level);
    }

    /**
     * Sets the value of specified paragraph attribute.
     */
    @Override
    @Deprecated
    public void setParaAttr(int key, Object value) {
        paragraphAttrs.set(key, value);
    }

    /**
     * Deletes specified paragraph attribute.
     */
    @Override
    @Deprecated
    public void removeParaAttr(int key) {
        paragraphAttrs.remove(key);
    }

    /**
     * Removes all paragraph attributes.
     */
    @Override
    @Deprecated
    public void clearParaAttrs() {
        paragraphAttrs.clear();
    }

    /**
     * Gets the value found among local run attributes, or null if not found.
     */
    @Override
    @Deprecated
    public Object getDirectRunAttr(int key) {
        return runAttrs.get(key);
    }

    @Override
    @Deprecated
    public Object fetchInheritedRunAttr(int key) throws Exception {
        Object oval;
        // The run style is tried first; the paragraph style is the fallback.
        if ((oval = getRunStyle().getAttr(key, false)) != null)
            return oval;
        return getStyleOf(0).getAttr(key, true);
    }

    /**
     * Sets the value of specified run attribute.
     */
    @Override
    @Deprecated
    public void setRunAttr(int key, Object value) {
        runAttrs.set(key, value);
    }

    /**
     * Deletes specified run attribute.
     */
    @Override
    @Deprecated
    public void removeRunAttr(int key) {
        runAttrs.remove(key);
    }

    /**
     * Removes all run attributes.
     */
    @Override
    @Deprecated
    public void clearRunAttrs() {
        runAttrs.clear();
    }

    /**
     * Gets top border, used for border inheritance.
     */
    @Override
    @Deprecated
    public BorderLine getTopBorderValue() { return runAttrs.getTopBorder(); }

    /**
     * Sets top border, used for border inheritance.
     */
    @Override
    @Deprecated
    public void setTopBorderValue(BorderLine value) { runAttrs.set(14, value); }

    /**
     * Gets bottom border, used for border inheritance.
     */
    @Override
    @Deprecated
    public BorderLine getBottomBorderValue() { return runAttrs.getBottomBorder(); }

    /**
     * Sets bottom border, used for border inheritance.
     */
    @Override
    @Deprecated
    public void setBottomBorderValue(BorderLine value) { runAttrs.set(12, value); }

    /**
     * Returns true if this paragraph contains the same paragraph formatting
     * attributes as the other paragraph.
     */
    final boolean hasSameParaProps(Paragraph paragraph) {
        return paragraphAttrs.hasSameAttrs(paragraph.paragraphAttrs);
    }

    /**
     * Returns the first child Run, or null if there is none.
     */
    final Run getDirectRunNode() {
        Node2 node;
        // Returns the first node of type 21, which is cast to Run.
        return (node = findNodeOfType(21, 0, false)) != null ? (Run) node : null;
    }

    /**
     * Returns the last child Run, or null if there is none.
     */
    final Run getLastTableNode() {
        Run run = null;
        // Every Run overwrites the previous match, so the last Run in content order is kept.
        for (Node2 node = BorderWriter.firstContentNode(getFirstChild()); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == 21)
                run = (Run) node;
        }
        return run;
    }

    /**
     * True for all paragraphs, which are located in main story.
     */
    final boolean isInMainStory() {
        Section section;
        if ((section = getSection()) != null && section.getStoryType() == 1)
        {
            return true;
        }
        return false;
    }

    public boolean isListItem() {
        return hasListId();
    }

    final boolean isListItemWithNumbering() {
        if (!(hasListId() && getListFormat().hasLabelText()))
            return false;
        return true;
    }

    final boolean isOutlineListItem() {
        if (!(hasOutlineLevel() && getListFormat().hasAltLabelText()))
            return false;
        return true;
    }

    /**
     * Returns true if the run or paragraph attributes of this paragraph carry revisions.
     */
    final boolean hasRevisions() {
        if (runAttrs.hasRevisions() || paragraphAttrs.hasRevisions() || paragraphAttrs.hasRevisionMarks())
            return true;
        return false;
    }

    /**
     * Returns true if paragraph has run with revision.
     */
    final boolean hasRunsWithRevision() {
        for (Node2 node = getFirstChild(); node != null && isWithinThis(node); node = node.getNextNode()) {
            if (BorderWriter.hasRevision(node))
                return true;
        }

        return false;
    }

    private boolean isWithinThis(Node2 node) {
        for (CompositeNode p = node.getParent(); p != null; p = p.getParent()) {
            if (p == this)
                return true;
        }
        return false;
    }

    /**
     * Returns true if all paragraph runs have revisions.
     */
    final boolean allRunsRevised() {
        // A paragraph with no children returns true.
        Iterator iterator = getChildren().iterator();
        while (iterator.hasNext()) {
            if (!BorderWriter.isRevised((Node2) iterator.next()))
                return false;
        }
        return true;
    }

    final boolean hasListId() {
        // Level 0 is the main list slot; hasOutlineLevel reads the same key at level 1.
        if (!((int) fetchParaAttrAt(1120, 0) != 0))
            return false;
        return true;
    }


    final boolean hasOutlineLevel() {
        if (!((int) fetchParaAttrAt(1120, 1) != 0))
            return false;
        return true;
    }


    /**
     * Returns the list level of this paragraph, or null if it is not in a list.
     */
    final ListLevel getListInfo(boolean useAlt) {
        int resolvedListId;
        int level = useAlt ? 1 : 0;

        // Level 1 is used for the alternate list; a resolved list id of 0 means no list.
        if ((resolvedListId = (int) fetchParaAttrAt(1120, level)) == 0)
            return null;

        // The level index comes from attribute 1110 at the same slot as the list id.
        return getDocument().getHeaders().getListById(resolvedListId).getLevelFor((Integer) fetchParaAttrAt(1110, level));
    }
}
