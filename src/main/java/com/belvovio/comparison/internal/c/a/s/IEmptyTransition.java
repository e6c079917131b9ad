package com.belvovio.comparison.internal.c.a.s;

/**
 * Represents empty transition type. This indicates transition from this slide is empty and actually the same as &quot;no transition&quot;,
 * but the other attribute properties such as speed and sound are kept in the file schema.
 */
public interface IEmptyTransition extends ITransitionValueBase {
}
