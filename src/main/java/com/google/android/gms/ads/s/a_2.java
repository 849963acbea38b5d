/*
 * Holds seven int constants, s1 to s7, whose values run consecutively.
 */
package com.google.android.gms.ads.s;

public final class a_2 {
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int s4;
    public static final int s5;
    public static final int s6;
    public static final int s7;

    static {
        // They are assigned here and not at declaration, so they are not compile-time constants:
        // other classes read them at run time instead of copying the values in.
        s1 = 2131558464;
        s2 = 2131558465;
        s3 = 2131558466;
        s4 = 2131558467;
        s5 = 2131558468;
        s6 = 2131558469;
        s7 = 2131558470;
    }
}
