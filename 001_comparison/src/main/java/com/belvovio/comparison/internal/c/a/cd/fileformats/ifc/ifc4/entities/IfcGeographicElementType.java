package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.shared.metadata.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGeographicElementTypeEnum;

/// <summary>
    /// An IfcGeographicElementType defines the common attributes of occurrences of IfcGeographicElement 
    /// to which the type object is assigned.
    /// </summary>
    public class IfcGeographicElementType extends IfcElementType
    {
        /**
         * Starts null and has no default, so a type whose predefined type was never set returns
         * null from the getter.
         */
        private IfcGeographicElementTypeEnum predefinedType;

        /// <summary>
        /// Specifies the type of the Geographic Element occurrence according to which type specific properties are assigned.
        /// </summary>
        @AttributeOrder(value = 0) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getPredefinedType")
        public final IfcGeographicElementTypeEnum getPredefinedType()
        {
            return predefinedType;
        }
        /**
         * Each setter takes the attribute order right after its getter, so this pair uses orders 0
         * and 1.
         */
        @AttributeOrder(value = 1) @Attribute @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setPredefinedType")
        public final void setPredefinedType(IfcGeographicElementTypeEnum value)
        {
            predefinedType = value;
        }
    }
