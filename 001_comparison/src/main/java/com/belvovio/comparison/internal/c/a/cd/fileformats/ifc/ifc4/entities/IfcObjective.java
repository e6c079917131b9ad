/*
 * Holds the attributes of a constraint entity: a collection of benchmark constraints, a
 * logical-operator enum, an objective enum and a label qualifier. Each attribute is a plain field
 * with a getter and setter and no validation, so any value, including null, is stored and returned
 * unchanged. The AttributeOrder annotations number every getter and setter separately, from 0 to 7
 * in the order they are declared.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcattributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcattributes.ElementType;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcLogicalOperatorEnum;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcObjectiveEnum;

/**
 * <p>
 * ENTITY: IfcObjective.
 */
public class IfcObjective extends IfcConstraint {
    /**
     * IfcObjective is itself an IfcConstraint, so this collection may hold other objectives, which
     * allows constraints to nest.
     */
    private IfcCollection<IfcConstraint> benchmarkValues;
    private IfcLogicalOperatorEnum logicalAggregator;
    private IfcObjectiveEnum objectiveQualifier;
    private IfcLabel userDefinedQualifier;

    //region Properties

    /**
     * ATTRIBUTE: BenchmarkValues.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcConstraint.class)
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getBenchmarkValues")
    public final IfcCollection<IfcConstraint> getBenchmarkValues() {
        return benchmarkValues;
    }

    /**
     * ElementType is repeated on the setter. At runtime the generic parameter is erased, so
     * reflection on either method alone would see only IfcCollection, not its element type.
     */
    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcConstraint.class)
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setBenchmarkValues")
    public final void setBenchmarkValues(IfcCollection<IfcConstraint> value) {
        // Stores the caller's collection reference itself. Later changes made through that
        // reference show up in getBenchmarkValues.
        this.benchmarkValues = value;
    }

    /**
     * ATTRIBUTE: LogicalAggregator.
     */
    @AttributeOrder(value = 2)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getLogicalAggregator")
    public final IfcLogicalOperatorEnum getLogicalAggregator() {
        return logicalAggregator;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setLogicalAggregator")
    public final void setLogicalAggregator(IfcLogicalOperatorEnum value) {
        // No check ties this operator to the size or content of the benchmark collection; the two
        // are set independently.
        this.logicalAggregator = value;
    }

    /**
     * ATTRIBUTE: ObjectiveQualifier.
     */
    @AttributeOrder(value = 4)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getObjectiveQualifier")
    public final IfcObjectiveEnum getObjectiveQualifier() {
        return objectiveQualifier;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setObjectiveQualifier")
    public final void setObjectiveQualifier(IfcObjectiveEnum value) {
        this.objectiveQualifier = value;
    }

    /**
     * ATTRIBUTE: UserDefinedQualifier.
     */
    @AttributeOrder(value = 6)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getUserDefinedQualifier")
    public final IfcLabel getUserDefinedQualifier() {
        // Returns null until setUserDefinedQualifier is called, since no default label is
        // supplied.
        return userDefinedQualifier;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setUserDefinedQualifier")
    public final void setUserDefinedQualifier(IfcLabel value) {
        this.userDefinedQualifier = value;
    }

    //endregion
}
