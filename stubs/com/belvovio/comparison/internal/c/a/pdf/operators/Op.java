package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.PdfObject;
import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in base of the PDF engine's content stream operators: the operator name with its operands,
 * as PDFBox parses them from a content stream. The text form is the content stream syntax, e.g.
 * "10 20 m".
 */
public class Op extends PdfObject {
    private final String name;
    private final List<COSBase> operands;
    private final PDResources resources;

    public Op(String name, List<COSBase> operands, PDResources resources) {
        this.name = name;
        this.operands = new ArrayList<COSBase>(operands);
        this.resources = resources;
    }

    /** The operator name, e.g. "re". */
    public String operatorName() {
        return name;
    }

    public List<COSBase> operands() {
        return operands;
    }

    PDResources resources() {
        return resources;
    }

    double number(int index) {
        if (index < operands.size() && operands.get(index) instanceof COSNumber) {
            return ((COSNumber) operands.get(index)).floatValue();
        }
        return 0;
    }

    /** Text of the string operands, each string read byte by byte. */
    String text() {
        StringBuilder sb = new StringBuilder();
        for (COSBase b : operands) {
            append(sb, b);
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, COSBase b) {
        if (b instanceof COSString) {
            sb.append(((COSString) b).getString());
        } else if (b instanceof COSArray) {
            for (COSBase item : (COSArray) b) {
                if (item instanceof COSNumber && ((COSNumber) item).floatValue() < -200) {
                    // a wide negative adjustment in a text array stands for a space
                    sb.append(' ');
                }
                append(sb, item);
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (COSBase b : operands) {
            sb.append(format(b)).append(' ');
        }
        return sb.append(name).toString();
    }

    private static String format(COSBase b) {
        if (b instanceof COSNumber) {
            float f = ((COSNumber) b).floatValue();
            return f == (long) f ? Long.toString((long) f) : Float.toString(f);
        }
        if (b instanceof COSName) {
            return "/" + ((COSName) b).getName();
        }
        if (b instanceof COSString) {
            return "(" + ((COSString) b).getString() + ")";
        }
        if (b instanceof COSArray) {
            StringBuilder sb = new StringBuilder("[");
            for (COSBase item : (COSArray) b) {
                sb.append(format(item)).append(' ');
            }
            return sb.append(']').toString();
        }
        return String.valueOf(b);
    }

    /** The operator object for a parsed operator, of the class the callers test for. */
    public static Op of(String name, List<COSBase> operands, PDResources resources) {
        switch (name) {
            case "re": return new S(name, operands, resources);
            case "m": return new MoveToOperator(name, operands, resources);
            case "l": return new LineToOperator(name, operands, resources);
            case "cm": return new n(name, operands, resources);
            case "q": return new F(name, operands, resources);
            case "Q": return new D(name, operands, resources);
            case "f": case "F": case "f*": return new w(name, operands, resources);
            case "B": case "B*": case "b": case "b*": return new B(name, operands, resources);
            case "S": return new aB(name, operands, resources);
            case "s": return new v(name, operands, resources);
            case "g": case "G": case "k": case "K": return new ak(name, operands, resources);
            case "rg": case "sc": case "scn": return new ar(name, operands, resources);
            case "RG": case "SC": case "SCN": return new ac(name, operands, resources);
            case "w": return new ap(name, operands, resources);
            case "Tf": return new T(name, operands, resources);
            case "Tj": case "'": case "\"": return new aE(name, operands, resources);
            case "TJ": return new aC(name, operands, resources);
            case "Tm": return new av(name, operands, resources);
            case "ET": return new y(name, operands, resources);
            case "EMC": return new u(name, operands, resources);
            case "BT": return new com.belvovio.comparison.internal.c.a.pd.p.c(name, operands, resources);
            case "BDC": case "BMC": return new com.belvovio.comparison.internal.c.a.pd.p.a(name, operands, resources);
            default: return new Op(name, operands, resources);
        }
    }
}
