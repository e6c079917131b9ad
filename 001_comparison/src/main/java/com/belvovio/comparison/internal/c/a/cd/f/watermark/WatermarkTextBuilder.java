/*
 * Builds the watermark text entities as a grid of insertion points over a fixed page area, with
 * one CadMText per point. buildEntities fills a reusable TextEntity with owner, color, layer and
 * style. For each grid point it gives that entity a fresh handle and insertion point and passes it
 * to createText. createText copies those fields into a new CadMText and then applies fixed
 * defaults and the shared template. setStyleProvider must be called before buildEntities.
 */
package com.belvovio.comparison.internal.c.a.cd.f.watermark;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.Cad3DPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadMText;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

class WatermarkTextBuilder {
    /**
     * Holds the formatting shared by every generated text; it is built in the constructor, and
     * createText rebuilds it only if it is null.
     */
    private CadMText textTemplate;
    private TextStyleProvider style;
    private final ObjectHandleSource handles;

    final CadMText getTextTemplate() {
        return this.textTemplate;
    }

    private void setTextTemplate(CadMText value) {
        this.textTemplate = value;
    }

    private TextStyleProvider getStyle() {
        return this.style;
    }

    private void setStyle(TextStyleProvider value) {
        this.style = value;
    }

    WatermarkTextBuilder(ObjectHandleSource handles) {
        this.handles = handles;
        initTemplate();
    }

    final void setStyleProvider(TextStyleProvider value) {
        setStyle(value);
    }

    /**
     * Sets the fixed formatting values that applyTemplate later copies onto each text.
     */
    final void initTemplate() {
        setTextTemplate(new CadMText());
        getTextTemplate().setExtrusionDirection(new Cad3DPoint(0, 0, 1));
        getTextTemplate().setDirectionVector(new Cad3DPoint(1, -1));
        getTextTemplate().setInitialTextHeight(10);
        getTextTemplate().setAttachmentPoint(1);
        getTextTemplate().setInternalDrawingDirection((short) 5);
        getTextTemplate().setDrawingDirection((int) 5);
        getTextTemplate().setInternalFillStyle((short) 1);
        getTextTemplate().setExtents(12.0);
        getTextTemplate().setLineSpacingStyle((int) 1);
        getTextTemplate().setSpacingFactor(1.0);
        getTextTemplate().setLineTypeName("BYLAYER");
        getTextTemplate().setMaterial("BYLAYER");
        getTextTemplate().setReferenceRectangleWidth(110);
        getTextTemplate().setReferenceRectangleHeight(0);
        getTextTemplate().setHorizontalWidth(105);
        getTextTemplate().setTextStyleName("Annotative");
        getTextTemplate().setBackgroundFillSetting(0);
    }

    /**
     * Rows start 20 above height and step down by 90. Within a row, x starts at -20 and advances
     * by 51, since both i += 50 and i++ run each step. For 290 by 210: loops = 230 / 90 + 1 = 3
     * rows at y 230, 140 and 50. Each row has x -20, 31, 82, 133, 184, 235 and 286, giving 21
     * points.
     */
    final CadCollection<Cad3DPoint> generateGridPoints(int width, int height) {
        ItemList<Cad3DPoint> result = new ItemList<Cad3DPoint>();

        int margin = -20;
        int horizontalMargin = 50;
        int verticalMargin = 90;

        int heightPlusMarginLeft = height - margin;
        // Integer division plus one gives at least one row for non-negative heights; for example,
        // height 0 gives 20 / 90 + 1 = 1 row at y 20.
        int loops = (heightPlusMarginLeft / verticalMargin) + 1;

        for (int j = 0; j < loops; j++, heightPlusMarginLeft -= verticalMargin) {
            // fill the row with points till page width has exceeded
            for (int i = margin; i < width; i += horizontalMargin, i++) {
                result.addItem(new Cad3DPoint(i, heightPlusMarginLeft));
            }
        }
        return result;
    }

