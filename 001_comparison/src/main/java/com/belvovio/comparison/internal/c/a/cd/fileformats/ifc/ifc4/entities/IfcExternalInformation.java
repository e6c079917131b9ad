/*
 * Abstract subclass of IfcEntity that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.IfcEntity;

public abstract class IfcExternalInformation extends IfcEntity {
}
