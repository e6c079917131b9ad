package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier;

/**
 * A property that groups other properties under a usage name. Because it extends IfcProperty and
 * its elements are typed IfcProperty, complex properties can contain further complex properties.
 */
public class IfcComplexProperty extends IfcProperty {
    /**
     * Description of the use of the complex property that can be used to further define the collection.
     */
    private IfcIdentifier usageName;
    /**
     * Simple properties or complex properties as subordinated property elements.
     */
    private IfcCollection<IfcProperty> properties;
    
    /**
     * Description of the use of the complex property that can be used to further define the collection.
     */
    @Attribute
    @AttributeOrder(0)
    @ExposedName("getUsageName")
    public final IfcIdentifier getUsageName() {
        return this.usageName;
    }

    /**
     * Description of the use of the complex property that can be used to further define the collection.
     */
    @Attribute
    @AttributeOrder(1)
    @ExposedName("setUsageName")
    public final void setUsageName(IfcIdentifier usageName) {
        this.usageName = usageName;
    }

    /**
     * Simple properties or complex properties as subordinated property elements.
     */
    @Attribute
    @ElementType(IfcProperty.class)
    @AttributeOrder(2)
    @ExposedName("hasProperties")
    public final IfcCollection<IfcProperty> hasProperties() {
        // Despite its has prefix, this is a plain stored attribute, not a derived query. It
        // returns the collection itself, or null if none was set.
        return this.properties;
    }

    /**
     * Simple properties or complex properties as subordinated property elements.
     */
    @Attribute
    @ElementType(IfcProperty.class)
    @AttributeOrder(3)
    @ExposedName("setProperties")
    public final void setProperties(IfcCollection<IfcProperty> properties) {
        // Keeps the collection by reference, with no copy and no check on its contents or on null.
        this.properties = properties;
    }

}
