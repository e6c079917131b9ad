/*
 * Finds the bounds of a page by walking its visible layers, except the one named "Master Desktop",
 * and recursing through nested element groups. Only page-context elements that have a scale add
 * anything: each one hands its scale to ElementBounds and accumulates at its origin into the
 * shared min, max and found holders. The stroke style is ignored.
 */
package com.belvovio.comparison.internal.c.a.i.internal.boundsimpl;

import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.c.a.i.internal.bounds.ElementBounds;
import com.belvovio.comparison.internal.c.a.i.internal.bounds.SpecBoundsCalculator;
import com.belvovio.comparison.internal.graphics.engine.drawing.internal.types.TypeCaster;
import com.belvovio.comparison.internal.graphics.engine.drawing.lifecycle.Disposable;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.ElementGroup;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.Layer;
import com.belvovio.comparison.internal.imaging.pages.info.PageContext;
import com.belvovio.comparison.internal.imaging.pages.info.PageInfo2;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.SceneElement;
import com.belvovio.comparison.internal.graphics.engine.drawing.vector.scene.items.styles.StrokeStyle;

import java.util.Iterator;

/**
 * Encapsulates draw layer bounds calculation logic.
 */
public class LayerBoundsCalculator extends SpecBoundsCalculator<PageInfo2>
{
	/**
	 * Initializes a new instance of class.
	 * 
	 * @param spec Layer spec.
	 */
	public LayerBoundsCalculator(PageInfo2 spec)
	{
		super(spec);
	}
	
	/**
	 * Accumulates bounding points.
	 * 
	 * @param style Item brush.
	 * @param min Minimum point to extend.
	 * @param max Maximum point to extend.
	 * @param found Value indicating whether any points were extended.
	 */
	@Override
	public void accumulate(StrokeStyle style, Curve2[] min, Curve2[] max, boolean[] found)
	{
		// accumulate (visible) layer elements
		Iterator iterator = spec.getLayers().iterator();
		// The try/finally disposes the iterator when it is Disposable, even if a nested
		// accumulation throws.
		try
		{
			while (iterator.hasNext())
			{
				Layer layer = (Layer)iterator.next();
				// Hidden layers and the "Master Desktop" layer add nothing, so a page with only
				// those leaves found false and getBounds returns empty bounds.
				if (layer.isVisible() && !"Master Desktop".equals(layer.getName()))
				{
					accumulateElements(layer, min, max, found);
				}
			}
		}
		finally
		{
			if (TypeCaster.canCastTo(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}
	
	/**
	 * Walks depth first; groups are checked before page contexts, and any other kind of element is
	 * ignored.
	 */
	private void accumulateElements(ElementGroup elementGroup, Curve2[] min, Curve2[] max, boolean[] found)
	{
		Iterator iterator = elementGroup.getElements().iterator();
		try
		{
			while (iterator.hasNext())
			{
				SceneElement element = (SceneElement)iterator.next();
				if (TypeCaster.isInstanceOf(element, ElementGroup.class))
				{
					accumulateElements((ElementGroup)element, min, max, found);
				}
				else if (TypeCaster.isInstanceOf(element, PageContext.class))
				{
					PageContext context = (PageContext)element;
					// A context without a scale is skipped; found is only changed inside the
					// delegated accumulate.
					if (context.getScale() != null)
					{
						ElementBounds.getBounds(context.getScale()).accumulate(context.getOrigin(), min, max, found);
					}
				}
			}
		}
		finally
		{
			// Disposes this iterator by the same rule as the layer iterator.
			if (TypeCaster.canCastTo(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
	}
}
