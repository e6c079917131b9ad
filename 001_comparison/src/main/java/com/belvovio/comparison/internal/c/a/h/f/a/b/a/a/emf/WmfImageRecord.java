/*
 * Plays a record whose short value selects a shape held by the renderer, and draws that shape's
 * outline.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

public final class WmfImageRecord extends WmfShortRecord {
    public WmfImageRecord() {
        super();
    }

    public WmfImageRecord(int value) {
        super(value);
    }

    @Override
    public int getId() {
        return 299;
    }

    /**
     * If no shape matches the value, playback stops with an EmfException rather than silently
     * drawing nothing.
     */
    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int runningIndex) throws EmfException {
        ShapeRegion shape = renderer.findImage(value);
        if (shape == null) {
            throw new EmfException("MetafileImage broken.");
        }

        renderer.drawShape(shape);

        super.play(renderer, metafile, runningIndex);
    }
}
