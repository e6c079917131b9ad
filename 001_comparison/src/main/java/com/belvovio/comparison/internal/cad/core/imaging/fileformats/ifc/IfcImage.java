/*
 * Presents an IFC model, held as an IfcEntityStore together with a file header, as a drawing. The
 * model supplies the unit type, the entities, the layout name and the layer names. Width, height
 * and depth come from a BoundsCalculator that is built with a default ObserverPoint in the
 * constructor and rebuilt from the export settings' observer point on each export. Saving writes
 * the image through StepFileWriter, and getStrings gathers the header strings together with
 * strings from every binding item of the model. After releaseContents clears the model, any method
 * that reads the model throws NullPointerException.
 */
package com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc;

import com.belvovio.comparison.internal.cad.core.imaging.Entity;
import com.belvovio.comparison.internal.imaging.EntityContainer;
import com.belvovio.comparison.internal.imaging.EntityLayout;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.TypedEntity;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EntityStream;
import com.belvovio.comparison.internal.cad.core.imaging.impl.exceptions.CadFormatException;
import com.belvovio.comparison.internal.c.a.cd.f.ifc.BoundsCalculator;
import com.belvovio.comparison.internal.ifc.entities.IfcEntityStore;
import com.belvovio.comparison.internal.cad.core.imaging.impl.binding.BindingProvider;
import com.belvovio.comparison.internal.cad.core.imaging.impl.surfaces.BindingItem;
import com.belvovio.comparison.internal.components.graphics.imaging.core.writer.StepFileWriter;
import com.belvovio.comparison.internal.c.a.cd.f.binding.ValueBinding;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.cad.core.imaging.impl.types.TypeUtils;
import com.belvovio.comparison.internal.imaging.enumerables.EntityQuery;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ObserverPoint;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.header.IfcHeader;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/// <summary>
/// Class representing the IFC image.
/// </summary>
public class IfcImage  extends  Drawing implements  EntityContainer<IIfcEntity>, TypedEntity<IIfcEntity>, EntityLayout<EntityContainer<IIfcEntity>,IIfcEntity>
{
    /**
     * Identifier of the STEP physical file exchange standard, the encoding that IFC files use.
     */
    public static final String isoStandard = "ISO-10303-21";

    IfcImage(IfcHeader header, IfcEntityStore entity)
    {
        this.header = header;
        this.model = entity;
        // The unit type comes from the model's placement holder, so the model must already carry
        // its placement data when the image is created.
        this.unitType = this.model.getPlacementHolder().getUnitType();
        setBounds(new  BoundsCalculator(this, new  ObserverPoint()));
    }

    private final IfcHeader header;

    public final IfcHeader getHeader()
    {
        return header;
    }

    public static IfcImage create(IfcHeader header, IfcEntityStore entity)
    {
        return new  IfcImage(header, entity);
    }

    /**
     * Current image IFC model presented as {@link IfcEntityStore} instance.
     */
    public IfcEntityStore model;

    /**
     * Component entities list.
     * 
     */
    @Override
    public final Stream<IIfcEntity> getEntities()
    {
        // Copies the store's indexed entity values into an ItemList, passes that stream through
        // the image's stream handle, and casts each result back to IIfcEntity. Items that are not
        // IIfcEntity fail with ClassCastException when the stream is consumed.
        return this.getStreamHandle().apply(new ItemList<>(model.getIndexedEntities().getValues()).stream().map(entity -> entity)).map(r -> (IIfcEntity)r);
    }

    public final void tryRemoveEntity(IIfcEntity entity)
    {
        if (entity == null)
            return;

        model.containsEntity(entity);
    }




    public final String getLayoutName()
    {
        // The layout name is the first entry of the model's string index, the same index that
        // getLayerNames returns.
        return new  EntityQuery<String>(String.class, this.model.getStringIndex()).firstOrDefault();
    }

    /**
     * Gathers all entities into one EntityStream, so there is always a single layout holding the
     * whole model, keyed by getLayoutName. The name is looked up twice, once for the stream and
     * once for the key.
     */
    public final LinkedHashMap<String, EntityContainer<IIfcEntity>> getLayouts() {

    	EntityStream<IIfcEntity> stream = new  EntityStream<IIfcEntity>(new ItemList<IIfcEntity>(this.getEntities().collect(Collectors.toList())), getLayoutName());
        LinkedHashMap<String, EntityContainer<IIfcEntity>> layouts = new LinkedHashMap<String, EntityContainer<IIfcEntity>>();
        layouts.put(this.getLayoutName(), stream);
        return layouts;
    }

