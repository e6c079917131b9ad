/*
 * Builds a static table once, when the class initializes, and offers three static lookups over it.
 * The table maps integer keys to shared handler objects of type h. Each key is the hashCode of
 * what iV.d.bg returns for one class, and each handler is created once, mostly from package q. The
 * method m picks a handler by using a markup node's own hashCode as the key. The methods a and c
 * pass a String or an int through m to that handler's apJ or bcz. The table is written only inside
 * the static block and afterwards only read, so callers need no setup before calling any of the
 * three methods.
 */
package com.belvovio.comparison.internal.c.a.s.c.ip;

import com.belvovio.comparison.internal.c.a.s.a.a.b;
import com.belvovio.comparison.internal.c.a.s.c.eF.A;
import com.belvovio.comparison.internal.c.a.s.c.eF.C;
import com.belvovio.comparison.internal.c.a.s.c.eF.D;
import com.belvovio.comparison.internal.c.a.s.c.eF.E;
import com.belvovio.comparison.internal.c.a.s.c.eF.G;
import com.belvovio.comparison.internal.c.a.s.c.eF.H;
import com.belvovio.comparison.internal.c.a.s.c.eF.I;
import com.belvovio.comparison.internal.c.a.s.c.eF.J;
import com.belvovio.comparison.internal.c.a.s.c.eF.K;
import com.belvovio.comparison.internal.c.a.s.c.eF.N;
import com.belvovio.comparison.internal.c.a.s.c.eF.P;
import com.belvovio.comparison.internal.c.a.s.c.eF.Q;
import com.belvovio.comparison.internal.c.a.s.c.eF.W;
import com.belvovio.comparison.internal.c.a.s.c.eF.X;
import com.belvovio.comparison.internal.c.a.s.c.eF.aC;
import com.belvovio.comparison.internal.c.a.s.c.eF.aD;
import com.belvovio.comparison.internal.c.a.s.c.eF.aF;
import com.belvovio.comparison.internal.c.a.s.c.eF.aG;
import com.belvovio.comparison.internal.c.a.s.c.eF.aI;
import com.belvovio.comparison.internal.c.a.s.c.eF.aJ;
import com.belvovio.comparison.internal.c.a.s.c.eF.aK;
import com.belvovio.comparison.internal.c.a.s.c.eF.aM;
import com.belvovio.comparison.internal.c.a.s.c.eF.aQ;
import com.belvovio.comparison.internal.c.a.s.c.eF.aW;
import com.belvovio.comparison.internal.c.a.s.c.eF.aa;
import com.belvovio.comparison.internal.c.a.s.c.eF.ac;
import com.belvovio.comparison.internal.c.a.s.c.eF.af;
import com.belvovio.comparison.internal.c.a.s.c.eF.ah;
import com.belvovio.comparison.internal.c.a.s.c.eF.am;
import com.belvovio.comparison.internal.c.a.s.c.eF.an;
import com.belvovio.comparison.internal.c.a.s.c.eF.aq;
import com.belvovio.comparison.internal.c.a.s.c.eF.at;
import com.belvovio.comparison.internal.c.a.s.c.eF.au;
import com.belvovio.comparison.internal.c.a.s.c.eF.av;
import com.belvovio.comparison.internal.c.a.s.c.eF.aw;
import com.belvovio.comparison.internal.c.a.s.c.eF.ay;
import com.belvovio.comparison.internal.c.a.s.c.eF.ba;
import com.belvovio.comparison.internal.c.a.s.c.eF.bb;
import com.belvovio.comparison.internal.c.a.s.c.eF.be;
import com.belvovio.comparison.internal.c.a.s.c.eF.bf;
import com.belvovio.comparison.internal.c.a.s.c.eF.bg;
import com.belvovio.comparison.internal.c.a.s.c.eF.bi;
import com.belvovio.comparison.internal.c.a.s.c.eF.bj;
import com.belvovio.comparison.internal.c.a.s.c.eF.bk;
import com.belvovio.comparison.internal.c.a.s.c.eF.bo;
import com.belvovio.comparison.internal.c.a.s.c.eF.bp;
import com.belvovio.comparison.internal.c.a.s.c.eF.br;
import com.belvovio.comparison.internal.c.a.s.c.eF.bt;
import com.belvovio.comparison.internal.c.a.s.c.eF.bu;
import com.belvovio.comparison.internal.c.a.s.c.eF.j;
import com.belvovio.comparison.internal.c.a.s.c.eF.k;
import com.belvovio.comparison.internal.c.a.s.c.eF.m;
import com.belvovio.comparison.internal.c.a.s.c.eF.n;
import com.belvovio.comparison.internal.c.a.s.c.eF.p;
import com.belvovio.comparison.internal.c.a.s.c.eF.q;
import com.belvovio.comparison.internal.c.a.s.c.eF.r;
import com.belvovio.comparison.internal.c.a.s.c.eF.s;
import com.belvovio.comparison.internal.c.a.s.c.eF.w;
import com.belvovio.comparison.internal.c.a.s.c.eF.x;
import com.belvovio.comparison.internal.c.a.s.c.eF.y;
import com.belvovio.comparison.internal.c.a.s.c.eF.z;
import com.belvovio.comparison.internal.c.a.s.c.q.B;
import com.belvovio.comparison.internal.c.a.s.c.q.F;
import com.belvovio.comparison.internal.c.a.s.c.q.L;
import com.belvovio.comparison.internal.c.a.s.c.q.M;
import com.belvovio.comparison.internal.c.a.s.c.q.O;
import com.belvovio.comparison.internal.c.a.s.c.q.R;
import com.belvovio.comparison.internal.c.a.s.c.q.S;
import com.belvovio.comparison.internal.c.a.s.c.q.T;
import com.belvovio.comparison.internal.c.a.s.c.q.U;
import com.belvovio.comparison.internal.c.a.s.c.q.V;
import com.belvovio.comparison.internal.c.a.s.c.q.Y;
import com.belvovio.comparison.internal.c.a.s.c.q.Z;
import com.belvovio.comparison.internal.c.a.s.c.q.aA;
import com.belvovio.comparison.internal.c.a.s.c.q.aB;
import com.belvovio.comparison.internal.c.a.s.c.q.aE;
import com.belvovio.comparison.internal.c.a.s.c.q.aH;
import com.belvovio.comparison.internal.c.a.s.c.q.aL;
import com.belvovio.comparison.internal.c.a.s.c.q.aN;
import com.belvovio.comparison.internal.c.a.s.c.q.aO;
import com.belvovio.comparison.internal.c.a.s.c.q.aP;
import com.belvovio.comparison.internal.c.a.s.c.q.aR;
import com.belvovio.comparison.internal.c.a.s.c.q.aS;
import com.belvovio.comparison.internal.c.a.s.c.q.aT;
import com.belvovio.comparison.internal.c.a.s.c.q.aU;
import com.belvovio.comparison.internal.c.a.s.c.q.aV;
import com.belvovio.comparison.internal.c.a.s.c.q.aX;
import com.belvovio.comparison.internal.c.a.s.c.q.aY;
import com.belvovio.comparison.internal.c.a.s.c.q.aZ;
import com.belvovio.comparison.internal.c.a.s.c.q.ab;
import com.belvovio.comparison.internal.c.a.s.c.q.ad;
import com.belvovio.comparison.internal.c.a.s.c.q.ae;
import com.belvovio.comparison.internal.c.a.s.c.q.ag;
import com.belvovio.comparison.internal.c.a.s.c.q.ai;
import com.belvovio.comparison.internal.c.a.s.c.q.aj;
import com.belvovio.comparison.internal.c.a.s.c.q.ak;
import com.belvovio.comparison.internal.c.a.s.c.q.al;
import com.belvovio.comparison.internal.c.a.s.c.q.ao;
import com.belvovio.comparison.internal.c.a.s.c.q.ap;
import com.belvovio.comparison.internal.c.a.s.c.q.ar;
import com.belvovio.comparison.internal.c.a.s.c.q.as;
import com.belvovio.comparison.internal.c.a.s.c.q.ax;
import com.belvovio.comparison.internal.c.a.s.c.q.az;
import com.belvovio.comparison.internal.c.a.s.c.q.bc;
import com.belvovio.comparison.internal.c.a.s.c.q.bd;
import com.belvovio.comparison.internal.c.a.s.c.q.bh;
import com.belvovio.comparison.internal.c.a.s.c.q.bl;
import com.belvovio.comparison.internal.c.a.s.c.q.bm;
import com.belvovio.comparison.internal.c.a.s.c.q.bn;
import com.belvovio.comparison.internal.c.a.s.c.q.bq;
import com.belvovio.comparison.internal.c.a.s.c.q.bs;
import com.belvovio.comparison.internal.c.a.s.c.q.bv;
import com.belvovio.comparison.internal.c.a.s.c.q.bw;
import com.belvovio.comparison.internal.c.a.s.c.q.bx;
import com.belvovio.comparison.internal.c.a.s.c.q.l;
import com.belvovio.comparison.internal.c.a.s.c.q.o;
import com.belvovio.comparison.internal.c.a.s.c.q.t;
import com.belvovio.comparison.internal.c.a.s.c.q.u;
import com.belvovio.comparison.internal.c.a.s.c.q.v;

