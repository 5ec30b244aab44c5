// Stand-in for Brigadier's argument builders (plain working replacement, not the real library).
package com.mojang.brigadier.builder

import com.mojang.brigadier.*
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.tree.CommandNode

@Suppress("UNCHECKED_CAST")
abstract class ArgumentBuilder<S, T : ArgumentBuilder<S, T>>(private val name: String, private val type: ArgumentType<*>?) {
    private val arguments = ArrayList<CommandNode<S>>()
    private var command: Command<S>? = null
    private var requirement: (S) -> Boolean = { true }
    private var target: CommandNode<S>? = null
    private var modifier: RedirectModifier<S>? = null
    private var fork = false

    private inline fun me(f: () -> Unit): T { f(); return this as T }

    fun then(argument: ArgumentBuilder<S, *>) = then(argument.build())
    fun then(argument: CommandNode<S>) = me { arguments += argument }
    fun executes(command: Command<S>?) = me { this.command = command }
    fun requires(requirement: (S) -> Boolean) = me { this.requirement = requirement }
    fun redirect(target: CommandNode<S>) = forward(target, null, false)
    fun redirect(target: CommandNode<S>, modifier: (CommandContext<S>) -> S) = forward(target, { listOf(modifier(it)) }, false)
    fun fork(target: CommandNode<S>, modifier: RedirectModifier<S>) = forward(target, modifier, true)
    /**
     * Brigadier throws IllegalStateException when children are added to a redirected node or when
     * a node that already has children is forwarded. This stub accepts both.
     */
    fun forward(target: CommandNode<S>?, modifier: RedirectModifier<S>?, fork: Boolean) = me { this.target = target; this.modifier = modifier; this.fork = fork }

    fun build() = CommandNode(name, type, command, requirement, target, modifier, fork).also { n -> arguments.forEach(n::addChild) }
}

class LiteralArgumentBuilder<S>(text: String) : ArgumentBuilder<S, LiteralArgumentBuilder<S>>(text, null) {
    object literal { operator fun <S> invoke(name: String) = LiteralArgumentBuilder<S>(name) }
}

class RequiredArgumentBuilder<S, T>(name: String, type: ArgumentType<T>) : ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>(name, type) {
    object argument { operator fun <S, T> invoke(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<S, T>(name, type) }
}
