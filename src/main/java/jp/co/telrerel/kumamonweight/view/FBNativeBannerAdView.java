/*
 * RelativeLayout that renders a native banner ad. Every constructor ends in init, which inflates
 * the given layout into this view and finds the title, social context, call-to-action and icon
 * views. apply must then be called with a loaded NativeBannerAd and three resource ids: it colors
 * the labels, draws a rounded, outlined background behind the call-to-action, fills in the ad text
 * and registers the views with the ad so clicks are handled by it.
 */
package jp.co.telrerel.kumamonweight.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import jp.co.telrerel.kumamonweight.R;

public class FBNativeBannerAdView extends RelativeLayout  {

    private Context mContext;
    private TextView mSocialContextLabel;
    private TextView mTitleLabel;
    private TextView mCTALabel;
    private RelativeLayout mContainer;
    private MediaView mIconImageView;

    public FBNativeBannerAdView(Context context, int layoutResource) {
        this(context, null, layoutResource);
    }
    public FBNativeBannerAdView(Context context, AttributeSet attrs, int layoutResource) {
        this(context, attrs, 0, layoutResource);
    }
    public FBNativeBannerAdView(Context context, AttributeSet attrs, int defStyle, int layoutResource) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0, layoutResource);
    }
    public FBNativeBannerAdView(Context context, AttributeSet attrs, int defStyle, int defStyleRes, int layoutResource) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs, defStyle, 0, layoutResource);
    }


    /**
     * Only context and layoutResource are used here; attrs, defStyle and defStyleRes matter only
     * to the superclass constructors.
     */
    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes, int layoutResource) {
        mContext = context;
        // Passing this as root attaches the inflated layout as children of this view, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(layoutResource, this);
        mTitleLabel = findViewById(R.id.native_ad_title);
        mSocialContextLabel = findViewById(R.id.native_ad_social_context);
        mCTALabel = findViewById(R.id.native_ad_call_to_action);
        mIconImageView = findViewById(R.id.native_icon_view);
        // The whole view, not only the labels, is the container later registered with the ad.
        mContainer = this;
    }

    /**
     * The three color arguments are ids of string resources holding text Color.parseColor accepts,
     * not color ints; each is looked up with getString before parsing.
     */
    public void apply(NativeBannerAd ad, int ctaLabelColor, int labelColor, int backgroundColor) {

        mTitleLabel.setTextColor(Color.parseColor(mContext.getString(labelColor)));
        mSocialContextLabel.setTextColor(Color.parseColor(mContext.getString(labelColor)));
        mCTALabel.setTextColor(Color.parseColor(mContext.getString(ctaLabelColor)));

        // Both branches build the same drawable; setBackground needs API 16 (JELLY_BEAN), so older
        // versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(mContext.getString(backgroundColor)));
            int radius = 10;
            drawable.setCornerRadius(radius);
            // The 3-pixel outline takes the call-to-action text color set above, so that
            // setTextColor has to run first.
            drawable.setStroke(3, mCTALabel.getTextColors().getDefaultColor());
            mCTALabel.setBackground(drawable);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(mContext.getString(backgroundColor)));
            int radius = 10;
            drawable.setCornerRadius(radius);
            drawable.setStroke(3, mCTALabel.getTextColors().getDefaultColor());
            mCTALabel.setBackgroundDrawable(drawable);
        }

        // Setting the Text
        mTitleLabel.setText(ad.getAdHeadline());
        mSocialContextLabel.setText(ad.getAdSocialContext());
        // Without a call to action the button becomes INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        mCTALabel.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        mCTALabel.setText(ad.getAdCallToAction());

        // Register the labels to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(mTitleLabel);
        clickableViews.add(mCTALabel);
        clickableViews.add(mSocialContextLabel);

        // Registration runs last, after the text is set; the MediaView is passed as the icon view
        // and the three labels become click targets.
        ad.registerViewForInteraction(mContainer, mIconImageView, clickableViews);
    }
}