/**
 * Declares no instance members; every member is static, so all callers share the single table held
 * in UrI.
 */
public class d {
    // Handlers keyed by the hash code of the type they serve
    private static final b<Integer, h> UrI;

    static {
        // The 127 registrations below fill this local variable, which is handed to the final field
        // only after the last addItem call. The JVM's class-initialization lock then ensures that
        // any thread reaching m sees the completed table and never a partly filled one.
        b dictionary2 = new b<>();

        // Every registration builds its key the same way: it passes a Class object to iV.d.bg,
        // takes hashCode of the result and autoboxes that int to Integer. The handler is created
        // here once and returned for every later lookup with this key, so any state it keeps is
        // shared by all callers. For example, if bg(af.class).hashCode() were 17, m would return
        // this one ag instance for every node whose hashCode is 17.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(af.class).hashCode(), new ag());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(bf.class).hashCode(), new bh());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aD.class).hashCode(), new aE());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(bk.class).hashCode(), new bm());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(bp.class).hashCode(), new bs());
        // Key types and handlers are paired by this explicit listing, not by matching names. Here
        // aq maps to ar, while elsewhere m maps to Y and W maps to q.j. Editing a pair therefore
        // means changing the line itself; renaming a class to match another will not re-route
        // anything.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aq.class).hashCode(), new ar());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(bu.class).hashCode(), new bx());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(Q.class).hashCode(), new R());
        // The key type eF.a and the handler q.a share the simple name a, so at most one of them
        // could be imported. Both are written with full package names, and the key must stay the
        // eF one.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.a.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.a());
        // The bare K is the imported eF.K and serves as the key type, while the handler is q.K
        // written in full. Swapping the two would register a different key and leave this handler
        // unreachable for eF.K nodes.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(K.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.K());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(bt.class).hashCode(), new bw());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aQ.class).hashCode(), new aR());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(N.class).hashCode(), new O());
        // Here m.class names the imported type eF.m, not this class's static method m. Java keeps
        // type names and method names apart, so both can appear in the same file.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(m.class).hashCode(), new Y());
        // eF.g is written in full because the bare name g in this file refers to the type g in
        // this class's own package. That type is keyed separately further down.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.g.class).hashCode(), new aA());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(j.class).hashCode(), new bc());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(bo.class).hashCode(), new M());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(at.class).hashCode(), new t());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(ac.class).hashCode(), new ax());
        // eF.c is qualified here so it is not confused with the handler q.c, which is registered
        // later for this package's own g.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.c.class).hashCode(), new aX());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(bj.class).hashCode(), new bl());
        // The key type must be written as eF.ar because the bare ar is the imported handler q.ar.
        // That handler is registered a few entries earlier, for aq.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.ar.class).hashCode(), new l());
        // The key bi is the imported eF.bi. The handler is q.bk in full because the bare bk is the
        // imported key type eF.bk, registered earlier with bm.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(bi.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.bk());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(r.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.r());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(bb.class).hashCode(), new bd());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aF.class).hashCode(), new aU());
        // bg.class names the imported type eF.bg, which has nothing to do with the static method
        // bg called on iV.d in the same expression. The handler q.bi is qualified because the bare
        // bi is eF.bi.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(bg.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.bi());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aR.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aQ());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(C.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.C());
        // eF.bm is qualified because the bare bm is the imported handler q.bm, which is already
        // used for the key type bk.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.bm.class).hashCode(), new aN());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(J.class).hashCode(), new F());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(ah.class).hashCode(), new aL());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aW.class).hashCode(), new v());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(I.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.I());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(A.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.A());
        // The handler q.j is written in full because the bare j is the imported key type eF.j,
        // which maps to bc instead.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(W.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.j());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(ay.class).hashCode(), new aS());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(br.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.h());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(H.class).hashCode(), new bq());
        // eF.h is qualified because the bare h in this file is the handler type stored in UrI,
        // from this package. The handler q.b is written in full because the bare b is the map
        // class.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.h.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.b());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aE.class).hashCode(), new B());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.B.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.bb());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aK.class).hashCode(), new ak());
        // eF.bh is written in full because the bare bh is the imported handler q.bh, which is
        // registered for eF.bf.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.bh.class).hashCode(), new U());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.bq.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.bt());
        // This key type comes from package ie instead of eF, yet it follows the same
        // bg-then-hashCode scheme. Its handler as is the imported q.as.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.ie.g.class).hashCode(), new as());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.Y.class).hashCode(), new o());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.ag.class).hashCode(), new u());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aM.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aK());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.u.class).hashCode(), new S());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.ak.class).hashCode(), new al());
        // eF.M is qualified because the bare M is the imported handler q.M, which serves the key
        // type bo.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.M.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.g());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.S.class).hashCode(), new T());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aX.class).hashCode(), new aY());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.as.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.bo());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aJ.class).hashCode(), new ad());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.bd.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.ay());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(k.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.J());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(be.class).hashCode(), new L());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.v.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.br());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.R.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.k());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(am.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.ah());
        // eF.t is written in full because the bare t is the imported handler q.t, which serves at.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.t.class).hashCode(), new Z());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aa.class).hashCode(), new ab());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aI.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aJ());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(X.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.N());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.bs.class).hashCode(), new bv());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(y.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.y());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(an.class).hashCode(), new ao());
        // q.class here is the imported type eF.q. The handler q.q is the class q inside package q;
        // the package name and the type name simply coincide.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(q.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.q());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aC.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aD());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(E.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.E());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.ax.class).hashCode(), new az());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(p.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.p());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aG.class).hashCode(), new aH());
        // The bare i here and the bare g on the next line are not imported, so they name types in
        // this class's own package. Apart from ie.g, these two are the only keys taken from
        // outside eF. The handler q.m is written in full because the bare m is the imported eF.m.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(i.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.m());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(g.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.c());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.ad.class).hashCode(), new ae());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aL.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aM());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.ae.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.af());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.Z.class).hashCode(), new V());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(aw.class).hashCode(), new ai());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.V.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.W());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.i.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.i());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.ai.class).hashCode(), new aj());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aA.class).hashCode(), new aB());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.U.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aa());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aN.class).hashCode(), new aO());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(x.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.x());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(au.class).hashCode(), new bn());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.l.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aF());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aH.class).hashCode(), new ap());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aO.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.bu());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.bn.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.bp());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(av.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aw());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aY.class).hashCode(), new aZ());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(s.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.s());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(P.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.Q());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aU.class).hashCode(), new aV());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(D.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.D());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aS.class).hashCode(), new aT());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(w.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.w());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.f.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.f());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.bc.class).hashCode(), new aP());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.ao.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.H());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aB.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aC());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.ap.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aq());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aV.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aW());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.e.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aG());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.O.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.P());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(G.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.e());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aT.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.G());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(z.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.z());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.d.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.d());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.al.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.am());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.bl.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.X());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.az.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.av());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(n.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.n());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aj.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.bg());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.ab.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.ac());
        // eF.F is qualified because the bare F is the imported handler q.F, which is already
        // paired with J.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.F.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.bf());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.o.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.be());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.L.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.an());
        // The handler q.at is written in full because the bare at is the imported key type eF.at,
        // registered earlier with t.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(ba.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.at());
        // Both names here are qualified. The bare b is the map class, and the bare au is the
        // imported key type eF.au, which maps to bn.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.b.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.au());
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aZ.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.ba());
        // Last registration. Adding a new type means appending a similar line before the table is
        // assigned to UrI. Its key should come from the same bg-then-hashCode call so that m can
        // find it.
        dictionary2.addItem(com.belvovio.comparison.internal.c.a.s.c.iV.d.bg(com.belvovio.comparison.internal.c.a.s.c.eF.aP.class).hashCode(), new com.belvovio.comparison.internal.c.a.s.c.q.aI());

