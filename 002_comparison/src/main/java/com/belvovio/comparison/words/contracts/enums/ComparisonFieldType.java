package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.c.a.m.System.Enum;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Determines the field type.
 */
@Deprecated
@Public
public final class ComparisonFieldType extends Enum
{
    /**
     * Word specification: 0x00	None
     */
    public static final int FieldNone = 0x00;

    /**
     * Word specification: Not supported field. Unrecognized field type.
     */
    public static final int FieldCannotParse = 0x01;

    /**
     * Word specification: REF
     */
    public static final int FieldRefNoKeyword = 0x02;

    /**
     * Word specification: 0x03 or REFof a bookmark
     */
    public static final int FieldRef = 0x03;

    /**
     * Word specification: XE
     */
    public static final int FieldIndexEntry = 0x04;

    /**
     * Word specification: 0x05	FOOTREF, value is the index of footnote
     */
    public static final int FieldFootnoteRef = 0x05;

    /**
     * Word specification: 0x06 SET a variable
     */
    public static final int FieldSet = 0x06;

    /**
     * Word specification: 0x07 IF
     */
    public static final int FieldIf = 0x07;

    /**
     * Word specification: 0x08 INDEX, index of TC field of document
     */
    public static final int FieldIndex = 0x08;

    /**
     * Word specification: 0x09 TOCENTRY, tc field of table of contents
     */
    public static final int FieldTOCEntry = 0x09;

    /**
     * Word specification: 0x0A STYLEREF, fields of paragraphs for search
     */
    public static final int FieldStyleRef = 0x0A;

    /**
     * Word specification: 0x0B REF, Cross-reference value to a bookmark in another document
     */
    public static final int FieldRefDoc = 0x0B;

    /**
     * Word specification: 0x0C SEQ
     */
    public static final int FieldSequence = 0x0C;

    /**
     * Word specification: 0x0D TOC
     */
    public static final int FieldTOC = 0x0D;

    /**
     * Word specification: 0x0E INFO
     */
    public static final int FieldInfo = 0x0E;

    /**
     * Word specification: 0x0F Title of a document, the value is the title text
     */
    public static final int FieldTitle = 0x0F;

    /**
     * Word specification: 0x10 Subject of a document, the value is the subject text
     */
    public static final int FieldSubject = 0x10;

    /**
     * Word specification: 0x11 Author of a document, the value is the author name
     */
    public static final int FieldAuthor = 0x11;

    /**
     * Word specification: 0x12 Keyword of a document, the value is the keyword text
     */
    public static final int FieldKeyword = 0x12;

    /**
     * Word specification: 0x13 Comment of a document, the value is the comment text
     */
    public static final int FieldComments = 0x13;

    /**
     * Word specification: 0x14 Last saved by of a document, the value is the last saver name
     */
    public static final int FieldLastSavedBy = 0x14;

    /**
     * Word specification: 0x15 Created date of a document, the value is a datetime
     */
    public static final int FieldCreateDate = 0x15;

    /**
     * Word specification: 0x16 Last saved time of a document, the value is a datetime
     */
    public static final int FieldSaveDate = 0x16;

    /**
     * Word specification: 0x17 Last printed time of a document, the value is a datetime
     */
    public static final int FieldPrintDate = 0x17;

    /**
     * Word specification: 0x18 Revision number of a document, the value is a number
     */
    public static final int FieldRevisionNum = 0x18;

    /**
     * Word specification: 0x19 Edit time of a document, the value is a number
     */
    public static final int FieldEditTime = 0x19;

    /**
     * Word specification: 0x1A Count of the document pages, the value is a number
     */
    public static final int FieldNumPages = 0x1A;

    /**
     * Word specification: 0x1B Count of the document words, the value is a number
     */
    public static final int FieldNumWords = 0x1B;

    /**
     * Word specification: 0x1C Count of the charactors of a document, the value is a number
     */
    public static final int FieldNumChars = 0x1C;

    /**
     * Word specification: 0x1D File name of a document, the value is the file name text
     */
    public static final int FieldFileName = 0x1D;

    /**
     * Word specification: 0x1E template name of a document
     */
    public static final int FieldTemplate = 0x1E;

    /**
     * Word specification: 0x1F Current system date
     */
    public static final int FieldDate = 0x1F;

    /**
     * Word specification: 0x20 Current system time
     */
    public static final int FieldTime = 0x20;

    /**
     * Word specification: 0x21 PAGE
     */
    public static final int FieldPage = 0x21;

