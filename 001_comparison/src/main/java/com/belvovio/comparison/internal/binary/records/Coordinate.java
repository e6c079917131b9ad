/*
 * Abstract base for indexed coordinate records. Subclasses supply the node, the sort index and the
 * deletion flag. The base provides visitor dispatch, a listener list created on demand, and
 * cloning through Object.clone plus CloneHelper.cloneMembers.
 */
package com.belvovio.comparison.internal.binary.records;

import com.belvovio.comparison.internal.binary.records.common.lang.DeepCloneable;
import com.belvovio.comparison.internal.binary.records.common.lang.collections.ByteListUtil;

import java.util.ArrayList;

public abstract class Coordinate implements DeepCloneable, Cloneable {

    abstract ElementContainer getNode();

    //  Start Internal methods

    abstract public int getIX();

    abstract public void setIX(int value);

    abstract public int getDel();

    abstract public void setDel(int value);

    void accept(ShapeVisitor visitor) throws Exception {
        // this has the static type Coordinate here, so the visitor overload for Coordinate is
        // chosen whatever the concrete subclass is.
        visitor.visit(this);
    }

    ArrayList tags = null;

    ArrayList listeners = null;

    void addListener(FormatState listener) {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        ByteListUtil.addItem(listeners, listener);
    }

    @Override
    public Object deepClone() throws Exception {
        Object clone = this.memberwiseClone();
        CloneHelper.cloneMembers(clone);
        return clone;
    }

    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }


}
