/*
 * Contract for an indexed object that can be scaled and rotated and holds a typed list of
 * RangeProvider items.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.DateTime;

interface Transformable<T extends RangeProvider> {

    void setScale(double scale);

    int getIndex();

    void setRotation(int rotation);

    DateTime getBrush();

    TypedList<T> getItems();
}
