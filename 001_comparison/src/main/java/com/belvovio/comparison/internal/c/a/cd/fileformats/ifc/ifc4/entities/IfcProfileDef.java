/*
 * Describes a profile by its type and optional name, and derives two inverse relationships from
 * the owning model. These are the external-reference relationships that list this profile among
 * their related resource objects, and the profile-properties entities that point at it. Both
 * derived methods scan the model with findAll on each call. The external-reference check works in
 * two levels: for each relationship it maps the select-typed related objects to profile
 * definitions, then tests whether this instance is among them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.libs.drawing.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.libs.drawing.cad.core.model.ProfileAccess;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Derived;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.ExposedName;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcProfileTypeEnum;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcResourceObjectSelect;

/**
* <summary>Defines a profile to be used for geometric representation items or their treatment.</summary>
*/	
public class IfcProfileDef extends IfcEntity implements ProfileAccess
{    
    /**
     * Both fields start null, and their setters store values unchanged without checks.
     */
    private IfcProfileTypeEnum profileType;
    private IfcLabel profileName;
    
    /**
    * Type of Profile. Enumeration defined by IfcProfileTypeEnum.
    */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName("getProfileType")
    public final IfcProfileTypeEnum getProfileType()
    {
        return this.profileType;
    }    
    
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName("setProfileType")
    public final void setProfileType(IfcProfileTypeEnum value)
    {
        this.profileType = value;
    }
    
    /**
    * The optional name of the profile.
    */
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName("getProfileName")
    public final IfcLabel getProfileName()
    {
        return this.profileName;
    }
    
    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName("setProfileName")
    public final void setProfileName(IfcLabel value)
    {
        this.profileName = value;
    }
    
    /**
    * External reference relationships whose related resource objects include this profile.
    */
    @AttributeOrder(order = 5)
    @Derived
    @ExposedName("hasExternalReference")
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference()
    {
        // Outer scan: keeps each IfcExternalReferenceRelationship for which the inner
        // select-and-contains test below succeeds.
        return getModel().<IfcExternalReferenceRelationship>findAll(IfcExternalReferenceRelationship.class, new IfcPredicate()
        {
            @ExposedName("invoke")
            public boolean matchesRelatedResource(IfcExternalReferenceRelationship xrr)
            {
                // Maps every related resource object to either an IfcProfileDef or null, then asks
                // whether this profile is in the mapped collection. For example, [a material, this
                // profile, another profile] maps to [null, this, other], so the relationship is
                // kept, while [a material] maps to [null] and is dropped.
                return xrr.getRelatedResourceObjects().<Object>select(Object.class, new IfcSelectPredicate()
                {
                    @ExposedName("invoke")
                    public Object selectProfile(IfcResourceObjectSelect ros)
                    {
                        // Entries that are not profiles become null rather than being filtered
                        // out. This does not affect the result, because contains is only asked
                        // about this profile, which is never null.
                        return ros.isTypeOf(IfcProfileDef.class) ? ros.<IfcProfileDef>translateTo(IfcProfileDef.class) : null;                
                    }
                        
                    @Override
                    @ExposedName("invoke")
                    public Object invoke(Object item)
                    {
                        return selectProfile((IfcResourceObjectSelect)item);
                    }
                }).contains(IfcProfileDef.this);
            }

            @Override
            @ExposedName("invoke")
            public boolean invoke(Object item)
            {
                return matchesRelatedResource((IfcExternalReferenceRelationship) item);
            }
        });
    }
    
    /**
    * Profile properties whose profile definition is this profile.
    */
    @AttributeOrder(order = 6)
    @Derived
    @ExposedName("hasProperties")
    public final IfcCollection<IfcProfileProperties> hasProperties()
    {
        // Keeps each IfcProfileProperties whose profile definition equals this profile; several
        // entities can match.
        return getModel().<IfcProfileProperties>findAll(IfcProfileProperties.class, new IfcPredicate()
        {
            @ExposedName("invoke")
            public boolean matchesProfileDefinition(IfcProfileProperties pp)
            {
                // Calls equals on the stored profile definition, so every IfcProfileProperties in
                // the model must have one set, or the scan raises NullPointerException.
                return pp.getProfileDefinition().equals(IfcProfileDef.this);
            }

            @Override
            @ExposedName("invoke")
            public boolean invoke(Object item)
            {
                return matchesProfileDefinition((IfcProfileProperties) item);
            }
        });
    }
}
