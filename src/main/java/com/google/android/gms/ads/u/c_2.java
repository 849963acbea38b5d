/*
 * Callback interface with six no-argument methods, one method taking an int code, and x0, which
 * receives a b_2 item.
 */
package com.google.android.gms.ads.u;

public interface c_2 {
    void E();

    void m0(int code);

    void onRewardedVideoCompleted();

    void r0();

    void s0();

    void t0();

    void w0();

    void x0(b_2 item);
}
