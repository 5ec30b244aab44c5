/*
 * Declares an empty singleton, marked for the client environment only.
 */
package obmenex.modelpredicates

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object CmdMastModelPredicate
