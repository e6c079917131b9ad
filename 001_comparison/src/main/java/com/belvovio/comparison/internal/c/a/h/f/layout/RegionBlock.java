/*
 * A layout node for one page region that keeps its AreaBlock, kind and name, plus a transform that
 * AreaSet sets after construction. Children go into a list created in the constructor, and
 * getChildren returns that list itself.
 */
package com.belvovio.comparison.internal.c.a.h.f.layout;

import com.belvovio.comparison.internal.bundled.render.markup.engine.pages.PageElement;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.collections.generic.ElementList;
import com.belvovio.comparison.internal.bundled.render.markup.engine.sys.base.text.CssStringBuilder;

public class RegionBlock extends LayoutNode {

    protected AreaBlock area;

    private int regionClass;
    private String regionName;

    private AccessorAnnotation transform;

    /**
     * Kept apart from ChildContainer's list. Nodes added here do not have their parent set.
     */
    private ElementList<LayoutNode> children;


    public RegionBlock(PageElement page, AreaBlock area) {
        this(page.getKind(), page.getName(), area);
    }


    public RegionBlock(int regionClass, String regionName, AreaBlock area) {
        this.children = new ElementList<LayoutNode>();
        this.regionClass = regionClass;
        this.regionName = regionName;
        setFlag(LayoutFlag.FIT_WIDTH, true);
        this.area = area;
    }


    /**
     * Unlike ChildContainer.addChild, this does not call setParent on the child.
     */
    @Override
    public void addChild(LayoutNode pNode) {
        children.addItem(pNode);
    }


    public AreaBlock getArea() {
        return area;
    }

    public AccessorAnnotation getTransform() {
        return transform;
    }


    public void setTransform(AccessorAnnotation transform) {
        this.transform = transform;
    }


    public ElementList<LayoutNode> getChildren() {
        return children;
    }


    public int getRegionClass() {
        return regionClass;
    }


    public void addElement(LayoutElement layoutElement) {
        addChild(layoutElement);
    }

    /**
     * Appends the region fields to the base string, producing for example " {regionName=x,
     * regionClass=57, ctm=...}".
     */
    @Override
    public String toString() {
        CssStringBuilder builder = new CssStringBuilder(super.toString());
        builder.append(" {regionName=").append(regionName);
        builder.append(", regionClass=").appendInt(regionClass);
        builder.append(", ctm=").appendObject(transform);
        builder.append("}");

        return builder.toString();
    }


}
