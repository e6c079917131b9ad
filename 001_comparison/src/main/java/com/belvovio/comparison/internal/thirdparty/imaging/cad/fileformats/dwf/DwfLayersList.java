/*
 * Keeps the layers of a DWF page set in a list and finds them by their ASCII name. Name lookups
 * scan the list; getLayersByName stores non-empty result groups in a name-keyed cache that later
 * single and group lookups reuse. addItem appends only layers whose name is not already present,
 * and removal is refused. The plain-Java list helpers wrap the GenericList collectors.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.OverflowException2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.iteration.CadIterator;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.runtime.OdfParseException;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.whip.objects.DwfWhipLayer;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.platform.collections.generic.GenericCollection;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.platform.collections.generic.GenericDictionary;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.platform.collections.generic.GenericEnumerable;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.platform.collections.generic.GenericEnumerator;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.platform.collections.generic.GenericList;

import java.util.Iterator;
import java.util.List;

public final class DwfLayersList implements GenericCollection<DwfWhipLayer>, GenericEnumerable<DwfWhipLayer> {
    /**
     * The list passed to the constructor, used as is; changes made through this class are visible
     * to whoever else holds it.
     */
    final GenericList<DwfWhipLayer> m_Layers_internalized;
    /**
     * Name-to-layers cache filled only by getLayersByName; addItem does not update it, and clear
     * empties it.
     */
    GenericDictionary<String, GenericList<DwfWhipLayer>> m_LayersByNames_internalized = new GenericDictionary<String, GenericList<DwfWhipLayer>>();

    DwfLayersList(GenericList<DwfWhipLayer> layers) {
        if (layers == null) {
            throw new ArgumentNullException2("layers is null");
        }

        m_Layers_internalized = layers;
    }

    public static DwfLayersList create(GenericList<DwfWhipLayer> layers) {
        return new DwfLayersList(layers);
    }

    /**
     * Returns the same iterator as iterator(), typed for callers that expect a CadIterator.
     */
    @OdfParseException
    public CadIterator getEnumerator() {
        return iterator();
    }

    @Override
    public GenericEnumerator<DwfWhipLayer> iterator() {
        return m_Layers_internalized.iterator();
    }

    public DwfWhipLayer getLayerByName(final String name) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }

        // A cached group is only present after getLayersByName found at least one match for this
        // name, so the first layer of that group is returned.
        if (m_LayersByNames_internalized.containsKey(name)) {
            return m_LayersByNames_internalized.get_Item(name).get_Item(0);
        }

        Predicate2<DwfWhipLayer> predicate = new Predicate2<DwfWhipLayer>() {
            @Override
            public boolean matches(DwfWhipLayer item) {
                return StringUtils.areEqual(item.getName().getAsciiString(), name);
            }
        };
        // Without a cache entry the list is scanned for the first layer whose ASCII name equals
        // the name; this result is not cached.
        return m_Layers_internalized.find(predicate);
    }

    public final DwfWhipLayer[] getLayersByName(final String name) {
        if (name == null) {
            throw new ArgumentNullException2("name");
        }

        if (m_LayersByNames_internalized.containsKey(name)) {
            return m_LayersByNames_internalized.get_Item(name).toArray(new DwfWhipLayer[0]);
        }

        Predicate2<DwfWhipLayer> predicate = new Predicate2<DwfWhipLayer>() {
            @Override
            public boolean matches(DwfWhipLayer item) {
                return StringUtils.areEqual(item.getName().getAsciiString(), name);
            }
        };
        GenericList<DwfWhipLayer> newGroup = m_Layers_internalized.findAll(predicate);
        // Empty results are not cached, so a name with no layers is rescanned each time.
        if (newGroup.size() > 0) {
            m_LayersByNames_internalized.addItem(name, newGroup);
        }
        return (DwfWhipLayer[]) newGroup.toArray(new DwfWhipLayer[0]);
    }

    public List<DwfWhipLayer> getLayersByNames(String[] layersNames) {
        return GenericList.toJava(collectLayers(layersNames));
    }

    /**
     * Concatenates the groups for each name in order; a name given twice adds its layers twice,
     * e.g. {"A", "A"} with two "A" layers yields four entries.
     */
    public GenericList<DwfWhipLayer> collectLayers(String[] layersNames) {
        if (layersNames == null) {
            throw new ArgumentNullException2("layersNames");
        }

        GenericList<DwfWhipLayer> layers = new GenericList<DwfWhipLayer>();
        for (String layerName : layersNames) {
            // A null array throws ArgumentNullException2, while a null element throws
            // ArgumentException2 before any further names are looked up.
            if (layerName == null) {
                throw new ArgumentException2("layersNames");
            }
            layers.addRange(getLayersByName(layerName));
        }
        return layers;
    }

    public List<String> getLayersNames() {
        return GenericList.toJava(collectLayerNames());
    }

    /**
     * Names are returned in list order, with one entry per layer, so duplicate names appear more
     * than once.
     */
    public GenericList<String> collectLayerNames() {
        GenericList<String> layersNames = new GenericList<String>();
        Iterator iterator = m_Layers_internalized.iterator();
        try {
            while (iterator.hasNext()) {
                layersNames.addItem(((DwfWhipLayer) iterator.next()).getName().getAsciiString());
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return layersNames;
    }

    @Override
    public void addItem(DwfWhipLayer item) {
        if (item == null) {
            return;
        }
        // Null items are ignored, and an item whose ASCII name matches an existing layer is
        // dropped; the name list is rebuilt on every call.
        String layerName = item.getName().getAsciiString();
        if (collectLayerNames().containsItem(layerName)) {
            return;
        }
        m_Layers_internalized.addItem(item);
    }

    @Override
    public void clear() {
        // Empties both the backing list and the name cache, keeping the two consistent.
        if (m_Layers_internalized != null) {
            m_Layers_internalized.clear();
        }
        if (m_LayersByNames_internalized != null) {
            m_LayersByNames_internalized.clear();
        }
    }

    @Override
    public boolean containsItem(DwfWhipLayer item) {
        return m_Layers_internalized.containsItem(item);
    }

    @Override
    public void copyToTArray(DwfWhipLayer[] array, int arrayIndex) {
        m_Layers_internalized.copyToTArray(array, arrayIndex);
    }

    /**
     * Reports read-only even though addItem and clear still change the list.
     */
    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * Removing a single layer is not supported and always throws OverflowException2.
     */
    @Override
    public boolean removeItem(DwfWhipLayer item) {
        throw new OverflowException2();
    }

    @Override
    public int size() {
        return m_Layers_internalized.size();
    }
}
