package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

/**
 * Encoder/decoder for single fields. Can have variable implementation depending
 * upon encoding. Main purpose is to have incapsulated conversion operations, but
 * substitutable if needed
 */
public interface FieldDecoder {

    /**
     * Checks if the field is empty
     *
     * @param intermediate      Intermediate (parameters) object representation of the entity
     * @param column            Column index (in case of ascii intermediate) or field number
     *                              (in case of binary intermediate)
     * @param checkWhiteSpaces  If set to <c>true</c>, string parameters are considered empty
     *                              if they only contain white spaces. If set to <c>false</c>,
     *                              only completely empty fields are considered empty
     * @return <c>true</c> if the field is empty, <c>false</c> otherwise.
     */
    boolean isFieldEmpty(IntermediateForm intermediate, int column, boolean checkWhiteSpaces);

    /**
     * Returns string fragment from the intermediate entity representation
     *
     * @param entity Optimized (string or binary) string from the intermediate
     *                   entity representation
     * @param sfn             Field number to analyze
     * @return Desired string fragment from the intermediate entity representation
     */
    String getStringField(IntermediateForm entity, int sfn);

    /**
     * Returns integer parameter from the intermediate form
     *
     * @param entity  Intermediate form to access
     * @param sfn  Field number to analyze
     * @return Integer number as specified
     */
    int getIntField(IntermediateForm entity, int sfn);

    /**
     * Returns real parameter from the intermediate form
     *
     * @param entity    Intermediate form to access
     * @param sfn      Field number to analyze
     * @return Real number as specified
     */
    double getRealField(IntermediateForm entity, int sfn);

    /**
     * Unpacks strings saved with the packing utility
     *
     * @param str Packed string
     * @return Set of strings
     */
    String[] unpackStrings(String str);
}
