// Stand-in for authlib's GameProfile (plain working replacement, not the real library).
package com.mojang.authlib

import java.util.UUID

data class GameProfile(val id: UUID, val name: String)
