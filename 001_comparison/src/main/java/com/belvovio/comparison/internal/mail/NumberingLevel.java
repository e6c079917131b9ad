package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AddressList;

/**
 * Base representation of a numbering definition
 */
public abstract class NumberingLevel
{
    // region Fields
    NumberingDefinition cachedFormat;
    private int listId;

    private int startValue;
    private AddressList propertyList = new AddressList();
    private int formatType;
    // endregion

    // region Constructors
    /**
     * Initializes the property value, list id and format type
     */
    protected NumberingLevel()
    {
        startValue = 0;
        AddressList.EMPTY.cloneTo(this.propertyList);
        listId = -1;
        formatType = 1;
    }

    /**
     * Initializes the property value, list id and format type
     * @param startValue The start value
     */
    protected NumberingLevel(int startValue)
    {
        this();
        this.startValue = startValue;
    }
    // endregion

    // region Properties
    /**
     * Identifier of the list associated with the definition
     * @return ID of the list associated with the object.
     */
    public final int getListId()
    {
        return this.listId;
    }

    /**
     * Identifier of the list associated with the definition
     * @param value ID of the list associated with the object.
     */
    public final void setListId(int value)
    {
        this.listId = value;
        cachedFormat = null;
    }

    /**
     * The start value
     * @return The start value of the object.
     */
    public final int getStartValue()
    {
        return this.startValue;
    }

    /**
     * The start value
     * @param value The start value of the object.
     */
    public final void setStartValue(int value)
    {
        this.startValue = value;
        cachedFormat = null;
    }

    /**
     * @return The property value.
     */
    AddressList getPropertyList()
    {
        return this.propertyList;
    }

    /**
     * Copies the given value into the property value
     * @param list The source value
     */
    void addPropertiesTo(AddressList list)
    {
        list.cloneTo(this.propertyList);
        this.cachedFormat = null;
    }

    /**
     * Format type
     * @return The format type.
     */
    public final int getFormatType()
    {
        return this.formatType;
    }

    /**
     * Format type
     * @param value The format type.
     */
    public final void setFormatType(int value)
    {
        this.formatType = value;
        this.cachedFormat = null;
    }
    // endregion

    // region Methods
    /**
     * Converts paragraph information to a bullet definition
     * @param paragraph List information encoded as a paragraph
     * @return NumberingResult.
     */
    static NumberingResult toBulletDefinition(ParagraphFormat paragraph)
    {
        if (paragraph.cachedFormat != null)
        {
            return new NumberingResult(paragraph.cachedFormat);
        }

        NumberingDefinition result = new NumberingDefinition(NumberingDefinition.BULLET_TYPE, paragraph.getStartValue());

        if (AddressList.notEqual(paragraph.getPropertyList(), AddressList.EMPTY))
        {
            result.setDateTime(new IsoDateTime(paragraph.getPropertyList().getValue(), true));
        }

        if (paragraph.getListId() > -1)
        {
            result.setIdentifier(paragraph.getListId());
        }

        if (paragraph.getOffset() > -1)
        {
            result.getOffsets().addItem(paragraph.getOffset());
        }

        if (paragraph.getSpacingRaw() > -1)
        {
            int brushColor = 0;
            if (paragraph.getMode() > -1)
            {
                brushColor = paragraph.getMode() == 5 ? -1 : paragraph.getMode();
            }

            switch (paragraph.getSpacing())
            {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    result.getSymbolFormats().addItem(createSymbolFormat(paragraph.getSpacing(), brushColor));
                    break;
                case 8:
                case 9:
                case 10:
                    result.getSymbolFormats().clear();
                    result.getSymbolFormats().addItem(createSymbolFormat(paragraph.getSpacing(), 0));

                    if (paragraph.getMode() > 0)
                    {
                        result.getColors().addItem(paragraph.getMode() == 5 ? -1 : paragraph.getMode());
                    }
                    break;
            }
        }

        if (paragraph.getLevel() >= -31 && paragraph.getLevel() <= -1 || paragraph.getLevel() >= 1 && paragraph.getLevel() <= 31)
        {
            result.getLevels().addItem(paragraph.getLevel());
        }

        result.setSymbol(createSymbolFormat(paragraph.getFormatType(), 0).getSymbol());

        return new NumberingResult(result);
    }

