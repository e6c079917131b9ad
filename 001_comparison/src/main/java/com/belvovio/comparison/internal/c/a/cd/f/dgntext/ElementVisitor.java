/*
 * Base visitor whose callbacks for generic, text, multi-text and cell-header elements do nothing,
 * so a subclass overrides only the element kinds it cares about.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgntext;

import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnCellHeaderElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnElementBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnMultiTextElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnTextElement;

public class ElementVisitor {
    public void visitElement(DgnElementBase dgnElementBase) {
    }

    public void visitText(DgnTextElement dgnTextElement) {
    }

    public void visitMultiText(DgnMultiTextElement dgnMultiTextElement) {
    }

    public void visitCellHeader(DgnCellHeaderElement dgnCellHeaderElement) {
    }
}
