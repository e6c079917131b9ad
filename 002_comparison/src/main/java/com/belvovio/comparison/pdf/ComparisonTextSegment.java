/*
 * Wraps an hh text segment so that text and indent position are read and written through it, while
 * the text state is cached after it is first built from the segment. The constructors set up
 * different amounts: the hh one fills both text state and rectangle from the segment, the String
 * one sets neither, and the third sets type, state and text on an empty segment.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.c.a.pd.hh;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;
import com.belvovio.comparison.pdf.contracts.ComparisonTextSegmentBase;
import com.belvovio.comparison.pdf.contracts.text.ComparisonTextStateBase;

/// <summary>
/// Text segment class
/// </summary>
@Deprecated
public class ComparisonTextSegment extends ComparisonTextSegmentBase {
    private hh segment;
    private int counter;

    public ComparisonTextSegment(hh segment) {
        this.segment = segment;
        setTextState(new com.belvovio.comparison.pdf.text.ComparisonTextState(this.segment.bUT()));
        // The bounds from bTd are cast to int, so fractional values are truncated, e.g. an LLX of
        // 10.7 becomes 10.
        setRectangle(new ComparisonRectangle((int) this.segment.bTd().getLLX(), (int) this.segment.bTd().getLLY(),
                (int) this.segment.bTd().getWidth(), (int) this.segment.bTd().getHeight()));
    }

    /**
     * No text state or rectangle is set here; getTextState builds the state later on demand.
     */
    public ComparisonTextSegment(String str) {
        segment = new hh(str);
    }

    public ComparisonTextSegment(int typeChanged, ComparisonTextStateBase state, String text) {
        segment = new hh();
        this.setTypeChanged(typeChanged);
        // The state is set before the text, so the given state is kept rather than rebuilt from
        // the segment.
        this.setTextState(state);
        this.setText(text);
    }

    /// <summary>
    /// Gets the text
    /// </summary>
    @Override
    @Public
    public String getText() {
        return segment.getText();
    }

    @Override
    @Public
    public void setText(String text) {
        try {
            segment.setText(text);
        } catch (java.lang.Exception e) {
            counter++;
        }
    }

    /// <summary>
    /// Gets the text state
    /// </summary>
    private ComparisonTextStateBase textState;

    @Override
    public ComparisonTextStateBase getTextState() {
        // Built only once, from segment.bUT(), then reused until setTextState replaces it.
        if (textState == null) {
            textState = new com.belvovio.comparison.pdf.text.ComparisonTextState(segment.bUT());
        }
        return textState;
    }

    @Override
    public void setTextState(ComparisonTextStateBase value) {
        textState = value;
    }

    /// <summary>
    /// Gets the X of indent
    /// </summary>
    @Override
    @Public
    public double getX() {
        return segment.bTO().getXIndent();
    }

    @Override
    @Public
    public void setX(double value) {
        segment.bTO().setXIndent(value);
    }

    /// <summary>
    /// Gets the Y of indent
    /// </summary>
    @Override
    @Public
    public double getY() {
        return segment.bTO().getYIndent();
    }

    @Override
    @Public
    public void setY(double value) {
        segment.bTO().setYIndent(value);
    }
}
