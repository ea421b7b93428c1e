/*
 * Pairs a question id with the id of the chosen answer; Gson reads and writes the two fields under
 * the JSON keys "1" and "2".
 */
package us.quatatia.cecommon.data;

import com.google.gson.annotations.SerializedName;

public class AnswerItem {
	@SerializedName(value="1")
	public long QuestionId;
	
	@SerializedName(value="2")
	public long AnswerChoiceId;
	
	public AnswerItem(){
	}
	
	public AnswerItem(long questionId, long answerChoiceId){
		this.QuestionId = questionId;
		this.AnswerChoiceId = answerChoiceId;
	}
}
