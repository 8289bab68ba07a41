/*
 * Names three integer resources by constant ids sharing the 0x7f0b high half.
 */
package jp.co.telrerel.kumamonweight;

public final class R$integer {
    public static final int abs__max_action_buttons = 0x7f0b0001;
    public static final int ga_dispatchPeriod = 0x7f0b0002;
    public static final int google_play_services_version = 0x7f0b0000;
}
