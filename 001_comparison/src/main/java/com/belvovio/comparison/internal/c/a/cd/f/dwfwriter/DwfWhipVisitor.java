/*
 * Base visitor whose five handlers all do nothing, so a subclass overrides only the kinds it
 * handles and silently ignores the rest.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.drawing.drawable.GroupDrawable;
import com.belvovio.comparison.internal.drawing.drawable.PathDrawable;
import com.belvovio.comparison.internal.c.a.cd.f.drawable.PointDrawable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.DwfWhipObject;
import com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.objects.drawable.text.DwfWhipText;

/**
 Visitor over whip objects with empty default handlers.
*/
public class DwfWhipVisitor {

    public void visitObject(DwfWhipObject data) {	
    }

    public void visitText(DwfWhipText data) {    	
    }

    public void visitLabel(PointDrawable data) {
    }

    public void visitItem(PathDrawable data) {
    }

    /**
     * Children of a group are not visited here; a subclass must iterate them itself to reach
     * nested drawables.
     */
    public void visitDrawables(GroupDrawable data) {
    }
}
