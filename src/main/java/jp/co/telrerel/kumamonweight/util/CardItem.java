/*
 * Mutable holder for one card's display values: a background color int, twelve strings and three
 * groups of six ints named with the A, P and M suffixes. It is a plain bean with one getter and
 * one setter per field and no constructor, logic or checks. Each field keeps its Java default, 0
 * or null, until its setter runs, and each getter returns whatever was last set. Callers fill an
 * instance through the setters and then read it back through the getters, so an instance has no
 * meaning until it has been filled.
 */
package jp.co.telrerel.kumamonweight.util;

public class CardItem {

    // カードの背景色
    private int cardBackgroundColor;

    // 本文
    private String txtVal1;
    /**
     * The twelve text fields are independent of each other; any left unset read back as null, so
     * readers must allow for null.
     */
    private String txtVal2;
    private String txtVal3;
    private String txtVal4;
    private String txtVal5;
    private String txtVal6;
    private String txtVal7;
    private String txtVal8;
    private String txtVal9;
    private String txtVal10;
    private String txtVal11;
    private String txtVal12;

    /**
     * Plain ints with no range or meaning enforced here. An unset field reads back as 0, which
     * cannot be told apart from an explicit 0.
     */
    private int imgValA1;
    private int imgValA2;
    private int imgValA3;
    private int imgValA4;
    private int imgValA5;
    private int imgValA6;

    /**
     * Same rules as the A group: unchecked ints that read back 0 until set.
     */
    private int imgValP1;
    private int imgValP2;
    private int imgValP3;
    private int imgValP4;
    private int imgValP5;
    private int imgValP6;

    /**
     * Same rules again for the M group; the three groups share no state and are not kept in step
     * by this class.
     */
    private int imgValM1;
    private int imgValM2;
    private int imgValM3;
    private int imgValM4;
    private int imgValM5;
    private int imgValM6;


    /**
     * Getters return the stored value directly. The Strings are immutable, so a caller cannot
     * change a card through a returned text.
     */
    public int getCardBackgroundColor() {
        return cardBackgroundColor;
    }

    public String getTxtVal1() {
        return txtVal1;
    }

    public String getTxtVal2() {
        return txtVal2;
    }

    public String getTxtVal3() {
        return txtVal3;
    }

    public String getTxtVal4() {
        return txtVal4;
    }

    public String getTxtVal5() {
        return txtVal5;
    }

    public String getTxtVal6() {
        return txtVal6;
    }

    public String getTxtVal7() {
        return txtVal7;
    }

    public String getTxtVal8() {
        return txtVal8;
    }

    public String getTxtVal9() {
        return txtVal9;
    }

    public String getTxtVal10() {
        return txtVal10;
    }

    public String getTxtVal11() {
        return txtVal11;
    }

    public String getTxtVal12() {
        return txtVal12;
    }

    public int getImgValA1() {
        return imgValA1;
    }

    public int getImgValA2() {
        return imgValA2;
    }

    public int getImgValA3() {
        return imgValA3;
    }

    public int getImgValA4() {
        return imgValA4;
    }

    public int getImgValA5() {
        return imgValA5;
    }

    public int getImgValA6() {
        return imgValA6;
    }

    public int getImgValP1() {
        return imgValP1;
    }

    public int getImgValP2() {
        return imgValP2;
    }

    public int getImgValP3() {
        return imgValP3;
    }

    public int getImgValP4() {
        return imgValP4;
    }

    public int getImgValP5() {
        return imgValP5;
    }

    public int getImgValP6() {
        return imgValP6;
    }

    public int getImgValM1() {
        return imgValM1;
    }

    public int getImgValM2() {
        return imgValM2;
    }

    public int getImgValM3() {
        return imgValM3;
    }

    public int getImgValM4() {
        return imgValM4;
    }

    public int getImgValM5() {
        return imgValM5;
    }

    public int getImgValM6() {
        return imgValM6;
    }

    /**
     * Setters overwrite with no checks, and the last call wins. One instance handed to several
     * readers is shared, so a later setter call is seen by all of them.
     */
    public void setCardBackgroundColor(int cardBackgroundColor) {
        this.cardBackgroundColor = cardBackgroundColor;
    }

    public void setTxtVal1(String txtVal1) {
        this.txtVal1 = txtVal1;
    }

    public void setTxtVal2(String txtVal2) {
        this.txtVal2 = txtVal2;
    }

    public void setTxtVal3(String txtVal3) {
        this.txtVal3 = txtVal3;
    }

    public void setTxtVal4(String txtVal4) {
        this.txtVal4 = txtVal4;
    }

    public void setTxtVal5(String txtVal5) {
        this.txtVal5 = txtVal5;
    }

    public void setTxtVal6(String txtVal6) {
        this.txtVal6 = txtVal6;
    }

    public void setTxtVal7(String txtVal7) {
        this.txtVal7 = txtVal7;
    }

    public void setTxtVal8(String txtVal8) {
        this.txtVal8 = txtVal8;
    }

    public void setTxtVal9(String txtVal9) {
        this.txtVal9 = txtVal9;
    }

    public void setTxtVal10(String txtVal10) {
        this.txtVal10 = txtVal10;
    }

    public void setTxtVal11(String txtVal11) {
        this.txtVal11 = txtVal11;
    }

    public void setTxtVal12(String txtVal12) {
        this.txtVal12 = txtVal12;
    }

    public void setImgValA1(int imgValA1) {
        this.imgValA1 = imgValA1;
    }

    public void setImgValA2(int imgValA2) {
        this.imgValA2 = imgValA2;
    }

    public void setImgValA3(int imgValA3) {
        this.imgValA3 = imgValA3;
    }

    public void setImgValA4(int imgValA4) {
        this.imgValA4 = imgValA4;
    }

    public void setImgValA5(int imgValA5) {
        this.imgValA5 = imgValA5;
    }

    public void setImgValA6(int imgValA6) {
        this.imgValA6 = imgValA6;
    }

    public void setImgValP1(int imgValP1) {
        this.imgValP1 = imgValP1;
    }

    public void setImgValP2(int imgValP2) {
        this.imgValP2 = imgValP2;
    }

    public void setImgValP3(int imgValP3) {
        this.imgValP3 = imgValP3;
    }

    public void setImgValP4(int imgValP4) {
        this.imgValP4 = imgValP4;
    }

    public void setImgValP5(int imgValP5) {
        this.imgValP5 = imgValP5;
    }

    public void setImgValP6(int imgValP6) {
        this.imgValP6 = imgValP6;
    }

    public void setImgValM1(int imgValM1) {
        this.imgValM1 = imgValM1;
    }

    public void setImgValM2(int imgValM2) {
        this.imgValM2 = imgValM2;
    }

    public void setImgValM3(int imgValM3) {
        this.imgValM3 = imgValM3;
    }

    public void setImgValM4(int imgValM4) {
        this.imgValM4 = imgValM4;
    }

    public void setImgValM5(int imgValM5) {
        this.imgValM5 = imgValM5;
    }

    public void setImgValM6(int imgValM6) {
        this.imgValM6 = imgValM6;
    }

}
