// Stand-in for Minecraft's LivingEntity: what it holds and what it is using, set by the host.
package net.minecraft;

public class class_1309 extends class_1297 {
    public class_1799 mainHand;
    public class_1799 offHand;
    /** The stack in use, such as a raised shield; null when nothing is used. */
    public class_1799 activeItem;

    /** isBlocking: true while the stack in use is a shield. */
    public boolean method_6039() {
        return activeItem != null && activeItem.method_7909().id.equals("minecraft:shield");
    }

    public class_1799 method_6030() {
        return activeItem;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }
}
