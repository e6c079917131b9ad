/*
 * Reads and writes viewport geometry: the center point, width and height as bit doubles, followed
 * by a fixed series of optional sections that do nothing here. After reading, resolveReferences
 * follows each reactor handle to a ViewportObject and copies its viewport id and a flag-derived
 * status onto this viewport.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.vendor.bundled.cad.core.lang.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadViewport;

import java.util.Iterator;

public class ViewportGeometryObject extends StyleContainer {
    private CadViewport viewport;

    final CadViewport getViewport() {
        return viewport;
    }

    final void setViewport(CadViewport value) {
        viewport = value;
    }

    public ViewportGeometryObject(CadViewport viewport, int typeCode, ObjectContext bitContext) {
        super(viewport, typeCode, bitContext);
        this.setViewport(viewport);
    }

    @Override
    public boolean readEntityData() {
        // The read order must match writeEntityData: center, width, height, header flags,
        // defaults, then extras A, B and C.
        this.readBitDouble3(this.getViewport().getCenterPoint());
        this.getViewport().setWidth(this.readBitDouble());
        this.getViewport().setHeight(this.readBitDouble());
        this.readHeaderFlags();
        this.readDefaults();
        this.readExtraA();
        this.readExtraB();
        this.readExtraC();
        return true;
    }

    @Override
    protected boolean writeEntityData(CadBitStream bitWriter) {
        Writer.writeBitDouble3(this.getViewport().getCenterPoint());
        Writer.writeBitDouble(this.getViewport().getWidth());
        Writer.writeBitDouble(this.getViewport().getHeight());
        this.writeHeaderFlags();
        this.writeDefaults();
        this.writeExtraA();
        this.writeExtraB();
        this.writeExtraC();
        return true;
    }

    @Override
    public String readText() {
        return this.readVersionedText();
    }

    @Override
    public void writeText(String text) {
        this.writeVersionedText(text);
    }

    /**
     * These hooks are empty by default. A subclass adds fields by overriding a matching read and
     * write pair, which keeps both directions symmetric.
     */
    @SuppressWarnings("EmptyMethod")
    protected void readDefaults() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void writeDefaults() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void readHeaderFlags() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void writeHeaderFlags() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void readExtraA() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void writeExtraA() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void readExtraB() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void writeExtraB() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void readExtraC() {
    }

    @SuppressWarnings("EmptyMethod")
    protected void writeExtraC() {
    }

    @Override
    public void resolveReferences(CadObjectCollection objectCollection) {
        // Base resolution runs first, then the reactor handles are walked one by one.
        super.resolveReferences(objectCollection);

        Iterator<CadHandleInfo> iterator = this.getReactorHandles().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo handleReference = iterator.next();

                // A handle that does not resolve to a ViewportObject is skipped.
                ViewportObject viewport_Object = TypeUtils.as(objectCollection.findByHandle(handleReference.getValue()), ViewportObject.class);

                if (viewport_Object != null)
                {
                    // An id is copied only while this viewport still has id 0. The first resolving
                    // reactor with a nonzero id therefore fixes it, and later reactors cannot
                    // replace it.
                    if (this.getViewport().getViewPortId() == 0)
                        this.getViewport().setViewPortId(viewport_Object.viewport.getViewPortId());
                    // When the flag is set, the status becomes the viewport id, or 1 if the id is
                    // still 0; for example, id 5 gives status 5. When the flag is clear, the
                    // status is left as it was.
                    if (viewport_Object.getFlag()) {
                        if (this.getViewport().getViewPortId() != 0) {
                            this.getViewport().setStatus(this.getViewport().getViewPortId());
                        } else {
                            this.getViewport().setStatus((short) 1);
                        }
                    }
                }

            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
