package com.belvovio.comparison.internal.sheet.layout;

/**
 * Maps an input color to a modified output color.
 */
 class ColorDarkener extends ColorTransform
{
    /**
     * Converts the source color to a new color.
     * 
     * @param source The source color
     * @return The new color
     */
    @Override
    public ArgbColor transformColor (ArgbColor source)
    {
        int a = source.getA () & 0xff;
        // Alpha is kept, and each color channel is scaled to 80% and rounded to nearest, e.g. 255
        // becomes 204.
        int r = (int) ((source.getR () & 0xff) * 0.8 + 0.5);
        int g = (int) ((source.getG () & 0xff) * 0.8 + 0.5);
        int b = (int) ((source.getB () & 0xff) * 0.8 + 0.5);
        
        return ArgbColor.create (a, r, g, b);
    }
}
