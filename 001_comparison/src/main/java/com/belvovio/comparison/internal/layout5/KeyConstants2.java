/*
 * Holds shared ByteKey constants, all set once when the class initializes. Some are read from
 * descriptors in the TableRegistry singleton, one comes from a descriptor it creates, and the rest
 * are new ByteKey objects built from StringDecoder2 results. If any registry call throws here,
 * class initialization fails with ExceptionInInitializerError and every later use of the class
 * fails too.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.Defaults.ByteKey;

class KeyConstants2 {
    static final ByteKey ByteKeyA;
    /**
     * Initializers written on declarations run in textual order with the static block, so B, Q and
     * U are read from the registry before any line of the block below runs.
     */
    static final ByteKey ByteKeyB = TableRegistry.getInstance().getSecondTable().getDescriptor().getKey();
    static final ByteKey ByteKeyC;
    static final ByteKey ByteKeyD;
    static final ByteKey ByteKeyE;
    static final ByteKey ByteKeyF;
    static final ByteKey ByteKeyG;
    static ByteKey ByteKeyH;
    static ByteKey ByteKeyI;
    static final ByteKey ByteKeyJ;
    static final ByteKey ByteKeyK;
    static ByteKey ByteKeyL;
    static final ByteKey ByteKeyM;
    static final ByteKey ByteKeyN;
    static final ByteKey ByteKeyO;
    static final ByteKey ByteKeyP;
    static final ByteKey ByteKeyQ = TableRegistry.getInstance().getSixthTableDescriptor().getKey();
    static final ByteKey ByteKeyR;
    static final ByteKey ByteKeyS;
    static final ByteKey ByteKeyT;
    static final ByteKey ByteKeyU = TableRegistry.getInstance().getEighthTableDescriptor().getKey();
    static final ByteKey ByteKeyV;
    static final ByteKey ByteKeyW;
    static final ByteKey ByteKeyX;
    
    static {
        // S is the only key taken from a descriptor made by createDescriptor rather than fetched,
        // and that call happens once, during class initialization.
        ByteKeyS = TableRegistry.getInstance().createDescriptor().getKey();
        ByteKeyA = TableRegistry.getInstance().getFirstTableDescriptor().getKey();
        ByteKeyL = TableRegistry.getInstance().getThirdTable().getDescriptor().getKey();
        // From here on most keys are new ByteKey objects, each built from its own StringDecoder2
        // result rather than taken from the registry.
        ByteKeyM = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyF = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyP = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyV = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyW = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyT = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyX = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyJ = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyR = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyK = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyC = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyE = new ByteKey(StringDecoder2.decode(new byte[] {}));
        // H is read from the same getSecondTable path as B, but in a separate call that runs
        // later, inside the static block.
        ByteKeyH = TableRegistry.getInstance().getSecondTable().getDescriptor().getKey();
        ByteKeyI = TableRegistry.getInstance().getSeventhTableDescriptor().getKey();
        ByteKeyG = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyD = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyO = new ByteKey(StringDecoder2.decode(new byte[] {}));
        ByteKeyN = new ByteKey(StringDecoder2.decode(new byte[] {}));
    }
}