        // This is the only assignment to UrI. As a static final field it must be assigned exactly
        // once during static initialization, and nothing in this class changes the table
        // afterwards.
        UrI = dictionary2;
    }

    /**
     * Looks up the handler using the node's own hashCode, not the class of the node. A node
     * therefore reaches the handler registered for type T only when its hashCode equals
     * bg(T).hashCode(). Separate node instances with equal hashCode values get the same handler
     * object. What get_Item yields for a key that was never registered is decided by b, not by
     * this method.
     */
    public static h m(com.belvovio.comparison.internal.c.a.s.d.a.aA markupNode) {
        // The int from hashCode is autoboxed to Integer to match the key type of UrI. The lookup
        // runs on every call; no per-node result is cached.
        return UrI.get_Item(markupNode.hashCode());
    }

    /**
     * Resolves the handler through m, then returns that handler's apJ result for str unchanged.
     * For example, a node whose hashCode equals the key built from bf would be answered by the
     * shared bh instance's apJ(str). Beyond m this adds no checks, so it relies on the node's
     * hashCode being one of the registered keys.
     */
    public static int a(com.belvovio.comparison.internal.c.a.s.d.a.aA markupNode, String str) {
        return m(markupNode).apJ(str);
    }

    /**
     * Follows the same path as a but in the other direction of types. It sends an int to the
     * handler's bcz and returns the String it gives back. For a given node, a and c always reach
     * the same handler instance, because both call m with that node.
     */
    public static String c(com.belvovio.comparison.internal.c.a.s.d.a.aA markupNode, int i) {
        return m(markupNode).bcz(i);
    }
}
