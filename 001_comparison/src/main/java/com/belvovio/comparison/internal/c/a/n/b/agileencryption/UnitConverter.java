/*
 * Converts units by calling StyleNode methods through reflection. Method handles for the
 * conversions are resolved once, when the class is initialized, and each public method boxes its
 * argument, invokes with a null receiver as for a static method, then unboxes the result.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.document.render.StyleNode;

import java.lang.reflect.Method;

public class UnitConverter extends FileNameHelper
{
    private static Method halfInchToPointMethod = findMethod(StyleNode.class, "halfInchToPoint", float.class);
    private static Method halfPointToPointMethod = findMethod(StyleNode.class, "halfPointToPoint", int.class);
    private static Method pointToHalfPointMethod = findMethod(StyleNode.class, "pointToHalfPoint", int.class);

    public static float halfInchToPoint(float value)
    {
        return (Float) invokeMethod(halfInchToPointMethod, null, Float.valueOf(value));
    }

    public static int pointToHalfPoint(int value)
    {
        return (Integer) invokeMethod(pointToHalfPointMethod, null, Integer.valueOf(value));
    }
}
