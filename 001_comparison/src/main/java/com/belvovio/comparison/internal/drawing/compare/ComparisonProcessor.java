/*
 * Drives watermark embedding into, and extraction from, the polyline edges of a drawing, one phase
 * per process call. A grouping phase resets the counters and makes the owner element walk its
 * shapes back into onPageSet. That path splits each polyline into two-point Edge items and sums
 * their rounded points, and refresh then derives the reversed flag from the average point.
 * Embedding and extraction work only on the items, scale and coordinates that grouping left
 * behind, applying EdgeVisitor passes in a fixed order. register picks a WatermarkOperation from a
 * static list by output kind and hands it a fresh processor together with the source.
 */
package com.belvovio.comparison.internal.drawing.compare;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.edges.Edge;
import com.belvovio.comparison.internal.c.a.cd.f.edges.EdgeBitWriter;
import com.belvovio.comparison.internal.c.a.cd.f.edges.EdgeCharWriter;
import com.belvovio.comparison.internal.c.a.cd.f.edges.EdgeComparator;
import com.belvovio.comparison.internal.c.a.cd.f.edges.EdgeCoordinateReader;
import com.belvovio.comparison.internal.c.a.cd.f.edges.EdgeCounter;
import com.belvovio.comparison.internal.c.a.cd.f.edges.EdgeInserter;
import com.belvovio.comparison.internal.c.a.cd.f.edges.EdgeLengthCalculator;
import com.belvovio.comparison.internal.c.a.cd.f.edges.EdgeOrientationVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.edges.EdgeRemover;
import com.belvovio.comparison.internal.c.a.cd.f.edges.EdgeVisitor;
import com.belvovio.comparison.internal.watermark.encoding.BitReader;
import com.belvovio.comparison.internal.watermark.encoding.BitWriter;
import com.belvovio.comparison.internal.watermark.encoding.EmbedMode;
import com.belvovio.comparison.internal.watermark.encoding.ValueKind;
import com.belvovio.comparison.internal.watermark.encoding.WatermarkCodec;
import com.belvovio.comparison.internal.u3d.transform.Point3Transforms;
import com.belvovio.comparison.internal.c.a.cd.f.watermarking.EmbedImageOperation;
import com.belvovio.comparison.internal.c.a.cd.f.watermarking.EmbedTextOperation;
import com.belvovio.comparison.internal.c.a.cd.f.watermarking.ValidateImageOperation;
import com.belvovio.comparison.internal.c.a.cd.f.watermarking.ValidateTextOperation;
import com.belvovio.comparison.internal.c.a.cd.f.watermarking.WatermarkOperation;
import com.belvovio.comparison.internal.c.a.cd.f.imaging.EmbedValidateSource;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Predicate2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.components.imaging.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Iterator;

public class ComparisonProcessor extends ShapeVisitor {

    /**
     * Phase of the current process call; accumulate reads it while the owner walks its shapes, so
     * process must set it before calling accept.
     */
    private EmbedMode state;
    /**
     * Total number of polyline points seen during grouping; buildScaledCoordinates divides the
     * point sum by it.
     */
    private int scale;
    /**
     * Running sum of rounded polyline points; divided by scale it gives the average point.
     */
    private Vector3D coordinates;
    private boolean useReversed;
    private BitReader signature = new BitReader("");
    private BitWriter sourceText = new BitWriter();
    private final PathElement owner;
    private final ValueKind mode;
    private BitWriter targetText = new BitWriter();
    /**
     * Marker character: set to '2' or '3' before embedding and reset to '0' before each extraction
     * pass; visitors can read or change it through getCode and setCode.
     */
    private char code = '0';
    /**
     * Two-point edges built during grouping, in the order their polylines were visited; nothing
     * here clears the list, so a further grouping pass appends to it.
     */
    private ItemList<Edge> items = new ItemList<Edge>();

    /**
     * Shared by all instances; registerWithMode searches it by operation type.
     */
    private static final ItemList<WatermarkOperation> handlers = new ItemList<WatermarkOperation>();

    static {
        handlers.addItem(new EmbedImageOperation());
        handlers.addItem(new EmbedTextOperation());
        handlers.addItem(new ValidateImageOperation());
        handlers.addItem(new ValidateTextOperation());
    }
    
    ComparisonProcessor(PathElement owner, ValueKind mode) {
        this.owner = owner;
        this.mode = mode;
    }

    private int getScale() {
        return scale;
    }

    private void setScale(int value) {
        scale = value;
    }

    /**
     * Returns a copy of coordinates divided by scale and rounded, that is the average point; a sum
     * of (30, 60, 9) over 3 points gives (10, 20, 3). With scale 0 the unscaled copy is returned,
     * and coordinates itself is not modified.
     */
    private Vector3D buildScaledCoordinates() {
        Vector3D target = Point3Transforms.copyPoint(coordinates);

        if (scale > 0) {
            target.setX(target.getX() / scale);
            target.setY(target.getY() / scale);
            target.setZ(target.getZ() / scale);
            target = WatermarkCodec.roundToInt(target);
        }

        return target;
    }

