/*
 * DocumentLoader variant that supplies a style sheet reader, a fixed record format and a default
 * record parser, and registers an extra PropertyReader4.
 */
package com.belvovio.comparison.internal.layout5;

class DocumentContext2 extends DocumentLoader {
    DocumentContext2(DocumentContext documentContext) {
        super(documentContext);
    }

    @Override
    protected StyleReaderBase createContext() {
        return new StyleSheetReader(getDocument());
    }

    @Override
    protected RecordReader4 createSerializer() {
        return new FixedRecordFormat();
    }

    @Override
    protected RecordParser6 createEvaluator() {
        return new RecordParserDefault();
    }

    @Override
    protected void loadDocument() {
        // The base load runs first, so PropertyReader4 is registered after whatever the base load
        // sets up.
        super.loadDocument();

        register(new PropertyReader4());
    }

}
