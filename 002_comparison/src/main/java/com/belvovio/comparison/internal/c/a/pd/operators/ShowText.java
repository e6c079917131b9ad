/*
 * Models the operator printed as "Tj". It holds either plain text or text already encoded with a
 * font. Encoded text takes precedence in toString and toCommand. Plain text is turned into a hex
 * string through PdfObjectFactory when the command is built. fromCommand reads the text back from
 * the first operand's string object.
 */
package com.belvovio.comparison.internal.c.a.pd.operators;

import com.belvovio.comparison.internal.c.a.pd.Font;
import com.belvovio.comparison.internal.c.a.pd.IOperatorSelector;
import com.belvovio.comparison.internal.c.a.pd.InternalHelper;
import com.belvovio.comparison.internal.c.a.pd.Operator;
import com.belvovio.comparison.internal.c.a.pd.exceptions.IncorrectFontUsageException;
import com.belvovio.comparison.internal.c.a.pd.internal.command.OperatorCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.textshowing.TextShowCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EncodedText;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineHexString;
import com.belvovio.comparison.internal.pdf.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.factory.PdfObjectFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

public class ShowText extends TextShowOperator {
    private String text;
    /**
     * Set only by the font constructor or setEncodedText; when non-null it overrides text for
     * output.
     */
    private EncodedText encodedText;

    @Override
    public String getText() {
        return text;
    }

    /**
     * Stores the encoded text and passes null operator data for this operator to InternalHelper.
     */
    void setEncodedText(EncodedText encodedText) {
        this.encodedText = encodedText;
        InternalHelper.setOperatorData((Operator) this, (byte[]) null);
    }

    public ShowText(int index, OperatorCommand command) {
        super(index, command);

        // The first operand's toString form becomes the text; with no operands text stays null.
        if (command.getOperandCount() > 0) {
            text = command.getOperand(0).toString();
        }
    }

    public ShowText(String text) {
        super(-1, null);
        this.text = text;
    }

    public ShowText(String text, Font font) {
        super(-1, null);

        // The font must already have an IPdfFont, otherwise IncorrectFontUsageException is thrown
        // before any encoding.
        if (font.getIPdfFont() == null) {
            throw new IncorrectFontUsageException("Font usage is incorrect. Please add the font to Resources first");
        }
        // A one-element array lets encodeText hand the result back through ptr[0].
        EncodedText[] ptr = new EncodedText[]{encodedText};

        font.getIPdfFont().encodeText(text, ptr);

        // Only encodedText is set on this path; text stays null, so getText returns null here.
        encodedText = ptr[0];
    }

    public ShowText() {
        super(-1, null);
    }

    @Override
    public void accept(IOperatorSelector visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // Encoded text is printed as is; otherwise the plain text is wrapped as "(text) Tj" after
        // formatValue.
        if (encodedText != null) {
            return encodedText.toString();
        }
        return StringHelper.format("({0}) Tj", formatValue(text));
    }

    @Override
    protected OperatorCommand toCommand() {
        // Precedence is encoded text first, then plain text, and an empty TextShowCommand when
        // neither is set.
        if (encodedText != null) {
            return new TextShowCommand(encodedText);
        }

        if (text != null) {
            // The factory result must be an EngineHexString for this cast to succeed.
            EngineHexString hexString = (EngineHexString) PdfObjectFactory.createString(text, getTrailerable());

            return new TextShowCommand(hexString);
        }

        return new TextShowCommand();
    }

    @Override
    protected void fromCommand(OperatorCommand command) {
        if (command.getOperandCount() > 0) {
            // The operand's object must be a PdfObject; its string object's value becomes the text
            // before the superclass processes the command.
            PdfObject engineObject = (PdfObject) command.getOperand(0).getObject();
            text = engineObject.getStringObject().getValue();
        }

        super.fromCommand(command);
    }
}
