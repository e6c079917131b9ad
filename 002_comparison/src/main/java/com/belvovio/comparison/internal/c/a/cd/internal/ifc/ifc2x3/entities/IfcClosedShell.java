package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 A particular kind of the IfcConnectedFaceSet is the IfcClosedShell, a set of faces, that form an enclosed or oriented surface, if all edges are shared by exactly two different faces.
 
*/
public class IfcClosedShell extends IfcConnectedFaceSet implements b
{
}
