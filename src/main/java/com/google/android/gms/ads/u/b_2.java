/*
 * Interface for an item that reports an int through P and a String through o.
 */
package com.google.android.gms.ads.u;

public interface b_2 {
    int P();

    String o();
}
