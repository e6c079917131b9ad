/*
 * Abstract base for owned CAD objects that stores a type name, which subclasses set, and a list of
 * child objects. The list is held as an ItemList. The java.util.List getter and setter convert
 * through ItemList.toJava and ItemList.fromJava, while the ItemList accessors hand out or replace
 * the stored reference directly.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.impl.casting.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

@CadSerializable
public abstract class CadBaseObject extends CadOwnedObjectBase {

    private CadObjectTypeName typeName;
    /**
     * Starts empty, so getChildObjectList does not return null until a setter stores null.
     */
    private ItemList<CadObjectBase> childObjects = new ItemList<CadObjectBase>();

    
    /**
     * Returns the CAD Objects type name.
     *
     * @return returns type name
     */
    public final CadObjectTypeName getTypeName() {
        return typeName;
    }

    public final void setTypeName(CadObjectTypeName value) {
        typeName = value;
    }

    /**
     * Returns Sub objects in the drawing.
     *
     * @return returns the list of sub objects
     */
    public final List<CadObjectBase> getChildObjects() {
        return ItemList.toJava(getChildObjectList());
    }

    public final ItemList<CadObjectBase> getChildObjectList() {
        return childObjects;
    }

    public final void setChildObjects(List<CadObjectBase> value) {
        setChildObjectList(ItemList.fromJava(value));
    }

    public final void setChildObjectList(ItemList<CadObjectBase> value) {
        childObjects = value;
    }

    @Override
    public void copyFrom(CadObjectBase obj) {
        super.copyFrom(obj);
        // Only typeName is carried over from another CadBaseObject; this object's child list keeps
        // its current contents.
        CadBaseObject cadObj = TypeUtils.asType(obj, CadBaseObject.class);
        if (cadObj != null) {
            this.typeName = cadObj.typeName;
        }
    }
}
