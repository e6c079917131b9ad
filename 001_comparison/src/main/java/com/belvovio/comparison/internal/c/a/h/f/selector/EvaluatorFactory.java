/*
 * Builds the evaluator objects for each simple selector and combinator, so callers put together a
 * selector tree through one object. Each getInstance call returns a new factory; it holds no
 * state, so any instance serves.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

public class EvaluatorFactory {
    private EvaluatorFactory() {
    }

    public static EvaluatorFactory getInstance() {
        return new EvaluatorFactory();
    }

    public Evaluator createElement(String prefix, String localName) {
        return new ElementEvaluator(prefix, localName);
    }

    public Evaluator createUniversal(String prefix) {
        return new UniversalEvaluator(prefix);
    }

    public Evaluator createNone() {
        return new AnySelector();
    }

    /**
     * Pairs an evaluator with a text selector; the result is a CompoundSelector rather than an
     * Evaluator.
     */
    public CompoundSelector createScoped(Evaluator evaluator, TextSelector textSelector) {
        return new CompoundSelector(evaluator, textSelector);
    }

    public Evaluator createDescendant(Selector selector1, Selector selector2) {
        return new DescendantEvaluator(selector1, selector2);
    }

    public Evaluator createAdjacentSibling(Selector selector1, Selector selector2) {
        return new AdjacentSiblingEvaluator(selector1, selector2);
    }

    public Evaluator createGeneralSibling(Selector selector1, Selector selector2) {
        return new GeneralSiblingEvaluator(selector1, selector2);
    }

    public Evaluator createPseudoClass(String prefix, String localName) {
        return new PseudoClassEvaluator(prefix, localName);
    }

    /**
     * Unlike the other combinators, the child form takes Evaluator arguments rather than any
     * Selector.
     */
    public Evaluator createChild(Evaluator evaluator1, Evaluator evaluator2) {
        return new ChildEvaluator(evaluator1, evaluator2);
    }

    public Evaluator createCompound(Evaluator evaluator1, Evaluator evaluator2) {
        return new CompoundEvaluator(evaluator1, evaluator2);
    }
}
