/*
 * Holds a hospital's login profile: identity, branding, marquee text, contact and address details
 * read from JSON by Gson, plus a password field that the JSON mapping does not name. Every field
 * is a String and only getters are offered, so an instance is built either by Gson or by the
 * all-argument constructor and is not changed afterwards. Branding values such as the logo,
 * background image, icon font colour and opecity level are returned exactly as received, with no
 * parsing or validation.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Model_Hospital_Login_Data {
    /**
     * Because the field is a String, Gson's string reading also accepts a JSON number or boolean
     * under this key and keeps its text. The same holds for every String field below.
     */
    @SerializedName("HospitalIDP")
    @Expose
    private String hospitalIDP;

    @SerializedName("HospitalName")
    @Expose
    private String hospitalName;

    @SerializedName("ShortName")
    @Expose
    private String shortName;

    @SerializedName("Logo")
    @Expose
    private String logo;

    @SerializedName("Username")
    @Expose
    private String username;

    @SerializedName("HospitalDetails")
    @Expose
    private String hospitalDetails;

    @SerializedName("Address1")
    @Expose
    private String address1;

    @SerializedName("Address2")
    @Expose
    private String address2;

    @SerializedName("Address3")
    @Expose
    private String address3;

    @SerializedName("Pincode")
    @Expose
    private String pincode;

    @SerializedName("TimeStamp")
    @Expose
    private String timeStamp;

    @SerializedName("FirstLoginStatus")
    @Expose
    private String firstLoginStatus;

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    @SerializedName("Email")
    @Expose
    private String email;

    @SerializedName("CityIDP")
    @Expose
    private String cityIDP;

    @SerializedName("CityName")
    @Expose
    private String cityName;

    /**
     * The show flag is kept as raw text, and no allowed values are checked here. Any show or hide
     * decision from it is made by whoever reads it.
     */
    @SerializedName("AppMessageMarqueeShow")
    @Expose
    private String appMessageMarqueeShow;

    @SerializedName("AppMessageMarquee")
    @Expose
    private String appMessageMarquee;

    @SerializedName("BackgroundImage")
    @Expose
    private String backgroundImage;

    @SerializedName("IconFontColor")
    @Expose
    private String iconFontColor;

    /**
     * The JSON key must be spelled OpecityLevel exactly. Changing the SerializedName changes which
     * key is read.
     */
    @SerializedName("OpecityLevel")
    @Expose
    private String opecityLevel;

    /**
     * This field has neither SerializedName nor Expose. If Gson is built to exclude unexposed
     * fields, it is skipped in both directions. Otherwise it maps by field name to a JSON key
     * called password.
     */
    private String password;

    /**
     * Takes all twenty-two values in field order, with password last. There is no no-argument
     * constructor, so by default Gson allocates instances without running this one, and the values
     * it sets come from the JSON.
     */
    public Model_Hospital_Login_Data(String hospitalIDP, String hospitalName, String shortName, String logo, String username, String hospitalDetails, String address1, String address2, String address3, String pincode, String timeStamp, String firstLoginStatus, String mobile, String email, String cityIDP, String cityName, String appMessageMarqueeShow, String appMessageMarquee, String backgroundImage, String iconFontColor, String opecityLevel, String password) {
        this.hospitalIDP = hospitalIDP;
        this.hospitalName = hospitalName;
        this.shortName = shortName;
        this.logo = logo;
        this.username = username;
        this.hospitalDetails = hospitalDetails;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.pincode = pincode;
        this.timeStamp = timeStamp;
        this.firstLoginStatus = firstLoginStatus;
        this.mobile = mobile;
        this.email = email;
        this.cityIDP = cityIDP;
        this.cityName = cityName;
        this.appMessageMarqueeShow = appMessageMarqueeShow;
        this.appMessageMarquee = appMessageMarquee;
        this.backgroundImage = backgroundImage;
        this.iconFontColor = iconFontColor;
        this.opecityLevel = opecityLevel;
        this.password = password;
    }

    public String getHospitalIDP() {
        return hospitalIDP;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLogo() {
        return logo;
    }

    public String getUsername() {
        return username;
    }

    public String getHospitalDetails() {
        return hospitalDetails;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getPincode() {
        return pincode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getCityIDP() {
        return cityIDP;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAppMessageMarqueeShow() {
        return appMessageMarqueeShow;
    }

    public String getAppMessageMarquee() {
        return appMessageMarquee;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getIconFontColor() {
        return iconFontColor;
    }

    public String getOpecityLevel() {
        return opecityLevel;
    }

    /**
     * For an instance built by Gson, this is null unless the JSON carried a password key and Gson
     * was not limited to exposed fields.
     */
    public String getPassword() {
        return password;
    }
}
