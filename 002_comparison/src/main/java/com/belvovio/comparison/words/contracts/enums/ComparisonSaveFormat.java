package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.c.a.m.System.Enum;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Specifies the format in which you want to save a document.
 */
@Deprecated
@Public
public final class ComparisonSaveFormat extends Enum
{
    /**
     * Unknown format.
     */
    public static final int Unknown = 0;

    /**
     * Word 97-2003 document.
     */
    public static final int Doc = 10;

    /**
     * Word 97-2003 template.
     */
    public static final int Dot = 11;

    /**
     * Word 2007 Open XML document.
     */
    public static final int Docx = 20;

    /**
     * Word 2007 macro-enabled document.
     */
    public static final int Docm = 21;

    /**
     * Word 2007 template.
     */
    public static final int Dotx = 22;

    /**
     * Word 2007 macro-enabled template.
     */
    public static final int Dotm = 23;

    /**
     * Word 2007 flat OPC document.
     */
    public static final int FlatOpc = 24;

    /**
     * Word 2007 flat OPC macro-enabled document.
     */
    public static final int FlatOpcMacroEnabled = 25;

    /**
     * Word 2007 Open XML flat OPC template.
     */
    public static final int FlatOpcTemplate = 26;

    /**
     * Word 2007 flat OPC macro-enabled template.
     */
    public static final int FlatOpcTemplateMacroEnabled = 27;

    /**
     * Rich text format.
     */
    public static final int Rtf = 30;

    /**
     * Word ML format.
     */
    public static final int WordML = 31;

    /**
     * Portable document format.
     */
    public static final int Pdf = 40;

    /**
     * XPS document.
     */
    public static final int Xps = 41;

    /**
     * Xaml fixed format.
     */
    public static final int XamlFixed = 42;

    /**
     * SWF format.
     */
    public static final int Swf = 43;

    /**
     * SVG format.
     */
    public static final int Svg = 44;

    /**
     * HTML fixed format.
     */
    public static final int HtmlFixed = 45;

    /**
     * Open xps format.
     */
    public static final int OpenXps = 46;

    /**
     * Postscript format.
     */
    public static final int Ps = 47;

    /**
     * HTML 4 format.
     */
    public static final int Html = 50;

    /**
     * Mht format (web archive).
     */
    public static final int Mhtml = 51;

    /**
     * EPUB format.
     */
    public static final int Epub = 52;

    /**
     * Open office XML document (ODT).
     */
    public static final int Odt = 60;

    /**
     * Open office XML template (OTT).
     */
    public static final int Ott = 61;

    /**
     * Text format.
     */
    public static final int Text = 70;

    /**
     * XAML flow format.
     */
    public static final int XamlFlow = 71;

    /**
     * XAML flow pack format.
     */
    public static final int XamlFlowPack = 72;

    /**
     * TIFF format.
     */
    public static final int Tiff = 100;

    /**
     * PNG format.
     */
    public static final int Png = 101;

    /**
     * Bmp format.
     */
    public static final int Bmp = 102;

    /**
     * Runs once, on class initialization, which reading the inlined constants does not cause.
     * Values are grouped in blocks of ten by family: 10s Word binary, 20s Open XML, 30s RTF and
     * WordML, 40s PDF, XPS and other page formats, 50s HTML, MHTML and EPUB, 60s OpenDocument, 70s
     * text and XAML flow, and 100s raster images.
     */
    static
    {
        Enum.register(new SimpleEnum(ComparisonSaveFormat.class, Integer.class)
        {
            {
                // Unknown is 0, the default of an int, so a save-format int left at its default
                // reads as Unknown.
                addConstant("Unknown", ComparisonSaveFormat.Unknown);
                addConstant("Doc", ComparisonSaveFormat.Doc);
                addConstant("Dot", ComparisonSaveFormat.Dot);
                addConstant("Docx", ComparisonSaveFormat.Docx);
                addConstant("Docm", ComparisonSaveFormat.Docm);
                addConstant("Dotx", ComparisonSaveFormat.Dotx);
                addConstant("Dotm", ComparisonSaveFormat.Dotm);
                addConstant("FlatOpc", ComparisonSaveFormat.FlatOpc);
                addConstant("FlatOpcMacroEnabled", ComparisonSaveFormat.FlatOpcMacroEnabled);
                addConstant("FlatOpcTemplate", ComparisonSaveFormat.FlatOpcTemplate);
                addConstant("FlatOpcTemplateMacroEnabled", ComparisonSaveFormat.FlatOpcTemplateMacroEnabled);
                addConstant("Rtf", ComparisonSaveFormat.Rtf);
                addConstant("WordML", ComparisonSaveFormat.WordML);
                addConstant("Pdf", ComparisonSaveFormat.Pdf);
                addConstant("Xps", ComparisonSaveFormat.Xps);
                addConstant("XamlFixed", ComparisonSaveFormat.XamlFixed);
                addConstant("Swf", ComparisonSaveFormat.Swf);
                addConstant("Svg", ComparisonSaveFormat.Svg);
                addConstant("HtmlFixed", ComparisonSaveFormat.HtmlFixed);
                addConstant("OpenXps", ComparisonSaveFormat.OpenXps);
                addConstant("Ps", ComparisonSaveFormat.Ps);
                addConstant("Html", ComparisonSaveFormat.Html);
                addConstant("Mhtml", ComparisonSaveFormat.Mhtml);
                addConstant("Epub", ComparisonSaveFormat.Epub);
                addConstant("Odt", ComparisonSaveFormat.Odt);
                addConstant("Ott", ComparisonSaveFormat.Ott);
                addConstant("Text", ComparisonSaveFormat.Text);
                addConstant("XamlFlow", ComparisonSaveFormat.XamlFlow);
                addConstant("XamlFlowPack", ComparisonSaveFormat.XamlFlowPack);
                // No constant lies between XamlFlowPack = 72 and Tiff = 100, so values here are
                // not a dense range.
                addConstant("Tiff", ComparisonSaveFormat.Tiff);
                addConstant("Png", ComparisonSaveFormat.Png);
                addConstant("Bmp", ComparisonSaveFormat.Bmp);
            }
        });
    }

    /**
     * This constructor blocks instantiation. Save formats are passed as plain int, for example
     * through setSaveFormat, where any int compiles.
     */
    private ComparisonSaveFormat()
    {
    }
}
