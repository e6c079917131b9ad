/*
 * Links ObjectGroups of a GroupRegistry to a SheetModel. collectChildLinks finds or creates a
 * group per style entry, links it, then copies the model owner's settings into the collection.
 * linkByKey writes the collection's settings key onto the model and links only groups whose
 * identifier key is in the shape mapping.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.SheetModel;
import com.belvovio.comparison.internal.shapes.model.StyleEntry;

class ReferenceLinker {
	public static void collectChildLinks(GroupRegistry collection, SheetModel model, ChartFormatSettings context) {
		for (StyleEntry entry : model.getEntries()) {
			ObjectGroup target = collection.findOrCreate(entry.getProperties().getKey(), entry.getStyleName());
			LinkWriter.link(target, entry, context);
		}

		collection.getCollection().attachSettings(model.getOwner().getKey());
	}

	public static void linkByKey(GroupRegistry collection, SheetModel source, PresentationExportContext context) {
		source.setKey(collection.getCollection().getSettings().getKey());

		for (ObjectGroup group : collection) {
			if (context.getShapeMapping().containsKey(group.getContext().getIdentifier().getKey()))
				LinkWriter.link(group, source.getLinks(), context);
		}
	}
}
