/*
 * Walks a formula tree and writes LaTeX into one buffer. renderNode is the single entry point for
 * children: it writes "{}" for null and otherwise calls accept, which dispatches back to the
 * matching visit method. Output therefore grows depth-first in call order. Each visit writes its
 * own command text and braces around its renderNode calls, so the order of appends and renderNode
 * calls inside a method is the order of the LaTeX produced, and every opening brace a method
 * writes is closed by that same method.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.lib.model.common.text.TextBuffer;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.lib.model.system.runtime.SurrogateHelper;

import java.util.Iterator;

class LatexVisitor extends FormulaVisitor {
    
    /**
     * Every visit appends to this one buffer. Nothing in these methods clears it, so one instance
     * accumulates everything rendered through it.
     */
    private TextBuffer output = new TextBuffer();

    @Override
    public void visitCharacter(AccentElement node) {
        // The accent string carries a '0' placeholder where the base goes. For a template like
        // "\hat{0}", p is 5, giving "\hat{", then the base, then "}". A placeholder at position 0,
        // a missing placeholder or a code that can't be encoded all fall back to a \text note
        // showing the code in hex.
        if (CharUtil.isEncodable(node.getAccentChar())) {
            String s = CharUtil.charCodeToString(node.getAccentChar());

            int p = StringUtil.indexOfChar(s, '0');
            if (p > 0) {
                output.append(StringUtil.substring(s, 0, p));
                this.renderNode(node.getBase());
                output.append(StringUtil.substringFrom(s, p + 1));
            } else
                output.append(StringUtil.format("\\text{{(Unknown char code 0x{0:X}) }}",
                        node.getAccentChar()));
        } else
            output.append(StringUtil.format("\\text{{(Unknown char code 0x{0:X}) }}", node.getAccentChar()));
    }

    @Override
    public void visitMatrix(ElementGroup node) {
        ParentObjectType parent = node.getParentObject();

        // Under a MathCharacter parent, the large-operator node, the rows are written as a
        // \substack so they stack as limits. Elsewhere they become a matrix. Rows are joined by \\
        // with none after the last.
        if (TypeChecks.isInstanceOf(parent, MathCharacter.class)) {
            output.append("\\substack{");
        } else {
            output.append("\\begin{matrix}");
        }

        for (int i = 0; i < node.getElements().getCount(); i++) {
            renderNode(node.getElements().getItem(i));

            if (i < node.getElements().getCount() - 1) {
                output.append("\\\\");
            }
        }

        if (TypeChecks.isInstanceOf(parent, MathCharacter.class)) {
            output.appendChar('}');
        } else {
            output.append("\\end{matrix}");
        }
    }

    @Override
    public void visitOverline(DelimiterElement node) {
        // A count of exactly 2 selects underline. Every other count, including 0, gives overline.
        boolean underline = node.getCount() == 2;
        output.append(underline ? "\\underline{" : "\\overline{");
        renderNode(node.getBase());
        output.appendChar('}');
    }

    @Override
    public void visitBox(BoxNode node) {
        output.append("\\boxed{");
        renderNode(node.getContent());
        output.appendChar('}');
    }

    @Override
    public void visitDelimiter(DelimiterNode node) {
        // '{' must be escaped, so it gets a backslash. The listed Unicode brackets map to LaTeX
        // names, and code 0 becomes "\left." so LaTeX gets an invisible but balanced delimiter.
        // Any other character is written raw after \left.
        if (node.getOpenChar() == '{') {
            output.append(StringUtil.concatChar("\\left\\", node.getOpenChar()));
        } else if (node.getOpenChar() == '\u27E8') {
            output.append("\\left\\langle ");
        } else if (node.getOpenChar() == '\u230A') {
            output.append("\\left\\lfloor ");
        } else if (node.getOpenChar() == '\u2308') {
            output.append("\\left\\lceil ");
        } else if (node.getOpenChar() == '\u2016') {
            output.append("\\left\\| ");
        } else if (node.getOpenChar() == '\u27E6') {
            output.append("\\left\\lBrack ");
        } else if (node.getOpenChar() == 0) {
            output.append("\\left. ");
        } else {
            output.append(StringUtil.concatChar("\\left", node.getOpenChar()));
        }

        // The separator character is written only between items, so two items give a|b and one
        // item gives no separator.
        for (int i = 0; i < node.getItems().getCount(); i++) {
            renderNode(node.getItems().getItem(i));

            if (i < node.getItems().getCount() - 1) {
                output.appendChar(node.getSeparator());
            }
        }

        // The closing side mirrors the opening rules, so an empty close (code 0) still balances
        // the \left with "\right.".
        if (node.getCloseChar() == '}') {
            output.append(StringUtil.concatChar("\\right\\", node.getCloseChar()));
        } else if (node.getCloseChar() == '\u27E9') {
            output.append("\\right\\rangle ");
        } else if (node.getCloseChar() == '\u230B') {
            output.append("\\right\\rfloor ");
        } else if (node.getCloseChar() == '\u2309') {
            output.append("\\right\\rceil ");
        } else if (node.getCloseChar() == '\u2016') {
            output.append("\\right\\| ");
        } else if (node.getCloseChar() == '\u27E7') {
            output.append("\\right\\rBrack ");
        } else if (node.getCloseChar() == 0) {
            output.append("\\right. ");
        } else {
            output.append(StringUtil.concatChar("\\right", node.getCloseChar()));
        }
    }

    @Override
    public void visitFraction(FractionNode node) {
        // Style 1 gives a stacked \frac, styles 2 and 3 both give \nicefrac, and style 4 stacks
        // the parts in a matrix with no bar. Any other style throws IllegalStyleException, leaving
        // whatever was already appended in the buffer.
        switch (node.getStyle()) {
            case 1:
                output.append("\\frac");
                output.appendChar('{');
                this.renderNode(node.getNumerator());
                output.appendChar('}');
                output.appendChar('{');
                this.renderNode(node.getDenominator());
                output.appendChar('}');
                break;
            case 2:
            case 3:
                output.append("\\nicefrac{");
                this.renderNode(node.getNumerator());
                output.appendChar('}');
                output.appendChar('{');
                this.renderNode(node.getDenominator());
                output.appendChar('}');
                break;
            case 4:
                output.append("\\begin{matrix}");
                this.renderNode(node.getNumerator());
                output.append("\\\\");
                this.renderNode(node.getDenominator());
                output.append("\\end{matrix}");
                break;
            default:
                throw new com.belvovio.comparison.internal.engine.lib.model.exceptions.IllegalStyleException();
        }
    }

    @Override
    public void visitSpacedCommand(SpacedCommandNode node) {
        // The command node's text follows the backslash directly, and the space separates it from
        // its argument.
        output.append("\\");
        renderNode(node.getCommand());
        output.appendChar(' ');
        renderNode(node.getArgument());
    }

    @Override
    public void visitGroup(GroupNode node) {
        this.renderNode(node.getBody());
    }

    @Override
    public void visitArrowAccent(ArrowAccentNode node) {
        // Each case opens exactly one brace, which is closed after the base at the end. Position 2
        // selects the under form, and every other position gives the over form. The two brace
        // characters ignore position, and an unknown arrow just groups the base in plain braces.
        switch (node.getArrowChar()) {
            case '\u2192':
                if (node.getPosition() == 2) {
                    output.append("\\underrightarrow{");
                } else {
                    output.append("\\overrightarrow{");
                }
                break;

            case '\u2190':
                if (node.getPosition() == 2) {
                    output.append("\\underleftarrow{");
                } else {
                    output.append("\\overleftarrow{");
                }
                break;

            case '\u2194':
                if (node.getPosition() == 2) {
                    output.append("\\underleftrightarrow{");
                } else {
                    output.append("\\overleftrightarrow{");
                }
                break;

            case '\u21D2':
                if (node.getPosition() == 2) {
                    output.append("\\underset{\\Rightarrow}{");
                } else {
                    output.append("\\overset{\\Rightarrow}{");
                }
                break;

            case '\u21D0':
                if (node.getPosition() == 2) {
                    output.append("\\underset{\\Leftarrow}{");
                } else {
                    output.append("\\overset{\\Leftarrow}{");
                }
                break;

            case '\u21D4':
                if (node.getPosition() == 2) {
                    output.append("\\underset{\\Leftrightarrow}{");
                } else {
                    output.append("\\overset{\\Leftrightarrow}{");
                }
                break;
            case '\u23DE':
                output.append("\\overbrace{");
                break;
            case '\u23DF':
                output.append("\\underbrace{");
                break;
            default:
                output.appendChar('{');
                break;
        }
        this.renderNode(node.getBase());
        output.appendChar('}');
    }

    @Override
    public void visitSuperSub(MathFraction node) {
        // The scripts come before the base, so the numerator becomes the left subscript and the
        // denominator the left superscript: _{a}^{b}X.
        output.append("_{");
        this.renderNode(node.getNumerator());
        output.appendChar('}');
        output.append("^{");
        this.renderNode(node.getDenominator());
        output.appendChar('}');
        this.renderNode(node.getBase());
    }

    @Override
    public void visitScriptPair(MathScript node) {
        renderNode(node.getBase());

        // A hidden script is written as a superscript and any other as a subscript.
        if (node.isHidden()) {
            output.append("^{");
        } else {
            output.append("_{");
        }

        renderNode(node.getScript());
        output.appendChar('}');
    }

    @Override
    public void visitRow(RowNode node) {
        // Children are rendered in iteration order. The finally block disposes the iterator when
        // it is Disposable, even if rendering a child throws.
        Iterator<Node2> iterator = node.iterator();

        try {
            while (iterator.hasNext()) {
                Node2 obj = iterator.next();

                renderNode(obj);
            }
        } finally {
            if (TypeChecks.implementsInterface(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public void visitText(MathElement node) {
        String s = node.getMathText();

        for (int index = 0; index < s.length(); index++) {
            // When the helper reports a match it has already written the operator, so index++
            // skips the following '='. A high surrogate is combined with the next char into one
            // code point and both chars are consumed. Every other char maps on its own.
            int indexOffset = matchCompoundOperator(s, index);

            if (indexOffset > 0) {
                index++;
            } else if (SurrogateHelper.isHighSurrogate(s.charAt(index))) {
                int code = SurrogateHelper.combineSurrogates(s.charAt(index), s.charAt(index + 1));
                output.append(CharUtil.charCodeToString(code));
                index++;
            } else {
                output.append(CharUtil.charCodeToString(s.charAt(index)));
            }
        }
    }

    @Override
    public void visitArrayMatrix(MathMatrix node) {
        // The matrix always starts on its own line: a newline is added only when the buffer is
        // non-empty and does not already end with one.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }

        output.append("\\begin{matrix}\n");

        // Cells are joined by & and rows by \\ plus a newline, so a 2x2 matrix writes "a&b\\", a
        // newline, then "c&d".
        for (int row = 0; row < node.getRowCount(); row++) {
            for (int col = 0; col < node.getColumnCount(); col++) {
                if (col > 0) {
                    output.append("&");
                }

                renderNode(node.getCell(row, col));
            }

            if (row < node.getRowCount() - 1) {
                output.append("\\\\\n");
            }
        }

        output.append("\n\\end{matrix}\n");
    }

    @Override
    public void visitLargeOperator(MathCharacter node) {
        // Index 1 requests \limits and index 2 requests \nolimits. Integrals only honour limits
        // and the n-ary operators only honour noLimits, while \sum takes neither. Only the first
        // character is examined, and code 0 is written as a plain \int.
        boolean limits = node.getIndex() == 1;
        boolean noLimits = node.getIndex() == 2;
        String s = StringUtil.takeChars(node.getCharacter(), 1);

        switch (s.charAt(0)) {
            case '\u222C':
                output.append("\\iint");
                if (limits) {
                    output.append("\\limits");
                }
                break;
            case '\u222D':
                output.append("\\iiint");
                if (limits) {
                    output.append("\\limits");
                }
                break;
            case '\u222E':
                output.append("\\oint");
                if (limits) {
                    output.append("\\limits");
                }
                break;
            case '\u222F':
                output.append("\\oiint");
                if (limits) {
                    output.append("\\limits");
                }
                break;
            case '\u2230':
                output.append("\\oiiint ");
                if (limits) {
                    output.append("\\limits");
                }
                break;
            case '\u22C0':
                output.append("\\bigwedge");
                if (noLimits) {
                    output.append("\\nolimits");
                }
                break;
            case '\u22C1':
                output.append("\\bigvee");
                if (noLimits) {
                    output.append("\\nolimits");
                }
                break;
            case '\u22C2':
                output.append("\\bigcap");
                if (noLimits) {
                    output.append("\\nolimits");
                }
                break;
            case '\u22C3':
                output.append("\\bigcup");
                if (noLimits) {
                    output.append("\\nolimits");
                }
                break;
            case '\u220F':
                output.append("\\prod");
                if (noLimits) {
                    output.append("\\nolimits");
                }
                break;
            case '\u2211':
                output.append("\\sum");
                break;
            case 0:
                output.append("\\int");
                if (limits) {
                    output.append("\\limits");
                }
                break;
            default:
                output.append(StringUtil.format("\\text{{(Unknown operator code 0x{0:X}) }}",
                        (int) s.charAt(0)));
                break;
        }

        // Both script groups are always written. A missing limit becomes "{}", giving "_{{}}".
        // The upper node holds the subscript and the lower node the superscript, as
        // ObjectConverter.toPair reads them.
        output.append("_{");
        this.renderNode(node.getUpper());
        output.append("}^{");
        this.renderNode(node.getLower());
        output.appendChar('}');
        // The operand follows the complete operator with its limits.
        this.renderNode(node.getBase());
    }

    @Override
    public void visitRadical(RadicalElement node) {
        // The index is dropped only when there is no denominator and the node is fixed. A null
        // denominator on a non-fixed node reaches renderNode and yields \sqrt[{}]{...}.
        boolean noIndex = node.getDenominator() == null && node.isFixed();

        output.append("\\sqrt");

        if (noIndex) {
            output.appendChar('{');
            this.renderNode(node.getNumerator());
            output.appendChar('}');
        } else {
            output.appendChar('[');
            this.renderNode(node.getDenominator());
            output.appendChar(']');
            output.appendChar('{');
            this.renderNode(node.getNumerator());
            output.appendChar('}');
        }
    }

    @Override
    public void visitSubSupBase(TwoOperandElement node) {
        // The base comes first and the first operand becomes the subscript, unlike visitSuperSub,
        // which writes its scripts before the base.
        this.renderNode(node.getBase());
        output.append("_{");
        this.renderNode(node.getFirst());
        output.appendChar('}');
        output.append("^{");
        this.renderNode(node.getSecond());
        output.appendChar('}');
    }

    @Override
    public void visitSubscript(UnderbarElement node) {
        renderNode(node.getBase());
        output.append("_{");
        renderNode(node.getSubscript());
        output.appendChar('}');
    }

    @Override
    public void visitSuperscript(OverbarElement node) {
        renderNode(node.getBase());
        output.append("^{");
        renderNode(node.getSuperscript());
        output.appendChar('}');
    }

    @Override
    public void visitEmpty(EmptyNode node) {
    }

    /**
     * The cast runs before the null check, which Java allows for null, but a non-null node that is
     * not an ElementNode throws ClassCastException. Null becomes "{}" so a missing operand still
     * leaves a balanced, empty LaTeX group.
     */
    public void renderNode(Node2 node) {
        ElementNode element = (ElementNode) node;

        if (node == null) {
            output.append("{}");
        } else {
            element.accept(this);
        }
    }

    @Override
    public void visitUnknown(MathPhantom baseElement) {
    }

    /**
     * Returns 1 when it treats the char at i and the '=' after it as one token, so the caller
     * skips one extra char. Only '+', '-' and U+2212 write a \mathrel form, and any other char
     * matched this way is dropped from the output. A return of 0 means nothing was written.
     */
    private int matchCompoundOperator(String s, int i) {
        if ((i > s.length() - 1) && s.charAt(i + 1) == '=') {
            if (s.charAt(i) == '+') {
                output.append("\\mathrel{+}=");
            }

            if (s.charAt(i) == '-' || s.charAt(i) == '\u2212') {
                output.append("\\mathrel{-}=");
            }

            return 1;
        } else {
            return 0;
        }
    }
}
