/*
 * A break-data object that sets its type name to BREAKDATA on construction and holds a list of
 * lists of CadParameter, plus three nullable attributes tagged with the breakDataMarker subclass
 * string. The nested list is kept as an ItemList of ItemList. The java.util.List accessors rebuild
 * the outer list on every call and convert each inner list, while getBreakPointRefs and
 * setBreakPointRefs pass the stored reference through unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadRangeMarker;
import com.belvovio.comparison.internal.c.a.cd.impl.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.impl.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

@CadSerializable
public class CadBreakData extends CadBaseObject {


	private static final String breakDataMarker = "AcDbBreakData";
	

    private ItemList<ItemList<CadParameter>> breakPointRefs;
    
    public CadBreakData() {
        // The type name is fixed here so callers need not set it, and the outer list starts empty.
        setTypeName(CadObjectTypeName.BREAKDATA);
        breakPointRefs = new  ItemList<ItemList<CadParameter>>();
    }
	
    
    
	
	/**
	 * 
	 * @return the breakPointRefList
	 */
	public final List<List<CadParameter>> getBreakPointRefList() {
		// A new outer list is built on each call, so adding to or removing from it leaves
		// breakPointRefs unchanged; each inner list goes through ItemList.toJava.
		List<List<CadParameter>> breakPoints = new ItemList<List<CadParameter>>();
        for (ItemList<CadParameter> breakPoint : getBreakPointRefs()) {
        	breakPoints.add(ItemList.toJava(breakPoint));
        }
        return breakPoints;
	}
    public final ItemList<ItemList<CadParameter>> getBreakPointRefs() {
		return breakPointRefs;
	}
	
	/**
	 * 
	 * @param value the breakPointRefList to set
	 */
	public final void setBreakPointRefList(List<List<CadParameter>> value) {
		ItemList<ItemList<CadParameter>> newBreakPointRefs = new ItemList<ItemList<CadParameter>>();
		// Iterating a null value throws NullPointerException before breakPointRefs is touched; an
		// empty value results in an empty outer list.
		for (List<CadParameter> breakPoint : value) {
			newBreakPointRefs.addItem(ItemList.fromJava(breakPoint));
		}
		// The stored list is replaced only after every inner list has been converted.
		setBreakPointRefs(newBreakPointRefs);
	}
	public final void setBreakPointRefs(ItemList<ItemList<CadParameter>> value) {
		breakPointRefs = value;
	}


	/**
	 * Short.MIN_VALUE means unset: getAttribute070 returns null for it, and setAttribute070(null)
	 * stores it. Example: setAttribute070((short) 3) reads back as 3.
	 */
	private short zz_Attribute070 = Short.MIN_VALUE;

	/**
	 * 
	 * @return the zz_Attribute070
	 */
	@CadPropertyAlias(name = "getAttribute070")
	@CadFlagMarker(code = 70, mode = 1, subclass = breakDataMarker)
	public final Short getAttribute070() {
		return Short.MIN_VALUE == zz_Attribute070 ? null : zz_Attribute070;
	}

	/**
	 * 
	 * @param value the zz_Attribute070 to set
	 */
	@CadPropertyAlias(name = "setAttribute070")
	@CadFlagMarker(code = 70, mode = 1, subclass = breakDataMarker)
	public final void setAttribute070(Short value) {
		zz_Attribute070 = value == null ? Short.MIN_VALUE : value.shortValue();
	}

	/**
	 * Null means unset; no sentinel is needed for a String.
	 */
	private String zz_Attribute330;

	/**
	 * 
	 * @return the zz_Attribute330
	 */
	@CadPropertyAlias(name = "getAttribute330")
	@CadNamedMarker(code = 330, mode = 1, subclass = breakDataMarker)
	public final String getAttribute330() {
		return zz_Attribute330;
	}

	/**
	 * 
	 * @param value the zz_Attribute330 to set
	 */
	@CadPropertyAlias(name = "setAttribute330")
	@CadNamedMarker(code = 330, mode = 1, subclass = breakDataMarker)
	public final void setAttribute330(String value) {
		zz_Attribute330 = value;
	}

	/**
	 * Integer.MIN_VALUE is the unset marker, so both setAttribute090(null) and
	 * setAttribute090(Integer.MIN_VALUE) read back as null.
	 */
	private int zz_Attribute090 = Integer.MIN_VALUE;

	/**
	 * 
	 * @return the zz_Attribute090
	 */
	@CadPropertyAlias(name = "getAttribute090")
	@CadRangeMarker(code = 90, mode = 1, subclass = breakDataMarker)
	public final Integer getAttribute090() {
		return Integer.MIN_VALUE == zz_Attribute090 ? null : zz_Attribute090;
	}

	/**
	 * 
	 * @param value the zz_Attribute090 to set
	 */
	@CadPropertyAlias(name = "setAttribute090")
	@CadRangeMarker(code = 90, mode = 1, subclass = breakDataMarker)
	public final void setAttribute090(Integer value) {
		zz_Attribute090 = value == null ? Integer.MIN_VALUE : value.intValue();
	}

    /**
     * The cast requires the visitor to be a CadObjectVisitor; any other visitor throws
     * ClassCastException before any visit.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
