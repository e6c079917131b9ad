/*
 * Records six force limits for a structural connection condition: tension and compression along
 * each of X, Y and Z. Each limit has its own field with a getter and setter. The accessors are
 * numbered 0 to 11 in field order, getter before setter, so every getter takes an even order and
 * every setter an odd one. For example, compression in Y is the fifth field (index 4), giving
 * getter order 2×4=8 and setter order 9.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.ifcattributes.Attribute;
import com.belvovio.comparison.internal.vendor.bundled.cad.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.bundled.cad.fileformats.ifc.ifc4.types.IfcForceMeasure;

public class IfcFailureConnectionCondition extends IfcStructuralConnectionCondition
 {

    /**
     * Tension limits along X, Y and Z; each is an object reference and stays null until its setter
     * runs.
     */
    private IfcForceMeasure tensionFailureX;
    private IfcForceMeasure tensionFailureY;
    private IfcForceMeasure tensionFailureZ;
    /**
     * Compression limits along X, Y and Z, held the same way as the tension ones.
     */
    private IfcForceMeasure compressionFailureX;
    private IfcForceMeasure compressionFailureY;
    private IfcForceMeasure compressionFailureZ;

    @Attribute
    @AttributeOrder(value = 0)
    @ExposedName(value = "getTensionFailureX")
    public final IfcForceMeasure getTensionFailureX(){
        return tensionFailureX;
    }

    @Attribute
    @AttributeOrder(value = 1)
    @ExposedName(value = "setTensionFailureX")
    public final void setTensionFailureX(IfcForceMeasure value){
        // Stores the value as given; no setter here checks sign, magnitude or null.
        tensionFailureX = value;
    }

    @Attribute
    @AttributeOrder(value = 2)
    @ExposedName(value = "getTensionFailureY")
    public final IfcForceMeasure getTensionFailureY(){
        return tensionFailureY;
    }

    @Attribute
    @AttributeOrder(value = 3)
    @ExposedName(value = "setTensionFailureY")
    public final void setTensionFailureY(IfcForceMeasure value){
        tensionFailureY = value;
    }

    @Attribute
    @AttributeOrder(value = 4)
    @ExposedName(value = "getTensionFailureZ")
    public final IfcForceMeasure getTensionFailureZ(){
        return tensionFailureZ;
    }

    @Attribute
    @AttributeOrder(value = 5)
    @ExposedName(value = "setTensionFailureZ")
    public final void setTensionFailureZ(IfcForceMeasure value){
        tensionFailureZ = value;
    }

    @Attribute
    @AttributeOrder(value = 6)
    @ExposedName(value = "getCompressionFailureX")
    public final IfcForceMeasure getCompressionFailureX(){
        // Compression accessors continue the numbering after the three tension pairs, starting at
        // 6 with X.
        return compressionFailureX;
    }

    @Attribute
    @AttributeOrder(value = 7)
    @ExposedName(value = "setCompressionFailureX")
    public final void setCompressionFailureX(IfcForceMeasure value){
        compressionFailureX = value;
    }

    @Attribute
    @AttributeOrder(value = 8)
    @ExposedName(value = "getCompressionFailureY")
    public final IfcForceMeasure getCompressionFailureY(){
        return compressionFailureY;
    }

    @Attribute
    @AttributeOrder(value = 9)
    @ExposedName(value = "setCompressionFailureY")
    public final void setCompressionFailureY(IfcForceMeasure value){
        compressionFailureY = value;
    }

    @Attribute
    @AttributeOrder(value = 10)
    @ExposedName(value = "getCompressionFailureZ")
    public final IfcForceMeasure getCompressionFailureZ(){
        // Last pair in the sequence: getter order 10 and setter order 11, the highest in this
        // class.
        return compressionFailureZ;
    }

    @Attribute
    @AttributeOrder(value = 11)
    @ExposedName(value = "setCompressionFailureZ")
    public final void setCompressionFailureZ(IfcForceMeasure value){
        compressionFailureZ = value;
    }
}
