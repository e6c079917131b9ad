/*
 * A relative SVG move-to path segment that stores its x and y offsets. The setters refuse any
 * change while the segment is read-only, and they call setField only when the new value differs
 * from the stored one. deepClone copies both coordinates into a new segment, while toMovetoRel
 * returns this same instance.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegMovetoRel extends SVGPathSeg {
    private float x;
    private float y;

    public SVGPathSegMovetoRel(float x, float y) {
        // Passes the type code 3 and the path letter "m" to the base segment.
        super(3, "m");
        this.x = x;
        this.y = y;
    }

    @DOMNameAttribute
    public float getX() {
        return this.x;
    }

    @DOMNameAttribute
    public void setX(float value) {
        // The read-only check comes before the comparison, so writing the same value to a
        // read-only segment still throws.
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowed();
        }
        // Both values are boxed and compared, and setField runs only when they differ. Writing 5
        // over a stored 5 therefore changes nothing and reports nothing.
        if (!ObjectExtensions.equals(Float.valueOf(this.x), Float.valueOf(value))) {
            this.x = value;
            setField("X");
        }
    }

    @DOMNameAttribute
    public float getY() {
        return this.y;
    }

    @DOMNameAttribute
    public void setY(float value) {
        if (isReadOnly()) {
            throw ExceptionFactory.noModificationAllowed();
        }
        if (!ObjectExtensions.equals(Float.valueOf(this.y), Float.valueOf(value))) {
            this.y = value;
            setField("Y");
        }
    }

    @Override
    public Object deepClone() {
        // Builds a new segment from the current x and y values.
        return new SVGPathSegMovetoRel(this.x, this.y);
    }

    @Override
    public SVGPathSegMovetoRel toMovetoRel() {
        // Returns the same object rather than a copy, so edits made through the result also change
        // this segment.
        return this;
    }
}
