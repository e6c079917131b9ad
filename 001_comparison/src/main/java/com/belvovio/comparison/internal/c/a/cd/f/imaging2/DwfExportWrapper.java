/*
 * Drives the export of a path tree into a page writer. The constructor picks one of two
 * ContentWriter implementations from the page count. exportTo measures the tree's bounds to choose
 * a power-of-ten coordinate scale, hands that scale and a matching unit string to the writer, and
 * then walks the tree with this visitor. Page callbacks go to the writer itself, while records,
 * groups, segments, text, images and frames go to the writer's current visitor. exportTo must
 * therefore run before writeDocument, which emits the result.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging2;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.core.imaging.cad.framework.drawing.Matrix2;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.ContentWriter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CubicSegment;
import com.belvovio.comparison.internal.core.imaging.cad.framework.paths.ImageItem;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.core.imaging.cad.framework.paths.PathMarker;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextItem;
import com.belvovio.comparison.internal.c.a.cd.f.paths.TextLabel;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.imaging.cad.framework.text.Frame;
import com.belvovio.comparison.internal.core.imaging.cad.framework.types.TypeUtils;
import com.belvovio.comparison.internal.codec.options.DwfxInfo;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class DwfExportWrapper extends ShapeVisitor
{
	// FIELD: delegate
	private ContentWriter delegate;
	public final ContentWriter getDelegate()
	{
		return delegate;
	}
	private void setDelegate(ContentWriter value)
	{
		delegate = value;
	}
	
	
	public DwfExportWrapper(InputSource2 source, DwfxInfo page)
	{
		// A count of exactly one selects the legacy exporter; zero, a negative count or any larger
		// count selects the page exporter.
		switch (page.getPageCount())
		{
			case 1:
				setDelegate(new DwfLegacyExporter(source, page));
				break;
			default:
				setDelegate(new DwfPageExporter(source, page));
				break;
		}
	}
	
	public final void exportTo(PathElement value)
	{
		Vector3D min = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
		Vector3D max = new Vector3D(-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE);
		// One-element arrays let transform hand back new bound vectors, which are read back on the
		// next two lines.
		Vector3D[] refMin = { min };
		Vector3D[] refMax = { max };
		value.transform(refMin, refMax, null, false);
		min = refMin[0];
		max = refMax[0];
		
		// find the largest power of ten that keeps all coordinates within int range
		int exponent;
		// Counts up until some bound times 10^exponent leaves int range, or until the power
		// overflows to infinity; Z is tested only when the writer is not a page exporter. Example:
		// with largest magnitude 5000, 10^5 passes (5e8) and 10^6 fails (5e9), so the loop stops
		// at 6.
		for (exponent = 0; !(MathUtils.abs(max.get_X() * MathUtils.pow(10.0, exponent)) > Integer.MAX_VALUE)
				&& !(MathUtils.abs(max.get_Y() * MathUtils.pow(10.0, exponent)) > Integer.MAX_VALUE)
				&& (TypeUtils.isAssignableTo(getDelegate(), DwfPageExporter.class)
				|| !(MathUtils.abs(max.getZ() * MathUtils.pow(10.0, exponent)) > Integer.MAX_VALUE))
				&& !(MathUtils.abs(min.get_X() * MathUtils.pow(10.0, exponent)) > Integer.MAX_VALUE)
				&& !(MathUtils.abs(min.get_Y() * MathUtils.pow(10.0, exponent)) > Integer.MAX_VALUE)
				&& (TypeUtils.isAssignableTo(getDelegate(), DwfPageExporter.class)
				|| !(MathUtils.abs(min.getZ() * MathUtils.pow(10.0, exponent)) > Integer.MAX_VALUE))
				&& !Double.isInfinite(MathUtils.pow(10.0, exponent)); exponent++)
		{
		}
		
		// Steps back to the last exponent that passed, which gives 5 in the example. If exponent 0
		// already fails, as when the bounds come back at their starting extremes, the result is -1
		// and the scale becomes 0.1.
		exponent--;
		
		// Scale and unit must be set before accept, because the page exporter reads them when each
		// page begins and ends.
		getDelegate().setScale(MathUtils.pow(10.0, exponent));
		// The unit is "f" followed by the exponent, e.g. "f5"; an exponent of zero or below gives
		// just "f".
		getDelegate().setUnit(StringUtils.concat(new String[]  { "f", exponent > 0 ? NumberParser.intToString(exponent) : StringUtils.Empty }));
		value.accept(this);
	}
	
	public final void writeDocument()
	{
		getDelegate().writeDocument();
	}
	
	/**
	 * Page boundaries go to the writer itself; the page exporter replaces its visitor in
	 * beginPage, and the remaining callbacks reach whichever visitor is current.
	 */
	@Override
	public void beginPage(Page2 page)
	{
		getDelegate().beginPage(page);
	}
	
	@Override
	public void endPage(Page2 page)
	{
		getDelegate().endPage(page);
	}
	
	@Override
	public void beginStream(CadSettingsObject properties)
	{
		getDelegate().getVisitor().beginStream(properties);
	}
	
	@Override
	public void endStream(CadSettingsObject properties)
	{
		getDelegate().getVisitor().endStream(properties);
	}
	
	@Override
	public void exportRecord(TextItem record)
	{
		// The text is rebuilt as an ordinary composite path and walked by this same visitor, so it
		// reaches the writer through beginRecord and the other path callbacks.
		try
		{
			CompositePath textLabel = CompositePath.buildText(record.getText(), record.getFont(), record.getBorder(), record.getFill());
			textLabel.setContainerGroup(record.getContainerGroup());
			textLabel.setTransform(record.getTransform());
			// Without a source transform, a new Matrix2 is created so the location offset has a
			// matrix to be added to.
			if (textLabel.getTransform() == null)
				textLabel.setTransform(new Matrix2());
			// The record's location is added to the copied transform as a translation in Append
			// mode.
			textLabel.getTransform().translate(record.getLocation().get_X(), record.getLocation().get_Y(), InsertMode.Append);
			textLabel.setHyperlink(record.getHyperlink());
			textLabel.setLabel(record.getLabel());
			textLabel.accept(this);
		}
		// text that cannot be built is skipped
		catch (RuntimeException ex)
		{
		}
	}
	
	@Override
	public void beginRecord(CompositePath record)
	{
		getDelegate().getVisitor().beginRecord(record);
	}
	
	@Override
	public void endRecord(CompositePath record)
	{
		getDelegate().getVisitor().endRecord(record);
	}
	
	@Override
	public void beginGroup(Subpath group)
	{
		getDelegate().getVisitor().beginGroup(group);
	}
	
	@Override
	public void endGroup(Subpath group)
	{
		getDelegate().getVisitor().endGroup(group);
	}
	
	@Override
	public void beginBlock(PolyLineSegment2 lineSegment)
	{
		getDelegate().getVisitor().beginBlock(lineSegment);
	}
	
	@Override
	public void beginItem(CubicSegment item)
	{
		getDelegate().getVisitor().beginItem(item);
	}
	
	/**
	 * Path markers are not forwarded, so they produce no output.
	 */
	@Override
	public void beginMarker(PathMarker item)
	{
	}
	
	@Override
	public void beginText(Frame record)
	{
		getDelegate().getVisitor().beginText(record);
	}
	
	@Override
	public void beginImage(ImageItem record)
	{
		getDelegate().getVisitor().beginImage(record);
	}
	
	@Override
	public void beginFrame(TextLabel item)
	{
		getDelegate().getVisitor().beginFrame(item);
	}
}
