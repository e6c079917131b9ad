/*
 * Small clamped integer steps and an int sum: decrementToZero maps 1 and below to 0,
 * incrementToLimit stops at limit, and sum totals in int before widening to double.
 */
package com.belvovio.comparison.internal.imaging.codecs.core.impl.helpers;

public final class MathHelper {
    public static int decrementToZero(int value){
        return value > 1?value - 1: 0;
    }

    public static int incrementToLimit(int value, int limit){
        return value < limit ? value + 1 : limit;
    }

    public static double sum(int[] numbers){
        int sum = 0;

        for (int number : numbers){
            sum += number;
        }

        return sum;
    }

    private MathHelper(){
    }
}
