/*
 * Moves a hyperlink target between a Hyperlink2 and its HyperlinkData element through
 * VariantValueConverter. applyHyperlink copies the value node into the hyperlink only when a node
 * exists. extractHyperlink builds a new set element, hands its animate effect back through the
 * one-element array and writes the target only when it is non-null.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.spreadsheet.model.AnimateEffect;
import com.belvovio.comparison.internal.spreadsheet.model.ChildElement;
import com.belvovio.comparison.internal.spreadsheet.model.HyperlinkData;

class HyperlinkHelper
{
    public static void applyHyperlink(Hyperlink2 hyperlink, HyperlinkData hyperlinkElement)
    {
        if (hyperlinkElement.getValueNode() != null)
        {
            hyperlink.setTo(VariantValueConverter.getValue(hyperlinkElement.getValueNode()));
        }
    }

    public static void extractHyperlink(Hyperlink2 hyperlink, ChildElement.ActionFactory hyperlinksElements, AnimateEffect[] animationEffect)
    {
        HyperlinkData hyperlinkElement = (HyperlinkData) hyperlinksElements.createChild("set").build();
        // The array serves as an out parameter; callers must pass at least one slot.
        animationEffect[0] = hyperlinkElement.getAnimateEffect();
        if (hyperlink.getTo() != null)
        {
            hyperlinkElement.getValueHolder().flush();
            VariantValueConverter.setValue(hyperlink.getTo(), hyperlinkElement.getValueNode());
        }
    }
}
