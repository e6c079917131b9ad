/*
 * A document-sequence frame that holds text paths in a TextList, along with a target stream and a
 * name. A frame visitor's accept first asks visitor.visit(this) whether to go on. It then lets the
 * list clear itself and be refilled by the visitor, and sets the name from the refilled paths. A
 * frame source's accept visits the frame and then its paths, if there are any. isEmpty depends
 * only on the path list.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.sequence;

import com.belvovio.comparison.internal.vendor.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrame;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipFrameVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPath;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipPathCollection;
import com.belvovio.comparison.internal.vendor.engine.cad.core.packaging.TextList;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class ContentContainer implements WhipFrame {
    private final WhipPathCollection items = new TextList();
    private InputSource2 target;
    private String name;

    ContentContainer() {
    }

    @Override
    public final boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public final InputSource2 getTarget() {
        return this.target;
    }

    @Override
    public final void setTarget(InputSource2 value) {
        this.target = value;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Private, so the name changes only during the visiting accept.
     */
    private void setName(String value) {
        this.name = value;
    }

    @Override
    public final void accept(WhipFrameVisitor visitor) {
        // A false return stops the visit before the path list is cleared, so the existing paths
        // and name stay as they were.
        if (!visitor.visit(this)) {
            return;
        }
        items.accept(visitor);
        {
            Iterator<WhipPath> tempVar = items.iterator();
            try {
                while (tempVar.hasNext()) {
                    WhipPath item = tempVar.next();
                    if (item != null && !StringUtils.isNullOrEmpty(item.getText())) {
                        // Paths with null or empty text are skipped; every other path overwrites
                        // the name, so with several such paths the last one decides it.
                        this.setName(StringUtils.split(item.getText(), new char[]{'/'}));
                    }
                }
            } finally {
                if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                    ((Disposable) tempVar).dispose();
                }
            }
        }
    }

    @Override
    public final void addPath(WhipPath path) {
        // Null paths are ignored.
        if (path == null) {
            return;
        }
        items.addItem(path);
    }

    @Override
    public final void accept(WhipFrameSource visitor) {
        visitor.visitFrame(this);
        if (!items.isEmpty()) {
            items.accept(visitor);
        }
    }
}
