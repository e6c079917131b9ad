/*
 * Turns an image into per-color outlines made of line and Bezier segments. Construction runs a
 * fixed pipeline. First, the subclass's loadSource must call loadPixels, which filters and
 * quantizes the pixels into one bitmap component per palette color. Next, findComponents traces
 * each component's boundaries, computeEdges refines each edge, and buildSegments converts each
 * curve into CurveSegment lists. componentEdges maps each component to its edges, and curves holds
 * the same edges in one flat list.
 */
package com.belvovio.comparison.internal.regions;

import com.belvovio.comparison.internal.imaging.CadColor;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.geometry.CurveSegment;
import com.belvovio.comparison.internal.geometry.IntVector;
import com.belvovio.comparison.internal.geometry.PointD;
import com.belvovio.comparison.internal.quantize.ColorQuantizer;
import com.belvovio.comparison.internal.vendor.lib.imaging.core.tracing.ContextFactory;
import com.belvovio.comparison.internal.vendor.lib.imaging.core.tracing.Edge;
import com.belvovio.comparison.internal.vendor.lib.imaging.core.tracing.RenderingSettings;
import com.belvovio.comparison.internal.vendor.lib.imaging.core.types.TypeUtils;

import java.util.Iterator;

public abstract class RegionExtractor implements RegionMarker
{
	/**
	 * One entry per pixel in row-major order, null where the color filter rejected the pixel.
	 * getPixels returns this array itself.
	 */
	private CadColor[] pixels;

	public final CadColor[] getPixels()
	{
		return pixels;
	}

	private void setPixels(CadColor[] value)
	{
		pixels = value;
	}
	
	private Object source;

	private RenderingSettings settings;

	private ContextFactory[] components;

	/**
	 * All kept edges of all components, in tracing order, filled by traceBoundary.
	 */
	private ItemList<Edge> curves;

	private Dictionary2<ContextFactory, ItemList<Edge>> componentEdges;

	public final Dictionary2<ContextFactory, ItemList<Edge>> getComponentEdges()
	{
		return componentEdges;
	}

	public abstract void loadSource(Object source);

	private int width;

	public final int getWidth()
	{
		return width;
	}

	private void setWidth(int value)
	{
		width = value;
	}

	private int height;

	public final int getHeight()
	{
		return height;
	}

	private void setHeight(int value)
	{
		height = value;
	}

	/**
	 * Width and height are set before initialize because loadPixels sizes its arrays from them. A
	 * null settings argument is replaced by a default RenderingSettings.
	 */
	public RegionExtractor(Object source, int width, int  height, RenderingSettings settings)
	{
		this.setHeight(height);
		this.setWidth(width);
		this.setPixels(null);
		this.source = source;
		this.components = null;
		this.curves = null;
		this.components = null;
		this.componentEdges = new Dictionary2<ContextFactory, ItemList<Edge>>();
		if (settings == null)
		{
			this.settings = new RenderingSettings();
		}
		else
		{
			this.settings = settings;
		}
		this.initialize();
	}

	/**
	 * Runs inside the constructor, so loadSource executes before any subclass field initializers.
	 * The order is required because each step reads what the previous step stored.
	 */
	private void initialize()
	{
			this.loadSource(this.source);
			this.findComponents();
			this.computeEdges();
			this.buildSegments();
	}

