/*
 * Represents one connection record: names, ID, deletion flag, sort index, X/Y position, X/Y
 * direction, an IntProperty type, an AutoGenSetting and a prompt, all starting at values that
 * isDefault treats as unset. An inner ConnectionNode links the record into the element tree,
 * deferring default checks to the record and naming itself by its sort index. deepClone yields a
 * parentless copy without tags or listeners. copyForDiagram keeps the parent and shares tags and
 * listeners. ConnectionCollection.add assigns a sort index when none is set.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.binary.records.common.lang.collections.ByteListUtil;

import java.util.ArrayList;

public class Connection {

    //  Start Private members

    private String name = "";
    private String nameU = "";
    /**
     * 0x80000000 is the unset marker for the ID and for IX below; ConnectionCollection.add
     * replaces an IX still at this value.
     */
    private int connectionId = 0x80000000;
    private int del = 0;
    // Sort index of this connection
    private int ix = 0x80000000;

    private ElementContainer node;
    private Dimension2 xPosition = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 yPosition = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 dirXValue = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 dirYValue = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    /**
     * isDefault needs type.isUndefined(); copyForDiagram turns an undefined type into 0.
     */
    private IntProperty type = new IntProperty(0x80000000);

    private AutoGenSetting autoGen = new AutoGenSetting(0, 0x80000000);

    private Str2Value prompt = new Str2Value("");

    /**
     * deepClone does not copy tags or listeners, so both stay null on that copy; copyForDiagram
     * passes both lists across by reference.
     */
    ArrayList tags = null;

    ArrayList listeners = null;

    //  Start Constructors

    public Connection() {
        this(null);
    }

    Connection(ElementContainer parent) {
        node = new Connection.ConnectionNode(this, parent);
    }

    //  Start internal properties

    ElementContainer getNode() {
        return node;
    }

    //  Start Node class

    class ConnectionNode extends ElementContainer {

        private Connection connection;

        ConnectionNode(Connection connection, ElementContainer parent) {
            super(connection.getClassName(), parent);
            this.connection = connection;
        }

        @Override
        boolean isDefault() {
            return connection.isDefault();
        }

        @Override
        protected String getNodeName() {
            // The suffix is the live sort index in brackets, for example "[1]" for IX 1.
            return super.getNodeName() + StringUtil.format("[{0}]",
                    new Object[]{Integer.valueOf(connection.getIX())});
        }
    }

    //  Start Internal methods

    String getClassName() {
        return "Connection";
    }

    boolean isDefault() {
        // There are twelve conditions; tags and listeners are not tested, so a connection with
        // only listeners added still counts as default.
        return "".equals(this.name)
                && "".equals(this.nameU)
                && this.connectionId == 0x80000000
                && this.del == 0
                && this.ix == 0x80000000
                && this.xPosition.isUndefined()
                && this.yPosition.isUndefined()
                && this.dirXValue.isUndefined()
                && this.dirYValue.isUndefined()
                && this.type.isUndefined()
                && this.autoGen.isUndefined()
                && this.prompt.isUndefined();
    }

    //  Start API methods

    public String getName() {
        return name;
    }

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
        return connectionId;
    }

    public void setID(int value) {
        connectionId = value;
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int value) {
        del = value;
    }

    public Dimension2 getX() {
        return xPosition;
    }

    public Dimension2 getY() {
        return yPosition;
    }

    public Dimension2 getDirX() {
        return dirXValue;
    }

    public Dimension2 getDirY() {
        return dirYValue;
    }

    public IntProperty getType() {
        return type;
    }

    public AutoGenSetting getAutoGen() {
        return autoGen;
    }

    public Str2Value getPrompt() {
        return prompt;
    }

    void addListener(FormatState listener) {
        // Creates the list only when none exists. If copyForDiagram has already shared a non-null
        // list, the listener lands in the list that both connections see.
        if (listeners == null) {
            listeners = new ArrayList();
        }
        ByteListUtil.addItem(listeners, listener);
    }

    public Object deepClone() throws Exception {
        // The public constructor gives the copy a null parent, so it has no parent until a
        // collection's add sets one.
        Connection clone = new Connection();

        clone.xPosition = new Dimension2(-Double.MAX_VALUE, 0x80000000);
        clone.xPosition = (Dimension2) this.xPosition.deepClone();

        clone.yPosition = new Dimension2(-Double.MAX_VALUE, 0x80000000);
        clone.yPosition = (Dimension2) this.yPosition.deepClone();

        clone.dirXValue = new Dimension2(-Double.MAX_VALUE, 0x80000000);
        clone.dirXValue = (Dimension2) this.dirXValue.deepClone();

        clone.dirYValue = new Dimension2(-Double.MAX_VALUE, 0x80000000);
        clone.dirYValue = (Dimension2) this.dirYValue.deepClone();

        clone.type = new IntProperty(0x80000000);
        clone.type = (IntProperty) this.type.deepClone();

        clone.autoGen = new AutoGenSetting(0, 0x80000000);
        clone.autoGen = (AutoGenSetting) this.autoGen.deepClone();

        clone.prompt = new Str2Value("");
        clone.prompt = (Str2Value) this.prompt.deepClone();

        clone.del = this.del;
        clone.ix = this.ix;
        clone.setName(this.getName());
        clone.setID(this.getID());
        clone.nameU = this.getNameU();

        return clone;
    }

    // Copies this connection under the parent of its node; undefined directions and type become 0
    Connection copyForDiagram() throws Exception {
        Connection clone = new Connection(this.getNode().getParent());

        clone.xPosition = (Dimension2) this.xPosition.deepClone();

        clone.yPosition = (Dimension2) this.yPosition.deepClone();

        clone.dirXValue = (Dimension2) this.dirXValue.deepClone();
        // Only an undefined direction is replaced; a direction that is already defined keeps its
        // cloned value.
        if (clone.dirXValue.isUndefined())
            clone.dirXValue.setValue(0.0);

        clone.dirYValue = (Dimension2) this.dirYValue.deepClone();
        if (clone.dirYValue.isUndefined())
            clone.dirYValue.setValue(0.0);

        clone.type = (IntProperty) this.type.deepClone();
        if (clone.type.isUndefined())
            clone.type.setValue(0);

        clone.autoGen = (AutoGenSetting) this.autoGen.deepClone();

        clone.prompt = (Str2Value) this.prompt.deepClone();

        clone.del = this.del;
        clone.ix = this.ix;
        clone.setName(this.getName());
        clone.setID(this.getID());
        clone.nameU = this.getNameU();
        // These are the same ArrayList objects, not copies: while they are non-null, a listener
        // added through either connection is visible through both.
        clone.tags = this.tags;
        clone.listeners = this.listeners;

        return clone;
    }


}
