/*
 * Declares a visitor over drawing content with one callback per element kind: settings objects,
 * text items and labels, composite paths, subpaths, polyline and cubic segments, context
 * factories, frames and shape elements. Settings, composites and subpaths each get a paired
 * opening and closing callback, while the other kinds get a single visit call. getTarget returns
 * the stream the visitor is tied to.
 */
package com.belvovio.comparison.internal.vendor.engine.cad.core.output;

import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.vendor.engine.cad.core.paths.ContextFactory;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.vendor.engine.cad.core.paths.ShapeElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.vendor.engine.cad.core.paths.TextItem;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextLabel;
import com.belvovio.comparison.internal.vendor.engine.cad.core.frames.Frame;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public interface ElementVisitor
{
    InputSource2 getTarget();

    void visitSettings(CadSettingsObject options);

    void endSettings(CadSettingsObject options);

    void visitTextItem(TextItem element);

    /**
     * Opens a composite path; leaveComposite is the matching closing call for the same path.
     */
    void enterComposite(CompositePath path);

    void leaveComposite(CompositePath path);

    void enterSubpath(Subpath path);

    void leaveSubpath(Subpath path);

    void visitPolyLine(PolyLineSegment2 segment);

    void visitCubic(CubicSegment segment);

    void visitElement(ContextFactory element);

    void visitFrame(Frame element);

    void visitShapeElement(ShapeElement gradientRadial);

    void visitTextLabel(TextLabel label);
}
