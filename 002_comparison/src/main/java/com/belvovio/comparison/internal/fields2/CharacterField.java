package com.belvovio.comparison.internal.fields2;

public class CharacterField extends Field implements FieldSwitchProvider
{
    private static com.belvovio.comparison.internal.datetime.Canvas codePage = com.belvovio.comparison.internal.datetime.Canvas.getEncoding(1252);
    private final static com.belvovio.comparison.internal.datetime.AttributeIndex switchNames =
            new com.belvovio.comparison.internal.datetime.AttributeIndex("\\a", "\\h", "\\j", "\\u", "\\f", "\\s");

    @Override
    final Range createRange() throws Exception
    {
        DocumentBase document = getBegin().getDocumentBase();
        String text;

        // A field with no argument shows "###" instead of a character.
        if (!getCodeParser().hasArgument(0))
        {
            text = "###";
        }
        else
        {
            int code;

            // For example "0x41" is parsed as hex "41", giving 65, while "65" is parsed as decimal
            // to the same value.
            if (getCharacterCode().startsWith("0x") || getCharacterCode().startsWith("0X"))
            {
                code = com.belvovio.comparison.internal.datetime.UnitConverter.parseHex(getCharacterCode().substring(2));
            }
            else
            {
                code = com.belvovio.comparison.internal.datetime.UnitConverter.parseInt(getCharacterCode());
            }

            if (code <= 0)
                text = "###";
            else if (!isUnicode())
                text = code > 0xFF ? "###" : new String(codePage.getString(new byte[]{(byte)code}));
            else
                text = Character.toString((char)code);
        }

        Run run = new Run(document, text);
        // An empty or missing \f value falls back to the start node's font name; likewise a \s
        // size of zero or less keeps the start node's size.
        run.getFont().setName(com.belvovio.comparison.internal.datetime.StringUtil.hasText(getFontName()) ? getFontName() : getBegin().getFont().getName());
        run.getFont().setSize(getFontSize() > 0.0 ? getFontSize() : getBegin().getFont().getSize());

        return new Range(run, run);
    }

    public String getCharacterCode() throws Exception
    {
        return getCodeParser().getArgument(0);
    }

    @Override
    @Deprecated
    public int getSwitchType(String switchName)
    {
        switch (switchNames.indexOf(switchName))
        {
            case 0:
            case 1:
            case 2:
            case 3:
                return 1;
            case 4:
            case 5:
                return 2;
            default:
                return 0;
        }
    }

    @Override
    @Deprecated
    public int getTranslatableArgumentType(int argumentNumber)
    {
        return 0;
    }

    public String getFontName() throws Exception
    {
        return getCodeParser().getSwitchArgument("\\f");
    }

    private double getFontSize() throws Exception
    {
        return getCodeParser().getSwitchDouble("\\s");
    }

    public boolean isUnicode() throws Exception
    {
        return getCodeParser().hasSwitch("\\u");
    }
}
