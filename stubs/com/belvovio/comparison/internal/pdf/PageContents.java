package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.operators.Op;
import org.apache.pdfbox.contentstream.PDContentStream;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdfwriter.ContentStreamWriter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDStream;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the PDF engine stand-in (see Document2). The operators of a page or form content stream, parsed by PDFBox. Removing operators (M) writes
 * the remaining ones back to the page or form.
 */
final class PageContents extends ContentCollection {
    private final transient PDDocument document;
    private final transient PDPage page;
    private final transient PDFormXObject form;

    private PageContents(PDDocument document, PDPage page, PDFormXObject form) {
        this.document = document;
        this.page = page;
        this.form = form;
    }

    static PageContents of(PDDocument document, PDPage page) {
        PageContents c = new PageContents(document, page, null);
        c.parse(page, page.getResources());
        return c;
    }

    static PageContents of(PDFormXObject form) {
        PageContents c = new PageContents(null, null, form);
        c.parse(form, form.getResources());
        return c;
    }

    private void parse(PDContentStream stream, PDResources resources) {
        try {
            PDFStreamParser parser = new PDFStreamParser(stream);
            List<COSBase> operands = new ArrayList<COSBase>();
            Object token;
            while ((token = parser.parseNextToken()) != null) {
                if (token instanceof Operator) {
                    add(Op.of(((Operator) token).getName(), operands, resources));
                    operands.clear();
                } else if (token instanceof COSBase) {
                    operands.add((COSBase) token);
                }
            }
        } catch (IOException e) {
            // a damaged content stream yields the operators read so far
        }
    }

    @Override
    public void M(List<? extends PdfObject> objects) {
        super.M(objects);
        List<Object> tokens = new ArrayList<Object>();
        for (PdfObject o : this) {
            Op op = (Op) o;
            tokens.addAll(op.operands());
            tokens.add(Operator.getOperator(op.operatorName()));
        }
        try {
            PDStream target = page != null ? new PDStream(document) : form.getContentStream();
            try (OutputStream out = target.createOutputStream(COSName.FLATE_DECODE)) {
                new ContentStreamWriter(out).writeTokens(tokens);
            }
            if (page != null) {
                page.setContents(target);
            }
        } catch (IOException e) {
            throw new IllegalStateException("The content could not be written: " + e.getMessage(), e);
        }
    }
}
