// Stand-in for the ADG (Ad Generation) SDK class com.socdm.d.adgeneration.mediation.ADGNativeInterfaceChild (ad service not available here).
package com.socdm.d.adgeneration.mediation;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Base of a mediation adapter. The stand-in ADG never mediates, so nothing fills these fields.
 */
public abstract class ADGNativeInterfaceChild {

    protected Context ct;
    protected String adId;
    protected String param;
    protected int width;
    protected boolean enableTestMode;
    protected ViewGroup layout;
    protected boolean isOriginInterstitial;
    protected ADGNativeInterfaceListener listener;

    public abstract boolean loadProcess();

    public abstract void startProcess();

    public abstract void stopProcess();

    public abstract void finishProcess();
}
