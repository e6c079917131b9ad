/*
 * Holds the drawable plot objects of one page and reports the page's 3D min and max corner points
 * through a PltPageBounds helper that is built from the page itself. The constructor fills the
 * object list first and then creates the helper. A null array gives an empty page.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.plt.plot.PltPageBounds;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems.PltPlotObject;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

public class PltPlotPage {

    private final ItemList<PltPlotObject> items = new ItemList<>();
    private PltPageBounds helper;
    /**
     * Gets the name of page.
     */
    private String name;

    public PltPlotPage(PltPlotObject[] objects) {
        if (objects != null) {
            // The array's elements are appended to the page's own list through a collection view.
            this.items.addRange(ArrayUtils.toCollection(objects));
        }
        // The helper is created last, once the list already holds the objects that were passed in.
        this.helper = new PltPageBounds(this);
    }

    final String getName_internalized() {
        return name;
    }

    private void setName(String value) {
        name = value;
    }

    final Cad3DPoint getMaxPoint_internalized() {
        // Each call builds a new Cad3DPoint from the X, Y and Z of the helper's current max bound.
        HomogeneousPoint m = helper.getMaxBounds();
        return new Cad3DPoint(m.getX(), m.getY(), m.getZ());
    }

    final Cad3DPoint getMinPoint_internalized() {
        HomogeneousPoint m = helper.getMinBounds();
        return new Cad3DPoint(m.getX(), m.getY(), m.getZ());
    }

    /**
     * Gets a array of drawable objects on page.
     */
    public final PltPlotObject[] getEntities() {
        // A zero-length seed array makes toArray size the result to the list, so an empty page
        // yields an empty array.
        return this.items.toArray(new PltPlotObject[0]);
    }
}
