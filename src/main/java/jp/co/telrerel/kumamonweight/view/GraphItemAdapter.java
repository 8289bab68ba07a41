/*
 * List adapter that turns each GraphCardItem into a graph_item row showing its text and an icon.
 * As in CardItemAdapter, the constructor reads the color preference once, maps it to a Colors set
 * through Common.getColors and loads the regular typeface. getView then applies the typeface and
 * primary color to each row's text and sets the image from the item's drawable resource id.
 */
package jp.co.telrerel.kumamonweight.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.PreferenceManager;

import java.util.List;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.GraphCardItem;

public class GraphItemAdapter extends ArrayAdapter<GraphCardItem> {

    private Context context;
    private LayoutInflater inflater;
    private List<GraphCardItem> cardItemList;
    private Typeface typeface;
    private Common mCommon;
    private Colors mColors;
    private int COLOR = 0;

    public GraphItemAdapter(Context context, int textViewResourceId, List<GraphCardItem> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        cardItemList = objects;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Typeface.createFromAsset(context.getAssets(), Constants.FONT_NAME_REGULAR);

        mCommon = new Common();
        mColors = new Colors();
        String colorSetting = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_color), String.valueOf(COLOR));
        // The preference is stored as a string; text that is not an integer makes parseInt throw
        // here, so the adapter cannot be constructed.
        COLOR = Integer.parseInt(colorSetting);
        mColors = mCommon.getColors(COLOR);

        setColor();
    }

    /**
     * Reuses the list's recycled view when one is given and inflates graph_item only otherwise; a
     * null item leaves the reused view unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (null == view) {
            view = inflater.inflate(R.layout.graph_item, null);
        }

        GraphCardItem item = cardItemList.get(position);
        if (item != null) {

            // The primary color is parsed per row from the string resource id supplied by the
            // Colors set.
            int colorPrimary = Color.parseColor(getContext().getString(mColors.getColorPrimary()));

            TextView text = (TextView) view.findViewById(R.id.text);
            if (null != text) {
                text.setText(item.getText());
            }
            text.setTypeface(this.typeface, Typeface.NORMAL);
            text.setTextColor(colorPrimary);

            AppCompatImageView imgView = (AppCompatImageView) view.findViewById(R.id.imageView);
            if (null != imgView) {
                // getImageIcon is used as a drawable resource id, so it must name an existing
                // drawable.
                imgView.setImageResource(item.getImageIcon());
            }
        }

        return view;
    }

    private void setColor(){
    }
}