	private void computeEdges()
	{
		Iterator<KeyValuePair2<ContextFactory, ItemList<Edge>>> iterator = this.componentEdges.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair2<ContextFactory, ItemList<Edge>> c = iterator.next();
				Iterator<Edge> edgeIterator = c.getValue().iterator();
				try
				{
					while (edgeIterator.hasNext())
					{
						Edge e = edgeIterator.next();
						e.computeSums();
						e.computeStraightRuns();
						e.computePolygon();
						e.adjustVertices();
						// Smoothing always runs, and curve optimization runs after it only when
						// the settings enable it.
						e.smooth(this.settings.getSmoothness());

						if (this.settings.isCurveOptimizationEnabled())
						{
							e.optimizeCurve(this.settings.getOptimizationTolerance());
						}
					}
				}
				finally
				{
					// An iterator is disposed only when it implements Disposable, and the finally
					// blocks release it even if an edge step throws.
					if (TypeUtils.isInstanceOf(edgeIterator, Disposable.class))
					{
						((Disposable)edgeIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}

	/**
	 * Works on cWalker, the copy, and erases each traced outline from it so that findNextStart
	 * moves on to another boundary until none is left. Outlines no larger than the minimum edge
	 * size are erased but not kept.
	 */
	private ItemList<Edge> traceBoundary(ContextFactory component)
	{
		ContextFactory cWalker = component.copy();

		IntVector start = new IntVector(0,0);

		ItemList<Edge> result = new ItemList<Edge>();

		// the search writes the next start point back through the array
		IntVector[] startRef = new IntVector[]{start};

		boolean startExists = cWalker.findNextStart(startRef[0].copy(), startRef);
		startRef[0].copyTo(start);

		while (startExists)
		{
			Edge outline = cWalker.tracePath(this.settings.getFillRule(), start.copy());

			cWalker.erasePath(outline);

			if (outline.size > this.settings.getMinEdgeSize())
			{//there is a reason to consider the outline
				this.curves.addItem(outline);
				result.addItem(outline);
			}
			
			//and continue with other boundaries of the same component
			startRef[0] = start;
			startExists = cWalker.findNextStart(startRef[0].copy(), startRef);
			startRef[0].copyTo(start);
		}

		return result;
	}

	/**
	 * Components with a null color are skipped. Every other component gets an entry in
	 * componentEdges, holding an empty list when no outline passed the size limit.
	 */
	private void findComponents()
	{
		this.curves = new ItemList<Edge>();

		for (int i = 0; i < this.components.length; i++)
		{
			if (this.components[i].getColor() != null)
			{
					//trace all boundaries of the component:
					ItemList<Edge> boundaries = this.traceBoundary(this.components[i]);
					ItemList<Edge> edges = new ItemList<Edge>();
					this.componentEdges.addItem(this.components[i], edges);
					if (boundaries != null)
					{
						this.componentEdges.get_Item(this.components[i]).addRange(boundaries);
					}
			}
		}
	}
	
	/**
	 * Expects 3 bytes per pixel in blue, green, red order, with rows stride bytes apart. The
	 * buffer must therefore hold at least (height-1)*stride + width*3 bytes, and any padding at
	 * the end of a row is skipped.
	 */
	protected final void loadPixels(byte[] pixels, int stride, int bufferHeight)
	{
		final int size = stride * bufferHeight;

		// Statistics are computed only while the field is null, so later calls reuse the first
		// buffer's statistics.
		if (this.settings.getColorFilter().statistics == null)
		{
			this.settings.getColorFilter().statistics = this.settings.getColorFilter().computeStatistics(pixels, this.getWidth(), this.getHeight(), stride);
		}

		this.setPixels(new CadColor[this.getWidth() * this.getHeight()]);

		int off = 0;

		for (int i = 0; i < this.getHeight(); i++)
		{
			for (int j = 0; j < this.getWidth(); j++)
			{
				CadColor c = CadColor.fromRgb(pixels[j * 3 + 2 + off] & 0xff, pixels[j * 3 + 1 + off] & 0xff, pixels[j * 3 + 0 + off] & 0xff);
                if (!this.settings.getColorFilter().accepts(c.normalize()))
                {
                	this.getPixels()[this.getWidth() * i + j] = null;
                }
                else
                {
                	this.getPixels()[this.getWidth() * i + j] = c.normalize();
                }
			}

			off += stride;
		}

		ItemList<CadColor>[] unique = new ItemList[] {new ItemList<CadColor>()};
		CadColor[] indexed1 = ColorQuantizer.quantize(this.getPixels(), this.settings.getColorFilter().getColorTolerance(), unique);
		ItemList<CadColor> newPalette = unique[0];
		


		// One component per palette color, each with its palette index and a byte bitmap of
		// width*height entries.
		ContextFactory[] newComponents = new ContextFactory[newPalette.size()];

		for (int i = 0; i < newComponents.length; i++)
		{
			ContextFactory cntx = new ContextFactory(this.getWidth(), this.getHeight());
			cntx.setBitmap(new byte[this.getPixels().length]);
			cntx.setIndex(i);
			cntx.setColor(newPalette.get(i));
			newComponents[i] = cntx;
		}

		
		// Marks bitmap byte p with 1 in each component whose palette color has the same RGB as
		// indexed1[p]. With width 10, the pixel at row 2, column 5 is p = 25. A null entry marks
		// no component.
		for (int p = 0; p < indexed1.length; p++)
		{
			if (indexed1[p] != null)
			{
				for (int j = 0; j < newPalette.size(); j++)
				{
					if (newPalette.get_Item(j).getR() == indexed1[p].getR() && newPalette.get_Item(j).getG() == indexed1[p].getG() && newPalette.get_Item(j).getB() == indexed1[p].getB())
					{
						newComponents[j].getBitmap()[p] = 1;
					}
				}
			}
		}

		this.components = newComponents;
	}

	/**
	 * Gives each edge a new segment list built from its curve, and skips components that have no
	 * outlines.
	 */
	private void buildSegments()
	{
		Iterator<KeyValuePair2<ContextFactory, ItemList<Edge>>> iterator = this.componentEdges.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair2<ContextFactory, ItemList<Edge>> g = iterator.next();
				if (g.getValue().size() > 0)
				{
					Iterator<Edge> edgeIterator = g.getValue().iterator();
					try
					{
						while (edgeIterator.hasNext())
						{
							Edge group = edgeIterator.next();
							ItemList<CurveSegment> l = new ItemList<CurveSegment>();

							group.setSegments(l);

							// Starting from the last vertex's third point closes the loop, because
							// the first segment begins where the curve ends. For a count of 2, the
							// start is curvePoints[5], vertex 0 reads points up to 2, and vertex 1
							// reads points 3 to 5.
							PointD startPoint = group.curve.curvePoints[(group.curve.count-1) * 3 + 2];

							for (int i = 0; i < group.curve.count; i++)
							{
								// Index 0 makes two straight segments, from the previous end to
								// the vertex's second point and on to its third, with the control
								// points on those ends. Otherwise a Bezier runs from the previous
								// end through points i*3 and i*3+1 to i*3+2.
								if (group.curve.indices[i] == 0)
								{
									// create line segments
									l.addItem(new CurveSegment(0, startPoint, startPoint, group.curve.curvePoints[i * 3 + 1], group.curve.curvePoints[i * 3 + 1]).copy());
									// Each segment is copied before it is stored, but the copy
									// still shares its PointD objects with the curve.
									l.addItem(new CurveSegment(0, group.curve.curvePoints[i * 3 + 1], group.curve.curvePoints[i * 3 + 1], group.curve.curvePoints[i * 3 + 2], group.curve.curvePoints[i * 3 + 2]).copy());
								}
								else
								{
									// create bezier segment
									l.addItem(new CurveSegment(1, startPoint, group.curve.curvePoints[i * 3], group.curve.curvePoints[i * 3 + 1], group.curve.curvePoints[i * 3 + 2]).copy());
								}

								startPoint = group.curve.curvePoints[i * 3 + 2];
							}
						}
					}
					finally
					{
						if (TypeUtils.isInstanceOf(edgeIterator, Disposable.class))
						{
							((Disposable)edgeIterator).dispose();
						}
					}
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}
}
