/*
 * Turns a run of points into closed outline contours for a round pen whose radius is half the pen
 * size. A single point becomes one circle. Each pair of neighbouring points becomes the hull of
 * the two end circles, joined by their outer tangents. Each arc is sampled with a segment count
 * that keeps chords within 0.2 scale units of the circle. Points travel as packed longs: x comes
 * from the low 32 bits read as float bits, and y is read through FloatBits.
 */
package com.belvovio.comparison.internal.crypto.internal;

final class ArcBuilder extends OutlineBuilder {
    public ArcBuilder(ContextFactory dataService, NodeData nodeData, ThrowHelper throwHelper, int clearState) {
        super(dataService, nodeData, throwHelper, clearState);
    }

    @Override
    protected final ChartShape buildPolyline() {
        // The first moveNext loads the start point, and the loop builds one hull per segment, so n
        // points add n-1 contours to the shared result.
        points.moveNext();
        long prev = points.getCurrent();
        float r0 = Float.intBitsToFloat((int) (this.getPenSize())) / 2;
        while (points.moveNext()) {
            long cur = points.getCurrent();
            float r1 = Float.intBitsToFloat((int) (this.getPenSize())) / 2;
            ArrayUtil contour = this.buildTangentHull(prev, r0, cur, r1);
            ListUtil.add(this.getResult().getGeometry().getContours(), contour);
            prev = cur;
            r0 = r1;
        }
        // Status 2 from the point source selects the built result; any other status gives the
        // fallback.
        if (points.getStatus() == 2) return this.getResult();
        return this.getFallbackResult();
    }

    // Joins the circles around two points by their outer tangents.
    private ArrayUtil buildTangentHull(long prev, float r0, long cur, float r1) {
        float d = TypeCast.distance(prev, cur);
        float dr = r0 - r1;
        // When one circle lies inside the other (d at most |r0-r1|), no outer tangents exist, so
        // the larger circle alone is the hull.
        if (d <= Math.abs(dr)) {
            return (r0 > r1) ? circleAt(prev, r0) : circleAt(cur, r1);
        }
        float k = r1 / r0;
        float dx = (Float.intBitsToFloat((int) (cur)) - Float.intBitsToFloat((int) (prev)));
        float dy = (FloatBits.getY(cur) - FloatBits.getY(prev));
        float d2 = d * d;
        float a = d2 - dr * dr;
        float b = (float) (Math.sqrt(a));
        float dr_dx = dr * dx;
        float dr_dy = dr * dy;
        float b_dx = b * dx;
        float b_dy = b * dy;
        // Worked case: prev (0,0), cur (2,0) and r0=r1=1 give d=2 and b=2, tangent points (0,1) on
        // the first circle and (2,-1) on the second, and then u=π/2, v0=3π/2, v=π.
        float tx0 = ((dr_dx - b_dy) * r0) / d2;
        float ty0 = ((dr_dy + b_dx) * r0) / d2;
        float ox0 = Float.intBitsToFloat((int) (prev)) + tx0;
        float oy0 = FloatBits.getY(prev) + ty0;
        float tx1 = ((dr_dx + b_dy) * r0) / d2;
        float ty1 = ((dr_dy - b_dx) * r0) / d2;
        float ox1 = Float.intBitsToFloat((int) (cur)) + k * tx1;
        float oy1 = FloatBits.getY(cur) + k * ty1;
        ArrayUtil ac = new ArrayUtil();
        float u = (float) angleOf(ox0, oy0, Float.intBitsToFloat((int) (prev)), FloatBits.getY(prev));
        float v0 = (float) angleOf(ox1, oy1, Float.intBitsToFloat((int) (cur)), FloatBits.getY(cur));
        float v = v0 - u;
        if (v < 0) v += 6.2831855F;
        // The first arc runs from u through v around prev, and the second from v0 through the
        // remaining 2π-v around cur; closing the contour adds the two straight tangent edges,
        // giving a stadium in the worked case.
        this.appendArc(ac, u, v, Float.intBitsToFloat((int) (prev)), FloatBits.getY(prev), r0);
        this.appendArc(ac, v0, (float) (6.283185307179586 - v), Float.intBitsToFloat((int) (cur)), FloatBits.getY(cur), r1);
        ac.setClosed(true);
        return ac;
    }

    private static float angleOf(float x1, float y1, float x0, float y0) {
        float angle = (float) Math.atan2((y1 - y0), (x1 - x0));
        if (angle < 0) angle += 6.2831855F;
        return (float) angle;
    }

    @Override
    protected final ChartShape buildPoint() {
        points.moveNext();
        float r = Float.intBitsToFloat((int) (this.getPenSize())) / 2;
        ListUtil.add(this.getResult().getGeometry().getContours(), this.circleAt(points.getCurrent(), r));
        return this.getResult();
    }

    private void appendArc(ArrayUtil ac, float start, float sweep, float centerX, float centerY, float radius) {
        int n = (this.segmentCount(radius));
        // Scales the full-circle count by the swept fraction, rounds up and enforces at least 3,
        // so 12 for a full circle becomes 6 for a half sweep, sampled as 7 points including both
        // ends.
        n = (int) (Math.ceil(n * (Math.abs(sweep) / 6.283185307179586)));
        if (n < 3) n = 3;
        float alphaInc = (float) (sweep / n);
        PointList source = new PointList(n + 1);
        // For a full turn the last sample would repeat the first, so it is dropped.
        int ni = DoubleUtils.approximatelyEquals(6.2831855F, sweep) ? n - 1 : n;
        for (int i = 0; i <= ni; i++) {
            float alpha = start + (i * alphaInc);
            float ox = (float) (centerX + radius * Math.cos(alpha));
            float oy = (float) (centerY + radius * Math.sin(alpha));
            source.add(FloatBits.pack(ox, oy));
        }
        ac.addPoints(source, false);
    }

    private int segmentCount(float radius) {
        final float maxError = 0.2f;
        float scale = this.getScale();
        float ratio = radius / scale;
        // With the radius in scale units, c is the cosine of the step angle whose chord stays
        // within maxError of the arc; ratio 1 gives c=0.28, alpha≈1.287 and ceil(4.88)=5 segments.
        double c = 2.0F * DoubleUtils.square(1.0F - maxError / ratio) - 1.0F;
        double alpha = Math.acos(c);
        return (int) (Math.ceil(6.283185307179586 / alpha));
    }

    private ArrayUtil circleAt(long center, float radius) {
        ArrayUtil ac = new ArrayUtil();
        ac.setClosed(true);
        this.appendArc(ac, 0, 6.2831855F, Float.intBitsToFloat((int) (center)), FloatBits.getY(center), radius);
        return ac;
    }
}
