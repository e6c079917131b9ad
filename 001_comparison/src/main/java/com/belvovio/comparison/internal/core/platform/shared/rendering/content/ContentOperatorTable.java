/*
 * Maps content-stream operator keys such as "Do", "q" or "f*" to handler objects and wires each
 * handler to shared collaborators. The constructor creates one orderer, the list level and item
 * contexts built on it, a numbering pattern source, a StateHolder, an empty resource store and the
 * dictionary. It then calls registerOperators to hand those instances to the handlers. Every
 * handler given a state context receives the same StateHolder, so all of them work on one state
 * object. The table implements OperatorContext and OperatorListener and passes itself to several
 * handlers.
 */
package com.belvovio.comparison.internal.core.platform.shared.rendering.content;

import com.belvovio.comparison.internal.core.platform.shared.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.platform.shared.collections.generic.ItemStore;
import com.belvovio.comparison.internal.ordering.IListItemContext;
import com.belvovio.comparison.internal.ordering.IListLevelContext;
import com.belvovio.comparison.internal.ordering.IOrderer;
import com.belvovio.comparison.internal.ordering.IPatternSource;
import com.belvovio.comparison.internal.c.a.s.c.operators.BeginMarkedContentOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.BeginTextOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.ClipPathOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.ClosePathOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.ConcatMatrixOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.ContentOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.CurveToOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.FillEvenOddOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.FillPathOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.FillStrokeAltOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.FillStrokeOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.LineToOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.LineWidthOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.MoveToOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.PaintShadingOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.PaintXObjectOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.PathMoveOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.PathPaintOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.RectOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.RestoreStateOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetCharSpacingOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetColorNOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetColorSpaceOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetDashPatternOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetDictOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetExtGStateOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetFillColorOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.SetFillColorSpaceOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetFlatnessOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.SetFlatnessValueOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetFontOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.SetGrayFillOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.SetGrayStrokeOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetImageOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetLineCapOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetLineJoinOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetLineWidthOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetMatrixOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetPatternOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetRenderingIntentOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetStrokeColorOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.SetStrokeColorSpaceOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetRectOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.SetTextLeadingOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.SetTextRenderingOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.SetWordSpacingOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.ShowTextArrayOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.ShowTextOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.NextLineShowTextOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.operators.ClipOperator;
import com.belvovio.comparison.internal.c.a.s.c.operators.StrokePathOperator;
import com.belvovio.comparison.internal.core.platform.shared.rendering.resources.ResourceScope;
import com.belvovio.comparison.internal.core.platform.shared.system.runtime.ValueBox;

/**
 Registers the content stream operators by their keys
 ***/
public class ContentOperatorTable implements OperatorContext, OperatorListener {

    /**
     * One orderer instance, which levelContext and itemContext both receive through their
     * constructors.
     */
    private final IOrderer numberFormat;
    private final IListLevelContext levelContext;
    private final IListItemContext itemContext;
    private final IPatternSource patternSource;
    private final StateContext stateContext;
    /**
     * Shared ResourceScope store handed to the handlers for Do, gs, Tf, SC, SCN, sc, scn and sh.
     * It starts empty.
     */
    private final ItemStore<ResourceScope> annotations;
    /**
     * Maps each operator key to its handler. Keys are case-sensitive, so "J" and "j", or "B" and
     * "b", are separate entries.
     */
    private final Dictionary<String, ContentOperator> operators;
    
    /**
     * The order of assignments matters here. registerOperators reads every field, so it must stay
     * the last statement, or handlers would receive null for any final field not yet assigned.
     */
    public ContentOperatorTable() {
        // Created first because the next two contexts are constructed with it.
        numberFormat = new com.belvovio.comparison.internal.ordering.Orderer();
        levelContext = new com.belvovio.comparison.internal.ordering.ListLevelContext(numberFormat);
        itemContext = new com.belvovio.comparison.internal.ordering.ListItemContext(numberFormat);
        patternSource = new com.belvovio.comparison.internal.ordering.NumberingPatterns();
        stateContext = new StateHolder();
        annotations = new ItemStore<ResourceScope>();
        operators = new Dictionary<String, ContentOperator>();
        registerOperators();
    }
    
