/*
 * Holds one connection record made of two names, an ID, a deletion flag, a sort index and six
 * Dimension2 values (X, Y and A through D), and ties it into the element tree through an inner
 * ConnectionABCDNode. The node asks the record itself for its default state and its sort index, so
 * the tree always sees current values rather than copies. ConnectionABCDCollection.add re-parents
 * the node when the record joins a collection. deepClone produces a copy whose node has no parent.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.lang.StringUtil;

public class ConnectionABCD {
    //  Start Private members

    private String name = "";
    private String nameU = "";
    /**
     * 0x80000000 (Integer.MIN_VALUE) marks the ID as unset; isDefault tests for exactly this
     * value, and the sort index below uses the same marker.
     */
    private int connectionId = 0x80000000;
    private int del = 0;
    // Sort index of this connection
    private int ix = 0x80000000;

    private ElementContainer node;
    /**
     * All six Dimension2 fields start from the same constructor arguments, and isDefault requires
     * each of them to still report isUndefined.
     */
    private Dimension2 xPosition = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 yPosition = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 pointA = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 pointB = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 pointC = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    private Dimension2 pointD = new Dimension2(-Double.MAX_VALUE, 0x80000000);

    //  Start Constructors

    public ConnectionABCD() {
        // The public constructor passes a null parent; the node receives its parent later, when a
        // collection's add calls setParent.
        this(null);
    }

    ConnectionABCD(ElementContainer parent) {
        // Passing this lets the node read isDefault and getIX live instead of holding copied
        // values.
        node = new ConnectionABCD.ConnectionABCDNode(this, parent);
    }

    //  Start internal properties

    ElementContainer getNode() {
        return node;
    }

    //  Start Node class

    class ConnectionABCDNode extends ElementContainer {

        private ConnectionABCD connection;

        ConnectionABCDNode(ConnectionABCD connection, ElementContainer parent) {
            super(connection.getClassName(), parent);
            this.connection = connection;
        }

        @Override
        boolean isDefault() {
            return connection.isDefault();
        }

        @Override
        protected String getNodeName() {
            // Appends the current sort index in brackets to the base node name, so with IX set to
            // 4 the suffix is "[4]"; the index is read on each call, so a later setIX changes the
            // name.
            return super.getNodeName() + StringUtil.format("[{0}]",
                    new Object[]{Integer.valueOf(connection.getIX())});
        }
    }

    //  Start Internal methods

    String getClassName() {
        return "ConnectionABCD";
    }

    boolean isDefault() {
        // True only while every field still holds its starting value: both names empty, ID and IX
        // at 0x80000000, Del 0 and all six positions undefined. Setting any one of them, even Name
        // to a non-empty string, makes the record non-default.
        return "".equals(name)
                && "".equals(nameU)
                && connectionId == 0x80000000
                && del == 0
                && ix == 0x80000000
                && this.xPosition.isUndefined()
                && this.yPosition.isUndefined()
                && this.pointA.isUndefined()
                && this.pointB.isUndefined()
                && this.pointC.isUndefined()
                && this.pointD.isUndefined();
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

    public Dimension2 getA() {
        return pointA;
    }

    public Dimension2 getB() {
        return pointB;
    }

    public Dimension2 getC() {
        return pointC;
    }

    public Dimension2 getD() {
        return pointD;
    }

    /**
     * The copy comes from the public constructor, so its node has no parent. Each Dimension2 ends
     * up as its own deepClone, while the scalars and name strings are assigned directly.
     */
    public Object deepClone() throws Exception {
        ConnectionABCD clone = new ConnectionABCD();
        clone.xPosition = new Dimension2(-Double.MAX_VALUE, 0x80000000);
        clone.xPosition = (Dimension2) this.xPosition.deepClone();
        clone.yPosition = new Dimension2(-Double.MAX_VALUE, 0x80000000);
        clone.yPosition = (Dimension2) this.yPosition.deepClone();
        clone.pointA = new Dimension2(-Double.MAX_VALUE, 0x80000000);
        clone.pointA = (Dimension2) this.pointA.deepClone();
        clone.pointB = new Dimension2(-Double.MAX_VALUE, 0x80000000);
        clone.pointB = (Dimension2) this.pointB.deepClone();
        clone.pointC = new Dimension2(-Double.MAX_VALUE, 0x80000000);
        clone.pointC = (Dimension2) this.pointC.deepClone();
        clone.pointD = new Dimension2(-Double.MAX_VALUE, 0x80000000);
        clone.pointD = (Dimension2) this.pointD.deepClone();
        clone.del = this.del;
        clone.ix = this.ix;
        clone.setID(this.getID());
        clone.setName(this.getName());
        clone.setNameU(this.getNameU());

        return clone;
    }
}
