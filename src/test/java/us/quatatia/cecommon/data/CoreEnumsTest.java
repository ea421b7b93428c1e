/*
 * Checks CoreEnums rules that other code leans on: lookup by number with its fallback, the ranges
 * of behaviour type numbers used as table slots, and the bit test for a mutual heart move.
 */
package us.quatatia.cecommon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoreEnumsTest {

    @Test
    public void valueOfFindsTheConstantOrTheFallback() {
        assertEquals(CoreEnums.Gender.Female, CoreEnums.Gender.valueOf(CoreEnums.Gender.Female.val()));
        // For Gender a number with no constant gives null, unlike VipLevel below.
        assertNull(CoreEnums.Gender.valueOf(0));
        // The VIP switches need a constant for every number: an unknown level is None.
        assertEquals(CoreEnums.VipLevel.None, CoreEnums.VipLevel.valueOf(42));
    }

    @Test
    public void behaviourTypesFitTheBucketsThatHoldThem() {
        for (CoreEnums.MessageBehaviorType t : CoreEnums.MessageBehaviorType.values()) {
            // Each value plus 10 must fall in 0..14, fifteen slots, so only values from -10 to 4
            // fit; a new type outside that range fails here.
            assertTrue(t + " in the session buckets", t.val() + 10 >= 0 && t.val() + 10 < 15);
        }
        for (CoreEnums.MessageBehaviorType t : new CoreEnums.MessageBehaviorType[]{
                CoreEnums.MessageBehaviorType.Chat, CoreEnums.MessageBehaviorType.Visitor, CoreEnums.MessageBehaviorType.Gift}) {
            // Chat, Visitor and Gift must fall in 0..3, four slots, with no offset.
            assertTrue(t + " in the chat user buckets", t.val() >= 0 && t.val() < 4);
        }
    }

    @Test
    public void mutualHeartMoveNeedsBothBitsOverAnyStatus() {
        // NewReply's bits are ORed in to show that only the heart bits count; one heart bit alone
        // is not mutual, both together are.
        int status = CoreEnums.SessionStatus.NewReply.val();
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(status | CoreEnums.HeartMoveStatus.HeartMove.val()));
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(status | CoreEnums.HeartMoveStatus.BeenHeartMoved.val()));
        assertTrue(CoreEnums.HeartMoveStatus.isMutualHeartMove(status | CoreEnums.HeartMoveStatus.HeartMove.val()
                | CoreEnums.HeartMoveStatus.BeenHeartMoved.val()));
    }
}