    /**
     * Source fields are read once here, so the caller can reuse and change the same TextEntity for
     * the next text. applyDefaults and then applyTemplate set the remaining fields.
     */
    final CadMText createText(TextEntity source) {
        if (getTextTemplate() == null) {
            initTemplate();
        }
        CadMText result = new CadMText();
        result.setObjectHandle(source.getObjectHandle());
        result.setInsertionPoint(source.getInsertionPoint());
        result.setSoftOwner(source.getSoftOwner());
        result.setLayerName(source.getLayerName());
        result.setText(source.getText());
        result.setColorId(source.getColorId());
        applyDefaults(result);
        applyTemplate(result);
        return result;
    }

    private void applyTemplate(CadMText result) {
        result.setExtrusionDirection(getTextTemplate().getExtrusionDirection());
        result.setDirectionVector(getTextTemplate().getDirectionVector());
        result.setAttachmentPoint(getTextTemplate().getAttachmentPoint());
        result.setInitialTextHeight(getTextTemplate().getInitialTextHeight());
        result.setInternalDrawingDirection(getTextTemplate().getInternalDrawingDirection());
        result.setDrawingDirection(getTextTemplate().getDrawingDirection());
        result.setExtents(getTextTemplate().getExtents());
        result.setSpacingFactor(getTextTemplate().getSpacingFactor());
        result.setInternalFillStyle(getTextTemplate().getInternalFillStyle());
        result.setLineSpacingStyle(getTextTemplate().getLineSpacingStyle());
        result.setLineTypeName(getTextTemplate().getLineTypeName());
        result.setMaterial(getTextTemplate().getMaterial());
        result.setReferenceRectangleWidth(getTextTemplate().getReferenceRectangleWidth());
        result.setReferenceRectangleHeight(getTextTemplate().getReferenceRectangleHeight());
        result.setHorizontalWidth(getTextTemplate().getHorizontalWidth());
        result.setTextStyleName(getTextTemplate().getTextStyleName());
        result.setBackgroundFillSetting(getTextTemplate().getBackgroundFillSetting());
    }

    /**
     * Fixed flag values applied to every generated text, independent of both the source and the
     * template.
     */
    private void applyDefaults(CadMText result) {
        result.setEntmode((byte) 1);
        result.setNumreactors(0);
        result.setXDirMissingFlag(true);
        result.setStorageFlag(false);
        result.setByLayer(false);
        result.setNoLinks(true);
        result.setLType((byte) 0);
        result.setPlotStyleFlag((byte) 0);
        result.setLineScale(0);
        result.setLineWeight((short) -1);
        result.setVisible((short) 0);
        result.setNotAnnotative(true);
        result.setVersion((short) 4);
        result.setDefaultFlag(true);
        result.setColumnType((short) 0);
    }

    /**
     * getStyle() is used without a null check, so a provider must already be set;
     * WatermarkInserter's constructor sets one. With the fixed 290 by 210 area, every call yields
     * 21 texts, each with its own handle.
     */
    final ItemList<CadEntityBase> buildEntities(String blockRecordHandle, String layerName) {
        ItemList<CadEntityBase> result = new ItemList<CadEntityBase>();
        CadCollection<Cad3DPoint> points = generateGridPoints(290, 210);
        TextEntity template = TextEntity.create(
                getStyle().getStyleName(),
                getStyle().getStyleValues()[0]);
        template.setSoftOwner(blockRecordHandle);
        template.setColorId((short) 65);
        template.setLayerName(layerName);
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                Cad3DPoint i = (Cad3DPoint) iterator.next();
                // A new handle is drawn per point, so no two texts share one even though the same
                // TextEntity object is reused.
                template.setObjectHandle(handles.nextHandle());
                template.setInsertionPoint(i);
                result.addItem(createText(template));
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return result;
    }
}
