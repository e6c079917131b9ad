/*
 * Picks a Visitor implementation from the project file format code in an EvalResult and returns a
 * new instance on each call.
 */
package com.belvovio.comparison.internal.fields;

/// <summary>
/// Project project formatting features.
/// </summary>
class ProjectFormatFactory {
    /// <summary>
    /// Creates the formatter.
    /// </summary>
    /// <param name="result">The result holding the project file format.</param>
    /// <returns>Corresponding formatter.</returns>
    public static Visitor createFormatter(EvalResult result) {
        Visitor parser;
        switch (result.getProjectFileFormat()) {
            case 12:
                parser = new DocumentReader();
                break;
            case 1:
                parser = new DocumentBuilder();
                break;
            // Codes 4 and 7 share one visitor; so do 5 and 8, and 6 and 9.
            case 7:
            case 4:
                parser = new DocumentComparisonStages();
                break;
            case 8:
            case 5:
                parser = new ComparisonStages();
                break;
            case 9:
            case 6:
                // For codes 6 and 9 the project application info also counts: the value 4 gives
                // PngDecoder, and any other value gives RecordTypeRegistry.
                if (result.getProjectApplicationInfo() == 4) {
                    parser = new PngDecoder();
                } else {
                    parser = new RecordTypeRegistry();
                }
                break;
            case 10:
                parser = new CalendarRecordLoader();
                break;
            case 11:
                parser = new SheetLoader();
                break;
            // Codes not listed yield null, so callers must check the result before using it.
            default:
                parser = null;
                break;
        }
        return parser;
    }
}
