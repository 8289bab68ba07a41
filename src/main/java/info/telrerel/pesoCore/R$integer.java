/*
 * Holds three int identifiers for integer resources; these numbers are resource ids, not the
 * values themselves.
 */
package info.telrerel.pesoCore;

public final class R$integer {
    public static final int abs__max_action_buttons = 2131427329;
    public static final int ga_dispatchPeriod = 2131427330;
    public static final int google_play_services_version = 2131427328;
}
