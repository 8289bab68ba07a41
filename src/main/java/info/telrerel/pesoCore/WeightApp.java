/*
 * Holds app-wide state shared between screens: unit choices, the last measurements, the current
 * date key, a display kind and an edit flag, all plain fields that start at zero or false and are
 * not stored anywhere by this class. It also creates analytics trackers on demand and caches one
 * per TrackerName.
 */
package info.telrerel.pesoCore;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import info.telrerel.pesoCore.util.Constants;

import java.util.HashMap;

public class WeightApp extends Application {
	private int 			iWeightUnit;
	private int 			iHeightUnit;
	private	float			fWeight;
	private	float			fHeight;
	private	float			fFat;
	private	float			fWest;
	/**
	 * Date key read and written by the list and edit screens; 0 means no date chosen, which
	 * TabListFragment treats as the current month.
	 */
	private	long			lKey;
	private int 			iDispKind;
	/**
	 * TabListFragment clears this after stepping its key back one month.
	 */
	private boolean			bEdit	= false;
	/**
	 * Static and replaced in getTracker for one package name, so the change holds for the rest of
	 * the process.
	 */
	private static String 	PROPERTY_ID = "UA-00000000-1"; //トラッキングするID
	public static int 		GENERAL_TRACKER = 0;
  
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
  
	@Override
	public void onCreate() {
		super.onCreate();
	}

	public int getDispKind() {
		return iDispKind;
	}


	public boolean getEdit() {
		return bEdit;
	}


	public float getFat() {
		return fFat;
	}


	public float getHeight() {
		return fHeight;
	}


	public int getHeightUnit() {
		return iHeightUnit;
	}


	public long getKey() {
		return lKey;
	}
	
	public enum TrackerName {
		APP_TRACKER, // Tracker used only in this app.
		GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
		ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
	}
  
  /**
   * @param trackerId The kind of tracker to get.
   * @return The tracker for the given kind, created on first use.
   */
  synchronized public Tracker getTracker(TrackerName trackerId) {
	  // Synchronized so two callers cannot both miss the cache and create two trackers of one
	  // kind. APP_TRACKER uses PROPERTY_ID, which depends on the package name; the other kinds are
	  // configured from XML resources. Later calls return the cached tracker.
	  if (!mTrackers.containsKey(trackerId)) {
		  	String sPackageName	= getPackageName();
		  	if (sPackageName.equals(Constants.PACKAGE_NAME_KUMAMON)) {
		  		PROPERTY_ID = "UA-00000000-2";
		  	}
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(0);
			Tracker t;
			if (trackerId == TrackerName.APP_TRACKER) {
				t = analytics.newTracker(PROPERTY_ID);
			} else if (trackerId == TrackerName.GLOBAL_TRACKER) {
				t = analytics.newTracker(R.xml.global_tracker);
			} else {
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			t.enableAdvertisingIdCollection(true);
			mTrackers.put(trackerId, t);
      }
      return mTrackers.get(trackerId);
	}

	public float getWeight() {
		return fWeight;
	}


	public int getWeightUnit() {
		return iWeightUnit;
	}


	public float getWest() {
		return fWest;
	}


	public void setDispKind(int iDispKind) {
		this.iDispKind = iDispKind;
	}


	public void setEdit(boolean bEdit) {
		this.bEdit = bEdit;
	}


	public void setFat(float fFat) {
		this.fFat = fFat;
	}


	public void setHeight(float fHeight) {
		this.fHeight = fHeight;
	}


	public void setHeightUnit(int iHeightUnit) {
		this.iHeightUnit = iHeightUnit;
	}


	public void setKey(long lKey) {
		this.lKey = lKey;
	}


	public void setWeight(float fWeight) {
		this.fWeight = fWeight;
	}


	public void setWeightUnit(int iWeightUnit) {
		this.iWeightUnit = iWeightUnit;
	}


	public void setWest(float fWest) {
		this.fWest = fWest;
	}
}
