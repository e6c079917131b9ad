/*
 * Splits a working-time path into TimephasedValue segments for one resource, using the
 * WorkCalendar held in graph for all working-time arithmetic. buildSegments walks PathNode
 * vertices whose local costs are cumulative and derives each vertex's own share. For each vertex
 * it either stops, emits zero-work day segments, or hands the span to buildCurveSegments.
 * buildLinearSegments does the same for LineNode vertices with cumulative double values, handing
 * each span to buildLinearSubsegments. Both helpers step a cursor from start to finish, spreading
 * work in proportion to working time and letting the final step absorb the remainder.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.platform.collections.ObjectList;
import com.belvovio.comparison.internal.fields.platform.lang.BitUtils;
import com.belvovio.comparison.internal.fields.platform.system.CellAnchor;
import com.belvovio.comparison.internal.fields.platform.system.Coordinate;

class PathSegmenter {

    /**
     * Calendar used for addWorkTime, getWorkInterval, isWorkingTime, getNextWorkingTime and
     * getWorkingPeriodEnd; it is set once by the constructor.
     */
    private WorkCalendar graph;

    public PathSegmenter(WorkCalendar graph) {
        this.graph = graph;
    }

    /**
     * A null path yields an empty list. accumulatedWorkCost carries the previous vertex's
     * cumulative cost from one iteration to the next.
     */
    public ObjectList<TimephasedValue> buildSegments(PathNode path, int resourceUniqueId, int segmentType) {
        ObjectList<TimephasedValue> result = new ObjectList<TimephasedValue>();

        if (path == null) {
            return result;
        }

        CellAnchor accumulatedWorkCost = new CellAnchor();

        for (int i = 0; i < path.getVertices().size(); i++) {
            PathNode pathNode = BitUtils.safeCast(path.getVertices().get(i), PathNode.class);
            Coordinate startValue = pathNode.getTiming().copy();
            CellAnchor localCost = pathNode.getLocalCost().copy();
            // Local costs are cumulative, so this vertex's own share is its cost minus the
            // previous vertex's cost; for example, local costs 3, 5, 8 give shares 3, 2, 3.
            CellAnchor estimatedLeftoverCost = CellAnchor.subtract(localCost, accumulatedWorkCost).copy();

            Coordinate finishValue = graph.addWorkTime(startValue.copy(), pathNode.getDuration().copy()).copy();

            // Must run after the subtraction above, which needs the previous vertex's cumulative
            // cost.
            localCost.copyTo(accumulatedWorkCost);

            // With a path cost of 8 in the example above, only the third vertex is last. Any
            // vertex whose cumulative cost already equals the path cost also counts as last.
            boolean isLastPathVertex = CellAnchor.areEqual(accumulatedWorkCost, path.getLocalCost());

            // A last vertex with zero length and zero share ends the walk, skipping any vertices
            // after it.
            if (Coordinate.areEqual(startValue, finishValue) && CellAnchor.areEqual(estimatedLeftoverCost,
                    new CellAnchor()) && isLastPathVertex) {
                break;
            } else if (CellAnchor.areEqual(estimatedLeftoverCost, new CellAnchor()) && Coordinate.areEqual(startValue,
                    finishValue) && !isLastPathVertex) {
                // A vertex with zero length and zero share that is not last gets a zero-work
                // segment for its day. The loop below then adds zero-work day segments up to the
                // next vertex's timing.
                result.add(new TimephasedValue(resourceUniqueId, startValue.copy(), startValue.addDays(1).copy(), new CellAnchor(), 4, segmentType));
                Coordinate nextStartValue = startValue.addDays(1).copy();
                Coordinate nextFinishValue = nextStartValue.copy();
                // With no next vertex, the fill bound stays equal to nextStartValue, so the loop
                // below adds nothing.
                if (i + 1 < path.getVertices().size()) {
                    ((TreeNode)path.getVertices().get(i + 1)).getTiming().copyTo(nextFinishValue);
                }

                while (Coordinate.isLessThan(nextStartValue, nextFinishValue)) {
                    result.add(new TimephasedValue(resourceUniqueId, nextStartValue.copy(), nextStartValue.addDays(1).copy(), new CellAnchor(), 4, segmentType));
                    nextStartValue.addDays(1).copyTo(nextStartValue);
                }
            } else {
                // The finish is moved to graph.getNextWorkingTime before the span is split, but
                // only when it falls in working time and more vertices follow.
                if (graph.isWorkingTime(finishValue.copy()) && !isLastPathVertex) {
                    graph.getNextWorkingTime(finishValue.copy()).copyTo(finishValue);
                }

                result.addAll(buildCurveSegments(startValue.copy(), finishValue.copy(), estimatedLeftoverCost.copy(), resourceUniqueId, segmentType, isLastPathVertex));
            }
        }

        return result;
    }

    /**
     * Each step's work is subtracted from accumulatedWork, and a final or absorbing step takes
     * whatever remains of totalRemainingWork.
     */
    public ObjectList<TimephasedValue> buildCurveSegments(Coordinate startValue, Coordinate finishValue, CellAnchor totalRemainingWork, int resourceUniqueId, int segmentType, boolean isLastPathVertex) {
        ObjectList<TimephasedValue> result = new ObjectList<TimephasedValue>();
        // A separate cursor object, advanced in place with copyTo, so startValue itself is not
        // moved.
        Coordinate rv_i_LookupValue = new Coordinate(startValue.getTicks());
        Interval workDuration = graph.getWorkInterval(startValue.copy(), finishValue.copy());
        double workPerPeriod = 0.0;
        // The rate is work ticks per working tick of the span: 960 work ticks over 480 working
        // ticks gives 2.0, so a step holding 120 working ticks gets 240. A span with no working
        // time leaves the rate at 0, so stepped segments carry no work until a final or absorbing
        // step.
        if(workDuration.getSpan().getTicks() > 0) {
            workPerPeriod = totalRemainingWork.getTicks() / BitUtils.toDouble(workDuration.getSpan().getTicks(), 11);
        }
        CellAnchor accumulatedWork = totalRemainingWork.copy();
        // The loop stops once the cursor reaches the finish or the remaining gap is one minute or
        // less.
        while(Coordinate.isGreaterThan(finishValue, rv_i_LookupValue) && (Coordinate.subtract(finishValue, rv_i_LookupValue).getTotalMinutes() > 1)) {
            CellAnchor currentWork = Coordinate.subtract(finishValue, rv_i_LookupValue).copy();
            // On the last vertex, a remaining gap of up to (24,0,0) goes out as one segment
            // holding all work left, tagged 4.
            if(isLastPathVertex && CellAnchor.isLessOrEqual(currentWork, new CellAnchor(24,0,0))) {
                result.add(new TimephasedValue(resourceUniqueId, rv_i_LookupValue.copy(), finishValue.copy(), accumulatedWork.copy(), 4, segmentType));
                break;
            } else if(CellAnchor.isGreaterThan(currentWork, new CellAnchor(24,0,0))) {
                Coordinate nextPeriodValue = Coordinate.add(rv_i_LookupValue, new CellAnchor(24,0,0)).copy();
                CellAnchor incrementalWork = new CellAnchor(BitUtils.toLong(Double.valueOf(graph.getWorkInterval(rv_i_LookupValue.copy(), nextPeriodValue.copy()).getSpan().getTicks() * workPerPeriod), 14));
                // When the finish lies before the step end plus (0,1,0), this step takes all
                // remaining work. Rounding of the rate then leaves no residue, and the next loop
                // check ends the loop.
                if(Coordinate.isLessThan(finishValue, Coordinate.add(nextPeriodValue, new CellAnchor(0,1,0)))) {
                    accumulatedWork.copyTo(incrementalWork);
                }
                // Running remainder; this is what the last-vertex branch emits.
                CellAnchor.subtract(accumulatedWork, incrementalWork).copyTo(accumulatedWork);

                result.add(new TimephasedValue(resourceUniqueId, rv_i_LookupValue.copy(), nextPeriodValue.copy(), incrementalWork.copy(), 4, segmentType));
                nextPeriodValue.copyTo(rv_i_LookupValue);
            } else if(CellAnchor.isGreaterOrEqual(currentWork, new CellAnchor(1,0,0))) {
                Coordinate nextPeriodValue = Coordinate.add(rv_i_LookupValue, new CellAnchor(1,0,0)).copy();
                CellAnchor incrementalWork = new CellAnchor(BitUtils.toLong(Double.valueOf(graph.getWorkInterval(rv_i_LookupValue.copy(), nextPeriodValue.copy()).getSpan().getTicks() * workPerPeriod), 14));
                if(Coordinate.isLessThan(finishValue, Coordinate.add(nextPeriodValue, new CellAnchor(0,1,0)))) {
                    accumulatedWork.copyTo(incrementalWork);
                }
                CellAnchor.subtract(accumulatedWork, incrementalWork).copyTo(accumulatedWork);

                // Same accounting as the day branch; only the step size and the tag differ.
                result.add(new TimephasedValue(resourceUniqueId, rv_i_LookupValue.copy(), nextPeriodValue.copy(), incrementalWork.copy(), 2, segmentType));
                nextPeriodValue.copyTo(rv_i_LookupValue);
            } else {
                Coordinate nextPeriodValue = Coordinate.add(rv_i_LookupValue, new CellAnchor(0,1,0)).copy();
                CellAnchor incrementalWork = new CellAnchor(BitUtils.toLong(Double.valueOf(graph.getWorkInterval(rv_i_LookupValue.copy(), nextPeriodValue.copy()).getSpan().getTicks() * workPerPeriod), 14));
                if(Coordinate.isLessThan(finishValue, Coordinate.add(nextPeriodValue, new CellAnchor(0,1,0)))) {
                    accumulatedWork.copyTo(incrementalWork);
                }
                CellAnchor.subtract(accumulatedWork, incrementalWork).copyTo(accumulatedWork);

                result.add(new TimephasedValue(resourceUniqueId, rv_i_LookupValue.copy(), nextPeriodValue.copy(), incrementalWork.copy(), 0, segmentType));
                nextPeriodValue.copyTo(rv_i_LookupValue);
            }
        }

        return result;
    }


    /**
     * A null path or one with fewer than two vertices yields an empty list. Vertex values are
     * cumulative, and i_a holds the previous vertex's value, which is 0 before the first vertex.
     */
    public ObjectList<TimephasedValue> buildLinearSegments(LineNode p, int resourceUniqueId, int segmentType) {
        ObjectList<TimephasedValue> result = new ObjectList<TimephasedValue>();
        if(p == null) {
            return result;
        }
        double i_a = 0.0;
        int numVertices = p.getVertices().size();
        for(int i = 0; i < numVertices - 1; ++i) {
            Coordinate v_i = ((LineNode)p.getVertices().get(i)).getTiming().copy();
            Coordinate v_i_1 = ((LineNode)p.getVertices().get(i + 1)).getTiming().copy();
            // The span from vertex i to i+1 carries vertex i's value minus vertex i-1's value;
            // values 2, 5, 9 give spans of 2 and 3.
            double i_b = ((LineNode)p.getVertices().get(i)).getValue();
            double i_i = i_b - i_a;
            i_a = i_b;
            result.addAll(buildLinearSubsegments(v_i.copy(), v_i_1.copy(), i_i, resourceUniqueId, segmentType, i == numVertices - 2));
            // After the final pair, the last vertex's own share (9 - 5 = 4 in the example) goes on
            // a tail. The tail runs from that vertex's timing to the working-period end following
            // graph.getNextWorkingTime of that timing.
            if(i == numVertices - 2) {
                LineNode v_numVertices = (LineNode)p.getVertices().get(i + 1);
                v_numVertices.getTiming().copyTo(v_i);
                graph.getWorkingPeriodEnd(graph.getNextWorkingTime(v_i.copy()).copy()).copyTo(v_i_1);
                double i_finalLoad = v_numVertices.getValue() - i_a;
                // A tail share that is nearly 0 is skipped.
                if(!ValueFormatter.nearlyEqual(i_finalLoad, 0.0)) {
                    result.addAll(buildLinearSubsegments(v_i.copy(), v_i_1.copy(), i_finalLoad, resourceUniqueId, segmentType, true));
                }
            }
        }

        return result;
    }

    /**
     * Uses the same stepping as buildCurveSegments, but the work is a plain double spread per
     * getTotalMinutes of working time.
     */
    public ObjectList<TimephasedValue> buildLinearSubsegments(Coordinate startValue, Coordinate finishValue, double totalRemainingWork, int resourceUniqueId, int segmentType, boolean isLastPathVertex) {
        ObjectList<TimephasedValue> result = new ObjectList<TimephasedValue>();

        Coordinate rv_i_LookupValue = new Coordinate(startValue.getTicks());

        Interval calculationDuration = graph.getWorkInterval(startValue.copy(), finishValue.copy());

        double itau_dt = 0.0;

        if(calculationDuration.getSpan().getTicks() > 0) {
            // itau_dt is work per (0,1,0) of working time: work 6 over 360 working minutes gives
            // 6/360, so a step with 60 working minutes gets 1.0. Zero working time leaves the rate
            // at 0.
            itau_dt = (totalRemainingWork * new CellAnchor(0, 1, 0).getTicks()) / calculationDuration.getSpan().getTicks();
        }

        // Remaining work; each step subtracts its share, and the final or absorbing step takes all
        // of what is left.
        double local_itau_dt = totalRemainingWork;

        while(Coordinate.isGreaterThan(finishValue, rv_i_LookupValue) && (Coordinate.subtract(finishValue, rv_i_LookupValue).getTotalMinutes() > 1)) {
            CellAnchor currentWork = Coordinate.subtract(finishValue, rv_i_LookupValue).copy();
            if(isLastPathVertex && CellAnchor.isLessOrEqual(currentWork, new CellAnchor(24,0,0))) {
                result.add(new TimephasedValue(resourceUniqueId, rv_i_LookupValue.copy(), finishValue.copy(), local_itau_dt, 4, segmentType));
                break;
            } else if(CellAnchor.isGreaterThan(currentWork, new CellAnchor(24,0,0))) {
                Coordinate nextPeriodValue = Coordinate.add(rv_i_LookupValue, new CellAnchor(24,0,0)).copy();
                double workCurrentPeriod = graph.getWorkInterval(rv_i_LookupValue.copy(), nextPeriodValue.copy()).getSpan().copy().getTotalMinutes() * itau_dt;
                // Same absorbing rule as in buildCurveSegments: a step that ends within (0,1,0) of
                // the finish takes everything left.
                if(Coordinate.isLessThan(finishValue, Coordinate.add(nextPeriodValue,new CellAnchor(0,1,0)))) {
                    workCurrentPeriod = local_itau_dt;
                }
                local_itau_dt -= workCurrentPeriod;

                result.add(new TimephasedValue(resourceUniqueId, rv_i_LookupValue.copy(), nextPeriodValue.copy(), workCurrentPeriod, 4, segmentType));
                nextPeriodValue.copyTo(rv_i_LookupValue);
            } else if(CellAnchor.isGreaterOrEqual(currentWork, new CellAnchor(1,0,0))) {
                Coordinate nextPeriodValue = Coordinate.add(rv_i_LookupValue,new CellAnchor(1,0,0)).copy();
                double workCurrentPeriod = graph.getWorkInterval(rv_i_LookupValue.copy(), nextPeriodValue.copy()).getSpan().copy().getTotalMinutes() * itau_dt;
                if(Coordinate.isLessThan(finishValue, Coordinate.add(nextPeriodValue, new CellAnchor(0,1,0)))) {
                    workCurrentPeriod = local_itau_dt;
                }
                local_itau_dt -= workCurrentPeriod;

                result.add(new TimephasedValue(resourceUniqueId, rv_i_LookupValue.copy(), nextPeriodValue.copy(), workCurrentPeriod, 2, segmentType));
                nextPeriodValue.copyTo(rv_i_LookupValue);
            } else {
                Coordinate nextPeriodValue = Coordinate.add(rv_i_LookupValue,new CellAnchor(0,1,0)).copy();
                double workCurrentPeriod = graph.getWorkInterval(rv_i_LookupValue.copy(), nextPeriodValue.copy()).getSpan().copy().getTotalMinutes() * itau_dt;
                if(Coordinate.isLessThan(finishValue, Coordinate.add(nextPeriodValue, new CellAnchor(0,1,0)))) {
                    workCurrentPeriod = local_itau_dt;
                }
                local_itau_dt -= workCurrentPeriod;

                result.add(new TimephasedValue(resourceUniqueId, rv_i_LookupValue.copy(), nextPeriodValue.copy(), workCurrentPeriod, 0, segmentType));
                nextPeriodValue.copyTo(rv_i_LookupValue);
            }
        }

        return result;
    }
}
