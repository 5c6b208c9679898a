/*
 * Holds an item with a chosen use action and consumable flag, holds use for three ticks and reads
 * the controller's state. It runs once under the default config and then under a file with an
 * allowlist and a denylist.
 */
package dev.fenroria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import dev.fenroria.consumption.ConsumptionState;
import net.minecraft.class_1839;

/** Job 4: only eligible eaten or drunk items start a session. */
class EligibilityTest extends HostedTest {

    private ConsumptionState stateAfterHolding(String id, class_1839 action, boolean consumable) {
        // hold overwrites the selected slot, so each call starts with a fresh stack.
        hold(id, action, consumable);
        press(useKey(), true);
        tick(3);
        ConsumptionState state = controller().state();
        // Releasing and ticking twice lets any session end before the next item is held.
        press(useKey(), false);
        tick(2);
        return state;
    }

    @Test
    void onlyConsumableEatOrDrinkItemsThatTheListsAllowStartASession() throws Exception {
        assertEquals(ConsumptionState.MANUAL_CONSUMPTION, stateAfterHolding("potion", class_1839.field_8946, true));
        // The eat action alone is not enough when the stack is not consumable, and a consumable
        // stack with the BOW action stays IDLE too.
        assertEquals(ConsumptionState.IDLE, stateAfterHolding("apple", class_1839.field_8950, false));
        assertEquals(ConsumptionState.IDLE, stateAfterHolding("bow", class_1839.BOW, true));

        writeConfig("{\"configVersion\": 2, \"filterMode\": \"ALLOWLIST_ONLY\", \"allowlist\": [\"apple\", \"bread\"],"
                + " \"denylist\": [\"bread\"]}");
        relaunch();
        assertEquals(ConsumptionState.MANUAL_CONSUMPTION, stateAfterHolding("apple", class_1839.field_8950, true));
        // bread is on both lists and stays IDLE, so the denylist wins; potion is left out of the
        // allowlist.
        assertEquals(ConsumptionState.IDLE, stateAfterHolding("bread", class_1839.field_8950, true));
        assertEquals(ConsumptionState.IDLE, stateAfterHolding("potion", class_1839.field_8946, true));
    }
}
