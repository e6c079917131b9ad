package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDocumentInformationRelationship allows a relationship between document information resources.</para>
*/
public class IfcDocumentInformationRelationship implements IfcEntity
{
}
