/*
 * Holds the elements of a geometric set as a typed collection and also exposes them as a
 * collection of the wider IIfcSelect interface, which is the SelectElementsHolder method it
 * overrides. getElementsAsInterfaces builds that view with select on the stored collection,
 * mapping each element to itself, so it reflects whatever setElements last stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.shared.metadata.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.shared.metadata.SelectElementsHolder;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGeometricSetSelect;

/// <summary>
    /// A geometric set is a set of points, curves and/or surfaces.
    /// </summary>
    public class IfcGeometricSet extends IfcGeometricRepresentationItem implements SelectElementsHolder
    {
        /**
        * Returns elements as collection of interface types
        */
        @Override
        @AttributeOrder(value = 0)
        @ExposedName(value = "getElementsFromInterface_internalized")
        public final IfcCollection<IIfcSelect> getElementsAsInterfaces()
        {
            // The mapping is an identity: IfcGeometricSetSelect is assignable to IIfcSelect, so
            // each element is returned unchanged and only its static type widens. The elements
            // must already be set, because select is called directly on the result of getElements.
            IfcCollection<IIfcSelect> resElements = getElements().<IIfcSelect>select(IIfcSelect.class, new IfcSelectPredicate()
            {
                @ExposedName(value = "invoke")
                public IIfcSelect asSelect(IfcGeometricSetSelect item)
                {
                    return item;
                }

                // The Object overload casts to IfcGeometricSetSelect and delegates, so an element
                // of another type would throw ClassCastException.
                @Override
                @ExposedName(value = "invoke")
                public Object invoke(Object item)
                {
                    return asSelect((IfcGeometricSetSelect) item);
                }
            });
            return resElements;
        }

        private IfcCollection<IfcGeometricSetSelect> elements;

        /// <summary>
        /// The points (and/or curves, surfaces) defining the geometric set.
        /// </summary>
        @AttributeOrder(value = 2) @Attribute @ElementType(value = IfcGeometricSetSelect.class) @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "getElements")
        public final IfcCollection<IfcGeometricSetSelect> getElements()
        {
            return elements;
        }
        @AttributeOrder(value = 3) @Attribute @ElementType(value = IfcGeometricSetSelect.class) @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "setElements")
        public final void setElements(IfcCollection<IfcGeometricSetSelect> value)
        {
            // The setter assigns the caller's collection reference, so later changes made through
            // that reference show up in both getElements and the interface view.
            elements = value;
        }
    }
