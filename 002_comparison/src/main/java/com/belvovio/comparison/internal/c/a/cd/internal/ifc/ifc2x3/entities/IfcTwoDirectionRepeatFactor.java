package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 IfcTwoDirectionRepeatFactor defines the repetition of the pattern in two directions of a curve. The [RepeatFactor] in the IfcOneDirectionRepeatFactor is interpreted as cyclic repetition.  In two dimensions the set of repeat factors shall be of the form {b (k1+ m A)}, k= 0,n1, m=0,n2. This enables application of the HATCHing and POINT STYLE features to geometric objects with two directions. For example motif ornaments in tiling, or members used in trusses which have motif shaped cross sections.
 </summary>
*/

public class IfcTwoDirectionRepeatFactor extends IfcOneDirectionRepeatFactor implements IfcEntity
{
}
