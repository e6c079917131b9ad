/*
 * Picks one validator at class load from an array of candidate types. A candidate must be public,
 * not static and not abstract, and its method lookup against five long parameter types must return
 * a method with exactly five parameters. Each later check call is forwarded to that validator's
 * equals, with the object, the flag and the XOR-transformed name bytes.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensing;

import com.belvovio.comparison.internal.c.a.pd.internal.l79f.MethodInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.l81v.Encoding;
import com.belvovio.comparison.internal.c.a.t.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TypeInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.XmpInvalidOperationException;

public class LicenseBinder {
    private static Object validator;

    static {
        TypeInfo[] v = new TypeInfo[]{
                TypeInfo.forName("long"),
                TypeInfo.forName("long"),
                TypeInfo.forName("long"),
                TypeInfo.forName("long"),
                TypeInfo.forName("long")
        };
        TypeInfo candidates[] = {};
        long firstSeed = 5746655508799702593L;
        long secondSeed = 6885395062120374382L;
        long thirdSeed = 8585769315898707642L;
        long fourthSeed = 1419550427655293866L;
        for (TypeInfo candidate : candidates) {
            if (candidate == null || !candidate.isPublicCtor() || candidate.isStaticMember() || candidate.isAbstractMember()) {
                continue;
            }
            final MethodInfo ctor = candidate.findMethod(36, null, v, null);
            if (ctor != null) {
                if (ctor.getParameters().length != v.length) {
                    continue;
                }
                // A second matching candidate throws, so at most one validator is ever created.
                if (validator != null) {
                    throw new XmpInvalidOperationException();
                }
                validator = ArrayUtils.newInstance(candidate, 1).get(0);
            }
        }
        // With no match, validator stays null and class initialization fails, so check never runs
        // against a null validator.
        if (validator == null) {
            throw new XmpInvalidOperationException();
        }
    }

    public static void check(Object obj, boolean flag, String name) {
        int group = 417;
        final byte[] bytes = Encoding.getDefault().getBytes(name);
        // scramble the name bytes before handing them to the validator
        for (int i = 0; i < bytes.length; i++) {
            // The implicit cast keeps only the low byte of 417, which is 0xA1. For example, 0x41
            // becomes 0xE0.
            bytes[i] ^= 417;
        }
        final Object[] arguments = {obj, flag, bytes};
        // The boolean returned by equals is ignored.
        validator.equals(arguments);
    }
}
