/*
 * Stores one closed shell as the outer attribute. It can be read through the typed getOuter and
 * setOuter pair, or through getOuterFromInterface, which ManifoldSolidBrepAccess requires and
 * which delegates to getOuter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ClosedShellAccess;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ManifoldSolidBrepAccess;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.naming.ExposedName;

public class IfcManifoldSolidBrep extends IfcSolidModel implements ManifoldSolidBrepAccess
{
	private IfcClosedShell outer;

	// Interface view of the Outer attribute.
	@Override
	@AttributeOrder (0)
	@ExposedName ("getOuterFromInterface_internalized")
	public final ClosedShellAccess getOuterFromInterface()
	{
		// The interface view has no @Attribute tag, and its @AttributeOrder of 0 comes before the
		// getter's 2. Both return the same object, which is null until setOuter runs.
		return getOuter();
	}

	@AttributeOrder (2)
	@Attribute
	@ExposedName ("getOuter")
	public final IfcClosedShell getOuter()
	{
		return this.outer;
	}

	@AttributeOrder (3)
	@Attribute
	@ExposedName ("setOuter")
	public final void setOuter(IfcClosedShell value)
	{
		this.outer = value;
	}
}
