/*
 * Walks up from startNode to its enclosing table, then uses mergeBase's options to either queue
 * that table for removal or blank the template cells of row. All four fields must be set before
 * invoke.
 */
package com.belvovio.comparison.internal.html.merge;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.linq.Enumerable;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.RecordData;
import com.belvovio.comparison.internal.core.lib.html.system.platform.lang.collections.generic.ElementList;

import java.util.Iterator;

/**
 * @hide
 */
class TemplateCellClearAction extends RecordData {
    XmlElement2 startNode;
    ElementList tablesToRemove;
    XmlElement2 row;
    HtmlMergeBase mergeBase;

    @Override
    public void invoke(Object arg) {
        // Walk up to the enclosing table.
        XmlElement2 table = startNode;
        // The loop stops only on a TABLE name, so startNode must be a TABLE or lie inside one.
        while (!table.getQualifiedName().equals("TABLE")) {
            table = table.getParentElement();
        }
        if (mergeBase.getMergeOptions().isRemoveTableHeaderIfEmpty()) {
            // The table is only collected here; the DOM stays unchanged until the list is
            // processed elsewhere.
            tablesToRemove.add(table);
        } else if (row != null) {
            Iterator iterator = Enumerable.where(XmlElement2.class, row.getChildren(),
                    new ValueGetter() {
                        public Boolean matches(XmlElement2 xmlElement2) {
                            return xmlElement2.getQualifiedName().equals(
                                    "TD");
                        }

                        @Override
                        public Object invoke(Object param) {
                            return matches((XmlElement2) param);
                        }
                    }).getEnumerator();
            // Only TD cells whose text contains {{ are emptied. Example: a row with cells {{name}}
            // and Total clears only the first.
            while (iterator.hasNext()) {
                XmlElement2 cell = (XmlElement2) iterator.next();
                if (cell.getTextContent().contains("{{")) {
                    cell.setInnerXml("");
                }
            }
        }
    }
}
