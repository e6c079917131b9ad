package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.c.a.cd.impl.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.impl.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * Represents CAD cad CellStyle object class
 *
 */
@CadSerializable
public class CadCellStyle extends CadBaseObject {

	/**
	 * Gets or sets  the 90.
	 *
	 */
    private int zz_Attribute091 = Integer.MIN_VALUE;

	/**
	 * Gets or sets  the 90.
	 *
	 */
	@CadPropertyAlias(name = "getAttribute090")
	@CadRangeMarker(code = 90, mode = 1, subclass = "")
	public final Integer getAttribute090() {
		// Integer.MIN_VALUE is the "unset" marker. setAttribute090(null) stores it and this getter
		// returns null, and a stored Integer.MIN_VALUE also reads back as null.
		return Integer.MIN_VALUE == zz_Attribute091 ? null : zz_Attribute091;
	}

	/**
	 * Gets or sets  the 90.
	 *
	 */
	@CadPropertyAlias(name = "setAttribute090")
	@CadRangeMarker(code = 90, mode = 1, subclass = "")
	public final void setAttribute090(Integer value) {
		zz_Attribute091 = value == null ? Integer.MIN_VALUE : value.intValue();
	}

	/**
	 * Gets or sets  the 91.
	 *
	 */
    private int zz_Attribute090 = Integer.MIN_VALUE;

	/**
	 * Gets or sets  the 91.
	 *
	 */
	@CadPropertyAlias(name = "getAttribute091")
	@CadRangeMarker(code = 91, mode = 1, subclass = "")
	public final Integer getAttribute091() {
		// Follows the same sentinel rule, using its own backing field separate from the one above.
		return Integer.MIN_VALUE == zz_Attribute090 ? null : zz_Attribute090;
	}

	/**
	 * Gets or sets  the 91.
	 *
	 */
	@CadPropertyAlias(name = "setAttribute091")
	@CadRangeMarker(code = 91, mode = 1, subclass = "")
	public final void setAttribute091(Integer value) {
		zz_Attribute090 = value == null ? Integer.MIN_VALUE : value.intValue();
	}

	/**
	 * Gets or sets  the 300 attribute.
	 *
	 */
    private String zz_Attribute300;

	/**
	 * Gets or sets  the 300 attribute.
	 *
	 */
	@CadPropertyAlias(name = "getAttribute300")
	@CadNamedMarker(code = 300, mode = 1, subclass = "")
	public final String getAttribute300() {
		return zz_Attribute300;
	}

	/**
	 * Gets or sets  the 300 attribute.
	 *
	 */
	@CadPropertyAlias(name = "setAttribute300")
	@CadNamedMarker(code = 300, mode = 1, subclass = "")
	public final void setAttribute300(String value) {
		zz_Attribute300 = value;
	}

	/**
	 * Gets or sets  the cell format object.
	 *
	 */
    private CadTableFormat tableFormat;

	/**
	 * Gets or sets  the cell format object.
	 *
	 */
	public final CadTableFormat getTableFormat() {
		// Unlike the three attributes above, this carries no group-code marker, and it starts
		// null.
		return tableFormat;
	}

	/**
	 * Gets or sets  the cell format object.
	 *
	 */
	public final void setTableFormat(CadTableFormat value) {
		tableFormat = value;
	}

    /**
     * Throws ClassCastException unless the visitor is a CadObjectVisitor.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
