package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.shared.metadata.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.shared.attributes.Derived;
import com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;

/// <summary>
    /// The IfcGroup corresponds to a general group object and its assignment to object occurrences. 
    /// It can be used as an anchor for different groups (composite pattern) structuring any objectified relationship.
    /// </summary>
    public class IfcGroup extends IfcObject
    {
        /// <summary>
        /// The relationships that assign objects to this group.
        /// </summary>
        @AttributeOrder(value = 0) @Derived @com.belvovio.comparison.internal.c.a.cd.shared.interop.ExposedName(value = "isGroupedBy")
        public final IfcCollection<IfcRelAssignsToGroup> isGroupedBy()
        {
            // Membership is not stored on the group. Each call searches every IfcRelAssignsToGroup
            // in the model and keeps those whose relating group equals this group, so several
            // assignment relationships all come back.
            return getModel().findAll(
                IfcRelAssignsToGroup.class,
                new IfcPredicate()
                {
                    @ExposedName(value = "invoke")
                    public boolean relatesToGroup(IfcRelAssignsToGroup item)
                    {
                        return item.getRelatingGroup().equals(IfcGroup.this);
                    }

                    @Override
                    @ExposedName(value = "invoke")
                    public boolean invoke(Object item)
                    {
                        // The cast assumes findAll passes only IfcRelAssignsToGroup items, the
                        // class it was given.
                        return relatesToGroup((IfcRelAssignsToGroup) item);
                    }
                }
            );
        }
    }
