/*
 * Groups the enums with one shared lookup, find, which each numbered enum's valueOf(int) calls
 * with its own class and a fallback. Most lookups fall back to null, so callers must handle
 * numbers the enum does not know; VipLevel falls back to None instead. HeartMoveStatus adds a bit
 * test that works on a combined status number.
 */
package us.quatatia.cecommon.data;

/**
 * The app's enumerations. Each carries the number that the server and the database use for it:
 * val() gives it, and valueOf(int) finds the constant for a number.
 */
public class CoreEnums {

    /**
     * Scans the constants in order and returns the first whose val() matches; no match, or an enum
     * with no constants, yields the fallback.
     */
    static <E extends Enum<E> & ParamValue> E find(Class<E> type, int value, E fallback) {
        for (E e : type.getEnumConstants()) {
            if (e.val() == value) {
                return e;
            }
        }
        return fallback;
    }

    /**
     * The one enum here that carries no number.
     */
    public enum AppVersion {
        Version_G
    }

    /**
     * Has no valueOf(int); only val() maps it to a number.
     */
    public enum CloudObjectType implements ParamValue {
        HeadPhoto(1), PrivatePhoto(2), BodyShowPhoto(3), BodyShowRecording(4), ChatPhoto(5), ChatRecording(6);

        private final int value;

        CloudObjectType(int value) { this.value = value; }

        public int val() { return value; }
    }

    public enum DBReaded implements ParamValue {
        /**
         * NotExist is where a ChatSession starts; a ChatMessage starts at NotRead.
         */
        NotExist(0), NotRead(1), Readed(2);

        private final int value;

        DBReaded(int value) { this.value = value; }

        public int val() { return value; }

        /**
         * An unknown number, such as 5, gives null.
         */
        public static DBReaded valueOf(int value) { return find(DBReaded.class, value, null); }
    }

    public enum Gender implements ParamValue {
        Male(1), Female(2);

        private final int value;

        Gender(int value) { this.value = value; }

        public int val() { return value; }

        /**
         * 0, or any number other than 1 or 2, gives null.
         */
        public static Gender valueOf(int value) { return find(Gender.class, value, null); }
    }

    /**
     * Bits that a session's status carries above its SessionStatus value: one for a heart move
     * sent, one for a heart move received.
     */
    public enum HeartMoveStatus implements ParamValue {
        HeartMove(0x100), BeenHeartMoved(0x200);

        private final int value;

        HeartMoveStatus(int value) { this.value = value; }

        public int val() { return value; }

        /** Both bits set: the two users have moved each other's hearts. */
        public static boolean isMutualHeartMove(int status) {
            // Example: 0x301 has both bits and gives true; 0x101 has only HeartMove and gives
            // false. Other bits do not matter.
            int both = HeartMove.value | BeenHeartMoved.value;
            return (status & both) == both;
        }
    }

    /**
     * The chat user store keeps Chat, Visitor and Gift in buckets 0 to 3, and the session manager
     * keeps every type in a bucket from -10 to 4, so the values stay within those ranges.
     */
    public enum MessageBehaviorType implements ParamValue {
        Chat(0), Visitor(1), Gift(2), SayHi(3), SayHiChat(4), HeartMove(-1), Recommend(-2), OnlineUser(-3), Block(-4);

        private final int value;

        MessageBehaviorType(int value) { this.value = value; }

        public int val() { return value; }

        /**
         * Numbers outside -4 to 4, such as 5, give null.
         */
        public static MessageBehaviorType valueOf(int value) { return find(MessageBehaviorType.class, value, null); }
    }

    /**
     * Ordinary messages are below 10; the question and answer messages are 10 and above.
     */
    public enum MessageContentType implements ParamValue {
        /**
         * The values skip 6 to 9, so valueOf(7) gives null.
         */
        Txt(1), Photo(2), Recording(3), Private(4), ReadNotify(5), SingleQuestionJson(10), MultiQuestionJson(11), MultiQuestionAnswerJson(12);

        private final int value;

        MessageContentType(int value) { this.value = value; }

        public int val() { return value; }

        public static MessageContentType valueOf(int value) { return find(MessageContentType.class, value, null); }
    }

    public enum OnlineStatus implements ParamValue {
        Online(1);

        private final int value;

        OnlineStatus(int value) { this.value = value; }

        public int val() { return value; }
    }

    public enum SessionStatus implements ParamValue {
        Normal(0), NewReply(1), OtherReaded(2), QuestionNotAnswered(3);

        private final int value;

        SessionStatus(int value) { this.value = value; }

        public int val() { return value; }
    }

    /** A lower value shows first in the top bar. */
    public enum TopMessageBarType implements ParamValue {
        PayFail(1), Chat(2);

        private final int value;

        TopMessageBarType(int value) { this.value = value; }

        public int val() { return value; }
    }

    public enum VipLevel implements ParamValue {
        None(0), MessageVip(1), DiamondVip(2), TopVip(3);

        /**
         * Equals TopVip's value; valueOf(7) falls back to None.
         */
        public static final int c_MaxValue = 3;

        private final int value;

        VipLevel(int value) { this.value = value; }

        public int val() { return value; }

        /** A number that names no level is None. */
        public static VipLevel valueOf(int value) { return find(VipLevel.class, value, None); }
    }
}
