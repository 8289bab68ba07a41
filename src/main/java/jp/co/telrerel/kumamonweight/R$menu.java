/*
 * Holds the identifiers of four menu resources, all with type byte 0x10 and entry indices 0 to 3
 * in listed order.
 */
package jp.co.telrerel.kumamonweight;

public final class R$menu {
    public static final int weight = 0x7f100000;
    public static final int weight_free = 0x7f100001;
    public static final int weight_input = 0x7f100002;
    public static final int weight_input_only = 0x7f100003;
}
