/*
 * Models a CAD object that holds a timestamp plus three lists: string labels, string aliases and
 * integer codes. The constructor sets the type name and gives each list an empty instance. The
 * lists are then read and replaced through getter and setter pairs, and accept dispatches to a
 * CadObjectVisitor.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.aliases.CadPropertyAliasHolder;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.vendor.drawing.cad.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;
import com.belvovio.comparison.internal.collections3.ItemList;

public class LayerIndex extends CadBaseObject {
	public LayerIndex() {
		setTypeName(CadObjectTypeName.LAYER_INDEX);
		// All three lists start empty so a fresh object can be appended to directly, and each
		// setter swaps the reference without copying.
		setLabels(new ItemList<String>());
		setAliases(new ItemList<String>());
		setCodes(new ItemList<Integer>());
	}

	/**
	 * Annotated with an alias and an operation entry; timestamp defaults to 0.0, and this class
	 * exposes no setter for it.
	 */
	@CadPropertyAliasHolder(name = "getTimestamp")
	@CadOperation(minVersion = 0x28, maxVersion = 0, name = "AcDbIndex")
	public final double getTimestamp() {
		return timestamp;
	}

	public final ItemList<String> getLabels() {
		return labels;
	}

	public final void setLabels(ItemList<String> value) {
		labels = value;
	}

	public final ItemList<String> getAliases() {
		return aliases;
	}

	public final void setAliases(ItemList<String> value) {
		aliases = value;
	}

	public final ItemList<Integer> getCodes() {
		return codes;
	}

	public final void setCodes(ItemList<Integer> value) {
		codes = value;
	}

	@Override
	public void accept(CadVisitor visitor) {
		((CadObjectVisitor) visitor).visit(this);
	}

	private double timestamp;
	private ItemList<String> labels;
	private ItemList<String> aliases;
	private ItemList<Integer> codes;
}
