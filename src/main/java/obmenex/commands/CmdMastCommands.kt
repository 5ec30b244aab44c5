/*
 * Registers the utility commands "command", "example", "fetchnbt", "file", "fix", "multi" and
 * "runstack". Each executes block reads its arguments from the Brigadier context and usually
 * reports through feedback, which sends text to the source and returns the command result. The
 * file subcommands share fileCommand: it parses a PathArgument and hands a FileSystem built from
 * the server, together with the parsed path, to a lambda that renders a string. fetchnbt finishes
 * asynchronously through FetchNbtCallback. runstack walks a column of command blocks and machine
 * blocks.
 */
package obmenex.commands

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.StringReader
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder.literal
import com.mojang.brigadier.builder.RequiredArgumentBuilder.argument
import com.mojang.brigadier.context.CommandContext
import obmenex.block.CmdMastBlocks
import obmenex.blockentity.get
import obmenex.commands.arguments.MultiCommandArgumentType
import obmenex.components.CmdMastComponents
import obmenex.files.FileSystem
import obmenex.macro.MacroCommand
import obmenex.macro.MacroCompletion
import obmenex.network.NbtFetcher
import obmenex.utils.commands.help
import obmenex.utils.commands.toCommandArg
import java.net.URI
import java.util.concurrent.atomic.AtomicReference
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2203
import net.minecraft.class_2232
import net.minecraft.class_2262
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_2593
import net.minecraft.class_7157

object CmdMastCommands : CommandRegistrationCallback {
    /** A path like `notes/a.txt`: everything up to the next space. */
    private object PathArgument : ArgumentType<String> {
        /**
         * Stops at the next space or at the end of input and leaves the cursor on the space for
         * the next argument. For `notes/a.txt hello` it returns `notes/a.txt`, and it returns an
         * empty string if the cursor already sits on a space.
         */
        override fun parse(reader: StringReader): String {
            val start = reader.cursor
            while (reader.canRead() && reader.peek() != ' ') reader.skip()
            return reader.string.substring(start, reader.cursor)
        }
    }

