package com.belvovio.comparison.internal.c.a.h.f.pdfgraphics;

import com.belvovio.comparison.internal.core.engine.rendering.imaging.pdf.PdfStreamObject;
import com.belvovio.comparison.internal.core.engine.rendering.imaging.pdf.PdfWriter;

/**
 * Base class for PDF functions.
 */
public abstract class PdfFunction extends PdfStreamObject {
    /**
     * Domain must hold two values (min, max) per input, and Range two per output. SampledFunction
     * indexes both arrays that way.
     */
    private int inputCount;
    private int outputCount;

    private float[] domain;
    private float[] range;

    protected abstract int getFunctionType();

    @Override
    public void writeDictionary(PdfWriter writer) {
        // Subclasses call this before adding their own entries, so the type, domain and range come
        // first.
        writer.writeInt("/FunctionType", this.getFunctionType());
        writer.writeFloatArray("/Domain", this.domain);
        writer.writeFloatArray("/Range", this.range);
        super.writeDictionary(writer);
    }

    /**
     * Gets the valid input domain of functions parameters.
     *
     * @return Sequence of numbers specifying the valid input domain of functions parameters.
     */
    public float[] getDomain() {
        return this.domain;
    }

    public float[] getRange() {
        return this.range;
    }

    /**
     * Gets number of input parameters of the function.
     *
     * @return Number of input parameters of the function
     */
    public int getInputCount() {
        return this.inputCount;
    }

    /**
     * Gets number of output parameters of the function.
     *
     * @return Number of output parameters of the function
     */
    public int getOutputCount() {
        return this.outputCount;
    }
}
