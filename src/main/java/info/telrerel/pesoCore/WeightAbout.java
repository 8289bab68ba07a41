/*
 * About screen that shows the app version, closes on a tap anywhere on its base layout, sets up a
 * +1 button for a URL built from the package name and reports a screen view to analytics. onCreate
 * binds the views, onResume, which always follows it, initializes the +1 button, and onStart sends
 * the tracker hit.
 */
package info.telrerel.pesoCore;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.plus.PlusOneButton;

import info.telrerel.pesoCore.WeightApp.TrackerName;
import info.telrerel.pesoCore.util.Common;
import info.telrerel.pesoCore.util.Constants;

public class WeightAbout extends Activity{
    private TextView txtCopy;
    private TextView txtAppName;
    private TextView txtVersion;
    private TextView txtMade;
    
    /**
     * Font choices for setFont; their values are the case labels in its switch.
     */
    private int 		FONT;
    private final int 	FONT_ROBOTO 			= 0;
    private final int 	FONT_SERIF 				= 1;
    private final int 	FONT_SANS_SERIF			= 2;
    private final int 	FONT_SERIF_BOLD 		= 3;
    private final int 	FONT_SERIF_ITALIC 		= 4;
    private final int 	FONT_SANS_SERIF_BOLD 	= 5;
    private final int 	FONT_SANS_SERIF_ITALIC 	= 6;
    private final int 	FONT_DEFAULT			= 7;
    private PlusOneButton mPlusOneButton;

    
    /**
     * Maps a font choice to a typeface and style and applies both to the app name and version
     * text. For example FONT_SERIF_BOLD gives SERIF in BOLD, FONT_DEFAULT gives MONOSPACE, and any
     * value outside 0 to 7 falls back to Typeface.DEFAULT in normal style. txtAppName and
     * txtVersion must already be bound by onCreate.
     */
    private void setFont(int iFont) {
    	Typeface tf;
    	int iStyle = Typeface.NORMAL;
    	switch(iFont){
    	case FONT_ROBOTO:
        	tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Thin.ttf");
    		break;
    	case FONT_SERIF:
        	tf = Typeface.SERIF;
    		break;
    	case FONT_SANS_SERIF:
        	tf = Typeface.SANS_SERIF;
    		break;
    	case FONT_SERIF_BOLD:
        	tf = Typeface.SERIF;
        	iStyle = Typeface.BOLD;
    		break;
    	case FONT_SERIF_ITALIC:
        	tf = Typeface.SERIF;
        	iStyle = Typeface.ITALIC;
    		break;
    	case FONT_SANS_SERIF_BOLD:
        	tf = Typeface.SANS_SERIF;
        	iStyle = Typeface.BOLD;
    		break;
    	case FONT_SANS_SERIF_ITALIC:
        	tf = Typeface.SANS_SERIF;
        	iStyle = Typeface.ITALIC;
    		break;
    	case FONT_DEFAULT:
        	tf = Typeface.MONOSPACE;
    		break;
    	default:
        	tf = Typeface.DEFAULT;
    		break;
	    }
    	
    	txtAppName.setTypeface(tf, iStyle);
    	txtVersion.setTypeface(tf, iStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weight_about);

        txtCopy 	= (TextView)findViewById(R.id.txtCopy);
        txtAppName 	= (TextView)findViewById(R.id.txtAppName);
        txtVersion 	= (TextView)findViewById(R.id.txtVersion);
        txtMade 	= (TextView)findViewById(R.id.txtMade);
        
		// アプリのバージョン情報をビルドする		
        String sVersion = Common.getVersionName(this);
        // The version name from Common is prefixed with Ver, so a name of 1.2 shows as Ver1.2.
        txtVersion.setText("Ver"+sVersion);
        
        RelativeLayout	lnearBase = (RelativeLayout)findViewById(R.id.lnearBase);
        lnearBase.setOnClickListener(new View.OnClickListener() {
	   		public void onClick(View v) {
	   	        finish();
	   		}
	   	});
        
        mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

	@Override
	public void onResume() {
		super.onResume();
		String sPackageName	= getPackageName();
		// The URL is the prefix from Constants followed by this package name, so each package gets
		// its own target; 1 is the request code passed to the button.
		String sAppUrl		= Constants.sAppUrl + sPackageName;
		mPlusOneButton.initialize(sAppUrl, 1);
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		Tracker t			= ((WeightApp)getApplication()).getTracker(TrackerName.APP_TRACKER);
		// The screen name is set before sending so the view hit carries it, and advertising ID
		// collection is switched on for this tracker.
		t.setScreenName("WeightAbout");
		t.enableAdvertisingIdCollection(true);
		t.send(new HitBuilders.AppViewBuilder().build());
	}
}
