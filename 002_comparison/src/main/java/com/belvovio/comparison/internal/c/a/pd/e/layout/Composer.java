/*
 * Declares the layout operations for placing node lists into lines: alignment, justification,
 * explicit line breaks and flushing.
 */
package com.belvovio.comparison.internal.c.a.pd.e.layout;

import com.belvovio.comparison.internal.pdf.layout.style.Alignment;
import com.belvovio.comparison.internal.pdf.model.Node2;

import java.util.List;

public interface Composer {
    void setAlignment(Alignment.AlignmentKind alignment);

    void composeNodes(List<Node2> _nodes, boolean _useLastNewLine);

    void appendNodes(List<Node2> _nodes, boolean _useLastNewLine);

    void flush();

    void newLine();

    void setJustified(boolean justified);
}
