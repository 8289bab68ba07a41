/*
 * Mutable holder for one theme card: an icon value, four color ints, a text string and a boolean
 * flag. Each field has a plain getter and setter with no checks, and keeps its Java default until
 * set.
 */
package jp.co.telrerel.kumamonweight.util;

public class ThemeCardItem {

    // アイコン
    private int imageIcon;
    // 色1
    private int colorPrimary;
    // 色2
    private int colorPrimaryDark;
    // 色3
    private int colorAccent;
    // 色4
    private int colorBackground;
    // 文字列2
    private String text2;
    // フラグ1
    private boolean text1;

    /**
     * Color fields are stored exactly as given; nothing here checks whether they hold resource ids
     * or color values, and unset ones read 0.
     */
    public int getColorPrimary() {
        return colorPrimary;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public int getColorAccent() {
        return colorAccent;
    }

    public int getColorBackground() {
        return colorBackground;
    }

    public int getImageIcon() {
        return imageIcon;
    }

    public String getText2() {
        return text2;
    }

    /**
     * Despite its name, text1 is a boolean, so it is read through isText1 and written through
     * setText1; it is false until set.
     */
    public boolean isText1() {
        return text1;
    }

    public void setColorPrimary(int colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public void setColorPrimaryDark(int colorPrimaryDark) {
        this.colorPrimaryDark = colorPrimaryDark;
    }

    public void setColorAccent(int colorAccent) {
        this.colorAccent = colorAccent;
    }

    public void setColorBackground(int colorBackground) {
        this.colorBackground = colorBackground;
    }

    public void setImageIcon(int imageIcon) {
        this.imageIcon = imageIcon;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText1(boolean text1) {
        this.text1 = text1;
    }
}
