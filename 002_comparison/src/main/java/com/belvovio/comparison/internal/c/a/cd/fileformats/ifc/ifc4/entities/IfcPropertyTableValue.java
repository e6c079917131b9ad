package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCurveInterpolationEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcUnit;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcValue;

/**
 * A simple property having an optional list of defining values and an optional list of defined values of some measure type plus an optional units.
 * Each value in DefinedValues corresponds to the value in DefiningValues at the same index in the lists.
 *
 */
public class IfcPropertyTableValue extends IfcSimpleProperty {
    /**
     * definingValues and definedValues are parallel lists: the item at index i of one pairs with
     * index i of the other. For example, defining [10, 20, 30] with defined [1.5, 2.0, 2.8] gives
     * the pairs (10, 1.5), (20, 2.0) and (30, 2.8). The setters do not check that both lists have
     * the same size.
     */
    private IfcCollection<IfcValue> definingValues;
    private IfcCollection<IfcValue> definedValues;
    private IfcText expression;
    private IfcUnit definingUnit;
    /**
     * definingUnit applies to the defining values. definedUnit overrides a unit set above the
     * property for the defined values.
     */
    private IfcUnit definedUnit;
    private IfcCurveInterpolationEnum curveInterpolation;
    /**
     * The values of that the defined values depend on.
     */
    @Order(value = 0)
    @Property
    @ItemType(value = IfcValue.class)
    @Accessor(value = "getDefiningValues")
    public final IfcCollection<IfcValue> getDefiningValues() {
        return this.definingValues;
    }
    /**
     * The values of that the defined values depend on.
     *
     * @param value Modified value.
     */
    @Order(value = 1)
    @Property
    @ItemType(value = IfcValue.class)
    @Accessor(value = "setDefiningValues")
    public final void setDefiningValues(IfcCollection<IfcValue> value) {
        // Replaces the whole list by reference. Set both lists together so the pairing by index
        // stays aligned.
        this.definingValues = value;
    }
    /**
     * The values that define the property.
     */
    @Order(value = 2)
    @Property
    @ItemType(value = IfcValue.class)
    @Accessor(value = "getDefinedValues")
    public final IfcCollection<IfcValue> getDefinedValues() {
        return this.definedValues;
    }
    /**
     * The values that define the property.
     *
     * @param value Modified value.
     */
    @Order(value = 3)
    @Property
    @ItemType(value = IfcValue.class)
    @Accessor(value = "setDefinedValues")
    public final void setDefinedValues(IfcCollection<IfcValue> value) {
        // Stored by reference with no length check against definingValues.
        this.definedValues = value;
    }
    /**
     * Optional textual representation of the complete expression definition.
     */
    @Order(value = 4)
    @Property
    @Accessor(value = "getExpression")
    public final IfcText getExpression() {
        return this.expression;
    }
    /**
     * Optional textual representation of the complete expression definition.
     *
     * @param value Modified value.
     */
    @Order(value = 5)
    @Property
    @Accessor(value = "setExpression")
    public final void setExpression(IfcText value) {
        // Text only. It is never evaluated, so it can disagree with the value lists.
        this.expression = value;
    }
    /**
     * Optional unit of the defining value.
     */
    @Order(value = 6)
    @Property
    @Accessor(value = "getDefiningUnit")
    public final IfcUnit getDefiningUnit() {
        return this.definingUnit;
    }
    /**
     * Optional unit of the defining value.
     *
     * @param value Modified value.
     */
    @Order(value = 7)
    @Property
    @Accessor(value = "setDefiningUnit")
    public final void setDefiningUnit(IfcUnit value) {
        this.definingUnit = value;
    }
    /**
     * Unit as an optional override for a unit defined at the level above the property.
     */
    @Order(value = 8)
    @Property
    @Accessor(value = "getDefinedUnit")
    public final IfcUnit getDefinedUnit() {
        return this.definedUnit;
    }
    /**
     * Unit as an optional override for a unit defined at the level above the property.
     *
     * @param value Modified value.
     */
    @Order(value = 9)
    @Property
    @Accessor(value = "setDefinedUnit")
    public final void setDefinedUnit(IfcUnit value) {
        this.definedUnit = value;
    }
    /**
     * The optional attribute CurveInterpolation specifies the type of interpolation between the DefiningValues.
     */
    @Order(value = 10)
    @Property
    @Accessor(value = "getCurveInterpolation")
    public final IfcCurveInterpolationEnum getCurveInterpolation() {
        return this.curveInterpolation;
    }
    /**
     * The optional attribute CurveInterpolation specifies the type of interpolation between the DefiningValues.
     *
     * @param value Modified value.
     */
    @Order(value = 11)
    @Property
    @Accessor(value = "setCurveInterpolation")
    public final void setCurveInterpolation(IfcCurveInterpolationEnum value) {
        // Stored only. This class performs no interpolation between DefiningValues.
        this.curveInterpolation = value;
    }
}
