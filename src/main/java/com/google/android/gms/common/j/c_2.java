/*
 * Keeps one shared b_2, built lazily from the first context passed in and preferring its
 * application context. Later contexts are ignored, and the synchronized getter makes sure creation
 * happens only once.
 */
package com.google.android.gms.common.j;

import android.content.Context;

public class c_2 {
    private static c_2 b = new c_2();
    private b_2 a = null;

    public static b_2 a(Context context) {
        return b.b(context);
    }

    private final synchronized b_2 b(Context context) {
        if (this.a == null) {
            if (context.getApplicationContext() != null) {
                context = context.getApplicationContext();
            }
            this.a = new b_2(context);
        }
        return this.a;
    }
}
