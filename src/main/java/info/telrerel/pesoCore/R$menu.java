/*
 * Holds the IDs MenuInflater.inflate takes for the four option menus, all under the 0x7f10 prefix.
 */
package info.telrerel.pesoCore;

public final class R$menu {
    public static final int weight = 0x7f100000;
    public static final int weight_free = 0x7f100001;
    public static final int weight_input = 0x7f100002;
    public static final int weight_input_only = 0x7f100003;
}
