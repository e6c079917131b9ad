/*
 * Defines an exception that carries a numeric DOM error code and a name alongside the message held
 * by DOMBaseException. The public int constants list the codes callers can pass. Every constructor
 * ends in either the three-argument or the four-argument form. That form hands the message (and
 * any cause) to the superclass, then stores the code and name through private setters. Because
 * those setters are private and called only from constructors, code and name are fixed once the
 * object is built. The annotations on each member map it to a DOM-facing name and to documentation
 * metadata, and they have no effect on the values.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMBaseException;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.Exported;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PropertyAttribute;

/**
* Exception raised for DOM errors, identified by a numeric code and a name.
*/
@DOMNameAttribute(name = "DOMException")
@Exported
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "T:Aspose.Html.Dom.DOMException")
public class DOMException extends DOMBaseException
{

    /**
     * The constants are declared in alphabetical order of name, not by value. Across all 27, the
     * values 1 through 25 each appear exactly once, and the last two are 51 and 52. None of them
     * is 0, the code that the message-only and name-plus-message constructors store. When adding a
     * constant, pick an unused value so that a code still maps to a single name.
     */
    @Exported
    @DOMNameAttribute("ABORT_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.ABORT_ERR")
    public static final int ABORT_ERR = 20;
    @Exported
    @DOMNameAttribute("DATA_CLONE_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.DATA_CLONE_ERR")
    public static final int DATA_CLONE_ERR = 25;
    @Exported
    @DOMNameAttribute("DOMSTRING_SIZE_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.DOMSTRING_SIZE_ERR")
    public static final int DOMSTRING_SIZE_ERR = 2;
    @Exported
    @DOMNameAttribute("HIERARCHY_REQUEST_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.HIERARCHY_REQUEST_ERR")
    public static final int HIERARCHY_REQUEST_ERR = 3;
    @Exported
    @DOMNameAttribute("INDEX_SIZE_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.INDEX_SIZE_ERR")
    public static final int INDEX_SIZE_ERR = 1;
    @Exported
    @DOMNameAttribute("INUSE_ATTRIBUTE_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.INUSE_ATTRIBUTE_ERR")
    public static final int INUSE_ATTRIBUTE_ERR = 10;
    @Exported
    @DOMNameAttribute("INVALID_ACCESS_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.INVALID_ACCESS_ERR")
    public static final int INVALID_ACCESS_ERR = 15;
    @Exported
    @DOMNameAttribute("INVALID_CHARACTER_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.INVALID_CHARACTER_ERR")
    public static final int INVALID_CHARACTER_ERR = 5;
    /**
     * This value and TYPE_ERR sit apart from the contiguous 1 to 25 run, so code that assumes
     * codes are at most 25 would miss them.
     */
    @Exported
    @DOMNameAttribute("INVALID_EXPRESSION_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.INVALID_EXPRESSION_ERR")
    public static final int INVALID_EXPRESSION_ERR = 51;
    @Exported
    @DOMNameAttribute("INVALID_MODIFICATION_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.INVALID_MODIFICATION_ERR")
    public static final int INVALID_MODIFICATION_ERR = 13;
    @Exported
    @DOMNameAttribute("INVALID_NODE_TYPE_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.INVALID_NODE_TYPE_ERR")
    public static final int INVALID_NODE_TYPE_ERR = 24;
    @Exported
    @DOMNameAttribute("INVALID_STATE_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.INVALID_STATE_ERR")
    public static final int INVALID_STATE_ERR = 11;
    @Exported
    @DOMNameAttribute("NAMESPACE_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.NAMESPACE_ERR")
    public static final int NAMESPACE_ERR = 14;
    @Exported
    @DOMNameAttribute("NETWORK_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.NETWORK_ERR")
    public static final int NETWORK_ERR = 19;
    @Exported
    @DOMNameAttribute("NOT_FOUND_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.NOT_FOUND_ERR")
    public static final int NOT_FOUND_ERR = 8;
    @Exported
    @DOMNameAttribute("NOT_SUPPORTED_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.NOT_SUPPORTED_ERR")
    public static final int NOT_SUPPORTED_ERR = 9;
    @Exported
    @DOMNameAttribute("NO_DATA_ALLOWED_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.NO_DATA_ALLOWED_ERR")
    public static final int NO_DATA_ALLOWED_ERR = 6;
    @Exported
    @DOMNameAttribute("NO_MODIFICATION_ALLOWED_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.NO_MODIFICATION_ALLOWED_ERR")
    public static final int NO_MODIFICATION_ALLOWED_ERR = 7;
    @Exported
    @DOMNameAttribute("QUOTA_EXCEEDED_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.QUOTA_EXCEEDED_ERR")
    public static final int QUOTA_EXCEEDED_ERR = 22;
    @Exported
    @DOMNameAttribute("SECURITY_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.SECURITY_ERR")
    public static final int SECURITY_ERR = 18;
    @Exported
    @DOMNameAttribute("SYNTAX_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.SYNTAX_ERR")
    public static final int SYNTAX_ERR = 12;
    @Exported
    @DOMNameAttribute("TIMEOUT_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.TIMEOUT_ERR")
    public static final int TIMEOUT_ERR = 23;
    /**
     * This is the largest value among the constants.
     */
    @Exported
    @DOMNameAttribute("TYPE_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.TYPE_ERR")
    public static final int TYPE_ERR = 52;
    @Exported
    @DOMNameAttribute("TYPE_MISMATCH_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.TYPE_MISMATCH_ERR")
    public static final int TYPE_MISMATCH_ERR = 17;
    @Exported
    @DOMNameAttribute("URL_MISMATCH_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.URL_MISMATCH_ERR")
    public static final int URL_MISMATCH_ERR = 21;
    @Exported
    @DOMNameAttribute("VALIDATION_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.VALIDATION_ERR")
    public static final int VALIDATION_ERR = 16;
    @Exported
    @DOMNameAttribute("WRONG_DOCUMENT_ERR")
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "F:Aspose.Html.Dom.DOMException.WRONG_DOCUMENT_ERR")
    public static final int WRONG_DOCUMENT_ERR = 4;
    /**
     * Holds the code given at construction and is written only through setCode, which only the
     * constructors call. It is 0 when the object was built through either of the first two
     * constructors.
     */
    private int auto_Code;
    /**
     * Holds the name given at construction, unchecked and possibly null. The message-only
     * constructor supplies "UnknownError" here.
     */
    private String auto_Name;

    /**
    Gets the DOMException code.

    **/
    @Exported
    @PropertyAttribute
    @DOMNameAttribute(name = "code")
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "P:Aspose.Html.Dom.DOMException.Code")
    public final int getCode()
    {
        // Returns the stored code unchanged. A result of 0 means no specific code was supplied,
        // since no constant has that value. For example, new DOMException("x", "y").getCode()
        // returns 0.
        return auto_Code;
    }

    /**
    Sets the DOMException code.

    **/
    @Exported
    @PropertyAttribute
    @DOMNameAttribute(name = "code")
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "P:Aspose.Html.Dom.DOMException.Code")
    private void setCode(int value)
    {
        // The value is stored without any range check, so a negative number or one matching no
        // constant is kept exactly as passed. Making this setter public would let callers change
        // the code after the exception has been thrown.
        auto_Code = value;
    }

    /**
    Gets exception message.

    **/
    @Override
    @Exported
    @PropertyAttribute
    @NodeProperty
    @DOMNameAttribute(name = "message")
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "P:Aspose.Html.Dom.DOMException.Message")
    public String getMessage()
    {
        // Only delegates to the superclass, so the result is whatever message the constructor
        // passed up. The override exists to hold this member's annotations, and this class keeps
        // no separate copy of the message.
        return super.getMessage();
    }

    /**
    Gets the name of this DOMException, a string that represents the type
    of DOMException that occurred.

    **/
    @Exported
    @PropertyAttribute
    @DOMNameAttribute(name = "name")
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "P:Aspose.Html.Dom.DOMException.Name")
    public final String getName()
    {
        // The name is not derived from the code, and the two are never checked against each other.
        // For example, new DOMException(8, "Whatever", "m") returns "Whatever" here while getCode
        // returns 8, the value of NOT_FOUND_ERR.
        return auto_Name;
    }

    /**
    Sets the name of this DOMException, a string that represents the type
    of DOMException that occurred.

    **/
    @Exported
    @PropertyAttribute
    @DOMNameAttribute(name = "name")
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "origin",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "",fallbackSignature = "",sourceSignature = "P:Aspose.Html.Dom.DOMException.Name")
    private void setName(String value)
    {
        // Accepts any string, including null or empty, with no validation. Like setCode it is
        // private, so the name cannot change after construction.
        auto_Name = value;
    }

    /**
     * Use this when only a message is known. For example, new DOMException("bad state") yields
     * code 0, name "UnknownError" and message "bad state".
     */
    @Exported
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",alternativeSignature = "",orderedSignature = "M:Aspose.Html.Dom.DOMException.#ctor(#1)",signatureWithoutParams = "M:Aspose.Html.Dom.DOMException.#ctor",fallbackSignature = "",sourceSignature = "M:Aspose.Html.Dom.DOMException.#ctor(string)")
    public DOMException(String message)
    {
        // Chaining through the three-argument constructor keeps the setup in one place, so the
        // message reaches the superclass by the same path as in every other constructor.
        this(0, "UnknownError", message);
    }

    /**
     * Use this when a name is known but no numeric code. The code defaults to 0, which matches
     * none of the constants, even if the name matches one of them, such as "SYNTAX_ERR".
     */
    @Exported
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true,matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams",alternativeSignature = "",orderedSignature = "M:Aspose.Html.Dom.DOMException.#ctor(#2)",signatureWithoutParams = "M:Aspose.Html.Dom.DOMException.#ctor",fallbackSignature = "",sourceSignature = "M:Aspose.Html.Dom.DOMException.#ctor(string,string)")
    public DOMException(String name, String message)
    {
        // The name is passed through as given, so a null here becomes a null result from getName.
        this(0, name, message);
    }

    /**
     * Every other constructor except the four-argument one delegates here. Any change to how code
     * or name is stored must be made both here and in the four-argument form.
     */
    @Exported
    @ConstructorAttribute
    @DocReferenceAttribute(enabled = true,matchKind = "none| matchedAsWithoutParams",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "M:Aspose.Html.Dom.DOMException.#ctor",fallbackSignature = "",sourceSignature = "M:Aspose.Html.Dom.DOMException.#ctor(ushort,string,string)")
    public DOMException(int code, String name, String message)
    {
        // Java requires the superclass call first, so the message is stored in the base class
        // before the code and name are set. Setting them in any other order is not possible here.
        super(message);
        // The code and name setters touch separate fields and do not depend on each other, so
        // their order does not matter.
        setCode(code);
        setName(name);
    }

    /**
     * Same as the three-argument form, but also keeps an underlying exception. It does not chain
     * to the three-argument constructor, because the cause must go to the superclass in the same
     * call as the message.
     */
    @Exported
    @ConstructorAttribute
    @DocReferenceAttribute(enabled = true,matchKind = "none| matchedAsWithoutParams",alternativeSignature = "",orderedSignature = "",signatureWithoutParams = "M:Aspose.Html.Dom.DOMException.#ctor",fallbackSignature = "",sourceSignature = "M:Aspose.Html.Dom.DOMException.#ctor(ushort,string,string,Exception)")
    public DOMException(int code, String name, String message, Exception innerException)
    {
        // The cause goes to the two-argument superclass constructor together with the message. How
        // it is exposed afterwards is decided by DOMBaseException.
        super(message, innerException);
        // These two steps repeat the three-argument constructor. Keep both copies in step when
        // changing how the code or name is stored.
        setCode(code);
        setName(name);
    }
}
