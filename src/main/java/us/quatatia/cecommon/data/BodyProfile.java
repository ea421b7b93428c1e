/*
 * Four getters: body type, height, height in feet and weight.
 */
package us.quatatia.cecommon.data;

/**
 * The body measurements that the profile options format.
 */
public interface BodyProfile {
	String getBodyType();

	int getHeight();

	String getHeightFt();

	int getWeight();
}
