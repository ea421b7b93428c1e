/*
 * Pairs an id with an integer status code.
 */
package us.quatatia.cecommon.data;

public class StatusRecord {
    public int Status;
    public long Id;
}
