package info.telrerel.pesoCore.util;

/**
 * Holds one history row for display: an icon value and twelve text values.
 */
public class WeightHistoryUtil {

	// image
	private int imgIcon1;

	private String txtVal1;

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
	 * image
	 * @return the imgIcon1
	 */
	public int getImgIcon1() {
		// Returns 0 until setImgIcon1 is called.
		return imgIcon1;
	}

	/**
	 * @return the txtVal1
	 */
	public String getTxtVal1() {
		// Each text getter returns null until its setter is called; no placeholder such as
		// Constants.sNoData is filled in.
		return txtVal1;
	}

	/**
	 * @return the txtVal2
	 */
	public String getTxtVal2() {
		return txtVal2;
	}

	/**
	 * @return the txtVal3
	 */
	public String getTxtVal3() {
		return txtVal3;
	}

	/**
	 * @return the txtVal4
	 */
	public String getTxtVal4() {
		return txtVal4;
	}

	/**
	 * @return the txtVal5
	 */
	public String getTxtVal5() {
		return txtVal5;
	}

	/**
	 * @return the txtVal6
	 */
	public String getTxtVal6() {
		return txtVal6;
	}

	/**
	 * @return the txtVal7
	 */
	public String getTxtVal7() {
		return txtVal7;
	}

	/**
	 * @return the txtVal8
	 */
	public String getTxtVal8() {
		return txtVal8;
	}

	/**
	 * @return the txtVal9
	 */
	public String getTxtVal9() {
		return txtVal9;
	}

	/**
	 * @return the txtVal10
	 */
	public String getTxtVal10() {
		return txtVal10;
	}

	/**
	 * @return the txtVal11
	 */
	public String getTxtVal11() {
		return txtVal11;
	}

	/**
	 * @return the txtVal12
	 */
	public String getTxtVal12() {
		return txtVal12;
	}

	/**
	 * @param imgIcon1 image
	 */
	public void setImgIcon1(int imgIcon1) {
		// Setters store values as given, with no checks, so null and empty strings are accepted.
		this.imgIcon1 = imgIcon1;
	}

	/**
	 * @param txtVal1 the txtVal1 to set
	 */
	public void setTxtVal1(String txtVal1) {
		this.txtVal1 = txtVal1;
	}

	/**
	 * @param txtVal2 the txtVal2 to set
	 */
	public void setTxtVal2(String txtVal2) {
		this.txtVal2 = txtVal2;
	}

	/**
	 * @param txtVal3 the txtVal3 to set
	 */
	public void setTxtVal3(String txtVal3) {
		this.txtVal3 = txtVal3;
	}

	/**
	 * @param txtVal4 the txtVal4 to set
	 */
	public void setTxtVal4(String txtVal4) {
		this.txtVal4 = txtVal4;
	}

	/**
	 * @param txtVal5 the txtVal5 to set
	 */
	public void setTxtVal5(String txtVal5) {
		this.txtVal5 = txtVal5;
	}

	/**
	 * @param txtVal6 the txtVal6 to set
	 */
	public void setTxtVal6(String txtVal6) {
		this.txtVal6 = txtVal6;
	}

	/**
	 * @param txtVal7 the txtVal7 to set
	 */
	public void setTxtVal7(String txtVal7) {
		this.txtVal7 = txtVal7;
	}

	/**
	 * @param txtVal8 the txtVal8 to set
	 */
	public void setTxtVal8(String txtVal8) {
		this.txtVal8 = txtVal8;
	}

	/**
	 * @param txtVal9 the txtVal9 to set
	 */
	public void setTxtVal9(String txtVal9) {
		this.txtVal9 = txtVal9;
	}

	/**
	 * @param txtVal10 the txtVal10 to set
	 */
	public void setTxtVal10(String txtVal10) {
		this.txtVal10 = txtVal10;
	}

	/**
	 * @param txtVal11 the txtVal11 to set
	 */
	public void setTxtVal11(String txtVal11) {
		this.txtVal11 = txtVal11;
	}

	/**
	 * @param txtVal12 the txtVal12 to set
	 */
	public void setTxtVal12(String txtVal12) {
		this.txtVal12 = txtVal12;
	}

}
