/*
 * Defines an exception that carries a numeric code together with a name and message chosen from
 * that code. The constructor stores the raw code and passes the result of TypeUtils.castToInt to
 * initialize. That method's switch picks the matching name and message text. getMessage returns
 * the stored message rather than the superclass one. ERROR_NAMES holds a KeyIndex built from
 * twenty-two error names.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.ported.core.engine.html.exceptions.ParseException2;
import com.belvovio.comparison.internal.ported.core.engine.html.util.KeyIndex;
import com.belvovio.comparison.internal.ported.core.engine.html.util.TypeUtils;

public class DomException extends ParseException2 {
    /**
     * Keeps the code exactly as passed, before the castToInt conversion.
     */
    private int code;
    private String name;
    /**
     * Filled only by initialize; getMessage reads this field.
     */
    private String message;
    private static final KeyIndex ERROR_NAMES = new KeyIndex("IndexSizeError", "HierarchyRequestError", "WrongDocumentError", "InvalidCharacterError", "NoModificationAllowedError", "NotFoundError", "NotSupportedError", "InvalidStateError", "SyntaxError", "InvalidModificationError", "NamespaceError", "InvalidAccessError", "SecurityError", "NetworkError", "AbortError", "URLMismatchError", "QuotaExceededError", "TimeoutError", "InvalidNodeTypeError", "DataCloneError", "EncodingError", "NotReadableError");

    /**
     * For example, new DomException(9), as DomConfiguration.setParameter throws, reaches case 9
     * and yields NotSupportedError with "The operation is not supported."
     */
    public DomException(int code) {
        this.code = code;
        this.initialize(TypeUtils.castToInt(code, 8));
    }

    /**
     * Returns null when the switch found no case for the code.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    /**
     * Fills name and message from a fixed table of codes; the sequence has gaps.
     */
    private void initialize(int errorCode) {
        // Switch values with no case, such as 2, 6, 10, 16, 17 or anything above 25, change
        // nothing, so name and message stay null.
        switch (errorCode) {
            case 1:
                this.name = "IndexSizeError";
                this.message = "The index is not in the allowed range.";
                break;
            case 3:
                this.name = "HierarchyRequestError";
                this.message = "The operation would yield an incorrect node tree.";
                break;
            case 4:
                this.name = "WrongDocumentError";
                this.message = "The object is in the wrong document.";
                break;
            case 5:
                this.name = "InvalidCharacterError";
                this.message = "The string contains invalid characters.";
                break;
            case 7:
                this.name = "NoModificationAllowedError";
                this.message = "The object can not be modified.";
                break;
            case 8:
                this.name = "NotFoundError";
                this.message = "The object can not be found here.";
                break;
            case 9:
                this.name = "NotSupportedError";
                this.message = "The operation is not supported.";
                break;
            case 11:
                this.name = "InvalidStateError";
                this.message = "The object is in an invalid state.";
                break;
            case 12:
                this.name = "SyntaxError";
                this.message = "The string did not match the expected pattern.";
                break;
            case 13:
                this.name = "InvalidModificationError";
                this.message = "The object can not be modified in this way.";
                break;
            case 14:
                this.name = "NamespaceError";
                this.message = "The operation is not allowed by Namespaces in XML.";
                break;
            case 15:
                this.name = "InvalidAccessError";
                this.message = "The object does not support the operation or argument.";
                break;
            case 18:
                this.name = "SecurityError";
                this.message = "The operation is insecure.";
                break;
            case 19:
                this.name = "NetworkError";
                this.message = "A network error occurred.";
                break;
            case 20:
                this.name = "AbortError";
                this.message = "The operation was aborted.";
                break;
            case 21:
                this.name = "UrlMismatchError";
                this.message = "The given URL does not match another URL.";
                break;
            case 22:
                this.name = "QuotaExceededError";
                this.message = "The quota has been exceeded.";
                break;
            case 23:
                this.name = "TimeoutError";
                this.message = "The operation timed out.";
                break;
            case 24:
                this.name = "InvalidNodeTypeError";
                this.message = "The supplied node is incorrect or has an incorrect ancestor for this operation";
                break;
            // As the last case it needs no break, since control leaves the switch anyway.
            case 25:
                this.name = "DataCloneError";
                this.message = "The object can not be cloned.";
        }

    }
}
