/*
 * Holds the state shared by DWF pages: units, layers, scale, paper size, name, rotation and a
 * lazily obtained drawable collection, with buildDrawables left abstract. Drawables are produced
 * on demand by getDrawableCollection and are stored only once addDrawable or removeDrawableAt
 * edits them. Page bounds come from a single d size estimator created with a raw flag. The bound
 * getters create it when it is missing, and the raw getters also recreate it when their raw point
 * is absent. getPageRotation likewise triggers a build while the rotation is still unknown.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf;

import com.belvovio.comparison.internal.imaging.aq;
import com.belvovio.comparison.internal.codec.options.aa;
import com.belvovio.comparison.internal.c.a.cd.f.eb.h;
import com.belvovio.comparison.internal.c.a.cd.f.f.u;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.d;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.v;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ab;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipLayer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.DwfWhipDrawable;
import com.belvovio.comparison.internal.common.core.imaging.geometry.b;
import com.belvovio.comparison.internal.collections3.i;

import java.util.List;

/**
 * Base class of a DWF page.
 */
public abstract class DwfPage
{
    /**
     * Page name, initialized with a default name.
     */
    private String pageName = "Default page name";
    
    /**
     * Written only through setUnitType, which setUnitTypeByName also uses, so it stays null until
     * one of them runs.
     */
    private aa unitType;
    
    /**
     * Gets page units.
     */
    public final aa getUnitType()
    {
        return this.unitType;
    }
    
    protected final void setUnitType(aa value)
    {
        this.unitType = value;
    }
    
    private String objectId;
    
    public final String getObjectId()
    {
        return this.objectId;
    }
    
    protected final void setObjectId(String value)
    {
        this.objectId = value;
    }
    
    private i<DwfWhipLayer> layerCollection;
    
    public i<DwfWhipLayer> getLayerCollection()
    {
        return layerCollection;
    }
    
    protected List<DwfWhipLayer> getLayers()
    {
        // Bridges the collection to a java.util.List through i.toJava on each call; setLayers goes
        // the other way through i.fromJava.
        return i.toJava(getLayerCollection());
    }
    
    protected void setLayers(List<DwfWhipLayer> value)
    {
        setLayerCollection(i.fromJava(value));
    }
    
    protected void setLayerCollection(i<DwfWhipLayer> value)
    {
        this.layerCollection = value;
    }
    
    private boolean embedded;
    
    protected final boolean isEmbedded()
    {
        return this.embedded;
    }
    
    private void setEmbedded(boolean value)
    {
        this.embedded = value;
    }
    
    private aq options;
    
    protected final aq getOptions()
    {
        return this.options;
    }
    
    protected DwfPage(aq options)
    {
        // The embedded flag is read from options.c() and falls back to false when no options are
        // given, so null options are accepted here.
        this.setEmbedded(options != null ? options.c() : false);
        this.options = options;
    }
    
    private double scale;
    
    /**
     * Gets the scale.
     */
    public final double getScale()
    {
        return this.scale;
    }
    
    public final void setScale(double value)
    {
        this.scale = value;
    }
    
    private String unitName;
    
    /**
     * Gets the units name.
     */
    public final String getUnitName()
    {
        return this.unitName;
    }
    
    public final void setUnitName(String value)
    {
        this.unitName = value;
    }
    
    private v paperSize;
    
    /**
     * Paper Size.
     */
    public final v getPaperSize()
    {
        return this.paperSize;
    }
    
    public final void setPaperSize(v value)
    {
        this.paperSize = value;
    }
    
    /**
     * Gets page name.
     */
    public final String getName()
    {
        return pageName;
    }
    
    /**
     * Sets page name; null or empty values are ignored.
     */
    protected final void setName(String value)
    {
        if (!Y.b(value))
        {
            pageName = value;
        }
    }
    
    private double pageRotation = Double.NaN;
    
    /**
     * Gets page rotation; drawables are built first if the rotation is not known yet.
     */
    public final double getPageRotation()
    {
        // A build is attempted while the stored rotation fails the ab.c check. If it still fails
        // afterwards, for example when the build never calls setPageRotation, 0 is returned.
        if (ab.c(pageRotation))
        {
            buildDrawables();
        }
        return ab.c(pageRotation) ? 0 : pageRotation;
    }
    
    protected final void setPageRotation(double value)
    {
        pageRotation = value;
    }
    
    /**
     * Gets max point of the page.
     */
    public final Cad3DPoint getMaxPoint()
    {
        // A non-raw estimator is created only when none exists, so an estimator left behind by a
        // raw getter is reused as it is.
        if (getSizeEstimator() == null)
        {
            initSizeEstimator(false);
        }
        if (getSizeEstimator() == null)
        {
            throw new RuntimeException("Can't initialize DWF page size estimator.");
        }
        b point;
        // brh is preferred, and brj, the point the raw getter returns, is the fallback when brh is
        // null.
        if (getSizeEstimator().brh() == null)
        {
            point = getSizeEstimator().brj();
        }
        else
        {
            point = getSizeEstimator().brh();
        }
        return new Cad3DPoint(point.dYh(), point.dYi(), point.dYk());
    }
    
