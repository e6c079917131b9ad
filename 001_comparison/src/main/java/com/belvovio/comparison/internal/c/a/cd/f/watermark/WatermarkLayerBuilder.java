/*
 * Creates the layer that holds the watermark and registers the app-id entries its extended data
 * refers to. insertLayer registers one app-id per entry of layerStyles and builds one xdata record
 * per entry pointing at that app-id's handle. Only if none of those app-ids existed before does it
 * append a new layer copied from the image's first layer. Each new app-id and the new layer take a
 * handle from the shared ObjectHandleSource.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermark;

import com.belvovio.comparison.internal.c.a.cd.f.exceptions.MissingEntryException;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdata;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXdataContainer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadAppIdTableObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

class WatermarkLayerBuilder {
    private final ObjectHandleSource handles;
    private final CadImage image;
    /**
     * Maps two fixed app-id names to the code/value pair stored in each one's xdata record.
     */
    private final Dictionary2<String, CadCodeValue> layerStyles;
    private String layerName;

    public final String getLayerName() {
        return this.layerName;
    }

    private void setLayerName(String value) {
        this.layerName = value;
    }

    public WatermarkLayerBuilder(ObjectHandleSource handles, CadImage image) {
        this.handles = handles;
        this.image = image;
        // The layer name is part of every app-id key built below, so it must be set before
        // insertLayer runs.
        setLayerName("WatermarkLayer");
        layerStyles = new Dictionary2<String, CadCodeValue>();
        layerStyles.addItem(
                "AcAecLayerStandard",
                new CadCodeValue(1000, StringUtils.title));
        layerStyles.addItem(
                "AcCmTransparency",
                new CadCodeValue(1071, "33554546"));
    }

    /**
     * Returns true to tell the caller to stop: either the image has no layer to copy from, or at
     * least one app-id key was already present. The flag is ORed across entries, so one existing
     * key out of two is enough.
     */
    public final boolean insertLayer() {
        CadXdataContainer containterBuffer = new CadXdataContainer();
        ItemList<CadXdata> codes = new ItemList<CadXdata>();
        boolean validXData = false;
        if (image.layers.size() == 0) {
            return true;
        }
        Iterator iterator = layerStyles.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair2 i = (KeyValuePair2) iterator.next();
                // addAppId must run before createXdata for the same key, because buildAppIdXdata
                // throws MissingEntryException if the key is absent from the app-id table.
                validXData |= addAppId(image, (String) i.getKey());
                codes.addItem(createXdata((String) i.getKey(), (CadCodeValue) i.getValue()));
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (!validXData) {
            containterBuffer.setXdataList(codes);
            // The first existing layer serves as the template; the size check above guarantees
            // that index 0 exists.
            CadLayerTable template = image.layers.get_Item(0);
            CadLayerTable watermarkLayer = new CadLayerTable();
            watermarkLayer.setName(getLayerName());
            watermarkLayer.setObjectHandle(handles.nextHandle());
            watermarkLayer.setPlotStyleHandle(template.getPlotStyleHandle());
            watermarkLayer.setSoftOwner(template.getSoftOwner());
            watermarkLayer.setLineTypeName(template.getLineTypeName());
            watermarkLayer.setLineWeight(template.getLineWeight());
            watermarkLayer.setMaterialHanlde(template.getMaterialHanlde());
            watermarkLayer.setPlotFlag(template.getPlotFlag());
            watermarkLayer.setXdataContainer(containterBuffer);
            image.layers.addItem(watermarkLayer);
            return false;
        }
        return true;
    }

    private boolean addAppId(CadImage image, String name) {
        CadAppIdTableObject appIdTable = new CadAppIdTableObject();
        appIdTable.setAppName(name);
        appIdTable.setObjectHandle(handles.nextHandle());
        appIdTable.setSoftOwner(image.getAppIdTables().getCadSymbolTableGroupCodes().getObjectHandle());
        // Entries are keyed by StringUtils.title applied to the layer name and the app name. An
        // existing key returns true and leaves the table unchanged.
        if (null != image.getAppIdTables().get_Item(StringUtils.title(new String[]{getLayerName(), name}))) {
            return true;
        }
        image.getAppIdTables().add(StringUtils.title(new String[]{getLayerName(), name}), appIdTable);
        return false;
    }

    private CadXdata createXdata(String appIdName, CadCodeValue value) {
        CadXdata result = new CadXdata();
        result.setName(appIdName);
        result.handleInfo = buildAppIdXdata(appIdName);
        result.getValues().addItem(value);
        return result;
    }

    /**
     * Looks up the app-id entry under the same key addAppId used and reads its object handle with
     * HandleParser.parseLong in radix 16. It stores that value together with code 5 and its byte
     * count.
     */
    private CadHandleInfo buildAppIdXdata(String key) {
        if (!image.getAppIdTables().containsKey(StringUtils.title(new String[]{getLayerName(), key}))) {
            throw new MissingEntryException();
        }
        long longResult = HandleParser.parseLong(image.getAppIdTables().get_Item(StringUtils.title(new String[]{getLayerName(),
                key})).getObjectHandle(), 16);
        CadHandleInfo info = new CadHandleInfo();
        info.setCode(5);
        info.setCount(countSignificantBytes(longResult));
        info.setValue(longResult);
        return info;
    }

    /**
     * Returns one plus the index of the last nonzero byte in the array from ByteArrayUtil.toBytes,
     * or 0 when every byte is zero. For example, if the only nonzero byte sits at index 1, the
     * result is 2.
     */
    private int countSignificantBytes(long longResult) {
        int i = 0;
        byte[] longBytes = ByteArrayUtil.toBytes(longResult);
        for (int index = longBytes.length - 1; index >= 0; index--) {
            if ((longBytes[index] & 0xFF) > 0) {
                i = index + 1;
                break;
            }
        }
        return i;
    }
}
