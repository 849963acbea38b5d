/*
 * Combines two gl implementations into one by forwarding each interface call to exactly one of
 * them, never both. Calls A, b, e, g, k, l, n and s go to the second delegate; every other method
 * goes to the first. It keeps no state of its own, so every result comes from a delegate.
 */
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public final class ll implements gl {
    /**
     * Receives nineteen of the twenty-seven calls, including every String, JSONObject and Runnable
     * method.
     */
    private gl a;
    /**
     * Receives only the eight calls A, b, e, g, k, l, n and s. Any new interface method must be
     * routed to one delegate explicitly.
     */
    private gl b;

    /**
     * Neither argument is checked. A null delegate fails only when the first call is routed to it.
     */
    public ll(gl first, gl second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public final void A(long j) {
        this.b.A(j);
    }

    @Override
    public final int a() {
        return this.a.a();
    }

    @Override
    public final void b(int i) {
        this.b.b(i);
    }

    @Override
    public final void c(String str) {
        this.a.c(str);
    }

    @Override
    public final String d() {
        return this.a.d();
    }

    @Override
    public final long e() {
        return this.b.e();
    }

    @Override
    public final void f(boolean z) {
        this.a.f(z);
    }

    @Override
    public final boolean g() {
        return this.b.g();
    }

    @Override
    public final String h() {
        return this.a.h();
    }

    @Override
    public final boolean i() {
        return this.a.i();
    }

    @Override
    public final void j(String str, String str2, boolean z) {
        this.a.j(str, str2, z);
    }

    @Override
    public final void k(long j) {
        this.b.k(j);
    }

    @Override
    public final int l() {
        return this.b.l();
    }

    @Override
    public final void m(String str) {
        this.a.m(str);
    }

    @Override
    public final void n(boolean z) {
        this.b.n(z);
    }

    @Override
    public final String o() {
        return this.a.o();
    }

    @Override
    public final void p(Runnable runnable) {
        this.a.p(runnable);
    }

    @Override
    public final void q() {
        this.a.q();
    }

    @Override
    public final wj2 r() {
        return this.a.r();
    }

    @Override
    public final long s() {
        return this.b.s();
    }

    @Override
    public final void t(String str) {
        this.a.t(str);
    }

    @Override
    public final rk u() {
        return this.a.u();
    }

    @Override
    public final void v(int i) {
        this.a.v(i);
    }

    @Override
    public final boolean w() {
        return this.a.w();
    }

    @Override
    public final JSONObject x() {
        return this.a.x();
    }

    @Override
    public final void y(boolean z) {
        this.a.y(z);
    }

    @Override
    public final void z(String str) {
        this.a.z(str);
    }
}
