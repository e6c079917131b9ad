/*
 * Describes an opening-type subtraction feature with an enumerated predefined type and one derived
 * relationship. The type is a plain stored field. The fillings are looked up when asked, by
 * scanning the model for IfcRelFillsElement entities whose relating opening element is this
 * instance.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcattributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcattributes.Derived;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcOpeningElementTypeEnum;

/**
 * <p>
 * ENTITY: IfcOpeningElement.
 */
public class IfcOpeningElement extends IfcFeatureElementSubtraction {
    /**
     * Null until setPredefinedType is called. The setter accepts any value without checks.
     */
    private IfcOpeningElementTypeEnum predefinedType;

    //region Properties

    /**
     * ATTRIBUTE: PredefinedType.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getPredefinedType")
    public final IfcOpeningElementTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcOpeningElementTypeEnum value) {
        this.predefinedType = value;
    }

    /**
     * DERIVE: IfcRelFillsElement[] hasFillings();.
     */
    @AttributeOrder(value = 2)
    @Derived
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "hasFillings")
    public final IfcCollection<IfcRelFillsElement> hasFillings() {
        // Creates a new predicate on each call and stores no result on the element. An empty
        // collection means no filling relationship names this opening.
        return getModel().findAll(IfcRelFillsElement.class, new IfcPredicate() {
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(IfcRelFillsElement ifcRelFillsElement) {
                // Compares from the relationship's side, so the match uses the relating opening
                // element's equals. IfcOpeningElement.this is needed because a plain this would be
                // the predicate.
                return ifcRelFillsElement.getRelatingOpeningElement().equals(IfcOpeningElement.this);
            }

            @Override
            @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "invoke")
            public boolean invoke(Object item) {
                // Casts each candidate, relying on findAll supplying only IfcRelFillsElement
                // instances.
                return invoke((IfcRelFillsElement) item);
            }
        });
    }

    //endregion
}
