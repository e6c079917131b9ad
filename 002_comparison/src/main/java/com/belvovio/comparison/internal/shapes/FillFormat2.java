/*
 * Parent node whose position and size are read from a LayoutState built at construction. It also
 * carries an overlay flag, a style accessor, a renderer and an optional named selection. The chart
 * style is loaded lazily from the parent through RelationshipLoader, and container and resource
 * lookups go through that style, returning null when none loads.
 */
package com.belvovio.comparison.internal.shapes;

public class FillFormat2 implements PageInfo, ParentNode {

    /**
     * Overlay starts true.
     */
    private boolean overlay = true;
    private final StyleContainer accessor;
    private PathSegment namedSelection;
    private final TextFormatParentResolver renderer;
    private LayoutState fillData;
    private ParentNode parent;
    private Chart style;

    FillFormat2(ParentNode parent) {
        // parent must be assigned before the LayoutState is built, because getStyle loads the
        // style from parent.
        this.parent = parent;
        this.fillData = new LayoutState(getStyle());
        this.accessor = new StyleContainer(this);
        renderer = new TextFormatParentResolver(this);
    }

    LayoutState getFillData() {
        return fillData;
    }

    @Override
    public float getX() {
        return getFillData().getX();
    }

    @Override
    public float getY() {
        return getFillData().getY();
    }

    @Override
    public float getWidth() {
        return getFillData().getWidth();
    }

    @Override
    public float getHeight() {
        return getFillData().getHeight();
    }

    @Override
    public boolean getOverlay() {
        return overlay;
    }

    @Override
    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    @Override
    public IStyleContainer getAccessor() {
        return accessor;
    }

    @Override
    public ICellFormat selectByName(String name) {
        if (namedSelection == null) {
            namedSelection = new PathSegment(this);
        }
        ((IParagraphList) namedSelection.getParagraphs()).setRawText(name);
        return namedSelection;
    }

    @Override
    public ICellFormat getNamedSelection() {
        return namedSelection;
    }

    @Override
    public IFormatManager getRenderState() {
        return renderer.getManager();
    }

    TextFormatParentResolver getRenderer() {
        return renderer;
    }

    @Override
    public ParentNode getParent() {
        return parent;
    }

    @Override
    public IChart getStyle() {
        if (style == null) {
            Chart[] r = new Chart[]{style};
            RelationshipLoader.load(parent, r);
            style = r[0];
        }
        return style;
    }

    @Override
    public IStyleSheet getContainer() {
        return getStyle() != null ? getStyle().getContainer() : null;
    }

    @Override
    public ISettings getResource() {
        return getStyle() != null ? getStyle().getResource() : null;
    }
}
