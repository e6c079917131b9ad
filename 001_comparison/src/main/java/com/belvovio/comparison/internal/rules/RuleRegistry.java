/*
 * Decides whether a property kind may apply to a document element by looking it up in two rule
 * tables keyed by PropertyKind. isAllowed checks the fallback table first, but only for elements
 * that carry a pseudo-element. It then checks the primary table, whose rule decides the answer,
 * and a kind found in neither table is allowed. Both tables are built lazily on the first
 * isAllowed call and kept for the life of the instance. getInstance hands out one instance per
 * thread, so each thread builds and caches its own pair of tables.
 */
package com.belvovio.comparison.internal.rules;

import com.belvovio.comparison.internal.shaded.engine.html.core.system.runtime.collections.generic.ItemMap;
import com.belvovio.comparison.internal.shaded.engine.html.core.system.runtime.ThreadSafe;
import com.belvovio.comparison.internal.shaded.engine.html.core.conditions.MultiValueRule;
import com.belvovio.comparison.internal.shaded.engine.html.core.conditions.PositionRule;
import com.belvovio.comparison.internal.shaded.engine.html.core.conditions.SingleValueRule;
import com.belvovio.comparison.internal.shaded.engine.html.core.predicates.Rule;
import com.belvovio.comparison.internal.shaded.engine.html.core.properties.PropertyKind;
import com.belvovio.comparison.internal.svg.DocumentElement;

public class RuleRegistry {
	/**
	 * Holds one registry per thread: a thread calling getInstance keeps getting the same object,
	 * and getInstance never returns it to another thread.
	 */
	@ThreadSafe
	private static ThreadLocal<RuleRegistry> instances = new ThreadLocal<>();
	/**
	 * Rules that settle isAllowed for any element whose kind is listed; null until the first call
	 * reaches the primary lookup.
	 */
	private ItemMap<PropertyKind, Rule<DocumentElement>> primaryRules;
	/**
	 * Rules checked only for elements with a pseudo-element, where a failing rule rejects the
	 * property before the primary table is consulted; null until the first isAllowed call.
	 */
	private ItemMap<PropertyKind, Rule<DocumentElement>> fallbackRules;

	/**
	 * Private so instances come only from getInstance; both tables stay null here and are filled
	 * on demand.
	 */
	private RuleRegistry() {
	}

	/**
	 * Returns the calling thread's registry, creating it on that thread's first call; the final
	 * get reads back the value just set, so the result is never null.
	 */
	public static RuleRegistry getInstance() {
		if (instances.get() == null) {
			instances.set(new RuleRegistry());
		}
		return instances.get();
	}

	public boolean isAllowed(PropertyKind propertyKind, DocumentElement element) {

		// Built even when the element has no pseudo-element, so the first call on each instance
		// always creates this table.
		if (fallbackRules == null) {
			fallbackRules = createFallbackRules();
		}

		// Pseudo-element restrictions are only checked when the element carries one
		if (element.getPseudoElement() != null) {
			// A kind with no fallback entry skips straight to the primary check, as does every
			// element whose getPseudoElement is null.
			if (fallbackRules.containsKey(propertyKind)) {
				// Only a failed match returns early; a passing fallback rule does not grant the
				// property, it just lets the primary table decide. For example, EBd is in both
				// tables, so on an element with a pseudo-element it must pass the PositionRule and
				// then the primary MultiValueRule.
				if (!fallbackRules.get_Item(propertyKind).matches(element)) {
					return false;
				}
			}
		}

		if (primaryRules == null) {
			primaryRules = createPrimaryRules();
		}
		// When the kind has a primary rule, that match alone is the answer, whatever the fallback
		// check returned.
		if (primaryRules.containsKey(propertyKind)) {
			return primaryRules.get_Item(propertyKind).matches(element);
		}

		// Kinds with no primary entry default to allowed, provided they got past the fallback
		// check above.
		return true;
	}


