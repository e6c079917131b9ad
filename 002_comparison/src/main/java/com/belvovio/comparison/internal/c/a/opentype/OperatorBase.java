package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Template for glyph operators: execute builds the combined matrix and resolves the glyph, then
 * subclasses draw it through apply into the sink given at construction.
 */
public abstract class OperatorBase implements OperatorHandler
{

	private PathSinkBase sink;

	OperatorBase(PathSinkBase sink)
	{
		this.sink = sink;
	}

	/**
	 * Execute supplied command, source is an origin of command, origin is an object from which command is used.
	 *
	 * @param path   path command
	 * @param origin origin of path
	 * @param matrix matrix context.
	 */
	@Override
	public final void execute(com.belvovio.comparison.internal.c.a.opentype.FontSource origin, com.belvovio.comparison.internal.c.a.opentype.EqualityBase path,
							  com.belvovio.comparison.internal.c.a.opentype.AffineMatrix matrix)
	{
		// Make local matrix to avoid changes in it.
		final com.belvovio.comparison.internal.c.a.opentype.AffineMatrix m = new com.belvovio.comparison.internal.c.a.opentype.AffineMatrix();
		// All six terms are copied, so the caller's matrix is never the one passed on.
		m.setA(matrix.getA());
		m.setB(matrix.getB());
		m.setC(matrix.getC());
		m.setD(matrix.getD());
		m.setE(matrix.getE());
		m.setF(matrix.getF());

		com.belvovio.comparison.internal.c.a.opentype.AffineMatrix resultMatrix;
        // A format 2 source must have a GlyphLoader root or the cast throws; its per-glyph matrix
        // replaces the font matrix.
        if (origin.getFormat() == 2)
        {
            com.belvovio.comparison.internal.c.a.opentype.GlyphLoader fontGlyph = (com.belvovio.comparison.internal.c.a.opentype.GlyphLoader) origin.getRoot();
            resultMatrix = fontGlyph.resolveGlyph(path).multiply(m);
        }
        else
        {
            resultMatrix = origin.getRoot().getFontMatrix().multiply(m);
        }
		com.belvovio.comparison.internal.c.a.opentype.FontProperties glyph = resolveTable(origin, path, resultMatrix);
		// A source with no table for this path draws nothing.
		if (glyph == null)
		{
			return;
		}

		apply(resultMatrix, glyph, sink);
	}

	private static com.belvovio.comparison.internal.c.a.opentype.FontProperties resolveTable(com.belvovio.comparison.internal.c.a.opentype.FontSource font,
																							  com.belvovio.comparison.internal.c.a.opentype.EqualityBase path, com.belvovio.comparison.internal.c.a.opentype.AffineMatrix matrix)
	{
		return font.getTable(path);
	}

	/**
	 * Apply command to a sink.
	 *
	 * @param matrix matrix context.
	 * @param glyph  resolved glyph
	 * @param sink   path sink.
	 */
	abstract void apply(com.belvovio.comparison.internal.c.a.opentype.AffineMatrix matrix, com.belvovio.comparison.internal.c.a.opentype.FontProperties glyph,
						com.belvovio.comparison.internal.c.a.opentype.PathSinkBase sink);
}
