/*
 * Mutable pair of an int icon value and a text string for one card, each with a plain getter and
 * setter; unset fields read back as 0 and null.
 */
package jp.co.telrerel.kumamonweight.util;

public class GraphCardItem {

    // アイコン
    private int imageIcon;
    // 本文
    private String text;

    public int getImageIcon() {
        return imageIcon;
    }

    public String getText() {
        return text;
    }

    public void setImageIcon(int imageIcon) {
        this.imageIcon = imageIcon;
    }

    public void setText(String text) {
        this.text = text;
    }
}
