/*
 * Pairs a getter and setter for a bound element typed as Color2.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

import com.belvovio.comparison.internal.c.a.cd.internal.colors.Color2;

public interface BoundElementHolder {
    Color2 getBoundElement();

    void setBoundElement(Color2 value);
}
