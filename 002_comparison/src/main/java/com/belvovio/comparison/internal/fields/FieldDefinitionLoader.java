/*
 * Reads one custom-field definition from a source document into a FieldInfo, then its value list
 * and outline levels through two nested loaders. The outer apply reads each scalar property with
 * ArgumentReader, converting the text to boolean or integer where the setter needs it. ValueLoader
 * and LevelLoader do the same for each CustomFieldValue and ListLevel, and
 * ArgumentReader.applyToEach drives them. All three loaders write the shared slot filter[0] before
 * each read and hand the same array on to applyToEach, so nested loaders see and overwrite that
 * one slot.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.HashLookupTable;
import com.belvovio.comparison.internal.fields.runtime.collections.IndexTable;
import com.belvovio.comparison.internal.fields.runtime.lang.ObjectUtils;
import com.belvovio.comparison.internal.fields.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.ArgumentNode;
import com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.ElementNode;
import com.belvovio.comparison.internal.fields.runtime.xml.dom.nodes.SourceDocument;

class FieldDefinitionLoader extends FunctionBinding {
    public FieldDefinitionLoader(ProjectModel model, Reference args) {
        super(model, args);
    }

    @Override
    public void apply(SourceDocument document, Object obj, String[] filter) {
        // The caller must pass a FieldInfo; any other object fails here with a ClassCastException
        // before anything is set.
        final FieldInfo target = (FieldInfo) obj;
        String saved = filter[0];

        {
            // The slot is reset before every property, so a value left by an earlier read or a
            // nested loader does not carry into the next one.
            filter[0] = StringUtils.join(new String[]{});

            // getChildValue returns the text of the named child, and the GUID is stored as that
            // text without conversion.
            target.setGuid(ArgumentReader.getChildValue(document,
                StringDecoder.decode(new byte[]{})));
        }


        {
            filter[0] = StringUtils.join(new String[]{});


            target.setFieldId(ArgumentReader.getChildValue(document,
                StringDecoder.decode(new byte[]{})));
        }


        {
            filter[0] = StringUtils.join(new String[]{});

            target.setFieldName(ArgumentReader.getChildValue(document,
                StringDecoder.decode(new byte[]{}))
            );
        }


        {
            filter[0] = StringUtils.join(new String[]{});

            target.setAlias(ArgumentReader.getChildValue(document,
                StringDecoder.decode(new byte[]{})));
        }


        {
            filter[0] = StringUtils.join(new String[]{});
            target.setPhoneticAlias(ArgumentReader.getChildValue(document,
                StringDecoder.decode(new byte[]{})));
        }


        {
            // When this child is absent, getFirstChild yields null and the target's existing value
            // list is left untouched rather than cleared.
            SourceDocument values = ArgumentReader.getFirstChild(document,
                StringDecoder.decode(new byte[]{}));
            if (values != null) {
                filter[0] = StringUtils.join(new String[]{});
                ArgumentNode args = values.getArgumentNode();
                // A fresh loader is built for every call, taking the inherited dom and settings,
                // so its lookup table is rebuilt each time.
                FieldDefinitionLoader.ValueLoader valueLoader = new FieldDefinitionLoader.ValueLoader(dom, settings);
                // applyToEach runs the loader over the argument node, using a new CustomFieldValue
                // as the typed template and passing filter[0] and the array itself; the result
                // replaces the target's list as a whole.
                target.setValues(new CustomFieldValueList(ArgumentReader.applyToEach(
                    args, valueLoader, ObjectUtils.typed(new CustomFieldValue()), filter[0], StringDecoder.decode(new byte[]{}), filter)));
            }
        }

        {
            filter[0] = StringUtils.join(new String[]{});


            // The child text goes through parseBool before it reaches the boolean setter.
            target.setEnterprise(ArgumentReader.parseBool(ArgumentReader.getChildValue(
                document, StringDecoder.decode(new byte[]{}))));
        }


        {
            filter[0] = StringUtils.join(new String[]{});

            // The alias is stored as a parsed integer, not as the raw text.
            target.setEnterpriseOutlineCodeAlias(ArgumentReader.parseInteger(ArgumentReader.getChildValue(
                document, StringDecoder.decode(new byte[]{})))
            );
        }


        {
            filter[0] = StringUtils.join(new String[]{});
            target.setResourceSubstitutionEnabled(ArgumentReader.parseBool(ArgumentReader.getChildValue(
                document, StringDecoder.decode(new byte[]{})))
            );
        }


        {
            filter[0] = StringUtils.join(new String[]{});


            target.setLeafOnly(ArgumentReader.parseBool(ArgumentReader.getChildValue(
                document, StringDecoder.decode(new byte[]{}))));
        }


        {
            filter[0] = StringUtils.join(new String[]{});


            target.setAllLevelsRequired(ArgumentReader.parseBool(ArgumentReader.getChildValue(
                document, StringDecoder.decode(new byte[]{}))));
        }


        {
            filter[0] = StringUtils.join(new String[]{});

            target.setOnlyTableValuesAllowed(ArgumentReader.parseBool(ArgumentReader.getChildValue(
                document, StringDecoder.decode(new byte[]{}))));
        }

        {
            filter[0] = StringUtils.join(new String[]{});
            target.setShowIndent(ArgumentReader.parseBool(ArgumentReader.getChildValue(
                document, StringDecoder.decode(new byte[]{})))
            );
        }


        // Each matching child node is read into a new level and appended to the definition
        Iterable<ElementNode> levelArgs = (Iterable<ElementNode>) document.getNodes(StringDecoder.decode(new byte[]{}));
        // Levels are added to the list the target already holds instead of replacing it, so
        // running apply twice on one FieldInfo adds each level twice.
        for (ElementNode level : levelArgs) {
            filter[0] = StringUtils.join(new String[]{});

            ArgumentNode levelArgs2 = level.getArgumentNode();

            // Each level gets its own loader and its own ListLevel template, so no state is shared
            // between levels.
            FieldDefinitionLoader.LevelLoader levelLoader = new FieldDefinitionLoader.LevelLoader(dom, settings);
            target.getLevels().addItem(ArgumentReader.applyToEach(levelArgs2, levelLoader
                , ObjectUtils.typed(new ListLevel()), filter[0], StringDecoder.decode(new byte[]{}), filter));
        }
    }

    private
    static class ValueLoader extends FunctionBinding {
        /**
         * Holds eight entries, one for each code from 0 to 7, filled once in the constructor.
         */
        private IndexTable<String, Integer> valueTypes =
            new HashLookupTable<String, Integer>();

        public ValueLoader(ProjectModel model, Reference args) {
            super(model, args);
            valueTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
            valueTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
            valueTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
            valueTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(3));
            valueTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(4));
            valueTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(5));
            valueTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(6));
            valueTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(7));
        }


        @Override
        public void apply(SourceDocument document, Object obj, String[] filter) {

            // obj must be a CustomFieldValue, or the cast throws.
            final CustomFieldValue out = (CustomFieldValue) obj;
            String saved = filter[0];


            {
                filter[0] = StringUtils.join(new String[]{});

                // The value id is parsed to an integer, in the same way as the parent id below.
                out.setValueId(ArgumentReader.parseInteger(ArgumentReader.getChildValue(document, StringDecoder.decode(new byte[]{}))));
            }

            {
                filter[0] = StringUtils.join(new String[]{});

                out.setFieldGuid(ArgumentReader.getChildValue(document, StringDecoder.decode(new byte[]{})));
            }

            {
                filter[0] = StringUtils.join(new String[]{});

                // The child text is looked up in valueTypes with 0 passed as the fallback; the
                // cast to Integer relies on the table holding only Integer values.
                out.setType((Integer) ArgumentReader.getOrDefault(valueTypes, ArgumentReader.getChildValue(document,
                    StringDecoder.decode(new byte[]{})), Integer.valueOf(0)));
            }


            {
                filter[0] = StringUtils.join(new String[]{});


                // The parent id goes through the same integer parsing as the value id.
                out.setParentValueId(ArgumentReader.parseInteger(ArgumentReader.getChildValue(document, StringDecoder.decode(new byte[]{}))));
            }


            {
                filter[0] = StringUtils.join(new String[]{});
                out.setValue(ArgumentReader.getChildValue(document, StringDecoder.decode(new byte[]{})));
            }


            {
                filter[0] = StringUtils.join(new String[]{});
                out.setDescription(ArgumentReader.getChildValue(document, StringDecoder.decode(new byte[]{})));
            }


            {
                filter[0] = StringUtils.join(new String[]{});
                // The collapsed flag is parsed from text to boolean.
                out.setCollapsed(ArgumentReader.parseBool(ArgumentReader.getChildValue(document,
                    StringDecoder.decode(new byte[]{}))));
            }
        }
    }

    private
    static class LevelLoader extends FunctionBinding {

        /**
         * Holds eleven entries, one for each code from 0 to 10.
         */
        private IndexTable<String, Integer> levelTypes =
            new HashLookupTable<>();

        public LevelLoader(ProjectModel model, Reference args) {
            super(model, args);
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(0));
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(1));
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(2));
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(3));
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(4));
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(5));
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(6));
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(7));
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(8));
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(9));
            levelTypes.put(StringDecoder.decode(new byte[]{}), Integer.valueOf(10));
        }

        @Override
        public void apply(SourceDocument document, Object obj, String[] filter) {
            // obj must be a ListLevel, or the cast throws.
            final ListLevel out = (ListLevel) obj;
            String saved = filter[0];
            {
                filter[0] = StringUtils.join(new String[]{});
                // The level number is parsed to an integer from the child text.
                out.setLevel(ArgumentReader.parseInteger(ArgumentReader.getChildValue(
                    document, StringDecoder.decode(new byte[]{}))));
            }

            {
                filter[0] = StringUtils.join(new String[]{});
                // The type lookup works like ValueLoader's: the text is looked up in levelTypes,
                // with 0 passed as the fallback.
                out.setType((Integer) ArgumentReader.getOrDefault(levelTypes, ArgumentReader.getChildValue(document,
                    StringDecoder.decode(new byte[]{})), Integer.valueOf(0)));
            }

            {
                filter[0] = StringUtils.join(new String[]{});
                // The length is parsed to an integer.
                out.setLength(ArgumentReader.parseInteger(ArgumentReader.getChildValue(document, StringDecoder.decode(new byte[]{}))));
            }

            {
                filter[0] = StringUtils.join(new String[]{});
                // The separator is stored as raw text, with no parsing.
                out.setSeparator(ArgumentReader.getChildValue(document,
                    StringDecoder.decode(new byte[]{})));
            }
        }
    }

}
