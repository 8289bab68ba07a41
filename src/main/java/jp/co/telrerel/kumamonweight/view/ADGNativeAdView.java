package jp.co.telrerel.kumamonweight.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.socdm.d.adgeneration.nativead.ADGNativeAd;

import jp.co.telrerel.kumamonweight.R;

/**
 * Container that inflates the given layout into itself and shows an ADGNativeAd's title,
 * description and call-to-action, the same way FBNativeBannerAdView shows a NativeBannerAd.
 */
public class ADGNativeAdView extends RelativeLayout {

    private Context mContext;
    private TextView mTitleLabel;
    private TextView mDescriptionLabel;
    private TextView mCTALabel;

    public ADGNativeAdView(Context context, int layoutResource) {
        super(context);
        mContext = context;
        // Attaching to this makes the inflated layout a child of this view.
        LayoutInflater.from(context).inflate(layoutResource, this);
        mTitleLabel = findViewById(R.id.native_ad_title);
        mDescriptionLabel = findViewById(R.id.native_ad_social_context);
        mCTALabel = findViewById(R.id.native_ad_call_to_action);
    }

    /**
     * The three color arguments are resource ids whose text is a color string (a color or string
     * resource), as in FBNativeBannerAdView.
     */
    public void apply(ADGNativeAd ad, int ctaLabelColor, int labelColor, int backgroundColor) {

        mTitleLabel.setTextColor(Color.parseColor(mContext.getString(labelColor)));
        mDescriptionLabel.setTextColor(Color.parseColor(mContext.getString(labelColor)));
        mCTALabel.setTextColor(Color.parseColor(mContext.getString(ctaLabelColor)));

        // The call-to-action gets a rounded box filled with the background color and bordered with its
        // own text color, sizes in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(mContext.getString(backgroundColor)));
        drawable.setCornerRadius(10);
        drawable.setStroke(3, mCTALabel.getTextColors().getDefaultColor());
        mCTALabel.setBackground(drawable);

        mTitleLabel.setText(ad.getTitle());
        mDescriptionLabel.setText(ad.getDescription());
        // INVISIBLE keeps the button's space when the ad has no call-to-action.
        mCTALabel.setVisibility(TextUtils.isEmpty(ad.getCtaText()) ? View.INVISIBLE : View.VISIBLE);
        mCTALabel.setText(ad.getCtaText());

        // The whole view opens the ad when tapped.
        ad.setClickEvent(mContext, this);
    }
}
