/*
 * Mutable record of ints, shorts, bytes, floats and int, byte and float arrays, each held in its
 * own private field and written by its own setter, with some also readable through a getter. No
 * method derives one field from another, checks a range or validates an array length. Arrays go in
 * and come out by reference, so the caller and the object share them. Many setters are named after
 * a field other than the one they write, for example m(short) writes x and Z(byte) writes X. Where
 * names are overloaded, the argument's static type picks the field. d() returns i.a(82).
 */
package com.belvovio.comparison.internal.c.a.cd.f.paint;

public class K extends ai
{
    private int[] a;
    private int[] b;
    private byte c;
    private byte d;
    private int e;
    private int f;
    private int[] g;
    private int h;
    private int i_3;
    private int j;
    private int k;
    /**
     * Shorts l to U hold -32768..32767. Setters such as bA have no wider overload, so bA(5) does
     * not compile and bA((short) 5) is needed. A cast keeps only the low 16 bits, so (short) 40000
     * stores -25536.
     */
    private short l;
    private short m;
    private short n;
    private short o;
    private short p;
    private short q;
    private short r;
    private short s;
    private short t;
    private short u;
    private short v;
    private short w;
    private short x;
    private short y;
    private short z;
    /**
     * Capital-letter fields A to X and Z, like a and ai, share names with classes of this package.
     * Inside K such a name in an expression means the field, which obscures the class, so a static
     * member of that class must be reached by its qualified name here. Declarations and new still
     * see the class.
     */
    private short A;
    private short B;
    private short C;
    private short D;
    private short E;
    private short F;
    private short G;
    private short H;
    private short I;
    private short J;
    private short K;
    private short L;
    private short M;
    private short N;
    private short O;
    private short P;
    private short Q;
    private short R;
    private short S;
    private short T;
    private short U;
    /**
     * V and W are set by As and At. The methods V(int[]) and W(int[]) write arrays a and b, and
     * V(float[]) writes hXL. Java keeps method and field names apart, so they never clash.
     */
    private int V;
    private int W;
    /**
     * X and hWL are bytes, read by bZq and bZr and set by Z and aa. A value outside -128..127 must
     * be cast first, so (byte) 200 reads back as -56.
     */
    private byte X;
    private byte hWL;
    private int Z;
    private int aa;
    private float cpD;
    private float cpE;
    private int ad;
    private float[] hWM;
    private float bnr;
    private byte ag;
    private byte hWN;
    private int ai;
    private int aj;
    private byte hWO;
    private byte hWP;
    private float[] hWQ;
    private byte hWR;
    private float[] hWS;
    private byte hWT;
    private int aq;
    private byte ar;
    private byte as;
    private int at;
    private float[] hWU;
    private byte av;
    private float[] hWV;
    private byte hWW;
    private byte hWX;
    private int az;
    private int aA;
    private int aB;
    private int aC;
    private int aD;
    private int aMP;
    private float hWY;
    private float hWZ;
    private float hXa;
    private float hXb;
    private float hXc;
    private float hXd;
    private float hXe;
    private float hXf;
    private float hXg;
    private byte hXh;
    private byte hXi;
    private byte[] hXj;
    private byte hXk;
    private byte[] hXl;
    private byte hXm;
    private byte hXn;
    private byte hXo;
    private byte hXp;
    private float hXq;
    private short hXr;
    private byte hXs;
    private short hXt;
    private float[] hXu;
    private float[] hXv;
    private float[] hXw;
    private float hXx;
    private byte hXy;
    private short hLn;
    private byte hLo;
    private short hXz;
    private float[] hXA;
    private float hXB;
    private int hXC;
    private float hXD;
    private float hXE;
    private float[] hXF;
    private float[] hXG;
    private float[] hXH;
    private byte hXI;
    private byte hXJ;
    private float hXK;
    private float[] hXL;
    private byte hXM;
    private float hXN;
    /**
     * Fields bx, by and bz are written by AI, AJ and az. The methods named bx, by and bz write o,
     * p and q, and the float overloads of bx and by write hXc and hXd.
     */
    private int bx;
    private int by;
    private byte bz;

