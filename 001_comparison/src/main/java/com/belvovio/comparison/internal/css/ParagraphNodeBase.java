/*
 * Base for a composite node that carries run properties, a ChangeEvent that must be non-null at
 * construction, and accepts as children only what NodeComparerHelper allows. It reaches paragraph
 * formats through the ancestor or child of node type 8. It lazily builds and caches three helper
 * views: text style, list format and level format. Cloning deep-copies the run properties and
 * resets all three caches so the copy rebuilds views bound to itself. The deprecated StyleSource
 * accessors store values under the given key with no key remapping.
 */
package com.belvovio.comparison.internal.css;

public abstract class ParagraphNodeBase extends CompositeNode<DocNode> implements StyleSource, StyledNode
{
    private ChangeEvent runProperties;
    private TextStyle textStyle;
    private ListFormat listFormat;
    private LevelFormat levelFormat;


    public BlockNode2 getParagraphFormat2() {
        return (BlockNode2) this.getAncestor(8);
    }

    /**
     * Searches children of type 8 from the front with index 0; getLastParagraphFormat uses index
     * -1 to take the last one. The false flag is passed the same way in both.
     */
    public BlockNode2 getFirstParagraphFormat() {
        return (BlockNode2) this.getChild(8, 0, false);
    }

    public BlockNode2 getLastParagraphFormat() {
        return (BlockNode2) this.getChild(8, -1, false);
    }

    /**
     * Each of the three lazy helpers is built once per node and reused until a clone resets it on
     * the copy.
     */
    public ListFormat getListFormat() {
        if (listFormat != null)
            return listFormat;
        return this.listFormat = new ListFormat(this);
    }

    @Override
    public LevelFormat getLevelFormat() {
        if (levelFormat != null)
            return levelFormat;
        return this.levelFormat = new LevelFormat(this);
    }

    public boolean hasDirectFormatting()
    {
        return NodeComparerHelper.hasDirectFormatting(this);
    }

    public boolean hasTrackedFormatting()
    {
        return NodeComparerHelper.hasTrackedFormatting(this);
    }

    @Override
    public abstract int getContainerType();

    public TextStyle getTextStyle() {
        if (textStyle != null)
            return textStyle;
        return textStyle = new TextStyle(this, this.getDocument());
    }

    final ChangeEvent getRunPropertiesValue() {
        return runProperties;
    }

    final void setRunPropertiesValue(ChangeEvent value) {
        runProperties = value;
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public ChangeEvent getStyleSet() {
        return this.runProperties;
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setStyleSet(ChangeEvent styleSet) {
        this.runProperties = styleSet;
    }

    /**
     * Replaces the property set with no null check, unlike the constructor, so callers must pass a
     * non-null set.
     */
    final void setRunPropertiesInternal(ChangeEvent attrSet) {
        this.runProperties = attrSet;
    }

    ParagraphNodeBase(Document3 doc, ChangeEvent runPr) {
        super(doc);
        // The null check runs after the super constructor, so the base node is already initialized
        // when it throws.
        if (runPr == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: runPr");
        this.runProperties = runPr;
    }

    /**
     * Creates a duplicate with its own copy of the run properties; cached helpers are reset.
     */
    @Override
    final DocNode cloneCore(boolean isCloneChildren, CloneContext cloneContext)
    {
        ParagraphNodeBase paragraphNodeBase = (ParagraphNodeBase)super.cloneCore(isCloneChildren, cloneContext);

        // The deep copy keeps the clone and the source from sharing one property set.
        paragraphNodeBase.runProperties = (ChangeEvent)runProperties.deepClone();
        paragraphNodeBase.textStyle = null;

        // Cached list and level format views were built for the source node, so they are dropped
        // to be recreated for the copy.
        paragraphNodeBase.listFormat = null;
        paragraphNodeBase.levelFormat = null;

        return paragraphNodeBase;
    }

    /**
     * Delegates to NodeUpdater, which receives this node.
     */
    public void updateStatistics()
    {
        NodeUpdater.update(this);
    }

    @Override
    final boolean isValidChild(DocNode other)
    {
        return NodeComparerHelper.isValidChild(other);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public BlockNode2 getParagraphFormat() {
        return this.getParagraphFormat2();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public Document3 getCharFormat() {
        return this.getDocument();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public ChangeEvent getStyleAt(int key) {
        return NodeComparerHelper.getStyleAt(this, key);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getDirectAttr(int key) {
        // Reads through getDirectValue, while the flagged variant below goes through getValue.
        return this.runProperties.getDirectValue(key);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getDirectAttrWithFlags(int key, int style) {
        return this.runProperties.getValue(key, style);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public Object getInheritedAttr(int style) {
        return NodeComparerHelper.getInheritedAttr(this, style);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void setDirectAttr(int key, Object value) {
        // Every key is stored as given, including key 70, which ParagraphBase remaps.
        this.runProperties.setValue(key, value);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void removeDirectAttr(int index) {
        this.runProperties.remove(index);
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public void clearDirectAttrs() {
        this.runProperties.clear();
    }
}
