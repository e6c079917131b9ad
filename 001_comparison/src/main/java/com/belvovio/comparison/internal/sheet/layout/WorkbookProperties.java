/*
 * Holds workbook-level data: a format version defaulting to 5, a list of defined names, a list of
 * custom properties and an optional extension list. copyFrom takes the version, appends copies of
 * the other workbook's names and properties to the lists here, and replaces the extension with a
 * new copy when the source has one.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class WorkbookProperties
{
    //~--- constructors ---------------------------------------------------------

    WorkbookProperties()
    {
        definedNames = new com.belvovio.comparison.internal.sheet.layout.DefinedNameList();
        properties = new com.belvovio.comparison.internal.sheet.layout.PropertyList();
    }

    //~--- get methods ----------------------------------------------------------

    ExtensionList getExtension()
    {
        // Created on first request, so this getter never returns null.
        if (extension == null)
        {
            extension = new ExtensionList();
        }
        return extension;
    }

    //~--- methods --------------------------------------------------------------

    void copyFrom(WorkbookProperties workbook, CopyOptions options)
    {
        formatVersion = workbook.formatVersion;

        definedNames.copyFrom
                (
                        workbook.definedNames,
                        options
                );
        properties.copyFrom
                (
                        workbook.properties,
                        options
                );

        // A source without an extension leaves the current one in place.
        if (workbook.extension != null)
        {
            extension = new ExtensionList();
            extension.copyFrom
                    (
                            workbook.extension,
                            options
                    );
        }
    }

    public PropertyList getProperties()
    {
        return properties;
    }

    public DefinedNameList getDefinedNames()
    {
        return definedNames;
    }

    //~--- fields ---------------------------------------------------------------

    private DefinedNameList definedNames;
    private PropertyList properties;
    int formatVersion = 5;

    ExtensionList extension;
}
