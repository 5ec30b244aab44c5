// Stand-in for Fabric API's fake player (plain working replacement).
package net.fabricmc.fabric.api.entity

import com.mojang.authlib.GameProfile
import net.minecraft.class_3218
import net.minecraft.class_3222

open class FakePlayer(world: class_3218, profile: GameProfile) : class_3222(world.method_8503()!!, world, profile)
