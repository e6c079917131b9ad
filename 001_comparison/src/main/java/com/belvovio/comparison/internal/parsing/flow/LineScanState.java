/*
 * Per-list scan state that steps share through its context element. It holds a marker count, an
 * ordered flag, a marker character and an ended flag. LinePhase names the three phase bytes that
 * the steps compare against.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.f.nodes.ContentBuilder;
import com.belvovio.comparison.internal.bundled.document.html.parsing.platform.system.EnumBase;

public class LineScanState extends ProcessorBase {

    /**
     * Building a state writes phase 0 into the given builder, so creating one restarts that
     * builder's phase.
     */
    public LineScanState(XmlElement2 context, ContentBuilder builder) {
        super(context);
        // phase Initial
        builder.setKind((byte) 0);
    }

    /**
     * TabAlignment compares a whitespace token's width with this count.
     */
    private int markerCount;
    private boolean ordered;
    private char markerChar;
    /**
     * Set by CheckEmptyLine when the context's last child has no children; cleared by
     * FinishListItem.
     */
    private boolean ended;

    public final int getMarkerCount() {
        return markerCount;
    }

    public final void setMarkerCount(int value) {
        markerCount = value;
    }

    public final boolean isOrdered() {
        return ordered;
    }

    public final void setOrdered(boolean value) {
        ordered = value;
    }

    public final char getMarkerChar() {
        return markerChar;
    }

    public final void setMarkerChar(char value) {
        markerChar = value;
    }

    public final boolean isEnded() {
        return ended;
    }

    public final void setEnded(boolean value) {
        ended = value;
    }

    /**
     * Phase byte values: 0 Initial, 1 MetEmptyLine, 2 NotFirstLine; the steps compare the
     * builder's kind against these numbers.
     */
    public static final class LinePhase extends EnumBase {
        static {
            EnumBase.register(new EnumBase.ValueSet(LinePhase.class, Byte.class) {
                {
                    addConstant("Initial", 0L);
                    addConstant("MetEmptyLine", 1L);
                    addConstant("NotFirstLine", 2L);
                }
            });
        }

        private LinePhase() {
        }
    }
}
