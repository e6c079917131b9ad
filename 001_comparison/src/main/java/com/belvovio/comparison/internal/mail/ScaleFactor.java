/*
 * A NumberingLevel with a step size of 1 from either constructor.
 */
package com.belvovio.comparison.internal.mail;

public class ScaleFactor extends NumberingLevel {

    public ScaleFactor(int initialValue) {
        super(initialValue);
    }

    private int stepSize = 1;

    ScaleFactor()
    {

    }
}
