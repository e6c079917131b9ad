/*
 * Fills itself at construction with three validators added in a fixed order: OdfXmlException,
 * TokenValidator, then FallbackValidator.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

public class ValidatorChain extends StyleNode
{
    public ValidatorChain()
    {
        this.add(new OdfXmlException());
        this.add(new TokenValidator());
        this.add(new FallbackValidator());
    }
}
