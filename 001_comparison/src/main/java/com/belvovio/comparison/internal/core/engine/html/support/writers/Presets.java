/*
 * Fixed lists of HTML element names grouped for shared use.
 */
package com.belvovio.comparison.internal.core.engine.html.support.writers;

import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.dom.CssConstants;

/**
 * The arrays are shared static instances, so writing into one changes it for every user.
 */
public class Presets {

    public static class Defaults {
        /**
         * The six heading elements, in order from H1 to H6.
         */
        public static final HtmlElementName[] primaryStyles = new HtmlElementName[]{
                CssConstants.ElementNames.H1,
                CssConstants.ElementNames.H2,
                CssConstants.ElementNames.H3,
                CssConstants.ElementNames.H4,
                CssConstants.ElementNames.H5,
                CssConstants.ElementNames.H6
        };

        /**
         * Definition-list term and description elements plus list items.
         */
        public static final HtmlElementName[] secondaryStyles = new HtmlElementName[]{
                CssConstants.ElementNames.DD,
                CssConstants.ElementNames.DT,
                CssConstants.ElementNames.LI
        };
    }
}
