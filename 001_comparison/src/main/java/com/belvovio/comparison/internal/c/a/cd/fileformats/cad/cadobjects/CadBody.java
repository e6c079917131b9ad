package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.impl.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.impl.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;

/**
 * Defines body entity.
 *
 */
@CadSerializable
public class CadBody extends CadObjectWithAcisData {

    /**
     * Gets the entity type name.
     *
     * @return CAD entity type name.
     */
    @Override
    public CadEntityTypeName getTypeName() {
        // Always BODY, whatever the entity holds.
        return CadEntityTypeName.BODY;
    }

    /**
     * Gets a modeler format version number (ACIS only).
     *
     */
    private short modelerFormatNumber;

    /**
     * Gets a modeler format version number (ACIS only).
     *
     */
	@CadPropertyAlias(name = "getModelerFormatNumber")
	@CadFlagMarker(code = 70, mode = 0, subclass = "AcDbModelerGeometry")
	public final short getModelerFormatNumber() {
		// This is a primitive short with no sentinel, unlike the nullable Short attributes of
		// other classes. An unset number reads as 0 and cannot be told from an explicit 0.
		return modelerFormatNumber;
	}

	/**
	 * Sets a modeler format version number (ACIS only).
	 *
	 */
	@CadPropertyAlias(name = "setModelerFormatNumber")
	@CadFlagMarker(code = 70, mode = 0, subclass = "AcDbModelerGeometry")
	public final void setModelerFormatNumber(short value) {
		// Stored as given, with no range check.
		modelerFormatNumber = value;
	}

    /**
     * Visits this entities with a visitor.
     *
     * @param visitor CAD visitor.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
