/*
 * Decides whether an element's first-letter style sets any property from a fixed list of font,
 * text, spacing, float, margin, padding, border, box-shadow, color and background kinds. The
 * constructor fills the list once per instance. hasFirstLetterStyle then walks that list, resolves
 * each kind to a key through the owning document's host context, and looks the key up in the style
 * obtained for "first-letter". matches forwards a ProcessingContext to that test.
 */
package com.belvovio.comparison.internal.c.a.h.f.nodeRule;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.RuleNode;
import com.belvovio.comparison.internal.lib.web.html.engine.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.lib.web.html.engine.platform.system.Disposable;
import com.belvovio.comparison.internal.lib.web.html.engine.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.lib.web.html.engine.processing.ProcessingContext;
import com.belvovio.comparison.internal.lib.web.html.engine.properties.PropertyKind;
import com.belvovio.comparison.internal.c.a.h.f.ruleBase.NodeRule;

import java.util.Iterator;

public class FirstLetterStyleRule extends NodeRule {
    // Properties whose presence in the first-letter style makes the rule match
    private ElementList<PropertyKind> styleNames = new ElementList<PropertyKind>();

    /**
     * The list only grows here and is read by hasFirstLetterStyle. Adding a kind widens what can
     * make the rule match; order only affects which kind ends the search first, never the boolean
     * result.
     */
    public FirstLetterStyleRule()
    {
        styleNames.addItem(PropertyKind.FONT);
        styleNames.addItem(PropertyKind.FONT_FAMILY);
        styleNames.addItem(PropertyKind.FONT_KERNING);
        styleNames.addItem(PropertyKind.FONT_WEIGHT);
        styleNames.addItem(PropertyKind.FONT_SIZE);
        styleNames.addItem(PropertyKind.FONT_SIZE_ADJUST);
        styleNames.addItem(PropertyKind.FONT_STRETCH);
        styleNames.addItem(PropertyKind.FONT_STYLE);
        styleNames.addItem(PropertyKind.FONT_VARIANT);

        styleNames.addItem(PropertyKind.FONT_FEATURE_SETTINGS);
        styleNames.addItem(PropertyKind.TEXT_DECORATION);
        styleNames.addItem(PropertyKind.TEXT_DECORATION_LINE);
        styleNames.addItem(PropertyKind.TEXT_DECORATION_COLOR);
        styleNames.addItem(PropertyKind.TEXT_TRANSFORM);

        styleNames.addItem(PropertyKind.LETTER_SPACING);
        styleNames.addItem(PropertyKind.WORD_SPACING);
        styleNames.addItem(PropertyKind.LINE_HEIGHT);

        styleNames.addItem(PropertyKind.FLOAT);
        styleNames.addItem(PropertyKind.VERTICAL_ALIGN);


        styleNames.addItem(PropertyKind.MARGIN_BOTTOM);
        styleNames.addItem(PropertyKind.MARGIN_LEFT);
        styleNames.addItem(PropertyKind.MARGIN_RIGHT);
        styleNames.addItem(PropertyKind.MARGIN_TOP);

        styleNames.addItem(PropertyKind.PADDING_BOTTOM);
        styleNames.addItem(PropertyKind.PADDING_LEFT);
        styleNames.addItem(PropertyKind.PADDING_RIGHT);
        styleNames.addItem(PropertyKind.PADDING_TOP);

        styleNames.addItem(PropertyKind.BORDER);
        styleNames.addItem(PropertyKind.BORDER_BOTTOM);
        styleNames.addItem(PropertyKind.BORDER_BOTTOM_COLOR);
        styleNames.addItem(PropertyKind.BORDER_BOTTOM_STYLE);
        styleNames.addItem(PropertyKind.BORDER_BOTTOM_WIDTH);

        styleNames.addItem(PropertyKind.BORDER_RADIUS);
        styleNames.addItem(PropertyKind.BORDER_RIGHT);
        styleNames.addItem(PropertyKind.BORDER_RIGHT_COLOR);

        styleNames.addItem(PropertyKind.BORDER_RIGHT_STYLE);
        styleNames.addItem(PropertyKind.BORDER_RIGHT_WIDTH);
        styleNames.addItem(PropertyKind.BORDER_STYLE);

        styleNames.addItem(PropertyKind.BORDER_TOP_COLOR);
        styleNames.addItem(PropertyKind.BORDER_TOP_STYLE);
        styleNames.addItem(PropertyKind.BORDER_TOP_WIDTH);
        styleNames.addItem(PropertyKind.BORDER_WIDTH);
        styleNames.addItem(PropertyKind.BOX_SHADOW);

        styleNames.addItem(PropertyKind.BORDER_TOP);

        styleNames.addItem(PropertyKind.BORDER_COLOR);
        styleNames.addItem(PropertyKind.BORDER_IMAGE);
        styleNames.addItem(PropertyKind.BORDER_LEFT);
        styleNames.addItem(PropertyKind.BORDER_LEFT_COLOR);
        styleNames.addItem(PropertyKind.BORDER_LEFT_STYLE);
        styleNames.addItem(PropertyKind.BORDER_LEFT_WIDTH);

        styleNames.addItem(PropertyKind.BACKGROUND_IMAGE);
        styleNames.addItem(PropertyKind.COLOR);
        styleNames.addItem(PropertyKind.BACKGROUND_COLOR);
        styleNames.addItem(PropertyKind.BACKGROUND_REPEAT);
        styleNames.addItem(PropertyKind.BACKGROUND_ATTACHMENT);
        styleNames.addItem(PropertyKind.BACKGROUND_POSITION);
    }


    public boolean hasFirstLetterStyle(ProcessingContext context) {
        // Non-element nodes have no first-letter style, so they are rejected before the cast
        // below.
        if ((context.getRootNode().getNodeType() & 0xFFFF) != 1) {
            return false;
        }
        XmlElement2 styledElement = (XmlElement2) context.getRootNode();
        // Style object for the first-letter pseudo-element of this element; each listed property
        // is searched in it.
        CssStyle ruleNode = styledElement.getChildNodesByName("first-letter");
        Iterator styleNameEnum = styleNames.iterator();
        try {
            while (styleNameEnum.hasNext()) {
                PropertyKind styleName = (PropertyKind) styleNameEnum.next();
                // PropertyKind values are not used directly as lookup keys: each is first turned
                // into a key by the context reached through the element's owner document and host.
                RuleNode cssPropertyRule = ruleNode.findProperty(styledElement.ownDocument.getHost().getContext().toKey(styleName));
                if (cssPropertyRule != null) {
                    // Finding the property is not enough; its rule must also report isFlag8. The
                    // first kind that passes both checks returns true and skips the rest of the
                    // list. For example, if FONT is absent and FONT_FAMILY is found with the flag
                    // set, the second pass returns true.
                    if (cssPropertyRule.isFlag8()) {
                        return true;
                    }
                }
            }
            // Reached only when no listed kind passed, including when none of them was found in
            // the style.
            return false;
        } finally {
            // Runs after both the early true and the final false; the iterator is disposed only
            // when it implements Disposable, otherwise nothing happens.
            if (TypeUtils.isInstance(styleNameEnum, Disposable.class)) {
                ((Disposable) styleNameEnum).dispose();
            }
        }
    }

    @Override
    public boolean matches(Object context) {
        return hasFirstLetterStyle((ProcessingContext) context);
    }
}
