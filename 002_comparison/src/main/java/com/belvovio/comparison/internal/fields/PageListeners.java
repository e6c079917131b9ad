/*
 * Installs a DocumentLoadListener into ProjectExporter.pageHandler that passes each documentLoaded
 * call, with the parsed document and the project, on to every DocumentLoadListener in this group.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.format.xml.dom.MarkupDocument;
import com.belvovio.comparison.internal.fields.runtime.lang.ListenerGroup;

import java.util.Iterator;

class PageListeners extends ListenerGroup {
    final ProjectExporter owner;

    PageListeners(ProjectExporter owner) {
        this.owner = owner;
        owner.pageHandler = new DocumentLoadListener() {
            @Override
            public void documentLoaded(MarkupDocument reader, ProjectModel project) {
                // The group's listeners are read at call time, so listeners registered after
                // construction are included. An element that is not a DocumentLoadListener fails
                // the cast.
                for (Iterator iterator = PageListeners.this.listeners.iterator(); iterator.hasNext();) {
                    DocumentLoadListener o = (DocumentLoadListener) iterator.next();
                    o.documentLoaded(reader, project);
                }
            }
        };
    }
}
