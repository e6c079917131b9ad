/*
 * Models a document section as a composite node of type 2 whose children are stories, plus a
 * PropertyBag of section attributes. Column and header/footer views are created lazily and bound
 * to this instance, so copyNode deep-copies the properties and clears those views for the clone.
 * Visiting a section brackets its children between the visitor's section start and end calls.
 * Attribute 2600 is kept in the document settings' section defaults rather than in the section's
 * own bag.
 */
package com.belvovio.comparison.internal.fields2;

public class Section2 extends CompositeNode<Node2> implements SectionContext {
    private PropertyBag sectionProperties;
    private PageLayout headersFooters;
    private ColumnCollection columns;

    public Section2(DocumentBase doc) {
        this(doc, new PropertyBag());
    }

    Section2(DocumentBase doc, PropertyBag props) {
        super(doc);
        this.sectionProperties = props;
    }

    @Override
    public int getNodeType() {
        return 2;
    }

    public SectionMarker getSectionElement() {
        // Returns the first child of node type 3, or null when there is none.
        return (SectionMarker) this.getChild(3, 0, false);
    }

    public ColumnCollection getColumns() {
        if (this.columns == null)
            this.columns = new ColumnCollection(this);
        return this.columns;
    }

    public PageLayout getHeadersFooters() {
        // Built on first call from this section and the document settings, then cached.
        if (this.headersFooters == null)
            this.headersFooters = new PageLayout(this, this.getDocument().getSettings());
        return this.headersFooters;
    }

    final PropertyBag getProperties() {
        return this.sectionProperties;
    }

    final void setProperties(PropertyBag value) {
        this.sectionProperties = value;
    }

    public Section2 cloneSection() throws Exception {
        return (Section2) this.cloneNode(true);
    }

    @Override
    final Node2 copyNode(boolean deep, CloneContext args) throws Exception {
        Section2 clone = (Section2) super.copyNode(deep, args);
        // The clone gets its own property bag, so later edits to either section do not reach the
        // other.
        clone.sectionProperties = (PropertyBag) this.sectionProperties.deepCopy();
        // Cached views refer to the source section, so they are cleared and the clone rebuilds its
        // own on demand.
        clone.headersFooters = null;
        clone.columns = null;
        return clone;
    }

    @Override
    public boolean accept(IVisitor visitor) throws Exception {
        // acceptChildren drives the walk; acceptResult and acceptAlt supply the start and end
        // visits around the children.
        return this.acceptChildren(visitor);
    }

    @Override
    final int acceptResult(IVisitor visitor) throws Exception {
        return visitor.visitSectionStart(this);
    }

    @Override
    final int acceptAlt(IVisitor visitor) throws Exception {
        return visitor.visitSectionEnd(this);
    }

    /**
     * Appends a SectionMarker when none exists, then lets that marker apply its own minimum.
     */
    public void ensureMinimum() {
        SectionMarker marker = this.getSectionElement();
        if (marker == null)
            marker = (SectionMarker) this.appendChild(new SectionMarker(this.getDocument()));
        marker.ensureMinimum();
    }

    /**
     * Scans the children in order and casts each to Story, returning the first whose story type
     * matches, or null.
     */
    final Story getStory(int storyType) {
        for (Node2 story = this.getFirstChild(); story != null; story = story.getNextSibling())
            if (((Story) story).getStoryType() == storyType)
                return (Story) story;
        return null;
    }

    @Override
    final boolean canAddStory(Node2 child) {
        // Only node types 3 and 4 are accepted, and only when no child story has the same story
        // type, so duplicates are refused.
        switch (child.getNodeType()) {
            case 3:
            case 4:
                return this.getStory(((Story) child).getStoryType()) == null;
            default:
                return false;
        }
    }

    @Override
    @Deprecated
    public Object getDirectSectionAttr(int attrId) {
        return this.sectionProperties.get(attrId);
    }

    @Override
    @Deprecated
    public Object fetchInheritedSectionAttr(int attrId) {
        // 2600 is read from the document settings' section defaults; every other id falls back to
        // PropertyBag's static section defaults.
        if (attrId == 2600) {
            Object value = this.getDocument().getSettings().sectionDefaults.getValueOrDefault(attrId);
            return value;
        } else {
            return PropertyBag.getDefaultSectionAttr(attrId);
        }
    }

    @Override
    @Deprecated
    public void setSectionAttr(int attrId, Object value) {
        // Setting 2260 or 2270 also removes 2090 from this section's own properties.
        if (attrId == 2260 || attrId == 2270)
            this.sectionProperties.remove(2090);
        // Attribute 2600 goes to document-wide defaults, so fetchInheritedSectionAttr in every
        // section of that document then returns the new value.
        if (attrId == 2600)
            this.getDocument().getSettings().sectionDefaults.set(attrId, value);
        else
            this.sectionProperties.set(attrId, value);
    }

    /**
     * Compares by reference with the parent's first child; the section must have a parent.
     */
    final boolean isFirstSection() {
        return this.getParentNode().getFirstChild() == this;
    }
}
