/*
 * Holds point sets, regions and clip entries that are folded into a processing step before
 * decomposition. When enabled, apply clears the regions and marks the context cropped if any entry
 * has index 0. It then derives crop bounds from the entries or from the whole image and runs
 * change detection on this context. In every case it merges its primary and secondary points and
 * its regions with those of the current ProcessingSettings step, and installs a fresh
 * ProcessingSettings as the step.
 */
package com.belvovio.comparison.internal.c.a.i.pipeline.settings;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.ProgressEventHandler;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging.engine.core.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.imaging.engine.core.system.Disposable;
import com.belvovio.comparison.internal.c.a.i.internal.edgeprofile.EdgeOutlineBuilder;
import com.belvovio.comparison.internal.c.a.i.internal.edgeprofile.ChangeDetector;
import com.belvovio.comparison.internal.imaging.engine.core.internal.types.TypeCaster;

import java.util.Iterator;

public class ImageContext extends ProcessingBase {
    private Point2[] primary;
    private Point2[] secondary;
    private Rectangle2[] regions;
    private ObjectList<ClipRegion> entries;

    public final Point2[] getPrimary() {
        return primary;
    }

    public final void setPrimary(Point2[] value) {
        primary = value;
    }

    public final Point2[] getSecondary() {
        return secondary;
    }

    public final void setSecondary(Point2[] value) {
        secondary = value;
    }

    public final Rectangle2[] getRegions() {
        return regions;
    }

    public final void setRegions(Rectangle2[] value) {
        regions = value;
    }

    public final ObjectList<ClipRegion> getEntries() {
        return entries;
    }

    public final void setEntries(ObjectList<ClipRegion> value) {
        entries = value;
    }

    private boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    private ProgressEventHandler formatInfo;

    public final ProgressEventHandler getFormatInfo() {
        return formatInfo;
    }

    /**
     * Final, so setCropBounds passes it to value.copyTo and getCropBounds always returns this same
     * instance.
     */
    private final Rectangle2 cropBounds = new Rectangle2();

    public final Rectangle2 getCropBounds() {
        return cropBounds;
    }

    public final void setCropBounds(Rectangle2 value) {
        value.copyTo(cropBounds);
    }

    private boolean cropped;

    public final boolean isCropped() {
        return cropped;
    }

    public final void setCropped(boolean value) {
        cropped = value;
    }

    public ImageContext() {
        // Every context starts with method 4.
        setMethod(4);
    }

    public final void apply(RasterImage source) {
        if (isEnabled()) {
            // Regions are reset before change detection, which receives this context, so the
            // regions read further down are whatever remain after that call.
            regions = new Rectangle2[0];
            // A null list becomes empty so the scan and the bounds computation still get a list.
            if (entries == null)
                entries = new ObjectList<ClipRegion>();
            {
                Iterator<ClipRegion> iterator = entries.iterator();
                try {
                    // an entry with index 0 marks the context as cropped
                    while (iterator.hasNext()) {
                        ClipRegion entry = iterator.next();
                        // apply never sets cropped back to false, so the flag stays set across
                        // later calls.
                        if (entry.getIndex() == 0) {
                            cropped = true;
                            break;
                        }
                    }
                } finally {
                    if (TypeCaster.isInstanceOf(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
            }
            setCropBounds(EdgeOutlineBuilder.boundsOfShapes(entries));
            // With no entries, or entries that give empty bounds, the crop covers the whole source
            // image.
            if (cropBounds.isEmpty())
                setCropBounds(source.getBounds());
            ChangeDetector.detectChanges(source, this);
        }
        // Secondary points go into the final layer and primary points into the initial layer, and
        // the final layer is stored first. Example: secondary {a}, primary {d} and step layers
        // [[b], [c]] give new layers [[a, b], [d, c]].
        ObjectList<Point2> initialLayer = new ObjectList<Point2>();
        ObjectList<Point2> finalLayer = new ObjectList<Point2>();
        Rectangle2[] localRegions = getRegions();
        if (getSecondary() != null) {
            finalLayer.addRange(getSecondary());
        }
        if (getPrimary() != null)
            initialLayer.addRange(getPrimary());
        ProcessingSettings currentSettings = TypeCaster.asType(getStep(), ProcessingSettings.class);
        if (currentSettings != null) {
            if (currentSettings.getLayers() != null) {
                if (currentSettings.getLayers().length > 0) {
                    finalLayer.addRange(currentSettings.getLayers()[0]);
                }
                if (currentSettings.getLayers().length > 1) {
                    initialLayer.addRange(currentSettings.getLayers()[1]);
                }
            }
            // The step's regions replace the context's only when there is at least one.
            if (currentSettings.getRegions() != null && currentSettings.getRegions().length > 0) {
                localRegions = currentSettings.getRegions();
            }
            // The replacement copies iterations, levels, palette and tolerance from the old step.
            // A second apply starts from it, so the context's own points are appended again,
            // giving for example the final layer [a, a, b].
            ProcessingSettings currentSettings2 = new ProcessingSettings();
            setStep(currentSettings2);
            currentSettings2.setLayers(new Point2[][]
                    {finalLayer.toArray(new Point2[0]),
                            initialLayer.toArray(new Point2[0])});

            currentSettings2.setRegions(localRegions);
            currentSettings2.setMaxIterations(currentSettings.getMaxIterations());
            currentSettings2.setLevels(currentSettings.getLevels());
            currentSettings2.setPalette(currentSettings.getPalette());
            currentSettings2.setTolerance(currentSettings.getTolerance());
        } else {
            // Any other step, such as an ImageSource, or no step at all, is dropped and replaced
            // by settings with the defaults from the ProcessingSettings constructor.
            ProcessingSettings currentSettings2 = new ProcessingSettings();
            setStep(currentSettings2);
            currentSettings2.setLayers(new Point2[][]{finalLayer.toArray(
                    new Point2[0]), initialLayer.toArray(new Point2[0])});
            currentSettings2.setRegions(localRegions);
        }
    }
}