    /**
     * Visits every edge with the visitor in list order; the finally block disposes the iterator
     * when it is Disposable, even if a visit throws.
     */
    private static void applyAll(final ItemList<Edge> items, final EdgeVisitor visitor) {
        Iterator<Edge> tempVar = items.iterator();
        try {
            while (tempVar.hasNext()) {
                Edge item = tempVar.next();
                item.accept(visitor);
            }
        } finally {
            if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                ((Disposable)tempVar).dispose();
            }
        }
    }

    /**
     * Runs one phase and reports through changed[0] whether the owner must be walked again; only
     * grouping sets it. Returns false when embedding counts no edges or the signature length check
     * holds.
     */
    private boolean execute(final EmbedMode state, final boolean[] changed) {
        changed[0] = false;
        boolean ok = true;

        switch (state) {
            case VERTEX_GROUPING:
                // Resetting scale and coordinates here lets the following walk accumulate from
                // zero.
                setScale(0);
                coordinates = new Vector3D();
                changed[0] = true;
                break;
            case WATERMARK_EMBEDDING: {
                Vector3D point = buildScaledCoordinates();

                // Embedding and extraction prepare the items identically: the same average point
                // goes to EdgeLengthCalculator, then the list is sorted by EdgeComparator, so both
                // phases see the edges in one order.
                applyAll(items, new EdgeLengthCalculator(point));
                items.sort(new EdgeComparator());

                EdgeCounter counter = new EdgeCounter();
                applyAll(items, counter);

                // With no counted edges nothing can carry the signature, so embedding stops with
                // false.
                if (counter.getCount() == 0) {
                    ok = false;
                    break;
                }

                // The marker is prepended to the remaining signature text; reversed mode uses '3',
                // otherwise '2'.
                code = useReversed ? '3' : '2';
                signature = new BitReader(StringUtils.concat(new Object[] {
                    Character.valueOf(code),
                    signature.readRemaining() }));

                // Threshold by mode: NUMERIC needs two per edge (three when reversed), MOVEMENT
                // one per eight edges with integer division; 10 edges give 20, 30 or 1
                // respectively, and other modes keep 0.
                int minLength = 0;

                if (mode == ValueKind.NUMERIC) {
                    minLength = counter.getCount() * 2;
                    if (useReversed) {
                        minLength = 3 * counter.getCount();
                    }
                } else if (mode == ValueKind.MOVEMENT) {
                    minLength = counter.getCount() / 8;
                }

                if ((signature.getLength() / 2) >= minLength) {
                }

                // Half the signature length is compared with the threshold; for a signature of
                // length 40 and threshold 20 the check holds and embedding returns false before
                // any edge visitor runs.
                if ((signature.getLength() / 2) >= minLength) {
                    ok = false;
                    break;
                }

                // NUMERIC uses EdgeCoordinateReader, MOVEMENT uses EdgeOrientationVisitor with the
                // average point; the inserter and remover passes then run over the same list in
                // that order.
                EdgeVisitor act = null;

                if (mode == ValueKind.NUMERIC) {
                    act = new EdgeCoordinateReader(this);
                } else if (mode == ValueKind.MOVEMENT) {
                    act = new EdgeOrientationVisitor(this, point);
                }

                applyAll(items, act);
                applyAll(items, new EdgeInserter());
                applyAll(items, new EdgeRemover());
            } break;
            case WATERMARK_EXTRACTION: {
                Vector3D point = buildScaledCoordinates();

                applyAll(items, new EdgeLengthCalculator(point));
                items.sort(new EdgeComparator());

                // code is reset before each of the two passes so neither starts from the value the
                // other left.
                code = '0';
                applyAll(items, new EdgeCharWriter(this));
                code = '0';
                applyAll(items, new EdgeBitWriter(this, point));
            } break;
            default:
                break;
        }

        return ok;
    }

    /**
     * Validates state.
     * 
     * @param state State instance.
     * @return True if state is correct.
     */
    private boolean refresh(final EmbedMode state) {
        boolean ok = true;

        switch (state) {
            case VERTEX_GROUPING:
                // Grouping counts as correct only if at least one point was seen; the reversed
                // flag becomes true when the average point's Z, cast to int, is non-zero, e.g. 3
                // but not 0. Other phases always return true.
                ok = (getScale() > 0);
                useReversed = TypeUtils.castToInt(buildScaledCoordinates().getZ()) != 0;
                break;
        }

        return ok;
    }

    /**
     * Handles only the grouping phase: adds the point count to scale, adds each point after
     * roundToInt to coordinates, and turns each pair of neighbouring points into its own Edge. A
     * polyline of 4 points adds 4 to scale and 3 edges whose order values continue from the list
     * size, e.g. 0, 1, 2 on an empty list.
     */
    private void accumulate(final PolyLineSegment2 poly) {
        switch (state) {
            case VERTEX_GROUPING: {
                scale += poly.getPoints().size();

                Iterator<Vector3D> tempVar = poly.getPoints().iterator();
                try {
                    while (tempVar.hasNext()) {
                        Vector3D point = tempVar.next();
                        coordinates = Vector3D.add(
                                coordinates,
                                WatermarkCodec.roundToInt(point));
                    }
                } finally {
                    if (TypeUtils.isInstance(tempVar, Disposable.class)) {
                        ((Disposable)tempVar).dispose();
                    }
                }

                for (int i = 0; i < (poly.getPoints().size() - 1); i++) {
                    Vector3D point1 = Point3Transforms.copyPoint(poly.getPoints()
                            .get_Item(i));
                    Vector3D point2 = Point3Transforms.copyPoint(poly.getPoints()
                            .get_Item(i + 1));
                    // Each edge gets copies of its two points in a new segment with the source
                    // line colour, while node keeps the original polyline.
                    PolyLineSegment2 temp = new PolyLineSegment2(poly.getLineColor());

                    temp.getPoints().addItem(point1);
                    temp.getPoints().addItem(point2);

                    Edge node = new Edge();
                    node.node = poly;
                    node.points = temp;
                    node.order = items.size();
                    items.addItem(node);
                }
            } break;
        }
    }

    public final char getCode() {
        return code;
    }

    public final void setCode(char value) {
        code = value;
    }

    public final boolean getReversed() {
        return useReversed;
    }

    public final void setReversed(boolean value) {
        useReversed = value;
    }

    public final BitReader getSignature() {
        return signature;
    }

    public final BitWriter getSourceText() {
        return sourceText;
    }

    public final BitWriter getTargetText() {
        return targetText;
    }

    /**
     * Decodes both collected bit strings and prefers the stream from sourceText; targetText's
     * stream is returned only when the first decodes to null.
     */
    public final InputSource2 getAnyDocument() {
        String code1 = sourceText.toString();
        String code2 = targetText.toString();
        InputSource2 stream1 = WatermarkCodec.decodeStream(code1);
        InputSource2 stream2 = WatermarkCodec.decodeStream(code2);

        if (stream1 != null) {
            return stream1;
        }

        return stream2;
    }

    /**
     * Replaces the signature with the encoded stream; setSignature does the same for a string.
     */
    public final void setSignatureFromDocument(final InputSource2 document) {
        String textBits = WatermarkCodec.encodeStream(document);
        signature = new BitReader(textBits);
    }

    /**
     * Prefers the string decoded from sourceText unless it equals the empty string.
     */
    public final String getSourceOrTargetPath() {
        String code1 = sourceText.toString();
        String code2 = targetText.toString();

        String path1 = WatermarkCodec.decodeString(code1);
        String path2 = WatermarkCodec.decodeString(code2);

        if (!StringUtils.areEqual(path1, StringUtils.EMPTY)) {
            return path1;
        }

        return path2;
    }

    public final void setSignature(final String value) {
        String textBits = WatermarkCodec.encodeString(value);
        signature = new BitReader(textBits);
    }

    /**
     * Maps the options' type name to a mode: the three listed names give NUMERIC, any other type
     * gives MOVEMENT.
     */
    static ValueKind detectMode(final ExportOptionsBase options) {
        String kind = ObjectUtils.getType(options).getName();

        if ("SvgOptions".equals(kind) || "DxfOptions".equals(kind)
                || "DwfOptions".equals(kind)) {
            return ValueKind.NUMERIC;
        }

        return ValueKind.MOVEMENT;
    }

    /**
     * Stores the phase and runs it; only when it succeeded and asked for a walk does the owner
     * visit this processor, feeding onPageSet, after which refresh checks the collected result.
     */
    public final boolean process(final EmbedMode state) {
        this.state = state;
        final boolean[] clean = new boolean[] { false };
        boolean ok = execute(state, clean);
        boolean dirty = clean[0];

        if (ok && dirty) {
            owner.accept(this);
            ok = refresh(state);
        }

        return ok;
    }

    public static void register(
            final PathElement document,
            final EmbedValidateSource source,
            final ExportOptionsBase options) {
        registerWithMode(document, source, detectMode(options));
    }

    public static void registerWithMode(
            final PathElement owner,
            final EmbedValidateSource source,
            final ValueKind mode) {
        // Picks the handler whose operation type equals the source's output kind; when none
        // matches, nothing is applied.
        WatermarkOperation card = handlers.find(new Predicate2<WatermarkOperation>() {
            @Override
            public boolean match(final WatermarkOperation inst) {
                return inst.operationType() == source.getOutputKind();
            }
        });

        if (card != null) {

            // Each registration gets a fresh processor, so no edge list or signature carries over
            // between calls.
            card.apply(new ComparisonProcessor(owner, mode), source);
        }
    }

    /**
     * Each polyline reached while the owner is walked arrives here and is handled according to the
     * current phase.
     */
    @Override
    public void onPageSet(PolyLineSegment2 segment) {
        accumulate(segment);
    }

}
