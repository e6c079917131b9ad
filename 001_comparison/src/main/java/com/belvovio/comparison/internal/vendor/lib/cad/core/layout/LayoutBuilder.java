/*
 * Builds a LayoutMap from the renderer's CAD image by turning each layout record into a
 * LayoutEntry holding its resolved entity list. Records with code 2, or whose block has entities,
 * use the block's own entity list. Other records get a filtered copy of the image's top-level
 * entities. Each entry is stored under its record name, and the entry with code 0 also becomes the
 * model layout. An image with no layout records gives an empty map with no model layout.
 */
package com.belvovio.comparison.internal.vendor.lib.cad.core.layout;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBlockRecord;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.vendor.lib.cad.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class LayoutBuilder {

	public static LayoutMap build(CadImageRenderer renderer) {
		EntityCollection<CadEntityBase> entityList;
		CadImage image = renderer.getCadImage();
		LayoutEntry modelLayout = null;
		Dictionary<String, LayoutEntry> lst = new Dictionary<String, LayoutEntry>();
		if (image.getLayoutRecords() == null) {
			return new LayoutMap(lst, null);
		}
		for (CadBlockRecord rc : image.getLayoutRecords()) {
			// 0 marks model space, 1 paper space
			if (rc.color == 2) {
				entityList = rc.blockEntity.entityList();
			} else if (rc.blockEntity != null && rc.blockEntity.getEntities().size() > 0) {
				entityList = rc.blockEntity.entityList();
			} else {

				// Removals act on this new list filled from image.entities, not on the image's own
				// collection.
				ItemList<CadEntityBase> entities = new ItemList<CadEntityBase>();
				entities.addRange(image.entities);
				for (int i = 0; i < entities.size(); i++) {
					boolean toDelete = false;
					// An entity with a soft owner set, for a record that has a block table, is
					// kept only when that owner equals the table's handle. Otherwise model-space
					// entities stay only for code 0 and paper-space entities only for code 1, and
					// any other space mode is kept.
					if (entities.get_Item(i).isSoftOwnerSet() && rc.blockTable != null) {
						if (!StringUtils.areEqual(entities.get_Item(i).getSoftOwner(), rc.blockTable.getObjectHandle())) {
							toDelete = true;
						}
					} else {
						if (entities.get_Item(i).getSpaceMode() == CadEntitySpaceMode.ModelSpace) {
							if (rc.color != 0) {
								toDelete = true;
							}
						}
						if (entities.get_Item(i).getSpaceMode() == CadEntitySpaceMode.PaperSpace) {
							if (rc.color != 1) {
								toDelete = true;
							}
						}
					}
					if (toDelete) {
						entities.removeAt(i);
						// After removeAt the next element moves down into index i; stepping back
						// makes the loop test it too. Removing at 3 shifts element 4 to 3, and i
						// returns to 3.
						--i;
					}
				}
				entityList = ArrayUtils.toCollection(entities.toArray(new CadEntityBase[0]));
			}
			// Code 2 sets both flags false.
			LayoutEntry entry = new LayoutEntry(rc.layout, entityList, rc.blockTable, rc.blockEntity, rc.color == 0,
					rc.color == 1);
			// If several records have code 0, the last one wins.
			if (rc.color == 0) {
				modelLayout = entry;
			}

			// A record with a null or empty name is left out of the map but can still be the model
			// layout.
			if (!StringUtils.isNullOrEmpty(rc.name)) {
				lst.addItem(rc.name, entry);
			}

		}

		return new LayoutMap(lst, modelLayout);
	}

}
