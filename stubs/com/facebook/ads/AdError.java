// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): why an ad failed.
package com.facebook.ads;

/**
 * Empty here; the real AdError carries an error code and message.
 */
public final class AdError {
}
