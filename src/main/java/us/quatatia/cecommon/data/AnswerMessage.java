/*
 * Ties a list of answers to the question message's id, with a whole-number match rate.
 */
package us.quatatia.cecommon.data;

import java.util.List;

/**
 * The answers to a multi-question message and how well they match the asker's.
 */
public class AnswerMessage {
	public long QuestionMessageId;
	public List<AnswerItem> Answers;
	public int MatchRate;
}