    /**
     * Returns null until V(int[]) stores an array, since reference fields start out null, so check
     * the result before indexing it.
     */
    public final int[] bZj()
    {
    return a;
}

    /**
     * V is overloaded with V(float[]) further down, so V(null) is ambiguous and does not compile;
     * a null reset needs a cast such as V((int[]) null).
     */
    public final void V(int[] value)
    {
    a = value;
}

    public final int[] bZk()
    {
    return b;
}

    public final void W(int[] value)
    {
    b = value;
}

    /**
     * X is overloaded with X(int[]) below. X(1) matches neither, since a call never narrows an int
     * to byte; X((byte) 1) writes c.
     */
    public final void X(byte value)
    {
    c = value;
}

    public final void Y(byte value)
    {
    d = value;
}

    public final void Am(int value)
    {
    e = value;
}

    public final void An(int value)
    {
    f = value;
}

    public final int[] bZl()
    {
    return g;
}

    /**
     * Writes g; X(null) resolves here, because null cannot become the primitive byte that X(byte)
     * takes.
     */
    public final void X(int[] value)
    {
    g = value;
}

    public final int bZm()
    {
    return h;
}

    public final void Ao(int value)
    {
    h = value;
}

    public final int bZn()
    {
    return i_3;
}

    public final void Ap(int value)
    {
    i_3 = value;
}

    public final int bZo()
    {
    return j;
}

    public final void Aq(int value)
    {
    j = value;
}

    public final int bZp()
    {
    return k;
}

    public final void Ar(int value)
    {
    k = value;
}

    /**
     * bu, bv, bw, bx and by each have a float overload further down that writes a different field.
     * bu(1) calls bu(float) and sets hWZ, because a call widens int to float but never narrows it
     * to short; bu((short) 1) is needed to set l. A short or byte argument picks this overload,
     * since it is the more specific match.
     */
    public final void bu(short value)
    {
    l = value;
}

    public final void bv(short value)
    {
    m = value;
}

    public final void bw(short value)
    {
    n = value;
}

    public final void bx(short value)
    {
    o = value;
}

    public final void by(short value)
    {
    p = value;
}

    public final void bz(short value)
    {
    q = value;
}

    public final void bA(short value)
    {
    r = value;
}

    public final void bB(short value)
    {
    s = value;
}

    public final void bC(short value)
    {
    t = value;
}

    public final void bD(short value)
    {
    u = value;
}

    public final void bE(short value)
    {
    v = value;
}

    public final void bF(short value)
    {
    w = value;
}

    /**
     * m, n, o, p and q also have float overloads below, writing hXq, hXx, hXB, hXD and hXE. As
     * with bu, an int argument goes to the float version, so only a short or byte argument reaches
     * x, y, z, A or B. The fields named m to q are set by bv to bz.
     */
    public final void m(short value)
    {
    x = value;
}

    public final void n(short value)
    {
    y = value;
}

    public final void o(short value)
    {
    z = value;
}

    public final void p(short value)
    {
    A = value;
}

    public final void q(short value)
    {
    B = value;
}

    public final void bG(short value)
    {
    C = value;
}

    public final void bH(short value)
    {
    D = value;
}

    public final void bI(short value)
    {
    E = value;
}

    public final void bJ(short value)
    {
    F = value;
}

    public final void bK(short value)
    {
    G = value;
}

    public final void bL(short value)
    {
    H = value;
}

    public final void bM(short value)
    {
    I = value;
}

    public final void bN(short value)
    {
    J = value;
}

    public final void bO(short value)
    {
    K = value;
}

    public final void bP(short value)
    {
    L = value;
}

    public final void bQ(short value)
    {
    M = value;
}

    public final void bR(short value)
    {
    N = value;
}

    public final void bS(short value)
    {
    O = value;
}

    public final void bT(short value)
    {
    P = value;
}

