/*
 * At class initialization, offers each class in a fixed candidate list to lt.lI and keeps the last
 * object it hands back as the shared static instance. If no candidate produces one, class
 * initialization fails. invoke turns a string into bytes through l0p.l0k().lj and masks every byte
 * with XOR. It then passes the target, the flag and the masked bytes to that instance as a single
 * Object array through its equals method. The search runs once, in the static initializer, before
 * any invoke can execute, so invoke relies on instance being non-null.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensing;

import com.belvovio.comparison.internal.pdf.A;
import com.belvovio.comparison.internal.pdf.E;
import com.belvovio.comparison.internal.pdf.F;
import com.belvovio.comparison.internal.pdf.G;
import com.belvovio.comparison.internal.pdf.H;
import com.belvovio.comparison.internal.pdf.I;
import com.belvovio.comparison.internal.pdf.J;
import com.belvovio.comparison.internal.pdf.K;
import com.belvovio.comparison.internal.pdf.L;
import com.belvovio.comparison.internal.pdf.M;
import com.belvovio.comparison.internal.pdf.N;
import com.belvovio.comparison.internal.pdf.O;
import com.belvovio.comparison.internal.pdf.P;
import com.belvovio.comparison.internal.pdf.Q;
import com.belvovio.comparison.internal.pdf.R;
import com.belvovio.comparison.internal.pdf.S;
import com.belvovio.comparison.internal.pdf.T;
import com.belvovio.comparison.internal.pdf.U;
import com.belvovio.comparison.internal.pdf.W;
import com.belvovio.comparison.internal.pdf.X;
import com.belvovio.comparison.internal.pdf.Y;
import com.belvovio.comparison.internal.pdf.Z;
import com.belvovio.comparison.internal.pdf.aA;
import com.belvovio.comparison.internal.pdf.aC;
import com.belvovio.comparison.internal.pdf.aE;
import com.belvovio.comparison.internal.pdf.aG;
import com.belvovio.comparison.internal.pdf.aI;
import com.belvovio.comparison.internal.pdf.aK;
import com.belvovio.comparison.internal.pdf.aL;
import com.belvovio.comparison.internal.pdf.aN;
import com.belvovio.comparison.internal.pdf.aO;
import com.belvovio.comparison.internal.pdf.aQ;
import com.belvovio.comparison.internal.pdf.aS;
import com.belvovio.comparison.internal.pdf.aT;
import com.belvovio.comparison.internal.pdf.aU;
import com.belvovio.comparison.internal.pdf.aV;
import com.belvovio.comparison.internal.pdf.aW;
import com.belvovio.comparison.internal.pdf.aY;
import com.belvovio.comparison.internal.pdf.aZ;
import com.belvovio.comparison.internal.pdf.aa;
import com.belvovio.comparison.internal.pdf.ab;
import com.belvovio.comparison.internal.pdf.ac;
import com.belvovio.comparison.internal.pdf.ad;
import com.belvovio.comparison.internal.pdf.ae;
import com.belvovio.comparison.internal.pdf.af;
import com.belvovio.comparison.internal.pdf.ag;
import com.belvovio.comparison.internal.pdf.al;
import com.belvovio.comparison.internal.pdf.an;
import com.belvovio.comparison.internal.pdf.ao;
import com.belvovio.comparison.internal.pdf.aq;
import com.belvovio.comparison.internal.pdf.ar;
import com.belvovio.comparison.internal.pdf.as;
import com.belvovio.comparison.internal.pdf.at;
import com.belvovio.comparison.internal.pdf.au;
import com.belvovio.comparison.internal.pdf.av;
import com.belvovio.comparison.internal.pdf.aw;
import com.belvovio.comparison.internal.pdf.ax;
import com.belvovio.comparison.internal.pdf.ay;
import com.belvovio.comparison.internal.pdf.bA;
import com.belvovio.comparison.internal.pdf.bB;
import com.belvovio.comparison.internal.pdf.bC;
import com.belvovio.comparison.internal.pdf.bD;
import com.belvovio.comparison.internal.pdf.bE;
import com.belvovio.comparison.internal.pdf.bF;
import com.belvovio.comparison.internal.pdf.bG;
import com.belvovio.comparison.internal.pdf.bH;
import com.belvovio.comparison.internal.pdf.bI;
import com.belvovio.comparison.internal.pdf.bJ;
import com.belvovio.comparison.internal.pdf.bK;
import com.belvovio.comparison.internal.pdf.bL;
import com.belvovio.comparison.internal.pdf.bM;
import com.belvovio.comparison.internal.pdf.bN;
import com.belvovio.comparison.internal.pdf.bP;
import com.belvovio.comparison.internal.pdf.bS;
import com.belvovio.comparison.internal.pdf.bT;
import com.belvovio.comparison.internal.pdf.bU;
import com.belvovio.comparison.internal.pdf.bV;
import com.belvovio.comparison.internal.pdf.bW;
import com.belvovio.comparison.internal.pdf.bX;
import com.belvovio.comparison.internal.pdf.bY;
import com.belvovio.comparison.internal.pdf.bZ;
import com.belvovio.comparison.internal.pdf.ba;
import com.belvovio.comparison.internal.pdf.bb;
import com.belvovio.comparison.internal.pdf.bd;
import com.belvovio.comparison.internal.pdf.bf;
import com.belvovio.comparison.internal.pdf.bg;
import com.belvovio.comparison.internal.pdf.bh;
import com.belvovio.comparison.internal.pdf.bi;
import com.belvovio.comparison.internal.pdf.bj;
import com.belvovio.comparison.internal.pdf.bk;
import com.belvovio.comparison.internal.pdf.bo;
import com.belvovio.comparison.internal.pdf.bp;
import com.belvovio.comparison.internal.pdf.bq;
import com.belvovio.comparison.internal.pdf.bs;
import com.belvovio.comparison.internal.pdf.bw;
import com.belvovio.comparison.internal.pdf.bx;
import com.belvovio.comparison.internal.pdf.by;
import com.belvovio.comparison.internal.pdf.bz;
import com.belvovio.comparison.internal.pdf.c_2;
import com.belvovio.comparison.internal.pdf.ca;
import com.belvovio.comparison.internal.pdf.cb;
import com.belvovio.comparison.internal.pdf.cc;
import com.belvovio.comparison.internal.pdf.cd;
import com.belvovio.comparison.internal.pdf.ce;
import com.belvovio.comparison.internal.pdf.cf;
import com.belvovio.comparison.internal.pdf.cg;
import com.belvovio.comparison.internal.pdf.ch;
import com.belvovio.comparison.internal.pdf.ci;
import com.belvovio.comparison.internal.pdf.cj;
import com.belvovio.comparison.internal.pdf.ck;
import com.belvovio.comparison.internal.pdf.cl;
import com.belvovio.comparison.internal.pdf.cm;
import com.belvovio.comparison.internal.pdf.cn;
import com.belvovio.comparison.internal.pdf.co;
import com.belvovio.comparison.internal.pdf.cp;
import com.belvovio.comparison.internal.pdf.cq;
import com.belvovio.comparison.internal.pdf.cs;
import com.belvovio.comparison.internal.pdf.ct;
import com.belvovio.comparison.internal.pdf.cu;
import com.belvovio.comparison.internal.pdf.cv;
import com.belvovio.comparison.internal.pdf.cw;
import com.belvovio.comparison.internal.pdf.d_2;
import com.belvovio.comparison.internal.pdf.e_2;
import com.belvovio.comparison.internal.pdf.f_2;
import com.belvovio.comparison.internal.pdf.g_2;
import com.belvovio.comparison.internal.pdf.h_2;
import com.belvovio.comparison.internal.pdf.i_2;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.l0n;
import com.belvovio.comparison.internal.c.a.pd.internal.l81v.l0p;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l6n;
import com.belvovio.comparison.internal.pdf.j_2;
import com.belvovio.comparison.internal.pdf.jp;
import com.belvovio.comparison.internal.pdf.k_2;
import com.belvovio.comparison.internal.pdf.l_2;
import com.belvovio.comparison.internal.pdf.m_2;
import com.belvovio.comparison.internal.pdf.o_2;
import com.belvovio.comparison.internal.pdf.p_2;
import com.belvovio.comparison.internal.pdf.s_2;
import com.belvovio.comparison.internal.pdf.t_2;
import com.belvovio.comparison.internal.pdf.u_2;
import com.belvovio.comparison.internal.pdf.w_2;
import com.belvovio.comparison.internal.pdf.x_2;
import com.belvovio.comparison.internal.pdf.y;
import com.belvovio.comparison.internal.pdf.z;

import java.util.logging.Level;
import java.util.logging.Logger;

public class InstanceLoader {
    /**
     * Logger obtained through l0n.lI under this class's fully qualified name; the static block
     * changes its handler forwarding before any record is logged.
     */
    private static final Logger log = l0n.lI(InstanceLoader.class.getName());
    /**
     * Written only inside the candidate loop, and only when lt.lI reports success; after
     * initialization it holds the result of the last successful candidate, and invoke uses it
     * without a null check.
     */
    private static Object instance;

    private static Object spareInstance;

    /**
     * Eight parameter types, in the order float, int, float, three Strings, int, double, handed
     * unchanged to lt.lI together with each candidate class.
     */
    private static final Class<?>[] constructorArgTypes = {float.class, int.class, float.class, String.class, String.class,
                                                           String.class, int.class, double.class};
    
    /**
     * Order matters: a later success overwrites instance, so the surviving object comes from the
     * latest entry here for which lt.lI returns true. The array is package-visible and not final,
     * but it is read only during class initialization, which runs after this initializer in
     * textual order, so later changes to it do not affect instance. The list includes
     * InstanceLoader and ValueHolder themselves.
     */
    static Class<?>[] candidateClasses = {c_2.class, d_2.class, e_2.class, f_2.class, g_2.class, h_2.class, i_2.class,
                                          j_2.class, k_2.class, l_2.class, m_2.class, o_2.class, p_2.class, s_2.class,
                                          com.belvovio.comparison.internal.c.a.pd.internal.l1u.ly.class, t_2.class,
                                          u_2.class, w_2.class, x_2.class, y.class, z.class, A.class, E.class,
                                          F.class, G.class, H.class, I.class, J.class, K.class, L.class, M.class,
                                          N.class, O.class, P.class, Q.class, R.class, S.class, T.class, U.class,
                                          W.class, X.class, Y.class, Z.class, ac.class, aa.class, ab.class, ad.class,
                                          ae.class, af.class, ag.class, al.class, an.class, ao.class, aq.class,
                                          ar.class, at.class, as.class, au.class, av.class, aw.class, ax.class,
                                          ay.class, aA.class, aC.class, aE.class, aG.class, aI.class, aK.class,
                                          aL.class, aN.class, aO.class, aQ.class, aS.class, aT.class, aU.class,
                                          aV.class, aW.class, aY.class, aZ.class, ba.class, bb.class, bd.class,
                                          bf.class, bg.class, bh.class, bi.class, bj.class, bk.class, bo.class,
                                          bp.class, bq.class, bs.class, bw.class, bx.class, by.class, bz.class,
                                          bA.class, bB.class, bC.class, bD.class, bE.class, bF.class, bG.class,
                                          bH.class, bI.class, bJ.class, bK.class, bL.class, bM.class, bN.class,
                                          bP.class, bS.class, bT.class, bU.class, bV.class, bW.class, bX.class,
                                          bY.class, bZ.class, ca.class, cb.class, cc.class, ce.class, cd.class,
                                          cf.class, cg.class, ch.class, ci.class, cj.class, ck.class, cl.class,
                                          jp.class, cm.class, cn.class, co.class, cp.class, cq.class, cs.class,
                                          ct.class, cu.class, cv.class, cw.class,
                                          com.belvovio.comparison.internal.c.a.pd.internal.l1f.lI.class, lI.class,
                                          lt.class, InstanceLoader.class, lu.class, ValueHolder.class, lk.class,
                                          lv.class, ly.class, l0l.class, lc.class, l0t.class, l0v.class};

    static {
        // With parent forwarding turned off, the INFO records logged in the loop reach only
        // handlers attached directly to this logger, not the root console handler.
        log.setUseParentHandlers(false);
        long[] longArray = new long[]{28892064699741297L,250L,2739810463524684970L,5494523165219191046L,108264880984851748L,25L,42L};
        long temp0 = longArray[0] * longArray[1];
        long temp1 = temp0 + 2L;
        long temp2 = longArray[2] + longArray[3];
        long temp3 = longArray[4] * longArray[5];
        long temp4 = temp3 + longArray[6];

        // Four long parameter types, passed to lt.lI as its first argument for every candidate.
        Class[] paramFirst = new Class[]{long.class,long.class,long.class,long.class};

        // Every candidate is tried; the last one that yields an instance is kept
        for (Class candidateClass : candidateClasses) {
            // A fresh one-element array serves as the output slot for each candidate. Slot 0 is
            // copied into instance only when lt.lI returns true, so an object left by an earlier
            // candidate is never taken twice.
            Object[] array = {null};
            try {
                if (lt.lI(paramFirst, array, constructorArgTypes, candidateClass)) {
                    instance = array[0];
                }
            } catch (InstantiationException ex) {
                // Only these two reflective exceptions are caught; the candidate is skipped and
                // the loop moves on to the next entry. Any unchecked exception thrown by lt.lI is
                // not caught here and aborts class initialization.
                log.log(Level.INFO, "Exception occur.", ex);
            } catch (IllegalAccessException ex) {
                log.log(Level.INFO, "Exception occur.", ex);
            }
        }
        // Reached when no candidate succeeded. A throw from a static initializer makes
        // initialization of InstanceLoader fail, and the JVM then rejects every later use of the
        // class in the same class loader with NoClassDefFoundError. As a result, invoke can never
        // run with a null instance.
        if (instance == null) {
            throw new l6n();
        }
    }
    
    public static void invoke(Object target, boolean flag, String text) {
        byte[] array;
        int key = 417;
        // The byte array returned for text is modified in place by the loop below, then passed on
        // as the third element of the payload.
        byte[] tmpKey = l0p.l0k().lj(text);
        // Mask the encoded bytes before handing them to the loaded instance
        for (int i = 0; i < tmpKey.length; i++) {
            // The cast keeps only the low eight bits, so XOR with 417 (0x1A1) acts as XOR with
            // 0xA1. For example, byte 0x41 gives 0x1E0 before the cast and 0xE0 after. A negative
            // byte such as 0xFF gives 0x5E. Applying the same step twice restores the original
            // byte.
            tmpKey[i] = (byte)(tmpKey[i] ^ 417);
        }
        array = tmpKey;
        // The flag is autoboxed to Boolean. The receiving instance gets target, flag and masked
        // bytes in this fixed order as one Object array.
        Object[] relocate = {target, flag, array};
        // The whole payload travels through equals on the loaded instance and the boolean result
        // is discarded, so any effect of invoke comes from what that class's equals does with the
        // array.
        instance.equals(relocate);
    }
}
