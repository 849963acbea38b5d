/*
 * Base class whose only method, e, does nothing unless a subclass overrides it.
 */
package com.google.android.gms.ads.u;

public class a_2 {
    public void e() {
    }
}
