/*
 * Presents a named set of drawing entities as a Stream, built either from a given collection or
 * from a node's scene. Each call to getEntities builds a new stream and passes it through a
 * TrialStreamLimiter session before returning it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.libs.graphics.cad.Entity;
import com.belvovio.comparison.internal.imaging.EntityContainer;
import com.belvovio.comparison.internal.libs.graphics.cad.core.scene.Frame;
import com.belvovio.comparison.internal.embedded.vendor.imaging.core.evaluation.TrialStreamLimiter;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.EntityCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.stream.Stream;

public class EntityStream<T extends  Entity> implements EntityContainer<T>{
    private final EntityCollection<Entity> source;
    private final String name;
    private TrialStreamLimiter session;

    public EntityStream(CadCollection<Entity> entities, String name)
    {
        this.name = name;
        source = new ItemList<Entity>(entities);
    }

    /**
     * The node must also be a Drawing, since the stream handle is obtained by casting it;
     * otherwise ClassCastException. The scene supplies both the entity set, wrapped in
     * MergedItemSet, and the name.
     */
    public EntityStream(StyleNode node) {
        Frame document = node.getScene();
        session = ((Drawing)node).getStreamHandle();
        source = new MergedItemSet(document.getEntities());
        name = document.getName();
    }
    @SuppressWarnings("unchecked")
	@Override
    public final Stream<T> getEntities()
    {
        // The cast through raw Stream turns the limited stream into Stream<T> without checking any
        // element. An entity that is not a T fails only where a consumer uses it.
        final Stream<T> result = (Stream<T>) (Stream) session.limit(new ItemList<Entity>(source).stream());
        return result;
    }
}
