/*
 * IDs for Resources.getQuantityString; indices run year, month, day, the reverse of their name
 * order.
 */
package info.telrerel.pesoCore;

public final class R$plurals {
    public static final int plural_day = 0x7f0f0002;
    public static final int plural_month = 0x7f0f0001;
    public static final int plural_year = 0x7f0f0000;
}
