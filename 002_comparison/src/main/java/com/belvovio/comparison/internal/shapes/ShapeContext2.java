/*
 * Gives a shape's relations, owning slide, shape record and style, plus hidden and locked flags. A
 * presentation reader is set through attachPresentation.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.ModernBlobPackage;
import com.belvovio.comparison.internal.ppt.records.ShapeContext;

interface ShapeContext2
{
	SlideContext getRelations();

	ShapeCollection4 getSlide();

	ShapeContext getShape();

	TextStyleReader getPresentationRef();

	void attachPresentation(TextStyleReader presentation);

	boolean isHidden();

	boolean isLocked();

	ModernBlobPackage getShapeStyle();
}
