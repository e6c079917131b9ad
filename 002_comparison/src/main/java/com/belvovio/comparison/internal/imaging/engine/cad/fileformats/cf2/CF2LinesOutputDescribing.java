package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.cf2;

/// <summary>
/// How to display the "Lines" section in vector mode
/// </summary>
public class CF2LinesOutputDescribing extends CF2OutputDescribing
{
    public CF2LinesOutputDescribing()
    {
        // Tags this element kind for getTypeDElement.
        this.typeDElement = CF2TypeDElement.LinesOutputDescribing;
    }
}
