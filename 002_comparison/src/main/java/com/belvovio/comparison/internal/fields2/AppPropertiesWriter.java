/*
 * Writes the document's extended properties as the /docProps/app.xml part, mirroring the tags
 * AppPropertiesReader reads. writeAppProperties creates the part, calls
 * writeExtendedPropertiesPart first, emits each element in a fixed order and closes with
 * endDocument. The two array-valued properties become vt:vector elements whose size attribute
 * equals the array length. ScaleCrop, LinksUpToDate, SharedDoc, HyperlinksChanged, Application and
 * AppVersion are written as constants rather than taken from the properties.
 */
package com.belvovio.comparison.internal.fields2;

class AppPropertiesWriter
{
    static void writeAppProperties(OpcPackage package1) throws Exception {
        final WordprocessingXmlWriter appWriter = package1.createPart("/docProps/app.xml", "application/vnd.openxmlformats-officedocument.extended-properties+xml", package1.getRelationshipTypes().getAppPropertiesType());
        appWriter.writeExtendedPropertiesPart();
        final Document2 document = package1.getDocument();
        final DocumentProperties extendedProps = document.getExtendedProperties();
        appWriter.writeTextElement("Template", extendedProps.getTemplate());
        appWriter.writeValueElement("TotalTime", extendedProps.getTotalEditingTime());
        appWriter.writeValueElement("Pages", extendedProps.getPages());
        appWriter.writeValueElement("Words", extendedProps.getWords());
        appWriter.writeValueElement("Characters", extendedProps.getCharacters());
        // The application name is fixed here; the name AppPropertiesReader stored with
        // setNameOfApplication is not written back.
        appWriter.writeValueElement("Application", "Microsoft Office Word");
        appWriter.writeValueElement("DocSecurity", extendedProps.getSecurity());
        appWriter.writeValueElement("Lines", extendedProps.getLines());
        appWriter.writeValueElement("Paragraphs", extendedProps.getParagraphs());
        appWriter.writeValueElement("ScaleCrop", "false");
        // An empty array omits HeadingPairs entirely. Otherwise each entry becomes a vt:variant
        // wrapping vt:lpstr for a String or vt:i4 for an Integer; for example, {"Title", 1} gives
        // size 2 with one of each. Any other entry, null included, throws IllegalStateException
        // partway through the part.
        final Object[] statistics = extendedProps.getHeadingPairs();
        if (statistics.length != 0) {
            appWriter.startElement("HeadingPairs");
            appWriter.startElement("vt:vector");
            appWriter.writeIntAttribute("size", statistics.length);
            appWriter.writeAttribute("baseType", "variant");
            for (final Object elem : statistics) {
                appWriter.startElement("vt:variant");
                if (elem instanceof String) {
                    appWriter.writeValueElement("vt:lpstr", (String)elem);
                }
                else {
                    if (!(elem instanceof Integer)) {
                        throw new IllegalStateException("Unexpected value type in heading pairs.");
                    }
                    appWriter.writeValueElement("vt:i4", (int)elem);
                }
                // Each variant is closed inside the loop. The two closes after the loop match the
                // HeadingPairs and vt:vector opens, which keeps start and end calls balanced.
                appWriter.endElement();
            }
            appWriter.endElement();
            appWriter.endElement();
        }
        writeTitlesOfParts(appWriter, extendedProps.getTitlesOfParts());
        appWriter.writeTextElement("Manager", extendedProps.getManager());
        appWriter.writeValueElement("Company", extendedProps.getCompany());
        appWriter.writeValueElement("LinksUpToDate", "false");
        appWriter.writeValueElement("CharactersWithSpaces", extendedProps.getCharactersWithSpaces());
        appWriter.writeValueElement("SharedDoc", "false");
        appWriter.writeTextElement("HyperlinkBase", extendedProps.getHyperlinkBase());
        appWriter.writeValueElement("HyperlinksChanged", "false");
        // The version is written as a constant; the value parsed by the reader into setVersion is
        // not used here.
        appWriter.writeValueElement("AppVersion", "12.0000");
        appWriter.endDocument();
    }
    
    /**
     * Titles are written with baseType lpstr, so each one is a bare vt:lpstr with no variant
     * wrapper; AppPropertiesReader reads this form through its direct lpstr case. An empty array
     * writes nothing at all.
     */
    private static void writeTitlesOfParts(final WordprocessingXmlWriter writer, final String[] titlesOfParts) {
        if (titlesOfParts.length == 0) {
            return;
        }
        writer.startElement("TitlesOfParts");
        writer.startElement("vt:vector");
        writer.writeIntAttribute("size", titlesOfParts.length);
        writer.writeAttribute("baseType", "lpstr");
        for (final String t : titlesOfParts) {
            writer.writeValueElement("vt:lpstr", t);
        }
        writer.endElement();
        writer.endElement();
    }
}
