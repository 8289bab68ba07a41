/*
 * Holds a single raw resource identifier, with type byte 0x06 and entry index 0.
 */
package jp.co.telrerel.kumamonweight;

public final class R$raw {
    public static final int gtm_analytics = 0x7f060000;
}
