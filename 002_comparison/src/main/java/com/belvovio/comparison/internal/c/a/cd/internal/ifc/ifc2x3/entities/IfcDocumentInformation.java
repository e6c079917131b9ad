package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDocumentInformation entity specifies the metadata (name, version, owner, etc.) of an information resource.</para>
*/
public class IfcDocumentInformation implements IfcEntity
{
}
