package com.belvovio.comparison.internal.vector;

import com.belvovio.comparison.internal.vendor.graphics.imaging.enums.EnumBase;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.painters.ContourPainter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.painters.FillPainter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.painters.VectorPainter;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.targets.DefaultRenderTarget;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.targets.RenderTarget;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.transforms.TransformStack;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.scene.Canvas2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.scene.GroupNode;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.scene.ImageNode;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.scene.LinkNode;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.scene.MarkerNode;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.scene.Node2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.scene.NodeVisitor;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.scene.ShapeNode;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.scene.StyleNode;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.scene.TextNode;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.rendering.RenderTransform;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.k.psd.SmartObjectMode;
import com.belvovio.comparison.internal.c.a.i.holder.LayerInfo;
import com.belvovio.comparison.internal.c.a.i.holder.PsdOptions;
import com.belvovio.comparison.internal.linelayout.RasterImage;

/**
 * Walks a node tree and forwards each node to one painter, chosen once from the layer composition
 * mode; renderNode drives a full pass.
 */
public class VectorRenderer extends NodeVisitor
{
	private final RasterImage image;
	private final PsdOptions options;
	private final VectorPainter painter;
	private final TransformStack transforms;

	/**
	 * Initializes a new instance of the <see cref="VectorRenderer" /> class.
	 *
	 * @param image    Target image.
	 * @param options PSD options.
	 */
	public VectorRenderer(RasterImage image, PsdOptions options)
	{
		if(image == null) 
		{
			throw new ArgumentNullException("image");
		}
		if(options == null) 
		{
			throw new ArgumentNullException("options");
		}
		// The mode is checked before any field is set, so an undefined value fails with its own
		// argument name. createPainter accepts only 0 and 1, so other defined values still throw
		// there.
		if (!EnumBase.isDefined(TypeCaster.typeOf(SmartObjectMode.class), options.getLayerInfo().getCompositionMode())) 
		{
			throw new ArgumentOutOfRangeException("VectorDataCompositionMode");
		}

		// Image, options and the transform stack must all be assigned before createPainter runs,
		// because the painter is given this.transforms.
		this.image = image;

		// set options
		this.options = options;

		// initialize transform stack
		this.transforms = new TransformStack();

		// create painter
		this.painter = 
				this.createPainter(
						this.createRenderTarget(), 
						this.image, 
						this.options.getLayerInfo());
	}

	/**
	 * Gets target image.
	 *
	 * @return Raster image.
	 */
	public final RasterImage getImage()
	{
		return this.image;
	}

	/**
	 * Draws node with this painter.
	 *
	 * @param node Valid node reference.
	 */
	public final void renderNode(Node2 node)
	{
		// Checked before the resize below, so a null node leaves the image unchanged.
		if (node == null)
		{
			throw new ArgumentNullException("node");
		}

		// get page size specified for rasterization operation
		SizeF size = this.options.getVectorRasterizationOptions().getPageSize();

		// if specified page size does not match the size of the image
		if (SizeF.notEquals(Size2.toSizeF(this.image.getSize()), size))
		{
			// resize image in order to match page size
			this.image.resize(
					TypeCaster.toInt(size.getWidth()),
					TypeCaster.toInt(size.getHeight()));
		}

		// estimate canvas transform coefficients
		Canvas2 canvas = TypeCaster.asType(node, Canvas2.class);
		// Only a Canvas2 root gets a scale transform; other nodes are drawn in image coordinates
		// as they are.
		if (canvas != null)
		{
			// estimate transform factors
			float sx = this.image.getWidth() / canvas.getWidth();
			// The scale maps canvas units to image pixels, for example an 800-pixel-wide image
			// over a 400-wide canvas gives sx 2.
			float sy = this.image.getHeight() / canvas.getHeight();

			// create render transform and assign it to the transform stack
			RenderTransform t = new RenderTransform();
			t.scale(sx, sy);
			// The transform is pushed before traversal so every painter call inside the canvas
			// sees it.
			this.transforms.push(t);
		}

		// process node
		node.accept(this);

		// flush cached data into target image
		this.painter.flush();
	}

	/**
	 * Visits the canvas node.
	 *
	 * @param canvas The canvas.
	 */
	@Override
	public void enterCanvas(Canvas2 canvas)
	{
		// Base bookkeeping runs before the painter, on both entry and exit of every container
		// node.
		super.enterCanvas(canvas);
		this.painter.beginCanvas(canvas);
	}

	/**
	 * Visits the canvas node.
	 *
	 * @param canvas The canvas.
	 */
	@Override
	public void exitCanvas(Canvas2 canvas)
	{
		super.exitCanvas(canvas);
		this.painter.endCanvas(canvas);
	}

	/**
	 * Visits the image node.
	 *
	 * @param image The image.
	 */
	@Override
	public void enterImage(ImageNode image)
	{
		super.enterImage(image);
		this.painter.beginImage(image);
	}

	/**
	 * Visits the image node.
	 *
	 * @param image The image.
	 */
	@Override
	public void exitImage(ImageNode image)
	{
		super.exitImage(image);
		this.painter.endImage(image);
	}

	/**
	 * Visits the text node.
	 *
	 * @param text The text.
	 */
	@Override
	public void enterText(TextNode text)
	{
		super.enterText(text);
		this.painter.beginText(text);
	}

	/**
	 * Visits the text node.
	 *
	 * @param text The text.
	 */
	@Override
	public void exitText(TextNode text)
	{
		super.exitText(text);
		this.painter.endText(text);
	}

	/**
	 * Visits the group node.
	 *
	 * @param group The group.
	 */
	@Override
	public void enterGroup(GroupNode group)
	{
		super.enterGroup(group);
		this.painter.beginGroup(group);
	}

	/**
	 * Visits the group node.
	 *
	 * @param group The group.
	 */
	@Override
	public void exitGroup(GroupNode group)
	{
		super.exitGroup(group);
		this.painter.endGroup(group);
	}

	/**
	 * Visits the link node.
	 *
	 * @param link The link.
	 */
	@Override
	public void visitLink(LinkNode link)
	{
		super.visitLink(link);
		this.painter.drawLink(link);
	}

	/**
	 * Visits the style node.
	 *
	 * @param style The style.
	 */
	@Override
	public void visitStyle(StyleNode style)
	{
		// Unlike visitLink, this makes no base call; only the painter handles styles, as with
		// shapes and markers.
		this.painter.applyStyle(style);
	}

	/**
	 * Visits the shape node.
	 *
	 * @param shape The shape.
	 */
	@Override
	public void visitShape(ShapeNode shape)
	{
		this.painter.drawShape(shape);
	}

	/**
	 * Visits the marker node.
	 *
	 * @param marker The marker.
	 */
	@Override
	public void visitMarker(MarkerNode marker)
	{
		this.painter.drawMarker(marker);
	}

	/**
	 * Each renderer gets its own DefaultRenderTarget.
	 */
	private static RenderTarget createRenderTarget()
	{
		return new DefaultRenderTarget();
	}

	private VectorPainter createPainter(
			RenderTarget renderTarget,
			RasterImage image,
			LayerInfo info)
	{
		// Mode 0 fills shapes and mode 1 draws contours; both share the renderer's transform
		// stack.
		switch (info.getCompositionMode())
		{
			case 0
				:
				return new FillPainter(image, renderTarget, this.transforms);

			case 1:
				return new ContourPainter(image, renderTarget, this.transforms);
		}

		// Reached for any other mode, including defined ones that have no painter.
		throw new ArgumentOutOfRangeException("options", info, null);
	}
}
