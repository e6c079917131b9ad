/*
 * Picks how to produce the result from the form field's kind: kinds 0 and 1 use the default text,
 * 3 and 4 copy a referenced field's result text, 5 formats a number, and other kinds give null.
 * Text results are built with the false flag, and placeholder results wrap a block of character
 * nodes. updateIndex registers the form field's bookmark, and resolveSymbol builds the placeholder
 * block when asked for the placeholder text.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

/**
 * Builds its result from the form field data: the stored text, the result of a referenced field or
 * a formatted number, cut to the form field's maximum length. Without a value, a placeholder block
 * is produced.
 */
public class ResultTextField extends FieldBase
{
    @Override
    final FieldResult buildResult() throws Exception {
        final FormFieldData formField = this.getContext().getFormFieldData();
        if (formField == null) {
            return null;
        }
        switch (formField.getKind()) {
            case 0:
            case 1: {
                final String defaultText = formField.getDefaultText();
                if (!StringFormatter.isNullOrEmpty(defaultText)) {
                    return new FieldValueResult(this, truncate(defaultText, formField.getMaxLength()), false);
                }
                return this.buildPlaceholderResult(formField);
            }
            case 3:
            case 4: {
                // Without a reference the kind falls back to the placeholder, before getField is
                // called.
                if (this.getUpdateState().getReference() == null) {
                    return this.buildPlaceholderResult(formField);
                }
                final String text = truncate(this.getUpdateState().getReference().getField().getResultText(), formField.getMaxLength());
                return new FieldValueResult(this, text, false);
            }
            case 5: {
                // Only a reference whose field is a ReferenceField is evaluated; other reference
                // types leave the first argument text as the source.
                final ReferenceField referenceField = (this.getUpdateState().getReference() != null) ? TypeCast.as(this.getUpdateState().getReference().getField(), ReferenceField.class) : null;
                String g = this.getFieldCode().getArgument(0, true, true);
                double n = Double.NaN;
                if (referenceField != null) {
                    final DocumentNode evaluateValue = referenceField.evaluateValue();
                    if (evaluateValue instanceof ErrorValue) {
                        return this.buildPlaceholderResult(formField);
                    }
                    if (evaluateValue instanceof RenderTarget) {
                        n = evaluateValue.toDouble();
                    }
                    else if (evaluateValue instanceof StringValue) {
                        g = evaluateValue.getText();
                    }
                }
                // The argument is parsed only when no RenderTarget gave a number. For example,
                // argument "12" with no reference parses to 12 and is then formatted with the form
                // field's number format.
                if (Double.isNaN(n)) {
                    n = NumberFormatter2.parse(g);
                }
                if (!Double.isNaN(n)) {
                    // Bits 0x1 and 0x2 are always added to the document's number format flags for
                    // this formatting.
                    g = NumberFormatter2.format(n, formField.getNumberFormat(), this.getContext().getDocument().getDrawingState().getNumberFormatFlags() | 0x1 | 0x2);
                }
                return new FieldValueResult(this, g, false);
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * Each character of the truncated placeholder text becomes its own character node, and the
     * result spans the first to the last node.
     */
    private ChartNode buildPlaceholderBlock(final int n) {
        final String b = truncate(FormFieldData.PLACEHOLDER_TEXT, n);
        final BlockNode2 blockNode2 = new BlockNode2(this.getContext().getDocumentBase());
        for (int i = 0; i < b.length(); ++i) {
            blockNode2.append(new CharacterNode(this.getContext().getDocumentBase(), b.charAt(i), new ChangeEvent()));
        }
        return new ChartNode(blockNode2.getFirstNode(), blockNode2.getLastNode());
    }
    
    private FieldValueResult buildPlaceholderResult(final FormFieldData formField) {
        return new FieldValueResult(this, new NodeAdapter(this.buildPlaceholderBlock(formField.getMaxLength())));
    }
    
    /**
     * Returns s unchanged when it is null or empty, when n is zero or negative, or when n is at
     * least the length. So ("abcdef", 3) gives "abc", while n of 0 means no limit.
     */
    private static String truncate(final String s, final int n) {
        if (StringFormatter.isNullOrEmpty(s)) {
            return s;
        }
        if (n <= 0) {
            return s;
        }
        if (n >= s.length()) {
            return s;
        }
        return s.substring(0, 0 + n);
    }
    
    /**
     * Does nothing when there is no form field or it has no bookmark.
     */
    @Override
    final void updateIndex() {
        final FormFieldData formField = this.getContext().getFormFieldData();
        if (formField == null) {
            return;
        }
        final Bookmark bookmark = formField.getBookmark();
        if (bookmark == null) {
            return;
        }
        this.getContext().addBookmark(bookmark);
    }
    
    @Override
    final SymbolResult resolveSymbol(final String s) {
        if (!StringFormatter.areEqual(s, FormFieldData.PLACEHOLDER_TEXT)) {
            return super.resolveSymbol(s);
        }
        // Asks for length 0, which truncate treats as no limit, so the full placeholder text is
        // used.
        return new BlockSymbolResult(this, this.buildPlaceholderBlock(0));
    }
}
