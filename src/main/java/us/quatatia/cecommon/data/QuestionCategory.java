/*
 * Describes one question category by id, name and icon, under the Gson keys "1" to "3".
 */
package us.quatatia.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class QuestionCategory {
	@SerializedName(value = "1")
	public long CategoryId;
	
	@SerializedName(value = "2")
	public String CategoryName;
	
	@SerializedName(value = "3")
	public String CategoryIcon;
}
