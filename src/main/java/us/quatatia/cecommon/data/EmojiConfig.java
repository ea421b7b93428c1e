/*
 * Holds the list of emoji items that the chat screen offers.
 */
package us.quatatia.cecommon.data;

import java.util.List;

/**
 * The emojis that the chat screen offers.
 */
public class EmojiConfig {
	public List<ItemData> Emojis;
}
