/*
 * Extends the base load options with a label string that is exposed only through a getter.
 */
package com.belvovio.comparison.internal.core.media.imaging.loading;

import com.belvovio.comparison.internal.imaging2.LoadOptions2;

public class LabelOptions extends LoadOptions2 {
    private String label;

    public final String getLabel() {
        return this.label;
    }
}
