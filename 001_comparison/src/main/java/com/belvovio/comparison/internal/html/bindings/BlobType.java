/*
 * Exposes a ByteArrayFile to scripts under the name Blob, with size and type getters (no setter is
 * passed for either) and a slice method. registerProperties gives each anonymous delegate an
 * untyped invoke that casts the target, and for slice also the argument array, then forwards to a
 * typed method that calls a private helper. Construction and slicing both make a new ByteArrayFile
 * and hand it to scripts only after a cast to EventDispatcher and SvgValueFactory.wrap with this
 * binding's context.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.storage.ByteArrayFile;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.external.engine.html.script.runtime.conversion.Convert;
import com.belvovio.comparison.internal.external.engine.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;
import com.belvovio.comparison.internal.external.engine.html.script.wrappers.SvgValueFactory;

/**
 * Script binding for HTML5 Blob.
 */
public class BlobType extends ElementBinding<ByteArrayFile> {
    public BlobType(DomDocument document) {
        super(document);
    }

    @Override
    public String getName() {
        return "Blob";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.defineProperty("size", 1, new ValueGetter() {
            public ScriptValue get(ByteArrayFile byteArrayFile) {
                return getSizeSegment(byteArrayFile);
            }

            // If the registry passes a target that is not a ByteArrayFile, this cast throws
            // ClassCastException before the size is read.
            @Override
            public Object invoke(Object target) {
                return get((ByteArrayFile) target);
            }
        }, null);
        registry.defineProperty("type", 1, new ValueGetter() {
            public ScriptValue get(ByteArrayFile byteArrayFile) {
                return getTypeSegment(byteArrayFile);
            }

            @Override
            public Object invoke(Object target) {
                return get((ByteArrayFile) target);
            }
        }, null);
        registry.defineMethod("slice", new MethodInvoker() {
            public ScriptValue call(ByteArrayFile byteArrayFile, ScriptValue[] scriptValues) {
                return sliceBlob(byteArrayFile, scriptValues);
            }

            @Override
            public Object invoke(Object target, Object arguments) {
                // The argument object must be a ScriptValue[]; anything else fails this cast
                // before sliceBlob runs.
                return call((ByteArrayFile) target, (ScriptValue[]) arguments);
            }
        });
    }

    private ScriptValue getSizeSegment(ByteArrayFile byteArrayFile) {
        // The size is boxed so that wrapValue receives an object rather than a primitive.
        return wrapValue(TypeUtils.box(byteArrayFile.getSize()));
    }

    private ScriptValue getTypeSegment(ByteArrayFile byteArrayFile) {
        return wrapValue(byteArrayFile.getType());
    }

    /**
     * Only the array length is consulted and the sole case is default, so any values passed to the
     * constructor are never read.
     */
    @Override
    protected ScriptValue create(ScriptValue[] scriptValues) {
        // Every argument count creates an empty blob.
        switch (scriptValues.length) {
            default:
                ByteArrayFile blobSpec = new ByteArrayFile();
                // tryCast yields null when the new ByteArrayFile is not an EventDispatcher, and
                // the method then returns Java null rather than a wrapped value.
                EventDispatcher blobImp = TypeUtils.tryCast(blobSpec, EventDispatcher.class);
                return blobImp != null ? SvgValueFactory.wrap(blobImp, getContext()).toScriptValue() : null;
        }
    }

    /**
     * Accepts up to three arguments: start, end and content type. Missing arguments default to
     * 0, the blob size and an empty type; a third argument that is not a String throws
     * ClassCastException. Start and end are converted to long before slicing.
     */
    private ScriptValue sliceBlob(ByteArrayFile byteArrayFile, ScriptValue[] scriptValues) {
        // Reads getValue, not getRawValue as the SVG setters do, then converts to the long type
        // and unboxes.
        long start = scriptValues.length > 0 ? TypeUtils.unbox(Convert.changeType(scriptValues[0].getValue(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE).longValue() : 0L;
        // Example: slice(2) on a 10-byte blob gives start 2 and end 10, while slice() gives 0 to
        // 10.
        long end = scriptValues.length > 1 ? TypeUtils.unbox(Convert.changeType(scriptValues[1].getValue(), TypeUtils.typeOf(Long.TYPE)), Long.TYPE).longValue() : byteArrayFile.getSize();
        String contentType = scriptValues.length > 2 ? (String) scriptValues[2].getValue() : "";
        // No bounds check happens here, so negative or reversed start and end reach
        // ByteArrayFile.slice unchanged.
        ByteArrayFile blob = byteArrayFile.slice(start, end, contentType);
        // Wrapping matches create: a slice that is not an EventDispatcher comes back to the script
        // as Java null.
        EventDispatcher blobImp = TypeUtils.tryCast(blob, EventDispatcher.class);
        return blobImp != null ? SvgValueFactory.wrap(blobImp, getContext()).toScriptValue() : null;
    }
}
