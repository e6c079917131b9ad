/*
 * Produces drawables for a set of entities lazily. The first getDrawables call expands the
 * entities, links the expanded list against the originals and transforms it, then keeps the
 * result, which later calls return unchanged.
 */
package com.belvovio.comparison.internal.iges.transform;

import com.belvovio.comparison.internal.imaging.iges.entities.Curve2;
import com.belvovio.comparison.internal.libs.graphics.cad.core.globals.GlobalSection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.iges.drawables.IIgesDrawable;

public class DrawablesBuilder implements IDrawablesBuilder {
    private IPropertiesResolver propertiesResolver;
    private IMarker marker;
    private IDrawableTransformer transformer;
    private IEntityFactory entityFactory;
    private IEntityExpander expander;
    private IEntityLinker linker;
    private Curve2[] entities;
    private Curve2[] linkedEntities;
    private IIgesDrawable[][] drawables;

    /**
     * Wires the default collaborators; the GlobalSection reaches only the UnitContextProvider used
     * as entity factory.
     */
    public DrawablesBuilder(Curve2[] curve2Arr, GlobalSection globalSection) {
        this.entities = curve2Arr;
        this.expander = new EntityFilter();
        this.linker = new EntityLinker();
        this.propertiesResolver = new PropertiesResolver();
        this.marker = new DefaultMarker();
        this.transformer = new DrawableTransformer();
        this.entityFactory = new UnitContextProvider(globalSection);
    }

    @Override
    public final IIgesDrawable[][] getDrawables() {
        // Null means not built yet; a null result from transform leaves it null, so the whole
        // pipeline runs again on the next call.
        if (this.drawables == null) {
            this.linkedEntities = this.expander.expand(this.entities, this.entityFactory);
            this.linkedEntities = this.linker.linkEntities(this.linkedEntities, this.entities);
            this.drawables = this.transformer.transform(this.linkedEntities, this.propertiesResolver, this.marker, this.entityFactory);
        }
        return this.drawables;
    }
}
