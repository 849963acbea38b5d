/*
 * Holds an m00 and an np2: N3 hands its argument to the m00's h method, and p3 returns the np2
 * unchanged.
 */
package com.google.android.gms.internal.ads;

public final class o00 extends rk2 {
    private final m00 b;
    private final np2 c;

    public o00(m00 first, np2 second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public final void N3(wk2 value) {
        this.b.h(value);
    }

    @Override
    public final np2 p3() {
        return this.c;
    }
}