	/**
	 * Builds the primary table once per instance, giving each listed kind one rule built from
	 * integer codes passed to SingleValueRule or MultiValueRule. Kinds that share an identical
	 * code list still each receive their own rule object.
	 */
	private ItemMap<PropertyKind, Rule<DocumentElement>> createPrimaryRules() {
		ItemMap map = new ItemMap<>();

		map.addItem(PropertyKind.Exc, new SingleValueRule(1));

		// These two kinds, like the five SingleValueRule entries below, are registered with
		// negate() applied to the rule, unlike plain entries such as Eww.
		map.addItem(PropertyKind.Ezb, new MultiValueRule(71, 75, 79, 74, 76).negate());
		map.addItem(PropertyKind.Ezd, new MultiValueRule(71, 75, 79, 74, 76).negate());

		map.addItem(PropertyKind.EBu, new SingleValueRule(136).negate());
		map.addItem(PropertyKind.EwW, new SingleValueRule(136).negate());
		map.addItem(PropertyKind.EyB, new SingleValueRule(136).negate());
		map.addItem(PropertyKind.EAd, new SingleValueRule(136).negate());
		map.addItem(PropertyKind.EAR, new SingleValueRule(136).negate());
		map.addItem(PropertyKind.Eww, new MultiValueRule(71));
		map.addItem(PropertyKind.Exa, new MultiValueRule(74));

		map.addItem(PropertyKind.EyJ, new MultiValueRule(41));
		map.addItem(PropertyKind.EyK, new MultiValueRule(41));
		map.addItem(PropertyKind.EyL, new MultiValueRule(41));
		map.addItem(PropertyKind.EyI, new MultiValueRule(41));

		map.addItem(PropertyKind.EBd, new MultiValueRule(35, 36, 75, 14, 87, 83, 84, 86, 85));

		map.addItem(PropertyKind.ExG, new MultiValueRule(75));

		map.addItem(PropertyKind.EwN, new MultiValueRule(71));

		// Ezp, EAJ and EAv share most of their codes, and EAJ adds three more; the order of codes
		// within a list differs between them.
		map.addItem(PropertyKind.Ezp, new MultiValueRule(3, 41, 71, 75, 4, 74));
		map.addItem(PropertyKind.EAJ, new MultiValueRule(3, 41, 71, 75, 4, 74, 36, 83, 87));
		map.addItem(PropertyKind.EAv, new MultiValueRule(3, 41, 71, 75, 74, 4));

		map.addItem(PropertyKind.EAt, new MultiValueRule(71));

		return map;
	}

	/**
	 * Builds the pseudo-element table, where every entry is a PositionRule over the same three
	 * names "first-letter", "before" and "after". All listed kinds are therefore checked
	 * identically, and only membership in this table matters.
	 */
	private ItemMap<PropertyKind, Rule<DocumentElement>> createFallbackRules() {
		ItemMap map = new ItemMap<>();
		map.addItem(PropertyKind.ExR, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.ExT, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.ExW, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Eye, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.ExZ, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Eya, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Eyb, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Eyc, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Eyd, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.ExV, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EAA, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EAD, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EAB, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EAP, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EyC, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EBs, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EyE, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.ExO, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EBd, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EyN, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EyO, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EyP, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EyQ, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EzB, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EzC, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EzD, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EzE, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ewr, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ews, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ewt, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ewu, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ewv, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwF, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwG, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwH, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwK, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwL, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwM, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwQ, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwR, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwS, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwT, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwU, new PositionRule("first-letter", "before", "after"));
		// EwN, as well as Eww below and EBd above, also has a primary rule, so for elements with a
		// pseudo-element these kinds face both checks.
		map.addItem(PropertyKind.EwN, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Eww, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ewz, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwA, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwB, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwC, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.EwD, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ewe, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Exd, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ewd, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ewh, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ewb, new PositionRule("first-letter", "before", "after"));
		map.addItem(PropertyKind.Ewg, new PositionRule("first-letter", "before", "after"));

		return map;
	}
}