    /**
     * Word specification: 0x22 Formula
     */
    public static final int FieldFormula = 0x22;

    /**
     * Word specification: 0x23 QUOTE
     */
    public static final int FieldQuote = 0x23;

    /**
     * Word specification: 0x24 INCLUDE
     */
    public static final int FieldInclude = 0x24;

    /**
     * Word specification: 0x25 PAGEREF, Cross-reference to the page number of a bookmark
     */
    public static final int FieldPageRef = 0x25;

    /**
     * Word specification: 0x26 Bookmark field
     */
    public static final int FieldAsk = 0x26;

    /**
     * Word specification: 0x27 FILLIN
     */
    public static final int FieldFillIn = 0x27;

    /**
     * Word specification: 0x28 DATA
     */
    public static final int FieldData = 0x28;

    /**
     * Word specification: 0x29 NEXT
     */
    public static final int FieldNext = 0x29;

    /**
     * Word specification: 0x2A NEXTIF
     */
    public static final int FieldNextIf = 0x2A;

    /**
     * Word specification: 0x2B SKIPIF
     */
    public static final int FieldSkipIf = 0x2B;

    /**
     * Word specification: 0x2C Mail merge record no
     */
    public static final int FieldMergeRec = 0x2C;

    /**
     * Word specification: 0x2D Dialog exchange field
     */
    public static final int FieldDDE = 0x2D;

    /**
     * Word specification: 0x2E Dialog autoupdate exchange field
     */
    public static final int FieldDDEAuto = 0x2E;

    /**
     * Word specification: 0x2F Glossary
     */
    public static final int FieldGlossary = 0x2F;

    /**
     * Word specification: 0x30 PRINT
     */
    public static final int FieldPrint = 0x30;

    /**
     * Word specification: 0x31 Equation
     */
    public static final int FieldEquation = 0x31;

    /**
     * Word specification: 0x32 GoToButton
     */
    public static final int FieldGoToButton = 0x32;

    /**
     * Word specification: 0x33 MACRO button
     */
    public static final int FieldMacroButton = 0x33;

    /**
     * Word specification: 0x34 AutoNumOutLine, list no
     */
    public static final int FieldAutoNumOutline = 0x34;

    /**
     * Word specification: 0x35 AutoNumLgal, outline list no
     */
    public static final int FieldAutoNumLegal = 0x35;

    /**
     * Word specification: 0x36 AutoNum
     */
    public static final int FieldAutoNum = 0x36;

    /**
     * Word specification: 0x37 IMPORT
     */
    public static final int FieldImport = 0x37;

    /**
     * Word specification: 0x38 LINK
     */
    public static final int FieldLink = 0x38;

    /**
     * Word specification: 0x39 SYMBOL
     */
    public static final int FieldSymbol = 0x39;

    /**
     * Word specification: 0x3A EMBED
     */
    public static final int FieldEmbed = 0x3A;

    /**
     * Word specification: 0x3B MergeField
     */
    public static final int FieldMergeField = 0x3B;

    /**
     * Word specification: 0x3C The user name of the document the field runs in.
     */
    public static final int FieldUserName = 0x3C;

    /**
     * Word specification: 0x3D The user initials of the document the field runs in.
     */
    public static final int FieldUserInitials = 0x3D;

    /**
     * Word specification: 0x3E The user address of the document the field runs in.
     */
    public static final int FieldUserAddress = 0x3E;

    /**
     * Word specification: 0x3F BARCODE
     */
    public static final int FieldBarcode = 0x3F;

    /**
     * Word specification: 0x40 DocVariable
     */
    public static final int FieldDocVariable = 0x40;

    /**
     * Word specification: 0x41 SECTION
     */
    public static final int FieldSection = 0x41;

    /**
     * Word specification: 0x42 SECTIONPAGES
     */
    public static final int FieldSectionPages = 0x42;

    /**
     * Word specification: 0x43 IncludePicture
     */
    public static final int FieldIncludePicture = 0x43;

    /**
     * Word specification: 0x44 IncludeText
     */
    public static final int FieldIncludeText = 0x44;

    /**
     * Word specification: 0x45 FileSize
     */
    public static final int FieldFileSize = 0x45;

    /**
     * Word specification: 0x46 Form text input box
     */
    public static final int FieldFormTextInput = 0x46;

    /**
     * Word specification: 0x47 Form check box
     */
    public static final int FieldFormCheckBox = 0x47;

    /**
     * Word specification: 0x48 Note reference
     */
    public static final int FieldNoteRef = 0x48;

