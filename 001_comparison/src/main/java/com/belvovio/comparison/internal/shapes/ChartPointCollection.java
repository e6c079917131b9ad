/*
 * Keeps a list of chart points in which each pair of type and position appears at most once, and
 * gives every new point a copy of one default color. addPoint builds a candidate point,
 * indexOfPoint looks for a stored point with the same type and position and appends the candidate
 * only when it finds none, and addPoint returns whatever point sits at the resulting index. Both
 * iteration methods hand out the underlying list's enumerator.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.drawing.ColorRef;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentException3;
import com.belvovio.comparison.internal.shapes.collections.ObjectEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.system.array.FloatHelper;
import com.belvovio.comparison.internal.shapes.system.array.Predicate;

import java.util.Iterator;

public final class ChartPointCollection implements ChartPointSet
{
    private final ItemList<ChartPointItem> points;
    /**
     * Filled once in the constructor and never replaced; each point created by addPoint gets its
     * own copy.
     */
    private final ColorRef defaultColor;
    static final ColorRef DEFAULT_COLOR_A;
    static final ColorRef DEFAULT_COLOR_B;
    static final ColorRef DEFAULT_COLOR_C;
    
    ChartPointCollection() {
        this.points = new ItemList<ChartPointItem>();
        this.defaultColor = new ColorRef();
        // The no-argument form falls back to DEFAULT_COLOR_A.
        ChartPointCollection.DEFAULT_COLOR_A.copyTo(this.defaultColor);
    }
    
    ChartPointCollection(final ColorRef defColor) {
        this.points = new ItemList<ChartPointItem>();
        this.defaultColor = new ColorRef();
        defColor.copyTo(this.defaultColor);
    }
    
    @Override
    public final ChartPointItem addPoint(final byte type, final float position) {
        // NaN is rejected because NaN never equals itself, so a NaN point could never be matched
        // and would be appended on every call.
        if (FloatHelper.isNaN(position)) {
            throw new ArgumentException3("The value must be defined (not a float.NaN).", "position");
        }
        // When an equal point is already stored, the stored point is returned instead of the new one.
        final ChartPoint result = new ChartPoint(type, position, this.defaultColor.copy());
        // For example, calling addPoint(1, 0.5f) twice returns the same stored instance the second
        // time, and getPointCount stays at 1.
        return this.points.get_Item(this.indexOfPoint(result));
    }
    
    // Adds the point unless an equal one (same type and position) is already present
    final int indexOfPoint(final ChartPointItem point) {
        final int index = this.points.indexOf(new Predicate() {
            public boolean matches(final ChartPointItem it) {
                // Positions are compared with ==, so 0.0f and -0.0f count as the same position.
                return it.getPointType() == point.getPointType() && it.getPosition() == point.getPosition();
            }

			@Override
			public boolean invoke(Object t) {
				return matches((ChartPointItem) t);
			}
        });
        if (index == -1) {
            this.points.addItem(point);
            // The new point is the last element, so its index is size - 1.
            return this.points.size() - 1;
        }
        return index;
    }
    
    @Override
    public final Enumerator<ChartPointItem> getPointIterator() {
        return this.points.enumerator();
    }
    
    public final int getPointCount() {
        return this.points.size();
    }
    
    @Override
    public ObjectEnumerator toIterable() {
        return this.getPointIterator();
    }

	@Override
	public Iterator iterator() {
		return this.getPointIterator();
	}
    
    static {
        // These are set once at class load. DEFAULT_COLOR_A is also the fallback color for the
        // two-argument ChartPoint constructor and the no-argument collection constructor.
        DEFAULT_COLOR_A = ColorRef.fromRgb(164, 163, 164).copy();
        DEFAULT_COLOR_B = ColorRef.fromRgb(242, 107, 67).copy();
        DEFAULT_COLOR_C = ColorRef.fromRgb(251, 174, 64).copy();
    }
}
