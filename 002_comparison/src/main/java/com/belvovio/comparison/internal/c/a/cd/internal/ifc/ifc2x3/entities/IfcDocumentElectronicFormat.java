package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.core.IfcEntity;

/**
* <para>The IfcDocumentElectronicFormat describes the electronic format of a document.</para>
*/
public class IfcDocumentElectronicFormat implements IfcEntity
{
}
