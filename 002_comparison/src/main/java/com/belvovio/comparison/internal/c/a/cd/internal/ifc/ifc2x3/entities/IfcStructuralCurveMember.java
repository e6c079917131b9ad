package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A structural curve member is a structural member adopting a long slender form and segmented into elements by two or more points along its length. In building structures examples are a continuous beam, mullion, purlin that may be broken into more than one element. Also in shipbuilding or offshore structures example would be primary longitudinal or cross member, stringer or sleeper. The form of structural curve member as considered here is such that sections normal to its axis can be assumed to remain plane. The representation may involve either a single or multiple keyed connection geometry.
 */
public class IfcStructuralCurveMember extends IfcStructuralMember
    implements IfcEntity
{
}
