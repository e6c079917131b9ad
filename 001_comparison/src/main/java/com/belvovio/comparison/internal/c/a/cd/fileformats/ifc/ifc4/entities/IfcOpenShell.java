package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.OpenShellAccess;

/**
 * <p>
 * ENTITY: IfcOpenShell.
 */
public class IfcOpenShell extends IfcConnectedFaceSet implements OpenShellAccess {
}
