/*
 * Keeps IFC entities in a map keyed by integer label and maintains derived indexes alongside it:
 * IfcStructure products, layer names, a map from representation label to layer, and a single
 * project placement. insertEntity writes to the map and then calls indexEntity, while
 * removeEntityByLabel deletes from the map and then calls unindexEntity; addEntity and
 * removeEntity reach these through the entity's own label. Queries either read the map directly or
 * scan every stored value and filter it by class. The constructor creates every collection, so a
 * new instance starts empty with project and name null, and the setters replace a collection
 * without re-indexing.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.shaded.lib.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.collections3.CadMap;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.runtime.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class ModelImpl implements IfcEntityStore {
    /**
     * Returns the field itself rather than a copy, so changes a caller makes go straight into the
     * index.
     */
    @Override
    @CadPropertyAlias(value = "getProducts")
    @ModelMethod(order = 100)
    public final IfcCollection<IfcStructure> getProducts()
    {
        return products;
    }

    /**
     * The constructor calls this to start the index as an empty collection typed to IfcStructure.
     */
    @CadPropertyAlias(value = "setProducts")
    @ModelMethod(order = 101)
    private void setProducts(IfcCollection<IfcStructure> value)
    {
        products = value;
    }

    /**
     * Receives each entity that indexEntity finds to be an IfcStructure, and unindexEntity removes
     * it again.
     */
    private IfcCollection<IfcStructure> products;

    /**
     * @return Map from representation entity label to layer name
     */
    @Override
    @CadPropertyAlias(value = "getLayersByRepsentationEntityLabel")
    @ModelMethod(order = 102)
    public final CadMap<Integer, String> getLayersByRepsentationEntityLabel()
    {
        return layersByLabel;
    }

    @CadPropertyAlias(value = "setLayersByRepsentationEntityLabel")
    @ModelMethod(order = 103)
    private void setLayersByRepsentationEntityLabel(CadMap<Integer, String> value)
    {
        layersByLabel = value;
    }

    /**
     * Holds entries only for labels of NamedGroup values found in the selections of indexed
     * layers.
     */
    private CadMap<Integer, String> layersByLabel;

    /**
     * @return All layer names
     */
    @Override
    @CadPropertyAlias(value = "getLayers")
    @ModelMethod(order = 104)
    public final ItemCollection<String> getLayers()
    {
        return  layers;
    }

    @CadPropertyAlias(value = "setLayers")
    @ModelMethod(order = 105)
    private void setLayers(ItemCollection<String> value)
    {
        layers = value;
    }

    /**
     * indexEntity adds one name for each layer entity it indexes and does not check for names
     * already present.
     */
    private ItemCollection<String> layers;

    @Override
    @CadPropertyAlias(value = "getProject")
    @ModelMethod(order = 106)
    public final IfcLocalPlacement getProject()
    {
        return project;
    }

    @CadPropertyAlias(value = "setProject")
    @ModelMethod(order = 107)
    private void setProject(IfcLocalPlacement value)
    {
        project = value;
    }
    /**
     * The most recently indexed IfcLocalPlacement replaces any earlier one; removing the current
     * project sets this to null and does not fall back to an earlier placement.
     */
    private IfcLocalPlacement project;

    /**
     * Returns the backing map itself, so removing entries through it skips unindexEntity and
     * leaves the indexes in place.
     */
    @Override
    @CadPropertyAlias(value = "getEntities")
    @ModelMethod(order = 500)
    public final CadMap<Integer, IIfcEntity> getEntities()
    {
        return entities;
    }

    /**
     * Replaces the map without re-indexing, so products, layers and project keep describing
     * whatever was indexed before.
     */
    @CadPropertyAlias(value = "setEntities")
    @ModelMethod(order = 501)
    public final void setEntities(CadMap<Integer, IIfcEntity> value)
    {
        entities = value;
    }

    /**
     * Primary store keyed by entity label; every other collection is derived from the entities
     * that pass through insertEntity and removeEntityByLabel.
     */
    private CadMap<Integer, IIfcEntity> entities;

    @Override
    @ModelMethod(order = 555)
    public final String getName()
    {
        return name;
    }

    @Override
    @ModelMethod(order = 556)
    public final void setName(String value)
    {
        name = value;
    }

    private String name;

    /**
     * Updates the product, layer and project indexes for an added entity.
     *
     * @param holder
     * Entity to index
     */
    @ModelMethod(order = 109)
    private void indexEntity(IIfcEntity holder)
    {
        if (TypeUtils.is(holder, IfcStructure.class))
        {
            getProducts().add((IfcStructure) holder);
        }
        //Index layers of the model
        if (TypeUtils.is(holder, IfcNamedSelection.class))
        {
            IfcNamedSelection renderings = (IfcNamedSelection) holder;
            getLayers().addItem(renderings.getName());

            //map the label of every assigned representation to this layer name
            Iterator iterator0 = renderings.getSelections().iterator();
            try
            {
                while (iterator0.hasNext())
                {
                    IIfcSelect reference = (IIfcSelect) iterator0.next();
                    // Selection values that are not a NamedGroup give null here and are skipped,
                    // so they get no layer entry.
                    NamedGroup repl =  TypeUtils.as(reference.getValue(), NamedGroup.class);
                    if (repl != null)
                    {
                        // A representation on several layers keeps the first one.
                        if (!getLayersByRepsentationEntityLabel().containsKey(repl.getEntityLabel()))
                        {
                            getLayersByRepsentationEntityLabel().addItem(repl.getEntityLabel(), renderings.getName());
                        }

                    }
                }
            }
            finally
            {
                // Dispose runs in finally, so the iterator is released even when reading a
                // selection throws; the other loops in this class follow the same pattern.
                if (TypeUtils.isInstanceOf(iterator0, Disposable.class))
                {
                    ((Disposable) iterator0).dispose();
                }
            }
        }
        if (TypeUtils.is(holder, IfcLocalPlacement.class))
        {
            setProject((IfcLocalPlacement) holder);
        }
    }

    /**
     * The map insert runs before indexing, so an exception from addItem leaves the indexes
     * unchanged. The id need not equal the holder's own label, but removeEntity looks up by
     * getEntityLabel, so a mismatched id makes that lookup miss.
     */
    @Override
    @ModelMethod(order = 110)
    public final void insertEntity(int id, IIfcEntity holder)
    {
        entities.addItem(id, holder);
        indexEntity(holder);
    }

    @Override
    @ModelMethod(order = 11111)
    public void addEntity(IIfcEntity value)
    {
        insertEntity(value.getEntityLabel(), value);
    }

    @ModelMethod(order = 11112)
    public final boolean removeEntityByLabel(int id)
    {
        // The one-element array serves as the out parameter that tryGetValue fills.
        IIfcEntity[] holder = new IIfcEntity[]{null};
        boolean cond = !getEntities().tryGetValue(id, holder);
        IIfcEntity value = holder[0];
        if (cond)
        {
            return false;
        }
        getEntities().removeItemByKey(id);
        unindexEntity(value);
        return true;
    }

    @Override
    @ModelMethod(order = 11113)
    public final boolean removeEntity(IIfcEntity holder)
    {
        // A null entity returns false instead of throwing, unlike addEntity.
        if (holder == null)
        {
            return false;
        }
        return removeEntityByLabel(holder.getEntityLabel());
    }

    @ModelMethod(order = 11114)
    private void unindexEntity(IIfcEntity holder)
    {
        if (TypeUtils.is(holder, IfcStructure.class))
        {
            getProducts().remove((IfcStructure) holder);
        }
        //Remove the layer and its representation labels from the index

        if (TypeUtils.is(holder, IfcNamedSelection.class))
        {
            IfcNamedSelection renderings = (IfcNamedSelection) holder;
            getLayers().removeItem(renderings.getName());
            Iterator iterator0 = renderings.getSelections().iterator();
            try
            {
                while (iterator0.hasNext())
                {
                    IIfcSelect reference = (IIfcSelect) iterator0.next();
                    NamedGroup repl = TypeUtils.as(reference.getValue(), NamedGroup.class);
                    if (repl == null)
                    {
                        continue;
                    }
                    // A label may be absent because it was never indexed or was already removed by
                    // another layer.
                    // A label mapped to another layer's name belongs to that layer and is kept.
                    String[] layerName = new String[]{null};
                    // Example: with layers A and B both listing label 7, the map holds 7 -> A.
                    // Removing B finds A, sees the names differ and keeps the entry. Removing A
                    // drops label 7 from the map, even though B still lists it.
                    if (getLayersByRepsentationEntityLabel().tryGetValue(repl.getEntityLabel(), layerName)
                            && ObjectUtils.areEqual(layerName[0], renderings.getName()))
                    {
                        getLayersByRepsentationEntityLabel().removeItemByKey(repl.getEntityLabel());
                    }
                }
            }
            finally
            {
                if (TypeUtils.isInstanceOf(iterator0, Disposable.class))
                {
                    ((Disposable) iterator0).dispose();
                }
            }
        }
        if (TypeUtils.is(holder, IfcLocalPlacement.class))
        {
            //Clear the project only if it is the removed entity
            if (ObjectUtils.areEqual(getProject(), holder))
            {
                setProject((IfcLocalPlacement) null);
            }
        }
    }

    @Override
    @ModelMethod(order = 112)
    public final boolean tryGetEntity(int entityLabel, IIfcEntity[] entity)
    {
        return entities.tryGetValue(entityLabel, entity);
    }

    @ModelMethod(order = 113)
    public final <TIfcEntity extends IIfcEntity> IfcCollection<TIfcEntity> getEntitiesOfType(Class<TIfcEntity> tIfcEntity)
    {
        IfcCollection<TIfcEntity> entitiesCollection = new IfcCollection<>(tIfcEntity);
        Iterator iterator0 = entities.getValues().iterator();
        try
        {
            while (iterator0.hasNext())
            {
                IIfcEntity holder = (IIfcEntity) iterator0.next();
                if (TypeUtils.is(holder, tIfcEntity))
                {
                    entitiesCollection.add((TIfcEntity) holder);
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator0, Disposable.class))
            {
                ((Disposable) iterator0).dispose();
            }
        }
        return entitiesCollection;
    }

    @Override
    @ModelMethod(order = 114)
    public final <TIfcEntity extends IIfcEntity> IfcCollection<TIfcEntity> findAll(Class<TIfcEntity> tIfcEntity, IfcPredicate<TIfcEntity> predicate)
    {
        IfcCollection<TIfcEntity> result = getEntitiesOfType(tIfcEntity).where(predicate);
        return result;
    }

    @SuppressWarnings("unchecked")
	@Override
    @ModelMethod(order = 115)
    public final <TIfcEntity extends IIfcEntity> TIfcEntity findFirst(Class<TIfcEntity> tIfcEntity, IfcPredicate<TIfcEntity> predicate)
    {
        IfcCollection<TIfcEntity> databaseTable = getEntitiesOfType(tIfcEntity);
        return (TIfcEntity) databaseTable.firstOrDefault(predicate);
    }

    @Override
    @ModelMethod(order = 116)
    public final ItemEnumerator<IIfcEntity> iterator()
    {
        return entities.getValues().iterator();
    }

    /**
     * Creates empty indexes and an empty map; project and name stay null until they are set.
     */
    public ModelImpl()
    {
        setProducts(new IfcCollection<IfcStructure>(IfcStructure.class));
        setLayersByRepsentationEntityLabel(new Dictionary2<Integer, String>());
        setLayers(new ItemList<String>());
        setEntities(new Dictionary2<Integer, IIfcEntity>());
    }
}
