package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A structural curve connection joins more than one structural curve member endwise or joins the end of the curve member to an intermediate point along another curve member. For example a beam is joined at either end to a column. The polygonal angles subtended may be any or the sum of these angles be anything other than 360 degrees. Where required for maximum descriptive power, relative eccentricities may be expressed for each connected member.
 */
public class IfcStructuralCurveConnection extends IfcStructuralConnection
    implements IfcEntity
{
}