    public final void add(IIfcEntity item)
    {

        // Adding entities is not supported here, so every call throws CadFormatException.
        throw new CadFormatException();
    }

    public final BindingProvider bindingProvider = new  BindingProvider();

    /// <summary>
    /// Gets the binding objects list that is used inside the IFC model.
    /// </summary>

    public final CadCollection<BindingItem> getItemSources()
    {
        // Asks the binding provider for the model's bindings on each call, which getStrings relies
        // on for its iteration.
        return bindingProvider.getBindings(this.model);
    }


    /**
     * Returns a list of all layers names.
     * 
     */
    public final java.util.List<String> getLayers()
    {
        // Copies the layer names into a new ItemList and converts it to a java.util.List.
        return ItemList.toJava(new  ItemList<String>(getLayerNames()));
    }

    public final ItemCollection<String> getLayerNames()
    {
        return model.getStringIndex();
    }

    @Override
    public boolean isCached() {
        return true;
    }

    @Override
    public void cacheData() {

        throw new CadFormatException();
    }

    @Override
    protected void saveData(OutputStream stream)
    {
        // Wraps the output stream and delegates to writeTo, which writes the header and model
        // through StepFileWriter.
        writeTo(InputSource2.fromStream(stream));
    }

    @Override
    protected void writeTo(InputSource2 source) {
        new  StepFileWriter(source, this).write();
    }


    /**
     * Accessor for image width
     * 
     */
    @Override
    public int getWidth() {
        // Reads the current bounds calculator, so the result can change after an export replaces
        // it with one built from a different view.
        return TypeUtils.toInt(getBounds2().getWidth());
    }

    /**
     * Accessor for image height
     * 
     */
    @Override
    public int getHeight() {
        return TypeUtils.toInt(getBounds2().getHeight());
    }

    @Override
    public final int getDepth() {
        return TypeUtils.toInt(getBounds2().getDepth());
    }

    private BoundsCalculator bounds;


    /**
    * Gets the bounds calculator used for the image dimensions. */
    public BoundsCalculator getBounds2()
    {
        return this.bounds;
    }

    private void setBounds(BoundsCalculator value) {
        bounds = value;
    }

    @Override
    protected void exportWithOptions(InputSource2 stream, ExportOptionsBase options)
    {

        // Fills in default CadSettings when no page layout is given. Any page layout that is not a
        // CadSettings makes the next cast throw ClassCastException.
        if(options.getPageLayout() ==null)
        {
            options.setPageLayout(new  CadSettings());
        }
        ObserverPoint view = ((CadSettings)(options.getPageLayout())).getObserverPoint();

        // The bounds are replaced before the base export runs, so the export sees dimensions for
        // the chosen view. The replacement stays in place afterwards and affects later calls to
        // getWidth, getHeight and getDepth.
        setBounds(new  BoundsCalculator(this, view));

        super.exportWithOptions(stream, options);
    }


    /// <summary>
    /// Gets the list of all string properties of image.
    /// </summary>
    @Override
    public String[] getStrings() {
        // Starts from the base class strings and wraps the list in a ValueBinding, which each
        // binding item fills through collectStrings; the same list is returned at the end.
        ItemList<String> headerStrings = new  ItemList<String>(ArrayUtils.asList(super.getStrings()));
        ValueBinding strings = new  ValueBinding(headerStrings);
        Iterator<BindingItem> iterator = getItemSources().iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().collectStrings(strings);
            }
        } finally {
            // The iterator is disposed in the finally block when it implements Disposable, so it
            // is released even if collectStrings throws.
            if (TypeUtils.canCastTo(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return headerStrings.toArray(new String[0]);
    }


    @Override
    protected void releaseContents(){

        // The base release runs first, while the model is still set, and the model reference is
        // dropped after it.
        super.releaseContents();
        model = null;
    }

    public void tryRemoveEntity(Entity item){
        this.tryRemoveEntity((IIfcEntity)item);
    }

    public void add(Entity item){
        this.add((IIfcEntity)item);
    }

}
