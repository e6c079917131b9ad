/*
 * Serializes a RapidRtRenderSettings object into a CadBitStream in two phases. First,
 * resolveReferences turns the soft-owner hex string into handle records held in items. Then write
 * emits xdata, the reactor count, the class versions and the render settings, and ends with
 * beforeWrite, which writes those records. resolveReferences has to run before write, or no
 * handles are emitted.
 */
package com.belvovio.comparison.internal.cad.objectwriters;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBitStream;
import com.belvovio.comparison.internal.c.a.cd.f.fZ.RapidRtRenderSettings;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.toolkit.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class OwnedObjectWriter extends CadObjectBase2 {
    private final RapidRtRenderSettings settings;
    /**
     * Starts empty from the constructor and is never cleared. It holds no handles when the soft
     * owner is null or empty, one handle otherwise, and two when the reactor count is positive.
     */
    private ItemList<CadHandleInfo> items;

    public OwnedObjectWriter(CadBitStream cadBitStream, RapidRtRenderSettings settings, ObjectContext context) {
        super(115, context);
        setBuffer(cadBitStream);
        this.settings = settings;
        setItems(new ItemList<CadHandleInfo>());
    }

    @Override
    public void write() {
        writeXdata(settings.getXdataContainer());
        getHandleRef().setCode(0);
        writeInt(settings.getNumreactors());
        getHandleRef().setFlag(true);
        getHandleRef().setEnabled(false);
        writeInt(settings.getClassVersion());
        writeString(settings.getName());
        writeBit(settings.isFogEnabled());
        writeBit(settings.isFogBackgroundEnabled());
        writeBit(settings.isBackFacesEnabled());
        writeBit(settings.isEnvironmentImageEnabled());
        writeString(settings.getEnvironmentImageFileName());
        writeString(settings.getDescription());
        writeInt(settings.getDisplayIndex());
        writeInt(settings.getRapidRtClassVersion());
        writeShortValue(settings.getRenderTarget());
        writeInt(settings.getRenderLevel());
        writeInt(settings.getRenderTime());
        writeShortValue(settings.getLightingModel());
        writeShortValue(settings.getFilterType());
        writeDouble(settings.getFilterWidth());
        writeDouble(settings.getFilterHeight());
        writeBit(settings.isPredefined());
        beforeWrite();
    }

    @Override
    public void resolveReferences(LayerAndLineTypeTable layerAndLineTypeTable) {
        // A null or empty soft owner adds nothing. Otherwise the string is read as hexadecimal, so
        // "1F" parses to 31, which is stored as the value with code 4 and a byte count from
        // significantByteCount. A second call appends the handles again.
        if (!StringUtils.isNullOrEmpty(settings.getSoftOwner())) {
            long ownerHandle = HandleParser.parseHandleLong(settings.getSoftOwner(), 16);
            final CadHandleInfo cadHandleInfo = new CadHandleInfo();
            cadHandleInfo.setCode(4);
            cadHandleInfo.setCount(this.significantByteCount(ownerHandle));
            cadHandleInfo.setValue(ownerHandle);
            this.getItems().addItem(cadHandleInfo);
            // The owner handle is recorded a second time when reactors are present.
            if (settings.getNumreactors() > 0)
                this.getItems().addItem(cadHandleInfo);
        }
    }

    private ItemList<CadHandleInfo> getItems() {
        return items;
    }

    private void setItems(ItemList<CadHandleInfo> value) {
        items = value;
    }

    @Override
    protected void beforeWrite() {
        // Each record is written with writeHandle in insertion order, owner first and its repeat
        // second. The iterator is disposed in finally even if a write throws.
        Iterator<CadHandleInfo> iterator = this.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                CadHandleInfo value = iterator.next();
                this.writeHandle(value);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
}
