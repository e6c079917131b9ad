/*
 * Holds raw records that ShapeExporter copies out of a shape's record tree: format records from
 * the shape context, and client-data records from its text context. The setters store each
 * reference as given, without copying or checking it. Only the fill, line and text formats can be
 * read back here. Any field whose source record was absent keeps its previous value, which on a
 * new writer is null or zero.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.ppt.records.ColorRecord;
import com.belvovio.comparison.internal.ppt.records.ColorSchemeAtom;
import com.belvovio.comparison.internal.ppt.records.DoubleValueRecord;
import com.belvovio.comparison.internal.shapes.records.EffectRecord;
import com.belvovio.comparison.internal.ppt.records.EffectState;
import com.belvovio.comparison.internal.shapes.records.FillRecord;
import com.belvovio.comparison.internal.shapes.records.HyperlinkRecord;
import com.belvovio.comparison.internal.ppt.records.IndentRecord;
import com.belvovio.comparison.internal.ppt.records.IntValueRecord;
import com.belvovio.comparison.internal.ppt.records.RunPartHolder;
import com.belvovio.comparison.internal.shapes.records.ShadowRecord;
import com.belvovio.comparison.internal.ppt.records.ShortValueRecord;
import com.belvovio.comparison.internal.ppt.records.StringRecord2;
import com.belvovio.comparison.internal.ppt.records.TabRecord;
import com.belvovio.comparison.internal.shapes.records.TextBodyRecord;

class ShapeWriter extends AbstractLockHolder {
    /**
     * Taken from the shape context's properties in writeProperties, in the same call that sets the
     * line, shadow and text formats.
     */
    private FillRecord fillFormat;
    private ColorSchemeAtom lineFormat;
    private ShadowRecord shadowFormat;
    private EffectState textFormat;
    /**
     * The fields from here to the connector format are set on every writeClientData call, each
     * from one getter of the text context.
     */
    private TabRecord paragraphFormat;
    private IndentRecord bulletFormat;
    private RunPartHolder imageFormat;
    private IntValueRecord tableFormat;
    private DoubleValueRecord chartFormat;
    private ShortValueRecord groupFormat;

    private ColorRecord connectorFormat;
    /**
     * The text body, z-order and flags are set together, and only when the text context has anchor
     * info, from that info's frame.
     */
    private TextBodyRecord textBody;
    private int zOrder;
    private byte flags;
    /**
     * Set from the link info's group value, and only when link info is present.
     */
    private StringRecord2 scene3d;
    /**
     * The hyperlinks and effects come from the extra data's two links, and each is set only when
     * its own link is present.
     */
    private HyperlinkRecord hyperlinks;
    private EffectRecord effects;

    public FillRecord getFillFormat() {
        return fillFormat;
    }

    public void setFillFormat(FillRecord value) {
        fillFormat = value;
    }

    public ColorSchemeAtom getLineFormat() {
        return lineFormat;
    }

    public void setLineFormat(ColorSchemeAtom value) {
        lineFormat = value;
    }

    public void setShadowFormat(ShadowRecord value) {
        shadowFormat = value;
    }

    public EffectState getTextFormat() {
        return textFormat;
    }

    public void setTextFormat(EffectState value) {
        textFormat = value;
    }

    public void setParagraphFormat(TabRecord value) {
        paragraphFormat = value;
    }

    public void setBulletFormat(IndentRecord value) {
        bulletFormat = value;
    }

    public void setImageFormat(RunPartHolder value) {
        imageFormat = value;
    }

    public void setTableFormat(IntValueRecord value) {
        tableFormat = value;
    }

    public void setChartFormat(DoubleValueRecord value) {
        chartFormat = value;
    }

    public void setGroupFormat(ShortValueRecord value) {
        groupFormat = value;
    }

    public void setConnectorFormat(ColorRecord value) {
        connectorFormat = value;
    }

    public void setTextBody(TextBodyRecord value) {
        textBody = value;
    }

    public void setZOrder(int value) {
        zOrder = value;
    }

    public void setFlags(byte value) {
        flags = value;
    }

    public void setScene3d(StringRecord2 value) {
        scene3d = value;
    }

    public void setHyperlinks(HyperlinkRecord value) {
        hyperlinks = value;
    }

    public void setEffects(EffectRecord value) {
        effects = value;
    }
}
