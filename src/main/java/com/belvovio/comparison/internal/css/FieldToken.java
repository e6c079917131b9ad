package com.belvovio.comparison.internal.css;

final class FieldToken {
    /**
     * Delimiter character that separates different field tokens.
     */
    private char delimiter;
    /**
     * Field token label.
     */
    private String label;
    /**
     * Flag indicating that the token is required.
     */
    private boolean required;

    /**
     * Initializes a new field token.
     *
     * @param delimiter The field token delimiter.
     * @param label The field token label.
     * @param required The field token required.
     */
    FieldToken(char delimiter, String label, boolean required) {
        // These fields are set only here and have no setters, so a token never changes after
        // construction.
        this.delimiter = delimiter;
        this.label = label;
        this.required = required;
    }

    /**
     * Gets the field token delimiter.
     */
    final char getDelimiter() {
        return this.delimiter;
    }

    /**
     * Gets the field token label.
     */
    final String getLabel() {
        return this.label;
    }

    /**
     * Gets the field token required.
     */
    final boolean isRequired() {
        return this.required;
    }
}
