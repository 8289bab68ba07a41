/*
 * Holds plural resource identifiers under type byte 0x0f; their indices run in reverse of the
 * listed order, from plural_year at 0 to plural_day at 2.
 */
package jp.co.telrerel.kumamonweight;

public final class R$plurals {
    public static final int plural_day = 0x7f0f0002;
    public static final int plural_month = 0x7f0f0001;
    public static final int plural_year = 0x7f0f0000;
}