    /**
     * Gets min point of the page.
     */
    public final Cad3DPoint getMinPoint()
    {
        if (getSizeEstimator() == null)
        {
            initSizeEstimator(false);
        }
        if (getSizeEstimator() == null)
        {
            throw new RuntimeException("Can't initialize DWF page size estimator.");
        }
        b point;
        // Mirrors getMaxPoint: brg is preferred, and bri, the raw minimum, is the fallback.
        if (getSizeEstimator().brg() == null)
        {
            point = getSizeEstimator().bri();
        }
        else
        {
            point = getSizeEstimator().brg();
        }
        return new Cad3DPoint(point.dYh(), point.dYi(), point.dYk());
    }
    
    /**
     * Gets all entities placed on the DWF.
     */
    public final DwfWhipDrawable[] getEntities()
    {
        // Goes through getDrawableCollection, so it may run buildDrawables before producing the
        // array.
        return getDrawableCollection().toArray(new DwfWhipDrawable[0]);
    }
    
    /**
     * Gets paper width, or 0 when no paper size is set.
     */
    public final double getPaperWidth()
    {
        if (getPaperSize() == null)
        {
            return 0;
        }
        else
        {
            return getPaperSize().e();
        }
    }
    
    /**
     * Gets paper height, or 0 when no paper size is set.
     */
    public final double getPaperHeight()
    {
        if (getPaperSize() == null)
        {
            return 0;
        }
        else
        {
            return getPaperSize().d();
        }
    }
    
    protected final List<DwfWhipDrawable> getWhipDrawableObjects()
    {
        return i.toJava(getDrawableCollection());
    }
    
    protected final i<DwfWhipDrawable> getDrawableCollection()
    {
        // The built collection is not stored here. Until addDrawable or removeDrawableAt assigns
        // drawables, each call runs buildDrawables again.
        if (drawables != null)
        {
            return drawables;
        }
        else
        {
            return buildDrawables();
        }
    }
    
    /**
     * Gets raw max point of the page.
     */
    public final Cad3DPoint getRawMaxPoint()
    {
        // Recreates the estimator in raw mode when it is missing or has no brj point, which
        // replaces any non-raw estimator that getMaxPoint or getMinPoint had been using.
        if (getSizeEstimator() == null || getSizeEstimator().brj() == null)
        {
            initSizeEstimator(true);
        }
        if (getSizeEstimator() == null)
        {
            throw new RuntimeException("Can't initialize DWF page size estimator.");
        }
        b point = getSizeEstimator().brj();
        if (point == null)
        {
            // Returns null rather than throwing when even the raw estimator has no point.
            return null;
        }
        return new Cad3DPoint(point.dYh(), point.dYi(), point.dYk());
    }
    
    /**
     * Gets raw min point of the page.
     */
    public final Cad3DPoint getRawMinPoint()
    {
        if (getSizeEstimator() == null || getSizeEstimator().bri() == null)
        {
            initSizeEstimator(true);
        }
        if (getSizeEstimator() == null)
        {
            throw new RuntimeException("Can't initialize DWF page size estimator.");
        }
        b point = getSizeEstimator().bri();
        if (point == null)
        {
            return null;
        }
        return new Cad3DPoint(point.dYh(), point.dYi(), point.dYk());
    }
    
    private i<DwfWhipDrawable> drawables;
    
    private d sizeEstimator;
    
    private d getSizeEstimator()
    {
        return sizeEstimator;
    }
    
    private void setSizeEstimator(d value)
    {
        sizeEstimator = value;
    }
    
    public final void addDrawable(DwfWhipDrawable value)
    {
        // The first edit stores the built collection so that this edit and later ones persist;
        // otherwise the item would go into a collection that is rebuilt on the next read.
        if (drawables == null)
        {
            drawables = getDrawableCollection();
        }
        drawables.addItem(value);
    }
    
    public final void removeDrawableAt(int index)
    {
        if (drawables == null)
        {
            // Same storing step as in addDrawable, so the removal survives later reads.
            drawables = getDrawableCollection();
        }
        drawables.removeAt(index);
    }
    
    /**
     * Gets number of drawables.
     */
    public final int getDrawableCount()
    {
        return getDrawableCollection().size();
    }
    
    /**
     * The names are listed in the order the switch in setUnitTypeByName relies on, 0 for "mm"
     * through 4 for "ft", so reordering one means reordering the other.
     */
    private static final h unitNames = new h("mm", "m", "cm", "in", "ft");
    
    protected final void setUnitTypeByName(String name)
    {
        // Any result other than 0 through 4 throws u before setUnitType runs, so an unrecognised
        // name leaves the unit type unchanged.
        switch (unitNames.a(name))
        {
            case 0:
                setUnitType(aa.Millimeter);
                break;
            case 1:
                setUnitType(aa.Meter);
                break;
            case 2:
                setUnitType(aa.Centimenter);
                break;
            case 3:
                setUnitType(aa.Inch);
                break;
            case 4:
                setUnitType(aa.Foot);
                break;
            default:
                throw new u();
        }
    }
    
    public final void initSizeEstimator(boolean raw)
    {
        // Replaces any existing estimator, passing this page and the raw flag; the bound getters
        // then read their points from it.
        setSizeEstimator(new d(this, raw));
    }
    
    protected abstract i<DwfWhipDrawable> buildDrawables();
}
