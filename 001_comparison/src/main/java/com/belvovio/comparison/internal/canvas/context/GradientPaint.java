/*
 * Canvas gradient style exposed to scripts. It keeps the list of colour stops and the owning
 * element, and hands shader creation, matrix handling, type and addColorStop to an inner gradient
 * object chosen by the constructor. buildGradient turns the stop list into parallel position and
 * colour arrays, padding them with a final stop at offset 1 when needed.
 */
package com.belvovio.comparison.internal.canvas.context;

import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.engine.core.html.common.platform.helpers.TypeUtils;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.Point2D2;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.drawing2d.CadFormatReader;
import com.belvovio.comparison.internal.engine.core.html.common.platform.system.drawing.drawing2d.GradientData;
import com.belvovio.comparison.internal.engine.core.html.common.xml.BaseRecord;
import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.JSExposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.JSType;

/**
 * @remarks Represents a drawing style that can be used to fill or stroke an object using a sequence of colors.
 */
@JSType
@JSExposed
public class GradientPaint extends EventDispatcher implements ColorStopTarget, PaintSource {
    /**
     * Each record pairs a colour with its offset, and buildGradient reads them in list order
     * without sorting.
     */
    private ElementList<BaseRecord<ArgbColor, Float>> stops = new ElementList<>();
    private HtmlElement context2;
    private PaintSource delegate;
    private ColorStopTarget colorStopTarget;

    /**
     * @param x0
     * @param y0
     * @param x1
     * @param y1
     * @param context2
     */
    public GradientPaint(double x0, double y0, double x1, double y1, HtmlElement context2) {
        this.context2 = context2;
        // The four-coordinate form builds a Gradient and the six-value form, with radii r0 and r1,
        // builds a Gradient2. Each receives this instance, and the same object serves as both
        // delegate and colorStopTarget.
        Gradient gradient = new Gradient(x0, y0, x1, y1, this);
        delegate = gradient;
        colorStopTarget = gradient;
    }

    public GradientPaint(double x0, double y0, double r0, double x1, double y1, double r1, HtmlElement context2) {
        this.context2 = context2;
        Gradient2 gradient = new Gradient2(x0, y0, r0, x1, y1, r1, this);
        delegate = gradient;
        colorStopTarget = gradient;
    }

    public ElementList<BaseRecord<ArgbColor, Float>> getStops() {
        return stops;
    }

    public HtmlElement getContext2() {
        return context2;
    }

    @Override
    public Point2D2 createShader() {
        return delegate.createShader();
    }

    @Override
    public CadFormatReader createMatrix() {
        return delegate.createMatrix();
    }

    @Override
    public void applyTransform(CadFormatReader matrix) {
        delegate.applyTransform(matrix);
    }

    @Override
    public int getType() {
        return delegate.getType();
    }

    public GradientData buildGradient() {
        GradientData result = new GradientData();
        int length = stops.size();
        boolean singleStop = stops.size() == 1;
        boolean hasEndStop = false;
        // Only an offset exactly equal to 1.0F counts as an end stop, and a single stop is padded
        // even if it sits at 1.
        if (!singleStop) for (int index = 0; index < stops.size(); ++index) {
            if (stops.get_Item(index).getOffset().floatValue() == 1.0F) {
                hasEndStop = true;
            }
        }
        // Without a stop at offset 1, one is added that repeats the last color.
        if ((singleStop || !hasEndStop)) length++;
        // Stops at 0 red and 0.5 blue give length 3, positions [0, 0.5, 1] and colours [red, blue,
        // blue].
        result.setPositions(new float[length]);
        result.setColors((ArgbColor[]) ArrayHelper.asArray(ArrayHelper.newArray(TypeUtils.arrayClassOf(ArgbColor.class), length)));
        for (int index = 0; index < stops.size(); ++index) {
            result.getPositions()[index] = stops.get_Item(index).getOffset().floatValue();
            stops.get_Item(index).getColor().copyTo(result.getColors()[index]);
        }
        if ((singleStop || !hasEndStop)) {
            result.getPositions()[length - 1] = 1.0F;
            // length-2 is the index of the last real stop, so at least one stop must exist when
            // this runs.
            stops.get_Item(length - 2).getColor().copyTo(result.getColors()[length - 1]);
        }

        return result;
    }

    @Override
    public void addColorStop(double offset, String color) {
        // Stops are added through the delegate rather than directly to the stops list here.
        colorStopTarget.addColorStop(offset, color);
    }
}
