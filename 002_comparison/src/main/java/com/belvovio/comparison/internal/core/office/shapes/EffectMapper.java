/*
 * Turns animation effect properties into hyperlink and shape attributes through two static lookup
 * tables, and builds keyframe series from semicolon-separated values and key times.
 * applyToHyperlink and applyToShape look names up in those tables. A name that does not match is
 * reported at level 1 through the styles context's message sink instead of failing the call.
 * applyAnimation first rewrites each value and the formula by replacing every mapped attribute
 * name with "#" plus its target name. It then pairs each rewritten value with its key time to add
 * SeriesValue points to the shape's collection.
 */
package com.belvovio.comparison.internal.core.office.shapes;

import com.belvovio.comparison.internal.core.office.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.MapEntry;
import com.belvovio.comparison.internal.spreadsheet.model.SmilSetAttributes;
import com.belvovio.comparison.internal.core.office.shapes.util.common.BoundsChecker;
import com.belvovio.comparison.internal.core.office.shapes.util.common.Disposable;
import com.belvovio.comparison.internal.core.office.shapes.util.common.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.util.core.BitOps;

import java.util.Iterator;

class EffectMapper
{
    /**
     * Accepted "to" values: only "visible", which maps to itself.
     */
    private static final Dictionary<String, String> passthroughMap;
    /**
     * Attribute names mapped to target names; applyToHyperlink and applyToShape look names up
     * here, and applyMappings uses it for text substitution.
     */
    private static final Dictionary<String, String> effectMap;

    static
    {
        passthroughMap = new Dictionary<String, String>();
        passthroughMap.addItem("visible", "visible");
        effectMap = new Dictionary<String, String>();
        effectMap.addItem("visibility", "style.visibility");
        effectMap.addItem("width", "ppt_w");
        effectMap.addItem("height", "ppt_h");
    }

    public static void applyToHyperlink(Hyperlink2 hyperlink, ElementProperties effect, StylesHolder stylesHolder)
    {
        // An unknown "to" value leaves the hyperlink's target untouched and only logs a warning;
        // the attribute-name lookup below still runs in either case.
        if (passthroughMap.containsKey(effect.getTo()))
        {
            hyperlink.setTo(passthroughMap.get_Item(effect.getTo()));
        }
        else
        {
            stylesHolder.getStylesContext().getMessages().report(StringUtil.format("Unknown \"to\" effect: {0}", effect.getTo()), 1);
        }

        if (effectMap.containsKey(effect.getAttributeName()))
        {
            // Each successful lookup creates a new AnimationAttribute from the mapped name, e.g.
            // "width" becomes "ppt_w", and appends it to the hyperlink's attribute names.
            AnimationAttribute effectBuilder = AnimationAttribute.create(effectMap.get_Item(effect.getAttributeName()));

            hyperlink.getAttributeNames().addItem(effectBuilder);
        }
        else
        {
            reportUnknownEffect(effect.getAttributeName(), stylesHolder);
        }
    }

    public static void applyToShape(PropertyBehavior shape, ElementProperties effect, StylesHolder stylesHolder)
    {
        if (effectMap.containsKey(effect.getAttributeName()))
        {
            AnimationAttribute effectBuilder = AnimationAttribute.create(effectMap.get_Item(effect.getAttributeName()));

            shape.getAttributeNames().addItem(effectBuilder);
        }
        else
        {
            reportUnknownEffect(effect.getAttributeName(), stylesHolder);
        }
    }

    public static void applyAnimation(PropertyBehavior shape, SmilSetAttributes animation, StylesHolder stylesHolder)
    {
        // The cast requires the shape's points to be a PointCollection; any other type throws
        // ClassCastException here.
        PointCollection animationSeries = (PointCollection) shape.getPoints();
        // When the formula has no value an empty string is used, and the mapped result becomes the
        // third argument of every SeriesValue built below.
        String lastValue = applyMappings(StringChecks.hasValue(animation.getFormula()) ? animation.getFormula() : "");
        String[] animationValues = StringUtil.split(animation.getValues(), ';');
        String[] parsedTimes = StringUtil.split(animation.getKeyTimes(), ';');
        // Values and key times are paired by index, so a count mismatch adds no points and reports
        // nothing; for example, "a;b" with "0;0.5;1" gives 2 against 3 and the method just
        // returns.
        if (animationValues.length == parsedTimes.length)
        {
            for (int i = 0; i < animationValues.length; ++i)
            {
                String animationValue = animationValues[i];
                String time = parsedTimes[i];

                animationValue = applyMappings(animationValue);
                // One-element array serving as the out parameter that tryParse fills.
                float[] parsedValue = { 0.0F };
                boolean isValid = BoundsChecker.tryParse(time, parsedValue);
                float value = parsedValue[0];
                // Key times are scaled by 100, so a time of "0.25" becomes 25 in the series.
                value = value * 100;
                // A time that fails to parse drops only that one pair; the other pairs are still
                // added.
                if (isValid)
                {
                    SeriesValue seriesValue = new SeriesValue(value, animationValue, lastValue);
                    animationSeries.add(seriesValue);
                }
            }
        }
    }

    /**
     * Replaces every occurrence of each effectMap key with "#" plus its mapped name, visiting the
     * keys in the map's iteration order; "width*2" becomes "#ppt_w*2" and text with no key comes
     * back unchanged.
     */
    private static String applyMappings(String animationValue)
    {
        Iterator<MapEntry<String, String>> iterator = effectMap.entryIterator();
        try
        {
            while (iterator.hasNext())
            {
                MapEntry<String, String> entry;
                entry = iterator.next();

                animationValue = StringUtil.replace(animationValue, entry.getKey(), StringUtil.format("#{0}", entry.getValue()));
            }
        }
        finally
        {
            // The finally block disposes the iterator when it supports disposal, even if a
            // replacement throws.
            if (BitOps.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        return animationValue;
    }

    /**
     * Uses the same level 1 as the unknown "to" warning in applyToHyperlink.
     */
    private static void reportUnknownEffect(String unknownEffect, StylesHolder stylesHolder)
    {
        stylesHolder.getStylesContext().getMessages().report(StringUtil.format("Unknown effect attribute: {0}", unknownEffect), 1);
    }
}
