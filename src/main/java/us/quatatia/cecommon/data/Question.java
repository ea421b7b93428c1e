/*
 * Holds one question of a category with its answer choices, keyed in JSON as "1" to "4".
 */
package us.quatatia.cecommon.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {
	@SerializedName(value = "1")
	public long CategoryId;

	@SerializedName(value = "2")
	public long QuestionId;

	@SerializedName(value = "3")
	public String QuestionTitle;

	@SerializedName(value = "4")
	public List<QuestionChoice> Choices;
	
	/**
	 * Searches in order and returns the first choice with the given id, or null when none matches;
	 * Choices must not be null.
	 */
	public QuestionChoice getQuestionChoice(long choiceId){		
		for(QuestionChoice c : Choices)
			if(c.ChoiceId == choiceId)
				return c;
		
		return null;
	}
}
