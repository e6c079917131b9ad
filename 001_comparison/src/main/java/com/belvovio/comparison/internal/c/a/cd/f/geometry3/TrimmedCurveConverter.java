/*
 * Handles STEP trimmed curves by passing the work to a curve converter chosen by the type of the
 * trimmed curve's basis curve. A static list holds one line converter and one circle converter.
 * find picks one whose item types contain the basis curve's type. Both createElements and
 * createRenderItems hand the trimmed-curve item itself to the chosen converter and copy its
 * results into a new list. A non-trimmed item, a missing basis curve or a basis type no converter
 * accepts gives an empty list.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry3;

import com.belvovio.comparison.internal.c.a.cd.core.converters.StepCircleConverter;
import com.belvovio.comparison.internal.c.a.cd.core.converters.StepCurveConverter;
import com.belvovio.comparison.internal.c.a.cd.core.converters.StepLineConverter;
import com.belvovio.comparison.internal.vendor.graphics.cad.engine.utils.TypeUtils;
import com.belvovio.comparison.internal.vendor.graphics.cad.engine.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCurve;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepTrimmedCurve;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

/**
 * Its own item-type list holds only TrimmedCurve. Support for particular basis curve types comes
 * from the converters in curveConverters.
 */
public class TrimmedCurveConverter extends StepItemConverter {
    /**
     * Shared by all instances and filled once in the static initializer. Adding a converter here
     * widens the set of basis curve types a trimmed curve can be drawn with.
     */
    private static final ItemList<StepCurveConverter> curveConverters = new ItemList<StepCurveConverter>();

    static {
        TrimmedCurveConverter.curveConverters.addItem(new StepLineConverter());
        TrimmedCurveConverter.curveConverters.addItem(new StepCircleConverter());
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public ItemList<StepItemType> getItemTypes() {
        ItemList<StepItemType> itemList = new ItemList<StepItemType>();
        itemList.addItem(StepItemType.TrimmedCurve);
        return itemList;
    }

    @Override
    public List<PathElement> createElements(StepRepresentationItem stepRepresentationItem, StepModelRenderer stepModelRenderer, Transform2 transform2) {
        ItemList<PathElement> itemList = new ItemList<PathElement>();
        // Items that are not trimmed curves fall through and return an empty list.
        if (TypeUtils.isOfType(stepRepresentationItem, StepTrimmedCurve.class)) {
            StepTrimmedCurve stepTrimmedCurve = (StepTrimmedCurve)stepRepresentationItem;
            if (stepTrimmedCurve.getCurve() == null) {
                return itemList;
            }
            // The one-element final array lets the anonymous predicate read the basis curve.
            final StepCurve[] stepCurveArray = new StepCurve[]{stepTrimmedCurve.getCurve()};
            // Pick the converter that handles the type of the underlying basis curve.
            StepCurveConverter stepCurveConverter = curveConverters.find(new Predicate2<StepCurveConverter>() {
                @Override
                public boolean matches(StepCurveConverter converter) {
                    return converter.getItemTypes().containsItem(stepCurveArray[0].getItemType());
                }
            });
            // When no registered converter accepts the basis curve's type, nothing is added and
            // the result stays empty.
            if (stepCurveConverter != null) {
                // The trimmed-curve item is passed on, not its basis curve, so the delegate works
                // from the whole trimmed item.
                Iterator<PathElement> iterator2 = stepCurveConverter.createElements(stepRepresentationItem, stepModelRenderer, transform2).iterator();
                try {
                    while (iterator2.hasNext()) {
                        PathElement pathElement = iterator2.next();
                        itemList.add(pathElement);
                    }
                }
                finally {
                    if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                        ((Disposable)iterator2).dispose();
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Mirrors createElements but asks the chosen converter for render items. It takes no renderer
     * argument.
     */
    public static List<Geometric> createRenderItems(StepRepresentationItem stepRepresentationItem, Transform2 transform2) {
        List<Geometric> arrayList = new ItemList<Geometric>();
        if (TypeUtils.isOfType(stepRepresentationItem, StepTrimmedCurve.class)) {
            StepTrimmedCurve stepTrimmedCurve = (StepTrimmedCurve)stepRepresentationItem;
            if (stepTrimmedCurve.getCurve() == null) {
                return arrayList;
            }
            final StepCurve[] stepCurveArray = new StepCurve[]{stepTrimmedCurve.getCurve()};
            // The selection rule is the same as in createElements: a converter must list the basis
            // curve's item type.
            StepCurveConverter stepCurveConverter = curveConverters.find(new Predicate2<StepCurveConverter>() {
                @Override
                public boolean matches(StepCurveConverter converter) {
                    return converter.getItemTypes().containsItem(stepCurveArray[0].getItemType());
                }
            });
            if (stepCurveConverter != null) {
                // The trimmed item, not its basis curve, goes to the delegate, as in
                // createElements.
                Iterator<Geometric> iterator2 = stepCurveConverter.createRenderItems(stepRepresentationItem, transform2).iterator();
                try {
                    while (iterator2.hasNext()) {
                        Geometric geometric = iterator2.next();
                        arrayList.add(geometric);
                    }
                }
                finally {
                    if (TypeUtils.isInstance(iterator2, Disposable.class)) {
                        ((Disposable)iterator2).dispose();
                    }
                }
            }
        }
        return arrayList;
    }
}
