// Stand-in for an internal type of the Google Mobile Ads SDK, which is not served here: only the
// members that the project's com.google.android.gms classes call.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public interface gl {
    void A(long j);

    int a();

    void b(int i);

    void c(String str);

    String d();

    long e();

    void f(boolean z);

    boolean g();

    String h();

    boolean i();

    void j(String str, String str2, boolean z);

    void k(long j);

    int l();

    void m(String str);

    void n(boolean z);

    String o();

    void p(Runnable runnable);

    void q();

    wj2 r();

    long s();

    void t(String str);

    rk u();

    void v(int i);

    boolean w();

    JSONObject x();

    void y(boolean z);

    void z(String str);
}
