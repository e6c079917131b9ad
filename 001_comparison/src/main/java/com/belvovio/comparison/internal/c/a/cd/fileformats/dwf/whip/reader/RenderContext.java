/*
 * Holds nineteen rendering attributes. Sixteen are single references, one of them the textures
 * ItemList, which is handled as a whole value, and three are item lists (faces, edges, vertices)
 * that merging only ever grows. mergeFrom lets every non-null attribute of another context
 * overwrite this one. fillFrom copies the other context's attributes only into slots that are
 * still null here. Both methods then append to this context's three lists each item of the other
 * context's lists that containsItem does not already find. Most getters are package-private while
 * the matching setters are public, so outside code can write these attributes but only
 * same-package code can read most of them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dwf.whip.reader;

import com.belvovio.comparison.internal.c.a.cd.fileformats.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.paint.IndexedNameRecord;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

/// <summary>
/// Holds a set of rendering attributes that can be merged with those of another context.
/// </summary>
public class RenderContext {

    /**
     * Each single-valued attribute starts null and null means unset. mergeFrom never copies a null
     * over a value, and fillFrom never replaces a value that is already there.
     */
    private IndexedNameRecord transform;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.LabelItem lighting;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.KeyValue material;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.Attachment camera;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.Resource fog;
    /**
     * Unlike faces, edges and vertices, this list is one replaceable value. It starts null, can be
     * set to null, and is swapped by reference instead of merged item by item.
     */
    private com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.ArgbPaint> textures;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.SampledPaint shading;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.ColorTablePaint viewport;
    /**
     * Created in the constructor and reachable only through a private setter, so faces, edges and
     * vertices are never null and each context owns its own three list objects.
     */
    private com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.IntValuePaint> faces;
    private com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.SizedTag> edges;
    private com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.fileformats.paint.VertexRecord> vertices;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.NameItem stencil;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.GeometryItem blend;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.LongRecord depth;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.PathItem clipping;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.FloatBlockRecord scissor;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.GradientItem polygon;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.ParameterBlock alpha;
    private com.belvovio.comparison.internal.c.a.cd.f.paint.ShapeStyle sampler;

    /// <summary>
    /// Initializes a new instance of the <see cref="RenderContext"/> class.
    /// </summary>
    public RenderContext() {
        // These null assignments match Java's field defaults. Their order has no effect because
        // each setter only assigns its own field.
        this.setTextures(null);
        this.setCamera(null);
        this.setFog(null);
        this.setMaterial(null);
        this.setShading(null);
        this.setViewport(null);
        this.setLighting(null);
        // Only the three accumulating lists get fresh empty instances. The merge loops call
        // iterator() and containsItem on them without a null check, so they must exist.
        this.setFaces(new com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.IntValuePaint>());
        this.setEdges(new com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.SizedTag>());
        this.setVertices(new com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.fileformats.paint.VertexRecord>());
        this.setStencil(null);
        this.setBlend(null);
        this.setDepth(null);
        this.setAlpha(null);
        this.setSampler(null);
        this.setScissor(null);
        this.setPolygon(null);
        this.setClipping(null);
        this.setTransform(null);
    }

    /// <summary>
    /// Gets the transform.
    /// </summary>
    final IndexedNameRecord getTransform() {
        return this.transform;
    }

    /// <summary>
    /// Sets the transform.
    /// </summary>
    public final void setTransform(IndexedNameRecord value) {
        this.transform = value;
    }

    /// <summary>
    /// Gets the lighting.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.LabelItem getLighting() {
        return this.lighting;
    }

    /// <summary>
    /// Sets the lighting.
    /// </summary>
    public final void setLighting(com.belvovio.comparison.internal.c.a.cd.f.paint.LabelItem value) {
        this.lighting = value;
    }

    /// <summary>
    /// Gets the material.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.KeyValue getMaterial() {
        return this.material;
    }

    /// <summary>
    /// Sets the material.
    /// </summary>
    public final void setMaterial(com.belvovio.comparison.internal.c.a.cd.f.paint.KeyValue value) {
        this.material = value;
    }

    /// <summary>
    /// Gets the camera.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.Attachment getCamera() {
        return this.camera;
    }

    /// <summary>
    /// Sets the camera.
    /// </summary>
    public final void setCamera(com.belvovio.comparison.internal.c.a.cd.f.paint.Attachment value) {
        this.camera = value;
    }

    /// <summary>
    /// Gets the fog.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.Resource getFog() {
        return this.fog;
    }

    /// <summary>
    /// Sets the fog.
    /// </summary>
    public final void setFog(com.belvovio.comparison.internal.c.a.cd.f.paint.Resource value) {
        this.fog = value;
    }

    /// <summary>
    /// Gets the textures.
    /// </summary>
    public final com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.ArgbPaint> getTextures() {
        // Returns the live list, not a copy. After mergeFrom or fillFrom has copied this reference
        // into another context, a change made through either context shows in both.
        return this.textures;
    }

    /// <summary>
    /// Sets the textures.
    /// </summary>
    public final void setTextures(com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.ArgbPaint> value) {
        this.textures = value;
    }

    /// <summary>
    /// Gets the shading.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.SampledPaint getShading() {
        return this.shading;
    }

    /// <summary>
    /// Sets the shading.
    /// </summary>
    public final void setShading(com.belvovio.comparison.internal.c.a.cd.f.paint.SampledPaint value) {
        this.shading = value;
    }

    /// <summary>
    /// Gets the viewport.
    /// </summary>
    public final com.belvovio.comparison.internal.c.a.cd.f.paint.ColorTablePaint getViewport() {
        return this.viewport;
    }

    /// <summary>
    /// Sets the viewport.
    /// </summary>
    public final void setViewport(com.belvovio.comparison.internal.c.a.cd.f.paint.ColorTablePaint value) {
        this.viewport = value;
    }

    /// <summary>
    /// Gets the faces.
    /// </summary>
    public final com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.IntValuePaint> getFaces() {
        // Returns the live list that the merge loops append to, so items added here by a caller
        // also take part in later containsItem checks.
        return this.faces;
    }

    /// <summary>
    /// Sets the faces.
    /// </summary>
    private void setFaces(com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.IntValuePaint> value) {
        // Private, so no caller can replace or null out the list that the merge methods rely on.
        this.faces = value;
    }

    /// <summary>
    /// Gets the edges.
    /// </summary>
    public final com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.SizedTag> getEdges() {
        return this.edges;
    }

    /// <summary>
    /// Sets the edges.
    /// </summary>
    private void setEdges(com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.f.paint.SizedTag> value) {
        this.edges = value;
    }

    /// <summary>
    /// Gets the vertices.
    /// </summary>
    public final com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.fileformats.paint.VertexRecord> getVertices() {
        return this.vertices;
    }

    /// <summary>
    /// Sets the vertices.
    /// </summary>
    private void setVertices(com.belvovio.comparison.internal.collections3.ItemList<com.belvovio.comparison.internal.c.a.cd.fileformats.paint.VertexRecord> value) {
        this.vertices = value;
    }

    /// <summary>
    /// Gets the stencil.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.NameItem getStencil() {
        return this.stencil;
    }

    /// <summary>
    /// Sets the stencil.
    /// </summary>
    public final void setStencil(com.belvovio.comparison.internal.c.a.cd.f.paint.NameItem value) {
        this.stencil = value;
    }

    /// <summary>
    /// Gets the blend.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.GeometryItem getBlend() {
        return this.blend;
    }

    /// <summary>
    /// Sets the blend.
    /// </summary>
    public final void setBlend(com.belvovio.comparison.internal.c.a.cd.f.paint.GeometryItem value) {
        this.blend = value;
    }

    /// <summary>
    /// Gets the depth.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.LongRecord getDepth() {
        return this.depth;
    }

    /// <summary>
    /// Sets the depth.
    /// </summary>
    public final void setDepth(com.belvovio.comparison.internal.c.a.cd.f.paint.LongRecord value) {
        this.depth = value;
    }

    /// <summary>
    /// Gets the clipping.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.PathItem getClipping() {
        return this.clipping;
    }

    /// <summary>
    /// Sets the clipping.
    /// </summary>
    public final void setClipping(com.belvovio.comparison.internal.c.a.cd.f.paint.PathItem value) {
        this.clipping = value;
    }

    /// <summary>
    /// Gets the scissor.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.FloatBlockRecord getScissor() {
        return this.scissor;
    }

    /// <summary>
    /// Sets the scissor.
    /// </summary>
    public final void setScissor(com.belvovio.comparison.internal.c.a.cd.f.paint.FloatBlockRecord value) {
        this.scissor = value;
    }

    /// <summary>
    /// Gets the polygon.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.GradientItem getPolygon() {
        return this.polygon;
    }

    /// <summary>
    /// Sets the polygon.
    /// </summary>
    public final void setPolygon(com.belvovio.comparison.internal.c.a.cd.f.paint.GradientItem value) {
        this.polygon = value;
    }

    /// <summary>
    /// Gets the alpha.
    /// </summary>
    final com.belvovio.comparison.internal.c.a.cd.f.paint.ParameterBlock getAlpha() {
        return this.alpha;
    }

    /// <summary>
    /// Sets the alpha.
    /// </summary>
    public final void setAlpha(com.belvovio.comparison.internal.c.a.cd.f.paint.ParameterBlock value) {
        this.alpha = value;
    }

    /// <summary>
    /// Gets the sampler.
    /// </summary>
    public final com.belvovio.comparison.internal.c.a.cd.f.paint.ShapeStyle getSampler() {
        return this.sampler;
    }

    /// <summary>
    /// Sets the sampler.
    /// </summary>
    public final void setSampler(com.belvovio.comparison.internal.c.a.cd.f.paint.ShapeStyle value) {
        this.sampler = value;
    }

    /// <summary>
    /// Takes all parameters from another context, which are not null.
    /// </summary>
    /// <param name="context">The context to be copied.</param>
    public final void mergeFrom(RenderContext context) {
        // A null source leaves every attribute and list unchanged.
        if (context == null) {
            return;
        }

        // Each block below copies one attribute only when the source has it. The blocks touch
        // separate fields, so their order does not matter. Example: this has fog A and camera C,
        // the source has fog B and no camera; the result is fog B and camera C.
        if (context.getTransform() != null) {
            this.setTransform(context.getTransform());
        }

        if (context.getClipping() != null) {
            this.setClipping(context.getClipping());
        }

        if (context.getPolygon() != null) {
            this.setPolygon(context.getPolygon());
        }

        if (context.getScissor() != null) {
            this.setScissor(context.getScissor());
        }

        if (context.getDepth() != null) {
            this.setDepth(context.getDepth());
        }

        if (context.getSampler() != null) {
            this.setSampler(context.getSampler());
        }

        if (context.getBlend() != null) {
            this.setBlend(context.getBlend());
        }

        if (context.getStencil() != null) {
            this.setStencil(context.getStencil());
        }

        // The textures list is adopted by reference, so the two contexts then share one list
        // object instead of combining their items.
        if (context.getTextures() != null) {
            this.setTextures(context.getTextures());
        }

        if (context.getCamera() != null) {
            this.setCamera(context.getCamera());
        }

        if (context.getFog() != null) {
            this.setFog(context.getFog());
        }

        if (context.getMaterial() != null) {
            this.setMaterial(context.getMaterial());
        }

        if (context.getShading() != null) {
            this.setShading(context.getShading());
        }

        if (context.getViewport() != null) {
            this.setViewport(context.getViewport());
        }

        if (context.getLighting() != null) {
            this.setLighting(context.getLighting());
        }

        if (context.getAlpha() != null) {
            this.setAlpha(context.getAlpha());
        }

        // Unlike the attributes above, the lists are unioned rather than replaced. Example: this
        // faces [f1], source faces [f1, f2] gives [f1, f2], with new items appended in source
        // order after the existing ones. Each raw iterator element is cast to the list's item
        // type.
        Iterator faceIterator = context.getFaces().iterator();
        try {
            while (faceIterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.cd.f.paint.IntValuePaint item = (com.belvovio.comparison.internal.c.a.cd.f.paint.IntValuePaint) faceIterator.next();
                // Duplicate check and add happen in one pass. If the source list itself holds a
                // repeat, only the first copy is added, because the second is then found. Merging
                // a context into itself adds nothing, since every item is already present.
                if (!this.getFaces().containsItem(item)) {
                    this.getFaces().addItem(item);
                }
            }
        } finally {
            // Runs even when a cast or an add throws, so the iterator is disposed on every exit
            // when it implements Disposable.
            if (TypeUtils.isInstanceOf(faceIterator, Disposable.class)) {
                ((Disposable) faceIterator).dispose();
            }
        }

        // Same union pass as for faces, applied to the edge items.
        Iterator edgeIterator = context.getEdges().iterator();
        try {
            while (edgeIterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.cd.f.paint.SizedTag edge = (com.belvovio.comparison.internal.c.a.cd.f.paint.SizedTag) edgeIterator.next();
                if (!this.getEdges().containsItem(edge)) {
                    this.getEdges().addItem(edge);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(edgeIterator, Disposable.class)) {
                ((Disposable) edgeIterator).dispose();
            }
        }

        // Same union pass applied to the vertex items.
        Iterator vertexIterator = context.getVertices().iterator();
        try {
            while (vertexIterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.cd.fileformats.paint.VertexRecord vertex = (com.belvovio.comparison.internal.c.a.cd.fileformats.paint.VertexRecord) vertexIterator.next();
                if (!this.getVertices().containsItem(vertex)) {
                    this.getVertices().addItem(vertex);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(vertexIterator, Disposable.class)) {
                ((Disposable) vertexIterator).dispose();
            }
        }
    }

    /// <summary>
    /// Takes values for all parameters from another context, which are null for this context.
    /// </summary>
    /// <param name="context">The context to be copied.</param>
    public final void fillFrom(RenderContext context) {
        // A null source leaves this context as it is.
        if (context == null) {
            return;
        }

        // Each block fills only an empty slot here and may copy a null, which leaves the slot
        // empty. Example: this has fog A and no camera, the source has fog B and camera C; the
        // result is fog A and camera C. The field order differs from mergeFrom but has no effect
        // because the fields are independent.
        if (this.getTransform() == null) {
            this.setTransform(context.getTransform());
        }

        if (this.getSampler() == null) {
            this.setSampler(context.getSampler());
        }

        if (this.getClipping() == null) {
            this.setClipping(context.getClipping());
        }

        if (this.getPolygon() == null) {
            this.setPolygon(context.getPolygon());
        }

        if (this.getScissor() == null) {
            this.setScissor(context.getScissor());
        }

        if (this.getDepth() == null) {
            this.setDepth(context.getDepth());
        }

        if (this.getAlpha() == null) {
            this.setAlpha(context.getAlpha());
        }

        if (this.getBlend() == null) {
            this.setBlend(context.getBlend());
        }

        if (this.getStencil() == null) {
            this.setStencil(context.getStencil());
        }

        // If textures is unset here, the source's list reference is taken, and from then on both
        // contexts share that list.
        if (this.getTextures() == null) {
            this.setTextures(context.getTextures());
        }

        if (this.getCamera() == null) {
            this.setCamera(context.getCamera());
        }

        if (this.getFog() == null) {
            this.setFog(context.getFog());
        }

        if (this.getMaterial() == null) {
            this.setMaterial(context.getMaterial());
        }

        if (this.getShading() == null) {
            this.setShading(context.getShading());
        }

        if (this.getViewport() == null) {
            this.setViewport(context.getViewport());
        }

        if (this.getLighting() == null) {
            this.setLighting(context.getLighting());
        }

        // The lists are unioned exactly as in mergeFrom, not only when this list is empty, so
        // fillFrom and mergeFrom differ only in how the single attributes are resolved.
        Iterator faceIterator = context.getFaces().iterator();
        try {
            while (faceIterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.cd.f.paint.IntValuePaint item = (com.belvovio.comparison.internal.c.a.cd.f.paint.IntValuePaint) faceIterator.next();
                if (!this.getFaces().containsItem(item)) {
                    this.getFaces().addItem(item);
                }
            }
        } finally {
            // Disposes the iterator on every exit, including exceptions, when it implements
            // Disposable.
            if (TypeUtils.isInstanceOf(faceIterator, Disposable.class)) {
                ((Disposable) faceIterator).dispose();
            }
        }

        // Edge items are unioned the same way, keeping existing order and appending unseen source
        // items.
        Iterator edgeIterator = context.getEdges().iterator();
        try {
            while (edgeIterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.cd.f.paint.SizedTag edge = (com.belvovio.comparison.internal.c.a.cd.f.paint.SizedTag) edgeIterator.next();
                if (!this.getEdges().containsItem(edge)) {
                    this.getEdges().addItem(edge);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(edgeIterator, Disposable.class)) {
                ((Disposable) edgeIterator).dispose();
            }
        }

        // Vertex items are unioned the same way.
        Iterator vertexIterator = context.getVertices().iterator();
        try {
            while (vertexIterator.hasNext()) {
                com.belvovio.comparison.internal.c.a.cd.fileformats.paint.VertexRecord vertex = (com.belvovio.comparison.internal.c.a.cd.fileformats.paint.VertexRecord) vertexIterator.next();
                if (!this.getVertices().containsItem(vertex)) {
                    this.getVertices().addItem(vertex);
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(vertexIterator, Disposable.class)) {
                ((Disposable) vertexIterator).dispose();
            }
        }
    }
}
