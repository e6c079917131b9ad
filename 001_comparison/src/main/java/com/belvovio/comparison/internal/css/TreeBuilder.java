/*
 * Copies a shape tree by visiting it: each entered group adds a new collection under tail, which
 * becomes tail until the group is exited. Runs are converted with space collection on, breaks are
 * added unchanged, and visible formula shapes are split into runs appended to tail. After balanced
 * enter and exit calls, tail is back at the root that build returns.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.model.words.internal.BaseVisitor;
import com.belvovio.comparison.internal.core.model.words.internal.BreakShape;
import com.belvovio.comparison.internal.crypto.internal.ChartShape;
import com.belvovio.comparison.internal.crypto.internal.FormulaRef;
import com.belvovio.comparison.internal.core.model.words.internal.LayoutOptions;
import com.belvovio.comparison.internal.core.model.words.internal.RenderContext;
import com.belvovio.comparison.internal.crypto.internal.Shape2;
import com.belvovio.comparison.internal.crypto.internal.ShapeCollection2;
import com.belvovio.comparison.internal.core.model.words.internal.ShapeConverter;

final class TreeBuilder extends BaseVisitor
{
	static ShapeCollection2 build(ShapeCollection2 input, boolean x, RenderContext ctx, LayoutOptions la) throws Exception
	{
		TreeBuilder builder = new TreeBuilder();
		builder.context = ctx;
		builder.layoutContext = la;
		builder.collectSpaces = true;

		input.accept(builder);

		return builder.tail;
	}

	private RenderContext context;
	private LayoutOptions layoutContext;

	private boolean collectSpaces;

	private ShapeCollection2 head;

	private ShapeCollection2 tail;

	@Override
	public final void enterGroup(ShapeCollection2 group)
	{
		if (tail == null)
		{
			// The first group creates the root, also kept in head; later groups copy the source
			// group's kind.
			tail = head = new ShapeCollection2();
		}
		else
		{
			ShapeCollection2 newEntity = new ShapeCollection2();
			newEntity.setKind(group.getKind());
			tail.addChild((Shape2) newEntity);
			tail = newEntity;
		}

		tail.setProperties(group.getProperties());
	}

	@Override
	public final void exitGroup(ShapeCollection2 group)
	{
		// Stopping at the root keeps tail non-null for build to return.
		if (tail.getParent() != null)
			tail = (ShapeCollection2)(tail.getParent());
	}

	@Override
	public final void visitRun(ChartShape run) throws Exception
	{
		tail.addChild(ShapeConverter.convert(run, collectSpaces));
	}

	@Override
	public final void visitBreak(BreakShape breakShape) throws Exception
	{
		tail.addChild(breakShape);

		// The break is added before the base visitor continues into it.
		super.visitBreak(breakShape);
	}

	@Override
	public final void visitShape(FormulaRef e) throws Exception
	{
		// Hidden shapes add nothing.
		if (e.isHidden())
			return;

		ChartShape[] runs = RunSplitter.split(e, context, layoutContext, false);
		tail.addAll(runs);
	}


}
