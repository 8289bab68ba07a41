/*
 * Holds in-memory state shared by all screens of the process: body measurements, a record key, an
 * edit flag, a face icon, a tab kind and a saved list state. Screens read and write these values
 * through plain getters and setters. Nothing here is persisted, so every value resets when the
 * process is recreated. At startup it also initializes the Audience Network SDK, depending on the
 * ad network kind from remote config.
 */
package jp.co.telrerel.kumamonweight;

import android.app.Application;
import android.os.Parcelable;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import jp.co.telrerel.kumamonweight.util.Common;

public class      WeightApp extends Application{

    private float fFat;
    private float fHeight;
    private float fWeight;
    private float fTargetWeight;
    private float fWest;
    private int   iDispKind;
    private long  lKey;
    private boolean isEdit = false;
    private int     iFace;
    private int		iTabKind;
    /**
     * Null until a screen stores a state here; readers must allow for null.
     */
    private Parcelable listViewState;

    public float getfFat() { return fFat; }
    public float getfHeight() { return fHeight; }
    public float getfWeight() { return fWeight; }
    public float getfTargetWeight() { return fTargetWeight; }
    public float getfWest() { return fWest; }
    public int getiDispKind() { return iDispKind; }
    public long getlKey() { return lKey; }
    public boolean isEdit() { return isEdit; }
    /**
     * Zero means unset, so the first read replaces it with the ic_normal icon and keeps that
     * value. Calling setiFace(0) brings the default back on the next read.
     */
    public int getiFace(){
        if (iFace == 0) { iFace = R.mipmap.ic_normal; }
        return iFace;
    }
    public int getiTabKind(){ return iTabKind; }
    public Parcelable getListViewState() { return listViewState; }

    public void setfFat(float fFat) { this.fFat = fFat; }
    public void setfHeight(float fHeight) { this.fHeight = fHeight; }
    public void setfWeight(float fWeight) { this.fWeight = fWeight; }
    public void setfTargetWeight(float fTargetWeight) { this.fTargetWeight = fTargetWeight; }
    public void setfWest(float fWest) { this.fWest = fWest; }
    public void setiDispKind(int iDispKind) { this.iDispKind = iDispKind; }
    public void setlKey(long lKey) { this.lKey = lKey; }
    public void setEdit(boolean edit) { isEdit = edit; }
    public void setiFace(int iFace) { this.iFace = iFace; }
    public void setiTabKind(int iTabKind) {this.iTabKind = iTabKind;}
    public void setListViewState(Parcelable listViewState) { this.listViewState = listViewState; }

    @Override
    public void onCreate() {
        super.onCreate();

        Common mCommon = new Common();
        FirebaseRemoteConfig mFirebaseRemoteConfig;
        mFirebaseRemoteConfig   = FirebaseRemoteConfig.getInstance();
        // Runs once per process, before any activity is created. Kind 2 always initializes
        // Audience Network. Kind 4 initializes it only when Common.isGdpr returns true. Any other
        // kind initializes nothing here.
        switch(mCommon.getAdNetworkKind(mFirebaseRemoteConfig)) {
            case 2: { AudienceNetworkAds.initialize(this); break;}    // FAN
            case 4: {
                if (mCommon.isGdpr(getApplicationContext())) {
                    AudienceNetworkAds.initialize(this);
                }
                break;
            }
        }
    }

}
