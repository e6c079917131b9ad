/*
 * Collects the distinct, normalized strings of DGN text elements into a list the caller supplies
 * and keeps. Multi-text and cell-header elements are walked by calling accept(this) on each child,
 * so text nested at any depth ends up in visitText. The list is changed in place in first-seen
 * order. Null elements, empty results and strings already present are skipped.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dgntext;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.shaded.vendor.cad.core.text.TextNormalizer;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnCellHeaderElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnDrawableEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnMultiTextElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dgn.dgnelements.DgnTextElement;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

public class TextCollector extends ElementVisitor {
    /**
     * Caller-owned list, appended to directly, so the caller sees the results without any copy
     * step.
     */
    private ItemList<String> texts;

    public TextCollector(ItemList<String> cacheQuickAccessSequentialList) {
        this.texts = cacheQuickAccessSequentialList;
    }

    @Override
    public void visitText(DgnTextElement dgnTextElement) {
        if (dgnTextElement == null) {
            return;
        }
        String text = dgnTextElement.getText();
        if (text == null) {
            // Null text is treated as empty and is then dropped by the empty check below.
            text = StringUtils.EMPTY;
        }
        // Characters 201, 200 and 216 become '*' and '^' becomes character 176. The result is
        // unescaped, normalized, and stripped of trailing NUL characters.
        String name = StringUtils.trimEnd(TextNormalizer.normalize(TextNormalizer.unescape(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(text, (char) 201, '*'), (char) 200, '*'), (char) 216, '*'), '^', (char) 176))), new char[]{'\0'});
        if (StringUtils.isNullOrEmpty(name) || this.texts.containsItem(name)) {
            return;
        }
        this.texts.addItem(name);
    }

    @Override
    public void visitMultiText(DgnMultiTextElement dgnMultiTextElement) {
        if (dgnMultiTextElement == null) {
            return;
        }
        // Each part of a multi-text element dispatches back through accept, so it is handled by
        // visitText above.
        Iterator it = dgnMultiTextElement.getTextElements().iterator();
        try {
            while (it.hasNext()) {
                ((DgnTextElement) it.next()).accept(this);
            }
        } finally {
            // The iterator is disposed, when it is Disposable, even if a child's accept throws.
            if (TypeUtils.isAssignable(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }

    @Override
    public void visitCellHeader(DgnCellHeaderElement dgnCellHeaderElement) {
        if (dgnCellHeaderElement == null) {
            return;
        }
        // Children may be any drawable entity. Nested cell headers recurse here and text children
        // reach visitText.
        Iterator it = dgnCellHeaderElement.getChildren().iterator();
        try {
            while (it.hasNext()) {
                ((DgnDrawableEntityBase) it.next()).accept(this);
            }
        } finally {
            if (TypeUtils.isAssignable(it, Disposable.class)) {
                ((Disposable) it).dispose();
            }
        }
    }
}
