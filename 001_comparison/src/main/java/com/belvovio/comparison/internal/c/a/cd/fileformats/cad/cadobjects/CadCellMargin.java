/*
 * A cell-margin object whose type name is set to CELLMARGIN on construction and which keeps its
 * margin values as an ItemList of CadCodeValue that starts empty.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.impl.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.impl.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.List;

/**
 * Represents CAD cad Cell Margin object class
 *
 */
@CadSerializable
public class CadCellMargin extends CadBaseObject {

	/**
	 * Gets or sets  the Margin values.
	 *
	 */
    private ItemList<CadCodeValue> cellMarginValueList;

	public CadCellMargin() {
		this.setTypeName(CadObjectTypeName.CELLMARGIN);
		this.cellMarginValueList = new ItemList<CadCodeValue>();
	}
	
    /**
     * Gets or sets  the Margin values.
     *
     */
	public List<CadCodeValue> getCellMarginValues() {
		// Converts the stored list through ItemList.toJava on each call; getCellMarginValueList
		// returns the stored list itself.
		return ItemList.toJava(this.getCellMarginValueList());
	}
	public ItemList<CadCodeValue> getCellMarginValueList() {
		return this.cellMarginValueList;
	}
	
	public void setCellMarginValues(List<CadCodeValue> value) {
		// ItemList.fromJava converts value, and the result replaces the stored list.
		setCellMarginValueList(ItemList.fromJava(value));
	}
	public void setCellMarginValueList(ItemList<CadCodeValue> value) {
		this.cellMarginValueList = value;
	}
	
    /**
     * The cast requires a CadObjectVisitor; any other visitor throws ClassCastException.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
