/*
 * Attaches to a PltElement subclass one private static KeyIndex, built once when the class loads.
 */
package com.belvovio.comparison.internal.plt.command;

import com.belvovio.comparison.internal.core.api.cad.format.indexing.KeyIndex;
import com.belvovio.comparison.internal.pcl.parsing.PltElement;

public class PltHpglFormat extends PltElement {

    /**
     * The two labels are passed to KeyIndex in this order, "HPGL2" first.
     */
    private static final KeyIndex format = new KeyIndex("HPGL2",
            "HPGL");
}
