package jp.co.telrerel.kumamonweight.util;

import java.io.Serializable;

/**
 * Values entered in the initial setting wizard, handed from step to step in the fragments'
 * arguments. Month is zero-based as in DatePicker.
 */
public class Profile implements Serializable {

    // 生年月日
    private int Year;
    private int Month;
    private int Day;
    // 性別
    private int Gender;
    // 身長
    private String Height;
    // 体重
    private String Weight;
    // 目標体重
    private String TargetWeight;
    // 身長単位
    private int HeightUnit;
    // 体重単位
    private int WeightUnit;

    public int getYear() { return Year; }
    public int getMonth() { return Month; }
    public int getDay() { return Day; }
    public int getGender() { return Gender; }
    public String getHeight() { return Height; }
    public String getWeight() { return Weight; }
    public String getTargetWeight() { return TargetWeight; }
    public int getHeightUnit() { return HeightUnit; }
    public int getWeightUnit() { return WeightUnit; }

    public void setYear(int year) { Year = year; }
    public void setMonth(int month) { Month = month; }
    public void setDay(int day) { Day = day; }
    public void setGender(int gender) { Gender = gender; }
    public void setHeight(String height) { Height = height; }
    public void setWeight(String weight) { Weight = weight; }
    public void setTargetWeight(String targetWeight) { TargetWeight = targetWeight; }
    public void setHeightUnit(int heightUnit) { HeightUnit = heightUnit; }
    public void setWeightUnit(int weightUnit) { WeightUnit = weightUnit; }
}