    public final void bU(short value)
    {
    Q = value;
}

    public final void bV(short value)
    {
    R = value;
}

    public final void bW(short value)
    {
    S = value;
}

    public final void bX(short value)
    {
    T = value;
}

    public final void bY(short value)
    {
    U = value;
}

    public final void As(int value)
    {
    V = value;
}

    public final void At(int value)
    {
    W = value;
}

    public final byte bZq()
    {
    return X;
}

    public final void Z(byte value)
    {
    X = value;
}

    public final byte bZr()
    {
    return hWL;
}

    public final void aa(byte value)
    {
    hWL = value;
}

    public final void Au(int value)
    {
    Z = value;
}

    public final int bZs()
    {
    return aa;
}

    public final void Av(int value)
    {
    aa = value;
}

    public final void bq(float value)
    {
    cpD = value;
}

    public final void br(float value)
    {
    cpE = value;
}

    public final void Aw(int value)
    {
    ad = value;
}

    public final float[] bZt()
    {
    return hWM;
}

    public final void J(float[] value)
    {
    hWM = value;
}

    public final float bZu()
    {
    return bnr;
}

    public final void bs(float value)
    {
    bnr = value;
}

    public final void ab(byte value)
    {
    ag = value;
}

    public final void ac(byte value)
    {
    hWN = value;
}

    public final int bZv()
    {
    return ai;
}

    public final void Ax(int value)
    {
    ai = value;
}

    public final int bZw()
    {
    return aj;
}

    public final void Ay(int value)
    {
    aj = value;
}

    public final void ad(byte value)
    {
    hWO = value;
}

    public final byte bZx()
    {
    return hWP;
}

    public final void ae(byte value)
    {
    hWP = value;
}

    public final float[] bZy()
    {
    return hWQ;
}

    public final void K(float[] value)
    {
    hWQ = value;
}

    public final byte bZz()
    {
    return hWR;
}

    public final void af(byte value)
    {
    hWR = value;
}

    public final float[] bZA()
    {
    return hWS;
}

    public final void L(float[] value)
    {
    hWS = value;
}

    public final void ag(byte value)
    {
    hWT = value;
}

    public final void Az(int value)
    {
    aq = value;
}

    public final void ah(byte value)
    {
    ar = value;
}

    /**
     * Writes the byte field as; the int field ai is set by Ax and read by bZv.
     */
    public final void ai(byte value)
    {
    as = value;
}

    public final void AA(int value)
    {
    at = value;
}

    public final float[] bZB()
    {
    return hWU;
}

    public final void M(float[] value)
    {
    hWU = value;
}

    public final byte bZC()
    {
    return av;
}

    public final void aj(byte value)
    {
    av = value;
}

    public final float[] bZD()
    {
    return hWV;
}

    public final void N(float[] value)
    {
    hWV = value;
}

    public final void ak(byte value)
    {
    hWW = value;
}

    public final void al(byte value)
    {
    hWX = value;
}

    public final int bZE()
    {
    return az;
}

    public final void AB(int value)
    {
    az = value;
}

    public final int bZF()
    {
    return aA;
}

    public final void AC(int value)
    {
    aA = value;
}

    public final void AD(int value)
    {
    aB = value;
}

    public final void AE(int value)
    {
    aC = value;
}

    public final void AF(int value)
    {
    aD = value;
}

    public final void AG(int value)
    {
    aMP = value;
}

    public final void bt(float value)
    {
    hWY = value;
}

    /**
     * This float counterpart of bu(short) writes hWZ. It also receives int and long arguments, so
     * bu(3) stores 3.0f here rather than 3 in l.
     */
    public final void bu(float value)
    {
    hWZ = value;
}

    public final void bv(float value)
    {
    hXa = value;
}

    public final void bw(float value)
    {
    hXb = value;
}

    public final void bx(float value)
    {
    hXc = value;
}

    public final void by(float value)
    {
    hXd = value;
}

    public final void j(float value)
    {
    hXe = value;
}

