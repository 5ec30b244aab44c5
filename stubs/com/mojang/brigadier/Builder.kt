// Stand-in for Brigadier's argument builders (plain working replacement, not the real library).
package com.mojang.brigadier.builder

import com.mojang.brigadier.*
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.tree.*
import java.util.function.Predicate

abstract class ArgumentBuilder<S, T : ArgumentBuilder<S, T>> {
    private val holder = RootCommandNode<S>()
    val arguments: Collection<CommandNode<S>> get() = holder.children
    var command: Command<S>? = null; private set
    var requirement: Predicate<S> = Predicate { true }; private set
    var redirect: CommandNode<S>? = null; private set
    var redirectModifier: RedirectModifier<S>? = null; private set
    var isFork = false; private set

    protected abstract fun getThis(): T

    fun then(argument: ArgumentBuilder<S, *>): T = then(argument.build())
    fun then(argument: CommandNode<S>): T {
        check(redirect == null) { "Cannot add children to a redirected node" }
        holder.addChild(argument)
        return getThis()
    }

    fun executes(command: Command<S>?): T { this.command = command; return getThis() }
    fun requires(requirement: Predicate<S>): T { this.requirement = requirement; return getThis() }
    fun redirect(target: CommandNode<S>): T = forward(target, null, false)
    fun redirect(target: CommandNode<S>, modifier: SingleRedirectModifier<S>): T =
        forward(target, RedirectModifier { listOf(modifier.apply(it)) }, false)
    fun fork(target: CommandNode<S>, modifier: RedirectModifier<S>): T = forward(target, modifier, true)

    fun forward(target: CommandNode<S>?, modifier: RedirectModifier<S>?, fork: Boolean): T {
        check(holder.children.isEmpty()) { "Cannot forward a node with children" }
        redirect = target; redirectModifier = modifier; isFork = fork
        return getThis()
    }

    protected fun <N : CommandNode<S>> withChildren(node: N): N = node.also { n -> arguments.forEach(n::addChild) }

    abstract fun build(): CommandNode<S>
}

class LiteralArgumentBuilder<S>(private val text: String) : ArgumentBuilder<S, LiteralArgumentBuilder<S>>() {
    override fun getThis() = this
    override fun build() = withChildren(LiteralCommandNode(text, command, requirement, redirect, redirectModifier, isFork))

    // Brigadier's static factory: a nested object so that `import ...LiteralArgumentBuilder.literal` works from Kotlin.
    object literal { @JvmStatic operator fun <S> invoke(name: String) = LiteralArgumentBuilder<S>(name) }
}

class RequiredArgumentBuilder<S, T>(val name: String, val type: ArgumentType<T>) : ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>() {
    override fun getThis() = this
    override fun build() =
        withChildren(ArgumentCommandNode(name, type, command, requirement, redirect, redirectModifier, isFork))

    object argument { @JvmStatic operator fun <S, T> invoke(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<S, T>(name, type) }
}
