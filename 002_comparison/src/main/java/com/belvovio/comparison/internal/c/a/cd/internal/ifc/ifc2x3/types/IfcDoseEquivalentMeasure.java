/*
 * Empty class implementing IfcType; it declares no fields, constructors or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.libs.formats.cad.internal.model.IfcType;

public class IfcDoseEquivalentMeasure implements IfcType {


}
