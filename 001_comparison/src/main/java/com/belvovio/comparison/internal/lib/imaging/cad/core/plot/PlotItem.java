/*
 * Serves as the base for plot items and, when the class loads, builds a static array holding one
 * instance of each of its 38 imported implementations, 26 PlotItemLower a to z and 12
 * PlotItemUpper A to L, listed in a fixed order that is not alphabetical. Each item carries a
 * width and a visibility flag that are set only through the constructors. The no-argument and
 * one-argument forms chain to the two-argument one, which stores both values through private
 * setters. An unset width is NaN, and visibility is false unless the caller passes true.
 */
package com.belvovio.comparison.internal.lib.imaging.cad.core.plot;

import com.belvovio.comparison.internal.plt.datatype.PltDataItemGroup;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerA;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerB;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerC;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerD;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerE;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerF;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerG;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerH;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerI;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerJ;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerK;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerL;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerM;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerN;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerO;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerP;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerQ;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerR;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerS;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerT;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerU;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerV;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerW;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerX;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerY;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemLowerZ;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperA;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperB;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperC;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperD;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperE;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperF;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperG;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperH;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperI;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperJ;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperK;
import com.belvovio.comparison.internal.lib.imaging.cad.core.plotitems.PlotItemUpperL;

/**
 * Base of the plot items; statically holds the known implementations.
 */
public abstract class PlotItem extends PltDataItemGroup {
    /**
     * Each element is a subclass instance, so building this array runs a PlotItem constructor 38
     * times while PlotItem itself is still being initialized. The field is assigned only once the
     * whole array is built, so any code that reads plotItems during that build sees null.
     */
    private static final PlotItem[] plotItems = new PlotItem[] {
            new PlotItemLowerG(), new PlotItemLowerY(), new PlotItemUpperK(), new PlotItemLowerN(), new PlotItemLowerQ(),
            new PlotItemLowerX(), new PlotItemUpperA(), new PlotItemUpperE(), new PlotItemLowerK(), new PlotItemLowerL(),
            new PlotItemUpperF(), new PlotItemUpperI(), new PlotItemUpperH(), new PlotItemLowerU(), new PlotItemUpperB(),
            new PlotItemUpperG(), new PlotItemLowerD(),
            new PlotItemUpperC(), new PlotItemUpperD(), new PlotItemLowerJ(), new PlotItemLowerB(), new PlotItemLowerA(),
            new PlotItemLowerH(), new PlotItemUpperL(), new PlotItemLowerT(), new PlotItemLowerM(), new PlotItemLowerF(),
            new PlotItemLowerS(),
            new PlotItemLowerC(), new PlotItemLowerW(), new PlotItemLowerO(), new PlotItemLowerP(), new PlotItemLowerI(),
            new PlotItemUpperJ(), new PlotItemLowerV(), new PlotItemLowerR(),
            new PlotItemLowerZ(), new PlotItemLowerE()
    };
    /**
     * NaN marks a width that was never given; NaN compares unequal to everything, itself included,
     * so checks must use Double.isNaN rather than ==.
     */
    private double width;
    /**
     * False for items built through either shorter constructor; only the two-argument form can
     * make it true.
     */
    private boolean visible;

    /**
     * Creates a new item with an undefined width.
     */
    protected PlotItem() {
        // NaN rather than 0 keeps an unset width apart from a real zero width.
        this(Double.NaN, false);
    }

    /**
     * Creates a new item with the defined width.
     *
     * @param width the width.
     */
    protected PlotItem(double width) {
        // Visibility defaults to false here as well.
        this(width, false);
    }

    /**
     * Creates a new item with the defined width and visibility.
     *
     * @param width   the width.
     * @param visible the visibility.
     */
    protected PlotItem(double width, boolean visible) {
        // Both setters store the value as given, with no range check, so negative, infinite or NaN
        // widths are kept unchanged.
        this.setWidth(width);
        this.setVisible(visible);
    }

    private void setWidth(double value) {
        width = value;
    }

    private void setVisible(boolean value) {
        visible = value;
    }

}
