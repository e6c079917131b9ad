package com.belvovio.comparison.internal.spreadsheet.model;

/**
 * Screen Resolution types.
 */
public class ScreenResolution
{

    private static final com.belvovio.comparison.internal.bidi2.EnumLookup table;

    static
    {
        // Each entry is matched as a whole string. Its position in the array, not the numbers
        // inside the name, gives the parsed int.
        table = new com.belvovio.comparison.internal.bidi2.EnumLookup(1, new String[]
                { "544x376", "640x480", "720x512", "800x600", "1024x768", "1152x882", "1152x900", "1280x1024", "1600x1200",
                        "1800x1440", "1920x1200" });

    }

    /**
     * Get enum value by the specified name.
     *
     * @param name
     *            String;
     * @return value or 0 if not found;
     */
    public static int parseValue(String name)
    {
        // A resolution not in the table gives 0.
        return table.contains(name) ? table.indexOf(name) : 0;
    }

    /**
     * Get name by the specified enum value.
     *
     * @param value
     *            int;
     * @return String - name;
     */
    public static String formatValue(int value)
    {
        return table.nameOf(value);
    }

}
