/*
 * Holds a page's pin, offset, angle, flip, scale, shadow and resize cells, and places a
 * PagePropsNode named PageProps under the given parent. isValid is reached through that node and
 * is true only while del is 0 and all fourteen cells report default. deepClone builds a new
 * instance under the same parent and fills it with a deepClone of each cell. createDefaultA4 and
 * createDefaultLetter follow the same steps, but they give each cell that is still default a
 * preset value and keep cells that were already set.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.system.ICloneable;

/// <summary>
/// Page-level properties node ("PageProps").
/// </summary>
public class PageProperties implements ICloneable {
    private int del = 0x0;
    private ElementContainer baseNode;
    /**
     * Every cell starts from marker arguments (-Double.MAX_VALUE or Integer.MIN_VALUE, and 0 as
     * the first AutoGenSetting argument). The builders below check each cell with isDefault before
     * writing a preset.
     */
    private Dimension2 pinX = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private Dimension2 pinY = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private Dimension2 locPinX = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private Dimension2 locPinY = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private Dimension2 pinXOffset = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private Dimension2 pinYOffset = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private QuantizationOptions angle = new QuantizationOptions(Integer.MIN_VALUE);
    private CellRange flipState = new CellRange(Integer.MIN_VALUE);
    private AutoGenSetting scale = new AutoGenSetting(0, Integer.MIN_VALUE);
    private ShadowStyle shadowStyle = new ShadowStyle(Integer.MIN_VALUE);
    private ShdwType shadowType = new ShdwType(Integer.MIN_VALUE);
    private Dimension2 shadowOffsetX = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private Dimension2 shadowOffsetY = new Dimension2(-Double.MAX_VALUE, Integer.MIN_VALUE);
    private MarkerE resizeMode = new MarkerE(Integer.MIN_VALUE);

    PageProperties(ElementContainer parent)
    {
        // deepClone and both builders pass getNode().getParent() to this constructor, so every
        // copy is built under the same parent as the original.
        baseNode = new PagePropsNode(this, parent);
    }

    ElementContainer getNode()
    {
        return baseNode;
    }

    String getNodeName()
    {
        return "PageProps";
    }

    boolean isValid()
    {
        // A fresh instance passes only if each cell type reports its marker arguments as default;
        // one cell that is not default makes the whole node invalid.
        return this.del == 0x0
                && this.pinX.isDefault()
                && this.pinY.isDefault()
                && this.locPinX.isDefault()
                && this.locPinY.isDefault()
                && this.pinXOffset.isDefault()
                && this.pinYOffset.isDefault()
                && this.angle.isDefault()
                && this.flipState.isDefault()
                && this.scale.isDefault()
                && this.shadowStyle.isDefault()
                && this.shadowType.isDefault()
                && this.shadowOffsetX.isDefault()
                && this.shadowOffsetY.isDefault()
                && this.resizeMode.isDefault();
    }

    public int getDel() {
        return del;
    }
    public void setDel(int value) {
        del = value;
    }

    public Dimension2 getPinX() {
        return pinX;
    }
    public Dimension2 getPinY() {
        return pinY;
    }
    public Dimension2 getLocPinX() {
        return locPinX;
    }
    public Dimension2 getLocPinY() {
        return locPinY;
    }
    public Dimension2 getPinXOffset() {
        return pinXOffset;
    }
    public Dimension2 getPinYOffset() {
        return pinYOffset;
    }
    public QuantizationOptions getAngle() {
        return angle;
    }
    public CellRange getFlipState() {
        return flipState;
    }
    public AutoGenSetting getScale() {
        return scale;
    }
    public ShadowStyle getShadowStyle() {
        return shadowStyle;
    }
    public ShdwType getShadowType() {
        return shadowType;
    }
    public Dimension2 getShadowOffsetX() {
        return shadowOffsetX;
    }
    public Dimension2 getShadowOffsetY() {
        return shadowOffsetY;
    }
    public MarkerE getResizeMode() {
        return resizeMode;
    }

    @Override
    public Object deepClone() throws Exception {

        // A new instance is constructed instead of a field copy, so the result gets its own
        // PagePropsNode. Each assignment below writes a different field, so their order has no
        // effect.
        PageProperties props = new PageProperties(getNode().getParent());
        // del is a plain int, so assignment copies it.
        props.del = del;
        props.resizeMode = (MarkerE)resizeMode.deepClone();
        props.pinYOffset = (Dimension2)pinYOffset.deepClone();
        props.flipState = (CellRange)flipState.deepClone();
        props.angle = (QuantizationOptions)angle.deepClone();
        props.pinY = (Dimension2)pinY.deepClone();
        props.pinXOffset = (Dimension2)pinXOffset.deepClone();
        props.pinX = (Dimension2)pinX.deepClone();
        props.shadowOffsetX = (Dimension2)shadowOffsetX.deepClone();
        props.locPinX = (Dimension2)locPinX.deepClone();
        props.locPinY = (Dimension2)locPinY.deepClone();
        props.shadowOffsetY = (Dimension2)shadowOffsetY.deepClone();
        props.shadowType = (ShdwType)shadowType.deepClone();
        props.shadowStyle = (ShadowStyle)shadowStyle.deepClone();
        props.scale = (AutoGenSetting)scale.deepClone();

        return props;
    }

    /**
     * Each cell is deep-cloned first and given a preset only if the copy is still default, so a
     * value already set on this page wins. Example: if pinX holds 5.0 the result keeps 5.0, and if
     * pinX is default the result gets 8.26771653543307.
     */
    PageProperties createDefaultA4() throws Exception {
        PageProperties props = new PageProperties(getNode().getParent());
        props.del = del;
        props.pinX = (Dimension2)pinX.deepClone();
        if (props.pinX.isDefault())
            props.pinX.setValue(8.26771653543307);

        props.pinY = (Dimension2)pinY.deepClone();
        if (props.pinY.isDefault())
            props.pinY.setValue(11.69291338582677);

        props.locPinX = (Dimension2)locPinX.deepClone();
        if (props.locPinX.isDefault())
            props.locPinX.setValue((double)0.125);

        props.locPinY = (Dimension2)locPinY.deepClone();
        if (props.locPinY.isDefault())
            props.locPinY.setValue((double)-0.125);

        props.pinXOffset = (Dimension2)pinXOffset.deepClone();
        if (props.pinXOffset.isDefault())
            props.pinXOffset.setValue(0.03937007874015748);

        props.pinYOffset = (Dimension2)pinYOffset.deepClone();
        if (props.pinYOffset.isDefault())
            props.pinYOffset.setValue(0.03937007874015748);

        props.angle = (QuantizationOptions)angle.deepClone();
        // In both builders angle, flipState, shadowStyle, shadowType and shadowOffsetX default to
        // 0, and scale, shadowOffsetY and resizeMode default to 1.
        if (props.angle.isDefault())
            props.angle.setValue(0);

        props.flipState = (CellRange)flipState.deepClone();
        if (props.flipState.isDefault())
            props.flipState.setValue(0);

        props.scale = (AutoGenSetting)scale.deepClone();
        if (props.scale.isDefault())
            props.scale.setValue(1);

        props.shadowStyle = (ShadowStyle)shadowStyle.deepClone();
        if (props.shadowStyle.isDefault())
            props.shadowStyle.setValue(0);

        props.shadowType = (ShdwType)shadowType.deepClone();
        if (props.shadowType.isDefault())
            props.shadowType.setValue(0);

        props.shadowOffsetX = (Dimension2)shadowOffsetX.deepClone();
        if (props.shadowOffsetX.isDefault())
            props.shadowOffsetX.setValue(0d);

        props.shadowOffsetY = (Dimension2)shadowOffsetY.deepClone();
        if (props.shadowOffsetY.isDefault())
            props.shadowOffsetY.setValue(1d);

        props.resizeMode = (MarkerE)resizeMode.deepClone();
        if (props.resizeMode.isDefault())
            props.resizeMode.setValue(1);

        return props;
    }

    /**
     * Runs the same steps as createDefaultA4. Only four presets differ from it: pinX 8.5, pinY
     * 11.0, pinXOffset 1 and pinYOffset 1.
     */
    PageProperties createDefaultLetter() throws Exception {

        PageProperties props = new PageProperties(getNode().getParent());
        props.del = del;
        props.pinX = (Dimension2)pinX.deepClone();
        if (props.pinX.isDefault())
            props.pinX.setValue(8.5d);

        props.pinY = (Dimension2)pinY.deepClone();
        if (props.pinY.isDefault())
            props.pinY.setValue(11.0d);

        props.locPinX = (Dimension2)locPinX.deepClone();
        if (props.locPinX.isDefault())
            props.locPinX.setValue(0.125);

        props.locPinY = (Dimension2)locPinY.deepClone();
        if (props.locPinY.isDefault())
            props.locPinY.setValue((double)-0.125);

        props.pinXOffset = (Dimension2)pinXOffset.deepClone();
        if (props.pinXOffset.isDefault())
            props.pinXOffset.setValue(1d);

        props.pinYOffset = (Dimension2)pinYOffset.deepClone();
        if (props.pinYOffset.isDefault())
            props.pinYOffset.setValue(1d);

        props.angle = (QuantizationOptions)angle.deepClone();
        if (props.angle.isDefault())
            props.angle.setValue(0);

        props.flipState = (CellRange)flipState.deepClone();
        if (props.flipState.isDefault())
            props.flipState.setValue(0);

        props.scale = (AutoGenSetting)scale.deepClone();
        if (props.scale.isDefault())
            props.scale.setValue(1);

        props.shadowStyle = (ShadowStyle)shadowStyle.deepClone();
        if (props.shadowStyle.isDefault())
            props.shadowStyle.setValue(0);

        props.shadowType = (ShdwType)shadowType.deepClone();
        if (props.shadowType.isDefault())
            props.shadowType.setValue(0);

        props.shadowOffsetX = (Dimension2)shadowOffsetX.deepClone();
        if (props.shadowOffsetX.isDefault())
            props.shadowOffsetX.setValue(0d);

        props.shadowOffsetY = (Dimension2)shadowOffsetY.deepClone();
        if (props.shadowOffsetY.isDefault())
            props.shadowOffsetY.setValue(1d);

        props.resizeMode = (MarkerE)resizeMode.deepClone();
        if (props.resizeMode.isDefault())
            props.resizeMode.setValue(1);

        return props;
    }

    class PagePropsNode extends ElementContainer {
        private PageProperties owner;

        /// <summary>
        /// Creates a node named after the owning page properties.
        /// </summary>
        /// <param name="owner">Reference to the pageProperties.</param>
        /// <param name="parent">Reference to the current node's parent.</param>
        PagePropsNode(PageProperties owner, ElementContainer parent)
        {
            // The name comes from the owner's getNodeName, so every node of this kind is called
            // PageProps.
            super(owner.getNodeName(), parent);
            this.owner = owner;
        }

        @Override
        boolean isValid()
        {
            // Validity is delegated, so the tree sees the same check that PageProperties.isValid
            // applies.
            return this.owner.isValid();
        }
    }
}
