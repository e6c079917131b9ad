/*
 * Models one control record: names, ID, deletion flag, sort index, X/Y positions and their dynamic
 * counterparts, two ConType values, an AutoGenSetting and a prompt, all starting at values that
 * isDefault recognizes as unset. An inner ControlNode ties the record into the element tree,
 * passing default checks back to the control and naming itself by the sort index. Each value
 * object has a setter. Copying goes through Object.clone followed by CloneHelper.cloneMembers.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.lang.DeepCloneable;
import com.belvovio.comparison.internal.binary.records.common.lang.StringUtil;
import com.belvovio.comparison.internal.binary.records.common.lang.collections.ByteListUtil;

import java.util.ArrayList;

public class Control implements DeepCloneable, Cloneable {

    //  Start Private members

    private String name = "";
    private String nameU = "";
    private int controlId = 0x80000000;
    private int del = 0;
    // Sort index of this control
    private int ix = 0x80000000;

    private ElementContainer node;
    private Dimension2 xPosition = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 yPosition = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 xDynamic = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 yDynamic = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    /**
     * Both ConType fields and the AutoGenSetting start from 0x80000000 arguments, and isDefault
     * expects isUndefined on each of them.
     */
    private ConType xConnectionType = new ConType(0x80000000);

    private ConType yConnectionType = new ConType(0x80000000);

    private AutoGenSetting glueFlag = new AutoGenSetting(0, 0x80000000);

    private Str2Value prompt = new Str2Value("");

    /**
     * startIndex and endIndex start at -1 and are not part of isDefault, so changing only them
     * leaves the control default.
     */
    int startIndex = -1;

    int endIndex = -1;

    /**
     * tags and listeners stay null until first used; addListener creates the listener list on
     * demand.
     */
    ArrayList tags = null;

    ArrayList listeners = null;

    //  Start Constructors

    public Control() {
        this(null);
    }

    Control(ElementContainer parent) {
        // The node is created only here. Object.clone in memberwiseClone copies this reference, so
        // a new clone at first shares a node whose ControlNode still points at the original
        // Control.
        node = new Control.ControlNode(this, parent);
    }

    //  Start internal properties

    ElementContainer getNode() {
        return node;
    }

    //  Start Node class

    class ControlNode extends ElementContainer {

        private Control control;

        ControlNode(Control control, ElementContainer parent) {
            super(control.getClassName(), parent);
            this.control = control;
        }

        @Override
        boolean isDefault() {
            return control.isDefault();
        }

        @Override
        protected String getNodeName() {
            // Appends the live sort index in brackets, for example "[0]" after setIX(0).
            return super.getNodeName() + StringUtil.format("[{0}]",
                    new Object[]{Integer.valueOf(control.getIX())});
        }
    }

    //  Start Internal methods

    String getClassName() {
        return "Control";
    }

    /**
     * Checks whether this Control still has all its default values
     */
    boolean isDefault() {
        // All thirteen conditions must hold; startIndex, endIndex, tags and listeners are not
        // tested.
        return "".equals(this.name)
                && "".equals(this.nameU)
                && this.controlId == 0x80000000
                && this.del == 0
                && this.ix == 0x80000000
                && this.xPosition.isUndefined()
                && this.yPosition.isUndefined()
                && this.xDynamic.isUndefined()
                && this.yDynamic.isUndefined()
                && this.xConnectionType.isUndefined()
                && this.yConnectionType.isUndefined()
                && this.glueFlag.isUndefined()
                && this.prompt.isUndefined();
    }

    //  Start API methods

    //  Start attributes

    /**
     * get the name attribute
     */
    public String getName() {
        return name;
    }

    /**
     * set the name attribute
     */
    public void setName(String value) {
        name = value;
    }

    public String getNameU() {
        return nameU;
    }

    public void setNameU(String value) {
        nameU = value;
    }

    public int getID() {
        return controlId;
    }

    /**
     * the ID of this Control
     */
    public void setID(int value) {
        controlId = value;
    }

    public int getIX() {
        return ix;
    }

    /**
     * the sort index of this Control
     */
    public void setIX(int value) {
        ix = value;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int value) {
        del = value;
    }

    //  Start sub-child

    public Dimension2 getX() {
        return xPosition;
    }

    /**
     * Setters store the given object as is, so a caller that keeps that reference can change this
     * control's value afterwards.
     */
    public void setX(Dimension2 value) {
        xPosition = value;
    }

    public Dimension2 getY() {
        return yPosition;
    }

    public void setY(Dimension2 value) {
        yPosition = value;
    }

    public Dimension2 getXDyn() {
        return xDynamic;
    }

    public void setXDyn(Dimension2 value) {
        xDynamic = value;
    }

    public Dimension2 getYDyn() {
        return yDynamic;
    }

    public void setYDyn(Dimension2 value) {
        yDynamic = value;
    }

    public ConType getXCon() {
        return xConnectionType;
    }

    public void setXCon(ConType value) {
        xConnectionType = value;
    }

    public ConType getYCon() {
        return yConnectionType;
    }

    public void setYCon(ConType value) {
        yConnectionType = value;
    }

    public AutoGenSetting canGlue() {
        return glueFlag;
    }

    public void setCanGlue(AutoGenSetting value) {
        glueFlag = value;
    }

    public Str2Value getPrompt() {
        return prompt;
    }

    public void setPrompt(Str2Value value) {
        prompt = value;
    }

    void addListener(FormatState listener) {
        // Creates the list on the first call; later calls go straight to ByteListUtil.addItem with
        // the existing list.
        if (listeners == null) {
            listeners = new ArrayList();
        }
        ByteListUtil.addItem(listeners, listener);
    }

    @Override
    public Object deepClone() throws Exception {
        // Object.clone makes a field-by-field shallow copy; CloneHelper.cloneMembers then
        // processes that copy before it is returned.
        Object clone = this.memberwiseClone();
        CloneHelper.cloneMembers(clone);
        return clone;
    }

    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            // Because Control implements Cloneable, Object.clone does not throw here unless clone
            // is overridden; the catch turns the checked exception into an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }


}
