package dev.fenroria;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 8: with debugLogging on in the file, each state change is logged with its reason. */
class DebugLogTest extends HostedTest {

    @Test
    void stateChangesAreLoggedOnlyWhenAsked() throws Exception {
        eatApple(3);
        // debugLogging is off by default, so the first meal logs nothing and the list below holds
        // only the second session.
        assertEquals(List.of(), transitions());
        writeConfig("{\"configVersion\": 2, \"debugLogging\": true}");
        relaunch();
        eatApple(3);
        // A held attack ends the manual session within one tick, with the reason ATTACK.
        press(client.field_1690.field_1886, true);
        tick(1);
        assertEquals(List.of("IDLE -> MANUAL_CONSUMPTION", "MANUAL_CONSUMPTION -> IDLE (ATTACK)"), transitions());
    }
}
