package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Deadline;
import com.belvovio.comparison.internal.c.a.cd.f.p.TypeNames;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

/**
 * The IfcPropertyTemplate class defines the generic concept of property definitions that can be assigned to the IfcPropertyDefinition classes (IfcPropertySet and IfcComplexProperty). This class is provided in support of Property reuse.
 *
 */
public abstract class IfcPropertyTemplate extends IfcPropertyTemplateDefinition {
    /**
     * Complex property templates that contain this template.
     */
    @Order(value = 0)
    @Deadline
    public final IfcCollection<IfcComplexPropertyTemplate> getPartOfComplexTemplate() {
        // Scans all IfcComplexPropertyTemplate instances on every call. Templates whose template
        // collection is null are skipped before contains is called.
        return getModel().filter(IfcComplexPropertyTemplate.class, new IfcPredicate() {
            public boolean matches(IfcComplexPropertyTemplate m) {
                return (!TypeNames.areEqual(m.hasPropertyTemplates(), null)) && m.hasPropertyTemplates().contains(IfcPropertyTemplate.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcComplexPropertyTemplate) o);
            }
        });
    }
    /**
     * Property set templates that contain this template.
     */
    @Order(value = 1)
    @Deadline
    public final IfcCollection<IfcPropertySetTemplate> getPartOfPsetTemplate() {
        // Same scan over IfcPropertySetTemplate. One template can sit in several sets, so the
        // result can hold more than one entry.
        return getModel().filter(IfcPropertySetTemplate.class, new IfcPredicate() {
            public boolean matches(IfcPropertySetTemplate m) {
                return (!TypeNames.areEqual(m.hasPropertyTemplates(), null)) && m.hasPropertyTemplates().contains(IfcPropertyTemplate.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcPropertySetTemplate) o);
            }
        });
    }
}
