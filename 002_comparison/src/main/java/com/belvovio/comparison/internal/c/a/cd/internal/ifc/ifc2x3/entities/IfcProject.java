/*
 * Describes a project through its long name, phase and unit assignment, in addition to what it
 * inherits from IfcObject. Each attribute has a plain getter, and its OrderAttribute value fixes
 * its position among the attributes.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLabel;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.model.IfcEntity;

/**
 * Определение проекта, обеспечивающее контекст для объектов конструкции.
 */
public class IfcProject
        extends
        IfcObject
        implements IfcEntity {
    /**
     * May be null; the getter returns the stored value unchanged.
     */
    private IfcLabel longName;
    private IfcLabel phase;
    /**
     * Units that apply to values throughout the project.
     */
    private IfcUnitAssignment unitsInContext;

    /*открытые атрибуты*/

    /**
     * Полное имя проекта.
     */
    @OrderAttribute(value = 0)
    public IfcLabel getLongName() {
        return this.longName;
    }

    /**
     * Фаза проекта.
     */
    @OrderAttribute(value = 2)
    public IfcLabel getPhase() {
        return this.phase;
    }

    /**
     * Единицы измерения, используемые в проекте.
     */
    @OrderAttribute(value = 7)
    public IfcUnitAssignment getUnitsInContext() {
        return this.unitsInContext;
    }
}
