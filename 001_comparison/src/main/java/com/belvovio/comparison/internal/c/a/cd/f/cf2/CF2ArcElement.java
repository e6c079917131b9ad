/*
 * Holds a CF2 arc: it adds an end point, a center point and a direction to the pen and start data
 * it inherits as a linear element, and marks its type as Arc.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cf2;

import com.belvovio.comparison.internal.thirdparty.graphics.drawing.PointD;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2LinearElement;
import com.belvovio.comparison.internal.thirdparty.graphics.drawing.fileformats.cf2.CF2TypeDElement;

public class CF2ArcElement extends CF2LinearElement {
    public PointD endPoint = new PointD();
    public PointD centerPoint = new PointD();
    public boolean clockwise;

    public CF2ArcElement() {
        this.type = CF2TypeDElement.Arc;
    }
}
