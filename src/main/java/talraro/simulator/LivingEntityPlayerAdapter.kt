/*
 * Wraps a living entity in a FakePlayer so that code expecting a player acts on that entity
 * instead. Most overrides forward to the wrapped entity. Each getter has a fixed fallback, such as
 * zero, an empty stack, the origin or a random UUID, for when no entity is set. setEntity swaps
 * the wrapped entity and also moves the player's own superclass position to match it. The player
 * is created in the entity's world cast to class_3218, so construction throws a ClassCastException
 * if that world is of another type.
 */
package talraro.simulator

import com.mojang.authlib.GameProfile
import java.util.UUID
import net.fabricmc.fabric.api.entity.FakePlayer
import net.minecraft.class_1268
import net.minecraft.class_1282
import net.minecraft.class_1297
import net.minecraft.class_1304
import net.minecraft.class_1309
import net.minecraft.class_1799
import net.minecraft.class_2338
import net.minecraft.class_243
import net.minecraft.class_3218

/**
 * Makes a non-player entity appear to be an instance of [class_3222].
 */
class LivingEntityPlayerAdapter(entity: class_1309): FakePlayer(
    entity.method_37908() as class_3218,
    GameProfile(UUID.fromString("0e54f11f-14d7-47a7-b9a9-9c3fe54773d1"), "[Adapter of example_user]")
) {
    /**
     * This is nullable because the `= null` initializer runs only after the superclass
     * constructor. Any override reached while that constructor runs sees null and returns its
     * fallback.
     */
    private var entity: class_1309? = null

    /**
     * This block must stay below the property declaration. If it sat above, the later `= null`
     * initializer would wipe out the entity set here.
     */
    init {
        // From here on the field is non-null, since setEntity only accepts a non-null entity.
        setEntity(entity)
    }

    fun setEntity(entity: class_1309) {
        this.entity = entity
        // This calls the superclass method_5814 directly. The override in this class would forward
        // the coordinates back to the entity, so this way the player's own position is set
        // instead. For example, an entity at (1.5, 64.0, -3.0) puts the player itself at (1.5,
        // 64.0, -3.0).
        super.method_5814(entity.method_19538().field_1352, entity.method_19538().field_1351, entity.method_19538().field_1350)
    }

    /**
     * This always returns false and does not depend on the wrapped entity.
     */
    override fun method_7325() = false

    /**
     * This always returns false, the same as method_7325.
     */
    override fun method_7337() = false

    /**
     * Delegates to the real entity.
     */
    override fun method_5768() = entity?.let(class_1309::method_5768) ?: Unit

    /**
     * Delegates tag calls to the real entity.
     */
    override fun method_5780(tag: String) = entity?.method_5780(tag) ?: false

    /**
     * Delegates position calls to the real entity.
     */
    override fun method_24515() = entity?.method_24515() ?: class_2338.field_10980

    /**
     * Delegates position calls to the real entity.
     */
    override fun method_19538() = entity?.method_19538() ?: class_243.field_1353

    /**
     * Delegates position calls to the real entity.
     */
    override fun method_23317() = entity?.method_23317() ?: 0.0

    /**
     * Delegates position calls to the real entity.
     */
    override fun method_23318() = entity?.method_23318() ?: 0.0

    /**
     * Delegates position calls to the real entity.
     */
    override fun method_23320() = entity?.method_23320() ?: 0.0

    /**
     * Delegates position calls to the real entity.
     */
    override fun method_23321() = entity?.method_23321() ?: 0.0

    /**
     * Delegates position calls to the real entity.
     */
    override fun method_5814(x: Double, y: Double, z: Double) {
        // With no entity set, the coordinates are dropped. After construction the adapter's own
        // position changes only through setEntity.
        entity?.method_5814(x, y, z)
    }

    /**
     * Delegates position calls to the real entity.
     */
    override fun method_23327(x: Double, y: Double, z: Double) {
        // Like method_5814, this does nothing when no entity is set.
        entity?.method_23327(x, y, z)
    }

    /**
     * Delegates gear call to the real entity.
     */
    override fun method_6118(slot: class_1304) = entity?.method_6118(slot) ?: class_1799.field_8037

    /**
     * Delegates gear call to the real entity.
     */
    override fun method_5673(slot: class_1304, stack: class_1799) {
        // With no entity set, the stack is not stored anywhere.
        entity?.method_5673(slot, stack)
    }

    /**
     * Delegates gear call to the real entity.
     */
    override fun method_5661() = entity?.method_5661() ?: MutableList(4) { class_1799.field_8037 }

    /**
     * Delegates equipped item call to the real entity.
     */
    override fun method_6030() = entity?.method_6030() ?: class_1799.field_8037

    /**
     * Delegates hand call to the real entity.
     */
    override fun method_6058() = entity?.method_6058() ?: class_1268.field_5808

    /**
     * Delegates health call to real entity.
     */
    override fun method_6032() = entity?.method_6032() ?: 1F

    /**
     * Delegates hurt call to real entity.
     */
    override fun method_5643(source: class_1282, amount: Float) = entity?.method_5643(source, amount) ?: false

    /**
     * Delegates rotation calls to the real entity.
     */
    override fun method_36455() = (entity?.method_5695(0F) ?: 0F)

    /**
     * Delegates rotation calls to the real entity.
     */
    override fun method_36454() = (entity?.method_5705(0F) ?: 0F)

    /**
     * This setter forwards the pitch directly. The matching getter instead reads through
     * method_5695(0F), so the two go through different entity members.
     */
    override fun method_36457(pitch: Float) {
        entity?.method_36457(pitch)
    }

    /**
     * This forwards the yaw. The getter reads through method_5705(0F), not a matching field.
     */
    override fun method_36456(yaw: Float) {
        entity?.method_36456(yaw)
    }

    /**
     * This reads the entity field directly rather than calling a method, and returns 0F without an
     * entity.
     */
    override fun method_5791() = entity?.field_6241 ?: 0F

    override fun method_43078() = entity?.field_6283 ?: 0F

    /**
     * With no entity set, the target is discarded.
     */
    override fun method_6114(target: class_1297) {
        entity?.method_6114(target)
    }

    /**
     * The fallback is a new random UUID on every call, so two calls with no entity return
     * different values.
     */
    override fun method_5667() = entity?.method_5667() ?: UUID.randomUUID()

    /**
     * This also builds a fresh random UUID string on each call when no entity is set.
     */
    override fun method_5845() = entity?.method_5845() ?: UUID.randomUUID().toString()

    /**
     * The fallback is 0 when no entity is set.
     */
    override fun method_5628() = entity?.method_5628() ?: 0
}
