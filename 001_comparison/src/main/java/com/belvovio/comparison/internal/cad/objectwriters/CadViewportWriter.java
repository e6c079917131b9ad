/*
 * Writes a viewport table record with type code 0x41, field by field. isExtended writes the view
 * geometry and grid and snap settings, calling applyViewMode, applyRenderMode, applyLighting,
 * applyUcsIcon, applyUcsSettings and applyVisualFlags at fixed points between them. Here only the
 * view-mode and UCS-icon hooks write data; the others are left empty so subclasses can insert
 * their fields in those positions. postProcess clears the name of every xdata entry on the
 * viewport, and getName5 supplies the viewport name.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.bundled.engine.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.bundled.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.bundled.engine.cad.fileformats.cad.cadtables.CadVportTableObject;

import java.util.Iterator;

public class CadViewportWriter extends OwnedObjectRecord {
    /**
     * Kept behind a getter and setter so the subclasses, which read it in their hooks, share the
     * same source object.
     */
    private CadVportTableObject viewport;

    protected final CadVportTableObject getViewport() {
        return this.viewport;
    }

    protected final void setViewport(CadVportTableObject value) {
        this.viewport = value;
    }

    public CadViewportWriter(final CadBitStream buffer, final CadVportTableObject viewport, final ObjectContext context) {
        super(buffer, viewport, 0x41, context);
        this.setViewport(viewport);
        this.flag = true;
    }

    @Override
    public boolean isExtended() {
        this.writeDouble(this.getViewport().getViewHeight());
        // The second double is the view width, derived as the aspect ratio times the height, so
        // height 10 with ratio 1.5 writes 15.
        this.writeDouble(this.getViewport().getViewAspectRatio() * this.getViewport().getViewHeight());
        this.write2DPointCoords(this.getViewport().getCenterPoint());
        this.write3DPoint(this.getViewport().getViewTargetPoint());
        this.write3DPoint(this.getViewport().getViewDirection());
        this.writeDouble(this.getViewport().getViewTwistAngle());
        this.writeDouble(this.getViewport().getLensLength());
        this.writeDouble(this.getViewport().getFrontClipping());
        this.writeDouble(this.getViewport().getBackClipping());
        // The hook calls stay in this exact order among the fixed fields, because a subclass's
        // output lands wherever its hook is called.
        applyViewMode();
        applyRenderMode();
        applyLighting();
        this.write2DPointCoords(this.getViewport().getLowerLeft());
        this.write2DPointCoords(this.getViewport().getUpperRight());
        // Bit 3 (value 8) of the view mode is written again here as its own bit, for example view
        // mode 12 gives (12 & 8) >> 3 = 1, so true.
        this.writeBit(((this.getViewport().getViewMode() & 0x08) >> 3) > 0);
        this.writeShortValue(this.getViewport().getCircleSides());
        // Only a positive fast-zoom value writes true; zero or a negative value writes false.
        this.writeBit(this.getViewport().getFastZoom() > 0);
        applyUcsIcon();
        this.writeBit(this.getViewport().getGridOnOff() > 0);
        this.write2DPointCoords(this.getViewport().getGridSpacing());
        this.writeBit(this.getViewport().getSnapOnOff() > 0);
        this.writeBit(this.getViewport().getSnapStyle() > 0);
        this.writeShortValue(this.getViewport().getSnapIsopair());
        this.writeDouble(this.getViewport().getSnapRotationAngle());
        this.write2DPointCoords(this.getViewport().getSnapPoint());
        this.write2DPointCoords(this.getViewport().getSnapSpacing());
        applyUcsSettings();
        applyVisualFlags();
        return true;
    }

    @Override
    public void postProcess(LayerAndLineTypeTable table) {
        // Nothing is changed when the viewport has no xdata container or the container is empty.
        if (this.getViewport().getXdataContainer() != null
                && this.getViewport().getXdataContainer().getEntries().size() > 0) {
            Iterator iXdata = this.getViewport().getXdataContainer().getEntries().iterator();

            try {
                while (iXdata.hasNext()) {
                    CadXdata xdata = (CadXdata) iXdata.next();
                    // The name is cleared on the model's own xdata entry, so the change stays
                    // visible on the viewport after writing.
                    xdata.setName(null);
                }
            } finally {
                if (TypeUtils.isInstanceOf(iXdata, Disposable.class))
                    ((Disposable) iXdata).dispose();
            }
        }
    }

    @Override
    protected String getName5() {
        return this.getViewport().getName();
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean isVisible() {
        return true;
    }

    protected void applyViewMode() {
        final short value = this.getViewport().getViewMode();
        // A constant false bit leads the three view-mode bits.
        this.writeBit(false);
        {
            // Bit 0 (value 1) of the view mode is written as is.
            boolean bit = (value & 1) > 0;
            this.writeBit(bit);
        }
        {
            // Bit 1 (value 2) of the view mode is written as is.
            boolean bit = (value & 2) > 0;
            this.writeBit(bit);
        }
        {
            // Bit 3 is written inverted here, so view mode 8 writes false and 0 writes true.
            boolean bit = (value & 8) == 0;
            this.writeBit(bit);
        }
    }

    protected void applyRenderMode() {
    }

    protected void applyLighting() {
    }

    protected void applyUcsIcon() {
        final short value = this.getViewport().getUcsIcon();
        {
            // UCS icon 3 sets both bits, 1 only the first, 2 only the second, and any other value
            // sets neither.
            boolean bit = (value == 1 || value == 3);
            this.writeBit(bit);
        }
        {
            boolean bit = (value == 2 || value == 3);
            this.writeBit(bit);
        }
    }

    protected void applyUcsSettings() {
    }

    protected void applyVisualFlags() {
    }

    /**
     * Render-mode output goes through this method, so a subclass can change how that byte is
     * written by overriding it.
     */
    protected void writeByte2(byte value) {
        this.writeByte(value);
    }
}
