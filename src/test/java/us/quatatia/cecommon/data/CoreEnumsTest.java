package us.quatatia.cecommon.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoreEnumsTest {

    @Test
    public void valueOfFindsEachConstantByItsValue() {
        for (CoreEnums.MessageBehaviorType t : CoreEnums.MessageBehaviorType.values()) {
            assertEquals(t, CoreEnums.MessageBehaviorType.valueOf(t.val()));
        }
        for (CoreEnums.MessageContentType t : CoreEnums.MessageContentType.values()) {
            assertEquals(t, CoreEnums.MessageContentType.valueOf(t.val()));
        }
        for (CoreEnums.DBReaded t : CoreEnums.DBReaded.values()) {
            assertEquals(t, CoreEnums.DBReaded.valueOf(t.val()));
        }
        for (CoreEnums.Gender t : CoreEnums.Gender.values()) {
            assertEquals(t, CoreEnums.Gender.valueOf(t.val()));
        }
        for (CoreEnums.VipLevel t : CoreEnums.VipLevel.values()) {
            assertEquals(t, CoreEnums.VipLevel.valueOf(t.val()));
        }
        for (VipOperationBehavior t : VipOperationBehavior.values()) {
            assertEquals(t, VipOperationBehavior.valueOf(t.val()));
        }
    }

    @Test
    public void unknownValues() {
        assertNull(CoreEnums.MessageContentType.valueOf(99));
        assertNull(CoreEnums.Gender.valueOf(0));
        // The VIP switches need a constant for every number: an unknown level is None.
        assertEquals(CoreEnums.VipLevel.None, CoreEnums.VipLevel.valueOf(42));
        assertEquals(CoreEnums.VipLevel.TopVip.val(), CoreEnums.VipLevel.c_MaxValue);
    }

    @Test
    public void behaviourTypesFitTheBucketsThatHoldThem() {
        for (CoreEnums.MessageBehaviorType t : CoreEnums.MessageBehaviorType.values()) {
            assertTrue(t + " in the session buckets", t.val() + 10 >= 0 && t.val() + 10 < 15);
        }
        for (CoreEnums.MessageBehaviorType t : new CoreEnums.MessageBehaviorType[]{
                CoreEnums.MessageBehaviorType.Chat, CoreEnums.MessageBehaviorType.Visitor, CoreEnums.MessageBehaviorType.Gift}) {
            assertTrue(t + " in the chat user buckets", t.val() >= 0 && t.val() < 4);
        }
    }

    @Test
    public void ordinaryMessagesAreBelowTenAndQuestionsAbove() {
        assertTrue(CoreEnums.MessageContentType.ReadNotify.val() < 10);
        assertTrue(CoreEnums.MessageContentType.SingleQuestionJson.val() >= 10);
    }

    @Test
    public void mutualHeartMoveNeedsBothBitsOverAnyStatus() {
        int status = CoreEnums.SessionStatus.NewReply.val();
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(status | CoreEnums.HeartMoveStatus.HeartMove.val()));
        assertFalse(CoreEnums.HeartMoveStatus.isMutualHeartMove(status | CoreEnums.HeartMoveStatus.BeenHeartMoved.val()));
        assertTrue(CoreEnums.HeartMoveStatus.isMutualHeartMove(status | CoreEnums.HeartMoveStatus.HeartMove.val()
                | CoreEnums.HeartMoveStatus.BeenHeartMoved.val()));
        // The status values themselves never carry a heart-move bit.
        for (CoreEnums.SessionStatus s : CoreEnums.SessionStatus.values()) {
            assertEquals(s.val(), s.val() & ~(CoreEnums.HeartMoveStatus.HeartMove.val() | CoreEnums.HeartMoveStatus.BeenHeartMoved.val()));
        }
    }
}
