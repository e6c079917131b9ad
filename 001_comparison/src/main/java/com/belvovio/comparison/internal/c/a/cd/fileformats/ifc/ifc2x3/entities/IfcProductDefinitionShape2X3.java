/*
 * Answers two reverse lookups for a shape definition by scanning the model: the products whose
 * representation is this shape, and the shape aspects that name this shape as the one they are
 * part of. Neither list is stored; each call filters the model again.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;

public class IfcProductDefinitionShape2X3 extends IfcProductRepresentation2X3 {
    @MethodAnnotation
    @ModelMethod(order = 0)
    public final IfcCollection<IfcProduct2X3> getShapeOfProduct() {
        // Products with a null representation are skipped; a product whose representation is some
        // other shape object is kept only if that object equals this one.
        return getModel().filter(IfcProduct2X3.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object item) {
                return matchesProduct((IfcProduct2X3) item);
            }

            public boolean matchesProduct(IfcProduct2X3 item) {
                return !ObjectUtils.referenceEquals(item.getRepresentation(), null) && (item.getRepresentation().equals(IfcProductDefinitionShape2X3.this));
            }
        });
    }

    @MethodAnnotation
    @ModelMethod(order = 1)
    public final IfcCollection<IfcShapeAspect2X3> hasShapeAspects() {
        // Same filter over IfcShapeAspect2X3, matching on getPartOfProductDefinitionShape instead.
        return getModel().filter(IfcShapeAspect2X3.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object item) {
                return matchesShapeAspect((IfcShapeAspect2X3) item);
            }

            public boolean matchesShapeAspect(IfcShapeAspect2X3 item) {
                return !ObjectUtils.referenceEquals(item.getPartOfProductDefinitionShape(), null) && (item.getPartOfProductDefinitionShape().equals(IfcProductDefinitionShape2X3.this));
            }
        });
    }
}
