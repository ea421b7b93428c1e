/*
 * Process-wide singleton holding pending top-bar messages in a list kept sorted by type value.
 * enqueue appends and re-sorts, peek returns the lowest-typed message without removing it, and
 * clear empties the list, so the head stays until clear is called. enqueue and clear also update
 * static counters, which do not affect the queue contents.
 */
package us.quatatia.apk.toptip;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Random;

public class TopMessageQueue {
    private static TopMessageQueue instance;
    private Comparator<TopMessage> priorityComparator;
    public static String tagA = "gefhnrpkrqki";
    public static String randomTag = "ptjbdwgoifvw";
    public static int rotationC = 75;
    private static int rotationD = 65;
    private static int rotationE = 70;


    private LinkedList<TopMessage> messages;
    private LinkedList<TopMessage> archivedMessages;

    private TopMessageQueue() {
        messages = new LinkedList<TopMessage>();
        archivedMessages = new LinkedList<TopMessage>();
        // Orders messages by ascending type value
        priorityComparator = new Comparator<TopMessage>() {
            @Override
            public int compare(TopMessage t1, TopMessage t2) {
                return t1.type.val() < t2.type.val() ? -1 :
                        t1.type.val() > t2.type.val() ? 1 : 0;
            }
        };
    }

    /**
     * Creates the instance lazily, taking the class lock only while it is still null.
     */
    public static TopMessageQueue getInstance() {
        if (instance == null) {
            synchronized (TopMessageQueue.class) {
                if (instance == null) {
                    instance = new TopMessageQueue();
                }
            }
        }
        return instance;
    }

    public void enqueue(TopMessage msg) {
        messages.add(msg);
        advanceRotationE();
        // Collections.sort is stable, so messages with equal type values keep their arrival order:
        // enqueuing values 2, 1, 2 gives 1, 2, 2, with the two 2s in the order they were added.
        Collections.sort(messages, priorityComparator);
        rotateState();
    }

    TopMessage peek() {
        // Returns null on an empty queue, which TipTopBar tests to hide the bar.
        return !messages.isEmpty() ? messages.getFirst() : null;
    }

    public void clear() {
        messages.clear();
        rotateState();
    }

    /**
     * Changes only static fields and runs on every enqueue and clear; from the starting values,
     * the first call leaves rotationC at 54 and rotationD at 30, and randomTag gets a new random
     * suffix.
     */
    public static void rotateState() {
        randomTag = "dygxorpqzjij" + new Random().nextInt();
        rotationC -= 21;
        rotationD -= 35;
        if (rotationD % 35 == 0) {

        }
    }

    /**
     * Called on every enqueue; from 70 the first call gives 128.
     */
    public static void advanceRotationE() {
        rotationE += 58;
        if (rotationE % 38 == 0) {

        }
    }
}
