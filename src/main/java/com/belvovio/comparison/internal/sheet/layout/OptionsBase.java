/*
 * Empty class whose only member is a public no-argument constructor.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class OptionsBase
{
    public OptionsBase() {
    }
}
