/*
 * Holds a country code and a region, both set once in the constructor and only read back through
 * the two getters afterwards.
 */
package jp.supership.vamp;

/**
 * ユーザーの居住地域に関する情報を保持します。
 */
public class VAMPLocation {
    private String countryCode;
    private String region;

    /**
     * コンストラクタ
     *
     * @param countryCode Country Code
     * @param region ユーザーの居住地域
     */
    public VAMPLocation(String countryCode, String region) {
        this.countryCode = countryCode;
        this.region = region;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getRegion() {
        return this.region;
    }
}
