/*
 * Serializes a plot settings object to a CAD bit stream and gathers its owner handles for output.
 * resolveReferences collects soft owner, extra owner and hard owner handles into items and may
 * clear ownerFree. write then emits xdata, the reactor count, the ownerFree flag and the settings
 * fields, and finishes by passing each collected handle to postProcessHandle through beforeWrite.
 * resolveReferences must therefore run before write, or no handles are emitted and ownerFree stays
 * true. Subclasses add fields through the writeExtras and writeTail hooks.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.StringChecks;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPlotSettings;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class PlotSettingsWriter extends CadObjectBase2 {
    /**
     * The plot settings
     */
    protected CadPlotSettings plotSettings;
    /**
     * Starts true and becomes false only when resolveReferences finds a hard owner; write sends it
     * as a handle flag.
     */
    protected boolean ownerFree;
    /**
     * Handle records in the order resolveReferences adds them: soft owner, each extra owner, then
     * hard owner.
     */
    private ItemList<CadHandleInfo> items;


    public PlotSettingsWriter(CadBitStream stream, CadPlotSettings plotSettings, ObjectContext context) {
        super(104, context);
        setBuffer(stream);
        this.plotSettings = plotSettings;
        this.setItems(new ItemList<CadHandleInfo>());
        this.ownerFree = true;
    }

    /**
     * Perform object writing operations
     */
    @Override
    public void write() {
        writeXdata(plotSettings.getXdataContainer());
        this.getHandleRef().writeCode(0);
        writeInt(this.plotSettings.getNumreactors());
        this.getHandleRef().writeFlag(this.ownerFree);
        this.getHandleRef().writeCode(this.plotSettings.getStorageFlag());

        writeString(this.plotSettings.getPageSetupName());
        writeString(this.plotSettings.getPrinterOrConfigurationFileName());
        writeShortValue(this.plotSettings.getPlotLayoutFlag());
        writeDouble(this.plotSettings.getLeftSideSize());
        writeDouble(this.plotSettings.getBottomSize());
        writeDouble(this.plotSettings.getRightSideSize());
        writeDouble(this.plotSettings.getTopSize());
        writeDouble(this.plotSettings.getPlotPaperSize().getWidth());
        writeDouble(this.plotSettings.getPlotPaperSize().getHeight());
        writeString(this.plotSettings.getPaperSize());
        write2DPoint(this.plotSettings.getPlotOrigin());
        // These enum fields are written as their ordinal, so reordering the constants of those
        // enums changes the written values.
        writeShortValue((short) this.plotSettings.getPlotPaperUnits().ordinal());
        writeShortValue((short) this.plotSettings.getPlotRotation().ordinal());
        writeShortValue((short) this.plotSettings.getPlotType().ordinal());

        write2DPoint(this.plotSettings.getPlotWindowArea1());
        write2DPoint(this.plotSettings.getPlotWindowArea2());

        // Hook between the plot window corners and the custom scale; it is empty here, so the base
        // layout goes straight to the scale numerator.
        writeExtras();
        
        writeDouble(this.plotSettings.getCustomPrintScaleNumerator());
        writeDouble(this.plotSettings.getCustomPrintScaleDenominator());
        writeString(this.plotSettings.getCurrentStyleSheet());
        writeShortValue((short) this.plotSettings.getStandardScaleType().ordinal());
        writeDouble(this.plotSettings.getStandardScaleTypeFactor());
        write2DPoint(this.plotSettings.getPaperImageOrigin());

        // Second hook, after the paper image origin; empty here.
        writeTail();
        // Runs after every field, so each collected handle is processed once the settings body is
        // complete.
        this.beforeWrite();
    }

    /**
     * Resolve the owner handles of the plot settings.
     * 
     * @param table the layers table
     */
    @Override
    public void resolveReferences(LayerAndLineTypeTable table) {
        // Null or empty owner text is skipped; otherwise it is parsed with radix 16, so "1F"
        // yields 31, and stored as code 4 with the count from significantByteCount.
        if (!StringChecks.isNullOrEmpty(this.plotSettings.getSoftOwner()))
        {
            long handle = HandleParser.parse(this.plotSettings.getSoftOwner(), 16);

            CadHandleInfo item = new CadHandleInfo();
            item.setCode(4);
            item.setCount(this.significantByteCount(handle));
            item.setValue(handle);
            this.getItems().addItem(item);
        }

        // Each extra owner is also added as code 4, in iteration order, after the soft owner.
        Iterator iterator = this.plotSettings.getExtraOwners().iterator();
        try {
            while (iterator.hasNext()) {
                long handle = HandleParser.parse((String) iterator.next(), 16);

                CadHandleInfo item = new CadHandleInfo();
                item.setCode(4);
                item.setCount(this.significantByteCount(handle));
                item.setValue(handle);
                this.getItems().addItem(item);
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, so a parse
            // failure partway through still releases it.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (!StringChecks.isNullOrEmpty(this.plotSettings.getHardOwner())) // Hard
        {
            long handle = HandleParser.parse(this.plotSettings.getHardOwner(), 16);

            CadHandleInfo item = new CadHandleInfo();
            item.setCode(3);
            item.setCount(this.significantByteCount(handle));
            item.setValue(handle);
            this.getItems().addItem(item);
            // A hard owner is stored as code 3 and clears ownerFree, which write later emits.
            this.ownerFree = false;
        }
    }

    /**
     * Post processing operations. Clears the names of the xdata entries.
     *
     */
    @Override
    public void postProcess(LayerAndLineTypeTable table) {
        
        // Skips a null container or an empty list; otherwise every xdata entry's name is set to
        // null.
        if (this.plotSettings.getXdataContainer() != null && this.plotSettings.getXdataContainer().getXdataList().size() > 0) {
            Iterator iterator = this.plotSettings.getXdataContainer().getXdataList().iterator();
            try {
                while (iterator.hasNext()) {
                    ((CadXdata) iterator.next()).setName(null);
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    protected final ItemList<CadHandleInfo> getItems() {
        return items;
    }

    protected final void setItems(ItemList<CadHandleInfo> value) {
        items = value;
    }

    /**
     * Write the specific (additional) data of plot settings chunk
     *
     */
    protected void writeExtras() {
    }

    protected void writeTail() {
    }

    @Override
    protected void beforeWrite() {
        Iterator iterator = this.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                this.postProcessHandle((CadHandleInfo) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