    public final void k(float value)
    {
    hXf = value;
}

    public final void l(float value)
    {
    hXg = value;
}

    public final byte bZG()
    {
    return hXh;
}

    public final void am(byte value)
    {
    hXh = value;
}

    public final byte bZH()
    {
    return hXi;
}

    public final void an(byte value)
    {
    hXi = value;
}

    public final byte[] bZI()
    {
    return hXj;
}

    public final void cd(byte[] value)
    {
    hXj = value;
}

    public final byte bZJ()
    {
    return hXk;
}

    public final void ao(byte value)
    {
    hXk = value;
}

    public final byte[] bZK()
    {
    return hXl;
}

    public final void ce(byte[] value)
    {
    hXl = value;
}

    public final byte bZL()
    {
    return hXm;
}

    public final void ap(byte value)
    {
    hXm = value;
}

    public final byte bZM()
    {
    return hXn;
}

    public final void aq(byte value)
    {
    hXn = value;
}

    public final void ar(byte value)
    {
    hXo = value;
}

    public final void as(byte value)
    {
    hXp = value;
}

    /**
     * Any int passed to m lands here, and large ints round on the way: m(16777217) stores
     * 16777216.0f in hXq, since a float has a 24-bit significand.
     */
    public final void m(float value)
    {
    hXq = value;
}

    public final short bZN()
    {
    return hXr;
}

    public final void bZ(short value)
    {
    hXr = value;
}

    public final void at(byte value)
    {
    hXs = value;
}

    public final void ca(short value)
    {
    hXt = value;
}

    public final float[] bZO()
    {
    return hXu;
}

    public final void O(float[] value)
    {
    hXu = value;
}

    public final float[] bZP()
    {
    return hXv;
}

    public final void P(float[] value)
    {
    hXv = value;
}

    public final float[] bZQ()
    {
    return hXw;
}

    public final void Q(float[] value)
    {
    hXw = value;
}

    public final void n(float value)
    {
    hXx = value;
}

    public final byte bZR()
    {
    return hXy;
}

    public final void au(byte value)
    {
    hXy = value;
}

    public final void cb(short value)
    {
    hLn = value;
}

    public final void av(byte value)
    {
    hLo = value;
}

    public final short bZS()
    {
    return hXz;
}

    public final void cc(short value)
    {
    hXz = value;
}

    public final float[] bZT()
    {
    return hXA;
}

    public final void R(float[] value)
    {
    hXA = value;
}

    public final void o(float value)
    {
    hXB = value;
}

    public final void AH(int value)
    {
    hXC = value;
}

    public final void p(float value)
    {
    hXD = value;
}

    public final void q(float value)
    {
    hXE = value;
}

    public final float[] bZU()
    {
    return hXF;
}

    public final void S(float[] value)
    {
    hXF = value;
}

    public final void T(float[] value)
    {
    hXG = value;
}

    public final float[] bZV()
    {
    return hXH;
}

    public final void U(float[] value)
    {
    hXH = value;
}

    public final void aw(byte value)
    {
    hXI = value;
}

    public final byte bZW()
    {
    return hXJ;
}

    public final void ax(byte value)
    {
    hXJ = value;
}

    public final void r(float value)
    {
    hXK = value;
}

    public final float[] bZX()
    {
    return hXL;
}

    /**
     * Writes hXL; it differs from V(int[]) only in element type, which the argument's static type
     * decides.
     */
    public final void V(float[] value)
    {
    hXL = value;
}

    public final void ay(byte value)
    {
    hXM = value;
}

    public final void s(float value)
    {
    hXN = value;
}

    public final void AI(int value)
    {
    bx = value;
}

    public final void AJ(int value)
    {
    by = value;
}

    /**
     * Writes field bz; the int field az is set by AB, not by this method.
     */
    public final void az(byte value)
    {
    bz = value;
}

    @Override
    public byte d()
    {
        return com.belvovio.comparison.internal.c.a.cd.f.p.i.a(82);
    }
}
