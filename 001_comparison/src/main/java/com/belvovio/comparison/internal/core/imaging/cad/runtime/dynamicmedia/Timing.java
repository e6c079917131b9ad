/*
 * An XMP value pairing a Rational time with an integer rate. asString writes both as child
 * elements, each on its own line.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.dynamicmedia;

import com.belvovio.comparison.internal.core.imaging.cad.runtime.dynamicmediakeys.DynamicMediaKeys;
import com.belvovio.comparison.internal.core.engine.imaging.framework.xmpdata.Rational;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.imaging.cad.runtime.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;

public final class Timing extends AbstractXmpValue {
    private Rational time;
    private int rate;

    @Override
    public String asString() {
        TextBuilder tb = new TextBuilder();
        // The time text comes from Rational.asString.
        tb.appendFormat("<{0}>{1}</{0}>{2}", DynamicMediaKeys.TIME, this.time.asString(), '\n');
        // The rate is written in decimal. A rate of 25 becomes <rate-tag>25</rate-tag> followed by
        // a newline.
        tb.appendFormat("<{0}>{1}</{0}>{2}", DynamicMediaKeys.RATE, NumberParser.intToString(this.rate), '\n');
        return tb.toString();
    }
}
