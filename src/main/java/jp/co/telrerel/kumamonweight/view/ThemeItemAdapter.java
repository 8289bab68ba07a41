/*
 * Feeds a list of ThemeCardItem entries into card rows, one row per position. The constructor
 * prepares the inflater and the regular font, and reads a numeric colour preference. getView then
 * reuses or inflates the theme_card_item layout. It paints each child view it finds with the
 * colour resources the item names, so every card previews that theme's background, primary and
 * accent colours. Child views absent from the layout are skipped rather than failing.
 */
package jp.co.telrerel.kumamonweight.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.ThemeCardItem;

public class ThemeItemAdapter extends ArrayAdapter<ThemeCardItem> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The same list instance handed to super, so getView reads exactly the items the adapter
     * holds.
     */
    private List<ThemeCardItem> cardItemList;
    private Typeface typeface;
    private int COLOR = 0, colorPrimary = 0, colorPrimaryDark = 0, colorAccent = 0, colorRipple = 0, colorBackground = 0;

    public ThemeItemAdapter(Context context, int textViewResourceId, List<ThemeCardItem> objects){
        super(context, textViewResourceId, objects);
        this.context = context;
        cardItemList = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(), Constants.FONT_NAME_REGULAR);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference is stored as a string: when it is absent the default "0" yields 0, while
        // a non-numeric stored value makes parseInt throw NumberFormatException from the
        // constructor.
        COLOR = Integer.parseInt(sharedPreferences.getString(context.getString(R.string.pref_color), String.valueOf(0)));
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        // A recycled row keeps its inflated layout, so only a null convertView costs an inflation;
        // every view below is set again so the previous item's colours do not linger.
        if(view == null){
            view = inflater.inflate(R.layout.theme_card_item, null);
        }

        // Loaded from assets on each call, unlike the regular face built once in the constructor.
        Typeface typefaceLight = Typeface.createFromAsset(context.getAssets(), Constants.FONT_NAME);

        ThemeCardItem item = cardItemList.get(position);
        if(item != null){
            MaterialCardView cardView = view.findViewById(R.id.cardView);
            if(cardView != null) cardView.setCardBackgroundColor(ContextCompat.getColor(context, item.getColorBackground()));
            AppCompatImageView imageView = view.findViewById(R.id.imageView);
            if(imageView != null){
                imageView.setImageResource(item.getImageIcon());
                // The same background id is resolved here as a string, so its text must parse with
                // Color.parseColor, for example #RRGGBB; unparseable text throws
                // IllegalArgumentException.
                imageView.setBackgroundColor(Color.parseColor(context.getString(item.getColorBackground())));
            }
            TextView text2View = view.findViewById(R.id.text2);
            if(text2View != null){
                text2View.setText(item.getText2());
                text2View.setBackgroundColor(Color.parseColor(context.getString(item.getColorPrimary())));
                text2View.setTypeface(typefaceLight, Typeface.NORMAL);
            }
            TextView text3View = view.findViewById(R.id.text3);
            if(text3View != null){
                text3View.setTextColor(Color.parseColor(context.getString(item.getColorPrimary())));
                text3View.setTypeface(typefaceLight, Typeface.NORMAL);
            }
            MaterialButton button1 = view.findViewById(R.id.button1);
            if(button1 != null){
                button1.setBackgroundColor(Color.parseColor(context.getString(item.getColorAccent())));
            }
            MaterialButton button2 = view.findViewById(R.id.button2);
            if(button2 != null){
                button2.setBackgroundColor(Color.parseColor(context.getString(item.getColorAccent())));
            }
            CheckedTextView text1View = view.findViewById(android.R.id.text1);
            // The checked state mirrors the item's isText1 flag.
            if(text1View != null) text1View.setChecked(item.isText1());
        }

        return view;
    }
}
