/*
 * Behavior with float from, to and by values, each with a getter and a setter.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IRotationEffect extends IBehavior {
    float getFrom();
    void setFrom(float value);
    float getTo();
    void setTo(float value);
    float getBy();
    void setBy(float value);
}
