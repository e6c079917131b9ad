/*
 * Visitor base whose callbacks, one per element kind plus begin/end pairs for pages, containers,
 * composite paths, subpaths and MarkerD items, all do nothing, so subclasses override only the
 * cases they need. Elements invoke these from accept; ShapeGroup.accept also asks shouldVisitAll,
 * whose default false means children of a disabled group are not visited. A depth counter is kept
 * for subclasses to maintain.
 */
package com.belvovio.comparison.internal.c.a.cd.f.paths;

import com.belvovio.comparison.internal.c.a.cd.core.helpers.ConstructorMethodFlag;
import com.belvovio.comparison.internal.core.lib.cad.formats.frames.Frame;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class ShapeVisitor
{

	private int depth = 0;


	/**
	 * Starts at 0 and changes only through setDepth.
	 */
	protected final int getDepth()
	{
		return depth;
	}


	protected final void setDepth(int value)
	{
		depth = value;
	}


	@ConstructorMethodFlag
	public void beginPage(Page2 page)
	{
	}


	@ConstructorMethodFlag
	public void endPage(Page2 page)
	{
	}


	@ConstructorMethodFlag
	public void beginContainer(CadSettingsObject container)
	{
	}


	@ConstructorMethodFlag
	public void endContainer(CadSettingsObject container)
	{
	}


	@ConstructorMethodFlag
	public void visitText(TextItem text2D)
	{
	}


	@ConstructorMethodFlag
	public void beginCompositePath(CompositePath path)
	{
	}


	@ConstructorMethodFlag
	public void endCompositePath(CompositePath path)
	{
	}


	@ConstructorMethodFlag
	public void beginSubpath(Subpath path)
	{
	}


	@ConstructorMethodFlag
	public void endSubpath(Subpath path)
	{
	}


	@ConstructorMethodFlag
	public void visitPolyLineSegment(PolyLineSegment2 segment)
	{
	}


	@ConstructorMethodFlag
	public void visitLineSegment(LineSegment segment)
	{
	}


	@ConstructorMethodFlag
	public void visitArcSegment(ArcSegment segment)
	{
	}


	@ConstructorMethodFlag
	public void visitCubicSegment(CubicSegment segment)
	{
	}


	@ConstructorMethodFlag
	public void visitContextFactory(ContextFactory group)
	{
	}


	@ConstructorMethodFlag
	public void visitMarker(Marker marker)
	{
	}


	@ConstructorMethodFlag
	public void visitLabel(TextLabel label)
	{
	}


	@ConstructorMethodFlag
	public void visitPath(GraphicsPath path)
	{
	}


	@ConstructorMethodFlag
	public void visitLineFill(LineFill lineFill)
	{
	}


	@ConstructorMethodFlag
	public void visitPatternFill(PatternFill patternFill)
	{
	}


	@ConstructorMethodFlag
	public void visitGroupShape(GroupShape group)
	{
	}


	@ConstructorMethodFlag
	public void visitImageFill(ImageFill imageFill)
	{
	}


	@ConstructorMethodFlag
	public boolean beginMarkerD(MarkerD item)
	{
		return true;
	}


	@ConstructorMethodFlag
	public void endMarkerD(MarkerD item)
	{
	}


	@ConstructorMethodFlag
	public void visitFrame(Frame frame)
	{
	}


	@ConstructorMethodFlag
	public boolean shouldVisitAll()
	{
		// Overriding this to true walks disabled groups as well; hidden groups are still skipped.
		return false;
	}

}
