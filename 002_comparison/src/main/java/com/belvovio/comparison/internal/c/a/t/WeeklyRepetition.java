/*
 * Concrete weekly repetition whose base constructor sets interval 1.
 */
package com.belvovio.comparison.internal.c.a.t;

public class WeeklyRepetition extends WeeklyRepetitionBase {
}
