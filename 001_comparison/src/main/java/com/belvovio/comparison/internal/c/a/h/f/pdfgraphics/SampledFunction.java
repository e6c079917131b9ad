/*
 * Encodes float samples as 8-bit values for a type 0 PDF function. Each value is scaled into 0 to
 * 255 over its domain or range pair, and only the output values go into the stream.
 * writeDictionary adds /Size and an 8-bit /BitsPerSample after the inherited function entries.
 */
package com.belvovio.comparison.internal.c.a.h.f.pdfgraphics;

import com.belvovio.comparison.internal.core.engine.rendering.common.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.rendering.common.platform.system.FloatFormatter;
import com.belvovio.comparison.internal.core.engine.rendering.imaging.pdf.PdfWriter;

/**
 * PDF sampled function.
 */
public class SampledFunction extends PdfFunction {
    private float[][] samples;
    private int componentCount;

    @Override
    public void writeDictionary(PdfWriter writer) {
        super.writeDictionary(writer);

        writer.writeIntArray("/Size", new int[]{componentCount});
        writer.writeInt("/BitsPerSample", 8);
    }

    @Override
    public void write(PdfWriter writer) {
        // One row per component, each holding every input and output slot.
        byte[][] bytes = new byte[this.componentCount][];
        for (int compNum = 0; compNum < this.componentCount; compNum++) {
            bytes[compNum] = new byte[this.getInputCount() + this.getOutputCount()];
        }

        for (int sampNum = 0; sampNum < this.getInputCount() + this.getOutputCount(); sampNum++) {
            double MinRange;
            double MaxRange;
            // Input slot i uses domain entries 2i and 2i+1; output slots use range pairs counted
            // from the first output.
            if (sampNum < this.getInputCount()) {
                MinRange = this.getDomain()[sampNum * 2];
                MaxRange = this.getDomain()[sampNum * 2 + 1];
            } else {
                MinRange = this.getRange()[(sampNum - this.getInputCount()) * 2];
                MaxRange = this.getRange()[(sampNum - this.getInputCount()) * 2 + 1];
            }

            // A zero-width interval keeps the factor at 1, so the division is skipped and values
            // are only shifted by the minimum.
            double mult = 1;
            if (MaxRange - MinRange != 0) {
                mult = (double) (255) / (MaxRange - MinRange);
            }

            for (int compNum = 0; compNum < this.componentCount; compNum++) {
                double prev_value = this.samples[compNum][sampNum];
                // With a range of 0 to 1, a sample of 0.2 becomes 0.2 * 255 = 51.
                double new_value = ((prev_value - MinRange) * mult);
                bytes[compNum][sampNum] = TypeUtils.castToByte(FloatFormatter.round(new_value), 14);
            }
        }

        // Writes component by component, skipping the input slots, so the stream holds outputCount
        // bytes per component.
        for (int compNum = 0; compNum < this.componentCount; compNum++) {
            for (int sampNum = this.getInputCount(); sampNum < this.getInputCount() + this.getOutputCount(); sampNum++) {
                this.writeByte(bytes[compNum][sampNum]);
            }
        }

        // The bytes are queued before the inherited write so they form the stream contents.
        super.write(writer);
    }

    @Override
    protected int getFunctionType() {
        return 0;
    }
}