    /**
     * Converts paragraph information to a number definition
     * @param paragraph List information encoded as a paragraph
     * @return NumberingResult.
     */
    static NumberingResult toNumberDefinition(TransformSettings paragraph)
    {
        if (paragraph.cachedFormat != null)
        {
            return new NumberingResult(paragraph.cachedFormat);
        }

        NumberingDefinition result = new NumberingDefinition(NumberingDefinition.NUMBER_TYPE, paragraph.getStartValue());

        if (AddressList.notEqual(paragraph.getPropertyList(), AddressList.EMPTY))
        {
            result.setDateTime(new IsoDateTime(paragraph.getPropertyList().getValue(), true));
        }

        if (paragraph.getListId() > -1)
        {
            result.setIdentifier(paragraph.getListId());
        }

        if (paragraph.getOffset() >= -31 && paragraph.getOffset() <= -1 || paragraph.getOffset() >= 1 && paragraph.getOffset() <= 31)
        {
            result.getLevels().addItem(paragraph.getOffset());
        }

        if (paragraph.getFormatType() == 0)
        {
            result.setSymbol(createSymbolFormat(1, 0).getSymbol());
        }
        else
        {
            result.setSymbol(createSymbolFormat(paragraph.getFormatType(), 0).getSymbol());
        }

        NumberingResult wrapper = new NumberingResult(result);
        if (paragraph.getScaleInternal() <= -1)
        {
            return wrapper;
        }

        int brushColor = 0;
        if (paragraph.getMode() > -1)
        {
            brushColor = paragraph.getMode() == 5 ? -1 : paragraph.getMode();
        }

        switch (paragraph.getScale())
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                result.getSymbolFormats().addItem(createSymbolFormat(paragraph.getScale(), brushColor));
                break;
            case 8:
            case 9:
            case 10:
                result.getSymbolFormats().clear();
                result.getSymbolFormats().addItem(createSymbolFormat(paragraph.getScale(), 0));

                if (paragraph.getMode() > 0)
                {
                    result.getColors().addItem(paragraph.getMode() == 5 ? -1 : paragraph.getMode());
                }
                break;
        }

        return wrapper;
    }

    /**
     * Converts paragraph information to an outline definition
     * @param paragraph List information encoded as a paragraph
     * @return NumberingResult.
     */
    static NumberingResult toOutlineDefinition(ColumnLayout paragraph)
    {
        if (paragraph.cachedFormat != null)
        {
            return new NumberingResult(paragraph.cachedFormat);
        }

        NumberingDefinition result = new NumberingDefinition(NumberingDefinition.OUTLINE_TYPE, paragraph.getStartValue());

        if (AddressList.notEqual(paragraph.getPropertyList(), AddressList.EMPTY))
        {
            result.setDateTime(new IsoDateTime(paragraph.getPropertyList().getValue(), true));
        }

        if (paragraph.getListId() > -1)
        {
            result.setIdentifier(paragraph.getListId());
        }

        if (paragraph.getColumnWidths() != null && paragraph.getColumnWidths().length > 0)
        {
            for (int argbType = 0; argbType < paragraph.getColumnWidths().length; argbType++)
            {
                switch (paragraph.getColumnWidths()[argbType])
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        result.getSymbolFormats().addItem(createSymbolFormat(paragraph.getColumnWidths()[argbType], 0));
                        break;
                    case 8:
                    case 9:
                    case 10:
                        result.getSymbolFormats().clear();
                        result.getSymbolFormats().addItem(createSymbolFormat(paragraph.getColumnWidths()[argbType], 0));
                        break;
                }
            }
        }

        result.setSymbol(createSymbolFormat(paragraph.getFormatType(), 0).getSymbol());

        return new NumberingResult(result);
    }

    /**
     * Converts paragraph information to a picture definition
     * @param paragraph List information encoded as a paragraph
     * @return NumberingResult.
     */
    static NumberingResult toPictureDefinition(ScaleFactor paragraph)
    {
        if (paragraph.cachedFormat != null)
        {
            return new NumberingResult(paragraph.cachedFormat);
        }

        NumberingDefinition result = new NumberingDefinition(NumberingDefinition.PICTURE_TYPE, paragraph.getStartValue());

        result.setIdentifier(NumberingDefinition.PICTURE_TYPE);

        if (AddressList.isEqual(paragraph.getPropertyList(), AddressList.EMPTY))
        {
            result.setDateTime(new IsoDateTime(paragraph.getPropertyList().getValue(), true));
        }

        if (paragraph.getListId() > -1)
        {
            result.setIdentifier(paragraph.getListId());
        }

        result.setSymbol(createSymbolFormat(paragraph.getFormatType(), 0).getSymbol());

        return new NumberingResult(result);
    }

    /**
     * Creates a symbol format for a format type and color
     * @param formatType A format type from 1 to 10
     * @param rgb The color value of the returned symbol format
     * @return SymbolFormat, or null for an unknown format type.
     */
    private static SymbolFormat createSymbolFormat(int formatType, int rgb)
    {
        switch (formatType)
        {
            case 1:
                return new SymbolFormat("", rgb);
            case 2:
                return new SymbolFormat("", rgb);
            case 3:
                return new SymbolFormat("", rgb);
            case 4:
                return new SymbolFormat("", rgb);
            case 5:
                return new SymbolFormat("", rgb);
            case 6:
                return new SymbolFormat("", rgb);
            case 7:
                return new SymbolFormat("", rgb);
            case 8:
                return new SymbolFormat(StringDecoder.decode(new byte[] {}), rgb);
            case 9:
                return new SymbolFormat(StringDecoder.decode(new byte[] {}), rgb);
            case 10:
                return new SymbolFormat(StringDecoder.decode(new byte[] {}), rgb);
        }

        return null;
    }

    /**
     * Returns a string that represents the current object
     * @return A string that represents the current object
     */
    @Override
    public String toString()
    {
        return CalendarEventConverter.wrapComponent(this).getDescription().toString();
    }
    // endregion
}
