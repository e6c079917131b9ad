/*
 * Holds the color fill settings of a stroke layer effect and moves them to and from layer
 * resources. The color lives in a ColorFillSettings object that getColor and setColor read and
 * write. loadResource fills that object from a resource and remembers the resource. updateResource
 * writes the settings back into the remembered resource, so it needs loadResource to run first.
 * saveResources instead adds the settings' resources to a root group.
 */
package com.belvovio.comparison.internal.effects.stroke;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.effects.EffectLayer;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.errors.ImagingException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.fill.ColorFillSettings;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.fill.FillSettings;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.fill.FillSettingsSerializer;
import com.belvovio.comparison.internal.c.a.i.internal.pattern.LayerResource;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.resources.ResourceGroup;
import com.belvovio.comparison.internal.vendor.graphics.imaging.system.collections.generic.ObjectList;

/**
 * Stroke fill that paints with a single color.
 */
public class DocumentStyles extends LayerSet {

    /**
     * Set only by loadResource, and updateResource writes into it, so it is null until a resource
     * has been loaded.
     */
    private ResourceGroup resource;

    /**
     * Starts from ColorFillSettings.create(), so getColor works before any load; setFillSettings
     * replaces it and loadResource refills it.
     */
    private ColorFillSettings fillSettings = ColorFillSettings.create();

    @Override
    public int getFillType() {
        return 0;
    }

    /**
     * Gets the color to use to paint the stroke.
     * @return The color to use to paint the stroke.
     */
    public final ArgbColor getColor() {
        return fillSettings.getColor();
    }

    /**
     * Sets the color to use to paint the stroke.
     * @param value The color.
     */
    public final void setColor(ArgbColor value) {
        // Stores value.copy(), so later changes to the caller's color object are not seen through
        // these settings.
        fillSettings.setColor(value.copy());
    }

    @Override
    public void fill(int[] colors, Rectangle2 target, int count, long time, EffectLayer layer) {
    }

    @Override
    public FillSettings getFillSettings() {
        return fillSettings;
    }

    @Override
    public void setFillSettings(FillSettings value) {
        // instanceof is false for null, so a null value is rejected here along with every other
        // settings type.
        if (!(value instanceof ColorFillSettings)) {
            throw new ImagingException("Fill Settings must be not null and have type ColorFillSettings");
        }
        fillSettings = (ColorFillSettings) value;
    }

    @Override
    public void loadResource(LayerResource value) {
        // The cast throws ClassCastException for a resource that is not a ResourceGroup, before
        // the settings are loaded.
        resource = (ResourceGroup) value;
        fillSettings.load(value);
    }

    @Override
    public void saveResources(ResourceGroup root) {
        // The list starts with the root's current resources, the serializer adds the fill
        // resources to it, and the combined array then replaces the root's resources.
        ObjectList<LayerResource> list = new ObjectList<LayerResource>(root.getResources());
        FillSettingsSerializer.addResources(fillSettings, list);
        root.setResources(list.toArray(new LayerResource[0]));
    }

    @Override
    public void updateResource() {
        FillSettingsSerializer.writeResource(fillSettings, resource);
    }
}
