// Stand-in for authlib's GameProfile (plain working replacement, not the real library).
package com.mojang.authlib

class GameProfile(val id: java.util.UUID, val name: String)
