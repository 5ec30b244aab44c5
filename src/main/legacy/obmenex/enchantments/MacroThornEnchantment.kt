/*
 * Mirrors the attack enchantment, but the hook passes the attacker instead of a target. It reads
 * the user's held MACRO_HOLDER macro, fills each parameter from the attacker, builds the text and
 * runs it line by line on the server. A per-user map stops a second run for the same value.
 */
package obmenex.enchantments

import obmenex.components.CmdMastComponents
import obmenex.macro.MacroCommand
import obmenex.macro.MacroCompletion
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1887
import java.util.WeakHashMap

class MacroThornEnchantment(properties: class_1887.class_9427) : class_1887(properties) {
	private val lasttime = WeakHashMap<class_1309, Long>()
	override fun method_8178(user: class_1309, attacker: class_1297, level: Int) {
		// only trigger once per game tick for each user
		if (user.method_37908().method_8510() == lasttime[user]) return
		// This is stored before the server and macro checks, so a call that returns early still
		// uses up the value for this user.
		lasttime[user] = user.method_37908().method_8510()
		val server = user.method_5682() ?: return
		val stack = user.method_5998(user.method_6058())
		val command = stack.method_57824(CmdMastComponents.MACRO_HOLDER) ?: return
		val builder = MacroCompletion.builder()
		// Failures while filling, building or running are swallowed, and the result is discarded.
		runCatching {
			command.parameters.forEach { builder.add(attacker, it) }
			val commandText = command.build(builder.build()).getOrThrow()
			val clientaccess = user.method_5671().method_9230(2).method_9217()
			MacroCommand.executeMultiline(server, clientaccess, commandText)
		}
	}

	override fun method_25949(): Boolean {
		return false
	}

	override fun method_25950(): Boolean {
		return false
	}

	override fun method_8193(): Boolean {
		return true
	}
}
