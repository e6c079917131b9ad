package com.belvovio.comparison.result;

import com.belvovio.comparison.internal.runtime.ObjectHelper;
import com.belvovio.comparison.internal.runtime.an;
import com.belvovio.comparison.internal.runtime.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Specifies a common file type.
 */
public enum FileType implements an<FileType> {
    /**
     * UNKNOWN is the fallback result, not a matchable type. It is kept out of
     * getSupportedFileTypes and therefore out of extension lookup.
     */
    UNKNOWN("Unknown", StringHelper.sJe),
    AS("ActionScript Programming Language format", ".as"),
    AS3("ActionScript Programming Language format", ".as3"),
    ASM("Assembler Programming Language format", ".asm"),
    BAT("Script file in DOS, OS/2 and Microsoft Windows", ".bat"),
    CMD("Script file in DOS, OS/2 and Microsoft Windows", ".cmd"),
    C("C-Based Programming Language format", ".c"),
    H("C-Based header files contain definitions of Functions and Variables", ".h"),
    PDF("Adobe Portable Document format", ".pdf"),
    DOC("Microsoft Word 97-2003 Document", ".doc"),
    DOCM("Microsoft Word Macro-Enabled Document", ".docm"),
    DOCX("Microsoft Word Document", ".docx"),
    DOT("Microsoft Word 97-2003 Template", ".dot"),
    DOTM("Microsoft Word Macro-Enabled Template", ".dotm"),
    DOTX("Microsoft Word Template", ".dotx"),
    XLS("Microsoft Excel 97-2003 Worksheet", ".xls"),
    XLT("Microsoft Excel template", ".xlt"),
    XLSX("Microsoft Excel Worksheet", ".xlsx"),
    XLTM("Microsoft Excel macro-enabled template", ".xltm"),
    XLSB("Microsoft Excel Binary Worksheet", ".xlsb"),
    XLSM("Microsoft Excel Macro-Enabled Worksheet", ".xlsm"),
    POT("Microsoft PowerPoint template", ".pot"),
    POTX("Microsoft PowerPoint Template", ".potx"),
    POTM("Microsoft PowerPoint Template with support for Macros", ".potm"),
    PPS("Microsoft PowerPoint 97-2003 Slide Show", ".pps"),
    PPSX("Microsoft PowerPoint Slide Show", ".ppsx"),
    PPTX("Microsoft PowerPoint Presentation", ".pptx"),
    PPT("Microsoft PowerPoint 97-2003 Presentation", ".ppt"),
    PPTM("Microsoft PowerPoint Macro-Enabled Presentation", ".pptm"),
    PPSM("Microsoft PowerPoint Macro-Enabled Slide Show Presentation", ".ppsm"),
    VSDX("Microsoft Visio Drawing", ".vsdx"),
    VSD("Microsoft Visio 2003-2010 Drawing", ".vsd"),
    VSS("Microsoft Visio 2003-2010 Stencil", ".vss"),
    VST("Microsoft Visio 2003-2010 Template", ".vst"),
    VDX("Microsoft Visio 2003-2010 XML Drawing", ".vdx"),
    ONE("Microsoft OneNote Document", ".one"),
    ODT("OpenDocument Text", ".odt"),
    ODP("OpenDocument Presentation", ".odp"),
    OTP("OpenDocument Presentation Template", ".otp"),
    ODS("OpenDocument Spreadsheet", ".ods"),
    OTT("OpenDocument Text Template", ".ott"),
    RTF("Rich Text Document", ".rtf"),
    TXT("Plain Text Document", ".txt"),
    CSV("Comma Separated Values File", ".csv"),
    HTML("HyperText Markup Language ", ".html"),
    MHTML("Mime HTML", ".mhtml"),
    MHT("Mime HTML", ".mht"),
    MOBI("Mobipocket e-book format", ".mobi"),
    DCM("Digital Imaging and Communications in Medicine", ".dcm"),
    DJVU("Deja Vu format", ".djvu"),
    DWG("Autodesk Design Data Formats", ".dwg"),
    DXF("AutoCAD Drawing Interchange", ".dxf"),
    BMP("Bitmap Picture", ".bmp"),
    GIF("Graphics Interchange Format", ".gif"),
    JPEG("Joint Photographic Experts Group", ".jpeg"),
    JPG("Joint Photographic Experts Group", ".jpg"),
    PNG("Portable Network Graphics", ".png"),
    SVG("Scalar Vector Graphics", ".svg"),
    EML("E-mail Message", ".eml"),
    EMLX("Apple Mail E-mail File", ".emlx"),
    MSG("Microsoft Outlook E-mail Message", ".msg"),
    CAD("CAD file format", ".cad"),
    CPP("C-Based Programming Language format", ".cpp"),
    CC("C-Based Programming Language format", ".cc"),
    CXX("C-Based Programming Language format", ".cxx"),
    HXX("Header Files that are written in the C++ programming language", ".hxx"),
    HH("Header information referenced by a C++ source code file", ".hh"),
    HPP("Header Files that are written in the C++ programming language", ".hpp"),
    CMAKE("Tool for managing the build process of software", ".cmake"),
    CS("CSharp Programming Language format", ".cs"),
    CSX("CSharp script file format", ".csx"),
    CAKE("CSharp cross-platform build automation system format", ".cake"),
    DIFF("Data comparison tool format", ".diff"),
    PATCH("List of differences format", ".patch"),
    REJ("Rejected files format", ".rej"),
    GROOVY("Source code fIle written in Groovy format", ".groovy"),
    GVY("Source code fIle written in Groovy format", ".gvy"),
    GRADLE("Build-automation system format", ".gradle"),
    HAML("Markup language for simplified HTML generation", ".haml"),
    JS("JavaScript Programming Language format", ".js"),
    ES6("JavaScript standardised scripting language format", ".es6"),
    MJS("Extension for EcmaScript module files", ".mjs"),
    PAC("Proxy Auto-Configuration file for JavaScript function format", ".pac"),
    JSON("Lightweight format for storing and transporting data", ".json"),
    BOWERRC("Configuration file for package control on the server-side", ".bowerrc"),
    JSHINTRC("JavaScript code quality tool", ".jshintrc"),
    JSCSRC("JavaScript configuration file format", ".jscsrc"),
    WEBMANIFEST("Manifest file includes information about the app", ".webmanifest"),
    /**
     * The only two-part extension. A name like "app.js.map" matches here and not JS, because ".js"
     * is not its suffix.
     */
    JSMAP("JSON file that contains information on how to translate code back to source code", ".js.map"),
    HAR("The HTTP Archive format", ".har"),
    JAVA("Java Programming Language format", ".java"),
    LESS("Dynamic preprocessor style sheet language format", ".less"),
    LOG("Logging keeps a registry of events, processes, messages and communication", ".log"),
    MAKE("Makefile is a file containing a set of directives used by a make build automation tool to generate a target/goal", ".make"),
    MK("Makefile is a file containing a set of directives used by a make build automation tool to generate a target/goalt", ".mk"),
    MD("Markdown Language format", ".md"),
    MKD("Markdown Language format", ".mkd"),
    MDWN("Markdown Language format", ".mdwn"),
    MDOWN("Markdown Language format", ".mdown"),
    MARKDOWN("Markdown Language format", ".markdown"),
    MARKDN("Markdown Language format", ".markdn"),
    MDTXT("Markdown Language format", ".mdtxt"),
    MDTEXT("Markdown Language format", ".mdtext"),
    ML("Caml Programming Language format", ".ml"),
    MLI("Caml Programming Language format", ".mli"),
    OBJC("Objective-C Programming Language format", ".m"),
    OBJCP("Objective-C++ Programming Language format", ".mm"),
    PHP("PHP Programming Language format", ".php"),
    PHP4("PHP Programming Language format", ".php4"),
    PHP5("PHP Programming Language format", ".php5"),
    PHTML("Standard file extension for PHP 2 programs format", ".phtml"),
    CTP("CakePHP Template format", ".ctp"),
    PL("Perl Programming Language format", ".pl"),
    PM("Perl module format", ".pm"),
    POD("Perl lightweight markup language format", ".pod"),
    T("Perl test file format", ".t"),
    PSGI("Interface between web servers and web applications and frameworks written in the Perl programming", ".psgi"),
    P6("Perl Programming Language format", ".p6"),
    PL6("Perl Programming Language format", ".pl6"),
    PM6("Perl module format", ".pm6"),
    NQP("Intermediate language used to build the Rakudo Perl 6 compiler", ".nqp"),
    PROP("Properties file format", ".properties"),
    CFG("Configuration file used for storing settings", ".cfg"),
    CONF("Configuration file used on Unix and Linux based systems", ".conf"),
    DIR("Directory is a location for storing files on computer", ".directory"),
    PY("Python Programming Language format", ".py"),
    RPY("Python-based file engine to create and run games", ".rpy"),
    PYW("Files used in Windows to indicate a script needs to be run", ".pyw"),
    CPY("Controller Python Script format", ".cpy"),
    GYP("Build automation tool format", ".gyp"),
    GYPI("Build automation tool format", ".gypi"),
    PYI("Python Interface file format", ".pyi"),
    IPY("IPython Script format", ".ipy"),
    RST("Lightweight markup language", ".rst"),
    RB("Ruby Programming Language format", ".rb"),
    ERB("Ruby Programming Language format", ".erb"),
    RJS("Ruby Programming Language format", ".rjs"),
    GEMSPEC("Developer file that specifies the attributes of a RubyGems", ".gemspec"),
    RAKE("Ruby build automation tool", ".rake"),
    RU("Rack configuration file format", ".ru"),
    PODSPEC("Ruby build settings format", ".podspec"),
    RBI("Ruby Interface file format", ".rbi"),
    SASS("Style sheet language format", ".sass"),
    SCSS("Style sheet language format", ".scss"),
    SCALA("Scala Programming Language format", ".scala"),
    SBT("SBT build tool for Scala format", ".sbt"),
    SC("Scala worksheet format", ".sc"),
    SH("Script programmed for bash format", ".sh"),
    BASH("Type of interpreter that processes shell commands", ".bash"),
    BASHRC("File determines the behavior of interactive shells", ".bashrc"),
    EBUILD("Specialized bash script which automates compilation and installation procedures for software packages", ".ebuild"),
    SQL("Structured Query Language format", ".sql"),
    DSQL("Dynamic Structured Query Language format", ".dsql"),
    VIM("Vim source code file format", ".vim"),
    YAML("Human-readable data-serialization language format", ".yaml"),
    YML("Human-readable data-serialization language format", ".yml");

