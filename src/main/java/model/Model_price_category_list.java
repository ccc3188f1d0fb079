/*
 * Pairs SubServicePriceIDP with PriceCategory as an immutable Parcelable, written and read as two
 * strings in that order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class Model_price_category_list implements Parcelable {
    /**
     * The fields are package-private, so other classes in the model package can read or change
     * them directly without the getters.
     */
    String SubServicePriceIDP, PriceCategory;

    public Model_price_category_list(String subServicePriceIDP, String priceCategory) {
        SubServicePriceIDP = subServicePriceIDP;
        PriceCategory = priceCategory;
    }

    /**
     * Reads in the same order writeToParcel writes; reversing either side would put the category
     * text into SubServicePriceIDP.
     */
    protected Model_price_category_list(Parcel in) {
        SubServicePriceIDP = in.readString();
        PriceCategory = in.readString();

    }

    public static final Creator<Model_price_category_list> CREATOR = new Creator<Model_price_category_list>() {
        @Override
        public Model_price_category_list createFromParcel(Parcel in) {
            return new Model_price_category_list(in);
        }

        @Override
        public Model_price_category_list[] newArray(int size) {
            return new Model_price_category_list[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(SubServicePriceIDP);
        parcel.writeString(PriceCategory);

    }

    public String getSubServicePriceIDP() {
        return SubServicePriceIDP;
    }

    public String getPriceCategory() {
        return PriceCategory;
    }

}
