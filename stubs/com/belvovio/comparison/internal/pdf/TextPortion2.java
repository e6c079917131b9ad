package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.operators.Op;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the PDF engine's page visitor that applies font options: with the policy to remove
 * unused fonts, every font resource of a page that no "Tf" operator of the page selects is
 * removed.
 */
public class TextPortion2 {
    private final FontOptions options;

    public TextPortion2(FontOptions options) {
        this.options = options;
    }

    void visit(Page2 page) {
        if (options.getUnusedFontPolicy() != FontOptions.UnusedFontPolicy.RemoveUnusedFonts) {
            return;
        }
        PDResources resources = page.pdPage().getResources();
        if (resources == null) {
            return;
        }
        Set<String> used = new HashSet<String>();
        for (PdfObject o : page.getContents()) {
            Op op = (Op) o;
            if ("Tf".equals(op.operatorName()) && !op.operands().isEmpty() && op.operands().get(0) instanceof COSName) {
                used.add(((COSName) op.operands().get(0)).getName());
            }
        }
        COSBase fonts = resources.getCOSObject().getDictionaryObject(COSName.FONT);
        if (fonts instanceof COSDictionary) {
            COSDictionary dict = (COSDictionary) fonts;
            for (COSName name : new HashSet<COSName>(dict.keySet())) {
                if (!used.contains(name.getName())) {
                    dict.removeItem(name);
                }
            }
        }
    }
}
