/*
 * Callback a host implements to receive TrackedFragment events, keyed by fragment class name.
 */
package us.quatatia.cecommon.base;

public interface FragmentEventListener {
	void onFragmentEvent(String fragmentName, int event, Object data);
}
