/*
 * Chart tooltip for a selected point: the MarkerView superclass inflates the given layout, the
 * constructor tints its background, and refreshContent rewrites the label on each highlight,
 * showing any data attached to the entry above its y value.
 */
package jp.co.telrerel.kumamonweight.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import jp.co.telrerel.kumamonweight.R;

/**
 *
 * グラフの点選択時に表示されるツールチップ表示用のクラスです。
 *
 *
 */
public class CustomMarkerView extends MarkerView {

    private TextView textView;
    private RelativeLayout relativeLayout;

    public CustomMarkerView(Context context, int layoutResource) {
        // Without an explicit color the background uses the app's colorAccent resource.
        this(context, layoutResource, context.getResources().getColor(R.color.colorAccent));
    }

    public CustomMarkerView(Context context, int layoutResource, int bgColor) {
        super(context, layoutResource);
        relativeLayout = (RelativeLayout)findViewById(R.id.relative);
        relativeLayout.setBackgroundColor(bgColor);
        textView = (TextView)findViewById(R.id.text);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);

        // Example: an entry with data "Mon" and y 62.5 shows "Mon" with "62.5" on the next line;
        // with no data only "62.5" appears.
        String txt = "";
        if(e.getData() != null){
            txt = e.getData().toString() + "\n";
        }
        txt = txt + String.valueOf(e.getY());

        textView.setText(txt);
    }

}
