/*
 * Marks a connected face set as closed, adding no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.ClosedShellMarker;

public class IfcClosedShell extends IfcConnectedFaceSet implements ClosedShellMarker {
}
