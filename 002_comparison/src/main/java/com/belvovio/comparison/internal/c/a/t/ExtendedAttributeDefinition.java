/*
 * Describes one custom field of a project: its type id, names, formula, rollup setting and allowed
 * values. It also builds ExtendedAttribute instances bound to it. The type code and element kind
 * are derived from the type id on first read and cached, and the rollup calculator is created once
 * and reused. Attaching a project passes it to the formula and, for task-level rollups, registers
 * the definition with RollupRegistry. Equality and hashing use the type id alone.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.engines.office.tasks.private_.Collections.Generic.List;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.CloseableIterator;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.IntegerHelper;
import com.belvovio.comparison.internal.engines.office.tasks.private_.Exceptions.StringComparer2;
import com.belvovio.comparison.internal.engines.office.tasks.private_.runtime.IteratorUtils;

import java.util.Iterator;

public class ExtendedAttributeDefinition {
    /**
     * The defaults are maxMultiValues -1, restricted values, and an empty value list, so
     * collectOutlineValues can iterate right away.
     */
    ExtendedAttributeDefinition() {
        setMaxMultiValues(-1);
        setRestrictValues(true);
        setValues(new List<Value>());
    }

    public final ExtendedAttribute createExtendedAttribute() {
        // The new attribute has no stored text yet, so setAttributeDefinition converts nothing
        // here.
        ExtendedAttribute eattr = new ExtendedAttribute();
        eattr.setFieldId(getFieldId());
        eattr.setAttributeDefinition(this);
        return eattr;
    }

    private int typeId;
    private int cfType;

    public final int getCfType() {
        // The value 0 means not yet looked up. The mapping is read from the parent project and
        // type id and cached, so a mapping that returns 0 is looked up again on each call.
        if (this.cfType == 0) {
            this.cfType = CfTypeMapping.getInstance().getCfType(this.getParentProject(), this.getTypeId());
        }
        return this.cfType;
    }

    private int elementType;

    public final int getElementType() {
        // Cached like cfType. Task fields give 1, resource fields 2 and project fields 4, and ids
        // whose masked bits equal the tested pattern give 3. An id matching none stays 0 and is
        // tested again on the next call.
        if (this.elementType == 0) {
            if (FieldIdHelper.isTaskField(getTypeId())) {
                this.elementType = 1;
            } else if (FieldIdHelper.isResourceField(getTypeId())) {
                this.elementType = 2;
            } else if (FieldIdHelper.isProjectField(getTypeId())) {
                this.elementType = 4;
            } else if ((getTypeId() & 0xd400000) == 222298112) {
                this.elementType = 3;
            }
        }

        return this.elementType;
    }

    private String fieldId;

    public final String getFieldId() {
        return this.fieldId;
    }

    final int getTypeId() {
        return this.typeId;
    }

    private String fieldName;

    public final String getFieldName() {
        return this.fieldName;
    }

    private String alias;

    public final String getAlias() {
        return this.alias;
    }

    private boolean required;

    private FormulaEvaluator formula;

    final FormulaEvaluator getFormulaObject() {
        return this.formula;
    }

    public final String getFormula() {
        return this.formula != null ? this.formula.toString() : null;
    }

    private String lookupUid;

    public final String getLookupUid() {
        return this.lookupUid;
    }

    private int maxMultiValues;

    public final void setMaxMultiValues(int value) {
        this.maxMultiValues = value;
    }

    private String secondaryPid;

    public final String getSecondaryPid() {
        return this.secondaryPid;
    }

    private RollupCalculator rollupCache;

    private int rollupType;

    public final int getRollupType() {
        return this.rollupType;
    }

    final RollupCalculator getRollup() {
        // Returns null for rollup type 0. Otherwise it creates the calculator on the first call
        // and returns that same instance afterwards.
        if (this.getRollupType() == 0)
            return null;

        RollupCalculator result = this.rollupCache;
        if (result == null) {
            this.rollupCache = RollupCalculatorFactory.create(this);
            result = this.rollupCache;
        }
        return result;
    }

    private boolean restrictValues;

    public final void setRestrictValues(boolean value) {
        this.restrictValues = value;
    }

    private List<Value> values;

    final void setValues(List<Value> value) {
        this.values = value;
    }

    List<Value> getValues() {
        return this.values;
    }

    final List<OutlineValue> collectOutlineValues() {
        // Sized for all values but keeps only those that have an outline value.
        List<OutlineValue> result = new List<>(this.getValues().size());
        Iterator iterator = this.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                Value value = (Value) iterator.next();
                if (value.getOutlineValue() != null)
                    result.addItem(value.getOutlineValue());
            }
        } finally {
            if (IteratorUtils.isOfType(iterator, CloseableIterator.class))
                ((CloseableIterator) iterator).dispose();
        }
        return result;
    }

    private Project parentProject;

    public final Project getParentProject() {
        return this.parentProject;
    }

    final void setParentProject(Project value) {
        // The project is stored first because updateRollupOwner reads parentProject.
        this.parentProject = value;

        if (formula != null) {
            formula.setProject(this.parentProject);
        }

        if (this.getRollupType() != 0) {
            this.updateRollupOwner();
        }
    }

    private void updateRollupOwner() {
        // Registration happens only for task-level definitions (element type 1) that have a
        // project.
        if (this.rollupType != 0 && this.getElementType() == 1 && this.parentProject != null) {
            RollupRegistry.register(parentProject, this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        ExtendedAttributeDefinition other = IteratorUtils.safeCast(obj, ExtendedAttributeDefinition.class);
        // Definitions with the same type id are equal whatever their names or formulas, and
        // hashCode returns that id to match.
        return other != null && IntegerHelper.areEqual(this.getTypeId(), other.getTypeId());
    }

    @Override
    public int hashCode() {
        return this.getTypeId();
    }

    final boolean isFlagged() {
        return this.required;
    }

    final boolean matchesName(String value) {
        // Normalizes the alias and field name but compares them with value as given, so value must
        // already be normalized to match.
        return this.getAlias() != null && StringComparer2.areEqual(StringComparer2.normalize(this.getAlias()), value) || this.getFieldName() != null && StringComparer2.areEqual(StringComparer2.normalize(this.getFieldName()), value);
    }
}
