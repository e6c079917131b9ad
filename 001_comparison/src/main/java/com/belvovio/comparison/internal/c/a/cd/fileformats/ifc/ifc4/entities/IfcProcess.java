/*
 * Models an abstract IFC process entity that stores two plain attributes, an identification and a
 * long description, and derives three inverse relationships by scanning the owning model. Each
 * derived method asks getModel().findAll for instances of one relationship class and keeps those
 * whose process reference equals this object. No result is cached here, so each call rebuilds the
 * collection from the model's current contents. Each anonymous predicate routes the untyped
 * invoke(Object) through a typed helper that casts the item and compares. AttributeOrder numbers
 * run in one sequence across getters, setters and derived members, 0 through 6.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.libs.drawing.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Derived;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.ExposedName;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcText;

/**
* <summary>Defines an action or event that alters the form, properties, or contents of other products.</summary>
* <remarks>
* <para>IfcProcess is an abstract supertype of related process types.</para>
* </remarks>
*/
public abstract class IfcProcess extends IfcObject
{
    /**
     * Both fields start null and are stored exactly as passed to their setters, so the getters
     * return null until a value is assigned.
     */
    private IfcIdentifier identification;
    private IfcText longDescription;
    
    /**
    * A Label that indicates the process instance.
    */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName("getIdentification")
    public final IfcIdentifier getIdentification()
    {
        return this.identification;
    }
    
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName("setIdentification")
    public final void setIdentification(IfcIdentifier value)
    {
        this.identification = value;
    }
    
    /**
    * A longer explanation of the process instance.
    */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName("getLongDescription")
    public final IfcText getLongDescription()
    {
        return this.longDescription;
    }
    
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName("setLongDescription")
    public final void setLongDescription(IfcText value)
    {
        this.longDescription = value;
    }
    
    /**
    * Reference to a sequence relationship for which this process is predecessor, defining the precedence of processes.
    */
    @AttributeOrder(order = 4)
    @Derived
    @ExposedName("isPredecessorTo")
    public final IfcCollection<IfcRelSequence> isPredecessorTo()
    {
        // Scans every IfcRelSequence in the model. For example, with sequences A->B and B->C,
        // calling this on B returns only B->C, because only there is B the relating process.
        return getModel().<IfcRelSequence>findAll(IfcRelSequence.class, new IfcPredicate()
        {
            @ExposedName("invoke")
            public boolean matchesRelatingProcess(IfcRelSequence sq)
            {
                // Calls equals on the relationship's relating process directly, so every
                // IfcRelSequence in the model must have that reference set, or a
                // NullPointerException is raised instead of the entry being skipped.
                return sq.getRelatingProcess().equals(IfcProcess.this);
            }

            @Override
            @ExposedName("invoke")
            public boolean invoke(Object item)
            {
                // The cast holds for items of the class passed to findAll; any other item would
                // raise ClassCastException.
                return matchesRelatingProcess((IfcRelSequence) item);
            }
        });
    }
    
    /**
    * Reference to a sequence relationship for which this process is successor, defining the precedence of processes.
    */
    @AttributeOrder(order = 5)
    @Derived
    @ExposedName("isSuccessorFrom")
    public final IfcCollection<IfcRelSequence> isSuccessorFrom()
    {
        // Mirrors isPredecessorTo on the related side. With A->B and B->C, calling this on B
        // returns A->B.
        return getModel().<IfcRelSequence>findAll(IfcRelSequence.class, new IfcPredicate()
        {
            @ExposedName("invoke")
            public boolean matchesRelatedProcess(IfcRelSequence sq)
            {
                // Carries the same non-null requirement, here on the related process of every
                // sequence in the model.
                return sq.getRelatedProcess().equals(IfcProcess.this);
            }

            @Override
            @ExposedName("invoke")
            public boolean invoke(Object item)
            {
                return matchesRelatedProcess((IfcRelSequence) item);
            }
        });
    }
    
    /**
    * Assignment relationships whose relating process is this process.
    */
    @AttributeOrder(order = 6)
    @Derived
    @ExposedName("getOperatesOn")
    public final IfcCollection<IfcRelAssignsToProcess> getOperatesOn()
    {
        return getModel().<IfcRelAssignsToProcess>findAll(IfcRelAssignsToProcess.class, new IfcPredicate()
        {
            @ExposedName("invoke")
            public boolean matchesRelatingProcessValue(IfcRelAssignsToProcess atp)
            {
                // Unwraps the relating-process reference with getValue before comparing, so both
                // the reference and its value must be non-null for every IfcRelAssignsToProcess in
                // the model.
                return atp.getRelatingProcess().getValue().equals(IfcProcess.this);
            }

            @Override
            @ExposedName("invoke")
            public boolean invoke(Object item)
            {
                return matchesRelatingProcessValue((IfcRelAssignsToProcess) item);
            }
        });
    }
}
