/*
 * Factory pairing two z62 sources. Each get call reads both, the first and then the second, and
 * builds a new ho0 from them, so no ho0 is reused.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements r62 {
    private final z62<ul2> a;
    private final z62<ee1> b;

    private oo0(z62<ul2> first, z62<ee1> second) {
        this.a = first;
        this.b = second;
    }

    public static oo0 a(z62<ul2> first, z62<ee1> second) {
        return new oo0(first, second);
    }

    @Override
    public final Object get() {
        return new ho0(this.a.get(), this.b.get());
    }
}
