/*
 * Shared stop handling for gradient paint servers. The first getStops call collects the owner's
 * stop children and resolves each one's computed stop-color and stop-opacity into an ARGB color.
 * It then clamps offsets so they never decrease, pads the ends to 0 and 1, and caches the array.
 * Subclasses call scaleStops to get alpha-adjusted copies for a brush, and toWrapMode to translate
 * a spread method code.
 */
package com.belvovio.comparison.internal.svg.gradient;

import com.belvovio.comparison.internal.imaging.rendering.svg.ElementName;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.colors.ColorStop;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.cssvalues.CssColorValue;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.helpers.Operators;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.Disposable;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.UnsupportedTypeException;
import com.belvovio.comparison.internal.imaging.rendering.svg.core.runtime.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.imaging.rendering.svg.datatypes.Color;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.Element;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.css.StyleComputer;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.elements.SvgStopElement;
import com.belvovio.comparison.internal.imaging.rendering.svg.dom.elements.SvgUriReference;

import java.util.Iterator;

public abstract class GradientBase<T extends Element & SvgUriReference> extends SvgPropertyResolver<T> {

    /**
     * Tag list passed to collectStops, holding only the stop element name.
     */
    private static final GenericList<ElementName> DEFAULT_STOPS;

    static {
        DEFAULT_STOPS = new GenericList<ElementName>();
        DEFAULT_STOPS.addItem(CssConstants.Elements.STOP);
    }

    /**
     * Lazily built cache; once set, even to an empty array, it is reused for the life of this
     * object.
     */
    private ColorStop[] stops;

    protected GradientBase(T owner) {
        super(owner);
    }

    @Override
    protected int getOwnMask() {
        return 7;
    }

    protected ColorStop[] getStops() {
        return this.stops == null ? (this.stops = buildStops(collectStops(DEFAULT_STOPS))) : this.stops;
    }

    /**
     * Maps spread method codes to wrap modes: 1 and 3 give 0, 2 gives 1, and anything else throws
     * UnsupportedTypeException.
     */
    protected int toWrapMode(int spreadMethod) {
        switch (spreadMethod) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 0;
            default:
                throw new UnsupportedTypeException("unexpected value", "spreadMethod");
        }
    }

    /**
     * Returns fresh stops whose color alpha is the cached alpha times the given factor, leaving
     * the cache untouched; for example, factor 0.5 on a stop with alpha 200 gives 100.
     */
    protected ColorStop[] scaleStops(float alpha) {
        ColorStop[] scaled = new ColorStop[getStops().length];

        for (int i = 0; i < getStops().length; i++) {
            scaled[i] = new ColorStop(new NamedColor(Operators.round(Float.valueOf(alpha * getStops()[i].getColor().getAlpha()), 13), getStops()[i].getColor()),
                    getStops()[i].getPosition());
        }

        return scaled;
    }

    /**
     * Requires a non-empty list, which buildStops guarantees. Extends the first and last colors to
     * offsets 0 and 1, so offsets 0.2 and 0.8 become 0, 0.2, 0.8, 1.
     */
    protected void padStops(GenericList<ColorStop> stops) {
        if (stops.get_Item(0).getPosition() != 0) {
            stops.insertItem(0, new ColorStop(stops.get_Item(0).getColor(), 0f));
        }

        if (stops.get_Item(stops.size() - 1).getPosition() != 1) {
            stops.addItem(new ColorStop(stops.get_Item(stops.size() - 1).getColor(), 1));
        }
    }

    /**
     * Elements that are not SvgStopElement are skipped, and a null list gives an empty array. Each
     * offset comes from the stop's animated offset value.
     */
    protected ColorStop[] buildStops(GenericList<Element> elements) {
        StyleComputer computer = ((StyleComputer) this.getElement().ownerDocument.getStyleContext().getStyleComputer());
        GenericList<ColorStop> stops = new GenericList<ColorStop>();

        if (elements == null) {
            return stops.toArray(new ColorStop[0]);
        }

        Iterator iterator = elements.getEnumerator();
        try {
            while (iterator.hasNext()) {
                SvgStopElement svgStop = (SvgStopElement) Operators.tryCast((Element) iterator.next(), SvgStopElement.class);
                if (svgStop != null) {
                    CssStyleDeclaration style = computer.getComputedStyle(svgStop);
                    CssColorValue colorValue = (CssColorValue) style.getPropertyCss("stop-color");
                    CssUnitValue opacityValue = (CssUnitValue) style.getPropertyCss("stop-opacity");
                    Color color = colorValue.getColorValue().getArgbColor().copy();
                    // Alpha is the color's own alpha times stop-opacity, so alpha 255 with
                    // stop-opacity 0.4 gives 102; red, green and blue are taken unsigned from the
                    // copied color.
                    NamedColor stopColor = NamedColor.fromArgb(
                            Operators.round((color.getA() & 0xff) * opacityValue.getFloatValue(1), 13),
                            color.getR() & 0xff,
                            color.getG() & 0xff,
                            color.getB() & 0xff);

                    stops.addItem(new ColorStop(stopColor, svgStop.getOffset().getAnimVal().floatValue()));
                }
            }
        } finally {
            if (Operators.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Returning here matters: padStops reads the first item and would fail on an empty list.
        if (stops.size() == 0) {
            return stops.toArray(new ColorStop[0]);
        }

        // stop offsets never decrease
        ColorStop previous = stops.get_Item(0);
        // Offsets 0.5, 0.3, 0.7 become 0.5, 0.5, 0.7; each comparison uses the already clamped
        // previous stop.
        for (int i = 1; i < stops.size(); i++) {
            if (stops.get_Item(i).getPosition() < previous.getPosition()) {
                stops.get_Item(i).setPosition(previous.getPosition());
            }

            previous = stops.get_Item(i);
        }

        padStops(stops);

        return stops.toArray(new ColorStop[0]);
    }
}
