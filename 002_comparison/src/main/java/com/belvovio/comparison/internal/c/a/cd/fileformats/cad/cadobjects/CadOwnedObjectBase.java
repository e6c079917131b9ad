package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.imaging.cad.engine.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.engine.common.StringHelper;
import com.belvovio.comparison.internal.imaging.cad.engine.dxf.DxfStringValue;
import com.belvovio.comparison.internal.imaging.cad.engine.references.ObjectReference;
import com.belvovio.comparison.internal.imaging.cad.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.imaging.cad.lib.collections.generic.GenericList;

import java.util.List;

public abstract class CadOwnedObjectBase extends CadObjectBase {
    /**
     * Type name in DXF file.
     */
    private static final String dxfTypeName = "";

    /**
     * The reactor list starts empty, not null.
     */
    public CadOwnedObjectBase() {
        setReactorList(new GenericList<String>());
    }

    /**
     * Stored separately from reactorList. Nothing in this class keeps the count equal to the list
     * size.
     */
    private int numReactors;
    /**
     * Gets the number of reactors.
     *
     * @return the number of reactors
     */
    public final int getNumreactors() {
        return numReactors;
    }

    /**
     * Sets the number of reactors.
     *
     * @param value the number of reactors
     */
    public final void setNumreactors(int value) {
        numReactors = value;
    }

    /**
     * Gets the reactors
     *
     * @return the reactors
     */
    public final List<String> getReactors() {
        return GenericList.toJava(getReactorList());
    }

    private GenericList<String> reactorList;

    public final GenericList<String> getReactorList() {
        return reactorList;
    }

    public final void setReactors(List<String> value) {
        setReactorList(GenericList.fromJava(value));
    }

    /**
     * Sets the reactors
     *
     * @param value the reactors
     */
    public final void setReactorList(GenericList<String> value) {
        reactorList = value;
    }

    /**
     * Storage flag (Binary).
     */
    private boolean storageFlag;

    public boolean getStorageFlag() {
        return storageFlag;
    }

    public void setStorageFlag(boolean value) {
        storageFlag = value;
    }

    private String hardOwner;

    /**
     * Gets hard owner handle
     *
     * @return Hard owner handle
     */
    @Accessor(name = "getHardOwner")
    @DxfStringValue(code = 360, flags = 1, subclass = dxfTypeName)
    public final String getHardOwner() {
        return hardOwner;
    }

    /**
     * Sets hard owner handle
     *
     * @param value Hard owner handle
     */
    @Accessor(name = "setHardOwner")
    @DxfStringValue(code = 360, flags = 1, subclass = dxfTypeName)
    public final void setHardOwner(String value) {
        hardOwner = value;
    }

    private String softOwner;

    /**
     * Gets soft owner handle
     *
     * @return Soft owner handle
     */
    @Accessor(name = "getSoftOwner")
    @DxfStringValue(code = 330, flags = 1, subclass = dxfTypeName)
    public final String getSoftOwner() {
        return softOwner;
    }

    /**
     * Sets soft owner handle
     *
     * @param value Soft owner handle
     */
    @Accessor(name = "setSoftOwner")
    @DxfStringValue(code = 330, flags = 1, subclass = dxfTypeName)
    public final void setSoftOwner(String value) {
        softOwner = value;
    }

    /**
     * True only when the soft owner handle is neither null nor empty.
     */
    public final boolean isSoftOwnerSet() {
        return !StringHelper.isNullOrEmpty(getSoftOwner());
    }

    /**
     * Default type code 0. Not final, so subclasses can report their own code.
     */
    public int getTypeCode() {
        return 0;
    }

    /**
     * Object references, held apart from the hard and soft owner handle strings.
     */
    public final ObjectReference getPrimaryOwnerRef() {
        return primaryOwnerRef;
    }

    public final void setPrimaryOwnerRef(ObjectReference value) {
        primaryOwnerRef = value;
    }

    public final ObjectReference getSecondaryOwnerRef() {
        return secondaryOwnerRef;
    }

    public final void setSecondaryOwnerRef(ObjectReference value) {
        secondaryOwnerRef = value;
    }

    private ObjectReference primaryOwnerRef;
    private ObjectReference secondaryOwnerRef;

    /**
     * Copies base fields first, then the hard and soft owner handles. Reactors, the storage flag
     * and the owner references are not copied. A source that is not a CadOwnedObjectBase leaves
     * the handles unchanged.
     */
    @Override
    public void copyFrom(CadObjectBase source) {
        super.copyFrom(source);

        CadOwnedObjectBase ownedObjectBase = TypeUtils.safeCast(source, CadOwnedObjectBase.class);

        if (ownedObjectBase != null) //if the source is an owned object, copy its owner handles as well
        {
            setHardOwner(ownedObjectBase.getHardOwner());
            setSoftOwner(ownedObjectBase.getSoftOwner());
        }
    }
}
