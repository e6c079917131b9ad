/*
 * Stateless factory that builds one selector object per call. Each method constructs a fresh
 * instance and passes its arguments straight to that class's constructor, with no caching and no
 * checks of its own. Attribute methods return AttributeSelector and the rest return Selector.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.css.nthexpr.NthExpression;
import com.belvovio.comparison.internal.vendor.core.html.impl.runtime.lang.collections.generic.ItemSet;

public class SelectorFactory {
    /**
     * Each call returns a new factory; since the factory holds no fields, any two instances behave
     * the same.
     */
    public static SelectorFactory create() {
        return new SelectorFactory();
    }

    /**
     * Builds a ClassEvaluator from name and value; go by the class built here rather than the
     * method name when choosing a method.
     */
    public AttributeSelector attributeEquals(String name, String value) {
        return new ClassEvaluator(name, value);
    }

    public AttributeSelector attributeIncludes(String name, String value) {
        return new IdEvaluator(name, value);
    }

    /**
     * The two-argument forms take no namespace, unlike the three-argument ones from
     * attributePrefix on.
     */
    public AttributeSelector attributeDashMatch(String name, String value) {
        return new AttributeDashMatchEvaluator(name, value);
    }

    /**
     * The three-argument forms pass namespaceURI to the evaluator's constructor together with name
     * and value, unchanged and unchecked.
     */
    public AttributeSelector attributePrefix(String name, String value, String namespaceURI) {
        return new AttributeEqualsEvaluator(name, value, namespaceURI);
    }

    public AttributeSelector attributeSuffix(String name, String value, String namespaceURI) {
        return new AttributeWordEvaluator(name, value, namespaceURI);
    }

    public AttributeSelector attributeSubstring(String name, String value, String namespaceURI) {
        return new AttributeDashEvaluator(name, value, namespaceURI);
    }

    public AttributeSelector attributeContains(String name, String value, String namespaceURI) {
        return new AttributePrefixEvaluator(name, value, namespaceURI);
    }

    public AttributeSelector attributeLang(String name, String value, String namespaceURI) {
        return new AttributeSubstringEvaluator(name, value, namespaceURI);
    }

    public AttributeSelector attributeNotEquals(String name, String value, String namespaceURI) {
        return new AttributeSuffixEvaluator(name, value, namespaceURI);
    }

    /**
     * The no-argument pseudo-class methods return a fresh object on every call, so two calls never
     * share an instance.
     */
    public Selector firstChild() {
        return new FirstChildPseudoClass();
    }

    public Selector lastChild() {
        return new LastChildPseudoClass();
    }

    public Selector scope() {
        return new ScopePseudoClass();
    }

    public Selector noSubstantialAfter() {
        return new NoSubstantialAfterPseudoClass();
    }

    public Selector blank() {
        return new BlankPseudoClass();
    }

    public Selector onlyChild() {
        return new OnlyChildPseudoClass();
    }

    public Selector firstOfType() {
        return new FirstOfTypePseudoClass();
    }

    public Selector lastOfType() {
        return new LastOfTypePseudoClass();
    }

    public Selector onlyOfType() {
        return new OnlyOfTypePseudoClass();
    }

    public Selector root() {
        return new RootEvaluator();
    }

    public Selector link() {
        return new LinkPseudoClass();
    }

    public Selector enabled() {
        return new EnabledPseudoClass();
    }

    /**
     * disabled and empty build the DisabledSelector and EmptySelector classes defined alongside
     * this factory.
     */
    public Selector disabled() {
        return new DisabledSelector();
    }

    public Selector checked() {
        return new CheckedPseudoClass();
    }

    public Selector empty() {
        return new EmptySelector();
    }

    public Selector indeterminate() {
        return new IndeterminatePseudoClass();
    }

    public Selector valid() {
        return new ValidEvaluator();
    }

    public Selector invalid() {
        return new InvalidPseudoClass();
    }

    public Selector readOnly() {
        return new ReadOnlyPseudoClass();
    }

    public Selector readWrite() {
        return new ReadWritePseudoClass();
    }

    public Selector inRange() {
        return new InRangePseudoClass();
    }

    public Selector outOfRange() {
        return new OutOfRangePseudoClass();
    }

    public Selector required() {
        return new RequiredPseudoClass();
    }

    public Selector optional() {
        return new OptionalPseudoClass();
    }

    /**
     * The same NthExpression object is handed on as is, so reusing one expression for several
     * selectors shares it among them.
     */
    public Selector nthChild(NthExpression nth) {
        return new NthChildPseudoClass(nth);
    }

    public Selector nthLastChild(NthExpression nth) {
        return new NthLastChildPseudoClass(nth);
    }

    public Selector nthOfType(NthExpression nth) {
        return new NthOfTypePseudoClass(nth);
    }

    public Selector nthLastOfType(NthExpression nth) {
        return new NthLastOfTypePseudoClass(nth);
    }

    /**
     * The language set is passed through as given, without being read or changed here.
     */
    public Selector lang(ItemSet<String> langs) {
        return new LangPseudoClass(langs);
    }

    /**
     * Takes an Evaluator rather than a Selector, because that is the type the NotEvaluator
     * constructor receives.
     */
    public Selector not(Evaluator selector) {
        return new NotEvaluator(selector);
    }

    /**
     * Validation happens in the DirectionSelector constructor, so any value other than "ltr",
     * "rtl" or "auto" throws InvalidDirectionException from this call.
     */
    public Selector directionOf(String dir) {
        return new DirectionSelector(dir);
    }
}
