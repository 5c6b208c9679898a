// Stand-in for the game's player entity, not the real class: inventory and spectator mode.
package net.minecraft;

public class class_1657 extends class_1309 {
    public boolean spectator;
    private final class_1661 inventory = new class_1661();

    public boolean method_7325() { return spectator; }
    public class_1661 method_31548() { return inventory; }

    @Override
    protected class_1799 handStack(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.selectedStack() : inventory.offHand;
    }
}
