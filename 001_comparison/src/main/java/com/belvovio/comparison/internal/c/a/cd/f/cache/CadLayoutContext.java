/*
 * Collects, at construction, the CAD entities, layer names, base layout and soft owner for one
 * layout chosen for rendering. The constructor sets null defaults, records the requested entry and
 * calls populate, which fills the rest from the image, the layout map and the settings. Entities
 * come from the layout entry or, when there is no entry, from the image's own entity collection.
 * The space mode set by the fallback for empty layouts later decides which block entity supplies
 * the soft owner. All setters are private, so the fields only change during construction.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.vendor.lib.cad.core.layout.LayoutEntry;
import com.belvovio.comparison.internal.vendor.lib.cad.core.layout.LayoutMap;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntitySpaceMode;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.collections3.ItemList;

public class CadLayoutContext {
    private CadEntityBase[] entities;
    private String[] layers;
    private LayoutEntry baseLayout;
    private LayoutEntry layout;
    private String softOwner;
    private CadEntityTypeName[] entityTypes;
    /**
     * Holds a value only when populate takes the fallback for a layout that is not model space;
     * otherwise it stays empty.
     */
    private ValueHolder<CadEntitySpaceMode> spaceModes = new ValueHolder<>();

    public final CadEntityBase[] getEntities() {
        return entities;
    }

    private void setEntities(CadEntityBase[] value) {
        entities = value;
    }

    public final String[] getLayers() {
        return layers;
    }

    private void setLayers(String[] value) {
        layers = value;
    }

    public final LayoutEntry getBaseLayout() {
        return baseLayout;
    }

    private void setBaseLayout(LayoutEntry value) {
        baseLayout = value;
    }

    public final LayoutEntry getLayout() {
        return layout;
    }

    private void setLayout(LayoutEntry value) {
        layout = value;
    }

    public final String getSoftOwner() {
        return softOwner;
    }

    private void setSoftOwner(String value) {
        softOwner = value;
    }

    private void setEntityTypes(CadEntityTypeName[] value) {
        entityTypes = value;
    }

    public final ValueHolder<CadEntitySpaceMode> getSpaceModes() {return spaceModes.copy();}

    private void setSpaceModes(ValueHolder<CadEntitySpaceMode> value) {spaceModes = value.copy();}

    /// <summary>
    /// Create context by data given
    /// </summary>
    /// <param name="image">CadImage for populate from</param>
    /// <param name="element">layout context</param>
    /// <param name="layoutEntry">Layout to select</param>
    /// <param name="cadSettings">cad settings</param>
    public CadLayoutContext(CadImage image, LayoutMap element, LayoutEntry layoutEntry, CadSettings cadSettings)
    {   setBaseLayout((LayoutEntry)null);
        setSoftOwner((String)null);
        setEntityTypes((CadEntityTypeName[]) null);
        setLayout(layoutEntry);

        // populate runs after the defaults so its setters can replace them; the layout field keeps
        // the entry passed in, even when populate falls back to image entities.
        populate(image, element, layoutEntry, cadSettings);
    }

    /**
     * Entities and space mode are settled first because the soft owner choice at the end reads the
     * space mode.
     */
    private void populate(CadImage image, LayoutMap element, LayoutEntry layoutEntry, CadSettings cadSettings)
    {
        // initialize list of entities that we would like to render
        setEntities(layoutEntry != null ?
                new ItemList<CadEntityBase>(layoutEntry.entities).toArray(new CadEntityBase[0]):
                image.m.toArray(new CadEntityBase[0]));
        // Resets the space mode on each populate, so a value is present afterwards only if the
        // branch below sets it.
        setSpaceModes(new ValueHolder<CadEntitySpaceMode>());

        // a requested layout without own entities falls back to the entities of the whole image
        if ((getEntities() == null || getEntities().length == 0) &&
                cadSettings != null && cadSettings.getTextStyles() != null && layoutEntry != null &&
                ArrayUtils.indexOf(cadSettings.getTextStyles(), layoutEntry.layout.getLayoutName()) >= 0)
        {
            // Model-space entries, and paper-space entries without a last active viewport, take
            // all image entities; a paper-space entry with such a viewport keeps its empty array.
            if (layoutEntry.modelSpace ||
                    (!layoutEntry.modelSpace && layoutEntry.layout.getLastActiveViewportHandle() == null))
            {
                setEntities(image.m.toArray(new CadEntityBase[0]));
            }

            if (!layoutEntry.modelSpace)
            {
                // Any paper-space entry reaching here is marked model space, whether or not its
                // entities were replaced above. For example, an empty paper-space layout named in
                // the text styles, with no last active viewport, ends with all image entities and
                // ModelSpace.
                setSpaceModes(new ValueHolder<CadEntitySpaceMode>(
                        CadEntitySpaceMode.ModelSpace));
            }
        }

        // initialize array of layers that we would like to render
        setLayers(cadSettings != null ? cadSettings.getLayers().toArray(new String[0]) : null);

        // base layout taken from the layout map
        setBaseLayout(element != null ? element.modelLayout : null);

        // Without a block entity on the requested entry the soft owner stays null, as the
        // constructor left it.
        if (layoutEntry != null && layoutEntry.blockEntity != null)
        {
            if (!getSpaceModes().hasValue())
            {
                setSoftOwner(layoutEntry.blockEntity.getSoftOwner());
            }
            else if (element != null && element.modelLayout.blockEntity != null)
            {
                // Once the fallback has set a space mode, the owner comes from the model layout's
                // block instead; with no element or no such block it stays null.
                setSoftOwner(element.modelLayout.blockEntity.getSoftOwner());
            }
        }
    }

}
