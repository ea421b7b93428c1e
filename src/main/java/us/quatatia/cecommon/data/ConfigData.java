/*
 * Wraps the emoji configuration that arrives inside the server's configuration.
 */
package us.quatatia.cecommon.data;

/**
 * The app configuration that the server sends.
 */
public class ConfigData {
	public EmojiConfig EmojiConfig;
}
