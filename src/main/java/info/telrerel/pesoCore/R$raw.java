/*
 * Holds one raw resource ID, which Resources.openRawResource opens as an unprocessed byte stream.
 */
package info.telrerel.pesoCore;

public final class R$raw {
    public static final int gtm_analytics = 0x7f060000;
}
