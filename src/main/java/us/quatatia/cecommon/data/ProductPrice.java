/*
 * Describes one purchasable product's price and term. Its getters fall back to values derived from
 * Price, DailyAverage and Days when the display strings are empty or the month count is zero.
 */
package us.quatatia.cecommon.data;

import android.text.TextUtils;

import us.quatatia.cecommon.AppResources;
import us.quatatia.cecommon.utils.StringUtils;

public class ProductPrice {
	public String DailyAverage;
	public String Discount;
	public String IabItemType;
	public String ProductId;
	public String Month;
	public int Days;
	public double Price;
    public double OldPrice;
    public int monthInt = 0;

    public String currentPrice = "upon".replace(StringUtils.getAppString(AppResources.StringRes.ymyofvsftlpo), "");
    public String localDailyAverage = "bad".replace(StringUtils.getAppString(AppResources.StringRes.fnuthltlhewy), "");
    public String originalPrice=  "110.45".replace(StringUtils.getAppString(AppResources.StringRes.pzxcbpuyvirj), "");
    public String getCurrentPrice(){ return TextUtils.isEmpty(currentPrice)?String.valueOf(Price):currentPrice; }
    /**
     * With originalPrice empty or null, a Price of 10.0 shows as "30.0".
     */
    public String getOriginalPrice(){ return TextUtils.isEmpty(originalPrice)?String.valueOf(Price*3):originalPrice; }
    public String getLocalDailyAverage() {
        return TextUtils.isEmpty(localDailyAverage)?
                String.format(StringUtils.getAppString(AppResources.StringRes.vrlywxtfkekd),DailyAverage):localDailyAverage;
    }
    /**
     * With monthInt at 0, the month count is the number of whole 30-day blocks: Days 90 gives 3,
     * and Days 45 gives 1.
     */
    public int getMonthInt(){ return monthInt == 0 ? Days/30 :monthInt; }
    public int discountValue = 0;
    public boolean  hideDiscountValue(){
        // A one-month product always hides the discount; longer ones hide it only when
        // discountValue is not positive.
        return getMonthInt() == 1?true : discountValue<=0;
    }
}
