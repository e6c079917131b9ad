/*
 * Converts one page tree into SVG markup. buildSvg hands each child of the page to renderElement.
 * renderElement recurses through containers, collects curve and polyline segments into shared path
 * state and flushes them as <path> elements, and writes text, images and nested groups. Clip
 * paths, gradients, patterns and masks go into the ExportContext output, which later becomes the
 * <defs> block, while element markup is returned up the recursion. ExportContext keeps stacks for
 * transforms, clipping, stroke, fill, dash and closed-path flags; renderElement pushes onto them
 * on entry and pops in reverse before returning, so every push needs its matching pop. When a
 * layer mode is set, elements with a layer id are recorded in a per-layer tree and printed by
 * writeGroups after the inline content.
 */
package com.belvovio.comparison.internal.c.a.cd.f.wu;

import com.belvovio.comparison.internal.imaging.aI;
import com.belvovio.comparison.internal.imaging.as;
import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.codec.options.O;
import com.belvovio.comparison.internal.c.a.cd.f.F.n;
import com.belvovio.comparison.internal.c.a.cd.f.ae.y;
import com.belvovio.comparison.internal.c.a.cd.f.files.x;
import com.belvovio.comparison.internal.c.a.cd.f.dH.j;
import com.belvovio.comparison.internal.c.a.cd.f.dH.l;
import com.belvovio.comparison.internal.c.a.cd.f.dH.m;
import com.belvovio.comparison.internal.c.a.cd.f.dH.s;
import com.belvovio.comparison.internal.c.a.cd.f.dH.t;
import com.belvovio.comparison.internal.c.a.cd.f.fK.I;
import com.belvovio.comparison.internal.c.a.cd.f.fK.K;
import com.belvovio.comparison.internal.c.a.cd.core.helpers.F;
import com.belvovio.comparison.internal.c.a.cd.f.paths.S;
import com.belvovio.comparison.internal.c.a.cd.f.paths.V;
import com.belvovio.comparison.internal.c.a.cd.f.paths.X;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Z;
import com.belvovio.comparison.internal.c.a.cd.f.paths.k;
import com.belvovio.comparison.internal.c.a.cd.f.paths.o;
import com.belvovio.comparison.internal.c.a.cd.f.paths.p;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aG;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.aw;
import com.belvovio.comparison.internal.c.a.cd.f.wa.q;
import com.belvovio.comparison.internal.render.commands.aB;
import com.belvovio.comparison.internal.render.commands.bL;
import com.belvovio.comparison.internal.render.commands.dk;
import com.belvovio.comparison.internal.concurrency.v;
import com.belvovio.comparison.internal.collections3.i;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Exports drawings to Scalable Vector Graphics (*.svg) format.
 */
public class SvgExporter {

    /**
     * Collects the segments of the path element being built. currentPath gathers segments until
     * flushSegment moves it into paths together with one entry in closedFlags, so the two stay the
     * same size and are matched by index. One instance lives in ExportContext for the whole
     * export, so segments from nested containers pile up until a flushPath writes them out.
     */
    static class PathState {
        public i<i<com.belvovio.comparison.internal.c.a.cd.f.oT.g>> paths = new i<>();
        public i<com.belvovio.comparison.internal.c.a.cd.f.oT.g> currentPath = new i<>();
        /**
         * closedFlags[n] decides whether buildPath writes "z" after the nth subpath in paths.
         */
        public i<Boolean> closedFlags = new i<>();
    }

    /**
     * Mutable state for a single buildSvg run, created once and passed through every render call.
     * Apart from the counters and the output, most of its fields are stacks that renderElement and
     * writeStyle push onto and popStyle and the end of renderElement pop from. They must be
     * unwound in the same call that pushed them, or later siblings inherit a stale transform,
     * style or closed flag.
     */
    static class ExportContext {
        private ExportOptions options;
        private PathState pathState = new PathState();
        /**
         * Keyed by layer id, then by depth index in groupStack, then by parent handle, giving the
         * set of child handles under that parent. It stays null unless buildSvg enables a layer
         * mode, and writeGroups skips it when null.
         */
        private com.belvovio.comparison.internal.c.a.cd.l.b.a.a<String, com.belvovio.comparison.internal.c.a.cd.l.b.a.a<Integer, com.belvovio.comparison.internal.c.a.cd.l.b.a.a<g, HashSet<g>>>> layers;
        // true while cachedScale matches the current transform stack
        private boolean dirty;
        /**
         * Only valid while dirty is true; pushTransform and popTransform clear dirty so the next
         * getScale call rebuilds it from the transform stack.
         */
        private double cachedScale;
        /**
         * Holds the transforms of the elements currently being rendered, outermost first;
         * renderElement pushes one for each element whose cVi() is non-null.
         */
        private i<TransformEntry> transforms = new i<>();

        /**
         * Its top entry is true while a clipPath body is being rendered, so writeStyle pushes no
         * styles and styleAttributes writes only a clip rule.
         */
        private com.belvovio.comparison.internal.c.a.cd.f.r.g<Boolean> clipStack
                = new com.belvovio.comparison.internal.c.a.cd.f.r.g<>();
        private com.belvovio.comparison.internal.c.a.cd.f.r.g<String> colorStack
                = new com.belvovio.comparison.internal.c.a.cd.f.r.g<>();
        /**
         * Its top entry is the closed flag passed to flushSegment and flushPath; renderElement
         * pushes exactly one entry per visible element, either o.a() or false.
         */
        private com.belvovio.comparison.internal.c.a.cd.f.r.g<Boolean> layerFlagStack
                = new com.belvovio.comparison.internal.c.a.cd.f.r.g<>();
        /**
         * Holds complete stroke attribute strings built by strokeStyle; styleAttributes uses the
         * top one unchanged.
         */
        private com.belvovio.comparison.internal.c.a.cd.f.r.g<String> strokeStack
                = new com.belvovio.comparison.internal.c.a.cd.f.r.g<>();
        /**
         * Holds complete fill attribute strings; radialGradient pushes " fill=\"white\"" here
         * while it renders the mask body.
         */
        private com.belvovio.comparison.internal.c.a.cd.f.r.g<String> fillStack
                = new com.belvovio.comparison.internal.c.a.cd.f.r.g<>();
        /**
         * Holds "#rrggbb|opacity" values from solidStrokeColor; styleAttributes uses the top one
         * as the stroke color only when no stroke string is on the stack.
         */
        private com.belvovio.comparison.internal.c.a.cd.f.r.g<String> dashStack
                = new com.belvovio.comparison.internal.c.a.cd.f.r.g<>();
        /**
         * Incremented before each image saved through the image saver, so the first saved file
         * gets index 1; it increases even when the saver then asks for the data to be inlined.
         */
        private int imageCounter = 0;
        /**
         * Incremented before use, so clipPath ids run 1, 2, 3… and match the clip-path url written
         * into the owning group.
         */
        private int clipCounter = 0;
        /**
         * Source of the sequential numbers given to each group handle by createPathElement,
         * starting at 0.
         */
        private int groupCounter = 0;
        /**
         * Receives every definition written during rendering; buildSvg places its text inside
         * <defs>. Resource ids come from aw.b(output.c() + 1), read just before each definition is
         * added, so ids depend on what has already been written.
         */
        private com.belvovio.comparison.internal.c.a.cd.f.F.a output = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
        /**
         * Non-null only in layer mode; it holds the handles of the elements currently being
         * rendered, outermost first, and registerGroup walks it to record parent-to-child links.
         */
        private i<g> groupStack;
        /**
         * Counts the elements on the current render path that carry a layer id, not counting the
         * element being wrapped. wrapGroup registers an element with its layer only while this is
         * zero.
         */
        private int groupDepth;


        public final ExportOptions getOptions() {
            return this.options;
        }

        public final void setOptions(ExportOptions value) {
            this.options = value;
        }

        public final int getImageCounter() {
            return this.imageCounter;
        }

        public final void setImageCounter(int value) {
            this.imageCounter = value;
        }

        public final int getClipCounter() {
            return this.clipCounter;
        }

        public final void setClipCounter(int value) {
            this.clipCounter = value;
        }

        public final com.belvovio.comparison.internal.c.a.cd.f.F.a getOutput() {
            return this.output;
        }

        public final PathState getPathState() {
            return this.pathState;
        }

        public final i<g> getGroupStack() {
            return this.groupStack;
        }

        public final void setGroupStack(i<g> value) {
            this.groupStack = value;
        }

        public final com.belvovio.comparison.internal.c.a.cd.l.b.a.a<String, com.belvovio.comparison.internal.c.a.cd.l.b.a.a<Integer, com.belvovio.comparison.internal.c.a.cd.l.b.a.a<g, HashSet<g>>>> getLayers() {
            return this.layers;
        }

        public final void setLayers(com.belvovio.comparison.internal.c.a.cd.l.b.a.a<String, com.belvovio.comparison.internal.c.a.cd.l.b.a.a<Integer, com.belvovio.comparison.internal.c.a.cd.l.b.a.a<g, HashSet<g>>>> value) {
            this.layers = value;
        }

        public final int getGroupDepth() {
            return this.groupDepth;
        }

        public final void setGroupDepth(int value) {
            this.groupDepth = value;
        }

        /**
         * Every entry is pushed with breakFlag false, so both updateScale and getLocalTransform
         * see the whole stack; clearing dirty makes the next getScale recompute.
         */
        public final void pushTransform(m transform) {
            this.transforms.addItem(new TransformEntry(transform, false));
            this.dirty = false;
        }

        /**
         * Removes the most recent entry; renderElement calls this only when it pushed one
         * (transformPushed), which keeps the stack aligned with the render recursion.
         */
        public final void popTransform() {
            this.transforms.removeAt(this.transforms.size() - 1);
            this.dirty = false;
        }

        /**
         * Returns the cached value and recomputes first only if a transform was pushed or popped
         * since the last call; adjustLength relies on it.
         */
        public final double getScale() {
            updateScale();
            return cachedScale;
        }

        public final void pushClip(boolean value) {
            this.clipStack.b(Boolean.valueOf(value));
        }

        public final void popClip() {
            this.clipStack.c();
        }

        /**
         * An empty stack means no clip body is being rendered, so styles apply normally.
         */
        public final boolean isClipping() {
            if (this.clipStack.size() < 1)
                return false;

            return this.clipStack.b().booleanValue();
        }

        public final void pushStroke(String value) {
            this.strokeStack.b(value);
        }

        public final void popStroke() {
            this.strokeStack.c();
        }

        /**
         * Returns null when nothing has been pushed; styleAttributes then builds a fallback stroke
         * from the dash stack or uses black.
         */
        public final String getStroke() {
            if (this.strokeStack.size() < 1)
                return null;

            return this.strokeStack.b();
        }

        public final void pushFill(String value) {
            this.fillStack.b(value);
        }

        public final void popFill() {
            this.fillStack.c();
        }

        public final String getDash() {
            if (this.dashStack.size() < 1)
                return null;

            return this.dashStack.b();
        }

        public final void pushDash(String value) {
            this.dashStack.b(value);
        }

        public final void popDash() {
            this.dashStack.c();
        }

        public final String getFill() {
            if (this.fillStack.size() < 1)
                return null;

            return this.fillStack.b();
        }

        public final void pushLayerFlag(boolean value) {
            this.layerFlagStack.b(Boolean.valueOf(value));
        }