    /**
     * Adds 60 entries, all with distinct keys. Each call creates a new handler, so keys built with
     * identical arguments, such as SC and SCN or f and F, still get separate handler instances.
     */
    private void registerOperators() {
        // The Do handler receives this twice, as the third and sixth arguments, along with
        // itemContext and levelContext. It is the only entry given itemContext.
        operators.addItem("Do", new SetPatternOperator(stateContext, annotations, this, itemContext, levelContext, this));
        operators.addItem("gs", new SetExtGStateOperator(stateContext, annotations));
        operators.addItem("w", new LineWidthOperator(stateContext));
        operators.addItem("J", new FillStrokeAltOperator(stateContext));
        operators.addItem("j", new FillPathOperator(stateContext));
        operators.addItem("d", new FillEvenOddOperator(stateContext));
        operators.addItem("M", new SetCharSpacingOperator(stateContext));
        operators.addItem("cm", new StrokePathOperator(stateContext));
        operators.addItem("q", new SetLineWidthOperator(stateContext));
        operators.addItem("Q", new RestoreStateOperator(stateContext));
        // BT and ET get only the pattern source and no graphics state.
        operators.addItem("BT", new SetRenderingIntentOperator(patternSource));
        operators.addItem("ET", new SetColorSpaceOperator(patternSource));
        operators.addItem("Tc", new SetMatrixOperator(stateContext));
        operators.addItem("Tw", new LineToOperator(stateContext));
        operators.addItem("Ts", new SetWordSpacingOperator(stateContext));
        operators.addItem("Tz", new MoveToOperator(stateContext));
        operators.addItem("Tf", new SetImageOperator(stateContext, annotations));
        operators.addItem("Tj", new ShowTextOperator(stateContext, this, patternSource));
        operators.addItem("TJ", new ShowTextArrayOperator(stateContext, this, patternSource));
        // Tm and Td, like BT and ET, receive only patternSource.
        operators.addItem("Tm", new SetLineCapOperator(patternSource));
        operators.addItem("Td", new SetLineJoinOperator(patternSource));
        // The T*, TD, ' and " handlers receive the operators dictionary itself while it is still
        // being filled. Because it is passed by reference, any lookup they make sees whatever
        // entries have been added by that time.
        operators.addItem("T*", new SetDictOperator(operators, stateContext));
        operators.addItem("TL", new SetTextLeadingOperator(stateContext));
        operators.addItem("TD", new BeginTextOperator(operators));
        operators.addItem("Tr", new SetTextRenderingOperator(stateContext));
        operators.addItem("\'", new NextLineShowTextOperator(operators));
        operators.addItem("\"", new BeginMarkedContentOperator(operators));
        operators.addItem("CS", new SetStrokeColorSpaceOperator(stateContext));
        operators.addItem("i", new SetFlatnessValueOperator(stateContext));
        operators.addItem("cs", new SetFillColorSpaceOperator(stateContext));
        // SC and SCN are two separate SetColorNOperator instances built with the same arguments.
        // sc and scn below likewise get two PaintShadingOperator instances.
        operators.addItem("SC", new SetColorNOperator(stateContext, annotations));
        operators.addItem("SCN", new SetColorNOperator(stateContext, annotations));
        operators.addItem("sc", new PaintShadingOperator(stateContext, annotations, this));
        operators.addItem("scn", new PaintShadingOperator(stateContext, annotations, this));
        operators.addItem("rg", new SetRectOperator(stateContext));
        operators.addItem("RG", new ClipPathOperator(stateContext));
        operators.addItem("g", new SetGrayFillOperator(stateContext));
        operators.addItem("G", new SetGrayStrokeOperator(stateContext));
        operators.addItem("K", new ClosePathOperator(stateContext));
        operators.addItem("k", new CurveToOperator(stateContext));
        // The m, l, re, c and y handlers all take stateContext, levelContext and this, in that
        // order.
        operators.addItem("m", new PathMoveOperator(stateContext, this.levelContext, this));
        operators.addItem("l", new SetStrokeColorOperator(stateContext, this.levelContext, this));
        operators.addItem("re", new RectOperator(stateContext, this.levelContext, this));
        operators.addItem("c", new SetDashPatternOperator(stateContext, this.levelContext, this));
        operators.addItem("y", new ConcatMatrixOperator(stateContext, this.levelContext, this));
        // h takes levelContext only. n takes levelContext and then stateContext, the reverse of
        // the order used by the surrounding entries.
        operators.addItem("h", new SetFlatnessOperator(this.levelContext));
        operators.addItem("n", new SetFillColorOperator(this.levelContext, stateContext));
        // The nine path-painting keys share one handler class and differ only in the last three
        // arguments. The first boolean is false for f*, f and F and true for S, s, B*, B, b and
        // b*. The integer box holds 0 for the starred keys and 1 for f, F, B and b, and is null
        // for S and s. The final boolean is false only for S, B* and B. Each non-null box is a
        // fresh ValueBox, so no two handlers share one.
        operators.addItem("f*", new PathPaintOperator(stateContext, this.levelContext, false, new ValueBox<Integer>(0), true));
        operators.addItem("f", new PathPaintOperator(stateContext, this.levelContext, false, new ValueBox<Integer>(1), true));
        // F is registered with exactly the same arguments as f.
        operators.addItem("F", new PathPaintOperator(stateContext, this.levelContext, false, new ValueBox<Integer>(1), true));
        operators.addItem("S", new PathPaintOperator(stateContext, this.levelContext, true, null, false));
        operators.addItem("s", new PathPaintOperator(stateContext, this.levelContext, true, null, true));
        operators.addItem("B*", new PathPaintOperator(stateContext, this.levelContext, true, new ValueBox<Integer>(0), false));
        operators.addItem("B", new PathPaintOperator(stateContext, this.levelContext, true, new ValueBox<Integer>(1), false));
        operators.addItem("b", new PathPaintOperator(stateContext, this.levelContext, true, new ValueBox<Integer>(1), true));
        operators.addItem("b*", new PathPaintOperator(stateContext, this.levelContext, true, new ValueBox<Integer>(0), true));
        // W and W* receive only levelContext.
        operators.addItem("W", new ClipOperator(this.levelContext));
        operators.addItem("W*", new SetFontOperator(this.levelContext));
        // BDC gets stateContext, this and patternSource. sh gets stateContext, the resource store,
        // levelContext and this.
        operators.addItem("BDC", new FillStrokeOperator(stateContext, this, patternSource));
        operators.addItem("sh", new PaintXObjectOperator(stateContext, annotations, this.levelContext, this));
    }

}
