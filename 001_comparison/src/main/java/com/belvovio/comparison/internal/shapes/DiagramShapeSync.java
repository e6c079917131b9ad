/*
 * Copies a view's scale, variable-scale flag and guides between a SlideView and a
 * SlideViewProperties record, in both directions. applyGeometry reads only the X scale numerator.
 * captureGeometry writes the scale back as a numerator over 100 on both axes. Guide positions are
 * multiplied by 12700 and rounded on the way in, and divided by 12700 on the way out, so the two
 * methods round-trip them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.GuideListElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.OrientedPosition;
import com.belvovio.comparison.internal.c.a.s.c.elements.ScaleOriginElement;
import com.belvovio.comparison.internal.c.a.s.c.elements.SlideViewProperties;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.units.EMUHelper;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.shapes.system.array.Doubles;

import java.util.Iterator;

/// Keeps a view's scale and guides in sync with the SlideViewProperties record.
class DiagramShapeSync {
    /// Reflects the values from the view properties record onto the view.
    public static void applyGeometry(SlideView shape, SlideViewProperties scaleOrigin) {
        // The denominator and the Y scale are ignored. The numerator is cast to int, which drops
        // any fraction.
        shape.setScale((int) scaleOrigin.getViewProperties().getScale().getScaleX().getNumerator());
        shape.setVariableScale(scaleOrigin.getViewProperties().getVariableScale());

        GuideListElement guideList = scaleOrigin.getGuideList();
        // Without a guide list, the method returns after the scale has been set, and the view's
        // guides stay as they are.
        if (guideList == null || guideList.getGuides() == null)
            return;

        // New guides are appended to whatever the view already holds. Nothing is cleared first, so
        // applying twice adds each guide twice.
        MoveTo guides = (MoveTo) shape.getGuides();
        for (OrientedPosition guide : guideList.getGuides()) {
            // Example: a stored position of 1.5 becomes 19050.
            guides.add(new ChartPoint(guide.getOrient(),
                    EMUHelper.round(guide.getPosition() * 12700.0)));
        }
    }

    /// Captures the current view state into the view properties record.
    public static void captureGeometry(SlideView shape, SlideViewProperties scaleOrigin) {
        ScaleOriginElement viewProps = scaleOrigin.getViewProperties();

        // Example: a view scale of 75 is stored as 75/100 on both axes.
        viewProps.getScale().getScaleX().setNumerator(shape.getScale());
        viewProps.getScale().getScaleY().setNumerator(shape.getScale());
        viewProps.getScale().getScaleX().setDenominator(100L);
        viewProps.getScale().getScaleY().setDenominator(100L);

        viewProps.setVariableScale(shape.getVariableScale());

        // If either coordinate is NaN, both are reset to 0 so that the origin stays consistent.
        if (Doubles.isNaN(viewProps.getOrigin().getX())
                || Doubles.isNaN(viewProps.getOrigin().getY())) {
            viewProps.getOrigin().setX(0.0);
            viewProps.getOrigin().setY(0.0);
        }

        // A fresh list replaces the record's list at the end, so guides removed from the view also
        // disappear from the record.
        GuideListElement guideList = new GuideListElement();
        Iterator<?> it = shape.getGuides().iterator();
        try {
            while (it.hasNext()) {
                ChartPointItem guideItem = (ChartPointItem) it.next();

                OrientedPosition guide = new OrientedPosition();
                guide.setOrient(guideItem.getOrient());
                // Example: a guide at 25400 is stored as 2.0.
                guide.setPosition(EMUHelper.toDouble(guideItem.getPosition()) / 12700.0);
                guideList.addGuide(guide);
            }
        } finally
        {
            if (TypeChecks.isAssignable(it, Disposable.class))
                ((Disposable) it).dispose();
        }

        scaleOrigin.setGuideList(guideList);
    }
}
