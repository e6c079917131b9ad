package com.belvovio.comparison.internal.layout5;

class FormulaRendererFactory implements Factories.Factory {
    private final DocumentContext context;

    /**
     * @param context Document context given to every created text run.
     */
    public FormulaRendererFactory(DocumentContext context) {
        this.context = context;
    }

    public final TextRun create12(DocumentContext context) {
        return new TextRun(this.context);
    }

    /**
     * @param documentLoaded If set to <code>true</code>, a read-only text run is created.
     * @return The created text run.
     */
    final TextRun createForMode(final boolean documentLoaded) {
        if (documentLoaded) {
            return new BoldWriter(null, context);
        }
        return new TextRun(context);
    }

    @Override
    public Object create(DocumentContext context) {
        return create12(context);
    }

    /**
     * Text run that always reports itself as read-only.
     */
    private static final class BoldWriter extends TextRun {
        BoldWriter(String text, DocumentContext context) {
            super(text, context);
            storeTypedProperty(String.class, PropertyNames.fixedText.getKey(), StringHelper2.formatValue(EmptyText.getValue()));
        }

        @Override
        public boolean isReadOnly() {
            return true;
        }
    }
}
