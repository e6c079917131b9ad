/*
 * Abstract base for two-point block parameters, with two optional shorts and a replaceable
 * CadParameter list. The shorts are tagged with codes 280 and 281 under the AcDbBlockParameter
 * marker. Each short is stored as a primitive, and -32768 (Short.MIN_VALUE) means absent: the
 * setters turn null into that value and the getters turn it back into null. The initializer and
 * constructor set every field to its absent or empty state before any subclass constructor body
 * runs.
 */
package com.belvovio.comparison.internal.cadcore.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.cadcore.base.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.cadcore.base.common.MemberAlias;
import com.belvovio.comparison.internal.cadcore.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList;

public abstract class CadBlock2PtParameters extends CadBlockElement {

    @CadShortAttribute(code = 280, kind = 1, subclass = SUBCLASS_MARKER2)
    @MemberAlias(name = "getAttribute280")
    public final Short getAttribute280() {
        // The sentinel is also a legal short, so a stored -32768 cannot be told apart from null.
        // For example, setAttribute280((short) -32768) reads back as null.
        if (-32768 == attribute280)
            return null;
        return (Short) attribute280;
    }

    @CadShortAttribute(code = 280, kind = 1, subclass = SUBCLASS_MARKER2)
    @MemberAlias(name = "setAttribute280")
    public final void setAttribute280(Short value) {
        // The conditional has type short because -32768 is a constant that fits in a short, so no
        // cast is needed. Any non-null value is unboxed and stored as is.
        attribute280 = (value == null) ? -32768 : value;
    }

    @CadShortAttribute(code = 281, kind = 1, subclass = SUBCLASS_MARKER2)
    @MemberAlias(name = "getAttribute281")
    public final Short getAttribute281() {
        if (-32768 == attribute281)
            return null;
        return (Short) attribute281;
    }

    @CadShortAttribute(code = 281, kind = 1, subclass = SUBCLASS_MARKER2)
    @MemberAlias(name = "setAttribute281")
    public final void setAttribute281(Short value) {
        // Works the same way as setAttribute280, but on its own field.
        attribute281 = (value == null) ? -32768 : value;
    }


    private ItemList<CadParameter> block2PtParameters;

    /**
     * Final, like every accessor here, so subclasses cannot change how this list is read or
     * replaced.
     */
    public final java.util.List<CadParameter> getBlock2PtParameterList() {
        return com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.toJava(getBlock2PtParameters());
    }

    public final com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> getBlock2PtParameters() {
        return block2PtParameters;
    }

    public final void setBlock2PtParameterList(java.util.List<CadParameter> value) {
        setBlock2PtParameters(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList.fromJava(value));
    }

    public final void setBlock2PtParameters(com.belvovio.comparison.internal.cadcore.util.collections.generic.ItemList<CadParameter> value) {
        block2PtParameters = value;
    }


    {
        // Uses the final setter, and runs before the constructor body below.
        setBlock2PtParameters(new ItemList<CadParameter>());
    }

    /**
     * Subclass marker
     */
    private static final String SUBCLASS_MARKER2 = "AcDbBlockParameter";
    /**
     * Set to the sentinel in the constructor. Left at the Java default of 0, it would read back as
     * a real value instead of null.
     */
    private short attribute280;
    private short attribute281;

    /**
     * Public even though the class is abstract, so in practice only subclass constructors can call
     * it.
     */
    public CadBlock2PtParameters() {
        attribute280 = -32768;
        attribute281 = -32768;
    }
}