        public final void popLayerFlag() {
            this.layerFlagStack.c();
        }

        /**
         * Returns false when the stack is empty, so segments flushed outside any element count as
         * open.
         */
        public final boolean getLayerFlag() {
            if (this.layerFlagStack.size() < 1)
                return false;

            return this.layerFlagStack.b().booleanValue();
        }

        /**
         * Builds one combined transform by walking from the newest entry to the oldest, appending
         * each one and stopping after an entry whose breakFlag is set. Since pushTransform is the
         * only place entries are added and it always passes false, the walk covers the whole
         * stack. Setting dirty to true afterwards marks the cache valid until the next push or
         * pop.
         */
        private void updateScale() {
            if (!this.dirty) {
                m combined = new m();
                for (int index = this.transforms.size() - 1; index >= 0; index--) {
                    combined.a(this.transforms.get_Item(index).matrix, as.Append);
                    if (this.transforms.get_Item(index).breakFlag)
                        break;
                }

                // cx is derived from the combined transform's first and third values and cy from
                // its second and fourth, in the order matrixAttribute writes them; the aG helpers
                // then reduce the two to a single cached scale.
                double cx = aG.s(combined.e() * combined.e() + combined.g() * combined.g());
                double cy = aG.s(combined.f() * combined.f() + combined.h() * combined.h());
                this.cachedScale = aG.c(aG.a(cx), aG.a(cy));
                this.dirty = true;
            }
        }

        /**
         * Composes the stack from oldest to newest by prepending each entry, and returns early
         * before the first entry with breakFlag set. The q-node branch of renderElement uses the
         * result to place the element it draws. The finally block disposes the iterator only when
         * it is an ar.
         */
        public final m getLocalTransform() {
            m result = new m();
            Iterator iterator = this.transforms.iterator();
            try {
                while (iterator.hasNext()) {
                    TransformEntry entry = (TransformEntry) iterator.next();
                    if (entry.breakFlag) {
                        return result;
                    }

                    result.a(entry.matrix, as.Prepend);
                }

                return result;
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(iterator, ar.class)) {
                    ((ar) iterator).dispose();
                }
            }
        }

        /**
         * Hands out handles numbered 0, 1, 2… in creation order; renderElement creates one per
         * visible element in layer mode.
         */
        public final g createPathElement() {
            return new g(this.groupCounter++);
        }

        /**
         * Pairs a transform with a flag that ends the walks in updateScale and getLocalTransform.
         * copyTo and duplicate copy the matrix reference, so a duplicate shares its matrix object
         * with the source. equals compares the matrices through system.F.a and then the flags.
         */
        static class TransformEntry extends com.belvovio.comparison.internal.c.a.cd.f.eb.i implements Cloneable {
            public m matrix;
            public boolean breakFlag;

            public TransformEntry() {
            }

            public TransformEntry(m matrix, boolean breakFlag) {
                this.matrix = matrix;
                this.breakFlag = breakFlag;
            }

            public void copyTo(TransformEntry target) {
                target.matrix = matrix;
                target.breakFlag = breakFlag;
            }

            public TransformEntry duplicate() {
                TransformEntry copy = new TransformEntry();
                copyTo(copy);
                return copy;
            }

            @Override
            public Object clone() {
                return duplicate();
            }

            private boolean matchesEntry(TransformEntry other) {
                return com.belvovio.comparison.internal.core.engine.imaging.framework.system.F.a(other.matrix, this.matrix)
                        && other.breakFlag == this.breakFlag;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                } else if (!(obj instanceof TransformEntry)) {
                    return false;
                } else {
                    return matchesEntry((TransformEntry) obj);
                }
            }

            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public Object Clone() {
                return duplicate();
            }

