/*
 * Reads the package's extended-properties part into the source document's DocumentProperties.
 * readAppProperties walks the children of the Properties element and picks a branch by each
 * child's position in PROPERTY_TAGS, calling one setter per recognised tag. The two vector-valued
 * tags, HeadingPairs and TitlesOfParts, pass their vector element to readVariantVector, which
 * returns an Object[] of String, Integer or null entries. A package with no such part leaves the
 * properties untouched, because the method returns before fetching them.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import java.util.ArrayList;

final class AppPropertiesReader
{
    /**
     * The properties object is fetched once and every setter writes into it, so a tag that appears
     * twice simply calls its setter a second time.
     */
    static void readAppProperties(final OpcPackageLoader packageReader) throws Exception {
        final LayoutInfo reader = packageReader.getPartReader(packageReader.getRelationshipTypes().getAppPropertiesType());
        // No part reader means there is nothing to read; returning here leaves the existing
        // extended properties as they were.
        if (reader == null) {
            return;
        }
        final DocumentProperties props = packageReader.getSourceDocument().getExtendedProperties();
        while (reader.isElement("Properties")) {
            // The case numbers are positions in PROPERTY_TAGS; for example "Words" is entry 3, so
            // its text is read with readInt and passed to setWords. Any index without a case here,
            // including the vector-related entries 22 to 27, goes to the default branch and is
            // passed to skipElement.
            switch (AppPropertiesReader.PROPERTY_TAGS.indexOf(reader.getLocalName())) {
                case 0: {
                    props.setTemplate(reader.readString());
                    continue;
                }
                case 1: {
                    props.setTotalEditingTime(reader.readInt());
                    continue;
                }
                case 2: {
                    props.setPages(reader.readInt());
                    continue;
                }
                case 3: {
                    props.setWords(reader.readInt());
                    continue;
                }
                case 4: {
                    props.setCharacters(reader.readInt());
                    continue;
                }
                case 5: {
                    props.setNameOfApplication(reader.readString());
                    continue;
                }
                case 6: {
                    props.setSecurity(reader.readInt());
                    continue;
                }
                case 7: {
                    props.setLines(reader.readInt());
                    continue;
                }
                case 8: {
                    props.setParagraphs(reader.readInt());
                    continue;
                }
                // ScaleCrop, LinksUpToDate, SharedDoc, HLinks, HyperlinksChanged and DigSig arrive
                // here and set no property. AppPropertiesWriter writes fixed values for several of
                // them instead.
                case 9:
                case 14:
                case 16:
                case 17:
                case 18:
                case 21: {
                    continue;
                }
                case 10: {
                    Object[] variableValues;
                    while (true) {
                        // If HeadingPairs ends before any vector child appears, an empty array is
                        // stored, never null.
                        if (!reader.isElement("HeadingPairs")) {
                            variableValues = new Object[0];
                            break;
                        }
                        switch (AppPropertiesReader.PROPERTY_TAGS.indexOf(reader.getLocalName())) {
                            case 22: {
                                variableValues = readVariantVector(reader);
                                break;
                            }
                            // Non-vector children are not read here; the loop returns to the
                            // isElement check for the next child.
                            default: {
                                continue;
                            }
                        }
                        // only the first vector is taken
                        break;
                    }
                    props.setHeadingPairs(variableValues);
                    continue;
                }
                case 11: {
                    String[] titles;
                    while (true) {
                        if (!reader.isElement("TitlesOfParts")) {
                            titles = new String[0];
                            break;
                        }
                        switch (AppPropertiesReader.PROPERTY_TAGS.indexOf(reader.getLocalName())) {
                            case 22: {
                                final Object[] variantVector = readVariantVector(reader);
                                // System.arraycopy into a String[] needs every entry to be a
                                // String or null, so an i4 variant in this vector would make it
                                // throw ArrayStoreException.
                                titles = new String[variantVector.length];
                                System.arraycopy(variantVector, 0, titles, 0, variantVector.length);
                                break;
                            }
                            default: {
                                continue;
                            }
                        }
                        // only the first vector is taken
                        break;
                    }
                    props.setTitlesOfParts(titles);
                    continue;
                }
                case 12: {
                    props.setManager(reader.readString());
                    continue;
                }
                case 13: {
                    props.setCompany(reader.readString());
                    continue;
                }
                case 15: {
                    props.setCharactersWithSpaces(reader.readInt());
                    continue;
                }
                case 19: {
                    props.setHyperlinkBase(reader.readString());
                    continue;
                }
                case 20: {
                    final String version = reader.readString();
                    // The AppVersion text is not stored as read: ValueParser.parse converts it,
                    // and that result is what setVersion receives.
                    props.setVersion(ValueParser.parse(version));
                    continue;
                }
                default: {
                    reader.skipElement();
                    continue;
                }
            }
        }
    }
    
    /**
     * Returns one entry per variant or lpstr child, in reading order, capped at the count taken
     * from the size entry. For example, size="2" with three lpstr children keeps only the first
     * two. A vector with no size leaves elemCount at 0 and yields an empty array.
     */
    private static Object[] readVariantVector(final LayoutInfo layoutReader) {
        int elemCount = 0;
        // the vector's attributes carry the element count
        while (layoutReader.nextElement()) {
            // Only size (position 23) is used. baseType is not examined, so both variant and plain
            // lpstr children are accepted whatever it says.
            switch (AppPropertiesReader.PROPERTY_TAGS.indexOf(layoutReader.getLocalName())) {
                case 23: {
                    elemCount = layoutReader.readCount();
                    continue;
                }
            }
        }
        final ArrayList<Object> values = new ArrayList<Object>();
        while (layoutReader.isElementAt("vector", 3)) {
            switch (AppPropertiesReader.PROPERTY_TAGS.indexOf(layoutReader.getLocalName())) {
                case 25: {
                    Object value;
                    while (true) {
                        // Inside a variant, the first lpstr or i4 child decides the value. A
                        // variant holding neither yields null, which is still added if there is
                        // room.
                        if (!layoutReader.isElement("variant")) {
                            value = null;
                            break;
                        }
                        switch (AppPropertiesReader.PROPERTY_TAGS.indexOf(layoutReader.getLocalName())) {
                            case 26: {
                                value = layoutReader.readString();
                                break;
                            }
                            case 27: {
                                // The int from readInt is boxed to Integer, the type
                                // AppPropertiesWriter checks for when writing heading pairs.
                                value = layoutReader.readInt();
                                break;
                            }
                            default: {
                                continue;
                            }
                        }
                        break;
                    }
                    // Entries beyond the declared size are still read from the reader but are not
                    // added.
                    if (values.size() < elemCount) {
                        values.add(value);
                    }
                    continue;
                }
                // Plain lpstr children, the form written for TitlesOfParts with baseType lpstr,
                // are taken as strings directly without a variant wrapper.
                case 26: {
                    final String text = layoutReader.readString();
                    if (values.size() < elemCount) {
                        values.add(text);
                    }
                    continue;
                }
            }
        }
        return values.toArray();
    }
    
    /**
     * This is an ordered tag list whose positions are the case labels in every switch of this
     * class. HeadingPairs is 10 and lpstr is 26, so inserting or reordering a name shifts every
     * later label and sends tags down the wrong branch.
     */
    private static final AttributeIndex PROPERTY_TAGS;
    
    static {
        PROPERTY_TAGS = new AttributeIndex("Template", "TotalTime", "Pages", "Words", "Characters", "Application", "DocSecurity", "Lines", "Paragraphs", "ScaleCrop", "HeadingPairs", "TitlesOfParts", "Manager", "Company", "LinksUpToDate", "CharactersWithSpaces", "SharedDoc", "HLinks", "HyperlinksChanged", "HyperlinkBase", "AppVersion", "DigSig", "vector", "size", "baseType", "variant", "lpstr", "i4");
    }
}
