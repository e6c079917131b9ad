/*
 * Lays out an accent element whose first child holds the content. arrangeSection builds a section
 * layout sized to that child, shifts the child by the layout's depth and centres the layout
 * horizontally. renderFrame then draws that layout with a resolved style before rendering the base
 * element. arrangeSection must run before renderFrame, because it creates sectionLayout and sets
 * sectionOffset.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.drawing.StyleDescriptor;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.MathUtil;

final class SlideLayoutBinder extends LayoutElement
{
	private final FenceMetrics sectionSettings = new FenceMetrics();
	private LayoutProvider<Vector3F> sectionLayout;
	private float sectionOffset;

	public SlideLayoutBinder(AccentElement accent, LayoutContext2 layoutContext, FenceMetrics settings)
	{

		super(accent, layoutContext);

		// The settings are copied into the binder's own FenceMetrics, whose layoutType
		// arrangeSection reads later.
		settings.copyTo(sectionSettings);
		bindSettings(accent.getBase(), settings.getSettings());
	}

	public final AccentElement getOwner()
	{

		return (AccentElement)element;
	}

	@Override
	public void renderFrame(RenderContext context)
	{

		final StyleDescriptor[] tempVar = {null};
		boolean isDefault = !this.layoutEngine().resolve(this.getOwner(), this.children.get_Item(0), tempVar);
		StyleDescriptor descriptor = tempVar[0];
		// When resolve reports failure, the context's default descriptor replaces whatever was
		// stored in the out slot.
		if (isDefault)
		{
			descriptor = context.defaultDescriptor;
		}

		// The handle is disposed in the finally block, so it is released even if the translate or
		// apply call throws.
		Disposable scope = new ReleasableHandle(context.canvas);
		try
		{

			context.canvas.translate(sectionOffset, 0.0f);
			this.sectionLayout.apply(context.canvas, descriptor);
		}
		finally
		{
			if (scope != null)
			{
				scope.dispose();
			}
		}

		super.renderFrame(context.getRenderArea());
	}

	@Override
	protected Bounds arrangeSection(Offset sectionOffset)
	{

		LayoutElement child = this.children.get_Item(0);
		Bounds bounds = child.getFrame().copy();
		this.sectionLayout = this.layoutEngine().layoutFactory().create(this.getOwner().getAccentChar(), this.sectionSettings.layoutType, bounds.width);
		Vector3F layoutSize = this.sectionLayout.getLayout().copy();
		float sectionWidth = MathUtil.fit(bounds.width, layoutSize.x);
		// This centres the layout in the fitted width: with a sectionWidth of 100 and a layout
		// width of 80, the offset is 10.
		this.sectionOffset = (float)((sectionWidth - layoutSize.x) / 2.0f);
		float layoutHeight = layoutSize.z;
		child.shift(0.0f, layoutHeight);
		Bounds result = bounds.copy();
		// The returned bounds move x by the layout depth and take the fitted width, while the
		// child keeps its own shifted frame.
		result.position.x += layoutHeight;
		result.width = sectionWidth;
		return result;
	}
}
