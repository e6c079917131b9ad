/*
 * Holds a fixed set of tagged-PDF error message templates as constants of a class with a private
 * constructor, so no codes can be added from outside. Each template may contain numbered
 * placeholders such as {0} and {1}. toString returns the template unchanged, while getMessage
 * fills the placeholders in.
 */
package com.belvovio.comparison.internal.c.a.pd.exceptions;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

/**
 * Lists the Exception codes for TaggedPdf
 *
 */
public final class TaggedPdfExceptionCode {

    /**
     * The raw template, including any unfilled placeholders.
     */
    private final String message;

    /**
     * Private, so the constants declared in this class are the only instances.
     */
    private TaggedPdfExceptionCode(String message) {
        this.message = message;
    }

    /**
     * Expects two arguments: the element being appended and the element that would receive it.
     */
    public static final TaggedPdfExceptionCode Element_AppendingImpossible = new TaggedPdfExceptionCode("Appending structure element {0} into structure element {1} is impossible");

    public static final TaggedPdfExceptionCode Element_ElementAlreadyAppended = new TaggedPdfExceptionCode("Element {0} already appended");

    public static final TaggedPdfExceptionCode RoleMap_StandardStructureTypeCanNotBeRemapped = new TaggedPdfExceptionCode("Standard structure type {0} can't be remapped");

    public static final TaggedPdfExceptionCode RoleMap_NonStandardStructureTypeAlreadyMapped = new TaggedPdfExceptionCode("Non-standard structure type {0} has already mapped on standard type {1}");

    public static final TaggedPdfExceptionCode StructureAttribute_AttributeCollectionIsAbsent = new TaggedPdfExceptionCode("Attribute collection of structure element is absent");

    public static final TaggedPdfExceptionCode StructureAttribute_AttributeOwnerMustBe = new TaggedPdfExceptionCode("Attribute owner is '{0}'. But must be '{1}'");

    public static final TaggedPdfExceptionCode StructureAttribute_DoesntAllowValue = new TaggedPdfExceptionCode("For attribute {0} doesn't allow to set {1} value");

    public static final TaggedPdfExceptionCode StructureAttribute_ArrayMustContainXElements = new TaggedPdfExceptionCode("Array must contain {0} elements");

    public static final TaggedPdfExceptionCode StructureAttribute_ValueWasNotInitialized = new TaggedPdfExceptionCode("Attribute value was not initialized");

    public static final TaggedPdfExceptionCode StructureElement_StructureElementIdCanNotBeNullOrEmpty = new TaggedPdfExceptionCode("Structure element ID can not be null or empty");

    /**
     * Expects one argument, the duplicate ID, which is placed inside the quotes.
     */
    public static final TaggedPdfExceptionCode StructureElement_StructureElementWithIdAlreadyExists = new TaggedPdfExceptionCode("Structure element with ID='{0}' already exists");

    /**
     * Get exception message
     *
     * @return Exception message
     */
    @Override
    public String toString() {
        // Returns the template with its placeholders left in, for example "Element {0} already
        // appended".
        return message;

    }

    /**
     * Get exception message with placeholders
     *
     * @return Exception message
     */
    public final String getMessage(String... params) {
        // Passes the arguments to StringHelper.format, so params[0] fills {0} and params[1] fills
        // {1}; the cast spreads the String array as the format arguments.
        return StringHelper.format(message, (Object[]) params);

    }

}
