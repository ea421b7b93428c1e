package us.quatatia.cecommon;

/**
 * The string holder of AppResources under the top-level name that some callers import.
 */
public class StringRes extends AppResources.StringRes {
}
