package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDocumentReference is an external reference to a document.</para>
*/
public class IfcDocumentReference extends IfcExternalReference implements IfcEntity
{
}
