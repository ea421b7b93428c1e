/*
 * Describes one answer choice of a question, with a short and a full text, under the Gson keys "1"
 * to "4".
 */
package us.quatatia.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class QuestionChoice {
	@SerializedName(value = "1")
	public long QuestionId;

	@SerializedName(value = "2")
	public long ChoiceId;

	@SerializedName(value = "3")
	public String ShortChoiceContent;

	@SerializedName(value = "4")
	public String FullChoiceContent;
}
