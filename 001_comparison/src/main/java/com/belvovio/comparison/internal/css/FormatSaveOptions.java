/*
 * Builds a zzVQj for saving doc from doc.vwF(), then sets a fixed identifying string, the result
 * of vFW().a(doc, vFX()) and this object's JPEG quality; getSaveFormat always returns 47.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.zzVQj;

public class FormatSaveOptions extends eU {

    final zzVQj createSaveOutput(WordDocument doc) {
        zzVQj saveOutput = new zzVQj(doc.vwF());

        saveOutput.zzW0C("Aspose.Words for Java 26.8.0");
        saveOutput.zzWRM(this.vFW().a(doc, this.vFX()));
        saveOutput.setJpegQuality(this.getJpegQuality());

        return saveOutput;
    }

    @Override
    public int getSaveFormat() {
        return 47;
    }

}
