/*
 * Binds each CardItem in the list to a card_item row: its text fields are copied into TextViews,
 * and its integer flags for the A, P and M icon groups decide which ImageViews are shown. The
 * constructor reads the color preference once, maps it to a Colors set through Common.getColors,
 * and loads the regular typeface from assets; getView reuses both for every row. Because the color
 * is read only at construction, a changed preference shows up only in a newly created adapter.
 * Rows are recycled by the list, so getView sets every text, typeface, tint and visibility on each
 * call instead of relying on the inflated defaults.
 */
package jp.co.telrerel.kumamonweight.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import java.util.List;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.util.CardItem;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;

/**
 * カード項目を表示するAdapterです
 */
public class CardItemAdapter extends ArrayAdapter<CardItem> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The same list handed to the superclass; getView reads items from it by position instead of
     * through getItem.
     */
    private List<CardItem> cardItemList;
    /**
     * Created once per adapter from the asset named by Constants.FONT_NAME_REGULAR and applied to
     * every text field of every row.
     */
    private Typeface typeface;
    /**
     * Color set chosen by the color preference; getView takes its primary color resource for the
     * highlighted text fields and the icon tints.
     */
    private Colors mColors;
    private Common mCommon;
    /**
     * Starts at 0, which also serves as the default when the preference is absent; after
     * construction it holds the parsed preference value.
     */
    private int COLOR = 0;

    public CardItemAdapter(Context context, int textViewResourceId, List<CardItem> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        cardItemList = objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Typeface.createFromAsset(context.getAssets(), Constants.FONT_NAME_REGULAR);

        mCommon = new Common();
        mColors = new Colors();
        // The preference is stored as a string, so the default is "0" and the value is parsed back
        // to an int on the next line; text that is not an integer makes parseInt throw
        // NumberFormatException and the adapter cannot be built.
        String colorSetting = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_color), String.valueOf(COLOR));
        COLOR = Integer.parseInt(colorSetting);
        // Replaces the placeholder Colors created above with the set that matches the preference
        // index.
        mColors = mCommon.getColors(COLOR);

        setColor();
    }

    /**
     * Fills one row: reuses convertView when the list supplies one, otherwise inflates card_item,
     * then writes the item at this position into the views.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (null == view) {
            // With a null root the layout_ attributes of the XML root are not applied against the
            // list's parent.
            view = inflater.inflate(R.layout.card_item, null);
        }

        CardItem item = cardItemList.get(position);
        // A null entry leaves the view untouched, so a recycled view keeps whatever the row it
        // last showed put there.
        if (item != null) {

            // getColorPrimary yields a string resource id whose text Color.parseColor turns into
            // an ARGB int; it is computed once per row and reused for every tint below.
            int colorPrimary = Color.parseColor(getContext().getString(mColors.getColorPrimary()));
            CardView cardView = (CardView) view.findViewById(R.id.cardView);
            // The card background comes from the item itself, not from the color preference.
            cardView.setCardBackgroundColor(item.getCardBackgroundColor());

            // Text fields all get the custom typeface; only fields 3, 6 and 9 to 12 also get the
            // primary color.
            TextView txtVal1 = (TextView) view.findViewById(R.id.txtVal1);
            if (null != txtVal1) {
                txtVal1.setText(item.getTxtVal1());
            }
            txtVal1.setTypeface(this.typeface, Typeface.NORMAL);
            TextView txtVal2 = (TextView) view.findViewById(R.id.txtVal2);
            if (null != txtVal2) {
                txtVal2.setText(item.getTxtVal2());
            }
            txtVal2.setTypeface(this.typeface, Typeface.NORMAL);
            TextView txtVal3 = (TextView) view.findViewById(R.id.txtVal3);
            if (null != txtVal3) {
                txtVal3.setText(item.getTxtVal3());
            }
            txtVal3.setTypeface(this.typeface, Typeface.NORMAL);
            txtVal3.setTextColor(colorPrimary);

            TextView txtVal4 = (TextView) view.findViewById(R.id.txtVal4);
            if (null != txtVal4) {
                txtVal4.setText(item.getTxtVal4());
            }
            txtVal4.setTypeface(this.typeface, Typeface.NORMAL);

            TextView txtVal5 = (TextView) view.findViewById(R.id.txtVal5);
            if (null != txtVal5) {
                txtVal5.setText(item.getTxtVal5());
            }
            txtVal5.setTypeface(this.typeface, Typeface.NORMAL);

            TextView txtVal6 = (TextView) view.findViewById(R.id.txtVal6);
            if (null != txtVal6) {
                txtVal6.setText(item.getTxtVal6());
            }
            txtVal6.setTypeface(this.typeface, Typeface.NORMAL);
            txtVal6.setTextColor(colorPrimary);

            TextView txtVal8 = (TextView) view.findViewById(R.id.txtVal8);
            if (null != txtVal8) {
                txtVal8.setText(item.getTxtVal8());
            }
            txtVal8.setTypeface(this.typeface, Typeface.NORMAL);

            TextView txtVal9 = (TextView) view.findViewById(R.id.txtVal9);
            if (null != txtVal9) {
                txtVal9.setText(item.getTxtVal9());
            }
            txtVal9.setTypeface(this.typeface, Typeface.NORMAL);
            txtVal9.setTextColor(colorPrimary);

            TextView txtVal10 = (TextView) view.findViewById(R.id.txtVal10);
            if (null != txtVal10) {
                txtVal10.setText(item.getTxtVal10());
            }
            txtVal10.setTypeface(this.typeface, Typeface.NORMAL);
            txtVal10.setTextColor(colorPrimary);

            TextView txtVal11 = (TextView) view.findViewById(R.id.txtVal11);
            if (null != txtVal11) {
                txtVal11.setText(item.getTxtVal11());
            }
            txtVal11.setTypeface(this.typeface, Typeface.NORMAL);
            txtVal11.setTextColor(colorPrimary);

            TextView txtVal12 = (TextView) view.findViewById(R.id.txtVal12);
            if (null != txtVal12) {
                txtVal12.setText(item.getTxtVal12());
            }
            txtVal12.setTypeface(this.typeface, Typeface.NORMAL);
            txtVal12.setTextColor(colorPrimary);

            // Each icon flag is an int: exactly 1 shows the icon, and any other value, such as 0
            // or 2, sets GONE so the icon takes no space.
            ImageView imgValA1 = (ImageView) view.findViewById(R.id.imgValA1);
            if (null != imgValA1) {
                if (item.getImgValA1()==1) {
                    imgValA1.setVisibility(View.VISIBLE);
                } else {
                    imgValA1.setVisibility(View.GONE);
                }
            }
            // The single-int setColorFilter tints the drawable with the primary color in SRC_ATOP
            // mode; all eighteen icons are tinted whether they are shown or not.
            imgValA1.setColorFilter(colorPrimary);
            ImageView imgValA2 = (ImageView) view.findViewById(R.id.imgValA2);
            if (null != imgValA2) {
                if (item.getImgValA2()==1) {
                    imgValA2.setVisibility(View.VISIBLE);
                } else {
                    imgValA2.setVisibility(View.GONE);
                }
            }
            imgValA2.setColorFilter(colorPrimary);
            ImageView imgValA3 = (ImageView) view.findViewById(R.id.imgValA3);
            if (null != imgValA3) {
                if (item.getImgValA3()==1) {
                    imgValA3.setVisibility(View.VISIBLE);
                } else {
                    imgValA3.setVisibility(View.GONE);
                }
            }
            imgValA3.setColorFilter(colorPrimary);
            ImageView imgValA4 = (ImageView) view.findViewById(R.id.imgValA4);
            if (null != imgValA4) {
                if (item.getImgValA4()==1) {
                    imgValA4.setVisibility(View.VISIBLE);
                } else {
                    imgValA4.setVisibility(View.GONE);
                }
            }
            imgValA4.setColorFilter(colorPrimary);
            ImageView imgValA5 = (ImageView) view.findViewById(R.id.imgValA5);
            if (null != imgValA5) {
                if (item.getImgValA5()==1) {
                    imgValA5.setVisibility(View.VISIBLE);
                } else {
                    imgValA5.setVisibility(View.GONE);
                }
            }
            imgValA5.setColorFilter(colorPrimary);
            ImageView imgValA6 = (ImageView) view.findViewById(R.id.imgValA6);
            if (null != imgValA6) {
                if (item.getImgValA6()==1) {
                    imgValA6.setVisibility(View.VISIBLE);
                } else {
                    imgValA6.setVisibility(View.GONE);
                }
            }
            imgValA6.setColorFilter(colorPrimary);
            // The P group follows the same rule: a flag of 1 shows the icon, anything else hides
            // it.
            ImageView imgValP1 = (ImageView) view.findViewById(R.id.imgValP1);
            if (null != imgValP1) {
                if (item.getImgValP1()==1) {
                    imgValP1.setVisibility(View.VISIBLE);
                } else {
                    imgValP1.setVisibility(View.GONE);
                }
            }
            imgValP1.setColorFilter(colorPrimary);
            ImageView imgValP2 = (ImageView) view.findViewById(R.id.imgValP2);
            if (null != imgValP2) {
                if (item.getImgValP2()==1) {
                    imgValP2.setVisibility(View.VISIBLE);
                } else {
                    imgValP2.setVisibility(View.GONE);
                }
            }
            imgValP2.setColorFilter(colorPrimary);
            ImageView imgValP3 = (ImageView) view.findViewById(R.id.imgValP3);
            if (null != imgValP3) {
                if (item.getImgValP3()==1) {
                    imgValP3.setVisibility(View.VISIBLE);
                } else {
                    imgValP3.setVisibility(View.GONE);
                }
            }
            imgValP3.setColorFilter(colorPrimary);
            ImageView imgValP4 = (ImageView) view.findViewById(R.id.imgValP4);
            if (null != imgValP4) {
                if (item.getImgValP4()==1) {
                    imgValP4.setVisibility(View.VISIBLE);
                } else {
                    imgValP4.setVisibility(View.GONE);
                }
            }
            imgValP4.setColorFilter(colorPrimary);
            ImageView imgValP5 = (ImageView) view.findViewById(R.id.imgValP5);
            if (null != imgValP5) {
                if (item.getImgValP5()==1) {
                    imgValP5.setVisibility(View.VISIBLE);
                } else {
                    imgValP5.setVisibility(View.GONE);
                }
            }
            imgValP5.setColorFilter(colorPrimary);
            ImageView imgValP6 = (ImageView) view.findViewById(R.id.imgValP6);
            if (null != imgValP6) {
                if (item.getImgValP6()==1) {
                    imgValP6.setVisibility(View.VISIBLE);
                } else {
                    imgValP6.setVisibility(View.GONE);
                }
            }
            imgValP6.setColorFilter(colorPrimary);
            // The M group follows the same rule with its own six flags.
            ImageView imgValM1 = (ImageView) view.findViewById(R.id.imgValM1);
            if (null != imgValM1) {
                if (item.getImgValM1()==1) {
                    imgValM1.setVisibility(View.VISIBLE);
                } else {
                    imgValM1.setVisibility(View.GONE);
                }
            }
            imgValM1.setColorFilter(colorPrimary);
            ImageView imgValM2 = (ImageView) view.findViewById(R.id.imgValM2);
            if (null != imgValM2) {
                if (item.getImgValM2()==1) {
                    imgValM2.setVisibility(View.VISIBLE);
                } else {
                    imgValM2.setVisibility(View.GONE);
                }
            }
            imgValM2.setColorFilter(colorPrimary);
            ImageView imgValM3 = (ImageView) view.findViewById(R.id.imgValM3);
            if (null != imgValM3) {
                if (item.getImgValM3()==1) {
                    imgValM3.setVisibility(View.VISIBLE);
                } else {
                    imgValM3.setVisibility(View.GONE);
                }
            }
            imgValM3.setColorFilter(colorPrimary);
            ImageView imgValM4 = (ImageView) view.findViewById(R.id.imgValM4);
            if (null != imgValM4) {
                if (item.getImgValM4()==1) {
                    imgValM4.setVisibility(View.VISIBLE);
                } else {
                    imgValM4.setVisibility(View.GONE);
                }
            }
            imgValM4.setColorFilter(colorPrimary);
            ImageView imgValM5 = (ImageView) view.findViewById(R.id.imgValM5);
            if (null != imgValM5) {
                if (item.getImgValM5()==1) {
                    imgValM5.setVisibility(View.VISIBLE);
                } else {
                    imgValM5.setVisibility(View.GONE);
                }
            }
            imgValM5.setColorFilter(colorPrimary);
            ImageView imgValM6 = (ImageView) view.findViewById(R.id.imgValM6);
            if (null != imgValM6) {
                if (item.getImgValM6()==1) {
                    imgValM6.setVisibility(View.VISIBLE);
                } else {
                    imgValM6.setVisibility(View.GONE);
                }
            }
            imgValM6.setColorFilter(colorPrimary);
        }

        // Returns the filled view, which the list may pass back as convertView for a later
        // position.
        return view;
    }

    private void setColor(){
    }
}