    /**
     * Word specification: 0x49 TOA, Table of Authorities
     */
    public static final int FieldTOA = 0x49;

    /**
     * Word specification: 0x4A TA, Table of Authorities Entry
     */
    public static final int FieldTOAEntry = 0x4A;

    /**
     * Word specification: 0x4B MergeSeq
     */
    public static final int FieldMergeSeq = 0x4B;

    /**
     * Word specification: 0x4D PRIVATE
     */
    public static final int FieldPrivate = 0x4D;

    /**
     * Word specification: 0x4E DATABASE
     */
    public static final int FieldDatabase = 0x4E;

    /**
     * Word specification: 0x4F AUTOTEXT
     */
    public static final int FieldAutoText = 0x4F;

    /**
     * Word specification: 0x50 COMPARE
     */
    public static final int FieldCompare = 0x50;

    /**
     * Word specification: 0x51 ADDIN
     */
    public static final int FieldAddin = 0x51;

    /**
     * Word specification: 0x53 Form dropdown listbox
     */
    public static final int FieldFormDropDown = 0x53;

    /**
     * Word specification: 0x54 ADVANCE
     */
    public static final int FieldAdvance = 0x54;

    /**
     * Word specification: 0x55 DOCPROPERTY
     */
    public static final int FieldDocProperty = 0x55;

    /**
     * Word specification: 0x57 OCX
     */
    public static final int FieldOcx = 0x57;

    /**
     * Word specification: 0x58 HYPERLINK
     */
    public static final int FieldHyperlink = 0x58;

    /**
     * Word specification: 0x59 AutoTextList
     */
    public static final int FieldAutoTextList = 0x59;

    /**
     * Word specification: 0x5A LISTNUM
     */
    public static final int FieldListNum = 0x5A;

    /**
     * Word specification: 0x5B HTMLAVTIVEX
     */
    public static final int FieldHtmlActiveX = 0x5B;

    /**
     * Word specification: 0x5C BidiOutline
     */
    public static final int FieldBidiOutline = 0x5C;

    /**
     * Word specification: 0x5D Address block merge field
     */
    public static final int FieldAddressBlock = 0x5D;

    /**
     * Word specification: 0x5E Greeting line merge field
     */
    public static final int FieldGreetingLine = 0x5E;

    /**
     * Word specification: 0x5F SHAPE
     */
    public static final int FieldShape = 0x5F;

    /**
     * Word specification: 0x7BC CITATION
     */
    public static final int FieldCitation = 0x7BC;

    /**
     * Word specification: 0x189D DISPLAYBARCODE
     */
    public static final int FieldDisplayBarcode = 0x189D;

    /**
     * Word specification: 0x189E MERGEBARCODE
     */
    public static final int FieldMergeBarcode = 0x189E;

    /**
     * Word specification: 0x18894 BIBLIOGRAPHY
     */
    public static final int FieldBibliography = 0x18894;

