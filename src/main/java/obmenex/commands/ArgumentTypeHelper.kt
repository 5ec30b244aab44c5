/*
 * Holds one shared class_2168 built from fixed constructor arguments, which
 * CommandArgumentType.parse hands to the dispatcher as the parse source.
 */
package obmenex.commands

import net.minecraft.class_2165
import net.minecraft.class_2168
import net.minecraft.class_241
import net.minecraft.class_243
import net.minecraft.class_5244

object ArgumentTypeHelper {
    var NULL_COMMAND_SOURCE: class_2168 = class_2168(
        class_2165.field_17395,
        class_243.field_1353,
        class_241.field_1340,
        null,
        0,
        "Server",
        class_5244.field_39003,
        null,
        null
    )
}
