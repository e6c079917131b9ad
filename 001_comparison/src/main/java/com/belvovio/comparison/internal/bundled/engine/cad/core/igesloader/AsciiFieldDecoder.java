package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

import com.belvovio.comparison.internal.bundled.engine.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.bundled.engine.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Every method checks its arguments in the same order: null, then column range, then whether the
 * form is an AsciiIntermediateForm. A non-ASCII form with a bad column therefore gets the
 * out-of-range exception.
 */
class AsciiFieldDecoder implements FieldDecoder {

    /**
     * Returns signed integer value of the given field
     *
     * @param intermediate Parameters intermediate form, which will be analyzed
     * @param column       Column parameter index
     * @return Integer number as specified
     */
    @Override
    public final int getIntField(IntermediateForm intermediate, int column) {
        if (intermediate == null) {
            throw (new ArgumentNullException2("intermediate",
                    "FieldDecoderAscii.GetIntField(): Null intermediate form provided"));
        }

        // Valid columns run from 0 to getFieldCount() - 1. For example, with five fields, columns
        // 0 to 4 are accepted. The reported parameter name is "fieldNumber".
        if ((intermediate.getFieldCount() <= column) || (column < 0)) {
            throw (new ArgumentOutOfRangeException2(
                    "fieldNumber",
                    "FieldDecoderAscii.GetIntField(): Field number is out of range for this intermediate form"));
        }

        if (!TypeUtils.isInstance(intermediate,
                AsciiIntermediateForm.class)) {
            throw (new ArgumentException2(
                    "FieldDecoderAscii.GetIntField(): Intermediate form is not of IIntermediateRepAscii type",
                    "intermediate"));
        }

        // Empty or unparsable text gives whatever integerFromField returns. Use isFieldEmpty to
        // tell a missing value apart from a real zero.
        return AsciiDecodingHelper.integerFromField(((AsciiIntermediateForm) intermediate).getField(column));
    }

    /**
     * Returns real value of the given field
     *
     * @param intermediate Parameters intermediate form, which will be analyzed
     * @param column       Column parameter index
     * @return Real number as specified
     */
    @Override
    public final double getRealField(IntermediateForm intermediate, int column) {
        if (intermediate == null) {
            throw (new ArgumentNullException2("intermediate",
                    "FieldDecoderAscii.GetRealField(): Null intermediate form provided"));
        }

        if ((intermediate.getFieldCount() <= column) || (column < 0)) {
            throw (new ArgumentOutOfRangeException2(
                    "fieldNumber",
                    "FieldDecoderAscii.GetRealField(): Field number is out of range for this intermediate form"));
        }

        if (!TypeUtils.isInstance(intermediate,
                AsciiIntermediateForm.class)) {
            throw (new ArgumentException2(
                    "FieldDecoderAscii.GetRealField(): Intermediate form is not of IIntermediateRepAscii type",
                    "intermediate"));
        }

        // A 'D' exponent is accepted. Empty or unparsable text reads as 0.0.
        return AsciiDecodingHelper.realFromField(((AsciiIntermediateForm) intermediate).getField(column));
    }

    /*
     * Returns string field string. May be a copy of the original string
     *
     * @param intermediate Parameters intermediate form, which will be analyzed
     *
     * @param column Column parameter index
     *
     * @return String as specified
     */
    @Override
    public final String getStringField(IntermediateForm intermediate, int column) {
        if (intermediate == null) {
            throw (new ArgumentNullException2("intermediate",
                    "FieldDecoderAscii.GetStringField(): Null intermediate form provided"));
        }

        if ((intermediate.getFieldCount() <= column) || (column < 0)) {
            throw (new ArgumentOutOfRangeException2(
                    "fieldNumber",
                    "FieldDecoderAscii.GetStringField(): Field number is out of range for this intermediate form"));
        }

        if (!TypeUtils.isInstance(intermediate,
                AsciiIntermediateForm.class)) {
            throw (new ArgumentException2(
                    "FieldDecoderAscii.GetStringField(): Intermediate form is not of IIntermediateRepAscii type",
                    "intermediate"));
        }

        // The field text is returned exactly as stored, with no trimming or Hollerith handling.
        return AsciiDecodingHelper.identityString(((AsciiIntermediateForm) intermediate).getField(column));
    }

    /**
     * Checks the field to be empty
     *
     * @param intermediate      Parameters intermediate form, which will be analyzed
     * @param column            Column parameter index
     * @param checkWhiteSpaces  If set to <c>true</c>, checks the field for being completely filled with white spaces
     * @return <c>true</c> if field is empty, <c>false</c> otherwise
     */
    @Override
    public final boolean isFieldEmpty(IntermediateForm intermediate, int column, boolean checkWhiteSpaces) {
        if (intermediate == null) {
            throw (new ArgumentNullException2("intermediate",
                    "FieldDecoderAscii.IsFieldEmpty(): Null intermediate form provided"));
        }

        if ((intermediate.getFieldCount() <= column) || (column < 0)) {
            throw (new ArgumentOutOfRangeException2(
                    "fieldNumber",
                    "FieldDecoderAscii.IsFieldEmpty(): Field number is out of range for this intermediate form"));
        }

        if (!TypeUtils.isInstance(intermediate,
                AsciiIntermediateForm.class)) {
            throw (new ArgumentException2(
                    "FieldDecoderAscii.IsFieldEmpty(): Intermediate form is not of IIntermediateRepAscii type",
                    "intermediate"));
        }

        String str = ((AsciiIntermediateForm) intermediate).getField(column);

        // A null or "" field is always empty. A field such as "   " counts as empty only when
        // checkWhiteSpaces is set.
        if (StringUtils.isNullOrEmpty(str)) {
            return true;
        }

        if (checkWhiteSpaces) {
            return StringUtils.isNullOrEmpty(StringUtils.trim(str));
        } else {
            return false;
        }
    }

    /**
     * Unpacks strings saved with the packing utility
     *
     * @param value Packed string
     * @return Set of strings
     */
    @Override
    public final String[] unpackStrings(String value) {
        // The reported parameter name is "packed", as in AsciiDecodingHelper.
        if (value == null) {
            throw (new ArgumentNullException2("packed",
                    "FieldDecoderAscii.UnpackStrings(): Null string set provided"));
        }

        return AsciiDecodingHelper.unpackStrings(value);
    }
}