    /**
     * This block runs once, when the class is initialized. Reading a field such as FieldRef does
     * not cause that initialization, because a static final int set from a constant expression is
     * copied into the calling class at compile time. The same copying means a changed value here
     * reaches other classes only after they are recompiled.
     */
    static
    {
        // The inner braces are an instance initializer of an anonymous SimpleEnum subclass. The
        // addConstant calls therefore run while that object is constructed, before register
        // receives it.
        Enum.register(new SimpleEnum(ComparisonFieldType.class, Integer.class)
        {
            {
                // Each line pairs a name string with a field value, and each string spells its
                // field name exactly. A field that is added or renamed needs a matching line here.
                // Every value in this class is distinct, so any value matches at most one name,
                // and a new constant should take a value not yet used.
                addConstant("FieldNone", ComparisonFieldType.FieldNone);
                addConstant("FieldCannotParse", ComparisonFieldType.FieldCannotParse);
                // Three constants relate to REF: FieldRefNoKeyword 0x02, FieldRef 0x03 and
                // FieldRefDoc 0x0B. The keyword alone does not pick out one of these values.
                addConstant("FieldRefNoKeyword", ComparisonFieldType.FieldRefNoKeyword);
                addConstant("FieldRef", ComparisonFieldType.FieldRef);
                addConstant("FieldIndexEntry", ComparisonFieldType.FieldIndexEntry);
                addConstant("FieldFootnoteRef", ComparisonFieldType.FieldFootnoteRef);
                addConstant("FieldSet", ComparisonFieldType.FieldSet);
                addConstant("FieldIf", ComparisonFieldType.FieldIf);
                addConstant("FieldIndex", ComparisonFieldType.FieldIndex);
                addConstant("FieldTOCEntry", ComparisonFieldType.FieldTOCEntry);
                addConstant("FieldStyleRef", ComparisonFieldType.FieldStyleRef);
                addConstant("FieldRefDoc", ComparisonFieldType.FieldRefDoc);
                addConstant("FieldSequence", ComparisonFieldType.FieldSequence);
                addConstant("FieldTOC", ComparisonFieldType.FieldTOC);
                addConstant("FieldInfo", ComparisonFieldType.FieldInfo);
                addConstant("FieldTitle", ComparisonFieldType.FieldTitle);
                addConstant("FieldSubject", ComparisonFieldType.FieldSubject);
                addConstant("FieldAuthor", ComparisonFieldType.FieldAuthor);
                addConstant("FieldKeyword", ComparisonFieldType.FieldKeyword);
                addConstant("FieldComments", ComparisonFieldType.FieldComments);
                addConstant("FieldLastSavedBy", ComparisonFieldType.FieldLastSavedBy);
                addConstant("FieldCreateDate", ComparisonFieldType.FieldCreateDate);
                addConstant("FieldSaveDate", ComparisonFieldType.FieldSaveDate);
                addConstant("FieldPrintDate", ComparisonFieldType.FieldPrintDate);
                addConstant("FieldRevisionNum", ComparisonFieldType.FieldRevisionNum);
                addConstant("FieldEditTime", ComparisonFieldType.FieldEditTime);
                addConstant("FieldNumPages", ComparisonFieldType.FieldNumPages);
                addConstant("FieldNumWords", ComparisonFieldType.FieldNumWords);
                addConstant("FieldNumChars", ComparisonFieldType.FieldNumChars);
                addConstant("FieldFileName", ComparisonFieldType.FieldFileName);
                addConstant("FieldTemplate", ComparisonFieldType.FieldTemplate);
                addConstant("FieldDate", ComparisonFieldType.FieldDate);
                addConstant("FieldTime", ComparisonFieldType.FieldTime);
                addConstant("FieldPage", ComparisonFieldType.FieldPage);
                addConstant("FieldFormula", ComparisonFieldType.FieldFormula);
                addConstant("FieldQuote", ComparisonFieldType.FieldQuote);
                addConstant("FieldInclude", ComparisonFieldType.FieldInclude);
                addConstant("FieldPageRef", ComparisonFieldType.FieldPageRef);
                addConstant("FieldAsk", ComparisonFieldType.FieldAsk);
                addConstant("FieldFillIn", ComparisonFieldType.FieldFillIn);
                addConstant("FieldData", ComparisonFieldType.FieldData);
                addConstant("FieldNext", ComparisonFieldType.FieldNext);
                addConstant("FieldNextIf", ComparisonFieldType.FieldNextIf);
                addConstant("FieldSkipIf", ComparisonFieldType.FieldSkipIf);
                addConstant("FieldMergeRec", ComparisonFieldType.FieldMergeRec);
                addConstant("FieldDDE", ComparisonFieldType.FieldDDE);
                addConstant("FieldDDEAuto", ComparisonFieldType.FieldDDEAuto);
                addConstant("FieldGlossary", ComparisonFieldType.FieldGlossary);
                addConstant("FieldPrint", ComparisonFieldType.FieldPrint);
                addConstant("FieldEquation", ComparisonFieldType.FieldEquation);
                addConstant("FieldGoToButton", ComparisonFieldType.FieldGoToButton);
                addConstant("FieldMacroButton", ComparisonFieldType.FieldMacroButton);
                addConstant("FieldAutoNumOutline", ComparisonFieldType.FieldAutoNumOutline);
                addConstant("FieldAutoNumLegal", ComparisonFieldType.FieldAutoNumLegal);
                addConstant("FieldAutoNum", ComparisonFieldType.FieldAutoNum);
                addConstant("FieldImport", ComparisonFieldType.FieldImport);
                addConstant("FieldLink", ComparisonFieldType.FieldLink);
                addConstant("FieldSymbol", ComparisonFieldType.FieldSymbol);
                addConstant("FieldEmbed", ComparisonFieldType.FieldEmbed);
                addConstant("FieldMergeField", ComparisonFieldType.FieldMergeField);
                addConstant("FieldUserName", ComparisonFieldType.FieldUserName);
                addConstant("FieldUserInitials", ComparisonFieldType.FieldUserInitials);
                addConstant("FieldUserAddress", ComparisonFieldType.FieldUserAddress);
                addConstant("FieldBarcode", ComparisonFieldType.FieldBarcode);
                addConstant("FieldDocVariable", ComparisonFieldType.FieldDocVariable);
                addConstant("FieldSection", ComparisonFieldType.FieldSection);
                addConstant("FieldSectionPages", ComparisonFieldType.FieldSectionPages);
                addConstant("FieldIncludePicture", ComparisonFieldType.FieldIncludePicture);
                addConstant("FieldIncludeText", ComparisonFieldType.FieldIncludeText);
                addConstant("FieldFileSize", ComparisonFieldType.FieldFileSize);
                addConstant("FieldFormTextInput", ComparisonFieldType.FieldFormTextInput);
                addConstant("FieldFormCheckBox", ComparisonFieldType.FieldFormCheckBox);
                addConstant("FieldNoteRef", ComparisonFieldType.FieldNoteRef);
                addConstant("FieldTOA", ComparisonFieldType.FieldTOA);
                addConstant("FieldTOAEntry", ComparisonFieldType.FieldTOAEntry);
                addConstant("FieldMergeSeq", ComparisonFieldType.FieldMergeSeq);
                // FieldPrivate is 0x4D = 77, and no constant has 0x4C = 76. Values 0x00 through
                // 0x4B are consecutive (76 names); from here on they are not, so a field-type
                // value cannot serve as an index into a table sized by the count of names.
                addConstant("FieldPrivate", ComparisonFieldType.FieldPrivate);
                addConstant("FieldDatabase", ComparisonFieldType.FieldDatabase);
                addConstant("FieldAutoText", ComparisonFieldType.FieldAutoText);
                addConstant("FieldCompare", ComparisonFieldType.FieldCompare);
                addConstant("FieldAddin", ComparisonFieldType.FieldAddin);
                // No constant has 0x52 = 82; FieldAddin is 0x51 and FieldFormDropDown is 0x53.
                addConstant("FieldFormDropDown", ComparisonFieldType.FieldFormDropDown);
                addConstant("FieldAdvance", ComparisonFieldType.FieldAdvance);
                addConstant("FieldDocProperty", ComparisonFieldType.FieldDocProperty);
                // No constant has 0x56 = 86; FieldDocProperty is 0x55 and FieldOcx is 0x57.
                addConstant("FieldOcx", ComparisonFieldType.FieldOcx);
                addConstant("FieldHyperlink", ComparisonFieldType.FieldHyperlink);
                addConstant("FieldAutoTextList", ComparisonFieldType.FieldAutoTextList);
                addConstant("FieldListNum", ComparisonFieldType.FieldListNum);
                addConstant("FieldHtmlActiveX", ComparisonFieldType.FieldHtmlActiveX);
                addConstant("FieldBidiOutline", ComparisonFieldType.FieldBidiOutline);
                addConstant("FieldAddressBlock", ComparisonFieldType.FieldAddressBlock);
                addConstant("FieldGreetingLine", ComparisonFieldType.FieldGreetingLine);
                // FieldShape, 0x5F = 95, is the last of the small values. The four that follow
                // jump far above it.
                addConstant("FieldShape", ComparisonFieldType.FieldShape);
                // 0x7BC = 1980 does not fit in a byte. A narrowing cast gives (byte) 0x7BC =
                // (byte) 0xBC = -68, so any storage narrower than 16 bits corrupts this value.
                addConstant("FieldCitation", ComparisonFieldType.FieldCitation);
                // FieldDisplayBarcode 0x189D = 6301 and FieldMergeBarcode 0x189E = 6302 sit on
                // adjacent values.
                addConstant("FieldDisplayBarcode", ComparisonFieldType.FieldDisplayBarcode);
                addConstant("FieldMergeBarcode", ComparisonFieldType.FieldMergeBarcode);
                // 0x18894 = 100500 is the largest value here and exceeds 0xFFFF = 65535. A cast to
                // short gives 0x8894 = -30572, and a cast to char gives 34964, so field types need
                // a full int.
                addConstant("FieldBibliography", ComparisonFieldType.FieldBibliography);
            }
        });
    }

    /**
     * This constructor blocks instantiation, since the class only groups int constants. Fields
     * that hold a field type are plain int, so the compiler accepts any int where one of these
     * values is expected.
     */
    private ComparisonFieldType()
    {
    }
}