    override fun register(disp: CommandDispatcher<class_2168>, registry: class_7157, env: class_2170.class_5364) {
        disp.register(literal<class_2168>("command").help(CommandHelp))

        disp.register(literal<class_2168>("example").help(ExampleHelp).executes { context ->
            val stack = context.source.method_44023()?.method_6047() ?: return@executes 0
            context.source.method_45068(class_2561.method_43470(stack.toCommandArg()))
            1
        })

        disp.register(literal<class_2168>("fetchnbt").help(FetchNbtHelp).then(
            argument<class_2168, String>("uri", StringArgumentType.string()).then(
                argument<class_2168, net.minecraft.class_2960>("storage", class_2232.method_9441()).then(
                    argument<class_2168, class_2203.class_2209>("target", class_2203.method_9360()).then(
                        argument<class_2168, String>("callback", StringArgumentType.greedyString()).executes { context ->
                            val callback = FetchNbtCallback(
                                context,
                                class_2232.method_9443(context, "storage"),
                                class_2203.method_9358(context, "target"),
                                StringArgumentType.getString(context, "callback")
                            )
                            // URI.create throws on a malformed uri before any fetch starts.
                            // exceptionally turns a failed future into Result.failure, so the
                            // callback always receives a Result. Running on the server executor
                            // keeps FetchNbtCallback off whichever thread completes the future.
                            NbtFetcher.fetchNbt(URI.create(StringArgumentType.getString(context, "uri")))
                                .exceptionally { Result.failure(it) }
                                .thenAcceptAsync({ callback(it) }, context.source.method_9211())
                            // Returns 1 as soon as the fetch starts; success or failure is
                            // reported later by the callback.
                            1
                        })))))

        disp.register(literal<class_2168>("file")
            .then(fileCommand("mkdir") { fs, path -> fs.mkdir(path).toString() })
            .then(literal<class_2168>("write").then(argument<class_2168, String>("path", PathArgument)
                .then(argument<class_2168, String>("content", StringArgumentType.greedyString()).executes { context ->
                    val content = StringArgumentType.getString(context, "content").byteInputStream()
                    feedback(context, FileSystem(context.source.method_9211()).write(FileSystem.getPath("path", context), content).toString())
                })))
            .then(fileCommand("read") { fs, path ->
                fs.read(path).map { stream ->
                    val text = stream.use { it.readBytes().decodeToString() }
                    // With MULTILINE, `^` matches at the start of each line, so "a\nb" becomes
                    // "\n|1  | a\n|2  | b". A new AtomicReference per read restarts the numbering
                    // at 1, and a read failure shows "Error: " plus its message.
                    Regex("^", RegexOption.MULTILINE).replace(text, LineNumberWriter(AtomicReference(1)))
                }.getOrElse { "Error: " + it.message }
            })
            .then(fileCommand("remove") { fs, path -> fs.remove(path).toString() })
            .then(fileCommand("list") { fs, path -> fs.list(path).joinToString("\n") })
            .then(fileCommand("tree") { fs, path ->
                val tree = StringBuilder()
                // FileTreeWriter appends one indented line per entry into the builder that is read
                // on the next line.
                fs.tree(path, FileTreeWriter(tree))
                tree.toString()
            })
            .then(fileCommand("exist") { fs, path -> fs.exist(path).toString() }))

        disp.register(literal<class_2168>("fix").help(FixHelp).then(
            argument<class_2168, net.minecraft.class_2267>("pos", class_2262.method_9698()).then(
                argument<class_2168, String>("regex", StringArgumentType.string()).then(
                    argument<class_2168, String>("replacement", StringArgumentType.greedyString()).executes { context ->
                        val pos = class_2262.method_48299(context, "pos")
                        // Anything other than a class_2593 block entity at pos, including no block
                        // entity at all, gives the message and result 0.
                        val executor = (context.source.method_9225().method_8321(pos) as? class_2593)?.method_11040()
                            ?: return@executes feedback(context, "No command block at this position", 0)
                        // An invalid pattern throws here, before the stored command is changed.
                        val regex = Regex(StringArgumentType.getString(context, "regex"))
                        // Every match is replaced using Kotlin Regex rules, so $1 refers to group
                        // 1: regex `tp (\w+)` with replacement `teleport $1` turns `tp @p` into
                        // `teleport @p`.
                        executor.method_8286(executor.method_8289().replace(regex, StringArgumentType.getString(context, "replacement")))
                        feedback(context, executor.method_8289())
                    }))))

        disp.register(literal<class_2168>("multi").help(MultiHelp).then(
            argument<class_2168, List<String>>("commands", MultiCommandArgumentType(disp)).executes { context ->
                @Suppress("UNCHECKED_CAST")
                val commands = context.getArgument("commands", List::class.java) as List<String>
                // Runs the commands in list order under the same source and skips blank entries.
                // The returned count is commands.size, so blank entries are counted too.
                commands.filter { it.isNotBlank() }.forEach { context.source.method_9211().method_3734().method_44252(context.source, it) }
                commands.size
            }))

        disp.register(literal<class_2168>("runstack").help(RunStackHelp).then(
            argument<class_2168, net.minecraft.class_2267>("pos", class_2262.method_9698()).executes { context ->
                runStack(context.source, class_2262.method_48299(context, "pos"))
            }))
    }

    /**
     * Starting at from, handles one position at a time and steps with method_10084, going bottom
     * to top as RunStackHelp describes. It stops at the first position that holds neither a
     * class_2593 nor a MACHINE_BLOCK with a block entity. A command block runs its stored command
     * under source. A machine block builds its MACRO_HOLDER macro with its MACRO_COMPLETION, or
     * with an empty MacroCompletion, and runs it only on success. Every handled position is
     * counted, so two command blocks below air return 2.
     */
    private fun runStack(source: class_2168, from: class_2338): Int {
        val world = source.method_9225()
        val server = source.method_9211()
        var pos = from
        var count = 0
        while (true) {
            val entity = world.method_8321(pos)
            if (entity is class_2593) {
                server.method_3734().method_44252(source, entity.method_11040().method_8289())
            } else if (entity != null && world.method_8320(pos).method_26204() == CmdMastBlocks.MACHINE_BLOCK) {
                entity[CmdMastComponents.MACRO_HOLDER]?.build(entity[CmdMastComponents.MACRO_COMPLETION] ?: MacroCompletion())
                    ?.onSuccess { MacroCommand.executeMultiline(server, source, it) }
            } else break
            count++
            pos = pos.method_10084()
        }
        return count
    }

    /**
     * Builds `file <name> <path>`. Each run creates a new FileSystem, and the string the action
     * returns becomes the feedback, with result 1.
     */
    private fun fileCommand(name: String, action: (FileSystem, List<String>) -> String) =
        literal<class_2168>(name).then(argument<class_2168, String>("path", PathArgument).executes { context ->
            feedback(context, action(FileSystem(context.source.method_9211()), FileSystem.getPath("path", context)))
        })

    /**
     * Lets an executes block report and return in one expression; result defaults to 1, and
     * failure paths pass 0.
     */
    private fun feedback(context: CommandContext<class_2168>, text: String, result: Int = 1): Int {
        context.source.method_45068(class_2561.method_43470(text))
        return result
    }
}
