/*
 * Keeps content drawers in insertion order and, in writeTo, passes each one the writer and the
 * same two buffers, so buffer changes made by one drawer are visible to every later one.
 * setDestination stores destinations in the target buffer under an operator id.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.rendering.core.shared.collections.Artifact;
import com.belvovio.comparison.internal.rendering.core.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.rendering.core.shared.imaging.util.DocumentFactory;

public class AnnotationList {
    private final ItemList<ContentDrawer> items = new ItemList<ContentDrawer>();

    private final Artifact sourceBuffer = DocumentFactory.createArtifact();

    private final Artifact targetBuffer = DocumentFactory.createArtifact();

    public final void add(ContentDrawer item) {
        items.addItem(item);
    }

    public final void setDestination(int operatorId, Destination dest) {
        targetBuffer.set_Item(operatorId, dest);
    }

    public final void writeTo(ObjectWriter writer) {
        for (int i = 0; i < items.size(); i++) {

            items.get_Item(i).writeContent(writer, sourceBuffer, targetBuffer);
        }
    }
}
