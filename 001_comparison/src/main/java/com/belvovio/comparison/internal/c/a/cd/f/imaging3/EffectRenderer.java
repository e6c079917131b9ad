/*
 * Applies a collection of effects to an image through an off-screen surface and records the
 * outcome in a RenderState. render picks a clip renderer and builds an EffectPass. When every
 * effect is an OpaqueOperation it runs the pass once on a 1x1 rect with no mask; otherwise it
 * registers the image with the default CacheRegistry and lets the registry drive the pass over the
 * clip. Each pass draws the effects onto a RenderSurface through one CommandContext and stores the
 * context image in the owner's output. Given a mask, it also hands the surface to the clip
 * renderer for write-back. Afterwards the pass matrix is added to the output.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.imaging.MeasureUnit;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.engine.graphics.cad.core.bitmaps.BitmapUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.engine.graphics.cad.core.drawing.CommandContext;
import com.belvovio.comparison.internal.engine.graphics.cad.core.drawing.RenderSurface;
import com.belvovio.comparison.internal.engine.graphics.cad.core.effects.OpaqueOperation;
import com.belvovio.comparison.internal.engine.graphics.cad.core.effects.OperationMode;
import com.belvovio.comparison.internal.engine.graphics.cad.core.effects.TopologyRasterizer;
import com.belvovio.comparison.internal.engine.graphics.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.engine.graphics.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.engine.graphics.cad.core.formats.ImageKind;
import com.belvovio.comparison.internal.engine.graphics.cad.core.geometry.Transform;
import com.belvovio.comparison.internal.engine.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.engine.graphics.cad.core.transforms.Transforms;
import com.belvovio.comparison.internal.collections3.ItemCollection;

import java.util.Iterator;

public class EffectRenderer implements Renderable {
    public final RenderState getOutput() {
        return output;
    }

    public final void setOutput(RenderState value) {
        output = value;
    }

    private final ImageBase image;
    private final ItemCollection<Effect> effects;
    /**
     * Reassignable through setOutput. Each EffectPass reads its starting matrix and clip from it
     * and adds its image to it.
     */
    private RenderState output;

    public EffectRenderer(ImageBase image, ItemCollection<Effect> effects, RenderState output) {
        // Only image and effects are checked; output is stored as given, and both render and
        // EffectPass dereference it.
        if (image == null) {
            throw new ArgumentNullException2("image");
        }

        if (effects == null) {
            throw new ArgumentNullException2("effects");
        }

        this.image = image;
        this.effects = effects;
        this.setOutput(output);
    }

    @Override
    public void render(Rect clip) {
        final int kind = ImageKind.kindOf(image);
        ClipRenderer clipper;
        // Kind 0 without a Licensed state, and kind 1, use the renderer that adds the overlay;
        // every other kind writes back directly.
        if ((kind == 0 && LicenseManager.getState() != LicenseState.Licensed) || kind == 1)
            clipper = new CachedClipRenderer(image);
        else
            clipper = new DirectClipRenderer(image);

        boolean direct = canRenderDirect();

        EffectPass effect = new EffectPass(image, effects, clipper, this);

        // With only opaque operations, a single pass on a 1x1 rect with no mask is run. Since mask
        // is null, no pixels are written back, and only the output image and matrix are kept.
        if (direct)
            effect.render(new Rect(0, 0, 1, 1), null, new Point2(0, 0), new Point2(1, 1));
        else {
            CacheRegistry registry = CacheRegistry.getDefault();
            // The registry entry id mixes the image and registry hash codes with XOR.
            int id = image.hashCode() ^ registry.hashCode();
            registry.register(image, id);
            CacheRegistry.renderImage(image, clip, effect);
        }
        getOutput().addMatrix(effect.getResult());
    }

    /**
     * Returns true for an empty collection and false at the first effect that is not an
     * OpaqueOperation. The iterator is disposed when it is Disposable, even on the early return.
     */
    private boolean canRenderDirect() {
        Iterator<Effect> iterator = effects.iterator();
        try {
            while (iterator.hasNext()) {
                if (!TypeUtils.isOfType(iterator.next(), OpaqueOperation.class))
                    return false;
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return true;
    }

    /**
     * Renderer callback that draws every effect for one clip rect onto a fresh surface and keeps
     * the context's final matrix in result, which render reads after the pass.
     */
    private static class EffectPass implements Renderer {

        private final ImageBase image;
        private final ItemCollection<Effect> effects;
        private final ClipRenderer clipper;
        private final EffectRenderer owner;
        public final AffineMatrix getResult() {
            return result;
        }

        private AffineMatrix result;

        public EffectPass(ImageBase image, ItemCollection<Effect> effects, ClipRenderer clipper, EffectRenderer owner) {
            this.image = image;
            this.effects = effects;
            this.clipper = clipper;
            this.owner = owner;
        }

        @Override
        public void render(Rect clip, int[] mask, Point2 min, Point2 max) {
            boolean noMask = mask == null;
            float dx = clip.getX();
            float dy = clip.getY();
            int w = clip.getWidth();
            int h = clip.getHeight();
            RenderSurface surface;
            try {
                // A surface failure for a clip of positive size is reported as out of memory; an
                // empty or negative clip rethrows the argument error.
                surface = new RenderSurface(w, h);
            } catch (ArgumentException2 ae) {
                if (clip.getWidth() > 0 && clip.getHeight() > 0)
                    throw new OutOfMemoryError();
                else
                    throw ae;
            }

            try {
                surface.setResolution(96f, 96f);

                // With a mask, its pixels seed the surface, so the effects draw over the existing
                // content.
                if (!noMask)
                    BitmapUtils.copyPixels(surface, mask, new Rect(0, 0, w, h), null);

                CommandContext context = CommandContext.create(surface);
                try {
                    // The first effect's unit sets the context unit before the transform is built,
                    // with World mapped to Display; an empty collection leaves the context unit as
                    // created.
                    if (effects.size() > 0) {
                        MeasureUnit u = effects.get_Item(0).getUnit();
                        if (u == MeasureUnit.World)
                            u = MeasureUnit.Display;
                        context.setUnit(u.ordinal());
                    }

                    Transform world = Transforms.fromMatrix(owner.getOutput().getMatrix());

                    // Appending the -dx, -dy shift maps the clip's top-left corner to the surface
                    // origin, e.g. a clip at (40, 30) draws what lies at (40, 30) at pixel (0, 0).
                    world.translate(-dx, -dy, InsertMode.Append.ordinal());

                    context.setTransform(world);

                    context.setClip(owner.getOutput().getClip());

                    Iterator<Effect> iterator = effects.iterator();
                    while (iterator.hasNext()) {
                        Effect effect = iterator.next();
                        // Each effect resets the unit; World is passed as 1 rather than as its
                        // ordinal.
                        context.setUnit(effect.getUnit() == MeasureUnit.World ? 1 : effect.getUnit().ordinal());

                        // Each of the effect's params A to D goes to the context slot of the same
                        // name.
                        context.setParamA(effect.getParamA());
                        context.setParamB(effect.getParamB());
                        context.setParamC(effect.getParamC());

                        context.setParamD(effect.getParamD());

                        Effect op = effect;

                        // A TopologyRasterizer in Replace mode is applied through a copy whose own
                        // transform gets the same shift, so the effect held in the collection
                        // keeps its transform unchanged.
                        if (effect instanceof TopologyRasterizer) {
                            if (((TopologyRasterizer) effect).getMode() == OperationMode.Replace) {
                                op = new TopologyRasterizer(((TopologyRasterizer) effect));

                                ((TopologyRasterizer) op).getTransform().translate(-dx, -dy, InsertMode.Append);
                            }
                        }

                        try {
                            op.apply(image, surface, context);
                        } catch (ArithmeticException ae) {
                            throw new OutOfMemoryError();
                        }
                    }

                    float[] m = context.getMatrix().toArray();

                    // The context's final matrix, translated back by dx, dy to undo the surface
                    // shift, becomes the pass result.
                    AffineMatrix matrix = new AffineMatrix(m[0], m[1], m[2], m[3], m[4], m[5]);

                    matrix.translate(dx, dy);

                    result = matrix;

                    owner.output.addImage(context.getImage());
                } finally {
                    // The context is disposed even when an effect throws, before any write-back.
                    context.dispose();
                }

                // Only a masked pass writes pixels back; the clip renderer keeps mask as its
                // buffer and fills it from the surface.
                if (!noMask)
                    clipper.drawClipped(clip, surface, mask);
            } finally {
                // The surface is disposed even when drawing or write-back throws.
                surface.dispose();
            }
        }
    }
}
