/*
 * A subclass of StringValue that only passes its message to the parent constructor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.core.engine.imaging.framework.objects.StringValue;

public class SvgPathException extends StringValue {
    public SvgPathException(String message) {
        super(message);
    }
}
