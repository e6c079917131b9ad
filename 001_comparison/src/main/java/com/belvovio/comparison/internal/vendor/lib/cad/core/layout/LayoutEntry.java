/*
 * Holds one layout's data in final fields: the layout, its block table and block entity, and the
 * entities resolved for it by LayoutBuilder.
 */
package com.belvovio.comparison.internal.vendor.lib.cad.core.layout;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBlockEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadLayout;
import com.belvovio.comparison.internal.vendor.lib.cad.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.comparison.internal.collections3.EntityCollection;

public class LayoutEntry {

	public final CadLayout layout;
	/**
	 * Either the block's own entity list or a filtered copy of the image's top-level entities.
	 */
	public final EntityCollection<CadEntityBase> entities;
	public final CadBlockTableObject blockTable;
	public final CadBlockEntity blockEntity;
	/**
	 * When built by LayoutBuilder, at most one of modelSpace and paperSpace is true.
	 */
	public final boolean modelSpace;
	public final boolean paperSpace;

	public LayoutEntry(CadLayout layout, EntityCollection<CadEntityBase> entities, CadBlockTableObject blockTable,
			CadBlockEntity blockEntity, boolean modelSpace, boolean paperSpace) {
		this.layout = layout;
		this.entities = entities;
		this.blockTable = blockTable;
		this.blockEntity = blockEntity;
		this.modelSpace = modelSpace;
		this.paperSpace = paperSpace;
	}

}
