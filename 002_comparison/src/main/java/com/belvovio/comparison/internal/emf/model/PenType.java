/*
 * A Border3 that holds a color, style, weight, array helper, node items and raw bytes. Weight and
 * data have only setters, so nothing in this class reads them back. The other fields are plain get
 * and set pairs.
 */
package com.belvovio.comparison.internal.emf.model;

import com.belvovio.comparison.internal.core.common.shapes.rendering.util.ArrayHelper;

public final class PenType extends Border3 {

    private int color;

    private short style;

    private ArrayHelper arrayHelper;

    private short weight;

    private NodeBase[] items;

    private byte[] data;

    // region Properties

    public final int getColor() {
        return color;
    }

    public final void setColor(int value) {
        color = value;
    }

    public final short getStyle() {
        return style;
    }

    public final void setStyle(short value) {
        style = value;
    }

    public final ArrayHelper getArrayHelper() {
        return arrayHelper;
    }

    public final void setArrayHelper(ArrayHelper value) {
        arrayHelper = value;
    }

    public final void setWeight(short value) {
        weight = value;
    }

    public final NodeBase[] getItems() {
        return items;
    }

    public final void setItems(NodeBase[] value) {
        items = value;
    }

    public final void setData(byte[] value) {
        data = value;
    }
}