    private final String fileFormat;
    private final String extension;

    /**
     * Format names may repeat, but extensions must differ. With a duplicate extension, lookup
     * would always return the earlier constant.
     */
    FileType(String fileFormat, String extension) {
        this.fileFormat = fileFormat;
        this.extension = extension;
    }

    public static FileType fromFileNameOrExtension(String fileNameOrExtension) {
        // UNKNOWN is left out of the search, so it comes back only when nothing matches.
        for (FileType fileType : getSupportedFileTypes()) {
            // The name is lower-cased with the root locale and matched as a suffix. So
            // "Report.PDF" and ".pdf" both give PDF, while "pdf" with no dot gives UNKNOWN. Types
            // are tried in declaration order and the first match wins. An extension that ends with
            // another one, as ".js.map" would with a ".map" entry, must be declared before it.
            // Extensions must be stored in lower case, or they never match. A null name throws
            // NullPointerException.
            if (fileNameOrExtension.toLowerCase(Locale.ROOT).endsWith(fileType.getExtension())) {
                return fileType;
            }
        }

        // An empty name also ends up here.
        return FileType.UNKNOWN;
    }

    public static List<FileType> getSupportedFileTypes() {
        // Builds a fresh list on each call, sized for all constants and in declaration order with
        // UNKNOWN skipped. Callers may change it without affecting the enum.
        FileType[] fileTypes = FileType.values();
        List<FileType> tempFileTypes = new ArrayList<>(fileTypes.length);

        for (FileType fileType : fileTypes) {
            if (fileType != FileType.UNKNOWN) {
                tempFileTypes.add(fileType);
            }
        }

        return tempFileTypes;
    }

    public static boolean isSameType(FileType type, FileType other) {
        return ObjectHelper.equals(type, other);
    }

    public String getFileFormat() {
        return this.fileFormat;
    }

    /**
     * Every supported type's extension includes the leading dot, e.g. ".docx", so it can be
     * appended to a base name as is.
     */
    public String getExtension() {
        return this.extension;
    }

    @Override
    public String toString() {
        // UNKNOWN prints only its format name, "Unknown". Every other type adds its extension,
        // e.g. "Adobe Portable Document format (.pdf)". Several constants share a format name, as
        // JPEG and JPG do, so only the extension tells them apart.
        return isSameType(this, UNKNOWN) ? getFileFormat() : getFileFormat() + " (" + getExtension() + ")";
    }
}
