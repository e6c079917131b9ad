package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifcdrawing.visitors;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ifc.IfcFigure;

public class IfcFigureVisitor {
    /// <summary>
    /// Visits an <see cref="IfcFigure"/>.
    /// </summary>
    /// <param name="drawing">The figure.</param>
    /// <intdoc>exclude</intdoc>
    public void visitFigure(IfcFigure drawing) {

    }
}
