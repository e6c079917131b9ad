package com.belvovio.comparison.internal.c.a.opentype;

class FontRecordHandler extends PsInterpreter
{

    public FontRecordHandler(){
        super();
    }
    public FontRecordHandler(DataSource input) {
        super(input);
    }

    /**
     Pushes the record's value onto the name or operand stack, depending on its kind.

     @param record The record.
     */
    @Override
    protected void handleRecord(SequenceCursor record) {
        // This cast relies on createRecord always producing Type1CharStringReader.
        Type1CharStringReader type1Reader = (Type1CharStringReader) record;
        // Kind 0 is an operator, 1 an integer operand and 2 a real operand. Other kinds are
        // ignored.
        switch (type1Reader.peekKind()) {
            case 0:
                // operator
                String name = type1Reader.readOperatorName();
                if (name == null) {
                    onName(name);
                } else {
                    getNames().push(name);
                }


                break;
            case 1:
                // number is treated as operand
                operands.push(type1Reader.readNumber());
                break;
            case 2:
                operands.push(type1Reader.readReal());
                break;
        }
    }

    /**
     Reads a record from buffer.

     @param buffer A buffer.

     @return The record.
     */
    @Override
    protected SequenceCursor createRecord(SegmentedBuffer buffer) {
        return new Type1CharStringReader(buffer);
    }
}
