/*
 * Holds the line-formatting cells of a shape, each created from marker arguments, and places a
 * LineNode named Line in the element tree under the container passed in. The node asks this object
 * for validity, and isValid is true only while del is 0 and each of its ten listed cells reports
 * default; compound, nodeProps, index and the two lists are not part of that check. deepClone
 * makes a shallow field copy with super.clone and then passes that copy to CloneHelper.process.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.ICloneable;
import com.belvovio.comparison.internal.binary.records.common.system.collections.ByteListUtil;

import java.util.ArrayList;

public class LineShape implements ICloneable, Cloneable
{
    private int del = 0x0;
    private ElementContainer baseNode;
    private Dimension2 xOffset = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private ColorValue lineColor = new ColorValue("", Integer.MIN_VALUE);
    private DashType dashType = new DashType(Integer.MIN_VALUE);
    private Dimension2 weight = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private ByteConverter capType = new ByteConverter(Integer.MIN_VALUE);
    private LocaleFormat beginArrow = new LocaleFormat(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private LocaleFormat endArrow = new LocaleFormat(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private AutoGenSetting transparency = new AutoGenSetting(0, Integer.MIN_VALUE);
    private ColorScheme nodeProps;
    private int index;
    private CompoundType compound = new CompoundType(Integer.MIN_VALUE);
    private ByteConverter joinType = new ByteConverter(Integer.MIN_VALUE);

    private Dimension2 miterLimit = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    /**
     * Both lists start null. addExtension creates extensions on its first call, so code that reads
     * extensions must handle null when nothing has been added.
     */
    ArrayList pending = null;
    ArrayList extensions = null;




    LineShape(ElementContainer container)
    {
        // The node must exist before the next line runs, because ColorScheme is given getNode();
        // in the other order it would receive null.
        baseNode = new LineNode(this, container);
        nodeProps = new ColorScheme(getNode());
    }

    ElementContainer getNode()
    {
        return baseNode;
    }

    String getNodeName()
    {
        return "Line";
    }

    boolean isValid()
    {
        // Setting del to anything but 0, or replacing a listed cell through its setter with one
        // that is not default, turns this false.
        return this.del == 0x0
                && this.xOffset.isDefault()
                && this.lineColor.isDefault()
                && this.dashType.isDefault()
                && this.weight.isDefault()
                && this.capType.isDefault()
                && this.beginArrow.isDefault()
                && this.endArrow.isDefault()
                && this.transparency.isDefault()
                && this.joinType.isDefault()
                && this.miterLimit.isDefault();
    }


    public int getDel() {
        return del;
    }

    public void setDel(int value) {
        del = value;
    }

    public Dimension2 getXOffset() {
        return xOffset;
    }

    public void setXOffset(Dimension2 value) {
        xOffset = value;
    }

    public ColorScheme getNodeProps() {
        return nodeProps;
    }

    public ColorValue getLineColor() {
        return lineColor;
    }

    public CompoundType getCompound() {
        return compound;
    }

    public DashType getDashType() {
        return dashType;
    }

    public void setDashType(DashType value) {
        dashType = value;
    }

    public Dimension2 getWeight() {
        return weight;
    }

    public void setWeight(Dimension2 value) {
        weight = value;
    }

    public ByteConverter getCapType() {
        return capType;
    }

    public void setCapType(ByteConverter value) {
        capType = value;
    }

    public LocaleFormat getBeginArrow() {
        return beginArrow;
    }

    public void setBeginArrow(LocaleFormat value) {
        beginArrow = value;
    }

    public LocaleFormat getEndArrow() {
        return endArrow;
    }

    public void setEndArrow(LocaleFormat value) {
        endArrow = value;
    }

    public AutoGenSetting getTransparency() {
        return transparency;
    }

    public void setTransparency(AutoGenSetting value) {
        transparency = value;
    }

    public ByteConverter getJoinType() {
        return joinType;
    }

    public void setJoinType(ByteConverter value) {
        joinType = value;
    }

    public Dimension2 getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(Dimension2 value) {
        miterLimit = value;
    }

    int getIndex() {
        return index;
    }

    void setIndex(int value) {
        index = value;
    }

    void addExtension(FormatState extension) {
        // The list is created lazily, so a line with no extensions keeps a null list.
        if (extensions == null)
            extensions = new ArrayList();

        ByteListUtil.add(extensions, extension);
    }

    @Override
    public Object deepClone() throws Exception {

        // The shallow copy first shares baseNode, every cell object and both lists with this line,
        // and only then is it handed to CloneHelper.process.
        Object obj = memberwiseClone();
        CloneHelper.process(obj);
        return obj;
    }

    protected Object memberwiseClone() {
        try {
            return super.clone();

        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone is not expected to throw here. The
            // checked exception is wrapped so that callers deal only with an unchecked one.
            throw new IllegalStateException(e);
        }
    }


    class LineNode extends ElementContainer {
        private LineShape owner;




        /// Creates a node named after the owning line.
        /// @param owner Reference to the line.
        /// @param parent Reference to the current node's parent.
        LineNode(LineShape owner, ElementContainer parent)
        {
            // The name comes from the owner's getNodeName, so every LineNode is called Line.
            super(owner.getNodeName(), parent);
            this.owner = owner;
        }

        @Override
        boolean isValid()
        {
            return this.owner.isValid();
        }
    }

}