            @Override
            public void CloneTo(Object target) {
                copyTo((TransformEntry) target);
            }
        }
    }

    /**
     * Settings for one export. toSvg keeps most defaults and sets only the image saver and number
     * format; toSvgPages copies every field from the caller's c options. buildSvg writes
     * computedScale, and the render helpers read the rest.
     */
    static class ExportOptions {
        public O formatSettings;
        public com.belvovio.comparison.internal.c.a.cd.f.wu.e imageSaver = null;
        public boolean fitToViewport = false;
        public boolean preserveAspect = false;
        /**
         * With value 1, strokeStyle multiplies the dash array and dash offset by the pen width;
         * with any other value they are written as given.
         */
        public int lengthUnit = 1;
        public boolean clampWidths = false;
        public boolean fixedScale = false;
        /**
         * Weight given to computedScale when adjustLength widens a thin line; the remaining weight
         * goes to the line's own scaled width.
         */
        public float clampRatio = 0.25F;
        /**
         * Divisor used by buildSvg to derive computedScale from the page size when fixedScale is
         * false.
         */
        public float referenceSize = 2500.0F;
        public float scaleValue = 1.0F;
        /**
         * Set by buildSvg before any rendering: either scaleValue, or aG.b(width, height) /
         * referenceSize. adjustLength treats it as the minimum on-screen width.
         */
        public float computedScale = 0.0F;
        /**
         * 0 takes the page size from h() and i(), 1 from b() and g(); any other value leaves width
         * and height at 0.
         */
        public int viewMode = 0;
        private com.belvovio.comparison.internal.c.a.cd.f.aD.b progressReporter = null;
        public boolean omitXmlHeader;
        /**
         * None leaves layer collection off; only the Layer value makes getLayerId return ids, so
         * other non-None values turn on the group stack but never register anything.
         */
        public com.belvovio.comparison.internal.c.a.cd.e.a.c layerMode = com.belvovio.comparison.internal.c.a.cd.e.a.c.None;
        public boolean includeLayerIds;
        public boolean includeEntityIds;
    }

    /**
     * Mirrors the page vertically before export when buildSvg is asked to transform coordinates.
     * The page visit stores the height that every other visit uses, so canvasHeight stays 0 until
     * a(k) has run.
     */
    static class YAxisFlipVisitor extends X {
        private float canvasHeight;

        @Override
        public void a(k page) {
            // Same page value that viewMode 1 uses as the height.
            canvasHeight = page.g();
        }

        @Override
        public void b(Z txt) {
            // Text without its own transform just moves its anchor: x stays and y becomes
            // canvasHeight minus y. For example, anchor (10, 30) on a page 100 high becomes (10,
            // 70).
            if (txt.cVi() == null) {
                txt.a(new c_2(txt.cVB().auy(), canvasHeight - txt.cVB().auz()));
            } else {
                // Text with a transform gets a Y mirror prepended and a mirror plus a shift of
                // canvasHeight appended. The outer step maps y to canvasHeight minus y, and the
                // inner mirror cancels the reflection for the text's own local coordinates.
                txt.cVi().a(new m(1.0, 0.0, 0.0, -1.0, 0.0, 0.0), as.Prepend);
                txt.cVi().a(new m(1.0, 0.0, 0.0, -1.0, 0.0, canvasHeight), as.Append);
            }
        }

        @Override
        public void a(com.belvovio.comparison.internal.c.a.cd.f.oT.c img) {
            // Only images whose second cUO() value is negative are handled; that is the value
            // imageElement writes as the height. The S returned by cUW() then gets a mirror
            // combined through d(), and an identity transform is created first when it has none.
            if (img.cUO().c() < 0.0F) {
                S collapsible = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(img.cUW(), S.class);
                if (collapsible != null) {
                    if (collapsible.cVi() == null)
                        collapsible.c(new m());

                    collapsible.cVi().d(new m(1.0, 0.0, 0.0, -1.0, 0.0, 0.0));
                }
            }
        }

        @Override
        public void a(com.belvovio.comparison.internal.c.a.cd.f.oT.n composite) {
            // An identity transform is created when missing so that the appended flip, y to
            // canvasHeight minus y, has something to compose with.
            if (composite.cVi() == null) {
                composite.c(new m(1.0, 0.0, 0.0, 1.0, 0.0, 0.0));
            }

            composite.cVi().a(new m(1.0, 0.0, 0.0, -1.0, 0.0, canvasHeight), as.Append);
        }

        /**
         * Flips a transformed group that holds a single image.
         *
         * @param collapsible the visited group.
         */
        @Override
        public void a(S collapsible) {
            // Applies only when the S has a transform, exactly one child, and that child is an
            // image. The prepended matrix, with values 1/width, 0, 0, -1/height, 0, 1 in
            // matrixAttribute order, read as an SVG matrix maps (0,0) to (0,1) and, for a 200×50
            // image, (200,50) to (1,0). The appended matrix then flips against the canvas height.
            if (collapsible.cVi() != null && collapsible.d() == 1
                    && com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(collapsible.Jf(0),
                    com.belvovio.comparison.internal.c.a.cd.f.oT.c.class)) {
                com.belvovio.comparison.internal.c.a.cd.f.oT.c firstChild = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(collapsible.Jf(0),
                        com.belvovio.comparison.internal.c.a.cd.f.oT.c.class);

                collapsible.cVi().a(new m(1.0F / firstChild.cUO().b(),
                                0.0, 0.0, -1.0F / firstChild.cUO().c(),
                                0.0, 1.0),
                        as.Prepend);
                collapsible.cVi().a(new m(1.0, 0.0, 0.0, -1.0, 0.0, canvasHeight), as.Append);
            }
        }
    }

    /**
     * Produces the number used in the SVG root id. Two accumulators run over the even and odd
     * positions; each step multiplies by 33 (shift by 5 plus itself) and XORs in the character.
     * The loop stops at the end or at a '\0'. For "ab", rol5 = 5381·33 ^ 'a' = 177604 and rol5a1 =
     * 5381·33 ^ 'b' = 177607. The result is 177604 + 177607·1566083941 with int wrap-around.
     */
    static class StringHasher {
        public static int hash(String text) {
            int rol5 = 5381;
            int rol5a1 = rol5;
            for (int index = 0; index < text.length() && text.charAt(index) != '\0'; index += 2) {
                rol5 = ((rol5 << 5) + rol5) ^ text.charAt(index);
                if (index == text.length() - 1 || text.charAt(index + 1) == '\0')
                    break;
                rol5a1 = ((rol5a1 << 5) + rol5a1) ^ text.charAt(index + 1);
            }
            return rol5 + rol5a1 * 1566083941;
        }
    }

    /**
     * renderText maps a result of 1 from a(extension) to "woff" and any other result to "truetype"
     * when it embeds a font as a data URI.
     */
    private static final com.belvovio.comparison.internal.c.a.cd.f.eb.h fontFileExtensions = new com.belvovio.comparison.internal.c.a.cd.f.eb.h("ttf", "woff");

    SvgExporter() {
    }

    /**
     * Exports a page to SVG. When an image saver is given, the SVG is passed to it
     * and its result is returned instead.
     *
     * @param page           The page to export.
     * @param isTextBlock    Whether the page coordinates are flipped along the Y axis first.
     * @param imageSaver     Receives images, fonts and the resulting SVG; may be null.
     * @param useCSS         Not used.
     * @param formatSettings The number format settings.
     * @return The SVG markup or the image saver's result.
     */
    public static String toSvg(k page, boolean isTextBlock, com.belvovio.comparison.internal.c.a.cd.f.wu.e imageSaver, boolean useCSS, O formatSettings) {
        // A fresh exporter and default options are used per call, so calls share no state. When an
        // image saver is given, the markup is converted with n.aGd().c(...) and passed to
        // imageSaver.a with "svg", and that call's return value replaces the markup.
        SvgExporter exporter = new SvgExporter();
        ExportOptions exportOptions = new ExportOptions();
        exportOptions.imageSaver = imageSaver;
        exportOptions.formatSettings = formatSettings;
        String result = exporter.buildSvg(page, isTextBlock, exportOptions);
        if (imageSaver != null) {
            return imageSaver.a(n.aGd().c(result), "svg");
        }

        return result;
    }

    /**
     * Exports the first of the given pages to SVG using the given export settings.
     *
     * @param pages            The pages.
     * @param options          The export settings.
     * @param preserveaspect   Whether text is exported as outlines.
     * @param formatSettings   The number format settings.
     * @param progressListener Notified for every rendered element; may be null.
     * @return The SVG markup.
     */
    public static String toSvgPages(k[] pages, com.belvovio.comparison.internal.c.a.cd.f.wu.c options, boolean preserveaspect, O formatSettings, com.belvovio.comparison.internal.c.a.cd.f.aD.b progressListener) {
        // Only pages[0] is exported, so an empty array throws ArrayIndexOutOfBoundsException.
        // Whether coordinates are flipped comes from options.dWJ(). Unlike toSvg, the image
        // saver's return value is ignored and the markup itself is returned.
        SvgExporter exporter = new SvgExporter();
        ExportOptions exportOptions = new ExportOptions();
        exportOptions.formatSettings = formatSettings;
        exportOptions.imageSaver = options.dWL();
        exportOptions.preserveAspect = preserveaspect;
        exportOptions.fitToViewport = options.dWK();
        exportOptions.clampWidths = options.dWN();
        exportOptions.clampRatio = options.dWR();
        exportOptions.lengthUnit = options.dWM();
        exportOptions.viewMode = options.dWS();
        exportOptions.referenceSize = options.dWP();
        exportOptions.scaleValue = options.dWQ();
        exportOptions.fixedScale = options.dWO();
        exportOptions.progressReporter = progressListener;
        exportOptions.omitXmlHeader = options.dWT();
        exportOptions.layerMode = options.dWG();
        exportOptions.includeEntityIds = options.dWH();
        exportOptions.includeLayerIds = options.dWI();
        String result = exporter.buildSvg(pages[0], options.dWJ(), exportOptions);
        if (options.dWL() != null) {
            options.dWL().a(n.aGd().c(result), "svg");
        }

        return result;
    }

    /**
     * Runs one export. It swaps the value held by v.dYC() for y.aNo() for the duration and
     * restores the old one in finally even if rendering throws; when no old value could be read,
     * nothing is restored. It then sizes the page, renders every child into a body buffer, and
     * writes the header, style block, defs and body in that order.
     */
    private String buildSvg(k page, boolean tranformCoordinates, ExportOptions options) {
        y oldCulture = null;
        try {
            oldCulture = v.dYC().dYG();
            v.dYC().e(y.aNo());

            // The visitor changes the page in place, so exporting the same page twice with
            // flipping on flips it twice.
            if (tranformCoordinates) {
                page.a(new YAxisFlipVisitor());
            }

            float pageWidth = 0.0f;
            float pageHeight = 0.0f;

            if (options.viewMode == 0) {
                pageWidth = page.h();
                pageHeight = page.i();
            } else if (options.viewMode == 1) {
                pageWidth = page.b();
                pageHeight = page.g();
            }

            // For example, if aG.b returns 5000 for the page size and referenceSize is the default
            // 2500, computedScale becomes 2; with fixedScale, scaleValue is used as is.
            if (!options.fixedScale) {
                options.computedScale = aG.b(pageWidth, pageHeight) / options.referenceSize;
            } else {
                options.computedScale = options.scaleValue;
            }

            String buffer = Y.a;

            // Stays 0, so top-level elements are rendered at indent level 0.
            int objectCount = 0;
            com.belvovio.comparison.internal.c.a.cd.f.xo.d fontResolutionRules = new com.belvovio.comparison.internal.c.a.cd.f.xo.d();
            ExportContext exportContext = new ExportContext();
            exportContext.setOptions(options);

            // Turning on the group stack and the layer map switches renderElement and wrapGroup
            // into layer mode; without it, both stay null and all markup is returned inline.
            if (exportContext.getOptions().layerMode != com.belvovio.comparison.internal.c.a.cd.e.a.c.None) {
                exportContext.setGroupStack(new i<>());
                exportContext.setLayers(new com.belvovio.comparison.internal.c.a.cd.l.b.a.a<>());
            }

            com.belvovio.comparison.internal.c.a.cd.f.F.a sb = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
            // In layer mode, a child registered with its layer comes back as Y.a and appears only
            // in the output of writeGroups; null results are skipped.
            for (int counter = 0; counter < page.d(); counter++) {
                buffer = renderElement(page.Jf(counter), objectCount, exportContext, fontResolutionRules);
                if (buffer != null) {
                    sb.kO(buffer);
                }
            }

            // Runs after every child is rendered, because a parent's group tags are stored in its
            // handle only when that parent finishes, and writeTree needs them.
            writeGroups(sb, exportContext);

            String tempContent = sb.toString();

            // If either size cannot be formatted, nothing is written into svg and the returned
            // text holds none of the rendered content.
            String pageWidthText = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(pageWidth, options.formatSettings);
            String pageHeightText = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(pageHeight, options.formatSettings);

            com.belvovio.comparison.internal.c.a.cd.f.F.a svg = new com.belvovio.comparison.internal.c.a.cd.f.F.a();

            if (pageHeightText != null && pageWidthText != null) {
                if (!options.omitXmlHeader) {
                    svg.kO("<?xml version=\"1.0\" standalone=\"no\"?>\n");
                    svg.kO("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.0//EN\" \"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">\n");
                }

                svg.kO("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" id=\"body_");
                // The id combines the hash and the length of the body text, for example
                // body_<hash>_<length>; equal body text gives an equal id.
                svg.qG(StringHasher.hash(tempContent));
                svg.kO("_");
                svg.qG(tempContent.length());
                svg.kO("\"");
                // viewBox with xMinYMin meet lets the drawing scale into its container; otherwise
                // fixed width and height attributes are written.
                if (options.fitToViewport) {
                    svg.d(" preserveAspectRatio=\"xMinYMin meet\" viewBox=\"0 0 {0} {1}\"", new Object[]{pageWidthText, pageHeightText});
                } else {
                    svg.d(" width=\"{0}\"", pageWidthText);
                    svg.d(" height=\"{0}\"", pageHeightText);
                }

                svg.kO(">\n");

                new com.belvovio.comparison.internal.c.a.cd.f.xo.e(options.formatSettings);

                // Font rules gathered by renderText during rendering; they are written only now
                // because every text element has been visited by this point.
                String fontDefinition = fontResolutionRules.a();
                if (!Y.b(fontDefinition)) {
                    svg.kP("<style>");
                    svg.kO(fontDefinition);
                    svg.kP("</style>");
                }

                // Everything written to the context output during rendering; it has to come before
                // the body that refers to its ids.
                String defContent = exportContext.getOutput().toString();
                if (!Y.b(defContent)) {
                    svg.kO("\n<defs>\n");
                    svg.kO(defContent);
                    svg.kO("</defs>\n");
                }

                svg.kO(tempContent);
                svg.kO("\n</svg>");
            }

            return svg.toString();

        } finally {
            if (oldCulture != null) {
                v.dYC().e(oldCulture);
            }
        }
    }

    /**
     * Writes the collected layer groups.
     *
     * @param sb      The output.
     * @param context The context.
     */
    private static void writeGroups(com.belvovio.comparison.internal.c.a.cd.f.F.a sb, ExportContext context) {
        if (context.getLayers() != null) {
            com.belvovio.comparison.internal.c.a.cd.l.b.a.a.a_2 layerIterator = context.getLayers().iterator();
            try {
                while (layerIterator.hasNext()) {
                    com.belvovio.comparison.internal.c.a.cd.l.b.a.h layer = layerIterator.dYS();
                    sb.kO(Y.a("\n{0}<g id=\"{1}\"", new Object[]{indent(1), escapeAttribute(String.valueOf(layer.getKey()))}));
                    sb.kO(">");

                    com.belvovio.comparison.internal.c.a.cd.l.b.a.a layerValue = (com.belvovio.comparison.internal.c.a.cd.l.b.a.a) layer.getValue();
                    com.belvovio.comparison.internal.c.a.cd.l.b.a.a[] rootHolder = {null};
                    // Depth 0 holds the outermost ancestors recorded by registerGroup; deeper
                    // entries are reached by writeTree.
                    boolean layerExists = layerValue.tryGetValue(0, rootHolder);
                    com.belvovio.comparison.internal.c.a.cd.l.b.a.a roots = rootHolder[0];

                    if (layerExists) {
                        com.belvovio.comparison.internal.c.a.cd.l.b.a.a.a_2 rootIterator = roots.iterator();
                        try {
                            while (rootIterator.hasNext()) {
                                writeTree((g) rootIterator.dYS().getKey(), 0, layerValue, sb);
                            }
                        } finally {
                            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(rootIterator, ar.class)) {
                                rootIterator.dispose();
                            }
                        }
                    }

                    sb.kO(Y.a("\n{0}</g>", new Object[]{indent(1)}));
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(layerIterator, ar.class)) {
                    layerIterator.dispose();
                }
            }
        }
    }

    /**
     * Writes the tree.
     *
     * @param node   The node.
     * @param level  The level.
     * @param layers The layers.
     * @param sb     The output.
     */
    private static void writeTree(g node, int level, com.belvovio.comparison.internal.c.a.cd.l.b.a.a<Integer, com.belvovio.comparison.internal.c.a.cd.l.b.a.a<g, HashSet<g>>> layers, com.belvovio.comparison.internal.c.a.cd.f.F.a sb) {
        com.belvovio.comparison.internal.c.a.cd.l.b.a.a current = null;

        sb.kO(node.dWV());
        com.belvovio.comparison.internal.c.a.cd.l.b.a.a[] currentHolder = {current};
        boolean hasLevel = layers.tryGetValue(level, currentHolder);
        current = currentHolder[0];

        if (hasLevel) {
            HashSet[] childrenHolder = {null};
            boolean hasChildren = current.tryGetValue(node, childrenHolder);
            HashSet value = childrenHolder[0];
            if (hasChildren) {
                // An empty child set is treated like a missing one, so the node's own content is
                // written.
                if (value.size() != 0) {
                    for (g pathElement : (HashSet<g>) value) {
                        writeTree(pathElement, level + 1, layers, sb);
                    }
                } else {
                    value = null;
                }
            }
            if (value == null) {
                sb.kO(node.dWW());
            }
        } else {
            sb.kO(node.dWW());
        }

        sb.kO(node.dWX());
    }

    /**
     * Renders the element.
     *
     * @param rootElement The root element.
     * @param level       The level.
     * @param context     The context.
     * @param frv         The font rules.
     * @return A string value.
     */
    private static String renderElement(com.belvovio.comparison.internal.c.a.cd.f.oT.g rootElement, int level, ExportContext context, com.belvovio.comparison.internal.c.a.cd.f.xo.d frv) {
        // Called for every node visited, including invisible ones and nodes rendered for clip
        // paths and masks.
        if (context.getOptions().progressReporter != null) {
            context.getOptions().progressReporter.aRh();
        }

        // Returns before anything is pushed, so an invisible node needs no cleanup.
        if (!rootElement.y()) {
            return "";
        }

        g shapeGroupId = null;

        // In layer mode each visible node gets a handle pushed onto the group stack. If the node
        // itself has a layer id, groupDepth is raised so that its descendants render inline inside
        // it instead of registering separately.
        if (context.getGroupStack() != null) {
            shapeGroupId = context.createPathElement();

            context.getGroupStack().addItem(shapeGroupId);
            if (getLayerId(rootElement, context) != null) {
                context.setGroupDepth(context.getGroupDepth() + 1);
            }
        }

        com.belvovio.comparison.internal.c.a.cd.f.F.a groupOpenTag = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
        com.belvovio.comparison.internal.c.a.cd.f.F.a shapesTextData = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
        com.belvovio.comparison.internal.c.a.cd.f.F.a groupCloseTag = new com.belvovio.comparison.internal.c.a.cd.f.F.a();

        boolean useGroup = false;
        boolean transformPushed = false;

        com.belvovio.comparison.internal.c.a.cd.f.F.a attrs = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
        // Only pU.a nodes can carry an own transform (cVi) or a clip element (cVj); either one
        // forces a <g> wrapper.
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(rootElement, com.belvovio.comparison.internal.c.a.cd.f.pU.a.class)) {
            if (((com.belvovio.comparison.internal.c.a.cd.f.pU.a) rootElement).cVi() != null) {
                useGroup = true;
                transformPushed = true;
                m transform = ((com.belvovio.comparison.internal.c.a.cd.f.pU.a) rootElement).cVi();
                attrs.kO(matrixAttribute(transform, context.getOptions().formatSettings));
                // The pushed transform affects getScale, which controls line-width clamping, and
                // getLocalTransform for q nodes inside this element.
                context.pushTransform(transform);
            }

            if (((com.belvovio.comparison.internal.c.a.cd.f.pU.a) rootElement).cVj() != null) {
                useGroup = true;

                // The clip element is rendered into the definitions, inside a <clipPath> whose id
                // matches the new counter, with the clip flag set. Its paths therefore get only
                // clip-rule and no paint. The clip is rendered before this node's own styles are
                // pushed.
                if (context.getOutput() != null) {
                    context.setClipCounter(context.getClipCounter() + 1);
                    attrs.kO(Y.a(" clip-path=\"url(#{0})\" ", new Object[]{Integer.valueOf(context.getClipCounter())}));
                    context.pushClip(true);
                    context.getOutput().kO(Y.a("{0}<clipPath  id=\"{1}\">\n", new Object[]{indent(level + 1), Integer.valueOf(context.getClipCounter())}));
                    context.getOutput().kO(renderElement(((com.belvovio.comparison.internal.c.a.cd.f.pU.a) rootElement).cVj(), level + 2, context, frv));
                    context.getOutput().kO(Y.a("{0}</clipPath>\n", new Object[]{indent(level + 1)}));
                }
                context.popClip();
            }
        }

        // Entity ids are written only when includeEntityIds is on; a missing value becomes an
        // empty attribute, and the value is escaped.
        if (rootElement.cUX().a("EntityID") && context.getOptions().includeEntityIds) {
            useGroup = true;
            String entityId = rootElement.cUX().b("EntityID");
            if (entityId == null) {
                entityId = "";
            }

            attrs.kO(Y.a(Y.a(new String[]{" ", "EntityID", "=\"{0}\""}), new Object[]{escapeAttribute(entityId)}));
        }

        // The layer attribute name is the same field that getLayerId reads in Layer mode.
        if (rootElement.cUX().a(com.belvovio.comparison.internal.c.a.cd.f.oT.h.a) && context.getOptions().includeLayerIds) {
            useGroup = true;
            String layerName = rootElement.cUX().b(com.belvovio.comparison.internal.c.a.cd.f.oT.h.a);
            if (layerName == null) {
                layerName = "";
            }

            attrs.kO(Y.a(Y.a(new String[]{" ", com.belvovio.comparison.internal.c.a.cd.f.oT.h.a, "=\"{0}\""}),
                    new Object[]{escapeAttribute(layerName)}));
        }

        // Paired with popStyle below. The clip stack is the same at both points, so both see the
        // same isClipping result and pop exactly what was pushed.
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(rootElement, com.belvovio.comparison.internal.c.a.cd.f.oT.n.class)) {
            writeStyle((com.belvovio.comparison.internal.c.a.cd.f.oT.n) rootElement, context, frv);
        }

        // o nodes pass their a() value as the closed flag for segments flushed while they are on
        // top; every other node pushes false.
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(rootElement, o.class)) {
            context.pushLayerFlag(((o) rootElement).a());
        } else {
            context.pushLayerFlag(false);
        }

        com.belvovio.comparison.internal.c.a.cd.f.F.a elementData = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
        int elementCount = 0;

        // Containers walk their children in order. Segments are collected, while text, images,
        // drawn nodes and nested containers each add one piece to elementData.
        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(rootElement, V.class)) {
            V collapsible = (V) rootElement;
            com.belvovio.comparison.internal.c.a.cd.f.oT.g currentNode;
            com.belvovio.comparison.internal.c.a.cd.f.oT.g previousNode;

            for (int index = 0; index < collapsible.d(); index++) {
                currentNode = collapsible.Jf(index);
                previousNode = null;

                if (index > 0) {
                    previousNode = collapsible.Jf(index - 1);
                }

                // Segments are only queued here; they become markup when a flushPath writes all
                // pending subpaths as a single <path>.
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(currentNode, com.belvovio.comparison.internal.c.a.cd.f.paths.O.class)
                        || com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(currentNode, p.class)) {
                    addSegment(context.getPathState(), currentNode);
                }

                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(currentNode, Z.class)) {
                    elementData.kO(textElement((Z) currentNode, level + 1, context, frv));
                    elementCount++;
                }

                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(currentNode, com.belvovio.comparison.internal.c.a.cd.f.oT.c.class)) {
                    elementData.kO(imageElement((com.belvovio.comparison.internal.c.a.cd.f.oT.c) currentNode, context, level + 1));
                    elementCount++;
                }

                // The local transform's six values, in matrixAttribute order, are each passed
                // through F.a. The q node's a(...) is given that transform and A.g.aFr(), and its
                // result is rendered as an image.
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(currentNode, q.class)) {
                    m originalTransform = context.getLocalTransform();
                    m scaledTransform = new m(
                            F.a(originalTransform.e()),
                            F.a(originalTransform.f()),
                            F.a(originalTransform.g()),
                            F.a(originalTransform.h()),
                            F.a(originalTransform.i()),
                            F.a(originalTransform.j()));

                    elementData.kO(imageElement(((q) currentNode).a(scaledTransform,
                            com.belvovio.comparison.internal.c.a.cd.f.A.g.aFr()), context, level + 1));
                    elementCount++;
                }

                // Before a nested container, an o child moves the pending segments into the
                // subpath list under the current flag, so its own segments join the same <path>.
                // Any other child flushes a <path> first, so earlier shapes come before the
                // child's markup.
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(currentNode, V.class)) {
                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(currentNode, o.class)) {
                        flushSegment(context.getPathState(), context.getLayerFlag());
                    } else {
                        String text = flushPath(context.getPathState(), context.getLayerFlag(), level + 1, context);
                        if (!"".equals(text)) {
                            elementData.kO(text);
                            elementCount++;
                        }
                    }

                    String nestedContent = renderElement(currentNode, level + 1, context, frv);
                    if (!"".equals(nestedContent)) {
                        elementData.kO(nestedContent);
                        elementCount++;
                    }
                }
            }

            // At the end of a container, an o node only closes off its segments with its own flag
            // and leaves them pending for the enclosing container. For example, a parent holding
            // s1 and an o child (a() true) holding s2 and s3 yields one path with subpaths [s1]
            // open and [s2, s3] closed.
            if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(rootElement, o.class)) {
                flushSegment(context.getPathState(), context.getLayerFlag());
            } else {
                String shapeRendering = flushPath(context.getPathState(), context.getLayerFlag(), level + 1, context);
                if (!"".equals(shapeRendering)) {
                    elementData.kO(shapeRendering);
                    elementCount++;
                }
            }
        }
        // A wrapper <g> is needed only for attributes or for several pieces; a single piece
        // without attributes is returned bare. Styles never need it, because each path takes its
        // paint from the context stacks.
        if (useGroup || elementCount > 1) {

            groupOpenTag.kO(Y.a("\n{0}<g", new Object[]{indent(level)}));

            if (attrs.c() > 0) {
                groupOpenTag.kO(attrs.toString());
            }

            groupOpenTag.kO(">");

            shapesTextData.av(elementData);

            groupCloseTag.kO(Y.a("\n{0}</g>", new Object[]{indent(level)}));
        } else {
            shapesTextData.av(elementData);
        }

        // Pops mirror the pushes above in reverse order: transform, then style, then closed flag.
        if (transformPushed) {
            context.popTransform();
        }

        if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(rootElement, com.belvovio.comparison.internal.c.a.cd.f.oT.n.class)) {
            popStyle((com.belvovio.comparison.internal.c.a.cd.f.oT.n) rootElement, context);
        }

        context.popLayerFlag();

        // groupDepth is lowered before wrapGroup, so it counts only layered ancestors when
        // wrapGroup decides whether to register this node.
        if (shapeGroupId != null) {
            context.getGroupStack().removeItem(shapeGroupId);
            if (getLayerId(rootElement, context) != null) {
                context.setGroupDepth(context.getGroupDepth() - 1);
            }
        }

        return wrapGroup(rootElement, context, shapeGroupId, groupOpenTag.toString(),
                shapesTextData.toString(), groupCloseTag.toString());
    }

    /**
     * Adds the segment.
     *
     * @param dataState The data state.
     * @param segment   The segment.
     */
    private static void addSegment(PathState dataState, com.belvovio.comparison.internal.c.a.cd.f.oT.g segment) {
        dataState.currentPath.addItem(segment);
    }

    /**
     * Moves the current segment list into the pending paths.
     *
     * @param dataState The data state.
     * @param closed    Whether the path is closed.
     */
    private static void flushSegment(PathState dataState, boolean closed) {
        if (dataState.currentPath.size() > 0) {
            dataState.paths.addItem(dataState.currentPath);
            dataState.closedFlags.addItem(closed);
            dataState.currentPath = new i<>();
        }
    }

    /**
     * Flushes the pending paths into a path element.
     *
     * @param dataState The data state.
     * @param closed    Whether the path is closed.
     * @param level     The level.
     * @param context   The context.
     * @return A string value.
     */
    private static String flushPath(PathState dataState, boolean closed, int level, ExportContext context) {
        String result = "";

        flushSegment(dataState, closed);

        if (dataState.paths.size() > 0) {
            result = buildPath(dataState.paths, dataState.closedFlags, level, context);
            dataState.paths.clear();
            dataState.closedFlags.clear();
        }

        return result;
    }

    /**
     * Builds the path.
     *
     * @param paths      The paths.
     * @param closedList The closed flags.
     * @param level      The level.
     * @param context    The context.
     * @return A string value.
     */
    private static String buildPath(i<i<com.belvovio.comparison.internal.c.a.cd.f.oT.g>> paths, i<Boolean> closedList,
                                    int level, ExportContext context) {
        com.belvovio.comparison.internal.c.a.cd.f.F.a result = new com.belvovio.comparison.internal.c.a.cd.f.F.a(Y.a);
        result.kO(Y.a("\n{0}<path", new Object[]{indent(level)}));
        result.kO(" d=\"");

        for (int pathIndex = 0; pathIndex < paths.size(); pathIndex++) {
            i<com.belvovio.comparison.internal.c.a.cd.f.oT.g> path = paths.get_Item(pathIndex);

            int visibleIndex = 0;
            for (int segmentIndex = 0; segmentIndex < path.size(); segmentIndex++) {
                com.belvovio.comparison.internal.c.a.cd.f.oT.g pathElement = path.get_Item(segmentIndex);

                if (pathElement.y()) {

                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(pathElement, com.belvovio.comparison.internal.c.a.cd.f.paths.O.class)) {
                        result.kO(textSpan(visibleIndex, (com.belvovio.comparison.internal.c.a.cd.f.paths.O) pathElement, context.getOptions().formatSettings));
                    }

                    if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(pathElement, p.class)) {
                        result.kO(polylineData(visibleIndex, (p) pathElement, context.getOptions().formatSettings));
                    }

                    visibleIndex++;
                }
            }

            if (closedList.get_Item(pathIndex).booleanValue()) {
                result.kO("z");
            }
        }

        result.kO("\"");
        result.kO(styleAttributes(context));
        result.kO(" />");
        return result.toString();
    }

    /**
     * Pushes the stroke and fill styles of the path.
     *
     * @param path    The path.
     * @param context The context.
     * @param frv     The font rules.
     */
    private static void writeStyle(com.belvovio.comparison.internal.c.a.cd.f.oT.n path, ExportContext context, com.belvovio.comparison.internal.c.a.cd.f.xo.d frv) {
        if (!context.isClipping()) {
            if (hasStrokeColor(path)) {
                context.pushStroke(strokeStyle(path, context));
            }

            if (hasSolidBrush(path)) {
                context.pushFill(fillStyle(path, context, frv));
            }

            if (hasFillBrush(path)) {
                context.pushDash(solidStrokeColor(path, context.getOptions()));
            }
        }
    }

    /**
     * Builds the style attributes of a path element.
     *
     * @param context The context.
     * @return A string value.
     */
    private static String styleAttributes(ExportContext context) {
        if (context.isClipping()) {
            return " clip-rule=\"evenodd\"";
        }

        String strokeAttr = context.getStroke();
        String fillAttr = context.getFill();
        String dashAttr = context.getDash();

        if (strokeAttr == null) {
            String opacity = "1";
            String strokeColor;
            String strokeWidth;

            if (dashAttr == null) {
                strokeColor = "\"black\"";
                strokeWidth = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(adjustLength(0.0d, context), context.getOptions().formatSettings);
            } else {
                // values[0] becomes the quoted color and values[1] the opacity, following the
                // "#rrggbb|opacity" form from solidStrokeColor. For example, "#ff0000|0.5" gives
                // stroke="#ff0000" stroke-width="0" stroke-opacity="0.5".
                String[] values = Y.a(dashAttr, '|');
                strokeColor = Y.a(new String[]{"\"", values[0], "\""});
                opacity = values[1];
                strokeWidth = "0";
            }

            if (strokeWidth != null) {
                strokeAttr = Y.a(
                        " stroke={0} stroke-width=\"{1}\" stroke-opacity=\"{2}\"",
                        new Object[]{strokeColor,
                        strokeWidth,
                        opacity});
            } else {
                strokeAttr = Y.a(" stroke={0} stroke-opacity=\"{1}\"",
                        new Object[]{strokeColor,
                        opacity});
            }
        }

        if (fillAttr == null) {
            fillAttr = " fill=\"none\"";
        }

        return Y.a(new String[]{strokeAttr, fillAttr});
    }

    /**
     * Pops the style.
     *
     * @param path    The path.
     * @param context The context.
     */
    private static void popStyle(com.belvovio.comparison.internal.c.a.cd.f.oT.n path, ExportContext context) {
        if (!context.isClipping()) {
            if (hasStrokeColor(path)) {
                context.popStroke();
            }

            if (hasSolidBrush(path)) {
                context.popFill();
            }

            if (hasFillBrush(path)) {
                context.popDash();
            }
        }
    }

    /**
     * Checks whether the path has a pen with a color.
     *
     * @param path The path.
     * @return <c>true</c> if the path has a stroke color; otherwise, <c>false</c>.
     */
    private static boolean hasStrokeColor(com.belvovio.comparison.internal.c.a.cd.f.oT.n path) {
        return path != null
                && path.cVa() != null
                && path.cVa().bkl() != null
                && ((s) path.cVa().bkl()).aAQ() != null;
    }

    /**
     * Checks whether the path has a brush.
     *
     * @param path The path.
     * @return <c>true</c> if the path has a brush; otherwise, <c>false</c>.
     */
    private static boolean hasSolidBrush(com.belvovio.comparison.internal.c.a.cd.f.oT.n path) {
        return path != null && path.bkl() != null;
    }

    /**
     * Checks whether the path has a solid color brush.
     *
     * @param path The path.
     * @return <c>true</c> if the path has a solid color brush; otherwise, <c>false</c>.
     */
    private static boolean hasFillBrush(com.belvovio.comparison.internal.c.a.cd.f.oT.n path) {
        return path != null
                && path.bkl() != null
                && com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(path.bkl(), s.class);
    }

    /**
     * Builds the stroke attributes.
     *
     * @param path    The path.
     * @param context The context.
     * @return A string value.
     */
    private static String strokeStyle(com.belvovio.comparison.internal.c.a.cd.f.oT.n path, ExportContext context) {
        com.belvovio.comparison.internal.c.a.cd.f.F.a result = new com.belvovio.comparison.internal.c.a.cd.f.F.a(Y.a);
        float opacity = 1.0f;
        String output;

        if (path.cVa() != null
                && path.cVa().bkl() != null
                && ((s) path.cVa().bkl()).aAQ() != null) {
            result.kO(" stroke=\"#" + com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(((s) path.cVa().bkl()).aAQ().c())
                    + com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(((s) path.cVa().bkl()).aAQ().d())
                    + com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(((s) path.cVa().bkl()).aAQ().e()) + "\"");
            output = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(adjustLength(path.cVa().c(),
                    context), context.getOptions().formatSettings);
            if (output != null) {
                result.kO(Y.a(" stroke-width=\"{0}\"", new Object[]{output}));
            }
            opacity = ((s) path.cVa().bkl()).aAQ().b() / 255.0F;

            // e() value 1 writes a square cap and 2 a round cap; other values write no cap
            // attribute.
            switch (path.cVa().e()) {
                case 1:
                    result.kO(" stroke-linecap=\"square\"");
                    break;
                case 2:
                    result.kO(" stroke-linecap=\"round\"");
                    break;
                default:
                    break;
            }

            if (path.cVa().g() != 0) {
                result.kO(" stroke-linejoin=\"");
                switch (path.cVa().g()) {
                    case 1:
                        result.kO("bevel");
                        break;
                    case 2:
                        result.kO("round");
                        break;
                    case 3:
                        result.kO("miter-clip");
                        break;
                    default:
                        break;
                }

                result.kO("\"");
            }

            // A miter limit is written for join values 0 and 3, and it also goes through
            // adjustLength.
            if (path.cVa().g() == 0
                    || path.cVa().g() == 3) {
                output = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(adjustLength(path.cVa().i(),
                        context), context.getOptions().formatSettings);
                if (output != null) {
                    result.kO(" stroke-miterlimit=\"");
                    result.kO(output);
                    result.kO("\"");
                }
            }

            if (path.cVa().m().length > 0) {
                boolean isValidData = true;
                i<String> arrayData = new i<>();
                String dashOffset = "";
                String currentValue;
                float pixelCoefficient = 1.0f;

                // With lengthUnit 1 the dash lengths are multiples of the pen width; for example,
                // dashes [3, 1] with width 2 give "6,2".
                if (context.getOptions().lengthUnit == 1) {
                    pixelCoefficient = path.cVa().c();
                }

                for (int index = 0; index < path.cVa().m().length; index++) {
                    currentValue = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(path.cVa().m()[index] * pixelCoefficient,
                            context.getOptions().formatSettings);
                    // If any dash value fails to format, the whole dash array and offset are left
                    // out, not written partly.
                    if (currentValue == null) {
                        isValidData = false;
                        break;
                    }

                    arrayData.addItem(currentValue);

                    // The offset is scaled by the same factor as the dashes and is written only
                    // when it isn't zero.
                    if (path.cVa().j() != 0.0f) {
                        dashOffset = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(path.cVa().j() * pixelCoefficient,
                                context.getOptions().formatSettings);
                    }
                }

                if (isValidData) {
                    result.kO(" stroke-dasharray=\"");
                    for (int index = 0; index < arrayData.size(); index++) {
                        if (index > 0) {
                            result.kO(",");
                        }

                        result.kO(arrayData.get_Item(index));
                    }

                    result.kO("\"");
                    if (!Y.b(dashOffset)) {
                        result.kO(" stroke-dashoffset=\"");
                        result.kO(dashOffset);
                        result.kO("\"");
                    }
                }
            }
        } else {
            result.kO(" stroke=\"none\"");
        }

        if (opacity != 1.0f) {
            output = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(opacity, context.getOptions().formatSettings);
            if (output != null) {
                result.kO(Y.a(" stroke-opacity=\"{0}\"", new Object[]{output}));
            }
        }

        return result.toString();
    }

    /**
     * Builds the fill attributes.
     *
     * @param path    The path.
     * @param context The context.
     * @param frv     The font rules.
     * @return A string value.
     */
    private static String fillStyle(com.belvovio.comparison.internal.c.a.cd.f.oT.n path, ExportContext context, com.belvovio.comparison.internal.c.a.cd.f.xo.d frv) {
        com.belvovio.comparison.internal.c.a.cd.f.F.a result = new com.belvovio.comparison.internal.c.a.cd.f.F.a(Y.a);
        String fill = " fill=\"none\"";

        if (path.bkl() == null) {
            result.kO(fill);
        } else if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(path.bkl(), s.class)) {
            result.kO(solidFillColor(path, context.getOptions()));
        } else if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(path.bkl(), l.class)) {
            result.kO(linearGradient(path, context));
        } else if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(path.bkl(), t.class)) {
            result.kO(imagePattern(path, context));
        } else if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(path.bkl(), com.belvovio.comparison.internal.c.a.cd.f.dH.n.class)) {
            result.kO(radialGradient(path, context, frv));
        } else {
            result.kO(fill);
        }

        return result.toString();
    }

    /**
     * Builds the solid brush color as "#rrggbb" with an optional "|opacity" suffix.
     *
     * @param path    The path.
     * @param options The options.
     * @return A string value.
     */
    private static String solidStrokeColor(com.belvovio.comparison.internal.c.a.cd.f.oT.n path, ExportOptions options) {
        float opacity = ((s) path.bkl()).aAQ().b() / 255.0F;

        String opacityValue = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(opacity, options.formatSettings);
        String colorValue = Y.a("#{0}{1}{2}",
                new Object[]{com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(((s) path.bkl()).aAQ().c()),
                com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(((s) path.bkl()).aAQ().d()),
                com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(((s) path.bkl()).aAQ().e())});

        if (opacityValue != null) {
            colorValue = Y.a(colorValue, Y.a("|{0}", new Object[]{opacityValue}));
        }

        return colorValue;
    }

    /**
     * Builds the solid fill attributes.
     *
     * @param path    The path.
     * @param options The options.
     * @return A string value.
     */
    private static String solidFillColor(com.belvovio.comparison.internal.c.a.cd.f.oT.n path, ExportOptions options) {
        com.belvovio.comparison.internal.c.a.cd.f.F.a result = new com.belvovio.comparison.internal.c.a.cd.f.F.a(Y.a);

        float opacity;
        String output;

        result.kO(Y.a(" fill=\"#{0}{1}{2}\"",
                new Object[]{com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(((s) path.bkl()).aAQ().c()),
                com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(((s) path.bkl()).aAQ().d()),
                com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(((s) path.bkl()).aAQ().e())}));

        opacity = ((s) path.bkl()).aAQ().b() / 255.0F;

        switch (path.cVb()) {
            case 0:
                result.kO(" fill-rule=\"evenodd\"");
                break;
            case 1:
                result.kO(" fill-rule=\"nonzero\"");
                break;
            default:
                break;
        }

        output = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(opacity, options.formatSettings);
        if (output != null) {
            result.kO(Y.a(" fill-opacity=\"{0}\"", new Object[]{output}));
        }

        return result.toString();
    }

    /**
     * Writes a linear gradient definition and returns the fill referring to it.
     *
     * @param path    The path.
     * @param context The context.
     * @return A string value.
     */
    private static String linearGradient(com.belvovio.comparison.internal.c.a.cd.f.oT.n path, ExportContext context) {
        O formatSettings = context.getOptions().formatSettings;

        com.belvovio.comparison.internal.c.a.cd.f.F.a result = new com.belvovio.comparison.internal.c.a.cd.f.F.a(Y.a);

        l id = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(path
                .bkl(), l.class);
        if (id == null) {
            return Y.a;
        }

        if (context.getOutput() == null) {
            return Y.a;
        }

        // The id is computed before the definition is added, from the output's state at that
        // moment.
        String resId = aw.b(context.getOutput().c() + 1);
        com.belvovio.comparison.internal.c.a.cd.f.F.a defKey
                = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
        defKey.kO(indent(1));
        defKey.kO("<linearGradient");

        if (id.bkn() != null) {
            defKey.kO(matrixAttribute(id.bkn(), formatSettings));
        }
        // The end points come from aFa() and bkf() unless either reports a(); then they come from
        // the bkc() values k, l, g and i.
        if (!id.aFa().a() && !id.bkf().a()) {
            String x11 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(id.aFa().b(), formatSettings);
            String y11 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(id.aFa().c(), formatSettings);
            String x21 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(id.bkf().b(), formatSettings);
            String y21 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(id.bkf().c(), formatSettings);
            if (x11 != null && y11 != null && x21 != null && y21 != null) {
                defKey.kO(Y.a(" id=\"{0}\" x1=\"{1}\" y1=\"{2}\" x2=\"{3}\" y2=\"{4}\">",
                        new Object[]{resId, x11, y11, x21, y21}));
            }
        } else {
            String x11 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(id.bkc().k(), formatSettings);
            String y11 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(id.bkc().l(), formatSettings);
            String x21 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(id.bkc().g(), formatSettings);
            String y21 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(id.bkc().i(), formatSettings);
            if (x11 != null && y11 != null && x21 != null && y21 != null) {
                defKey.kO(Y.a(" id=\"{0}\" x1=\"{1}\" y1=\"{2}\" x2=\"{3}\" y2=\"{4}\">",
                        new Object[]{resId, x11, y11, x21, y21}));
            }
        }

        // Exactly two stops are written: bkd() at 0% and bke() at 100%, each through hexColor.
        defKey.kO(Y.a("\n{0}<stop stop-color=\"{1}\" offset=\"0%\"/>",
                new Object[]{indent(2), hexColor(id.bkd())}));
        defKey.kO(Y.a("\n{0}<stop stop-color=\"{1}\" offset=\"100%\"/>",
                new Object[]{indent(2), hexColor(id.bke())}));
        defKey.kO(Y.a("\n{0}</linearGradient>", new Object[]{indent(1)}));
        context.getOutput().av(defKey);
        context.getOutput().kO("\n");

        result.kO(Y.a(" fill=\"url(#{0})\"", new Object[]{resId}));
        return result.toString();
    }

    /**
     * Writes an image pattern definition and returns the fill referring to it.
     *
     * @param path    The path.
     * @param context The context.
     * @return A string value.
     */
    private static String imagePattern(com.belvovio.comparison.internal.c.a.cd.f.oT.n path, ExportContext context) {
        O formatOptions = context.getOptions().formatSettings;

        com.belvovio.comparison.internal.c.a.cd.f.F.a result = new com.belvovio.comparison.internal.c.a.cd.f.F.a(Y.a);

        t id = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(path
                .bkl(), t.class);

        if (id == null) {
            return Y.a;
        }

        // The pattern and image size come from the f() and g() values of the description that
        // fK.a.bl reads from the image data.
        K desc = com.belvovio.comparison.internal.c.a.cd.f.fK.a.bl(id.c());
        aI pageRect = new aI(0.0F, 0.0F, desc
                .f(), desc.g());

        String imageWidth = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(pageRect.getWidth(), formatOptions);

        String imageHeight = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(pageRect.getHeight(), formatOptions);

        if (imageWidth != null && imageHeight != null) {
            if (context.getOutput() == null) {
                return Y.a;
            }

            String resId = aw.b(context.getOutput().c() + 1);
            com.belvovio.comparison.internal.c.a.cd.f.F.a defKey = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
            defKey.kO(indent(1)).kO("<pattern");

            // The brush transform text from matrixAttribute has " t" swapped for " patternT",
            // turning its transform attribute into patternTransform.
            if (id.bkn() != null) {
                defKey.kO(Y.a(matrixAttribute(id
                        .bkn(), formatOptions), " t", " patternT"));
            }

            defKey.d(" id=\"{0}\" x=\"0\" y=\"0\" width=\"{1}\" height=\"{2}\" patternUnits=\"userSpaceOnUse\">",
                    resId, imageWidth, imageHeight);
            defKey.d("\n{0}<image ", indent(2));

            defKey.kO(" x=\"0\" y=\"0\"");
            defKey.kO(Y.a(" width=\"{0}\" height=\"{1}\"",
                    new Object[]{imageWidth, imageHeight}));

            if (context.getOptions().imageSaver == null) {
                defKey.kO(" xlink:href=\"data:image/");
                defKey.kO("png");
                defKey.kO(";base64,");
                defKey.kO(Y.a(new String[]{com.belvovio.comparison.internal.c.a.cd.f.p.i.a(id
                        .c()), "\""}));
            } else {
                // The saver is given the data, a name made from "svg_img", the index and ".png",
                // and a closeStream flag. If the saver leaves the flag true, the data is still
                // inlined as base64; otherwise the URI it returned is used.
                int imageIndex = context.getImageCounter() + 1;
                context.setImageCounter(imageIndex);
                boolean[] closeStream = {true};
                String imageUri = context.getOptions().imageSaver.b(id.c(),
                        com.belvovio.comparison.internal.c.a.cd.e.a.f.Png, Y.a(
                                new Object[]{"svg_img", Integer.valueOf(imageIndex), ".png"}),
                        closeStream);
                if (closeStream[0]) {
                    defKey.kO(" xlink:href=\"data:image/");
                    defKey.kO("png");
                    defKey.kO(";base64,");
                    defKey.kO(Y.a(
                            new String[]{com.belvovio.comparison.internal.c.a.cd.f.p.i.a(id.c()), "\""}));
                } else {
                    defKey.kO(" xlink:href=").kO("\"").kO(imageUri).kO("\"");
                }
            }

            defKey.kO("/>");
            defKey.d("\n{0}</pattern>", indent(1)).kO("\n");
            context.getOutput().av(defKey);
            result.d(" fill=\"url(#{0})\"", resId);
            return result.toString();
        }

        return Y.a;
    }

    /**
     * Writes a radial gradient and its mask definitions and returns the attributes referring to them.
     *
     * @param path    The path.
     * @param context The context.
     * @param frv     The font rules.
     * @return A string value.
     */
    private static String radialGradient(com.belvovio.comparison.internal.c.a.cd.f.oT.n path, ExportContext context, com.belvovio.comparison.internal.c.a.cd.f.xo.d frv) {
        com.belvovio.comparison.internal.c.a.cd.f.F.a result = new com.belvovio.comparison.internal.c.a.cd.f.F.a(Y.a);
        com.belvovio.comparison.internal.c.a.cd.f.dH.n id = com.belvovio.comparison.internal.c.a.cd.f.eb.d.a(path
                .bkl(), com.belvovio.comparison.internal.c.a.cd.f.dH.n.class);

        if (id == null) {
            return Y.a;
        }

        if (context.getOutput() == null) {
            return Y.a;
        }

        c_2[] startHolder = {new c_2(0.0, 0.0)};
        c_2[] endHolder = {new c_2(0.0, 0.0)};
        id.azT().a(startHolder, endHolder, new m(), false);
        c_2 point1 = startHolder[0];
        c_2 point2 = endHolder[0];
        String resId = aw.b(context.getOutput().c() + 1);

        float distance = aG.a((float) (point2.auy() - point1.auy()), (float) (point2.auz() - point1.auz()));

        float radius = (float) (point2.auy() - id.h().b()) / distance * 100.0F;

        // A zero or negative end coordinate gives a 0% center and focus on that axis, so the
        // division never uses it.
        float centerX = (float) (point2.auy() > 0.0 ? id.h().b() / point2.auy() : 0.0) * 100.0F;
        float centerY = (float) (point2.auz() > 0.0 ? id.h().c() / point2.auz() : 0.0) * 100.0F;

        float focusX = (float) (point2.auy() > 0.0 ? id.bki().b() / point2.auy()
                : 0.0) * 100.0F;
        float focusY = (float) (point2.auz() > 0.0 ? id.bki().c() / point2.auz()
                : 0.0) * 100.0F;

        String x11 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(centerX, context.getOptions().formatSettings);
        String y11 =
                com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(centerY, context.getOptions().formatSettings);
        if (x11 != null && y11 != null) {
            com.belvovio.comparison.internal.c.a.cd.f.F.a defKey = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
            defKey.kO(Y.a("{0}<radialGradient cx=\"{1}%\" cy=\"{2}%\" r=\"{3:0.##}%\"",
                    new Object[]{indent(1), x11, y11, Float.valueOf(radius)}));

            // The focus is written only when it isn't 0%, leaving the SVG default in place
            // otherwise.
            if (focusX != 0.0F) {
                String x21 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(focusX, context.getOptions().formatSettings);
                if (x21 != null) {
                    defKey.kO(Y.a(" fx=\"{0}%\"", new Object[]{x21}));
                }
            }

            if (focusY != 0.0F) {
                String y21 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(focusY, context.getOptions().formatSettings);
                if (y21 != null) {
                    defKey.kO(Y.a(" fy=\"{0}%\"", new Object[]{y21}));
                }
            }

            defKey.kO(Y.a(" gradientUnits=\"objectBoundingBox\"", new Object[0]));

            defKey.kO(Y.a(" id=\"{0}\"", new Object[]{resId}));
            defKey.kO(">");

            j colorStopSvg;
            j colorStopGd;
            float opacity;
            String xc;

            // The stop at index takes its offset from stop index but its color and opacity from
            // the mirrored stop at length − 1 − index. With three stops, the first written stop
            // has the offset of stop 0 and the color of stop 2.
            for (int index = 0; index < id.bjW().length; index++) {
                colorStopGd = id.bjW()[id.bjW().length - index - 1];
                colorStopSvg = id.bjW()[index];

                // Alpha is turned into a 0..1 opacity by dividing by 255.
                opacity = colorStopGd.a().b() / 255.0F;

                xc = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(colorStopSvg.b() * 100.0F, context.getOptions().formatSettings);
                if (xc != null) {
                    defKey.kO(Y.a(
                            "\n{0}<stop offset=\"{1}%\" stop-color=\"{2}\" stop-opacity=\"{3}\"/>",
                            new Object[]{indent(2), xc, hexColor(colorStopGd.a()), Float.valueOf(opacity)}));
                }
            }

            defKey.kO(Y.a("\n{0}</radialGradient>", new Object[]{indent(1)}));
            context.getOutput().av(defKey);
            context.getOutput().kO("\n");

            // The mask id is computed after the gradient has been added, so it differs from resId.
            String maskId = aw.b(context.getOutput().c() + 1);

            defKey = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
            defKey.kO(Y.a("<mask id=\"{0}\">", new Object[]{maskId}));
            defKey.kO(Y.a("\n<g {0}>",
                    new Object[]{matrixAttribute(id.bkn(), context.getOptions().formatSettings)}));
            // While the azT() element is drawn into the mask, a white fill is the top of the fill
            // stack, so its paths are filled white unless a nested element pushes its own fill.
            // The pop right after restores the caller's fill.
            context.pushFill(" fill=\"white\"");
            defKey.kO(renderElement(id.azT(), 1, context, frv));
            context.popFill();
            defKey.kO("\n</g>");
            defKey.kO("\n</mask>");
            context.getOutput().av(defKey);
            context.getOutput().kO("\n");

            result.kO(Y.a(" mask=\"url(#{0})\" fill=\"url(#{1})\" ", new Object[]{maskId, resId}));
        } else {
            return Y.a;
        }

        return result.toString();
    }

    /**
     * Builds the path data of a curve segment.
     *
     * @param index          The index of the segment within its path.
     * @param segment        The segment.
     * @param formatSettings The number format settings.
     * @return A string value.
     */
    private static String textSpan(int index, com.belvovio.comparison.internal.c.a.cd.f.paths.O segment, O formatSettings) {
        com.belvovio.comparison.internal.c.a.cd.f.xo.e writer =
                new com.belvovio.comparison.internal.c.a.cd.f.xo.e(formatSettings);
        writer.a(segment.cVr().blF(),
                segment.cVr().blG(),
                segment.cVr().cTh(),
                segment.cVr().cVp(),
                index != 0);
        return writer.c();
    }

    /**
     * Builds the path data of a polyline.
     *
     * @param index          The index of the segment within its path.
     * @param polyline       The polyline.
     * @param formatSettings The number format settings.
     * @return A string value.
     */
    private static String polylineData(int index, p polyline, O formatSettings) {
        com.belvovio.comparison.internal.c.a.cd.f.xo.e writer = new com.belvovio.comparison.internal.c.a.cd.f.xo.e(formatSettings);

        for (int pointIndex = 0; pointIndex < polyline.a().size(); pointIndex++) {
            c_2 currentPoint = (c_2) polyline.a().get_Item(pointIndex);

            if (index == 0 && pointIndex == 0) {
                writer.L(currentPoint);
            } else {
                writer.M(currentPoint);
            }
        }

        return writer.c();
    }

    /**
     * Draws the image into a new image of the given bounds' size, shifted by the bounds' origin.
     *
     * @param bm        The image.
     * @param transform The bounds.
     * @return The new image.
     */
    static aB applyTransform(aB bm, bL transform) {
        aB result = new aB(com.belvovio.comparison.internal.c.a.cd.f.p.i.g(Float.valueOf(transform.j())),
                com.belvovio.comparison.internal.c.a.cd.f.p.i.g(Float.valueOf(transform.c())));
        dk.d(result).a(bm, -transform.k(), -transform.l());

        return result;
    }

    /**
     * Builds an image element.
     *
     * @param group   The image.
     * @param context The context.
     * @param level   The level.
     * @return A string value.
     */
    private static String imageElement(com.belvovio.comparison.internal.c.a.cd.f.oT.c group, ExportContext context, int level) {
        O formatSettings = context.getOptions().formatSettings;
        com.belvovio.comparison.internal.c.a.cd.f.x.g bmp = com.belvovio.comparison.internal.c.a.cd.f.x.g.y(new com.belvovio.comparison.internal.c.a.cd.l.c.e(group.e()));
        aB imgToSave = null;
        try {
            // Bitmaps decoded as aFt or aFm are copied into a new aB of the same size; any other
            // bitmap is used directly as the aB to save.
            if (com.belvovio.comparison.internal.c.a.cd.f.A.g.aFt()
                    .equals(bmp.aDv())
                    || com.belvovio.comparison.internal.c.a.cd.f.A.g.aFm().equals(bmp.aDv())) {
                imgToSave = new aB(bmp, bmp.s(), bmp.i());
            } else {
                imgToSave = (aB) bmp;
            }

            com.belvovio.comparison.internal.c.a.cd.f.F.a result = new com.belvovio.comparison.internal.c.a.cd.f.F.a(
                    Y.a("\n{0}<image ", new Object[]{indent(level)}));

            float width = group
                    .cUO()
                    .b();
            float height = group
                    .cUO()
                    .c();

            String xPos = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(group
                            .blG()
                            .auy(),
                    formatSettings);
            String yPos = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(group
                            .blG()
                            .auz(),
                    formatSettings);

            String xwidth = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(width,
                    formatSettings);
            String yheight = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(height,
                    formatSettings);
            if (xPos == null || yPos == null || xwidth == null || yheight == null) {
                return Y.a;
            }

            result.kO(Y.a(" x=\"{0}\" y=\"{1}\"", new Object[]{xPos, yPos}));
            byte[] data;

            // A filter is applied only when cUQ() is set and doesn't report a(). The pixel bounds
            // it yields are then cut out through applyTransform, and that temporary image is
            // disposed right after encoding.
            if (group.cUQ() != null && !group.cUQ().a()) {
                I filter = group.cUQ();
                int[] unit = {com.belvovio.comparison.internal.c.a.cd.K.Pixel.ordinal()};
                bL bounds = bmp.F(unit);
                group.cUP();
                filter.q(bounds.aDY())
                        .g(bounds);

                aB transformed = applyTransform(imgToSave, bounds);
                try {
                    com.belvovio.comparison.internal.c.a.cd.l.c.e stream = new com.belvovio.comparison.internal.c.a.cd.l.c.e();
                    transformed.a(stream, com.belvovio.comparison.internal.c.a.cd.f.A.g.aFr());
                    data = stream.toArray();
                } finally {
                    if (transformed != null) {
                        transformed.dispose();
                    }
                }
            } else if (com.belvovio.comparison.internal.c.a.cd.f.A.g.aFr().equals(bmp.aDv())) {
                data = group.e();
            } else {
                com.belvovio.comparison.internal.c.a.cd.l.c.e stream = new com.belvovio.comparison.internal.c.a.cd.l.c.e();
                imgToSave.a(stream, com.belvovio.comparison.internal.c.a.cd.f.A.g.aFr());
                data = stream.toArray();
            }

            if (context.getOptions().imageSaver == null) {
                result.kO(" xlink:href=\"data:image/");
                result.kO("png");
                result.kO(";base64,");
                result.kO(Y.a(new String[]{com.belvovio.comparison.internal.c.a.cd.f.p.i.a(data), "\""}));
            } else {
                // Same saver protocol as imagePattern: the counter increases first, and the data
                // is inlined whenever the saver leaves closeStream true.
                int imageIndex = context.getImageCounter() + 1;
                context.setImageCounter(imageIndex);
                boolean[] closeStream = {true};
                String imageUri = context.getOptions().imageSaver.b(data,
                        com.belvovio.comparison.internal.c.a.cd.e.a.f.Png, Y.a(
                                new Object[]{"svg_img", Integer.valueOf(imageIndex), ".png"}),
                        closeStream);
                if (closeStream[0]) {
                    result.kO(" xlink:href=\"data:image/");
                    result.kO("png");
                    result.kO(";base64,");
                    result.kO(Y.a(new String[]{com.belvovio.comparison.internal.c.a.cd.f.p.i.a(data), "\""}));
                } else {
                    result.kO(" xlink:href=").kO("\"").kO(imageUri).kO("\"");
                }
            }

            result.kO(Y.a(" width=\"{0}\" height=\"{1}\"", new Object[]{xwidth, yheight}));
            result.kO("/>");
            return result.toString();
        } finally {
            if (imgToSave != null) {
                imgToSave.dispose();
            }
            if (imgToSave != bmp) {
                bmp.dispose();
            }
        }
    }

    /**
     * Builds a text element, either as text or as outlines.
     *
     * @param element The text.
     * @param level   The level.
     * @param context The context.
     * @param frv     The font rules.
     * @return A string value.
     */
    private static String textElement(Z element, int level, ExportContext context, com.belvovio.comparison.internal.c.a.cd.f.xo.d frv) {

        if (!element.y()) {
            return "";
        }

        String result;
        if (context.getOptions().preserveAspect) {
            com.belvovio.comparison.internal.c.a.cd.f.oT.n lines = com.belvovio.comparison.internal.c.a.cd.f.oT.n.a(element.k(),
                    element.cVt(), element.cVz(), element.cVA());

            com.belvovio.comparison.internal.c.a.cd.f.oT.n text = new com.belvovio.comparison.internal.c.a.cd.f.oT.n();
            com.belvovio.comparison.internal.c.a.cd.f.oT.n current;
            // Every child line is added. Each line is shifted by minus its own sixth matrix value,
            // the one matrixAttribute writes last.
            for (int index = 0; index < lines.d(); index++) {
                if (com.belvovio.comparison.internal.c.a.cd.f.eb.d.b(lines.Jf(index), com.belvovio.comparison.internal.c.a.cd.f.oT.n.class)) {
                    current = (com.belvovio.comparison.internal.c.a.cd.f.oT.n) lines.Jf(index);
                    current.cVi().b(0.0, -current.cVi()
                            .j(), as.Append);
                    text.v(current);
                }
            }

            // The new container starts from identity. The element's transform, or identity, is
            // copied so the element's own matrix is not changed, combined through h() with the
            // anchor, appended, and then a translation by the anchor is prepended.
            text.c(new m(1.0, 0.0, 0.0, 1.0, 0.0, 0.0));
            m totalMatrix;
            m originalMatrix;
            totalMatrix = new m(1.0, 0.0, 0.0, 1.0, 0.0, 0.0);
            if (element.cVi() != null) {
                originalMatrix = new m(element.cVi().e(), element.cVi().f(), element.cVi().g(),
                        element.cVi().h(), element.cVi().i(), element.cVi().j());
                totalMatrix = originalMatrix;
            }

            totalMatrix.h(element.cVB());

            text.cVi().a(totalMatrix, as.Append);
            text.cVi().b(element.cVB()
                    .auy(), element.cVB()
                    .auz(), as.Prepend);

            result = renderElement(text, level, context, frv);
        } else {
            result = renderText(null, element, level,
                    context.getOptions().imageSaver, frv, context.getOptions().formatSettings);
        }

        return result;
    }

    /**
     * Renders the text.
     *
     * @param page           Not used.
     * @param element        The text.
     * @param level          The level.
     * @param imageSaver2    Receives the fonts; may be null.
     * @param frv            The font rules.
     * @param formatSettings The number format settings.
     * @return A string value.
     */
    private static String renderText(k page, Z element, int level, com.belvovio.comparison.internal.c.a.cd.f.wu.e imageSaver2, com.belvovio.comparison.internal.c.a.cd.f.xo.d frv, O formatSettings) {
        com.belvovio.comparison.internal.c.a.cd.f.xo.e writer = new com.belvovio.comparison.internal.c.a.cd.f.xo.e(formatSettings);
        writer.dXU().Rr(level).dXY();

        if (element.cVi() != null) {
            writer.C(element.cVi());
        }

        writer.f("x",
                (float) element.cVB()
                        .auy())
                .f("y",
                        (float) element
                                .cVB()
                                .auz());

        // Only bits 4 and 8 of b() matter: 8 adds line-through and 4 adds underline, so a value of
        // 12 gives "line-through underline".
        int decorFlags = element
                .cVt().b() & 0x0C;
        if (decorFlags != 0) {
            String decorValue =
                    (decorFlags & 8) != 0 ? "line-through" :
                            Y.a;
            if ((decorFlags & 4) != 0) {
                decorValue = Y.a(decorValue, decorValue.length() == 0 ? "underline" : " underline");
            }
            writer.a("text-decoration",
                    decorValue);
        }

        com.belvovio.comparison.internal.c.a.cd.f.xo.g styleInfo =
                writer.dXZ();
        styleInfo.t(element.bka());

        styleInfo.wp(element.cVt().g());

        if (imageSaver2 != null && !frv.a(element.cVt().g())) {
            com.belvovio.comparison.internal.c.a.cd.f.xj.a iss = new com.belvovio.comparison.internal.c.a.cd.f.xj.a();
            iss.a(element.cVt().aAo().f());
            iss.a(element.cVt().aAo().azJ().aAb());
            try {
                imageSaver2.a(iss);
                // An embedded font becomes a data URI whose format word depends on the font file's
                // extension; its bytes come from iss.azd() through frv.aN.
                if (iss.dMy() == com.belvovio.comparison.internal.c.a.cd.e.a.a.Embedded) {
                    String fontStyle;
                    String data = x.e(element.cVt().aAo().f());
                    switch (fontFileExtensions.a(data)) {
                        case 1:
                            fontStyle = "woff";
                            break;
                        default:
                            fontStyle = "truetype";
                            break;
                    }
                    com.belvovio.comparison.internal.c.a.cd.f.F.a sb = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
                    sb.kO("data:application/");
                    sb.kO(fontStyle);
                    sb.kO(";charset=utf-8;base64,");
                    sb.kO(frv.aN(iss.azd()));
                    frv.a(element.cVt().g(), sb.toString());
                } else if (iss.dMy() == com.belvovio.comparison.internal.c.a.cd.e.a.a.Stream) {
                    if (Y
                            .b(Y
                                    .c(iss.d()))) {
                        throw new com.belvovio.comparison.internal.c.a.cd.f.f.c_2("FontFileUri is not valid argument");
                    }
                    if (iss.aAb() != null) {
                        try {
                            copyStream(iss.azd(),
                                    iss.aAb());
                        } finally {
                            // The saver's stream is disposed here only when iss.e() is true;
                            // otherwise the saver keeps ownership of it.
                            if (iss.e()) {
                                iss.aAb()
                                        .dispose();
                            }
                        }
                    }
                    frv.a(element.cVt().g(), iss.d());
                }

            } finally {
                // The finally block disposes the font source stream whenever it is non-null,
                // whatever the saver chose.
                if (iss
                        .azd()
                        != null) {
                    iss.azd()
                            .dispose();
                }
            }
        }

        if (element.cVt().d()) {
            styleInfo.wq("italic");

        }

        if (element
                .cVt().c()) {
            styleInfo.wr("bold");
        }

        styleInfo.dXV().f("font-size",
                element.cVt().h()).dXW().dXU().wn(element.k()).dXU()
                .Rr(level).dXX();
        return writer.c();
    }

    /**
     * Wraps the group, or registers it with its layer when layers are collected.
     *
     * @param element      The rendered element.
     * @param context      The context.
     * @param shapeGroupId The path element of the group.
     * @param openTag      The open tag.
     * @param text         The content.
     * @param closeTag     The close tag.
     * @return A string value.
     */
    private static String wrapGroup(com.belvovio.comparison.internal.c.a.cd.f.oT.g element, ExportContext context, g shapeGroupId, String openTag, String text, String closeTag) {
        if (context.getGroupStack() == null) {
            return Y.a(new String[]{openTag, text, closeTag});
        }

        if (shapeGroupId != null) {
            shapeGroupId.wd(openTag);
            shapeGroupId.we(text);
            shapeGroupId.wf(closeTag);
        }

        if (context.getGroupDepth() > 0) {
            return Y.a(new String[]{openTag, text, closeTag});
        }

        String layerId = getLayerId(element, context);
        if (layerId != null) {
            com.belvovio.comparison.internal.c.a.cd.l.b.a.a[] entryHolder = {null};
            // A layer id seen for the first time gets its own depth map, added in first-seen
            // order.
            boolean layerNotFound = !context
                    .getLayers().tryGetValue(layerId, entryHolder);
            com.belvovio.comparison.internal.c.a.cd.l.b.a.a layersEntry = entryHolder[0];
            if (layerNotFound) {
                layersEntry = new com.belvovio.comparison.internal.c.a.cd.l.b.a.a<>();
                context.getLayers().addItem(layerId, layersEntry);
            }

            registerGroup(shapeGroupId, layersEntry, context);
            return Y.a;
        }

        return Y.a(new String[]{openTag, text, closeTag});
    }

    /**
     * Gets the layer id.
     *
     * @param group   The element.
     * @param context The context.
     * @return A string value.
     */
    private static String getLayerId(com.belvovio.comparison.internal.c.a.cd.f.oT.g group, ExportContext context) {
        String fieldName = Y.a;

        switch (context.getOptions().layerMode) {
            case Layer:
                fieldName = com.belvovio.comparison.internal.c.a.cd.f.oT.h.a;
                break;
            default:
                break;
        }

        if (!Y.b(fieldName)
                && group.cUX().a(fieldName)) {
            return group.cUX().b(fieldName);
        }
        return null;
    }

    /**
     * Registers the group under each of its parents.
     *
     * @param group  The group.
     * @param layers The layers.
     * @param ctx    The context.
     */
    private static void registerGroup(g group, com.belvovio.comparison.internal.c.a.cd.l.b.a.a<Integer, com.belvovio.comparison.internal.c.a.cd.l.b.a.a<g, HashSet<g>>> layers, ExportContext ctx) {
        for (int index = ctx.getGroupStack().size() - 1; index >= 0; index--) {
            g currentParent = ctx.getGroupStack().get_Item(index);
            com.belvovio.comparison.internal.c.a.cd.l.b.a.a[] parentHolder = {null};
            boolean parentNotFound = !layers.tryGetValue(Integer.valueOf(index), parentHolder);
            com.belvovio.comparison.internal.c.a.cd.l.b.a.a parentItem = parentHolder[0];
            if (parentNotFound) {
                parentItem
                        = new com.belvovio.comparison.internal.c.a.cd.l.b.a.a<>();
                layers.set_Item(index, parentItem);
            }
            HashSet[] childrenHolder = {null};
            boolean childrenNotFound = !parentItem
                    .tryGetValue(currentParent, childrenHolder);
            HashSet children = childrenHolder[0];
            if (childrenNotFound) {
                children = new HashSet<>();
                parentItem.set_Item(currentParent, children);
            }
            if (!children.contains(group)) {
                children.add(group);
            }
            group = currentParent;
        }
    }

    /**
     * Generates the SVG matrix representation.
     *
     * @param matrix         The matrix.
     * @param formatSettings The number format settings.
     * @return A string value.
     */
    private static String matrixAttribute(m matrix, O formatSettings) {
        if (matrix == null) {
            return Y.a;
        }

        String m1 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(matrix.e(), formatSettings);
        String m2 =
                com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(matrix.f(), formatSettings);
        String m3 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(matrix.g(), formatSettings);
        String m4 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(matrix.h(), formatSettings);
        String m5 =
                com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(matrix.i(), formatSettings);
        String m6 = com.belvovio.comparison.internal.c.a.cd.f.xo.e.a(matrix.j(), formatSettings);

        if (m1 != null && m2 != null && m3 != null && m4 != null && m5 != null && m6 != null) {
            return
                    Y.a(" transform=\"matrix({0} {1} {2} {3} {4} {5})\" ", new Object[]{m1, m2, m3, m4, m5, m6});
        }

        return Y.a;
    }

    /**
     * Widens lines that would be thinner than the minimum width at the current scale.
     *
     * @param length  The length.
     * @param context The context.
     * @return A double value.
     */
    private static double adjustLength(double length, ExportContext context) {
        if (context.getOptions().clampWidths) {
            double scale = context.getScale();
            if (length * scale < context.getOptions().computedScale) {
                return (context.getOptions().clampRatio * context.getOptions().computedScale
                        + (1.0F - context.getOptions().clampRatio) * scale * length) / scale;
            }
        }

        return length;
    }

    /**
     * Converts color to #ABCDEF form.
     *
     * @param color The color.
     * @return A string value.
     */
    private static String hexColor(com.belvovio.comparison.internal.c.a.cd.f.dH.e color) {
        com.belvovio.comparison.internal.c.a.cd.f.F.a sb = new com.belvovio.comparison.internal.c.a.cd.f.F.a();
        sb.kO("#");
        sb.kO(com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(color.c()));
        sb.kO(com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(color.d()));
        sb.kO(com.belvovio.comparison.internal.c.a.cd.f.mR.i.j(color.e()));
        return sb.toString();
    }

    /**
     * Indents the specified level.
     *
     * @param level The level.
     * @return A string value.
     */
    private static String indent(int level) {
        return Y.a(' ', level * 4);
    }

    /**
     * Escapes a value for use inside a double-quoted XML attribute.
     *
     * @param value The value.
     * @return The escaped value.
     */
    private static String escapeAttribute(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Copies the stream.
     *
     * @param src The source.
     * @param dst The destination.
     */
    private static void copyStream(com.belvovio.comparison.internal.c.a.cd.l.c.f src, com.belvovio.comparison.internal.c.a.cd.l.c.f dst) {
        byte[] buf = new byte[32768];

        int len;
        while ((len = src.read(buf, 0, buf.length)) > 0) {
            dst.write(buf, 0, len);
        }

        dst.flush();
    }
}
