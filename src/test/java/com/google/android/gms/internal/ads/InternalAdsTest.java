/*
 * Plain JUnit tests that fix the behaviour of several classes through their public calls. They
 * check which of two recording delegates receives each interface method and whether a factory
 * builds new objects and reads its providers in order. They also check what a forwarder passes on
 * and returns, how a three-value class compares, hashes and prints, and the key and default that
 * one field holds.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InternalAdsTest {
    /**
     * invoke must not return null for a boolean, int or long return type, because unboxing null
     * throws. Those types get their zero value, and every other type gets null.
     */
    private static Object zero(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        return type == long.class ? 0L : null;
    }

    /**
     * Every call on the proxy appends only the method's name to the given list, in call order, and
     * returns zero(...) for its return type.
     */
    private static gl recorder(final List<String> calls) {
        return (gl) Proxy.newProxyInstance(gl.class.getClassLoader(), new Class<?>[]{gl.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                calls.add(method.getName());
                return zero(method.getReturnType());
            }
        });
    }

    @Test
    public void llSendsEachCallToItsDelegate() throws Exception {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        gl splitter = new ll(recorder(first), recorder(second));
        // Each public method of gl is called once on the ll instance, with default arguments built
        // by zero.
        for (Method method : gl.class.getMethods()) {
            Object[] args = new Object[method.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                args[i] = zero(method.getParameterTypes()[i]);
            }
            method.invoke(splitter, args);
        }
        Collections.sort(second);
        // getMethods has no fixed order, so the names are sorted first. Capital "A" sorts before
        // the lowercase names. The second delegate is expected to get exactly these eight names,
        // and the first one entry per remaining method.
        assertEquals(Arrays.asList("A", "b", "e", "g", "k", "l", "n", "s"), second);
        assertEquals(gl.class.getMethods().length - 8, first.size());
    }

    @Test
    public void oo0BuildsNewHo0ReadingFirstProviderFirst() {
        final List<String> reads = new ArrayList<>();
        final ul2 firstValue = new ul2();
        final ee1 secondValue = new ee1();
        oo0 factory = oo0.a(new z62<ul2>() {
            @Override
            public ul2 get() {
                reads.add("first");
                return firstValue;
            }
        }, new z62<ee1>() {
            @Override
            public ee1 get() {
                reads.add("second");
                return secondValue;
            }
        });
        // Each get is expected to build a new object and read both providers again, first then
        // second. Two gets therefore leave the reads list with two first-second pairs.
        ho0 one = (ho0) factory.get();
        assertNotSame(one, factory.get());
        // The first provider's value is expected in field a and the second's in field b.
        assertSame(firstValue, one.a);
        assertSame(secondValue, one.b);
        assertEquals(Arrays.asList("first", "second", "first", "second"), reads);
    }

    @Test
    public void o00ForwardsToM00AndReturnsItsNp2() {
        final List<wk2> forwarded = new ArrayList<>();
        np2 result = new np2();
        o00 forwarder = new o00(new m00() {
            @Override
            public void h(wk2 value) {
                forwarded.add(value);
            }
        }, result);
        wk2 value = new wk2();
        // N3 is expected to call h once on the m00 passed to the constructor, with the same value.
        // p3 is expected to return the np2 passed there.
        forwarder.N3(value);
        assertEquals(Collections.singletonList(value), forwarded);
        assertSame(result, forwarder.p3());
    }

    @Test
    public void ll1ComparesHashesAndPrintsItsValues() {
        ll1 options = new ll1("21.3", true, false);
        gl1 sameValues = new gl1() {
            @Override
            public String a() {
                return "21.3";
            }

            @Override
            public boolean b() {
                return true;
            }

            @Override
            public boolean d() {
                return false;
            }
        };
        // Equality is expected to compare the three values through the gl1 getters, so an
        // anonymous gl1 with matching values counts as equal. Changing any one value is expected
        // to break equality.
        assertTrue(options.equals(sameValues));
        assertNotEquals(options, new ll1("21.3", false, false));
        assertNotEquals(options, new ll1("21.3", true, true));
        assertNotEquals(options, new ll1("21.4", true, false));
        assertEquals(options.hashCode(), new ll1("21.3", true, false).hashCode());
        assertEquals("AdShield2Options{clientVersion=21.3, shouldGetAdvertisingId=true, isGooglePlayServicesAvailable=false}", options.toString());
    }

    @Test
    public void l1DefinesImpressionFlagOff() {
        // The expected key sits in field a and a boxed FALSE in field b.
        assertEquals("gads:gma_attestation:impression:enable", l1.a.a);
        assertEquals(Boolean.FALSE, l1.a.b);
    }
}
