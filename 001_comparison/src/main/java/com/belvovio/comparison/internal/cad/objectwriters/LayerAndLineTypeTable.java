/*
 * Holds the writers for one output pass. They sit in an ordered list with an index by position for
 * handle lookups, alongside name-keyed registries of layer and line-type writers. addEntity keeps
 * the list and the index in step, so each position maps to one writer. sortEntities orders the
 * list with EntityComparator, and iteration then follows that order. resolveReferences
 * implementations such as AppIdTableRecord and VbaProjectRecord walk the list or query it by
 * position. The named registries are created lazily on the first add.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.internal.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.ItemIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;

public class LayerAndLineTypeTable implements CadCollection<CadObjectBase2> {
    /**
     * Defines iteration order. It changes through sortEntities and through replacement in
     * addEntity.
     */
    private ItemList<CadObjectBase2> entities = new ItemList<CadObjectBase2>();

    /**
     * Maps a position to its writer; it must stay consistent with entities, or getEntity and
     * iteration disagree.
     */
    private Dictionary2<Long, CadObjectBase2> indexById = new Dictionary2<Long, CadObjectBase2>();

    private final String layersKey = "layers";
    private final String lineTypesKey = "lineTypes";

    /**
     * Raw table from a fixed key to a name-to-writer Hashtable. It stays null until the first
     * layer or line type is added.
     */
    private Hashtable namedTables;

    public final void addEntity(CadObjectBase2 entity) {
        // A writer whose position is already known replaces the old one: the old entry is removed
        // and the new one appended at the end. It therefore loses the old slot until the next
        // sortEntities.
        if (indexById.containsKey(Long.valueOf(entity.getPosition()))) {
            entities.removeItem(indexById.get_Item(Long.valueOf(entity.getPosition())));
            entities.addItem(entity);
            indexById.set_Item(Long.valueOf(entity.getPosition()), entity);
        } else {
            entities.addItem(entity);
            indexById.addItem(entity.getPosition(), entity);
        }
    }

    /**
     * Returns null when no writer has that position.
     */
    public final CadObjectBase2 getEntity(long identifier) {
        CadObjectBase2 entity = null;
        if (indexById.containsKey(identifier)) {
            entity = indexById.get_Item(identifier);
        }
        return entity;
    }

    /**
     * Filters by runtime type through tryCast and keeps list order. The result is a new list, so
     * editing it leaves this table unchanged.
     */
    public final <T extends CadObjectBase2> ItemList<T> getEntities(final Class<T> T) {
        ItemList<T> result = new ItemList<T>();
        {
            Iterator<CadObjectBase2> group = entities.iterator();
            if (TypeUtils.isInstance(group, Disposable.class)) {
                Disposable d = (Disposable) group;
                try {
                    while (group.hasNext()) {
                        final CadObjectBase2 entity = group.next();
                        final T lentity = TypeUtils.tryCast(entity, T);
                        if (lentity != null) {
                            result.addItem(lentity);
                        }
                    }
                } finally {
                    d.dispose();
                }
            } else {
                while (group.hasNext()) {
                    final CadObjectBase2 entity = group.next();
                    final T lentity = TypeUtils.tryCast(entity, T);
                    if (lentity != null) {
                        result.addItem(lentity);
                    }
                }
            }
        }
        return result;
    }

    public final void sortEntities() {
        final EntityComparator comparer = new EntityComparator();
        // The anonymous class only delegates to EntityComparator; the double cast adapts the raw
        // Comparator to the generic sort.
        entities.sort((Comparator<CadObjectBase2>) (Comparator) new Comparator() {
            public int compareEntities(CadObjectBase2 x, CadObjectBase2 y) {
                return comparer.compareEntities(x, y);
            }

            @Override
            public int compare(Object o, Object o1) {
                return compareEntities((CadObjectBase2) o, (CadObjectBase2) o1);
            }
        });
    }

    /**
     * Ignores a null writer, a missing layer, or a null or empty name. The first writer for a name
     * wins, and later ones with the same name are dropped.
     */
    public final void addLayer(LayerRecordWriter obj) {
        if (obj == null) {
            return;
        }
        if (obj.getLayer() == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(obj.getLayer().getName())) {
            return;
        }
        if (namedTables == null) {
            namedTables = new Hashtable();
        }
        if (!namedTables.containsKey(layersKey)) {
            namedTables.put(layersKey, new Hashtable());
        }
        Hashtable lDic = null;
        lDic = TypeUtils.tryCast(namedTables.get(layersKey), Hashtable.class);
        if (lDic != null && !lDic.containsKey(obj.getLayer().getName())) {
            lDic.put(obj.getLayer().getName(), obj);
        }
    }

    /**
     * Returns null for a null or empty name, before any layer is added, or for an unknown name.
     * Matching uses String.equals through Hashtable, so case matters.
     */
    public final LayerRecordWriter getLayer(String name) {
        if (StringUtils.isNullOrEmpty(name)) {
            return null;
        }
        if (namedTables == null) {
            return null;
        }
        if (!namedTables.containsKey(layersKey)) {
            return null;
        }
        Hashtable lDic = null;
        lDic = TypeUtils.tryCast(namedTables.get(layersKey), Hashtable.class);
        if (lDic != null && lDic.containsKey(name)) {
            return TypeUtils.tryCast(lDic.get(name), LayerRecordWriter.class);
        }
        return null;
    }

    /**
     * Follows the same rules as addLayer under the line-type key: the first writer per name wins.
     */
    public final void addLineType(LineTypeTableWriter obj) {
        if (obj == null) {
            return;
        }
        if (obj.getLineType() == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(obj.getLineType().getName())) {
            return;
        }
        if (namedTables == null) {
            namedTables = new Hashtable();
        }
        if (!namedTables.containsKey(lineTypesKey)) {
            namedTables.put(lineTypesKey, new Hashtable());
        }
        Hashtable lDic = null;
        lDic = TypeUtils.tryCast(namedTables.get(lineTypesKey), Hashtable.class);
        if (lDic != null && !lDic.containsKey(obj.getLineType().getName())) {
            lDic.put(obj.getLineType().getName(), obj);
        }
    }

    /**
     * Mirrors getLayer for line types, with the same null results.
     */
    public final LineTypeTableWriter getLineType(String name) {
        if (StringUtils.isNullOrEmpty(name)) {
            return null;
        }
        if (namedTables == null) {
            return null;
        }
        if (!namedTables.containsKey(lineTypesKey)) {
            return null;
        }
        Hashtable lDic = null;
        lDic = TypeUtils.tryCast(namedTables.get(lineTypesKey), Hashtable.class);
        if (lDic != null && lDic.containsKey(name)) {
            return TypeUtils.tryCast(lDic.get(name), LineTypeTableWriter.class);
        }
        return null;
    }

    @Override
    public final ItemIterator<CadObjectBase2> iterator() {
        return entities.iterator();
    }
}
