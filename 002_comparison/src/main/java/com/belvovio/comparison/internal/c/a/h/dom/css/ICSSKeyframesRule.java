/*
 * Names a keyframes at-rule and exposes its nested keyframe rules as a rule list.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

public interface ICSSKeyframesRule extends ICSSRule
{
    String getName();

    ICSSRuleList getCSSRules();
}
