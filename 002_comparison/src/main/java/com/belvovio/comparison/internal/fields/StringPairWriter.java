/*
 * Runs the baseline field writer on a source document node and a TimephasedBaseline, then reads
 * two more child values from the node and copies them to the baseline's start and finish. Each
 * read goes through ValueReader with the inherited settings, after args[0] has been overwritten.
 */
package com.belvovio.comparison.internal.fields;

class StringPairWriter extends FunctionBinding {

    private BaselineFieldsSetter writer;

    public StringPairWriter(ProjectModel pm, ErrorHandler eh) {
        super(pm, eh);

        writer = new BaselineFieldsSetter(pm, eh);
    }

    @Override
    public void apply(com.belvovio.comparison.internal.fields.support.xml.dom.nodes.SourceDocument obj, Object var, String[] args) {
        // var must be a TimephasedBaseline; any other type throws ClassCastException.
        TimephasedBaseline assn = (TimephasedBaseline) var;

        // args must have at least one element, or this throws ArrayIndexOutOfBoundsException.
        String pValue = args[0];

        writer.apply(obj, assn, args);

        // args[0] is replaced before each read, so the caller's array is changed once apply
        // returns.
        args[0] = com.belvovio.comparison.internal.fields.support.lang.StringUtils.concat(new String[] {});
        assn.copyStartTo(ValueReader.readArray(assn, StringDecoder.decode(new byte[] {}),
                ArgumentReader.getChildValue(obj, StringDecoder.decode(new byte[] {})), settings).toValue());

        args[0] = com.belvovio.comparison.internal.fields.support.lang.StringUtils.concat(new String[] {});
        assn.copyFinishTo(ValueReader.readArray(assn, StringDecoder.decode(new byte[] {}),
                ArgumentReader.getChildValue(obj, StringDecoder.decode(new byte[] {})), settings).toValue());
    }

}
