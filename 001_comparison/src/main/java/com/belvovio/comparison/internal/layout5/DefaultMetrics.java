/*
 * Holds one constant, a private static 10 by 10 SizeF default size.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.drawing.SizeF;

class DefaultMetrics {

    private static final SizeF defaultSize = new SizeF(10f, 10f);

}
