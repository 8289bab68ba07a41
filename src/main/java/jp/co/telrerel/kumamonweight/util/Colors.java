/*
 * A plain mutable bean: each setter stores an int that the matching getter returns unchanged, with
 * no checking. A field that was never set reads as 0, which is never a valid resource id.
 */
package jp.co.telrerel.kumamonweight.util;

/**
 * Holder for one theme's palette as colour resource ids (R.color.*), filled by Common.getColors.
 */
public class Colors {

    // メインカラー
    private int colorPrimary;
    // メインカラー(濃)
    private int colorPrimaryDark;
    // アクセントカラー
    private int colorAccent;
    // リップルカラー
    private int colorRipple;
    // 背景色
    private int colorBackground;

    /**
     * A caller that reads before Common.getColors has filled the holder gets 0 here, so it must be
     * filled first.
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

    public void setColorPrimary(int colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public void setColorPrimaryDark(int colorPrimaryDark) {
        this.colorPrimaryDark = colorPrimaryDark;
    }

    public void setColorAccent(int colorAccent) {
        this.colorAccent = colorAccent;
    }

    public void setColorRipple(int colorRipple) {
        this.colorRipple = colorRipple;
    }

    public void setColorBackground(int colorBackground) {
        this.colorBackground = colorBackground;
    }
}
