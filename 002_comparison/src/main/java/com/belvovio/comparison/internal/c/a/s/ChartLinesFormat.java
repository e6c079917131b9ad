package com.belvovio.comparison.internal.c.a.s;

/// Represents the line and effect formatting for a chart object.
public class ChartLinesFormat implements IChartLinesFormat, IHasParent {

    private LineCollection _lines;
    private LineFormat _line;

    @Override
    public ILineFormat getLine() {
        return _line;
    }

    private EffectFormat _effect;

    @Override
    public IEffectFormat getEffect() {
        return _effect;
    }

    private IHasParent _parent;

    /**
     * The line and effect formats take this object as their parent, so their parent chain runs
     * through here to the given parent.
     */
    ChartLinesFormat(IHasParent parent) {
        this._parent = parent;
        _lines = new LineCollection();
        _line = new LineFormat(this);
        _effect = new EffectFormat(this);
    }

    LineCollection getLines() {
        return _lines;
    }

    /// <summary>
    /// Gets the object, which represents the parent of current object.
    /// </summary>
    @Override
    public IHasParent getParent_Immediate() {
        return _parent;
    }
}
