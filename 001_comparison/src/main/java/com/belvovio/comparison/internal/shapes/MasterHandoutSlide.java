/*
 * Models a handout master slide on top of CadFormatReader. The constructor wires up common data, a
 * shape tree, the ThemeManager kept in headerFooter, a background format and a renderer, and the
 * getters create the shape tree, common data and placeholder collection on first use. It reports
 * that it has no master slide and rejects setting one to true.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.net.system.lang.NotSupportedException2;

public class MasterHandoutSlide extends CadFormatReader implements IMasterSlide {
    private ShapeTree shapeTree;
    private CommonData commonData;
    private MasterPlaceholderCollection placeholders;
    private final ThemeManager headerFooter;
    private final ChartPointCollection backgroundFormat;

    @Override
    public boolean hasMasterSlide() {
        return false;
    }

    @Override
    public void setHasMasterSlide(boolean value) {
        // Only true is rejected; passing false does nothing, since this slide never has a master.
        if (value) {
            throw new NotSupportedException2("MasterHandoutSlide doesn't contain another master slide and doesn't support this setter.");
        }
    }

    MasterHandoutSlide(SlideData data) {
        super(data);
        // The fields have no initializers, so a value set during super(data), for example through
        // the lazy getShapeTreeBase, is kept; these checks only fill what is still null.
        if (this.commonData == null) {
            this.commonData = new CommonData();
        }
        if (this.shapeTree == null) {
            this.shapeTree = new ShapeTree();
        }
        // Runs after the common data is created or kept, so its owner always points back to this
        // slide.
        this.commonData.setOwner(this);
        this.headerFooter = new ThemeManager(this);
        // Built from DEFAULT_COLOR_B.copy() rather than from the shared constant itself.
        this.backgroundFormat = new ChartPointCollection(ChartPointCollection.DEFAULT_COLOR_B.copy());
        addRenderer(new RendererBase(this));
    }

    @Override
    ShapeTreeBase getShapeTreeBase() {
        if (this.shapeTree == null) {
            this.shapeTree = new ShapeTree();
        }
        return this.shapeTree;
    }

    @Override
    CommonDataBase getCommonDataBase() {
        if (this.commonData == null) {
            this.commonData = new CommonData();
        }
        return this.commonData;
    }

    final ShapeTree getShapeTree() {
        if (this.shapeTree == null) {
            this.shapeTree = new ShapeTree();
        }
        return this.shapeTree;
    }

    final CommonData getCommonData() {
        if (this.commonData == null) {
            this.commonData = new CommonData();
        }
        return this.commonData;
    }

    /**
     * Created on the first call with a reference back to this slide, then reused on later calls.
     */
    public final ReaderEntry getPlaceholders() {
        if (this.placeholders == null) {
            this.placeholders = new MasterPlaceholderCollection(this);
        }
        return this.placeholders;
    }

    @Override
    public final NamedItemOwner getNamedItemOwner() {
        return this.headerFooter;
    }

    @Override
    public final ChartPointSet getBackgroundFormat() {
        return this.backgroundFormat;
    }
}
